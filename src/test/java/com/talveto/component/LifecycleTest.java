package com.talveto.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import com.talveto.demalua.GameActivity;
import com.talveto.stubs.Launcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    private ActivityController<GameActivity> controller;

    @Before
    public void startApp() {
        controller = RecordingPlugin.startApp();
    }

    private static List<String> logs(String tag) {
        List<String> logs = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }

    @Test
    public void exitStaysWhenPlayerStays() {
        cn.uc.gamesdk.UCGameSDK.defaultSDK().setNextExitStays(true);
        Launcher.back(controller.get());

        assertEquals("[exitSDK -703]", logs("UCGameSDK").toString());
        assertEquals("[]", logs("UCPLUGIN").toString());
        assertFalse(controller.get().isFinishing());
        assertEquals("[onExit]", RecordingPlugin.CALLS.toString());
    }

    @Test
    public void pauseAndResumeReachStatsAndPlugins() {
        Activity activity = controller.get();
        controller.pause().resume();

        assertEquals("[onPause " + activity + ", onResume " + activity + "]", logs("TalkingDataGA").toString());
        assertEquals("[onPause, onResume]", RecordingPlugin.CALLS.toString());
    }

    @Test
    public void toastsShowFromUiAndGlThreads() {
        int shown = ShadowToast.shownToastCount();
        ComponentManager.showToastMessage("from ui");
        Launcher.settle();
        assertEquals("from ui", ShadowToast.getTextOfLatestToast());

        GLSurfaceView glView = (GLSurfaceView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                ComponentManager.showToastMessage("from gl");
            }
        });
        Launcher.settle();
        assertEquals("from gl", ShadowToast.getTextOfLatestToast());
        assertEquals(shown + 2, ShadowToast.shownToastCount());
    }

}
