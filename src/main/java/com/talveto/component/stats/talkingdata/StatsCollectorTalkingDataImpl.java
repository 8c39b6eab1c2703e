/*
 * Forwards startup, resume and pause to TalkingData's game analytics, always with the main
 * activity from ComponentManager. init reads the app id and channel name from the market channel
 * config, so that config and the main activity must be ready before it runs.
 */
package com.talveto.component.stats.talkingdata;

import com.talveto.component.ComponentManager;
import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.tendcloud.tenddata.TalkingDataGA;

public class StatsCollectorTalkingDataImpl {
    public static void init() {
        TalkingDataGA.init(ComponentManager.getMainActivity(),
                MarketChannelConfigManager.getConfig().get(MarketChannelConfigManager.MKCHNL_KEY_TD_APPID),
                MarketChannelConfigManager.getMarketChannelName());
    }

    public static void onResume() {
        TalkingDataGA.onResume(ComponentManager.getMainActivity());
    }

    public static void onPause() {
        TalkingDataGA.onPause(ComponentManager.getMainActivity());
    }
}
