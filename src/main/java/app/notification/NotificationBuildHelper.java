/*
 * Builds the platform Notification from a filled Notification.Builder.
 */
package app.notification;

import android.app.Notification;

public abstract class NotificationBuildHelper {
    public static Notification build(Notification.Builder builder) {
        return builder.build();
    }
}
