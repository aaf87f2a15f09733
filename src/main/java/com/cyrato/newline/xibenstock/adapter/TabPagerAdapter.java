package com.cyrato.newline.xibenstock.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.h_2;
import androidx.fragment.app.l_2;

import java.util.List;

/**
 * fragments and titles are parallel lists read by the same position, so titles needs an entry for
 * every fragment. Both lists are held, not copied.
 */
public class TabPagerAdapter extends l_2 {

    private List<Fragment> fragments;
    private List<String> titles;

    public TabPagerAdapter(h_2 fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int d() {
        return fragments.size();
    }

    @Override
    public CharSequence f(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment t(int position) {
        return fragments.get(position);
    }
}
