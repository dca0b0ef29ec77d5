/*
 * Supplies a ViewPager with a fixed list of fragments and a parallel array of tab titles. The page
 * count comes from the fragment list, so titles needs at least as many entries as there are
 * fragments, or getPageTitle throws.
 */
package com.pellemex.enterprise.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter{
    private List<Fragment> fragments;
    private CharSequence[] titles;
    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments, CharSequence[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
