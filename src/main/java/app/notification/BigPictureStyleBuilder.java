/*
 * Turns the stored icons into a platform big-picture style on the builder held by the context
 * passed to apply, with no big content title. The large icon becomes the big picture, and
 * showBigLargeIcon decides whether the big large icon is set or cleared. On API 31 and above, the
 * picture is hidden when collapsed and has no content description.
 */
package app.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

import compat.NotificationBuilderContext;
import icons.IconConverter;

public final class BigPictureStyleBuilder extends NotificationStyle
{
    public IconCompat bigLargeIcon;

    @Override
    public String getStyleName() {
        return "androidx.core.app.NotificationCompat$BigPictureStyle";
    }

    @Override
    public void apply(NotificationBuilderContext notificationBuilderContext) {
        int n = Build.VERSION.SDK_INT;
        Notification.Builder builder = notificationBuilderContext.builder;
        Context context = notificationBuilderContext.context;
        Notification.BigPictureStyle bigPictureStyle = BigPictureStyleHelper.setBigContentTitle(BigPictureStyleHelper.createBigPictureStyle(builder), null);
        if (largeIcon != null) {
            // From API 31 the icon is converted to a platform Icon whatever its type; below that
            // only bitmap icons (type 1) are used, and any other large icon is left out of the
            // style.
            if (n >= 31) {
                BigPictureStyleApi31Helper.setBigPicture(bigPictureStyle, IconConverter.toIcon(largeIcon, context));
            } else if(largeIcon.getType() == 1) {
                // Resolve the bitmap of a bitmap-backed icon.
                Bitmap bitmap = null;
                if(largeIcon.mType == -1) {
                    Object bitmapObj = largeIcon.mObj1;
                    if(bitmapObj instanceof Bitmap) {
                        bitmap = (Bitmap) bitmapObj;
                    }
                }else if(largeIcon.mType == 1) {
                    bitmap = (Bitmap) largeIcon.mObj1;
                }else if(largeIcon.mType == 5) {
                    // Type 5 holds an adaptive bitmap, which is turned into a plain bitmap before
                    // use.
                    bitmap = IconCompat.createLegacyIconFromAdaptiveIcon((Bitmap) largeIcon.mObj1, true);
                }else {
                    throw new IllegalStateException("called getBitmap() on " + largeIcon);
                }
                bigPictureStyle = BigPictureStyleHelper.bigPicture(bigPictureStyle, bitmap);
            }
        }
        if (showBigLargeIcon) {
            if (bigLargeIcon == null) {
                // A null icon here clears the big large icon instead of leaving it unset.
                BigPictureStyleHelper.bigLargeIcon(bigPictureStyle, null);
            } else {
                BigPictureIconHelper.setBigLargeIcon(bigPictureStyle, IconConverter.toIcon(bigLargeIcon, context));
            }
        }
        if (n >= 31) {
            BigPictureStyleApi31Helper.showBigPictureWhenCollapsed(bigPictureStyle, false);
            BigPictureStyleApi31Helper.setContentDescription(bigPictureStyle, null);
        }
    }

    public boolean showBigLargeIcon;

    public IconCompat largeIcon;
}
