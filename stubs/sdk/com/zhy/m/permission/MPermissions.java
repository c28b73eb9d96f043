// Stand-in for MPermissions (com.zhy.m.permission), written for this project.
package com.zhy.m.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and hands the outcome to the activity's generated proxy
 * (its class name plus "$$PermissionProxy").
 */
public class MPermissions {

    private static final String PROXY_SUFFIX = "$$PermissionProxy";

    private MPermissions() {
    }

    /**
     * Grants at once when every permission is already held. Otherwise shows the rationale when
     * the proxy has one for this code and the platform says to, or asks the platform; its answer
     * comes back through onRequestPermissionsResult.
     */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        PermissionProxy<Object> proxy = findProxy(activity);
        if (missing.isEmpty()) {
            proxy.grant(activity, requestCode);
            return;
        }
        if (proxy.needShowRationale(requestCode)) {
            for (String permission : missing) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    proxy.rationale(activity, requestCode);
                    return;
                }
            }
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
            int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        PermissionProxy<Object> proxy = findProxy(activity);
        if (granted) {
            proxy.grant(activity, requestCode);
        } else {
            proxy.denied(activity, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    private static PermissionProxy<Object> findProxy(Object target) {
        String name = target.getClass().getName() + PROXY_SUFFIX;
        try {
            return (PermissionProxy<Object>) Class.forName(name).newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("cannot create " + name, e);
        }
    }
}
