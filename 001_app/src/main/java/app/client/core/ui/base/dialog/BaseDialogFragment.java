/*
 * Base for dialog fragments that reach screen services through their hosting activity. The
 * platform's onViewCreated forwards to the one-argument abstract hook. A ButterKnife unbinder
 * handed in through setUnbinder is released in onDestroyView, and getComponent exposes the
 * activity's injector. dismissDialog closes another dialog by its tag in the parent fragment
 * manager.
 */
package app.client.core.ui.base.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import app.di.component.UiInjector;
import app.splash.BaseActivity;
import app.ui.mvp.view.BaseView;

/**
 * Base of the MVP dialogs (the login dialog): onViewCreated(View) runs once the view exists, and
 * the screen services of BaseView are the hosting BaseActivity's.
 */
public abstract class BaseDialogFragment extends DialogFragment implements BaseView.Hosted {

    private Unbinder unbinder;

    public abstract String getPageName();

    public abstract void onViewCreated(View view);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    @Override
    public void onDestroyView() {
        // Unbinds before super so bound view fields are released as the view goes away; nulling
        // the field stops a second unbind if the view is rebuilt without a new binder.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    @Override
    public BaseActivity getBaseActivity() {
        // Null before attach and after detach; the cast fails if the host is not a BaseActivity.
        return (BaseActivity) getActivity();
    }

    public UiInjector getComponent() {
        // Returns null instead of throwing when the dialog has no activity.
        return getBaseActivity() == null ? null : getBaseActivity().getComponent();
    }

    /** Dismisses the dialog shown under this tag. */
    public void dismissDialog(String tag) {
        Fragment fragment = getParentFragmentManager().findFragmentByTag(tag);
        // A missing tag, or a fragment that is not a dialog, is ignored; dismissAllowingStateLoss
        // also works after the state has been saved.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }
}
