/*
 * Decides when to ask for a store review and shows the prompt. It uses the play count from
 * ReviewCounter and two kinds of Preferences flags: a permanent done flag and one flag per play
 * count at which the dialog appeared.
 */
package kr.co.sysavan.louie1.en_base.review;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import kr.co.sysavan.louie1.en_base.AppConstants;
import kr.co.sysavan.louie1.en_base.Preferences;
import kr.co.sysavan.louie1.en_base.R;
import kr.co.sysavan.ssiap.IapManager;

public class ReviewDialog
{
	private static final String REVIEW_DONE_KEY = "review_done";
	private static final String REVIEW_DIALOG_COUNT_KEY_PREFIX = "review_dialog_at_count_";

	public static AlertDialog showReviewDialog(final Activity activity)
	{
		long playCount = ReviewCounter.getPlayCount();

		// Marks this count as shown before displaying, e.g. under key "review_dialog_at_count_40",
		// so shouldShowReview returns false for the same count afterward.
		Preferences.putBoolean(REVIEW_DIALOG_COUNT_KEY_PREFIX + playCount, true);

		return new AlertDialog.Builder(activity).setMessage(R.string.go_review).setPositiveButton(R.string.go_review_ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Accepting sets the done flag, which stops all later prompts, then opens the
				// NStore market for NStore builds and the default market otherwise.
				Preferences.putBoolean(REVIEW_DONE_KEY, true);

				if (IapManager.getInstance().getStoreType() == IapManager.StoreType.NStore)
					Preferences.StoreOpener.open(activity, AppConstants.nStoreMarket, activity.getPackageName());
				else
					Preferences.StoreOpener.open(activity, AppConstants.defaultMarket, activity.getPackageName());
			}
		}).setNegativeButton(R.string.go_review_cancel, null).show();
	}

	public static boolean shouldShowReview()
	{
		if (!Preferences.getBoolean(REVIEW_DONE_KEY, false))
		{
			long playCount = ReviewCounter.getPlayCount();

			// Prompts at count 1 and at each multiple of 20 (20, 40, ...); zero has to be excluded
			// explicitly because 0 % 20 is 0.
			if (playCount != 0 && (playCount == 1 || (playCount % 20 == 0)))
			{
				if (!Preferences.getBoolean(REVIEW_DIALOG_COUNT_KEY_PREFIX + playCount, false))
					return true;
			}
		}

		return false;
	}
}
