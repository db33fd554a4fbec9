/*
 * A fragment that scans the device's images and videos on a pool thread and shows them in a
 * selectable grid. loadMedias runs getMediaList, which queries ImageManager, filters the entries
 * into mVideoPhotos, and posts MSG_NOTIFY. A main-thread handler then pushes that list into the
 * adapter or shows the empty view. The mMediaLoading flag keeps scans from overlapping and lets
 * cancelLoadPhotos stop a scan part-way. The host activity must implement IMediaSelector,
 * IStateCallBack and MediaListAdapter.IAdapterListener, and the thumbnail fetcher built in
 * onCreate is handed to the adapter in onCreateView.
 */
package net.pelvovik.fragment;

import android.annotation.TargetApi;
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

public class VideoPhotoSelectFragment extends BaseV4Fragment {


    /**
     * Filled on the worker thread and read on the main thread by the handler and onStart.
     */
    private ArrayList<ImageItem> mVideoPhotos = new ArrayList<>();
    private RecyclerView rvVideosSelector;
    private MediaListAdapters mAdapter;
    private RelativeLayout mRlNos;
    protected boolean isPad = false;
    private IMediaSelector mMediaSelector;
    private IStateCallBack mStateCallBack;
    private MediaListAdapter.IAdapterListener mIAdapterListener;

    private IImageList mIlVideos;
    private GalleryImageFetcher mGifVideoThumbnail;
    /**
     * True while a scan runs; the scan loop re-checks it on every entry, so clearing it stops the
     * loop.
     */
    private boolean mMediaLoading = false;


    /**
     * The synchronized check-and-set makes a second call return at once while a scan is running.
     * Otherwise the old results are cleared and any previous list is closed before a new query
     * starts.
     */
    private void getMediaList(String bucketId) {
        synchronized (this) {
            if (mMediaLoading) {
                return;
            }

            mMediaLoading = true;
        }
        mVideoPhotos.clear();
        if (null != mIlVideos) {
            mIlVideos.close();
            mIlVideos = null;
        }

        ImageManager.ImageListParam params = ImageManager.allMedia(
                true, true);
        // A non-empty bucketId narrows the query to that bucket; null or empty keeps all media.
        if (!TextUtils.isEmpty(bucketId)) {
            params.mBucketId = bucketId;
        }
        // The activity may be gone by the time the worker runs; then no list is made and nothing
        // is scanned.
        Context context = getActivity();
        if (context != null) {
            mIlVideos = ImageManager
                    .makeImageList(context.getContentResolver(), params);
        }

        if (mIlVideos != null) {
            refreshGridViewData();
            mIlVideos.close();
        }

        // Skipped after a cancel, although loadMedias still posts MSG_NOTIFY once this method
        // returns.
        if (mMediaLoading) {

            if (null != mHandler) {
                mHandler.removeMessages(MSG_NOTIFY);
                mHandler.sendEmptyMessage(MSG_NOTIFY);
            }

        }
        synchronized (this) {
            mMediaLoading = false;
        }
    }

    private final int MSG_NOTIFY = 106;
    /**
     * Bound to the main looper, so view updates happen on the UI thread. onDestroy sets it to
     * null, which is why every poster checks it first.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NOTIFY) {
                View view = findViewById(R.id.pbProgress);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                // Hands the collected items to the adapter, or shows the empty view when the scan
                // found nothing.
                if (mVideoPhotos.size() > 0) {

                    if (null != mAdapter) {
                        mAdapter.addAll(mVideoPhotos);
                        mRlNos.setVisibility(View.GONE);
                    }

                } else {
                    mRlNos.setVisibility(View.VISIBLE);
                }
            }
        }
    };


    /**
     * Without an activity the fetcher stays null, and refreshGridViewData then adds nothing.
     * Thumbnails are sized from the grid item dimensions, with a memory-cache share of 0.15.
     */
    private void initImageFetcher() {
        if (getActivity() == null) {
            return;
        }

        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
                getActivity(), StringDecoder.decode("", ""));


        cacheParams.setMemCacheSizePercent(0.15f);

        mGifVideoThumbnail = new GalleryImageFetcher(getActivity(),
                getResources().getDimensionPixelSize(
                        R.dimen.video_list_grid_item_width),
                getResources().getDimensionPixelSize(
                        R.dimen.video_list_grid_item_height));
        mGifVideoThumbnail.setLoadingImage(R.drawable.ve_default);
        mGifVideoThumbnail.addImageCache(getActivity(), cacheParams);
    }

    private void refreshGridViewData() {
        if (null == mGifVideoThumbnail) {
            return;
        }
        mGifVideoThumbnail.setExitTasksEarly(false);
        int size = mIlVideos.getCount();
        // Entries that throw, lack a path or are invalid are skipped, and so are videos under 1500
        // ms; for example, a 1200 ms clip never appears.
        for (int i = 0; i < size && mMediaLoading; i++) {
            IImage iImage = null;
            try {
                iImage = mIlVideos.getImageAt(i);
            } catch (Exception e) {
            }
            if (null != iImage && !TextUtils.isEmpty(iImage.getDataPath())
                    && iImage.isValid()) {

                if (iImage instanceof IVideo) {
                    //视频1.5秒以上
                    IVideo video = (IVideo) iImage;
                    if (video.getDuration() < 1500) {
                        continue;
                    }

                }


                mVideoPhotos.add(new ImageItem(iImage));
                // Posts an early notify once the entry at raw index 80 is added, so the first
                // batch shows before the scan ends; if that entry is skipped, no early notify is
                // sent.
                if (i == 80 && null != mHandler) {
                    mHandler.removeMessages(MSG_NOTIFY);
                    mHandler.sendEmptyMessage(MSG_NOTIFY);
                }
            }
        }
    }

    /**
     * Clearing the flag ends a running scan at its next iteration.
     */
    public void cancelLoadPhotos() {
        mMediaLoading = false;
    }


    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // These casts throw ClassCastException unless the host implements all three interfaces.
        mMediaSelector = (IMediaSelector) mContext;
        mStateCallBack = (IStateCallBack) mContext;
        mIAdapterListener = (MediaListAdapter.IAdapterListener) mContext;
    }

    public void onBackPressed() {
        cancelLoadPhotos();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageName = getString(R.string.select_media_title_all);
        // The fetcher has to exist before onCreateView passes it to the adapter; the bus
        // registration pairs with unregister in onDestroy.
        initImageFetcher();
        BusUtils.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        isPad = SdkEntry.getSdkService().getUIConfig().isPad();

        final int layoutId;
        if (isPad) {
            layoutId = R.layout.pad_video_photo_select_layout;
        } else {
            layoutId = R.layout.video_photo_select_layout;
        }
        mRoot = inflater.inflate(layoutId, container, false);
        rvVideosSelector = $(R.id.rvVideosSelector);
        mRlNos = $(R.id.rlNoVideos);
        mAdapter = new MediaListAdapters(getActivity(), mGifVideoThumbnail, true);
        mAdapter.setIAdapterListener((MediaListAdapter.IAdapterListener) getActivity());
        // Translates adapter positions into items and forwards them to the host listener.
        mAdapter.setListener(new MediaListAdapter.ClickListener() {
            @Override
            public int getAddedPosition(String path) {
                return mIAdapterListener.getAddedPosition(path);
            }

            @Override
            public void onAdd(int pos, boolean add) {
                mIAdapterListener.onAdd(mAdapter.getItem(pos), add);
            }

            @Override
            public void onLongView(int pos, MotionEvent event, int[] loc) {
                mIAdapterListener.onLongView(mAdapter.getItem(pos), event, loc);
            }
        });
        rvVideosSelector.setAdapter(mAdapter);
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mIlVideos) {
            mIlVideos.close();
            mIlVideos = null;
        }


        if (null != mAdapter) {
            mAdapter.recycle();
        }

        if (mGifVideoThumbnail != null) {
            mGifVideoThumbnail.cleanUpCache();
            mGifVideoThumbnail = null;
        }
        // Later worker posts see a null handler and are dropped.
        mHandler = null;
        BusUtils.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any scan and discards pending notifications, because the views are going away;
        // mHandler is still set here, since onDestroy comes after.
        mMediaLoading = false;
        mHandler.removeMessages(MSG_NOTIFY);
        mHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Position 0 in append mode with text shown opens the text-picture screen with request code
     * 105. Otherwise the selection is toggled and the selector decides: 0 redraws the grid, 2
     * undoes the toggle, and 1 imports. The count is refreshed after every decision.
     */
    public void onIImageItemClick(int pos) {

        if (pos == 0 && mIAdapterListener.isAppend() && !mStateCallBack.isHideText()) {
            ExtPhotoActivity.onTextPic(getActivity(), 105);
        } else if (mAdapter.getCount() > 0) {
            ImageItem imageItem = mAdapter.getItem(pos);
            imageItem.selected = !imageItem.selected;
            int result = mMediaSelector.addMediaItem(imageItem, true);
            if (result == 0) {
                mAdapter.notifyDataSetChanged();
            } else if (result == 2) {
                imageItem.selected = !imageItem.selected;
            } else if (result == 1) {
                mMediaSelector.onImport(true);
            }
            mMediaSelector.onRefreshCount();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancels the scan and makes the fetcher's tasks exit early, then flushes its cache.
        cancelLoadPhotos();
        if (null != mGifVideoThumbnail) {
            mGifVideoThumbnail.setPauseWork(false);
            mGifVideoThumbnail.setExitTasksEarly(true);
            mGifVideoThumbnail.flushCache();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mGifVideoThumbnail) {
            mGifVideoThumbnail.setExitTasksEarly(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reuses earlier results, even a partial list left by a cancel, and scans only when
        // nothing was collected.
        if (mVideoPhotos.size() > 0) {
            mAdapter.addAll(mVideoPhotos);
        } else {
            loadMedias();
        }

    }

    @BusUtils.Bus(tag = "BUS_EVENT_UPDATE_MEDIA_PAGES")
    public void onUpdatePages() {
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }


    public void loadMedias() {
        loadMedias(null);
    }

    /**
     * getMediaList runs on the pool thread; afterwards a notify is posted unless onDestroy has
     * already cleared the handler.
     */
    private void loadMedias(final String bucketId) {
        AlbumThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                getMediaList(bucketId);
                if (null != mHandler) {
                    mHandler.sendEmptyMessage(MSG_NOTIFY);
                }
            }
        });
    }

    /**
     * Reloads all media; if a scan is already running, getMediaList returns early and only a
     * notify is posted.
     */
    public void refresh() {
        loadMedias(null);
    }

    public void resetAdapter() {
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }


    public void setDirectory(String directory) {
        if (null != mHandler) {
            // Drops a pending notify for the previous list before scanning the chosen bucket.
            mHandler.removeMessages(MSG_NOTIFY);
        }
        loadMedias(directory);
    }
}
