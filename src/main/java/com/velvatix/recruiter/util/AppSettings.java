package com.velvatix.recruiter.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import org.json.JSONObject;

/**
 * SharedPreferences wrapper. Missing strings read as "", booleans as false, longs as 0.
 */
public class AppSettings {

    public static final String PREF_NAME = "recruiter_settings";

    public static String AccessToken, Access_Time, UserID;

    private final SharedPreferences prefs;

    public AppSettings(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void saveString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public void saveLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void clearSharedpref() {
        prefs.edit().clear().apply();
    }

    /** Device description sent as "device_info". */
    public String getDeviceID(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    /**
     * Adds "accesstoken" and "accesstime" from the stored access_token / ACCESS_TIME to the JSON
     * request, when a token is stored. A body that is not a JSON object is returned unchanged.
     */
    public String addSecurityToken(Context context, String requestJson) {
        String token = getString("access_token");
        if (token == null || token.isEmpty()) {
            return requestJson;
        }
        try {
            JSONObject body = new JSONObject(requestJson);
            body.put("accesstoken", token);
            body.put("accesstime", getString("ACCESS_TIME"));
            return body.toString();
        } catch (Exception e) {
            return requestJson;
        }
    }
}
