package com.daimajia.swipe.b;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Marks positions per mode: Single keeps one position in b (-1 for none), Multiple keeps a set in
 * c. Every layout given listeners is kept in d.
 */
public class a_2
{
    public final int a = -1;

    protected com.daimajia.swipe.c.a_2 e;
    protected int b = -1;
    protected Set<Integer> c = new HashSet<>();
    protected Set<SwipeLayout> d = new HashSet<>();
    private com.daimajia.swipe.d.a_2.a_3 f = com.daimajia.swipe.d.a_2.a_3.Single;

    public a_2(com.daimajia.swipe.c.a_2 adapterInterface)
    {
        if ( adapterInterface == null )
            throw new IllegalArgumentException("SwipeAdapterInterface can not be null");

        this.e = adapterInterface;
    }

    public void a(View convertView, int position)
    {
        int id = e.a(position);
        SwipeLayout swipe = (SwipeLayout) convertView.findViewById(id);

        if ( swipe == null )
            throw new IllegalStateException("can not find SwipeLayout in target view");

        // Listeners are attached only the first time a layout is seen, and the tag keeps them. A
        // recycled layout only gets its new position, so listeners never pile up on it.
        if ( swipe.getTag(id) == null )
        {
            a_3 layoutListener = new a_3(position);
            b_2 swipeListener = new b_2(position);

            swipe.a(swipeListener);
            swipe.a(layoutListener);
            swipe.setTag(id, new c_2(position, swipeListener, layoutListener));

            d.add(swipe);
        }
        else
        {
            c_2 itemHolder = (c_2) swipe.getTag(id);
            itemHolder.b.a(position);
            itemHolder.a.a(position);
            itemHolder.c = position;
        }
    }

    class b_2 extends com.daimajia.swipe.a_2
    {
        private int b;

        b_2(int position)
        {
            this.b = position;
        }

        public void a(int position)
        {
            this.b = position;
        }

        @Override
        public void a(SwipeLayout layout)
        {
            // In Single mode, calls j() on every other known layout.
            if ( a_2.this.f == com.daimajia.swipe.d.a_2.a_3.Single )
                a_2.this.a(layout);
        }

        @Override
        public void b(SwipeLayout layout)
        {
            // Multiple adds this position to the set. Single calls j() on the other layouts and
            // makes this the only marked position.
            if ( a_2.this.f == com.daimajia.swipe.d.a_2.a_3.Multiple )
                a_2.this.c.add(b);
            else
            {
                a_2.this.a(layout);
                a_2.this.b = b;
            }
        }

        @Override
        public void d(SwipeLayout layout)
        {
            // Unmarks this position in either mode.
            if ( a_2.this.f == com.daimajia.swipe.d.a_2.a_3.Multiple )
                a_2.this.c.remove(b);
            else
                a_2.this.b = -1;
        }
    }

    class a_3 implements SwipeLayout.c_2
    {
        private int b;

        a_3(int position)
        {
            this.b = position;
        }

        public void a(int position)
        {
            this.b = position;
        }

        @Override
        public void a(SwipeLayout layout)
        {
            // Redraws a reused layout for its current position: a(false, false) when marked,
            // b(false, false) otherwise.
            if ( a_2.this.a(b) )
                layout.a(false, false);
            else
                layout.b(false, false);
        }
    }

    class c_2
    {
        b_2 b;
        a_3 a;
        int c;

        c_2(int position, b_2 swipeListener, a_3 layoutListener)
        {
            this.b = swipeListener;
            this.a = layoutListener;
            this.c = position;
        }
    }

    /**
     * Identity comparison, so only this exact layout instance is skipped.
     */
    public void a(SwipeLayout swipeLayout)
    {
        for ( SwipeLayout swipe : d )
            if ( swipe != swipeLayout )
                swipe.j();
    }

    public void a(com.daimajia.swipe.d.a_2.a_3 mode)
    {
        this.f = mode;
        c.clear();
        d.clear();

        b = -1;
    }

    public boolean a(int position)
    {
        // E.g. Single with b = 3: a(3) is true, a(4) is false.
        return f == com.daimajia.swipe.d.a_2.a_3.Multiple ? c.contains(position) : b == position;
    }
}
