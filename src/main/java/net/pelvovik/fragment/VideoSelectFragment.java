/*
 * Loads the device's videos from the media store on a pool thread and shows them in a grid, with
 * selection handled by the hosting activity. loadMedias and setDirectory run rebakeVideos off the
 * main thread. It builds a video list, optionally for one bucket, and refreshGridViewData filters
 * it into mVideos. It then posts MSG_NOTIFY to a main-looper Handler, which pushes mVideos into
 * the adapter and toggles the empty view. The mMediaLoading flag stops overlapping loads and also
 * acts as the cancel signal, cleared on pause, back and view destruction. onAttach casts the host
 * to IMediaSelector, IStateCallBack and MediaListAdapter.IAdapterListener.
 */
package net.pelvovik.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import strings.StringDecoder;

import com.blankj.utilcode.util.BusUtils;
import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.cache.ImageCache;
import com.alvaza.base.cache.ImageWorker;
import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IImageList;
import com.alvaza.base.gallery.IVideo;
import com.alvaza.base.gallery.ImageManager;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.activity.ExtPhotoActivity;
import net.pelvovik.adapter.MediaListAdapter;
import net.pelvovik.adapter.MediaListAdapters;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.base.BaseV4Fragment;
import net.pelvovik.listener.IMediaSelector;
import net.pelvovik.listener.IStateCallBack;
import net.pelvovik.model.ImageItem;
import net.pelvovik.utils.AlbumThreadPoolUtils;

public class VideoSelectFragment extends BaseV4Fragment {

    private RecyclerView mVideosSelector;
    private RelativeLayout mRlNoVideos;
    /**
     * Filled on the pool thread and read on the main thread by the handler and onStart; onStart
     * reuses it instead of reloading whenever it is non-empty.
     */
    private ArrayList<ImageItem> mVideos = new ArrayList<>();
    private MediaListAdapters mAdapter;
    /**
     * Set under synchronized(this) in rebakeVideos but cleared without the lock by the cancel
     * paths; refreshGridViewData checks it on every item, so clearing it ends the scan early.
     */
    private boolean mMediaLoading = false;
    private IImageList mIlVideos;
    /**
     * Set by setDirectory and reset to empty at the start of each rebakeVideos run; refresh
     * reloads this bucket only while it is non-empty.
     */
    private String tmpDirId = "";
    private GalleryImageFetcher mGifVideoThumbnail;
    private MediaListAdapter.IAdapterListener mIAdapterListener;
    private IStateCallBack mStateCallBack;
    private boolean isPad = false;
    private IMediaSelector mMediaSelector;

    public void loadMedias() {
        loadMedias(null);
    }

    /**
     * A null or empty bucket id loads videos from every bucket, because rebakeVideos applies the
     * id only when non-empty.
     */
    public void loadMedias(String tmpBucketId) {
        AlbumThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                rebakeVideos(tmpBucketId);
            }
        });
    }

    /**
     * Without an activity this returns and leaves mGifVideoThumbnail null, which turns
     * rebakeVideos and refreshGridViewData into no-ops; the memory cache is capped at a tenth of
     * the available share.
     */
    private void initImageFetcher() {
        Activity activity = getActivity();
        if (activity == null)
            return;
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(activity, StringDecoder.decode("", ""));

        cacheParams.setMemCacheSizePercent(0.1f);

        mGifVideoThumbnail = new GalleryImageFetcher(activity, getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width),
                getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height));
        mGifVideoThumbnail.setLoadingImage(R.drawable.ve_default);

        mGifVideoThumbnail.addImageCache(activity, cacheParams);
    }

    private void rebakeVideos(String bucketId) {
        if (mGifVideoThumbnail == null)
            return;

        // Check-and-set under the lock lets one load run at a time; a call made while a load is
        // running returns at once, and its bucket id is dropped rather than queued.
        synchronized (this) {
            if (mMediaLoading) {
                return;
            }
            mMediaLoading = true;
        }

        // The previous list is closed before a new one replaces it.
        if (mIlVideos != null) {
            mIlVideos.close();
            mIlVideos = null;
        }
        tmpDirId = "";

        final ImageManager.ImageListParam param = ImageManager.allVideos(true, true);
        // Narrows the query to one bucket only when an id was given.
        if (!TextUtils.isEmpty(bucketId))
            param.mBucketId = bucketId;
        Context activity = getActivity();
        if (activity != null) {
            mIlVideos = ImageManager.makeImageList(activity.getContentResolver(), param);
        }
        // The list is closed right after its entries are copied into ImageItem objects in mVideos.
        if (mIlVideos != null) {
            refreshGridViewData();
            mIlVideos.close();
        }
        // Clears the flag so the next load can start; if the scan was cancelled, the flag is
        // already false.
        synchronized (this) {
            mMediaLoading = false;
        }
    }

    private final int MSG_NOTIFY = 0xCE;
    /**
     * Runs on the main looper so adapter and view updates happen on the UI thread. The adapter is
     * filled before the destroyed check, so only the progress bar and empty view depend on a live
     * activity.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NOTIFY) {
                mAdapter.addAll(mVideos);
                if (getActivity() == null || getActivity().isDestroyed())
                    return;
                View pb = findViewById(R.id.pbProgress);
                pb.setVisibility(View.GONE);
                mRlNoVideos.setVisibility(mAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }
        }
    };

    /**
     * Keeps entries with a non-empty path, a valid state, a positive id and a duration of at least
     * 1500. For example, a duration of 1200 is skipped and one of 1500 is kept.
     */
    private void refreshGridViewData() {
        if (mGifVideoThumbnail == null)
            return;

        mVideos.clear();
        ImageWorker imageWorker = mGifVideoThumbnail;
        // Re-enables thumbnail work that onPause switched off through setExitTasksEarly(true).
        imageWorker.setExitTasksEarly(false);
        IImage iImage;
        final int count = mIlVideos.getCount();
        for (int i = 0; i < count; i++) {
            if (!mMediaLoading)
                return;
            iImage = null;
            // An entry whose lookup throws is treated as null and skipped.
            try {
                iImage = mIlVideos.getImageAt(i);
            } catch (Exception unused) {
            }
            if (iImage != null && !TextUtils.isEmpty(iImage.getDataPath()) && iImage.isValid()
                    && iImage.getId() > 0 && ((IVideo) iImage).getDuration() >= 1500) {
                mVideos.add(new ImageItem(iImage));
                // Early notify keys on the raw index, not on the number kept. When item 80 passes
                // the filter, the first 81 or fewer videos show before the scan ends; if item 80
                // is rejected, no early notify happens.
                if (i == 80 && mHandler != null) {
                    // Removing any pending MSG_NOTIFY first collapses repeated posts into one
                    // adapter update.
                    mHandler.removeMessages(MSG_NOTIFY);
                    mHandler.sendEmptyMessage(MSG_NOTIFY);
                }
            }
        }
        // A cancelled scan posts nothing, so the adapter keeps whatever it had.
        if (mMediaLoading && mHandler != null) {
            mHandler.removeMessages(MSG_NOTIFY);
            mHandler.sendEmptyMessage(MSG_NOTIFY);
        }
    }

    /**
     * Only clears the flag; the scan stops at its next item, and rebakeVideos still closes the
     * list and resets state.
     */
    public void cancelLoadPhotos() {
        mMediaLoading = false;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Each cast throws ClassCastException if the host activity does not implement that
        // interface.
        mMediaSelector = (IMediaSelector) activity;
        mStateCallBack = (IStateCallBack) activity;
        mIAdapterListener = ((MediaListAdapter.IAdapterListener) activity);
    }

    public void onBackPressed() {
        cancelLoadPhotos();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageName = getString(R.string.select_media_title_video);
        initImageFetcher();
        // Registers for the BUS_EVENT_UPDATE_MEDIA_PAGES handler below; unregistered in onDestroy.
        BusUtils.register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts must contain rvVideosSelector, rlNoVideos and the pbProgress view the
        // handler hides.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.pad_video_select_layout, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.video_select_layout, container, false);
        }
        mVideosSelector = (RecyclerView) $(R.id.rvVideosSelector);
        mRlNoVideos = (RelativeLayout) $(R.id.rlNoVideos);
        // Relies on mStateCallBack from onAttach and shares the thumbnail fetcher with the
        // adapter.
        mAdapter = new MediaListAdapters(getActivity(), mGifVideoThumbnail, mStateCallBack.isHideText());
        mAdapter.setIAdapterListener((MediaListAdapter.IAdapterListener) getActivity());
        mAdapter.setListener(new MediaListAdapter.ClickListener() {
            @Override
            public void onLongView(int position, MotionEvent event, int[] xy) {
                mIAdapterListener.onLongView(mAdapter.getItem(position), event, xy);
            }

            @Override
            public int getAddedPosition(String path) {
                return mIAdapterListener.getAddedPosition(path);
            }

            @Override
            public void onAdd(int position, boolean isSelected) {
                // In append mode with text shown, position 0 opens the text picture page with code
                // 105 instead of selecting a video.
                if (position == 0 && mIAdapterListener.isAppend() && !mStateCallBack.isHideText()) {
                    ExtPhotoActivity.onTextPic(getActivity(), 105);
                } else {
                    mIAdapterListener.onAdd(mAdapter.getItem(position), isSelected);
                }
            }
        });
        mVideosSelector.setAdapter(mAdapter);
        return mRoot;
    }

    @Override
    public void onDestroy() {
        // Releases the list, the adapter's resources and the thumbnail cache. Nulling the fetcher
        // makes any later rebakeVideos return early.
        if (mIlVideos != null) {
            mIlVideos.close();
            mIlVideos = null;
        }
        if (mAdapter != null) {
            mAdapter.recycle();
        }
        if (mGifVideoThumbnail != null) {
            mGifVideoThumbnail.cleanUpCache();
            mGifVideoThumbnail = null;
        }
        super.onDestroy();
        BusUtils.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a running scan once the view is gone.
        mMediaLoading = false;
    }

    /**
     * Toggles the selection of the item at the given position, or opens the
     * text picture page for the first item in append mode.
     *
     * @param position item position
     */
    public void onIImageItemClick(int position) {
        // addMediaItem's result decides the follow-up: 0 redraws the grid, 2 undoes the toggle,
        // and 1 calls onImport(true). For example, a result of 2 leaves selected as it was before
        // the click. The count refresh runs in every case.
        if (position == 0 && mIAdapterListener.isAppend() && !mStateCallBack.isHideText()) {
            ExtPhotoActivity.onTextPic(getActivity(), 105);
        } else {
            if (mAdapter != null) {
                if (mAdapter.getCount() > 0) {
                    ImageItem mImageItem = mAdapter.getItem(position);
                    // Toggled before addMediaItem so the selector receives the item's new state.
                    mImageItem.selected = !mImageItem.selected;
                    final int ret = mMediaSelector.addMediaItem(mImageItem, true);
                    if (ret == 0) {
                        mAdapter.notifyDataSetChanged();
                    } else if (ret == 2) {
                        mImageItem.selected = !mImageItem.selected;
                    } else if (ret == 1) {
                        mMediaSelector.onImport(true);
                    }
                    mMediaSelector.onRefreshCount();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels loading and stops pending thumbnail tasks, flushing the cache; onResume turns
        // tasks back on.
        cancelLoadPhotos();
        if (mGifVideoThumbnail != null) {
            mGifVideoThumbnail.setPauseWork(false);
            mGifVideoThumbnail.setExitTasksEarly(true);
            mGifVideoThumbnail.flushCache();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mGifVideoThumbnail != null)
            mGifVideoThumbnail.setExitTasksEarly(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // An empty list triggers a load, so when no video passes the filter, every start queries
        // again.
        if (mVideos.size() > 0) {
            mAdapter.addAll(mVideos);
        } else {
            loadMedias();
        }
    }

    @BusUtils.Bus(tag = "BUS_EVENT_UPDATE_MEDIA_PAGES")
    public void onUpdatePages() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * Falls back to loading all videos when no bucket id is held.
     */
    public void refresh() {
        if (!TextUtils.isEmpty(tmpDirId)) {
            setDirectory(tmpDirId);
        } else {
            loadMedias();
        }
    }

    public void resetAdapter() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    public void setDirectory(String mDirId) {
        tmpDirId = mDirId;
        loadMedias(mDirId);
    }

}
