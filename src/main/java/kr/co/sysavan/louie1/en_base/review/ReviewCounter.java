/*
 * Keeps a persistent play counter in Preferences under one key, starting at 0 when unset;
 * incrementing reads the current value and writes it back plus one.
 */
package kr.co.sysavan.louie1.en_base.review;

import kr.co.sysavan.louie1.en_base.Preferences;

public class ReviewCounter
{
	private static final String PLAY_COUNT_KEY = "review_playcount";

	public static long getPlayCount()
	{
		return Preferences.getLong(PLAY_COUNT_KEY, 0L);
	}

	public static void incrementPlayCount()
	{
		Preferences.putLong(PLAY_COUNT_KEY, getPlayCount() + 1);
	}
}
