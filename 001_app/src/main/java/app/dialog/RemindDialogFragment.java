/*
 * Adds an optional checkbox to a dialog with a title, a message and two buttons. The builder
 * stores the checkbox text in the arguments and the checked listener in the parcelable params.
 * readArguments pulls the button and checkbox listeners back out of params, onViewSetup shows or
 * hides the checkbox by its text, and onClick routes the two button ids to the negative and
 * positive listeners.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.fragment.dialog.DialogInterface;

public class RemindDialogFragment extends BaseDialogFragment implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "RemindDialogFragment";

    private static final String KEY_REMIND_TEXT = "text_remind";
    /**
     * Filled from params in readArguments. Each is null when not set, and its event is then
     * ignored.
     */
    private OnButtonClickListener positiveListener;
    private OnButtonClickListener negativeListener;
    private RemindCheckedListener checkedListener;
    private String remindText;


    public interface RemindCheckedListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    public static class RemindDialogBuilder extends AlertDialogBuilder {

        public RemindDialogBuilder(Context context) {
            super(context);
        }

        public RemindDialogBuilder withTitleMessageButtons(@StringRes int titleRes, @StringRes int messageRes, @StringRes int positiveRes, OnButtonClickListener positiveListener,
                                                          @StringRes int negativeRes, OnButtonClickListener negativeListener) {
            return (RemindDialogBuilder) setTitle(titleRes).setMessage(messageRes)
                    .setPositiveButton(positiveRes,positiveListener)
                    .setNegativeButton(negativeRes,negativeListener)
                    .setLayoutId(R.layout.layout_dialog_checkbox);
        }

        @Override
        public RemindDialogFragment build() {
            RemindDialogFragment fragment = new RemindDialogFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        /**
         * A resource id of 0 stores an empty string, which makes onViewSetup hide the checkbox.
         */
        public RemindDialogBuilder setRemindTextRes(@StringRes int remindTextRes, @Nullable RemindCheckedListener listener) {
            return setRemindText(remindTextRes != 0 ? context.getString(remindTextRes) : "", listener);
        }

        /**
         * The listener may be null. It is stored in params through a getParams/setParams round
         * trip, so it travels in the Bundle with the other params.
         */
        public RemindDialogBuilder setRemindText(String remindText, @Nullable RemindCheckedListener listener) {
            arguments.putString(KEY_REMIND_TEXT, remindText);
            final DialogInterface params = getParams();
            params.setOnCheckedChangeListener(listener);
            setParams(params);
            return this;
        }

        /**
         * build is virtual, so a subclass builder that overrides it, such as
         * AgreementDialogBuilder, gets its own fragment type back from this show.
         */
        @Override
        public RemindDialogFragment show(FragmentManager manager, String tag) {
            RemindDialogFragment fragment = build();
            fragment.show(manager,tag);
            return fragment;
        }
    }

    /**
     * Always calls setRemindTextRes, so the text key is always present. A remindTextRes of 0
     * therefore hides the checkbox instead of showing the default text.
     */
    public static RemindDialogBuilder createBuilder(Context context, @StringRes int titleRes, @StringRes int messageRes, @StringRes int remindTextRes, RemindCheckedListener
            checkedListener, @StringRes int positiveRes, OnButtonClickListener positiveListener, @StringRes int negativeRes, OnButtonClickListener negativeListener) {
        RemindDialogBuilder builder = new RemindDialogBuilder(context)
                .withTitleMessageButtons(titleRes, messageRes, positiveRes, positiveListener, negativeRes, negativeListener);
        builder.setRemindTextRes(remindTextRes, checkedListener);
        return builder;
    }

    @Override
    public void readArguments(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
        super.readArguments(arguments, savedInstanceState);

        if (arguments != null) {
            // The default text applies only when the key is missing or holds null, not when it
            // holds an empty string.
            remindText = arguments.getString(KEY_REMIND_TEXT, getString(R.string.no_remind_again));
        }
        // params is the inherited field; when it is null, all three listeners stay null.
        if (params != null) {
            positiveListener = params.getOnPositiveClickListener();
            negativeListener = params.getOnNegativeClickListener();
            checkedListener = params.getOnCheckedChangeListener();
        }
    }

    @Override
    public void onViewSetup(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Calls super first, so inherited view setup runs before the checkbox is configured.
        super.onViewSetup(view, savedInstanceState);
        CheckBox checkBox = view.findViewById(R.id.checkbox);
        if (checkBox != null) {
            if (!TextUtils.isEmpty(remindText)) {
                checkBox.setText(remindText);
                // The listener is attached only when the checkbox is shown, so a hidden checkbox
                // reports nothing.
                checkBox.setOnCheckedChangeListener(this);
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(buttonView, isChecked);
        }
    }

    /**
     * button1 goes to the negative listener and button3 to the positive one, each given this
     * fragment and the platform BUTTON_ constant. Other ids and missing listeners do nothing, and
     * the dialog is not dismissed here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                if (negativeListener != null) {
                    negativeListener.onClick(this, android.content.DialogInterface.BUTTON_NEGATIVE);
                    return;
                }
                return;
            default:
                return;
            case R.id.button3:
                if (positiveListener != null) {
                    positiveListener.onClick(this, android.content.DialogInterface.BUTTON_POSITIVE);
                    return;
                }
                return;
        }
    }
}
