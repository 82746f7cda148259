package com.caldedor.vs4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.webkit.WebView;

import com.caldedor.vs4.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainLayoutTest {

    @Test
    public void mainLayoutHoldsTheViewsMainActivityLooksUp() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_main2, null);
        int[] clicked = {R.id.mainmenu_campaign, R.id.mainmenu_vscomputer, R.id.mainmenu_pvp, R.id.mainmenu_pvpfriend,
                R.id.setting_bt, R.id.buy_bt, R.id.manual_bt, R.id.rank_bt, R.id.view_hero_bt, R.id.view_item_bt,
                R.id.news_bt, R.id.vs1_bt, R.id.popup_close1, R.id.select_pop1_1, R.id.select_pop1_4,
                R.id.popup_close2, R.id.popup_close3, R.id.game_dim, R.id.logo_4vs4};
        for (int id : clicked) {
            assertNotNull(root.findViewById(id));
        }
        assertTrue(root.findViewById(R.id.need_cancel_line) instanceof TextView);
        assertTrue(root.findViewById(R.id.news_webview) instanceof WebView);
        assertTrue(root.findViewById(R.id.pop_input_name_edit) instanceof EditText);
        for (int id : new int[] {R.id.use_min_list1, R.id.use_min_list4, R.id.hero_list_view, R.id.desc_rank_pop_list}) {
            assertTrue(root.findViewById(id) instanceof ListView);
        }
        // popups start hidden; their first child is the body that gets its own click listener
        for (int id : new int[] {R.id.select_pop1, R.id.desc_pop, R.id.confirm_pop, R.id.hero_popup_lay, R.id.military_pop}) {
            ViewGroup pop = (ViewGroup) root.findViewById(id);
            assertEquals(View.GONE, pop.getVisibility());
            assertNotNull(pop.getChildAt(0));
        }
        // lookups from the root reach the first hero popup, not the detail one
        View popup = root.findViewById(R.id.hero_popup_lay);
        assertSame(popup.findViewById(R.id.popup_name), root.findViewById(R.id.popup_name));
        assertNotNull(root.findViewById(R.id.hero_popup_lay2).findViewById(R.id.descpop_sk3_desc));
        for (int id : new int[] {R.id.top_bar_lay, R.id.lay_bt_left, R.id.lay_bt_right, R.id.game_wait_msg}) {
            assertTrue(root.findViewById(id).getLayoutParams() instanceof RelativeLayout.LayoutParams);
        }
    }
}
