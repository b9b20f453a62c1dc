/*
 * Declares the presenter and view contracts for the address-name editor dialog. The presenter side
 * adds one save operation on top of MvpPresenter, and the view side adds nothing beyond BaseView.
 */
package app.location.address.editor;

import android.widget.EditText;

import com.ixvirex.adocker.data.model.location.AddressInfo;
import com.ixvirex.adocker.ui.main.setting.location.address.editor.EditorDialogFragment;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

public interface AddressEditorContract {
    interface AddressEditorPresenterContract<V extends AddressEditorViewContract> extends MvpPresenter<V> {
        /**
         * Reads the edited name from editText and passes it with currentAddress to callback.
         */
        void saveAddress(EditText editText, AddressInfo currentAddress, EditorDialogFragment.OnAddressSaveListener callback);
    }

    interface AddressEditorViewContract extends BaseView {
    }
}
