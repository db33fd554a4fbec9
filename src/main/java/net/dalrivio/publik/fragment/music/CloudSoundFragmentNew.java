/*
 * Shows a paged list of online music results and lets the user preview and pick one through
 * MusicListAdapter. The MusicLoader2 callbacks store the page counts, append results to
 * webMusicList and post a finish message. The handler then either requests the next page or calls
 * getMusic, which turns every accumulated result into an adapter entry and posts a clear message
 * followed by a load message. setSound and setSelectionListener need to be called before the view
 * is created, because onCreateView builds the adapter and sends the first request with the stored
 * keyword, region and category.
 */
package net.dalrivio.publik.fragment.music;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import decoder.StringDecoder;

import com.alvaza.base.lib.utils.CoreUtils;

import app.watermark.MusicLoader2;

import app.media5.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.MusicListAdapter;
import net.dalrivio.publik.fragment.BaseV4Fragment;
import net.dalrivio.publik.fragment.SoundSelectionFragment;
import net.dalrivio.publik.model.MyMusicInfo;
import net.dalrivio.publik.model.WebMusicInfo;
import net.dalrivio.publik.ui.MyRefreshLayout;

public class CloudSoundFragmentNew extends BaseV4Fragment {
	public ListView listView;
	public MusicListAdapter musicAdapter;
	/**
	 * Entries that getMusic rebuilds from webMusicList; each load message hands the whole list to
	 * the adapter.
	 */
	public ArrayList<MusicListAdapter.MusicEntry> musicItems = new ArrayList<>();
	/**
	 * Path passed to the adapter along with the items; it is reset to empty once the file it names
	 * no longer exists.
	 */
	public String localPath = "";
	public TextView cancelButton;
	public TextView backButton;
	public TextView titleView;
	public SoundSelectionFragment.SoundSelectionListener selectionListener;
	public String category;
	public String keyword;
	public int currentPage;
	public String region = StringDecoder.decode("", "");
	public MusicLoader2 webLoader;
	public ArrayList<WebMusicInfo> webMusicList = new ArrayList<>();
	public MyRefreshLayout refreshLayout;
	/**
	 * While true, the next finish message may request one more page instead of showing results; it
	 * is cleared after that message.
	 */
	public boolean hasMore = true;
	public int totalPages;
	public RelativeLayout loadingLayout;
	/**
	 * groupIndex stays 0, so every entry gets order 0, while sequence numbers the entries 0, 1, 2
	 * in list order.
	 */
	public int groupIndex = 0;
	public int sequence = 0;

	/**
	 * Clearing the accumulated results first keeps earlier pages out of the list rebuilt from page
	 * one.
	 */
	private void refresh() {
		webMusicList.clear();
		currentPage = 1;
		hasMore = true;
		requestMusic();
	}

	private void loadNextPage() {
		// With totalPages 3 and currentPage 3 nothing is requested; the footer stops loading and
		// further load-more is turned off.
		if (totalPages > currentPage) {
			currentPage++;
			requestMusic();
		} else {
			refreshLayout.setLoading(false);
			refreshLayout.noLoad();
		}
	}

	public final void resetLoadingState() {
		refreshLayout.setLoading(false);
		refreshLayout.setRefreshing(false);
		// The pull-up prompt is shown only while unfetched pages remain.
		if (totalPages > currentPage)
			refreshLayout.onUpPromat();
	}

	public final int messageRefresh = 1;
	public final int messageLoad = 2;
	public final int messageFinish = 3;
	/**
	 * Loader callbacks post these codes so that list and view updates run on this handler's
	 * looper, the looper of the thread that built the fragment.
	 */
	public Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case messageRefresh:
				// Skips the work once the activity is destroyed, so a late message does not touch
				// the adapter.
				if (getActivity().isDestroyed()) {
					break;
				}
				musicAdapter.clearItems();
				break;
			case messageLoad:
				if (getActivity().isDestroyed()) {
					break;
				}
				musicAdapter.setLoadingState(false);
				// A stored path whose file has been deleted is dropped before the items are set.
				if (!TextUtils.isEmpty(localPath) && !new File(localPath).exists()) {

					localPath = "";
				}
				musicAdapter.setItems(musicItems, localPath);
				musicAdapter.setListView(listView);
				// One-shot: the first time a non-empty list is shown, open dialogs are dismissed
				// and canLoadMore is cleared.
				if (canLoadMore && musicItems.size() > 0) {

					getCallback();
					DialogUtils.dismissDialogs();
					canLoadMore = false;
				}
				break;
			case messageFinish:
				if (getActivity().isDestroyed()) {
					break;
				}
				// After a refresh with 3 pages, page 1 arrives, currentPage becomes 2 and page 2
				// is requested; hasMore is now false, so the next finish message shows both pages
				// and leaves the prompt up because 3 > 2.
				if (hasMore) {

					if (totalPages > currentPage) {
						currentPage++;

						requestMusic();
					} else {

						// With only one page, results are shown at once and loading is switched
						// off.
						getMusic();

						refreshLayout.setLoading(false);
						refreshLayout.setRefreshing(false);
						refreshLayout.noLoad();
					}
					hasMore = false;
				} else {

					getMusic();

					resetLoadingState();
				}
				break;
			}
			return false;
		}
	});

	/**
	 * Rebuilds from the full accumulated list; the clear message is posted before the load
	 * message, so the adapter is emptied before setItems runs.
	 */
	public final void getMusic() {

		handler.sendEmptyMessage(messageRefresh);
		musicItems.clear();
		groupIndex = 0;
		sequence = 0;

		if (webMusicList.size() > 0) {
			for (int i = 0; i < webMusicList.size(); i++) {
				MusicListAdapter.MusicEntry item = new MusicListAdapter.MusicEntry();
				item.musicInfo = new MyMusicInfo(webMusicList.get(i));
				item.type = 0;
				item.state = 1;
				item.order = groupIndex;
				item.flags = sequence++;
				if (musicAdapter != null) {
					musicAdapter.addItem(item);
				}
				musicItems.add(item);
			}
		}
		handler.sendEmptyMessage(messageLoad);
	}

	/**
	 * The adapter takes selectionListener here, so a listener set later does not reach it.
	 */
	public final void init(Context context) {
		// 列表
		listView = (ListView) $(R.id.expandable_mymusic);
		listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
		musicAdapter = new MusicListAdapter(context);
		musicAdapter.setSelectionListener(selectionListener);
		listView.setAdapter(musicAdapter);
		// 刷新
		initRefreshLayout();
		// First request on view creation; results arrive through the loader callbacks set up in
		// onCreate.
		resetAndFetch();

		backButton = (TextView) $(R.id.tvBack);
		cancelButton = (TextView) $(R.id.tvCancel);
		titleView = (TextView) $(R.id.tvTitle);
		titleView.setVisibility(View.GONE);
		$(R.id.ivSearch).setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		// Back reports a cancel to the listener and does nothing when none is set.
		backButton.setOnClickListener(view -> {
			if (selectionListener != null) {
				selectionListener.onCancel();
			}
		});

	}

	public void setSelectionListener(SoundSelectionFragment.SoundSelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	public final void initRefreshLayout() {
		refreshLayout = (MyRefreshLayout) $(R.id.swipe_sound);
		loadingLayout = (RelativeLayout) $(R.id.rv_loading);
		// The load-more gesture advances one page, and pull-to-refresh restarts from page one.
		refreshLayout.setOnLoadListener(() -> loadNextPage());
		refreshLayout.setOnRefreshListener(() -> refresh());
	}

	private void onItemClick(AdapterView parent, View view, int position, long id) {
		musicAdapter.selectItem(view, position, false);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created in onCreate so that it exists before onCreateView issues the first requestMusic.
		webLoader = new MusicLoader2(getActivity(), new MusicLoader2.LoadCallback<WebMusicInfo>() {
			@Override
			public void onSuccess(List<WebMusicInfo> list, int page, int pagesTotal) {
				currentPage = page;
				totalPages = pagesTotal;
				if (list != null) {
					webMusicList.addAll(list);
				}
				loadingLayout.setVisibility(View.GONE);
				handler.sendEmptyMessage(messageFinish);
			}

			@Override
			public void onSuccess(List list) {
				loadingLayout.setVisibility(View.GONE);
				handler.sendEmptyMessage(messageFinish);
			}

			@Override
			public void onFailed() {
				// Failure still posts finish, so loading ends and any results already held are
				// shown.
				findViewById(R.id.tv_loading_error).setVisibility(View.VISIBLE);
				handler.sendEmptyMessage(messageFinish);
			}
		});
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.vepub_ve_mysound_new_layout, container, false);
		init(getActivity());
		return rootView;
	}

	/**
	 * Only stores the query and resets paging to page 1 of 1; no request is made here.
	 */
	public void setSound(String category, String keyword, String region) {
		this.category = category;
		this.keyword = keyword;
		this.currentPage = 1;
		this.region = region;
		this.totalPages = 1;
	}

	@Override
	public void onDestroy() {
		// Cancelling the loader and dropping queued messages keeps late callbacks from reaching
		// the adapter after destroy.
		if (webLoader != null) {
			webLoader.cancel();
		}
		handler.removeMessages(messageRefresh);
		handler.removeMessages(messageLoad);
		handler.removeMessages(messageFinish);
		if (musicAdapter != null) {
			musicAdapter.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Loader callbacks touch views of this view hierarchy, so the loader is cancelled when the
		// view goes away.
		if (webLoader != null) {
			webLoader.cancel();
		}
	}

	@Override
	public void onPause() {
		if (musicAdapter != null) {
			musicAdapter.stopPlayback();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (musicAdapter != null) {
			musicAdapter.setActive();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The fragment lifecycle runs onCreateView before onStart, which is what creates
		// musicAdapter.
		musicAdapter.activate();
		musicAdapter.refreshIfNotEmpty();
		// Rebuilds the list from the results already held, so they show again when the fragment
		// restarts.
		getMusic();
	}

	@Override
	public void onStop() {
		if (musicAdapter != null) {
			musicAdapter.releaseAll();
		}
		super.onStop();
	}

	public final void resetAndFetch() {
		currentPage = 1;
		totalPages = 1;
		requestMusic();
	}

	public final void requestMusic() {
		// A request is sent only when the network check returns nonzero; otherwise no callback
		// follows and no finish message is posted.
		if (CoreUtils.checkNetworkInfo(getActivity()) != 0) {

			webLoader.load(keyword, region, category, currentPage);
		}
	}

	public interface Callback {
	}

	private CloudSoundFragmentNew.Callback getCallback() {
		return null;
	}

	/**
	 * Read and cleared by the load message, which dismisses dialogs once.
	 */
	public boolean canLoadMore = true;

	public CloudSoundFragmentNew() {
		TAG = StringDecoder.decode("", "");
	}

}
