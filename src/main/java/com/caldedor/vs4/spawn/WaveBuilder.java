/*
 * Builds the list of enemy units for one stage from the fixed waveTable, where each row describes
 * a wave as a run of seven-int unit groups. buildWave folds the 1-based stage into a 150-stage
 * cycle plus a repeat level, then maps the cycle position to a row with a random lane choice. It
 * creates one unit per group, wiring leaders, level-ups, per-type variant boosts and permanent
 * statuses, then multiplies stats by the repeat-level bonus. The static fields lane and
 * previous_lane carry the lane drawn at one call into later calls, so most stages reuse a lane
 * chosen at an earlier stage.
 */
package com.caldedor.vs4.spawn;

import android.util.Log;

import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.GameState;

import java.util.ArrayList;

/**
 * Has only static members and is never instantiated; each buildWave call reads waveTable and may
 * rewrite lane and previous_lane. The table is laid out so that every six consecutive stages own
 * nine consecutive rows, three stages times three lane alternatives, which gives 45 rows per
 * 30-stage block.
 */
public class WaveBuilder {

	// Seven ints per unit: type, x offset, leader flag, rank-ups, variant, status effect, unused.
	static final int[][] waveTable = {{211, 0, 1, 0, 0, 0, 0, 210, 1, 0, 0, 0, 0, 0, 210, 2, 0, 0, 0, 0, 0},
            {212, 0, 1, 1, 0, 0, 0, 211, 1, 0, 0, 0, 0, 0, 210, 3, 0, 0, 0, 0, 0}, {213, 0, 1, 0, 0, 0, 0},
            {224, 0, 1, 0, 0, 0, 0, 221, 1, 0, 0, 0, 0, 0, 221, 2, 0, 0, 0, 0, 0, 221, 3, 0, 0, 0, 0, 0, 221, 4, 0, 0,
            0, 0, 0},
            {224, 0, 1, 0, 0, 0, 0, 225, 1, 0, 0, 0, 0, 0, 225, 2, 0, 0, 0, 0, 0, 225, 3, 0, 0, 0, 0, 0, 225, 4, 0, 0,
            0, 0, 0},
            {224, 0, 1, 0, 0, 0, 0, 225, 1, 0, 0, 0, 0, 0, 225, 2, 0, 0, 0, 0, 0, 225, 3, 0, 0, 0, 0, 0, 221, 4, 0, 0,
            0, 0, 0, 221, 5, 0, 0, 0, 0, 0, 221, 6, 0, 0, 0, 0, 0},
            {234, 0, 1, 0, 0, 0, 0, 233, 1, 0, 0, 0, 0, 0, 233, 2, 0, 0, 0, 0, 0},
            {230, 0, 1, 0, 0, 0, 0, 233, 1, 0, 0, 0, 0, 0, 233, 2, 0, 0, 0, 0, 0},
            {235, 0, 1, 0, 0, 0, 0, 233, 1, 0, 0, 0, 0, 0, 233, 2, 0, 0, 0, 0, 0},
            {226, 0, 1, 1, 0, 0, 0, 226, 3, 0, 0, 0, 0, 0}, {230, 0, 1, 1, 0, 0, 0, 220, 3, 0, 0, 0, 0, 0},
            {220, 0, 1, 0, 1, 5, 0},
            {200, 0, 1, 1, 0, 0, 0, 200, 2, 0, 0, 0, 0, 0, 200, 4, 0, 0, 0, 0, 0, 200, 6, 0, 0, 0, 0, 0},
            {260, 0, 1, 0, 0, 0, 0, 200, 2, 0, 0, 0, 0, 0, 200, 4, 0, 0, 0, 0, 0}, {263, 0, 1, 0, 0, 0, 0},
            {222, 0, 1, 1, 0, 0, 0, 222, 1, 0, 0, 0, 0, 0, 222, 4, 0, 0, 0, 0, 0},
            {223, 0, 1, 1, 0, 0, 0, 223, 2, 0, 0, 0, 0, 0, 223, 3, 0, 0, 0, 0, 0, 223, 6, 0, 0, 0, 0, 0},
            {201, 0, 1, 0, 0, 0, 0, 223, 4, 0, 0, 0, 0, 0},
            {204, 0, 1, 1, 0, 0, 0, 204, 2, 0, 0, 0, 0, 0, 204, 4, 0, 0, 0, 0, 0, 204, 6, 0, 0, 0, 0, 0, 204, 8, 0, 0,
            0, 0, 0},
            {204, 0, 1, 1, 0, 0, 0, 205, 2, 0, 0, 0, 0, 0, 205, 4, 0, 0, 0, 0, 0, 204, 6, 0, 0, 0, 0, 0, 204, 8, 0, 0,
            0, 0, 0}, {240, 0, 1, 0, 1, 0, 0, 240, 2, 0, 0, 0, 0, 0, 240, 4, 0, 0, 0, 0, 0},
            {210, 0, 1, 1, 0, 0, 0, 210, 2, 0, 0, 0, 0, 0, 210, 4, 0, 0, 0, 0, 0, 210, 6, 0, 0, 0, 0, 0, 210, 9, 0, 0,
            0, 0, 0}, {211, 0, 1, 0, 0, 0, 0, 228, 4, 0, 0, 0, 0, 0, 228, 6, 0, 0, 0, 0, 0, 228, 8, 0, 0, 0, 0, 0},
            {213, 0, 1, 0, 0, 0, 0, 228, 4, 0, 0, 0, 0, 0, 228, 6, 0, 0, 0, 0, 0},
            {216, 0, 1, 2, 0, 0, 0, 216, 9, 0, 1, 0, 0, 0, 216, 10, 0, 1, 0, 0, 0, 216, 11, 0, 1, 0, 0, 0},
            {216, 0, 1, 2, 0, 0, 0, 228, 3, 0, 0, 0, 0, 0, 216, 5, 0, 1, 0, 0, 0, 228, 7, 0, 0, 0, 0, 0, 216, 9, 0, 1,
            0, 0, 0},
            {274, 0, 1, 2, 0, 0, 0, 205, 3, 0, 0, 0, 0, 0, 228, 5, 0, 0, 0, 0, 0, 216, 7, 0, 0, 0, 0, 0, 204, 9, 0, 0,
            0, 0, 0}, {281, 0, 1, 1, 0, 0, 0, 281, 3, 0, 0, 0, 0, 0}, {280, 0, 1, 0, 0, 0, 0, 281, 3, 0, 0, 0, 0, 0},
            {280, 0, 1, 0, 0, 0, 0, 281, 3, 0, 0, 0, 0, 0, 282, 6, 0, 0, 0, 0, 0},
            {200, 0, 1, 1, 0, 0, 0, 200, 1, 0, 0, 0, 0, 0, 200, 2, 0, 0, 0, 0, 0, 200, 3, 0, 0, 0, 0, 0, 200, 4, 0, 0,
            0, 0, 0, 200, 5, 0, 0, 0, 0, 0, 200, 6, 0, 0, 0, 0, 0, 200, 7, 0, 0, 0, 0, 0, 200, 8, 0, 0, 0, 0, 0},
            {260, 0, 1, 0, 0, 0, 0, 260, 3, 0, 0, 0, 0, 0},
            {263, 0, 1, 0, 0, 0, 0, 200, 3, 0, 0, 0, 0, 0, 200, 4, 0, 0, 0, 0, 0, 200, 5, 0, 0, 0, 0, 0},
            {231, 0, 1, 1, 0, 0, 0, 230, 2, 0, 0, 0, 0, 0},
            {232, 0, 1, 2, 0, 0, 0, 230, 2, 0, 0, 0, 0, 0, 234, 4, 0, 0, 0, 0, 0},
            {231, 0, 1, 1, 0, 0, 0, 230, 2, 0, 0, 0, 0, 0, 230, 4, 0, 0, 0, 0, 0},
            {234, 0, 1, 1, 0, 0, 0, 234, 4, 0, 0, 0, 0, 0, 233, 6, 0, 0, 0, 0, 0, 233, 8, 0, 0, 0, 0, 0},
            {235, 0, 1, 0, 0, 0, 0, 234, 5, 0, 0, 0, 0, 0, 230, 3, 0, 0, 0, 0, 0},
            {266, 0, 1, 2, 0, 0, 0, 230, 3, 0, 0, 0, 0, 0, 234, 4, 0, 0, 0, 0, 0, 234, 5, 0, 0, 0, 0, 0},
            {240, 0, 1, 1, 0, 0, 0, 205, 3, 0, 0, 0, 0, 0, 205, 5, 0, 0, 0, 0, 0},
            {240, 0, 1, 1, 0, 0, 0, 234, 2, 0, 0, 0, 0, 0, 240, 4, 0, 0, 0, 0, 0},
            {235, 2, 1, 2, 0, 0, 0, 240, 0, 0, 0, 0, 0, 0, 240, 4, 0, 0, 0, 0, 0, 234, 6, 0, 0, 0, 0, 0},
            {201, 0, 1, 0, 0, 0, 0, 201, 4, 0, 0, 0, 0, 0},
            {201, 0, 1, 0, 0, 0, 0, 201, 6, 0, 0, 0, 0, 0, 201, 3, 0, 0, 0, 0, 0}, {201, 0, 1, 0, 8, 0, 0},
            {211, 0, 1, 2, 0, 0, 0, 212, 1, 0, 0, 0, 0, 0, 211, 2, 0, 0, 0, 0, 0, 210, 4, 0, 0, 0, 0, 0, 212, 5, 0, 0,
            0, 0, 0}, {213, 0, 1, 2, 0, 0, 0, 213, 1, 0, 0, 0, 0, 0, 213, 3, 0, 0, 0, 0, 0},
            {2, 0, 1, 2, 0, 1, 0, 211, 3, 0, 0, 0, 0, 0, 211, 5, 0, 0, 0, 0, 0},
            {260, 0, 1, 2, 0, 0, 0, 260, 2, 0, 0, 0, 0, 0, 260, 4, 0, 0, 0, 0, 0},
            {265, 0, 1, 2, 0, 0, 0, 263, 4, 0, 0, 0, 0, 0, 262, 2, 0, 0, 0, 0, 0},
            {11, 0, 1, 2, 0, 0, 0, 260, 2, 0, 0, 0, 0, 0, 260, 4, 0, 0, 0, 0, 0},
            {220, 0, 1, 1, 1, 5, 0, 220, 2, 0, 0, 0, 5, 0, 220, 4, 0, 0, 0, 5, 0},
            {220, 0, 1, 2, 0, 5, 0, 220, 1, 0, 0, 0, 0, 0, 220, 2, 0, 0, 0, 0, 0, 220, 3, 0, 0, 0, 5, 0, 220, 4, 0, 0,
            0, 0, 0, 220, 5, 0, 0, 0, 0, 0, 220, 6, 0, 0, 0, 5, 0},
            {5, 0, 1, 2, 0, 0, 0, 220, 4, 0, 0, 0, 0, 0, 220, 5, 0, 0, 0, 0, 0},
            {228, 0, 1, 2, 0, 0, 0, 228, 2, 0, 0, 0, 0, 0, 228, 4, 0, 0, 0, 0, 0, 228, 6, 0, 0, 0, 0, 0, 228, 8, 0, 0,
            0, 0, 0, 228, 10, 0, 0, 0, 0, 0},
            {228, 0, 1, 2, 0, 0, 0, 228, 1, 0, 0, 0, 0, 0, 228, 2, 0, 0, 0, 0, 0, 228, 3, 0, 0, 0, 0, 0, 228, 4, 0, 0,
            0, 0, 0, 228, 5, 0, 0, 0, 0, 0, 228, 6, 0, 0, 0, 0, 0, 228, 7, 0, 0, 0, 0, 0, 228, 8, 0, 0, 0, 0, 0},
            {1, 0, 1, 2, 0, 0, 0, 228, 2, 0, 0, 0, 0, 0, 228, 4, 0, 0, 0, 0, 0, 228, 6, 0, 0, 0, 0, 0, 228, 8, 0, 0, 0,
            0, 0, 228, 10, 0, 0, 0, 0, 0},
            {223, 0, 1, 2, 0, 0, 0, 223, 2, 0, 0, 0, 0, 0, 223, 3, 0, 0, 0, 0, 0, 223, 5, 0, 0, 0, 0, 0, 223, 6, 0, 0,
            0, 0, 0, 223, 8, 0, 0, 0, 0, 0},
            {201, 0, 1, 2, 0, 0, 0, 225, 2, 0, 0, 0, 0, 0, 225, 3, 0, 0, 0, 0, 0, 225, 4, 0, 0, 0, 0, 0, 225, 5, 0, 0,
            0, 0, 0, 201, 6, 0, 0, 0, 0, 0},
            {6, 0, 1, 2, 0, 0, 0, 225, 2, 0, 0, 0, 0, 0, 225, 3, 0, 0, 0, 0, 0, 221, 4, 0, 0, 0, 0, 0, 223, 5, 0, 0, 0,
            0, 0}, {281, 3, 1, 2, 0, 0, 0, 280, 0, 0, 0, 0, 0, 0, 280, 1, 0, 0, 0, 0, 0},
            {280, 0, 1, 2, 0, 0, 0, 282, 2, 0, 0, 0, 0, 0, 282, 4, 0, 0, 0, 0, 0, 282, 6, 0, 0, 0, 0, 0, 282, 8, 0, 0,
            0, 0, 0}, {3, 0, 1, 2, 0, 0, 0, 281, 3, 0, 0, 0, 0, 0, 281, 5, 0, 0, 0, 0, 0},
            {224, 0, 1, 2, 0, 0, 0, 224, 1, 0, 1, 0, 0, 0, 224, 2, 0, 1, 0, 0, 0, 224, 3, 0, 1, 0, 0, 0, 224, 4, 0, 1,
            0, 0, 0, 224, 5, 0, 1, 0, 0, 0},
            {201, 0, 1, 2, 0, 0, 0, 225, 1, 0, 1, 0, 0, 0, 225, 2, 0, 1, 0, 0, 0, 225, 3, 0, 1, 0, 0, 0, 225, 4, 0, 1,
            0, 0, 0, 225, 5, 0, 1, 0, 0, 0, 221, 6, 0, 1, 0, 0, 0, 221, 7, 0, 1, 0, 0, 0, 221, 8, 0, 1, 0, 0, 0},
            {27, 0, 1, 2, 0, 0, 0, 225, 2, 0, 2, 0, 0, 0, 225, 3, 0, 2, 0, 0, 0, 225, 4, 0, 2, 0, 0, 0, 225, 5, 0, 2, 0,
            0, 0, 225, 6, 0, 2, 0, 0, 0},
            {301, 0, 1, 2, 0, 0, 0, 205, 3, 0, 2, 0, 0, 0, 205, 4, 0, 2, 0, 0, 0, 205, 5, 0, 2, 0, 0, 0, 204, 7, 0, 2,
            0, 0, 0, 204, 8, 0, 2, 0, 0, 0, 204, 9, 0, 2, 0, 0, 0, 204, 10, 0, 2, 0, 0, 0},
            {301, 0, 1, 2, 0, 0, 0, 301, 1, 0, 2, 0, 0, 0, 301, 2, 0, 2, 0, 0, 0, 228, 3, 0, 2, 0, 0, 0, 228, 4, 0, 2,
            0, 0, 0, 228, 5, 0, 2, 0, 0, 0, 235, 7, 0, 2, 0, 0, 0},
            {4, 0, 1, 2, 0, 0, 0, 301, 1, 0, 2, 0, 0, 0, 301, 2, 0, 2, 0, 0, 0, 301, 3, 0, 2, 0, 0, 0, 301, 4, 0, 2, 0,
            0, 0, 301, 5, 0, 2, 0, 0, 0},
            {240, 0, 1, 2, 0, 0, 0, 240, 2, 0, 1, 0, 0, 0, 205, 4, 0, 2, 0, 0, 0, 216, 6, 0, 2, 0, 0, 0, 216, 8, 0, 2,
            0, 0, 0},
            {274, 0, 1, 2, 0, 0, 0, 240, 2, 0, 2, 0, 0, 0, 240, 4, 0, 2, 0, 0, 0, 216, 6, 0, 2, 0, 0, 0, 216, 8, 0, 2,
            0, 0, 0},
            {25, 0, 1, 2, 0, 0, 0, 274, 2, 0, 2, 0, 0, 0, 216, 8, 0, 2, 0, 0, 0, 216, 9, 0, 2, 0, 0, 0, 216, 10, 0, 2,
            0, 0, 0, 216, 11, 0, 2, 0, 0, 0},
            {240, 0, 1, 2, 0, 4, 0, 205, 1, 0, 2, 0, 0, 0, 205, 2, 0, 2, 0, 0, 0, 205, 3, 0, 2, 0, 0, 0, 205, 4, 0, 2,
            0, 0, 0, 205, 5, 0, 2, 0, 0, 0, 204, 6, 0, 2, 0, 0, 0, 204, 7, 0, 2, 0, 0, 0, 204, 8, 0, 2, 0, 0, 0, 204, 9,
            0, 2, 0, 0, 0},
            {240, 0, 0, 2, 0, 4, 0, 240, 2, 0, 0, 0, 4, 0, 240, 4, 0, 0, 0, 4, 0, 240, 6, 0, 0, 0, 4, 0},
            {13, 0, 1, 2, 0, 0, 0, 205, 1, 0, 2, 0, 0, 0, 205, 2, 0, 2, 0, 0, 0, 205, 3, 0, 2, 0, 0, 0, 205, 4, 0, 2, 0,
            0, 0, 205, 5, 0, 2, 0, 0, 0, 204, 6, 0, 2, 0, 0, 0, 204, 7, 0, 2, 0, 0, 0, 204, 8, 0, 2, 0, 0, 0, 204, 9, 0,
            2, 0, 0, 0}, {300, 0, 1, 0, 0, 0, 0, 300, 2, 0, 0, 0, 0, 0}, {300, 0, 1, 2, 0, 0, 0, 300, 2, 0, 2, 0, 0, 0},
            {23, 0, 1, 2, 0, 0, 0, 300, 2, 0, 2, 0, 0, 0},
            {211, 0, 1, 2, 1, 0, 0, 214, 3, 0, 2, 1, 0, 0, 214, 6, 0, 2, 1, 0, 0},
            {212, 0, 1, 2, 1, 0, 0, 211, 3, 0, 2, 1, 0, 0, 214, 6, 0, 2, 1, 0, 0},
            {7, 0, 1, 1, 0, 0, 0, 212, 3, 0, 0, 0, 0, 0, 211, 6, 0, 0, 0, 0, 0},
            {231, 0, 1, 2, 0, 0, 0, 240, 1, 0, 1, 0, 0, 0, 231, 2, 0, 1, 0, 0, 0, 240, 3, 0, 1, 0, 0, 0},
            {231, 0, 1, 2, 0, 0, 0, 240, 1, 0, 1, 0, 0, 0, 231, 2, 0, 1, 0, 0, 0, 240, 3, 0, 1, 0, 0, 0, 231, 4, 0, 1,
            0, 0, 0}, {9, 0, 1, 2, 0, 4, 0, 240, 2, 0, 2, 0, 0, 0, 231, 3, 0, 2, 0, 0, 0, 240, 4, 0, 2, 0, 0, 0},
            {201, 0, 1, 2, 0, 0, 0, 201, 2, 0, 2, 0, 0, 0, 201, 4, 0, 1, 0, 0, 0, 201, 6, 0, 0, 0, 0, 0},
            {201, 0, 1, 2, 0, 0, 0, 201, 2, 0, 2, 0, 0, 0, 201, 4, 0, 1, 0, 0, 0, 201, 6, 0, 0, 0, 0, 0, 201, 8, 0, 0,
            0, 0, 0}, {10, 0, 1, 2, 0, 4, 0, 201, 3, 0, 0, 0, 0, 0, 201, 4, 0, 0, 0, 0, 0, 201, 5, 0, 0, 0, 0, 0},
            {267, 0, 1, 1, 0, 0, 0, 267, 3, 0, 0, 0, 0, 0, 267, 6, 0, 0, 0, 0, 0},
            {267, 0, 1, 1, 0, 0, 0, 267, 2, 0, 0, 0, 0, 0, 267, 4, 0, 0, 0, 0, 0, 267, 6, 0, 0, 0, 0, 0, 267, 8, 0, 0,
            0, 0, 0}, {267, 0, 1, 2, 8, 0, 0},
            {233, 0, 1, 2, 0, 0, 0, 233, 1, 0, 2, 0, 0, 0, 233, 2, 0, 2, 0, 0, 0, 233, 3, 0, 2, 0, 0, 0, 233, 4, 0, 2,
            0, 0, 0, 233, 5, 0, 2, 0, 0, 0, 233, 6, 0, 2, 0, 0, 0, 233, 7, 0, 2, 0, 0, 0, 233, 8, 0, 2, 0, 0, 0, 233, 9,
            0, 2, 0, 0, 0},
            {234, 0, 1, 2, 0, 0, 0, 234, 1, 0, 2, 0, 0, 0, 234, 2, 0, 2, 0, 0, 0, 233, 3, 0, 2, 0, 0, 0, 233, 4, 0, 2,
            0, 0, 0, 233, 5, 0, 2, 0, 0, 0, 233, 6, 0, 2, 0, 0, 0, 233, 7, 0, 2, 0, 0, 0, 233, 8, 0, 2, 0, 0, 0, 233, 9,
            0, 2, 0, 0, 0},
            {234, 0, 1, 2, 0, 0, 0, 234, 1, 0, 2, 0, 0, 0, 234, 2, 0, 2, 0, 0, 0, 234, 3, 0, 2, 0, 0, 0, 234, 4, 0, 2,
            0, 0, 0, 234, 5, 0, 2, 0, 0, 0, 233, 6, 0, 2, 0, 0, 0, 233, 7, 0, 2, 0, 0, 0, 233, 8, 0, 2, 0, 0, 0},
            {224, 0, 1, 2, 0, 0, 0, 224, 1, 0, 2, 0, 0, 0, 224, 2, 0, 2, 0, 0, 0, 224, 3, 0, 2, 0, 0, 0, 224, 4, 0, 2,
            0, 0, 0, 224, 5, 0, 2, 0, 0, 0, 224, 6, 0, 2, 0, 0, 0, 224, 7, 0, 2, 0, 0, 0, 224, 8, 0, 2, 0, 0, 0, 224, 9,
            0, 2, 0, 0, 0},
            {231, 0, 1, 2, 0, 0, 0, 231, 1, 0, 2, 0, 0, 0, 231, 2, 0, 2, 0, 0, 0, 224, 3, 0, 2, 0, 0, 0, 224, 4, 0, 2,
            0, 0, 0, 224, 5, 0, 2, 0, 0, 0, 224, 6, 0, 2, 0, 0, 0, 224, 7, 0, 2, 0, 0, 0, 224, 8, 0, 2, 0, 0, 0, 224, 9,
            0, 2, 0, 0, 0},
            {231, 0, 1, 2, 0, 0, 0, 231, 1, 0, 2, 0, 0, 0, 231, 2, 0, 2, 0, 0, 0, 231, 3, 0, 2, 0, 0, 0, 231, 4, 0, 2,
            0, 0, 0, 231, 5, 0, 2, 0, 0, 0, 224, 6, 0, 2, 0, 0, 0, 224, 7, 0, 2, 0, 0, 0, 224, 8, 0, 2, 0, 0, 0},
            {282, 0, 1, 2, 0, 0, 0, 282, 1, 0, 2, 0, 0, 0, 282, 2, 0, 2, 0, 0, 0, 282, 3, 0, 2, 0, 0, 0, 282, 4, 0, 2,
            0, 0, 0, 282, 5, 0, 2, 0, 0, 0, 282, 6, 0, 2, 0, 0, 0, 282, 7, 0, 2, 0, 0, 0, 282, 8, 0, 2, 0, 0, 0},
            {280, 0, 1, 2, 0, 0, 0, 280, 1, 0, 2, 0, 0, 0, 282, 2, 0, 2, 0, 0, 0, 282, 3, 0, 2, 0, 0, 0, 282, 4, 0, 2,
            0, 0, 0, 282, 5, 0, 2, 0, 0, 0, 282, 6, 0, 2, 0, 0, 0, 282, 7, 0, 2, 0, 0, 0},
            {280, 0, 1, 2, 0, 0, 0, 280, 1, 0, 2, 0, 0, 0, 280, 2, 0, 2, 0, 0, 0, 280, 3, 0, 2, 0, 0, 0, 282, 4, 0, 2,
            0, 0, 0, 282, 5, 0, 2, 0, 0, 0}, {233, 0, 1, 0, 1, 0, 0}, {234, 0, 1, 0, 1, 0, 0}, {235, 0, 1, 0, 1, 0, 0},
            {260, 0, 1, 0, 1, 0, 0}, {262, 0, 1, 0, 1, 0, 0}, {263, 0, 1, 0, 1, 0, 0}, {222, 0, 1, 0, 1, 0, 0},
            {223, 0, 1, 0, 1, 0, 0}, {232, 0, 1, 0, 1, 0, 0},
            {260, 0, 1, 2, 0, 0, 0, 260, 1, 0, 0, 0, 0, 0, 260, 2, 0, 0, 0, 0, 0, 260, 3, 0, 0, 0, 0, 0, 260, 4, 0, 0,
            0, 0, 0, 260, 5, 0, 0, 0, 0, 0}, {262, 0, 1, 2, 0, 0, 0, 262, 1, 0, 0, 0, 0, 0, 262, 2, 0, 0, 0, 0, 0},
            {265, 0, 1, 2, 0, 0, 0, 265, 1, 0, 0, 0, 0, 0},
            {223, 0, 1, 2, 0, 0, 0, 223, 1, 0, 0, 0, 0, 0, 223, 2, 0, 0, 0, 0, 0, 223, 3, 0, 0, 0, 0, 0, 223, 4, 0, 0,
            0, 0, 0, 223, 5, 0, 0, 0, 0, 0, 223, 6, 0, 0, 0, 0, 0, 223, 7, 0, 0, 0, 0, 0},
            {223, 0, 1, 2, 0, 0, 0, 223, 1, 0, 1, 0, 0, 0, 223, 2, 0, 1, 0, 0, 0, 223, 3, 0, 0, 0, 0, 0, 223, 4, 0, 0,
            0, 0, 0, 223, 5, 0, 0, 0, 0, 0, 223, 6, 0, 0, 0, 0, 0, 223, 7, 0, 0, 0, 0, 0, 223, 8, 0, 0, 0, 0, 0},
            {223, 0, 1, 0, 1, 0, 0, 223, 4, 0, 0, 1, 0, 0},
            {235, 6, 1, 2, 0, 0, 0, 230, 2, 0, 1, 0, 0, 0, 230, 4, 0, 1, 0, 0, 0, 230, 0, 1, 1, 0, 0, 0},
            {235, 6, 1, 2, 0, 0, 0, 230, 2, 0, 1, 0, 0, 0, 230, 4, 0, 1, 0, 0, 0, 230, 0, 1, 1, 0, 0, 0, 230, 3, 0, 0,
            0, 0, 0},
            {235, 6, 1, 2, 0, 0, 0, 230, 2, 0, 1, 0, 0, 0, 230, 4, 0, 1, 0, 0, 0, 230, 0, 1, 1, 0, 0, 0, 230, 3, 0, 0,
            0, 0, 0, 230, 1, 0, 0, 0, 0, 0, 230, 5, 0, 0, 0, 0, 0}, {1, 0, 1, 2, 0, 0, 0}, {18, 0, 1, 2, 0, 0, 0},
            {18, 0, 1, 0, 0, 0, 0, 1, 3, 1, 0, 0, 0, 0}, {2, 0, 1, 2, 0, 0, 0}, {5, 0, 1, 2, 0, 0, 0},
            {2, 3, 1, 0, 0, 0, 0, 5, 0, 1, 0, 0, 0, 0}, {26, 0, 1, 2, 0, 0, 0}, {3, 0, 1, 2, 0, 0, 0},
            {26, 3, 1, 0, 0, 0, 0, 3, 0, 1, 0, 0, 0, 0},
            {281, 1, 1, 2, 0, 0, 0, 281, 2, 0, 2, 0, 0, 0, 281, 3, 0, 2, 0, 0, 0, 281, 4, 0, 2, 0, 0, 0},
            {280, 1, 1, 2, 0, 0, 0, 280, 2, 0, 2, 0, 0, 0, 280, 3, 0, 2, 0, 0, 0, 280, 4, 0, 2, 0, 0, 0},
            {280, 1, 1, 2, 0, 0, 0, 280, 2, 0, 2, 0, 0, 0, 281, 3, 0, 2, 0, 0, 0, 281, 4, 0, 2, 0, 0, 0},
            {222, 3, 1, 2, 0, 0, 0, 222, 5, 0, 1, 0, 0, 0, 222, 6, 0, 1, 0, 0, 0, 232, 0, 0, 2, 0, 0, 0, 232, 1, 0, 2,
            0, 0, 0, 232, 2, 0, 2, 0, 0, 0},
            {222, 3, 1, 2, 0, 0, 0, 222, 5, 0, 1, 0, 0, 0, 222, 6, 0, 1, 0, 0, 0, 232, 0, 0, 2, 0, 0, 0, 232, 1, 0, 2,
            0, 0, 0, 232, 2, 0, 2, 0, 0, 0, 222, 7, 0, 1, 0, 0, 0},
            {222, 3, 1, 2, 0, 0, 0, 222, 5, 0, 1, 0, 0, 0, 222, 6, 0, 1, 0, 0, 0, 232, 0, 0, 2, 0, 0, 0, 232, 1, 0, 2,
            0, 0, 0, 232, 2, 0, 2, 0, 0, 0, 222, 7, 0, 1, 0, 0, 0, 232, 4, 0, 1, 0, 0, 0},
            {231, 0, 1, 2, 0, 0, 0, 231, 1, 0, 2, 0, 0, 0, 231, 2, 0, 2, 0, 0, 0, 231, 3, 0, 2, 0, 0, 0, 231, 4, 0, 1,
            0, 0, 0, 231, 5, 0, 1, 0, 0, 0},
            {231, 0, 1, 2, 0, 0, 0, 231, 1, 0, 2, 0, 0, 0, 231, 2, 0, 2, 0, 0, 0, 231, 3, 0, 1, 0, 0, 0, 231, 4, 0, 1,
            0, 0, 0, 231, 5, 0, 0, 0, 0, 0, 231, 6, 0, 0, 0, 0, 0, 231, 7, 0, 0, 0, 0, 0}, {237, 0, 1, 2, 8, 0, 0},
            {216, 0, 1, 0, 1, 5, 0}, {216, 2, 1, 0, 1, 5, 0, 216, 4, 0, 0, 1, 5, 0},
            {216, 6, 1, 0, 1, 5, 0, 216, 8, 0, 0, 1, 5, 0}, {204, 0, 1, 0, 1, 5, 0},
            {204, 0, 1, 0, 1, 5, 0, 204, 2, 0, 0, 1, 5, 0}, {205, 0, 1, 0, 1, 5, 0, 204, 2, 0, 0, 1, 5, 0},
            {281, 0, 1, 0, 1, 0, 0}, {280, 0, 1, 0, 1, 0, 0},
            {281, 2, 0, 0, 0, 0, 0, 281, 3, 0, 0, 0, 0, 0, 280, 0, 1, 0, 1, 0, 0},
            {233, 1, 1, 0, 1, 0, 0, 233, 3, 0, 0, 1, 0, 0},
            {233, 0, 1, 0, 1, 0, 0, 233, 2, 0, 0, 1, 0, 0, 233, 4, 0, 0, 1, 0, 0},
            {232, 0, 1, 1, 1, 0, 0, 233, 2, 0, 0, 1, 0, 0, 233, 4, 0, 0, 1, 0, 0}, {230, 0, 1, 0, 1, 0, 0},
            {230, 0, 1, 0, 1, 0, 0, 220, 3, 0, 0, 1, 0, 0},
            {230, 0, 1, 0, 1, 0, 0, 220, 3, 0, 0, 1, 0, 0, 220, 5, 0, 0, 1, 0, 0},
            {204, 0, 1, 0, 1, 5, 0, 216, 4, 0, 0, 1, 5, 0}, {205, 3, 0, 0, 1, 5, 0, 205, 1, 1, 0, 1, 5, 0},
            {216, 7, 0, 0, 1, 5, 0, 205, 4, 1, 0, 1, 5, 0},
            {19, 0, 1, 2, 0, 0, 0, 204, 6, 0, 2, 0, 0, 0, 205, 4, 0, 2, 0, 0, 0},
            {22, 0, 1, 2, 0, 0, 0, 204, 6, 0, 2, 0, 0, 0, 205, 4, 0, 2, 0, 0, 0},
            {19, 0, 1, 1, 0, 0, 0, 22, 2, 1, 1, 0, 0, 0},
            {9, 0, 1, 2, 0, 0, 0, 204, 6, 0, 2, 0, 0, 0, 205, 4, 0, 2, 0, 0, 0},
            {10, 0, 1, 2, 0, 0, 0, 204, 6, 0, 2, 0, 0, 0, 205, 4, 0, 2, 0, 0, 0},
            {9, 2, 1, 1, 0, 0, 0, 10, 0, 1, 1, 0, 0, 0},
            {17, 0, 1, 2, 0, 0, 0, 204, 6, 0, 2, 0, 0, 0, 205, 4, 0, 2, 0, 0, 0},
            {8, 0, 1, 2, 0, 0, 0, 204, 6, 0, 2, 0, 0, 0, 205, 4, 0, 2, 0, 0, 0},
            {8, 2, 1, 1, 0, 0, 0, 17, 0, 1, 1, 0, 0, 0}, {230, 0, 1, 0, 1, 0, 0, 234, 4, 0, 0, 1, 0, 0},
            {230, 0, 1, 0, 1, 0, 0, 230, 2, 0, 0, 1, 0, 0, 233, 4, 0, 0, 1, 0, 0},
            {235, 6, 1, 0, 1, 5, 0, 230, 0, 0, 0, 1, 0, 0}, {281, 3, 1, 0, 1, 0, 0, 281, 5, 0, 0, 1, 0, 0},
            {280, 1, 1, 0, 1, 0, 0, 281, 5, 0, 0, 1, 0, 0},
            {281, 3, 1, 0, 1, 0, 0, 281, 5, 0, 0, 1, 0, 0, 281, 6, 0, 0, 1, 0, 0},
            {216, 2, 1, 0, 1, 5, 0, 216, 4, 0, 0, 1, 5, 0},
            {205, 3, 1, 0, 1, 5, 0, 205, 1, 0, 0, 1, 5, 0, 204, 5, 0, 0, 1, 5, 0},
            {216, 3, 1, 0, 1, 5, 0, 216, 6, 0, 0, 1, 5, 0, 216, 8, 0, 0, 1, 5, 0},
            {21, 0, 1, 2, 0, 0, 0, 220, 6, 0, 2, 0, 0, 0},
            {14, 0, 1, 2, 0, 0, 0, 204, 6, 0, 2, 0, 0, 0, 205, 5, 0, 2, 0, 0, 0},
            {21, 0, 1, 1, 0, 0, 0, 14, 2, 1, 1, 0, 0, 0}, {16, 0, 1, 2, 0, 0, 0, 220, 6, 0, 2, 0, 0, 0},
            {20, 0, 1, 2, 0, 0, 0, 204, 6, 0, 2, 0, 0, 0, 205, 5, 0, 2, 0, 0, 0},
            {16, 0, 1, 1, 0, 0, 0, 20, 2, 1, 1, 0, 0, 0},
            {211, 0, 1, 2, 1, 0, 0, 214, 3, 0, 2, 1, 0, 0, 214, 4, 0, 2, 1, 0, 0, 214, 5, 0, 1, 1, 0, 0, 214, 6, 0, 1,
            1, 0, 0}, {212, 0, 1, 2, 1, 0, 0, 211, 2, 0, 2, 1, 0, 0, 211, 4, 0, 2, 1, 0, 0, 214, 6, 0, 2, 1, 0, 0},
            {215, 0, 1, 2, 8, 0, 0}, {216, 0, 1, 1, 1, 5, 0, 216, 100, 0, 0, 1, 5, 0},
            {216, 102, 1, 1, 1, 5, 0, 216, 2, 0, 0, 1, 5, 0}, {216, 4, 1, 1, 1, 5, 0, 216, 104, 0, 0, 1, 5, 0},
            {204, 1, 1, 1, 1, 5, 0, 204, 101, 0, 0, 1, 5, 0}, {204, 102, 1, 1, 1, 5, 0, 204, 2, 0, 0, 1, 5, 0},
            {205, 0, 1, 1, 1, 5, 0, 205, 100, 0, 0, 1, 5, 0}, {281, 2, 1, 1, 1, 0, 0, 281, 102, 0, 0, 1, 0, 0},
            {281, 104, 1, 1, 1, 0, 0, 281, 4, 0, 0, 1, 0, 0}, {280, 0, 1, 1, 1, 0, 0, 280, 100, 0, 0, 1, 0, 0},
            {260, 0, 1, 2, 0, 0, 0, 260, 100, 0, 0, 0, 0, 0, 260, 1, 0, 0, 0, 0, 0, 260, 101, 0, 0, 0, 0, 0},
            {260, 100, 1, 2, 0, 0, 0, 260, 0, 0, 0, 0, 0, 0, 260, 1, 0, 0, 0, 0, 0, 260, 101, 0, 0, 0, 0, 0, 260, 2, 0,
            0, 0, 0, 0, 260, 102, 0, 0, 0, 0, 0},
            {260, 0, 1, 2, 0, 0, 0, 260, 100, 0, 0, 0, 0, 0, 260, 1, 0, 0, 0, 0, 0, 260, 101, 0, 0, 0, 0, 0, 260, 2, 0,
            0, 0, 0, 0, 260, 102, 0, 0, 0, 0, 0, 260, 3, 0, 0, 0, 0, 0, 260, 103, 0, 0, 0, 0, 0},
            {205, 0, 1, 2, 0, 0, 0, 205, 100, 0, 0, 0, 0, 0, 205, 1, 0, 0, 0, 0, 0, 205, 101, 0, 0, 0, 0, 0},
            {205, 100, 1, 2, 0, 0, 0, 205, 0, 0, 0, 0, 0, 0, 205, 1, 0, 0, 0, 0, 0, 205, 101, 0, 0, 0, 0, 0, 205, 2, 0,
            0, 0, 0, 0, 205, 102, 0, 0, 0, 0, 0},
            {205, 0, 1, 2, 0, 0, 0, 205, 100, 0, 0, 0, 0, 0, 205, 1, 0, 0, 0, 0, 0, 205, 101, 0, 0, 0, 0, 0, 205, 2, 0,
            0, 0, 0, 0, 205, 102, 0, 0, 0, 0, 0, 205, 3, 0, 0, 0, 0, 0, 205, 103, 0, 0, 0, 0, 0},
            {228, 0, 1, 2, 0, 0, 0, 228, 100, 0, 0, 0, 0, 0, 228, 1, 0, 0, 0, 0, 0, 228, 101, 0, 0, 0, 0, 0},
            {228, 100, 1, 2, 0, 0, 0, 228, 0, 0, 0, 1, 0, 0, 228, 1, 0, 0, 0, 0, 0, 228, 101, 0, 0, 1, 0, 0, 228, 2, 0,
            0, 0, 0, 0, 228, 102, 0, 0, 1, 0, 0, 228, 3, 0, 0, 0, 0, 0, 228, 103, 0, 0, 0, 0, 0},
            {228, 0, 1, 2, 0, 0, 0, 228, 100, 0, 0, 0, 0, 0, 228, 1, 0, 0, 0, 0, 0, 228, 101, 0, 0, 0, 0, 0, 228, 2, 0,
            0, 0, 0, 0, 228, 102, 0, 0, 0, 0, 0, 228, 3, 0, 0, 0, 0, 0, 228, 103, 0, 0, 0, 0, 0, 228, 4, 0, 0, 0, 0, 0,
            228, 104, 0, 0, 0, 0, 0}, {260, 0, 1, 0, 1, 0, 0, 260, 100, 0, 0, 1, 0, 0},
            {263, 0, 1, 0, 1, 0, 0, 260, 100, 0, 0, 1, 0, 0},
            {262, 100, 1, 0, 1, 0, 0, 260, 0, 0, 0, 1, 0, 0, 260, 101, 0, 0, 1, 0, 0},
            {226, 0, 1, 2, 0, 0, 0, 226, 100, 0, 1, 0, 0, 0, 226, 1, 0, 1, 0, 0, 0, 226, 101, 0, 1, 0, 0, 0, 226, 2, 0,
            1, 0, 0, 0, 226, 102, 0, 1, 0, 0, 0},
            {226, 100, 1, 2, 0, 0, 0, 226, 0, 0, 1, 0, 0, 0, 226, 1, 0, 1, 0, 0, 0, 226, 101, 0, 1, 0, 0, 0, 226, 2, 0,
            1, 0, 0, 0, 226, 102, 0, 1, 0, 0, 0, 226, 3, 0, 1, 0, 0, 0, 226, 103, 0, 1, 0, 0, 0},
            {226, 0, 1, 1, 1, 0, 0, 226, 100, 0, 0, 1, 0, 0},
            {230, 0, 1, 2, 0, 0, 0, 230, 100, 0, 0, 0, 0, 0, 230, 1, 0, 0, 0, 0, 0},
            {230, 100, 1, 2, 0, 0, 0, 230, 0, 0, 0, 0, 0, 0, 230, 1, 0, 0, 0, 0, 0, 230, 101, 0, 0, 0, 0, 0, 230, 102,
            0, 0, 0, 0, 0}, {230, 0, 1, 1, 1, 0, 0, 230, 100, 0, 0, 0, 0, 0, 230, 101, 0, 0, 0, 0, 0},
            {283, 0, 1, 0, 0, 0, 0, 282, 100, 0, 0, 0, 0, 0}, {283, 0, 1, 0, 0, 0, 0, 283, 100, 0, 0, 0, 0, 0},
            {283, 0, 1, 0, 1, 0, 0}, {284, 0, 1, 0, 0, 0, 0}, {284, 0, 1, 0, 0, 0, 0, 282, 100, 0, 0, 0, 0, 0},
            {284, 0, 1, 0, 1, 0, 0},
            {234, 0, 1, 2, 0, 0, 0, 234, 100, 0, 1, 0, 0, 0, 234, 1, 0, 1, 0, 0, 0, 234, 101, 0, 1, 0, 0, 0, 234, 2, 0,
            1, 0, 0, 0, 234, 102, 0, 1, 0, 0, 0},
            {234, 100, 1, 2, 0, 0, 0, 234, 0, 0, 1, 0, 0, 0, 234, 1, 0, 1, 0, 0, 0, 234, 101, 0, 1, 0, 0, 0, 234, 2, 0,
            1, 0, 0, 0, 234, 102, 0, 1, 0, 0, 0, 234, 3, 0, 1, 0, 0, 0, 234, 103, 0, 1, 0, 0, 0},
            {234, 0, 1, 1, 1, 0, 0, 234, 100, 0, 0, 1, 0, 0}, {205, 0, 1, 0, 1, 5, 0, 216, 103, 0, 0, 1, 5, 0},
            {204, 0, 1, 0, 1, 5, 0, 204, 101, 0, 0, 1, 5, 0, 204, 2, 0, 0, 1, 5, 0},
            {205, 0, 1, 0, 1, 5, 0, 205, 100, 0, 0, 1, 5, 0},
            {280, 0, 1, 1, 0, 0, 0, 280, 100, 0, 0, 0, 0, 0, 280, 1, 0, 0, 0, 0, 0},
            {280, 0, 1, 1, 0, 0, 0, 280, 100, 0, 0, 0, 0, 0, 280, 1, 0, 0, 0, 0, 0, 280, 101, 0, 0, 0, 0, 0},
            {280, 0, 1, 0, 1, 0, 0, 280, 100, 0, 0, 0, 0, 0, 280, 101, 0, 0, 0, 0, 0},
            {300, 0, 1, 1, 0, 0, 0, 300, 100, 0, 0, 0, 0, 0}, {300, 0, 1, 2, 0, 0, 0, 300, 100, 0, 1, 0, 0, 0},
            {302, 0, 1, 0, 8, 0, 0}};
    /**
     * Alternative chosen for the current six-stage group: 0 to 2 on regular stages, 0 or 1 on the
     * paired stages before a block's last three. It is kept between calls, so a stage that does
     * not draw reuses the value left by the previous call.
     */
    public static int lane=0;
    /**
     * Lane drawn at the last stage that was a multiple of 6; the stage three later must draw a
     * different lane, so the two halves of a six-stage group never use the same alternative.
     */
    public static int previous_lane=0;

    /**
     * Expects a 1-based stage number and returns a raw ArrayList whose elements are Unit objects,
     * one per seven-int group of the chosen row, in table order. Calls with rising stage numbers
     * give the intended lane pattern, because lane is only redrawn on some stages.
     */
    public static ArrayList buildWave(int stage_) {
        int enemy_lvl;
        // Shift to zero-based, so stage_ 1 uses stage 0 and the first group of rows.
        int stage = stage_ - 1;
        enemy_lvl = 0;
        // Stages past 150 replay the same cycle at a higher level. For example, stage_ 301 gives
        // stage 300, enemy_lvl 300/150 = 2 and stage 0, so it spawns the rows of stage_ 1 with a
        // 3.0 bonus.
        if(stage>=150){
        	enemy_lvl= stage/150;
        	stage= stage%150;
        	Log.d("kkk", "enemy_lvl: "+enemy_lvl);
        }

        // Raw list without a type argument; readers cast each element back to Unit, as the second
        // pass below does.
        ArrayList spawn = new ArrayList();
        // Both bonuses start at 1.0, so the first 150 stages leave stats unchanged in the final
        // pass.
        float statusBonus= 1.0f, expBonus=1.0f;
        if (enemy_lvl>0){
        	// Both bonuses are computed as 1 + enemy_lvl and so are always equal. enemy_lvl 1
        	// gives 2.0, which doubles maxHp, killReward and attack in the last loop.
        	statusBonus =  1.0f +(float)enemy_lvl;
        	expBonus = (float)enemy_lvl+1.0f;
        }
        Log.d("kkk", "before cal:"+stage);
        
        // Map the stage number onto a table row; regular rows come in groups of three alternatives picked by lane.
        for(int i = 1; i <= 5; i++) {
		// The last three stages of each 30-stage block map straight to the last three rows of its
		// 45-row block, with no lane. For i = 1 and stage 28: 45 - 3 + 28 % 3 = 43.
		if (stage >= 30*i-3 && stage < 30*i){
			stage = 45*i-3+stage%3;
			break;
		}else if (stage >= 30*i-6 && stage < 30*i-3){
			// Only the first of the three paired stages draws, and only from two choices; the next
			// two stages reuse the stored lane.
			if (stage==30*i-6)
				lane = GameRenderer.getRandom().nextInt(2);
			// For i = 1, stage 25 and lane 1: 45 - 9 + 1 + 3 = 40. Lanes 0 and 1 cover rows 36 to
			// 41, and 45i - 9 = 9 * (5i - 1) keeps the same nine-rows-per-six-stages stride.
			stage = 45*i-9+stage%3+lane*3;
			break;
		}else if (stage >= 30*i-6){
			// The stage belongs to a later 30-stage block, so the next i is tried. For any folded
			// stage below 150, the i = 5 pass breaks, so the loop never runs out.
			continue;
		}else if (stage % 6 == 0) {
                // The first stage of each six-stage group draws a lane from three and records it
                // for the stage three later.
                lane = GameRenderer.getRandom().nextInt(3);
                previous_lane = lane;
            }
            else if (stage % 3 == 0) {
                // At 3 mod 6, draws repeat until the lane differs from previous_lane; each draw
                // succeeds with chance 2/3. Stages at 1, 2, 4 or 5 mod 6 skip both branches and
                // keep the current lane.
                while((lane = GameRenderer.getRandom().nextInt(3)) == previous_lane) {
                }
            }
            // Uses the absolute stage, so stage / 6 picks the nine-row group directly. Stage 7
            // with lane 2 gives 9 * 1 + 1 + 6 = 16. Stage 30 gives 9 * 5 = 45 plus the lane
            // offset, exactly where block 2 starts.
            stage = 9*(stage/6) + stage%3 + lane*3;
            break;
        }
        Log.d("kkk", "after cal:"+stage);
        // Any computed row index past the table end is logged with the lane state and replaced by
        // row 0, so the array access below stays in range.
        if(stage >= waveTable.length) {
            Log.d("kkk", "oh no! wave >"+ waveTable.length + ", wave:" +stage + ", "+lane+", "+previous_lane);
            stage = 0;
        }
        // Most recent leader seen in this row. It stays null until the first group whose leader
        // flag is 1.
        Unit lead = null;
        // Steps through the row seven ints at a time and reads columns i to i + 5, so each row's
        // length must be a multiple of seven.
        for(int i = 0; i < waveTable[stage].length; i += 7) {
            // Column 0 is the type code passed to createUnit; later branches compare u.type with
            // the same codes.
            Unit u = BattleField.createUnit(waveTable[stage][i]);

            // The table stores offsets as positive numbers and the unit gets the negated value: 3
            // becomes -3 and 100 becomes -100.
            u.xOffset = -waveTable[stage][i + 1];
            u.placed = false;
            // A flag of 1 makes this unit a leader and the leader of every following group up to
            // the next flag-1 group.
            if (waveTable[stage][i + 2] == 1){
                u.isLeader = true;
                lead = u;    
            }
            else{
                u.isLeader = false;
                // Followers point to the latest leader. When no flag-1 group comes earlier in the
                // row, as in the row starting {240, 0, 0, ...}, lead is still null here.
                u.leader = lead;
            }
            // Column 3 is a repeat count: 0 means no levelUp call and 2 means two calls. Level-ups
            // run before the variant multipliers below, so those multiply the leveled stats.
            for (int k=0; k < waveTable[stage][i + 3]; k++)
            	u.levelUp(false);

            // Column 4 only matters for the types tested in this else-if chain; any other type
            // ignores it. For type 220, every non-zero value sets the scale, and value 1 also
            // boosts stats.
            if(waveTable[stage][i + 4] != 0 && u.type ==220) {
		      if (waveTable[stage][i + 4] ==1){
			  u.maxHp *= 2;
			  u.killReward *= 3;
			  u.attack *= 3;
			  u.hp *= 2;

				// Overwrites the doubled hp above with maxHp, so the unit starts at full health.
				u.hp = u.maxHp;
		  	}
                // The cast makes this float division: variant 1 gives scale 0.25 and variant 8
                // gives 2.0.
                u.scale = (float)waveTable[stage][i + 4]/4;
            }
            else if(waveTable[stage][i + 4] != 0 && u.type == 201) {
		      // Variant 8 makes a boss with five times maxHp and attack times 3.5, truncated to
		      // int.
		      if (waveTable[stage][i + 4] ==8){
						u.maxHp *= 5;
						// The boss starts at three quarters of its boosted maxHp instead of full
						// health.
						u.hp = u.maxHp*0.75f;
						u.attack = (int)(u.attack*3.5f);
						u.isBoss=true;
						u.superArmor = true;
						u.scale = 2;
		  	}
                // For variant 8 this sets 8 / 4 = 2 again, the same value as just above; other
                // non-zero values scale by variant / 4.
                u.scale = (float)waveTable[stage][i + 4]/4;
            }
            else if(waveTable[stage][i + 4] != 0 && u.type == 267) {
		      // Variant 8 makes a boss with three times maxHp, doubled attack and full health.
		      if (waveTable[stage][i + 4] ==8){
			  u.maxHp *= 3;
			  u.hp = u.maxHp;
			  u.attack = (int)(u.attack*2.0f);
			  u.isBoss=true;
			  u.superArmor = true;
			  u.scale = 2;
		  	}
                // For variant 8 this gives 2.0, matching the scale set in the boss branch.
                u.scale = (float)waveTable[stage][i + 4]/4;
            }
            else if(waveTable[stage][i + 4] != 0 && u.type == 214) {
		      // Variant 1 multiplies maxHp by 2.5 and truncates it, so 41 becomes 102, and fixes
		      // scale at 1 instead of variant / 4. Other non-zero values change nothing for this
		      // type.
		      if (waveTable[stage][i + 4] ==1){
			  u.maxHp = (int)(u.maxHp*2.5f);
			  u.attack *= 2;
			  u.hp = u.maxHp;
			  u.scale = 1;
		  	}
            }
            else if(waveTable[stage][i + 4] != 0 && u.type == 211) {
		      // Same variant-1 boost as type 214: maxHp times 2.5 truncated, attack doubled, full
		      // hp, scale 1.
		      if (waveTable[stage][i + 4] ==1){
			  u.maxHp = (int)(u.maxHp*2.5f);
			  u.attack *= 2;
			  u.hp = u.maxHp;
			  u.scale = 1;
		  	}
            }
            else if(waveTable[stage][i + 4] != 0 && u.type == 212) {
		      // Same variant-1 boost again, for type 212.
		      if (waveTable[stage][i + 4] ==1){
			  u.maxHp = (int)(u.maxHp*2.5f);
			  u.attack *= 2;
			  u.hp = u.maxHp;
			  u.scale = 1;
		  	}
            }
            else if(waveTable[stage][i + 4] != 0 && u.type == 215) {
		      // Variant 8 makes a boss with five times maxHp whose kill reward equals its halved
		      // attack. Attack 30 becomes 15, and the reward becomes 15.
		      if (waveTable[stage][i + 4] ==8){
			  u.scale =2;
			  u.maxHp *= 5;
			  u.attack = (int)(u.attack*0.5f);
			  u.killReward = u.attack;
			  u.hp = u.maxHp;
			  u.isBoss=true;
			  // Weight is set to 1 together with super armor for this boss only; no other branch
			  // touches weight.
			  u.weight = 1;
			  u.superArmor = true;
		  	}
            }else if(waveTable[stage][i + 4] != 0 && u.type == 302) {
     			// Any non-zero variant puts this type at offset -2, replacing the offset read from
     			// column 1.
     			u.xOffset = -2;
		     }else if(waveTable[stage][i + 4] != 0 && u.type == 233) {
			      // Variant 1: maxHp times 7, attack times 3, full hp, scale 0.25. Any other value
			      // leaves the unit unchanged.
			      if (waveTable[stage][i + 4] ==1){
			  u.maxHp = u.maxHp*7;
			  u.attack *= 3;
			  u.hp = u.maxHp;
			  u.scale = (float)waveTable[stage][i + 4]/4;
		  	}
		  }else if(waveTable[stage][i + 4] != 0 && u.type == 234) {
			      // Variant 1: maxHp times 6, attack times 4, full hp, scale 0.25.
			      if (waveTable[stage][i + 4] ==1){
			  u.maxHp = u.maxHp*6;
			  u.attack *= 4;
			  u.hp = u.maxHp;
			  u.scale = (float)waveTable[stage][i + 4]/4;
		  	}
		  }else if(waveTable[stage][i + 4] != 0 && u.type == 235) {
			      // Variant 1: maxHp times 7, attack times 3, full hp, scale 0.25.
			      if (waveTable[stage][i + 4] ==1){
			  u.maxHp = u.maxHp*7;
			  u.attack *= 3;
			  u.hp = u.maxHp;
			  u.scale = (float)waveTable[stage][i + 4]/4;
		  	}
		 }else if(waveTable[stage][i + 4] != 0 && u.type == 260) {
			      // Variant 1: maxHp times 10, attack doubled, full hp, scale 0.25.
			      if (waveTable[stage][i + 4] ==1){
			  u.maxHp = u.maxHp*10;
			  u.attack *= 2;
			  u.hp = u.maxHp;
			  u.scale = (float)waveTable[stage][i + 4]/4;
		  	}
		 }else if(waveTable[stage][i + 4] != 0 && u.type == 262) {
			// Variant 1: maxHp times 8, attack times 3, full hp, scale 0.25.
			if (waveTable[stage][i + 4] ==1){
			  u.maxHp = u.maxHp*8;
			  u.attack *= 3;
			  u.hp = u.maxHp;
			  u.scale = (float)waveTable[stage][i + 4]/4;
		  	} 
		 }else if(waveTable[stage][i + 4] != 0 && u.type == 263) {
			// Variant 1: maxHp times 8, attack times 3, full hp, scale 0.25.
			if (waveTable[stage][i + 4] ==1){
			  u.maxHp = u.maxHp*8;
			  u.attack *= 3;
			  u.hp = u.maxHp;
			  u.scale = (float)waveTable[stage][i + 4]/4;
		  	} 
		  }else if(waveTable[stage][i + 4] != 0 && u.type == 222) {
			// Variant 1: maxHp times 8, attack times 3, full hp, scale 0.25.
			if (waveTable[stage][i + 4] ==1){
			  u.maxHp = u.maxHp*8;
			  u.attack *= 3;
			  u.hp = u.maxHp;
			  u.scale = (float)waveTable[stage][i + 4]/4;
		  	} 
		  }else if(waveTable[stage][i + 4] != 0 && u.type == 223) {
			// Variant 1: maxHp times 8, attack times 3, full hp, scale 0.25.
			if (waveTable[stage][i + 4] ==1){
			  u.maxHp = u.maxHp*8;
			  u.attack *= 3;
			  u.hp = u.maxHp;
			  u.scale = (float)waveTable[stage][i + 4]/4;
		  	}
		  }else if(waveTable[stage][i + 4] != 0 && u.type == 232) {
			// Variant 1 raises maxHp 25 times and triples the kill reward but leaves attack as
			// leveled.
			if (waveTable[stage][i + 4] ==1){
			  u.maxHp = u.maxHp*25;
			  u.killReward *= 3;
			  u.hp = u.maxHp;
			  u.scale = (float)waveTable[stage][i + 4]/4;
		  	}
		   }else if(waveTable[stage][i + 4] != 0 && u.type == 237) {
			      // A type-237 unit gets no adjustment here for any variant value, and its scale
			      // stays as createUnit left it.
			      if (waveTable[stage][i + 4] ==1){
		  	 	} 
		   }else if(waveTable[stage][i + 4] != 0 && u.type == 204) {
			      // Variant 1: maxHp times 9, attack times 4, full hp, scale 0.25.
			      if (waveTable[stage][i + 4] ==1){
			  u.maxHp = u.maxHp*9;
			  u.attack *= 4;
			  u.hp = u.maxHp;
			  u.scale = (float)waveTable[stage][i + 4]/4;
		  	}
		  }else if(waveTable[stage][i + 4] != 0 && u.type == 205) {
			      // Variant 1: maxHp and attack both times 6, full hp, scale 0.25.
			      if (waveTable[stage][i + 4] ==1){
			  u.maxHp = u.maxHp*6;
			  u.attack *= 6;
			  u.hp = u.maxHp;
			  u.scale = (float)waveTable[stage][i + 4]/4;
		  	}
		  }else if(waveTable[stage][i + 4] != 0 && u.type == 216) {
			      // Variant 1: maxHp times 9, attack times 4, full hp, scale 0.25.
			      if (waveTable[stage][i + 4] ==1){
			  u.maxHp = u.maxHp*9;
			  u.attack *= 4;
			  u.hp = u.maxHp;
			  u.scale = (float)waveTable[stage][i + 4]/4;
		  	}
		  }else if(waveTable[stage][i + 4] != 0 && u.type == 230) {
			      // Variant 1: maxHp times 10 and kill reward tripled, attack unchanged, scale
			      // 0.25.
			      if (waveTable[stage][i + 4] ==1){
			  u.maxHp = u.maxHp*10;
			  u.killReward *= 3;
			  u.hp = u.maxHp;
			  u.scale = (float)waveTable[stage][i + 4]/4;
		  	}
		  }else if(waveTable[stage][i + 4] != 0 && u.type == 281) {
			      // Variant 1: maxHp tripled and kill reward doubled, attack unchanged, scale
			      // 0.25.
			      if (waveTable[stage][i + 4] ==1){
			  u.maxHp = u.maxHp*3;
			  u.killReward *= 2;
			  u.hp = u.maxHp;
			  u.scale = (float)waveTable[stage][i + 4]/4;
		  	}
		  }else if(waveTable[stage][i + 4] != 0 && u.type == 280) {
			      // Variant 1: the same boost as type 281, maxHp tripled and kill reward doubled.
			      if (waveTable[stage][i + 4] ==1){
			  u.maxHp = u.maxHp*3;
			  u.killReward *= 2;
			  u.hp = u.maxHp;
			  u.scale = (float)waveTable[stage][i + 4]/4;
		  	}
		  }else if(waveTable[stage][i + 4] != 0 && u.type == 283) {
			      // Variant 1 doubles maxHp, attack and kill reward, then sets full hp and scale
			      // 0.25.
			      if (waveTable[stage][i + 4] ==1){
			  u.maxHp = u.maxHp*2;
			  u.attack *= 2;
			  u.killReward *= 2;
			  u.hp = u.maxHp;
			  u.scale = (float)waveTable[stage][i + 4]/4;
		  	}
		  }else if(waveTable[stage][i + 4] != 0 && u.type == 284) {
			      // Variant 1: the same doubling as type 283.
			      if (waveTable[stage][i + 4] ==1){
			  u.maxHp = u.maxHp*2;
			  u.attack *= 2;
			  u.killReward *= 2;
			  u.hp = u.maxHp;
			  u.scale = (float)waveTable[stage][i + 4]/4;
		  	}
		  }else if(waveTable[stage][i + 4] != 0 && u.type == 226) {
			      // Variant 1: maxHp times 7 and kill reward times 4, attack unchanged, scale
			      // 0.25.
			      if (waveTable[stage][i + 4] ==1){
			  u.maxHp = u.maxHp*7;
			  u.killReward *= 4;
			  u.hp = u.maxHp;
			  u.scale = (float)waveTable[stage][i + 4]/4;
		  	}

		}
            // Column 5 selects a fixed set of statuses, each added with arguments 1 and 9999.
            // Value 3 adds both the value-1 and value-2 statuses, and value 4 adds three. Zero or
            // any value above 5 adds none.
            if(waveTable[stage][i + 5] == 1) {
                u.addStatus(13, 1, 9999);
            }
            else if(waveTable[stage][i + 5] == 2) {
                u.addStatus(14, 1, 9999);
            }
            else if(waveTable[stage][i + 5] == 3) {
		u.addStatus(13, 1, 9999);
                u.addStatus(14, 1, 9999);
            }
            else if(waveTable[stage][i + 5] == 4) {
		u.addStatus(16, 1, 9999);
                u.addStatus(15, 1, 9999);
                u.addStatus(12, 1, 9999);
            }
            else if(waveTable[stage][i + 5] == 5) {
                u.addStatus(7, 1, 9999);
            }
            // Called for every unit after all table-driven changes and before it joins the list.
            GameState.asHero(u);
            spawn.add(u);
        }
          // Runs only after the whole row is built, so the level bonus multiplies values already
          // boosted by variants. A variant times 7 at bonus 2.0 ends at 14 times the leveled
          // maxHp.
          for(int i = 0; i < spawn.size(); i++){
             Unit u = (Unit)spawn.get(i);
             // Only these type codes get a pose reset and animation 1; every other type keeps the
             // pose it was created with.
             if (u.type == 221 || u.type == 224 || u.type == 225 || u.type == 201 || u.type == 223 || u.type==236){
                   u.resetPose();
                   u.animation = 1;
             }
             // The (int) cast truncates: maxHp 105 at bonus 2.0 becomes 210, and at bonus 1.0
             // every value stays the same.
             u.maxHp =(int) ((float)u.maxHp *statusBonus);
             u.killReward =(int) ((float)u.killReward *expBonus);
             // Attack is scaled by expBonus; since it always equals statusBonus, attack grows at
             // the same rate as maxHp.
             u.attack =(int) ((float)u.attack *expBonus);
             // Hp is refilled only for units whose variantScale is still 0. Units given a variant
             // have the hp set above scaled by the same level bonus as maxHp.
             if (u.scale ==0)
            	 u.hp = u.maxHp;
             else
            	 u.hp *= statusBonus;
             
             // Every spawned unit gets these three flags, whatever its row or type.
             u.aiControlled = true;
             u.countsForWave = true;
             u.droppable = true;
        }
        // Returns the list in table order, so callers see each leader before any follower that
        // points to it.
        return spawn;
    }

}
