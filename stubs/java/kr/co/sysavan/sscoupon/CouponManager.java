package kr.co.sysavan.sscoupon;

import android.content.Context;

/**
 * Stand-in for the maker's coupon module (sscoupon, stubs/): it only keeps what it is started with.
 */
public class CouponManager
{
	private static String marketPackage;
	private static String appKey;

	public static void initialize(Context context, String marketPackage, String appKey)
	{
		CouponManager.marketPackage = marketPackage;
		CouponManager.appKey = appKey;
	}
}
