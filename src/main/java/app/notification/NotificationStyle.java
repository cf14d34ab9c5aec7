/*
 * Base for the styles that NotificationBuilder.build applies; getStyleName gives the name stored
 * in the notification's extras.
 */
package app.notification;

import compat.NotificationBuilderContext;

public abstract class NotificationStyle
{
    public Object owner;

    public abstract void apply(NotificationBuilderContext notificationBuilderContext);

    public abstract String getStyleName();
}
