/*
 * Replaces a Notification.Builder's extras with the given Bundle.
 */
package app.notification;

import android.app.Notification;
import android.os.Bundle;

public abstract class NotificationExtrasHelper {
    public static void setExtras(Notification.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
