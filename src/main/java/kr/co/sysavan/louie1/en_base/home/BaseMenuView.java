/*
 * Base for the menu screens. The constructor puts a scroll layout filling the container, which
 * subclasses fill in buildContent, and then sets up the today-discount popup. Playback goes from
 * play or openProduct through playAlbums, which gathers song paths in album-id order, to
 * startPlayer, which writes them to a playlist file and hands that file to an external player.
 * Purchases go through requestPurchase to the store, and a paid result calls the subclass's
 * purchaseAlbum.
 */
package kr.co.sysavan.louie1.en_base.home;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Set;
import java.util.TreeSet;

import kr.co.sysavan.louie1.en_base.Moviemenu;
import kr.co.sysavan.louie1.en_base.R;
import kr.co.sysavan.louie1.en_base.data.AppState;
import kr.co.sysavan.louie1.en_base.data.ProductList;
import kr.co.sysavan.louie1.en_base.review.ReviewCounter;
import kr.co.sysavan.ssiap.IapManager;
import kr.co.sysavan.sspatcher.ContentPaths;
import kr.co.sysavan.sspatcher.LogUtil;
import kr.co.sysavan.sspatcher.PatcherConfig;

/**
 * A menu screen in the container: a vertically scrolling layout the subclass builds its content
 * into, playing, purchasing, and the today discount popup on top.
 */
public abstract class BaseMenuView
{
	/** The albums everyone may play. */
	private static final int[] FREE_ALBUM_IDS = new int[] {1, 2};

	protected Application context;
	protected Moviemenu activity;
	protected RelativeLayout container;
	protected ScrollLayout scrollLayout;
	protected Hashtable<Integer, View> itemViews = new Hashtable<Integer, View>();

	private TodayDiscountInflater todayDiscount;

	/**
	 * A vertical scroll view whose added views stack in one column.
	 */
	public static class ScrollLayout extends ScrollView
	{
		private LinearLayout column;

		public ScrollLayout(Context context)
		{
			super(context);
			column = new LinearLayout(context);
			column.setOrientation(LinearLayout.VERTICAL);
			// super.addView bypasses the override below, which would try to add the column to
			// itself. ScrollView takes only one child, so every other view goes into the column.
			super.addView(column);
		}

		@Override
		public void addView(View child)
		{
			// Only this overload is redirected; the other addView forms still go to ScrollView
			// itself.
			column.addView(child);
		}

		@Override
		public void removeAllViews()
		{
			column.removeAllViews();
		}
	}

	public BaseMenuView(Application context, RelativeLayout container, Moviemenu activity)
	{
		this.context = context;
		this.container = container;
		this.activity = activity;

		scrollLayout = new ScrollLayout(activity);
		scrollLayout.setLayoutParams(activity.fullParams(0, 0));
		// Added first, so the scroll layout is the container's child 0; the tests find the rows
		// through it.
		container.addView(scrollLayout);

		todayDiscount = new TodayDiscountInflater(context, container, new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// With no eventpkgid set, -1 is looked up. The first enabled product with that
				// package id is offered, and the popup closes whether or not one was found.
				int eventId = AppState.getInstance().remoteConfig.getInt("eventpkgid", -1);
				for (ProductList.Product product : AppState.getInstance().getProducts())
				{
					if (product.packageId == eventId && !product.disabled)
					{
						purchaseWithConfirm(view, product);
						break;
					}
				}
				todayDiscount.hide();
			}
		}, new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				todayDiscount.hide();
			}
		}, activity);
		// The popup is shown only when the inflater produced a view.
		if (todayDiscount.todayView != null)
			todayDiscount.show();
	}

	public abstract void addAlbumRow(LayoutInflater inflater, RelativeLayout container, ArrayList<ProductList.Product> albumIds);

	public abstract void addSection(ProductList.Product product);

	public abstract void purchaseWithConfirm(View view, ProductList.Product product);

	public abstract void purchaseAlbum(ProductList.Product product);

	public abstract void buildContent();

	public void refresh()
	{
		buildContent();
	}

	/**
	 * Shows the download shadow and progress while any of the album's songs is missing from the
	 * content folder.
	 */
	public void bindAlbumView(View itemView, ProductList.Album album)
	{
		// Starts true, so an album with no songs counts as present and shows no download overlay;
		// &= goes on checking every file.
		boolean present = true;
		for (String song : album.content.songs)
			present &= new File(ContentPaths.getInstance().resolve(song)).exists();

		int missing = present ? View.INVISIBLE : View.VISIBLE;
		itemView.findViewById(R.id.iv_download_shadow).setVisibility(missing);
		itemView.findViewById(R.id.pb_download).setVisibility(missing);
		// The spinner is hidden in both cases.
		itemView.findViewById(R.id.pb_spin).setVisibility(View.INVISIBLE);
	}

	public void playAlbum(ProductList.Album album)
	{
		play(album.id);
	}

	public void openProduct(View view, ProductList.Product product)
	{
		// Plays every album of the product in id order, e.g. [5, 4] plays album 4's songs and then
		// album 5's.
		playAlbums(product.albumIds);
	}

	/**
	 * Plays an album, or with -1 every album the user may play (the free ones and those of owned
	 * products), or with -2 the title song of the patcher config.
	 */
	public void play(int albumId)
	{
		if (albumId == -2)
		{
			startPlayer(Collections.singletonList(PatcherConfig.getInstance().getConfig().titleSong));
		}
		else if (albumId == -1)
		{
			// getOwnedAlbumIds builds a new set on each call, so adding the free ids here leaves
			// AppState unchanged. E.g. owned {3, 4, 5} plus free {1, 2} plays albums 1 to 5 in
			// order.
			Set<Integer> albumIds = AppState.getInstance().getOwnedAlbumIds();
			for (int id : FREE_ALBUM_IDS)
				albumIds.add(id);
			playAlbums(albumIds);
		}
		else
		{
			playAlbums(Collections.singletonList(albumId));
		}
	}

	/** Plays the songs of the albums in id order. */
	private void playAlbums(Collection<Integer> albumIds)
	{
		ArrayList<String> songs = new ArrayList<String>();
		// The TreeSet sorts the ids and drops repeats, so an album listed twice plays once; ids
		// with no loaded album are skipped.
		for (int id : new TreeSet<Integer>(albumIds))
		{
			ProductList.Album album = AppState.getInstance().getAlbums().get(id);
			if (album != null)
				songs.addAll(album.content.songs);
		}
		startPlayer(songs);
	}

	/**
	 * Hands the songs to the system's player as one playlist and counts the play.
	 */
	private void startPlayer(Collection<String> songs)
	{
		// One fixed file in the content folder, overwritten on every play.
		File playlist = new File(ContentPaths.getInstance().resolve("playlist.m3u"));
		// try-with-resources closes and flushes the writer before the player is started.
		try (FileWriter writer = new FileWriter(playlist))
		{
			for (String song : songs)
				writer.write(ContentPaths.getInstance().resolve(song) + "\n");
		}
		catch (IOException e)
		{
			LogUtil.log("BaseMenuView", e.toString());
			// On a write error nothing is started and the play is not counted.
			return;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The M3U MIME type lets the system pick a player that takes playlists; with none
		// installed, startActivity throws.
		intent.setDataAndType(Uri.fromFile(playlist), "audio/x-mpegurl");
		activity.startActivity(intent);
		ReviewCounter.incrementPlayCount();
	}

	/**
	 * Asks the store to buy the product; a paid answer purchases it.
	 */
	public void requestPurchase(final ProductList.Product product)
	{
		// The package id, as text, is the store's item id; product is final so the listener can
		// use it.
		IapManager.getInstance().purchase(activity, String.valueOf(product.packageId), new IapManager.PurchaseListener()
		{
			@Override
			public void onPurchaseResult(boolean paid)
			{
				// A false result does nothing.
				if (paid)
					purchaseAlbum(product);
			}
		});
	}
}
