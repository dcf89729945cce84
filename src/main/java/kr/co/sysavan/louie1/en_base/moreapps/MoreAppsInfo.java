/*
 * Reads the more-apps settings for one app key from remote config once, at construction, and
 * exposes them through getters. Each remote key is the base key, then "_", then the app key, then
 * an optional language suffix, so Korean and Japanese devices can get their own values.
 */
package kr.co.sysavan.louie1.en_base.moreapps;

import android.net.Uri;

import java.util.Locale;

import kr.co.sysavan.louie1.en_base.AppConstants;
import kr.co.sysavan.louie1.en_base.data.AppState;
import kr.co.sysavan.louie1.en_base.data.RemoteConfig;

public class MoreAppsInfo
{
	private static final String MORE_APPS_URL_KEY = "more_apps_url";
	private static final String MORE_APPS_INSTALL_URL_KEY = "more_apps_install_url";
	private static final String MORE_APPS_INSTALL_MESSAGE_KEY = "more_apps_install_message";
	private static final String MORE_APPS_INSTALL_OK_KEY = "more_apps_install_ok";
	private static final String MORE_APPS_INSTALL_CANCEL_KEY = "more_apps_install_cancel";

	private Uri moreAppsUri;
	private Uri installUri;
	private String installMessage;
	private String installOkLabel;
	private String installCancelLabel;

	public MoreAppsInfo(String appKey)
	{
		RemoteConfig rc = AppState.getInstance().remoteConfig;

		// For app key "abc" on a Korean device the postfix is "_abc_ko", which makes the key
		// "more_apps_url_abc_ko"; on any other language the postfix is just "_abc".
		String moreAppsPostfix = "_" + appKey + getLocaleSuffix();

		// The URL falls back to AppConstants.getMoreAppsUrl() when its key is absent; the install
		// URI falls back to an empty string, which parses to an empty Uri.
		moreAppsUri = Uri.parse(rc.getString(MORE_APPS_URL_KEY + moreAppsPostfix, AppConstants.getMoreAppsUrl()));
		installUri = Uri.parse(rc.getString(MORE_APPS_INSTALL_URL_KEY + moreAppsPostfix, ""));

		installMessage = rc.getString(MORE_APPS_INSTALL_MESSAGE_KEY + moreAppsPostfix);
		installOkLabel = rc.getString(MORE_APPS_INSTALL_OK_KEY + moreAppsPostfix);
		installCancelLabel = rc.getString(MORE_APPS_INSTALL_CANCEL_KEY + moreAppsPostfix);
	}

	private String getLocaleSuffix()
	{
		// Only the Korean and Japanese language codes produce a suffix, "_ko" or "_ja"; every
		// other language yields an empty string.
		String labelPostfix = Locale.getDefault().getLanguage();

		if (!labelPostfix.equals(Locale.KOREAN.getLanguage()) && !labelPostfix.equals(Locale.JAPANESE.getLanguage()))
			labelPostfix = "";
		else
			labelPostfix = "_" + labelPostfix;

		return labelPostfix;
	}

	public Uri getMoreAppsUri()
	{
		return moreAppsUri;
	}

	public Uri getInstallUri()
	{
		return installUri;
	}

	public String getInstallMessage()
	{
		return installMessage;
	}

	public String getInstallOkLabel()
	{
		return installOkLabel;
	}

	public String getInstallCancelLabel()
	{
		return installCancelLabel;
	}

}
