/*
 * Owns the single shared Config and refreshes it from the JSON at its configUrl, blocking the
 * calling thread during the request.
 */
package com.pelvotec;

import android.util.Log;

import com.pelvotec.http.HttpUtils;

import org.json.JSONObject;

public class ConfigManager {
	private static final String TAG = ConfigManager.class.getName();
	private static final ConfigManager instance = new ConfigManager();
	private final Config config = new Config();

	public static ConfigManager getInstance() {
		return instance;
	}

	public Config getConfig() {
		return config;
	}

	public static void LoadConfigInfo() {
		Config config = instance.config;
		try {
			// A failed request makes get return null, so the String constructor throws; a non-JSON
			// body throws too. Either way the catch keeps all old field values.
			JSONObject json = new JSONObject(new String(HttpUtils.get(config.configUrl), "UTF-8"));
			// optString gives "" for a missing key, so a loaded JSON without queryUrl overwrites
			// the old value with an empty string.
			config.queryUrl = json.optString("queryUrl");
			config.lastUpdateVersion = json.optString("lastUpdateVersion");
			config.updateUrl = json.optString("updateUrl");
		} catch (Exception e) {
			Log.e(TAG, "获取配置信息异常", e);
		}
	}
}
