/*
 * Supplies the dialpad grid with one one_digit cell per string in the digits array, in array
 * order. Each cell's label shows its string in the OpenSans-Bold font bundled in the app's assets.
 */
package com.BrameTec.EasyCallLauncher.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.BrameTec.EasyCallLauncher.R;

public class DialGridAdapter extends ArrayAdapter<String> {
	
	String[] mDigits;

	public DialGridAdapter(Context context, String[] digits) {
		super(context, R.layout.one_digit, digits);
		mDigits = digits;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View result;
		if (convertView != null) {
			result = convertView;
		} else {
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			result = inflater.inflate(R.layout.one_digit, parent, false);
		}
		
		TextView textView = (TextView) result.findViewById(R.id.oneDigit_digitButton);
		// mDigits is the same array given to the superclass, so position indexes the grid item and
		// this label alike.
		textView.setText(mDigits[position]);
		
		Typeface tf = Typeface.createFromAsset(parent.getContext().getAssets(), 
				"fonts/OpenSans-Bold.ttf");
		textView.setTypeface(tf);
		
		return result;
	}
}
