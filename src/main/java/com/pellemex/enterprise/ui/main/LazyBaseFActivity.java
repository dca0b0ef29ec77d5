/*
 * Base for screens that share a toolbar shell and place their own layout inside it. onCreate sets
 * the shell layout, finds its toolbar, title and content views, and calls onPreInit before wiring
 * the toolbar as the action bar. It then inflates the subclass layout into the content area, binds
 * views, and calls initView and onPostInit. A touch outside a focused EditText hides the soft
 * keyboard.
 */
package com.pellemex.enterprise.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.pellemex.base.base.LazyActivity;
import com.pellemex.enterprise.R;

public abstract class LazyBaseFActivity extends LazyActivity {

    protected Toolbar toolbar;

    private TextView titleView;
    private ImageView rightImage;
    private TextView rightTitleView;

    private LinearLayout contentLayout;
    AppBarLayout appBar;

    public void setStatusBar(){
        StatusBarUtil.setColor(this, getResources().getColor(R.color.cambridge_blue), 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_base_view);

        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.title_name);
        rightImage = findViewById(R.id.right_img);
        rightTitleView = findViewById(R.id.right_title_name);
        contentLayout = findViewById(R.id.ll_content);
        appBar = findViewById(R.id.app_bar);


        // onPreInit runs before the subclass layout exists, so bound view fields are still null
        // there.
        onPreInit();
        toolbar.setNavigationIcon(R.mipmap.ic_pellemex_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LazyBaseFActivity.this.finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // A layout id of 0 ends setup here: nothing is inflated or bound, initView and onPostInit
        // are not called, and portrait is not locked.
        if (getLayoutId() == 0) return;

        View.inflate(this, getLayoutId(), contentLayout);
        // Binding happens after inflation into contentLayout, so the subclass fields find views
        // from its own layout.
        ButterKnife.bind(this);


        initView();
        onPostInit();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected  abstract int getLayoutId();
    protected abstract void initView();
    protected abstract void onPreInit();
    protected abstract void onPostInit();

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture is examined; the event is always passed on below, so
        // the tapped view still receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
           if (isOutsideEditText(v,event))
           hideKeyboard(v.getWindowToken());
        }
        return super.dispatchTouchEvent(event);
    }
    /**
     * Compares the touch point with the field's window bounds. A field at left 40, top 200, 600
     * wide and 100 high spans x 40 to 640 and y 200 to 300, so a touch at (320, 350) is outside
     * and returns true. The comparisons are strict, so a touch on an edge counts as outside; a
     * null or non-EditText focus returns false.
     */
    private boolean isOutsideEditText(View v, MotionEvent event) { if (v != null && (v instanceof EditText)) {
        int[] leftTop = {0, 0};
        v.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + v.getHeight();
        int right = left + v.getWidth();
        return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
    }
        else {
        return false;
    }
    }
    private void hideKeyboard(IBinder token) {
        // HIDE_NOT_ALWAYS hides the keyboard unless it was explicitly forced open.
        if (token != null) { InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }










    public void openActivity ( Class<?> clazz) {
        this.openActivity ( clazz, null);
    }

    public void openActivity ( Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass ( this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
    protected void setTitleText(String title) {
        // Replaces the navigation listener set in onCreate with one that finishes without the fade
        // transition.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LazyBaseFActivity.this.finish();
            }
        });
        titleView.setText(title);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
