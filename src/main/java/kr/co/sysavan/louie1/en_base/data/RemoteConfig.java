/*
 * Thin reader over a JSON object. getString tells an absent key from a present one and returns the
 * default only when the key is missing, while getInt falls back when the value is missing or not
 * numeric.
 */
package kr.co.sysavan.louie1.en_base.data;

import org.json.JSONObject;

/**
 * The remote-config values (remote_config.json in the content folder).
 */
public class RemoteConfig
{
	private JSONObject values;

	public RemoteConfig(JSONObject values)
	{
		this.values = values;
	}

	/** The value of key as text, or null when it is unset. */
	public String get(String key)
	{
		return getString(key, null);
	}

	public String getString(String key)
	{
		return get(key);
	}

	public String getString(String key, String defValue)
	{
		// A present value that isn't a string is turned into text, e.g. 5 gives "5".
		return values.has(key) ? values.optString(key) : defValue;
	}

	public int getInt(String key, int defValue)
	{
		return values.optInt(key, defValue);
	}
}
