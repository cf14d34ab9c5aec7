/*
 * Creates a BigTextStyle attached to a builder, then sets its expanded title and its long text;
 * setBigContentTitle returns the same style, while bigText's return is dropped.
 */
package app.notification;

import android.app.Notification;

/** Static pass-throughs to the platform calls of the same names. */
public abstract class BigTextStyleHelper {
    public static Notification.BigTextStyle createBigTextStyle(Notification.Builder builder) {
        return new Notification.BigTextStyle(builder);
    }

    public static Notification.BigTextStyle setBigContentTitle(Notification.BigTextStyle style, CharSequence title) {
        return style.setBigContentTitle(title);
    }

    public static void bigText(Notification.BigTextStyle style, CharSequence text) {
        style.bigText(text);
    }
}
