/*
 * Checks and requests runtime permissions for one activity. Before Android M permissions are
 * granted at install, so checkSpecificPermission reports true there; from M on it asks
 * ContextCompat. requestPermission hands the array to the system, which answers through the
 * activity's onRequestPermissionsResult with the same request code.
 */
package com.bravaza.qreader.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

class PermissionChecker {

    private final Activity activity;

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    public boolean checkSpecificPermission(String permission) {
        boolean isOk = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int permissionStatus = ContextCompat.checkSelfPermission(activity, permission);
            if (permissionStatus != PackageManager.PERMISSION_GRANTED)
                isOk = false;
        }
        return isOk;
    }

    public void requestPermission(String [] permission, int requestCode){
        ActivityCompat.requestPermissions(activity, permission, requestCode);
    }
}
