/*
 * Shows the alert dialog in two phases. AlertDialogBuilder writes texts, colour resources and
 * gravity into an arguments Bundle and stores the button listeners in the DialogInterface params.
 * onViewSetup later reads all of this back and binds each view through bindText and bindButton.
 * Text views whose text is empty are hidden, and a colour of 0 keeps the layout's colour.
 * updateTitle can change the title before or after the view exists.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.fragment.dialog.DialogInterface;

/**
 * Alert dialog: a title, a message and up to two buttons (ids title, message, button1 negative,
 * button3 positive). Texts and colours travel in the arguments, the button listeners in the
 * params. A button whose text is 0 is hidden; a tap runs the button's listener, if any, and
 * dismisses the dialog.
 */
public class BaseDialogFragment extends CustomDialogFragment implements View.OnClickListener {
    /**
     * Keys of the arguments Bundle; the builder writes them and onViewSetup reads them, so both
     * sides must use the same constants.
     */
    private static final String TITLE_KEY = "title";
    private static final String MESSAGE_KEY = "message";
    private static final String POSITIVE_TEXT_KEY = "text_positive";
    private static final String NEGATIVE_TEXT_KEY = "text_negative";
    private static final String THEME_COLOR_KEY = "theme_color";
    private static final String TITLE_COLOR_KEY = "title_color";
    private static final String TEXT_COLOR_KEY = "text_color";
    private static final String GRAVITY_KEY = "gravity";

    /**
     * Kept so updateTitle can reach the title after setup; it stays null until onViewSetup, and
     * bindText returns at once on null.
     */
    private TextView titleView;

    /**
     * which is android.content.DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE, as passed by
     * onClick.
     */
    public interface OnButtonClickListener {
        void onClick(BaseDialogFragment dialog, int which);
    }

    public static class AlertDialogBuilder extends CustomDialogBuilder {

        public AlertDialogBuilder(Context context) {
            super(context);
        }

        /**
         * Resource 0 means no title.
         */
        public AlertDialogBuilder setTitle(@StringRes int titleRes) {
            return setTitle(titleRes != 0 ? context.getString(titleRes) : null);
        }

        public AlertDialogBuilder setTitle(CharSequence title) {
            arguments.putCharSequence(TITLE_KEY, title);
            return this;
        }

        public AlertDialogBuilder setTitleVisible(boolean visible) {
            // Hiding stores a null title, which bindText turns into GONE; passing true keeps any
            // title already set.
            return visible ? this : setTitle(null);
        }

        public AlertDialogBuilder setMessage(@StringRes int messageRes) {
            // Resource 0 stores a null message, so the message view is hidden.
            return setMessage(messageRes != 0 ? context.getString(messageRes) : null);
        }

        public AlertDialogBuilder setMessage(CharSequence message) {
            arguments.putCharSequence(MESSAGE_KEY, message);
            return this;
        }

        public AlertDialogBuilder setPositiveButton(@StringRes int textRes, @Nullable OnButtonClickListener listener) {
            // The text resource goes into the Bundle and the listener into the params, since a
            // listener object is neither Parcelable nor Serializable and cannot travel in a
            // Bundle.
            arguments.putInt(POSITIVE_TEXT_KEY, textRes);
            // Reads the current params and writes them back with one listener changed.
            DialogInterface params = getParams();
            params.setOnPositiveClickListener(listener);
            setParams(params);
            return this;
        }

        public AlertDialogBuilder setNegativeButton(@StringRes int textRes, @Nullable OnButtonClickListener listener) {
            arguments.putInt(NEGATIVE_TEXT_KEY, textRes);
            DialogInterface params = getParams();
            params.setOnNegativeClickListener(listener);
            setParams(params);
            return this;
        }

        /**
         * Colour of the positive button's text.
         */
        public AlertDialogBuilder setThemeColor(@ColorRes int color) {
            arguments.putInt(THEME_COLOR_KEY, color);
            return this;
        }

        public AlertDialogBuilder setTitleColor(@ColorRes int color) {
            arguments.putInt(TITLE_COLOR_KEY, color);
            return this;
        }

        /**
         * Colour of the message text.
         */
        public AlertDialogBuilder setTextColor(@ColorRes int color) {
            arguments.putInt(TEXT_COLOR_KEY, color);
            return this;
        }

        /**
         * Gravity of the message text; unset keeps the layout's.
         */
        public AlertDialogBuilder setGravity(int gravity) {
            arguments.putInt(GRAVITY_KEY, gravity);
            return this;
        }

        @Override
        public BaseDialogFragment build() {
            // Every call creates a new fragment, but they all receive this builder's one arguments
            // Bundle.
            BaseDialogFragment fragment = new BaseDialogFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public BaseDialogFragment show(FragmentManager manager, String tag) {
            BaseDialogFragment fragment = build();
            fragment.show(manager, tag);
            return fragment;
        }
    }

    public static AlertDialogBuilder createAlertBuilder(Context context, @StringRes int titleRes, @StringRes int messageRes,
                                                        @StringRes int positiveRes, OnButtonClickListener positiveListener,
                                                        @StringRes int negativeRes, OnButtonClickListener negativeListener) {
        // Any resource passed as 0 leaves that part out: no title, no message, or a hidden button.
        return new AlertDialogBuilder(context).setTitle(titleRes).setMessage(messageRes)
                .setPositiveButton(positiveRes, positiveListener)
                .setNegativeButton(negativeRes, negativeListener);
    }

    /**
     * Before the view exists the title is kept in the arguments, so it shows once the view is set up.
     */
    public void updateTitle(String title) {
        // requireArguments throws if the fragment has no arguments; fragments made by build()
        // always have them.
        requireArguments().putCharSequence(TITLE_KEY, title);
        // Colour 0 leaves the title's current colour alone.
        bindText(titleView, title, 0);
    }

    @Override
    public void onViewSetup(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewSetup(view, savedInstanceState);
        Bundle arguments = requireArguments();
        titleView = view.findViewById(R.id.title);
        // getInt returns 0 for a colour key that was never set, which bindText treats as no
        // colour.
        bindText(titleView, arguments.getCharSequence(TITLE_KEY), arguments.getInt(TITLE_COLOR_KEY));
        TextView messageView = view.findViewById(R.id.message);
        CharSequence message = arguments.getCharSequence(MESSAGE_KEY);
        bindText(messageView, message, arguments.getInt(TEXT_COLOR_KEY));
        if (messageView != null) {
            // containsKey is needed because 0 is a valid gravity value, unlike the colour keys
            // where 0 means unset.
            if (arguments.containsKey(GRAVITY_KEY)) {
                messageView.setGravity(arguments.getInt(GRAVITY_KEY));
            }
            // Lets clickable spans in the message (privacy, agreement links) receive taps.
            if (message instanceof Spanned) {
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        // The negative button keeps the layout's colour, and only the positive one takes the theme
        // colour. A text key that was never set reads as 0, so that button is hidden.
        bindButton(view.findViewById(R.id.button1), arguments.getInt(NEGATIVE_TEXT_KEY), 0);
        bindButton(view.findViewById(R.id.button3), arguments.getInt(POSITIVE_TEXT_KEY), arguments.getInt(THEME_COLOR_KEY));
    }

    private void bindButton(@Nullable TextView button, @StringRes int textRes, @ColorRes int color) {
        // getString is only called for a non-zero id, because resource 0 would throw
        // Resources.NotFoundException.
        bindText(button, textRes != 0 ? getString(textRes) : null, color);
        if (button != null) {
            // The listener is attached even to a hidden button; a GONE view receives no taps.
            button.setOnClickListener(this);
        }
    }

    private void bindText(@Nullable TextView view, @Nullable CharSequence text, @ColorRes int color) {
        if (view == null) {
            return;
        }
        view.setText(text);
        // Both null and zero-length text hide the view, so a button or title can only appear with
        // real text.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (color != 0) {
            // color is a resource id, resolved through ContextCompat against the view's own
            // context.
            view.setTextColor(ContextCompat.getColor(view.getContext(), color));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button2) {
            // A subclass's neutral button: its own listener has run; it closes the dialog too.
            dismiss();
            return;
        }
        // Taps from any other view using this listener are ignored and do not dismiss the dialog.
        if (id != R.id.button1 && id != R.id.button3) {
            return;
        }
        boolean positive = id == R.id.button3;
        // params may be null, and then the tap only dismisses.
        OnButtonClickListener listener = params == null ? null
                : positive ? params.getOnPositiveClickListener() : params.getOnNegativeClickListener();
        if (listener != null) {
            listener.onClick(this, positive ? android.content.DialogInterface.BUTTON_POSITIVE
                    : android.content.DialogInterface.BUTTON_NEGATIVE);
        }
        // Runs whether or not a listener was found, so a tap on either bound button always closes
        // the dialog.
        dismiss();
    }
}
