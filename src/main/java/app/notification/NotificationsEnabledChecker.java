/*
 * Reports whether the app may post notifications. From API 24 it asks NotificationManager
 * directly; below that it queries the post-notification app op for this app's uid and package
 * through reflection.
 */
package app.notification;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class NotificationsEnabledChecker
{
	public final Context context;
	public final NotificationManager notificationManager;
	public NotificationsEnabledChecker(final Context context) {
		this.context = context;
		// Fetched once at construction and used only by the API 24 path; the older path looks up
		// AppOpsManager on each call.
		this.notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	public final boolean areNotificationsEnabled() {
		if (Build.VERSION.SDK_INT >= 24) {
			return NotificationManagerApi24Helper.areNotificationsEnabled(this.notificationManager);
		}
		final Context context = this.context;
		final AppOpsManager appOpsManager = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
		final ApplicationInfo applicationInfo = context.getApplicationInfo();
		final String packageName = context.getApplicationContext().getPackageName();
		final int uid = applicationInfo.uid;
		// Stays 0 (enabled) when the reflective check fails.
		int intValue = 0;

		try {
			final Class<?> forName = Class.forName(AppOpsManager.class.getName());
			final Class<Integer> type = Integer.TYPE;
			final Method method = forName.getMethod("checkOpNoThrow", new Class[] { type, type, String.class });
			// The field is static, so the object passed to get is ignored and the op code is read
			// from the class itself.
			final Integer n = (Integer)forName.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class);
			intValue = (int)method.invoke(appOpsManager, n, uid, packageName);
		}
		catch (final RuntimeException ex) {
		}
		catch (final IllegalAccessException ex2) {
		}
		catch (final InvocationTargetException ex3) {
		}
		catch (final NoSuchFieldException ex4) {
		}
		catch (final NoSuchMethodException ex5) {
		}
		catch (final ClassNotFoundException ex6) {}
		// A mode of 0 is AppOpsManager.MODE_ALLOWED, so only that result counts as enabled; any
		// other returned mode means disabled.
		return intValue == 0;
	}
}
