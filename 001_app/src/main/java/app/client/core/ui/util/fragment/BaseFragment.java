/*
 * Base for content fragments hosted by a BaseActivity. onCreateView inflates the subclass's
 * getLayoutId without attaching it, and onViewCreated then calls onViewReady with the root view.
 * onDestroyView releases any ButterKnife binder given through setUnbinder. Dialogs, toasts, login
 * and VIP prompts are all handed to the host activity, so those helpers need the fragment to be
 * attached.
 */
package app.client.core.ui.util.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Unbinder;

import app.di.component.UiInjector;
import app.splash.BaseActivity;
import app.ui.mvp.view.BaseView;

/**
 * Base of the main screen's fragments (HomeFragment, PersonalCenterFragment): inflates
 * getLayoutId and hands the screen services to the hosting BaseActivity.
 */
public abstract class BaseFragment extends androidx.fragment.app.Fragment implements BaseView.Hosted {

    /** Shows the VIP tips dialog for a VIP state on a page. */
    public interface VipDialogBuilder {
        void showVipTips(BaseActivity.VipState vipState, String page);
    }

    private Unbinder unbinder;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract String getPageName();

    public abstract void onViewReady(View rootView);

    /**
     * Null once the fragment is detached.
     */
    @Override
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady(view);
    }

    @Override
    public void onDestroyView() {
        // Unbinds before super so bound view fields are cleared as the view is torn down; nulling
        // the field avoids unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    public UiInjector getComponent() {
        return getBaseActivity().getComponent();
    }

    /**
     * The host decides whether the dialog may be shown at all.
     */
    public void showDialogWithTag(DialogFragment dialog, String tag) {
        getBaseActivity().showDialogWithTag(dialog, tag);
    }

    public void showDialogWithTag(DialogFragment dialog, String tag, FragmentManager manager) {
        // Asks the host whether dialogs may be shown, but shows through the given manager, such as
        // a child fragment manager.
        if (getBaseActivity().canShowDialogs()) {
            dialog.show(manager, tag);
        }
    }

    public void showProgress() {
        // showProgressDialog comes from the BaseView.Hosted side, not from Fragment.
        showProgressDialog();
    }

    public void showToast(String message) {
        getBaseActivity().showToast(message);
    }

    public void showToastResource(@StringRes int messageId) {
        getBaseActivity().showToastResource(messageId);
    }

    /**
     * The VIP this screen relied on is gone: the host offers the VIP page again.
     */
    public void refreshVipState() {
        // Always reports NO_VIP together with this fragment's page name.
        getBaseActivity().showVipTips(BaseActivity.VipState.NO_VIP, getPageName());
    }

    public void openLogin() {
        getBaseActivity().startLogin();
    }
}
