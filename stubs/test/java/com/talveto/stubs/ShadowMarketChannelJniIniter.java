/*
 * Part of the engine stand-in: binds MarketChannelJniIniter's native to NativeEngine under
 * Robolectric.
 */
package com.talveto.stubs;

import com.talveto.component.marketchannel.MarketChannelJniIniter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MarketChannelJniIniter.class)
public class ShadowMarketChannelJniIniter {
    @Implementation
    protected static void setupConfig(String key, String value) {
        NativeEngine.setupConfig(key, value);
    }
}
