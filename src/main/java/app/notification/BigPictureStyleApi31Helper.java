/*
 * Sets a BigPictureStyle's picture from an Icon, whether that picture shows while collapsed, and
 * its content description; each call changes the style in place and returns nothing.
 */
package app.notification;

import android.app.Notification;
import android.graphics.drawable.Icon;

/** Static pass-throughs to the API 31 platform calls of the same names. */
public abstract class BigPictureStyleApi31Helper {
    public static void setBigPicture(Notification.BigPictureStyle style, Icon icon) {
        style.bigPicture(icon);
    }

    public static void showBigPictureWhenCollapsed(Notification.BigPictureStyle style, boolean show) {
        style.showBigPictureWhenCollapsed(show);
    }

    public static void setContentDescription(Notification.BigPictureStyle style, CharSequence description) {
        style.setContentDescription(description);
    }
}
