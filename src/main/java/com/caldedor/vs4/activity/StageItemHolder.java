/*
 * View holder for a stage row. It caches the title, up to four hero face images, three star images
 * and the face backdrop. StageListAdapter creates it once per inflated row and keeps it as the
 * row's tag, so later binds reuse these lookups.
 */
package com.caldedor.vs4.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldedor.vs4.R;

class StageItemHolder {

    final StageSelectActivity owner;
    TextView title;
    ImageView heroFace1;
    ImageView heroFace2;
    ImageView heroFace3;
    ImageView heroFace4;
    ImageView star1;
    ImageView star2;
    ImageView star3;
    View heroFaceBack;

    public StageItemHolder(StageSelectActivity activity, View view) {
        owner = activity;
        title = (TextView) view.findViewById(R.id.stage_title);
        heroFace1 = (ImageView) view.findViewById(R.id.hero_face_iv1);
        heroFace2 = (ImageView) view.findViewById(R.id.hero_face_iv2);
        heroFace3 = (ImageView) view.findViewById(R.id.hero_face_iv3);
        heroFace4 = (ImageView) view.findViewById(R.id.hero_face_iv4);
        star1 = (ImageView) view.findViewById(R.id.star1);
        star2 = (ImageView) view.findViewById(R.id.star2);
        star3 = (ImageView) view.findViewById(R.id.star3);
        heroFaceBack = view.findViewById(R.id.hero_face_back);
    }
}
