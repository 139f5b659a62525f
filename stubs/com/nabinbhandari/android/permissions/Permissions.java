// Stand-in for nabinbhandari Android Permissions (com.nabinbhandari.android.permissions): check()
// asks Android whether the permissions are granted; missing ones are requested from the Activity
// and reported to the handler as denied.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class Permissions {
    private static final int REQUEST_CODE = 6739;

    /** Options of the rationale and settings dialogs; none are shown here. */
    public static class Options {
    }

    public static void check(Context context, String[] permissions, String rationale, Options options,
                             PermissionHandler handler) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            handler.onGranted();
            return;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), REQUEST_CODE);
        }
        handler.onDenied(context, denied);
    }
}
