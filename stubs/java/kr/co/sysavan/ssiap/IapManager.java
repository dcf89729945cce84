/*
 * purchase answers at once on the caller's thread. The paid flag stays on the shared instance
 * until setPaidForTest changes it.
 */
package kr.co.sysavan.ssiap;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the maker's billing module (ssiap, stubs/): it keeps the store and answers every
 * purchase unpaid. Only a test's own call to setPaidForTest makes it answer paid.
 */
public class IapManager
{
	public enum StoreType
	{
		GoogleStoreV3, SKTStore, NStore
	}

	public static class Config
	{
		public static String packageName;
		public static boolean debugMode;
		public static String licenseKey;
	}

	public interface PurchaseListener
	{
		void onPurchaseResult(boolean paid);
	}

	private static IapManager instance;

	private StoreType storeType;
	private boolean paid = false;

	public static void initialize(Context context, StoreType storeType)
	{
		getInstance().storeType = storeType;
	}

	public static IapManager getInstance()
	{
		if (null == instance)
			instance = new IapManager();
		return instance;
	}

	public StoreType getStoreType()
	{
		return storeType;
	}

	public void setPaidForTest(boolean paid)
	{
		this.paid = paid;
	}

	public void purchase(Activity activity, String productId, PurchaseListener listener)
	{
		listener.onPurchaseResult(paid);
	}
}
