/*
 * Static pass-throughs to Context and AppOpsManager calls; each returns the platform result
 * unchanged and adds no checks.
 */
package app.notification;

import android.app.AppOpsManager;
import android.content.Context;

public abstract class AppOpsCompat {
    public static Object getSystemService(Context context, Class cls) {
        return context.getSystemService(cls);
    }

    public static int noteProxyOp(AppOpsManager appOpsManager, String str, String str2) {
        return appOpsManager.noteProxyOp(str, str2);
    }

    /**
     * Unlike noteProxyOp, this variant reports a denied operation as a mode value instead of
     * throwing SecurityException.
     */
    public static int noteProxyOpNoThrow(AppOpsManager appOpsManager, String str, String str2) {
        return appOpsManager.noteProxyOpNoThrow(str, str2);
    }

    public static String permissionToOp(String str) {
        return AppOpsManager.permissionToOp(str);
    }
}
