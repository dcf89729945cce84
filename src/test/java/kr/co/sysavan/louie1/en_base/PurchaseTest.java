/*
 * Tests buying album packages: AppState's warning, add-count and sub-item rules; the unpaid and
 * paid paths through the overlap warning; the sale popup's buttons; the today-discount popup; and
 * the buy, custom and link banners. The billing stub answers unpaid until setPaidForTest(true), so
 * each test sets that before the step that must succeed.
 */
package kr.co.sysavan.louie1.en_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import kr.co.sysavan.louie1.en_base.data.AppState;
import kr.co.sysavan.ssiap.IapManager;

public class PurchaseTest extends HomeTestBase
{
	/**
	 * Requires the newest dialog to be the include-other-item warning and accepts it with the
	 * positive button, which lets the purchase go on.
	 */
	private static void answerWarning()
	{
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.package_item_include_other_item_warning), shadowOf(warning).getMessage());
		warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void appStateRules() throws Exception
	{
		start(null);
		AppState state = AppState.getInstance();
		// package 3 holds album 3 of the fixed package 1
		assertTrue(state.needsWarning(product(3)));
		assertFalse(state.needsWarning(product(2)));
		// 3 equals album_add_cnt after the paid purchase below. It matches albums 4, 5 and 6,
		// which package 3 adds beyond album 3 of the fixed package.
		assertEquals(3, state.getAddCount(product(3)));
		// Before any purchase, nothing is owned through another package.
		assertEquals(Collections.emptyList(), state.getSubItems());
		state.purchase(product(3));
		// packages 2 (albums 4, 5), 4 and 5 (album 6) are owned now through package 3
		assertEquals(Arrays.asList(product(2), product(4), product(5)), state.getSubItems());
	}

	@Test
	public void paidPurchaseOwnsProductAndSubItemsAfterRestart() throws Exception
	{
		start("{}");
		row(4).performClick();
		answerWarning();
		// Accepting the warning while unpaid still leaves package 3 not downloaded.
		assertFalse(product(3).downloaded);

		IapManager.getInstance().setPaidForTest(true);
		row(4).performClick();
		answerWarning();
		assertTrue(product(3).downloaded && product(2).downloaded);
		// album_add_cnt is stored as a float and now holds the add count 3.
		assertEquals(3f, Preferences.getFloat("album_add_cnt", 0f), 0f);

		// Reloading AppState, as after a restart, must keep package 3 and its sub-item package 2
		// owned.
		AppState.getInstance().load(RuntimeEnvironment.getApplication());
		assertTrue(product(3).downloaded && product(2).downloaded);
		activity.refreshAlbums();
		View album6 = album(row(4), 6);
		// Album 6 is owned only through a sub-item package, yet after refreshAlbums both of its
		// download views must be visible.
		assertEquals(View.VISIBLE, album6.findViewById(R.id.rl_download).getVisibility());
		assertEquals(View.VISIBLE, album6.findViewById(R.id.iv_download_shadow).getVisibility());
		row(4).performClick();
		// Row 4 now plays albums 3 to 6 instead of starting a purchase.
		assertPlays("songs/3-1.wav", "songs/3-2.wav", "songs/4-1.wav", "songs/4-2.wav", "songs/5-1.wav", "songs/5-2.wav", "songs/6-1.wav", "songs/6-2.wav");
	}

	@Test
	public void salePopupShowsAndEachButtonDoesItsPart() throws Exception
	{
		start(null);
		IapManager.getInstance().setPaidForTest(true);
		int base = container().getChildCount();
		row(4).performClick();
		// The popup is the first child of the layer added at index base.
		ViewGroup popup = (ViewGroup) ((ViewGroup) container().getChildAt(base)).getChildAt(0);
		// background, close, sale items, price, sale name, total name, percent, total items
		assertEquals("$4.99 Animal Songs All Songs 30%", ((TextView) popup.getChildAt(3)).getText() + " " + ((TextView) popup.getChildAt(4)).getText() + " " + ((TextView) popup.getChildAt(5)).getText() + " " + ((TextView) popup.getChildAt(6)).getText());
		// Child 1 closes without buying. Child 2 buys the sale package 2 with no warning. Child 7
		// buys the total package 3, which goes through the warning.
		popup.getChildAt(1).performClick();
		assertEquals(base, container().getChildCount());

		row(4).performClick();
		((ViewGroup) ((ViewGroup) container().getChildAt(base)).getChildAt(0)).getChildAt(2).performClick();
		assertTrue(product(2).downloaded);
		assertEquals(base, container().getChildCount());

		row(4).performClick();
		((ViewGroup) ((ViewGroup) container().getChildAt(base)).getChildAt(0)).getChildAt(7).performClick();
		answerWarning();
		assertTrue(product(3).downloaded);
	}

	@Test
	public void incompleteSaleConfigTakesPlainPurchase() throws Exception
	{
		// The config turns item3block on and gives a total package and price but none of the other
		// sale fields, so no popup layer is added and the click goes straight to the warning.
		start("{\"item3block\": \"ON\", \"totalpkgid\": 2, \"totalprice\": \"$4.99\"}");
		int base = container().getChildCount();
		row(4).performClick();
		assertEquals(base, container().getChildCount());
		answerWarning();
	}

	@Test
	public void todayDiscountShowsBuysAndHides() throws Exception
	{
		// A ratio of 50 on $3.99 gives 1.995, and the popup shows $1.99.
		start("{\"event_saleratio\": 50, \"eventpkgid\": 2, \"totalprice\": \"$3.99\"}");
		View popup = activity.findViewById(R.id.event_popup);
		assertTrue(popup.isShown());
		assertEquals("$3.99 $1.99 50%", ((TextView) activity.findViewById(R.id.tv_originalprice)).getText() + " " + ((TextView) activity.findViewById(R.id.tv_price)).getText() + " " + ((TextView) activity.findViewById(R.id.tv_saleratio)).getText());
		// Closing rewrites only one of the two seeded local-push keys, setting it to -1. The other
		// keeps Long.MAX_VALUE.
		Preferences.putLong("LocalPush10026", 1L);
		Preferences.putLong("LocalPush10027", Long.MAX_VALUE);
		activity.findViewById(R.id.btn_close).performClick();
		assertFalse(popup.isShown());
		assertEquals(-1L, Preferences.getLong("LocalPush10026", 0L));
		assertEquals(Long.MAX_VALUE, Preferences.getLong("LocalPush10027", 0L));

		// A fresh start shows the popup again, and buying from it while paid owns package 2 and
		// hides the popup.
		start("{\"event_saleratio\": 50, \"eventpkgid\": 2, \"totalprice\": \"$3.99\"}");
		IapManager.getInstance().setPaidForTest(true);
		activity.findViewById(R.id.btn_buy).performClick();
		assertTrue(product(2).downloaded);
		assertFalse(activity.findViewById(R.id.event_popup).isShown());
	}

	@Test
	public void bannersBuyEndWithCustomOrLink() throws Exception
	{
		start(null);
		IapManager.getInstance().setPaidForTest(true);
		// Banner 0 buys package 2, banner 1 ends the activity with result 20001, and banner 2 ends
		// it with 20002 and the link in LINK_VALUE.
		ViewPager pager = (ViewPager) row(0).getChildAt(0);
		pager.getChildAt(0).performClick();
		assertTrue(product(2).downloaded);

		pager = (ViewPager) row(0).getChildAt(0);
		pager.setCurrentItem(1);
		pager.getChildAt(0).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(20001, shadowOf(activity).getResultCode());

		// A fresh start is needed because the custom banner finished the activity.
		start(null);
		pager = (ViewPager) row(0).getChildAt(0);
		pager.setCurrentItem(2);
		pager.getChildAt(0).performClick();
		assertEquals(20002, shadowOf(activity).getResultCode());
		assertEquals("https://example.org/louie", shadowOf(activity).getResultIntent().getStringExtra("LINK_VALUE"));
	}
}
