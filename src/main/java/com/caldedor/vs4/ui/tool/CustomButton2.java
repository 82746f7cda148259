/*
 * Draws a button from one of two shared bitmaps, with its own centred text, in place of the normal
 * Button background. The constructors run initStyle, which loads the bitmaps and font into static
 * fields once for all instances and sets up the paint. onTouchEvent records whether a finger is
 * down and redraws, and onDraw picks a bitmap and text colour from that pressed flag and the
 * public selected flag. Sizes scale with MainActivity.getDensity.
 */
package com.caldedor.vs4.ui.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.MainActivity;

public class CustomButton2 extends Button {
	
	Paint paint = new Paint();
	Rect bounds = new Rect();
	RectF innerRect = null;
	RectF insetRect = null;
	
	Context context;
	boolean pressed;
	
	int strokeColor;
	int textColor;
	
	public boolean selected = false;

	
	/**
	 * Static, so every instance shares one decoded copy. They are decoded again only if null or
	 * recycled.
	 */
	static Bitmap normalBitmap = null;
	static Bitmap pressedBitmap = null;
	
	public CustomButton2(Context context) {
		super(context);
		this.context = context;
		initStyle();
	}
	
	public CustomButton2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initStyle();
	}
	
	/**
	 * Also static, so the font asset is read once for all buttons.
	 */
	static Typeface fontTypeface = null;
	@SuppressLint("NewApi")
	private void initStyle() {
		if (normalBitmap == null || normalBitmap.isRecycled())
		{
			BitmapFactory.Options o = new BitmapFactory.Options();
            normalBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_bt1, o);
		}
		if (pressedBitmap == null || pressedBitmap.isRecycled())
		{
			BitmapFactory.Options o = new BitmapFactory.Options();
			pressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_bt2, o);
		}
		
		if (fontTypeface == null)
			fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/againts.ttf");
		
		paint.setTypeface(fontTypeface);
		
		Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
		paint.setTextAlign(Paint.Align.CENTER);
        paint.getFontMetrics(fontMetrics);
        paint.setAntiAlias(true);
        // A view with no tag gets 29 density units of text, and a tagged view gets 25. Both
        // colours are the same in either case.
        paint.setStrokeWidth(MainActivity.getDensity(context));
        
        if (getTag() == null) {
            textColor = Color.rgb(0, 0, 0);
            strokeColor = Color.argb(16, 0, 0, 0);
            paint.setTextSize(29*MainActivity.getDensity(context));
        }
        else {
            textColor = Color.rgb(0, 0, 0);
            strokeColor = Color.argb(16, 0, 0, 0);
            paint.setTextSize(25*MainActivity.getDensity(context));
        }
        
        // The default background is removed on each API level, because onDraw paints the bitmap
        // itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			setBackgroundDrawable(null);
		} else {
			setBackground(null);
		}
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent (android.view.MotionEvent event){
		
		// The base class still handles the click. This override only tracks the pressed state and
		// forces a redraw so the bitmap swaps at once.
		boolean r = super.onTouchEvent(event);
		
		if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
			pressed = true;
        }
		else if (event.getAction() == MotionEvent.ACTION_UP 
				|| event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_OUTSIDE)
        {
			pressed = false;
        }
		
		invalidate();
		
		return r;
	}
	

	@Override
	public void onDraw(Canvas canvas) 
	{
		// The rectangles are built once, from the clip bounds of the first draw, and then reused.
		// The inset comes from the density truncated to an int and doubled, so density 3 gives 6
		// pixels per side.
		if (innerRect == null) {
			int offset = 2*(int)MainActivity.getDensity(context);
			canvas.getClipBounds(bounds);
			innerRect = new RectF(bounds.left + offset, 
								  bounds.top + offset, 
								  bounds.right - offset, 
								  bounds.bottom - offset);
			
			insetRect = new RectF(bounds.left + offset + MainActivity.getDensity(context)/2, 
					  bounds.top + offset+ MainActivity.getDensity(context)/2, 
					  bounds.right - offset- MainActivity.getDensity(context)/2, 
					  bounds.bottom - offset- MainActivity.getDensity(context)/2);
		}

		// The normal bitmap is drawn when selected and pressed are equal, so pressing a selected
		// button shows the normal look, and the pressed bitmap is drawn in the other two cases.
		if (!selected && !pressed || (selected && pressed))
        {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(255, 255, 255));
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(strokeColor);
			canvas.drawBitmap(normalBitmap, null, bounds, null);
        }
        else
        {
		    paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			canvas.drawBitmap(pressedBitmap, null, bounds, null);
        }
		
		// Black text goes on the normal bitmap and white text on the pressed one, with the same
		// selected/pressed test.
		if (!selected && !pressed || (selected && pressed))
        {
            paint.setColor(textColor);
        }
        else
        {
            paint.setColor(Color.rgb(255, 255, 255));
        }
		
		paint.setStyle(Paint.Style.FILL);
		// Centred text, with its baseline 8 density units below the centre of the inner rectangle.
		canvas.drawText(getText() + "", (innerRect.centerX()), innerRect.centerY()+MainActivity.getDensity(context)*8, paint);
	}
	
	@Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // Forces a redraw after state is restored.
        invalidate();
    }
}
