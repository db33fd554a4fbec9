/*
 * Serves a fixed list of fragments and their tab titles to a ViewPager. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, and the others stay at
 * STARTED.
 */
package net.dalrivio.publik.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed screen: a fragment and a tab title each.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    public final String[] titles;
    public final List<Fragment> fragments;

    public MyPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or short titles array gives null titles rather than an exception; for example,
        // three fragments and two titles leave the third tab untitled.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
