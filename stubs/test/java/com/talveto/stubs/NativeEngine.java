/*
 * Stand-in for the game engine's native side. It keeps every config entry and every message that
 * Java sends it, answers javaInvokeCppSync with the data of the message it was sent, and sends
 * messages into Java the way the engine does, through NativeInvoker's JNI entry points.
 */
package com.talveto.stubs;

import com.talveto.component.jni.NativeInvoker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeEngine {
    private static final Map<String, String> CONFIG = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private static final List<String> RECEIVED = Collections.synchronizedList(new ArrayList<String>());

    static void setupConfig(String key, String value) {
        CONFIG.put(key, value);
    }

    static String javaInvokeCppSync(String jsonStr) {
        RECEIVED.add("javaInvokeCppSync " + jsonStr);
        try {
            return new JSONObject(jsonStr).getJSONObject("data").toString();
        } catch (JSONException e) {
            return "";
        }
    }

    static void javaInvokeCppAsync(String jsonStr) {
        RECEIVED.add("javaInvokeCppAsync " + jsonStr);
    }

    static void cppInvokeJavaAsyncCallback(String jsonStr) {
        RECEIVED.add("cppInvokeJavaAsyncCallback " + jsonStr);
    }

    /** Config entries in the order setupConfig got them. */
    public static Map<String, String> configs() {
        synchronized (CONFIG) {
            return new LinkedHashMap<String, String>(CONFIG);
        }
    }

    /** Every message received, each as "nativeMethod json", in order. */
    public static List<String> received() {
        synchronized (RECEIVED) {
            return new ArrayList<String>(RECEIVED);
        }
    }

    /** The last message received through the native method via with that event name, or null. */
    public static JSONObject last(String via, String eventName) throws JSONException {
        List<String> all = received();
        for (int i = all.size() - 1; i >= 0; i--) {
            String line = all.get(i);
            if (line.startsWith(via + " ")) {
                JSONObject json = new JSONObject(line.substring(via.length() + 1));
                if (eventName.equals(json.optString("eventName"))) {
                    return json;
                }
            }
        }
        return null;
    }

    public static String sync(String jsonStr) {
        return (String) call("invokeSyncByCpp", jsonStr);
    }

    public static void async(String jsonStr) {
        call("invokeAsyncByCpp", jsonStr);
    }

    public static void reply(String jsonStr) {
        call("invokeCppAsyncCallback", jsonStr);
    }

    private static Object call(String method, String jsonStr) {
        try {
            Method m = NativeInvoker.class.getDeclaredMethod(method, String.class);
            m.setAccessible(true);
            return m.invoke(NativeInvoker.getInstance(), jsonStr);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
