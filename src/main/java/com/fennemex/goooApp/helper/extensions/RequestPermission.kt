/*
 * Asks at once for camera, storage-read, phone-call and fine-location permissions if any of them
 * is not granted. If all four are already granted, no prompt is shown.
 */
package com.fennemex.goooApp.helper.extensions

import android.app.Activity
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker

/**
 * Created once at runtime, so it is not a fixed number. It is private, so no code outside this
 * file can compare a permission result against it.
 */
private val REQUEST_PERMISSIONS_CODE = View.generateViewId()
fun requestPermission(mActivity: Activity) {
    // One missing permission is enough to request all four again; the system prompts only for
    // those not yet granted.
    if (PermissionChecker.checkSelfPermission(
            mActivity,
            android.Manifest.permission.CAMERA
        ) != PermissionChecker.PERMISSION_GRANTED
        || PermissionChecker.checkSelfPermission(
            mActivity,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        ) != PermissionChecker.PERMISSION_GRANTED
        || PermissionChecker.checkSelfPermission(
            mActivity,
            android.Manifest.permission.CALL_PHONE
        ) != PermissionChecker.PERMISSION_GRANTED
        || PermissionChecker.checkSelfPermission(
            mActivity,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        ) != PermissionChecker.PERMISSION_GRANTED
    ) {
        ActivityCompat.requestPermissions(
            mActivity,
            arrayOf(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.CALL_PHONE
            ),
            REQUEST_PERMISSIONS_CODE
        )

    }
}
