/*
 * Sets up process-wide settings when the app process starts: onCreate fills static AppConstants
 * fields for mode, language, logging, store, package and market names, then passes the application
 * to BaseApplication, the in-app purchase manager and the coupon manager, in that order. The
 * purchase setup copies applicationId and licenseKey from AppConstants, so those fields must be
 * assigned before it runs. onTerminate hands the application back to BaseApplication before the
 * framework's own teardown.
 */
package kr.beltezo.louie1.en_aos_gp;

import android.app.Application;

import java.util.Locale;

import kr.co.sysavan.louie1.en_base.AppConstants;
import kr.co.sysavan.louie1.en_base.BaseApplication;
import kr.co.sysavan.sscoupon.CouponManager;
import kr.co.sysavan.ssiap.IapManager;

public class MainApplication extends Application
{
	@Override
	public void onCreate() {
		super.onCreate();
		
		//appMode
		AppConstants.appMode = AppConstants.Mode.SongMode;
		
		//language
		AppConstants.language = Locale.getDefault().getLanguage();

		//debugMode
		AppConstants.isLogEnabled = false;
		// Logging is switched off regardless of build type, while debug mode follows the build
		// flag, which is false in this build.
		AppConstants.isDebugMode = BuildConfig.DEBUG;

		//store
		AppConstants.store = IapManager.StoreType.GoogleStoreV3;

		// store is assigned just above, so only the GoogleStoreV3 branch runs; with no default
		// branch, any other store value would leave the package and market fields unset.
		switch (AppConstants.store)
		{
		  case GoogleStoreV3:
		  {
			  AppConstants.packageName = getPackageName();
			  AppConstants.applicationId = getPackageName();
			  AppConstants.marketPackage = "sysavan.co.kr_louie1.en_android_googlemarket";
			  AppConstants.marketPath = "sysavan/louie1.en_android_googlemarket";
			  AppConstants.marketTopic = "sysavan.co.kr_louie1.en_android_googlemarket";
			  AppConstants.schemeHost = "louie1.en";
			  break;
		  }
		}

		//debugServer
		AppConstants.appName = "Louie1.en";
		AppConstants.deepLinkScheme = "sysavan://louie1.en";
		AppConstants.isTestServer = false;
		AppConstants.isStaging = false;
		AppConstants.licenseKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";


		//============================================================================
		//BaseApplication
		//============================================================================
		BaseApplication.onApplicationCreate(this);

		//============================================================================
		//SSIAP
		//============================================================================
		IapManager.Config.packageName = AppConstants.applicationId;
		IapManager.Config.debugMode = false;
		IapManager.Config.licenseKey = AppConstants.licenseKey;
		IapManager.initialize(this, AppConstants.store);

		//============================================================================
		//SSCoupon
		//============================================================================
		CouponManager.initialize(this, AppConstants.marketPackage, "louie1.en");
	}

	@Override
	public void onTerminate() {
		// Android calls onTerminate only in emulated processes, not on real devices, so this
		// teardown may never run.
		BaseApplication.onApplicationTerminate(this);
		super.onTerminate();
	}
}
