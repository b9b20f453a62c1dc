/*
 * Turns the editor's text into a save event: it reads and trims the EditText contents and hands
 * them, with the address being edited, to the caller's listener. The injected UserSession is not
 * consulted when saving.
 */
package app.location.address.editor;

import android.widget.EditText;

import com.ixvirex.adocker.data.model.location.AddressInfo;
import com.ixvirex.adocker.ui.main.setting.location.address.editor.EditorDialogFragment;

import data.manager.UserSession;
import app.ui.mvp.presenter.BasePresenter;
import app.util2.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class AddressEditorPresenter<V extends AddressEditorContract.AddressEditorViewContract> extends BasePresenter<V> implements
    AddressEditorContract.AddressEditorPresenterContract<V> {
    @Inject
    public AddressEditorPresenter(UserSession dataManager, SchedulerProvider schedulerProvider, CompositeDisposable disposable) {
        super(dataManager, schedulerProvider, disposable);
    }

    @Override
    public void saveAddress(EditText editText, AddressInfo currentAddress, EditorDialogFragment.OnAddressSaveListener callback) {
        // Trimming means input made only of spaces reaches the listener as an empty string, and no
        // emptiness check is made here.
        String name = editText.getText().toString().trim();
        if (callback != null) {
            callback.onAddressSaved(currentAddress, name);
        }
    }
}
