/*
 * A static page. onCreate inflates activity_red_packet and only makes the title bar's left image
 * close the page. There is no data, state or logic here, and initLayout stays empty because all
 * setup happens in onCreate.
 */
package com.ixvirex.adocker.ui.main.setting.redpacket;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;

import app.splash.BaseActivity;

/**
 * Red envelope assistant page, opened from the personal center once the VIP check passes.
 */
public class RedPacketAcitivity extends BaseActivity {

    @Override
    public void initLayout() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet);
        TitleBar titleBar = findViewById(R.id.red_packet_titlebar);
        titleBar.setLeftImageOnClickListener(v -> finish());
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
