/*
 * Builds an Item for a numeric type code, filling its name and description from string resources,
 * an amount and an icon resource. The handled codes are 0 to 5, 10 to 13, 20 to 23 and 30 to 33,
 * the same set Item.applyEffect acts on. Any other code yields an Item with only its type set,
 * null texts and zero amount and icon.
 */
package com.caldedor.vs4.activity;

import android.content.Context;

import com.caldedor.vs4.R;

public class ItemFactory {
	/**
	 * The Context is used only for getString, so it matters only for handled codes. The chain
	 * tests exact codes, so the order of its branches does not change the result.
	 */
	public static Item create(int code, Context context){
		Item i = new Item();
		i.type=code;
		if(code==4){
			i.name = context.getString(R.string.atkup_item);
			// Amounts run from 50 for code 5 up to 1000 for code 13, the largest.
			i.amount = 200;
			i.description = context.getString(R.string.atkup_item_d);
			i.iconRes = R.drawable.it_atk;
		}else if(code==5){
			i.name = context.getString(R.string.defup_item);
			i.amount = 50;
			i.description = context.getString(R.string.defup_item_d);
			i.iconRes = R.drawable.it_def;
		}else if(code==2){
			i.name = context.getString(R.string.shd_item);
			i.amount = 100;
			i.description = context.getString(R.string.shd_item_d);
			i.iconRes = R.drawable.it_shd1;
		}else if(code==3){
			i.name = context.getString(R.string.shd2_item);
			i.amount = 150;
			i.description = context.getString(R.string.shd2_item_d);
			i.iconRes = R.drawable.it_shd2;
		}else if(code==0){
			i.name = context.getString(R.string.pos_item);
			i.amount = 200;
			i.description = context.getString(R.string.pos_item_d);
			i.iconRes = R.drawable.it_pos;
		}else if(code==1){
			i.name = context.getString(R.string.shoes_item);
			i.amount = 100;
			i.description = context.getString(R.string.shoes_item_d);
			i.iconRes = R.drawable.it_shs;
		}else if(code==11){
			i.name = context.getString(R.string.angel_item);
			i.amount = 400;
			i.description = context.getString(R.string.angel_item_d);
			i.iconRes = R.drawable.sols_angel;
		}else if(code==10){
			i.name = context.getString(R.string.secretgirl_item);
			i.amount = 200;
			i.description = context.getString(R.string.secretgirl_item_d);
			i.iconRes = R.drawable.sols_girl;
		}else if(code==12){
			i.name = context.getString(R.string.knights_item);
			i.amount = 800;
			i.description = context.getString(R.string.knights_item_d);
			i.iconRes = R.drawable.sols_knights;
		}else if(code==20){
			i.name = context.getString(R.string.soldiers_item);
			i.amount = 150;
			i.description = context.getString(R.string.soldiers_item_d);
			i.iconRes = R.drawable.sols_normal;
		}else if(code==21){
			i.name = context.getString(R.string.cursed_tree_item);
			i.amount = 200;
			i.description = context.getString(R.string.cursed_tree_item_d);
			i.iconRes = R.drawable.sols_tree;
		}else if(code==22){
			i.name = context.getString(R.string.ghoul3_item);
			i.amount = 350;
			i.description = context.getString(R.string.ghoul3_item_d);
			i.iconRes = R.drawable.sols_musa;
		}else if(code==23){
			i.name = context.getString(R.string.skelcontrol_item);
			i.amount = 650;
			i.description = context.getString(R.string.skelcontrol_item_d);
			i.iconRes = R.drawable.sols_halbe;
		}else if(code==30){
			// Code 30 reuses code 20's name, description, amount of 150 and icon. The two items
			// therefore carry identical display fields, though applyEffect spawns different units
			// for them.
			i.name = context.getString(R.string.soldiers_item);
			i.amount = 150;
			i.description = context.getString(R.string.soldiers_item_d);
			i.iconRes = R.drawable.sols_normal;
		}else if(code==32){
			i.name = context.getString(R.string.bombers_item);
			i.amount = 200;
			i.description = context.getString(R.string.bombers_item_d);
			i.iconRes = R.drawable.sols_bomb;
		}else if(code==31){
			i.name = context.getString(R.string.assasins_item);
			i.amount = 200;
			i.description = context.getString(R.string.assasins_item_d);
			i.iconRes = R.drawable.sols_killer;
		}else if(code==33){
			i.name = context.getString(R.string.rush_item);
			i.amount = 500;
			i.description = context.getString(R.string.rush_item_d);
			i.iconRes = R.drawable.sols_elite;
		} else if(code==13){
			i.name = context.getString(R.string.dragon_item);
			i.amount = 1000;
			i.description = context.getString(R.string.dragon_item_d);
			i.iconRes = R.drawable.sols_dragon;
		}
		return i;
	}
}
