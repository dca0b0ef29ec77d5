/*
 * Shows the user's orders in three swipeable tabs (all, unfinished and finished), each a fragment
 * in a ViewPager linked to a SlidingTabLayout. initListener builds the pager and tabs, then
 * toggles the toolbar's right image so that an edit icon appears only on the third tab. Several
 * views are public fields, reachable by any code holding this activity.
 */
package com.pellemex.enterprise.ui.order.acticity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.ui.adapter.MyPagerAdapter;
import com.pellemex.enterprise.ui.order.fragment.AllOrderFragment;
import com.pellemex.enterprise.ui.order.fragment.InFragment;
import com.pellemex.enterprise.ui.order.fragment.NoInkFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends LazyBaseFActivity {


    @BindView(R.id.tl)
    SlidingTabLayout mTl;
    @BindView(R.id.isSelect_image)
    public ImageView isSelect_image;
    @BindView(R.id.isSelect_text)
    public TextView isSelect_text;
    @BindView(R.id.isSelect_layout)
    LinearLayout isSelect_layout;

    @BindView(R.id.delete_order)
    public TextView delete_order;

    /**
     * Not bound from the layout; initListener assigns it from getRightImage.
     */
    public ImageView titleRightImage;
    @BindView(R.id.vp)
    ViewPager mVp;
    private NoInkFragment noInkFragment;
    private InFragment inFragment;
    private MyPagerAdapter pagerAdapter;

    /**
     * Tab labels in pager order. They must line up with the three fragments added in initListener.
     */
    private final String[] tabTitles = {"全部", "未完成", "已完成"};


    @Override
    protected void initData() {
        setToolbarTitle("我的订单");
        setStatusBarBlue();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        titleRightImage = getRightImage();
        // List order decides tab position: 0 is AllOrderFragment, 1 is NoInkFragment and 2 is
        // InFragment, matching tabTitles.
        List<Fragment> fragments = new ArrayList<>();
        AllOrderFragment allOrderFragment = AllOrderFragment.newInstance("", "");
        noInkFragment = NoInkFragment.newInstance("", "");
        inFragment = InFragment.newInstance("", "");
        fragments.add(allOrderFragment);
        fragments.add(noInkFragment);
        fragments.add(inFragment);
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mVp.setAdapter(pagerAdapter);
        mTl.setViewPager(mVp);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 2) {
                    getRightImage().setVisibility(View.VISIBLE);
                    getRightImage().setImageResource(R.mipmap.icon_edit);
                } else {
                    getRightImage().setVisibility(View.GONE);
                    isSelect_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
