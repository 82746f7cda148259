/*
 * Shows recent games: onCreate requests them from ServerApi, and onLogsLoaded later either
 * replaces the list with a new LogAdapter or appends a page to it. fetchLogs and onLogsLoaded
 * share the fetching flag, so no second paged request goes out until a page of exactly ten
 * arrives. showDetail fills a popup for one game, places the nicknames according to the stored
 * nickname, and parses the game's log into a LogDetailAdapter.
 */
package com.caldedor.vs4.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.settings.GameSettings;

import java.util.List;
import java.util.Map;

public class LogActivity extends Activity {
	public static LogActivity instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_log);
		
		findViewById(R.id.back_bt).setOnClickListener(new CloseClickListener2(this));
		
		// The request goes out before the adapter is attached, and logs is still null when the
		// adapter below is built.
		ServerApi.fetchRecentGames(this);
		
		ListView listview = (ListView)findViewById(R.id.listview);
		listview.setAdapter(new LogAdapter(this));
		
		findViewById(R.id.popup_close).setOnClickListener(new RefreshClickListener(this));
		
		findViewById(R.id.replay).setOnClickListener(new StartBattleClickListener(this));
	}
	
	
	List<Map<String, Object>> logs = null;
	
	/**
	 * With append false, the list is replaced and a new adapter is built. With append true, an
	 * empty page returns at once; a page of exactly 10 clears fetching so fetchLogs can ask for
	 * more, while a page of, say, 7 rows is appended but leaves fetching true, which ends paging.
	 * Appending requires an earlier replacing load, because logs starts null.
	 */
	public void onLogsLoaded(List logs, boolean append) {
		if(append) {
			if(logs.size()==0) return;
			if(logs.size()==10) {
				fetching = false;
				Log.d("kkk", "fetching false");
			}
			this.logs.addAll(logs);
			((LogAdapter)((ListView)findViewById(R.id.listview)).getAdapter()).notifyDataSetChanged();
		} else {
			this.logs = logs;
			((ListView)findViewById(R.id.listview)).setAdapter(new LogAdapter(this));
		}
	}
	
	boolean fetching = false;
	
	/**
	 * Ignored while fetching is true; only onLogsLoaded clears the flag, and only on a full page
	 * of 10.
	 */
	void fetchLogs(String when) {
		Log.d("kkk","check fetching:"+fetching);
		if(!fetching) {
			fetching = true;
			Log.d("kkk","fetching true");
			ServerApi.fetchRecentGamesSince(when, this);
		}
	}
	
	String selectedId;
	
	boolean isMine = false;
	/**
	 * Records time as selectedId and sets isMine when nick1 equals the stored nickname. If it
	 * does, nick1 goes in user1; otherwise the two are swapped, so with stored "A", nick1 "B" and
	 * nick2 "A" shows A as user1 and B as user2.
	 */
	void showDetail(String time, String nick1, String nick2, int heroIndex, String bosuk, String result, String log) {
		selectedId = time;
		View detail = findViewById(R.id.detail_pop);
		detail.setVisibility(View.VISIBLE);
		if(nick1.equals(GameSettings.getNickname(this))) {
			((TextView)detail.findViewById(R.id.user1_nickname)).setText(nick1);
			((TextView)detail.findViewById(R.id.user2_nickname)).setText(nick2);
			isMine = true;
		} else {
			((TextView)detail.findViewById(R.id.user2_nickname)).setText(nick1);
			((TextView)detail.findViewById(R.id.user1_nickname)).setText(nick2);
			isMine = false;
		}
		
		((TextView)detail.findViewById(R.id.time)).setText(time);
		((TextView)detail.findViewById(R.id.result)).setText(result);
		
		((TextView)detail.findViewById(R.id.bosuk_text)).setText(bosuk);
		
		setHeroImage(heroIndex, (ImageView)detail.findViewById(R.id.hero_cary_pic));
		
		ListView listview = (ListView)detail.findViewById(R.id.popup_listview);
		LogDetailAdapter adapter = new LogDetailAdapter(this);
		adapter.parseLog(log);
		listview.setAdapter(adapter);
	}

	void hideDetail() {
		View detail = findViewById(R.id.detail_pop);
		detail.setVisibility(View.GONE);
	}
	
	/**
	 * An index of 0, or one for which BattleField.createUnit returns null, clears the image; any
	 * other index shows that unit's portrait.
	 */
	void setHeroImage(int heroIndex, ImageView imageView) {
		if (0 == heroIndex) {
			imageView.setImageBitmap(null);
		} else {
			Unit hero = BattleField.createUnit(heroIndex);
			if (null == hero) {
				imageView.setImageBitmap(null);
			} else {
				imageView.setImageResource(hero.getPortraitRes());
			}
		}

	}
}
