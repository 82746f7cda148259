/*
 * Holds the widgets of one skin row and switches the row between its active and inactive look.
 * SkinAdapter fills the buy texts and buttons directly and calls setActive only for owned skins.
 */
package com.caldedor.vs4.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.ui.tool.CustomButton3;

class SkinViewHolder extends RecyclerView.ViewHolder {
    final Buy2Activity activity;
    TextView nameText;
    ImageView iconImage;
    TextView buyText;
    CustomButton3 buyButton;
    TextView buy2Text;
    CustomButton3 buy2Button;
    ImageView checkImage;
    View conditionView;
    TextView achievementText;
    View bodyView;

    public SkinViewHolder(Buy2Activity activity, View v) {
        super(v);

        this.activity = activity;
        nameText = (TextView) v.findViewById(R.id.name);
        iconImage = (ImageView) v.findViewById(R.id.pic);
        buyText = (TextView) v.findViewById(R.id.buy_text);
        buyButton = (CustomButton3) v.findViewById(R.id.buy_bt);
        buy2Text = (TextView) v.findViewById(R.id.buy2_text);
        buy2Button = (CustomButton3) v.findViewById(R.id.buy2_bt);
        checkImage = (ImageView) v.findViewById(R.id.check);
        // conditionView is the view SkinAdapter dims to half opacity for owned skins and restores
        // to full opacity otherwise.
        conditionView = v.findViewById(R.id.buy_condition);
        achievementText = (TextView) v.findViewById(R.id.achv_text);
        bodyView = v.findViewById(R.id.body);
    }

    /**
     * Sets both the check icon and the name text, so after this call the row shows the active or
     * inactive tag in place of the skin name.
     */
    void setActive(boolean active) {
        if(active) {
            checkImage.setImageResource(R.drawable.bt_check);
            nameText.setText(activity.getString(R.string.tag_active));
        } else {
            checkImage.setImageResource(R.drawable.bt_uncheck);
            nameText.setText(activity.getString(R.string.tag_inactive));
        }
    }
}
