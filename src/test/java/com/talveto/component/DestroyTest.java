/*
 * Checks that an activity result, then pause and destroy, reach RecordingPlugin in that order.
 * Result code -1 is Activity.RESULT_OK. Stop leaves no entry, since neither GameActivity nor
 * DefaultPlugin has a stop hook.
 */
package com.talveto.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talveto.demalua.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A JVM of its own: the activity ends here. */
@RunWith(RobolectricTestRunner.class)
public class DestroyTest {
    @Test
    public void activityResultsAndDestroyReachEveryPlugin() {
        ActivityController<GameActivity> controller = RecordingPlugin.startApp();
        Activity activity = controller.get();
        Intent request = new Intent(activity, GameActivity.class);
        activity.startActivityForResult(request, 7);
        // Delivers the result as if the started activity had finished, reaching
        // GameActivity.onActivityResult with request code 7.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        controller.pause().stop().destroy();

        assertEquals("[onActivityResult 7 -1, onPause, onDestroy]", RecordingPlugin.CALLS.toString());
    }
}
