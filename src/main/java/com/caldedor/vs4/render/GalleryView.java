/*
 * Drives a scripted gallery scene. On the first frame it builds a GalleryInfo for mode and adds
 * each unit to team A or B, copying placement and skin from that team's slot-0 unit. Each frame it
 * then checks a fixed chain of updateCount thresholds, fires at most one, and disables it by
 * setting it to Integer.MAX_VALUE. A fired text step pauses and shows a toast on the UI thread,
 * and a level step sets a pickedSlot flag on the first team B unit.
 */
package com.caldedor.vs4.render;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.caldedor.vs4.activity.MainActivity;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;

public class GalleryView extends GameRenderer
{
	/**
	 * Null means the scene is rebuilt on the next drawScene call.
	 */
	public static GalleryInfo g = null;
	public static int mode = -1;
	public static int selectedLane = -1;
	public static int count2 = 0;
	/**
	 * When set, its skil_dir is driven by the count2 countdown below.
	 */
	public static Unit to = null;
	public static int queueIndex = 0;
	
	public GalleryView(Context context, int w, int h)
	{
		super(context, w, h);
	}

	@Override
	protected void drawScene(float[] mvpMatrix)
	{
		// gallery setting
		if (g == null)
		{
			// Each item needs a slot-0 unit on its own team to exist, since pair is dereferenced
			// without a check.
			g = GalleryInfo.create(mode, MainActivity.context);
			for (int i = 0; i < g.items.size(); i++)
			{
				Unit u = g.items.get(i);
				u.doEffect = false;
				u.isHero = true;
				Unit pair;
				if (u.onTeamA == false)
				{
					pair = BattleField.findUnitBySlot(false, 0);
					GameState.teamB.add(u);
				} else
				{
					pair = BattleField.findUnitBySlot(true, 0);
					GameState.teamA.add(u);
				}
				u.owner = pair;
				u.variant = pair.variant;
				u.posX = pair.posX;
				u.posY = pair.posY;
				u.skinIndex = pair.skinIndex;
				u.init();
				Log.d("kkk", "gal sol skin:" + u.name);
			}
			queueIndex = 0;
		}
		
		// Running frames use lane 10; a fired step replaces it with step id 0 to 2.
		if (paused == false)
		{
			selectedLane = 10;
		}
		
		String ttt = "";
		int t = -1;
		int id = -1;
		// Only the first reached threshold in this order fires per frame. For example, with
		// firstLimit 100, secondLimit 50 and updateCount 120, the first fires now and the second
		// fires on the next frame.
		if (g.firstLimit <= updateCount)
		{
			t = mode;
			ttt = g.desc1;
			g.firstLimit = Integer.MAX_VALUE;
			id = 0;
		}else if (g.secondLimit <= updateCount)
		{
			t = mode;
			ttt = g.desc2;
			g.secondLimit = Integer.MAX_VALUE;
			id = 1;
		}else if (g.thirdLimit <= updateCount)
		{
			t = mode;
			ttt = g.desc3;
			g.thirdLimit = Integer.MAX_VALUE;
			id = 2;
		}else if (g.fourthLimit <= updateCount)
		{
			t = mode;
			ttt = g.desc4;
			g.fourthLimit = Integer.MAX_VALUE;
			id = 0;
		}else if (g.fifthLimit <= updateCount)
		{
			t = mode;
			ttt = g.subtitle;
			g.fifthLimit = Integer.MAX_VALUE;
			id = 1;
		}else if (g.sixthLimit <= updateCount)
		{
			t = mode;
			ttt = g.footer;
			g.sixthLimit = Integer.MAX_VALUE;
			id = 2;
		}else if (g.seventhLimit <= updateCount)
		{
			t = mode;
			ttt = g.footer;
			g.seventhLimit = Integer.MAX_VALUE;
			id = 2;
		}else if (g.timeLimit <= updateCount)
		{
			// These three steps carry no text and use g.level instead of mode, so they go to the
			// pickedSlot branch below.
			t = g.level;
			g.timeLimit = Integer.MAX_VALUE;
			id = 0;
		}else if (g.countLimit <= updateCount)
		{
			t = g.level;
			g.countLimit = Integer.MAX_VALUE;
			id = 1;
		}else if (g.extent <= updateCount)
		{
			t = g.level;
			g.extent = Integer.MAX_VALUE;
			id = 2;
		}else if (g.eighthLimit <= updateCount)
		{
			t = mode;
			ttt = g.extraLine1;
			g.eighthLimit = Integer.MAX_VALUE;
			id = 0;
		}else if (g.ninthLimit <= updateCount)
		{
			t = mode;
			ttt = g.extraLine2;
			g.ninthLimit = Integer.MAX_VALUE;
			id = 0;
		}else if (g.tenthLimit <= updateCount)
		{
			t = mode;
			ttt = g.extraLine3;
			g.tenthLimit = Integer.MAX_VALUE;
			id = 0;
		}else if (g.eleventhLimit <= updateCount)
		{
			t = mode;
			ttt = g.extraLine4;
			g.eleventhLimit = Integer.MAX_VALUE;
			id = 0;
		}else if (g.twelfthLimit <= updateCount)
		{
			t = mode;
			ttt = g.extraLine5;
			g.twelfthLimit = Integer.MAX_VALUE;
			id = 0;
		}

		// If g.level equals mode, a level step also matches here and shows an empty toast instead
		// of setting a slot flag.
		if (id != -1 && t == mode)
		{
			// Mode 25 with step id 0 shows its text without pausing.
			if (t != 25 || id != 0)
			{
				paused = true;
				count2 = 0;
				selectedLane = id;
			}

			ToastRunnable2 toastRunnable2 = new ToastRunnable2(this, ttt);
            // Toast must run on the main looper, so it is posted there instead of being shown from
            // the drawing thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(toastRunnable2);

			updateCount += 2;
		}else if (id != -1 && t == g.level)
		{
			if (id == 0) GameState.teamB.get(0).pickedSlot0 = true;
			else if (id == 1) GameState.teamB.get(0).pickedSlot1 = true;
			else if (id == 2) GameState.teamB.get(0).pickedSlot2 = true;
		}

		if (to != null)
		{
			// The cycle is: count2 0 gives skil_dir 1 and reloads to 29, then 29, 28 and so on
			// down to 1, then 1 again at zero. So skil_dir is never 0.
			if (count2 == 0) to.skil_dir = 1;
			else to.skil_dir = count2;

			if (count2 == 0) count2 = 30;
			count2--;
		}
		
		// The base renderer draws only after this frame's pause, lane and slot state is set.
		super.drawScene(mvpMatrix);
	}
}
