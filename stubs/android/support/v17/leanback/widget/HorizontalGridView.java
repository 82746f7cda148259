// Stand-in for the leanback library's HorizontalGridView: a horizontally scrolling row that
// creates and binds a view for each of its adapter's items.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class HorizontalGridView extends HorizontalScrollView {
    private final LinearLayout row;
    private RecyclerView.Adapter adapter;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            bindAll();
        }
    };

    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        bindAll();
    }

    /** Scrolls the item at position into view. */
    public void setSelectedPosition(int position) {
        View item = row.getChildAt(position);
        if (item != null) smoothScrollTo(item.getLeft(), 0);
    }

    @SuppressWarnings("unchecked")
    private void bindAll() {
        row.removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each item gets a new holder of view type 0 here, unlike RecyclerView-based grids,
            // which ask getItemViewType, recycle holders and bind only the items laid out.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(row, 0);
            adapter.onBindViewHolder(holder, i);
            row.addView(holder.itemView);
        }
    }
}
