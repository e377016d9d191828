/*
 * Application subclass whose onCreate only runs the framework's default startup.
 */
package com.belretra.chainalliance.app;

import android.app.Application;

public class PlatFormApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}


}
