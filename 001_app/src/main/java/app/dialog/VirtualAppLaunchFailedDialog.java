/*
 * Shows an error dialog with the usual title, message and two buttons, plus two extra links. One
 * link opens the FeedbackAPI feedback screen and the other starts WebActivity. A UserSession is
 * injected through the component of the BaseActivity the dialog is attached to, so the order
 * matters: onAttach records the host, onCreateView injects, and only then can onClick read the
 * session. The Builder picks the layout and creates the fragment with the collected arguments.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import app.di.component.UiInjector;
import app.shared.core.util.common.ActivityNavigator;
import app.splash.BaseActivity;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.main.setting.web.WebActivity;
import data.manager.UserSession;

import javax.inject.Inject;

public class VirtualAppLaunchFailedDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Looked up in onViewSetup, and this fragment is the click listener for both.
     */
    private View helpView;
    private View contactUsView;

    /**
     * Assigned by injection in onCreateView; it is public so the members injector can write it
     * directly.
     */
    @Inject
    public UserSession appDataManager;
    /**
     * Set only when attached to a BaseActivity, otherwise null. getComponent depends on it.
     */
    private BaseActivity host;

    /**
     * Adds nothing to the base behavior; this dialog reads no extra arguments.
     */
    @Override
    public void readArguments(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
        super.readArguments(arguments, savedInstanceState);
    }

    @Override
    public void onViewSetup(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewSetup(view, savedInstanceState);
        contactUsView = view.findViewById(R.id.tv_contact_us);
        contactUsView.setOnClickListener(this);
        helpView = view.findViewById(R.id.tv_help);
        helpView.setOnClickListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            host = (BaseActivity) context;
        }
    }

    /**
     * The contact link sets the feedback screen's back icon, passes the user's phone number as
     * nickname only when logged in to the server, and then opens feedback. The help link starts
     * WebActivity with the value 2. Both paths, and any other click, continue to the base onClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_contact_us:
                FeedbackAPI.setBackIcon(R.mipmap.ic_back);
                // appDataManager is set only by the injection in onCreateView, so this branch
                // depends on that having run.
                if (appDataManager.isLoggedInToServer()) {
                    FeedbackAPI.setUserNick(appDataManager.getUser().getPhoneNum());
                }
                FeedbackAPI.openFeedbackActivity();
                break;
            case R.id.tv_help:
                ActivityNavigator.startActivity(getContext(), WebActivity.class,2);
                break;
        }
        super.onClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection relies on onAttach having set host. The dialog must be attached to a
        // BaseActivity before appDataManager can be filled in.
        getComponent().injectVirtualAppLaunchFailedDialog(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Returns null whenever the attached context was not a BaseActivity.
     */
    public UiInjector getComponent() {
        if (host != null) {
            return host.getComponent();
        }
        return null;
    }

    public static class Builder extends AlertDialogBuilder {

        public Builder(Context context) {
            super(context);
        }

        /**
         * Uses layout_virtual_app_launch_failed_dialog. onViewSetup expects that layout to
         * contain tv_contact_us and tv_help.
         */
        public Builder buildLaunchFailedDialog(@StringRes int titleResourceId,
                                               @StringRes int messageResourceId,
                                               @StringRes int positiveButtonResourceId,
                                               OnButtonClickListener positiveButtonListener,
                                               @StringRes int negativeButtonResourceId,
                                               OnButtonClickListener negativeButtonListener) {
            return (Builder) setTitle(titleResourceId)
                    .setMessage(messageResourceId)
                    .setPositiveButton(positiveButtonResourceId, positiveButtonListener)
                    .setNegativeButton(negativeButtonResourceId, negativeButtonListener)
                    .setLayoutId(R.layout.layout_virtual_app_launch_failed_dialog);
        }

        @Override
        public VirtualAppLaunchFailedDialog build() {
            // Creates a fresh fragment on each call, carrying the builder's arguments; injection
            // waits until the fragment is attached and its view is created.
            VirtualAppLaunchFailedDialog fragment = new VirtualAppLaunchFailedDialog();
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public VirtualAppLaunchFailedDialog show(FragmentManager fragmentManager, String tag) {
            // Builds a new fragment on every call, shows it under the tag and returns it.
            VirtualAppLaunchFailedDialog dialogFragment = build();
            dialogFragment.show(fragmentManager, tag);
            return dialogFragment;
        }
    }
}
