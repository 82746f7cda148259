/*
 * Supplies the rows of the language popup, one for each entry of langNames: English at index 0 and
 * Korean at index 1. Each row shows a check image when its index equals the stored language. Each
 * row also binds a LangItemClickListener for its own index, so tapping a row saves and sends that
 * choice.
 */
package com.caldedor.vs4.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;

class LangListAdapter extends BaseAdapter {

    final InfoActivity infoActivity;
    /**
     * Row labels; the array index is the language number stored in GameSettings.
     */
    String[] langNames;

    LangListAdapter(InfoActivity param1) {
        super();
        infoActivity = param1;
        langNames = new String[]{infoActivity.getString(R.string.settings_lang_english), infoActivity.getString(R.string.settings_lang_korean)};
    }

    public int getCount() {

        return langNames.length;
    }

    /**
     * Rows are addressed only by position, so getItem returns null and getItemId 0 for every row.
     */
    public Object getItem(int paramInt) {
        return null;
    }

    public long getItemId(int paramInt) {
        return 0L;
    }

    public View getView(int index, View view, ViewGroup viewGroup) {

        View view2 = view;
        // A recycled row is reused as is; the check image, label and listener are all reset below
        // on every bind, so it never keeps another index's state.
        if (view == null)
            view2 = ((LayoutInflater) infoActivity.getSystemService(infoActivity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lang_list_item, viewGroup, false);

        if (GameSettings.getLanguage(infoActivity) == index) {
            ((ImageView) view2.findViewById(R.id.select_lang)).setImageResource(R.drawable.bt_check);
        } else {
            ((ImageView) view2.findViewById(R.id.select_lang)).setImageResource(R.drawable.bt_uncheck);
        }
        ((TextView) view2.findViewById(R.id.lang_text)).setText(langNames[index]);
        view2.setOnClickListener(new LangItemClickListener(this, index));
        return view2;
    }

}
