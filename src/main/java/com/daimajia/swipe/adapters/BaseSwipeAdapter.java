/*
 * Base list adapter that creates a row view only when none is recycled, binds it through one
 * shared SwipeItemMangerImpl, then has the subclass fill it.
 */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.util.Attributes;

public abstract class BaseSwipeAdapter extends BaseAdapter implements SwipeAdapterInterface
{
    protected SwipeItemMangerImpl mItemManger = new SwipeItemMangerImpl(this);

    public abstract View generateView(int position, ViewGroup parent);
    public abstract void fillValues(int position, View convertView);

    /**
     * Also clears the manager's open positions and known layouts.
     */
    public void setMode(Attributes.Mode mode)
    {
        mItemManger.setMode(mode);
    }

    /**
     * Final, so every row passes through bind; subclasses override generateView and fillValues.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        if ( convertView == null )
            convertView = generateView(position, parent);

        mItemManger.bind(convertView, position);
        fillValues(position, convertView);

        return convertView;
    }
}
