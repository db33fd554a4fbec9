/*
 * Shows four music sources in a ViewPager2 with a matching radio group and keeps the checked tab
 * and the current page in step. The host context must implement OnMusicListener. It is captured in
 * onAttach and given to every page and to the close button. Checking a radio button moves the
 * pager, and a page change checks the matching button. Both paths make only the active button's
 * text bold.
 */
package net.pelvovik.demo.music;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.base.BaseFragment;

public class MusicSelectedFragment extends BaseFragment {

    private RadioButton mRbCloud;
    private RadioButton mRbLocal;
    private RadioButton mRbVideo;
    private RadioButton mRbImport;

    private ViewPager2 mViewPager;
    /**
     * Cast from the context in onAttach; a host that does not implement OnMusicListener causes a
     * ClassCastException there.
     */
    private OnMusicListener mOnMusicListener;

    private RadioGroup mRgMusicGroup;
    /**
     * The order of insertion fixes the page positions 0 to 3 that both sync listeners rely on.
     */
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Clears bold on all four buttons so that only the one set afterwards stays bold.
     */
    private void defaultUI() {
        mRbCloud.getPaint().setFakeBoldText(false);
        mRbLocal.getPaint().setFakeBoldText(false);
        mRbVideo.getPaint().setFakeBoldText(false);
        mRbImport.getPaint().setFakeBoldText(false);
    }

    /**
     * Each page gets the listener before it is added, so this must run after onAttach has set
     * mOnMusicListener.
     */
    private void initFragment() {
        MusicBaseFragment baseFragment = MusicPopularFragment.newInstance();
        baseFragment.setListener(mOnMusicListener);
        mFragmentList.add(baseFragment);
        MusicBaseFragment localFragment = MusicLocalFragment.newInstance();
        localFragment.setListener(mOnMusicListener);
        mFragmentList.add(localFragment);
        MusicBaseFragment videoFragment = MusicVideoFragment.newInstance();
        videoFragment.setListener(mOnMusicListener);
        mFragmentList.add(videoFragment);
        MusicBaseFragment importFragment = MusicImportFragment.newInstance();
        importFragment.setListener(mOnMusicListener);
        mFragmentList.add(importFragment);
    }

    private void initPage() {
        MusicPageAdapter pageAdapter = new MusicPageAdapter(this, mFragmentList);
        mViewPager.setAdapter(pageAdapter);
        // Keeps up to two pages on each side of the current one alive offscreen.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                defaultUI();
                if (position == 0) {
                    mRbCloud.getPaint().setFakeBoldText(true);
                    // Checking the radio fires the group listener, which calls setChecked; the
                    // pager is already at this position, so no further page change follows and the
                    // loop stops.
                    mRgMusicGroup.check(R.id.rbPopularMusic);
                } else if (position == 1) {
                    mRbLocal.getPaint().setFakeBoldText(true);
                    mRgMusicGroup.check(R.id.rbLocalMusic);
                } else if (position == 2) {
                    mRbVideo.getPaint().setFakeBoldText(true);
                    mRgMusicGroup.check(R.id.rbLocalVideo);
                } else if (position == 3) {
                    mRbImport.getPaint().setFakeBoldText(true);
                    mRgMusicGroup.check(R.id.rbImportMusic);
                }
            }
        });
    }

    public static MusicSelectedFragment newInstance() {
        return new MusicSelectedFragment();
    }

    private void setChecked(int id) {
        // Skipping a move to the page already shown ends the feedback between the page callback
        // and the radio listener.
        if (mViewPager.getCurrentItem() != id) {
            mViewPager.setCurrentItem(id, true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_music_selected;
    }

    @Override
    public void initView(View view) {
        $(R.id.btnClose).setOnClickListener(v -> mOnMusicListener.onClose());
        mViewPager = mRoot.findViewById(R.id.vpMusic);
        mRgMusicGroup = mRoot.findViewById(R.id.rgMusicGroup);
        mRbCloud = mRoot.findViewById(R.id.rbPopularMusic);
        mRbLocal = mRoot.findViewById(R.id.rbLocalMusic);
        mRbVideo = mRoot.findViewById(R.id.rbLocalVideo);
        mRbImport = mRoot.findViewById(R.id.rbImportMusic);
        mRgMusicGroup.setOnCheckedChangeListener((group, checkedId) -> {
            defaultUI();
            if (checkedId == R.id.rbPopularMusic) {
                mRbCloud.getPaint().setFakeBoldText(true);
                setChecked(0);
            } else if (checkedId == R.id.rbLocalMusic) {
                mRbLocal.getPaint().setFakeBoldText(true);
                setChecked(1);
            } else if (checkedId == R.id.rbLocalVideo) {
                mRbVideo.getPaint().setFakeBoldText(true);
                setChecked(2);
            } else if (checkedId == R.id.rbImportMusic) {
                mRbImport.getPaint().setFakeBoldText(true);
                setChecked(3);
            }
        });
        // The fragments must exist before initPage hands the list to the adapter.
        initFragment();
        initPage();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mOnMusicListener = (OnMusicListener) context;
    }

    /**
     * Returns the prebuilt fragment instances by position instead of creating new ones; the item
     * count is the list size, four here.
     */
    public static class MusicPageAdapter extends FragmentStateAdapter {

        private final ArrayList<Fragment> fragments;

        public MusicPageAdapter(Fragment fragment, ArrayList<Fragment> fragmentList) {
            super(fragment);
            this.fragments = fragmentList;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }
}
