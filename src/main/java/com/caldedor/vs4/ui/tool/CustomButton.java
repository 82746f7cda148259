/*
 * Draws a Button entirely by hand. initStyle sets up a shared Paint and picks the label colour
 * from the view's tag, onTouchEvent tracks finger-down in the pressed field and asks for a redraw,
 * and onDraw paints one of two looks. The light look is a pale rounded plate with a jittered hatch
 * along its bottom and an outlined border; the solid look is a plate filled with the label colour.
 * The public selected flag and pressed together choose the look, and the geometry is cached from
 * the clip bounds of the first draw.
 */
package com.caldedor.vs4.ui.tool;

import android.annotation.SuppressLint;
import android.content.Context;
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

import com.caldedor.vs4.activity.MainActivity;
import com.caldedor.vs4.render.GameRenderer;

public class CustomButton extends Button {

	Paint paint = new Paint();
	Rect clipRect = new Rect();
	int textColor;
	RectF outerRect = null;
	RectF innerRect = null;
	RectF lowerRect = null;
	/**
	 * Set on ACTION_DOWN and cleared on up, cancel or outside; only onDraw reads it.
	 */
	boolean pressed;
	public boolean selected = false;

	Context context;
	public CustomButton(Context context) {
		super(context);
		this.context = context; 
		initStyle();
	}

	public CustomButton(Context context, AttributeSet attrs)
	{
		super(context, attrs); 
		
		this.context = context;		
		
		initStyle();
	}
	
	@SuppressLint("NewApi")
	private void initStyle() {
		
		float scaleRatio = MainActivity.getScaleRatio(context); 
		
		paint.setTextSize( 15f * scaleRatio);

		final Typeface typeface = MyTextView.loadTypeface(MainActivity.appContext);
		paint.setTypeface(typeface);  
		FontMetrics fm = new FontMetrics();
		paint.setTextAlign(Align.CENTER);
		paint.getFontMetrics(fm);
		
		paint.setAntiAlias(true);
		paint.setStrokeWidth(MainActivity.getScaleRatio(context));
		
		if(getTag() == null)
			textColor = Color.rgb(51, 51, 51);
		else
		{
			// The tag comes from the layout and must be a numeric string, or parseInt throws.
			// Values 0, 1 and 2 pick grey, darker grey and red; any other number leaves textColor
			// at 0, which is fully transparent.
			final int tagValue = Integer.parseInt((String)getTag());
			if(tagValue == 0)
				textColor = Color.rgb(153, 153, 153);
			else if(tagValue == 1)
				textColor = Color.rgb(102, 102, 102);
			else if(tagValue==2)
				textColor = Color.rgb(204, 0, 0);
		}

		// Removing the default background leaves only what onDraw paints. setBackground exists
		// from API 16 on, so older devices use the deprecated setter, and the NewApi suppression
		// covers that branch.
		if(Build.VERSION.SDK_INT < 16)
			setBackgroundDrawable(null);
		else
			setBackground(null);

	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event){
		
		// The superclass runs first so normal click handling still happens, and its result is
		// returned unchanged.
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
		// Every event, moves included, requests a redraw so the plate follows pressed at once.
		invalidate();
		return value;
	}

	@Override
	public void onDraw(Canvas canvas) {

		final float scaleRatio = MainActivity.getScaleRatio(context); 
		// The cast truncates scaleRatio before doubling, so a ratio of 1.5 gives a 2-pixel margin,
		// not 3.
		final int marginSize = (int)scaleRatio * 2;
		// innerRect is inset by half the stroke width so the border stroke stays inside outerRect.
		// lowerRect drops the bottom fifth of innerRect, which leaves a strip of the grey outer
		// fill showing under the white.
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
		
		// Integer division on the cached clip height, so a 90-pixel-tall button gets a 30-pixel
		// corner radius.
		final int rad = clipRect.height()/3;

		// The light look shows when selected and pressed agree, and the solid look when exactly
		// one is true, so pressing a selected button shows the light look.
		if((selected == false && pressed == false) || 
				(selected == true && pressed == true))
		{
			paint.setStyle(Style.FILL);
			paint.setColor(Color.rgb(240, 240, 240));
			canvas.drawRoundRect(outerRect, rad, rad, paint);
			paint.setColor(Color.rgb(255, 255, 255));
			canvas.drawRoundRect(lowerRect, rad, rad, paint);
			paint.setColor(Color.argb(96, 51, 51, 51));
			
			// jittered diagonal hatch lines along the bottom edge
			for(int i = 0; ; i++)
			{
				// Each endpoint gets a fresh offset of -1, 0 or 1 pixels on every draw, so the
				// hatch shifts slightly with each redraw.
				final int x1 = GameRenderer.getRandom().nextInt(3) - 1;
				final int y1 = GameRenderer.getRandom().nextInt(3) - 1;
				final int x2 = GameRenderer.getRandom().nextInt(3) - 1;
				final int y2 = GameRenderer.getRandom().nextInt(3) - 1;
				
				// Lines are spaced scaleRatio*3 apart. With scaleRatio 2, width 200 and rad 30 the
				// limit is 200 - 60 + 4 = 144, so i runs from 0 to 24 and 25 lines are drawn.
				if(i * scaleRatio*3 > outerRect.width() - rad*2 + scaleRatio*2)
					break;
				
				// Each line starts just above the bottom edge, about rad in from the left, and
				// climbs scaleRatio*3 up and to the right.
				canvas.drawLine(outerRect.left + rad + i*scaleRatio*3 - scaleRatio*2 + x1, outerRect.bottom + y1 - 2, 
						outerRect.left + rad + scaleRatio*3 + i*scaleRatio*3 - scaleRatio*2 + x2, outerRect.bottom - scaleRatio*3 + y2 - 2, 
						paint);
			}
				
			// The outline is drawn in the label colour at the stroke width set in initStyle.
			paint.setStyle(Style.STROKE);
			paint.setColor(textColor);
			canvas.drawRoundRect(innerRect, rad, rad, paint);
		}
		else
		{
			// In the solid look the whole plate takes the label colour, and the text below
			// switches to white for contrast.
			paint.setStyle(Style.FILL);
			paint.setColor(textColor);
			canvas.drawRoundRect(outerRect, rad, rad, paint);
		}
		
		if((selected == false && pressed == false) || 
				(selected == true && pressed == true))
			paint.setColor(textColor);
		else
			paint.setColor(Color.rgb(255, 255, 255));
		paint.setStyle(Style.FILL);
		// Centre alignment puts the text on the plate's centre x. The baseline sits 5*scaleRatio
		// below the vertical centre to roughly centre the glyphs.
		canvas.drawText(getText() + "", outerRect.centerX(), outerRect.centerY() + MainActivity.getScaleRatio(context) * 5, paint); 
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
	   // Redraws once the superclass has restored its state.
	   super.onRestoreInstanceState(state);
	   
	   invalidate();
	}

	
}
