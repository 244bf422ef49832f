/*
 * Gives a ViewPager its pages from a fixed list of lazy fragments, one page per entry.
 */
package com.nordaro.tbmjbusiness.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.github.obsessive.library.base.BaseLazyFragment;

import java.util.List;

/**
 * One pager page per fragment, in list order.
 */
public class VPFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseLazyFragment> fragments;

    public VPFragmentAdapter(FragmentManager fm, List<BaseLazyFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance. FragmentPagerAdapter calls this only when its
        // FragmentManager does not yet hold a fragment for the position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The list must be non-null.
        return fragments.size();
    }
}
