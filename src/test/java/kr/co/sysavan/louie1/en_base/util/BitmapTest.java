/*
 * Tests BitmapLoader, ExifUtils and BitmapScaler on two 40x20 images. Loading from file, content
 * and http URIs fits the image inside the requested box, and an EXIF rotation of 90 swaps width
 * and height. readImageSize reads the size from a PNG stream, and scaleBitmap shrinks an image to
 * its binding side but never enlarges it.
 */
package kr.co.sysavan.louie1.en_base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapTest
{
	private final Context context = RuntimeEnvironment.getApplication();
	private final File png = new File("src/test/resources/images/plain.png"); // 40x20
	private final File rotated = new File("src/test/resources/images/rot90.jpg"); // 40x20, EXIF 90

	private static void assertSize(int width, int height, Bitmap bitmap)
	{
		assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
	}

	@Test
	public void loadsFileContentAndHttpImagesIntoTheBox() throws Exception
	{
		// A 40x20 image in a 20x20 box is bound by its width, so the scale is 0.5 and the result
		// is 20x10.
		assertSize(20, 10, BitmapLoader.loadScaledBitmap(context, Uri.fromFile(png), 20, 20));

		Uri content = Uri.parse("content://images/plain");
		// The content resolver shadow serves the PNG for this URI. The FileNotFoundException is
		// wrapped because the supplier cannot throw checked exceptions.
		shadowOf(context.getContentResolver()).registerInputStreamSupplier(content, () -> {
			try
			{
				return new FileInputStream(png);
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		});
		assertSize(20, 10, BitmapLoader.loadScaledBitmap(context, content, 20, 20));

		// Port 0 lets the system choose a free port, which is read back with getAddress to build
		// the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/plain.png", exchange -> {
			byte[] data = Files.readAllBytes(png.toPath());
			// the JVM's URL.getContent hands an unknown type on as a stream, as Android's does
			exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(200, data.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(data);
			}
		});
		server.start();
		try
		{
			Uri http = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/plain.png");
			assertSize(20, 10, BitmapLoader.loadScaledBitmap(context, http, 20, 20));
		}
		finally
		{
			// stop(0) shuts the server without waiting, and it runs in finally so that a failed
			// assertion still frees the port.
			server.stop(0);
		}

		// A file that does not exist gives null, not an exception.
		assertNull(BitmapLoader.loadScaledBitmap(context, Uri.fromFile(new File("missing.png")), 20, 20));
	}

	@Test
	public void exifRotationSwapsTheSides() throws Exception
	{
		assertEquals(90, ExifUtils.getRotation(context, Uri.fromFile(rotated)));
		assertEquals(0, ExifUtils.getRotation(context, Uri.fromFile(png)));
		// Rotated, the image is 20x40. A 30x60 box would allow a scale of 1.5 (30x60), but the
		// result stays 20x40, so the loader does not enlarge.
		assertSize(20, 40, BitmapLoader.loadScaledBitmap(context, Uri.fromFile(rotated), 30, 60));
	}

	@Test
	public void readImageSizeReadsPng() throws Exception
	{
		// dim receives the width first, then the height.
		int[] dim = new int[2];
		try (InputStream in = new FileInputStream(png))
		{
			assertTrue(BitmapLoader.readImageSize(in, dim));
		}
		assertEquals(40, dim[0]);
		assertEquals(20, dim[1]);
	}

	@Test
	public void scalerFitsTheBindingSideWithoutEnlarging()
	{
		// For 400x300 in a 350x100 box, the height binds at 100/300, so the width becomes 400/3 =
		// 133.3, giving 133.
		assertSize(133, 100, BitmapScaler.scaleBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), 350, 100));
		// For 200x200 in a 100x300 box, the width binds at 0.5, giving 100x100.
		assertSize(100, 100, BitmapScaler.scaleBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888), 100, 300));
		Bitmap small = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
		// A 50x40 bitmap already fits 100x100, so the same object comes back.
		assertTrue(small == BitmapScaler.scaleBitmap(small, 100, 100));
	}
}
