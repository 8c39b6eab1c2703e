/*
 * Callbacks a user center implementation fires to report init, login and logout outcomes.
 */
package com.talveto.component.usercenter;

public interface IUserCenterListener {

	public void onInited(boolean isSuccess);

	public void onLogin(String uid, String token);

	public void onLogout();

	public void onLoginCancel();

	public void onLoginError(String msg);

	public void onLogoutError(String msg);
}
