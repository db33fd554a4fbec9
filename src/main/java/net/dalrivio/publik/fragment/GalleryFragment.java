/*
 * Hosts a two-page ViewPager, video list at page 0 and photo list at page 1, and relays their
 * media events and page changes to one Listener. initView builds both child fragments before the
 * pager adapter, which captures them in its constructor. onViewCreated then wires their callbacks
 * and chooses the starting page. showPhoto and showVideo detach the page listener while switching,
 * so those switches do not reach onVideoPageSelected. onDestroyView drops the pager, adapter and
 * child references.
 */
package net.dalrivio.publik.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import strings.StringDecoder;

import java.util.ArrayList;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.ImageHolder;

public class GalleryFragment extends net.dalrivio.publik.base.BaseFragment {

    public PhotoFragment photoFragment;
    public VideoFragment videoFragment;
    public Listener listener;

    public PageChangeListener pageChangeListener;
    public GalleryPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public boolean showVideoFirst = true;

    public Callback2 callback;

    /**
     * Arguments are set empty; all configuration happens through setters after creation.
     */
    public static GalleryFragment newInstance() {
        Bundle args = new Bundle();
        GalleryFragment fragment = new GalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vepub_fragment_gallery_layout;
    }

    @Override
    public void initView(View view) {
        // The change-size tap does nothing until a callback is set.
        $(R.id.ivChangeSize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onChangeSizeClicked();
                }
            }
        });
        viewPager = $(R.id.mediaViewPager);
        videoFragment = VideoFragment.newInstance();
        photoFragment = PhotoFragment.newInstance();
        // The adapter constructor reads videoFragment and photoFragment, so both must be created
        // on the lines above first.
        pagerAdapter = new GalleryPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = StringDecoder.decode("", "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The page listener is removed while viewPager is still set, and the adapter's list is
        // cleared before references are dropped.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = null;
        dataListener = null;
        viewPager = null;
        pagerAdapter.fragments.clear();
        pagerAdapter = null;
        videoFragment = null;
        photoFragment = null;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Events from the video page are forwarded as onMediaDeselected, and events from the photo
        // page as onMediaSelected.
        videoFragment.setSelectListener(new MediaCallback() {
            @Override
            public void onMediaEvent(ImageHolder item) {
                if (listener != null) {
                    listener.onMediaDeselected(item);
                }
            }
        });
        photoFragment.setListener(new MediaCallback() {
            @Override
            public void onMediaEvent(ImageHolder item) {
                if (listener != null) {
                    listener.onMediaSelected(item);
                }
            }
        });
        pageChangeListener = new PageChangeListener();
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The listener is already registered, so moving to page 1 here reports
        // onVideoPageSelected(false); staying on page 0 reports nothing.
        viewPager.setCurrentItem(showVideoFirst ? 0 : 1);
    }

    /**
     * Only takes effect if called before onViewCreated picks the starting page.
     */
    public void setShowVideoFirst(boolean showVideoFirst) {
        this.showVideoFirst = showVideoFirst;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Does nothing once the view is destroyed and viewPager is null.
     */
    public void showPhoto() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.setCurrentItem(1, true);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    public void showVideo() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.setCurrentItem(0, true);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (listener != null) {
                // Page 0 is the video page, matching the adapter's order.
                listener.onVideoPageSelected(position == 0);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * getItem hands back the fragments built in initView rather than creating new ones per
     * position.
     */
    public class GalleryPagerAdapter extends FragmentPagerAdapter {

        public ArrayList<Fragment> fragments;

        public GalleryPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            fragments.add(videoFragment);
            fragments.add(photoFragment);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    public interface Listener {
        public void onVideoPageSelected(boolean isVideoPage);

        public void onMediaSelected(ImageHolder item);

        public void onMediaDeselected(ImageHolder item);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Callback2 {
        public void onChangeSizeClicked();
    }

    public interface MediaCallback {
        public void onMediaEvent(ImageHolder item);
    }
}
