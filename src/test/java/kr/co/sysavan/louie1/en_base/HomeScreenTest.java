/*
 * Checks the home screen built from the sample content. It covers the constants and store type set
 * at startup, the rows and images of the scrolling column, and how sections depend on product data
 * and ownership. It also checks that purchases are saved on terminate, that rebuilding keeps the
 * scroll offset, and that closing the screen leaves no banner rotation queued. Row numbers follow
 * HomeTestBase.row.
 */
package kr.co.sysavan.louie1.en_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;

import kr.co.sysavan.louie1.en_base.data.AppState;
import kr.co.sysavan.ssiap.IapManager;

public class HomeScreenTest extends HomeTestBase
{
	@Test
	public void startFillsConstantsAndShowsHome() throws Exception
	{
		start(null);
		assertEquals("kr.beltezo.louie1.en_aos_gp", AppConstants.packageName);
		assertEquals(IapManager.StoreType.GoogleStoreV3, IapManager.getInstance().getStoreType());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);

		// Row 0's first child is the banner pager, and the sample config holds three banners.
		assertEquals(3, ((ViewPager) row(0).getChildAt(0)).getAdapter().getCount());
		assertNotNull(image(row(0), R.drawable.banner_border));
		assertNotNull(image(row(1), R.drawable.btn_music));
		assertNotNull(image(row(1), R.drawable.btn_playall));
		assertNotNull(album(row(1), 1));
		assertNotNull(album(row(1), 2));
		assertNotNull(image(row(5), R.drawable.album_logo_sysavan));
		// With the sample remote config, the discount popup is not shown.
		assertNull(activity.findViewById(R.id.event_popup));

		// terminating keeps what was bought
		AppState.getInstance().purchase(product(2));
		activity.getApplication().onTerminate();
		// Package ids are saved as text, so package 2 is stored as "2".
		assertTrue(Preferences.getSavedItems(activity).contains("2"));
	}

	@Test
	public void sectionsFollowFlagsTypeAndOwnership() throws Exception
	{
		start(null);
		// Packages 1 to 3 have flag bit 0 and a type other than 2; 4 and 5 do not: three sections.
		ViewGroup column = (ViewGroup) row(0).getParent();
		// Banner, header, three sections and the footer.
		assertEquals(6, column.getChildCount());

		// fixed package 1 (album 3): bound, its songs are there
		View fixed = album(row(2), 3);
		assertEquals(View.VISIBLE, fixed.findViewById(R.id.rl_download).getVisibility());
		assertEquals(View.INVISIBLE, fixed.findViewById(R.id.iv_download_shadow).getVisibility());
		// sale package 2 (albums 4, 5), not downloaded: not bound
		assertEquals(View.INVISIBLE, album(row(3), 4).findViewById(R.id.rl_download).getVisibility());

		// store button under four albums only, caption on four
		assertNotNull(image(row(2), R.drawable.btn_more));
		assertNotNull(image(row(3), R.drawable.btn_more));
		assertNull(image(row(4), R.drawable.btn_more));
		// The caption is the last child of the third section's row.
		assertEquals("Package : All Songs", ((TextView) row(4).getChildAt(row(4).getChildCount() - 1)).getText().toString());
	}

	@Test
	public void rebuildKeepsScrollPosition() throws Exception
	{
		start(null);
		View scroll = container().getChildAt(0);
		scroll.scrollTo(0, 200);
		activity.refreshAlbums();
		// refreshAlbums reruns buildContent, and the offset set beforehand must still hold
		// afterwards.
		assertEquals(200, scroll.getScrollY());

		// one banner rotation at a time, none left once the screen is closed
		controller.pause().stop().destroy();
		// Idling a second runs any rotation step that would have been due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Duration.ZERO means the main looper has no task left queued.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}
}
