/*
 * Feeds a list of strings to a wheel picker, with each entry drawn through layout_wheel_item by
 * the text adapter base class.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.wheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class WheelAdapter extends AbstractWheelTextAdapter {

    private List<String> mItems;
    
    public WheelAdapter(Context context, List<String> items) {
        super(context, R.layout.layout_wheel_item);
        this.mItems = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return mItems.get(index);
    }

    @Override
    public int getItemsCount() {
        // A null list counts as empty, so the wheel shows no entries.
        return mItems != null ? mItems.size() : 0;
    }
}
