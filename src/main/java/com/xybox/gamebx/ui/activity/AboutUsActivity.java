/*
 * Fills an about page with the app name from resources and the installed version name, prefixed by
 * V (for example V1.2.0).
 */
package com.xybox.gamebx.ui.activity;

import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.story.bbsqgs.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import app.base.BaseActivity;

/**
 * 关于我们：应用名称和版本
 */
@ContentView(R.layout.activity_about_us)
public class AboutUsActivity extends BaseActivity {
    @ViewInject(R.id.appNameTv)
    public TextView appNameView;
    @ViewInject(R.id.versionTv)
    public TextView versionView;

    @Override
    public void initData() {
        appNameView.setText(R.string.app_name);
        versionView.setText("V" + AppUtils.getAppVersionName());
    }

    @Override
    public void initListeners() {
    }
}
