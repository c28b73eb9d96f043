package com.c.b.a.a.holder;

import com.guide.state.model.anchor.Anchor;

/**
 * Holds one Anchor; getAnchor returns null while none is set.
 */
public final class AnchorHolder
{
    private Anchor anchor;

    public Anchor getAnchor()
    {
        return anchor;
    }
}
