/*
 * Registers broadcast receivers and starts foreground services through static helpers. When
 * RECEIVER_NOT_EXPORTED is asked for without a permission, the receiver is checked against the
 * app's own dynamic-receiver permission. It first runs a runtime permission check for this
 * process. When permissionToOp returns an op for that permission, it also checks the op through
 * AppOpsManager. It throws unless both pass. In every other case the call is forwarded to the
 * context, with only the instant-apps flag bit kept.
 */
package app.compat;

import app.notification.AppOpsApi29;
import app.notification.AppOpsCompat;
import util.HtmlBuilder;
import app.util.PackageNameUtil;

import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;

public abstract class ReceiverCompat {
    // With RECEIVER_NOT_EXPORTED and no permission given, the receiver is guarded by the app's own
    // ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", which must be granted; otherwise only
    // RECEIVER_VISIBLE_TO_INSTANT_APPS is passed on.
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, Handler handler, int flags) {
        // This branch is taken only when the NOT_EXPORTED bit is set and permission is null. A
        // caller that supplies its own permission goes to the plain call at the end.
        if ((flags & Context.RECEIVER_NOT_EXPORTED) != 0 && permission == null) {
            String receiverPermission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            int myPid = android.os.Process.myPid();
            int myUid = android.os.Process.myUid();
            String packageName = context.getPackageName();
            int checkPermission = context.checkPermission(receiverPermission, myPid, myUid);
            // The result starts as denied, so leaving the labelled block early, or failing the
            // first check, ends in the exception below.
            int result = PackageManager.PERMISSION_DENIED;
            permissionCheck:
            {
                // A denied runtime check skips the whole block. Any other outcome goes on to the
                // app-op check.
                if (checkPermission != PackageManager.PERMISSION_DENIED) {
                    String op = AppOpsCompat.permissionToOp(receiverPermission);
                    if (op != null) {
                        if (packageName == null) {
                            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                            if (packagesForUid == null || packagesForUid.length <= 0) {
                                // If the uid has no packages, the block is left with the result
                                // still denied, and the method throws.
                                break permissionCheck;
                            }
                            packageName = packagesForUid[0];
                        }
                        int currentUid = android.os.Process.myUid();
                        String ownPackageName = context.getPackageName();
                        int mode;
                        // This branch is taken when the uid and package match the context's own.
                        // Otherwise the proxy-op path below is used.
                        if (currentUid == myUid && PackageNameUtil.areEqual(ownPackageName, packageName)) {
                            if (Build.VERSION.SDK_INT >= 29) {
                                AppOpsManager manager = AppOpsApi29.getAppOpsManager(context);
                                // On API 29 and above, the op is checked first for the Binder
                                // calling uid. Only if that is allowed is it checked again for
                                // this app's uid and op package name.
                                mode = AppOpsApi29.checkOpNoThrow(manager, op, Binder.getCallingUid(), packageName);
                                if (mode == AppOpsManager.MODE_ALLOWED) {
                                    mode = AppOpsApi29.checkOpNoThrow(manager, op, myUid, AppOpsApi29.getOpPackageName(context));
                                }
                            } else {
                                // Below API 29, one noteProxyOpNoThrow call on the AppOpsManager
                                // service decides the mode.
                                mode = AppOpsCompat.noteProxyOpNoThrow((AppOpsManager) AppOpsCompat.getSystemService(context, AppOpsManager.class), op, packageName);
                            }
                        } else {
                            mode = AppOpsCompat.noteProxyOpNoThrow((AppOpsManager) AppOpsCompat.getSystemService(context, AppOpsManager.class), op, packageName);
                        }
                        // Any mode other than MODE_ALLOWED gives -2. That value is not
                        // PERMISSION_GRANTED, so the method throws.
                        if (mode != AppOpsManager.MODE_ALLOWED) {
                            result = -2;
                        } else {
                            result = PackageManager.PERMISSION_GRANTED;
                        }
                    } else {
                        // When no op is mapped, passing the runtime check is enough to grant.
                        result = PackageManager.PERMISSION_GRANTED;
                    }
                }
            }
            if (result != PackageManager.PERMISSION_GRANTED) {
                throw new RuntimeException(HtmlBuilder.concat("Permission ", receiverPermission,
                        " is required by your application to receive broadcasts, please add it to your manifest"));
            }
            // This overload takes no flags argument. Only the receiver permission guards delivery.
            return context.registerReceiver(receiver, filter, receiverPermission, handler);
        }
        // For example, RECEIVER_EXPORTED together with VISIBLE_TO_INSTANT_APPS is passed on with
        // only the instant-apps bit.
        return context.registerReceiver(receiver, filter, permission, handler, flags & Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
    }

    /**
     * Hands the intent straight to Context.startForegroundService and returns the service
     * component it reports.
     */
    public static ComponentName startForegroundCompat(Context context, Intent intent) {
        return context.startForegroundService(intent);
    }
}
