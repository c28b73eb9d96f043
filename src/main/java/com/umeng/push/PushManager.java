/*
 * Entry point of the push client, kept as one instance on the application context. The constructor
 * sets up LocalStore, a LogBuffer as the listener and a DefaultPushRoute as the fallback, logging
 * any failure, and then creates a main-looper Handler. getDeviceToken and getUtdid read PushStore
 * and fall back to DeviceInfo when the stored value is empty. AliasRegistrar uses both for its
 * request header, and addAlias delegates to it.
 */
package com.umeng.push;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.umeng.common.util.DeviceInfo;
import com.umeng.common.util.Logger;
import com.umeng.push.net.PushErrors;
import com.umeng.push.store.LocalStore;

import org.json.JSONException;

public class PushManager {
    private final static String TAG = PushManager.class.getName();
    private Context context;
    private LocalStore localStore;
    private Handler handler;
    private PushListener listener;
    private PushListener fallbackListener;
    private static boolean debugEnabled  = false;
    public static boolean enabled  = false;
    private boolean initialized = false;
    private static PushManager instance = null;

    /**
     * If a setup step throws, the remaining fields stay null, and the Handler is still created
     * because it sits outside the try block.
     */
    private PushManager(Context ctx) {
        try {
            this.context = ctx;
            this.localStore = LocalStore.getInstance(ctx);
            this.listener = new LogBuffer();
            this.fallbackListener = new DefaultPushRoute();
        } catch (Exception exception) {
            Logger.error(TAG, exception.getMessage());
        }

        this.handler = new Handler(ctx.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Synchronized to avoid two instances; it stores the application context, not the caller's.
     */
    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Get the stored device token, or the device info's one when none is stored
     */
    public String getDeviceToken() {
        String deviceToken = PushStore.getInstance(context).getDeviceToken();
        // A null or empty stored token, per TextUtils.isEmpty, selects the DeviceInfo fallback.
        if (TextUtils.isEmpty(deviceToken)) deviceToken = DeviceInfo.getFallbackDeviceToken(context);
        return deviceToken;
    }

    /**
     * Get the stored utdid, or the device info's one when none is stored
     */
    public String getUtdid() {
        String utdid = PushStore.getInstance(context).getStoredUtdid();
        if (TextUtils.isEmpty(utdid)) utdid = DeviceInfo.getFallbackUtdid(context);
        return utdid;
    }

    /**
     * Set the push listener
     *
     * @param listener the push listener
     */
    public void setListener(PushListener listener) {
        // Replaces the LogBuffer set in the constructor; fallbackListener is unaffected.
        this.listener = listener;

    }

    public boolean addAlias(String alias, String type) throws PushErrors.PushException, JSONException, Exception {
        return AliasRegistrar.getInstance(context).addAlias(alias, type);
    }


}
