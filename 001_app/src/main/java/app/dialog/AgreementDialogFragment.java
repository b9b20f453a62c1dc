/*
 * Extends the remind dialog with a way to show or hide its agreement prompt, and a builder whose
 * build call returns this subclass with the builder's arguments.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvirex.adocker.R;

public class AgreementDialogFragment extends RemindDialogFragment {

    /**
     * Works only while the view exists. Before onCreateView, or after the view is destroyed,
     * getView is null and the call does nothing. Takes a View visibility constant such as
     * View.GONE.
     */
    public void setAgreementVisibility(int visibility) {
        View view = getView();
        if (view != null) {
            TextView tvAgreement = view.findViewById(R.id.tv_please_agree);

            if (tvAgreement != null) {
                tvAgreement.setVisibility(visibility);
            }
        }
    }

    public static class AgreementDialogBuilder extends RemindDialogBuilder {

        public AgreementDialogBuilder(Context context) {
            super(context);
        }

        /**
         * RemindDialogBuilder.show calls build, so this override makes that show return an
         * AgreementDialogFragment too.
         */
        @Override
        public AgreementDialogFragment build() {
            AgreementDialogFragment fragment = new AgreementDialogFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
