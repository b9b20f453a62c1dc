/*
 * Runs a paged introduction screen. onCreate injects dependencies, binds views, attaches the
 * presenter and asks it to load data. The page views and image ids then arrive through showPages,
 * the GuideContract.View callback. showPages installs the adapter and zoom transformer, builds one
 * indicator dot per image, and slides the focus dot while the pager scrolls. The button to
 * MainActivity is shown only on the last page, and pressing it finishes this screen.
 */
package com.ixvirex.adocker.ui.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.main.MainActivity;

import app.splash.BaseActivity;
import app.module.core.ui.guide.GuideContract;
import app.module.core.ui.guide.GuidePagerAdapter;
import app.shared.core.util.common.DensityUtils;
import app.module.core.util.helper.ZoomPageTransformer;

import java.util.List;

import javax.inject.Inject;

public class GuideActivity extends BaseActivity implements GuideContract.View{

  @BindView(R.id.viewpager)
  public ViewPager mViewPager;
  @BindView(R.id.bt_guide)
  public Button mButton;
  @BindView(R.id.iv_foucs)
  public ImageView mIvFoucs;
  @BindView(R.id.ll_point_group)
  public LinearLayout mLinearLayout;

  @Inject
  public GuideContract.Presenter<GuideContract.View> presenter;

  /**
   * Left-edge distance in pixels between neighbouring dots. Zero means not yet measured, so it is
   * read on the first scroll callback, after the dots added in showPages have been laid out.
   */
  private int indicatorOffset = 0;

  public static Intent createIntent(Context context) {
    return new Intent(context,GuideActivity.class);
  }
  @OnClick(R.id.bt_guide)
  public void OnClick() {
    startActivity(MainActivity.getStartIntent(GuideActivity.this));
    finish();
  }
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guide);
    // Injection must come before the presenter is used, and binding must come before loadData,
    // because showPages writes to the bound views.
    getComponent().injectGuide(this);
    setUnbinder(ButterKnife.bind(this));
    presenter.attachView(this);
    presenter.loadData();
  }

  @Override public void initLayout() {

  }

  @Override public String getPageName() {
    return this.getClass().getSimpleName();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    presenter.onDetach();
  }
  @Override public void showPages(List<ImageView> pages,
      final int[] images) {
    mViewPager.setAdapter(new GuidePagerAdapter(pages,images));
    mViewPager.setPageTransformer(true, new ZoomPageTransformer());
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
        if (indicatorOffset == 0) {
          // 计算红点距离
          indicatorOffset = mLinearLayout.getChildAt(1).getLeft() - mLinearLayout.getChildAt(0).getLeft();
        }
        //更新小红点水平偏移量
        mIvFoucs.setTranslationX((position + positionOffset) * indicatorOffset);
      }

      @Override public void onPageSelected(int position) {
        // Only the final page, index images.length - 1, makes the button visible; every other page
        // hides it but keeps its space.
        if (position == images.length - 1) {
          mButton.setVisibility(View.VISIBLE);
        } else {
          mButton.setVisibility(View.INVISIBLE);
        }
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
    // 创建小圆点
    for (int i = 0; i < images.length; i++) {
      ImageView point = new ImageView(GuideActivity.this);
      point.setImageResource(R.drawable.dot_focus_default);

      // Each dot is 5dp square, and every dot after the first gets a 5dp left margin. Their left
      // edges are therefore 10dp apart, which is the distance indicatorOffset later measures.
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(DensityUtils.dpToPx(GuideActivity.this, 5.0F),
              DensityUtils.dpToPx(GuideActivity.this, 5.0F));// 设置大小

      if (i != 0) {
        params.leftMargin = DensityUtils.dpToPx(GuideActivity.this, 5.0F);
      }
      point.setLayoutParams(params);
      mLinearLayout.addView(point);
    }
  }

}
