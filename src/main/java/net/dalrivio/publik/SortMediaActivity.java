/*
 * Shows the project's scenes in a drag-to-reorder list that ends in a null placeholder entry, lets
 * the user delete scenes or add media, and hands back the result. Scenes come from an intent extra
 * or, if that is absent, from SortResultStore. The touch-helper callback keeps the placeholder
 * fixed in last place. Before scenes is changed or returned, it is rebuilt from the adapter's
 * current order, and on confirm the placeholder is removed and the list is saved to
 * SortResultStore. The changed flag reports whether media were added or deleted.
 */
package net.dalrivio.publik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

import stringresolver.StringDecoder;

import app.media5.SortResultStore;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.publik.adapter.SortMediaAdapter;
import net.dalrivio.publik.listener.RecycItemTouchHelperCallback;
import net.dalrivio.publik.model.ExtPicInfo;
import net.dalrivio.publik.model.VideoOb;

public class SortMediaActivity extends BaseActivity {
    public RecyclerView dragRecycler;

    public SortMediaAdapter sortAdapter;
    public final int defaultMode = 1;
    public List<Scene> scenes;
    /**
     * Read from the intent in onCreate; values 0, 1 and 2 each pick a different media selector in
     * onItemClick.
     */
    public int mode = 0;
    /**
     * 0 means untouched, 1 means media were added and 2 means a scene was deleted; the latest
     * action overwrites the earlier value.
     */
    public byte changed = 0;

    /**
     * Tags the media with a VideoOb built from its trim start and end, repeated three times, plus
     * the menu mode and the picture info, which is null unless the mode is 1.
     */
    public final void applyVideoTag(MediaObject mediaObject, int menuMode, ExtPicInfo picInfo) {


        VideoOb videoOb = new VideoOb(mediaObject.getTrimStart(), mediaObject.getTrimEnd(),
                mediaObject.getTrimStart(), mediaObject.getTrimEnd(),
                mediaObject.getTrimStart(), mediaObject.getTrimEnd(),
                menuMode, picInfo, 0);
        mediaObject.setTag(videoOb);

    }

    public final void setupRecycler() {
        dragRecycler.setItemAnimator(new DefaultItemAnimator());
        sortAdapter = new SortMediaAdapter(Glide.with(this));
        sortAdapter.addAll(scenes);
        sortAdapter.setListener(new SortMediaAdapter.SortListener() {
            @Override
            public void onMove() {

            }

            @Override
            public void onSelectionChanged() {
                $(R.id.sort_prompt).setVisibility(View.GONE);
            }

            @Override
            public void onDelete(int position) {
                // The list holds the null placeholder, so more than two entries means at least two
                // real scenes, and the last index is the placeholder itself. Example: [A, B, null]
                // allows deleting A, leaving [B, null]; [A, null] is refused with a toast.
                if (scenes.size() > 2 && position >= 0 && position < scenes.size() - 1) {
                    scenes.remove(position);
                    sortAdapter.removeItem(position);
                    changed = 2;
                } else {
                    onToast(getString(R.string.just_only_one_scene));
                }
                $(R.id.sort_prompt).setVisibility(View.GONE);
            }

            @Override
            public void onItemClick(int position) {
                // A non-positive configured limit leaves limitCount at -1, meaning no limit.
                // Otherwise scenes.size() includes the placeholder: with a limit of 10 and [A, B,
                // C, null], limitCount is 10 - 4 = 6, and 0 shows a toast instead.
                int mediaMaxCount = BaseSdkEntry.getSdkService().getUIConfig().mediaCountLimit;
                int limitCount = -1;
                if (mediaMaxCount > 0) {
                    limitCount = mediaMaxCount - scenes.size();
                }
                if (limitCount == 0) {
                    onToast(getString(R.string.media_un_exceed_num, mediaMaxCount));
                } else {
                    // Request code 1 matches the check in onActivityResult. A mode outside 0 to 2
                    // launches nothing.
                    if (mode == 0)
                        SelectMediaActivity.selectMedia(SortMediaActivity.this, false, limitCount, 1);
                    else if (mode == 1)
                        SelectMediaActivity.selectMediaOfType(SortMediaActivity.this, false, false, 1, limitCount, 1);
                    else if (mode == 2)
                        SelectMediaActivity.selectMediaOfType(SortMediaActivity.this, true, false, 2, limitCount, 1);
                }
                $(R.id.sort_prompt).setVisibility(View.GONE);
            }
        });
        dragRecycler.setAdapter(sortAdapter);
        RecycItemTouchHelperCallback callback = new RecycItemTouchHelperCallback(sortAdapter, false);
        // Keeps the placeholder pinned at the end so the insert-before-last logic elsewhere stays
        // valid.
        callback.setLastItemFixed(true);
        new ItemTouchHelper(callback).attachToRecyclerView(dragRecycler);

    }

    public final void initViews() {
        ((TextView) findViewById(R.id.tvBottomTitle)).setText(title);
        $(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sets RESULT_CANCELED and then closes through onBackPressed, so it gets
                // the same fade.
                setResult(RESULT_CANCELED);
                onBackPressed();
            }
        });
        $(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The list is rebuilt in adapter order, and the trailing placeholder is dropped.
                // The scenes travel through SortResultStore, while only two integer extras go in
                // the intent.
                scenes.clear();
                scenes.addAll(sortAdapter.getScenes());
                scenes.remove(scenes.size() - 1);
                SortResultStore.getInstance().save(StringDecoder.decode("", ""), scenes);
                data.putExtra(StringDecoder.decode("", ""), 0);
                data.putExtra(StringDecoder.decode("", ""), changed);
                setResult(RESULT_OK,data);
                onBackPressed();
            }
        });
        $(R.id.sort_prompt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                $(R.id.sort_prompt).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each new scene is inserted just before the placeholder, so new scenes keep their
        // selection order. Example: [A, B, null] plus X and Y becomes [A, B, X, null] and then [A,
        // B, X, Y, null].
        if (resultCode == RESULT_OK && requestCode == 1) {
            ArrayList<MediaObject> medias = data.getParcelableArrayListExtra(StringDecoder.decode("", ""));
            int menuMode = data.getIntExtra(StringDecoder.decode("", ""), 0);
            int dataSize = medias.size();
            scenes.clear();
            scenes.addAll(sortAdapter.getScenes());
            for (int i = 0; i < dataSize; i++) {
                MediaObject mediaObject = medias.get(i);
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(mediaObject);
                //设置视频scene里面
                scenes.add(scenes.size() - 1, scene);

                if (menuMode == 1) {
                    // Picture info is read from the result only in menu mode 1; every other mode
                    // tags the media with null.
                    ExtPicInfo extPicInfo = data.getParcelableExtra(StringDecoder.decode("", ""));
                    applyVideoTag(mediaObject, menuMode, extPicInfo);
                } else {
                    applyVideoTag(mediaObject, menuMode, null);
                }


            }
            sortAdapter.addAll(scenes);
            changed = 1;

        }
    }

    @Override
    public void onBackPressed() {
        // Every exit goes through here, so cancel, confirm and Back all close with the same fade
        // transition.
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.preview_sort);
        setContentView(R.layout.vepub_activity_sort_media);

        mode = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        scenes = getIntent().getParcelableArrayListExtra(StringDecoder.decode("", ""));
        if (scenes == null) {
            scenes = SortResultStore.getInstance().load(StringDecoder.decode("", ""));
        }
        // The null is appended after loading so that the adapter's last item is the fixed
        // placeholder that the insert, delete and confirm logic all assume.
        scenes.add(null);
        dragRecycler = (RecyclerView) $(R.id.rvDrag);
        initViews();
        setupRecycler();
    }

    @Override
    public void onDestroy() {
        // The adapter is purged before the superclass teardown runs.
        sortAdapter.purge();
        super.onDestroy();
    }


}
