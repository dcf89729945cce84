/*
 * Turns the EXIF orientation of an image into a rotation in degrees, opening the stream through
 * BitmapLoader and closing it on every path.
 */
package kr.co.sysavan.louie1.en_base.util;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class ExifUtils
{
	/**
	 * The EXIF orientation, in degrees (0, 90, 180 or 270), of an image that BitmapLoader opens; 0
	 * when it has none or can't be read.
	 */
	public static int getRotation(Context context, Uri uri)
	{
		InputStream istr = BitmapLoader.openStream(context, uri);
		if (istr == null)
			return 0;
		try
		{
			switch (new ExifInterface(istr).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL))
			{
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			// Mirrored and transposed orientations, and an absent tag, all give 0.
			default:
				return 0;
			}
		}
		catch (IOException e)
		{
			return 0;
		}
		finally
		{
			// Runs after each return above, so the stream is closed whichever case was taken.
			StreamUtils.close(istr);
		}
	}
}
