package com.talveto.component.view;

import android.app.Activity;
import android.widget.Toast;

import com.talveto.component.ComponentManager;

import java.util.Map;

public class MessageShower {
    /**
     * Shows the "message" value as a short Toast; callers may be on any thread.
     */
    public static void showToastMessage(Map<String, String> msg) {
        // ComponentManager must already hold the main activity, or this throws on the caller's
        // thread.
        final Activity activity = ComponentManager.getMainActivity();
        final String text = msg.get("message");
        // A Toast must be made on the UI thread; LifecycleTest calls this from the GL thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
