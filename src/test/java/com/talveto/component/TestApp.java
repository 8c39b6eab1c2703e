package com.talveto.component;

import android.view.View;
import android.view.ViewGroup;

import com.talveto.demalua.GameActivity;
import com.talveto.stubs.Launcher;
import com.talveto.stubs.NativeEngine;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app once per test JVM, as the launcher does, and lets the engine send componentSync.
 */
class TestApp {
    /**
     * The message the engine sends once the app is up, with empty data and invokeId 1.
     */
    static final String COMPONENT_SYNC = "{\"eventName\":\"componentSync\",\"state\":0,\"data\":{},\"invokeId\":1}";
    private static ActivityController<GameActivity> controller;

    static ActivityController<GameActivity> start() {
        if (controller == null) {
            controller = Launcher.start();
            // StartTest shows the user center reports inited only after componentSync, so start
            // sends it once.
            NativeEngine.async(COMPONENT_SYNC);
            Launcher.settle();
            // Start-up logs are cleared so that logs() in each test sees only that test's own.
            ShadowLog.clear();
        } else {
            // Robolectric's reset after each test ends every GL thread (ShadowGLSurfaceView);
            // attaching the view again starts a new one.
            View glView = Launcher.glView(controller.get());
            ViewGroup content = (ViewGroup) glView.getParent();
            content.removeView(glView);
            content.addView(glView);
        }
        return controller;
    }

    /** The messages logged under the tag in this test. */
    static List<String> logs(String tag) {
        List<String> logs = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }

    /** A bridge message from the engine. */
    static String message(String eventName, String data, int invokeId) {
        // data is inserted as raw JSON text: message("a", "{}", 3) gives
        // {"eventName":"a","state":0,"data":{},"invokeId":3}.
        return "{\"eventName\":\"" + eventName + "\",\"state\":0,\"data\":" + data + ",\"invokeId\":" + invokeId + "}";
    }
}
