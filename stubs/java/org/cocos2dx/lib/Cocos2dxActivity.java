/*
 * Stand-in for the cocos2d-x engine's activity. The engine is not here: this
 * makes onCreateView()'s view the content, and runs what is meant for the GL
 * thread on the UI thread, since no GL thread runs. Nothing draws.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}
}
