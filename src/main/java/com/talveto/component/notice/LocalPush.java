/*
 * Stores the activity and icon resource id from init; the id stays -1 until init runs.
 */
package com.talveto.component.notice;

import android.app.Activity;

public class LocalPush {
    private static Activity activity = null;
    private static int icoResourceId = -1;

    public static void init(Activity a, int ico) {
        activity = a;
        icoResourceId = ico;
    }
}
