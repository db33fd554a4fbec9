/*
 * A picker screen that loads media folders of the requested type through MediaLoader and shows
 * them as a folder list; picking a folder shows its items in a four-column grid. The static start
 * overloads pack type, limit, return format, repeat and image-first flags into intent extras that
 * onCreate reads back. With both types, two loader passes run one after another, and
 * onGroupsLoaded merges their folders by bucket id before showGroups rebuilds the rows. Taps in
 * the grid go through onMediaClicked into one shared selection list, which finishWithSelection
 * turns into the result intent.
 */
package net.dalrivio.publik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.cache.ImageCache;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.watermark.MediaLoader;
import app.watermark.MediaSource;
import decoder.StringDecoder;
import listener.OnItemClickListener2;

import net.dalrivio.publik.adapter.DirectoryAdapter;
import net.dalrivio.publik.adapter.GalleryAdapter;
import net.dalrivio.publik.model.ImageHolder;
import net.dalrivio.publik.model.MediaGroup;

/**
 * The album picker: lists the folders holding pictures and/or videos, shows a folder's media as
 * a grid and lets the user choose up to a limit (0 = no limit). The choice goes back to the
 * caller's onActivityResult either as file paths or as MediaObjects.
 */
public class SelectMediaActivity extends BaseActivity {
    /**
     * These are the values sent as EXTRA_TYPE. Any other value loads pictures only in loadMedia,
     * as TYPE_IMAGE does.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;

    /**
     * Keys are prefixed with the class name so they do not clash with other extras on the same
     * intent.
     */
    public static final String EXTRA_TYPE = SelectMediaActivity.class.getName() + ".type";
    public static final String EXTRA_LIMIT = SelectMediaActivity.class.getName() + ".limit";
    public static final String EXTRA_RETURN_PATHS = SelectMediaActivity.class.getName() + ".paths";
    public static final String EXTRA_REPEAT = SelectMediaActivity.class.getName() + ".repeat";
    public static final String EXTRA_IMAGES_FIRST = SelectMediaActivity.class.getName() + ".imagesFirst";

    /**
     * Copied from the intent in onCreate, whose defaults match these.
     */
    public int mediaType = TYPE_ALL;
    public int limit = 0;
    public boolean returnPaths = false;
    public boolean repeat = false;
    public boolean imagesFirst = false;

    public GalleryImageFetcher imageFetcher;
    public RecyclerView dirRecycler;
    public RecyclerView mediaRecycler;
    public DirectoryAdapter directoryAdapter;
    public GalleryAdapter galleryAdapter;
    public TextView titleView;
    public TextView hintView;

    public final List<MediaGroup> groups = new ArrayList<>();
    /**
     * One list shared by all folders, so choices survive switching folders and openGroup restores
     * the grid marks from it.
     */
    public final ArrayList<ImageHolder> selected = new ArrayList<>();
    /**
     * The number of loader passes still outstanding. The empty hint waits until it reaches 0, so
     * it does not appear before the second pass has run.
     */
    public int pendingLoads = 0;

    /**
     * A folder row of the picker: its name, the path of its cover and how many items it holds.
     */
    public static class DirectoryItem {
        private final String name;
        private final String path;
        /**
         * The item count, already formatted as a string.
         */
        private final String size;

        public DirectoryItem(String name, String path, String size) {
            this.name = name;
            this.path = path;
            this.size = size;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        public String getSize() {
            return size;
        }
    }

    public static void start(Context context, int type, int limit, boolean returnPaths, boolean repeat,
                             boolean imagesFirst, int requestCode) {
        Intent intent = new Intent(context, SelectMediaActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        // A negative limit is clamped to 0, which means no limit.
        intent.putExtra(EXTRA_LIMIT, Math.max(0, limit));
        intent.putExtra(EXTRA_RETURN_PATHS, returnPaths);
        intent.putExtra(EXTRA_REPEAT, repeat);
        intent.putExtra(EXTRA_IMAGES_FIRST, imagesFirst);
        // Only an Activity can receive a result. From any other context the picker starts in a new
        // task and the request code is not used, so no onActivityResult follows.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void start(Context context, int type, int limit, boolean returnPaths, boolean repeat, int requestCode) {
        // Without an explicit flag, pictures are listed first only for the pictures-only type.
        start(context, type, limit, returnPaths, repeat, type == TYPE_IMAGE, requestCode);
    }

    /** Pictures and videos, returned as MediaObjects. */
    public static void selectMedia(Context context, boolean imagesFirst, int limit, int requestCode) {
        start(context, TYPE_ALL, limit, false, false, imagesFirst, requestCode);
    }

    /** Pictures and videos, returned as paths or MediaObjects. */
    public static void selectMedia(Context context, boolean imagesFirst, boolean returnPaths, int limit, int requestCode) {
        start(context, TYPE_ALL, limit, returnPaths, false, imagesFirst, requestCode);
    }

    /**
     * As many items as a template has slots: pictures only, videos only or both, as MediaObjects.
     */
    public static void selectMedia(Context context, int picNum, int videoNum, int requestCode, boolean repeat) {
        // Example: 3 pictures and 0 videos give TYPE_IMAGE with limit 3, while 2 pictures and 1
        // video give TYPE_ALL with limit 3 and pictures first. With both counts at 0 the type is
        // TYPE_IMAGE and the limit 0, that is, no limit.
        int type = picNum > 0 && videoNum > 0 ? TYPE_ALL : (videoNum > 0 ? TYPE_VIDEO : TYPE_IMAGE);
        start(context, type, picNum + videoNum, false, repeat, picNum > 0, requestCode);
    }

    public static void selectMediaOfType(Context context, boolean imagesFirst, boolean returnPaths, int type,
                                         int limit, int requestCode) {
        start(context, type, limit, returnPaths, false, imagesFirst, requestCode);
    }

    public static void openForAppend(Context context, boolean imagesFirst, boolean returnPaths, int type,
                                     int limit, int requestCode) {
        start(context, type, limit, returnPaths, false, imagesFirst, requestCode);
    }

    public static void openForReplace(Context context, boolean returnPaths, int type, int limit, int requestCode) {
        // These overloads pass no imagesFirst, so it follows the type as in the six-argument
        // start.
        start(context, type, limit, returnPaths, false, requestCode);
    }

    public static void launchForResult(Context context, boolean returnPaths, int type, int limit, int requestCode) {
        start(context, type, limit, returnPaths, false, requestCode);
    }

    public static void startForResult(Context context, boolean returnPaths, int type, int limit, int requestCode) {
        start(context, type, limit, returnPaths, false, requestCode);
    }

    /** One item of the given type, returned as a path. */
    public static void launchForResult(Context context, int type, boolean imagesFirst, int requestCode) {
        // With a limit of 1, the first tap in the grid returns the result at once.
        start(context, type, 1, true, false, imagesFirst, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vepub_select_media_layout2);
        Intent intent = getIntent();
        mediaType = intent.getIntExtra(EXTRA_TYPE, TYPE_ALL);
        limit = intent.getIntExtra(EXTRA_LIMIT, 0);
        returnPaths = intent.getBooleanExtra(EXTRA_RETURN_PATHS, false);
        repeat = intent.getBooleanExtra(EXTRA_REPEAT, false);
        imagesFirst = intent.getBooleanExtra(EXTRA_IMAGES_FIRST, false);

        // Thumbnails are fetched at the grid item size taken from the dimension resources.
        imageFetcher = new GalleryImageFetcher(this,
                getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width),
                getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height));
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, StringDecoder.decode("", ""));
        cacheParams.setMemCacheSizePercent(0.15f);
        imageFetcher.setLoadingImage(R.drawable.vepub_ve_default);
        imageFetcher.addImageCache(this, cacheParams);

        titleView = $(R.id.tvTitle);
        hintView = $(R.id.tv_media_hint);
        if (titleView != null) {
            // TYPE_ALL and TYPE_IMAGE both get the photo title; only the videos-only picker gets
            // the video title.
            titleView.setText(mediaType == TYPE_VIDEO ? R.string.select_media_title_video : R.string.select_media_title_photo);
        }
        View back = $(R.id.btnBack);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
        View sure = $(R.id.ivSure);
        if (sure != null) {
            sure.setOnClickListener(v -> finishWithSelection());
        }

        dirRecycler = $(R.id.recyclerViewDir);
        directoryAdapter = new DirectoryAdapter(imageFetcher);
        directoryAdapter.setOnItemClickListener(new OnItemClickListener2<String>() {
            @Override
            public void onItemClick(int position, String name) {
                // Only the row position is used. It indexes groups, which matches the row order
                // because showGroups builds the rows from groups in the same order.
                openGroup(position);
            }
        });
        dirRecycler.setLayoutManager(new LinearLayoutManager(this));
        dirRecycler.setItemAnimator(new DefaultItemAnimator());
        dirRecycler.setAdapter(directoryAdapter);

        mediaRecycler = $(R.id.recyclerViewMedia);
        // The adapter is told whether the picker is videos-only.
        galleryAdapter = new GalleryAdapter(this, mediaType == TYPE_VIDEO, imageFetcher);
        galleryAdapter.setOnItemClickListener(new OnItemClickListener2<ImageHolder>() {
            @Override
            public void onItemClick(int position, ImageHolder item) {
                onMediaClicked(item);
            }
        });
        mediaRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        mediaRecycler.setItemAnimator(new DefaultItemAnimator());
        mediaRecycler.setAdapter(galleryAdapter);
        // The grid stays hidden until a folder is opened, so the folder list shows first.
        mediaRecycler.setVisibility(View.GONE);

        // Loading starts only after both adapters exist, since showGroups and openGroup use them.
        loadMedia();
    }

    /**
     * Loads the folders of the wanted type(s) from the MediaStore; with both types the loads run
     * one after the other and their folders are merged.
     */
    public void loadMedia() {
        groups.clear();
        // Each entry is the video flag for one MediaLoader pass. With TYPE_ALL and imagesFirst
        // true the passes are false then true, so pictures load first; with imagesFirst false,
        // videos load first.
        List<Boolean> passes = new ArrayList<>();
        if (mediaType == TYPE_ALL) {
            passes.add(!imagesFirst);
            passes.add(imagesFirst);
        } else {
            passes.add(mediaType == TYPE_VIDEO);
        }
        // Set before the first pass so showGroups can tell whether more passes are still to come.
        pendingLoads = passes.size();
        loadPass(passes, 0);
    }

    private void loadPass(final List<Boolean> passes, final int index) {
        new MediaLoader(this).loadMedia(false, passes.get(index), new MediaSource.Callback2() {
            @Override
            public void onSuccess(List<MediaGroup> result) {
                // A result that arrives after the activity starts finishing is dropped, and the
                // chain of passes stops there.
                if (isFinishing()) {
                    return;
                }
                onGroupsLoaded(result);
                // The next pass starts only from this callback, so passes never overlap and their
                // merge order is fixed.
                if (index + 1 < passes.size()) {
                    loadPass(passes, index + 1);
                }
            }
        });
    }

    public void onGroupsLoaded(List<MediaGroup> result) {
        // The map is rebuilt from the current groups each time. LinkedHashMap keeps folders in
        // first-seen order, so folders found only in a later pass go after the earlier ones.
        Map<String, MediaGroup> byId = new LinkedHashMap<>();
        for (MediaGroup group : groups) {
            byId.put(group.getBucketId(), group);
        }
        if (result != null) {
            for (MediaGroup group : result) {
                // Folders with no items are dropped, which lets showGroups read the first item as
                // the cover without a size check.
                if (group.getList() == null || group.getList().isEmpty()) {
                    continue;
                }
                MediaGroup existing = byId.get(group.getBucketId());
                if (existing == null) {
                    // A new folder gets its own list, so merging a later pass never appends into a
                    // list the loader returned.
                    MediaGroup copy = new MediaGroup(group.getBucketName(), group.getBucketId());
                    copy.setList(new ArrayList<>(group.getList()));
                    byId.put(group.getBucketId(), copy);
                } else {
                    // A folder holding both types gets the later pass's items after the earlier
                    // ones, so the type loaded first also comes first inside each folder.
                    existing.getList().addAll(group.getList());
                }
            }
        }
        groups.clear();
        groups.addAll(byId.values());
        // Never drops below zero, even if more callbacks arrive than passes were counted.
        pendingLoads = Math.max(0, pendingLoads - 1);
        showGroups();
    }

    public void showGroups() {
        ArrayList<DirectoryItem> items = new ArrayList<>();
        for (MediaGroup group : groups) {
            List<ImageHolder> list = group.getList();
            // The cover is the path of the folder's first item, or null when that item has no
            // image object.
            String cover = list.get(0).image != null ? list.get(0).image.getDataPath() : null;
            items.add(new DirectoryItem(group.getBucketName(), cover, Integer.toString(list.size())));
        }
        // The rows are built from all merged folders after every pass, not only from the new ones.
        directoryAdapter.addAll(items, null);
        boolean empty = groups.isEmpty();
        if (hintView != null) {
            // Example: with TYPE_ALL, if the first pass finds nothing, pendingLoads is still 1, so
            // the hint stays hidden until the second pass also ends empty. TYPE_ALL shows the
            // photo text.
            if (empty && pendingLoads == 0) {
                hintView.setText(mediaType == TYPE_VIDEO ? R.string.video_not_found : R.string.photo_not_found);
                hintView.setVisibility(View.VISIBLE);
            } else {
                hintView.setVisibility(View.GONE);
            }
        }
        dirRecycler.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public void openGroup(int position) {
        // Guards against a stale row position after the folder list changed.
        if (position < 0 || position >= groups.size()) {
            return;
        }
        galleryAdapter.setData(true, groups.get(position).getList());
        // Passing the shared selection marks items chosen in other folders or on earlier visits.
        galleryAdapter.setSelection(selected);
        dirRecycler.setVisibility(View.GONE);
        mediaRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the item to the choice, or takes it out again when it was chosen and repeats are not
     * allowed. Reaching a limit of one returns at once; going past the limit is refused.
     */
    public void onMediaClicked(ImageHolder item) {
        // Checked before the limit, so a chosen item can always be unchosen, even at the limit.
        // With repeat on, a second tap adds the same item again instead.
        if (!repeat && selected.contains(item)) {
            selected.remove(item);
            item.selected = false;
        } else if (limit > 0 && selected.size() >= limit) {
            onToast(getString(R.string.media_un_exceed_num, limit));
            return;
        } else {
            selected.add(item);
            item.selected = true;
        }
        galleryAdapter.setSelection(selected);
        // Only a limit of exactly 1 returns on the first pick; other limits wait for the confirm
        // button or back.
        if (limit == 1 && selected.size() == 1) {
            finishWithSelection();
        }
    }

    /**
     * Returns the chosen items to the caller; with nothing chosen the picker is cancelled.
     */
    public void finishWithSelection() {
        // Confirming with nothing chosen cancels rather than returning an empty list.
        if (selected.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        if (returnPaths) {
            ArrayList<String> paths = new ArrayList<>();
            for (ImageHolder holder : selected) {
                // Paths come back in the order the items were chosen, repeats included.
                paths.add(holder.image.getDataPath());
            }
            data.putStringArrayListExtra(StringDecoder.decode("", ""), paths);
        } else {
            ArrayList<MediaObject> medias = new ArrayList<>();
            for (ImageHolder holder : selected) {
                // An item whose MediaObject constructor throws is skipped, so the list may be
                // shorter than the choice. It is still returned with RESULT_OK, even if it ends up
                // empty.
                try {
                    medias.add(new MediaObject(holder.image.getDataPath()));
                } catch (InvalidArgumentException ignored) {
                    // an unreadable file is left out
                }
            }
            data.putParcelableArrayListExtra(StringDecoder.decode("", ""), medias);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // From an open folder, back only returns to the folder list and never leaves the screen.
        if (mediaRecycler != null && mediaRecycler.getVisibility() == View.VISIBLE) {
            mediaRecycler.setVisibility(View.GONE);
            dirRecycler.setVisibility(View.VISIBLE);
        } else if (!selected.isEmpty()) {
            finishWithSelection();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (imageFetcher != null) {
            // Sets the fetcher's exit-early flag while the screen is paused and clears its pause
            // flag; onResume clears the exit-early flag again.
            imageFetcher.setPauseWork(false);
            imageFetcher.setExitTasksEarly(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (imageFetcher != null) {
            imageFetcher.setExitTasksEarly(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageFetcher != null) {
            // The field is nulled after cleanup so the null checks in onPause and onResume skip it
            // afterwards.
            imageFetcher.cleanUpCache();
            imageFetcher = null;
        }
    }
}
