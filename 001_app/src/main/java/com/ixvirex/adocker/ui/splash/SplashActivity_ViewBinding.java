/*
 * Binds SplashActivity's app icon and ads brand area by id as plain Views, and nulls them on
 * unbind. The one-argument constructor looks under the window's decor view, so the content view
 * must already be set.
 */
package com.ixvirex.adocker.ui.splash;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirex.adocker.R;

/**
 * Binds SplashActivity's views. Both ids must exist in activity_splash.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mAppIcon = Utils.findRequiredView(source, R.id.app_icon, "field 'mAppIcon'");
    target.mAdsBrandArea = Utils.findRequiredView(source, R.id.ads_brand_area, "field 'mAdsBrandArea'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppIcon = null;
    target.mAdsBrandArea = null;
  }
}
