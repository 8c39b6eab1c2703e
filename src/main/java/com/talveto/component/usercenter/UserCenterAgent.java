/*
 * Bridges native code and a pluggable login provider through NativeInvoker, as a lazily created
 * singleton. Construction registers only the support query. Init stores the provider, hands itself
 * to it as listener, then registers the show-login, logout, is-login and extend-data handlers.
 * Native calls are forwarded to the provider, and the provider's listener callbacks are packed
 * into JSON and sent back to native code asynchronously.
 */
package com.talveto.component.usercenter;

import com.talveto.component.jni.NativeAsyncCallback;
import com.talveto.component.jni.NativeAsyncListener;
import com.talveto.component.jni.NativeInvoker;
import com.talveto.component.jni.NativeSyncListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterAgent implements IUserCenterListener {

	/**
	 * Created on the first getInstance call and never reset afterwards.
	 */
	private static UserCenterAgent INSTANCE = null;

	/**
	 * Null until init runs; showLogin, isLogin, logout and submitExtendData need init to have run
	 * first.
	 */
	private IUserCenterSpi userCenterSpi;

	/**
	 * Synchronized so concurrent first calls build one instance and register the support query
	 * once.
	 */
	public static synchronized UserCenterAgent getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new UserCenterAgent();
		}
		return INSTANCE;
	}

	private UserCenterAgent() {
		// Registered at construction, so native code can query support before init and then gets
		// "false".
		NativeInvoker.getInstance().addSyncListener("userCenterIsSupport",
				new NativeSyncListener() {
					@Override
					public String onInvoke(JSONObject param) {
						return Boolean.toString(isSupport());
					}
				});
	}

	public boolean isSupport(){
		return userCenterSpi!=null;
	}
	
	public void init(IUserCenterSpi userCenterSpi) {
		this.userCenterSpi = userCenterSpi;
		// The provider gets this agent as its listener, so its results reach the on* methods
		// below.
		this.userCenterSpi.init(this);

		NativeInvoker.getInstance().addAsyncListener("userCenterShowLogin",
				new NativeAsyncListener() {
					@Override
					public void onInvoke(JSONObject param, NativeAsyncCallback callback) {
						showLogin();
					}
				});

		NativeInvoker.getInstance().addAsyncListener("userCenterLogout",
				new NativeAsyncListener() {
					@Override
					public void onInvoke(JSONObject param, NativeAsyncCallback callback) {
						logout();
					}
				});

		NativeInvoker.getInstance().addSyncListener("userCenterIsLogin",
				new NativeSyncListener() {
					@Override
					public String onInvoke(JSONObject param) {
						// The sync reply is the string "true" or "false".
						return Boolean.toString(isLogin());
					}
				});

		NativeInvoker.getInstance().addAsyncListener("userCentersubmitExtendData",
				new NativeAsyncListener() {
					@Override
					public void onInvoke(JSONObject param, NativeAsyncCallback callback) {
						// optString returns a default for a missing key instead of throwing, so
						// partial payloads still build a UserInfo.
						UserInfo userInfo = new UserInfo();
						userInfo.setRoleId(param.optString("roleId"));
						userInfo.setRoleLv(param.optString("roleLv"));
						userInfo.setRoleName(param.optString("roleName"));
						userInfo.setServerId(param.optString("serverId"));
						userInfo.setServerName(param.optString("serverName"));
						submitExtendData(userInfo);
					}
				});
	}

	public void showLogin(){
		userCenterSpi.showLogin();
	}
	
	public boolean isLogin(){
		return userCenterSpi.isLogin();
	}
	
	public void logout(){
		userCenterSpi.logout();
	}
	
	@Override
	public void onInited(boolean isSuccess) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Sent as the string "true" or "false", not as a JSON boolean.
			jsonObject.put("isSuccess", Boolean.toString(isSuccess));
		} catch (JSONException e) {
			// On a put failure the error is only printed and the object is still sent.
			e.printStackTrace();
		}
		NativeInvoker.getInstance().invokeCppAsync("userCenterOnInited",
				jsonObject, null);
	}

	@Override
	public void onLogin(String uid, String token) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uid", uid);
			jsonObject.put("token", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The null argument passes no completion callback, so native code sends nothing back for
		// this event.
		NativeInvoker.getInstance().invokeCppAsync("userCenterOnLogin",
				jsonObject, null);
	}

	@Override
	public void onLoginCancel() {
		// Cancel and logout carry an empty JSON object; the event name alone tells the outcome.
		JSONObject jsonObject = new JSONObject();
		NativeInvoker.getInstance().invokeCppAsync("userCenterOnLoginCancel",
				jsonObject, null);
	}

	@Override
	public void onLogout() {
		JSONObject jsonObject = new JSONObject();
		NativeInvoker.getInstance().invokeCppAsync("userCenterOnLogout",
				jsonObject, null);
	}

	@Override
	public void onLoginError(String msg) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NativeInvoker.getInstance().invokeCppAsync("userCenterOnLoginError",
				jsonObject, null);
	}

	@Override
	public void onLogoutError(String msg) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NativeInvoker.getInstance().invokeCppAsync("userCenterOnLogoutError",
				jsonObject, null);
	}

	/**
	 * Forwards to the provider; init must have set it first.
	 */
	public void submitExtendData(UserInfo userInfo){
		userCenterSpi.submitExtendData(userInfo);
	}
}
