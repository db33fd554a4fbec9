/*
 * Builds the pages of a ViewPager2 from a list of ISortApi sources, one DataSelectionFragment per
 * source. The constructors create every fragment up front and keep them in a list. createFragment
 * returns the stored instance for a position rather than building a new one, so a list index is
 * also a page index. The other methods send page-addressed calls (checking, scrolling, queries,
 * animation, video) to the fragment at that index. An out-of-range page is ignored, and queries
 * then return 0, null or -1 instead. recycler empties the list, after which the adapter reports
 * zero pages.
 */
package net.pelvovik.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;

import java.util.ArrayList;

import net.pelvovik.fragment.edit.DataSelectionFragment;
import net.pelvovik.model.CategoryConfig;
import net.pelvovik.model.ISortApi;

public class EditDataPageAdapter extends FragmentStateAdapter {


    /**
     * Fragments in page order. Only the constructors add to it, so its size stays fixed until
     * recycler clears it.
     */
    private final ArrayList<DataSelectionFragment> fragments = new ArrayList<>();

    /**
     * Leaves the list empty, so this adapter shows no pages until the list is filled.
     */
    public EditDataPageAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }


    /**
     * Every page is asked to check the item, even after a match. The result is the index of the
     * last page whose setCheckItem returned true, or 0 if none did; for example, matches on pages
     * 1 and 3 give 3.
     */
    public int setPosition(String id, int mTypePosition) {
        int position = 0;
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).setCheckItem(id, mTypePosition)) {
                position = i;
            }
        }
        return position;
    }

    public EditDataPageAdapter(@NonNull Fragment fragment, ArrayList<ISortApi> categories, CategoryConfig categoryConfig, DataSelectionFragment.OnSelectionListener onFilterListener) {
        super(fragment);
        for (int i = 0; i < categories.size(); i++) {
            // Each page gets its own copy of the shared config, so setting currentIndex and
            // sortApi here does not change the other pages. With three categories the copies carry
            // currentIndex 0, 1 and 2.
            CategoryConfig config = categoryConfig.copy();
            config.currentIndex = i;
            config.sortApi = categories.get(i);
            DataSelectionFragment selectionFragment = DataSelectionFragment.newInstance(config);
            selectionFragment.setListener(onFilterListener);
            fragments.add(selectionFragment);
        }
    }

    /**
     * Only the named page is told to check the item.
     */
    public void setPosition(int page, String id) {
        if (page >= 0 && page < fragments.size()) {
            DataSelectionFragment selectionFragment = fragments.get(page);
            selectionFragment.setCheckItem(id);
        }
    }

    public EditDataPageAdapter(@NonNull Fragment fragment, ArrayList<ISortApi> apis, String id, String name, DataSelectionFragment.OnSelectionListener onFilterListener) {
        super(fragment);
        for (int i = 0; i < apis.size(); i++) {
            // The loop index is passed as the fragment's page index, so each fragment knows its
            // own position.
            DataSelectionFragment selectionFragment = DataSelectionFragment.newInstance(name, id, apis.get(i), i);
            selectionFragment.setListener(onFilterListener);
            fragments.add(selectionFragment);
        }
    }

    public EditDataPageAdapter(@NonNull Fragment fragment, ArrayList<ISortApi> apis, String id, String name, boolean isHide, int tab, DataSelectionFragment.OnSelectionListener onFilterListener) {
        super(fragment);
        for (int i = 0; i < apis.size(); i++) {
            // Same as the previous constructor, but also passes isHide and tab to each fragment.
            DataSelectionFragment selectionFragment = DataSelectionFragment.newInstance(name, id, apis.get(i), i, isHide, tab);
            selectionFragment.setListener(onFilterListener);
            fragments.add(selectionFragment);
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Hands back the prebuilt instance, so a fragment's state lives as long as this adapter
        // holds it.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    public int getNum(int position) {
        if (position >= 0 && position < fragments.size()) {
            DataSelectionFragment selectionFragment = fragments.get(position);
            return selectionFragment.getNum();
        }
        return 0;
    }

    public Object getObject(int position, int pos) {
        if (position >= 0 && position < fragments.size()) {
            DataSelectionFragment selectionFragment = fragments.get(position);
            return selectionFragment.getCurrent(pos);
        }
        return null;
    }

    public int getPosition(int page, String id) {
        if (page >= 0 && page < fragments.size()) {
            DataSelectionFragment selectionFragment = fragments.get(page);
            return selectionFragment.getPosition(id);
        }
        return -1;
    }

    public void onDown(int page, int position) {
        if (page >= 0 && page < fragments.size()) {
            DataSelectionFragment selectionFragment = fragments.get(page);
            selectionFragment.onDown(position);
        }
    }

    public void recycler() {
        fragments.clear();
    }


    public void scrollToPosition(int page, int pos) {
        if (page >= 0 && page < fragments.size()) {
            DataSelectionFragment selectionFragment = fragments.get(page);
            selectionFragment.scrollToPosition(pos);
        }
    }


    public void scrollToPositionBegin(int page) {
        scrollToPosition(page, 0);
    }

    public void scrollToPositionLast(int page) {
        if (page >= 0 && page < fragments.size()) {
            DataSelectionFragment selectionFragment = fragments.get(page);
            selectionFragment.scrollToPositionLast();
        }
    }

    /**
     * Moves the active page. Both indices are clamped into 0 to size-1 first; with five pages, a
     * lastPage of -2 becomes 0 and a page of 7 becomes 4.
     */
    public void setChecked(int lastPage, int page) {
        if (lastPage < 0) {
            lastPage = 0;
        } else if (lastPage >= fragments.size()) {
            lastPage = fragments.size() - 1;
        }
        if (page < 0) {
            page = 0;
        } else if (page >= fragments.size()) {
            page = fragments.size() - 1;
        }
        // After clamping, this check fails only when the list is empty, because clamping then
        // gives -1.
        if (page >= 0 && page < fragments.size()) {
            DataSelectionFragment last = fragments.get(lastPage);
            if (last != null) {
                last.onPause();
            }
        }
        if (page >= 0 && page < fragments.size()) {
            DataSelectionFragment selectionFragment = fragments.get(page);
            if (selectionFragment != null) {
                selectionFragment.onResume();
            }
        }
        //滑动最后一休
        scrollToPositionLast(page - 1);
        //滑动下一个
        scrollToPositionBegin(page + 1);
    }


    /**
     * Every page receives the same player and video.
     */
    public void setVideo(VirtualVideoView player, VirtualVideo virtualVideo) {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).setVideo(player, virtualVideo);
        }

    }

    public void updateAnim(int page, String id, int position, boolean in, boolean isOut, int outSpeed) {
        if (page >= 0 && page < fragments.size()) {
            DataSelectionFragment selectionFragment = fragments.get(page);
            selectionFragment.updateAnim(id, position, in, isOut, outSpeed);
        }
    }
}
