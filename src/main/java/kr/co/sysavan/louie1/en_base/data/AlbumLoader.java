/*
 * Reads the albums array of products.json, parses each entry with ProductList.parseAlbum and
 * replaces AppState's album table with the result.
 */
package kr.co.sysavan.louie1.en_base.data;

import android.content.Context;

import java.util.Hashtable;

import org.json.JSONArray;

import kr.co.sysavan.sspatcher.ContentPaths;

/**
 * Loads the albums of products.json into AppState, by album id.
 */
public class AlbumLoader
{
	public static void load(Context context)
	{
		JSONArray json = ContentPaths.getInstance().readJson("products.json").optJSONArray("albums");
		Hashtable<Integer, ProductList.Album> albums = new Hashtable<Integer, ProductList.Album>();
		for (int i = 0; json != null && i < json.length(); i++)
		{
			ProductList.Album album = ProductList.parseAlbum(json.optJSONObject(i));
			// A repeated id keeps the later album, and a missing array leaves the table empty.
			albums.put(album.id, album);
		}
		AppState.getInstance().setAlbums(albums);
	}
}
