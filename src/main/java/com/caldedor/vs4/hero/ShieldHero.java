package com.caldedor.vs4.hero;

/**
 * Hero 29. The first commit holds no code, art or text of its own for it, only its id in
 * BattleField.createUnit and the skillActive flag that ProgressMarker reads, so it is a plain
 * Unit.
 */
public class ShieldHero extends Unit {
    public boolean skillActive;
}
