/*
 * Singleton whose load reads the catalog and remote config from the content folder and marks each
 * product downloaded from the saved package ids; save writes those ids back. Ownership is the
 * downloaded flag on each product. The album queries derive from it: owned album ids are the union
 * of the downloaded products' albums, and the warning and sub-item checks compare a product's
 * albums with that set.
 */
package kr.co.sysavan.louie1.en_base.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import kr.co.sysavan.louie1.en_base.Preferences;
import kr.co.sysavan.sspatcher.ContentPaths;

/**
 * The products, albums and remote config of the content folder, and what the user owns. Purchases
 * are kept with Preferences as saved items (package ids).
 */
public class AppState
{
	private static AppState instance;

	public RemoteConfig remoteConfig;

	private Context context;
	private ArrayList<ProductList.Product> products = new ArrayList<ProductList.Product>();
	private Hashtable<Integer, ProductList.Album> albums = new Hashtable<Integer, ProductList.Album>();

	public static AppState getInstance()
	{
		if (null == instance)
			instance = new AppState();
		return instance;
	}

	public void load(Context context)
	{
		this.context = context;
		products = ProductList.parseProducts(ContentPaths.getInstance().readJson("products.json").optJSONArray("products"));
		remoteConfig = new RemoteConfig(ContentPaths.getInstance().readJson("remote_config.json"));

		Set<String> saved = Preferences.getSavedItems(context);
		for (ProductList.Product product : products)
			product.downloaded = product.fixed || saved.contains(String.valueOf(product.packageId));
	}

	public void save()
	{
		Set<String> saved = new HashSet<String>();
		for (ProductList.Product product : products)
		{
			// Fixed products are left out because load marks them owned anyway.
			if (product.downloaded && !product.fixed)
				saved.add(String.valueOf(product.packageId));
		}
		Preferences.putSavedItems(context, saved);
	}

	public ArrayList<ProductList.Product> getProducts()
	{
		return products;
	}

	public Hashtable<Integer, ProductList.Album> getAlbums()
	{
		return albums;
	}

	void setAlbums(Hashtable<Integer, ProductList.Album> albums)
	{
		this.albums = albums;
	}

	/** The ids of the albums of every downloaded product. */
	public Set<Integer> getOwnedAlbumIds()
	{
		Set<Integer> owned = new HashSet<Integer>();
		for (ProductList.Product product : products)
		{
			if (product.downloaded)
				owned.addAll(product.albumIds);
		}
		return owned;
	}

	/** True when the product includes an album the user owns already. */
	public boolean needsWarning(ProductList.Product product)
	{
		// E.g. albums [4, 5] with album 5 owned: the add count is 1, which is less than 2, so the
		// result is true.
		return getAddCount(product) < product.albumIds.size();
	}

	/** The number of albums the product adds to those owned. */
	public int getAddCount(ProductList.Product product)
	{
		Set<Integer> added = new HashSet<Integer>(product.albumIds);
		added.removeAll(getOwnedAlbumIds());
		return added.size();
	}

	public void purchase(ProductList.Product product)
	{
		// Marks ownership in memory only; it reaches storage when save runs.
		product.downloaded = true;
	}

	/** The products not yet owned whose albums are all owned now. */
	public ArrayList<ProductList.Product> getSubItems()
	{
		Set<Integer> owned = getOwnedAlbumIds();
		ArrayList<ProductList.Product> subItems = new ArrayList<ProductList.Product>();
		for (ProductList.Product product : products)
		{
			// Products with no albums are skipped, since containsAll on an empty list is always
			// true. E.g. with {3, 4, 5} owned, an unowned product with albums [4, 5] is listed and
			// one with [4, 6] is not.
			if (!product.downloaded && !product.albumIds.isEmpty() && owned.containsAll(product.albumIds))
				subItems.add(product);
		}
		return subItems;
	}
}
