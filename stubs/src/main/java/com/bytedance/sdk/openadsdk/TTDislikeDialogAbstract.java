// Stand-in for Pangle's TTDislikeDialogAbstract: a Dialog whose content is the subclass's layout.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

public abstract class TTDislikeDialogAbstract extends Dialog {
    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    public abstract int[] getTTDislikeListViewIds();

    public abstract ViewGroup.LayoutParams getLayoutParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; Pangle also fills the dislike lists named by
        // getTTDislikeListViewIds and applies getLayoutParams.
        setContentView(getLayoutId());
    }

    /** Pangle opens its personalisation page here; the stand-in has none to open. */
    public void startPersonalizePromptActivity() {
    }
}
