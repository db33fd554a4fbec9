/*
 * Lets the user pick photos and videos from the device album for a result. Pages in a no-swipe
 * pager show the whole album and its videos, and a folder list narrows both pages. The fragments
 * call back through IMediaSelector and the adapter listener to add or remove items in mSelected.
 * Picking stops when import is pressed or a tap fills the limit, and the chosen paths go back, in
 * pick order, as a string list; a text picture from ExtPhotoActivity is added last and ends the
 * pick at once.
 */
package net.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IImageList;
import com.alvaza.base.gallery.IVideo;
import com.alvaza.base.gallery.ImageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import decoder.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.adapter.DirectoryAdapter;
import net.pelvovik.adapter.MediaListAdapter;
import net.pelvovik.fragment.VideoPhotoSelectFragment;
import net.pelvovik.fragment.VideoSelectFragment;
import net.pelvovik.listener.IMediaSelector;
import net.pelvovik.listener.IStateCallBack;
import net.pelvovik.model.ImageItem;
import net.pelvovik.ui.ExtViewPagerNoScroll;

/**
 * The album picker: pages of all media and of videos, folders, the chosen media. Its result is the list of
 * the chosen paths; a text picture made from the first cell (code 105) is chosen like any picture.
 */
public class SelectMediaActivity extends BaseActivity implements IMediaSelector, IStateCallBack,
        MediaListAdapter.IAdapterListener {

    /** What the picker lists. */
    public static final int TYPE_ALL = 0;
    /**
     * TYPE_VIDEO keeps only the video page and refuses pictures; TYPE_IMAGE keeps only the first
     * page and refuses videos.
     */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;

    /**
     * Intent keys, read once in onCreate into the fields below.
     */
    static final String PARAM_TYPE = "type";
    static final String PARAM_LIMIT = "limit";
    static final String PARAM_APPEND = "append";
    static final String PARAM_REPLACE = "replace";
    static final String PARAM_DURATION = "duration";
    static final String PARAM_HIDE_TEXT = "hide_text";
    /** The code of the text-picture screen the first cell opens. */
    static final int CODE_TEXT_PIC = 105;

    private int mType = TYPE_ALL;
    /**
     * The most items that can be chosen; reaching it ends the pick (see addMediaItem).
     */
    private int mLimit = 1;
    private boolean mAppend;
    private boolean mReplace;
    private boolean mHideText;
    /** The least length of a video in ms (replace), 0 for any. */
    private int mDuration;
    /**
     * The chosen items in tap order, which is also the order of the returned paths.
     */
    private final ArrayList<ImageItem> mSelected = new ArrayList<>();

    private ExtViewPagerNoScroll mViewPager;
    private TextView mImportInfo;
    private View mRlDirectory;
    private DirectoryAdapter mDirectoryAdapter;
    private GalleryImageFetcher mDirFetcher;
    private VideoPhotoSelectFragment mAllFragment;
    private VideoSelectFragment mVideoFragment;

    /** Picks one media in place of a template slot or a clip: {@code type} 0 all, 1 video, 2 image. */
    public static void replaceMedia(Activity activity, int type, boolean hideText, int duration, int requestCode,
                                    boolean append) {
        // A replacement picks exactly one item, so the first accepted tap ends the pick.
        Intent intent = new Intent(activity, SelectMediaActivity.class);
        intent.putExtra(PARAM_TYPE, type);
        intent.putExtra(PARAM_LIMIT, 1);
        intent.putExtra(PARAM_REPLACE, true);
        intent.putExtra(PARAM_HIDE_TEXT, hideText);
        intent.putExtra(PARAM_DURATION, duration);
        intent.putExtra(PARAM_APPEND, append);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Picks up to {@code count} media to add ({@code hideText}: no text-picture cell). */
    public static void addMedia(Context context, boolean hideText, int type, int count, int requestCode) {
        Intent intent = new Intent(context, SelectMediaActivity.class);
        intent.putExtra(PARAM_TYPE, type);
        intent.putExtra(PARAM_LIMIT, count);
        intent.putExtra(PARAM_HIDE_TEXT, hideText);
        // Append follows the text cell: it is on only when the text-picture cell is shown.
        intent.putExtra(PARAM_APPEND, !hideText);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /** Picks one picture or video to lay over the scene (a collage). */
    public static void addCollage(Context context, int requestCode) {
        // One item of any kind, with no text cell and append off.
        addMedia(context, true, TYPE_ALL, 1, requestCode);
    }

    /**
     * Builds the intent but does not start it; replace, append and duration keep their defaults
     * (false, false, 0).
     */
    public static Intent createIntent(Context context, int type, int count, boolean hideText) {
        Intent intent = new Intent(context, SelectMediaActivity.class);
        intent.putExtra(PARAM_TYPE, type);
        intent.putExtra(PARAM_LIMIT, count);
        intent.putExtra(PARAM_HIDE_TEXT, hideText);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mType = intent.getIntExtra(PARAM_TYPE, TYPE_ALL);
        // A missing, zero or negative limit becomes 1.
        mLimit = Math.max(1, intent.getIntExtra(PARAM_LIMIT, 1));
        mAppend = intent.getBooleanExtra(PARAM_APPEND, false);
        mReplace = intent.getBooleanExtra(PARAM_REPLACE, false);
        mHideText = intent.getBooleanExtra(PARAM_HIDE_TEXT, false);
        mDuration = intent.getIntExtra(PARAM_DURATION, 0);
        setContentView(R.layout.select_media_layout);
        initView();
        checkPermission();
    }

    private void initView() {
        mViewPager = $(R.id.mediaViewPager);
        mImportInfo = $(R.id.import_info_text);
        mRlDirectory = $(R.id.rl_directory);
        $(R.id.btn_close).setOnClickListener(v -> onBackPressed());
        $(R.id.import_btn).setOnClickListener(v -> onImport(true));
        $(R.id.btn_roll).setOnClickListener(v ->
                mRlDirectory.setVisibility(mRlDirectory.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        mRlDirectory.setVisibility(View.GONE);

        mAllFragment = new VideoPhotoSelectFragment();
        mVideoFragment = new VideoSelectFragment();
        final List<Fragment> pages = new ArrayList<>();
        // The pages depend on the type: all gets both pages, video only the video page, and image
        // only the first page. Since a page's index differs by type, the tab listener looks it up
        // with indexOf.
        if (mType != TYPE_VIDEO) {
            pages.add(mAllFragment);
        }
        if (mType != TYPE_IMAGE) {
            pages.add(mVideoFragment);
        }
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        RadioGroup rgMenu = $(R.id.rg_menu);
        // The photo tab never shows. The all tab shows unless only videos are wanted, and the
        // video tab shows only for all or video, matching the pages built above.
        $(R.id.rb_photo).setVisibility(View.GONE);
        $(R.id.rb_all).setVisibility(mType != TYPE_VIDEO ? View.VISIBLE : View.GONE);
        $(R.id.rb_video).setVisibility(mType == TYPE_ALL || mType == TYPE_VIDEO ? View.VISIBLE : View.GONE);
        rgMenu.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_video) {
                mViewPager.setCurrentItem(pages.indexOf(mVideoFragment));
            } else if (checkedId == R.id.rb_all) {
                mViewPager.setCurrentItem(pages.indexOf(mAllFragment));
            }
        });

        RecyclerView rvDirectory = $(R.id.rv_directory);
        rvDirectory.setLayoutManager(new LinearLayoutManager(this));
        // Folder thumbnails load at the grid cell size; the fetcher's cache is cleared in
        // onDestroy.
        mDirFetcher = new GalleryImageFetcher(this, getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width),
                getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height));
        mDirectoryAdapter = new DirectoryAdapter(mDirFetcher);
        mDirectoryAdapter.setOnItemClickListener((position, item) -> {
            // A negative position means no folder, so both pages get a null bucket. Otherwise the
            // position indexes mDirectoryIds, which is filled in the same order as the adapter's
            // list.
            String bucketId = position >= 0 ? mDirectoryIds.get(position) : null;
            mAllFragment.setDirectory(bucketId);
            mVideoFragment.setDirectory(bucketId);
            mRlDirectory.setVisibility(View.GONE);
        });
        rvDirectory.setAdapter(mDirectoryAdapter);
        // Shows 0 over the limit, as in 0/3, before anything is picked.
        onRefreshCount();
    }

    /**
     * Bucket ids parallel to the folder adapter's list, rebuilt on the UI thread together with it.
     */
    private final ArrayList<String> mDirectoryIds = new ArrayList<>();

    @Override
    public void onPermissionsSuccess() {
        // The album query and the grouping run on a plain thread; only the results touch views,
        // posted back through runOnUiThread.
        new Thread(() -> {
            ImageManager.ImageListParam param = mType == TYPE_VIDEO ? ImageManager.allVideos(true, true)
                    : mType == TYPE_IMAGE ? ImageManager.allPhotos(true, true) : ImageManager.allMedia(true, true);
            IImageList list = ImageManager.makeImageList(getContentResolver(), param);
            ArrayList<String> paths = new ArrayList<>();
            // A null list gives no paths; items without an image or a path are skipped.
            for (int i = 0; list != null && i < list.getCount(); i++) {
                IImage image = list.getImageAt(i);
                if (image != null && !TextUtils.isEmpty(image.getDataPath())) {
                    paths.add(image.getDataPath());
                }
            }
            // The list is closed once its paths are copied; grouping works from the strings alone.
            if (list != null) {
                list.close();
            }
            ArrayList<DirectoryInfo> directories = getDirectories(paths);
            runOnUiThread(() -> {
                // Results are applied only while isRunning holds; otherwise they are dropped.
                if (isRunning) {
                    mDirectoryIds.clear();
                    for (DirectoryInfo info : directories) {
                        mDirectoryIds.add(info.getId());
                    }
                    mDirectoryAdapter.addAll(directories, null);
                }
            });
        }).start();
    }

    /**
     * The folders of {@code paths} in their order: name, first media, count; the id is the folder's
     * bucket id in the media store (the hash of its lower-case path).
     */
    static ArrayList<DirectoryInfo> getDirectories(List<String> paths) {
        // Insertion order keeps folders in the order their first media appear: /a/x.jpg, /a/y.mp4,
        // /b/z.jpg give /a (count 2, first /a/x.jpg), then /b (count 1).
        LinkedHashMap<String, DirectoryInfo> map = new LinkedHashMap<>();
        for (String path : paths) {
            File parent = new File(path).getParentFile();
            // A path with no parent folder is left out of every folder.
            if (parent == null) {
                continue;
            }
            String key = parent.getAbsolutePath();
            DirectoryInfo info = map.get(key);
            if (info == null) {
                // Folders are keyed by absolute path, but their id is the hash of that path in
                // lower case, as a decimal string.
                info = new DirectoryInfo(String.valueOf(key.toLowerCase(Locale.ROOT).hashCode()), parent.getName(), path);
                map.put(key, info);
            }
            // Counted after creation too, so a new folder starts at 1.
            info.mCount++;
        }
        return new ArrayList<>(map.values());
    }

    /**
     * A tap on a cell chooses it, a tap on a chosen one takes it off (the phone's cells hand {@code add} false, the
     * pad's chosen mark too); a replacement takes a chosen one again when {@code add}. 0: added or removed; 1: the
     * limit is reached with it, so the pick ends; 2: refused.
     */
    @Override
    public int addMediaItem(ImageItem item, boolean add) {
        if (item == null || item.image == null) {
            return 2;
        }
        String path = item.image.getDataPath();
        int index = getAddedPosition(path);
        // A tap on a chosen item removes it and returns 0. The exception is replace mode with add
        // set, where the tap goes on to the checks below as a new pick.
        if (index >= 0 && (!add || !mReplace)) {
            mSelected.remove(index);
            return 0;
        }
        if (!accept(item)) {
            return 2;
        }
        // The limit is checked before adding: with a limit of 3 and 3 chosen, a fourth tap shows
        // the limit toast and returns 2.
        if (mSelected.size() >= mLimit) {
            onToast(getString(R.string.select_media_limit));
            return 2;
        }
        mSelected.add(item);
        // Returns 1 when this item fills the limit: with a limit of 1, the first accepted tap
        // returns 1 and onAdd imports at once.
        return mSelected.size() >= mLimit ? 1 : 0;
    }

    /** A picture where only videos go (or the reverse), or a video shorter than a replaced slot, is refused. */
    boolean accept(ImageItem item) {
        boolean video = item.image instanceof IVideo;
        // The kind is judged by whether the image is an IVideo; in TYPE_ALL both kinds pass.
        if ((mType == TYPE_VIDEO && !video) || (mType == TYPE_IMAGE && video)) {
            return false;
        }
        // Applies only in replace mode with a positive duration: a 3000 ms clip against a 5000 ms
        // slot is refused with a toast.
        if (video && mReplace && mDuration > 0 && ((IVideo) item.image).getDuration() < mDuration) {
            onToast(getString(R.string.select_media_limit));
            return false;
        }
        return true;
    }

    @Override
    public int getNum() {
        return mSelected.size();
    }

    @Override
    public void onRefreshCount() {
        if (mImportInfo != null) {
            // Shown as chosen over limit, for example 2/5.
            mImportInfo.setText(mSelected.size() + "/" + mLimit);
        }
    }

    @Override
    public void onImport(boolean importing) {
        // A false call does nothing; only true imports.
        if (!importing) {
            return;
        }
        // With nothing chosen, the hint toast shows and the screen stays.
        if (mSelected.isEmpty()) {
            onToast(getString(R.string.select_media_hint));
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (ImageItem item : mSelected) {
            paths.add(item.image.getDataPath());
        }
        finishWith(paths);
    }

    /**
     * Both exits with media end here: the path list goes back with RESULT_OK and the screen
     * closes.
     */
    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        // the callers read the list under their hidden key
        data.putStringArrayListExtra(StringDecoder.decode("", ""), paths);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean isHideText() {
        return mHideText;
    }

    @Override
    public int getAddedPosition(String path) {
        // A linear search by path; TextUtils.equals also matches two null paths. Returns -1 when
        // the path is not chosen.
        for (int i = 0; i < mSelected.size(); i++) {
            if (TextUtils.equals(mSelected.get(i).image.getDataPath(), path)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onAdd(ImageItem item, boolean add) {
        int ret = addMediaItem(item, add);
        if (item != null) {
            // The item's mark is reset from the list after the call, so it reflects membership
            // whatever code addMediaItem returned.
            item.selected = getAddedPosition(item.image == null ? null : item.image.getDataPath()) >= 0;
        }
        // A filled limit imports straight away, without the import button.
        if (ret == 1) {
            onImport(true);
        }
        // The counter is refreshed after every tap, including refusals.
        onRefreshCount();
    }

    @Override
    public void onLongView(ImageItem item, MotionEvent event, int[] location) {
    }

    @Override
    public boolean isAppend() {
        return mAppend;
    }

    @Override
    public boolean isShowAddBtn() {
        // The add button is hidden during a replacement.
        return !mReplace;
    }

    @Override
    public void onEdit(int position) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved text picture ends the pick, with the chosen paths first and the new picture's
        // path last. A cancel or an empty path leaves the picker open.
        if (requestCode == CODE_TEXT_PIC && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra(ExtPhotoActivity.RESULT_PATH);
            if (!TextUtils.isEmpty(path)) {
                ArrayList<String> paths = new ArrayList<>();
                for (ImageItem item : mSelected) {
                    paths.add(item.image.getDataPath());
                }
                paths.add(path);
                finishWith(paths);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The thumbnail cache is cleared before the base teardown.
        if (mDirFetcher != null) {
            mDirFetcher.cleanUpCache();
        }
        super.onDestroy();
    }

    /** A folder of the album: its bucket id, name, first media and the count of its media. */
    public static class DirectoryInfo {
        private final String mId;
        private final String mName;
        private final String mImage;
        /**
         * Not final, because getDirectories counts the folder's media into it directly.
         */
        private int mCount;

        public DirectoryInfo(String id, String name, String image) {
            mId = id;
            mName = name;
            mImage = image;
        }

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public String getImage() {
            return mImage;
        }

        /**
         * The count as text, for display.
         */
        public String getSize() {
            return String.valueOf(mCount);
        }

        public int getCount() {
            return mCount;
        }
    }
}
