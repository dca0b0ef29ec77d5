/*
 * Screen that shows the registration agreement: it sets the toolbar title and a blue status bar,
 * then loads a fixed web page with JavaScript turned on.
 */
package com.pellemex.enterprise.ui.register;

import android.webkit.WebView;

import butterknife.BindView;

import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.enterprise.R;

public class RegisterProtocolActivity extends LazyBaseFActivity {

    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.registration_protocol_layout;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        setToolbarTitle("注册协议");
        setStatusBarBlue();
        // JavaScript is enabled before loadUrl so it applies to the loaded page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("http://www.company.example/docs/agreement.jsp");
    }

    @Override
    protected void initListener() {

    }
}
