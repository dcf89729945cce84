/*
 * Plain holders for products and albums, and the parsers that fill them from JSON. The parsers use
 * opt getters throughout, so a missing or mistyped key gives 0, an empty string or false instead
 * of an error, and a missing albums or songs array leaves the list empty.
 */
package kr.co.sysavan.louie1.en_base.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The products and albums of the patcher's products.json.
 */
public class ProductList
{
	public static class Product
	{
		public int packageId;
		public String name;
		public String category;
		public String price;
		public int type;
		public int flags;
		/** Fixed products come with the app and are always downloaded. */
		public boolean fixed;
		public boolean disabled;
		/** Owned: fixed, or purchased. */
		public boolean downloaded;
		/**
		 * Initialised here so a product parsed without an albums array still has an empty list,
		 * which the AppState queries iterate.
		 */
		public ArrayList<Integer> albumIds = new ArrayList<Integer>();
	}

	public static class Content
	{
		public String coverPath;
		public ArrayList<String> songs = new ArrayList<String>();
	}

	public static class Album
	{
		public int id;
		public Content content = new Content();
	}

	public static ArrayList<Product> parseProducts(JSONArray json)
	{
		ArrayList<Product> products = new ArrayList<Product>();
		// A null array gives an empty list.
		for (int i = 0; json != null && i < json.length(); i++)
		{
			JSONObject item = json.optJSONObject(i);
			Product product = new Product();
			product.packageId = item.optInt("packageId");
			product.name = item.optString("name");
			product.category = item.optString("category");
			product.price = item.optString("price");
			product.type = item.optInt("type");
			product.flags = item.optInt("flags");
			product.fixed = item.optBoolean("fixed");
			product.disabled = item.optBoolean("disabled");
			JSONArray albums = item.optJSONArray("albums");
			for (int j = 0; albums != null && j < albums.length(); j++)
				product.albumIds.add(albums.optInt(j));
			products.add(product);
		}
		return products;
	}

	public static Album parseAlbum(JSONObject item)
	{
		Album album = new Album();
		album.id = item.optInt("id");
		album.content.coverPath = item.optString("cover");
		JSONArray songs = item.optJSONArray("songs");
		for (int j = 0; songs != null && j < songs.length(); j++)
			album.content.songs.add(songs.optString(j));
		return album;
	}
}
