/*
 * Runs one battle screen: it lays a GameSurfaceView and a SpeechBubbleView over the layout, wires
 * the popup buttons, then takes each round through a military pass (selectMilitary and
 * showMilitaryPop, one slot at a time) and a skill pass (selectSkill and showSkillPop), which ends
 * in beginBattle. beginBattle resets the per-round flags and posts a three-step task chain that
 * starts the next round. Round state lives partly in the static GameState, BattleField,
 * GameRenderer and LineDeployer fields and partly in the flags isRoundEnded, isContinued,
 * isEndDecided and isResultShown. In stage type 6 those flags gate the exchange of deployments and
 * skills through SocketClient, and in stage type 5 they gate random waits. Most UI changes are
 * posted as tasks to a main-looper Handler, so the public show methods can be called from threads
 * other than the UI thread.
 */
package com.caldedor.vs4.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GalleryView;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render.GameSurfaceView;
import com.caldedor.vs4.render.LineDeployer;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.render.SocketClient;
import com.caldedor.vs4.render.SoundManager;
import com.caldedor.vs4.spawn.UnitDispatch;
import com.caldedor.vs4.ui.tool.AbilityGraph;
import com.caldedor.vs4.ui.tool.NetworkTalkView;
import com.caldedor.vs4.ui.tool.SpeechBubbleView;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;

/**
 * Besides its own round flow, the activity inherits showUnityAd from UnityAdActivity, and showHero
 * is an override of a method declared by a supertype.
 */
public class GameActivity extends UnityAdActivity {
	
	/**
	 * Passed to SoundManager.playBgm on every onResume, so it picks the background track played
	 * while this screen is in front.
	 */
	protected int resumeCode = 3;
	public GameSurfaceView gameView;
    SpeechBubbleView overlayView;
	
	public boolean isPaused = false;
	
	/**
	 * Passed to each GameSurfaceView this activity builds, both in onCreate and when
	 * applyHeroSelection rebuilds the view.
	 */
	protected int layerIndex = 0;
	TextView gameMsgText;
	View gameMsgLayout;
    View resultPop;
    View militaryPop, skillPop;
    View confirmPop;
    View pausePop;

    /**
     * Created again by each startTimeout call, and cleared only of timeoutTask by cancelTimeout;
     * stays null outside stage type 6.
     */
    Handler timeoutHandler = null;
    Runnable timeoutTask = new OppDisconnectRunnable(this);

    /**
     * startTimeout posts one of these two tasks 5 seconds after it runs: retryTaskAlt when
     * isContinued is already set, retryTask otherwise.
     */
    final Runnable retryTask = new GameMeSyncRetryRunnable(this);
    final Runnable retryTaskAlt = new GameOppSyncRetryRunnable(this);

    /**
     * Read by selectSkill in stage type 5 as the bound for the random wait; this class only reads
     * it.
     */
    int militaryTimeLeft = 0;

    TextView remainTimeText;
    /**
     * Posted by showRoundMsg one second after the message text: this one for ordinal 1,
     * delayedMsgTask2 for any other ordinal.
     */
    final Runnable delayedMsgTask = new GameCountdownRunnable(this);
    int skillTimeLeft = 0;

    final Runnable delayedMsgTask2 = new GameSkillCountdownRunnable(this);
	
	/**
	 * Each continue costs 200 points in the no-end score that showNoEndResult and
	 * reportNoEndResult compute.
	 */
	int continueCount = 0;
	public boolean isReady = false;
	
	/**
	 * While false, onPause may open the pause popup through handleBackPress.
	 */
	boolean backPressed = false;
    /**
     * Set back to -100 at each beginBattle, before the next round's tasks run.
     */
    int lastWaveSeed = -100;

    /**
     * Set by beginBattle; onPause only opens the pause popup once this is true, so leaving the app
     * before the first battle does not pause anything.
     */
    boolean battleStarted = false;

    float moneyStep = 0f;
    int moneyTicks = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// In stage type 6 this registers the military-phase callback with SocketClient before the
		// view is built; in every other stage startPhase returns at once.
		startPhase(0);
		super.onCreate(savedInstanceState);
		// Keeps the display on for as long as this window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_game);
		
		// Stage type 8 shows the replay pause and speed controls and caps gold at 800; any other
		// stage hides the replay bar and the second minerals panel.
		if(GameState.stageType==8){
			GameState.goldLimit = 800;
			findViewById(R.id.replay_pause).setOnClickListener(new ReplayPauseToggleListener(this));
			findViewById(R.id.replay_spd).setOnClickListener(new ReplaySpeedClickListener(this));
		}else{
			findViewById(R.id.replay_lay).setVisibility(View.GONE);
			findViewById(R.id.minerals_info_e).setVisibility(View.GONE);
		}
		
		Log.d("kkk", "game activity onCreate");

        GameState.fillSlotScores();
        SpeechBubbleView.defaultDuration = 12;
		
		// Static handle used by code that has no reference to this activity, and by the no-end
		// save and clear calls below.
		activeInstance = this;
		RelativeLayout root = (RelativeLayout)findViewById(R.id.gamelayout);

    	// Read in onCreate, before the first layout pass, when Android views normally still report
    	// a width and height of 0; GameSurfaceView receives the values as they are.
    	int w = root.getWidth();
    	int h = root.getHeight();
    	// Stage type 10 keeps whatever turnIndex GameState already holds; every other stage starts
    	// at turn 1.
    	if(GameState.stageType != 10) GameState.turnIndex = 1;
    	
    	// The renderer starts paused, and hideGameDim later unpauses it; endCalled is cleared here
    	// and set again by onDestroy.
    	GameRenderer.setPaused(true);
    	GameRenderer.endCalled = false;
		
		gameView = new GameSurfaceView(this,w,h,layerIndex);


		// Both full-screen views share these zero-margin parameters. The bubble overlay is added
		// second so that it draws above the game surface.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.leftMargin = 0;
		params.rightMargin = 0;
		params.topMargin = 0;
		params.bottomMargin = 0;
		
		root.addView(gameView,params);
		
		overlayView = new SpeechBubbleView(this);
		root.addView(overlayView,params);

        gameMsgText = (TextView)findViewById(R.id.game_msg);
        gameMsgLayout = (View)findViewById(R.id.game_msg_lay);
        
        resultPop = findViewById(R.id.result_pop);
        militaryPop = findViewById(R.id.military_pop);
        skillPop = findViewById(R.id.skill_pop);


        // The result, pause and confirm popups are kept as fields so onPause and handleBackPress
        // can check which one is visible.
        findViewById(R.id.ok_in_result_pop).setOnClickListener(new CloseClickListener(this));

        confirmPop = findViewById(R.id.confirm_pop);
        pausePop = findViewById(R.id.pause_pop);
        findViewById(R.id.surrender_in_puase_pop).setOnClickListener(new SwitchPanelClickListener(this));
        findViewById(R.id.resume_in_puase_pop).setOnClickListener(new ClosePanelClickListener(this));

        findViewById(R.id.yes_in_confirm_pop).setOnClickListener(new ExitClickListener(this));

        findViewById(R.id.no_in_confirm_pop).setOnClickListener(new GameActivityHideClickListener(this));
        
        // Posts the current gold to the minerals text on the main looper.
        showWaveMessage(GameState.getGold());
        View view = findViewById(R.id.minerals_info);
        // The minerals panel is visible only in auto-play.
        if(!GameState.autoPlay){
        view.setVisibility(View.GONE);
        }else{
        view.setVisibility(View.VISIBLE);
        }


        remainTimeText = (TextView)findViewById(R.id.remain_time);
        
        // Clears the send/receive and round flags before the first round, exactly as beginBattle
        // does before later rounds.
        resetRoundState();


        // Only stage types 5 and 6 get the chat view attached; other stages hide its button.
        if(GameState.stageType == 6 || GameState.stageType == 5) {
            
        	NetworkTalkView.attach(this, R.id.body);
        }else{
        	findViewById(R.id.network_talk_bt).setVisibility(View.GONE);
        }
        
        // A Handler built with no Looper binds to the current thread's looper, here the main one
        // because onCreate runs on it; the load task runs 100 ms later.
        Handler h2 = new Handler();
	    h2.postDelayed(new GameActivityLoadRunnableB(this),100);
	}
	
	/**
	 * Can be called from any thread: the text update runs in MineralsTextRunnable on the main
	 * looper.
	 */
	public void showWaveMessage(int goldAmount){
		Runnable runnable=new MineralsTextRunnable(this,goldAmount);
    	 Handler handler = new Handler(Looper.getMainLooper());
         handler.post(runnable);
	}

    //상대방의 일정시간 접속 끊김 여부를 감지한다.
    void startTimeout(){
        // Only stage type 6 uses the timeout. The old timeoutTask is removed before a new
        // 90-second one is posted, so repeated calls keep one deadline pending rather than
        // several.
        if(GameState.stageType != 6) return;
        if(timeoutHandler != null) timeoutHandler.removeCallbacks(timeoutTask);
        timeoutHandler = new Handler(Looper.getMainLooper());
        timeoutHandler.postDelayed(timeoutTask, 90000);

        // The retry task goes to a fresh Handler on every call, so cancelTimeout, which only
        // touches timeoutHandler and timeoutTask, does not remove it.
        if(isContinued) new Handler(Looper.getMainLooper()).postDelayed(retryTaskAlt, 5000);
        else new Handler(Looper.getMainLooper()).postDelayed(retryTask, 5000);
    }

    /**
     * Removes only the 90-second disconnect task; retry tasks already posted still run.
     */
    void cancelTimeout(){
        if(GameState.stageType != 6) return;
        if(timeoutHandler != null) timeoutHandler.removeCallbacks(timeoutTask);
    }

    /**
     * Ends the player's choice step of a round. In stage type 5, once the random wait is over
     * (isRoundEnded and isContinued) or without auto-play, every living hero on both teams gains
     * one more active skill, taken in order 1, 2, 3, while its active count is below its variant,
     * and the battle begins. Example: variant 2 with only skill 1 active gives a count of 1, below
     * 2, so skill 2 turns on. Outside stage 5 only team A heroes gain a skill, and startDeployment
     * follows.
     */
    public void advanceTurn(){

        if( GameState.stageType == 5 ){
            if( (isRoundEnded && isContinued) || !GameState.autoPlay) {
                // selectSkill sets both flags just before it calls beginBattle, so this return
                // stops a second battle start in the same round.
                if(isResultShown && isEndDecided) return;
                for(int i=0; i<GameState.teamA.size(); i++){
                    Unit unit = (Unit)GameState.teamA.get(i);
                    if(unit.isHero&&!unit.isDead()){
                        int skillCount = 0;
                        if(unit.skill1Active) skillCount++;
                        if(unit.skill2Active) skillCount++;
                        if(unit.skill3Active) skillCount++;
                        if(unit.variant > skillCount){
                            if(!unit.skill1Active)unit.skill1Active = true;
                            else{
                                if(!unit.skill2Active)unit.skill2Active = true;
                                else{
                                    if(!unit.skill3Active)unit.skill3Active = true;
                                }
                            }
                        }
                    }
                }
                for(int i=0; i<GameState.teamB.size(); i++){
                    Unit unit = (Unit)GameState.teamB.get(i);
                    if(unit.isHero&&!unit.isDead()){
                        int skillCount = 0;
                        if(unit.skill1Active) skillCount++;
                        if(unit.skill2Active) skillCount++;
                        if(unit.skill3Active) skillCount++;
                        if(unit.variant > skillCount){
                            if(!unit.skill1Active)unit.skill1Active = true;
                            else{
                                if(!unit.skill2Active)unit.skill2Active = true;
                                else{
                                    if(!unit.skill3Active)unit.skill3Active = true;
                                }
                            }
                        }
                    }
                }
                beginBattle();
            }
            else {
                // Marks the deployment as sent and restarts the skill pass from slot 0 instead of
                // starting the battle.
                LineDeployer.sent = true;
                selectSkill(0);
            }
        }else{
        	if( (isRoundEnded && isContinued) || !GameState.autoPlay){
                // startDeployment sets isResultShown itself, so a second call in the same round
                // does nothing.
                if(isResultShown) return;
                int skillCount = 0;
                for(int i=0; i<GameState.teamA.size(); i++){
                    Unit unit = (Unit)GameState.teamA.get(i);
                    if(unit.isHero&&!unit.isDead()){
                        skillCount = 0;
                        if(unit.skill1Active) skillCount++;
                        if(unit.skill2Active) skillCount++;
                        if(unit.skill3Active) skillCount++;
                        if(unit.variant > skillCount){
                            if(!unit.skill1Active)unit.skill1Active = true;
                            else{
                                if(!unit.skill2Active)unit.skill2Active = true;
                                else{
                                    if(!unit.skill3Active)unit.skill3Active = true;
                                }
                            }
                        }
                    }

                }
        		startDeployment();
			}
        	else{
                // Sends the military choice (which sets isRoundEnded), pays the accumulated
                // militaryCost out of gold, and opens the skill pass. Once the round has ended, a
                // further call does nothing.
                if(!isRoundEnded) {
                    LineDeployer.sent = true;
                    commitDeployment();
					GameState.addGold(-militaryCost);
                    selectSkill(0);
                }
			}
			
        }

    }
	
	
	/**
	 * Posts the round text, then schedules a countdown task one second later:
	 * GameCountdownRunnable for ordinal 1, GameSkillCountdownRunnable for any other value;
	 * selectSkill passes 2.
	 */
	public void showRoundMsg(int ordinal){
        Runnable runnable=new GameTimerTextRunnable(this,ordinal);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);

        Handler h2 = new Handler(Looper.getMainLooper());
        if(ordinal==1){
            h2.postDelayed(delayedMsgTask, 1000);
        }else{
            h2.postDelayed(delayedMsgTask2,1000);
        }

    }
	

	/**
	 * Loaded in updateMoneyDisplay from saved money; moneyTask is posted 500 ms after a gain or
	 * loss to animate the figure.
	 */
	int moneyCurrent;
	Runnable moneyTask = new AnimateMoneyTask(this);
	
	/**
	 * code is compared with view ids, so callers pass the R.id of one of the seven result
	 * messages. That view becomes visible and the other six are hidden; a code matching none hides
	 * all seven.
	 */
	void showResultMsg(int code){
        View[] dialogues = new View[]{findViewById(R.id.msg_in_result_pop_draw),
                findViewById(R.id.msg_in_result_pop_end),
                findViewById(R.id.msg_in_result_pop_lose),
                findViewById(R.id.msg_in_result_pop_perfect),
                findViewById(R.id.msg_in_result_pop_win),
                findViewById(R.id.msg_in_result_pop_diswin),
                findViewById(R.id.msg_in_result_pop_dislose),
        };

        for(int i=0; i<dialogues.length; i++){
            if(dialogues[i].getId() == code){
                dialogues[i].setVisibility(View.VISIBLE);
            }else{
                dialogues[i].setVisibility(View.GONE);
            }
        }
	}
	
	/**
	 * When GameState.paused is set, the result task is posted at once; otherwise it waits 3
	 * seconds. In every case FinishUnlessTutorialTask follows 15 seconds after the call.
	 */
	public void showBattleStart(){
        Runnable runnable=new GameResultRunnable(this);

        if(GameState.paused){
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(runnable);
        }else{

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(runnable,3000);
        }

        if(GameState.stageType == 5) {
            // Stage type 5 schedules a chat reply with the fixed code 2.
            NetworkTalkView.scheduleSecondaryReply(2,this);
        }
        Runnable r = new FinishUnlessTutorialTask(this);
        new Handler(Looper.getMainLooper()).postDelayed(r, 15000);
	}

    /**
     * Shows the continue popup and wires its buttons each time it is called.
     */
    void runPreBattle(){
        findViewById(R.id.continue_pop).setVisibility(View.VISIBLE);
        findViewById(R.id.continue_yes).setOnClickListener(new ContinuePurchaseClickListener(this));
        findViewById(R.id.continue_no).setOnClickListener(new HideContinuePopClickListener(this));
    }

    /**
     * Score = turnIndex*100 + heroCount*200 - continueCount*200. Example: turn 12, 3 heroes and 1
     * continue give 1200 + 600 - 200 = 1600. The text shows each term on its own line with the
     * total last, and the same figures are sent to the server before saved no-end progress is
     * cleared.
     */
    void showNoEndResult(){
        findViewById(R.id.noend_result_pop).setVisibility(View.VISIBLE);
        TextView title = (TextView)findViewById(R.id.noend_result_title);
        title.setText(getString(R.string.noend_lastwave) + " " + GameState.turnIndex);

        int total = GameState.turnIndex*100 + GameState.getHeroCount()*200 - continueCount*200;

        String desc = getString(R.string.noend_wave_point) + ": " + GameState.turnIndex + " * 100 = "
                + GameState.turnIndex*100 + "\n\n";
        desc = desc + getString(R.string.noend_hero_point) + ": " + GameState.getHeroCount()
                + " * 200 = " + GameState.getHeroCount()*200 + "\n\n";
        desc = desc + getString(R.string.noend_nocontinue_point) + ": -" + continueCount + " * 200 = "
                + -continueCount*200 + "\n\n";
        desc = desc + getString(R.string.noend_total_point) + ": " + total;

        TextView descText = (TextView)findViewById(R.id.noend_result_desc);
        descText.setText(desc);
        findViewById(R.id.noend_result_ok).setOnClickListener(new FinishClickListener(this));

        // Every number is turned into a string with "" +; the three result values and three
        // capacities are sent as read from GameState.
        ServerApi.postNoEndResult(GameSettings.getUserId(this), "" + GameState.turnIndex, "" + continueCount,
                "" + GameState.getHeroCount(), "" + total, "" + GameState.getResultValues()[0],
                "" + GameState.getResultValues()[1], "" + GameState.getResultValues()[2], "" + GameState.getCapacityA(),
                "" + GameState.getCapacityB(), "" + GameState.getCapacityC(), this);
        GameSettings.clearNoendProgress(activeInstance);
    }

    /**
     * Stores the same total as showNoEndResult through GameSettings; the two formulas must stay
     * the same or the saved and posted scores differ.
     */
    public void reportNoEndResult(){
        int total = GameState.turnIndex*100 + GameState.getHeroCount()*200 - continueCount*200;
        GameSettings.saveNoendResult(activeInstance, GameState.turnIndex, continueCount, GameState.getHeroCount(), total,
                GameState.getResultValues()[0], GameState.getResultValues()[1], GameState.getResultValues()[2],
                GameState.getCapacityA(), GameState.getCapacityB(), GameState.getCapacityC());
    }
	
	/**
	 * Uses the same immediate-or-3-second rule as showBattleStart. Stage types 1 and 10 return
	 * before the automatic finish, so only other stages close the screen after 15 seconds.
	 */
	public void showResultWithDelay(int code){

        Runnable runnable=new ShowResultTask(this,code);

        if(GameState.paused){
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(runnable);
        }else{
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(runnable,3000);
        }


        if(GameState.stageType == 5) {
            NetworkTalkView.scheduleSecondaryReply(code,this);
        }

        if(GameState.stageType == 1 || GameState.stageType == 10) return;

        Runnable r = new FinishActivityTask(this);
        new Handler(Looper.getMainLooper()).postDelayed(r,15000);
	}
	
	/**
	 * Posts ResetBattleTask to the main looper.
	 */
	public void showIntroMsg(){
		Handler h2 = new Handler(Looper.getMainLooper());
	    h2.post(new ResetBattleTask(this));
	}

	/**
	 * Retry of a lost campaign stage: GameState.chapter and stageIndex still hold it, so its hero
	 * selection opens again and loads it; an ad, where one plays, shows over that selection.
	 */
	void restart(Context context){
		startActivity(new Intent(context, CampaignHeroSelectActivity.class));
		showUnityAd(context);
		finish();
	}

    /**
     * bleft is handed to ShowToastTask together with the text; nothing else happens here.
     */
    public void showLabelMsg(final String msg, boolean bleft){
        Runnable runnable=new ShowToastTask(this,bleft,msg);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    /**
     * Posts ShowResultTask2 with the code to the main looper.
     */
    public void showTimerMsg(int code){
        Runnable runnable=new ShowResultTask2(this, code);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    /**
     * Pauses the renderer first. If SocketClient.connectError is set, the local connection failed
     * and the disconnect-lose result is shown; otherwise the opponent dropped, and a save-game
     * request naming the opponent and this user goes to the server.
     */
    public void handleDisconnect(){

        GameRenderer.setPaused(true);

        if(SocketClient.connectError){
            Log.d("sss", "me disconnected");
            Runnable runnable=new ShowDisloseResultTask(this);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(runnable);
        }else{
            Log.d("sss", "opp disconnected");
            ServerApi.postSaveGame(GameState.opponentId, GameSettings.getUserId(this), this);
        }

    }

    /**
     * A roundCount of 0 hides the money bar. Mode 0 shows +roundCount and plays sound 601, mode 1
     * shows +0 with no animation, and mode 2 shows -roundCount and plays sound 602; modes 0 and 2
     * also post the animation 500 ms later. Example: roundCount 5 in mode 2 shows "-5".
     */
    public void updateMoneyDisplay(int mode){
        if(GameState.roundCount == 0){
            findViewById(R.id.money_lay).setVisibility(View.GONE);
        }else{
            moneyCurrent = GameSettings.getMoney(this);
            findViewById(R.id.money_lay).setVisibility(View.VISIBLE);
            TextView text = (TextView)findViewById(R.id.money_cur);
            text.setText("" + GameSettings.getMoney(this));

            if(mode == 0){
                text = (TextView)findViewById(R.id.money_plus);
                text.setText("+" + GameState.roundCount);
                new Handler(Looper.getMainLooper()).postDelayed(moneyTask, 500);
                SoundManager.playSoundWithVolume(601, 1f);
            }else if(mode == 1){
                text = (TextView)findViewById(R.id.money_plus);
                text.setText("+0");
            }else if(mode == 2){
                text = (TextView)findViewById(R.id.money_plus);
                text.setText("-" + GameState.roundCount);
                new Handler(Looper.getMainLooper()).postDelayed(moneyTask, 500);
                SoundManager.playSoundWithVolume(602, 1f);
            }

            // Stage type 9 also sends the change to the profile server, without a plus sign for
            // gains ("5" for mode 0 and "-5" for mode 2); mode 1 sends nothing.
            if(GameState.stageType == 9){
                String amount = "";
                if(mode == 2) amount = "-" + GameState.roundCount;
                if(mode == 0) amount = "" + GameState.roundCount;
                if(mode != 1) ServerApi.postProfile(GameSettings.getUserId(this), amount, null, this);
            }
        }
    }
	
	/**
	 * Stage type 8 builds a LineDeployer with no listener and replays the recorded skill use for
	 * the current turn. Every stage then refreshes the status views, clears the deployment slots,
	 * marks the round started, and opens the military pass if GameState allows a battle start,
	 * otherwise the skill pass.
	 */
	public void startRound(){
		Log.d("kkk", "showStartMsg");
		
		if(GameState.stageType==8){
			battleController = new LineDeployer(findViewById(R.id.body),this,null,0, true);
			GameState.replaySkillUse(GameState.turnIndex);
			showWaveMessage(GameState.getGold());
			Log.d("kkk", "ok apply round data success.");
		}

		Runnable runnable=new UpdateStatusViewTask(this);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
        
        LineDeployer.resetSlots();
			
			if(GameState.canStartBattle()){
				isStarted = true;
				selectMilitary(0);
			}else {
				isStarted = true;
				selectSkill(0);
			}
	}

    /**
     * Called from onCreate and from beginBattle, so each round starts with nothing sent or
     * received and no wait finished.
     */
    void resetRoundState(){
        LineDeployer.received = false;
        LineDeployer.sent = false;
        isContinued = false;
        isRoundEnded = false;
        isEndDecided = false;
        isResultShown = false;
        deploymentCode = null;
        // Stage type 6 keeps deploymentCode null until the opponent's arrives; other stages preset
        // a fixed default string so that nothing waits for one.
        if(GameState.stageType != 6){
            deploymentCode = "000000999,000000999,000000999,000000999";
        }
        pendingDeployment = null;
        GameRenderer.isActive = false;
    }

    /**
     * Tapjoy is told when this activity starts and stops, as its session tracking requires.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Tapjoy.onActivityStart(this);
    }
    @Override
    protected void onStop() {
        Tapjoy.onActivityStop(this);
        super.onStop();
    }
	
	/**
	 * Restarts the track chosen by resumeCode each time the screen returns; onPause stops it.
	 */
	@Override
    public void onResume() {
        super.onResume();

		Log.d("kkk", "onr1 progress:"+GameRenderer.updateCount);
        	
    	SoundManager.playBgm(resumeCode,this);
    	
	}
    
	@Override
	    public void onPause() {
		Log.d("kkk", "onp1 progress:"+GameRenderer.updateCount);

       	// Opens the pause popup when the app is left mid-battle, but only if no popup is already
       	// up, the battle has started, the stage is not 5, 6 or 8, and backPressed is false. With
       	// the result popup excluded, handleBackPress can only show the pause popup here.
       	if(skillPop.getVisibility()!=View.VISIBLE && militaryPop.getVisibility() !=View.VISIBLE && findViewById(R.id.noend_result_pop).getVisibility()!=View.VISIBLE && resultPop.getVisibility()!=View.VISIBLE && confirmPop.getVisibility()!=View.VISIBLE && pausePop.getVisibility()!=View.VISIBLE)if(battleStarted&&GameState.stageType != 6&&GameState.stageType != 5&&GameState.stageType!=8){if(!backPressed){handleBackPress();}}

       	
        	Log.d("kkk", "game activity onPause");
        	super.onPause();
        	SoundManager.stopBgm();
        	
        	
    		Log.d("kkk", "onp2 progress:"+GameRenderer.updateCount);

    	}
	
	/**
	 * Set in onDestroy so that tasks still queued can tell the activity is gone.
	 */
	boolean isDestroyed = false;
	
	@Override
	protected void onDestroy (){
		// Tells the renderer to stop before the activity is torn down.
		GameRenderer.endCalled = true;
		isDestroyed = true;
		super.onDestroy();
	}
	
	
	/**
	 * Posts InvalidateViewTask to the main looper.
	 */
	public void showPopupMsg(){
		//팝업메세지.. 알림창.
		Runnable runnable=new InvalidateViewTask(this);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
	}
	
	/**
	 * strId must be a string resource id; nothing happens if the overlay has not been created yet.
	 */
	public void showHeroMessage(Unit unit, int strId){
		if(overlayView!=null)overlayView.show(unit, getString(strId));
	}
	
	/**
	 * Hides the bubble of this unit on the overlay.
	 */
	public void updateHeroHud(Unit unit){
		if(overlayView!=null)overlayView.hide(unit);
	}

	/**
	 * Posts RefreshViewTask to the main looper.
	 */
	public void showTurnEnd(){
		Runnable runnable=new RefreshViewTask(this);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
	}
	
	/**
	 * Pauses the renderer even when visible is false; only true shows the dim layer. hideGameDim
	 * undoes both.
	 */
	void setDimVisible(boolean visible){
		GameRenderer.setPaused(true);
		if(visible){
			findViewById(R.id.game_dim).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Unpauses rendering and hides the dim layer; the logs record the renderer's update count at
	 * this point.
	 */
	public void hideGameDim(){
		Log.d("kkk", "onr2 progress:"+GameRenderer.updateCount);
		GameRenderer.setPaused(false);
		
		findViewById(R.id.game_dim).setVisibility(View.GONE);
		Log.d("kkk", "onr3 progress:"+GameRenderer.updateCount);
	}

	/**
	 * With the result popup up, back closes the activity. Otherwise the pause popup opens only
	 * after the renderer has updated at least once, so back is ignored before the first frame.
	 */
	public void handleBackPress(){
        if(resultPop.getVisibility()==View.VISIBLE){
            finish();
        }
        else if(GameRenderer.updateCount>0){
        	setDimVisible(true);
        	pausePop.bringToFront();
        	pausePop.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always returns true here. Stage type 8 closes at once; stage types 5 and 6, and
		// stage 9 once roundCount is above 0, ignore the key; all others go through
		// handleBackPress. Other keys go to the superclass.
		switch (keyCode){
		case KeyEvent.KEYCODE_BACK:{
			
			if(GameState.stageType==8){
        			finish();
        			return true;
        	}
			
			if(GameState.stageType==6 ||GameState.stageType==5|| (GameState.stageType==9&&GameState.roundCount>0)){
				return true;
			}
			
			handleBackPress();
			return true;}
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * In stage type 5 this is set with isRoundEnded once the military wait is over; in stage type
     * 6 selectSkill waits for it before applying the opponent's deploymentCode.
     */
    public boolean isContinued = false;
    /**
     * Reset to 0 when the military pass starts at slot 0 and taken out of gold once the pass ends.
     */
    int militaryCost;
    public String deploymentCode;
    /**
     * Skill data applied by startDeployment when isEndDecided is already set at that point.
     */
    String pendingDeployment;

    /**
     * Only stage type 6 does anything: phase 0 registers the military callback with SocketClient,
     * phase 1 the skill callback; any other phase is ignored.
     */
    public void startPhase(int phase){
        if(GameState.stageType != 6) return;

        if(phase == 0){
            SocketClient.startMili(new MilitarySelectCallback(this));
        }
        if(phase == 1){

            SocketClient.startSkil(new SkillSelectCallback(this));
        }
    }

    /**
     * Walks the military slots one at a time. Stage type 8 skips straight to skills. Slot 0 also
     * restarts the phase and resets militaryCost. Dead units are skipped by recursion to slot+1.
     * Example: with 3 active units, slots 0 to 2 are visited and slot 3 ends the pass.
     */
    public void selectMilitary(int slot){

        if(GameState.stageType == 8){
            selectSkill(0);
            return;
        }

        if(slot==0) startPhase(0);
        if(slot==0) militaryCost=0;
        Log.d("kkk", "mil select i="+slot);

        Unit getUnit = BattleField.findLeftUnitInSlot(slot);
        // In stage type 4, slot 1 is the first unit on the right side instead of the left side's
        // second slot.
        if(GameState.stageType==4 && slot==1) getUnit = BattleField.findRightUnitInSlot(0);

        // The pass ends when, outside stage 4, the slot equals the number of active units, or when
        // no unit sits in the slot. It then clears the pending line, hides the popup and hands
        // over to the skill pass.
        if((GameState.stageType!=4 && BattleField.countActiveUnits()==slot) || getUnit==null){
            GameRenderer.pendingLine = -1;
            findViewById(R.id.military_pop).setVisibility(View.GONE);
            // The cost is taken once. In stage 4 that happens only if the pass ends at slot 0.
            if(GameState.stageType!=4 || slot==0){
                GameState.addGold(-militaryCost);
            }
            selectSkill(0);

        }else{

            boolean owned = getUnit.onTeamA;

            // A living unit becomes the selected and pending line. Slot 0 opens its popup through
            // DeferredSetTask; a later slot, once the round has started, goes through
            // MilitaryPopHideTask so the previous popup is hidden first.
            if(!getUnit.isDead()){
                GameRenderer.selectedLine = slot;
                GameRenderer.pendingLine = slot;

                if(slot == 0) {
                    Runnable runnable = new DeferredSetTask(this, slot, owned);
                    Handler handler = new Handler(Looper.getMainLooper());
                    if (isStarted) handler.postDelayed(runnable, 0);
                    else handler.post(runnable);
                }else {
                    Runnable runnable = new DeferredSetTaskAlt(this, slot, owned);
                    Handler handler = new Handler(Looper.getMainLooper());
                    if (isStarted) {
                        Runnable r = new MilitaryPopHideTask(this, handler, runnable);
                        new Handler(Looper.getMainLooper()).post(r);
                    } else handler.post(runnable);
                }
            }else {
                selectMilitary(slot+1);
                return;

            }
        }
    }

    /**
     * The gold shown leaves out what this pass has already spent. ResultCallback receives the slot
     * and side; in stage type 4 the deployer always works on lane 0.
     */
    public void showMilitaryPop(final int slot, final boolean owner){

        showWaveMessage(GameState.getGold()-militaryCost);
        findViewById(R.id.military_pop).setVisibility(View.VISIBLE);

        ResultCallback listener = new ResultCallback(this, owner, slot);

        if(GameState.stageType==4){
            battleController = new LineDeployer(findViewById(R.id.body),this,listener,0, owner);
        }
        else battleController = new LineDeployer(findViewById(R.id.body),this,listener,slot, owner);

        battleController.setupButtons(true);
    }

    /**
     * bover is true for the back half of the occupied slots. Example: with 4 slots, 4/2 = 2.0 <
     * slot+1 holds for slots 2 and 3, so their popup is placed above the unit; slots 0 and 1 place
     * it below.
     */
    void showSkillPop(int slot){

        boolean bover = ((float)BattleField.maxOccupiedSlots())/2 < slot+1;


        // Popup height in dp, scaled by density where it is used.
        int fh = 160;

        View layer = findViewById(R.id.skill_pop);
        Unit unitA = BattleField.findLeftUnitInSlot(slot);
        TextView tv = (TextView)findViewById(R.id.popup2_name);
        tv.setText(unitA.name + ": " + getString( R.string.select_skill));

        int unitC = unitA.getPortraitRes();

        ImageView image = (ImageView)findViewById(R.id.popup2_you_iv);
        image.setImageResource(unitC);

        TextView desc1 = (TextView)findViewById(R.id.popup2_sk1_desc);
        // All three skill rows are reset to "?" with no icon, so an earlier unit's skills never
        // show through; only unlocked skills are filled in below.
        desc1.setText("?");
        image = (ImageView)findViewById(R.id.popup2_sk1_iv);
        image.setImageBitmap(null);

        desc1 = (TextView)findViewById(R.id.popup2_sk2_desc);
        desc1.setText("?");
        image = (ImageView)findViewById(R.id.popup2_sk2_iv);
        image.setImageBitmap(null);

        desc1 = (TextView)findViewById(R.id.popup2_sk3_desc);
        desc1.setText("?");
        image = (ImageView)findViewById(R.id.popup2_sk3_iv);
        image.setImageBitmap(null);

        // The opponent in the same lane is handed to each skill button's listener.
        Unit unitB = BattleField.findRightUnitInSlot(unitA.lane);

        // Each button starts dimmed with a placeholder listener. It becomes fully opaque and
        // selectable only for a skill that is unlocked and not yet active.
        View b1 = findViewById(R.id.popup2_select1);
        b1.setAlpha(0.2f);
        b1.setOnClickListener(new EmptyClickListener(this));

        // Set here; nothing in this class clears it.
        isSelectingSkill = true;

        if(unitA.skill1Unlocked) {
            desc1 = (TextView)findViewById(R.id.popup2_sk1_desc);
            desc1.setText(unitA.getSkillDescRes(0));
            unitA.loadSkillIcon(0,this,(ImageView)findViewById(R.id.popup2_sk1_iv));

            if (!unitA.skill1Active) {
                b1.setAlpha(1f);
                b1.setOnClickListener(new UnitSelectClickListener(this, slot, unitB));
            }
        }

        b1 = findViewById(R.id.popup2_select2);
        b1.setAlpha(0.2f);
        b1.setOnClickListener(new EmptyClickListenerB(this));

        if(unitA.skill2Unlocked) {
            desc1 = (TextView)findViewById(R.id.popup2_sk2_desc);
            desc1.setText(unitA.getSkillDescRes(1));
            unitA.loadSkillIcon(1,this,(ImageView)findViewById(R.id.popup2_sk2_iv));

            if (!unitA.skill2Active) {
                b1.setAlpha(1f);
                b1.setOnClickListener(new UnitSelectClickListener2(this, slot, unitB));
            }
        }

        b1 = findViewById(R.id.popup2_select3);
        b1.setAlpha(0.2f);
        b1.setOnClickListener(new EmptyClickListenerC(this));

        if(unitA.skill3Unlocked) {
            desc1 = (TextView)findViewById(R.id.popup2_sk3_desc);
            desc1.setText(unitA.getSkillDescRes(2));
            unitA.loadSkillIcon(2,this,(ImageView)findViewById(R.id.popup2_sk3_iv));

            // For unit type 20, skill 3 can only be picked after skill 2 is active.
            if (!unitA.skill3Active && !(unitA.type == 20&&!unitA.skill2Active)) {
                b1.setAlpha(1f);
                b1.setOnClickListener(new UnitSelectClickListener3(this, slot, unitB));
            }
        }

        // 화면 크기가 정해질 때까지 대기
        while (Screen.height <= 0){}

        // The popup is positioned through its top margin alone.
        RelativeLayout.LayoutParams p0 = (RelativeLayout.LayoutParams)layer.getLayoutParams();

        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();

        int screenHeight = metrics.heightPixels;
        float density = MainActivity.getDensity(this);

        // On short screens (320 px or 320 dp tall or less) the popup sits at a fixed 30 dp from
        // the top.
        if(screenHeight<=320||screenHeight/density<=320){
            p0.setMargins(0,(int) (30*density),0,0);
        }else{
            // Converts the unit's y position from base coordinates to screen pixels, measured from
            // the bottom of the screen. When the popup is below the unit, it is pulled back so its
            // fh-dp height still fits within Screen.viewHeight.
            int new_py = screenHeight - (int)unitA.posY * Screen.viewHeight / Screen.baseHeight;

            // Above the unit: moved up by the popup height plus one scaled hero width, and clamped
            // at 0.
            if(bover){
                new_py = (int)(new_py  - (int)(MainActivity.getDensity(this)*(fh))-GameRenderer.heroWidth * Screen.viewHeight / Screen.baseHeight);
                if(new_py<0)new_py=0;
            }
            else {
                // Below the unit: moved up 40 dp, then pulled back so that its bottom stays inside
                // viewHeight. Example: density 2 gives 320 px of popup; at new_py 800 with
                // viewHeight 1000, 800 + 320 > 1000, so new_py becomes 680.
                new_py = (int)(new_py  - (int)(40* MainActivity.getDensity(this)));
                int new_px = (int) (MainActivity.getDensity(this)*fh);
                if(new_px+new_py>Screen.viewHeight) new_py =Screen.viewHeight - (int)(MainActivity.getDensity(this)*(fh));
            }

            p0.setMargins(0, new_py, 0, 0);
        }


        layer.setLayoutParams(p0);
        layer.setVisibility(View.VISIBLE);

    }

    /**
     * Sends this side's skill flags once per round; isResultShown guards against a repeat. If
     * isEndDecided and pendingDeployment are already set, that data is applied and the battle
     * begins; otherwise a spinner is posted when idle, and the battle waits for a later
     * beginBattle call.
     */
    void startDeployment(){
        if(isResultShown) return;

        isResultShown = true;

        SocketClient.emitSkil(GameSettings.getUserId(this), GameState.opponentId, BattleField.encodeSkillFlagsPrimary());

        if(isEndDecided){
            if(pendingDeployment!=null){
                BattleField.applySkillData(pendingDeployment);
                beginBattle();
            }
        }else{
            Runnable status =  new ShowLoadingSpinnerIfIdleTask(this);
            new Handler(Looper.getMainLooper()).post(status);
        }

        Runnable skillPop = new HideSkillPopTask(this);
        new Handler(Looper.getMainLooper()).post(skillPop);
    }

    /**
     * Sends the serialized deployment to the opponent. Setting isRoundEnded stops advanceTurn and
     * the stage-6 branch of selectSkill from sending it twice.
     */
    void commitDeployment(){
        SocketClient.emitMili(GameSettings.getUserId(this), GameState.opponentId, LineDeployer.serialize());

        isEndDecided = false;
        isRoundEnded = true;

        Runnable status = new HideMilitaryPopTask(this);
        new Handler(Looper.getMainLooper()).post(status);
    }

    /**
     * Disposes the current team B units, then removes the game surface, which is built again at
     * the end with the old root size after the new units join their teams.
     */
    public void applyHeroSelection(ArrayList<Unit> list){
        for(int j=0; j<GameState.teamB.size(); j++){
            Unit unit = (Unit)GameState.teamB.get(j);
            unit.dispose();
        }

        int w;
        int h;
        {
            RelativeLayout root = (RelativeLayout)findViewById(R.id.gamelayout);

            w = root.getWidth();
            h = root.getHeight();

            root.removeView(gameView);
        }

        // applied records whether the list held any team A unit; heroTypeId and heroPosY keep the
        // values of the last one.
        boolean applied = false;
        for(int i=0; i<list.size(); i++){
            Unit unit = (Unit)list.get(i);
            if(unit.onTeamA){
                GameState.teamA.add(list.get(i));
                applied = true;
                heroTypeId = ((Unit)list.get(i)).type;
                heroPosY = ((Unit)list.get(i)).posY;
            }else{
                GameState.teamB.add(list.get(i));
            }
        }

        if(applied){
            // Capacity bonuses go to the first team A unit, and its type is recorded with
            // GameState.
            applyUserHeroStack((Unit)GameState.teamA.get(0));
            GameState.recordHeroWin(((Unit)GameState.teamA.get(0)).type);
        }

        Handler h2 = new Handler();
        h2.postDelayed(new GameActivityLoadRunnable(this),100);

        // The replacement surface is added on top of the overlay, so the overlay is brought to the
        // front again afterwards.
        gameView = new GameSurfaceView(this, w, h, layerIndex);

        RelativeLayout root = (RelativeLayout)findViewById(R.id.gamelayout);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.topMargin = 0;
        params.bottomMargin = 0;

        root.addView(gameView,params);

        overlayView.bringToFront();
    }

    boolean isStarted = false;
    public boolean isRoundEnded = false;
    boolean isEndDecided = false;
    boolean isResultShown = false;

    /**
     * Trims skills down to each hero's variant, clears markers, pauses rendering and posts
     * ClearMessageTask. Stage types 5 and 6 record skill use, and stage 5 also records a network
     * round. The round flags are then reset before the next round is scheduled.
     */
    public void beginBattle(){
        Log.d("kkk", "showStartMsg2");

        trimHeroStacks();

        MarkerManager.getInstance().resetMarkers();

        GameRenderer.setPaused(true);
        Runnable showTask = new ClearMessageTask(this);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(showTask);

        if(GameState.stageType == 5 || GameState.stageType == 6){
            GameState.recordSkillUse();
            if(GameState.stageType == 5){
                GameSettings.recordNetworkRound(this);
            }
        }

        resetRoundState();

        lastWaveSeed = -100;

        // The tasks are built inside out: ShowRoundTask runs first, 1.5 s later, and is handed
        // StartFightTask, which is handed StartRoundTask.
        Runnable r = new StartRoundTask(this);
        Runnable r2 = new StartFightTask(this, r);
        Runnable s = new ShowRoundTask(this, r2);
        new Handler(Looper.getMainLooper()).postDelayed(s, 1500);
        battleStarted = true;
    }

    /**
     * At slot 0 this first runs the phase entry steps, then walks the skill slots as
     * selectMilitary does. Stage type 8 begins the battle at once, and a paused game restores the
     * hero lists and begins the battle.
     */
    public void selectSkill(int i){

        if(GameState.stageType == 8) beginBattle();
        else if(GameState.paused){
            MainActivity.restoreHeroLists();
            beginBattle();
        }else {
            if (i == 0) {
                // Auto-play stages other than 1, 4 and 5 lower goldLimit by what LineDeployer
                // plans to spend.
                if (GameState.stageType != 6) {
                    if(GameState.stageType!=1&&GameState.autoPlay&&GameState.stageType!=5&&GameState.stageType!=4) {
                        GameState.goldLimit -= LineDeployer.planAllocation(this);
                    }


                    // Stage type 5 draws a random wait before the skill pass; rand stays 0 when
                    // the wait is already over or under 15 seconds remain.
                    if (GameState.stageType == 5) {
                        int rand = 0;

                        // 무작위 대기 시간(초)
                        if ((!isRoundEnded || !isContinued) && militaryTimeLeft >= 15) {
                            // This is only reached with militaryTimeLeft >= 15, so the bound passed to
                            // nextInt is always positive. Example: militaryTimeLeft 40 gives 0..39,
                            // plus 3 because it is over 35, and the result is capped at 8 seconds
                            // of fake waiting.
                            rand = GameRenderer.getRandom().nextInt(militaryTimeLeft);
                            if (militaryTimeLeft > 35) rand += 3;
                            if (militaryTimeLeft < 15) rand = 0;

                            if (rand > 8) rand = 8;

                        }

                        Log.d("kkk", "rrrrr:" + rand + ", " + militaryTimeLeft);

                        // A nonzero wait shows a spinner and leaves the rest to FinishLoadingTask,
                        // posted rand seconds later with the same slot.
                        if (rand != 0) {
                            Runnable status = new ShowLoadingSpinnerTask(this);
                            new Handler(Looper.getMainLooper()).post(status);

                            Runnable msg = new FinishLoadingTask(this, i);
                            new Handler(Looper.getMainLooper()).postDelayed(msg, rand * 1000);

                            return;
                        } else {
                            // With no wait, the skill message is shown, the round is marked ended
                            // and continued, and the planned spend comes out of goldLimit.
                            showRoundMsg(2);
                            isRoundEnded = true;
                            isContinued = true;
                            GameState.goldLimit -= LineDeployer.planAllocation(this);
                        }
                    }

                } else {
                    // In stage type 6 with auto-play, this side's deployment is sent first. Until
                    // isContinued is set, a spinner is shown and the pass stops; then the
                    // opponent's deploymentCode is applied, the skill phase opens and the skill
                    // message is shown.
                    if (GameState.autoPlay && !isRoundEnded) commitDeployment();
                    if (GameState.autoPlay && !isContinued) {
                        Runnable status = new ShowLoadingSpinnerTask2(this);
                        new Handler(Looper.getMainLooper()).post(status);
                        return;
                    } else {
                        if (GameState.autoPlay) battleController.onReceive(deploymentCode);
                        startPhase(1);
                        showRoundMsg(2);
                    }
                }

            }

            Log.d("kkk", "sk select i=" + i);

            // A missing unit or a slot equal to the active count ends the pass.
            Unit unit = BattleField.findLeftUnitInSlot(i);

            // End of the skill pass: the popup closes, and stage type 6 goes on to
            // startDeployment; other stages may loop again, draw a wait, or mark both flags and
            // begin the battle.
            if (BattleField.countActiveUnits() == i || unit == null) {

                findViewById(R.id.skill_pop).setVisibility(View.GONE);

                if (GameState.stageType == 6) startDeployment();
                else {
                    // In stage type 1 on turn 1, the skill pass restarts from slot 0 while the
                    // dispatch tier exceeds msgRound. msgRound counts the pass before it runs, as
                    // a pass without a popup ends here again at once.
                    if (GameState.stageType == 1 && GameState.turnIndex == 1 && UnitDispatch.getTier() > msgRound) {
                        msgRound++;
                        selectSkill(0);
                    } else if (GameState.stageType == 5) {
                        // Stage type 5 draws a second random wait before the battle; rand stays 0
                        // when it is already over or under 8 seconds remain.
                        int rand = 0;

                        if ((!isResultShown || !isEndDecided) && skillTimeLeft >= 8) {
                            // The check above keeps skillTimeLeft at 8 or more, as Random.nextInt
                            // rejects a bound of zero or less. Example: with a count of 20, rand
                            // falls in 0..19, gains 2 because the count is over 17, and is then
                            // capped at 6 seconds. A count below 8 forces rand to 0, which starts
                            // the battle at once.
                            rand = GameRenderer.getRandom().nextInt(skillTimeLeft);
                            if(skillTimeLeft>17) rand+=2;
                            if (skillTimeLeft < 8) rand = 0;
                            if (rand > 6) rand = 6;
                        }

                        if (rand == 0) {
                            isResultShown = true;
                            isEndDecided = true;

                            // When no wait is left, the battle begins only if a line is selected.
                            if(GameRenderer.selectedLine != -1)beginBattle();
                        }
                        else {
                            Runnable status = new ShowLoadingSpinnerTask3(this);
                            new Handler(Looper.getMainLooper()).post(status);

                            Runnable msg = new FinishLoadingTask2(this, i);
                            new Handler(Looper.getMainLooper()).postDelayed(msg, rand * 1000);

                        }
                    } else {
                        isResultShown = true;
                        isEndDecided = true;
                        beginBattle();
                    }
                }


                return;
            }

            if(!unit.isDead()) {
                // Against the computer the player's hero chooses from all its skills, one a round,
                // while the computer's hero in its lane gains one at random (rollSkillFlags).
                if (GameState.stageType == 5 || GameState.stageType == 9) {
                    unit.skill1Unlocked = unit.skill1Available;
                    unit.skill2Unlocked = unit.skill2Available;
                    unit.skill3Unlocked = unit.skill3Available;
                }
                // One unlocked skill turns on without a popup. Several unlocked skills with at
                // least one still inactive open the popup. When nothing is unlocked, or all
                // unlocked skills are active, the slot is skipped, and in stages 5 and 9 the
                // lane's opponent rolls a skill.
                int skillCount = 0;
                if (unit.skill1Unlocked) skillCount++;
                if (unit.skill2Unlocked) skillCount++;
                if (unit.skill3Unlocked) skillCount++;


                if (skillCount == 1) {
                    if (unit.skill1Unlocked) unit.skill1Active = true;
                    if (unit.skill2Unlocked) unit.skill2Active = true;
                    if (unit.skill3Unlocked) unit.skill3Active = true;
                    selectSkill(i + 1);
                } else if ((!unit.skill1Active && unit.skill1Unlocked) || (!unit.skill2Active && unit.skill2Unlocked) || (!unit.skill3Active && unit.skill3Unlocked )) {

                    // The popup belongs to this slot's line.
                    GameRenderer.selectedLine = i;

                    // Slot 0 opens at once through ApplyStateTask; later slots of a started round
                    // first hide the previous popup through HideSkillPopThenRunTask.
                    if (i == 0) {
                        Runnable runnable = new ApplyStateTask(this, i);
                        Handler handler = new Handler(Looper.getMainLooper());
                        if (isStarted) handler.postDelayed(runnable, 0);
                        else handler.post(runnable);
                    } else {
                        Runnable runnable = new RunStepTask(this, i);
                        Handler handler = new Handler(Looper.getMainLooper());
                        if (isStarted) {
                            Runnable r = new HideSkillPopThenRunTask(this, handler, runnable);
                            new Handler(Looper.getMainLooper()).post(r);
                        } else handler.post(runnable);
                    }

                } else {
                    if (GameState.stageType == 5
                            ||GameState.stageType == 9) {

                        Unit unitB = BattleField.findRightUnitInSlot(unit.lane);
                        if(unitB!=null) BattleField.rollSkillFlags(unitB);
                    }

                    selectSkill(i + 1);
                }

                return;

            }else {
                // A dead unit in this slot is skipped.
                selectSkill(i+1);
                return;
            }
        }
    }

    /**
     * Posts FloatingCostTask with the mode to the main looper.
     */
    public void showTurnMsg(int mode){
		Runnable status = new FloatingCostTask(this, mode);
        new Handler(Looper.getMainLooper()).post(status);
    }

    void hideHeroPopup(){
        findViewById(R.id.hero_popup_lay).setVisibility(View.GONE);
    }

    /**
     * The close button appears only once team A has a unit. A fresh hero unit is built for each id
     * in GameState.heroIds, marked as team A, and listed through HeroListAdapter.
     */
    public void showHeroList(){
        if(GameState.teamA.size() > 0){
            findViewById(R.id.popup_close2).setVisibility(View.VISIBLE);
            findViewById(R.id.popup_close2).setOnClickListener(new HideSelectPopClickListener(this));
        }else{
            findViewById(R.id.popup_close2).setVisibility(View.GONE);
        }

        findViewById(R.id.select_pop2).setVisibility(View.VISIBLE);

        ListView list = (ListView)findViewById(R.id.hero_list_view);
        ArrayList items = new ArrayList();

        int[] heroPool = GameState.heroIds;
        for(int i=0; i<heroPool.length; i++){
            Unit unit = BattleField.createUnit(heroPool[i]);
            GameState.asHero(unit);
            unit.onTeamA = true;
            items.add(unit);
        }

        list.setAdapter(new HeroListAdapter(this, items));
    }

    @Override
    public void showHero(final Unit unit, boolean opp) {

        // Ignored while the gallery has a mode other than -1; showHeroInfoPopup uses the same
        // guard.
        if(GalleryView.mode!=-1) return;

    	findViewById(R.id.popup_close).setOnClickListener(new UpdateClickListener(this));
    	findViewById(R.id.hero_popup_lay).setOnClickListener(new UpdateClickListener2(this));
        findViewById(R.id.hero_popup_lay).setVisibility(View.VISIBLE);
        findViewById(R.id.popup_lay_p).setOnClickListener(new EmptyClickListenerD(this));
        TextView text = (TextView)findViewById(R.id.popup_name);
        text.setText("" + unit.name);
        text = (TextView)findViewById(R.id.popup_desc);
        text.setText("" + getString(unit.getDescriptionRes()));

        BattleField.bindUnitView((ImageView)findViewById(R.id.popup_pic), this, unit);

        TextView sk1desc = (TextView)findViewById(R.id.popup_sk1_desc);
        TextView sk2desc = (TextView)findViewById(R.id.popup_sk2_desc);
        TextView sk3desc = (TextView)findViewById(R.id.popup_sk3_desc);

        ImageView sk1pic = (ImageView)findViewById(R.id.popup_sk1_iv);
        ImageView sk2pic = (ImageView)findViewById(R.id.popup_sk2_iv);
        ImageView sk3pic = (ImageView)findViewById(R.id.popup_sk3_iv);

        // Locked skills show "?" and no icon instead of their description.
        if(unit.skill1Unlocked) {
            sk1desc.setText("" + getString(unit.getSkillDescRes(0)));
            unit.loadSkillIcon(0,this,sk1pic);
        }
        else {
            sk1desc.setText("?");
            sk1pic.setImageDrawable(null);
        }

        if(unit.skill2Unlocked) {
            sk2desc.setText("" + getString(unit.getSkillDescRes(1)));
            unit.loadSkillIcon(1,this,sk2pic);
        }
        else{
            sk2desc.setText("?");
            sk2pic.setImageDrawable(null);
        }

        if(unit.skill3Unlocked) {
            sk3desc.setText("" + getString(unit.getSkillDescRes(2)));
            unit.loadSkillIcon(2,this,sk3pic);
        }
        else{
            sk3desc.setText("?");
            sk3pic.setImageDrawable(null);
        }
        text = (TextView)findViewById(R.id.hero_type_desc);

        text.setText(unit.getTypeDesc(this));

        AbilityGraph abilityGraph = (AbilityGraph)findViewById(R.id.hero_ability_graph);
        abilityGraph.setHeroTypeId(unit);

        Unit firstUnit = null;
        if(GameState.teamA.size()==0) firstUnit = null;
        else firstUnit = (Unit)GameState.teamA.get(0);

        Button button = (Button)findViewById(R.id.popup_select);
        button.setOnClickListener(new ContinueGameClickListener(this, firstUnit, unit));

        // Select is disabled for unit type 24 or a type equal to the current first team A hero;
        // More is disabled only for type 24. Disabled buttons are also drawn at 25% opacity.
        if(unit.type == 24 || (firstUnit!=null&&firstUnit.type==unit.type)){
        	button.setAlpha(0.25f);
        	button.setEnabled(false);
        }else{
        	button.setAlpha(1f);
        	button.setEnabled(true);
        }

        button = (Button)findViewById(R.id.popup_more);
        if(unit.type == 24){
        	button.setAlpha(0.25f);
        	button.setEnabled(false);
        }else{
        	button.setAlpha(1f);
        	button.setEnabled(true);
        }

        button.setOnClickListener(new SelectUnitClickListener(this, unit));

    }


    /**
     * Keeps the hp ratio while scaling. maxHp grows by 1 + B/10, attack and magic attack by 1 +
     * A/10, and the shared skillPower is set to 5*C + 30. Example: B = 5 makes 100 max hp 150, and
     * 50 hp becomes 75; C = 10 gives skillPower 80.
     */
    public void applyUserHeroStack(Unit unit) {

        Log.d("lll", "applyUserHeroNoendStack called: "+ GameState.getCapacityA()
                +", "+ GameState.getCapacityB()+", "+ GameState.getCapacityC()+", "+unit);

    	float rate1 = unit.hp/unit.maxHp;


        unit.maxHp *= (1+(float)GameState.getCapacityB()/10);
        unit.hp = rate1*unit.maxHp;


        unit.attack *= (1+(float)GameState.getCapacityA()/10);
    	unit.magicAttack *= (1+(float)GameState.getCapacityA()/10);
        Unit.skillPower = (int)(5*GameState.getCapacityC()+30);
    }

    /**
     * Gives the first team A unit buffs lasting 9999 by turn thresholds, each checked on its own.
     * Example: at turn 100 only the >90 and >60 buffs are added.
     */
    public void applyStartBonuses() {

        Unit unit = (Unit)GameState.teamA.get(0);

        	if(GameState.turnIndex>150) unit.addBuff(15,1,9999);
            if(GameState.turnIndex>90) unit.addBuff(12,1,9999);
            if(GameState.turnIndex>60) unit.addBuff(16,1,9999);
            if(GameState.turnIndex>120) unit.addBuff(13,1,9999);

    }


    /**
     * Divides by the same factors applyUserHeroStack multiplied by, so it restores the stats only
     * if the capacities have not changed in between. skillPower returns to 30, the value that
     * capacity 0 gives.
     */
    public void cancelUserHeroStack(Unit unit) {

    	Log.d("lll", "cancelUserHeroNoendStack called: "+ GameState.getCapacityA()
                +", "+ GameState.getCapacityB()+", "+ GameState.getCapacityC()+", "+unit);
    	
    	float rate1 = unit.hp/unit.maxHp;
    	
    	unit.maxHp /= (1+(float)GameState.getCapacityB()/10);
    	unit.hp = rate1*unit.maxHp;
    	
    	unit.attack /= (1+(float)GameState.getCapacityA()/10);
    	unit.magicAttack /= (1+(float)GameState.getCapacityA()/10);
        Unit.skillPower = 30;
    }

    void hideStackPop(){
        findViewById(R.id.select_stack).setVisibility(View.GONE);
    }

    /**
     * Attack and health stacks cap at 50 and skill at 30; a capped stat's button is dimmed and
     * disabled, while all five get their listeners regardless.
     */
    public void showStackPop(){
        findViewById(R.id.select_stack).setVisibility(View.VISIBLE);
        TextView text = (TextView)findViewById(R.id.stack1);
        text.setText(getString(R.string.noend_stack_atk)+"\n"+GameState.getCapacityA()+" / 50");
        text = (TextView)findViewById(R.id.stack2);
        text.setText(getString(R.string.noend_stack_health)+"\n"+GameState.getCapacityB()+" / 50");
        text = (TextView)findViewById(R.id.stack3);
        text.setText(getString(R.string.noend_stack_skill)+"\n"+GameState.getCapacityC()+" / 30");
        text = (TextView)findViewById(R.id.stack4);
        text.setText(getString(R.string.noend_stack_heal));
        text = (TextView)findViewById(R.id.stack5);
        text.setText(getString(R.string.noend_stack_change));

        if(GameState.getCapacityA()>=50){
            findViewById(R.id.stack1_bt).setAlpha(0.25f);
            findViewById(R.id.stack1_bt).setEnabled(false);
        }

        if(GameState.getCapacityB()>=50){
            findViewById(R.id.stack2_bt).setAlpha(0.25f);
            findViewById(R.id.stack2_bt).setEnabled(false);
        }

        if(GameState.getCapacityC()>=30){
            findViewById(R.id.stack3_bt).setAlpha(0.25f);
            findViewById(R.id.stack3_bt).setEnabled(false);
        }

        findViewById(R.id.stack1_bt).setOnClickListener(new AdvanceTurnClickListener(this));
        findViewById(R.id.stack2_bt).setOnClickListener(new AdvanceTurnClickListener2(this));
        findViewById(R.id.stack3_bt).setOnClickListener(new AdvanceTurnClickListener3(this));
        findViewById(R.id.stack4_bt).setOnClickListener(new RestoreUnitClickListener(this));
        findViewById(R.id.stack5_bt).setOnClickListener(new ActionClickListener(this));

    }

    /**
     * Counterpart of advanceTurn's skill gain for stages 5 and 6: every hero on both teams, dead
     * or alive, loses active skills from 3 down to 1 until the count equals its variant. Example:
     * variant 1 with all three active loops twice, turning off skill 3, then skill 2.
     */
    void trimHeroStacks(){
        if(GameState.stageType == 6 || GameState.stageType == 5){
            for(int i=0; i<GameState.teamA.size(); i++){

                Unit unit = (Unit)GameState.teamA.get(i);

                if(unit.isHero){
                    int skillCount = 0;
                    if(unit.skill1Active) skillCount++;
                    if(unit.skill2Active) skillCount++;
                    if(unit.skill3Active) skillCount++;
                    if(skillCount > unit.variant){
                        for(int j=0; j<skillCount-unit.variant; j++){
                            if(unit.skill3Active) unit.skill3Active = false;
                            else if(unit.skill2Active) unit.skill2Active = false;
                            else if(unit.skill1Active) unit.skill1Active = false;
                        }
                    }
                }
            }
            for(int i=0; i<GameState.teamB.size(); i++){

                Unit unit = (Unit)GameState.teamB.get(i);

                if(unit.isHero){
                    int skillCount = 0;
                    if(unit.skill1Active) skillCount++;
                    if(unit.skill2Active) skillCount++;
                    if(unit.skill3Active) skillCount++;
                    if(skillCount > unit.variant){
                        for(int j=0; j<skillCount-unit.variant; j++){
                            if(unit.skill3Active) unit.skill3Active = false;
                            else if(unit.skill2Active) unit.skill2Active = false;
                            else if(unit.skill1Active) unit.skill1Active = false;
                        }
                    }
                }
            }
        }
    }


	/**
	 * Fills the detail popup with raw stats: speed shown as moveSpeed*10, attack rate as
	 * 60/attackFrames with two decimals (30 frames gives 2.00), and damage as attack plus magic
	 * attack.
	 */
	public void showHeroInfoPopup(final Unit unit, boolean isOpponent) {

        if(GalleryView.mode!=-1) return;

		View view = findViewById(R.id.hero_popup_lay2);
		view.setOnClickListener(new DialogButtonClickListener(this));

		view.findViewById(R.id.popup_close).setOnClickListener(new DialogButtonClickListenerB(this));
	    view.findViewById(R.id.popup_close_bt).setOnClickListener(new DialogButtonClickListenerC(this));
	    view.setVisibility(View.VISIBLE);
	    view.findViewById(R.id.popup_lay_p).setOnClickListener(new GameActivityNoopClickListener(this));
	    TextView text = (TextView)view.findViewById(R.id.popup_name);
	    text.setText("" + unit.name);
	    text = (TextView)view.findViewById(R.id.popup_desc);
	    text.setText("" + getString(unit.getDescriptionRes()));
	    
	    // The picture is bound with MainActivity.instance as its context rather than this
	    // activity.
	    BattleField.bindUnitView((ImageView)view.findViewById(R.id.popup_pic), MainActivity.instance, unit);
	    
	    text = (TextView)view.findViewById(R.id.descpop_sk1_desc);
	    text.setText(unit.getSkillDetail(0));
	    text = (TextView)view.findViewById(R.id.descpop_sk2_desc);
	    text.setText(unit.getSkillDetail(1));
	    text = (TextView)view.findViewById(R.id.descpop_sk3_desc);
	    text.setText(unit.getSkillDetail(2));

        unit.loadSkillIcon(0,this,(ImageView)view.findViewById(R.id.descpop_sk1_pic));
	    unit.loadSkillIcon(1,this,(ImageView)view.findViewById(R.id.descpop_sk2_pic));
	    unit.loadSkillIcon(2,this,(ImageView)view.findViewById(R.id.descpop_sk3_pic));
	    
	    text = (TextView)view.findViewById(R.id.hero_d_health);
	    text.setText(""+unit.maxHp);
	    
	    text = (TextView)view.findViewById(R.id.hero_d_spd);
	    text.setText(""+unit.moveSpeed*10f);
	    
	    text = (TextView)view.findViewById(R.id.hero_d_a_spd);
	    text.setText(""+String.format("%.2f", (60.0/ unit.attackFrames)));
	    
	    text = (TextView)view.findViewById(R.id.hero_d_a_range);
	    text.setText(""+unit.attackRange);
	    
	    text = (TextView)view.findViewById(R.id.hero_d_a_damage);
	    text.setText(""+(unit.attack+ unit.magicAttack));
	    
	    text = (TextView)view.findViewById(R.id.hero_d_a_attr);
	    text.setText("("+unit.getAttackAttr(this)+")");
	    
	    text = (TextView)view.findViewById(R.id.hero_d_d_py);
	    text.setText(""+unit.defense);
	    
	    text = (TextView)view.findViewById(R.id.hero_d_d_mg);
	    text.setText(""+unit.magicDefense);
	    
	}

    /**
     * Hides the detail popup that showHeroInfoPopup opened.
     */
    public void onDialogButton() {
        View view = findViewById(R.id.hero_popup_lay2);
        view.setVisibility(View.GONE);
    }

    /**
     * Set by showSkillPop when the skill popup opens.
     */
    boolean isSelectingSkill = false;

    /**
     * Assigned in onCreate; holds the most recently created GameActivity.
     */
    public static GameActivity activeInstance;

    float moneyShown,moneyGainLeft;
    /**
     * Both are set by applyHeroSelection from the last team A unit in the list it is given.
     */
    public float heroPosY = 0;

    int heroTypeId = 0;

	
	/**
	 * Counts the skill passes repeated in stage 1 on turn 1. Example: with dispatch tier 3, the
	 * pass ends at 1 and restarts, ends at 2 and restarts, and at 3 the battle begins, so three
	 * passes run in all.
	 */
	int msgRound = 1;

    /**
     * Built by showMilitaryPop, and in stage 8 by startRound; selectSkill uses it in stage 6 to
     * apply the opponent's deploymentCode.
     */
    public LineDeployer battleController = null;
}
