/*
 * No-op user center: every call does nothing and isLogin always reports false, so no session
 * exists.
 */
package com.talveto.component.usercenter;

public class DefalutUserCenter implements IUserCenterSpi {

	public void init(IUserCenterListener listener){
		
	}
	
	public void showLogin(){

	}

	public void logout(){

	};
	
	public boolean isLogin(){
		return false;
	}
	
	public void submitExtendData(UserInfo userInfo){
		
	};
}
