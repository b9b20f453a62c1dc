/*
 * Loads an installed package's icon through the PackageManager and turns it into a bitmap with
 * BitmapUtils. It then scales the bitmap square. toBytes writes a bitmap as PNG bytes that
 * BitmapUtils.decodeIcon reads back.
 */
package app.shared.core.util.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import androidx.annotation.DimenRes;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.entity.BaseAppInfo;

import java.io.ByteArrayOutputStream;

/**
 * Icons of the apps shown in lists: the installed package's icon at the size a dimension gives.
 */
public final class AppIconLoader {

    private AppIconLoader() {
    }

    public static Bitmap loadIcon(BaseAppInfo info, @DimenRes int sizeRes) {
        Context context = ADockerApp.getApp();
        // The dimension resource converted to whole pixels.
        int size = context.getResources().getDimensionPixelSize(sizeRes);
        try {
            Bitmap icon = BitmapUtils.drawableToBitmap(
                    context.getPackageManager().getApplicationIcon(info.getPackageName()));
            // Scaled to size × size whatever the icon's shape, so a non-square icon is stretched.
            return Bitmap.createScaledBitmap(icon, size, size, true);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed gets the system default activity icon, returned at
            // its own size without scaling.
            return BitmapUtils.drawableToBitmap(context.getPackageManager().getDefaultActivityIcon());
        }
    }

    public static Bitmap load(BaseAppInfo info, @DimenRes int sizeRes) {
        return loadIcon(info, sizeRes);
    }

    /** PNG bytes, for storing an icon. */
    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
