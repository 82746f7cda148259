/*
 * Handles a tap on one purchase option. It first refuses with a bottom-centred toast unless the
 * player is both logged in and registered. It then checks hero ownership for kind 1 and the gem
 * balance against cost, and only then sends the purchase to the server. The kind set at
 * construction picks the ServerApi call: 2 buys a heart by name, 0 posts a status by hero index,
 * and any other kind posts a record for the slot.
 */
package com.caldedor.vs4.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.caldedor.vs4.R;
import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.hero.Unit;

class BuyOptionClickListener implements View.OnClickListener {

        /**
         * Selects the purchase path in onClick; kind 1 also requires the hero to be owned, and
         * every value other than 0 or 2 ends in postRecordDefault.
         */
        final int kind;
        final Unit hero;
        final int cost;
        final Context context;
        final Buy2Activity buyActivity;
        final String name;
        final int slot;

        BuyOptionClickListener(Buy2Activity buyActivity, int kind, Unit hero, int cost, Context context, String name, int slot) {
            this.buyActivity = buyActivity;
            this.kind = kind;
            this.hero = hero;
            this.cost = cost;
            this.context = context;
            this.name = name;
            this.slot = slot;
        }

        public void onClick(View view) {
            if (!GameSettings.loggedIn || !GameSettings.registered) {
                Toast toast = Toast.makeText(buyActivity, buyActivity.getString(R.string.sys_msg_need_register), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
                return;
            }

            // hero is only dereferenced for kinds 1 and 0; a kind 1 option with an unowned hero
            // stops here without the gem check.
            if (kind == 1 && !GameSettings.hasHero(hero.type, buyActivity)) {
                Toast toast = Toast.makeText(buyActivity, buyActivity.getString(R.string.sys_msg_need_hero), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();

            } else if (GameSettings.getGems(buyActivity) < cost) {
                Toast toast = Toast.makeText(buyActivity, buyActivity.getString(R.string.sys_msg_need_more_bosuk), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            } else {
                if (kind == 2) {
                    ServerApi.buyHeart(GameSettings.getUserId(context), name, ""+cost, context);
                    // Only the heart purchase is followed by delayedAction, and both of its calls
                    // get the stored context rather than the activity.
                    ServerApi.delayedAction(context);
                } else if (kind == 0) {
                    int heroId = GameSettings.getHeroIndex(hero.type);
                    // Ids and cost are sent as decimal strings, so hero index 3 and cost 30 become
                    // "3" and "30".
                    ServerApi.postStatus(GameSettings.getUserId(context), ""+heroId, "1", ""+cost, buyActivity);
                } else {
                    ServerApi.postRecordDefault(GameSettings.getUserId(context), ""+slot, "1", ""+cost, buyActivity);
                }
            }
        }
    }
