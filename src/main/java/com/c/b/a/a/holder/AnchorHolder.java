/*
 * Holds one view anchor reference and exposes it through getAnchor.
 */
package com.c.b.a.a.holder;

import com.c.a.a.view.ViewAnchor;

public final class AnchorHolder
{
    private ViewAnchor anchor;

    public ViewAnchor getAnchor()
    {
        return anchor;
    }
}
