/*
 * Looks up the personal center layout's views inside a root view and stores them in the fragment's
 * fields. It also routes clicks on ten of those views to the fragment's single OnClick method
 * through debouncing listeners. The constructor needs the fragment's inflated root: each required
 * lookup fails at once if an id is missing or has the wrong type, and the error message names the
 * field. Each clickable view is also kept here so that unbind can remove its listener. unbind then
 * clears the fragment's fields and the listeners, and it can run only once.
 */
package com.ixvirex.adocker.ui.main.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.adocker.R;
import com.youth.banner.Banner;

/**
 * 个人中心ViewBinding
 */
public class PersonalCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind nulls it, and a null value marks the bindings as already
   * cleared.
   */
  private PersonalCenterFragment target;

  /**
   * Each view* field keeps a clickable view so unbind can detach its listener after the fragment's
   * own field has been nulled.
   */
  private View viewBindInvite;

  private View viewMoreSetting;

  private View viewArrowNext;

  private View viewLoginCover;

  private View viewUserName;

  private View viewVipDesc;

  private View viewBuyVip;

  private View viewBindDeviceFlag;

  private View viewCommonProblems;

  private View viewFeedback;

  /**
   * Must run on the UI thread with the fragment's inflated root as source. Lookups run in layout
   * order, and the first missing view stops the whole binding with an exception.
   */
  @UiThread
  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    this.target = target;

    View view;
    // 绑定邀请码布局-绑定邀请码
    view = Utils.findRequiredView(source, R.id.ll_bind_invite, "field 'mTvBindInviteCode' and method 'OnClick'");
    // castView checks the found view against LinearLayout; a wrong type in the layout fails here
    // rather than at a later cast in the fragment.
    target.mTvBindInviteCode = Utils.castView(view, R.id.ll_bind_invite, "field 'mTvBindInviteCode'", LinearLayout.class);
    viewBindInvite = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a rapid
    // double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener in this class calls the same OnClick, so the fragment has to tell the
        // views apart by clickedView.getId().
        target.OnClick(clickedView);
      }
    });
    // 绑定邀请码布局-已绑定
    target.mTvBinded = Utils.findRequiredViewAsType(source, R.id.tv_has_binded, "field 'mTvBinded'", TextView.class);
    // 更多设置
    view = Utils.findRequiredView(source, R.id.ll_more_setting, "field 'mllMoreSetting' and method 'OnClick'");
    target.mllMoreSetting = Utils.castView(view, R.id.ll_more_setting, "field 'mllMoreSetting'", LinearLayout.class);
    viewMoreSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // 优惠轮播图
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.preferential_info_banner, "field 'mBanner'", Banner.class);
    // 更多设置图标
    target.mMoreIconSetting = Utils.findRequiredViewAsType(source, R.id.im_more_icon_setting, "field 'mMoreIconSetting'", ImageView.class);
    // 小红点
    target.mImRedDot = Utils.findRequiredViewAsType(source, R.id.im_red_dot, "field 'mImRedDot'", ImageView.class);
    // 反馈消息小红点
    target.mImFeedbackRedDot = Utils.findRequiredViewAsType(source, R.id.im_feedback_red_dot, "field 'mImFeedbackRedDot'", ImageView.class);
    // 箭头
    view = Utils.findRequiredView(source, R.id.im_arrow_next, "field 'mArrowNext' and method 'OnClick'");
    target.mArrowNext = Utils.castView(view, R.id.im_arrow_next, "field 'mArrowNext'", ImageView.class);
    viewArrowNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // 登录点击图标
    view = Utils.findRequiredView(source, R.id.im_start_login_cover, "field 'mLoginCover' and method 'OnClick'");
    target.mLoginCover = Utils.castView(view, R.id.im_start_login_cover, "field 'mLoginCover'", ImageView.class);
    viewLoginCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // 用户名或登录字符
    view = Utils.findRequiredView(source, R.id.tv_user_name_login, "field 'mUserName' and method 'OnClick'");
    target.mUserName = Utils.castView(view, R.id.tv_user_name_login, "field 'mUserName'", TextView.class);
    viewUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // VIP状态描述
    view = Utils.findRequiredView(source, R.id.tv_vip_center_isvip, "field 'mVpiDescText' and method 'OnClick'");
    target.mVpiDescText = Utils.castView(view, R.id.tv_vip_center_isvip, "field 'mVpiDescText'", TextView.class);
    viewVipDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // 开通Vip会员
    view = Utils.findRequiredView(source, R.id.tv_vip_center_buyvip, "field 'mBuyVip' and method 'OnClick'");
    target.mBuyVip = Utils.castView(view, R.id.tv_vip_center_buyvip, "field 'mBuyVip'", Button.class);
    viewBuyVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // 绑定设备标记
    view = Utils.findRequiredView(source, R.id.im_bind_device_flag, "field 'mBindDeviceFlag' and method 'OnClick'");
    target.mBindDeviceFlag = Utils.castView(view, R.id.im_bind_device_flag, "field 'mBindDeviceFlag'", ImageView.class);
    viewBindDeviceFlag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // 功能列表
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // 推荐功能列表
    target.recommendFunctionRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommendFunctionRecyclerView, "field 'recommendFunctionRecyclerView'", RecyclerView.class);
    // 常见问题
    view = Utils.findRequiredView(source, R.id.ll_common_problems, "method 'OnClick'");
    // The common problems and feedback rows have no fragment field; the view is kept only so
    // unbind can clear its listener.
    viewCommonProblems = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // 反馈
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'OnClick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  /**
   * Reverses the constructor. A second call throws IllegalStateException because target is already
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled, so the field clears below still reach the
    // fragment.
    PersonalCenterFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Drops the fragment's references to its views so they can be collected once its view is
    // destroyed. The fragment must not use these fields after this point.
    target.mTvBindInviteCode = null;
    target.mTvBinded = null;
    target.mllMoreSetting = null;
    target.mBanner = null;
    target.mMoreIconSetting = null;
    target.mImRedDot = null;
    target.mImFeedbackRedDot = null;
    target.mArrowNext = null;
    target.mLoginCover = null;
    target.mUserName = null;
    target.mVpiDescText = null;
    target.mBuyVip = null;
    target.mBindDeviceFlag = null;
    target.mRecyclerView = null;
    target.recommendFunctionRecyclerView = null;

    // Removing the listeners releases the anonymous listeners, each of which holds the fragment
    // through target.
    viewBindInvite.setOnClickListener(null);
    viewBindInvite = null;
    viewMoreSetting.setOnClickListener(null);
    viewMoreSetting = null;
    viewArrowNext.setOnClickListener(null);
    viewArrowNext = null;
    viewLoginCover.setOnClickListener(null);
    viewLoginCover = null;
    viewUserName.setOnClickListener(null);
    viewUserName = null;
    viewVipDesc.setOnClickListener(null);
    viewVipDesc = null;
    viewBuyVip.setOnClickListener(null);
    viewBuyVip = null;
    viewBindDeviceFlag.setOnClickListener(null);
    viewBindDeviceFlag = null;
    viewCommonProblems.setOnClickListener(null);
    viewCommonProblems = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
  }
}
