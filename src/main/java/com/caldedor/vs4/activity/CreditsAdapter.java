/*
 * List adapter for the credits screen. It reads a flat string table three entries at a time, one
 * triple per row, and fills the left, center and right text views of a recycled row layout. Empty
 * strings give blank cells, so all-empty triples act as spacer rows.
 */
package com.caldedor.vs4.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldedor.vs4.R;

class CreditsAdapter extends BaseAdapter {
    /**
     * Activity used for the inflater service and string resources.
     */
    final InfoActivity infoActivity;
    // Rows of three cells: left, center, right. A center cell of "kkk" shows the localized thanks text.
    String[] special = new String[] {
            "메인 디자이너", "", "Sora Lin",
            "메인 디자이너", "", "Yuna Ray",
            "", "", "",
            "메인 뮤직", "", "Hemispheres",
            "도감 뮤직", "", "Rollin Through Osaka",
            "전투 뮤직", "", "Rabid",
            "", "", "",
            "성우", "", "EmberVoice",
            "", "", "",
            "소피 디자인", "", "PaleMoth",
            "소피 아이디어", "", "PaleMoth",
            "소피 성우", "", "Kestrel",
            "포르미 디자인", "", "PaleMoth",
            "포르미 아이디어", "", "PaleMoth",
            "포르미 성우", "", "Kestrel",
            "성인 디자인", "", "InkGarden",
            "성인 아이디어", "", "InkGarden",
            "쫄수 디자인", "", "InkGarden",
            "쫄수 아이디어", "", "InkGarden",
            "살광봇 디자인", "", "InkGarden",
            "살광봇 아이디어", "", "InkGarden",
            "캠페인2 - 미친과학자 디자인", "", "PaleMoth",
            "캠페인2 - 로봇1 디자인", "", "PaleMoth",
            "캠페인2 - 로봇2 디자인", "", "PaleMoth",
            "캠페인2 - 로봇3 디자인", "", "PaleMoth",
            "제너럴피그 아이디어", "", "BRAVO",
            "", "", "",
            "기타", "", "SunnyDay",
            "", "", "Tomo",
            "", "", "OldOak",
            "", "", "77qz",
            "", "", "DELTA",
            "", "", "Pebble",
            "", "", "4vs4 카카오공개채팅방 일동",
            "", "", "NightFin",
            "", "", "Lumen",
            "", "", "Quill",
            "", "", "Wobble",
            "", "", "",
            "기타 아이디어", "", "Yo",
            "", "", "Maple",
            "", "", "Frost9",
            "", "", "",
            "", "", "",
            "", "", "",
            "", "kkk", "",
            "", "", "",
            "", "", "",
            "", "", "",
            "", "", "",
    };

    CreditsAdapter(InfoActivity activity) {
        this.infoActivity = activity;
    }

    @Override
    public int getCount() {
        // Gives one row per triple, so the table length must stay a multiple of three or the
        // trailing entries are dropped; e.g. 150 entries give 50 rows.
        return special.length / 3;
    }

    @Override
    public Object getItem(int arg0) {
        // Rows carry no item objects or ids; the list only needs the views.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int arg0, View view, ViewGroup parent) {
        // Reuses the recycled row when given one. Every cell is reassigned below, so no text from
        // an earlier row survives.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) infoActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.special_list_item, parent, false);
        }

        // Maps the row index to a table offset: row 4 reads entries 12, 13 and 14.
        String left = special[arg0 * 3];
        String center = special[arg0 * 3 + 1];
        String right = special[arg0 * 3 + 2];

        // The sentinel is replaced by the localized string at bind time, so this cell follows the
        // current locale.
        if (center.equals("kkk")) {
            center = infoActivity.getString(R.string.thanks);
        }

        ((TextView) view.findViewById(R.id.left_text)).setText(left);
        ((TextView) view.findViewById(R.id.center_text)).setText(center);
        ((TextView) view.findViewById(R.id.right_text)).setText(right);

        return view;
    }
}
