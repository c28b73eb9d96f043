package com.daimajia.swipe.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class a_2 extends BaseAdapter implements com.daimajia.swipe.c.a_2
{
    protected com.daimajia.swipe.b.a_2 a = new com.daimajia.swipe.b.a_2(this);

    public abstract View a(int position, ViewGroup parent);
    public abstract void a(int position, View convertView);

    /**
     * Switching mode makes the helper drop every marked position and every known layout.
     */
    public void a(com.daimajia.swipe.d.a_2.a_3 mode)
    {
        a.a(mode);
    }

    /**
     * Final so every row, new or recycled, passes through the helper, which binds its swipe
     * listeners to this position before the subclass fills the row.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        if ( convertView == null )
            convertView = a(position, parent);

        a.a(convertView, position);
        a(position, convertView);

        return convertView;
    }
}
