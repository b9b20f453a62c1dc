/*
 * Builds a configurable dialog fragment. CustomDialogBuilder writes layout, placement, size,
 * background and cancel options into an arguments Bundle, along with a parcelable DialogInterface
 * that carries listeners. In onCreate, readArguments copies these values into fields. Then
 * onCreateDialog applies outside-touch and Back handling, onCreateView inflates the chosen layout,
 * onViewCreated passes the root view to the convert listener, and onStart sizes and places the
 * window. Subclasses hook in by overriding readArguments and onViewSetup and calling super.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.fragment.dialog.DialogInterface;

import app.util.DialogShowHelper;
import app.shared.core.util.common.DensityUtils;
import app.logging.Logger;

import java.lang.reflect.Field;

public class CustomDialogFragment extends DialogFragment {

    /**
     * Arguments.
     */

    private static final String Y_KEY = "y"; // y轴偏移
    /**
     * These are keys into the arguments Bundle. Builders write them and readArguments reads them
     * back, so both sides must use the same constants.
     */
    private static final String BACKGROUND_ID_KEY = "background_id"; // 背景ID
    private static final String CANCEL_OUTSIDE_KEY = "cancel_outside"; // 点外部是否可以dismiss
    private static final String INTERCEPT_BACK_KEY = "intercept_back"; // 是否拦截back键
    private static final String CANCELABLE_KEY = "cancelable";
    private static final String DIALOG_PARAMS_KEY = "dialog_params";

    @LayoutRes
    private static final int DEFAULT_LAYOUT_RES = R.layout.layout_dialog_common;
    private static final boolean DEFAULT_SHOW_BOTTOM = true;
    @DrawableRes
    private static final int DEFAULT_BACKGROUND_RES = R.drawable.bg_dialog;
    private static final boolean DEFAULT_CANCEL_OUTSIDE = false;

    /**
     * These dimension resources are resolved with getDimensionPixelSize in readArguments, so the
     * default margin and y offset end up in pixels.
     */
    @DimenRes
    public static final int DEFAULT_MARGIN_RES = R.dimen.dp_16;
    @DimenRes
    public static final int DEFAULT_Y_OFFSET_RES = R.dimen.dp_20;

    private static final String TAG = "CustomDialogFragment";
    private static final String LAYOUT_ID_KEY = "layout_id"; // 布局文件
    private static final String SHOW_BOTTOM_KEY = "show_bottom"; // 是否显示在底部
    private static final String MARGIN_KEY = "horizontal_margin"; // 横向margin
    private static final String WIDTH_KEY = "width"; // 宽度，如果为0，会按照屏上宽度 - margin绘制
    private static final String HEIGHT_KEY = "height"; // 高度，如果为0，会按照wrap_content绘制


    /**
     * Each setter writes into arguments and returns this, and build hands that Bundle to a new
     * fragment. Setters must therefore be called before build or show.
     */
    public static class CustomDialogBuilder {
        final public Bundle arguments = new Bundle();
        public final Context context;

        public CustomDialogBuilder(Context context) {
            this.context = context;
        }


        public CustomDialogFragment build() {
            CustomDialogFragment fragment = new CustomDialogFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        /**
         * Returns the stored params or a fresh DialogInterface. A fresh one is not stored until
         * setParams is called, so callers that change it must write it back.
         */
        public DialogInterface getParams() {
            DialogInterface params = arguments.getParcelable(DIALOG_PARAMS_KEY);
            return params != null ? params : new DialogInterface();
        }

        public void setParams(DialogInterface params) {
            arguments.putParcelable(DIALOG_PARAMS_KEY, params);
        }

        /**
         * 布局ID
         * @param layoutId 布局文件
         */
        public CustomDialogBuilder setLayoutId(@LayoutRes int layoutId) {
            arguments.putInt(LAYOUT_ID_KEY, layoutId);
            return this;
        }

        /**
         * 底部显示
         */
        public CustomDialogBuilder setShowBottom(boolean showBottom) {
            arguments.putBoolean(SHOW_BOTTOM_KEY, showBottom);
            return this;
        }

        /**
         * 屏幕两边的margin
         */
        public CustomDialogBuilder setHorizontalMargin(@Dimension int margin) {
            // Used as pixels: applyWindowParams subtracts it twice from the screen width, and only
            // when width is 0.
            arguments.putInt(MARGIN_KEY, margin);
            return this;
        }

        /**
         * 宽度
         */
        public CustomDialogBuilder setWidth(@Dimension int width) {
            // Zero means screen width minus both margins. Any other value goes through dpToPx, so
            // it is read as dp.
            arguments.putInt(WIDTH_KEY, width);
            return this;
        }

        /**
         * 高度
         */
        public CustomDialogBuilder setHeight(@Dimension int height) {
            // Zero means WRAP_CONTENT. Any other value goes through dpToPx, as with width.
            arguments.putInt(HEIGHT_KEY, height);
            return this;
        }

        /**
         * y轴偏移
         */
        public CustomDialogBuilder setYOffset(@Dimension int yOffset) {
            // Assigned straight to the window's y without conversion, unlike width and height. A
            // value of 0 leaves the window's y as it is.
            arguments.putInt(Y_KEY, yOffset);
            return this;
        }

        /**
         * 背景图资源
         */
        public CustomDialogBuilder setBackgroundId(@DrawableRes int backgroundId) {
            // A value of 0 skips setting a background, so the window keeps the one it has.
            arguments.putInt(BACKGROUND_ID_KEY, backgroundId);
            return this;
        }

        /**
         * 点击外部是否可以dismiss
         */
        public CustomDialogBuilder setCancelOutside(boolean cancel) {
            arguments.putBoolean(CANCEL_OUTSIDE_KEY, cancel);
            return this;
        }

        /**
         * True makes the dialog swallow the Back key release; see onCreateDialog.
         */
        public CustomDialogBuilder setInterceptBack(boolean interceptBack) {
            arguments.putBoolean(INTERCEPT_BACK_KEY, interceptBack);
            return this;
        }

        /**
         * False keeps Back and outside touches from closing the dialog.
         */
        public CustomDialogBuilder setCancelable(boolean cancelable) {
            arguments.putBoolean(CANCELABLE_KEY, cancelable);
            return this;
        }


        /**
         * 实现OnConvertViewListener接口
         */
        public CustomDialogBuilder setOnConvertViewListener(OnConvertViewListener listener) {
            // Round-trips through getParams, so the listener is added to the params already in the
            // Bundle rather than to a separate object.
            DialogInterface params = getParams();
            params.setOnConvertViewListener(listener);
            arguments.putParcelable(DIALOG_PARAMS_KEY, params);
            return this;
        }


        /**
         * Builds a new fragment on every call. Both show paths first remove any fragment with the
         * same tag, so a second call with one tag replaces the first dialog.
         */
        public CustomDialogFragment show(FragmentManager manager, String tag) {
            final CustomDialogFragment fragment = build();
            fragment.show(manager,tag);
            return fragment;
        }
    }

    /**
     * These hold copies of the argument values filled by readArguments; all are 0 or false until
     * onCreate runs.
     */
    @LayoutRes
    private int layoutId;
    private boolean showBottom;
    @Dimension
    private int horizontalMargin;
    @Dimension
    private int width;
    @Dimension
    private int height;
    @Dimension
    private int yOffset;
    @DrawableRes
    private int backgroundId;
    private boolean cancelOutside;
    private boolean interceptBack;

    private OnConvertViewListener convertViewListener;
    /**
     * The parcelable listener holder read from the arguments, or null when none was set.
     * Subclasses read their own listeners from it after super.readArguments.
     */
    public DialogInterface params;

    /**
     * Receives the fallback show from show() and is drained by runPending in onResume.
     */
    private final DialogShowHelper helper = new DialogShowHelper();

    /**
     * Called once the content view is inflated, with that view and this fragment, so callers can
     * bind text and clicks.
     */
    public interface OnConvertViewListener {
        void onConvertView(View holderView, CustomDialogFragment dialog);
    }

    /**
     * Progress callback taking the total and current counts; DownloadAppDialogFragment implements
     * it.
     */
    public interface ProgressListener {
        void onProgress(long total, long index);
    }

    /**
     * Sets DialogFragment's private mDismissed to false and mShownByMe to true, the same flags the
     * library's own show sets, then adds the fragment itself. Any reflection failure, such as a
     * missing field, drops to the standard show path.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Field fieldDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            Field fieldShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            fieldDismissed.setAccessible(true);
            fieldShownByMe.setAccessible(true);
            fieldDismissed.setBoolean(this, false);
            fieldShownByMe.setBoolean(this, true);
        } catch (Exception e) {
            Logger.log("ADocker", "custom show exception, so use the system method!");
            // This path commits normally, so it is handed to helper along with the manager's
            // saved-state flag. helper.runPending is called from onResume.
            helper.runOrPend(manager.isStateSaved(), () -> showCustom(manager, tag));
            return;
        }

        // commitAllowingStateLoss adds the fragment even after the host's state is saved; a
        // fragment that is not added never reaches onResume to run a pended show.
        addFragment(manager, tag);
    }

    /**
     * On the fallback path, this removes a fragment with the same tag in the same transaction.
     * DialogFragment.show(ft, tag) then adds this fragment and commits.
     */
    private void showCustom(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }

        show(ft, tag);
    }

    /**
     * Removing the fragment with the same tag in the same transaction leaves only one dialog per
     * tag after repeated shows.
     */
    private void addFragment(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }

        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Runs from onStart, after onCreateDialog, so the dialog and its window exist. If either is
     * missing, every setting is skipped.
     */
    private void applyWindowParams() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                if (showBottom) {
                    params.gravity = Gravity.BOTTOM;
                }

                // Example: with a 1080 px screen and a 48 px margin, the width is 1080 - 96 = 984
                // px.
                if (width == 0) {
                    params.width = DensityUtils.getScreenWidth(getContext()) - horizontalMargin * 2;
                } else {
                    params.width = DensityUtils.dpToPx(getContext(), width);
                }

                if (height == 0) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    params.height = DensityUtils.dpToPx(getContext(), height);
                }

                if (yOffset != 0) {
                    params.y = yOffset;
                }

                if (backgroundId != 0) {
                    window.setBackgroundDrawableResource(backgroundId);
                }
                // Clears the decor view's padding so the content spans the full width and height
                // set in params.
                View decorView = window.getDecorView();
                decorView.setPaddingRelative(0, 0, 0, 0);

                // Changes are made on the object from getAttributes and applied only here, so
                // everything above takes effect in one call.
                window.setAttributes(params);
            }
        }
    }

    /**
     * Does nothing when the fragment has no FragmentManager, for example when it is not attached.
     * Otherwise it dismisses with state loss allowed, so a call after onSaveInstanceState does not
     * throw.
     */
    @Override
    public void dismiss() {
        final FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return;
        }

        super.dismissAllowingStateLoss();
    }

    /**
     * Must run before the dialog is built, because setStyle only affects a dialog created
     * afterwards; onCreate calls it first. Null arguments leave every field at its Java default.
     */
    public void readArguments(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        if (arguments != null) {
            layoutId = arguments.getInt(LAYOUT_ID_KEY, DEFAULT_LAYOUT_RES);
            showBottom = arguments.getBoolean(SHOW_BOTTOM_KEY, DEFAULT_SHOW_BOTTOM);
            horizontalMargin = arguments.getInt(MARGIN_KEY, getResources().getDimensionPixelSize(DEFAULT_MARGIN_RES));
            width = arguments.getInt(WIDTH_KEY, 0);
            height = arguments.getInt(HEIGHT_KEY, 0);
            yOffset = arguments.getInt(Y_KEY, getResources().getDimensionPixelSize(DEFAULT_Y_OFFSET_RES));
            backgroundId = arguments.getInt(BACKGROUND_ID_KEY, DEFAULT_BACKGROUND_RES);
            cancelOutside = arguments.getBoolean(CANCEL_OUTSIDE_KEY, DEFAULT_CANCEL_OUTSIDE);
            params = arguments.getParcelable(DIALOG_PARAMS_KEY);
            interceptBack = arguments.getBoolean(INTERCEPT_BACK_KEY, false);
            // Passed to DialogFragment.setCancelable, and true unless the builder set otherwise.
            setCancelable(arguments.getBoolean(CANCELABLE_KEY, true));
        }
        if (params != null) {
            convertViewListener = params.getOnConvertViewListener();
        }
    }

    /**
     * Hook called from onViewCreated. Subclasses override it to find their views and must call
     * super to keep the convert listener.
     */
    public void onViewSetup(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (convertViewListener != null) {
            convertViewListener.onConvertView(view, this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments(), savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside touches cancel only when cancelOutside is true, which defaults to false.
        dialog.setCanceledOnTouchOutside(cancelOutside);
        if (interceptBack) {
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                // The Dialog acts on Back at key release, so consuming ACTION_UP stops the cancel.
                // ACTION_DOWN and all other keys return false and are handled as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                return false;
            });
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // layoutId was read in onCreate, so it is set by now; it defaults to the common dialog
        // layout.
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        helper.runPending();
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowParams();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewSetup(view, savedInstanceState);
    }
}
