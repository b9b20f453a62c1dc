/*
 * Adds an optional third, neutral button to the base dialog fragment. The nested Builder writes
 * the button label and a color resource id into the arguments bundle and puts the click listener
 * into the params object. When the fragment starts, readArguments copies these into fields,
 * onViewSetup shows or hides the button2 view from them, and onClick forwards taps to the neutral
 * listener. A non-empty label is required for the button to appear at all.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentManager;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.fragment.dialog.DialogInterface;

/**
 * a three button dialog
 */
public class NeutralButtonDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Shared key for the neutral button label. The Builder writes it into the arguments and
     * readArguments reads it back from there.
     */
    private static final String TEXT_MIDDLE_KEY = "text_middle";
    private static final String NEUTRAL_TEXT_COLOR_KEY = "neutral_text_color";
    private String neutralText;
    /**
     * Holds a color resource id, not a resolved color; onViewSetup turns it into a ColorStateList
     * through AppCompatResources.
     */
    @ColorRes
    private int neutralTextColor;
    /**
     * Filled from params in readArguments. It stays null when no listener was given, and onClick
     * then does only the base handling.
     */
    private OnButtonClickListener neutralClickListener;


    /**
     * Fragments need a public no-argument constructor, so all state arrives later through the
     * arguments bundle and params instead.
     */
    public NeutralButtonDialog() {
    }


    public static class Builder extends AlertDialogBuilder {

        public Builder(Context context) {
            super(context);
        }

        /**
         * Sets the title, message, positive and negative buttons and the three-button layout, but
         * not the neutral button. Without a later setNeutralButton call the label stays empty and
         * button2 is hidden. The cast relies on the chained setters returning this Builder.
         */
        public Builder buildThreeButtons(@StringRes int titleResourceId,
                                                @StringRes int messageResourceId,
                                                @StringRes int positiveButtonResourceId,
                                                OnButtonClickListener positiveButtonListener,
                                                @StringRes int negativeButtonResourceId,
                                                OnButtonClickListener negativeButtonListener) {
            return (Builder) setTitle(titleResourceId)
                    .setMessage(messageResourceId)
                    .setPositiveButton(positiveButtonResourceId, positiveButtonListener)
                    .setNegativeButton(negativeButtonResourceId, negativeButtonListener)
                    .setLayoutId(R.layout.layout_three_button_dialog);
        }

        @Override
        public NeutralButtonDialog build() {
            NeutralButtonDialog fragment = new NeutralButtonDialog();
            fragment.setArguments(arguments);
            return fragment;
        }

        public Builder setNeutralButton(@StringRes int neutralButtonResourceId, @Nullable OnButtonClickListener neutralButtonListener) {
            String neutralText = "";
            // A resource id of 0 leaves the label empty, which makes onViewSetup hide the button.
            // For example, setNeutralButton(0, listener) stores "" and the listener can never be
            // reached by a tap.
            if (neutralButtonResourceId != 0) {
                neutralText = context.getString(neutralButtonResourceId);
            }
            return setNeutralButtonText(neutralText, neutralButtonListener);
        }

        /**
         * Only the label goes into the arguments. The listener goes into the params, and
         * readArguments reads it back with getOnNeutralClickListener.
         */
        public Builder setNeutralButtonText(String neutralButton, @Nullable OnButtonClickListener neutralButtonListener) {
            arguments.putString(TEXT_MIDDLE_KEY, neutralButton);
            DialogInterface params = getParams();
            params.setOnNeutralClickListener(neutralButtonListener);
            setParams(params);
            return this;
        }

        /**
         * A color of 0 means no override, and onViewSetup skips setTextColor in that case.
         */
        public Builder setNeutralTextColor(@ColorRes int color) {
            arguments.putInt(NEUTRAL_TEXT_COLOR_KEY, color);
            return this;
        }

        @Override
        public NeutralButtonDialog show(FragmentManager fragmentManager, String tag) {
            // Each call builds a new fragment, shows it under the given tag and returns it so the
            // caller can keep a reference.
            NeutralButtonDialog dialogFragment = build();
            dialogFragment.show(fragmentManager, tag);
            return dialogFragment;
        }
    }
    @Override
    public void readArguments(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
        super.readArguments(arguments, savedInstanceState);
        // Missing entries fall back to an empty label and color 0.
        if (arguments != null) {
            neutralText = arguments.getString(TEXT_MIDDLE_KEY, "");
            neutralTextColor = arguments.getInt(NEUTRAL_TEXT_COLOR_KEY,0);
        }
        if (params != null) {
            neutralClickListener = params.getOnNeutralClickListener();
        }
    }

    @Override
    public void onViewSetup(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewSetup(view, savedInstanceState);
        // button2 may be absent from the layout; in that case the neutral settings are simply
        // ignored.
        Button neutralButton = view.findViewById(R.id.button2);
        if (neutralButton != null) {
            // An empty or null label hides the button with GONE so it takes no space. A non-empty
            // label shows the button and routes its clicks to this fragment.
            if (!TextUtils.isEmpty(neutralText)) {
                neutralButton.setText(neutralText);
                neutralButton.setOnClickListener(this);
                neutralButton.setVisibility(View.VISIBLE);
                if (neutralTextColor != 0) {
                    neutralButton.setTextColor(AppCompatResources.getColorStateList(requireContext(), neutralTextColor));
                }
            } else {
                neutralButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only button2 with a listener triggers the neutral callback, reported as BUTTON_NEUTRAL.
        // The callback runs before the base class handles the click, and clicks on other views go
        // straight to the base handling.
        if (v.getId() == R.id.button2 && neutralClickListener != null) {
            neutralClickListener.onClick(this, android.content.DialogInterface.BUTTON_NEUTRAL);
        }
        super.onClick(v);
    }
}
