/*
 * A dialog on a translucent, title-less theme whose subclasses supply the content view and the
 * window attributes, both built in onCreate when the dialog is first shown.
 */
package app.module.core.ui.base.widget.overlay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * Full-window guide drawn over its activity: subclasses give the view and the window layout.
 */
public abstract class BaseGuideOverlay extends Dialog {

    public BaseGuideOverlay(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public abstract WindowManager.LayoutParams createLayoutParams();

    public abstract View createView(LayoutInflater inflater);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createView(getLayoutInflater()));
        // The subclass's params are applied after the content view is set and replace the window's
        // current attributes.
        getWindow().setAttributes(createLayoutParams());
    }
}
