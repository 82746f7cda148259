/*
 * Binds each map in the owning RankActivity's rankList into a rank_list_item row. For rankType 0
 * and 1 the row shows grade and medal icons, the rank sent with the entry and a whole-number
 * score. For other types the icons are hidden, the rank is the list position, and the score text
 * depends on the type. Both paths then write the win, draw, lose, escape and perfect line, and
 * highlight the row whose nickname matches the stored player nickname.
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
import com.caldedor.vs4.settings.GameSettings;

import java.util.Map;

class RankListAdapter2 extends BaseAdapter {

		/**
		 * Owning RankActivity
		 */
		final RankActivity rankActivity;

		/**
		 * RankListAdapter2 constructor
		 * @param rankActivity current instance of RankActivity
		 */
		RankListAdapter2(RankActivity rankActivity)
		{
			this.rankActivity = rankActivity;
		}
		
		@Override
		public int getCount() {
			return rankActivity.rankList.size();
		}
	
		@Override
		public Object getItem(int position) {
			return null;
		}
	
		@Override
		public long getItemId(int position) {
			return 0;
		}
	
		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			final LayoutInflater inflater = (LayoutInflater)rankActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    // Inflates only when the ListView passes no recycled row. A recycled row keeps every
		    // setting from its previous position, so each branch below resets the views it uses.
		    if( view==null ) view = inflater.inflate(R.layout.rank_list_item, parent, false);
		    
		    Map<String,String> currentTuple = (Map<String,String>) rankActivity.rankList.get(position);
			String win, draw, lose, disconnect, perfect;
			String score;
			
			if( rankActivity.rankType == 0 || rankActivity.rankType == 1 )
			{
		    	int grade = 5, status;
		    	int grade_icon = -9999;

		    	try {
		    		// If parsing fails, grade keeps its default of 5 and status becomes 0. A
		    		// missing key turns into the text "null", which throws here. If grade parses
		    		// but status fails, the parsed grade is kept.
		    		grade = Integer.parseInt( currentTuple.get("grade") + "" );
					status = Integer.parseInt( currentTuple.get("status") + "" );
		    	} catch( Exception je ) {
		    		je.printStackTrace();
		    		status = 0;
		    	}
		    	
		    	// A status of 1 to 3 overrides the grade: status 2 with grade 4 shows grd_k2, and
		    	// status 0 with grade 3 shows grd_g3. Any other pair leaves the -9999 sentinel.
		    	if     ( status == 1 ) grade_icon = R.drawable.grd_k1;
		    	else if( status == 2 ) grade_icon = R.drawable.grd_k2;
		    	else if( status == 3 ) grade_icon = R.drawable.grd_k3;
		    	else if( grade == 1 ) grade_icon = R.drawable.grd_g1;
		    	else if( grade == 2 ) grade_icon = R.drawable.grd_g2;
		    	else if( grade == 3 ) grade_icon = R.drawable.grd_g3;
		    	else if( grade == 4 ) grade_icon = R.drawable.grd_g4;
		    	else if( grade == 5 ) grade_icon = R.drawable.grd_g5;
	    		
	    		// Made visible again because the other branch sets these views to GONE, and that
	    		// row may be recycled here.
	    		view.findViewById(R.id.grade).setVisibility(View.VISIBLE);
	    		view.findViewById(R.id.medal).setVisibility(View.VISIBLE);
	    		
	    		// The sentinel clears the image so a recycled row does not keep an old icon.
	    		if( grade_icon != -9999 )
					( (ImageView) view.findViewById(R.id.grade) ).setImageResource(grade_icon);
				else
					( (ImageView) view.findViewById(R.id.grade) ).setImageDrawable(null);
		    	
				int medal_icon = -9999;
				int medal = -9999;

		    	try {
					// Only ranks 1 to 3 get a medal, drawn with the grd_k drawables. A rank that
					// cannot be parsed stays -9999 and clears the medal.
					medal = Integer.parseInt( currentTuple.get("rank") + "" );
		    	} catch( Exception je ) {}
		    	
		    	if     ( medal == 1 ) medal_icon = R.drawable.grd_k1;
		    	else if( medal == 2 ) medal_icon = R.drawable.grd_k2;
		    	else if( medal == 3 ) medal_icon = R.drawable.grd_k3;
		    	
				if( medal_icon != -9999 )
					( (ImageView) view.findViewById(R.id.medal) ).setImageResource(medal_icon);
				else
					( (ImageView) view.findViewById(R.id.medal) ).setImageDrawable(null);
				
				( (TextView) view.findViewById(R.id.rank) ).setText( currentTuple.get("rank") + "" );
				( (TextView) view.findViewById(R.id.name) ).setText( currentTuple.get("nickname") + "" );

				win        =  currentTuple.get("win") + "";
				draw       =  currentTuple.get("draw") + "";
				lose       =  currentTuple.get("lose") + "";
				disconnect =  currentTuple.get("disconnect") + "";
				perfect    =  currentTuple.get("perfect") + "";

				try {
					// Parsing twice keeps only the integer part: "1234.7" becomes 1234.7 and then
					// "1234". A missing or non-numeric score leaves empty text.
					score = Float.parseFloat( currentTuple.get("score") + "" ) + "";
					score = (int)Float.parseFloat(score) + "";
				} catch( Exception e ) { e.printStackTrace(); score = ""; }
			}
			else
			{
	    		view.findViewById(R.id.grade).setVisibility(View.GONE);
	    		view.findViewById(R.id.medal).setVisibility(View.GONE);

	    		// statistics holds five counts in one dash-separated string and needs at least
	    		// five fields. For example, "10-2-3-1-4" gives 10 wins, 2 draws, 3 losses, 1
	    		// escape and 4 perfects. Without this entry every count shows as a space.
	    		String stat = (String) currentTuple.get("statistics");
	    		
	    		if( stat != null )
				{
					win        = stat.split("-")[0];
					draw       = stat.split("-")[1];
					lose       = stat.split("-")[2];
					disconnect = stat.split("-")[3];
					perfect    = stat.split("-")[4];
					
					win        = ""+win;
					draw       = ""+draw;
					lose       = ""+lose;
					disconnect = ""+disconnect;
					perfect    = ""+perfect;
				}
				else
					win = draw = lose = disconnect = perfect = " ";
	    		
				((TextView) view.findViewById(R.id.rank)).setText( ""+(position+1) );
				((TextView) view.findViewById(R.id.name)).setText( ""+currentTuple.get("nickname") );

				// Score by type: 2 joins gold, silver and bronze with dashes, 3 shows win_r, 4
				// shows win, and any other type shows money.
				if( rankActivity.rankType == 2 )
					score = currentTuple.get("gold")+"-"+currentTuple.get("silver")+"-"+currentTuple.get("bronze");
				else if( rankActivity.rankType == 3 )
					score = ""+currentTuple.get("win_r");
				else if( rankActivity.rankType == 4 )
					score = ""+currentTuple.get("win");
				else
					score =  currentTuple.get("money")+"";
			}
			
		    // Each count is followed by its localized tag and a space, and all five are built into
		    // one line.
		    String detail = "";
		    detail += win + rankActivity.getString(R.string.tag_a_win) + " ";
		    detail += draw + rankActivity.getString(R.string.tag_a_draw) + " ";
		    detail += lose + rankActivity.getString(R.string.tag_a_lose) + " ";
		    detail += disconnect + rankActivity.getString(R.string.tag_a_escape) + " ";
		    detail += perfect + rankActivity.getString(R.string.tag_a_perfect) + " ";
		    
		    ((TextView) view.findViewById(R.id.detail)).setText( detail );
			((TextView) view.findViewById(R.id.score)).setText( score );
			
			// The player's own row gets a near-opaque black background. Every other row is reset
			// to 0, which is transparent, because a recycled view may still carry the highlight.
			if( (currentTuple.get("nickname")+"").equals( GameSettings.getNickname(rankActivity) ) ) {
				view.setBackgroundColor(Color.argb(236, 0, 0, 0));
			} else {
				view.setBackgroundColor(0);
			}
			
			return view;
		}
	}
