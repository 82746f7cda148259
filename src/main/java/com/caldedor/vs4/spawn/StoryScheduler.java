/*
 * Plays a scripted cutscene on shared static state. loadStory resets the units, projectiles and
 * frame counter and fills the event list for the current chapter and stage. Each call to advance
 * runs one tick, or four in fast mode. In each tick processEvents fires every event whose frame
 * equals the counter and updateHeroes steps each unit's state machine and the projectiles. advance
 * then draws everything once. loadStory must run before advance, and any unit an event names must
 * already have been spawned by an earlier event.
 */
package com.caldedor.vs4.spawn;

import android.content.Context;
import android.util.Log;

import com.caldedor.vs4.activity.StoryActivity;
import com.caldedor.vs4.projectile.Projectile;
import com.caldedor.vs4.projectile.SparkTrail;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.render2.ShaderCompiler;
import com.caldedor.vs4.render2.SpriteRenderer;
import com.caldedor.vs4.settings.GameSettings;

import java.nio.Buffer;
import java.util.ArrayList;
import java.util.HashMap;

public class StoryScheduler {

    /**
     * Pending StoryEvent objects; each is removed when it fires, and an empty list is treated as
     * the end of the story.
     */
    public static ArrayList events = new ArrayList();
    /**
     * Passed through unchanged to TurnController.buildEntries when the story is built.
     */
    public static boolean loaded = false;
    /**
     * Tick counter compared for equality with each event's frame; loadStory resets it to zero and
     * advance raises it by one after each tick's updates.
     */
    public static int frame = 0;

    /**
     * Units in spawn order; they are updated and drawn in this order, and findHero searches them
     * linearly.
     */
    public static ArrayList heroes = new ArrayList();
    /**
     * Keys are the decimal string of a spawn event's value; values are strings that spawn events
     * parse as an int sprite base, so every spawned value needs an entry.
     */
    public static HashMap heroIds = new HashMap();

    /**
     * Clears the unit list, the sprite lookup, the projectiles and the event list, then replaces
     * the list with a fresh one from TurnController.
     */
    public static void loadStory() {
        Log.d("kkk", "story load");
        frame = 0;
        heroes.clear();
        heroIds.clear();
        Projectile.reset();
        events.clear();

        events = TurnController.buildEntries(GameState.stageIndex,loaded, GameState.chapter);
        Log.d("kkk", GameState.stageIndex+","+loaded+","+ GameState.chapter);

    }

    /**
     * Returns true once the story has ended; in that case nothing is drawn for this call. Ticks
     * are stepped one at a time because events match the frame exactly: in fast mode events at
     * frames 10 to 13 all fire in a single call, and jumping the counter by four would skip them.
     */
    public static boolean advance(float[] matrix, boolean fast, SpriteRenderer renderer) {

        // fast mode runs four ticks per call
        int ticks = 1;
        if (fast) {
            ticks = 4;
        }

        for (int a = 0; a < ticks; a++) {

            // early out
            if (processEvents()) { return true;}
            updateHeroes();
            StoryScheduler.frame++;
        }

        // Drawing happens once per call, however many ticks ran.
        drawHeroes(matrix,renderer);

        // projectile draw
        Projectile.drawAll(matrix,renderer);
        return false;
    }

    /**
     * Returns the first unit with this id, or null. The event handlers use the result without a
     * null check, so the script must spawn a unit before it refers to it.
     */
    public static Unit findHero(int id) {
        for (int a=0;a<heroes.size();a++) {
            Unit unit = (Unit)heroes.get(a);
            if (unit.id == id) { return unit; }
        }
        return null;
    }

    /**
     * Fires every event due on the current frame, in list order, so several events can share a
     * frame. Returns true when the list is empty or an end event (type 4) fires.
     */
    public static boolean processEvents() {

        // no events left counts as the end
        if (events.size() == 0) { return true;}

        for (int a=0;a<events.size();a++) {
            StoryEvent event = (StoryEvent)events.get(a);
            if (event.frame == StoryScheduler.frame) {
                events.remove(a);
                // Stepping the index back after the removal makes the loop recheck the same slot,
                // which now holds the next event.
                a--;

                if (event.type == 4) { // end event
                    Log.d("kkk","meet type_end event");
                    // Returns at once, so any later events on this same frame stay in the list
                    // unfired.
                    Projectile.reset();

                    return true;
                } else if (event.type == 1) {
                    Unit unit = BattleField.createUnit(event.value);

                    // Flag 0 spawns the unit facing right with its facing fixed; any other flag
                    // spawns it facing left with its facing free.
                    if (event.flag == 0) {
                        unit.fixedFacing = true;
                        unit.facingRight = true;
                    } else {
                        unit.fixedFacing = false;
                        unit.facingRight = false;
                    }

                    // Script coordinates are scaled by 10 and then by unitScale; for example, posX
                    // 12 with unitScale 2 gives 240.
                    unit.posX = event.posX*10 * GameRenderer.unitScale;
                    unit.posY = event.posY*10 * GameRenderer.unitScale;
                    unit.id = event.heroId;
                    unit.mode = 0;
                    // If the value has no entry, parseInt receives null and throws
                    // NumberFormatException.
                    unit.spriteBase = Integer.parseInt((String)heroIds.get(""+event.value));
                    heroes.add(unit);

                } else if (event.type == 9) {
                    // Spawns the unit like type 1 but puts it into the reveal state 7 that
                    // updateHero and drawHero animate.
                    Unit unit = BattleField.createUnit(event.value);
                    if (event.flag == 0) {
                        unit.fixedFacing = true;
                        unit.facingRight = true;
                    } else {
                        unit.fixedFacing = false;
                        unit.facingRight = false;
                    }
                    unit.posX = event.posX*10 * GameRenderer.unitScale;
                    unit.posY = event.posY*10 * GameRenderer.unitScale;
                    unit.id = event.heroId;
                    unit.spriteBase = Integer.parseInt((String)heroIds.get("" + event.value));
                    heroes.add(unit);
                    unit.state = 7;
                    unit.tint = 0;
                    unit.startFade();

                }

                else if (event.type == 2) {
                    // Starts a walk toward the scaled target. The interval uses integer division:
                    // value 5 gives (75/5)*2 = 30. A value above 75 gives 0, and a value of 0
                    // throws ArithmeticException.
                    Unit unit = StoryScheduler.findHero(event.heroId);
                    unit.state = 1;
                    unit.moveInterval = (75/event.value)*2;
                    unit.moveSpeed = event.value;
                    unit.homeX = (int)((event.posX*10)*GameRenderer.unitScale);
                    unit.homeY = (int)((event.posY*10)*GameRenderer.unitScale);
                    unit.mode = event.flag; // 1: turn around once on arrival
                    unit.stateTime = 0;
                }

                else if (event.type == 3) {
                    Unit unit = StoryScheduler.findHero(event.heroId);

                    // Flag 0 uses the two-argument speech call; otherwise flag-1 is passed as an
                    // extra argument, so flag 1 passes 0.
                    if (event.flag == 0) {
                        StoryActivity.instance.showSpeech(unit,event.value);
                    } else {
                        StoryActivity.instance.showSpeech(unit,event.value,event.flag-1);

                    }

                } else if (event.type == 7) {
                    Unit unit = StoryScheduler.findHero(event.heroId);
                    unit.state = 5;
                    // Value 2 flips the facing; value 1 starts stateTime at 120, the value at
                    // which updateHero stops counting; any other value starts it at 0.
                    if (event.value == 2) {
                        unit.stateTime = 0;
                        unit.facingRight = !unit.facingRight;
                    }
                    else if (event.value == 1) {
                        unit.stateTime = 120;
                    }
                    else {
                        unit.stateTime = 0;
                    }

                } else if (event.type == 6) {
                    Unit unit = StoryScheduler.findHero(event.heroId);

                    // Shifts the unit half a hero width toward its back and makes that spot its
                    // target. The walk reuses the unit's earlier moveSpeed and moveInterval and
                    // keeps its stateTime.
                    unit.state = 1;
                    if (unit.facingRight) {
                        unit.posX = unit.posX - (GameRenderer.heroWidth /2f);
                    } else {
                        unit.posX = unit.posX + (GameRenderer.heroWidth /2f);
                    }
                    unit.homeX = (int)unit.posX;

                } else if (event.type == 100) {
                    Unit unit = StoryScheduler.findHero(event.heroId);
                    unit.state = event.type;
                    unit.stateTime = 0;

                    // Sets how many ticks the turning state 100 lasts before updateHero moves the
                    // unit to state 6.
                    unit.holdTime = event.value;

                } else if (event.type == 101) {
                    Unit unit = StoryScheduler.findHero(event.heroId);
                    // Spawns projectile kind 6 at the centre of the unit's draw rect; the cast
                    // means that kind must come back as a SparkTrail.
                    SparkTrail trail = (SparkTrail) Projectile.spawn(unit.drawRect.centerX(),unit.drawRect.centerY(),6,unit);
                    trail.energy = 0;

                } else if (event.type == 8) {
                    Unit unit = StoryScheduler.findHero(event.heroId);
                    unit.state = 3;
                    // updateHero ends state 3 at a fixed 60 ticks; drawHero uses holdTime to split
                    // the animation into thirds.
                    unit.holdTime = 60;
                    unit.stateTime = 0;
                } else if (event.type == 102) {
                    Unit unit = StoryScheduler.findHero(event.heroId);
                    // updateHero never moves a unit out of state 102 and only counts stateTime,
                    // and drawHero stops drawing it after 90 ticks.
                    unit.state = 102;
                    unit.holdTime = 60;
                    unit.stateTime = 0;

                } else if (event.type == 103) {
                    Unit unit = StoryScheduler.findHero(event.heroId);
                    // drawHero returns early for state 103, so the unit stays in the list but is
                    // not drawn.
                    unit.state = 103;
                } else if (event.type == 104) {
                    Unit unit = StoryScheduler.findHero(event.heroId);
                    unit.state = 104;
                    unit.stateTime = 0;
                    unit.holdTime = event.value;

                }

            }
        }
        return false;
    }

    /**
     * All units are stepped before the projectiles advance.
     */
    public static void updateHeroes() {
        for (int a=0;a<heroes.size();a++) {
             Unit unit = (Unit)heroes.get(a);
             updateHero(unit);
        }

        Projectile.advanceAll();

    }


    /**
     * Advances one tick of the unit's current state. State 6 and any other state without a branch
     * do nothing here.
     */
    public static void updateHero(Unit unit) {
        if (unit.state == 7) { // reveal over 120 ticks
            // Colour entries 1 and 7 get (tint/4)*.25 plus the reveal progress times .25; progress
            // is (startX-homeX)/120, so at 60 ticks in it adds .125.
            unit.colorBuffer.put(1,((unit.tint/4)*.25f) + ((unit.startX-unit.homeX)/120f)*.25f);
            unit.colorBuffer.put(7,((unit.tint/4)*.25f) + ((unit.startX-unit.homeX)/120f)*.25f);
            ((Buffer) unit.colorBuffer).position(0);
            // homeX serves as the countdown, so the reveal lasts 120 ticks if homeX starts equal
            // to startX.
            unit.homeX--;
            if (unit.homeX == (unit.startX-120)) {
                unit.state = 6;
            }
        } else if (unit.state == 5) {
            if (unit.stateTime < 120) { unit.stateTime++; }
        } else if (unit.state == 1) { // move towards homeX
            // The direction is chosen only on the first tick of a walk, from which side of the
            // target the unit stands on.
            if (unit.stateTime == 0) {
                if (unit.posX < unit.homeX) {
                    unit.facingRight = true;
                }
                else { unit.facingRight = false;}
            }
            if (unit.facingRight) {
                // Each tick moves unitScale*moveSpeed/10; speed 5 with unitScale 2 moves 1 unit
                // per tick.
                unit.posX += (GameRenderer.unitScale * unit.moveSpeed)/10f;
            }
            else { unit.posX -= (GameRenderer.unitScale * unit.moveSpeed)/10f; }


            unit.stateTime++;
            // Arrival is checked only when stateTime passes moveInterval, that is every
            // moveInterval+1 ticks (31 for an interval of 30), so the unit can walk past its
            // target before it stops.
            if (unit.stateTime > unit.moveInterval) {
                unit.stateTime = 0;

                if ((unit.posX > unit.homeX) && unit.facingRight) {
                    unit.state = 6;
                }
                else if ((unit.posX < unit.homeX) && !unit.facingRight) {
                    unit.state = 6;
                }

                if (unit.state == 6) {
                    if (unit.mode == 1) {
                        unit.mode = 0;
                        unit.facingRight = !unit.facingRight;
                    }
                }
            }

        } else if (unit.state == 100) { // turn around every 15 ticks until holdTime
            // The end check comes before the flip; with holdTime 30 the unit turns at tick 15 and
            // turns again at tick 30 as it switches to state 6.
            unit.stateTime++;
            if (unit.stateTime == unit.holdTime) {
                unit.state = 6;
            }
            if (unit.stateTime % 15 == 0) {
                unit.facingRight = !unit.facingRight;
            }
        } else if (unit.state == 3) {
            unit.stateTime++;
            if (unit.stateTime == 60) {
                unit.state = 6;
            }
        } else if (unit.state == 102) {
            // Counts with no limit; drawHero reads this count to blink and then hide the unit.
            unit.stateTime++;
        } else if (unit.state == 104) {
            unit.stateTime++;
            if (unit.stateTime == unit.holdTime) {
                unit.state = 6;
            }
        }
    }

    public static void drawHeroes(float[] matrix,SpriteRenderer renderer) {
        for (int a=0;a<heroes.size();a++) {
            Unit unit = (Unit)heroes.get(a);
            drawHero(matrix,unit,renderer);
        }
    }

    /**
     * Picks a sprite set from the unit's state (default 0) and passes deathSpin's result for state
     * 5 to the rotated draw. Reveal-state units are drawn through their colour buffer instead.
     */
    public static void drawHero(float[] matrix,Unit unit,SpriteRenderer renderer) {

        unit.preFrame();
        int spriteSet = 0;
        int textureIndex = unit.spriteBase;
        float alpha = 0;

        if (unit.state == 1) {
            // The walk animation alternates within each interval; with an interval of 30, ticks 0
            // to 14 show set 1 and the rest show set 0.
            if (unit.stateTime < unit.moveInterval /2) {
                spriteSet = 1;
            } else {
                spriteSet = 0;
            }
        }
        else if (unit.state == 3) {
            // The animation is split into thirds of holdTime; with 60, ticks 0 to 19 show set 2,
            // ticks 20 to 39 show set 3, and later ticks show set 0.
            if (unit.stateTime < (unit.holdTime / 3)) {
                spriteSet = 2;
            }
            else if (unit.stateTime < ((unit.holdTime * 2)/ 3)) {
                spriteSet = 3;
            }

            int modifier = (int)GameRenderer.heroSpacing;
            // Type 2 shifts its rect 2*heroSpacing toward its facing for sets 2 and 3; type 11
            // shifts 5*heroSpacing toward its facing only for set 3.
            if (unit.type == 2) {
                if (unit.facingRight) { modifier = -modifier;}
                if (spriteSet != 0) { unit.drawRect.offset(-modifier*2,0); }
            } else if (unit.type == 11) {
                if (spriteSet == 3) {
                    if (!unit.facingRight) {
                        modifier = -modifier;
                    }
                    unit.drawRect.offset(modifier * 5, 0);
                }
            }
        }
        else if (unit.state == 5) {
            spriteSet = 5;
            if (unit.type == 7 || unit.type == 10 || unit.type == 201) {
                spriteSet = 4;
            }
            else if (unit.type == 4) {
                spriteSet = 8;
            }

            alpha = unit.deathSpin(unit.drawRect);

        }
        else if (unit.state == 102) {
            // blink: skip drawing on some ticks, none after 90
            if (unit.stateTime <= 90) {
                // Through tick 45 every even tick is drawn; from 46 to 90 only ticks divisible by
                // both 2 and 3 are drawn (48, 54, ...); after 90 the unit is never drawn.
                if (unit.stateTime <= 45 || unit.stateTime % 3 == 0) {
                    if (unit.stateTime % 2 == 0) {
                        spriteSet = 0;

                    } else { return; }
                } else { return; }
            } else { return; }
        }
        else if (unit.state == 103) {
            return;
        }
        else if (unit.state == 104) {
            spriteSet = 2;
        }




        if (unit.state == 7) {
            // Moves the rect's top down so only the lower part is drawn; at progress .25 with
            // height 100, top drops by 75 and the bottom 25 show.
            unit.drawRect.top = unit.drawRect.top + unit.drawRect.height() - (int)(unit.drawRect.height() * ((unit.startX-unit.homeX)/120f));
            renderer.drawSpriteWithBuffer(unit.drawRect, 1, matrix, ShaderCompiler.textureProgram,textureIndex, spriteSet, unit.colorBuffer);
        }
        else {
            renderer.drawSpriteRotated(unit.drawRect, 1, matrix, ShaderCompiler.textureProgram, textureIndex, spriteSet,alpha);
        }

    }

    /**
     * Stores playerCount+1 as the stage's star count only if that beats the stored value, then
     * moves on to the next stage index.
     */
    public static void advanceStage(Context context) {

        if (GameSettings.getStarCount(GameState.chapter, GameState.stageIndex, context) < GameState.playerCount + 1) { GameSettings.setStarCount(GameState.chapter, GameState.stageIndex, GameState.playerCount + 1,context); }

        GameState.stageIndex++;
    }
}
