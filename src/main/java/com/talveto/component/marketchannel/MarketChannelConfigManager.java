/*
 * Loads key/value settings once, when the class is first touched, from a properties resource into
 * a static map. It then pushes every entry to native through MarketChannelJniIniter. Other classes
 * read the map through getConfig, for example the plugin class list. On an IOException the error
 * is logged and the map holds whatever was read, but the native push and the init flag still run.
 */
package com.talveto.component.marketchannel;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MarketChannelConfigManager {
    private static final String LOG_TAG = "market channel mgr";
    public static final String MKCHNL_NAME = "market.channel.name";
    public static final String MKCHNL_YOUMI_CODE = "market.channel.youmi.code";
    public static final String MKCHNL_PLUGIN_CLASSES = "plugin.classes";
    public static final String MKCHNL_KEY_TD_APPID = "market.channel.td.appid";
    public static final String MKCHNL_USER_CENTER_SPI_CLASS = "usercenter.spi.class";
    public static final String MKCHNL_APP_LANDSCAPE = "app.landscape";
    public static final String MKCHNL_DEBUG = "dev.debug";

    /**
     * getConfig returns this same mutable map, so any change a caller makes is seen by every other
     * reader.
     */
    private static Map<String, String> CONFIG = new HashMap<String, String>();
    private static boolean isInited = false;

    static {
        init();
    }

    public static void init() {
        if (!isInited) {
            InputStream in = null;
            try {
                in = MarketChannelConfigManager.class.getResourceAsStream("/assets/marketchannel.properties");
                Properties props = new Properties();
                props.load(in);
                for (Map.Entry<Object, Object> entry : props.entrySet()) {
                    CONFIG.put(entry.getKey().toString(), entry.getValue().toString());
                }
            } catch (IOException e) {
                Log.e(LOG_TAG, "load marketchannel.properties error!", e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
            // Runs whether or not the load worked, so native receives only the entries that were
            // read.
            initNative();
            isInited = true;
        }
    }

    public static void initNative() {
        for (Map.Entry<String, String> c : CONFIG.entrySet()) {
            // Checked for each entry, and only an exact, case-sensitive "true" turns on the
            // logging.
            if ("true".equals(MarketChannelConfigManager.getConfig().get(MKCHNL_DEBUG))) {
                Log.v(LOG_TAG, String.format("config:%s,%s", c.getKey(), c.getValue()));
            }
            MarketChannelJniIniter.setupConfig(c.getKey(), c.getValue());
        }
    }

    public static Map<String, String> getConfig() {
        return CONFIG;
    }

    /**
     * A null or empty name falls back to "default".
     */
    public static String getMarketChannelName() {
        String name = CONFIG.get(MKCHNL_NAME);
        if (name == null || name.equals("")) {
            name = "default";
        }
        return name;
    }
    
    public static boolean isInited(){
    	return isInited;
    }
}
