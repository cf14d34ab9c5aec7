/*
 * Collects notification fields in public members and turns them into a platform Notification in
 * build. setLargeIcon and setStyle fill in the icon and style. build wraps this builder in a
 * NotificationBuilderContext, lets the style write into that context's platform builder, then
 * builds the notification and tags it with the style's name.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import compat.NotificationBuilderContext;

import com.dorbezo.paycheckcalculator.free.R;

import java.util.ArrayList;

/**
 * Builds a {@link Notification} with an optional style.
 */
public final class NotificationBuilder
{
    /** The context used to construct the Notification object. */
    public final Context context;

    public Bundle extras;

    public final ArrayList<String> people;
    public int priority;
    public final Notification notification;
    public final ArrayList<NotificationAction> actions;
    public final ArrayList<NotificationAction> publicActions;
    public final ArrayList<NotificationAction> hiddenActions;
    public final boolean showWhen;

    public final boolean showsBadge;

    public boolean localOnly;

    public String channelId;

    /**
     * The post time is the moment of construction, the audio stream type
     * starts at -1 and the priority at 0. All action lists start empty.
     */
    public NotificationBuilder(Context context, String channelId) {
        this.actions = new ArrayList<>();
        this.publicActions = new ArrayList<>();
        this.showWhen = true;
        this.localOnly = false;
        this.notification = new Notification();
        this.context = context;
        this.channelId = channelId;
        this.notification.when = System.currentTimeMillis();
        // -1 is the platform's default audio stream value.
        this.notification.audioStreamType = -1;
        this.priority = 0;
        this.hiddenActions = new ArrayList<>();
        this.people = new ArrayList<String>();
        this.showsBadge = true;
    }

    /** See {@link #setLargeIcon(Bitmap)}. */
    public IconCompat largeIcon;

    public NotificationStyle style;

    public CharSequence contentTitle;

    public CharSequence contentText;


    public PendingIntent contentIntent;

    /** Limits the text to 5120 characters. */
    public static CharSequence trimCharSequence(CharSequence charSequence) {
        if (charSequence == null) {
            return charSequence;
        }
        // A null value is returned as is. A 6000-character text comes back as its first 5120
        // characters, while one of exactly 5120 is returned unchanged.
        return (charSequence.length() > 5120) ? charSequence.subSequence(0, 5120) : charSequence;
    }

    public final Notification build() {
        NotificationBuilderContext builderContext = new NotificationBuilderContext(this);
        // The style is read back through the context's link to this builder and must write into
        // the platform builder before that builder's build runs.
        NotificationStyle style = builderContext.notificationBuilder.style;
        if(style != null) {
            style.apply(builderContext);
        }
        Notification.Builder builder = builderContext.builder;
        int sdk = Build.VERSION.SDK_INT;
        Notification notification;
        if (sdk >= 26) {
            notification = NotificationBuildHelper.build(builder);
        } else if (sdk >= 24) {
            notification = NotificationBuildHelper.build(builder);
        } else {
            // Older releases need the extras set on the builder explicitly.
            NotificationExtrasHelper.setExtras(builder, builderContext.extras);
            notification = NotificationBuildHelper.build(builder);
        }
        // The style's name is stored under the compat template key to mark which style built the
        // notification; it is written only when the platform notification has an extras bundle.
        if (style != null) {
            BaseBundle extras2 = notification.extras;
            if (extras2 != null) {
                extras2.putString("androidx.core.app.extra.COMPAT_TEMPLATE", style.getStyleName());
            }
        }
        return notification;
    }

    public final void setLargeIcon(Bitmap bitmap) {
        // From API 27 the bitmap is stored at full size; below that it is shrunk to the large icon
        // limits while keeping its aspect ratio.
        if (Build.VERSION.SDK_INT < 27) {
            // Scale the bitmap down to the maximum large icon size.
            Resources resources = context.getResources();
            final int maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
            final int maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
            if (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight) {
                // The smaller of the two ratios is used so that both sides fit: with limits of 100
                // by 100, a 400 by 200 bitmap gets min(0.25, 0.5) = 0.25 and becomes 100 by 50.
                // Math.max(1, ...) keeps a zero side from producing an infinite ratio.
                final double min = Math.min((double) maxWidth / Math.max(1, bitmap.getWidth()), (double) maxHeight / Math.max(1, bitmap.getHeight()));
                final int scaledWidth = (int)Math.ceil(bitmap.getWidth() * min);
                bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, (int)Math.ceil(bitmap.getHeight() * min), true);
            }
        }
        // getClass throws NullPointerException for a null bitmap, so a null is rejected before it
        // is wrapped.
        bitmap.getClass();
        // IconCompat type 1 marks a bitmap icon, which matches the type 1 case that
        // BigPictureStyleBuilder reads from mObj1.
        IconCompat icon = new IconCompat(1);
        icon.mObj1 = bitmap;
        largeIcon = icon;
    }

    public final void setStyle(NotificationStyle notificationStyle) {
        // After the owner is set, the repeated call returns at once because style already equals
        // the argument; a style this builder already owns is only stored.
        if (style != notificationStyle) {
            style = notificationStyle;
            if (style.owner != this) {
                style.owner = this;
                setStyle(notificationStyle);
            }
        }
    }
}
