/*
 * Animates a loading spinner from its own onDraw: each frame draws both gears, advances the angle
 * by 3 degrees and asks for the next frame, but only while the view is shown.
 */
package com.ixvirex.adocker.ui.base.widgets.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixvirex.adocker.R;

/** A loading indicator: two meshing gears that turn while the view is shown. */
public class TwoGearsView extends View {
    private final Paint bigPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint smallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle;

    public TwoGearsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bigPaint.setColor(ContextCompat.getColor(context, R.color.widget_gear_big));
        smallPaint.setColor(ContextCompat.getColor(context, R.color.widget_gear_small));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // Sizes scale with the shorter side: at 100 px the big gear sits at 38,38 with radius 26.
        drawGear(canvas, size * 0.38f, size * 0.38f, size * 0.26f, 10, angle, bigPaint);
        // Turning the other way at 10/6 the speed keeps the 6-tooth gear in step with the 10-tooth
        // one.
        drawGear(canvas, size * 0.74f, size * 0.74f, size * 0.16f, 6, -angle * 10 / 6 + 30, smallPaint);
        if (isShown()) {
            angle = (angle + 3) % 360;
            postInvalidateOnAnimation();
        }
    }

    private static void drawGear(Canvas canvas, float cx, float cy, float r, int teeth, float degrees,
                                 Paint paint) {
        canvas.save();
        canvas.rotate(degrees, cx, cy);
        // Half a tooth's width is a quarter of the arc between teeth; radius 26 with 10 teeth
        // gives about 4.1 px.
        float half = (float) (Math.PI * r / teeth / 2);
        for (int i = 0; i < teeth; i++) {
            canvas.drawRect(cx - half, cy - r * 1.25f, cx + half, cy, paint);
            canvas.rotate(360f / teeth, cx, cy);
        }
        canvas.drawCircle(cx, cy, r, paint);
        // Undoes the rotations so they don't carry into the next gear.
        canvas.restore();
    }
}
