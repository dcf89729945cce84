/*
 * Holds one configured target app (package name, web URL, store URL) and launches it, falls back
 * to its store page, or checks whether it can be opened. configure() must run before the other
 * methods, since they all read these fields. The launch and store paths log an event named from
 * the caller's label. With isCoverPromotion set, they also send the task back, finish the activity
 * and kill the current process after starting the target.
 */
package kr.co.sysavan.louie1.en_base.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;

import java.util.List;

import kr.co.sysavan.louie1.en_base.Preferences;
import kr.co.sysavan.sspatcher.EventLogger;

public class AppLauncher
{
	private static AppLauncher instance;

	private String packageName;
	private String webUrl;
	private String storeUrl;

	public static AppLauncher getInstance()
	{
		// Created lazily on the first call; later calls return the same instance.
		if (null == instance)
		{
			instance = new AppLauncher();
		}

		return instance;
	}

	public void launchIntent(Activity activity, boolean isCoverPromotion, Intent intent, String eventLabel)
	{
		// The event is logged before starting, so it is recorded even if the launch fails; a label
		// of "promo" logs "promo_jump".
		EventLogger.getInstance().logEvent(eventLabel + "_jump");

		try
		{
			// Any exception from startActivity, such as no matching activity, is caught and
			// printed, and the steps after it, including killing the process, are then skipped.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			activity.startActivity(intent);

			if (isCoverPromotion)
			{
				activity.moveTaskToBack(true);
				activity.finish();
				Process.killProcess(Process.myPid());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void launchApp(Activity activity, boolean isCoverPromotion, String eventLabel)
	{
		Intent appToLaunch = findLaunchIntent(activity);
		if (null != appToLaunch)
		{
			// 실행가능한 앱 실행
			launchIntent(activity, isCoverPromotion, appToLaunch, eventLabel);
		}
		else
		{
			// 앱이 설치되어 있지 않으면 마켓으로 링크
			openStore(activity, isCoverPromotion, eventLabel);
		}
	}

	public void configure(String packageName, String webUrl, String storeUrl)
	{
		this.packageName = packageName;
		this.webUrl = webUrl;
		this.storeUrl = storeUrl;
	}

	public boolean isAppInstalled(Activity activity)
	{
		boolean result = true;
		// Counts as installed when the package has a launch intent, or when webUrl is non-empty
		// and some activity resolves it; in every other case the result is false.
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null)
		{
			if (null != webUrl && 0 < webUrl.length())
			{
				Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
				List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(webIntent, 0);

				if (!list.isEmpty())
				{
					result = true;
				}
				else
				{
					result = false;
				}
			}
			else
			{
				result = false;
			}
		}

		return result;
	}

	public Intent findLaunchIntent(Activity activity)
	{
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
		if (null == intent)
		{
			if (null != webUrl && 0 < webUrl.length())
			{
				Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
				List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(webIntent, 0);

				if (!list.isEmpty())
				{
					// Takes the launch intent of the first package that handles webUrl, which can
					// still be null if that package has no launcher.
					intent = activity.getPackageManager().getLaunchIntentForPackage(list.get(0).activityInfo.packageName);
				}
			}
		}
		return intent;
	}

	public void openStore(Activity activity, boolean isCoverPromotion, String eventLabel)
	{
		EventLogger.getInstance().logEvent(eventLabel + "_appstore");

		try
		{
			// A storeUrl containing "://" is opened directly as a URI; anything else goes to
			// Preferences.StoreOpener.open together with the package name.
			if (storeUrl.contains("://"))
			{
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
			}
			else
			{
				Preferences.StoreOpener.open(activity, storeUrl, packageName);
			}

			if (isCoverPromotion)
			{
				activity.moveTaskToBack(true);
				activity.finish();
				Process.killProcess(Process.myPid());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
