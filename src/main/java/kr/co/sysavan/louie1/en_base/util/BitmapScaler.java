/*
 * Fits a bitmap inside a box while keeping its aspect ratio, and can also rotate it. It returns
 * the same bitmap object when neither scaling nor rotation is needed.
 */
package kr.co.sysavan.louie1.en_base.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapScaler
{
	public static Bitmap scaleBitmap(Bitmap bitmap, int boxWidth, int boxHeight)
	{
		return scaleAndRotateBitmap(bitmap, boxWidth, boxHeight, 0);
	}

	public static Bitmap scaleAndRotateBitmap(Bitmap bitmap, int boxWidth, int boxHeight, int rotateAngle)
	{
		int srcWidth = bitmap.getWidth();
		int srcHeight = bitmap.getHeight();

		// Rotation is applied after scaling, so for quarter turns the box is swapped. Fitting
		// 1200x1600 to 800x600 at 90 degrees uses a 600x800 box, scales to 600x800, then rotates
		// to 800x600.
		if (rotateAngle == 90 || rotateAngle == 270)
		{
			int temp = boxWidth;
			boxWidth = boxHeight;
			boxHeight = temp;
		}

		boolean shouldScale = false;
		int scaleWidth = 0;
		int scaleHeight = 0;

		if (srcWidth > boxWidth || srcHeight > boxHeight)
		{
			shouldScale = true;

			// must be scaled.
			if ((float) srcWidth / boxWidth > (float) srcHeight / boxHeight)
			{
				scaleWidth = boxWidth;
				scaleHeight = (int) ((float) scaleWidth / srcWidth * srcHeight);
			}
			else
			{
				scaleHeight = boxHeight;
				scaleWidth = (int) ((float) scaleHeight / srcHeight * srcWidth);
			}
		}
		else
		{
			// fits in the box, keep the source size.
			scaleWidth = srcWidth;
			scaleHeight = srcHeight;
		}

		if (shouldScale || rotateAngle != 0)
		{
			// has to adjust size and rotation.
			Bitmap newBitmap;
			if (rotateAngle == 0)
			{
				newBitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, true);
			}
			else
			{
				Matrix mtx = new Matrix();
				mtx.postScale((float) scaleWidth / srcWidth, (float) scaleHeight / srcHeight);
				mtx.postRotate(rotateAngle);
				newBitmap = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, mtx, true);
			}

			bitmap = newBitmap;
		}

		return bitmap;
	}

}
