/*
 * Lists item types 20 to 23 from ItemFactory with their cost and icon. Under MainActivity a tap
 * calls showMilitaryConfirmPop. Otherwise the context is cast to GameActivity, and each row shows
 * a check or a disabled overlay based on the shared selected flags and battleController.spent. The
 * row then gets a SolItem20SelectListener that reads the same flags at index type minus 20. The
 * second row also blinks its icon while the tutorial is at step 3.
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

public class SolItem20Adapter extends BaseAdapter {

	public boolean selected[] = {false,false,false,false,false,false};

	Context context;
	public SolItem20Adapter(Context context)
	{
		this.context = context;
	}

	@Override
	public int getCount() {
        return 4;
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
			view = inflater.inflate(R.layout.select_item_sols_list_item2, parent, false);
		
        Item item = ItemFactory.create(20+position,context);

        ((TextView)view.findViewById(R.id.sol_need_minerals_value)).setText(item.amount+"");
		 ((ImageView)view.findViewById(R.id.sol_pic)).setImageResource(item.iconRes);

		 final int solid = item.type;
		 // Index into selected. For position 2 this is type 22 minus 20, which is 2.
		 final int solidn = item.type-20;

		final boolean blocked;

		 if( context instanceof MainActivity )
		 {
			 view.setOnClickListener( new SolItem20ClickListener(this,solid));
		 }
		 else
		 {
			 //check
			 if (selected[solidn] ) {
				 view.findViewById(R.id.sol_check).setVisibility(View.VISIBLE);
				 view.findViewById(R.id.sol_disable).setVisibility(View.GONE);
				 blocked = false;
			 } else {
				 view.findViewById(R.id.sol_check).setVisibility(View.GONE);

				 int needMoney = 0;

				 // The cost of the first selected type is subtracted before comparing. For
				 // example, a cost of 250 minus a selected cost of 100 leaves 150, which is
				 // compared against spent, so a spent of 120 blocks the row.
				 for( int i=0; i<selected.length; i++ )
				 {
					 if( selected[i] )
					 {
						 needMoney = ItemFactory.create(20+i,context).amount;
						 break;
					 }
				 }

				 if( item.amount - needMoney > ((GameActivity) context).battleController.spent )
				 {
					 view.findViewById(R.id.sol_disable).setVisibility(View.VISIBLE);
					 blocked = true;
				 }
				 else
				 {
					 view.findViewById(R.id.sol_disable).setVisibility(View.GONE);
					 blocked = false;
				 }
			 }

			 // blocked is captured now, so a tap acts on the state from the last bind until the
			 // list is bound again.
			 view.setOnClickListener( new SolItem20SelectListener(this, solidn,solid,blocked) );

			 // The animation is cleared in the else branch because a recycled row would otherwise
			 // keep blinking after the tutorial step changes.
			 if( position == 1 )
			 {
				 View pic = view.findViewById(R.id.sol_pic);

				 // blink the icon during the matching tutorial step
				 if( TutoActivity.tutorialStep == 3 ) {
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
