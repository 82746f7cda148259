/*
 * View holder for a campaign row. It looks up the row's child views once, when the row is
 * inflated. CampaignListAdapter stores it as the row's tag and reuses it on later binds.
 */
package com.caldedor.vs4.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldedor.vs4.R;

class CampaignItemHolder {

    final StageSelectActivity owner;
    TextView title;
    TextView subtitle;
    View completedMark;
    /**
     * effect1 to effect4 are always shown or hidden together, to mark the selected campaign.
     */
    View effect1;
    View effect2;
    View effect3;
    View effect4;
    ImageView picture;

    public CampaignItemHolder(StageSelectActivity activity, View view) {
        this.owner = activity;
        title = (TextView) view.findViewById(R.id.cam_title);
        subtitle = (TextView) view.findViewById(R.id.cam_subtitle);
        completedMark = view.findViewById(R.id.is_completed);
        effect1 = view.findViewById(R.id.selected_effect1);
        effect2 = view.findViewById(R.id.selected_effect2);
        effect3 = view.findViewById(R.id.selected_effect3);
        effect4 = view.findViewById(R.id.selected_effect4);
        picture = (ImageView) view.findViewById(R.id.cam_pic);
    }
}
