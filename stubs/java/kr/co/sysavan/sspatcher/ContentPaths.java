/*
 * resolve and readJson build on the root that initialize sets. readJson sizes its buffer from the
 * file length and fills it before parsing.
 */
package kr.co.sysavan.sspatcher;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the maker's sspatcher module (stubs/): the content folder, under the app's files
 * folder, that holds what the patcher downloads (config.json, products.json, remote_config.json,
 * covers, songs and banners; stubs/content is a sample of it).
 */
public class ContentPaths
{
	private static ContentPaths instance;

	private File root;

	public static void initialize(Context context)
	{
		getInstance().root = new File(context.getFilesDir(), "sspatcher");
		getInstance().root.mkdirs();
	}

	public static ContentPaths getInstance()
	{
		if (null == instance)
			instance = new ContentPaths();
		return instance;
	}

	public File getRoot()
	{
		return root;
	}

	public String resolve(String path)
	{
		return new File(root, path).getPath();
	}

	/**
	 * The JSON file at path in the content folder, or an empty object when it is missing or invalid.
	 */
	public JSONObject readJson(String path)
	{
		File file = new File(root, path);
		try (InputStream in = new FileInputStream(file))
		{
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length)
				read += in.read(data, read, data.length - read);
			return new JSONObject(new String(data, StandardCharsets.UTF_8));
		}
		catch (IOException | JSONException e)
		{
			return new JSONObject();
		}
	}
}
