/*
 * Global, mutable static settings shared by every screen; all but the two market ids start as
 * null, false or an unset enum until startup assigns them, so anything reading them must run after
 * that.
 */
package kr.co.sysavan.louie1.en_base;

import android.net.Uri;

import kr.co.sysavan.ssiap.IapManager;

/**
 * Values the application fills on start (see MainApplication) and the store ids the shared code
 * uses.
 */
public class AppConstants
{
	public enum Mode
	{
		SongMode
	}

	public static Mode appMode;
	public static String language;
	public static boolean isLogEnabled;
	public static boolean isDebugMode;
	public static IapManager.StoreType store;

	public static String packageName;
	public static String applicationId;
	public static String marketPackage;
	public static String marketPath;
	public static String marketTopic;
	public static String schemeHost;

	public static String appName;
	public static String deepLinkScheme;
	public static boolean isTestServer;
	public static boolean isStaging;
	public static String licenseKey;

	/** Market ids for Preferences.StoreOpener: the URI scheme of each store app. */
	public static String defaultMarket = "market";
	public static String nStoreMarket = "nstore";

	/**
	 * The "more apps" address when the remote config has none: the store's search page for the app.
	 */
	public static String getMoreAppsUrl()
	{
		// Uri.encode percent-escapes the name so spaces and symbols stay one query value, e.g. "My
		// App" becomes q=My%20App.
		return "https://play.google.com/store/search?c=apps&q=" + Uri.encode(appName);
	}
}
