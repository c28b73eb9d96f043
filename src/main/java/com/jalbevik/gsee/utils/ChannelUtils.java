/*
 * Works out the app's distribution channel, trying the cheapest source first: a static in-memory
 * cache, then a channel stored in the default SharedPreferences under the current version code,
 * then the name of a marker entry under META-INF in the installed APK. A channel found in the APK
 * is saved back with the version code. Later launches of that version then skip the APK scan, and
 * an updated app scans again.
 */
package com.jalbevik.gsee.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {

    /**
     * Shared across calls. An empty value counts as not found, so every call repeats the lookup
     * until one succeeds.
     */
    private static String channelCache;

    public static String getChannel(Context context) {
        return getChannelWithDefault(context, "");
    }

    public static String getChannelWithDefault(Context context, String defaultChannel) {
        String channel = defaultChannel;
        // Once cached, the channel is returned even when a different default is passed.
        if (!TextUtils.isEmpty(channelCache)) {
            //1.缓存
            channel = channelCache;
        } else {
            //2.读取配置的渠道
            channelCache = readChannelFromPrefs(context);
            if (!TextUtils.isEmpty(channelCache)) {
                channel = channelCache;
            } else {
                //3.读取APK文件里面的渠道
                channelCache = readChannelFromApk(context, "cztchannel");
                // With no marker in the APK, the cache stays empty and defaultChannel is returned.
                if (!TextUtils.isEmpty(channelCache)) {
                    //成功读取到渠道号时，将渠道号及对应的版本号存起来，方便后续版本比对，
                    //如果版本更新则再重新从apk包里面读取
                    saveChannel(context,channelCache);
                    channel = channelCache;
                }
            }
        }

        return channel;
    }

    /**
     * 从配置里面读取渠道，这里有个逻辑是：
     * 如果配置里面的版本号和当前app的版本号相同那么直接读取之前存储在配置里面的渠道号
     * 否则返回空
     */
    private static String readChannelFromPrefs(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String channel = "";
        int versionCode = getVersionCode(context);
        // A version code of -1 means it could not be read, and a stored version of -1 means
        // nothing was saved; either gives an empty result.
        if (versionCode != -1) {
            int lastVersion = prefs.getInt("cztchannel_version", -1);
            if (lastVersion != -1) {
                if (versionCode == lastVersion) {
                    channel = prefs.getString("cztchannel", "");
                }
            }
        }
        return channel;
    }

    /**
     * 读取apk里面的渠道信息，通过检索META-INF/对应的文件名称解析出渠道号
     */
    private static String readChannelFromApk(Context context, String channelPrefix) {
        String channel = "";
        String sourceDir = context.getApplicationInfo().sourceDir;
        String prefix = "META-INF/" + channelPrefix;
        ZipFile zipFile = null;
        try {
            // sourceDir is the installed APK's path, opened as a zip archive; on IOException,
            // channel stays empty.
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(prefix)) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != zipFile) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Only the first matching entry is used, and the channel is the text after its first
        // underscore. META-INF/cztchannel_ab_c gives ab_c, while META-INF/cztchannel or no match
        // gives an empty string.
        String[] split = channel.split("_");
        if (null != split && split.length >= 2) {
            channel = channel.substring(split[0].length() + 1);
        } else {
            channel = "";
        }
        return channel;
    }

    private static int getVersionCode(Context context) {
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private static void saveChannel(Context context,String channel) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cztchannel", channel);
        // A -1 stored here, when the version code cannot be read, is later ignored by
        // readChannelFromPrefs.
        editor.putInt("cztchannel_version", getVersionCode(context));
        editor.commit();
    }
}
