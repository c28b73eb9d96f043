/*
 * Adapts a caller's list to a list view, with every row built from one layout resource. getView
 * takes a ViewHolder from ViewHolder.get and passes it, with the element at that position, to the
 * subclass's convert, which fills the row; the holder's view is then returned.
 */
package com.jalbevik.gsee.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {


    private Context context;
    private List<T> items;
    private int layoutId;
    private LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> items, int layoutId){
        this.context = context;
        // The list is kept by reference, so changes the caller later makes to it show up in
        // getCount and getItem.
        this.items = items;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 抽象方法，供子类实现
     */
    public abstract void convert(ViewHolder helper, T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(context,
                convertView, parent, layoutId, position);

        convert(viewHolder, getItem(position));

        return viewHolder.getConvertView();
    }
}
