/*
 * Runs a lane-based battle on an OpenGL ES 2.0 surface: it fits a fixed-aspect view rectangle into
 * the screen, places the units of teams A and B into lanes, and on each frame paces time, advances
 * the simulation and draws it. Almost all state is static, so GameActivity, BattleField and other
 * classes read and write it directly. The constructor runs initScreen and then layoutUnits.
 * onSurfaceCreated builds two shader programs, and onSurfaceChanged builds the matrix that
 * drawScene receives through onDrawFrame. At the end of a turn, finishLevel hands off to
 * advanceLevel, which prunes the teams and calls layoutUnits again for the next turn.
 */
package com.caldedor.vs4.render;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.GameActivity;
import com.caldedor.vs4.callback.ServerApi;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.SparkTrail;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.render2.TextureLoader;
import com.caldedor.vs4.spawn.TileGrid;
import com.caldedor.vs4.spawn.UnitDispatch;
import com.caldedor.vs4.ui.tool.NetworkTalkView;
import com.caldedor.vs4.ui.tool.overlay.MarkerManager;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {
	
	/**
	 * True when the screen is taller than Screen.aspect allows, so the unused band (spaceGap) is
	 * split above and below the view rather than left and right.
	 */
	public static boolean isYSpace;
	public static float unitScale = 3.4f;
	/**
	 * All of these are recomputed by initScreen; leftX and rightX are the x centres of a unit
	 * standing flush against the left or right edge of the view.
	 */
	public static float screenWidth, screenHeight, heroWidth, heroOffset, heroSpacing, leftX, rightX, spaceGap;
	public static boolean endCalled = false;
	public int lineCount;
	
	static Random random = null;
	/**
	 * Created on first use and seeded with the current time, so each run yields a different
	 * sequence.
	 */
	public static Random getRandom(){
		if (random == null){
			random = new Random();
			random.setSeed( System.currentTimeMillis() );
		}
		return random;
	}
	public static int frameTick = 0;
	public static int actionCount = 0;
	public static int eventCount = 0;
	/**
	 * While non-null, drawScene runs exactly one simulation step per frame instead of
	 * GameState.mapLevel steps; advanceLevel sets it back to null.
	 */
	public static Unit pendingUnit = null;
	public static boolean frameParity = false;
	static boolean paused = false;
	public static boolean skipUpdates = false;
	/**
	 * Held by drawScene around every step-and-draw pass, so other threads that take it cannot
	 * change units partway through a frame.
	 */
	public static Object drawLock = new Object();
	public static int idleCounter = 0;
	public static int updateCount = 0;
	
	public static int startCount = 0;
	/**
	 * -1 means no highlight; otherwise drawScene shades everything above and below the hero in
	 * this lane.
	 */
	public static int selectedLine = -1;
	public static int pendingLine = -1;
	public static boolean needsLayout = false;

	/**
	 * Encoded skill strings that are sent to the opponent; in a multi-phase commit, one entry is
	 * removed for each entry of pendingNames, oldest first.
	 */
	public static ArrayList nameQueue = new ArrayList();
	public static int phaseCount = 0;
	public static boolean wasPaused;
	public static boolean isMultiPhase = false;
	
	public static int roundsLeft = 0;
	public static int maxCount = 0;
	public static int minCount = 0;
	public static ArrayList pendingNames = new ArrayList();
	public static ArrayList spareList = new ArrayList();
	public static boolean roundQueued = false;
	
	public static boolean isActive = false;
	/**
	 * Guards each simulation step and the skill encoding and exchange in drawScene.
	 */
	public static Object stateLock = new Object();
	public static String statusText = "";
	public static int stallCounter = 0;
	public static int elapsedCounter;
	public static void setPaused( boolean value ) { paused = value; }
	public static boolean isPaused(){ return paused; }
	
	Context context;
	boolean isSlowFrame;
	long lastFrameTime;
	/**
	 * The three matrices are zeroed and rebuilt in onSurfaceChanged; only mvpMatrix is passed on
	 * to drawing.
	 */
	private final float[] projMatrix = new float[16];
	private final float[] viewMatrix = new float[16];
	private final float[] mvpMatrix = new float[16];
	int backgroundId = 0;
	int zOrder = 0;
	RectF tempRect = new RectF();
	boolean is_first = false;
	int tick = 0;
	
	public SpriteRenderer batch = new SpriteRenderer();
	
	@SuppressLint("NewApi")
	public GameRenderer( Context context, int screenW, int screenH ) {
		super();
		this.context = context;
		initScreen( context );
		this.layoutUnits();
	}
	
	/**
	 * The display size is read first, but the width and height finally used come from Screen.width
	 * and Screen.height, which overwrite it.
	 */
	void initScreen( Context context ){
		phaseCount = 0;
		isMultiPhase = false;
		frameTick = 0;
		actionCount = 0;
		eventCount = 0;
		Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
		Point screenSize = new Point();
	    if( Build.VERSION.SDK_INT > 12 ) {
	    	d.getSize( screenSize );
	    	screenWidth = screenSize.x;
	    	screenHeight = screenSize.y;
	    }else{
	    	/* for backward compatability */
	    	screenWidth = d.getWidth();
	    	screenHeight = d.getHeight();
	    }
    	screenWidth = Screen.width;
    	screenHeight = Screen.height;
    	
		// top is larger than bottom, so y grows upward, matching the orthographic projection whose
		// bottom is 0.
		Screen.backRect.left = 0;
		Screen.backRect.right = (int) screenWidth;
		Screen.backRect.bottom= 0;
		Screen.backRect.top = (int) screenHeight;
		// Example with aspect 1.5: a 1000x1800 screen gives 1500 < 1800, so the gap of 300 is
		// split into bands of 150 and the view spans y 150..1650. A 1200x1500 screen gives 1800 >=
		// 1500, so the gap is 1200-1000=200 and the view spans x 100..1100.
		if (  (screenWidth)*Screen.aspect < screenHeight ){
			isYSpace = true;
			spaceGap = screenHeight - screenWidth*Screen.aspect;
			Screen.viewRect.left = 0;
			Screen.viewRect.right = screenWidth;
			Screen.viewRect.top = screenHeight - spaceGap/2;
			Screen.viewRect.bottom = spaceGap/2;
		}else{
			isYSpace = false;
			spaceGap = screenWidth - screenHeight/Screen.aspect;
			Screen.viewRect.left = spaceGap/2;
			Screen.viewRect.right = screenWidth - spaceGap/2;
			Screen.viewRect.top = screenHeight;
			Screen.viewRect.bottom = 0;
		}
		// 68.5*3.4 = 232.9 dp converted to pixels; heroOffset is always 0.
		heroWidth = Screen.dpToPx(68.5f*unitScale);
		heroOffset = heroWidth*0;
		heroSpacing = Screen.dpToPx(3.5f*unitScale);
        leftX = Screen.viewRect.left + heroWidth/2.0f;
        rightX = Screen.viewRect.right - heroWidth/2.0f;
        Log.d("specspec","mScreenWidth:"+screenWidth+", mScreenHeight:"+screenHeight+", mUnit:"+unitScale+", backR:"+Screen.backRect+", viewR:"+Screen.viewRect+", is_y_space:"+isYSpace+", space:"+spaceGap+", hero_render_w:"+heroWidth);
		needsLayout = false;
	}

	/**
	 * lineCount starts as the size of the larger team and is then overridden per stage type; every
	 * later step depends on it, as do lane, slot, homeY and hasOpponent.
	 */
	public void layoutUnits() {

		if (GameState.turnIndex==1) Projectile.clearLists(true);
		
		Projectile.reset();
		updateCount = 0;
		lineCount = GameState.teamA.size();
		if (lineCount < GameState.teamB.size()) lineCount = GameState.teamB.size();
		if (GameState.stageType==1){
			if (GameState.turnIndex==1){
				lineCount = UnitDispatch.getSlotCount(GameState.chapter,GameState.stageIndex);
			}else{
				lineCount = UnitDispatch.layoutRows(GameState.teamB, GameState.teamA.size() );
			}
		}else if (GameState.stageType==7){
			if (GameState.turnIndex==1){
				lineCount = 4; 
			}else{
				lineCount = UnitDispatch.layoutRows(GameState.teamB, GameState.teamA.size() );
			}
		}else if (GameState.stageType==10){
			lineCount = 1;
		}
		// RectF.height() is bottom-top, which is negative here because top > bottom, so negating
		// it gives the view height H. The gap between lanes is then (H - unit
		// heights)/(lineCount+1). Example: H=1500 and 4 lanes give (1500-931.6)/5 = 113.68.
		float space = -Screen.viewRect.height()-68.5f*unitScale*lineCount;
		space = space/(lineCount+1);
		Unit h;
		int line = -1;
		for( int i=0; i<GameState.teamA.size(); i++ ){
			h = GameState.teamA.get( i );
			if (GameState.stageType==1){
				// On the first turn of stage type 1 the lane comes from the unit itself; on later
				// turns lanes are handed out in list order.
				if (GameState.turnIndex==1) line = h.lane; else line++;
			}else{
				line++;
			}
			// The host keeps team A on the left facing right; the other side sees the mirror
			// image, with team A on the right.
			if(GameState.localIsHost) {
				h.posX = leftX;
				if (GameState.stageType == 1) {
					if (h.homeX != 0) h.posX = h.homeX;
				} else if (GameState.stageType == 10){
					// Example: turnIndex 125 gives 125 > 120, so while the activity is not ready
					// the unit stands at mid-screen; turnIndex 270 gives 120, so it stays at
					// leftX.
					if (GameState.turnIndex%150 > 120 && !GameActivity.activeInstance.isReady) {
						Log.d("kkk","GD.round 150: "+GameState.turnIndex%150+", "+GameState.turnIndex);
						h.posX = (rightX+leftX)/2;
					}
				}
				h.facingRight = true;
			} else {
				h.posX = rightX;
				h.facingRight = false;
			}

			// mul shrinks only the unit-height term of the lane position, not the gap, so the
			// listed stages pack their lanes closer together.
			float mul = 1;
			if (GameState.stageType==7){
				if (GameState.stageStats.type == 8 || GameState.stageStats.type == 10){
					mul = 0.75f;
				}
			}
			if (GameState.stageType == 1){
				if (
						GameState.chapter==0&&GameState.stageIndex==13
					||
						GameState.chapter==1&&GameState.stageIndex==14
					||
						GameState.chapter==3&&GameState.stageIndex==8
					||
						GameState.chapter==4&&GameState.stageIndex==15
				){
					mul = 0.75f;
				}
			}

			h.posY = Screen.viewRect.bottom+(lineCount-1-line+1)*space + 68.5f*unitScale*mul*(lineCount-1-line);
			h.homeY = h.posY;
			h.onTeamA = true;
			// Team A units are initialised only on the first turn, and never here on stage type
			// 10.
			if (GameState.turnIndex==1 && GameState.stageType!=10) h.init();
			h.lane = line;
			h.slot = line;
		}
		
		// Apart from stage types 1, 7 and 10, team B mirrors team A lane by list index on the
		// opposite side.
		if (GameState.stageType!=1&&GameState.stageType!=7&&GameState.stageType!=10){
			for( int i=0; i<GameState.teamB.size(); i++ ){
				h = GameState.teamB.get( i );
				if(GameState.localIsHost) {
					h.posX = rightX;
					h.facingRight = false;
				} else {
					h.posX = leftX;
					h.facingRight = true;
				}
				h.posY = Screen.viewRect.bottom+(lineCount-1-i+1)*space
					+ 68.5f*unitScale*(lineCount-1-i);
				h.homeY = h.posY;
				h.onTeamA = false;
				if (GameState.turnIndex==1) h.init();
				h.lane = i;
				h.slot = i;
			}
		}else if (GameState.stageType==10){
			boolean hasLargeUnit = false;
			for (int i = 0; i < GameState.teamB.size(); i++) {
				h = GameState.teamB.get(i);
				if (h.scale >= 2) {
					hasLargeUnit = true;
				}
			}
			for (int i = 0; i < GameState.teamB.size(); i++) {
				h = GameState.teamB.get(i);
				// non-positive x encodes the side and slot offset
				if (  h.posX <= 0 ){
					// Example: posX -102 places the unit at leftX+heroWidth facing right; posX -3
					// places it at rightX-1.5*heroWidth facing left. Units with positive posX keep
					// their position.
					if ( -h.posX >= 100 ){
						h.posX = leftX + heroWidth/2*(-h.posX-100);
						h.facingRight = true;
					}else{
						h.posX = rightX - heroWidth/2*(-h.posX);
						h.facingRight = false;
					}
					// Adds a random jitter of -2..+2 heroSpacing.
					h.posX += heroSpacing*( (getRandom().nextInt( 5 ))-2 );
				}
				// Every stage 10 enemy shares lane 0; with lineCount 1 this is bottom+space.
				h.posY = Screen.viewRect.bottom+(lineCount-1+1)*space
						+ 68.5f*unitScale*(lineCount-1);
				h.homeY = h.posY;
				h.onTeamA = false;
				h.aiControlled = true;
				h.lane = 0;
				h.slot = 0;
				h.init();
				Log.d("kkk","h.y: "+h.posY+", h.line:"+h.lane);
			}
			// If any unit has scale 2 or more, all of them and the first player unit drop by
			// heroWidth. GameState.teamA must not be empty here.
			if (hasLargeUnit) {
				for (int i = 0; i < GameState.teamB.size(); i++) {
					h = GameState.teamB.get(i);
					h.posY = Screen.viewRect.bottom+(lineCount-1+1)*space
							+ 68.5f*unitScale*(lineCount-1) - heroWidth;
					h.homeY = h.posY;
					GameState.teamA.get(0).posY = h.posY;
					GameState.teamA.get(0).homeY = h.posY;
					GameActivity.activeInstance.heroPosY = h.posY;
				}
			}
		}else{
			// Stage types 1 and 7 keep whatever posY team B units already have and only align
			// homeY with it.
			for( int i=0; i<GameState.teamB.size(); i++ ){
				h = GameState.teamB.get( i );
				h.aiControlled = true;
				h.homeY = h.posY;
				h.facingRight = false;
			}
		}

		// A team A unit counts as opposed when any enemy shares its lane, or when any enemy has
		// scale above 1, which covers every lane.
		for( int i=0; i<GameState.teamA.size(); i++ ){
			h = GameState.teamA.get( i );
			h.hasOpponent = false;
			for( int j=0; j<GameState.teamB.size(); j++ ){
				Unit e = GameState.teamB.get( j );
				if( h.lane == e.lane ){
					h.hasOpponent = true;
				}else if (e.scale > 1){
					h.hasOpponent = true;
				}
			}
		}

		// Team B units are matched by lane alone, with no scale rule.
		for( int i=0; i<GameState.teamB.size(); i++ ){
			h = GameState.teamB.get( i );
			h.hasOpponent = false;
			for( int j=0; j<GameState.teamA.size(); j++ ){
				Unit e = GameState.teamA.get( j );
				if( h.lane == e.lane ) h.hasOpponent = true;
			}
		}

		// regenerate
		for( int i=0; i<GameState.teamA.size(); i++ ){
			h = GameState.teamA.get( i );
			if( h.genAfter ) {
				Unit _u = BattleField.findUnitBySlot( false, i );
				if( _u != null ) {
					Unit newH = BattleField.copyUnit(_u);
					newH.facingRight = h.facingRight;
					newH.genAfter = true;
					newH.posX = h.posX;
					newH.onTeamA = h.onTeamA;
					GameState.teamA.set( i, newH );
					if (GameState.turnIndex!=1){
						newH.drawRect.setEmpty();
						newH.drawRect.left = h.drawRect.left;
						newH.drawRect.right = h.drawRect.right;
						newH.drawRect.bottom = h.drawRect.bottom;
						newH.drawRect.top = h.drawRect.top;
						SparkTrail source = (SparkTrail) Projectile.findBySource( _u );
						if ( source!= null ){
							SparkTrail spark = (SparkTrail) Projectile.spawn( newH.drawRect.centerX(), newH.drawRect.centerY(), 6, newH );
							spark.energy = source.energy;
						}else{
							SparkTrail spark = (SparkTrail) Projectile.spawn( newH.drawRect.centerX(), newH.drawRect.centerY(), 6, newH );
							spark.energy = newH.scale*0.15f;
						}
					}
					Log.d("kkk","voodoo:"+newH.name+", "+_u.name);
				}
			}
		}
		// Same replacement for team B, except that no spark is spawned when the source unit has
		// none.
		for( int i=0; i<GameState.teamB.size(); i++ ){
			h = GameState.teamB.get( i );
			if( h.genAfter ) {
				Unit _u = BattleField.findUnitBySlot( true, i );
				if( _u != null ) {
					Unit newH = BattleField.copyUnit(_u);
					newH.facingRight = h.facingRight;
					newH.genAfter = true;
					newH.posX = h.posX;
					newH.onTeamA = h.onTeamA;
					GameState.teamB.set( i, newH );
					if (GameState.turnIndex!=1){
						newH.drawRect.setEmpty();
						newH.drawRect.left = h.drawRect.left;
						newH.drawRect.right = h.drawRect.right;
						newH.drawRect.bottom = h.drawRect.bottom;
						newH.drawRect.top = h.drawRect.top;
						SparkTrail source = (SparkTrail) Projectile.findBySource( _u );
						if ( source!= null ){
							SparkTrail spark = (SparkTrail) Projectile.spawn( newH.drawRect.centerX(), newH.drawRect.centerY(), 6, newH );
							spark.energy = source.energy;
						}
					}
					Log.d("kkk","voodoo:"+newH.name+", "+_u.name);
				}
			}
		}
	}

	public void onResume(){
		
	}
	/**
	 * Resets the pacing clock so the next onDrawFrame measures from this moment.
	 */
	public void markFrameStart() {
	    lastFrameTime = System.currentTimeMillis();
	}

	@Override
	public void onDrawFrame(GL10 unused) {
		
		long time = System.currentTimeMillis();
		if (lastFrameTime > time){
			return;
		}
		long diff = time - lastFrameTime;
		isSlowFrame = false;
		if (diff < 25){
			try{
				long sleep = 25-diff;
				Thread.sleep( sleep );
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}else if (diff > 45){
			// A gap over 45 ms marks a slow frame only on stage type 6; drawScene uses the flag to
			// run extra steps.
			if ( GameState.stageType == 6 ) isSlowFrame = true;
		}
		if (!endCalled){
			drawScene( mvpMatrix );
		}
		lastFrameTime = time;

		if (!paused){
			frameTick++;
			if (frameTick == 10) {
				frameTick = 0;
				if (GameActivity.activeInstance != null) {
					GameActivity.activeInstance.showPopupMsg();
				}
			}
		}
	}

	/**
	 * When skipInput is true the turn still runs, but updateCount and projectiles stay frozen.
	 */
	private void stepState( boolean skipInput ){
		if( skipInput == false ) updateCount++;
		BattleField.runTurn( skipInput );
		if( skipInput == false ) Projectile.advanceAll();
	}

	/**
	 * Returns at once while GameState.onlyRunTurn is true; the step loop below sets it true after
	 * every step of a frame except the last.
	 */
	protected void drawScene(float[] vPMatrix) {
		
		if (!is_first){
			Log.d("kkk","Render: is_first");
			is_first = true;
		}
		if ( GameState.onlyRunTurn ){
			return;
		}
		// Watchdog: while isActive, startCount counts frames, and once stallCounter reaches 40,
		// idleCounter grows every frame. Past 1800 or 3600 frames (at the 25 ms minimum, at least
		// 45 or 90 seconds), handleDisconnect runs once, guarded by endCalled.
		if (isActive){
			startCount++;
			stallCounter++;
			if (stallCounter>=40){
				idleCounter++;
			}
			if (idleCounter>3600||startCount>1800){
				idleCounter = 0;
				startCount = 0;
				if (!endCalled){
					GameActivity.activeInstance.handleDisconnect();
					endCalled = true;
				}
			}
		}else{
			startCount = 0;
			stallCounter = 0;
		}

		// Lockstep for stage type 6: phaseCount counts frames within a phase. At phase 0 the step
		// count is recorded, and before the first step the first nameQueue entry is sent, so
		// nameQueue must not be empty then.
		if (GameState.stageType==6){
			if ( !paused || isActive ){
				wasPaused = GameState.usingCampaign;
				BattleField.updateSideFlags();
				if ( !GameState.usingCampaign ){
					roundQueued = false;
					if (phaseCount == 0) {
						elapsedCounter = updateCount;
						if (updateCount == 0) {
							SocketClient.emitSync(GameState.localUserId,GameState.opponentId, (String) nameQueue.get( 0 ));
						}
						
					}
					phaseCount++;
					// At the last frame of a phase, a single-phase game steps back one frame and
					// pauses with the watchdog armed until isMultiPhase is set. Otherwise, own
					// skills are encoded and exchanged, and each received entry is paired with the
					// oldest queued one.
					if (phaseCount == Screen.phaseTotal){
						if (!isMultiPhase) {
							phaseCount--;
							paused = true;
							isActive = true;
						} else {
							roundsLeft--;
							isActive = false;
							String mine;
							synchronized (stateLock) {
								mine = BattleField.encodePlayerSkills();
								BattleField.clearSkillFlags();
								roundQueued = true;

								for (int i=0;i<pendingNames.size();i++){
									// nameQueue must hold at least as many entries as
									// pendingNames, or remove(0) throws.
									String name = (String) nameQueue.remove( 0 );
									BattleField.skillTriggered = false;
									BattleField.applyLeftTargets( name );
									BattleField.applyRightTargets( (String) pendingNames.get( i ) );
									if( BattleField.skillTriggered == true ) {
										// The host's skill string is always passed first, so both
										// sides record the pair in the same order.
										if( GameState.localIsHost ) GameState.queueSkillUse( updateCount, name, (String) pendingNames.get( i ) );
										else GameState.queueSkillUse( updateCount, (String) pendingNames.get( i ), name );
									}
								}
								pendingNames.clear();
								nameQueue.add( mine );
							}
							SocketClient.emitSync(GameState.localUserId,GameState.opponentId,mine);
							isMultiPhase = false;
							phaseCount = 0;
							paused = false;
						}
					}
				}else{
					phaseCount = 0;
				}
			}
		}
		
		GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		if ( GameState.stageType!=1 || !GameActivity.activeInstance.isPaused ){
			batch.drawRect( Screen.backRect, Screen.colors[0], vPMatrix, ShaderCompiler.defaultProgram );
		}
		batch.updateShake();
		
		SpriteRenderer.useAltPalette = false;
		if ( GameState.stageType!=1 || !GameActivity.activeInstance.isPaused ){
			TileGrid.getInstance().drawGrid( vPMatrix, backgroundId, batch );
		}


		// Steps are frozen while paused, and on stage type 6 also while elapsedCounter is -1.
		GameRenderer.skipUpdates = paused;
        if( GameState.stageType == 6 && elapsedCounter == -1 ) GameRenderer.skipUpdates = true;


		synchronized ( drawLock ){
			if ( GameState.stageType!=1 || !GameActivity.activeInstance.isPaused ){
                if (pendingUnit != null) {
					stepState(false);
					frameParity = !frameParity;
					Projectile.updateEffects(vPMatrix, batch);
					BattleField.drawFrame(vPMatrix, batch);
					Projectile.drawAll(vPMatrix, batch);
				} else {
						int ms = GameState.mapLevel;
						// Lag compensation raises mapLevel to 4 for this frame and also advances
						// phaseCount, except at phase 0 and the next-to-last phase, so the phase
						// boundary logic above is never jumped over.
						if( GameState.stageType != 8 && isSlowFrame && skipUpdates == false && GameState.usingCampaign == false ) {
							// lag compensation: run more steps on a slow frame
							if( phaseCount != 0 && phaseCount != Screen.phaseTotal-1 ) {
								Log.d("ooo",""+phaseCount);
								GameState.mapLevel = 4;
								phaseCount++;
							}
						}
						// Every step also updates and draws effects, units and projectiles, so a
						// frame with 4 steps draws the scene 4 times.
						for (int i=0;i<GameState.mapLevel;i++) {
							synchronized( stateLock ) {
								if( skipUpdates == false ){
									if( GameState.stageType == 8 ) GameState.applyPendingSkill( updateCount );
									if( GameState.stageType == 5 ) GameState.queueBattleEvent( updateCount );
								}
								stepState( skipUpdates );
							}
							if (i==GameState.mapLevel-1){
								GameState.onlyRunTurn = false;
							}else{
								GameState.onlyRunTurn = true;
							}
							Projectile.updateEffects( vPMatrix, batch );
							BattleField.drawFrame( vPMatrix, batch );
							Projectile.drawAll(vPMatrix, batch );
						}
                        // On map 8, GameState.mapLevel is not restored, so a value changed during the steps
                        // stays for later frames.
                        if (GameState.stageType != 8) GameState.mapLevel = ms;
				}
			}
		}
		if ( GameState.stageType!=1 || !GameActivity.activeInstance.isPaused ){
			TileGrid.getInstance().drawBackground( vPMatrix, backgroundId );
		}
		// Pairs with updateShake above, so the shake offset applies only to this frame's drawing.
		batch.resetShake();

		if(((!paused)||(GameState.stageType==6)||(GameState.stageType==2)||(GameState.stageType==3)||(GameState.stageType==4))&&(!GameState.localIsSimulation) ){
			if( updateCount > 0 && GameState.stageType != 8 ) {
				MarkerManager.getInstance().draw(vPMatrix, batch);
			}
		}
		// Shades two full-width bands, from the screen top down to the selected hero's top and
		// from its bottom down to the screen bottom. If no hero is in that lane, the inner edges
		// keep their earlier values.
		if (selectedLine != -1){
			Screen.topRect.left = Screen.backRect.left;
			Screen.topRect.right = Screen.backRect.right;
			Screen.bottomRect.left = Screen.backRect.left;
			Screen.bottomRect.right = Screen.backRect.right;
			Screen.topRect.top = Screen.backRect.top;
			Screen.bottomRect.bottom = Screen.backRect.bottom;

			for (int i=0;i<GameState.teamA.size();i++){
				Unit h = GameState.teamA.get( i );
				if( h.isHero ) if (h.lane==selectedLine){
					Screen.topRect.bottom = (int) h.drawRect.top;
					Screen.bottomRect.top = (int) h.drawRect.bottom;
					break;
				}
			}
			batch.drawRect( Screen.topRect, Screen.colors[12], vPMatrix, ShaderCompiler.defaultProgram );
			batch.drawRect( Screen.bottomRect, Screen.colors[12], vPMatrix, ShaderCompiler.defaultProgram );
		}
	}

	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height) {
	    Screen.surfaceHeight = height;
        Screen.surfaceWidth = width;

	    GLES20.glViewport(0, 0, width, height);

        for ( int i=0;i<16;i++){
        	projMatrix[i] = 0;
        	viewMatrix[i] = 0;
        	mvpMatrix[i] = 0;
        }
	    Matrix.orthoM(projMatrix, 0, 0, Screen.width, 0, Screen.height, 0, 50);
        Matrix.setLookAtM(viewMatrix, 0, 0, 0, 1.0f, 0, 0, 0, 0, 1.0f, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projMatrix, 0, viewMatrix, 0);
	}

	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        Log.d("kkk","onSurfaceCreated");

        TextureLoader.loadTextures(context);
        if (GameState.stageType!=10){
			GameActivity.activeInstance.startRound();
        }else{

			// Set by advanceLevel at turn 151; it is reported and shown once, then cleared.
			if (noEndPending){
				int mId = GameSettings.getCounter( 27 );
				ServerApi.postStatus( GameSettings.getUserId( GameActivity.activeInstance ), mId+"", "1", "0", GameActivity.activeInstance );
				GameActivity.activeInstance.showLabelMsg( GameActivity.activeInstance.getString( R.string.sys_msg_noend_bosang), true );
				noEndPending = false;
			}
        	if ( GameState.battleStarted == true ){
				if (GameActivity.activeInstance.isReady){
					GameActivity.activeInstance.isReady = false;
					GameActivity.activeInstance.hideGameDim();
					GameActivity.activeInstance.applyStartBonuses();
				}else {
					GameActivity.activeInstance.startRound();
					GameActivity.activeInstance.applyStartBonuses();
				}
			}else if ( ((GameState.turnIndex-1)%3)==0 && !GameState.needsReset ){
        		GameState.battleStarted = true;
        		ShowIntroTask introTask = new ShowIntroTask( this );
        		new Handler( Looper.getMainLooper()).post( introTask );
        	}else{
        		ShowStartTask showTask = new ShowStartTask( this );
        		new Handler( Looper.getMainLooper()).post( showTask );
        	}
        }
		if ( GameState.stageType==1 ){
			backgroundId = UnitDispatch.getLevel( GameState.chapter, GameState.stageIndex );
		}else if (GameState.stageType==7){
			backgroundId = GameState.stageStats.side;
		}
	    // Set the background frame color
	    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

	    // The first program draws flat shapes in the colour given by vColor; it is used for
	    // backRect and the lane highlight.
	    int vertexShader = ShaderCompiler.compileShader(GLES20.GL_VERTEX_SHADER,
	            "uniform    mat4        uMVPMatrix;" +
	            "attribute  vec4        vPosition;" +
	            "void main() {" +
	            "  gl_Position = uMVPMatrix * vPosition;" +
	            "}");
	    int fragmentShader = ShaderCompiler.compileShader(GLES20.GL_FRAGMENT_SHADER,
	            "precision mediump float;" +
	            "uniform vec4 vColor;" +
	            "void main() {" +
	            "  gl_FragColor = vColor;" +
	            "}");

	    ShaderCompiler.defaultProgram = GLES20.glCreateProgram();             // create empty OpenGL ES Program
	    GLES20.glAttachShader(ShaderCompiler.defaultProgram, vertexShader);   // add the vertex shader to program
	    GLES20.glAttachShader(ShaderCompiler.defaultProgram, fragmentShader); // add the fragment shader to program
	    GLES20.glLinkProgram(ShaderCompiler.defaultProgram);                  // creates OpenGL ES program executables
	    
	    vertexShader = ShaderCompiler.compileShader( GLES20.GL_VERTEX_SHADER,
	            "uniform mat4 uMVPMatrix;" +
	            "attribute vec4 vPosition;" +
	            "attribute vec2 a_texCoord;" +
	            "varying vec2 v_texCoord;" +
	            "void main() {" +
	            "  gl_Position = uMVPMatrix * vPosition;" +
	            "  v_texCoord = a_texCoord;" +
	            "}" );
	    // Texture colour is multiplied by the alpha uniform, so one uniform can fade or tint a
	    // sprite.
	    fragmentShader = ShaderCompiler.compileShader( GLES20.GL_FRAGMENT_SHADER,
	            "precision mediump float;" +
	            "varying vec2 v_texCoord;" +
	            "uniform sampler2D s_texture;" +
                "uniform vec4 alpha;" +
	            "void main() {" +
                "  gl_FragColor = texture2D( s_texture, v_texCoord )*alpha;" +
				"}");
	    
	    ShaderCompiler.textureProgram = GLES20.glCreateProgram();             // create empty OpenGL ES Program
	    GLES20.glAttachShader( ShaderCompiler.textureProgram, vertexShader);   // add the vertex shader to program
	    GLES20.glAttachShader( ShaderCompiler.textureProgram, fragmentShader); // add the fragment shader to program
	    GLES20.glLinkProgram( ShaderCompiler.textureProgram);    
	    
	    // Enable alpha blending
	 	GLES20.glEnable(GLES20.GL_BLEND);
	 	// GL_ONE with GL_ONE_MINUS_SRC_ALPHA expects colours with alpha already multiplied in.
	 	GLES20.glBlendFunc(GLES20.GL_ONE,GLES20.GL_ONE_MINUS_SRC_ALPHA);
	 	
	 	// Disable unused capabilities
	 	GLES20.glDisable(GLES20.GL_CULL_FACE);
	 	GLES20.glDisable(GLES20.GL_DEPTH_TEST);
	 	GLES20.glDisable(GLES20.GL_DITHER);
	 	GLES20.glDisable(GLES20.GL_SAMPLE_ALPHA_TO_COVERAGE);
	 	GLES20.glDisable(GLES20.GL_SAMPLE_COVERAGE);
	 	GLES20.glDisable(GLES20.GL_POLYGON_OFFSET_FILL);
	 	GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
	 	GLES20.glDisable(GLES20.GL_STENCIL_TEST);
	}

	/**
	 * Set by advanceLevel and consumed in onSurfaceCreated.
	 */
	static boolean noEndPending = false;
	/**
	 * Freezes the game first. When both arguments are 0, result 1 is shown; when only isLeft2nd is
	 * 0, result 0 is shown. When only isRight2nd is 0, stage type 10 reports and advances while
	 * other stages show the battle start; when both are nonzero the game advances.
	 */
	public static void finishLevel(int isLeft2nd, int isRight2nd, float[] vPMatrix, SpriteRenderer batch ){
		
		paused = true;
		
		GameRenderer.skipUpdates = true;
		if (GameState.localIsSimulation){
			String txt = "";
			for (int i=0;i<GameState.teamA.size();i++){
				if (!txt.equals("")) txt += ", ";
				txt += GameState.teamA.get( i ).name;
			}
			for (int i=0;i<GameState.teamB.size();i++){
				if (!txt.equals("")) txt += ", ";
				txt += GameState.teamB.get( i ).name;
			}
			Log.d("test result", GameState.turnIndex+"("+updateCount+"): "+txt);
		}
		if (isLeft2nd==0&&isRight2nd==0){
			GameActivity.activeInstance.showResultWithDelay(1);
		}else if (isLeft2nd==0){
			GameActivity.activeInstance.showResultWithDelay(0);
		}else if (isRight2nd==0){
			if (GameState.stageType==10){

				GameActivity.activeInstance.reportNoEndResult();
				advanceLevel( isLeft2nd, isRight2nd, vPMatrix, batch);
				
			}else{
				GameActivity.activeInstance.showBattleStart();
			}
		}else{
			advanceLevel( isLeft2nd, isRight2nd, vPMatrix, batch);
		}
	}
	
	/**
	 * Units survive only if they are alive and isHero; the turn then increments, and units are
	 * laid out again, through a main-thread task on stage type 10 or directly on the calling
	 * thread otherwise.
	 */
	public static void advanceLevel(int left, int right, float[] vPMatrix, SpriteRenderer batch ){
		Unit h;

		pendingUnit = null;
		for( int i=0; i<GameState.teamA.size(); i++ ){
			h = GameState.teamA.get( i );
			// Only units that are both active and not dead are kept and ticked; every other unit
			// is removed. i-- keeps the next unit from being skipped after a removal.
			if( !h.isDead() && h.isHero ) {
				h.tick();
			} else {
				GameState.teamA.remove( h );
				i--;
			}
		}
		for( int i=0; i<GameState.teamB.size(); i++ ){
			h = GameState.teamB.get( i );
			if( !h.isDead() && h.isHero ) {
				h.tick();
			} else {
				GameState.teamB.remove( h );
				i--;
			}
		}
		
	    GameState.turnIndex++;
	    GameActivity.activeInstance.showTurnEnd();
		if ( GameState.stageType == 10 ){
			// Turn 151 is reached after 150 advances from turn 1; both settings must be enabled
			// and counter 27 not yet recorded.
			if (GameState.turnIndex==151&&GameSettings.enabledB&&GameSettings.enabledA
					&&!GameSettings.hasRecord(27,GameActivity.activeInstance)){
				noEndPending = true;
			}
			AdvanceLevelTask task = new AdvanceLevelTask();
			new Handler(Looper.getMainLooper() ).post( task );
		}else{
			// Layout must run before drawFrame and reset, so the new turn starts from fresh lane
			// positions.
			GameActivity.activeInstance.gameView.getRenderer().layoutUnits();
			BattleField.drawFrame( vPMatrix, batch );
			BattleField.reset();
			refreshGame();
			GameActivity.activeInstance.startPhase( 0 );
            if( GameState.stageType == 5 ) NetworkTalkView.scheduleLateReply( GameState.turnIndex, GameActivity.activeInstance );
		}
	}
    
    /**
     * Restarts the round through the active GameActivity; advanceLevel calls it after relaying out
     * units.
     */
    public static void refreshGame(){
    	GameActivity.activeInstance.startRound();
    }
}
