/*
 * Binds MainActivity's views. The constructor looks up each required view in the source hierarchy,
 * stores typed references in the activity's fields, and attaches debounced click listeners that
 * all forward the clicked view to target.OnClick. Five views get listeners. Three of them are also
 * stored as activity fields, while btn_close and btn_renew are kept only here so their listeners
 * can be removed later. unbind clears the activity fields and listeners, and may be called only
 * once.
 */
package com.ixvirex.adocker.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.adocker.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private MainActivity target;

  private View navHomeView;

  private View navAddView;

  private View navMyView;

  private View closeView;

  private View renewView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, throws; the quoted text names the field in that
    // error message.
    target.mTvExpireVipTips = Utils.findRequiredViewAsType(source, R.id.tv_expire_vip_tips, "field 'mTvExpireVipTips'", TextView.class);
    target.coordinatorlayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorlayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_nav_home, "field 'mBtnNavHome' and method 'OnClick'");
    target.mBtnNavHome = Utils.castView(view, R.id.btn_nav_home, "field 'mBtnNavHome'", ImageView.class);
    navHomeView = view;
    // The debouncing listener suppresses rapid repeat clicks, and each accepted click is passed to
    // the single OnClick handler, which can tell the buttons apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nav_add, "field 'mBtnNavAdd' and method 'OnClick'");
    target.mBtnNavAdd = Utils.castView(view, R.id.btn_nav_add, "field 'mBtnNavAdd'", ImageView.class);
    navAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nav_my, "field 'mBtnNavMy' and method 'OnClick'");
    target.mBtnNavMy = Utils.castView(view, R.id.btn_nav_my, "field 'mBtnNavMy'", ImageView.class);
    navMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // This view is needed only for its click listener, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'OnClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_renew, "method 'OnClick'");
    renewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvExpireVipTips = null;
    target.coordinatorlayout = null;
    target.mBtnNavHome = null;
    target.mBtnNavAdd = null;
    target.mBtnNavMy = null;

    // Removing the listeners matters because each anonymous listener captures target; while they
    // stay attached, the views keep the activity reachable.
    navHomeView.setOnClickListener(null);
    navHomeView = null;
    navAddView.setOnClickListener(null);
    navAddView = null;
    navMyView.setOnClickListener(null);
    navMyView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    renewView.setOnClickListener(null);
    renewView = null;
  }
}
