/*
 * Binds LocationMarkerActivity's layout to its fields and routes ten views' clicks to its handler
 * methods. The constructor finds each view by id in source and writes it into the target's field.
 * It then gives every clickable view one debouncing listener, whose dispatch maps the view id to a
 * method. unbind reverses this and must run only once; after it, the target's fields are null.
 * Because views are looked up at once, the binding can only be built after the activity's content
 * view is set.
 */
package com.ixvirex.adocker.ui.main.setting.location.marker;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.adocker.R;

/**
 * Binds LocationMarkerActivity's views and clicks.
 */
public class LocationMarkerActivity_ViewBinding implements Unbinder {
  /**
   * This field is null after unbind, which is how a second unbind is detected.
   */
  private LocationMarkerActivity target;

  /**
   * Holds all ten clickable views, including three with no field on the target, so unbind can
   * still clear their listeners.
   */
  private View[] clickViews;

  @UiThread
  public LocationMarkerActivity_ViewBinding(LocationMarkerActivity target) {
    // Searching from the window's decor view covers everything the activity has set as its
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationMarkerActivity_ViewBinding(final LocationMarkerActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequired calls throw IllegalStateException naming the field in two cases:
    // when an id is missing from source, or, for the typed calls, when the view has another class.
    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack' and method 'onClickHomeBack'", ImageView.class);
    target.mIvLonAndLatSet = Utils.findRequiredViewAsType(source, R.id.iv_lon_and_lat_set, "field 'mIvLonAndLatSet' and method 'openLonAndLatSet'", ImageView.class);
    target.mTvTravelHere = Utils.findRequiredViewAsType(source, R.id.tv_travel_here, "field 'mTvTravelHere' and method 'travelHere'", TextView.class);
    target.mTvAddressLocation = Utils.findRequiredViewAsType(source, R.id.tv_address_location, "field 'mTvAddressLocation'", TextView.class);
    target.mTvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'mTvAddressName'", TextView.class);
    target.mTvAddressDistance = Utils.findRequiredViewAsType(source, R.id.tv_address_distance, "field 'mTvAddressDistance'", TextView.class);
    target.mBtnTurnOff = Utils.findRequiredViewAsType(source, R.id.btn_turn_off, "field 'mBtnTurnOff' and method 'turnOffTravel'", Button.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchView'", SearchView.class);
    target.mLLAddressAdjust = Utils.findRequiredViewAsType(source, R.id.ll_location_adjust, "field 'mLLAddressAdjust'", ConstraintLayout.class);
    target.mLlLonAndLatSet = Utils.findRequiredViewAsType(source, R.id.ll_lon_and_lat_set, "field 'mLlLonAndLatSet'", LinearLayout.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save_to_common, "field 'mBtnSave' and method 'saveToCommonAddress'", Button.class);
    target.mBtnAddress = Utils.findRequiredViewAsType(source, R.id.btn_common_address, "field 'mBtnAddress' and method 'gotoCommonAddress'", Button.class);
    target.mTvAddressAdjust = Utils.findRequiredViewAsType(source, R.id.tv_address_adjust, "field 'mTvAddressAdjust' and method 'gotoLocationAdjust'", TextView.class);
    target.mTvAddressDisplay = Utils.findRequiredViewAsType(source, R.id.tv_address_display, "field 'mTvAddressDisplay'", TextView.class);

    // Order here does not affect routing, because dispatch chooses by view id, not by array
    // position.
    clickViews = new View[] {target.mIvBack, target.mIvLonAndLatSet, target.mTvTravelHere, target.mBtnTurnOff,
        target.mBtnSave, target.mBtnAddress, target.mTvAddressAdjust,
        Utils.findRequiredView(source, R.id.tv_clock_in, "method 'openClockIn'"),
        Utils.findRequiredView(source, R.id.tv_lon_and_lat, "method 'setLonAndLat'"),
        Utils.findRequiredView(source, R.id.tv_user_course, "method 'openUserCourse'")};
    for (View view : clickViews) {
      // Butter Knife's DebouncingOnClickListener ignores further clicks until it re-enables itself
      // on the main thread, so a double tap runs a handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          dispatch(target, clicked.getId());
        }
      });
    }
  }

  /**
   * An id that matches no branch does nothing. A new clickable view needs both an entry in
   * clickViews and a branch here.
   */
  private static void dispatch(LocationMarkerActivity target, int id) {
    if (id == R.id.iv_back) {
      target.onClickHomeBack();
    } else if (id == R.id.iv_lon_and_lat_set) {
      target.openLonAndLatSet();
    } else if (id == R.id.tv_travel_here) {
      target.travelHere();
    } else if (id == R.id.btn_turn_off) {
      target.turnOffTravel();
    } else if (id == R.id.btn_save_to_common) {
      target.saveToCommonAddress();
    } else if (id == R.id.btn_common_address) {
      target.gotoCommonAddress();
    } else if (id == R.id.tv_address_adjust) {
      target.gotoLocationAdjust();
    } else if (id == R.id.tv_clock_in) {
      target.openClockIn();
    } else if (id == R.id.tv_lon_and_lat) {
      target.setLonAndLat();
    } else if (id == R.id.tv_user_course) {
      target.openUserCourse();
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationMarkerActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are dropped before the fields are nulled, while the views are still reachable
    // through clickViews.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    target.rootView = null;
    target.mIvBack = null;
    target.mIvLonAndLatSet = null;
    target.mTvTravelHere = null;
    target.mTvAddressLocation = null;
    target.mTvAddressName = null;
    target.mTvAddressDistance = null;
    target.mBtnTurnOff = null;
    target.mSearchView = null;
    target.mLLAddressAdjust = null;
    target.mLlLonAndLatSet = null;
    target.mBtnSave = null;
    target.mBtnAddress = null;
    target.mTvAddressAdjust = null;
    target.mTvAddressDisplay = null;
  }
}
