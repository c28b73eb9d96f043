// Stand-in for HListView (it.sephiroth.android.library.widget), written for this project.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal list: one row holding a view per adapter item, side by side, scrolled sideways.
 * The row is rebuilt whenever the adapter reports a change; item views of the last build are
 * offered back to the adapter for reuse.
 */
public class HListView extends AdapterView<ListAdapter> {

    private final LinearLayout row;
    private ListAdapter adapter;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        row.removeAllViews();
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        fillRow();
    }

    /**
     * Scrolls so that the item at position is the first one shown; positions outside the list
     * are ignored.
     */
    public void setSelection(final int position) {
        if (position < 0 || position >= row.getChildCount()) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (position < row.getChildCount()) {
                    scrollTo(row.getChildAt(position).getLeft(), 0);
                }
            }
        });
    }

    private void fillRow() {
        List<View> previous = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            previous.add(row.getChildAt(i));
        }
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        // Reuse is only safe when every item is of the same view type.
        boolean reuse = adapter.getViewTypeCount() == 1;
        for (int i = 0; i < adapter.getCount(); i++) {
            View convertView = reuse && i < previous.size() ? previous.get(i) : null;
            final View itemView = adapter.getView(i, convertView, row);
            final int position = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(itemView, position, adapter.getItemId(position));
                }
            });
            row.addView(itemView);
        }
    }
}
