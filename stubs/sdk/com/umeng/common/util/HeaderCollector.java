/*
 * Stand-in for the Umeng common library, written for this project: collects the device and app
 * fields that the push client sends as the header and the body of its requests. The String[]
 * of collectHeaderFields/collectBodyFields names fields to leave out.
 */
package com.umeng.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class HeaderCollector {
    private final Map<String, Object> headerFields = new LinkedHashMap<String, Object>();
    private final Map<String, Object> bodyFields = new LinkedHashMap<String, Object>();
    private String deviceToken;
    private String utdid;

    public void collectHeaderFields(Context context, String[] skipped) {
        List<String> skip = Arrays.asList(skipped);
        put(headerFields, skip, "os", "Android");
        put(headerFields, skip, "os_version", Build.VERSION.RELEASE);
        put(headerFields, skip, "device_model", Build.MODEL);
        put(headerFields, skip, "device_brand", Build.BRAND);
        put(headerFields, skip, "language", Locale.getDefault().getLanguage());
        put(headerFields, skip, "country", Locale.getDefault().getCountry());
        put(headerFields, skip, "timezone", TimeZone.getDefault().getRawOffset() / 3600000);
        put(headerFields, skip, "resolution", context.getResources().getDisplayMetrics().heightPixels
                + "*" + context.getResources().getDisplayMetrics().widthPixels);
    }

    public void collectBodyFields(Context context, String[] skipped) {
        List<String> skip = Arrays.asList(skipped);
        put(bodyFields, skip, "package_name", context.getPackageName());
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            put(bodyFields, skip, "app_version", packageInfo.versionName);
            put(bodyFields, skip, "version_code", packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(HeaderCollector.class.getName(), e.getMessage());
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                put(bodyFields, skip, "appkey", appInfo.metaData.get("UMENG_APPKEY"));
                put(bodyFields, skip, "channel", appInfo.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(HeaderCollector.class.getName(), e.getMessage());
        }
    }

    public void setIdentity(Context context, String deviceToken, String utdid) {
        this.deviceToken = deviceToken;
        this.utdid = utdid;
    }

    public void writeHeader(JSONObject json) throws JSONException {
        write(headerFields, json);
    }

    public void writeBody(JSONObject json) throws JSONException {
        write(bodyFields, json);
    }

    private void write(Map<String, Object> fields, JSONObject json) throws JSONException {
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            json.put(field.getKey(), field.getValue());
        }
        if (deviceToken != null) {
            json.put("device_token", deviceToken);
        }
        if (utdid != null) {
            json.put("utdid", utdid);
        }
    }

    private static void put(Map<String, Object> fields, List<String> skip, String key, Object value) {
        if (value != null && !skip.contains(key)) {
            fields.put(key, value);
        }
    }
}
