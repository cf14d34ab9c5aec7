/*
 * Sets a BigPictureStyle's large icon from a platform Icon, changing the style in place.
 */
package app.notification;

import android.app.Notification;
import android.graphics.drawable.Icon;

public abstract class BigPictureIconHelper {
    public static void setBigLargeIcon(Notification.BigPictureStyle style, Icon icon) {
        style.bigLargeIcon(icon);
    }
}
