/*
 * Drives GameActivity's back key, pause and resume, and the toast helper after RecordingPlugin's
 * shared start. It checks what reaches the UC exit prompt, TalkingData and the plugins, reading
 * logs by tag.
 */
package com.talveto.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.talveto.demalua.GameActivity;
import com.talveto.stubs.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    private ActivityController<GameActivity> controller;

    @Before
    public void startApp() {
        controller = RecordingPlugin.startApp();
    }

    @Test
    public void exitStaysWhenPlayerStays() {
        // -703 makes the UC exit prompt answer "stay", so the activity must not finish and the UC
        // plugin logs nothing.
        cn.uc.gamesdk.UCGameSDK.defaultSDK().setNextExitStays(true);
        Launcher.back(controller.get());

        assertEquals("[exitSDK -703]", TestApp.logs("UCGameSDK").toString());
        assertEquals("[]", TestApp.logs("UCPLUGIN").toString());
        assertFalse(controller.get().isFinishing());
        // Plugins still hear onExit although the player stayed; CALLS was cleared at start, so
        // this is the only entry.
        assertEquals("[onExit]", RecordingPlugin.CALLS.toString());
    }

    @Test
    public void pauseAndResumeReachStatsAndPlugins() {
        Activity activity = controller.get();
        controller.pause().resume();

        // TalkingDataGA logs each call with the activity it got, proving the main activity is
        // passed.
        assertEquals("[onPause " + activity + ", onResume " + activity + "]", TestApp.logs("TalkingDataGA").toString());
        assertEquals("[onPause, onResume]", RecordingPlugin.CALLS.toString());
    }

    @Test
    public void toastsShowFromUiAndGlThreads() {
        int shown = ShadowToast.shownToastCount();
        ComponentManager.showToastMessage("from ui");
        // Lets any work posted to the main looper run before the toast is read.
        Launcher.settle();
        assertEquals("from ui", ShadowToast.getTextOfLatestToast());

        // queueEvent runs the call on the GL thread, so the toast must reach the UI from a non-UI
        // thread.
        Launcher.glView(controller.get()).queueEvent(new Runnable() {
            @Override
            public void run() {
                ComponentManager.showToastMessage("from gl");
            }
        });
        Launcher.settle();
        assertEquals("from gl", ShadowToast.getTextOfLatestToast());
        // Counted from the starting total, since the shared app may already have shown toasts.
        assertEquals(shown + 2, ShadowToast.shownToastCount());
    }

}
