/*
 * Builds a settings row in code from XML attributes, then offers a setter for each part. The
 * constructor adds the children in on-screen order, and the middle text column has weight 1 so it
 * takes the free width. Every listener setter forwards to setOnItemClickListener, which passes the
 * row itself.
 */
package com.ixvirex.adocker.ui.base.widgets.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvirex.adocker.R;

/**
 * A settings row: icon and label (with an optional detail line) at the start; a badge, a value
 * text, a value icon and an optional switch at the end. A click anywhere on the row goes to the
 * item listener; the switch only shows state, callers set it.
 */
public class SuperTextView extends LinearLayout {
    public interface OnItemClickListener {
        void onClick(SuperTextView view);
    }

    private final ImageView leftIcon;
    private final TextView detailText;
    private final ImageView badgeIcon;
    private final TextView rightText;
    private final ImageView rightIcon;
    private final Switch switchView;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // dp truncates to whole pixels: 16 dp at a density of 2.625 is 42 px.
        int pad = dp(16);
        setPadding(pad, 0, pad, 0);
        // Read once here and recycled at the end; an attribute that is not set gives null or
        // false.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);

        leftIcon = new ImageView(context);
        leftIcon.setImageDrawable(a.getDrawable(R.styleable.SuperTextView_stv_leftIcon));
        addView(leftIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // Kept only in a local variable, so no method can change the label after construction.
        TextView leftText = new TextView(context);
        leftText.setTextColor(ContextCompat.getColor(context, R.color.widget_text));
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftText.setText(a.getString(R.styleable.SuperTextView_stv_leftText));
        texts.addView(leftText);
        detailText = newSecondaryText(context);
        // Hidden until setDetailText gives it text.
        detailText.setVisibility(GONE);
        texts.addView(detailText);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        lp.setMarginStart(dp(8));
        addView(texts, lp);
        badgeIcon = new ImageView(context);
        // Empty until setBadgeIcon is called, and with no drawable it wraps to zero size.
        addView(badgeIcon);
        rightText = newSecondaryText(context);
        rightText.setText(a.getString(R.styleable.SuperTextView_stv_rightText));
        rightText.setPadding(dp(8), 0, dp(4), 0);
        addView(rightText);
        rightIcon = new ImageView(context);
        addView(rightIcon);
        switchView = new Switch(context);
        // Not clickable or focusable, so a tap on it reaches the row's click listener instead of
        // toggling it.
        switchView.setClickable(false);
        switchView.setFocusable(false);
        // Shown only when showSwitch is true; the default is hidden.
        switchView.setVisibility(a.getBoolean(R.styleable.SuperTextView_stv_showSwitch, false) ? VISIBLE : GONE);
        addView(switchView);
        a.recycle();
    }

    private TextView newSecondaryText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(ContextCompat.getColor(context, R.color.widget_text_secondary));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return text;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setLeftIconRes(int resId) {
        leftIcon.setImageResource(resId);
    }

    public void setDetailText(String text) {
        detailText.setText(text);
        // Null or empty text hides the line, leaving the label alone in the column.
        detailText.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
    }

    /**
     * Same as setRightText; both fill the value text.
     */
    public void setValueText(String text) {
        setRightText(text);
    }

    public void setRightIcon(Drawable drawable) {
        rightIcon.setImageDrawable(drawable);
    }

    public void setBadgeIcon(Drawable drawable) {
        badgeIcon.setImageDrawable(drawable);
    }

    public boolean getSwitchIsChecked() {
        return switchView.isChecked();
    }

    public void setSwitchIsChecked(boolean checked) {
        // Changes only the shown state; nothing here listens for the change.
        switchView.setChecked(checked);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // The lambda passes this row rather than the clicked view, and null removes the listener.
        // Setting a listener also makes the row clickable.
        setOnClickListener(listener == null ? null : v -> listener.onClick(this));
    }

    /**
     * Alias for setOnItemClickListener, as is setOnTextViewClickListener.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void setOnTextViewClickListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void setOnClickAction(Runnable action) {
        // Wraps the runnable so that a click runs it, without telling it which row was clicked.
        setOnItemClickListener(v -> action.run());
    }
}
