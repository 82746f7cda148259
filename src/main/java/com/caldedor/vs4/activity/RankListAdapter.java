/*
 * List adapter that renders one ranking row per HashMap in its list. getView reuses or inflates a
 * row and reads each field as text. It then fills the rank, name, score, three best-hero portraits
 * and two summary lines, and darkens the row whose nickname matches the stored user name. getItem
 * and getItemId return fixed placeholders, so rows are reachable only by position.
 */
package com.caldedor.vs4.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.settings.GameSettings;

import java.util.HashMap;
import java.util.List;

public class RankListAdapter extends BaseAdapter {

	Context context = null;
	/**
	 * Each element must be a HashMap holding the keys read in getView; a null list makes getCount
	 * throw.
	 */
	List items = null;

	public RankListAdapter(Context context, List data) {

		this.context = context;
		this.items = data;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		// Always null, and getItemId always 0, so callers cannot look up entries through the
		// adapter.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			// Inflates only when no recycled view is passed in; every field below is overwritten,
			// so a reused row keeps no stale values.
			convertView = inflater.inflate(R.layout.rank_list_item_noend, parent, false);
		}

		HashMap data = (HashMap)items.get(position);

		// Appending "" turns a missing key into the text "null" instead of throwing.
		String nickname = data.get("nickname") + "";
		String score = data.get("score") + "";
		String wave = data.get("wave") + "";
		String continue_cnt = data.get("continue_cnt") + "";
		String heros = data.get("heros") + "";
		String str_best_heros = data.get("best_heros") + "";
		// best_heros must hold at least three comma-separated integers, for example "12,3,7";
		// fewer entries or non-numeric text make the parses below throw.
		String[] best_heros = str_best_heros.split(",");
		String stack_atk = data.get("stack_atk") + "";
		String stack_health = data.get("stack_health") + "";
		String stack_skill = data.get("stack_skill") + "";
		String time = data.get("time") + "";

		TextView rank_tv = (TextView)convertView.findViewById(R.id.rank);
		// Rank is the 1-based position, so the list must already be sorted in rank order.
		rank_tv.setText("" + (position + 1));

		TextView name_tv = (TextView)convertView.findViewById(R.id.name);
		name_tv.setText(nickname);

		TextView score_tv = (TextView)convertView.findViewById(R.id.score);
		score_tv.setText(score);

		Unit bh1 = BattleField.createUnit(Integer.parseInt(best_heros[0]));
		// createUnit can return null for an id, and then the portrait is cleared.
		if (bh1 != null) ((ImageView)convertView.findViewById(R.id.best_h1)).setImageResource(bh1.getPortraitRes());
		else ((ImageView)convertView.findViewById(R.id.best_h1)).setImageDrawable(null);

		Unit bh2 = BattleField.createUnit(Integer.parseInt(best_heros[1]));
		if (bh2 != null) ((ImageView)convertView.findViewById(R.id.best_h2)).setImageResource(bh2.getPortraitRes());
		else ((ImageView)convertView.findViewById(R.id.best_h2)).setImageDrawable(null);

		Unit bh3 = BattleField.createUnit(Integer.parseInt(best_heros[2]));
		if (bh3 != null) ((ImageView)convertView.findViewById(R.id.best_h3)).setImageResource(bh3.getPortraitRes());
		else ((ImageView)convertView.findViewById(R.id.best_h3)).setImageDrawable(null);

		TextView wave_and_tv = (TextView)convertView.findViewById(R.id.wave_and);
		wave_and_tv.setText("wave:" + wave + " " + context.getString(R.string.noend_rank_heros) + ":" + heros + " "
		                    + context.getString(R.string.noend_rank_continue) + ":" + continue_cnt);

		TextView stack_and_tv = (TextView)convertView.findViewById(R.id.stack_and);
		stack_and_tv
				.setText(context.getString(R.string.noend_rank_atk) + ":" + stack_atk + " " + context.getString(R.string.noend_rank_health) + ":"
				         + stack_health + " " + context.getString(R.string.noend_rank_skill) + ":" + stack_skill);

		// The current user's row gets near-opaque black (alpha 236 of 255); other rows are reset
		// to transparent because row views are reused.
		if(nickname.equals(GameSettings.getUserName(context))){

			convertView.setBackgroundColor(Color.argb(236, 0, 0, 0));
		}
		else{

			convertView.setBackgroundColor(Color.TRANSPARENT);

		}

		return convertView;
	}
}
