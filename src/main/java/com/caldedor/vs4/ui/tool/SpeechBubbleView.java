/*
 * Draws speech bubbles over game units. Each unit keeps at most one BubbleEntry in a map. On each
 * draw, every live entry becomes a rounded white box with a black outline, a tail under its
 * centre, and centred multi-line text. Unit coordinates are converted to screen pixels and
 * mirrored horizontally when the local player is not host. Entries whose time has gone negative
 * are skipped but stay in the map until they are hidden or cleared.
 */
package com.caldedor.vs4.ui.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.caldedor.vs4.activity.MainActivity;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.Screen;

import java.util.HashMap;
import java.util.Set;

public class SpeechBubbleView extends View {
	/**
	 * Starting lifetime for each entry. With a map level of 3, a bubble is drawn five times (12,
	 * 9, 6, 3, 0) before it is skipped.
	 */
	public static int defaultDuration = 12;
	HashMap bubbles = new HashMap();
	
	Paint textPaint = new Paint();
	Rect textBounds = new Rect();	
	Rect lineBounds = new Rect();	
	RectF bubbleRect = new RectF();
    
    int margin = 0;
    int padding = 0;
	
	public SpeechBubbleView(Context context) {
		super(context);
		
		textPaint.setTextSize(MainActivity.getDensity(context) * 10);
		textPaint.setAntiAlias(true);
		textPaint.setARGB(0xFF, 0, 0, 0);
	}
	
	public void show(Unit owner, String text) {
		showWithDirection(owner, text, -1);
	}
	
	/**
	 * A direction of -1 picks the side from the unit's facing: 1 when facing right, otherwise 0.
	 * Any other value is stored as given.
	 */
	public void showWithDirection(Unit owner, String text, int direction) {
		if(bubbles.containsKey(owner)) bubbles.remove(owner);
		
		BubbleEntry e = new BubbleEntry(this);
		e.text = text;
		e.remainingTime = defaultDuration;
		
		e.direction = 0;
		if(direction == -1) {
			if(owner.facingRight) e.direction = 1;
		} else {
			e.direction = direction;			
		}
		
		bubbles.put(owner, e);
	}
	
	public void hide(Unit owner) {
		if(bubbles.containsKey(owner)) bubbles.remove(owner);
	}
	
	public void clear() {
		bubbles.clear();
		invalidate();
	}
	
	@Override
	public synchronized void draw(Canvas canvas) {
		super.draw(canvas);

		// Margin and padding are set once from the first canvas width, so a width of 1920 gives 96
		// and 9.
		if(margin == 0) {
			margin = canvas.getWidth() / 20;
			padding = canvas.getWidth() / 200;
		}
		
		Set set = bubbles.keySet();
		Object keys[];
		
		// Drawing works on an array copy of the keys, and if the copy fails, no bubbles are drawn
		// this frame.
		try {
			keys = set.toArray();
		}
		catch(Exception ex) {
			ex.printStackTrace();
			return;
		}
			
		for(int i = 0; i < keys.length; i++) {
			Unit owner = (Unit) keys[i];
			BubbleEntry e = (BubbleEntry) bubbles.get(keys[i]);
			
			if(e == null || e.remainingTime < 0) continue;
			
			textPaint.setStyle(Paint.Style.FILL);
			textPaint.setTypeface(Screen.getTypeface());

		    String[] li = e.text.split("\n");
			
		    // The anchor point sits above the unit. Game coordinates are scaled to pixels and Y is
		    // flipped, because canvas Y grows downward.
		    int baseY = (int)(canvas.getHeight() - ((((float)owner.posY + (GameRenderer.heroWidth / 2.0f)) * Screen.screenHeight) / Screen.gameHeight)) - margin;
		    int baseX = (int)(((float)owner.posX * Screen.screenWidth) / Screen.gameWidth);
		    
		    if(!GameState.localIsHost) {
		    	baseX = (int)((1920.0F - owner.getPosX()) * Screen.screenWidth / Screen.gameWidth);
		    }

			if(GameRenderer.isYSpace) baseY += (int) (((GameRenderer.spaceGap/2.0f) * Screen.screenHeight) / Screen.gameHeight);
			
		    if(e.direction == 0) baseX -= margin;
		    else baseX += margin;
		    
		    int width = 0;
		    
		    // Width comes from the widest line, and lineBounds keeps the last line's bounds, whose
		    // height sizes every row below.
		    for(int i2 = 0; i2 < li.length; i2++){
				textPaint.getTextBounds(li[i2], 0, li[i2].length(), lineBounds);
				if(lineBounds.width() > width) width = lineBounds.width();
		    }

		    // Each extra line raises the anchor by one line height. For example, 3 lines of height
		    // 20 with padding 9 give a box of 2*9 + 3*20 = 78 before the outer padding.
		    baseY = baseY - (((li.length - 1) * lineBounds.height()));
			int top = baseY - (((li.length - 1) * padding) + (li.length * lineBounds.height())) / 2;
			int bottom = baseY + (((li.length - 1) * padding) + (li.length * lineBounds.height())) / 2;
			int left = baseX - width / 2;
			int right = baseX + width / 2;
			left = left - padding;
			right = right + padding;
			top = top - padding;
			bottom = bottom + padding;
			
			Path path = new Path();
			
			// The outline runs clockwise from the top-left with corners of radius padding. The
			// tail reaches three paddings below the bottom edge, leaning right for direction 0 and
			// left otherwise.
			path.moveTo(left + padding, top);
			
			path.lineTo(right-padding, top);
		    bubbleRect.left = right-padding*2;
		    bubbleRect.right = right;
		    bubbleRect.top = top;
		    bubbleRect.bottom = top + padding*2;

			path.arcTo(bubbleRect, 270, 90);
			
			path.lineTo(right, bottom-padding);
		    bubbleRect.left = right-padding*2;
		    bubbleRect.right = right;
		    bubbleRect.top = bottom - padding*2;
		    bubbleRect.bottom = bottom;
			
			path.arcTo(bubbleRect, 0, 90);

			path.lineTo(left + (right - left) / 2 + padding, bottom);
			if(e.direction == 0) path.lineTo(left + (right - left) / 2 + padding * 3, bottom + padding * 3);
			else path.lineTo(left + (right - left) / 2 - padding * 3, bottom + padding * 3);
			path.lineTo(left + (right - left) / 2 - padding, bottom);
			
			path.lineTo(left + padding, bottom);

		    bubbleRect.left = left;
		    bubbleRect.right = left + padding*2;
		    bubbleRect.top = bottom - padding*2;
		    bubbleRect.bottom = bottom;
			
			path.arcTo(bubbleRect, 90, 90);
			path.lineTo(left, top + padding);
			
		    bubbleRect.left = left;
		    bubbleRect.right = left + padding*2;
		    bubbleRect.top = top;
		    bubbleRect.bottom = top + padding*2;
			
			path.arcTo(bubbleRect, 180, 90);
			
			textPaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
			textPaint.setStyle(Paint.Style.FILL);
			
			canvas.drawPath(path, textPaint);

			textPaint.setARGB(0xFF, 0, 0, 0);
			textPaint.setStyle(Paint.Style.STROKE);
			
			canvas.drawPath(path, textPaint);
			
		    for(int i2 = 0; i2 < li.length; i2++){
				textPaint.getTextBounds(li[i2], 0, li[i2].length(), lineBounds);
				// Each line is centred on baseX and placed one line height plus padding below the
				// previous line, with its baseline at four fifths of the line height.
				canvas.drawText(li[i2], baseX - lineBounds.width() / 2, top + padding + (padding * i2) + (lineBounds.height() * i2) + (lineBounds.height() * 4 / 5), textPaint);
		    }
							
			// Lifetime drops once per draw call, so how long a bubble shows depends on how often
			// the view redraws.
			e.remainingTime = e.remainingTime - GameState.mapLevel;
		}
	}
}
