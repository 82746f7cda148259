/*
 * Click handler for a log row that holds the row's display texts, hero id and detail, and passes
 * them unchanged to the owning activity's showDetail.
 */
package com.caldedor.vs4.activity;

import android.view.View;

class LogItemClickListener implements View.OnClickListener {
    final LogAdapter adapter;
	final String detail;
	final String player1Name;
	final String player2Name;
	final String timeText;
	final int heroId;
	final String moneyText;
	final String resultText;
    
	/**
	 * Arguments arrive with time before names; onClick passes the fields to showDetail in that
	 * same order.
	 */
	LogItemClickListener(LogAdapter logAdapter, String timeText, String nick1, String nick2, int heroId, String money, String result, String detail) {
		this.player1Name = nick1;
		this.player2Name = nick2;
		this.timeText = timeText;
		this.heroId = heroId;
		this.moneyText = money;
		this.resultText = result;
		this.detail = detail;
        adapter = logAdapter;
    }

    @Override
    public void onClick(View v) {
		adapter.activity.showDetail(timeText, player1Name, player2Name, heroId, moneyText, resultText, detail);
    }
}
