/*
 * keepRatio is ignored too, and sampleSize goes unchanged into BitmapFactory's inSampleSize.
 */
package kr.co.sysavan.halib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the maker's halib module (stubs/): loads drawables from resources and images from
 * files. The maker's caching and scaling switches are taken and have no effect here.
 */
public class ImageUtil
{
	public static Drawable loadDrawable(Context context, Resources resources, int resId, boolean cache, boolean scaled)
	{
		return resources.getDrawable(resId, context.getTheme());
	}

	/**
	 * Decodes the image file at path with the given sample size; null when it is missing or
	 * unreadable.
	 */
	public static Drawable loadImage(Context context, String path, boolean cache, boolean scaled, int sampleSize, boolean keepRatio)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}
}
