/*
 * Shows the campaign's chapters and the stages of one chapter, both built from GameState and
 * GameSettings. onResume rebuilds both lists each time, so results won in a stage show on return.
 * The chapter count and each chapter's stage count come from GameState.heroSlotLimits. Popups are
 * shown and hidden by view visibility. showDifficultyPopup records the tapped stage in
 * selectedStage, and startStory copies selectedIndex and selectedStage into GameState before it
 * opens a story screen, so a stage must be chosen first.
 */
package com.caldedor.vs4.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.spawn.StoryScheduler;
import com.caldedor.vs4.spawn.TurnController;
import com.caldedor.vs4.spawn.UnitDispatch;

import java.util.ArrayList;

/**
 * Campaign screen: the six chapters with their cleared counts, the open stages of the selected
 * chapter with their stars, and the difficulty popup that starts a stage.
 */
public class StageSelectActivity extends Activity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points here, so an older
     * screen's destroy never wipes a newer one.
     */
    public static StageSelectActivity instance;

    /** CampaignItem per chapter. */
    ArrayList stages = new ArrayList();
    /** StageItem per open stage of the selected chapter. */
    ArrayList stageResults = new ArrayList();
    /**
     * Starts at the chapter last played, read once when this activity object is constructed.
     */
    int selectedIndex = GameState.chapter;
    /**
     * Stage index within the selected chapter, written by showDifficultyPopup and read by
     * startStory.
     */
    int selectedStage = 0;
    ListView popupList;
    CampaignListAdapter campaignAdapter;
    StageListAdapter stageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage_select);
        instance = this;
        campaignAdapter = new CampaignListAdapter(this);
        ((ListView) findViewById(R.id.campaign_list)).setAdapter(campaignAdapter);
        popupList = (ListView) findViewById(R.id.stage_list);
        stageAdapter = new StageListAdapter(this);
        popupList.setAdapter(stageAdapter);

        findViewById(R.id.back_bt).setOnClickListener(new StageSelectBackClickListener(this));
        findViewById(R.id.start_bt).setOnClickListener(new StageStartClickListener(this));
        findViewById(R.id.stage_pop).setOnClickListener(new StageSelectActionClickListener(this));
        findViewById(R.id.stage_pop_back).setOnClickListener(new StageSelectBackClickListener2(this));
        findViewById(R.id.difficulty_pop).setOnClickListener(new StageSelectActionClickListener(this));
        findViewById(R.id.difficulty_close).setOnClickListener(new DifficultyPopupCloseClickListener(this));
        findViewById(R.id.easy_bt).setOnClickListener(new DifficultyEasyClickListener(this));
        findViewById(R.id.normal_bt).setOnClickListener(new DifficultyNormalClickListener(this));
        findViewById(R.id.hard_bt).setOnClickListener(new DifficultyHardClickListener(this));
    }

    /** Results change while a stage is played, so the lists are rebuilt on every return. */
    @Override
    protected void onResume() {
        super.onResume();
        stages.clear();
        String[] titles = getResources().getStringArray(R.array.campaign_titles);
        // Example: if heroSlotLimits[c] is 10 and 10 stages are cleared, the subtitle reads "10 /
        // 10" and completed is true. campaign_titles needs at least as many entries as
        // heroSlotLimits.
        for (int c = 0; c < GameState.heroSlotLimits.length; c++) {
            CampaignItem item = new CampaignItem(this);
            int cleared = GameSettings.getClearedCount(c, this);
            item.title = titles[c];
            item.subtitle = cleared + " / " + GameState.heroSlotLimits[c];
            item.completed = cleared >= GameState.heroSlotLimits[c];
            stages.add(item);
        }
        campaignAdapter.notifyDataSetChanged();
        // Stage rows depend on star counts, so they are rebuilt after the chapter rows on every
        // return.
        showStage();
    }

    /** Lists the selected chapter's stages up to the first one not yet won. */
    void showStage() {
        stageResults.clear();
        // The break adds the first stage with 0 stars and then stops, so that stage stays listed
        // as the next one to play. With stars 3, 2, 0, 0 the list holds stages 0 to 2.
        for (int i = 0; i < GameState.heroSlotLimits[selectedIndex]; i++) {
            StageItem item = new StageItem(this);
            item.number = i;
            item.name = getString(UnitDispatch.getSubtype(selectedIndex, i));
            item.heroIds = UnitDispatch.getTypeIds(selectedIndex, i);
            item.stars = GameSettings.getStarCount(selectedIndex, i, this);
            stageResults.add(item);
            if (item.stars == 0) break;
        }
        stageAdapter.notifyDataSetChanged();
    }

    void showStagePopup() {
        findViewById(R.id.stage_pop).setVisibility(View.VISIBLE);
        // Posted, so the scroll runs on a later pass of the main looper, after this visibility
        // change.
        new Handler().post(new ScrollToLastStageTask(this));
    }

    void hideStagePopup() {
        findViewById(R.id.stage_pop).setVisibility(View.GONE);
    }

    void showDifficultyPopup(int position) {
        selectedStage = position;
        findViewById(R.id.difficulty_pop).setVisibility(View.VISIBLE);
    }

    void hideDifficultyPopup() {
        findViewById(R.id.difficulty_pop).setVisibility(View.GONE);
    }

    /** Starts the chosen stage with its story: a cut-scene where the stage has one, else the slides. */
    void startStory() {
        hideDifficultyPopup();
        GameState.stageType = 1;
        GameState.chapter = selectedIndex;
        GameState.stageIndex = selectedStage;
        // Cleared before the story screen opens; StoryActivity2 passes this flag to
        // TurnController.getNames.
        StoryScheduler.loaded = false;
        // getIds reads the GameState chapter and stage set just above, so those assignments must
        // come first. A null result means the stage has no scripted events.
        boolean scene = TurnController.getIds(GameState.stageIndex, false, GameState.chapter) != null;
        startActivity(new Intent(this, scene ? StoryActivity.class : StoryActivity2.class));
    }

    /** Back closes the open popup, the top one first, or else the screen. */
    void handleBack() {
        // Each press closes only one layer, so a second Back is needed to leave the screen while a
        // popup is open.
        if (findViewById(R.id.difficulty_pop).getVisibility() == View.VISIBLE) hideDifficultyPopup();
        else if (findViewById(R.id.stage_pop).getVisibility() == View.VISIBLE) hideStagePopup();
        else close();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
    }
}
