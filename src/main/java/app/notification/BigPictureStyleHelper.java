/*
 * Creates a BigPictureStyle bound to a builder and sets its title, picture and large icon from
 * Bitmaps; the setters that return something pass back the same style, so calls can chain.
 */
package app.notification;

import android.app.Notification;
import android.graphics.Bitmap;

/** Static pass-throughs to the platform calls of the same names. */
public abstract class BigPictureStyleHelper {
    /**
     * The new style is attached to builder, so the notification that builder makes uses it.
     */
    public static Notification.BigPictureStyle createBigPictureStyle(Notification.Builder builder) {
        return new Notification.BigPictureStyle(builder);
    }

    public static Notification.BigPictureStyle setBigContentTitle(Notification.BigPictureStyle style, CharSequence title) {
        return style.setBigContentTitle(title);
    }

    public static Notification.BigPictureStyle bigPicture(Notification.BigPictureStyle style, Bitmap bitmap) {
        return style.bigPicture(bitmap);
    }

    public static void bigLargeIcon(Notification.BigPictureStyle style, Bitmap bitmap) {
        style.bigLargeIcon(bitmap);
    }
}
