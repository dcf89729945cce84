/*
 * Closes streams quietly for finally blocks, where a second exception would hide the first.
 */
package kr.co.sysavan.louie1.en_base.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils
{
	/** Closes the stream; null and errors are ignored. */
	public static void close(Closeable stream)
	{
		if (stream == null)
			return;
		try
		{
			stream.close();
		}
		catch (IOException e)
		{
			// ignore
		}
	}
}
