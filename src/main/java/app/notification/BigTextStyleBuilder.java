/*
 * Applies a platform big-text style to the context's builder, with a null big content title and
 * the stored bigText as the expanded text.
 */
package app.notification;

import android.app.Notification;

import compat.NotificationBuilderContext;

public final class BigTextStyleBuilder extends NotificationStyle {

    public CharSequence bigText;

    @Override
    public final void apply(NotificationBuilderContext builderContext) {
        Notification.Builder builder = builderContext.builder;
        Notification.BigTextStyle bigTextStyle = BigTextStyleHelper.setBigContentTitle(BigTextStyleHelper.createBigTextStyle(builder), null);
        BigTextStyleHelper.bigText(bigTextStyle, bigText);
    }

    @Override
    public final String getStyleName() {
        // NotificationBuilder.build stores this name as the compat template extra.
        return "androidx.core.app.NotificationCompat$BigTextStyle";
    }
}
