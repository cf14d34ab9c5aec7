/*
 * Forwards to the platform to get the AppOpsManager, check an app op by uid and package, and read
 * the context's op package name.
 */
package app.notification;

import android.app.AppOpsManager;
import android.content.Context;

/** Static pass-throughs to the API 29 platform calls of the same names. */
public abstract class AppOpsApi29 {
    public static AppOpsManager getAppOpsManager(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    /**
     * checkOpNoThrow returns the op's mode, such as MODE_ERRORED, rather than throwing
     * SecurityException.
     */
    public static int checkOpNoThrow(AppOpsManager manager, String op, int uid, String packageName) {
        return manager.checkOpNoThrow(op, uid, packageName);
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }
}
