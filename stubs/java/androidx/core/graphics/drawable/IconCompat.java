// Stand-in for androidx.core.graphics.drawable.IconCompat (androidx.core:core), which no reachable registry serves.
package androidx.core.graphics.drawable;

import android.graphics.Bitmap;

/** Type 1 holds a Bitmap in mObj1, type 2 a resource id. */
public class IconCompat {
    public int mType;
    public Object mObj1;

    public IconCompat(int type) {
        mType = type;
    }

    public static IconCompat b(int resId) {
        IconCompat icon = new IconCompat(2);
        icon.mObj1 = resId;
        return icon;
    }

    public int getType() {
        return mType;
    }

    public int getResId() {
        return (Integer) mObj1;
    }

    /** The visible middle two thirds of an adaptive icon's bitmap (no shadow drawn). */
    public static Bitmap createLegacyIconFromAdaptiveIcon(Bitmap bitmap, boolean addShadow) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight()) * 2 / 3;
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }
}
