/*
 * Turns an IconCompat into a platform Icon for the two types it handles: a bitmap read from mObj1,
 * or a resource id resolved against the given context. Any other type, for example 4, throws
 * "Unknown icon type 4".
 */
package icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

import androidx.core.graphics.drawable.IconCompat;

public abstract class IconConverter {
    /** The platform Icon of a bitmap (type 1) or resource (type 2) icon. */
    public static Icon toIcon(IconCompat icon, Context context) {
        switch (icon.getType()) {
            case 1:
                return Icon.createWithBitmap((Bitmap) icon.mObj1);
            case 2:
                return Icon.createWithResource(context, icon.getResId());
            default:
                throw new IllegalArgumentException("Unknown icon type " + icon.getType());
        }
    }
}
