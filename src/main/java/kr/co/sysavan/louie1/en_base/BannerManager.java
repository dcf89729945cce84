/*
 * Keeps one process-wide list of banners, parsed from a JSON array, for the banner pager to read.
 * Each setBanners call replaces the list outright, and getBanners returns null until a non-null
 * array has been set.
 */
package kr.co.sysavan.louie1.en_base;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The banners of the patcher config.
 */
public class BannerManager
{
	public enum BannerAction
	{
		SSBannerActionBuy, SSBannerActionCustom, SSBannerActionLink
	}

	public static class BannerItem
	{
		/** Content path of the banner image. */
		public String image;
		public BannerAction action;
		/** A package id for buy, the link for link. */
		public String value;
	}

	private static BannerManager instance;

	private ArrayList<BannerItem> banners;

	public static BannerManager getInstance()
	{
		if (null == instance)
			instance = new BannerManager();
		return instance;
	}

	/**
	 * Takes the config's banner list; null leaves no banners.
	 */
	public void setBanners(JSONArray bannerList)
	{
		// Cleared first so a null argument drops the banners of an earlier call instead of keeping
		// them.
		banners = null;
		if (bannerList == null)
			return;

		banners = new ArrayList<BannerItem>();
		for (int i = 0; i < bannerList.length(); i++)
		{
			JSONObject json = bannerList.optJSONObject(i);
			BannerItem banner = new BannerItem();
			banner.image = json.optString("image");
			banner.value = json.optString("value");
			// An action other than buy, custom or link leaves action null, but the item is still
			// added; missing keys become empty strings through optString.
			String action = json.optString("action");
			if (action.equals("buy"))
				banner.action = BannerAction.SSBannerActionBuy;
			else if (action.equals("custom"))
				banner.action = BannerAction.SSBannerActionCustom;
			else if (action.equals("link"))
				banner.action = BannerAction.SSBannerActionLink;
			banners.add(banner);
		}
	}

	public ArrayList<BannerItem> getBanners()
	{
		return banners;
	}

	public BannerItem getBanner(int position)
	{
		return banners.get(position);
	}
}
