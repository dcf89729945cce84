package kr.co.sysavan.sspatcher;

import android.util.Log;

/**
 * Stand-in for the maker's sspatcher module (stubs/): debug logging.
 */
public class LogUtil
{
	public static void log(String tag, String message)
	{
		Log.d(tag, message);
	}
}
