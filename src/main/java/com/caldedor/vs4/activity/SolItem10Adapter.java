/*
 * Lists item types 10 to 13 from ItemFactory, showing each cost and icon. Inside MainActivity a
 * tap calls showMilitaryConfirmPop with the type. In any other context, which must then be a
 * GameActivity, each row shows a check or a disabled overlay worked out from selected and
 * battleController.spent. The row then gets a SolItem10SelectListener, which clears the same flags
 * and calls createUnit or selectUnit with the blocked value fixed when the row was bound.
 */
package com.caldedor.vs4.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldedor.vs4.R;

public class SolItem10Adapter extends BaseAdapter {
	/**
	 * Flags indexed by type minus 10. They are read on every bind and cleared by
	 * SolItem10SelectListener.
	 */
	public boolean selected[] = {false,false,false,false,false,false};
	Context context;

	public SolItem10Adapter(Context context)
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
		
        Item item = ItemFactory.create(10+position,context);

        ((TextView)view.findViewById(R.id.sol_need_minerals_value)).setText(item.amount+"");
		 ((ImageView)view.findViewById(R.id.sol_pic)).setImageResource(item.iconRes);

		 final int i = item.type;
		 final int j = item.type-10;

		 final boolean blocked;

		 if( context instanceof MainActivity )
		 {
			view.setOnClickListener( new SolItem10ClickListener(this,i));
		}
		else
		{
			//check
			if (selected[j] ) {
				view.findViewById(R.id.sol_check).setVisibility(View.VISIBLE);
				view.findViewById(R.id.sol_disable).setVisibility(View.GONE);
				blocked = false;
			} else {
				view.findViewById(R.id.sol_check).setVisibility(View.GONE);

				int needMoney = 0;

				// Only the first selected type's cost is credited. For example, a row costing 300
				// with a selected item costing 100 and spent at 150 gives 300 - 100 = 200, which
				// is above 150, so the row is disabled.
				for( int k=0; k<selected.length; k++ )
				{
					if( selected[k] )
					{
						needMoney = ItemFactory.create(10+k,context).amount;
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

			view.setOnClickListener( new SolItem10SelectListener(this, j, i,blocked) );
		}

		 return view;
	}
}
