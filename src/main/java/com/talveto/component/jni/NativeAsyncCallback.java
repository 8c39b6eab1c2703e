package com.talveto.component.jni;

import org.json.JSONObject;

/**
 * Sends the reply to an async event back to native code.
 */
public interface NativeAsyncCallback {
    /**
     * The object passed becomes the reply's data, sent with the event's invokeId.
     */
    public void onInvoke(JSONObject json);
}
