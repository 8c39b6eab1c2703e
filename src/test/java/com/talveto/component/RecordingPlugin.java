/*
 * startApp appends this class to the plugin.classes config entry before the first start, so
 * ComponentManager creates it with the other plugins. Each hook appends one entry to CALLS, and
 * startApp clears CALLS after starting, so a test sees only its own calls.
 */
package com.talveto.component;

import android.content.Intent;

import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.talveto.demalua.GameActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.android.controller.ActivityController;

/**
 * A plugin of the tests' own, listed in plugin.classes, that records what it is told.
 */
public class RecordingPlugin extends DefaultPlugin {
    /**
     * Shared by all tests and hooks with no locking; entries read like "onActivityResult 7 -1".
     */
    static final List<String> CALLS = new ArrayList<String>();

    /** Starts the app, once per test JVM, with this plugin listed after the UC plugin. */
    static ActivityController<GameActivity> startApp() {
        // A null main activity means the app has not started in this JVM, so the entry is appended
        // only before the first start.
        if (ComponentManager.getMainActivity() == null) {
            Map<String, String> config = MarketChannelConfigManager.getConfig();
            config.put(MarketChannelConfigManager.MKCHNL_PLUGIN_CLASSES,
                    config.get(MarketChannelConfigManager.MKCHNL_PLUGIN_CLASSES) + "," + RecordingPlugin.class.getName());
        }
        ActivityController<GameActivity> controller = TestApp.start();
        // Cleared after start so neither init nor earlier tests' calls show up.
        CALLS.clear();
        return controller;
    }

    @Override
    public String getName() {
        return "recording";
    }

    @Override
    public void init() {
        CALLS.add("init");
    }

    @Override
    public void onResume() {
        CALLS.add("onResume");
    }

    @Override
    public void onPause() {
        CALLS.add("onPause");
    }

    @Override
    public void onDestroy() {
        CALLS.add("onDestroy");
    }

    @Override
    public void onExit() {
        CALLS.add("onExit");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Records only the two codes; the Intent is dropped.
        CALLS.add("onActivityResult " + requestCode + " " + resultCode);
    }
}
