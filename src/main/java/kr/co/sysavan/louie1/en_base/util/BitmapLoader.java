/*
 * Loads an image from a file path, content URI or http(s) URL into a Bitmap sized to fit a box.
 * loadScaledBitmap first opens the source only to read its dimensions, then picks an integer
 * sample size from them and the rotation angle. It then reopens the source and decodes it through
 * decodeWithRetry. That method scales and rotates the result with BitmapScaler and, on
 * OutOfMemoryError, retries with a larger sample size. Each read opens a fresh stream because an
 * already decoded stream is not rewound.
 */
package kr.co.sysavan.louie1.en_base.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapLoader
{
	/**
	 * Returns the smallest whole factor that brings the image inside the box once rotated; for 90
	 * or 270 degrees the width and height are swapped first. For example, 4000x3000 into 1200x960
	 * gives ratios 3.33 and 3.125, and ceil turns 3.33 into 4.
	 */
	private static int computeSampleSize(int width, int height, int boxWidth, int boxHeight, int rotateAngle)
	{
		double w;
		double h;

		if (rotateAngle == 0 || rotateAngle == 180)
		{
			w = width;
			h = height;
		}
		else
		{
			w = height;
			h = width;
		}

		return (int) Math.ceil(Math.max(w / boxWidth, h / boxHeight));
	}

	public static Bitmap loadScaledBitmap(Context context, Uri uri, int maxWidth, int maxHeight)
	{
		InputStream istr = openStream(context, uri);
		if (istr == null)
			return null;

		// The rotation is read before decoding so that the box comparison and the later scaling
		// use the displayed orientation.
		int rotateAngle = ExifUtils.getRotation(context, uri);

		int srcWidth = 0;
		int srcHeight = 0;
		int sampleSize = 1;
		Bitmap bm = null;

		// read the image bounds first.
		int[] dim = new int[2];
		boolean readOK = readImageSize(istr, dim);
		// readImageSize consumes the stream, so it is closed here and decodeWithRetry opens a new
		// one.
		StreamUtils.close(istr);

		if (readOK)
		{
			srcWidth = dim[0];
			srcHeight = dim[1];
		}

		// A negative max dimension keeps sampleSize at 1. Otherwise the box is enlarged by 1.2, so
		// a max of 1000x800 becomes 1200x960 and BitmapScaler sets the exact final size.
		if (maxWidth >= 0 && maxHeight >= 0)
		{
			sampleSize = computeSampleSize(srcWidth, srcHeight, (int) (maxWidth * 1.2), (int) (maxHeight * 1.2), rotateAngle);
		}

		// When the bounds couldn't be read, nothing is decoded and null is returned.
		if (readOK)
		{
			// try decoding image.
			BitmapFactory.Options opts = createDecodeOptions();
			opts.inSampleSize = sampleSize;

			bm = decodeWithRetry(context, uri, opts, maxWidth, maxHeight, rotateAngle, 0);
		}

		return bm;
	}

	static Bitmap decodeWithRetry(Context context, Uri uri, BitmapFactory.Options opts, int maxWidth, int maxHeight, int rotateAngle, int depth)
	{
		// Depths 0 to 20 are tried, so there are at most 21 decode attempts, each one after an
		// OutOfMemoryError having raised inSampleSize by one.
		if (depth > 20)
		{
			return null;
		}

		InputStream istr = openStream(context, uri);
		if (istr == null)
		{
			return null;
		}

		Bitmap bm = null;
		try
		{
			bm = BitmapFactory.decodeStream(istr, null, opts);
			StreamUtils.close(istr);

			if (bm != null && maxWidth > 0 && maxHeight > 0)
			{
				// need to scale further ?.
				Bitmap newBitmap = BitmapScaler.scaleAndRotateBitmap(bm, maxWidth, maxHeight, rotateAngle);
				// scaleAndRotateBitmap returns its input unchanged when no work is needed, so the
				// old bitmap is recycled only when a distinct new one came back.
				if (bm != newBitmap)
					bm.recycle();

				bm = newBitmap;
			}

		}
		catch (OutOfMemoryError ex)
		{
			// in case OOM.
			StreamUtils.close(istr);

			if (bm != null)
				bm.recycle();
			bm = null;

			// opts is shared and changed in place, so the caller's options end with the sample
			// size of the last attempt.
			opts.inSampleSize++;
			bm = decodeWithRetry(context, uri, opts, maxWidth, maxHeight, rotateAngle, depth + 1);
		}

		return bm;
	}

	static BitmapFactory.Options createDecodeOptions()
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// inScaled false stops density scaling, so the decoded size depends only on inSampleSize;
		// ARGB_8888 keeps full colour.
		opts.inScaled = false;

		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inDither = false;
		opts.inJustDecodeBounds = false;

		opts.inPurgeable = true;
		opts.inInputShareable = true;
		opts.inTempStorage = new byte[16 * 1024];
		return opts;
	}

	static public InputStream openStream(Context context, Uri uri)
	{
		if (uri == null)
			return null;

		InputStream istr = null;
		String scheme = uri.getScheme();
		// A URI without a scheme is treated as a plain file path; schemes other than file,
		// content, http and https yield null.
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme))
		{
			istr = openFileStream(uri.getPath());
		}
		else if (ContentResolver.SCHEME_CONTENT.equals(scheme))
		{
			istr = openContentStream(context, uri);
		}
		else if ("http".equals(scheme) || "https".equals(scheme))
		{
			istr = openHttpStream(uri);
		}
		return istr;
	}

	static InputStream openHttpStream(Uri uri)
	{
		URL destURL;
		try
		{
			destURL = new URL(uri.toString());
		}
		catch (MalformedURLException e2)
		{
			e2.printStackTrace();
			return null;
		}

		HttpURLConnection conn = null;
		InputStream istr = null;
		try
		{
			conn = (HttpURLConnection) destURL.openConnection();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
			return null;
		}

		// redirects are followed by hand below
		conn.setInstanceFollowRedirects(false);
		int httpResponse = -1;
		try
		{
			httpResponse = conn.getResponseCode();
			// Responses 301, 302 and 303 are followed by recursing on the Location header, which
			// also lets a redirect switch between http and https.
			if (httpResponse == HttpURLConnection.HTTP_MOVED_PERM || httpResponse == HttpURLConnection.HTTP_MOVED_TEMP || httpResponse == HttpURLConnection.HTTP_SEE_OTHER)
			{
				String redirectUrl = conn.getHeaderField("Location");
				return openHttpStream(Uri.parse(redirectUrl));
			}

			// The body is fetched with destURL.getContent() and cast to InputStream; an
			// IOException at any point returns null.
			istr = (InputStream) destURL.getContent();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}

		return istr;
	}

	static InputStream openFileStream(String filePath)
	{
		InputStream istr = null;
		try
		{
			istr = new FileInputStream(filePath);

		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		return istr;
	}

	static public boolean readImageSize(InputStream istr, int[] dim)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only the header is parsed and no pixels are allocated.
		// Success needs both dimensions above zero; otherwise dim is left untouched.
		BitmapFactory.decodeStream(istr, null, opts);

		if (opts.outHeight > 0 && opts.outWidth > 0)
		{
			dim[0] = opts.outWidth;
			dim[1] = opts.outHeight;

			return true;
		}

		return false;
	}

	static InputStream openContentStream(Context context, Uri uri)
	{
		InputStream istr = null;
		try
		{
			istr = context.getContentResolver().openInputStream(uri);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}

		return istr;
	}

}
