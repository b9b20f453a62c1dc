/*
 * Builds the personal center's two item lists and answers the screen's state queries. When the
 * presenter attaches, it builds the VIP feature list and the toggle menu, and sends both to the
 * view through getView(). After that, the menu is rebuilt only when the lock or dark-mode state
 * has changed, which is tracked in a cached signature string. Lock state comes from LockUtils,
 * while dark mode, welfare-dialog hiding and login state come from the data manager.
 */
package app.ui.personalcenter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixvirex.adocker.R;

import app.config.DeviceHelper;
import app.sdk.core.ui.common.lock.pattern.LockUtils;
import app.ui.mvp.presenter.BasePresenter;
import app.util2.SchedulerProvider;
import data.manager.UserSession;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PersonalCenterPresenterImpl<V extends PersonalCenterContract.PersonalCenterView> extends BasePresenter<V> implements PersonalCenterContract.PersonalCenterPresenter<V> {

    private static final String TAG = "PersonalCenterPresenter";
    /**
     * Holds the lock and dark-mode pair the menu was last built for. It is null until the first
     * build, so the first loadMenuItems call always builds.
     */
    private String lastMenuSignature;


    @Inject
    public PersonalCenterPresenterImpl(UserSession dataManager,
                                       SchedulerProvider schedulerProvider,
                                       CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * 初始化构建会员专属功能模块
     */
    private void buildVipItems() {
        // Four fixed entries plus up to three feature-flagged ones from DeviceHelper give the view
        // between four and seven items. Camera disguise is the only entry with type 1.
        List<PersonalCenterPresenterImpl.SettingItem> items = new ArrayList<>();
        items.clear();
        //增加品牌体验功能
        items.add(new PersonalCenterPresenterImpl.SettingItem(R.mipmap.pinpai_icon_goumai, R.string.brand_experience, 0));
        //时空之旅
        if (DeviceHelper.isTimeTravelEnabled()) {
            items.add(new PersonalCenterPresenterImpl.SettingItem(R.mipmap.shikong_icon_goumai, R.string.time_travel, 0));
        }
        //拍照伪装
        if (DeviceHelper.isCameraDisguiseEnabled()) {
            items.add(new PersonalCenterPresenterImpl.SettingItem(R.mipmap.icon_camera_disguise_vip, R.string.camera_disguise, 1));
        }
        // 忙时伪装
        items.add(new PersonalCenterPresenterImpl.SettingItem(R.mipmap.icon_weizhuang_vip, R.string.busy_in_disguise, 0));
        // 实时变声
        items.add(new PersonalCenterPresenterImpl.SettingItem(R.mipmap.voice_icon_goumai, R.string.real_time_voice_change, 0));
        // 无痕安装
        items.add(new PersonalCenterPresenterImpl.SettingItem(R.mipmap.traceless_icon_goumai, R.string.traceless_install, 0));
        // 红包助手
        if (DeviceHelper.isRedEnvelopeEnabled()) {
            items.add(new SettingItem(R.mipmap.hongbao_icon_goumai, R.string.red_envelope_assistant, 0));
        }
        this.getView().showVipItems(items);
    }

    @Override
    public void loadMenuItems() {
        // The signature joins both booleans as text; for example, lock on and dark mode off give
        // "truefalse". A later call with the same pair returns early without touching the view.
        StringBuffer buffer = new StringBuffer();
        buffer.append(isLockEnabled()).append(isDarkModeEnabled());
        // 状态未变化时不重新构建菜单
        if (TextUtils.equals(buffer.toString(), lastMenuSignature)) {
            return;
        }
        lastMenuSignature = buffer.toString();
        List<PersonalCenterPresenterImpl.ToggleSettingItem> menuItems = new ArrayList<>();
        // 分身锁
        menuItems.add(new ToggleSettingItem(R.mipmap.ic_fenshensuo, R.string.lock, isLockEnabled() ? 1 : 0));
        // 备份恢复
        menuItems.add(new ToggleSettingItem(R.mipmap.ic_backup_and_recovery, R.string.backup_and_recovery, 0));
        //深色模式
        menuItems.add(new ToggleSettingItem(R.mipmap.ic_dark_mode, R.string.dark_mode, isDarkModeEnabled() ? 1 : 0));
        //好评有礼
        if (DeviceHelper.isPraiseEnabled()) {
            // The praise row is the only optional menu entry, so the menu has seven or eight rows.
            menuItems.add(new ToggleSettingItem(R.mipmap.ic_haopingyouli, R.string.praise_polite, 0));
        }
        //内存管理
        menuItems.add(new ToggleSettingItem(R.mipmap.ic_storage_manager, R.string.memory_management, 0));
        //一键清理加速
        menuItems.add(new ToggleSettingItem(R.mipmap.ic_qinglijiasu, R.string.clean, 0));
        //权限检查
        menuItems.add(new ToggleSettingItem(R.mipmap.ic_permission_check, R.string.permission_check, 0));
        //通知管理
        menuItems.add(new ToggleSettingItem(R.mipmap.ic_notification_manager, R.string.notification_manager, 0));
        this.getView().showMenuItems(menuItems);
    }

    @Override
    public boolean isLockEnabled() {
        return LockUtils.isLockEnabled();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both builders run after super.onAttach and push their lists through getView(), so the
        // view must be available at this point.
        buildVipItems();
        loadMenuItems();
    }

    @Override
    public void showToast(String msg) {
        getView().showToast(msg);
    }

    @Override
    public void hideWelfareDialog() {
        getDataManager().hideWelfareDialog();
    }

    @Override
    public boolean isDarkModeEnabled() {
        return getDataManager().isDarkModeEnabled();
    }

    @Override
    public boolean isWelfareVip() {
        // The && short-circuits, so getUser() is consulted only when the data manager reports a
        // server login.
        return getDataManager().isLoggedInToServer() && getUser().isWelfareFreeVip();
    }

    /**
     * 个人中心的设置项
     */
    public class SettingItem implements MultiItemEntity {
        /**
         * Holds resource ids for the icon and title. The type value is 0 or 1, as set by the
         * builders above, and is independent of getItemType.
         */
        public int iconRes;
        public int titleRes;
        public int type;

        public SettingItem(int iconRes, int titleRes, int type) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.type = type;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getType() {
            return type;
        }

        @Override
        public int getItemType() {
            // Every item reports view type 0 whatever its type field holds, so a multi-item
            // adapter sees all items as one kind.
            return 0;
        }
    }

    public class ToggleSettingItem extends SettingItem {
        /**
         * Adds no fields or behaviour beyond SettingItem. Like its parent it is an inner class, so
         * it can only be created with an enclosing presenter instance.
         */
        public ToggleSettingItem(int iconRes, int titleRes, int type) {
            super(iconRes, titleRes, type);
        }

    }
}
