/*
 * Tests the JSON bridge between the native engine and Java through NativeInvoker: engine-to-Java
 * sync and async events, and Java-to-engine sync and async calls with their replies. NativeEngine
 * plays the native side and records what Java sends, which tests read back with last(kind,
 * eventName). Launcher.settle runs pending work before each check. Every test starts the shared
 * app first, then uses the NativeInvoker singleton.
 */
package com.talveto.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.talveto.component.jni.NativeAsyncCallback;
import com.talveto.component.jni.NativeAsyncInvokeCallback;
import com.talveto.component.jni.NativeAsyncListener;
import com.talveto.component.jni.NativeInvoker;
import com.talveto.component.jni.NativeSyncListener;
import com.talveto.stubs.Launcher;
import com.talveto.stubs.NativeEngine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private NativeInvoker invoker;

    @Before
    public void startApp() {
        TestApp.start();
        invoker = NativeInvoker.getInstance();
    }

    /**
     * Builds a sync listener that answers its prefix plus the event's q field as text, so {"q":1}
     * with "a:" gives "a:1".
     */
    private static NativeSyncListener answer(final String text) {
        return new NativeSyncListener() {
            @Override
            public String onInvoke(JSONObject json) {
                return text + json.optString("q");
            }
        };
    }

    @Test
    public void engineCallsJavaSync() {
        invoker.addSyncListener("ask", answer("a:"));
        assertEquals("a:1", NativeEngine.sync(TestApp.message("ask", "{\"q\":1}", -1)));
    }

    @Test
    public void unknownOrMalformedSyncAnswersEmpty() {
        // An event with no listener, a message with no data (even for userCenterIsSupport, which
        // has one) and text that is not JSON all give "" rather than an error.
        assertEquals("", NativeEngine.sync(TestApp.message("nobody", "{}", -1)));
        assertEquals("", NativeEngine.sync("{\"eventName\":\"userCenterIsSupport\"}"));
        assertEquals("", NativeEngine.sync("not json"));
    }

    @Test
    public void firstListenerWinsUntilRemoved() {
        invoker.addSyncListener("who", answer("first"));
        // A second add under a taken name is ignored, not a replacement; only removeSyncListener
        // frees the name.
        invoker.addSyncListener("who", answer("second"));
        assertEquals("first", NativeEngine.sync(TestApp.message("who", "{}", -1)));
        invoker.removeSyncListener("who");
        invoker.addSyncListener("who", answer("second"));
        assertEquals("second", NativeEngine.sync(TestApp.message("who", "{}", -1)));
    }

    @Test
    public void engineCallsJavaAsyncAndGetsReply() throws Exception {
        final List<Looper> loopers = new ArrayList<Looper>();
        invoker.addAsyncListener("work", new NativeAsyncListener() {
            @Override
            public void onInvoke(JSONObject json, NativeAsyncCallback callback) {
                // Records the thread so the test can check async listeners run on the main looper.
                loopers.add(Looper.myLooper());
                try {
                    // Replies n + 1, so n = 4 should come back as done = 5.
                    callback.onInvoke(new JSONObject().put("done", json.getInt("n") + 1));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // invokeId 17 must come back unchanged in the reply so the engine can match it.
        NativeEngine.async(TestApp.message("work", "{\"n\":4}", 17));
        Launcher.settle();

        assertSame(Looper.getMainLooper(), loopers.get(0));
        JSONObject reply = NativeEngine.last("cppInvokeJavaAsyncCallback", "work");
        assertEquals(17, reply.getInt("invokeId"));
        // state 0 marks success; the error test below expects 1.
        assertEquals(0, reply.getInt("state"));
        assertEquals(5, reply.getJSONObject("data").getInt("done"));
    }

    @Test
    public void unknownAsyncEventIsReportedAsError() throws Exception {
        NativeEngine.async(TestApp.message("nobody", "{}", 9));
        Launcher.settle();

        // The error reply carries an empty eventName, so it is looked up under ""; the original
        // name and invokeId move into data.
        JSONObject error = NativeEngine.last("cppInvokeJavaAsyncCallback", "");
        assertEquals(1, error.getInt("state"));
        assertEquals("nobody", error.getJSONObject("data").getString("eventName"));
        assertEquals(9, error.getJSONObject("data").getInt("invokeId"));
    }

    @Test
    public void javaCallsEngineSync() throws Exception {
        // These expectations rely on NativeEngine echoing the data back; null data yields "{}".
        // Sync calls go out with invokeId -1.
        assertEquals("{\"x\":2}", invoker.invokeCppSync("size", new JSONObject().put("x", 2)));
        assertEquals("{}", invoker.invokeCppSync("empty", null));
        assertEquals(-1, NativeEngine.last("javaInvokeCppSync", "size").getInt("invokeId"));
    }

    @Test
    public void javaCallsEngineAsyncAndRepliesRunCallbackOnce() throws Exception {
        final List<String> calls = new ArrayList<String>();
        final List<Looper> loopers = new ArrayList<Looper>();
        // Only calls with a callback get counted ids: first gets 1 and second 2, while note, with
        // no callback, goes out with -1.
        invoker.invokeCppAsync("first", null, record("first", calls, loopers));
        invoker.invokeCppAsync("note", new JSONObject().put("k", "v"), null);
        invoker.invokeCppAsync("second", null, record("second", calls, loopers));
        Launcher.settle();
        assertEquals("{\"k\":\"v\"}", NativeEngine.last("javaInvokeCppAsync", "note").getJSONObject("data").toString());
        assertEquals(-1, NativeEngine.last("javaInvokeCppAsync", "note").getInt("invokeId"));
        assertEquals(1, NativeEngine.last("javaInvokeCppAsync", "first").getInt("invokeId"));
        assertEquals(2, NativeEngine.last("javaInvokeCppAsync", "second").getInt("invokeId"));

        // Id 2 is answered twice and id 1 last; the recorded calls show each callback runs once,
        // in reply order, and the duplicate is dropped.
        NativeEngine.reply(TestApp.message("second", "{\"r\":2}", 2));
        NativeEngine.reply(TestApp.message("second", "{\"r\":3}", 2));
        NativeEngine.reply(TestApp.message("first", "{\"r\":1}", 1));
        Launcher.settle();
        assertEquals("[second {\"r\":2}, first {\"r\":1}]", calls.toString());
        assertSame(Looper.getMainLooper(), loopers.get(0));
        // Nothing named third was sent, so last gives null.
        assertNull(NativeEngine.last("javaInvokeCppAsync", "third"));
    }

    /**
     * Records the event name, the reply's data and the thread; the expected {"r":2} shows the
     * callback gets only the data object.
     */
    private static NativeAsyncInvokeCallback record(final String name, final List<String> calls, final List<Looper> loopers) {
        return new NativeAsyncInvokeCallback() {
            @Override
            public void onInvoke(JSONObject json) {
                calls.add(name + " " + json);
                loopers.add(Looper.myLooper());
            }
        };
    }
}
