/*
 * Sets up the app's component layer once, from the main activity. It binds the native bridge to
 * the GL view, starts the platform info, local push and stats helpers, and then creates every
 * plugin class named in the channel config. Plugins are created at load time, but their init()
 * runs only when the native side sends the "componentSync" async event, and only once. Activity
 * lifecycle calls and activity results are passed on to every loaded plugin in config order. All
 * of this shares static state: the main activity, the plugin list and two one-shot flags.
 */
package com.talveto.component;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.talveto.component.common.AndroidPlatformInfo;
import com.talveto.component.common.PluginWrapper;
import com.talveto.component.jni.NativeAsyncCallback;
import com.talveto.component.jni.NativeAsyncListener;
import com.talveto.component.jni.NativeInvoker;
import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.talveto.component.notice.LocalPush;
import com.talveto.component.pay.PayAgent;
import com.talveto.component.stats.talkingdata.StatsCollectorTalkingDataImpl;
import com.talveto.component.usercenter.UserCenterAgent;
import com.talveto.component.view.MessageShower;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ComponentManager {
    /**
     * Guards init, so a second call does nothing and MAIN_ACTIVITY keeps the first activity.
     */
    private static boolean isInited = false;
    /**
     * Set by the first "componentSync" event; it keeps plugin init() from running twice.
     */
    private static boolean isPluginInited = false;
    private static Activity MAIN_ACTIVITY = null;
    /**
     * Plugins in the order they appear in the config list; loadPlugin fills it and the lifecycle
     * forwarders iterate it.
     */
    private static List<IPlugin> PLUGINS = new ArrayList<IPlugin>();

    /**
     * Stays null until init has run.
     */
    public static Activity getMainActivity() {
        return MAIN_ACTIVITY;
    }

    /**
     * Delegates with -1 as the icon resource id passed on to LocalPush.
     */
    public static void init(Activity c, GLSurfaceView glView) {
        init(c, -1, glView);
    }

    /**
     * The native invoker must be bound first, because initWithGLView creates the listener maps
     * that addAsyncListener writes to further down.
     */
    public static void init(final Activity c, final int icoResourceId, GLSurfaceView glView) {
        Log.i("SECOM", "component init...");
        if (!isInited) {
            ComponentManager.MAIN_ACTIVITY = c;
            NativeInvoker.getInstance().initWithGLView(glView);

            PluginWrapper.init(c.getApplicationContext());

            AndroidPlatformInfo.init(c);

            LocalPush.init(c, icoResourceId);

            StatsCollectorTalkingDataImpl.init();

            // Reading the channel config here also loads that class, whose static block pushes
            // every config entry to native.
            loadPlugin();

            // Plugin init waits for native to fire this event; the callback is never called, so
            // native gets no reply.
            NativeInvoker.getInstance().addAsyncListener("componentSync", new NativeAsyncListener() {
                @Override
                public void onInvoke(JSONObject json, NativeAsyncCallback callback) {
                    initPlugin();
                }
            });
            // The flag is set only at the end, so if an earlier step throws, a later call runs
            // every step again.
            isInited = true;
        }
    }

    /**
     * Plugins get these calls even before their init() has run, since nothing here checks
     * isPluginInited.
     */
    public static void onResume() {
        StatsCollectorTalkingDataImpl.onResume();
        for (IPlugin plugin : PLUGINS) {
            plugin.onResume();
        }
    }

    public static void onPause() {
        StatsCollectorTalkingDataImpl.onPause();
        for (IPlugin plugin : PLUGINS) {
            plugin.onPause();
        }
    }

    /**
     * Notifies every plugin, then returns true in every case.
     */
    public static Boolean onExit() {
        for (IPlugin plugin : PLUGINS) {
            plugin.onExit();
        }
        return true;
    }

    public static void destroy() {
        for (IPlugin plugin : PLUGINS) {
            plugin.onDestroy();
        }
    }

    public static void initPlugin() {
        if (!isPluginInited) {
            for (IPlugin plugin : PLUGINS) {
                initPlugin(plugin);
            }
            isPluginInited = true;
        }
    }

    /**
     * The value is split on commas with no trimming. For example, "a.B,c.D" loads two classes,
     * while "a.B, c.D" looks for " c.D" and logs it as not found. Each class needs a public no-arg
     * constructor. A class that does not implement IPlugin throws ClassCastException, which is not
     * caught here.
     */
    public static void loadPlugin() {
        String pluginClassNames = MarketChannelConfigManager.getConfig().get(MarketChannelConfigManager.MKCHNL_PLUGIN_CLASSES);
        if (pluginClassNames != null) {
            String[] pluginClassNameArr = pluginClassNames.split(",");
            for (int i = 0; i < pluginClassNameArr.length; i++) {
                String className = pluginClassNameArr[i];
                try {
                    Class<?> clazz = Class.forName(className);
                    IPlugin pluginObj = (IPlugin) clazz.newInstance();
                    // Every plugin that offers a user-center or pay provider is handed to that
                    // agent's init, in list order.
                    if (pluginObj.getUserCenter() != null) {
                        UserCenterAgent.getInstance().init(pluginObj.getUserCenter());
                    }
                    if (pluginObj.getPay() != null) {
                        PayAgent.getInstance().init(pluginObj.getPay());
                    }
                    PLUGINS.add(pluginObj);
                } catch (ClassNotFoundException e) {
                    Log.e("SECOM", "plugin class [" + className + "] not found.", e);
                } catch (InstantiationException e) {
                    Log.e("SECOM", "plugin class [" + className + "] instantiation error.", e);
                } catch (IllegalAccessException e) {
                    Log.e("SECOM", "plugin class [" + className + "] access error.", e);
                }
            }
        }
    }

    /**
     * Calls init directly with no flag check, so it bypasses the once-only guard.
     */
    public static void initPlugin(IPlugin pluginObj) {
        pluginObj.init();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IPlugin plugin : PLUGINS) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * MessageShower takes a map, so the text goes under the key "message".
     */
    public static void showToastMessage(String text) {
        Map<String, String> msg = new HashMap<String, String>();
        msg.put("message", text);
        MessageShower.showToastMessage(msg);
    }
}
