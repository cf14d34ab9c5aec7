/*
 * Asks a NotificationManager whether this app's notifications are enabled, a call available from
 * API 24.
 */
package app.notification;

import android.app.NotificationManager;

public abstract class NotificationManagerApi24Helper {
    public static boolean areNotificationsEnabled(NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }
}
