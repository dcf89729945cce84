/*
 * Runs the shared startup steps, ending with AppState.load, which reads products.json and
 * remote_config.json through ContentPaths along with the saved purchases; on terminate,
 * AppState.save writes the purchases back.
 */
package kr.co.sysavan.louie1.en_base;

import android.app.Application;

import kr.co.sysavan.halib.ResourceContext;
import kr.co.sysavan.louie1.en_base.data.AppState;
import kr.co.sysavan.sspatcher.ContentPaths;

/**
 * Starts the shared modules once AppConstants is filled.
 */
public class BaseApplication
{
	public static void onApplicationCreate(Application application)
	{
		Preferences.initialize(application);
		ResourceContext.initialize(application);
		ContentPaths.initialize(application);
		AppState.getInstance().load(application);
	}

	public static void onApplicationTerminate(Application application)
	{
		AppState.getInstance().save();
	}
}
