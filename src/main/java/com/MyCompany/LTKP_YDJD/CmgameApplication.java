/*
 * Loads the native library "megjb" when the application process starts.
 */
package com.MyCompany.LTKP_YDJD;

import android.app.Application;

public class CmgameApplication extends Application {

	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}

}
