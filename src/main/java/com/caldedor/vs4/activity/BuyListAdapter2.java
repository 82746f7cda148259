/*
 * Builds a fixed catalogue of 22 shop rows from the hosting Buy2Activity and binds each one to a
 * buy_list_item row in a RecyclerView. The constructor pairs every row with a unit number, a price
 * entry taken from the activity's shopItems and an unlock-condition text. bindItem then creates
 * the unit for that number and asks GameSettings whether it is owned. Owned rows are greyed out
 * with a check mark; other rows get two wired buy buttons and live progress. The first button goes
 * to BuyClickListener3 with the row position, the second to BuyClickListener with the row and its
 * unit.
 */
package com.caldedor.vs4.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;

import java.util.ArrayList;
import java.util.List;

class BuyListAdapter2 extends RecyclerView.Adapter
{
  Context context;
  /**
   * Used for every string lookup, and read back by the click listeners as adapter.activity.
   */
  final Buy2Activity activity;
  /**
   * Holds ShopItem objects in display order; it is filled only in the constructor, so getItemCount
   * always returns 22.
   */
  private List items;

  /**
   * The activity's shopItems list must already hold at least 18 entries, because rows read indexes
   * up to 17 from it.
   */
  public BuyListAdapter2(Buy2Activity paramBuy2Activity, Context paramContext)
  {
    activity = paramBuy2Activity;
    this.context = paramContext;
    this.items = new ArrayList();
    // Each row sets four values. count is the unit number used by createUnit and isOwned, and
    // entry is the price pair. name is the condition text, and amount is the progress kind
    // bindItem appends: 0 wins, 4 perfects, 5 win streak, 7 lose streak, -1 none.
    for (int i = 0; i < 22; i++)
    {
      ShopItem localShopItem = new ShopItem(activity);
      if (i == 0)
      {
        localShopItem.count = 19;
        localShopItem.entry = ((ShopEntry)paramBuy2Activity.shopItems.get(0));
        localShopItem.name = ("10 " + paramBuy2Activity.getString(R.string.tag_a_win2));
        localShopItem.amount = 0;
      }
      else if (i == 1)
      {
        localShopItem.count = 20;
        localShopItem.entry = ((ShopEntry)paramBuy2Activity.shopItems.get(1));
        localShopItem.name = ("100 " + paramBuy2Activity.getString(R.string.tag_a_win2));
        localShopItem.amount = 0;
      }
      else if (i == 2)
      {
        localShopItem.count = 22;
        localShopItem.entry = ((ShopEntry)paramBuy2Activity.shopItems.get(3));
        localShopItem.name = ("300 " + paramBuy2Activity.getString(R.string.tag_a_win2));
        localShopItem.amount = 0;
      }
      else if (i == 3)
      {
        localShopItem.count = 16;
        localShopItem.entry = ((ShopEntry)paramBuy2Activity.shopItems.get(0));
        localShopItem.name = ("10 " + paramBuy2Activity.getString(R.string.tag_a_perfect2));
        localShopItem.amount = 4;
      }
      else if (i == 4)
      {
        localShopItem.count = 11;
        localShopItem.entry = ((ShopEntry)paramBuy2Activity.shopItems.get(1));
        localShopItem.name = ("20 " + paramBuy2Activity.getString(R.string.tag_a_perfect2));
        localShopItem.amount = 4;
      }
      else if (i == 5)
      {
        localShopItem.count = 9;
        localShopItem.entry = ((ShopEntry)paramBuy2Activity.shopItems.get(3));
        localShopItem.name = ("50 " + paramBuy2Activity.getString(R.string.tag_a_perfect2));
        localShopItem.amount = 4;
      }
      else if (i == 6)
      {
        localShopItem.count = 21;
        localShopItem.entry = ((ShopEntry)paramBuy2Activity.shopItems.get(0));
        localShopItem.name = ("5 " + paramBuy2Activity.getString(R.string.tag_win_inarow));
        localShopItem.amount = 5;
      }
      else if (i == 7)
      {
        localShopItem.count = 10;
        localShopItem.entry = ((ShopEntry)paramBuy2Activity.shopItems.get(1));
        localShopItem.name = ("11 " + paramBuy2Activity.getString(R.string.tag_win_inarow));
        localShopItem.amount = 5;
      }
      else if (i == 8)
      {
        localShopItem.count = 14;
        localShopItem.entry = ((ShopEntry)paramBuy2Activity.shopItems.get(3));
        localShopItem.name = ("17 " + paramBuy2Activity.getString(R.string.tag_win_inarow));
        localShopItem.amount = 5;
      }
      else if (i == 9)
      {
        localShopItem.count = 17;
        localShopItem.entry = ((ShopEntry)paramBuy2Activity.shopItems.get(0));
        localShopItem.name = ("10 " + paramBuy2Activity.getString(R.string.tag_lose_inarow));
        localShopItem.amount = 7;
      }
      else if (i == 10)
      {
        localShopItem.count = 18;
        localShopItem.entry = ((ShopEntry)paramBuy2Activity.shopItems.get(1));
        localShopItem.name = paramBuy2Activity.getString(R.string.tag_firstwin);
        // From row 10 on, amount is -1, so these rows show only their condition text without a
        // progress counter.
        localShopItem.amount = -1;
      }
      else if (i == 11)
      {
        localShopItem.count = 13;
        localShopItem.entry = ((ShopEntry)paramBuy2Activity.shopItems.get(2));
        localShopItem.name = paramBuy2Activity.getString(R.string.ne_get_cond);
        localShopItem.amount = -1;
      }
      else if (i == 12)
      {
        localShopItem.count = 23;
        localShopItem.entry = ((ShopEntry)paramBuy2Activity.shopItems.get(3));
        localShopItem.name = paramBuy2Activity.getString(R.string.sp_get_cond);
        localShopItem.amount = -1;
      }
      else if (i == 13)
      {
        localShopItem.count = 24;
        localShopItem.entry = ((ShopEntry)paramBuy2Activity.shopItems.get(8));
        // A name of "-" is shown as is; from row 13 on, only rows 14 and 16 carry a text
        // condition.
        localShopItem.name = "-";
        localShopItem.amount = -1;
      }
      else if (i == 14)
      {
        localShopItem.count = 25;
        localShopItem.entry = ((ShopEntry)paramBuy2Activity.shopItems.get(3));
        localShopItem.name = paramBuy2Activity.getString(R.string.kk_get_cond);
        localShopItem.amount = -1;
      }
      else if (i == 15)
      {
        localShopItem.count = 26;
        localShopItem.entry = ((ShopEntry)paramBuy2Activity.shopItems.get(9));
        localShopItem.name = "-";
        localShopItem.amount = -1;
      }
      else if (i == 16)
      {
        localShopItem.count = 27;
        localShopItem.entry = ((ShopEntry)paramBuy2Activity.shopItems.get(3));
        localShopItem.name = paramBuy2Activity.getString(R.string.unknown);
        localShopItem.amount = -1;
      }
      else if (i == 17)
      {
        localShopItem.count = 28;
        localShopItem.entry = ((ShopEntry)paramBuy2Activity.shopItems.get(15));
        localShopItem.name = "-";
        localShopItem.amount = -1;
      }
      else if (i == 18)
      {
        localShopItem.count = 30;
        localShopItem.entry = ((ShopEntry)paramBuy2Activity.shopItems.get(3));
        localShopItem.name = "-";
        localShopItem.amount = -1;
      }
      else if (i == 19)
      {
        localShopItem.count = 29;
        localShopItem.entry = ((ShopEntry)paramBuy2Activity.shopItems.get(2));
        localShopItem.name = "-";
        localShopItem.amount = -1;
      }
      else if (i == 20)
      {
        localShopItem.count = 31;
        localShopItem.entry = ((ShopEntry)paramBuy2Activity.shopItems.get(9));
        localShopItem.name = "-";
        localShopItem.amount = -1;
      }
      else if (i == 21)
      {
        localShopItem.count = 32;
        localShopItem.entry = ((ShopEntry)paramBuy2Activity.shopItems.get(17));
        localShopItem.name = "-";
        localShopItem.amount = -1;
      }
      this.items.add(localShopItem);
    }
  }

  public void bindItem(SkinViewHolder paramSkinViewHolder, int paramInt)
  {
    // paramInt is the adapter position; the same index is given to BuyClickListener3, which looks
    // it up in GameSettings.itemIds.
    ShopItem localShopItem = (ShopItem)this.items.get(paramInt);
    // A new Unit is created on every bind, used only for its name and its icon.
    Unit localUnit = BattleField.createUnit(localShopItem.count);
    paramSkinViewHolder.nameText.setText(localUnit.name);
    // Owned rows get a half-transparent condition and both buy buttons hidden (visibility 8 is
    // GONE). Prices appear only as text, and the check mark is shown (0 is VISIBLE).
    if (GameSettings.isOwned(localShopItem.count, activity))
    {
      paramSkinViewHolder.conditionView.setAlpha(0.5F);
      paramSkinViewHolder.buyButton.setVisibility(8);
      paramSkinViewHolder.buyText.setText(activity.getString(R.string.tag_or) + " " + activity.getString(R.string.tag_buy) + ": " + localShopItem.entry.label);
      paramSkinViewHolder.buy2Button.setVisibility(8);
      // A price of -1 means the entry has no second price, so a dash is shown instead.
      if (localShopItem.entry.price != -1)
        paramSkinViewHolder.buy2Text.setText(activity.getString(R.string.tag_or) + " " + activity.getString(R.string.tag_buy) + ": " + localShopItem.entry.price + activity.getString(R.string.tag_bosuk_unit));
      else
        paramSkinViewHolder.buy2Text.setText(activity.getString(R.string.tag_or) + " " + activity.getString(R.string.tag_buy) + ": -");
      paramSkinViewHolder.checkImage.setVisibility(0);
      paramSkinViewHolder.achievementText.setText(localShopItem.name);
    }
    else
    {
      // Not owned: full opacity, and the buttons carry the prices. Listeners are replaced on every
      // bind, so a recycled holder does not keep the previous row's handlers.
      paramSkinViewHolder.conditionView.setAlpha(1.0F);
      paramSkinViewHolder.buyButton.setText(localShopItem.entry.label);
      if (localShopItem.entry.price == -1)
        paramSkinViewHolder.buy2Button.setText("-");
      else
        paramSkinViewHolder.buy2Button.setText(localShopItem.entry.price + activity.getString(R.string.tag_bosuk));
      // This listener shows a message when the label is "-"; otherwise it sends itemIds[position]
      // to MainActivity.
      paramSkinViewHolder.buyButton.setOnClickListener(new BuyClickListener3(this, localShopItem, paramInt));
      paramSkinViewHolder.buy2Button.setOnClickListener(new BuyClickListener(this, localShopItem, localUnit));
      paramSkinViewHolder.buyText.setText(activity.getString(R.string.tag_or) + " " + activity.getString(R.string.tag_buy));
      paramSkinViewHolder.buy2Text.setText(activity.getString(R.string.tag_or) + " " + activity.getString(R.string.tag_buy));
      paramSkinViewHolder.checkImage.setVisibility(8);
      String str = localShopItem.name;
      // Progress is appended only when GameSettings reports loaded and enabled; otherwise the bare
      // condition text shows. Example: row 0 with 3 wins reads "10 <tag_a_win2> (<now>
      // 3<tag_a_win>)".
      if ((GameSettings.loaded) && (GameSettings.enabled))
      {
        // Wins and perfects come from countProgress with keys 0 and 4, and streaks from
        // countStreak with keys 0 and 2. Only the streak forms put a space before the tag.
        if (localShopItem.amount == 0)
          str = str + " (" + activity.getString(R.string.now) + " " + GameSettings.countProgress(0, activity) + activity.getString(R.string.tag_a_win) + ")";
        else if (localShopItem.amount == 4)
          str = str + " (" + activity.getString(R.string.now) + " " + GameSettings.countProgress(4, activity) + activity.getString(R.string.tag_a_perfect) + ")";
        else if (localShopItem.amount == 5)
          str = str + " (" + activity.getString(R.string.now) + " " + GameSettings.countStreak(0, activity) + " " + activity.getString(R.string.tag_win_inarow) + ")";
        else if (localShopItem.amount == 7)
          str = str + " (" + activity.getString(R.string.now) + " " + GameSettings.countStreak(2, activity) + " " + activity.getString(R.string.tag_lose_inarow) + ")";
      }
      paramSkinViewHolder.achievementText.setText(str);
    }
    // The icon is bound for owned and unowned rows alike.
    BattleField.bindUnitView(paramSkinViewHolder.iconImage, activity, localUnit);
  }

  /**
   * Inflates without attaching to the parent, as RecyclerView expects, and wraps the view in a
   * SkinViewHolder tied to the activity.
   */
  public SkinViewHolder createItemHolder(ViewGroup paramViewGroup, int paramInt)
  {
    return new SkinViewHolder(activity, LayoutInflater.from(context).inflate(R.layout.buy_list_item, paramViewGroup, false));
  }

  /**
   * Only one view type exists, so every holder here came from createItemHolder and the cast holds.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    bindItem((SkinViewHolder)paramViewHolder, paramInt);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    return createItemHolder(paramViewGroup, paramInt);
  }

  @Override
  public int getItemCount()
  {
    return this.items.size();
  }

  /**
   * The id is the position itself, which stays stable because the list never changes after
   * construction.
   */
  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
}
