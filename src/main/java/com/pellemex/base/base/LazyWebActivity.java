/*
 * Shows a web page whose URL and optional title arrive as the intent extras "h5_url" and
 * "h5_title". AgentWeb hosts the page inside container, and the activity forwards pause, resume
 * and destroy to the AgentWeb lifecycle. The back key first steps back through the page history
 * and only leaves the screen when there is no history left.
 */
package com.pellemex.base.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.just.agentweb.AgentWeb;
import com.pellemex.base.R;

public class LazyWebActivity extends AppCompatActivity {
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private AgentWeb agentWeb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("h5_url");
        String title = getIntent().getStringExtra("h5_title");
        // An empty or missing title hides the whole toolbar, so no back arrow is shown and only
        // the system back key leaves the page.
        if (TextUtils.isEmpty(title)){
            toolbar.setVisibility(View.GONE);
        }else{
            toolbarTitle.setText(title);
            // Checked for null because the toolbar is never set as the support action bar here.
            if(getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePage();
                }
            });
        }
        // Builds the web view so it fills container, adds AgentWeb's default progress indicator,
        // and loads url right away.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        WebView web =  agentWeb.getWebCreator().getWebView();
        if(keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()){
            // Turns off the cache before going back, so the previous page is fetched again rather
            // than served from cache.
            web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            web.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by the toolbar arrow. Subclasses may override it to change what closing does.
     */
    protected void closePage() {
        finish();
    }
}
