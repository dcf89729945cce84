/*
 * Shared setup for the home screen tests. start installs the sample content, optionally swaps in a
 * remote config, sets the store's paid flag off for the test and launches the launcher activity,
 * keeping its controller for lifecycle steps. The finders walk the view tree the way Moviemenu and
 * BaseMenuView build it, and assertPlays reads the playlist file the player intent points at.
 */
package kr.co.sysavan.louie1.en_base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import kr.co.sysavan.louie1.en_base.data.AppState;
import kr.co.sysavan.louie1.en_base.data.ProductList;
import kr.co.sysavan.ssiap.IapManager;
import kr.co.sysavan.sspatcher.ContentPaths;

/** Starts the app with the sample content, as Start does, and finds the home screen's parts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1136dp-h640dp-land-mdpi")
public abstract class HomeTestBase
{
	protected ActivityController<? extends android.app.Activity> controller;
	protected Moviemenu activity;

	/** remoteConfig, when not null, replaces the sample's remote_config.json. */
	protected Moviemenu start(String remoteConfig) throws Exception
	{
		Start.installContent();
		if (remoteConfig != null)
		{
			// Written after installContent so it overwrites the sample file; AppState is then
			// reloaded because load is what reads remote_config.json.
			Files.write(Paths.get(ContentPaths.getInstance().resolve("remote_config.json")), remoteConfig.getBytes());
			AppState.getInstance().load(RuntimeEnvironment.getApplication());
		}
		IapManager.getInstance().setPaidForTest(false);
		controller = Start.launch();
		return activity = (Moviemenu) controller.get();
	}

	protected ViewGroup container()
	{
		// The first child of the content view is the RelativeLayout that Moviemenu sets as
		// content.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Rows of the scrolling home: 0 banner, 1 header, then one a section, then the footer. */
	protected ViewGroup row(int index)
	{
		// The container's child 0 is the scroll layout, added first by BaseMenuView, and its only
		// direct child is the column that holds the rows.
		ViewGroup column = (ViewGroup) ((ViewGroup) container().getChildAt(0)).getChildAt(0);
		return (ViewGroup) column.getChildAt(index);
	}

	/** The child of parent showing the drawable resource, or null. */
	protected static View image(ViewGroup parent, int resId)
	{
		for (int i = 0; i < parent.getChildCount(); i++)
		{
			View child = parent.getChildAt(i);
			// Matches by the resource the drawable was created from; images loaded from files have
			// no resource id and never match.
			if (child instanceof ImageView && ((ImageView) child).getDrawable() != null && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == resId)
				return child;
		}
		return null;
	}

	/** The album item of parent with the album id. */
	protected static View album(ViewGroup parent, int id)
	{
		for (int i = 0; i < parent.getChildCount(); i++)
		{
			TextView idView = parent.getChildAt(i).findViewById(R.id.tv_id);
			// Matches on the text of the item's tv_id view; children without one are passed over.
			if (idView != null && idView.getText().toString().equals(String.valueOf(id)))
				return parent.getChildAt(i);
		}
		return null;
	}

	protected static ProductList.Product product(int packageId)
	{
		for (ProductList.Product product : AppState.getInstance().getProducts())
		{
			if (product.packageId == packageId)
				return product;
		}
		// Null when no product has that package id.
		return null;
	}

	protected static void idle()
	{
		// Runs the tasks due now on the main looper without moving the clock forward.
		ShadowLooper.idleMainLooper();
	}

	protected Intent nextStarted()
	{
		// Each call takes the next intent off the queue, so a second call sees the one after it.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The next started activity is the player, with these songs in order. */
	protected void assertPlays(String... songs) throws Exception
	{
		Intent intent = nextStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		List<String> expected = new ArrayList<String>();
		for (String song : songs)
			expected.add(ContentPaths.getInstance().resolve(song));
		// The playlist holds one resolved path per line, the format startPlayer writes, so the
		// whole file must equal the expected list in order.
		assertEquals(expected, Files.readAllLines(Paths.get(intent.getData().getPath())));
	}
}
