/*
 * The start under Robolectric: runs the game's activity with the engine stand-in on its native
 * side and UC's account server stand-in, then plays the script named by -Dscript, one step a
 * line: sync <message>, async <message>, reply <message>, pause, resume, back. After each step it
 * prints what came back: a sync call's answer, each message the engine received, each Toast.
 */
package com.talveto.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talveto.component.ComponentManager;
import com.talveto.demalua.GameActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /** Creates, starts and resumes the game's activity. */
    public static ActivityController<GameActivity> start() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        settle();
        return controller;
    }

    /** The game's GL view, the activity's content. */
    public static GLSurfaceView glView(Activity activity) {
        return (GLSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Runs the main looper and waits until the GL thread has run what was queued, in turn for a
     * few rounds, so that work either thread hands the other is done too.
     */
    public static void settle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            final CountDownLatch done = new CountDownLatch(1);
            glView(ComponentManager.getMainActivity()).queueEvent(new Runnable() {
                @Override
                public void run() {
                    done.countDown();
                }
            });
            try {
                if (!done.await(5, TimeUnit.SECONDS)) {
                    throw new IllegalStateException("the GL thread did not run its queue");
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the back key on the activity. */
    public static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        UCAccountServer.startForConfig();
        ActivityController<GameActivity> controller = start();
        int messages = 0;
        int toasts = 0;
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("script")), StandardCharsets.UTF_8);
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println(">> " + line);
            String[] step = line.split(" ", 2);
            if (step[0].equals("sync")) {
                System.out.println("<< answer: " + NativeEngine.sync(step[1]));
            } else if (step[0].equals("async")) {
                NativeEngine.async(step[1]);
            } else if (step[0].equals("reply")) {
                NativeEngine.reply(step[1]);
            } else if (step[0].equals("pause")) {
                controller.pause();
            } else if (step[0].equals("resume")) {
                controller.resume();
            } else if (step[0].equals("back")) {
                back(controller.get());
            } else {
                throw new IllegalArgumentException("unknown step: " + line);
            }
            settle();
            List<String> received = NativeEngine.received();
            for (; messages < received.size(); messages++) {
                System.out.println("<< engine got: " + received.get(messages));
            }
            List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toasts < shown.size(); toasts++) {
                System.out.println("<< toast: " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
            }
        }
    }
}
