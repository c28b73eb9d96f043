package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.HashSet;
import java.util.Set;

/**
 * Marks positions per mode: Single keeps one position in mOpenPosition (-1 for none), Multiple keeps a set in
 * mOpenPositions. Every layout given listeners is kept in mShownLayouts.
 */
public class SwipeItemMangerImpl
{
    public final int INVALID_POSITION = -1;

    protected SwipeAdapterInterface swipeAdapterInterface;
    protected int mOpenPosition = INVALID_POSITION;
    protected Set<Integer> mOpenPositions = new HashSet<>();
    protected Set<SwipeLayout> mShownLayouts = new HashSet<>();
    private Attributes.Mode mode = Attributes.Mode.Single;

    public SwipeItemMangerImpl(SwipeAdapterInterface adapterInterface)
    {
        if ( adapterInterface == null )
            throw new IllegalArgumentException("SwipeAdapterInterface can not be null");

        this.swipeAdapterInterface = adapterInterface;
    }

    public void bind(View convertView, int position)
    {
        int id = swipeAdapterInterface.getSwipeLayoutResourceId(position);
        SwipeLayout swipe = (SwipeLayout) convertView.findViewById(id);

        if ( swipe == null )
            throw new IllegalStateException("can not find SwipeLayout in target view");

        // Listeners are attached only the first time a layout is seen, and the tag keeps them. A
        // recycled layout only gets its new position and is kept in mShownLayouts, so listeners never pile up on it.
        if ( swipe.getTag(id) == null )
        {
            OnLayoutListener layoutListener = new OnLayoutListener(position);
            SwipeMemory swipeListener = new SwipeMemory(position);

            swipe.addSwipeListener(swipeListener);
            swipe.addOnLayoutListener(layoutListener);
            swipe.setTag(id, new ValueBox(position, swipeListener, layoutListener));

            mShownLayouts.add(swipe);
        }
        else
        {
            ValueBox itemHolder = (ValueBox) swipe.getTag(id);
            itemHolder.swipeMemory.setPosition(position);
            itemHolder.onLayoutListener.setPosition(position);
            itemHolder.position = position;
            mShownLayouts.add(swipe);
        }
    }

    class SwipeMemory extends SimpleSwipeListener
    {
        private int position;

        SwipeMemory(int position)
        {
            this.position = position;
        }

        public void setPosition(int position)
        {
            this.position = position;
        }

        @Override
        public void onStartOpen(SwipeLayout layout)
        {
            // In Single mode, calls close() on every other known layout.
            if ( SwipeItemMangerImpl.this.mode == Attributes.Mode.Single )
                SwipeItemMangerImpl.this.closeAllExcept(layout);
        }

        @Override
        public void onOpen(SwipeLayout layout)
        {
            // Multiple adds this position to the set. Single calls close() on the other layouts and
            // makes this the only marked position.
            if ( SwipeItemMangerImpl.this.mode == Attributes.Mode.Multiple )
                SwipeItemMangerImpl.this.mOpenPositions.add(position);
            else
            {
                SwipeItemMangerImpl.this.closeAllExcept(layout);
                SwipeItemMangerImpl.this.mOpenPosition = position;
            }
        }

        @Override
        public void onClose(SwipeLayout layout)
        {
            // Unmarks this position in either mode.
            if ( SwipeItemMangerImpl.this.mode == Attributes.Mode.Multiple )
                SwipeItemMangerImpl.this.mOpenPositions.remove(position);
            else if ( SwipeItemMangerImpl.this.mOpenPosition == position )
                SwipeItemMangerImpl.this.mOpenPosition = INVALID_POSITION;
        }
    }

    class OnLayoutListener implements SwipeLayout.OnLayout
    {
        private int position;

        OnLayoutListener(int position)
        {
            this.position = position;
        }

        public void setPosition(int position)
        {
            this.position = position;
        }

        @Override
        public void onLayout(SwipeLayout layout)
        {
            // Redraws a reused layout for its current position: open(false, false) when marked,
            // close(false, false) otherwise.
            if ( SwipeItemMangerImpl.this.isOpen(position) )
                layout.open(false, false);
            else
                layout.close(false, false);
        }
    }

    class ValueBox
    {
        SwipeMemory swipeMemory;
        OnLayoutListener onLayoutListener;
        int position;

        ValueBox(int position, SwipeMemory swipeListener, OnLayoutListener layoutListener)
        {
            this.swipeMemory = swipeListener;
            this.onLayoutListener = layoutListener;
            this.position = position;
        }
    }

    /**
     * Identity comparison, so only this exact layout instance is skipped.
     */
    public void closeAllExcept(SwipeLayout swipeLayout)
    {
        for ( SwipeLayout swipe : mShownLayouts )
            if ( swipe != swipeLayout )
                swipe.close();
    }

    public void setMode(Attributes.Mode mode)
    {
        this.mode = mode;
        mOpenPositions.clear();
        mShownLayouts.clear();

        mOpenPosition = INVALID_POSITION;
    }

    public boolean isOpen(int position)
    {
        // E.g. Single with mOpenPosition = 3: isOpen(3) is true, isOpen(4) is false.
        return mode == Attributes.Mode.Multiple ? mOpenPositions.contains(position) : mOpenPosition == position;
    }
}
