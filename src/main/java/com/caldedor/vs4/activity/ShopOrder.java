/*
 * Plain holder for one purchase: the shop entry, its slot, label and price.
 */
package com.caldedor.vs4.activity;

class ShopOrder {
	
	final Buy2Activity owner;	
	
	ShopEntry item;
	int slot;
	String label;
	int price;

	ShopOrder(Buy2Activity owner) {
		this.owner = owner;
	}
}
