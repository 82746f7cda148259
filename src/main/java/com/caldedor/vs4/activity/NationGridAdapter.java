/*
 * Lays out the flag picker as rows of eight cells, mapping row pos and column j to flag index pos
 * * 8 + j in InfoActivity.FLAG_RES_IDS. Each cell gets a NationCellClickListener for its index.
 * The background behind the current nation from GameSettings is drawn opaque white, while all
 * others stay transparent.
 */
package com.caldedor.vs4.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;

class NationGridAdapter extends BaseAdapter {
    final InfoActivity infoActivity;

    NationGridAdapter(InfoActivity activity) {
        this.infoActivity = activity;
    }

    @Override
    public int getCount() {
        // Integer division plus one leaves room for a partly filled last row; e.g. 20 flags give 3
        // rows, with the last four cells empty.
        return InfoActivity.FLAG_RES_IDS.length / 8 + 1;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) infoActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.nation_list_item, parent, false);
        }

        // The background ids and image ids must stay in the same column order, since both loops
        // index them by j.
        final int[] ids = new int[]{R.id.nat1_back,
                R.id.nat2_back,
                R.id.nat3_back,
                R.id.nat4_back,
                R.id.nat5_back,
                R.id.nat6_back,
                R.id.nat7_back,
                R.id.nat8_back};

        final int[] ids2 = new int[]{R.id.nat1,
                R.id.nat2,
                R.id.nat3,
                R.id.nat4,
                R.id.nat5,
                R.id.nat6,
                R.id.nat7,
                R.id.nat8};

        for (int j = 0; j < 8; j++) {
            ImageView iv = (ImageView) view.findViewById(ids2[j]);

            // Cells past the last flag are cleared, which matters when a recycled row previously
            // showed flags.
            if (pos * 8 + j >= InfoActivity.FLAG_RES_IDS.length) {
                iv.setImageDrawable(null);
            } else {
                iv.setImageResource(InfoActivity.FLAG_RES_IDS[pos * 8 + j]);
            }

            iv.setOnClickListener(new NationCellClickListener(this, pos * 8 + j));
        }

        for (int j = 0; j < 8; j++) {
            View back = (View) view.findViewById(ids[j]);

            if (pos * 8 + j >= InfoActivity.FLAG_RES_IDS.length) {
                back.setBackgroundColor(Color.argb(0, 0, 0, 0));
            } else if (pos * 8 + j == GameSettings.getNationIndex(infoActivity)) {
                back.setBackgroundColor(Color.argb(255, 255, 255, 255));
            } else {
                back.setBackgroundColor(Color.argb(0, 0, 0, 0));
            }
        }

        return view;
    }
}
