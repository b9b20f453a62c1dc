/*
 * Each view is looked up under source, and a missing id or wrong type fails at once, naming the
 * field. The upload button's View is also kept in uploadBtnView, so unbind can remove the click
 * listener set here after the target's fields are nulled. Like the other binders, unbind may run
 * only once.
 */
package com.ixvirex.adocker.ui.main.welfare.praise;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;

/**
 * Generated Butter Knife binder for PraiseActivity: fills its view fields and routes the upload
 * button to target.onPraiseButtonClick.
 */
public class PraiseActivity_ViewBinding implements Unbinder {
    private PraiseActivity target;

    /**
     * Kept only for unbind. The target's mUploadBtn is nulled there, so this separate reference is
     * what lets the listener be removed.
     */
    private View uploadBtnView;

    @UiThread
    public PraiseActivity_ViewBinding(PraiseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PraiseActivity_ViewBinding(final PraiseActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.praise_titlebar, "field 'mTitleBar'", TitleBar.class);
        // This group and mVerityImageGroup are bound as plain Views, with no type check.
        target.mPraiseActivityGroup = Utils.findRequiredView(source, R.id.praise_activity, "field 'mPraiseActivityGroup'");
        // The button is found once as a View, then cast to Button for the field. The same View
        // receives the listener below.
        view = Utils.findRequiredView(source, R.id.upload_praise_img_btn, "field 'mUploadBtn' and method 'onPraiseButtonClick'");
        target.mUploadBtn = Utils.castView(view, R.id.upload_praise_img_btn, "field 'mUploadBtn'", Button.class);
        uploadBtnView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a burst of
        // taps calls onPraiseButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPraiseButtonClick(v);
            }
        });
        target.mVerityImageGroup = Utils.findRequiredView(source, R.id.verification_result, "field 'mVerityImageGroup'");
        target.mPraiseImage = Utils.findRequiredViewAsType(source, R.id.praise_image, "field 'mPraiseImage'", ImageView.class);
        target.mPraiseVerityText = Utils.findRequiredViewAsType(source, R.id.praise_verity_text, "field 'mPraiseVerityText'", TextView.class);
        target.mPraiseVerityTipsText = Utils.findRequiredViewAsType(source, R.id.praise_verity_tips_text, "field 'mPraiseVerityTipsText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PraiseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mPraiseActivityGroup = null;
        target.mUploadBtn = null;
        target.mVerityImageGroup = null;
        target.mPraiseImage = null;
        target.mPraiseVerityText = null;
        target.mPraiseVerityTipsText = null;

        // Clearing the listener removes the anonymous class's hold on target along with the
        // view's.
        uploadBtnView.setOnClickListener(null);
        uploadBtnView = null;
    }
}
