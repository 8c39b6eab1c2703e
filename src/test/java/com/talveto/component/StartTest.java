/*
 * Checks the app's first start. TalkingData init gets the channel's app id and name, and the
 * engine's componentSync leads to a successful userCenterOnInited. Every entry in the bundled
 * marketchannel.properties reaches the engine's config. It calls Launcher.start directly, not
 * TestApp.start, so the startup logs are still there to read.
 */
package com.talveto.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.talveto.stubs.Launcher;
import com.talveto.stubs.NativeEngine;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startInitsPluginsAndStats() throws Exception {
        Launcher.start();
        assertEquals("init appId=TD-APPID-0000 channelId=uc", ShadowLog.getLogsForTag("TalkingDataGA").get(0).msg);

        // The init result is checked only after componentSync is sent and settled.
        NativeEngine.async(TestApp.COMPONENT_SYNC);
        Launcher.settle();
        JSONObject inited = NativeEngine.last("javaInvokeCppAsync", "userCenterOnInited");
        assertEquals("true", inited.getJSONObject("data").getString("isSuccess"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("UC SDK inited"));
    }

    @Test
    public void channelConfigReachesEngine() throws Exception {
        Properties props = new Properties();
        props.load(getClass().getResourceAsStream("/assets/marketchannel.properties"));
        Map<String, String> expected = new HashMap<String, String>();
        for (String key : props.stringPropertyNames()) {
            expected.put(key, props.getProperty(key));
        }
        // Both maps are copied into HashMaps so equality compares entries, whatever map type
        // configs returns.
        assertEquals(expected, new HashMap<String, String>(NativeEngine.configs()));

        Map<String, String> config = MarketChannelConfigManager.getConfig();
        assertEquals("uc", MarketChannelConfigManager.getMarketChannelName());
        // An empty or missing channel name both fall back to "default"; the name is restored after
        // because the config map is shared with later tests.
        config.put(MarketChannelConfigManager.MKCHNL_NAME, "");
        assertEquals("default", MarketChannelConfigManager.getMarketChannelName());
        config.remove(MarketChannelConfigManager.MKCHNL_NAME);
        assertEquals("default", MarketChannelConfigManager.getMarketChannelName());
        config.put(MarketChannelConfigManager.MKCHNL_NAME, "uc");
    }
}
