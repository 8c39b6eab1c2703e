/*
 * Holds the Activity given to init in a static field; each call replaces the last.
 */
package com.talveto.component.common;

import android.app.Activity;

public class AndroidPlatformInfo {
    private static Activity activity = null;

    public static void init(Activity a) {
        activity = a;
    }
}
