/*
 * Feeds the activity a permission result without showing a dialog. run checks each permission with
 * the package manager and passes the codes to onRequestPermissionsResult, keeping the original
 * request code and the order of the names.
 */
package compat;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Below API 23 permissions are granted at install: reports each one's current state to the
 * activity as if a runtime request had answered.
 */
public final class PermissionResultTask implements Runnable {
    public final String[] permissions;
    public final Activity activity;
    public final int requestCode;

    public PermissionResultTask(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // There is one result slot per name, so an empty array gives an empty result array and the
        // callback still fires.
        int[] results = new int[permissions.length];
        PackageManager packageManager = activity.getPackageManager();
        String packageName = activity.getPackageName();
        for (int i = 0; i < permissions.length; i++) {
            results[i] = packageManager.checkPermission(permissions[i], packageName);
        }
        activity.onRequestPermissionsResult(requestCode, permissions, results);
    }
}
