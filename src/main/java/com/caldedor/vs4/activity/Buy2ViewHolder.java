/*
 * Holds the views of one row in the Buy2Activity list, found by id once when the holder is built,
 * so binding code can set the name, picture, description, buy button and remaining-time text
 * without searching the row again.
 */
package com.caldedor.vs4.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.ui.tool.CustomButton3;

class Buy2ViewHolder extends RecyclerView.ViewHolder {

	final Buy2Activity owner;
			
	TextView nameText;
	ImageView picView;
	TextView packageDesc;
	CustomButton3 buyButton;
	TextView remainTag;
	TextView remainTime;

	public Buy2ViewHolder(Buy2Activity owner, View item) {
		super(item);

		this.owner = owner;
		
		nameText = (TextView) item.findViewById(R.id.name);
		picView = (ImageView) item.findViewById(R.id.pic);
		packageDesc = (TextView) item.findViewById(R.id.package_desc);
		buyButton = (CustomButton3) item.findViewById(R.id.buy_bt);
		remainTag = (TextView) item.findViewById(R.id.remain_tag);
		remainTime = (TextView) item.findViewById(R.id.remain_time);
	}
}
