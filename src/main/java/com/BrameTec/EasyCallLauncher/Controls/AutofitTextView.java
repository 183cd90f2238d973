/*
 * Refits the text size whenever the width or the text changes, each time starting again from the
 * size captured at construction, so the text can grow back after it shrank. It can also force the
 * height from the width. All sizes are in pixels.
 */
package com.BrameTec.EasyCallLauncher.Controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.BrameTec.EasyCallLauncher.R;

/**
 * A one-line text whose size shrinks until the whole text fits the view's width, never growing
 * above the size the layout gives. With fixedAspectRatio set, the height is the width times that
 * ratio.
 */
public class AutofitTextView extends TextView {

    private static final float MIN_TEXT_SIZE = 8;

    private float mMaxTextSize;
    private float mFixedAspectRatio;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This is the size from the layout or style, taken after the super constructor applied the
        // attributes; fitText never goes above it.
        mMaxTextSize = getTextSize();
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView);
        // It is 0 when the attribute is absent, which turns the aspect rule off.
        mFixedAspectRatio = attributes.getFloat(R.styleable.AutofitTextView_fixedAspectRatio, 0);
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mFixedAspectRatio > 0) {
            int width = getMeasuredWidth();
            // A width of 300 with a ratio of 0.5 gives a height of 150; the product is truncated.
            setMeasuredDimension(width, (int) (width * mFixedAspectRatio));
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        fitText(width);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth());
    }

    private void fitText(int width) {
        // Called by TextView's own constructor, before mMaxTextSize is known.
        if (mMaxTextSize == 0 || width <= 0) {
            // A zero width means the view is not laid out yet; onSizeChanged refits once it is.
            return;
        }
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        String text = getText().toString();
        // This is a copy, so trial sizes never touch the paint the view draws with.
        Paint paint = new Paint(getPaint());
        float size = mMaxTextSize;
        paint.setTextSize(size);
        // It steps down 1 px at a time and stops at 8 px even if the text is still wider than the
        // space available.
        while (size > MIN_TEXT_SIZE && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
