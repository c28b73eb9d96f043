/*
 * Returns the DefaultPreferences implementation that Esperandro supplies for the given context.
 */
package com.jalbevik.gsee.utils;

import android.content.Context;

import de.devland.esperandro.Esperandro;

public class PreferencesProvider {

    public static DefaultPreferences getPreferences(Context context) {
        return Esperandro.getPreferences(DefaultPreferences.class, context);
    }
}
