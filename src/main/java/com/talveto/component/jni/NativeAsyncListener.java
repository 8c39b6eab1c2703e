package com.talveto.component.jni;

import org.json.JSONObject;

/**
 * Handles an async event from native code; a reply goes back through the callback.
 */
public interface NativeAsyncListener {
    /**
     * BridgeTest expects this on the main looper; unknown names get a state 1 error reply.
     */
    public void onInvoke(JSONObject json, NativeAsyncCallback callback);
}
