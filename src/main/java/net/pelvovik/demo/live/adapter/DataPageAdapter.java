/*
 * Gives a ViewPager2 one background page per category. All pages are built in the constructor,
 * sharing the same data URL and selection listener, and createFragment hands back those prebuilt
 * instances. The scroll methods look up a page by index and do nothing for an index out of range.
 */
package net.pelvovik.demo.live.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.demo.live.fragment.MediaItemFragment;
import net.pelvovik.model.ISortApi;

/** One page of backgrounds per category of the live room. */
public class DataPageAdapter extends FragmentStateAdapter {

    /**
     * One fragment per entry of the sort list, in the same order as the pages.
     */
    private final ArrayList<MediaItemFragment> mFragments = new ArrayList<>();

    public DataPageAdapter(@NonNull FragmentActivity activity, List<ISortApi> sortList, String dataUrl,
                           MediaItemFragment.OnSelectionListener listener) {
        super(activity);
        for (ISortApi api : sortList) {
            MediaItemFragment fragment = MediaItemFragment.newInstance(dataUrl, api);
            fragment.setListener(listener);
            mFragments.add(fragment);
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the prebuilt instance for the page instead of creating a new one.
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }

    private MediaItemFragment get(int page) {
        // Returns null for an unknown page, which turns every scroll call on it into a no-op.
        return page >= 0 && page < mFragments.size() ? mFragments.get(page) : null;
    }

    /** Page {@code page} shows its item {@code position}. */
    public void scrollToPosition(int page, int position) {
        MediaItemFragment fragment = get(page);
        if (fragment != null) {
            fragment.scrollToPosition(position);
        }
    }

    /** Page {@code page} (the one before the shown one) shows its end. */
    public void scrollToPositionLast(int page) {
        MediaItemFragment fragment = get(page);
        // A page whose view doesn't exist yet is skipped.
        if (fragment != null && fragment.getView() != null) {
            fragment.scrollToPositionLast();
        }
    }

    /** Page {@code page} (the one after the shown one) shows its start. */
    public void scrollToPositionBegin(int page) {
        scrollToPosition(page, 0);
    }

    /** The category changes from {@code oldPage} to {@code page}: the new one starts at its top. */
    public void setChecked(int oldPage, int page) {
        // Re-checking the page already shown doesn't scroll it.
        if (oldPage != page) {
            scrollToPositionBegin(page);
        }
    }

    public void recycler() {
        // After clearing, the item count drops to 0 and every page lookup returns null.
        mFragments.clear();
    }
}
