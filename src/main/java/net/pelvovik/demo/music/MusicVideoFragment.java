/*
 * Lists the device's videos from the media store as selectable entries in the inherited adapter,
 * and passes the checked entry's file path and name to the listener. initView sets up the recycler
 * and loading view, starts initVideo, and then wires the Next button and the mask. initVideo runs
 * the query in onBackground on the thread pool and fills a list held by the runnable. onEnd then
 * adds that list to the adapter, shows the empty state when it holds nothing and hides the loading
 * view.
 */
package net.pelvovik.demo.music;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import decoder.StringDecoder;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.model.ICategoryApi;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.utils.DateTimeUtils;
import net.pelvovik.utils.UriUtils;

public class MusicVideoFragment extends MusicBaseFragment {

    private View mMaskView;

    @Override
    public boolean isSquare() {
        return true;
    }

    @Override
    public void initView(View view) {
        initRecycler();
        initLoading();

        initVideo();

        $(R.id.rlSelected).setVisibility(View.VISIBLE);
        $(R.id.btnNext).setOnClickListener((v) -> {
            // A value below zero means nothing is checked, so the button does nothing until a
            // selection exists.
            int type = mMusicAdapter.getLastChecked();
            if (type > -1) {
                ICategoryApi apiSound = mMusicAdapter.getItem(type);
                // A checked entry whose file no longer exists is ignored silently rather than
                // passed on.
                if (apiSound == null || !FileUtils.isExist(apiSound.getLocalPath())) {
                    return;
                }
                // Only the path and name are copied into the SoundInfo; no trim range or id is set
                // here.
                SoundInfo soundInfo = new SoundInfo();
                soundInfo.setPath(apiSound.getLocalPath());
                soundInfo.setName(apiSound.getName());
                if (mOnMusicListener != null) {
                    mOnMusicListener.onMusic(soundInfo);
                }

            }
        });

        mMaskView = $(R.id.mask);
        // The clicked position and value are unused; only the adapter's checked state decides the
        // mask, which stays visible while nothing is checked.
        mMusicAdapter.setOnItemClickListener((position, value) -> {
            if (mMusicAdapter.getLastChecked() > -1) {
                mMaskView.setVisibility(View.GONE);
            } else {
                mMaskView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initVideo() {
        Context context = getContext();
        // A fragment without a context has no content resolver, so no scan runs.
        if (context == null) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            final ArrayList<ICategoryApi> categoryList = new ArrayList<>();

            @Override
            public void onBackground() {

                Uri collection;
                // From Android Q the collection URI is built from a volume name through
                // getContentUri; older releases use the fixed external URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    collection = MediaStore.Video.Media.getContentUri(StringDecoder.decode("", ""));
                } else {
                    collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }

                String[] projection = new String[]{
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                };
                String selection = "";
                String[] selectionArgs = new String[]{};

                String sortOrder = StringDecoder.decode("", "");

                // try-with-resources closes the cursor even when a column lookup or row read
                // throws.
                try (Cursor cursor = context.getContentResolver().query(collection, projection, selection, selectionArgs, sortOrder)
                ) {
                    // getColumnIndexOrThrow throws if a column is absent from the result, which
                    // ends the scan before any row is read.
                    int idColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""));
                    int nameColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""));
                    int durationColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""));
                    int dateColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""));

                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        String name = cursor.getString(nameColumn);
                        int duration = cursor.getInt(durationColumn);
                        // stored in seconds, converted to milliseconds
                        long date = cursor.getLong(dateColumn) * 1000L;

                        Uri contentUri = ContentUris.withAppendedId(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                        String path = UriUtils.getAbsolutePath(context, contentUri);
                        // Rows whose resolved path does not exist on disk are skipped, so the list
                        // holds only existing files.
                        if (!FileUtils.isExist(path)) {
                            continue;
                        }
                        ICategoryApi categoryApi = new ICategoryApi();
                        // The video file itself is used as the cover; no separate thumbnail is
                        // made.
                        categoryApi.setCover(path);
                        categoryApi.setLocalPath(path);
                        categoryApi.setName(name);
                        // The id holds a formatted date when the store has one; a stored date of 0
                        // gives 0 * 1000 = 0, so the numeric row id, e.g. "42", is used instead.
                        if (date <= 0L) {
                            categoryApi.setId(String.valueOf(id));
                        } else {
                            categoryApi.setId(DateTimeUtils.getDate(date));
                        }
                        categoryApi.setDuration(duration);
                        categoryList.add(categoryApi);
                    }
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mMusicAdapter.addDataAll(categoryList);
                // The empty state is shown when the scan found no rows or skipped every row.
                musicEmpty(categoryList.size() <= 0);
                loadingVisible(false);
            }
        });

    }

    public static MusicVideoFragment newInstance() {
        return new MusicVideoFragment();
    }

}
