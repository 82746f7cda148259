package com.caldedor.vs4.hero;

/**
 * Hero 23. The first commit holds no code, art or text of its own for it, only its id in
 * BattleField.createUnit, so it is a plain Unit.
 */
public class CloakHero extends Unit {
}
