/*
 * Per-unit bubble state: text, tail side and remaining display time.
 */
package com.caldedor.vs4.ui.tool;

class BubbleEntry {
	String text;
	int direction;
	int remainingTime;
	
	final SpeechBubbleView owner;

	BubbleEntry(SpeechBubbleView owner) {
		this.owner = owner;
	}
}
