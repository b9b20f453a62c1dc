/*
 * The invite page's view. After injection the presenter is attached and asked, through onAttach,
 * for the invite info. It answers through showInviteInfo, which fills in the code and count or
 * shows the error message. Window insets for share_root go to ShareInsetsListener. onDestroy
 * detaches the presenter before the activity is torn down.
 */
package com.ixvirex.adocker.ui.main.welfare.share;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.network.model.InviteUserInfoResponse;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;

import javax.inject.Inject;

import app.share.presenter.ShareContract;
import app.share.presenter.ShareInsetsListener;
import app.splash.BaseActivity;

/**
 * Invite page: the user's invite code and how many friends it brought.
 */
public class ShareActivity extends BaseActivity implements ShareContract.View {

    @Inject
    public ShareContract.Presenter<ShareContract.View> presenter;

    private TextView mInviteCode;
    private TextView mInviteCount;

    /**
     * Keeps the page clear of the status and navigation bars.
     */
    public static void applyInsets(View v, WindowInsetsCompat insets) {
        // Left and right padding are kept; top and bottom are replaced by the system window
        // insets. For example, insets of 24 top and 48 bottom give top padding 24 and bottom 48,
        // and any top or bottom padding from the layout is dropped.
        v.setPadding(v.getPaddingLeft(), insets.getSystemWindowInsetTop(), v.getPaddingRight(),
                insets.getSystemWindowInsetBottom());
    }

    @Override
    public void initLayout() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Fills presenter. attachView and onAttach below need it set.
        getComponent().injectShare(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.share_root), ShareInsetsListener.INSTANCE);
        TitleBar titleBar = findViewById(R.id.share_titlebar);
        titleBar.setLeftImageOnClickListener(v -> finish());
        mInviteCode = findViewById(R.id.tv_invite_code);
        mInviteCount = findViewById(R.id.tv_invite_count);
        presenter.attachView(this);
        // The presenter asks for the invite info in onAttach.
        presenter.onAttach(this);
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showInviteInfo(InviteUserInfoResponse resp) {
        // A response with null data counts as a failure. Its message is shown and both texts stay
        // as they were.
        if (resp.getData() == null) {
            showErrorMessage(resp.getMessage());
            return;
        }
        mInviteCode.setText(getString(R.string.share_invite_code, resp.getData().getInviteCode()));
        mInviteCount.setText(getString(R.string.share_invite_count, resp.getData().getInviteCount()));
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
