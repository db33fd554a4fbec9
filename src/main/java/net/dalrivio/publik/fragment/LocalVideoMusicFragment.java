/*
 * Lists the device's videos in a grid so one can be picked as a music source. On start it reuses
 * the held video list or queries all videos through ImageManager. Only entries with a data path, a
 * positive id and a duration of at least 1500 go to the adapter. Thumbnail loading pauses while
 * the grid flings. A tap passes the file to TrimMediaActivity.onMusictTrim, while onMusicSelected
 * sends its path and trim bounds as a local broadcast.
 */
package net.dalrivio.publik.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import gallery.ImageGridAdapter;

import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.cache.ImageCache;
import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IImageList;
import com.alvaza.base.gallery.IVideo;
import com.alvaza.base.gallery.ImageManager;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.dialog.ProgressDialog;

import app.media5.DialogUtils;
import app.media5.MediaUtils;

import codec.StringResolver;

import net.dalrivio.publik.R;
import net.pelvovik.activity.TrimMediaActivity;
import net.dalrivio.publik.model.AudioMusicInfo;
import net.dalrivio.publik.model.ImageHolder;
import net.dalrivio.publik.ui.BounceGridView;

/**
 * 本地音乐界面
 */
public class LocalVideoMusicFragment extends BaseV4Fragment implements ImageGridAdapter.SelectionCallback {

    public BounceGridView gridView;
    public GalleryImageFetcher imageFetcher;
    public ImageGridAdapter adapter;
    public RelativeLayout noVideosLayout;
    //所有视频都在这个列表里
    public IImageList imageList;
    public ProgressDialog waitDialog;

    /**
     * Filtered holders kept across onStart calls, so returning to the fragment rebinds them
     * without querying the media store again.
     */
    public ArrayList<ImageHolder> videoItems = new ArrayList<>();

    // 要显示的文件夹ID
    public ArrayList<String> bucketIds = new ArrayList<>();

    /**
     * 刷新数据源
     */
    public final int refreshMessage = 6;

    /**
     * Bound to the main looper, so the empty-state update runs on the UI thread whichever thread
     * sends the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case refreshMessage:
                    // The views may already be gone when the activity is missing or destroyed, so
                    // the message is dropped.
                    if(getActivity()==null || getActivity().isDestroyed()){
                        return;
                    }
                    // The "no videos" layout shows only when the adapter holds zero items after a
                    // refresh.
                    noVideosLayout.setVisibility(
                            adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Builds the thumbnail fetcher sized to one grid cell, with its memory-cache share set to 0.1,
     * and attaches the image cache to it.
     */
    public final void initImageFetcher() {
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(),
                StringResolver.decode("", ""));
        cacheParams.setMemCacheSizePercent(0.1f);

        // The ImageFetcher takes care of loading images into our ImageView children asynchronously
        imageFetcher = new GalleryImageFetcher(getActivity(), getResources().getDimensionPixelSize(
                R.dimen.video_list_grid_item_width), getResources()
                .getDimensionPixelSize(R.dimen.video_list_grid_item_height));
        imageFetcher.setLoadingImage(null);
        imageFetcher.addImageCache(getActivity(),cacheParams);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, which hands imageFetcher to the adapter and the scroll
        // listener.
        initImageFetcher();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_video_select_layout, container, false);
        gridView = (BounceGridView) $(R.id.gridVideosSelector);
        noVideosLayout = (RelativeLayout) $(R.id.rlNoVideos);

        adapter = new ImageGridAdapter(getActivity(), imageFetcher, true);
        adapter.setFragment(this);
        adapter.setOnItemClickListener(new ImageGridAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onIImageItemClick(position);
            }
        });

        // add listener for scrolled bounce gridview
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Flinging pauses thumbnail work; idle and touch-scroll states both resume it.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    imageFetcher.setPauseWork(true);
                } else {
                    imageFetcher.setPauseWork(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // set the correct adapter
        gridView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // gridView and imageFetcher are dereferenced without checks, so this relies on onCreate
        // and onCreateView having run.
        if (imageList != null) {
            imageList.close();
            imageList = null;
        }

        if (adapter != null)
            adapter.release();
        gridView.setAdapter(null);
        imageFetcher.cleanUpCache();
        imageFetcher = null;

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // An empty list triggers a full query, so a device with no qualifying videos is queried
        // again on every start.
        if (videoItems.size() > 0) {
            adapter.setData(videoItems);
        } else {
            loadMedias();
        }
    }

    /**
     * First load: isUpdate and forceSync are false, so allVideos receives true as its first
     * argument, and bucket ids are collected.
     */
    public final void loadMedias() {
            rebakeVideos(false, false, true);
    }

    /**
     * Closes any previous list and cancels any previous wait dialog before building a new list; a
     * new wait dialog is shown only when forceSync is set.
     */
    public final void rebakeVideos(boolean isUpdate, boolean forceSync,boolean initbucketid) {
        if (imageList != null) {
            imageList.close();
            imageList = null;
        }
        if (waitDialog != null) {
            waitDialog.cancel();
            waitDialog = null;
        }
        if (forceSync) {
            waitDialog = DialogUtils.showWaitDialog(getActivity(), getResources().getString(R.string.wait),
                    true, true, null);
        }

        ArrayList<String> thumbPaths = new ArrayList<>();
        // The first flag is true only when neither isUpdate nor forceSync is set; for example,
        // (true, false) passes false.
        ImageManager.ImageListParam param = ImageManager.allVideos(!isUpdate && !forceSync, true);
        imageList = ImageManager.makeImageList(
                getActivity().getContentResolver(),
                param);
        if (imageList != null){
            // With initbucketid set, every non-null id is appended to bucketIds, which is not
            // cleared here; thumbPaths collects the mapped values but stays local.
            HashMap<String, String> bucketIdData = imageList.getBucketIds();
            for (String id : bucketIdData.keySet()) {
                if (id != null) {
                    if (initbucketid){
                        bucketIds.add(id);
                        String name = bucketIdData.get(id);
                        thumbPaths.add(name);
                    }
                }
            }
            // The refresh must run before close because it reads items from imageList; the field
            // keeps pointing at the closed list until the next rebuild or onDestroy.
            refreshGridViewData(true);
            imageList.close();
        }

    }

    /**
     * The flag also controls the loading dialog. Fetcher tasks exit early while the list is
     * rebuilt and are re-enabled on both the normal and the null-list paths.
     */
    public final void refreshGridViewData(boolean imageFetcherPauseLoop) {
        if (imageFetcherPauseLoop)
            DialogUtils.showLoading(getActivity(), R.string.isloading);
        videoItems.clear();
        imageFetcher.setExitTasksEarly(true);
        if (imageList == null) {
            imageFetcher.setExitTasksEarly(false);
            return;
        }

        for (int i = 0; i < imageList.getCount(); i++) {
            IImage image = null;
            // A failure to read one item is swallowed; the null check below then skips that index.
            try {
                image = imageList.getImageAt(i);
            } catch (Exception ex) {
            }

            if (image == null
                    || TextUtils.isEmpty(image.getDataPath()) || image.getId() <= 0) {
                continue;
            }

            // The cast relies on the allVideos list returning IVideo items.
            IVideo video = ((IVideo) image);
            // A duration of 1499 is dropped and 1500 is kept.
            if (video.getDuration() >= 1500) //1.5s
                videoItems.add(new ImageHolder(image));
        }
        adapter.setData(videoItems);
        imageFetcher.setExitTasksEarly(false);
        if (imageFetcherPauseLoop)
            DialogUtils.dismissLoading();

        // Sent after setData, so the empty-state check sees the new adapter count.
        handler.sendEmptyMessage(refreshMessage);
    }

    @Override
    public void onMusicSelected(ImageHolder imageHolder) {
        IImage image = imageHolder.image;
        try {
            MediaObject object = new MediaObject(getContext(), image.getDataPath());
            String imagePath = object.getMediaPath();
            String musicName = imagePath.substring(imagePath.lastIndexOf(StringResolver.decode("", "")) + 1);

            AudioMusicInfo audioInfo = new AudioMusicInfo(imagePath, musicName,
                    MediaUtils.floatToMillis(object.getTrimStart()),
                    MediaUtils.floatToMillis(object.getTrimEnd()),
                    MediaUtils.floatToMillis(object.getIntrinsicDuration()));

            Intent intent = new Intent(StringResolver.decode("", ""));
            intent.putExtra(StringResolver.decode("", ""), audioInfo);
            // Uses the inherited context field rather than getContext().
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (InvalidArgumentException e) {
        }
    }

    /**
     * Looks up the holder at the tapped position and hands its MediaObject and the value 300 to
     * the trim screen. An InvalidArgumentException is ignored.
     */
    public final void onIImageItemClick(int position) {
        ImageHolder imageHolder = null;
        imageHolder = adapter.getItem(position);
        IImage image = imageHolder.image;
        try {
            MediaObject object = new MediaObject(getContext(), image.getDataPath());
            TrimMediaActivity.onMusictTrim(getContext(), object, 300);
        } catch (InvalidArgumentException e) {
        }
    }

    @Override
    public void onEdit(int id) {

    }

    /**
     * Selection-callback answers: count -1, no single choice, no add button, no append.
     */
    @Override
    public int getNum() {
        return -1;
    }

    @Override
    public boolean isSingleChoice() {
        return false;
    }

    @Override
    public boolean isShowAddBtn(){
        return false;
    }

    @Override
    public boolean isAppend() {
        return false;
    }
}
