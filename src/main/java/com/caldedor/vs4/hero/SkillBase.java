package com.caldedor.vs4.hero;

/**
 * Hero 28. The first commit holds no code, art or text of its own for it, only its id in
 * BattleField.createUnit and its marker listener (TargetListener), so it is a plain Unit.
 */
public class SkillBase extends Unit {
    boolean skill3Queued;
}
