/*
 * Holds a notification action's icon, title, intent and extras, all filled in the constructor;
 * generated replies and enabled both start true, and extras starts as an empty bundle.
 */
package app.notification;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationAction
{
    public final boolean allowGeneratedReplies;

    public IconCompat icon;

    public int iconResId;

    public final PendingIntent intent;

    public boolean enabled;

    public final Bundle extras;

    public final CharSequence title;


    public NotificationAction(int icon, String title, PendingIntent intent) {
        // An icon id of 0 means no icon, which leaves both icon null and iconResId 0.
        IconCompat iconCompat = icon == 0 ? null : IconCompat.b(icon);
        Bundle bundle = new Bundle();
        this.icon = iconCompat;
        // Type 2 is a resource icon.
        if (iconCompat != null && iconCompat.getType() == 2) {
            iconResId = iconCompat.getResId();
        }

        this.title = NotificationBuilder.trimCharSequence(title);
        this.intent = intent;
        this.extras = bundle;
        this.allowGeneratedReplies = true;
        this.enabled = true;
    }
}
