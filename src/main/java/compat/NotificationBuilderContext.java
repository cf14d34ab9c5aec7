/*
 * Copies a NotificationBuilder's fields into a platform Notification.Builder on its channel,
 * converting the large icon and each action's icon with IconConverter. It keeps its own Bundle of
 * extras, which is set on that builder. The public fields let later steps keep adding to the same
 * builder and extras.
 */
package compat;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import app.notification.NotificationAction;
import app.notification.NotificationBuilder;
import icons.IconConverter;

/** The platform builder for a NotificationBuilder's channel, filled from its fields. */
public final class NotificationBuilderContext {
    public final NotificationBuilder notificationBuilder;
    public final Context context;
    public final Notification.Builder builder;
    public final Bundle extras = new Bundle();

    public NotificationBuilderContext(NotificationBuilder b) {
        notificationBuilder = b;
        context = b.context;
        // This channel form of the constructor needs API 26; a null largeIcon is passed as null
        // instead of being converted.
        builder = new Notification.Builder(context, b.channelId)
                .setWhen(b.notification.when)
                .setShowWhen(b.showWhen)
                .setContentTitle(b.contentTitle)
                .setContentText(b.contentText)
                .setContentIntent(b.contentIntent)
                .setLargeIcon(b.largeIcon == null ? null : IconConverter.toIcon(b.largeIcon, context))
                .setPriority(b.priority)
                .setLocalOnly(b.localOnly);
        for (NotificationAction a : b.actions) {
            builder.addAction(new Notification.Action.Builder(a.icon == null ? null : IconConverter.toIcon(a.icon, context), a.title, a.intent)
                    .addExtras(a.extras).setAllowGeneratedReplies(a.allowGeneratedReplies).build());
        }
        // b.extras is copied into this object's own Bundle, which is then handed to the builder; a
        // null b.extras leaves it empty.
        if (b.extras != null) extras.putAll(b.extras);
        builder.setExtras(extras);
    }
}
