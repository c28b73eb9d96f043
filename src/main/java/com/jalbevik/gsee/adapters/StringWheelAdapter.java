/*
 * Supplies a wheel widget with text rows taken from a list of strings: each row is the base
 * class's item layout, with its text view set to the string at that index.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.wheel.adapters.WheelAdapter;

import java.util.List;

public class StringWheelAdapter extends WheelAdapter {

    private List<String> items;

    public StringWheelAdapter(Context context, List<String> items, int currentItem) {
        super(context, R.layout.item_wheel);
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return items.get(index);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes return null rather than a view. With a null list the count is 0, so
        // every index is out of range.
        if (index>=0 && index<getItemsCount()) {
            if (convertView == null) {
                convertView = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(convertView, itemTextResourceId);
            if (textView != null) {
                CharSequence text = getItemText(index);
                // A null entry in the list shows as an empty row.
                if (text == null) {
                    text = "";
                }
                textView.setText(text);
            }
            return convertView;
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items!=null ? items.size() : 0;
    }

}
