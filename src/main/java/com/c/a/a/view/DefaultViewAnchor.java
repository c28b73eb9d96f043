/*
 * Anchors to a view, reporting its center in window coordinates.
 */
package com.c.a.a.view;

import android.graphics.Point;
import android.view.View;

public class DefaultViewAnchor implements ViewAnchor
{
    private final View view;

    public DefaultViewAnchor( View view )
    {
        this.view = view;
    }

    @Override
    public Point getCenter()
    {
        int[] location = new int[2];
        view.getLocationInWindow( location );

        // Adds half the size to the top-left corner, so a 100-wide view at x 40 centers at 90.
        int cX = location[0] + view.getWidth() / 2;
        int cY = location[1] + view.getHeight() / 2;

        return new Point( cX, cY );
    }

    @Override
    public View getView()
    {
        return view;
    }
}
