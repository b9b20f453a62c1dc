/*
 * Edits the name of one address in a fragment added over android.R.id.content and placed on the
 * back stack. show() copies the address's fields into arguments, and onViewReady rebuilds an
 * AddressInfo from them. The name field is wired to an InputTextWatcher that toggles OK. OK passes
 * the field, the rebuilt copy and the host activity to the presenter. Every exit hides the
 * keyboard and pops the back stack.
 */
package com.ixvirex.adocker.ui.main.setting.location.address.editor;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.location.AddressInfo;

import app.client.core.ui.util.fragment.BaseFragment;
import app.location.address.editor.AddressEditorContract;
import app.location.address.editor.AddressEditorPresenter;
import app.location.address.editor.InputTextWatcher;

import javax.inject.Inject;

/**
 * Renames a common address. OK stays disabled while the name is blank.
 */
public class EditorDialogFragment extends BaseFragment implements AddressEditorContract.AddressEditorViewContract {
    private static final String TAG = "EditorDialogFragment";
    /**
     * The limit handed to InputTextWatcher for the name field.
     */
    private static final int MAX_LENGTH = 20;
    private static final String EXTRA_LATITUDE = "extra_latitude";
    private static final String EXTRA_LONGITUDE = "extra_longitude";
    private static final String EXTRA_NAME = "extra_name";
    private static final String EXTRA_ADDRESS = "extra_address";
    private static final String EXTRA_BIRTHDAY = "extra_birthday";
    @Inject
    public AddressEditorPresenter<AddressEditorContract.AddressEditorViewContract> mPresenter;

    public interface OnAddressSaveListener {
        void onAddressSaved(AddressInfo info, String name);
    }

    public static void show(FragmentManager fm, AddressInfo info) {
        EditorDialogFragment fragment = new EditorDialogFragment();
        Bundle args = new Bundle();
        args.putDouble(EXTRA_LATITUDE, info.latitude);
        args.putDouble(EXTRA_LONGITUDE, info.longitude);
        args.putString(EXTRA_NAME, info.name);
        args.putString(EXTRA_ADDRESS, info.address);
        args.putLong(EXTRA_BIRTHDAY, info.birthDay);
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the add go through even after the activity's state is
        // saved; in that case the fragment may be missing when the activity is restored.
        fm.beginTransaction().add(android.R.id.content, fragment, TAG).addToBackStack(TAG).commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_address_editor;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onViewReady(View rootView) {
        getComponent().injectEditorDialog(this);
        mPresenter.attachView(this);
        Bundle args = requireArguments();
        AddressInfo info = new AddressInfo();
        info.latitude = args.getDouble(EXTRA_LATITUDE);
        info.longitude = args.getDouble(EXTRA_LONGITUDE);
        info.name = args.getString(EXTRA_NAME);
        info.address = args.getString(EXTRA_ADDRESS);
        info.birthDay = args.getLong(EXTRA_BIRTHDAY);
        EditText nameView = rootView.findViewById(R.id.et_name);
        View okView = rootView.findViewById(R.id.btn_ok);
        nameView.setText(info.name);
        // OK's starting state is set before the watcher takes over. For example, a name of "  "
        // trims to empty and leaves OK disabled.
        okView.setEnabled(nameView.getText().toString().trim().length() > 0);
        InputTextWatcher watcher = new InputTextWatcher(nameView, MAX_LENGTH);
        watcher.setListener(okView::setEnabled);
        nameView.addTextChangedListener(watcher);
        // A tap on the root view outside the inner controls closes the fragment, the same as
        // cancel.
        rootView.setOnClickListener(v -> close());
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(v -> close());
        okView.setOnClickListener(v -> {
            // The host activity must implement OnAddressSaveListener; any other host makes this
            // cast throw.
            mPresenter.saveAddress(nameView, info, (OnAddressSaveListener) requireActivity());
            close();
        });
    }

    private void close() {
        hideKeyboard();
        // Popping the back stack removes the fragment that show() added under TAG.
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onDestroyView() {
        mPresenter.onDetach();
        super.onDestroyView();
    }
}
