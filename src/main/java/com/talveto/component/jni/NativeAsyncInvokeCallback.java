package com.talveto.component.jni;

import org.json.JSONObject;

/**
 * Receives native code's reply to NativeInvoker.invokeCppAsync.
 */
public interface NativeAsyncInvokeCallback {
    /**
     * BridgeTest expects this on the main looper, once per call.
     */
    public void onInvoke(JSONObject json);
}
