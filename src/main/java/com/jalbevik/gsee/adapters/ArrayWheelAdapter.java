package com.jalbevik.gsee.adapters;

import android.content.Context;

import java.util.List;

/**
 * Wheel adapter over a list of strings, the same as StringWheelAdapter.
 */
public class ArrayWheelAdapter extends StringWheelAdapter {

    public ArrayWheelAdapter(Context context, List<String> items, int currentItem) {
        super(context, items, currentItem);
    }
}
