/*
 * Defines the contract between the personal center screen and its presenter. The view receives the
 * built menu and VIP item lists, header refreshes, alerts and toasts. The presenter exposes menu
 * loading, lock, dark-mode and welfare queries.
 */
package app.ui.personalcenter;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

import java.util.List;

public interface PersonalCenterContract{

    interface PersonalCenterView extends BaseView {
        void showMenuItems(List<PersonalCenterPresenterImpl.ToggleSettingItem> items);

        void showVipItems(List<PersonalCenterPresenterImpl.SettingItem> items);

        void updateVipHeader();

        void showSecurityAlert();

        void showToast(String msg);
    }

    interface PersonalCenterPresenter<V extends PersonalCenterView> extends MvpPresenter<V> {

        void loadMenuItems();

        boolean isLockEnabled();

        void showToast(String msg);

        void hideWelfareDialog();

        boolean isDarkModeEnabled();

        boolean isWelfareVip();
    }
}
