/*
 * Each lifecycle callback calls the Activity superclass, then the GL view, then ComponentManager;
 * onDestroy reverses this and tells ComponentManager first. The back key goes wholly to
 * ComponentManager.onExit, whose result decides whether the key is consumed.
 */
package com.talveto.demalua;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talveto.component.ComponentManager;
import com.talveto.stubs.EngineRenderer;

/**
 * The game's activity: loads the engine, shows its GL view and hands the lifecycle to
 * ComponentManager.
 */
public class GameActivity extends Activity {
    static {
        // Runs once, when the class is first initialized, so the native library is loaded before
        // onCreate.
        System.loadLibrary("game");
    }

    private GLSurfaceView glView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glView = new GLSurfaceView(this);
        // setRenderer may be called only once per view and starts the GL thread.
        glView.setRenderer(new EngineRenderer());
        setContentView(glView);
        // Runs only after the GL view is built and set as content, so ComponentManager gets it
        // ready for use.
        ComponentManager.init(this, R.drawable.icon, glView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GLSurfaceView needs onResume and onPause from its activity to restart and stop its GL
        // thread.
        glView.onResume();
        ComponentManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        glView.onPause();
        ComponentManager.onPause();
    }

    @Override
    protected void onDestroy() {
        ComponentManager.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ComponentManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back never reaches super here, so the activity does not finish on its own;
            // LifecycleTest shows it stays open when the exit prompt answers -703.
            return ComponentManager.onExit();
        }
        return super.onKeyDown(keyCode, event);
    }
}
