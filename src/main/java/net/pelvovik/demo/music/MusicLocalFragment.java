/*
 * Lists the audio files on the device and lets the user import one file through a document-picker
 * contract. initView sets up the list, starts a background MediaStore query and registers the
 * picker launcher that the import button fires. Query rows are gathered on a worker thread and
 * handed to the adapter in onEnd. A picked file is resolved to an absolute path and checked for
 * existence. Its grant is then persisted and the file is passed to the shared music listener as a
 * SoundInfo.
 */
package net.pelvovik.demo.music;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.contracts.SAFContract;
import net.pelvovik.contracts.SAFRequst;
import net.pelvovik.contracts.SAFResult;
import net.pelvovik.model.ICategoryApi;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.utils.DateTimeUtils;
import net.pelvovik.utils.UriUtils;

public class MusicLocalFragment extends MusicBaseFragment {

    /**
     * Set in initView; until then clickSAF does nothing, so the import button works only after
     * initView has registered the launcher.
     */
    private ActivityResultLauncher<SAFRequst> mMusicContracts;

    private void clickSAF() {
        if (mMusicContracts != null) {
            // Launches the picker with a one-element string array and false; the outcome arrives
            // in the callback registered in initView.
            mMusicContracts.launch(new SAFRequst(new String[]{StringDecoder.decode("", "")}, false));
        }
    }

    private void initMusic() {
        Context context = getContext();
        // A null context means the fragment is not attached, so nothing is loaded and the loading
        // view is left as it is.
        if (context == null) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            // Written only in onBackground and read in onEnd, so the list passes from the worker
            // phase to the end phase of the same runnable.
            final ArrayList<ICategoryApi> categoryList = new ArrayList<>();

            @Override
            public void onBackground() {
                Uri collection;
                // On API 29 and above the collection URI comes from getContentUri with a volume
                // argument; older versions use the fixed external content URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    collection = MediaStore.Audio.Media.getContentUri(StringDecoder.decode("", ""));
                } else {
                    collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                String[] projection = {
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                };

                // An empty selection with an empty argument array applies no row filter, so every
                // row of the collection is returned in sortOrder.
                String selection = "";

                String sortOrder = StringDecoder.decode("", "");
                try (Cursor cursor = context.getContentResolver().query(
                        collection,
                        projection,
                        selection,
                        new String[]{},
                        sortOrder
                )) {
                    // Cache column indices.
                    int idColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""));
                    int titleColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""));
                    int durationColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""));

                    int displayNameColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""));

                    int dateModifiedColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""));

                    // Each row whose resolved path does not exist is skipped, so the list can be
                    // shorter than the cursor's row count.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        String title = cursor.getString(titleColumn);
                        int duration = cursor.getInt(durationColumn);
                        String displayName = cursor.getString(displayNameColumn);
                        // The stored modification value is multiplied by 1000 before formatting,
                        // for example 5 becomes 5000; a zero value stays zero and triggers the id
                        // fallback below.
                        long lastModified = cursor.getLong(dateModifiedColumn) * 1000;
                        // The item URI is always built on the external content URI, not on the
                        // version-dependent collection chosen above.
                        Uri mediaUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                        String localPath = UriUtils.getAbsolutePath(context, mediaUri);
                        if (!FileUtils.isExist(localPath)) {
                            continue;
                        }
                        ICategoryApi categoryApi = new ICategoryApi();
                        categoryApi.setLocalPath(localPath);
                        categoryApi.setName(title);
                        // Fall back to the modification date or the media id as the identifier
                        if (StringDecoder.decode("", "").equals(displayName)) {
                            // When displayName equals the decoded constant, a positive time gives
                            // a date string and otherwise the media id is used as text; for
                            // example id 42 with lastModified 0 gives the id "42".
                            if (lastModified > 0) {
                                categoryApi.setId(DateTimeUtils.getDate(lastModified));
                            } else {
                                categoryApi.setId(String.valueOf(id));
                            }
                        } else {
                            categoryApi.setId(displayName);
                        }
                        categoryApi.setDuration(duration);
                        categoryApi.setCoverId(R.drawable.ic_music_cover);
                        categoryList.add(categoryApi);
                    }
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Runs after onBackground has finished; items are appended to the adapter, and the
                // empty state shows when no row passed the existence check.
                mMusicAdapter.addDataAll(categoryList);
                musicEmpty(categoryList.size() <= 0);
                loadingVisible(false);
            }
        });
    }

    public static MusicLocalFragment newInstance() {
        return new MusicLocalFragment();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initView(View view) {
        initRecycler();
        initLoading();
        initMusic();

        // The callback returns early on a null result, on a null music listener or when the
        // fragment is detached.
        mMusicContracts = registerForActivityResult(new SAFContract(), result -> {
            Context context = getContext();
            if (result == null || mOnMusicListener == null || context == null) {
                return;
            }
            // Only the first URI in the result list is used.
            Uri uri = (Uri) result.getUriList().get(0);
            try {
                String localPath = UriUtils.getAbsolutePath(context, uri);
                File file = new File(localPath);
                boolean exists = file.exists();
                if (!exists) {
                    return;
                }
                // Keeps only the read and write bits of the returned flags, and runs after the
                // existence check, so a missing file takes no persisted grant.
                context.getContentResolver().takePersistableUriPermission(uri, result.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                SoundInfo soundInfo = new SoundInfo();
                soundInfo.setPath(localPath);
                mOnMusicListener.onMusic(soundInfo);
            } catch (Exception e) {
                // Any exception from path resolution, the file check or the grant ends here as a
                // short toast instead of propagating.
                Toast.makeText(getContext(), getString(R.string.error_parsing), Toast.LENGTH_SHORT).show();
            }
        });
        $(R.id.btnImport).setVisibility(View.VISIBLE);
        $(R.id.btnImport).setOnClickListener((View v) -> {
            clickSAF();
        });
    }
}
