/*
 * Holds the widgets of one heart shop row, looked up once from the inflated layout so that binding
 * doesn't search the view tree again. The layout has two alternative bodies, and HeartAdapter
 * shows bodyView and hides bodyView2 on every bind.
 */
package com.caldedor.vs4.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.ui.tool.CustomButton3;

class HeartViewHolder extends RecyclerView.ViewHolder {
    final Buy2Activity activity;
    TextView nameText;
    ImageView iconImage;
    TextView nameText2;
    ImageView iconImage2;
    TextView bonusText;
    TextView bonusText2;
    CustomButton3 buyButton;
    CustomButton3 inviteButton;
    View bodyView;
    View bodyView2;

    public HeartViewHolder(Buy2Activity activity, View v) {
        // super(v) must come first; it records v as the holder's itemView.
        super(v);

        this.activity = activity;
        nameText = (TextView) v.findViewById(R.id.name);
        iconImage = (ImageView) v.findViewById(R.id.pic);
        nameText2 = (TextView) v.findViewById(R.id.name2);
        iconImage2 = (ImageView) v.findViewById(R.id.pic2);
        bonusText = (TextView) v.findViewById(R.id.bonus);
        bonusText2 = (TextView) v.findViewById(R.id.bonus2);
        // The cast requires buy_bt in the layout to be a CustomButton3; any other widget type
        // throws ClassCastException when the holder is created.
        buyButton = (CustomButton3) v.findViewById(R.id.buy_bt);

        inviteButton = (CustomButton3) v.findViewById(R.id.friend_invite_bt);

        bodyView = v.findViewById(R.id.body);
        bodyView2 = v.findViewById(R.id.body2);
    }
}
