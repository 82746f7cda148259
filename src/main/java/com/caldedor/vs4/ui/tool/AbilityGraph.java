/*
 * Draws a four-row bar chart of a unit's attack, speed, range and defense on a 0 to 10 scale.
 * setHeroTypeId looks up the four values from the unit's type, and for some types its scale, then
 * calls invalidate. onDraw divides the clip bounds into four rows of height/4 and ten columns of
 * width/10. It draws a dark framed track in each row and a white fill whose length is the value
 * times one column.
 */
package com.caldedor.vs4.ui.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;

public class AbilityGraph extends View {

    /**
     * Each value is measured in columns of width/10; 10 fills the whole track apart from small
     * insets.
     */
    int attack = 0;
    int speed = 0;
    int range = 0;
    int defense = 0;

    /**
     * The paint and both rects are reused for every draw rather than allocated inside onDraw.
     */
    Paint paint = new Paint();
    Rect clipRect = new Rect();
    Rect barRect = new Rect();

    public AbilityGraph(Context context) {
        super(context);
        init();
    }

    public AbilityGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AbilityGraph(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Empty; all three constructors call it after the View constructor.
     */
    void init() {
    }

    /**
     * Each type id is tested by its own if; the ids are distinct, so at most one block runs. An id
     * with no block keeps the values from the previous call, or zeros on a new view.
     */
    public void setHeroTypeId(Unit hero) {
        int typeId = hero.type;
        // Type 1 draws near-full attack and speed bars (9 of 10) and a one-column range bar.
        if (typeId == 1) {
            attack = 9;
            speed = 9;
            range = 1;
            defense = 5;
        }
        // The ids are not tested in numeric order, so look up a type by searching for its number.
        if (typeId == 32) {
            attack = 6;
            speed = 4;
            range = 7;
            defense = 9;
        }
        if (typeId == 31) {
            // Type 31 is the first block here to use the top value 10, which makes the attack fill
            // reach xStep*10-4.
            attack = 10;
            speed = 5;
            range = 3;
            defense = 7;
        }
        if (typeId == 30) {
            attack = 7;
            speed = 3;
            range = 5;
            defense = 8;
        }
        if (typeId == 29) {
            attack = 5;
            speed = 9;
            range = 3;
            defense = 7;
        }
        if (typeId == 28) {
            attack = 6;
            speed = 6;
            range = 5;
            defense = 8;
        }
        if (typeId == 2) {
            attack = 9;
            speed = 7;
            range = 6;
            defense = 5;
        }

        if (typeId == 4) {
            attack = 7;
            speed = 8;
            range = 6;
            defense = 6;
        }
        if (typeId == 6) {
            attack = 4;
            speed = 4;
            range = 1;
            defense = 8;
        }
        if (typeId == 5) {
            attack = 4;
            speed = 4;
            range = 1;
            defense = 8;
        }
        if (typeId == 3) {
            attack = 7;
            speed = 5;
            range = 5;
            defense = 6;
        }
        if (typeId == 8) {
            attack = 7;
            speed = 6;
            range = 7;
            defense = 7;
        }
        if (typeId == 7) {
            attack = 5;
            speed = 9;
            range = 3;
            defense = 6;
        }
        if (typeId == 9) {
            attack = 9;
            speed = 5;
            range = 9;
            defense = 6;
        }
        if (typeId == 10) {
            attack = 4;
            speed = 3;
            range = 2;
            defense = 9;
        }
        if (typeId == 11) {
            attack = 8;
            speed = 8;
            range = 4;
            defense = 6;
        }
        if (typeId == 13) {
            attack = 9;
            speed = 8;
            range = 2;
            defense = 6;
        }
        if (typeId == 14) {
            attack = 8;
            speed = 5;
            range = 7;
            defense = 7;
        }
        if (typeId == 17) {
            attack = 7;
            speed = 6;
            range = 1;
            defense = 7;
        }
        if (typeId == 16) {
            attack = 8;
            speed = 1;
            range = 6;
            defense = 8;
        }
        if (typeId == 19) {
            attack = 5;
            speed = 6;
            range = 7;
            defense = 9;
        }
        if (typeId == 22) {
            attack = 7;
            speed = 7;
            range = 4;
            defense = 8;
        }
        if (typeId == 18) {
            attack = 8;
            speed = 3;
            range = 1;
            defense = 8;
        }
        if (typeId == 21) {
            attack = 4;
            speed = 3;
            range = 1;
            defense = 8;
        }
        if (typeId == 20) {
            attack = 8;
            speed = 6;
            range = 7;
            defense = 6;
        }
        if (typeId == 23) {
            attack = 6;
            speed = 6;
            range = 7;
            defense = 8;
        }
        // Type 24 sets all four values to zero, so every fill's right edge is computed left of its
        // left edge.
        if (typeId == 24) {
            attack = 0;
            speed = 0;
            range = 0;
            defense = 0;
        }
        if (typeId == 25) {
            attack = 6;
            speed = 8;
            range = 1;
            defense = 7;
        }
        if (typeId == 26) {
            attack = 7;
            speed = 7;
            range = 1;
            defense = 8;
        }
        if (typeId == 27) {
            attack = 10;
            speed = 4;
            range = 3;
            defense = 6;
        }
        // From here on, many types set defense to 0.
        if (typeId == 200) {
            attack = 2;
            speed = 2;
            range = 4;
            defense = 0;

        }
        if (typeId == 202) {
            attack = 3;
            speed = 2;
            range = 3;
            defense = 0;
        }
        if (typeId == 203) {
            attack = 1;
            speed = 1;
            range = 1;
            defense = 0;
        }
        if (typeId == 205) {
            attack = 1;
            speed = 1;
            range = 1;
            defense = 0;
        }
        if (typeId == 223) {
            attack = 2;
            speed = 3;
            range = 1;
            defense = 0;
        }
        if (typeId == 201) {
            // For type 201 the values depend on the unit's scale: scale 2 gets the high set, and
            // any other scale gets the low set with defense 0.
            if (hero.scale == 2) {
                attack = 8;
                speed = 10;
                range = 1;
                defense = 7;

            } else {
                attack = 2;
                speed = 8;
                range = 1;
                defense = 0;

            }

        }

        if (typeId == 210) {
            attack = 2;
            speed = 1;
            range = 5;
            defense = 0;
        }
        if (typeId == 211) {
            attack = 5;
            speed = 3;
            range = 3;
            defense = 0;
        }
        if (typeId == 212) {
            attack = 3;
            speed = 3;
            range = 1;
            defense = 3;
        }
        if (typeId == 213) {
            attack = 9;
            speed = 7;
            range = 3;
            defense = 0;
        }

        if (typeId == 221) {
            attack = 3;
            speed = 2;
            range = 5;
            defense = 0;
        }
        if (typeId == 224) {
            attack = 4;
            speed = 4;
            range = 5;
            defense = 1;
        }
        if (typeId == 225) {
            attack = 1;
            speed = 1;
            range = 1;
            defense = 0;
        }
        if (typeId == 222) {
            attack = 2;
            speed = 4;
            range = 1;
            defense = 0;
        }

        if (typeId == 240) {
            attack = 3;
            speed = 5;
            range = 8;
            defense = 0;
        }
        if (typeId == 220) {
            attack = 2;
            speed = 4;
            range = 1;
            defense = 0;
        }
        // Type 227 gives speed the top value 10, so the speed fill spans the full track.
        if (typeId == 227) {
            attack = 8;
            speed = 10;
            range = 5;
            defense = 5;
        }
        if (typeId == 226) {
            attack = 2;
            speed = 3;
            range = 6;
            defense = 2;
        }
        if (typeId == 260) {
            attack = 5;
            speed = 3;
            range = 8;
            defense = 0;
        }
        if (typeId == 261) {
            attack = 6;
            speed = 4;
            range = 1;
            defense = 0;
        }
        if (typeId == 262) {
            attack = 8;
            speed = 3;
            range = 8;
            defense = 0;
        }
        if (typeId == 263) {
            attack = 8;
            speed = 5;
            range = 3;
            defense = 0;
        }
        if (typeId == 264) {
            attack = 9;
            speed = 9;
            range = 9;
            defense = 0;
        }
        if (typeId == 265) {
            attack = 8;
            speed = 6;
            range = 4;
            defense = 0;
        }
        if (typeId == 228) {
            attack = 5;
            speed = 1;
            range = 4;
            defense = 0;
        }
        if (typeId == 266) {
            attack = 0;
            speed = 2;
            range = 1;
            defense = 7;
        }
        if (typeId == 267) {
            // Type 267 at scale 2 sets attack, speed and defense to the top value 10; any other
            // scale drops defense to 0.
            if (hero.scale == 2) {
                attack = 10;
                speed = 10;
                range = 1;
                defense = 10;
            } else {
                attack = 7;
                speed = 9;
                range = 1;
                defense = 0;

            }
        }


        if (typeId == 214) {
            attack = 2;
            speed = 1;
            range = 5;
            defense = 0;
        }
        if (typeId == 215) {
            // Type 215 likewise depends on scale: 2 gives 10 in attack, speed and defense, and any
            // other scale gives 9, 7 and 0, with range 3 either way.
            if (hero.scale == 2) {
                attack = 10;
                speed = 10;
                range = 3;
                defense = 10;
            } else {
                attack = 9;
                speed = 7;
                range = 3;
                defense = 0;
            }
        }
        if (typeId == 270) {
            attack = 5;
            speed = 6;
            range = 2;
            defense = 0;
        }
        if (typeId == 271) {
            attack = 6;
            speed = 4;
            range = 6;
            defense = 0;
        }
        if (typeId == 272) {
            attack = 5;
            speed = 4;
            range = 6;
            defense = 2;
        }

        if (typeId == 216) {
            attack = 3;
            speed = 1;
            range = 6;
            defense = 0;
        }
        if (typeId == 273) {
            attack = 6;
            speed = 6;
            range = 3;
            defense = 0;

        }
        if (typeId == 274) {
            attack = 4;
            speed = 5;
            range = 3;
            defense = 3;

        }


        if (typeId == 204) {
            attack = 2;
            speed = 2;
            range = 5;
            defense = 0;
        }
        if (typeId == 230) {
            attack = 3;
            speed = 2;
            range = 4;
            defense = 0;
        }

        if (typeId == 231) {
            attack = 6;
            speed = 5;
            range = 2;
            defense = 0;
        }
        if (typeId == 237) {
            attack = 9;
            speed = 10;
            range = 3;
            defense = 5;
        }
        if (typeId == 232) {
            attack = 5;
            speed = 1;
            range = 3;
            defense = 2;
        }
        if (typeId == 233) {
            attack = 3;
            speed = 2;
            range = 3;
            defense = 0;
        }
        if (typeId == 234) {
            attack = 5;
            speed = 4;
            range = 3;
            defense = 0;
        }
        if (typeId == 235) {
            attack = 9;
            speed = 10;
            range = 2;
            defense = 2;
        }
        // Type 401 sets all four values to 2 or 3, so each fill covers about a fifth to a third of
        // its track.
        if (typeId == 401) {
            attack = 2;
            speed = 2;
            range = 2;
            defense = 3;

        }
        if (typeId == 301) {
            attack = 1;
            speed = 4;
            range = 1;
            defense = 4;
        }
        if (typeId == 300) {
            attack = 7;
            speed = 8;
            range = 6;
            defense = 2;

        }
        // Type 302 sets every value except range to 10.
        if (typeId == 302) {
            attack = 10;
            speed = 10;
            range = 6;
            defense = 10;

        }

        if (typeId == 280) {
            attack = 7;
            speed = 5;
            range = 3;
            defense = 0;
        }
        if (typeId == 281) {
            attack = 2;
            speed = 10;
            range = 2;
            defense = 0;
        }

        if (typeId == 282) {
            attack = 5;
            speed = 2;
            range = 4;
            defense = 0;
        }

        if (typeId == 283) {
            attack = 10;
            speed = 10;
            range = 6;
            defense = 0;
        }

        // Type 284 matches 283 except for defense, which is 5 instead of 0.
        if (typeId == 284) {
            attack = 10;
            speed = 10;
            range = 6;
            defense = 5;
        }

        // Schedules onDraw so the new values appear; the values change only here.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(0, 255, 255, 255));
        // The clip bounds set the whole layout, so a partial clip region changes the row and
        // column sizes.
        canvas.getClipBounds(clipRect);
        canvas.drawRect(clipRect, paint);

        // Worked example: a clip 120 high and 305 wide gives yStep 30 and xStep 30, and the two
        // leftover pixels of width are never used.
        int yStep = clipRect.height() / 4;
        int xStep = (clipRect.width()) / 10;

        // draw bars
        for (int a = 0; a < 4; a++) {
            barRect.left = clipRect.left;
            // Each track starts a quarter row into its row and is half a row tall; with yStep 30,
            // row 0 spans y 7 to 22 and row 1 spans 37 to 52.
            barRect.top = clipRect.top + yStep /4 + (yStep * a);
            barRect.bottom = barRect.top + yStep /2;
            // The track ends unitScale short of ten columns, so with xStep 30 and unitScale 2 its
            // right edge is 298.
            barRect.right = clipRect.left + ((xStep * 10)-(int)GameRenderer.unitScale);

            paint.setColor(Color.rgb(0,0,0));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(barRect, paint);

            // The second pass outlines the same rect in grey over the black fill.
            paint.setColor(Color.rgb(128,128,128));
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(barRect, paint);

        }

        paint.setColor(Color.rgb(255, 255, 255));
        paint.setStyle(Paint.Style.FILL);

        // attack
        barRect.left = clipRect.left + 2;
        // Each white fill sits 2 pixels inside its track at the top and 2 at the bottom; with
        // yStep 30 the attack fill spans y 9 to 20.
        barRect.top = clipRect.top + yStep /4 + 2;
        barRect.bottom = barRect.top + yStep /2 - 4;
        // The right edge is value*xStep-4 from the clip's left, so attack 7 with xStep 30 ends at
        // 206.
        barRect.right = clipRect.left + (xStep * attack) - 4;
        canvas.drawRect(barRect, paint);

        // speed
        barRect.left = clipRect.left + 2;
        // Rows are offset by whole multiples of yStep, so speed sits one row below attack.
        barRect.top = clipRect.top + yStep /4 + yStep + 2;
        barRect.bottom = barRect.top + yStep /2 - 4;
        barRect.right = clipRect.left + (xStep * speed) - 4;
        canvas.drawRect(barRect, paint);

        // range
        barRect.left = clipRect.left + 2;
        barRect.top = clipRect.top + yStep /4 + (yStep * 2) + 2;
        barRect.bottom = barRect.top + yStep /2 - 4;
        // Range uses the same column width, so range 5 ends at 146 when xStep is 30.
        barRect.right = clipRect.left + (xStep * range) - 4;
        canvas.drawRect(barRect, paint);

        // defense
        barRect.left = clipRect.left + 2;
        barRect.top = clipRect.top + yStep /4 + (yStep * 3) + 2;
        barRect.bottom = barRect.top + yStep /2 - 4;
        // Defense is the bottom row; when defense is 0 its right edge is 4 pixels left of the
        // clip's left edge.
        barRect.right = clipRect.left + (xStep * defense) - 4;
        canvas.drawRect(barRect, paint);


    }
}
