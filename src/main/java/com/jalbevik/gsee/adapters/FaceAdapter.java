package com.jalbevik.gsee.adapters;

import android.content.Context;

/**
 * One page of the face grid, the same as FaceGridAdapter.
 */
public class FaceAdapter extends FaceGridAdapter {

    public FaceAdapter(Context context, int page) {
        super(context, page);
    }
}
