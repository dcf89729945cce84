package kr.co.sysavan.halib;

import android.content.Context;

/**
 * Stand-in for the maker's halib module (stubs/): keeps the context that image loading uses.
 */
public class ResourceContext
{
	private static Context context;

	public static void initialize(Context context)
	{
		ResourceContext.context = context;
	}

	public static Context getContext()
	{
		return context;
	}
}
