/*
 * Lets the user pick one video or photo from the device gallery and returns its file path to the
 * caller as the activity result. The presenter loads media grouped into folders. The two-column
 * folder grid appears first; tapping a folder hides it and shows that folder's items in a
 * four-column grid, and Back reverses this. One GalleryImageFetcher serves thumbnails to both
 * adapters, and its pause and early-exit flags follow scrolling and the activity lifecycle. A
 * chosen image is downscaled before its path is returned, while any other item goes through
 * MediaImporter and the path it reports is returned.
 */
package net.dalrivio.publik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.cache.ImageCache;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

import app.watermark.MediaImporter;

import ui.MediaSelectView;

import listener.OnItemClickListener2;

import presenter.ItemListPresenter;

import stringresolver.StringDecoder;

import app.media5.DialogUtils;
import app.media5.MediaUtils;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.adapter.DirAdapter;
import net.dalrivio.publik.adapter.GalleryAdapter;
import net.dalrivio.publik.base.BaseMvpActivity;
import net.dalrivio.publik.model.ImageHolder;
import net.dalrivio.publik.model.MediaGroup;

public class SelectMediaActivity2 extends BaseMvpActivity<ItemListPresenter<MediaSelectView>> implements MediaSelectView<MediaGroup> {
    /**
     * Intent extra key for the video-or-photo flag, written by openForResult and read back in
     * onCreate.
     */
    public static final String videoFlagExtra = StringDecoder.decode("", "");
    /**
     * Built in initImageFetcher before either adapter is created, because both adapters receive
     * this instance.
     */
    public GalleryImageFetcher imageFetcher;
    public GalleryAdapter galleryAdapter;
    public DirAdapter dirAdapter;

    public RecyclerView dirRecycler;
    public RecyclerView mediaRecycler;
    /**
     * True lists videos and false lists photos; onCreate defaults it to true when the extra is
     * absent.
     */
    public boolean isVideo;

    public TextView titleView;
    public TextView hintView;

    /**
     * The context is cast to Activity, so it must be one, or a ClassCastException is thrown. The
     * chosen path arrives later in that activity's onActivityResult under the given requestCode.
     */
    public static void openForResult(Context context, boolean isVideo, int requestCode) {
        Intent intent = new Intent(context, SelectMediaActivity2.class);
        intent.putExtra(videoFlagExtra, isVideo);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public ItemListPresenter<MediaSelectView> createPresenter() {
        return new ItemListPresenter<>(this);
    }

    /**
     * Both grids get the same setup; only the column count in the layout manager differs, 2 for
     * folders and 4 for media.
     */
    public final void setupRecycler(RecyclerView recyclerView, RecyclerView.Adapter adapter, GridLayoutManager layoutManager) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Both selection branches end here, so the caller always gets the path under this single extra
     * key.
     */
    public final void finishWithPath(String path) {
        Intent data = new Intent();
        data.putExtra(StringDecoder.decode("", ""), path);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.vepub_select_media_layout2;
    }

    public final void initImageFetcher() {
        // The memory cache is limited to 15 percent, and thumbnails are decoded at the grid cell
        // size taken from dimension resources.
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, StringDecoder.decode("", ""));
        cacheParams.setMemCacheSizePercent(0.15f);
        imageFetcher = new GalleryImageFetcher(
                this,
                getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width),
                getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height));
        imageFetcher.setLoadingImage(R.drawable.vepub_ve_default);
        imageFetcher.addImageCache(this, cacheParams);
    }

    @Override
    public void onBackPressed() {
        // Back works on two levels: from the media grid it returns to the folder grid with an
        // animation, and only from the folder grid does it close the activity.
        if (mediaRecycler.getVisibility() == View.VISIBLE) {
            mediaRecycler.setVisibility(View.GONE);
            dirRecycler.setVisibility(View.VISIBLE);
            dirRecycler.startAnimation(AnimationUtils.loadAnimation(this, R.anim.onback_last_menu));
        } else
            super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImageFetcher();
        isVideo = getIntent().getBooleanExtra(videoFlagExtra, true);
        hintView = (TextView) $(R.id.tv_media_hint);
        titleView = (TextView) $(R.id.tvTitle);
        titleView.setText(isVideo ? R.string.select_media_title_video : R.string.select_media_title_photo);
        // The toolbar button goes through the same two-level back logic as the hardware key.
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        dirRecycler = (RecyclerView) $(R.id.recyclerViewDir);
        dirAdapter = new DirAdapter(this, true, imageFetcher);
        // mediaRecycler and galleryAdapter are assigned further down in onCreate, but this
        // listener only runs on a tap after onCreate has finished, so both are set by then.
        dirAdapter.setOnItemClickListener(new OnItemClickListener2<MediaGroup>() {
            @Override
            public void onItemClick(int position, MediaGroup t) {
                dirRecycler.setVisibility(View.GONE);
                mediaRecycler.setVisibility(View.VISIBLE);
                mediaRecycler.startAnimation(AnimationUtils.loadAnimation(SelectMediaActivity2.this, R.anim.center_show));
                // A null group still switches to the media grid; only the adapter update is
                // skipped.
                if (t != null)
                    galleryAdapter.addAll(t.getList());
            }
        });
        setupRecycler(dirRecycler, dirAdapter, new GridLayoutManager(this, 2));


        mediaRecycler = (RecyclerView) $(R.id.recyclerViewMedia);
        galleryAdapter = new GalleryAdapter(this, isVideo, imageFetcher);
        galleryAdapter.setOnItemClickListener(new OnItemClickListener2<ImageHolder>() {

            @Override
            public void onItemClick(int position, ImageHolder t) {
                String vpath = t.image.getDataPath();
                // The MIME type is lower-cased so that the two substring checks below match
                // regardless of case.
                final String type = t.image.getMimeType().toLowerCase();
                if (type.contains(StringDecoder.decode("", "")) || type.contains(StringDecoder.decode("", ""))) {
                    // If downscaling throws InvalidArgumentException, vpath keeps the original
                    // path and that path is returned instead.
                    try {
                        vpath = new MediaObject(MediaUtils.downscaleImage(SelectMediaActivity2.this, vpath)).getMediaPath();
                    } catch (InvalidArgumentException ignore) {

                    }
                    finishWithPath(vpath);
                } else {


                    // The item is wrapped in a one-element list for MediaImporter. The activity
                    // finishes only from onResult; if constructing the MediaObject throws, it
                    // stays open.
                    ArrayList<MediaObject> mediaList = new ArrayList<MediaObject>();
                    try {
                        MediaObject mo = new MediaObject(vpath);
                        mediaList.add(mo);
                        MediaImporter mp4Parser = new MediaImporter(SelectMediaActivity2.this);
                        mp4Parser.importMedia(mediaList, new MediaImporter.ProcessCallback() {
                            @Override
                            public void onResult(List<MediaObject> mediaObjects) {
                                // Only one object was submitted, so index 0 holds the imported
                                // result.
                                String newVpath = mediaObjects.get(0).getMediaPath();
                                finishWithPath(newVpath);
                            }

                            @Override
                            public void onFailed() {
                            }

                        });
                    } catch (InvalidArgumentException e) {
                    }
                }


            }
        });

        setupRecycler(mediaRecycler, galleryAdapter, new GridLayoutManager(this, 4));
        // Thumbnail loading pauses while a finger drags the grid and resumes once it is idle; the
        // settling state leaves the flag unchanged.
        mediaRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    imageFetcher.setPauseWork(true);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    imageFetcher.setPauseWork(false);
                }
            }
        });

        // Results arrive through onSuccess. The presenter field comes from the base class via
        // createPresenter.
        presenter.loadItems(isVideo);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        galleryAdapter = null;
        mediaRecycler = null;
        // The cache is cleaned up only if the fetcher still exists, and the field is then cleared
        // so no later call reaches it.
        if (imageFetcher != null) {
            imageFetcher.cleanUpCache();
            imageFetcher = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the pause flag first keeps no worker waiting, and setting exit-early lets
        // pending thumbnail tasks stop while the screen is hidden; onResume turns exit-early off
        // again.
        imageFetcher.setPauseWork(false);
        imageFetcher.setExitTasksEarly(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        imageFetcher.setExitTasksEarly(false);
    }

    @Override
    public void onSuccess(List<MediaGroup> list) {
        DialogUtils.hideDialog();
        // The folder grid is always shown first. A null or empty list hides it and shows a
        // not-found hint matched to the media type instead.
        mediaRecycler.setVisibility(View.GONE);
        if (list != null && list.size() > 0) {
            dirRecycler.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.GONE);
            dirAdapter.addAll(list);
        } else {
            dirRecycler.setVisibility(View.GONE);
            hintView.setText(isVideo ? R.string.video_not_found : R.string.photo_not_found);
            hintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        DialogUtils.showDialog(this, R.string.isloading);
    }

}
