/*
 * One row on the VIP screen, backed by a three-int resource array: icon drawable, title string,
 * summary string, read by index.
 */
package app.vip.buy;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VipItem implements MultiItemEntity {

    public int[] resIds;

    public VipItem(int[] resIds) {
        this.resIds = resIds;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public int getIconRes() {
        return resIds[0];
    }

    public int getTitleRes() {
        return resIds[1];
    }

    public int getSummaryRes() {
        return resIds[2];
    }
}
