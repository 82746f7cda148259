package com.caldedor.vs4.activity;

import android.widget.ListView;

import com.caldedor.vs4.settings.GameSettings;

import java.util.Map;

/**
 * Scrolls the rank list to the player's own row. Run it after layout, because the offset is
 * computed from the list height.
 */
class ScrollToMyRankRunnable implements Runnable {

		/**
		 * Owning RankActivity
		 */
		final RankActivity rankActivity;
		/**
		 * ListView to scroll
		 */
		final ListView listView;

		/**
		 * ScrollToMyRankRunnable constructor
		 * @param rankActivity current instance of RankActivity
		 * @param listView ListView to scroll
		 */
		ScrollToMyRankRunnable(RankActivity rankActivity, ListView listView)
		{
			this.rankActivity = rankActivity;
			this.listView = listView;
		}

		@Override
		public void run()
		{
			//Lookup my rank
			for( int i=0; i<rankActivity.rankList.size(); i++ )
			{
				if( ((Map) rankActivity.rankList.get(i)).get("nickname").equals( GameSettings.getNickname(rankActivity) ) )
				{
					// The offset centres a 30dp row. A list 800px tall at density 2 gives 400 - 30
					// = 370px from the top.
					listView.smoothScrollToPositionFromTop(i,
							(int)(listView.getHeight()/2-30.0f*MainActivity.getDensity(rankActivity)/2.0f) );
					break;
				}
			}
		}
	}
