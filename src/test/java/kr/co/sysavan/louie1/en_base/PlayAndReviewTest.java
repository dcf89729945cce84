/*
 * Tests that the title, play-all and album buttons give the player the expected song lists and
 * that each play raises the review play count. The review prompt appears on resume at count 1 and
 * at count 20, not at count 2, and never again once the user has agreed.
 */
package kr.co.sysavan.louie1.en_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import kr.co.sysavan.louie1.en_base.review.ReviewCounter;
import kr.co.sysavan.sspatcher.ContentPaths;

public class PlayAndReviewTest extends HomeTestBase
{
	@Test
	public void buttonsAndAlbumsPlayTheirSongsAndCount() throws Exception
	{
		start(null);
		image(row(1), R.drawable.btn_music).performClick();
		assertPlays("songs/title.wav");
		// free albums 1, 2 and album 3 of the fixed package
		image(row(1), R.drawable.btn_playall).performClick();
		assertPlays("songs/1-1.wav", "songs/1-2.wav", "songs/2-1.wav", "songs/2-2.wav", "songs/3-1.wav", "songs/3-2.wav");
		album(row(1), 2).performClick();
		assertPlays("songs/2-1.wav", "songs/2-2.wav");
		album(row(2), 3).performClick();
		assertPlays("songs/3-1.wav", "songs/3-2.wav");

		// Four clicks played something (title, play-all, album 2, album 3), and each added one to
		// the count.
		assertEquals(4, ReviewCounter.getPlayCount());
		String log = new String(Files.readAllBytes(Paths.get(ContentPaths.getInstance().resolve("event.log"))));
		assertTrue(log.contains("\"event\":\"play_title_btn\"") && log.contains("\"event\":\"play_all_btn\""));
	}

	@Test
	public void reviewShowsOncePerCountUntilAgreed() throws Exception
	{
		start(null);
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		album(row(1), 1).performClick();
		// The prompt is checked on resume, so a pause/resume cycle after a play is what brings it
		// up.
		controller.pause().resume();
		AlertDialog review = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.go_review), shadowOf(review).getMessage());
		review.dismiss();
		// A second resume at the same count adds no dialog.
		controller.pause().resume();
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		// count 2 does not prompt, 20 does
		album(row(1), 1).performClick();
		controller.pause().resume();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// With the stored count at 19, the next play makes it 20, which prompts.
		Preferences.putLong("review_playcount", 19);
		album(row(1), 1).performClick();
		controller.pause().resume();
		review = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		// The album click also started the player. Its intent is read here so that the intent
		// checked next is the store's.
		nextStarted(); // the player
		review.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Uri.parse("market://details?id=kr.beltezo.louie1.en_aos_gp"), nextStarted().getData());

		// After agreeing, even the 40th play shows no new dialog.
		Preferences.putLong("review_playcount", 39);
		album(row(1), 1).performClick();
		controller.pause().resume();
		assertFalse(ShadowDialog.getShownDialogs().size() > 2);
	}
}
