package com.zalrevan.xinxun_counselor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zalrevan.xinxun_counselor.fragments.BaseFragment;

import java.util.List;

/**
 * Pages the given fragments in order in a ViewPager. Refresh(position) asks the page at that
 * position to reload.
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;

    public ViewPagerFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * A page that the system re-created is found by its tag instead of taken from the list, so it
     * takes that page's place in the list for Refresh and getItem.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /** 刷新第 position 页 **/
    public void Refresh(int position) {
        if (fragments != null && position >= 0 && position < fragments.size() && fragments.get(position) != null) {
            fragments.get(position).Refresh();
        }
    }
}
