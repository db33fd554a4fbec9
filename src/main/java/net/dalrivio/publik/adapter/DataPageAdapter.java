/*
 * Holds one DataSelectionFragment per ISortApi entry, each built up front and configured with both
 * directories, its entry and its index. It routes check, scroll and click actions to a fragment by
 * index. setChecked pauses the old page, resumes the new one and lines up the pages beside it,
 * while the other index-taking methods ignore an index outside the list.
 */
package net.dalrivio.publik.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import net.dalrivio.publik.fragment.DataSelectionFragment;
import net.dalrivio.publik.model.ISortApi;

/**
 * Description 数据展示使用的存储了fragment的适配器
 */

public class DataPageAdapter extends FragmentPagerAdapter {
    public ArrayList<DataSelectionFragment> fragments = new ArrayList<>();

    /**
     * All fragments are created here at once, and they all share the same listener.
     */
    public DataPageAdapter(FragmentManager fm, ArrayList<ISortApi> infos, String DIR, String atDIR, DataSelectionFragment.DataCallback listener) {
        super(fm);
        for (int i = 0; i < infos.size(); i++) {
            DataSelectionFragment fragment = DataSelectionFragment.newInstance();
            fragment.configure(atDIR, DIR, infos.get(i), i);
            fragment.setListener(listener);
            fragments.add(fragment);
        }
    }


    /**
     * Calls onPause and onResume on the fragments directly instead of relying on the pager's
     * lifecycle. This method rejects only negative indices.
     */
    public void setChecked(int preIndex, int index) {
        if (0 > preIndex || 0 > index) {
            return;
        }
        DataSelectionFragment fragment = fragments.get(preIndex);
        if (null != fragment) {
            fragment.onPause();
        }
        fragment = fragments.get(index);
        if (null != fragment) {
            fragment.onResume();
        }
        // The page before is scrolled to its last item and the page after to its top. For index 2,
        // page 1 goes to its end and page 3 to its start; for index 0, the call with -1 is ignored
        // by the bounds check.
        scrollFragmentToLast(index - 1);
        scrollFragmentToTop(index + 1);
    }

    /**
     * Passes lastChecked and index to every page so each one can set its own check state.
     */
    public void updateAll(String lastChecked, int index) {
        for (Fragment fragment : fragments) {
            DataSelectionFragment selectionFragment = (DataSelectionFragment) fragment;
            selectionFragment.setCheckedById(lastChecked, index);
        }
    }


    public void setCheckItem2(int index, String id) {
        if (0 > index || index >= fragments.size()) {
            return;
        }
        DataSelectionFragment fragment = fragments.get(index);
        fragment.setCheckItem(id);
    }

    /**
     * Returns -1 for an index outside the pages; otherwise returns what that fragment reports for
     * the id.
     */
    public int getPosition2(int index, String id) {
        if (0 > index || index >= fragments.size()) {
            return -1;
        }
        DataSelectionFragment fragment = fragments.get(index);
        return fragment.getPosition(id);
    }

    public void scrollFragmentTo(int index, int position) {
        if (0 > index || index >= fragments.size()) {
            return;
        }
        DataSelectionFragment fragment = fragments.get(index);
        fragment.scrollToPosition(position);
    }


    public void scrollFragmentToTop(int index) {
        scrollFragmentTo(index, 0);
    }

    public void scrollFragmentToLast(int index) {
        if (0 > index || index >= fragments.size()) {
            return;
        }
        DataSelectionFragment fragment = fragments.get(index);
        fragment.scrollToPositionLast();
    }

    public void dispatchDown(int index, final int position) {
        if (0 > index || index >= fragments.size()) {
            return;
        }
        DataSelectionFragment fragment = fragments.get(index);
        fragment.onDown(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment built in the constructor instead of creating a new one.
        return fragments.get(position);
    }
}
