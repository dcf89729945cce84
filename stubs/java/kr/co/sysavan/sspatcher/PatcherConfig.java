/*
 * Keys missing from config.json leave bannerList and titleSong null.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the maker's sspatcher module (stubs/): the patcher's config.json in the content
 * folder, read anew on each call.
 */
public class PatcherConfig
{
	private static PatcherConfig instance;

	public static class Config
	{
		/** The banners: image (a content path), action (buy, custom or link) and value. */
		public JSONArray bannerList;
		/** Content path of the title song. */
		public String titleSong;
	}

	public static PatcherConfig getInstance()
	{
		if (null == instance)
			instance = new PatcherConfig();
		return instance;
	}

	public Config getConfig()
	{
		JSONObject json = ContentPaths.getInstance().readJson("config.json");
		Config config = new Config();
		config.bannerList = json.optJSONArray("banners");
		config.titleSong = json.optString("title_song", null);
		return config;
	}
}
