/*
 * Gives IPlugin implementations empty lifecycle, exit and activity-result hooks and null
 * user-center and pay services, so a subclass overrides only what it handles. getName is left to
 * each subclass, as RecordingPlugin shows.
 */
package com.talveto.component;

import android.content.Intent;

import com.talveto.component.pay.IPaySpi;
import com.talveto.component.usercenter.IUserCenterSpi;

/**
 * Base for plugins: every hook does nothing and neither service is supplied.
 */
public abstract class DefaultPlugin implements IPlugin {
    public void init() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onExit() {
    }

    public IUserCenterSpi getUserCenter() {
        return null;
    }

    public IPaySpi getPay() {
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
