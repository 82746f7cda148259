package com.caldedor.vs4.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.spawn.StoryScheduler;
import com.caldedor.vs4.spawn.TurnController;
import com.caldedor.vs4.spawn.UnitDispatch;

/**
 * Story slides before a campaign stage: the stage title, then its story lines fading in one by
 * one. After the last line, or on skip, the stage's hero selection opens (StoryNextTask).
 */
public class StoryActivity2 extends Activity {

    /** The line that is fading in. */
    TextView currentView;
    /** Set once the next screen has been scheduled, so it opens only once (and not after Back). */
    boolean started = false;
    String[] lines;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story2);
        int title = UnitDispatch.getSubtype(GameState.chapter, GameState.stageIndex);
        if (title != -1) ((TextView) findViewById(R.id.story_title)).setText(title);
        lines = TurnController.getNames(GameState.stageIndex, StoryScheduler.loaded, GameState.chapter, this);
        findViewById(R.id.skip_bt).setOnClickListener(new StorySkipClickListener(this));
        showLine(0);
    }

    /** Adds line index and fades it in; past the last line, the story ends a second later. */
    void showLine(int index) {
        if (lines == null || index >= lines.length) {
            new Handler().postDelayed(new StoryAdvanceTask(this), 1000);
            return;
        }
        currentView = new TextView(this);
        currentView.setText(lines[index]);
        currentView.setTextSize(20);
        ((ViewGroup) findViewById(R.id.story_lines)).addView(currentView);
        new Handler().post(new StoryFadeInTask(this, index));
    }

    void scheduleStart() {
        if (!started && !isFinishing()) {
            started = true;
            new Handler().post(new StoryNextTask(this));
        }
    }
}
