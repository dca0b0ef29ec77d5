/*
 * The settings screen. initData sets the title and the blue status bar, and initListener wires two
 * text rows to open the password change screen and the about screen.
 */
package com.pellemex.enterprise.ui.setting;

import android.view.View;

import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.ui.login.AboutMeActivity;
import com.pellemex.enterprise.ui.login.ChangePwActivity;

/**
 * Settings: change the password, or read about the app.
 */
public class SettingActivity extends LazyBaseFActivity {

    @Override
    protected void initData() {
        // The title is a literal string rather than a resource, so it does not follow the device
        // language.
        setToolbarTitle("设置");
        setStatusBarBlue();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // findViewById returns null when activity_setting lacks this id, and the
        // setOnClickListener call then throws NullPointerException during setup.
        findViewById(R.id.change_pw_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(ChangePwActivity.class);
            }
        });
        findViewById(R.id.about_me_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(AboutMeActivity.class);
            }
        });
    }
}
