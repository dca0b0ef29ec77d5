/*
 * Shows invite records in two tabs, not joined and joined, each backed by its own fragment in a
 * ViewPager that a SlidingTabLayout drives. initListener builds the fragments, adapter and tab
 * binding, while initData sets the toolbar title and the blue status bar.
 */
package com.pellemex.enterprise.ui.recoder.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.ui.adapter.MyPagerAdapter;
import com.pellemex.enterprise.ui.recoder.fragment.InJoinFragment;
import com.pellemex.enterprise.ui.recoder.fragment.NoJoinFragment;

import java.util.ArrayList;
import java.util.List;

public class MyRecoderActvity extends LazyBaseFActivity {

    private MyPagerAdapter pagerAdapter;

    /**
     * Titles match the fragment list by index: 0 is "未加入" for noJoinFragment and 1 is "已加入" for
     * inJoinFragment.
     */
    private final String[] tabTitles = {"未加入", "已加入"};

    @BindView(R.id.tl_person)
    SlidingTabLayout mTl;
    @BindView(R.id.vp_person)
    ViewPager mVp;

    NoJoinFragment noJoinFragment;
    InJoinFragment inJoinFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.recoder_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setToolbarTitle("邀请记录");
        setStatusBarBlue();
    }

    @Override
    protected void initListener() {
        List<Fragment> fragments = new ArrayList<>();
        // Both fragments are created with empty arguments.
        inJoinFragment = InJoinFragment.newInstance("", "");
        noJoinFragment = NoJoinFragment.newInstance("", "");
        // The order of these adds must follow tabTitles, or the tabs show the wrong labels.
        fragments.add(noJoinFragment);
        fragments.add(inJoinFragment);
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mVp.setAdapter(pagerAdapter);
        // The tab layout builds its tabs from the pager's adapter, so the adapter is set first.
        mTl.setViewPager(mVp);
        // Every callback is empty, so changing pages has no extra effect here.
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
