/*
 * Supplies a ViewPager with pages from a fixed list of fragments, using the state-saving adapter.
 * Pages far from view are destroyed and later rebuilt through getItem, and every destruction is
 * logged.
 */
package com.zenvonex.pavo.adapter.regist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.zenvonex.pavo.utils.LogUtils;

import java.util.List;

public class RegistFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<? extends Fragment> fragments;

    public RegistFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        // Keeps the caller's list itself rather than a copy, so getItem and getCount see later
        // changes to it; a position outside 0..size-1 throws from List.get.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        LogUtils.log("destroyItem>>>>>>>>>>>>>>>>>>>>>>>>");
    }
}
