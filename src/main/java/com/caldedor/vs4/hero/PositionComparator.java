/*
 * Comparator that orders Unit objects by posX, where ascending false puts larger posX first.
 */
package com.caldedor.vs4.hero;

import java.util.Comparator;

/**
 * Orders units by posX, larger last when ascending. Equal posX gives 0.
 */
class PositionComparator implements Comparator {
	final RangeSupportHero owner;
	final boolean ascending;
	PositionComparator(RangeSupportHero owner, boolean ascending) {
		super();
		this.owner = owner;
		this.ascending = ascending;
	}
	@Override
	public int compare(Object lhs, Object rhs) {
		// Starting from -1 means the unset cases (lhs smaller when ascending, larger when
		// descending) put lhs first.
		int result = -1;
		if (((Unit)lhs).posX == ((Unit)rhs).posX) {return 0;}
		if (((Unit)lhs).posX > ((Unit)rhs).posX) {
			if(ascending) {result = 1;}
		} else {
			if(!ascending) {result = 1;}
		}
		return result;
	}
};
