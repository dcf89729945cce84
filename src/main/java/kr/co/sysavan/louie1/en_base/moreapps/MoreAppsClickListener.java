/*
 * Handles a tap on a more-apps entry by choosing one of three outcomes from the URI held by
 * MoreAppsInfo. An http or https URI opens in a WebViewPopup over parentLayout. Another scheme
 * launches the first app that resolves it, and when no app does, an install prompt dialog is
 * shown.
 */
package kr.co.sysavan.louie1.en_base.moreapps;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Hashtable;
import java.util.List;

import kr.co.sysavan.louie1.en_base.AppConstants;
import kr.co.sysavan.ssiap.IapManager;
import kr.co.sysavan.webview.WebViewPopup;

public class MoreAppsClickListener implements View.OnClickListener
{
	private Activity activity;
	private RelativeLayout parentLayout;
	private MoreAppsInfo moreAppsInfo;

	public MoreAppsClickListener(Activity activity, RelativeLayout parentLayout, MoreAppsInfo moreAppsInfo)
	{
		this.activity = activity;
		this.parentLayout = parentLayout;
		this.moreAppsInfo = moreAppsInfo;
	}

	private void openMoreAppsPage()
	{
		WebViewPopup popup = new WebViewPopup(activity, parentLayout);
		// The handler ignores every message the popup sends.
		popup.setHandler(new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
			}
		});

		// Maps the configured store to the integer passed to popup.show: SKTStore gives 1 and
		// GoogleStoreV3 gives 3.
		Hashtable<IapManager.StoreType, Integer> storeTypes = new Hashtable<IapManager.StoreType, Integer>();
		storeTypes.put(IapManager.StoreType.SKTStore, 1);
		storeTypes.put(IapManager.StoreType.GoogleStoreV3, 3);

		popup.show(storeTypes.get(AppConstants.store), moreAppsInfo.getMoreAppsUri().toString(), 1);
	}

	private boolean canOpenScheme()
	{
		return getSchemeLaunchIntent() != null;
	}

	private Intent getSchemeLaunchIntent()
	{
		PackageManager pm = activity.getPackageManager();

		// Resolves the URI to activities, then launches the package of the first match through its
		// launcher intent rather than the VIEW intent itself. Returns null when nothing resolves
		// or that package has no launch intent.
		Intent intent = new Intent(Intent.ACTION_VIEW, moreAppsInfo.getMoreAppsUri());
		List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
		if (resolveInfos.size() == 0)
			return null;

		ResolveInfo ri = resolveInfos.get(0);
		String pkgName = ri.activityInfo.packageName;
		return pm.getLaunchIntentForPackage(pkgName);
	}

	@Override
	public void onClick(View view)
	{
		// http 스킴이면 웹 화면으로 보여줌
		if (moreAppsInfo.getMoreAppsUri().getScheme().startsWith("http"))
			openMoreAppsPage();
		else if (canOpenScheme())
		{
			// 스킴으로 열 수 있는 앱이면 직접 열기
			Intent intent = getSchemeLaunchIntent();
			// The launch intent is looked up again here with the same query canOpenScheme just
			// ran.
			activity.startActivity(intent);
		}
		else
		{
			// 앱 설치 여부를 물음
			new MoreAppsInstallDialog(activity, moreAppsInfo).show();
		}
	}
}
