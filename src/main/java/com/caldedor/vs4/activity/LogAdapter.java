/*
 * Binds match log records, each a map of field names to values in LogActivity.logs, to list rows.
 * getView clears and refills a row's nine hero images and converts the UTC timestamp to local
 * time. It orients the two players so the device user appears in the user1 slots, then picks a
 * result label and money text. It asks the activity for more logs when the last row is shown.
 * Finally it sets a click handler that opens the detail only when the record has one.
 */
package com.caldedor.vs4.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

class LogAdapter extends BaseAdapter {
	final LogActivity activity;
	
	LogAdapter(LogActivity logActivity) {
		activity = logActivity;
	}

	@Override
	public int getCount() {
		// A null log list counts as empty, so the list shows no rows.
		return activity.logs == null?0:activity.logs.size();
	}

	@Override
	public Object getItem(int position) {
		// getView looks rows up by position, so item and id lookups return fixed values.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	
		// A recycled row is reused as is, which is why every image is cleared below before the new
		// record's heroes are set.
		if(view==null) view = inflater.inflate(R.layout.log_list_item, parent, false);
		ImageView userpic1 = (ImageView)view.findViewById(R.id.user1_hero_pic1);
		userpic1.setImageBitmap(null);
		ImageView userpic2 = (ImageView)view.findViewById(R.id.user1_hero_pic2);
		userpic2.setImageBitmap(null);
		ImageView userpic3 = (ImageView)view.findViewById(R.id.user1_hero_pic3);
		userpic3.setImageBitmap(null);
		ImageView userpic4 = (ImageView)view.findViewById(R.id.user1_hero_pic4);
		userpic4.setImageBitmap(null);
		
		ImageView userpic5 = (ImageView)view.findViewById(R.id.user2_hero_pic1);
		userpic5.setImageBitmap(null);
		ImageView userpic6 = (ImageView)view.findViewById(R.id.user2_hero_pic2);
		userpic6.setImageBitmap(null);
		ImageView userpic7 = (ImageView)view.findViewById(R.id.user2_hero_pic3);
		userpic7.setImageBitmap(null);
		ImageView userpic8 = (ImageView)view.findViewById(R.id.user2_hero_pic4);
		userpic8.setImageBitmap(null);
		
		ImageView herocarypic = (ImageView)view.findViewById(R.id.hero_cary_pic);
		herocarypic.setImageBitmap(null);
		
		Map<String, Object> log = activity.logs.get(position);
		
		String nickname1 = (String)log.get("nickname1");
		String nickname2 = (String)log.get("nickname2");
		String detail = (String) log.get("detail");
		String time = (String)log.get("time");
		// Numeric fields go through string concatenation so any stored type parses. A missing key
		// becomes "null", and parseInt then throws NumberFormatException.
		int money = Integer.parseInt(""+log.get("money"));
		int result1 = Integer.parseInt(""+log.get("result1"));
		int result2 = Integer.parseInt(""+log.get("result2"));
		int type = Integer.parseInt(""+log.get("type"));
		
		int h11 = Integer.parseInt(""+log.get("h11"));
		int h12 = Integer.parseInt(""+log.get("h12"));
		int h13 = Integer.parseInt(""+log.get("h13"));
		int h14 = Integer.parseInt(""+log.get("h14"));
		int h21 = Integer.parseInt(""+log.get("h21"));
		int h22 = Integer.parseInt(""+log.get("h22"));
		int h23 = Integer.parseInt(""+log.get("h23"));
		int h24 = Integer.parseInt(""+log.get("h24"));
		int cary = Integer.parseInt(""+log.get("h0"));
		
		String timeStr=null;
		
		try {
			// The stored time is UTC with milliseconds and a literal Z, reparsed and shown in the
			// device's default zone. On any parse failure the row shows "-" and timeStr stays
			// null.
			SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			dateFm.setTimeZone(TimeZone.getTimeZone("GMT"));
			Date date = dateFm.parse(time);
			SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");      
			transFormat.setTimeZone(TimeZone.getDefault());
			timeStr = transFormat.format(date);
			
			TextView tv = (TextView)view.findViewById(R.id.time);
			tv.setText(timeStr);
		} catch (Exception e) {
			e.printStackTrace();
			TextView tv = (TextView)view.findViewById(R.id.time);
			tv.setText("-");
		}
		
		TextView resultTV = (TextView)view.findViewById(R.id.result); 
		TextView moneyTV = (TextView)view.findViewById(R.id.money);
		String result="";
		String money2=""+money;
		boolean detailNull = false;
		// A detail stored as null, the text "null" or an empty string counts as absent, and
		// opening it is disabled.
		if(detail!=null && !detail.equals("null") && !detail.equals("")){
			detailNull = false;
		}else detailNull = true;
		
		String nickname = GameSettings.getNickname(activity);
		// When the first player is the local user, both lineups and names go to their own slots
		// and result1 picks the label: 4 is perfect, 0 is win, and anything else is draw with
		// money "-".
		if(nickname1.equals(nickname)){
			TextView user1_nickname = (TextView)view.findViewById(R.id.user1_nickname);
			user1_nickname.setText(nickname1);
			
			TextView user2_nickname = (TextView)view.findViewById(R.id.user2_nickname);
			user2_nickname.setText(nickname2);
			
			userpic1 = (ImageView)view.findViewById(R.id.user1_hero_pic1);
			activity.setHeroImage(h11, userpic1);
			
			userpic2 = (ImageView)view.findViewById(R.id.user1_hero_pic2);
			activity.setHeroImage(h12, userpic2);
			
			userpic3 = (ImageView)view.findViewById(R.id.user1_hero_pic3);
			activity.setHeroImage(h13, userpic3);
			
			userpic4 = (ImageView)view.findViewById(R.id.user1_hero_pic4);
			activity.setHeroImage(h14, userpic4);
			
			userpic5 = (ImageView)view.findViewById(R.id.user2_hero_pic1);
			activity.setHeroImage(h21, userpic5);
			
			userpic6 = (ImageView)view.findViewById(R.id.user2_hero_pic2);
			activity.setHeroImage(h22, userpic6);
			
			userpic7 = (ImageView)view.findViewById(R.id.user2_hero_pic3);
			activity.setHeroImage(h23, userpic7);
			
			userpic8 = (ImageView)view.findViewById(R.id.user2_hero_pic4);
			activity.setHeroImage(h24, userpic8);
			
			if(result1==4){
				result=activity.getString(R.string.tag_a_perfect);
				money2="+"+money;
			}else if(result1==0){
				result=activity.getString(R.string.tag_a_win);
				money2="+"+money;
			}else{
				result=activity.getString(R.string.tag_a_draw);
				money2= "-";
			}
		}else{
			// Otherwise the record is mirrored: player 1's name and heroes move to the user2 slots
			// so the local player still sits in user1. result2 then picks the label: 3 is escape,
			// 2 is lose, and anything else is draw.
			TextView user1_nickname = (TextView)view.findViewById(R.id.user2_nickname);
			user1_nickname.setText(nickname1);
			
			TextView user2_nickname = (TextView)view.findViewById(R.id.user1_nickname);
			user2_nickname.setText(nickname2);
			
			userpic1 = (ImageView)view.findViewById(R.id.user2_hero_pic1);
			activity.setHeroImage(h11, userpic1);
			
			userpic2 = (ImageView)view.findViewById(R.id.user2_hero_pic2);
			activity.setHeroImage(h12, userpic2);
			
			userpic3 = (ImageView)view.findViewById(R.id.user2_hero_pic3);
			activity.setHeroImage(h13, userpic3);
			
			userpic4 = (ImageView)view.findViewById(R.id.user2_hero_pic4);
			activity.setHeroImage(h14, userpic4);
			
			userpic5 = (ImageView)view.findViewById(R.id.user1_hero_pic1);
			activity.setHeroImage(h21, userpic5);
			
			userpic6 = (ImageView)view.findViewById(R.id.user1_hero_pic2);
			activity.setHeroImage(h22, userpic6);
			
			userpic7 = (ImageView)view.findViewById(R.id.user1_hero_pic3);
			activity.setHeroImage(h23, userpic7);
			
			userpic8 = (ImageView)view.findViewById(R.id.user1_hero_pic4);
			activity.setHeroImage(h24, userpic8);
			
			if(result2==3){
				result=activity.getString(R.string.tag_a_escape);
				money2="-"+money;
			}else if(result2==2){
				result=activity.getString(R.string.tag_a_lose);
				money2="-"+money;
			}else{
				result=activity.getString(R.string.tag_a_draw);
				money2= "-";
			}
		}
		
		// A zero amount always shows "-", overriding any sign added above, such as on a win with
		// money 0.
		if(money==0) money2="-";
		resultTV.setText(result);
		moneyTV.setText(money2);
		
		// Binding the last row requests more logs keyed by that row's local time text. An unparsed
		// time skips the request, and every rebind of the last row requests again.
		if(position==activity.logs.size()-1 && timeStr != null){
			activity.fetchLogs(timeStr);
		}
		
		herocarypic = (ImageView)view.findViewById(R.id.hero_cary_pic);
		activity.setHeroImage(cary, herocarypic);
		
		// Setting a listener in both cases replaces the one a recycled view carried from its
		// previous record.
		if(!detailNull)
		view.setOnClickListener(new LogItemClickListener(this, timeStr, nickname1, nickname2, cary, money2, result, detail));
		else
		view.setOnClickListener(new NoOpClickListener(this));
		
		return view;
	}
}
