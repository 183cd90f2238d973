package com.BrameTec.EasyCallLauncher.Controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.BrameTec.EasyCallLauncher.R;

/**
 * Used to inflate the grid view inside layout with wrap_content value
 * This grid occupy full available height
 */
public class FillParentGridView extends GridView {

    /**
     * Measures every row to an equal share of the available height, so the cells fill the grid
     * from top to bottom.
     */
    public FillParentGridView(Context context) {
        super(context);
    }

    public FillParentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FillParentGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight;
        int yPadding;
        int rows;
        int actualChildHeight;
        View child;

        maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        yPadding = getContext().getResources().getDimensionPixelSize(R.dimen.layoutPadding);

        // Rounds up, so a partly filled last row still counts: 7 items in 3 columns give 3 rows.
        // The adapter has to be set before the first measure pass.
        rows = (int) Math.ceil(((float) getAdapter().getCount()) / getNumColumns());

        // With no items, rows is 0; the loop is skipped and the division by zero never happens.
        // Example: height 1000, padding 20, 3 rows gives (980 / 3) - 20 = 306 px per cell.
        if (rows > 0) {
            // Should remove the spacing between each item vertically to calculate the cell height
            actualChildHeight = ((maxHeight - yPadding) / rows) - yPadding;

            // Have to set all grid elements to fill the full height
            for (int i = 0; i < getChildCount(); ++i) {
                child = getChildAt(i);
                child.setMinimumHeight(actualChildHeight);
            }
        }

        // Then you can call the superclass onMeasure
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
