/*
 * Text watcher for an EditText that acts only in afterTextChanged. After each edit it tells an
 * optional EmptyStateListener whether the trimmed text is non-empty. It shows a toast when the
 * text is longer than maxLength. While doing this work it detaches itself from the EditText and
 * reattaches at the end.
 */
package app.location.address.editor;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ixvirex.adocker.R;

import app.shared.core.util.common.ToastUtils;

public class InputTextWatcher implements TextWatcher {
    private EmptyStateListener listener;
    private final int maxLength;
    private EditText editText;

    public InputTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
    }

    public void setListener(EmptyStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editText == null) return;
        // Detaching for the length of this callback keeps it from re-entering itself if the text
        // changes while it runs.
        editText.removeTextChangedListener(this);
        if (listener != null) {
            boolean notEmpty = !TextUtils.isEmpty(editable.toString().trim());
            listener.onTextValidityChanged(notEmpty);
        }
        // A maxLength of 0 turns the check off. With maxLength 20, a 21-character entry shows the
        // hint, but the text is not cut.
        if (maxLength != 0 && editable.toString().length() > maxLength) {
            Context context = editText.getContext();
            if (context != null) {
                ToastUtils.show(context, context.getString(R.string.location_max_length_hint, maxLength));
            }
        }
        editText.addTextChangedListener(this);
    }

    /**
     * Listener on EditText text validity
     */
    public interface EmptyStateListener {
        void onTextValidityChanged(boolean notEmpty);
    }
}
