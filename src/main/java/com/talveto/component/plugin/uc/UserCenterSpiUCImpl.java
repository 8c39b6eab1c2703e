/*
 * Implements login, logout and role reporting through the UC game SDK. init must run first,
 * because it sets the SDK handle and the listener that the other methods use. After a successful
 * SDK login, pluginLogin signs the session id, posts it to the configured verify URL and reads the
 * account id from the reply. It reports that id through onLogin and then shows the SDK float
 * button. The object is also the SDK logout listener, so logout results arrive at callback.
 */
package com.talveto.component.plugin.uc;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;

import com.talveto.component.ComponentManager;
import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.talveto.component.usercenter.DefalutUserCenter;
import com.talveto.component.usercenter.IUserCenterListener;
import com.talveto.component.usercenter.UserInfo;
import com.talveto.component.utils.ComponetUtils;

import java.io.IOException;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterSpiUCImpl extends DefalutUserCenter implements UCCallbackListener<String>{
	
	private UCGameSDK sdk;
	private IUserCenterListener listener;
	/**
	 * Cleared when a login starts and set once pluginLogin reports a login, so code -600 is
	 * treated as a cancel only before that point.
	 */
	private Boolean isLogin = false;
	
	@Override
	public void callback(int statuscode,String data) {
		// The listener is notified before the toast, and any non-zero code counts as a logout
		// error.
		if (statuscode == 0) {
			listener.onLogout();
		} else {
			listener.onLogoutError(data);
		}
		switch (statuscode) {
		case -10:
			ComponentManager.showToastMessage("需要游戏调用SDK初始化方法");
			break;
		case -2:
			// 注销失败
			ComponentManager.showToastMessage("注销错误");
			break;
		case -11:
			// 没有登录
			ComponentManager.showToastMessage("没有登录");
			break;
		case 0:
			// 注销成功
			ComponentManager.showToastMessage("注销成功");
			break;
		default:
			ComponentManager.showToastMessage("不知道发生了啥");
		}
	}

	@Override
	public void init(IUserCenterListener listener) {
		sdk = UCGameSDK.defaultSDK();
		this.listener = listener;
	}

	public IUserCenterListener getListener() {
		return listener;
	}
	
	@Override
	public void showLogin() {
		
		try {
			isLogin = false;
			sdk.login(ComponentManager.getMainActivity(), new UCCallbackListener<String>() {

				@Override
				public void callback(int code,String msg) {
					
					if (code == 0) {
						// Code 0 starts server verification, which makes a blocking HTTP call
						// inside this callback.
						pluginLogin();
					} 
					if(code == -600 && !isLogin){
						listener.onLoginCancel();
						ComponentManager.showToastMessage("LoginCancel");
					}
					if(code == -10){
						ComponentManager.showToastMessage("没有初始化就进行登录调用,需要游戏调用SDK初始化方法");
					}
				}
			});
		} catch (UCCallbackListenerNullException e) {
			
		}
	}
	
	/**
	 * The signature is the MD5 of cpId, then each key=value pair of the data with no separators,
	 * then apiKey; for data {"sid":"S"} the hashed text is cpId + "sid=S" + apiKey. Returns null
	 * if data is not valid JSON.
	 */
	private String getDataSign(String data) {
		/**
		 * 此签名方法仅供参考，建议在服务器端完成对参数的签名
		 */
		String apiKey = MarketChannelConfigManager.getConfig().get("plugin.uc.usercenter.apiKey");
		String cpId = MarketChannelConfigManager.getConfig().get("plugin.uc.usercenter.cpid");
		try {
			JSONObject joRes = new JSONObject(data);
			String content = cpId;
			for (Iterator<?> it = joRes.keys(); it.hasNext();) {
				String key = it.next().toString();
				String value = joRes.optString(key);
				content += key + "=" + value;

			}
			return ComponetUtils.MD5(content + apiKey);
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return null;

	}
	/**
	 * Returns the value for key as a string, an empty string if the key is absent, or null if data
	 * is not valid JSON.
	 */
	private String parseValueFromData(String data,String key) {
		try {
			JSONObject joRes = new JSONObject(data);
			return joRes.optString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	protected void pluginLogin() {
		String sid = sdk.getSid();
		String baseUrl = MarketChannelConfigManager.getConfig().get("plugin.uc.usercenter.verifyUrl");
		HttpPost httpRequest = new HttpPost(baseUrl);
		JSONObject jsonParam = new JSONObject();
		try {
			// The request body has the form {id, game:{gameId}, data:{sid}, sign}, with id taken
			// from the current time in milliseconds.
			jsonParam.put("id", String.valueOf(System.currentTimeMillis()));
			JSONObject joGame = new JSONObject();
			joGame.put("gameId", MarketChannelConfigManager.getConfig().get("plugin.uc.usercenter.gameId"));
			jsonParam.put("game", joGame);
			JSONObject data = new JSONObject();
			data.put("sid", sid);
			jsonParam.put("data", data);

			// The sign is computed over the serialized data object, so it must be built after sid
			// is put in.
			String sign = getDataSign(data.toString());

			jsonParam.put("sign", sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Boolean success = false;
		String result ;
		String uid;
		try {
			StringEntity entity = new StringEntity(jsonParam.toString(),  "utf-8");
			httpRequest.setEntity(entity);
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			result = EntityUtils.toString(httpResponse.getEntity(),"utf-8");
			// The account id comes from data.accountId in the server reply; the IOException branch
			// returns, which is why uid and result are always assigned below.
			String dataStr = parseValueFromData(result, "data");
			uid = parseValueFromData(dataStr, "accountId");
			success = true;
		} catch (IOException e) {
			e.printStackTrace();
			listener.onLoginError("服务器错误");
			return;
		}	
		if(success){
			String state = parseValueFromData(result, "state");
			String code = parseValueFromData(state, "code");
			String msg = parseValueFromData(state, "msg");
			// Only a state.code of "1" counts as verified; otherwise state.msg goes to
			// onLoginError.
			if( !code.equals("1")){
				listener.onLoginError(msg);
				return;
			}
		}
		listener.onLogin(uid, "");
		isLogin = true;
		try {
			sdk.createFloatButton(ComponentManager.getMainActivity(), new UCCallbackListener<String>() {

				@Override
				public void callback(int statuscode, String data) {

				}
			});
			// Shows the float button at x 100 and y 50 once it has been created.
			sdk.showFloatButton(ComponentManager.getMainActivity(), 100.0, 50.0, true);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (UCFloatButtonCreateException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void logout() {
		try {
			sdk.logout();
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void submitExtendData(UserInfo info) {
			try {
				JSONObject jsonExData = new JSONObject();
				jsonExData.put("roleId", info.getRoleId());
				jsonExData.put("roleName", info.getRoleName());
				jsonExData.put("roleLevel", info.getRoleLv());
				jsonExData.put("zoneId", info.getServerId());
				jsonExData.put("zoneName", info.getServerName());

				// Sends the role data under the "loginGameRole" key; any exception, including JSON
				// errors, is ignored.
				UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
			} catch (Exception e) {

			}
		
	}

}
