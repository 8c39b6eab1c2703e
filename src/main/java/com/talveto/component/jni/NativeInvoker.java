/*
 * Bridges Java and native code with JSON messages. Outgoing calls are wrapped in an envelope with
 * eventName, state, data and invokeId. Sync calls go straight to native and return its string.
 * Async calls are queued on the GL thread, and a numeric invoke id ties native's later reply back
 * to the caller's callback. Incoming messages are sent to listeners registered by event name;
 * async work runs on the UI thread through the view's post. initWithGLView must run before any
 * other instance method, because it creates every map.
 */
package com.talveto.component.jni;

import android.opengl.GLSurfaceView;
import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeInvoker {
    /**
     * Created lazily on first use and never reset; calling initWithGLView again replaces the maps
     * and drops all registrations.
     */
    public static NativeInvoker getInstance() {
        if (_instance == null) {
            _instance = new NativeInvoker();
        }

        return _instance;
    }

    GLSurfaceView _glView = null;
    HashMap<String, NativeSyncListener> _syncListeners = null;
    ConcurrentHashMap<Integer, NativeAsyncInvokeCallback> _asyncInvokes = null;
    HashMap<String, NativeAsyncListener> _asyncListeners = null;
    /**
     * Maps each JsonState to the number written in the state field: Send is 0 and Error is 1.
     */
    HashMap<JsonState, Integer> _stateCodes = null;
    /**
     * Last async invoke id handed out. It is 0 before any call, so the first id is 1.
     */
    Integer _asyncInvokeCount = 0;
    /**
     * The data field is inserted raw, so it must already be JSON text. For example, "login", 0,
     * {}, 3 gives {"eventName":"login","state":0, "data":{}, "invokeId":3}.
     */
    static String _jsonFormat = "{\"eventName\":\"%s\",\"state\":%d, \"data\":%s, \"invokeId\":%d}";
    static NativeInvoker _instance = null;

    public int initWithGLView(final GLSurfaceView glView) {
        _glView = glView;
        _syncListeners = new HashMap<String, NativeSyncListener>();
        _asyncListeners = new HashMap<String, NativeAsyncListener>();
        _asyncInvokes = new ConcurrentHashMap<Integer, NativeAsyncInvokeCallback>();
        _stateCodes = new HashMap<JsonState, Integer>();

        _stateCodes.put(JsonState.Send, 0);
        _stateCodes.put(JsonState.Error, 1);
        return 0;
    }

    private void log(String msg) {
        Log.d("native log", msg);
    }

    /**
     * The first registration for a name wins; later ones are only logged and do not replace it.
     */
    public void addSyncListener(String eventName, NativeSyncListener cb) {
        if (!_syncListeners.containsKey(eventName)) {
            _syncListeners.put(eventName, cb);
        } else {
            log("regiseted sync event" + eventName);
        }
    }

    public void removeSyncListener(String eventName) {
        if (_syncListeners.containsKey(eventName)) {
            _syncListeners.remove(eventName);
        }
    }

    public void addAsyncListener(String eventName, NativeAsyncListener cb) {
        if (!_asyncListeners.containsKey(eventName)) {
            _asyncListeners.put(eventName, cb);
        } else {
            log("regiseted async event" + eventName);
        }
    }

    public void removeAsyncListener(String eventName) {
        if (_asyncListeners.containsKey(eventName)) {
            _asyncListeners.remove(eventName);
        }
    }

    /**
     * Blocks until the native call returns. The invokeId is -1 because no reply is matched.
     */
    public String invokeCppSync(final String eventName, final JSONObject json) {
        String s = json == null ? "{}" : json.toString();
        String jsonStr = String.format(_jsonFormat, eventName, _stateCodes.get(JsonState.Send), s, -1);

        return javaInvokeCppSync(jsonStr);
    }

    /**
     * Returns at once. If cb is given, it fires on the UI thread when native replies with the same
     * invokeId.
     */
    public void invokeCppAsync(final String eventName, final JSONObject json,
                               final NativeAsyncInvokeCallback cb) {

        // Queued onto the GL thread, so the counter is only touched there. Replies read the
        // callback map on the UI thread, so the map is a concurrent one.
        _glView.queueEvent(new Runnable() {
            @Override
            public void run() {

                String s = json == null ? "{}" : json.toString();
                int invokeId = -1;
                if (cb != null) {
                    // Ids start at 1. Without a callback, the message carries -1 and no entry is
                    // stored.
                    _asyncInvokeCount += 1;
                    _asyncInvokes.put(_asyncInvokeCount, cb);
                    invokeId = _asyncInvokeCount;
                }
                String jsonStr = String.format(_jsonFormat, eventName, _stateCodes.get(JsonState.Send), s, invokeId);
                javaInvokeCppAsync(jsonStr);
            }
        });
    }

    /**
     * Handles native's reply to a Java async call. It runs the callback for that invokeId once and
     * then removes it. Unknown ids, such as -1 or an id already answered, are ignored without a
     * log. Malformed JSON is only logged.
     */
    private void invokeCppAsyncCallback(final String jsonStr) {
        _glView.post(new Runnable() {
            public void run() {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    String evtName = json.getString("eventName");
                    // Boxed to Integer to match the key type of the callback map.
                    Integer invokeId = json.getInt("invokeId");
                    if (_asyncInvokes.containsKey(invokeId)) {
                        _asyncInvokes.get(invokeId).onInvoke(json.getJSONObject("data"));
                        _asyncInvokes.remove(invokeId);
                        log("async callback event " + evtName + " param  " + jsonStr);
                    }
                } catch (JSONException e) {
                    log("async callback native invoke failure " + jsonStr);
                    return;
                }
            }
        });
    }

    /**
     * Handles an async event that starts in native. The listener receives the data plus a
     * callback. Replying sends back the original event name and invokeId, so native can match the
     * answer.
     */
    private void invokeAsyncByCpp(final String jsonStr) {
        _glView.post(new Runnable() {
            public void run() {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    final String evtName = json.getString("eventName");
                    final int invokeId = json.getInt("invokeId");
                    NativeAsyncListener cb = _asyncListeners.get(evtName);

                    if (cb != null) {
                        cb.onInvoke(json.getJSONObject("data"), new NativeAsyncCallback() {
                            @Override
                            public void onInvoke(JSONObject json) {
                                String jsonStr = String.format(_jsonFormat, evtName, _stateCodes.get(JsonState.Send), json.toString(), invokeId);
                                cppInvokeJavaAsyncCallback(jsonStr);
                            }
                        });
                        log("async event " + evtName + " param  " + jsonStr);
                        // Returning here skips the error report that is sent below for unknown
                        // events.
                        return;
                    }
                    log("async event " + evtName + " session error");
                } catch (JSONException e) {
                    log("async native invoke failure " + jsonStr);
                }

                // unknown event or malformed payload: report an error back to native
                cppInvokeJavaAsyncCallback(String.format(_jsonFormat, "", _stateCodes.get(JsonState.Error), jsonStr, -1));
            }
        });
    }

    /**
     * Runs on the caller's thread with no posting. It returns "" when there is no listener or the
     * JSON is bad, so native cannot tell that apart from a listener that returned "".
     */
    private String invokeSyncByCpp(String jsonStr) {
        String ret = "";
        try {
            JSONObject json = new JSONObject(jsonStr);
            String evtName = json.getString("eventName");
            NativeSyncListener cb = _syncListeners.get(evtName);
            if (cb != null) {
                ret = cb.onInvoke(json.getJSONObject("data"));
                log("sync event " + evtName + " param  " + jsonStr);
            } else {
                log("sync event " + evtName + " session error");
            }
        } catch (JSONException e) {
            log("sync native invoke failure " + jsonStr);
        }
        return ret;
    }

    /**
     * These three are implemented in native code.
     */
    public static native String javaInvokeCppSync(String jsonStr);

    public static native void javaInvokeCppAsync(String jsonStr);

    public static native void cppInvokeJavaAsyncCallback(String jsonStr);

    enum JsonState {
        Send, Error
    }
}
