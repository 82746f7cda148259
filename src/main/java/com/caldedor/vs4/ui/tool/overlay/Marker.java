/*
 * Holds what every overlay button shares: a centre and radius set by its creator, drawn and
 * touchable rectangles recomputed by each subclass draw, and the press and pulse state that touch
 * handling writes and drawing reads.
 */
package com.caldedor.vs4.ui.tool.overlay;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

class Marker {

  /**
   * Scales the radius so a point at that distance from the centre reaches a corner of the bounds
   * square, as the sweep in ProgressMarker needs.
   */
  static final float SQRT2 = (float)Math.sqrt(2.0);
  
  public View.OnClickListener clickListener;
  
  float centerX;
  float centerY;
  float radius;
  float scale;
  
  boolean pressed = false;
  boolean growing = false;
  
  int pulse = 0;
  
  RectF bounds = new RectF();
  RectF iconBounds = new RectF();
  
  Rect hitBounds = new Rect();
  
	int frameIndex = 0;
	int pressState = 0;

	public boolean skipClick = false;
	
}
