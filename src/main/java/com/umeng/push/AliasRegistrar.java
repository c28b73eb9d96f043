/*
 * Registers a device alias with the push server, at most once per alias and type pair. One shared
 * instance builds its header JSON at construction from HeaderCollector and the PushManager token
 * and utdid. addAlias validates input and consults PushStore to skip synced pairs and to cap alias
 * types. It then adds the alias to the envelope from buildRequestBody and posts it to
 * PushUrls.aliasUrl.
 */
package com.umeng.push;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.common.util.DeviceInfo;
import com.umeng.common.util.HeaderCollector;
import com.umeng.common.util.Logger;
import com.umeng.push.net.PushErrors;
import com.umeng.push.net.PushRequest;
import com.umeng.push.response.PushResponse;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class AliasRegistrar {
    private final static String TAG = AliasRegistrar.class.getName();
    private static boolean aliasSynced = false;
    private static boolean registrationSynced =  false;
    /**
     * Built once by loadHeaders and put by reference into every envelope, so changing it affects
     * all later requests.
     */
    private JSONObject headerJson;
    private JSONObject bodyJson;
    private static boolean headersLoaded = false;
    private static boolean bodyLoaded = false;
    private ScheduledThreadPoolExecutor executor;
    private static AliasRegistrar instance;
    private Context context;

    private AliasRegistrar(Context context) {
        this.context = context.getApplicationContext();
        // loadHeaders calls PushManager.getInstance, so constructing this object also creates that
        // singleton if it does not exist yet.
        loadHeaders();
        // Four threads per available processor, e.g. 32 on an eight-core device.
        this.executor = new ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors() * 4);
    }

    /**
     * Synchronized so concurrent first calls make one instance; later calls ignore their context
     * argument and return the first instance.
     */
    public static synchronized AliasRegistrar getInstance(Context context) {
        if (instance == null) {
            instance = new AliasRegistrar(context);
        }
        return instance;
    }

    /**
     * Each JSON object is built only while still null, from its own HeaderCollector. If writing
     * fails, the error is printed and the possibly incomplete object stays in place; it is never
     * retried, since the field is no longer null.
     */
    private void loadHeaders() {
        if (headerJson == null) {
            HeaderCollector headerCollector = new HeaderCollector();
            headerCollector.collectHeaderFields(context, new String[0]);
            headerCollector.setIdentity(context, PushManager.getInstance(context).getDeviceToken(), PushManager.getInstance(context).getUtdid());

            this.headerJson = new JSONObject();
            try {
                headerCollector.writeHeader(headerJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bodyJson == null) {
            HeaderCollector headerCollector = new HeaderCollector();
            headerCollector.collectBodyFields(context, new String[0]);
            headerCollector.setIdentity(context, PushManager.getInstance(context).getDeviceToken(), PushManager.getInstance(context).getUtdid());
            this.bodyJson = new JSONObject();
            try {
                headerCollector.writeBody(bodyJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The utdid is checked first, so when both values are empty only its error is logged.
     */
    private boolean isReady() {
        if (TextUtils.isEmpty(DeviceInfo.getUtdid(context))) {
            Logger.error(TAG, "UTDID is empty");
            return false;
        }
        if (TextUtils.isEmpty(PushTask.a(context))) {
            Logger.error(TAG, "RegistrationId is empty");
            return false;
        }

        return true;
    }

    /*
     * Common request envelope: header, utdid and device token.
     */
    private JSONObject buildRequestBody() throws JSONException {
        String deviceToken = PushTask.a(context);
        String utdid = DeviceInfo.getUtdid(context);
        JSONObject requestEnvelope = new JSONObject();
        requestEnvelope.put("header", headerJson);
        requestEnvelope.put("utdid", utdid);
        requestEnvelope.put("device_token", deviceToken);

        return requestEnvelope;
    }

    /**
     * Returns false for an empty type, a failed readiness check, or a new type once 20 types are
     * stored. Returns true without a request for an already synced pair. With 20 types stored, a
     * new alias under an existing type is still sent.
     */
    public boolean addAlias(String alias, String type) throws PushErrors.PushException, JSONException, Exception {
        if (TextUtils.isEmpty(type)) {
            Logger.error(TAG, "addAlias: empty type");
            return false;
        }

        if (!isReady()) {
            return false;
        }
        if(PushStore.getInstance(context).hasSyncedAlias(alias, type)) {
            Logger.info(TAG, String.format("addAlias: <%s, %s> has been synced to the server before. Ingore this request.", alias, type));
            return true;
        }
        if(PushStore.getInstance(context).aliasTypeCount() >= 20 &&
                !PushStore.getInstance(context).hasAliasType(type)) {
            Logger.error(TAG, String.format("addAlias: <%s, %s>, More than 20 types of alias have been added. Ignore this request", alias, type));
            return false;
        }
        JSONObject envelope = buildRequestBody();
        envelope.put("alias", alias);
        envelope.put("type", type);
        envelope.put("last_alias", PushStore.getInstance(context).lastAlias(type));
        envelope.put("ts", System.currentTimeMillis());

        PushRequest request = new PushRequest(context);
        String content = request.buildEnvelope(envelope);
        PushResponse response = request.post(content, PushUrls.aliasUrl);
        Logger.info(TAG, "addAlias: " + response.status + ", " + response.message);
        boolean successful = false;
        // Only a SUCCESS status saves the pair, so a failed request is sent again on the next
        // call.
        if (response != null && response.status.equals(PushResponse.Status.SUCCESS)) {
            PushStore.getInstance(context).saveAlias(alias, type);
            successful= true;
        }
        return successful;
    }

}
