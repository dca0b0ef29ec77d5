/*
 * Abstract base screen that wraps each subclass layout in a shared frame with a toolbar, a title,
 * right-side text and image, and a content area. onCreate inflates the frame and calls initView.
 * It then sets the toolbar as the action bar, inflates getLayoutId into the content area, binds
 * ButterKnife, and calls initData and then initListener. A touch outside a focused EditText hides
 * the soft keyboard. Helper methods start other activities, with optional extras or for a result.
 */
package com.pellemex.base.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.pellemex.base.R;

public abstract class LazyBaseFActivity extends LazyActivity {

    private LinearLayout contentLayout;
    protected Toolbar toolbar;
    private TextView titleView;
    private TextView rightTitleView;
    private ImageView rightImage;

    /**
     * Looked up in onCreate, so hideAppBar and setHeaderColor must only be called after onCreate.
     */
    AppBarLayout appBar;

    public ImageView getRightImage() {
        return rightImage;
    }

    public TextView getRightTitleView() {
        return rightTitleView;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * Makes the image visible before setting it, so each call also reveals the image.
     */
    protected void setRightImage(int resId) {
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(resId);
    }
    public void setStatusBarBlue(){
        StatusBarUtil.setColor(this, getResources().getColor(R.color.cambridge_blue), 0);
    }

    public void hideAppBar(){
        appBar.setVisibility(View.GONE);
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

        // initView runs before the subclass layout is added to contentLayout, so only the frame's
        // views exist at this point.
        initView();
        toolbar.setNavigationIcon(R.mipmap.ic_pellemex_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });

        // The empty system title leaves titleView as the only place the text from setToolbarTitle
        // appears.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A zero layout id stops here. Nothing is inflated, ButterKnife is not bound, initData and
        // initListener are skipped, and the orientation is not locked to portrait.
        if (getLayoutId() == 0) {
            return;
        }
        View.inflate(this, getLayoutId(), contentLayout);
        // Binding after inflation lets ButterKnife find views inside the subclass layout as well
        // as in the frame.
        ButterKnife.bind(this);
        initData();
        initListener();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a finger-down is checked, so a drag or a release never hides the keyboard. The
        // event is passed on in every case.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, event)) {
                // 收起键盘
                hideKeyboard(v.getWindowToken());
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * rectangle in the window. A null view or a view of another type gives false, which keeps
     * hideKeyboard from being called on a null view. Because the tests are strict, touches on the
     * edges count as outside. Example: a field at left 20 and top 100, 200 wide and 50 high, spans
     * x 20–220 and y 100–150. A touch at (30, 160) fails y < 150, so it is outside.
     */
    private boolean isTouchOutside(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] eLocation = {0, 0};
            v.getLocationInWindow(eLocation);
            int left = eLocation[0];
            int top = eLocation[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right &&
                    event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A view that is not attached to a window gives a null token, and then nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 打开其他Activity
     *
     * @param clazz 其他的Activity
     */
    public void openActivity(Class<?> clazz) {
        // Passes null, which openActivityWithExtras treats as no extras.
        openActivityWithExtras(clazz, null);
    }

    /**
     * 带参数的打开一个Activity
     * @param clazz 其他的Activity
     * @param bundle bundle包
     */
    public void openActivityWithExtras(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void setLinearLayoutManager(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Unlike setLinearLayoutManager, this also marks the list as fixed-size, enables smooth
     * scrollbars and turns off nested scrolling.
     */
    protected void setupRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void openActivityForResult(Class<?> clazz,int requestCode) {
        // Passes null extras. The result comes back through onActivityResult with the same
        // requestCode.
        openActivityForResultWithExtras(clazz, null,requestCode);
    }

    public void openActivityForResultWithExtras(Class<?> clazz, Bundle bundle,int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent,requestCode);
    }

    protected void setToolbarTitle(String title) {
        // Replaces the back handler set in onCreate. After this call, the navigation icon finishes
        // the activity without the fade transition.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setText(title);
    }
    public void setHeaderColor(int color) {
        appBar.setBackgroundColor(color);
        toolbar.setBackgroundColor(color);
    }
    protected void setRightTitle(String title) {
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setText(title);
        // The text colour is forced on every call, overriding the colour from the layout.
        rightTitleView.setTextColor(getResources().getColor(R.color.text_bg_color_white));

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

}
