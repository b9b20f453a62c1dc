/*
 * Converts drawables and byte arrays to bitmaps, and scales bitmaps to the launcher icon size;
 * AppIconLoader relies on the first two.
 */
package app.shared.core.util.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmaps from drawables and bytes.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // The drawable's own bitmap is returned, not a copy, so changes to it also show in the
            // drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as a plain color, report -1. The floor of 1 keeps
        // createBitmap from failing and gives a 1 × 1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The bitmap stored as bytes (see AppIconLoader.toBytes), or null. */
    public static Bitmap decodeIcon(Context context, byte[] bytes) {
        // Null bytes give null, and BitmapFactory also returns null for bytes it cannot decode.
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Scaled to the launcher icon size. */
    public static Bitmap resize(Bitmap bitmap) {
        // The size comes from the system resources; if that dimension is 144 px, a 512 × 512
        // bitmap becomes 144 × 144.
        int size = Resources.getSystem().getDimensionPixelSize(android.R.dimen.app_icon_size);
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }
}
