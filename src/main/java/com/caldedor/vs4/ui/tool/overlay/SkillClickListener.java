/*
 * Handles a click on a skill button and records the pick of the slot in panel.part on the panel's
 * unit, but only once progress has reached 1.0 and the unit may use and select that slot. At
 * GameSettings.mode 2, 4 and 6 the mode gates which slots are accepted and is then advanced. At
 * stage type 3 only the slot for the selected gallery lane reacts and may move the gallery target
 * along a queue. At stage type 6 with a queued round the skill is marked done instead of picked.
 */
package com.caldedor.vs4.ui.tool.overlay;

import android.util.Log;
import android.view.View;

import com.caldedor.vs4.render.GalleryView;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameSettings;
import com.caldedor.vs4.render.GameState;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.HeroUnit;
import com.caldedor.vs4.hero.RangeHero;

class SkillClickListener implements View.OnClickListener {
    /**
     * Each click reads progress, unit and part (slot 0, 1 or 2) from here.
     */
    final ProgressMarker panel;

    SkillClickListener(ProgressMarker panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // 스킬 준비가 끝났고 선택 가능한 슬롯일 때만 선택을 처리합니다.
        if (this.panel.progress == 1.0f
                && this.panel.unit.canUseSkill(this.panel.part)
                && (this.panel.unit == null || this.panel.unit.type <= 32)
                && ProgressMarker.isSelectable(this.panel.unit, this.panel.part)) {

            if ((GameSettings.mode == 2
                    || GameSettings.mode == 4)
                    || GameSettings.mode == 6) {
                // 단계 2/4/6에서는 허용되지 않는 슬롯이면 무시하고, 아니면 다음 단계로 진행합니다.
                if ((this.panel.part == 1 && GameSettings.mode == 4)
                        || this.panel.part == 0 && (GameSettings.mode == 2 || GameSettings.mode == 6)) {
                    return; // 중단
                }

                // Slot 0 is refused at steps 2 and 6 and slot 1 at step 4. Any other slot moves
                // the step on, so slot 1 at step 2 sets mode to 3 and unpauses rendering.
                GameSettings.mode += 1;
                GameRenderer.setPaused(false);
                GameRenderer.selectedLine = -1;
            }

            if (GameState.stageType == 3) {
                // In stage type 3 only the slot matching GalleryView.selectedLane reacts. Clicks
                // on other slots end here and pick nothing.
                if (GalleryView.selectedLane != this.panel.part) {
                    return;
                }
                else {
                    // Type 18 on slot 1 or 2 while not flipped, or type 22 on slot 1, picks the
                    // slot, updates the unit at once and returns before the code below.
                    if((this.panel.unit.type == 18 && (this.panel.part == 1 || this.panel.part == 2))
                            && !((HeroUnit)this.panel.unit).flipped
                            || this.panel.unit.type == 22 && this.panel.part == 1) {
                        if(this.panel.part == 0) {
                            this.panel.unit.pickedSlot0 = true;
                        }
                        else if(this.panel.part == 1) {
                            this.panel.unit.pickedSlot1 = true;
                        }
                        else if(this.panel.part == 2) {
                            this.panel.unit.pickedSlot2 = true;
                        }

                        this.panel.unit.update(false);

                        // While queue entries remain, the next target is taken from extraItems at
                        // queueIndex. Otherwise it is the unit in the right slot of this unit's
                        // lane. queueIndex then advances, so each such click uses up one entry.
                        if(GalleryView.g.extraItems.size() > GalleryView.queueIndex) {
                            GalleryView.to = GalleryView.g.extraItems.get(GalleryView.queueIndex);
                        }
                        else {
                            GalleryView.to = BattleField.findRightUnitInSlot(this.panel.unit.lane);
                        }

                        GalleryView.queueIndex += 1;
                        return;
                    }
                    else {
                        // 갤러리 스테이지: 일시정지를 해제합니다.
                        GameRenderer.setPaused(false);
                        Log.d("kkk", "skillbt gallery check ok.");
                    }
                }
            }

            if(this.panel.unit.type == 30 && this.panel.part == 1) {
                // nextInt(4) gives 0 to 3, so the variant lands in 9 to 12 with equal odds.
                int v = GameRenderer.getRandom().nextInt(4);
                ((RangeHero)this.panel.unit).skillVariant = v + 9;
            }

            // With stage type 6 and a queued round the slot is marked done rather than picked.
            // Otherwise the matching pickedSlot flag is set. A part outside 0 to 2 sets nothing in
            // either branch.
            if(GameState.stageType == 6 && GameRenderer.roundQueued) {
                if(this.panel.part == 0) {
                    this.panel.unit.skill1Done = true;
                }
                else if(this.panel.part == 1) {
                    this.panel.unit.skill2Done = true;
                }
                else if(this.panel.part == 2) {
                    this.panel.unit.skill3Done = true;
                }
            }
            else {
                if(this.panel.part == 0) {
                    this.panel.unit.pickedSlot0 = true;
                }
                else if(this.panel.part == 1) {
                    this.panel.unit.pickedSlot1 = true;
                }
                else if(this.panel.part == 2) {
                    this.panel.unit.pickedSlot2 = true;
                }
            }

        }
    }

}
