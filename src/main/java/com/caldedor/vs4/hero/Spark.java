/*
 * Per-spark position, sway, size and age used by MagicHero's state-8 drawing.
 */
package com.caldedor.vs4.hero;

class Spark{
	final MagicHero owner;
	Spark(MagicHero owner){this.owner=owner;}
	
	float offsetX, offsetY;
	int size, direction;
	float sway;
	int age;
}
