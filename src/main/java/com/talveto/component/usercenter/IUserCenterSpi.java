/*
 * Operations on a pluggable login provider; init supplies the listener that receives results.
 */
package com.talveto.component.usercenter;

public interface IUserCenterSpi {

	public void init(IUserCenterListener listener);

	public void showLogin();

	public void logout();

	public boolean isLogin();

	public void submitExtendData(UserInfo userInfo);
}
