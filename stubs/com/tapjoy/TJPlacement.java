// Stand-in for a Tapjoy ad placement (see Tapjoy). With no ad network here, a content request
// fails with "no content", so nothing is ever ready to show.
package com.tapjoy;

import android.content.Context;

public class TJPlacement {
    final String name;
    final TJPlacementListener listener;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void requestContent() {
        listener.onRequestFailure(this, new TJError(204, "No content for placement " + name));
    }

    /** Shows content that is ready; none ever is here. */
    public void showContent() {
    }
}
