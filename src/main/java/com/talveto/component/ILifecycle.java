/*
 * Lifecycle callbacks that ComponentManager passes on to each loaded plugin.
 */
package com.talveto.component;

public interface ILifecycle {
    public void init();

    public void onResume();

    public void onPause();

    public void onDestroy();

    public void onExit();
}
