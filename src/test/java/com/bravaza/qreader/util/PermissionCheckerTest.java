/*
 * Checks PermissionChecker against Robolectric's permission state. A granted CAMERA reads true and
 * a denied READ_CONTACTS reads false. requestPermission must pass the given array and request code
 * through to the activity's permission request, which the shadow records.
 */
package com.bravaza.qreader.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {

    @Test
    public void checksGrantedAndDeniedPermissionsAndRequestsWithCode() {
        // A plain Activity is enough, because the checker only needs an activity to query and
        // request through.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Grants and denials set on the application's shadow also answer permission checks made
        // through the activity.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        PermissionChecker checker = new PermissionChecker(activity);

        assertTrue(checker.checkSpecificPermission(Manifest.permission.CAMERA));
        assertFalse(checker.checkSpecificPermission(Manifest.permission.READ_CONTACTS));

        String[] asked = {Manifest.permission.READ_CONTACTS};
        // The code 7 only has to come back unchanged in the recorded request, together with the
        // same array.
        checker.requestPermission(asked, 7);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(asked, request.requestedPermissions);
    }
}
