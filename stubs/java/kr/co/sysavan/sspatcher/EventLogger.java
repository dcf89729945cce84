/*
 * logEvent writes one JSON object per line with event and time fields. Write errors are only
 * logged.
 */
package kr.co.sysavan.sspatcher;

import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the maker's sspatcher module (stubs/): appends each event line to event.log in
 * the content folder.
 */
public class EventLogger
{
	private static EventLogger instance;

	public static EventLogger getInstance()
	{
		if (null == instance)
			instance = new EventLogger();
		return instance;
	}

	public static long timestamp()
	{
		return System.currentTimeMillis();
	}

	public void log(String line)
	{
		try (FileWriter writer = new FileWriter(ContentPaths.getInstance().resolve("event.log"), true))
		{
			writer.write(line + "\n");
		}
		catch (IOException e)
		{
			LogUtil.log("EventLogger", e.toString());
		}
	}

	public void logEvent(String label)
	{
		try
		{
			JSONObject event = new JSONObject();
			event.put("event", label);
			event.put("time", timestamp());
			log(event.toString());
		}
		catch (JSONException e)
		{
			// ignore
		}
	}
}
