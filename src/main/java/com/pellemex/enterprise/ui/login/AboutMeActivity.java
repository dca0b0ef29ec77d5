/*
 * Shows the app's version name under a toolbar titled "About us". All setup happens in initData;
 * initView and initListener do nothing.
 */
package com.pellemex.enterprise.ui.login;

import android.widget.TextView;

import butterknife.BindView;

import com.pellemex.base.VersionUtils;
import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.enterprise.R;

public class AboutMeActivity extends LazyBaseFActivity {
    @BindView(R.id.version_name)
    TextView mVersionName;

    @Override
    protected void initData() {
        setToolbarTitle("关于我们");
        setStatusBarBlue();
        mVersionName.setText(VersionUtils.getVersionName(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_me;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }
}
