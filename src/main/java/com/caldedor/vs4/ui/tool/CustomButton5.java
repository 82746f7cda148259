/*
 * Paints a Button as a scaled bitmap chosen from two drawables, with a centred white label.
 * initStyle prepares the Paint and decodes both images. onTouchEvent records finger-down in
 * pressed and invalidates, and onDraw picks the image from selected and pressed. The target
 * rectangle comes from the clip bounds of the first draw after construction or after
 * onSizeChanged, which clears all the cached rectangles.
 */
package com.caldedor.vs4.ui.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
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

public class CustomButton5 extends Button {

	Paint paint = new Paint();
	Rect clipRect = new Rect();
	int textColor;
	Bitmap normalBitmap, pressedBitmap;
	RectF outerRect = null;
	RectF innerRect = null;
	RectF lowerRect = null;
	boolean pressed;
	public boolean selected = false;

	Context context;
	public CustomButton5(Context context) {
		super(context);
		this.context = context; 
		initStyle();
	}

	public CustomButton5(Context context, AttributeSet attrs)
	{
		super(context, attrs); 
		
		this.context = context;		
		
		initStyle();
	}
	
	@SuppressLint("NewApi")
	private void initStyle() {
		
		float scaleRatio = MainActivity.getScaleRatio(context); 
		
		paint.setTextSize( 12f * scaleRatio);

		final Typeface typeface = MyTextView.loadTypeface(MainActivity.appContext);
		paint.setTypeface(typeface);  
		FontMetrics fm = new FontMetrics();
		paint.setTextAlign(Align.CENTER);
		paint.getFontMetrics(fm);
		
		paint.setAntiAlias(true);
		paint.setStrokeWidth(MainActivity.getScaleRatio(context));
		textColor = Color.rgb(255, 255, 255);

		Resources resources = context.getResources();
		
		// Both bitmaps are decoded once here and reused by every draw.
		normalBitmap = BitmapFactory.decodeResource(resources, R.drawable.main_bt_mini1);   
		pressedBitmap = BitmapFactory.decodeResource(resources, R.drawable.main_bt_mini2);   

		// Dropping the default background leaves just the bitmap and the text. setBackground needs
		// API 16, so older devices take the deprecated setter.
		if(Build.VERSION.SDK_INT < 16)
			setBackgroundDrawable(null);
		else
			setBackground(null);

	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event){
		
		// The superclass still handles clicks, and its result is what this method returns.
		boolean value = super.onTouchEvent(event);
		
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			pressed = true;
		}
		else if(event.getAction() == MotionEvent.ACTION_UP ||
				event.getAction() == MotionEvent.ACTION_CANCEL ||
				event.getAction() == MotionEvent.ACTION_OUTSIDE)
		{
			pressed = false;			
		}
		// Invalidates on every event so the image changes as soon as pressed does.
		invalidate();
		return value;
	}

	@Override
	public void onDraw(Canvas canvas) {

		final float scaleRatio = MainActivity.getScaleRatio(context); 
		// With no margin, outerRect spans the full clip bounds.
		final int marginSize = 0;
		// The rectangles are built from the clip bounds of the first draw after each size change.
		if(outerRect == null)
		{
			canvas.getClipBounds(clipRect);
			outerRect = new RectF(clipRect.left + marginSize, clipRect.top + marginSize, clipRect.right - marginSize, clipRect.bottom - marginSize);
			innerRect = new RectF(clipRect.left + marginSize + scaleRatio/2,
					clipRect.top + marginSize + scaleRatio/2,
					clipRect.right - marginSize - scaleRatio/2,
					clipRect.bottom - marginSize - scaleRatio/2);
			lowerRect = new RectF(clipRect.left + marginSize + scaleRatio/2,
					clipRect.top + marginSize + scaleRatio/2,
					clipRect.right - marginSize - scaleRatio/2,
					clipRect.bottom - marginSize - scaleRatio/2 - innerRect.height() * 1.0f/5.0f);
		}
		
		// Equal selected and pressed show the first image, and a mismatch shows the second, so
		// touching a selected button shows the first image until release.
		if((selected == false && pressed == false) || 
				(selected == true && pressed == true))
		{
			// A null source rectangle scales the entire bitmap into outerRect, and the null paint
			// uses defaults.
			canvas.drawBitmap(normalBitmap, null, outerRect, null);
		}
		else
		{
			canvas.drawBitmap(pressedBitmap, null, outerRect, null);
		}
		
		paint.setColor(textColor);
		paint.setStyle(Style.FILL);
		// Horizontally centred text, with the baseline 3*scaleRatio below the vertical centre of
		// the plate.
		canvas.drawText(getText() + "", outerRect.centerX(), outerRect.centerY() + MainActivity.getScaleRatio(context) * 3, paint); 
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
	   super.onRestoreInstanceState(state);
	   
	   // Redraws after the superclass has restored its state.
	   invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Clearing the cache makes the next onDraw rebuild all three rectangles from the new clip
		// bounds.
		outerRect = null;
		innerRect = null;
		lowerRect = null;
	}

	
}
