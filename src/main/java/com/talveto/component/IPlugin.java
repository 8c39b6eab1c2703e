/*
 * A plugin has a name, optional user-center and pay providers (null means none is registered),
 * lifecycle calls and activity-result callbacks.
 */
package com.talveto.component;

import android.content.Intent;

import com.talveto.component.pay.IPaySpi;
import com.talveto.component.usercenter.IUserCenterSpi;

public interface IPlugin extends ILifecycle{
	public String getName();
	public IUserCenterSpi getUserCenter();
	public IPaySpi getPay();
	
    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
