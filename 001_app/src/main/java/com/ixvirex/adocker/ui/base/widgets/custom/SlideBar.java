/*
 * Draws a column of 28 index entries and turns touches on it into an index. Each entry gets an
 * equal slice of the height. A touch highlights the slice under the finger and tells the listener;
 * setSelection moves the highlight without telling it.
 */
package com.ixvirex.adocker.ui.base.widgets.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixvirex.adocker.R;

import java.util.Arrays;
import java.util.List;

/**
 * The letter index beside the app list (star, A to Z, #): touching or sliding over it selects a
 * letter and reports its position to the listener.
 */
public class SlideBar extends View {
    /**
     * Index 0 is the star, 1 to 26 are A to Z, and 27 is #; both drawing and touch handling use
     * these indices.
     */
    private static final List<String> LETTERS = Arrays.asList("\u2606", "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#");

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor;
    private final int selectedColor;
    private OnTouchingLetterChangedListener listener;
    private int current;

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColor = ContextCompat.getColor(context, R.color.widget_text_secondary);
        selectedColor = ContextCompat.getColor(context, R.color.widget_accent);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public String getCurrentText() {
        return LETTERS.get(current);
    }

    public void setSelection(String letter) {
        int index = LETTERS.indexOf(letter);
        // An unknown letter, or the one already current, changes nothing and skips the redraw.
        if (index >= 0 && index != current) {
            current = index;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a height of 560 px gives 20 px cells, so entry 1 (A) spans 20 to 40.
        float cell = (float) getHeight() / LETTERS.size();
        for (int i = 0; i < LETTERS.size(); i++) {
            paint.setColor(i == current ? selectedColor : textColor);
            // Ascent is negative, so subtracting ascent and descent centres each glyph vertically
            // in its cell.
            canvas.drawText(LETTERS.get(i), getWidth() / 2f,
                    cell * i + (cell - paint.ascent() - paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Example: y = 300 on a 560 px bar gives 300/560*28 = 15, the letter O. A y above or
            // below the bar is clamped to 0 or 27.
            int index = (int) (event.getY() / getHeight() * LETTERS.size());
            index = Math.max(0, Math.min(LETTERS.size() - 1, index));
            // A down always reports, even on the same letter; a move reports only when the letter
            // changes.
            if (index != current || action == MotionEvent.ACTION_DOWN) {
                current = index;
                invalidate();
                if (listener != null) {
                    listener.onTouchingLetterChanged(index);
                }
            }
        }
        // Consuming every event keeps the move events coming after the down.
        return true;
    }
}
