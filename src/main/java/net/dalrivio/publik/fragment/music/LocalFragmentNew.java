/*
 * Hosts two pager pages, local music and local video, and switches between them from a radio
 * group, a pair of buttons or a swipe. onCreateView inflates the layout, binds views in initView
 * and only then builds the pages in init, because init uses the pager, radio group and buttons.
 * Every switch goes through selectPage, which moves the pager only when the page differs, so the
 * page listener, radio group and setUI stop calling each other once all of them agree. Music
 * picked on the music page is forwarded to this fragment's selectionListener.
 */
package net.dalrivio.publik.fragment.music;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvaza.base.lib.ui.ExtButton;

import java.util.ArrayList;

import net.dalrivio.publik.MoreMusicActivity;
import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.BaseV4Fragment;
import net.dalrivio.publik.fragment.LocalVideoMusicFragment;
import net.dalrivio.publik.fragment.SoundSelectionFragment;
import net.dalrivio.publik.model.AudioMusicInfo;
import net.dalrivio.publik.ui.ExtViewPager;

public class LocalFragmentNew extends BaseV4Fragment {
	public SoundSelectionFragment.SoundSelectionListener selectionListener;
	public HorizontalScrollView menuScroll;
	public RadioGroup typeGroup;
	public ExtViewPager viewPager;
	public LocalMusicFragmentNew musicFragment;
	public LocalVideoMusicFragment videoFragment;
	public MusicPagerAdapter pagerAdapter;
	public RelativeLayout menuLayout;
	public ExtButton localMusicButton;
	public ExtButton localVoiceButton;
	public ImageView cancelImage;
	public ImageView moreImage;
	public View rootView;
	public ArrayList<Fragment> fragments = new ArrayList<>();
	/**
	 * Passed to the music page; when true, init hides the scrolling menu and shows the button
	 * menu.
	 */
	public boolean hideScan = false;
	/**
	 * Page last applied by setUI; the more button acts only when it is 0.
	 */
	public int currentUi = 0;
	/**
	 * Page that init shows first, so it must be set before onCreateView runs.
	 */
	public int initialUi = 0;

	public final void init() {
		musicFragment = new LocalMusicFragmentNew();
		musicFragment.setHideScan(hideScan);
		// The wrapper forwards only selections; a cancel from the child is ignored here.
		musicFragment.setSelectionListener(new SoundSelectionFragment.SoundSelectionListener() {
			@Override
			public void onCancel() {

			}

			@Override
			public void onMusicSelected(AudioMusicInfo musicInfo) {
				if (selectionListener != null) {
					selectionListener.onMusicSelected(musicInfo);
				}
			}
		});
		videoFragment = new LocalVideoMusicFragment();
		// The list is cleared before it is filled, so a repeated init leaves two pages and not
		// four.
		fragments.clear();
		fragments.add(musicFragment);
		fragments.add(videoFragment);
		// The child fragment manager makes both pages belong to this fragment.
		pagerAdapter = new MusicPagerAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		// A limit of 2 keeps both pages created while the other one is shown.
		viewPager.setOffscreenPageLimit(2);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// A swipe has already moved the pager, so this only syncs the radio group and the
				// button styles; their selectPage calls find the pager already on that position
				// and do nothing.
				if (position == 0) {
					typeGroup.check(R.id.rbLocalMusic);
					setUI(0);
				} else if (position == 1) {
					setUI(1);
					typeGroup.check(R.id.rbLocalVideo);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		if (hideScan) {
			menuScroll.setVisibility(View.GONE);
			menuLayout.setVisibility(View.VISIBLE);
		}
		// For example, initialUi 1 animates the pager to the video page and styles the voice
		// button as selected.
		setUI(initialUi);
	}

	public final void initView() {
		viewPager = (ExtViewPager) rootView.findViewById(R.id.vpMusicMain);
		menuScroll = (HorizontalScrollView) rootView.findViewById(R.id.hsvMenu);
		typeGroup = (RadioGroup) rootView.findViewById(R.id.rgMusicGroup);
		typeGroup.setOnCheckedChangeListener((group, checkId) -> onTypeChecked(group, checkId));
		menuLayout = (RelativeLayout) rootView.findViewById(R.id.rl_menu);
		localMusicButton = (ExtButton) rootView.findViewById(R.id.btn_local_music);
		localVoiceButton = (ExtButton) rootView.findViewById(R.id.btn_local_voice);
		cancelImage = (ImageView) rootView.findViewById(R.id.btn_cancel);
		moreImage = (ImageView) rootView.findViewById(R.id.btn_more);
		// Hidden from the start, and setUI keeps it hidden on both pages.
		moreImage.setVisibility(View.GONE);
		localMusicButton.setOnClickListener(view -> setUI(0));
		localVoiceButton.setOnClickListener(view -> setUI(1));
		cancelImage.setOnClickListener(view -> {
			// Cancel goes back only when the host is MoreMusicActivity; in any other host it does
			// nothing.
			if (getActivity() instanceof MoreMusicActivity) {
				getActivity().onBackPressed();
			}

		});
		moreImage.setOnClickListener(view -> {
			if (currentUi == 0) {
				musicFragment.showScanType();
			}
		});
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.vepub_ve_local_layout, container, false);
		initView();
		init();
		return rootView;
	}

	private void onTypeChecked(RadioGroup group, int checkId) {
		if (checkId == R.id.rbLocalMusic) {
			selectPage(0);
		} else if (checkId == R.id.rbLocalVideo) {
			selectPage(1);
		}
	}

	/**
	 * Moves the pager, records the page, and swaps backgrounds and text colours so that the
	 * selected button has dark text on its pressed drawable.
	 */
	public final void setUI(int position) {
		selectPage(position);
		currentUi = position;
		if (position == 0) {
			moreImage.setVisibility(View.GONE);
			localMusicButton.setBackgroundResource(R.drawable.vepub_trim_video_construct_p);
			localMusicButton.setTextColor(Color.BLACK);
			localVoiceButton.setBackgroundResource(R.drawable.vepub_cover_tail_n);
			localVoiceButton.setTextColor(Color.WHITE);
		} else if (position == 1) {
			moreImage.setVisibility(View.GONE);
			localMusicButton.setBackgroundResource(R.drawable.vepub_cover_head_n);
			localMusicButton.setTextColor(Color.WHITE);
			localVoiceButton.setBackgroundResource(R.drawable.vepub_trim_video_cutoff_p);
			localVoiceButton.setTextColor(Color.BLACK);
		}
	}

	/**
	 * Comparing with the current item first stops a repeated call from starting another page
	 * change and firing onPageSelected again.
	 */
	public final void selectPage(int position) {
		if (viewPager.getCurrentItem() != position) {
			viewPager.setCurrentItem(position, true);
		}
	}

	public class MusicPagerAdapter extends FragmentPagerAdapter {
		public ArrayList<Fragment> fragments = new ArrayList<>();

		public MusicPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			// Keeps the caller's list object, so the adapter sees the same two fragments that init
			// added.
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instances that were already built; FragmentPagerAdapter asks for an item
			// only when it holds no fragment for that position.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}
