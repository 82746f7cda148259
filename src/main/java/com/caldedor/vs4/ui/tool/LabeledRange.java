/*
 * Plain holder pairing a label with start and end positions.
 */
package com.caldedor.vs4.ui.tool;

class LabeledRange {

	int startPos;

	int endPos;

	String label;

}
