/*
 * Holds the Context given to init in a static field; each call replaces the last.
 */
package com.talveto.component.common;

import android.content.Context;

public class PluginWrapper {
    private static Context context = null;

    public static void init(Context c) {
        context = c;
    }
}
