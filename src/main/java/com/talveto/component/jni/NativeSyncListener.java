package com.talveto.component.jni;

import org.json.JSONObject;

/**
 * Answers a sync event from native code; the returned string goes back as the result.
 */
public interface NativeSyncListener {
    /**
     * Only the first listener added for a name answers; unknown names give an empty string.
     */
    public String onInvoke(JSONObject json);
}
