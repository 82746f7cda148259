/*
 * Click listener that keeps the adapter passed to its constructor in owner.
 */
package com.caldedor.vs4.ui.tool;

import android.view.View;

class OwnerClickListener implements View.OnClickListener{
    final TalkListAdapter owner ;

    OwnerClickListener(TalkListAdapter owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
    }
}
