package lib.core.app.ui.main.setting.brand;

import android.content.Context;

import com.ixvirex.adocker.data.model.brand.BrandItem;
import com.ixvirex.adocker.virtual.remote.VBuildInfo;

import app.virtual.manager.VirtualAppManager;

/**
 * Hands the chosen phone model to the engine for one clone; a null item shows the real device again.
 */
public class BrandSwitcher {

    /**
     * True when the clone's shown model changed.
     */
    public static boolean switchBrand(Context context, int userId, String packageName, BrandItem item) {
        VBuildInfo current = VirtualAppManager.get().getBuildInfo(packageName, userId);
        if (item == null) {
            VirtualAppManager.get().setBuildInfo(packageName, userId, null);
            return current.isEnabled();
        }
        if (current.isEnabled() && item.equals(new BrandItem(current.getBrand(), current.getName()))) {
            return false;
        }
        VirtualAppManager.get().setBuildInfo(packageName, userId, new VBuildInfo(true, item.getBrand(), item.getName()));
        return true;
    }
}
