/*
 * Shows item types 0 to 5 as three rows of two, using type position*2 on the left and position*2+1
 * on the right. In MainActivity each half opens showMilitaryConfirmPop. Otherwise each half gets a
 * check or a disabled overlay from selected, which is indexed directly by type, and from the
 * GameActivity's battleController. Left and right halves get their own select listeners sharing
 * the same selected array. The left icon of the last row blinks while the tutorial is at step 1.
 */
package com.caldedor.vs4.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.hero.BattleField;
import com.caldedor.vs4.hero.Unit;

public class SolPairAdapter extends BaseAdapter {

	public boolean selected[] = {false,false,false,false,false,false};

	Context context;
	public SolPairAdapter(Context context)
	{
		this.context = context;
	}

	@Override
	public int getCount() {
        return 3;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		final LayoutInflater inflater = (LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		if( view == null )
			view = inflater.inflate(R.layout.select_item_sols_list_item3, parent, false);
		
        // Row 1 yields types 2 and 3, and row 2 yields types 4 and 5.
        Item item1 = ItemFactory.create(position*2,context);
		Item item2 = ItemFactory.create(position*2+1,context);

        ((TextView)view.findViewById(R.id.sol1_need_minerals_value)).setText(item1.amount+"");
		 ((ImageView)view.findViewById(R.id.sol1_pic)).setImageResource(item1.iconRes);

		 ((TextView)view.findViewById(R.id.sol2_need_minerals_value)).setText(item2.amount+"");
		 ((ImageView)view.findViewById(R.id.sol2_pic)).setImageResource(item2.iconRes);

		final int solid1 = item1.type;
		final int solid2 = item2.type;

		 if( context instanceof MainActivity )
		 {
			 view.findViewById(R.id.sol1).setOnClickListener(new SolPairLeftClickListener(this,solid1));
			 view.findViewById(R.id.sol2).setOnClickListener(new SolPairRightClickListener(this,solid2));
		 }
		 else
		 {
			 final boolean blocked1;
			 final boolean blocked2;

			 //check
			 if (selected[solid1] ) {
				 view.findViewById(R.id.sol1_check).setVisibility(View.VISIBLE);
				 view.findViewById(R.id.sol1_disable).setVisibility(View.GONE);
				 blocked1 = false;
			 } else {
				 view.findViewById(R.id.sol1_check).setVisibility(View.GONE);

				 int x3 = 0;
				 // Types 2 and 3 credit each other: type 2 gets 200 off when type 3 is selected,
				 // and type 3 gets 100 off when type 2 is selected. For example, an amount of 250
				 // with a credit of 200 leaves 50, which passes when spent is 50 or more.
				 if( solid1 == 2 && selected[3] ) { x3 = 200; }
				 if( solid1 == 3 && selected[2] ) { x3 = 100; }

				 // Unit found from the controller's isEnemy flag and lineIndex through the static
				 // activeInstance.
				 Unit cc3 = BattleField.findUnitBySlot( GameActivity.activeInstance.battleController.isEnemy,
						 GameActivity.activeInstance.battleController.lineIndex );

				 // Type 0 is also blocked when the found unit has full hp. Because of
				 // short-circuiting, cc3 is only dereferenced when the cost test passes and the
				 // type is 0.
				 if( item1.amount - x3 > ((GameActivity) context).battleController.spent ||
						 (solid1 == 0 && cc3.hp == cc3.maxHp) )
				 {
					 view.findViewById(R.id.sol1_disable).setVisibility(View.VISIBLE);
					 blocked1 = true;
				 }
				 else
				 {
					 view.findViewById(R.id.sol1_disable).setVisibility(View.GONE);
					 blocked1 = false;
				 }
			 }

			 if( selected[solid2] ) {
				 view.findViewById(R.id.sol2_check).setVisibility(View.VISIBLE);
				 view.findViewById(R.id.sol2_disable).setVisibility(View.GONE);
				 blocked2 = false;
			 } else {
				 view.findViewById(R.id.sol2_check).setVisibility(View.GONE);

				 int x3 = 0;
				 if( solid2 == 2 && selected[3] ) { x3 = 200; }
				 if( solid2 == 3 && selected[2] ) { x3 = 100; }

				 // For the right half, the lookup passes true as the first argument, with the same
				 // lineIndex.
				 Unit cc3 = BattleField.findUnitBySlot(true, GameActivity.activeInstance.battleController.lineIndex);

				 // Same rule as the left half: blocked when the cost after the credit is above
				 // spent, or when type 0 meets a unit at full hp.
				 if( item2.amount - x3 > ((GameActivity) context).battleController.spent ||
						 (solid2 == 0 && cc3.hp == cc3.maxHp) )
				 {
					 view.findViewById(R.id.sol2_disable).setVisibility(View.VISIBLE);
					 blocked2 = true;
				 }
				 else
				 {
					 view.findViewById(R.id.sol2_disable).setVisibility(View.GONE);
					 blocked2 = false;
				 }
			 }

			 // The left and right select listeners each get the type as the selected index along
			 // with the blocked value captured at this bind.
			 view.findViewById(R.id.sol1).setOnClickListener(new SolPairLeftSelectListener(this, solid1,blocked1));
			 view.findViewById(R.id.sol2).setOnClickListener(new SolPairRightSelectListener(this, solid2,blocked2));

			 // The blink is cleared in the else branch so a recycled view stops blinking once the
			 // tutorial moves past step 1.
			 if( position == 2 )
			 {
				 View pic = view.findViewById(R.id.sol1_pic);

				 // blink the icon during the matching tutorial step
				 if( TutoActivity.tutorialStep == 1 ) {
					 Animation animation = new AlphaAnimation(1.0f, 0.0f);
					 animation.setDuration(500);
					 animation.setInterpolator(new LinearInterpolator());
					 animation.setRepeatCount(Animation.INFINITE);
					 animation.setRepeatMode(Animation.REVERSE);
					 pic.startAnimation(animation);
				 } else {
					 pic.clearAnimation();
				 }

			 }
		 }

		 return view;
	}
}
