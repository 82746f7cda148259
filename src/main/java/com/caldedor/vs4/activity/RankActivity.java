/*
 * Shows leaderboards in six tabs. selectRank stores the chosen tab, shows a spinner, asks
 * ServerApi for that ranking and highlights the matching CustomButton5. onRankLoaded later
 * installs the returned list, sets the tab's description and hides the spinner. Both methods share
 * the rankType field, so the description follows whichever tab is selected when the result
 * arrives. onCreate opens on the tab saved in GameSettings.
 */
package com.caldedor.vs4.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.ui.tool.CustomButton5;
import com.caldedor.vs4.ui.tool.FireButtonAnimator;

import java.util.List;

public class RankActivity extends Activity {

	public static RankActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_rank);
		
		instance = this;
		
		FireButtonAnimator.unbindView(this, findViewById(R.id.title_draw));
		FireButtonAnimator.bindView(this, findViewById(R.id.rightPane));
		
		findViewById(R.id.back_bt).setOnClickListener(new RankCloseClickListener(this));
		
		// rankType starts at -1, so this first call passes the early return for any stored type
		// other than -1.
		selectRank(GameSettings.getRankType(this));
		
		findViewById(R.id.top_bt).setOnClickListener(new RankTab0ClickListener(this));
		findViewById(R.id.me_bt).setOnClickListener(new RankTab1ClickListener(this));
		findViewById(R.id.medal_bt).setOnClickListener(new RankTab2ClickListener(this));
		findViewById(R.id.win_rate_bt).setOnClickListener(new RankTab3ClickListener(this));
		findViewById(R.id.win_bt).setOnClickListener(new RankTab4ClickListener(this));
		findViewById(R.id.bosuk_bt).setOnClickListener(new RankTabClickListener(this));		
	}
	
	public static final int RANK_TOP = 0;
	public static final int RANK_ME = 1;
	public static final int RANK_MEDAL = 2;
	public static final int RANK_WIN_RATE = 3;
	public static final int RANK_WIN = 4;
	public static final int RANK_BOSUK = 5;
	
	int rankType = -1;
	/**
	 * A tap on the current tab returns at once without a new request. The type is saved before
	 * fetching so the screen reopens on it. A value outside 0 to 5 still shows the spinner but
	 * sends no request and selects no button, so the spinner stays up.
	 */
	void selectRank(int type) {
		if(rankType==type) return;
		rankType = type;
		
		GameSettings.setRankType(type, this);
		
		findViewById(R.id.wait_pop).setVisibility(View.VISIBLE);

		RotateAnimation animation = new RotateAnimation(0, 720, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		animation.setDuration(1000);
		findViewById(R.id.pop_loading).clearAnimation();
		findViewById(R.id.pop_loading).startAnimation(animation);

		
		if(rankType==RANK_TOP) {
			ServerApi.fetchScore(this);
		} else if(rankType==RANK_ME) {
			ServerApi.fetchScoreOf(this);
		} else if(rankType==RANK_MEDAL) {
			ServerApi.fetchMedalRank(this);
		} else if(rankType==RANK_WIN_RATE) {
			ServerApi.fetchWinRateRank(this);
		} else if(rankType==RANK_WIN) {
			ServerApi.fetchWinRank(this);
		} else if(rankType==RANK_BOSUK) {
			ServerApi.fetchBosukRank(this);
		}
		
		// All six buttons are cleared and then at most one is set; each is invalidated so its
		// selected state is redrawn.
		CustomButton5 bt1 = (CustomButton5)findViewById(R.id.top_bt);
		CustomButton5 bt2 = (CustomButton5)findViewById(R.id.me_bt);
		CustomButton5 bt3 = (CustomButton5)findViewById(R.id.medal_bt);
		CustomButton5 bt4 = (CustomButton5)findViewById(R.id.win_rate_bt);
		CustomButton5 bt5 = (CustomButton5)findViewById(R.id.win_bt);
		CustomButton5 bt6 = (CustomButton5)findViewById(R.id.bosuk_bt);
		bt1.selected = false;
		bt2.selected = false;
		bt3.selected = false;
		bt4.selected = false;
		bt5.selected = false;
		bt6.selected = false;
		if(rankType==RANK_TOP) {
			bt1.selected = true;
		}
		if(rankType==RANK_ME) {
			bt2.selected = true;
		}
		if(rankType==RANK_MEDAL) {
			bt3.selected = true;
		}
		if(rankType==RANK_WIN_RATE) {
			bt4.selected = true;
		}
		if(rankType==RANK_WIN) {
			bt5.selected = true;
		}
		if(rankType==RANK_BOSUK) {
			bt6.selected = true;
		}
		bt1.invalidate();
		bt2.invalidate();
		bt3.invalidate();
		bt4.invalidate();
		bt5.invalidate();
		bt6.invalidate();
	}
	
	List rankList;
	/**
	 * Replaces the list and builds a new adapter on each call. With doScroll, a
	 * ScrollToMyRankRunnable is posted to the main looper to run 500 ms later rather than right
	 * away.
	 */
	public void onRankLoaded(List rankList, boolean doScroll) {
		this.rankList = rankList;
		
		Log.d("kkk", ""+this.rankList);
		
		ListView lv = (ListView)findViewById(R.id.listview);
		lv.setAdapter(new RankListAdapter2(this));
		
		if(doScroll) {
			Runnable scrollTask = new ScrollToMyRankRunnable(this, lv);
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(scrollTask, 500);
			
		}
		
		String desc = "";
		
		// RANK_TOP and RANK_ME share one two-part description; any other unknown rankType leaves
		// desc empty.
		if(rankType==RANK_TOP) {
			desc = getString(R.string.rank_desc1) + getString(R.string.rank_desc1_2);
		} else if(rankType==RANK_ME) {
			desc = getString(R.string.rank_desc1) + getString(R.string.rank_desc1_2);
		} else if(rankType==RANK_MEDAL) {
			desc = getString(R.string.rank_desc2);
		} else if(rankType==RANK_WIN_RATE) {
			desc = getString(R.string.rank_desc3);
		} else if(rankType==RANK_WIN) {
			desc = getString(R.string.rank_desc4);
		} else if(rankType==RANK_BOSUK) {
			desc = getString(R.string.rank_desc5);
		}
		
		((TextView)findViewById(R.id.desc)).setText(desc);
		
		// Hiding the wait popup last removes the spinner that selectRank showed.
		findViewById(R.id.wait_pop).setVisibility(View.GONE);
	}
}
