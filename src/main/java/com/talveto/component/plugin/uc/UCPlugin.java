/*
 * Plugs the UC game SDK into the component framework, exposing UC payment and user-center
 * implementations and driving SDK startup and shutdown. init configures the SDK from
 * market-channel config and reports the result to the user-center listener, so
 * UserCenterSpiUCImpl.init must have set that listener before the SDK init result arrives. onExit
 * opens the SDK exit flow and ends the process only on result -702.
 */
package com.talveto.component.plugin.uc;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;

import com.talveto.component.ComponentManager;
import com.talveto.component.DefaultPlugin;
import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.talveto.component.pay.IPaySpi;
import com.talveto.component.usercenter.IUserCenterSpi;

public class UCPlugin extends DefaultPlugin {
	
	private UCGameSDK sdk;
	private PaySpiUCImpl paySpi = new PaySpiUCImpl();
	private UserCenterSpiUCImpl userSpi = new UserCenterSpiUCImpl();
	
	@Override
	public void init() {
		GameParamInfo gpi = new GameParamInfo();
		
		//调这个方法前，确定填入正确的gameId 和 CP ID
		gpi.setGameId(Integer.parseInt(MarketChannelConfigManager.getConfig().get("plugin.uc.usercenter.gameId")));
		// Both ids go through Integer.parseInt, so a missing or non-numeric config value throws
		// NumberFormatException here.
		gpi.setCpId(Integer.parseInt(MarketChannelConfigManager.getConfig().get("plugin.uc.usercenter.cpid")));
		gpi.setFeatureSwitch(new FeatureSwitch(true, true));
		sdk = UCGameSDK.defaultSDK();
		try {
			// Registers the user-center object as the SDK logout listener, so its callback method
			// receives logout results.
			sdk.setLogoutNotifyListener(userSpi);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
		// Landscape is chosen only when the config value is exactly "true"; any other value gives
		// portrait.
		Boolean isLandScape = MarketChannelConfigManager.getConfig().get(MarketChannelConfigManager.MKCHNL_APP_LANDSCAPE).equals("true");
		sdk.setOrientation(isLandScape ? UCOrientation.LANDSCAPE: UCOrientation.PORTRAIT);
		sdk.setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
		try {
			sdk.initSDK(ComponentManager.getMainActivity(), UCLogLevel.DEBUG,false,gpi,new UCCallbackListener<String>() {

				@Override
				public void callback(int code, String msg) {
					ComponentManager.showToastMessage(msg);
					// Reports success to the user-center listener only for code 0.
					userSpi.getListener().onInited(code == 0);
				}
			});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String getName() {
		return "uc";
	}
	
	@Override
	public IUserCenterSpi getUserCenter() {
		return userSpi;
	}
	
	@Override
	public IPaySpi getPay() {
		return paySpi;
	}
	
	/**
	 * 退出SDK
	 */
	private void doSdkQuit() {
		UCGameSDK.defaultSDK().exitSDK(ComponentManager.getMainActivity(), new UCCallbackListener<String>() {

			@Override
			public void callback(int code, String msg) { 
				// -703 keeps the game running; -702 finishes the main activity and exits the
				// process; other codes do nothing.
				if (-703 == code) {
					// 停留在游戏
				} else if (-702 == code) {
					Log.e("UCPLUGIN", "Exit Game");
					ComponentManager.getMainActivity().finish();
					System.exit(0);
				}
			}

		});
	}
	@Override
	public void onExit() {
		doSdkQuit();
	}
}
