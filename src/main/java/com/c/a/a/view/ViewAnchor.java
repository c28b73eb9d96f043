package com.c.a.a.view;

import android.graphics.Point;
import android.view.View;

public interface ViewAnchor
{
    // Anchor with no view, placed far outside the screen
    ViewAnchor EMPTY = new ViewAnchor()
    {
        @Override
        public Point getCenter()
        {
            return new Point( 1000000, 1000000 );
        }

        @Override
        public View getView()
        {
            return null;
        }
    };

    Point getCenter();

    View getView();
}
