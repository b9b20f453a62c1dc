/*
 * Builds a horizontal title bar in code: a back image, a title that fills the remaining width, and
 * a text button, with both texts taken from XML attributes. Callers then change the text, size and
 * visibility and attach click listeners.
 */
package com.ixvirex.adocker.ui.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvirex.adocker.R;

/**
 * A screen's title bar: a back image at the start, the title in the middle of the room between it
 * and an optional text button at the end.
 */
public class TitleBar extends LinearLayout {
    private final ImageView leftImage;
    private final TextView titleText;
    private final TextView rightText;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 12 dp to pixels (36 px at a density of 3) for the side padding of the image and
        // the text button.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        leftImage = new ImageView(context);
        leftImage.setImageResource(R.drawable.widget_ic_back);
        leftImage.setContentDescription(context.getString(R.string.widget_back));
        leftImage.setScaleType(ImageView.ScaleType.CENTER);
        leftImage.setPadding(pad, 0, pad, 0);
        // Children are added from start to end, so the order of these calls is the order on
        // screen.
        addView(leftImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titleText = new TextView(context);
        titleText.setTextColor(ContextCompat.getColor(context, R.color.widget_text));
        titleText.setSingleLine();
        titleText.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 makes the title take all the width the two sides leave, and centre
        // gravity centres it in that room.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightText = new TextView(context);
        rightText.setTextColor(ContextCompat.getColor(context, R.color.widget_accent));
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(pad, 0, pad, 0);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // A missing attribute gives null, which the text views show as empty text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        titleText.setText(a.getString(R.styleable.TitleBar_tb_titleText));
        rightText.setText(a.getString(R.styleable.TitleBar_tb_rightText));
        a.recycle();
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    /**
     * The size is in sp, so it follows the user's font scale.
     */
    public void setTitleTextSize(int sp) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * Takes a string resource id, unlike setTitleText, which takes the text itself.
     */
    public void setRightText(int resId) {
        rightText.setText(resId);
    }

    public void setRightTextSize(int sp) {
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setRightTextVisible(boolean visible) {
        // GONE frees the button's width so the title widens; INVISIBLE would keep the space.
        rightText.setVisibility(visible ? VISIBLE : GONE);
    }

    public TextView getRightText() {
        return rightText;
    }

    public void setLeftImageOnClickListener(View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setRightTextOnClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }
}
