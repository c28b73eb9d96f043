// Stand-in for MPermissions (com.zhy.m.permission), written for this project.
package com.zhy.m.permission;

/**
 * Implemented by the class named after an activity plus "$$PermissionProxy": routes a request
 * code to the activity's @PermissionGrant, @PermissionDenied and rationale methods.
 */
public interface PermissionProxy<T> {

    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
