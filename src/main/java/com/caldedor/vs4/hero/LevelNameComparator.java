package com.caldedor.vs4.hero;

import java.util.Comparator;

final class LevelNameComparator implements Comparator{

  @Override
  public int compare(Object a, Object b){
    return compare((String)a, (String)b);
  }

	public int compare(String a, String b){
		// Names must contain a '-'; otherwise the [1] lookups below throw.
		String leftSideA=a.split("-")[0];
		String leftSideB=b.split("-")[0];
		float rightSideA=0;
		float rightSideB=0;
		// The last two characters are dropped before parsing, so "A-12.5xy" gives 12.5; a right
		// part of two characters or fewer counts as 0.
		if(a.split("-")[1].length()>2){
			rightSideA=Float.parseFloat(a.split("-")[1].substring(0,a.split("-")[1].length()-2));
		}
		if(b.split("-")[1].length()>2){
			rightSideB=Float.parseFloat(b.split("-")[1].substring(0,b.split("-")[1].length()-2));
		}
		// Higher number sorts first; equal numbers fall back to ascending left part.
		if (rightSideA > rightSideB){
			return -1;
		}else
		if (rightSideA < rightSideB){
			return 1;
		}
		return leftSideA.compareTo(leftSideB);
	}
	
}
