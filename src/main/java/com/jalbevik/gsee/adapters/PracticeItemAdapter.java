/*
 * Shows practice items as round buttons, each tinted with its item's color, and on a click moves
 * the host PracticeDetialActivity's pager to the page whose name matches. getView inflates or
 * reuses a row, whose ViewHolder binds the row views, then recolors every part from the item. The
 * click handler reads and writes the activity's positionNames, mViewPager, pagerAdapter and
 * typeTextView, so the adapter only works inside that activity.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.PracticeDetialActivity;
import com.jalbevik.gsee.fragments.PracticeDetialFragment;
import com.jalbevik.gsee.fragments.SelectDetialFragment;
import com.jalbevik.gsee.model.response.PracticeItem;
import com.jalbevik.gsee.ui.RoundButton;
import com.jalbevik.gsee.utils.AppUtils;

import java.util.ArrayList;
import java.util.Map;

public class PracticeItemAdapter extends BaseAdapter {
    private ArrayList<PracticeItem> items = new ArrayList<PracticeItem>();

    private Context context;
    private LayoutInflater inflater;
    private PracticeDetialActivity activity;

    /**
     * The context must be a PracticeDetialActivity, since any other context fails the cast here.
     * The list reference is kept as given, not copied.
     */
    public PracticeItemAdapter(Context aContext, ArrayList<PracticeItem> aItems) {
        items = aItems;
        context = aContext;
        activity = (PracticeDetialActivity) aContext;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * Ids are just positions, so they shift whenever the list changes.
     */
    public long getItemId(int i) {
        return i;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_practiceitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may come from the last position with its foot line hidden, so visibility
        // is reset before the check. With three items, only position 2 hides it.
        holder.footLine.setVisibility(View.VISIBLE);
        if (position == getCount() - 1) {
            holder.footLine.setVisibility(View.GONE);
        }

        holder.item.setText((items.get(position).getName()));
        OvalShape shape = new OvalShape();
        ShapeDrawable drawable = new ShapeDrawable(shape);
        // getIcon is used as a color int: it tints the oval circle, the three connector lines and
        // the button alike.
        drawable.getPaint().setColor(items.get(position).getIcon());
        holder.circle.setBackground(drawable);

        holder.footLine.setBackgroundColor(items.get(position).getIcon());
        holder.headLine.setBackgroundColor(items.get(position).getIcon());
        holder.rightLine.setBackgroundColor(items.get(position).getIcon());
        holder.item.setButtonColor(items.get(position).getIcon());

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jump to the page whose name matches the clicked item
                for (Map.Entry<Integer, String> entry : activity.positionNames.entrySet()) {
                    int key = entry.getKey();
                    String value = entry.getValue();
                    if (!value.equals(items.get(position).getName())) {
                        continue;
                    }
                    activity.mViewPager.setCurrentItem(key);
                    // Instantiating the item at key gives the fragment for that page, and its
                    // counters build the title. For example, type name Math on page 3 of 10 gives
                    // Math(3/10).
                    Fragment fragment = (Fragment) activity.pagerAdapter.instantiateItem(activity.mViewPager, key);
                    if (fragment instanceof PracticeDetialFragment) {
                        activity.typeTextView.setText(activity.currentTypeName + "(" + ((PracticeDetialFragment) fragment).currentPage + "/" + ((PracticeDetialFragment) fragment).practiceCount + ")");
                    }
                    if (fragment instanceof SelectDetialFragment) {
                        activity.typeTextView.setText(activity.currentTypeName + "(" + ((SelectDetialFragment) fragment).currentPosition + "/" + ((SelectDetialFragment) fragment).questionCount + ")");
                    }

                    activity.showPagerLayout();
                    return;
                }
                // Reached only when no page name equals the item name, so no page opens and a
                // toast is shown instead.
                AppUtils.showToastText("敬请期待");

            }
        });
        return convertView;
    }


    /**
     * Holds one row's views. The constructor binds them and stores itself as the row's tag, which
     * getView reads back for recycled rows.
     */
    static class ViewHolder {
        @Bind(R.id.item)
        RoundButton item;
        @Bind(R.id.circle)
        ImageView circle;
        @Bind(R.id.footLine)
        View footLine;
        @Bind(R.id.rightLine)
        View rightLine;
        @Bind(R.id.headLine)
        View headLine;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

}
