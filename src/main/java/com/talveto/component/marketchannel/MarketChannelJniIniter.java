package com.talveto.component.marketchannel;

/**
 * Hands each channel config entry to the game's native side.
 */
public class MarketChannelJniIniter {
    /**
     * StartTest expects every marketchannel.properties entry to arrive here unchanged.
     */
    public static native void setupConfig(String key, String value);
}
