/*
 * Declares the saved-address screen. The view shows a list of addresses, and the presenter loads,
 * saves and deletes them.
 */
package app.location.setting.address;

import com.ixvirex.adocker.data.model.location.AddressInfo;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

import java.util.List;

public interface AddressContract {
    interface View extends BaseView {
        void showAddresses(List<AddressInfo> addresses);
    }

    interface Presenter<V extends AddressContract.View> extends MvpPresenter<V> {
        void saveAddress(AddressInfo info);
        void deleteAddress(AddressInfo info);
        void loadAddresses();
    }
}
