/*
 * Robolectric tests for the notification and receiver helpers. NotificationBuilder collects title,
 * text, intent, large icon, actions and a style. build() turns these into a platform Notification
 * whose extras name both the platform and the compat style templates. NotificationsEnabledChecker
 * is checked against the shadow NotificationManager. ReceiverCompat is checked for how it
 * registers receivers and starts services. For receivers registered as not exported without a
 * permission, it requires and applies the app's own permission.
 */
package app.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import app.compat.ReceiverCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Robolectric's application, shared by the builder, the checker and the receiver helper.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void buildsNotificationWithItsPartsAndStyle() {
        // FLAG_IMMUTABLE is passed because recent platform versions require a mutability flag on
        // PendingIntents.
        PendingIntent intent = PendingIntent.getActivity(app, 0, new Intent("x"), PendingIntent.FLAG_IMMUTABLE);
        NotificationBuilder builder = new NotificationBuilder(app, "channel");
        builder.contentTitle = "Title";
        builder.contentText = "Text";
        builder.contentIntent = intent;
        Bitmap icon = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        builder.setLargeIcon(icon);
        // setLargeIcon keeps the same Bitmap object in the icon holder's mObj1 field.
        assertSame(icon, builder.largeIcon.mObj1);
        NotificationAction action = new NotificationAction(android.R.drawable.ic_menu_send, "z".repeat(6000), intent);
        // A 6000-character title is cut to 5120 characters.
        assertEquals(5120, action.title.length());
        builder.actions.add(action);
        BigTextStyleBuilder style = new BigTextStyleBuilder();
        style.bigText = "Long text";
        builder.setStyle(style);
        // setStyle links the style back to its builder.
        assertSame(builder, style.owner);

        Notification n = builder.build();
        assertEquals("channel", n.getChannelId());
        assertEquals("Title", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Text", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Long text", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(Notification.BigTextStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        // The compat template name is stored under its own key, alongside the platform template
        // name.
        assertEquals("androidx.core.app.NotificationCompat$BigTextStyle", n.extras.getString("androidx.core.app.extra.COMPAT_TEMPLATE"));
        assertSame(intent, n.contentIntent);
        assertNotNull(n.getLargeIcon());
        assertEquals(1, n.actions.length);
        // The action icon survives as a resource id.
        assertEquals(android.R.drawable.ic_menu_send, n.actions[0].getIcon().getResId());
    }

    @Test
    public void bigPictureStyleShowsTheLargeIconAsPicture() {
        NotificationBuilder builder = new NotificationBuilder(app, "channel");
        BigPictureStyleBuilder style = new BigPictureStyleBuilder();
        builder.setLargeIcon(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // The style shares the builder's icon holder, and showBigLargeIcon makes that icon appear
        // in the picture extra.
        style.largeIcon = builder.largeIcon;
        style.showBigLargeIcon = true;
        builder.setStyle(style);

        Notification n = builder.build();
        assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("androidx.core.app.NotificationCompat$BigPictureStyle", n.extras.getString("androidx.core.app.extra.COMPAT_TEMPLATE"));
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
    }

    @Test
    public void checkerFollowsTheManager() {
        NotificationsEnabledChecker checker = new NotificationsEnabledChecker(app);
        assertTrue(checker.areNotificationsEnabled());
        // The checker asks the manager on every call, so switching notifications off afterwards
        // changes its answer.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertFalse(checker.areNotificationsEnabled());
    }

    @Test
    public void receiverCompatRegistersAndStartsService() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
            }
        };
        // Flag value 5 is bits 1 and 4. Only bit 1 reaches the registered receiver, while the
        // given permission "p" is kept.
        ReceiverCompat.registerReceiver(app, receiver, new IntentFilter("a"), "p", null, 5);
        ShadowApplication.Wrapper wrapper = shadowOf(app).getRegisteredReceivers().get(0);
        assertSame(receiver, wrapper.broadcastReceiver);
        assertEquals("p", wrapper.broadcastPermission);
        assertEquals(1, wrapper.flags);

        Intent service = new Intent().setClassName(app, "S");
        ReceiverCompat.startForegroundCompat(app, service);
        // The helper ends in a service start that the shadow application records.
        assertSame(service, shadowOf(app).getNextStartedService());
    }

    @Test
    public void notExportedReceiverNeedsTheAppsOwnPermission() {
        String permission = app.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
            }
        };
        // With flag 4 and no permission, registration needs the app's own not-exported permission.
        // Until that permission is granted, the call throws and nothing is registered.
        RuntimeException e = assertThrows(RuntimeException.class, () -> ReceiverCompat.registerReceiver(app, receiver, new IntentFilter("a"), null, null, 4));
        assertTrue(e.getMessage().startsWith("Permission " + permission + " is required"));
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());

        shadowOf(app).grantPermissions(permission);
        ReceiverCompat.registerReceiver(app, receiver, new IntentFilter("a"), null, null, 4);
        // Once granted, that permission is attached to the registered receiver.
        assertEquals(permission, shadowOf(app).getRegisteredReceivers().get(0).broadcastPermission);
    }
}
