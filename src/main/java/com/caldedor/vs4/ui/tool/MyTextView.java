/*
 * TextView that applies the typeface from loadTypeface in every constructor, unless fontStyle is
 * 0.
 */
package com.caldedor.vs4.ui.tool;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.caldedor.vs4.render.Screen;

public class MyTextView extends TextView {
	
	static public Typeface typeface = null;
	static public int fontStyle = -1;

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}
	
	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}
	
	public MyTextView(Context context) {
		super(context);
		applyFont();
	}
	
	public void applyFont() {
		// A fontStyle of 0 keeps the platform font; the default -1 and any other value apply the
		// loaded typeface.
		if(MyTextView.fontStyle == 0)
			return;
		final Typeface typeface = MyTextView.loadTypeface(getContext());
		setTypeface(typeface, Typeface.NORMAL);
	}
	
	static public Typeface loadTypeface(Context context)
	{
		// The custom buttons also call this to set their Paint typeface.
		return Screen.initScreen(context);
	}

}
