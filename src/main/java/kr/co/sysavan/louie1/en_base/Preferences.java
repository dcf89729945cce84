/*
 * Wraps one private SharedPreferences file. initialize must run before the typed getters and
 * setters, which use the stored handle, while the saved-items pair opens the same file from the
 * passed context on each call. Writes use apply, which updates memory at once and saves to disk in
 * the background.
 */
package kr.co.sysavan.louie1.en_base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's stored values, and the purchased items.
 */
public class Preferences
{
	private static final String NAME = "preferences";
	private static final String SAVED_ITEMS_KEY = "saved_items";

	private static SharedPreferences prefs;

	public static void initialize(Context context)
	{
		prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static Set<String> getSavedItems(Context context)
	{
		// Returns a copy so callers may change it, because the set SharedPreferences hands out
		// must not be modified; an absent key gives an empty set.
		return new HashSet<String>(context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getStringSet(SAVED_ITEMS_KEY, new HashSet<String>()));
	}

	public static void putSavedItems(Context context, Set<String> items)
	{
		// Replaces the whole stored set, so passing an empty set clears every saved item.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putStringSet(SAVED_ITEMS_KEY, items).apply();
	}

	public static float getFloat(String key, float defValue)
	{
		return prefs.getFloat(key, defValue);
	}

	public static void putFloat(String key, float value)
	{
		prefs.edit().putFloat(key, value).apply();
	}

	public static long getLong(String key, long defValue)
	{
		return prefs.getLong(key, defValue);
	}

	public static void putLong(String key, long value)
	{
		prefs.edit().putLong(key, value).apply();
	}

	public static boolean getBoolean(String key, boolean defValue)
	{
		return prefs.getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value)
	{
		prefs.edit().putBoolean(key, value).apply();
	}

	public static class StoreOpener
	{
		/**
		 * Opens the store page of packageName in the store app whose URI scheme is market.
		 */
		public static void open(Activity activity, String market, String packageName)
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(market + "://details?id=" + packageName)));
		}
	}
}
