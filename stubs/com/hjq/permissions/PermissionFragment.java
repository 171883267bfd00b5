// Stand-in for the JitPack library XXPermissions (com.hjq.permissions.PermissionFragment), which
// cannot be had here. Written from the one caller in this project, which calls its request step
// under the shrunk name a(activity, permissions, interceptor, callback). It asks the system for the
// permissions on behalf of the activity. The interceptor and callback are project classes that are
// absent from the repo, so their methods are unknown here: they are kept, not called, and the
// system's answer goes to the activity's onRequestPermissionsResult.
package com.hjq.permissions;

import android.app.Activity;
import android.os.Build;

import java.util.List;

/** Requests runtime permissions for an activity. */
public final class PermissionFragment {
    /** The request code of the permission requests made here. */
    public static final int REQUEST_CODE = 1025;

    /** The interceptor and callback of the last request. */
    public static Object lastInterceptor;
    public static Object lastCallback;

    private PermissionFragment() {
    }

    public static void a(Activity activity, List<?> permissions, Object interceptor, Object callback) {
        lastInterceptor = interceptor;
        lastCallback = callback;
        String[] names = new String[permissions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(permissions.get(i));
        }
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(names, REQUEST_CODE);
        }
    }
}
