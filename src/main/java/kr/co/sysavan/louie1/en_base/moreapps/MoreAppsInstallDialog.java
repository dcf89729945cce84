/*
 * Builds a two-button alert from a MoreAppsInfo, taking its title from resources and its message
 * and button labels from remote config. One listener opens the install URI with an ACTION_VIEW
 * intent; the other only dismisses the dialog.
 */
package kr.co.sysavan.louie1.en_base.moreapps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import kr.co.sysavan.louie1.en_base.R;

public class MoreAppsInstallDialog extends AlertDialog
{
	/**
	 * Protected, so it is created from within this package, as MoreAppsClickListener does.
	 */
	protected MoreAppsInstallDialog(Context context, final MoreAppsInfo moreAppsInfo)
	{
		super(context);

		// 예를 클릭 시 미설치 앱 설치 화면으로 이동
		OnClickListener okListener = new OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				getContext().startActivity(new Intent(Intent.ACTION_VIEW, moreAppsInfo.getInstallUri()));
			}
		};

		// 아니오 클릭 시 다이얼로그 사라짐
		OnClickListener cancelListener = new OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dismiss();
			}
		};

		setTitle(R.string.moreapps_install_dialog_title);
		setMessage(moreAppsInfo.getInstallMessage());
		setButton(AlertDialog.BUTTON_POSITIVE, moreAppsInfo.getInstallCancelLabel(), cancelListener);
		setButton(AlertDialog.BUTTON_NEGATIVE, moreAppsInfo.getInstallOkLabel(), okListener);
	}
}
