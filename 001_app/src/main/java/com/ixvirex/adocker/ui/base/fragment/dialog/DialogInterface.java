/*
 * Stores five optional listeners so a dialog can fetch them from its arguments: one for the
 * convert view, three for the positive, negative and neutral buttons, and one for the remind
 * check. Its Parcelable side writes nothing and reads back an empty instance.
 */
package com.ixvirex.adocker.ui.base.fragment.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import app.dialog.BaseDialogFragment;
import app.dialog.CustomDialogFragment;
import app.dialog.RemindDialogFragment;

/**
 * Carries a dialog's listeners in its arguments bundle. The listeners live only as long as the
 * bundle is not written to a parcel: a dialog restored from saved state comes back without them.
 */
public class DialogInterface implements Parcelable {
    /**
     * Each slot holds at most one listener: a setter replaces it, and a getter returns null until
     * one is set.
     */
    private CustomDialogFragment.OnConvertViewListener onConvertViewListener;
    private BaseDialogFragment.OnButtonClickListener onPositiveClickListener;
    private BaseDialogFragment.OnButtonClickListener onNegativeClickListener;
    private BaseDialogFragment.OnButtonClickListener onNeutralClickListener;
    private RemindDialogFragment.RemindCheckedListener onCheckedChangeListener;

    /**
     * Leaves every slot null; the parcel creator builds through this constructor too.
     */
    public DialogInterface() {
    }

    public CustomDialogFragment.OnConvertViewListener getOnConvertViewListener() {
        return onConvertViewListener;
    }

    public void setOnConvertViewListener(CustomDialogFragment.OnConvertViewListener listener) {
        this.onConvertViewListener = listener;
    }

    public BaseDialogFragment.OnButtonClickListener getOnPositiveClickListener() {
        return onPositiveClickListener;
    }

    public void setOnPositiveClickListener(BaseDialogFragment.OnButtonClickListener listener) {
        this.onPositiveClickListener = listener;
    }

    public BaseDialogFragment.OnButtonClickListener getOnNegativeClickListener() {
        return onNegativeClickListener;
    }

    public void setOnNegativeClickListener(BaseDialogFragment.OnButtonClickListener listener) {
        this.onNegativeClickListener = listener;
    }

    public BaseDialogFragment.OnButtonClickListener getOnNeutralClickListener() {
        return onNeutralClickListener;
    }

    public void setOnNeutralClickListener(BaseDialogFragment.OnButtonClickListener listener) {
        this.onNeutralClickListener = listener;
    }

    public RemindDialogFragment.RemindCheckedListener getOnCheckedChangeListener() {
        return onCheckedChangeListener;
    }

    public void setOnCheckedChangeListener(RemindDialogFragment.RemindCheckedListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Writes nothing, so the matching createFromParcel reads nothing. If a field is ever written
     * here, it must be read there in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<DialogInterface> CREATOR = new Creator<DialogInterface>() {
        @Override
        public DialogInterface createFromParcel(Parcel in) {
            // Returns a fresh instance with all slots null, so callers that read listeners after a
            // restore must handle null.
            return new DialogInterface();
        }

        @Override
        public DialogInterface[] newArray(int size) {
            return new DialogInterface[size];
        }
    };
}
