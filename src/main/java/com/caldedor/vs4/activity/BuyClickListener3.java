/*
 * Handles a click on a shop row's first buy button: it either shows a bottom toast with the
 * sys_msg_onlycanbuywithbosuk text and stops, or hands the row's item id and the activity to
 * MainActivity.
 */
package com.caldedor.vs4.activity;

import android.view.View;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;

class BuyClickListener3
  implements View.OnClickListener
{
  final BuyListAdapter2 adapter;
  final ShopItem entry;
  final int position;

  BuyClickListener3(BuyListAdapter2 paramBuyListAdapter2, ShopItem paramShopItem, int paramInt)
  {
    this.adapter = paramBuyListAdapter2;
    this.entry = paramShopItem;
    this.position = paramInt;
  }

  @Override
  public void onClick(View paramView)
  {
    // A label of "-" means the entry has no price for this button, so the row only shows the
    // message.
    if (this.entry.entry.label.equals("-"))
    {
      Toast localToast = Toast.makeText(this.adapter.activity, this.adapter.activity.getString(R.string.sys_msg_onlycanbuywithbosuk), 1);
      localToast.setGravity(81, 0, 0);
      localToast.show();
      return;
    }
    // position must be the adapter row index that bindItem passes in, because it indexes
    // GameSettings.itemIds.
    MainActivity.instance.postToUiThread(GameSettings.itemIds[this.position], this.adapter.activity);
  }
}
