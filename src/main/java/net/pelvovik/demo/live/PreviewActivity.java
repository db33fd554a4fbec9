/*
 * Plays back a recorded video whose path arrives in the launching intent, and lets the user export
 * it to the gallery, hand it back for editing, share it, or discard it. onCreate reads the path,
 * finishes at once if the file does not exist, adjusts margins for the navigation bar, then init
 * wires the views and builds a one-scene VirtualVideo into the player view. The player's callbacks
 * drive the seek bar and time labels in a shared millisecond scale, and user drags on the bar seek
 * the player. Export and edit finish with RESULT_OK plus a data intent whose KEY extra carries
 * SIGN_OUT or IMPORT_EDIT; discard finishes with RESULT_OK and no data.
 */
package net.pelvovik.demo.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import StringResolver.StringDecoder;

import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.InsertToGalleryUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.io.File;

import net.pelvovik.R;
import net.pelvovik.activity.BaseActivity;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.SysAlertDialog;
import net.pelvovik.utils.Utils;

public class PreviewActivity extends BaseActivity {

    /**
     * Extra keys: KEY holds the chosen action code in the result, TEMPLATE_PATH the file path in
     * the result, RECORDER_PATH the input path read in onCreate.
     */
    public static final String KEY = StringDecoder.decode("", "");
    public static final String TEMPLATE_PATH = StringDecoder.decode("", "");
    public static final String RECORDER_PATH = StringDecoder.decode("", "");
    /**
     * Action codes placed under KEY so the caller can tell an export (SIGN_OUT) from a request to
     * edit (IMPORT_EDIT).
     */
    public static final int SIGN_OUT = 88;
    public static final int IMPORT_EDIT = 89;
    private VirtualVideo mVirtualVideo;
    private VirtualVideoView mVirtualVideoView;
    private String mSrcPath;
    private TextView mTvStart, mTvEnd;
    private ExtSeekBar2 mSeekBar2;


    /**
     * The path goes under RECORDER_PATH, which onCreate reads back and checks for existence; the
     * caller must start this for a result to receive the chosen action.
     */
    public static Intent newInstance(Activity activity, String str) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra(RECORDER_PATH, str);
        return intent;
    }

    /**
     * Index 0 exports and finishes with SIGN_OUT; index 1 deletes the recording through
     * Utils.cleanTempFile and finishes with a bare RESULT_OK; any other choice only closes the
     * dialog.
     */
    private void addBackMenu() {
        String[] stringArray = getResources().getStringArray(R.array.vemultitrack_recorder_save);
        SysAlertDialog.showListviewAlertMenu(this, getString(R.string.reload_exit_message), stringArray,
                (dialogInterface, i) -> {
                    if (i == 0) {
                        onExport(insert2Gallery());
                    } else if (i == 1) {
                        Utils.cleanTempFile(mSrcPath);
                        onRemake();
                    }
                });
    }

    /**
     * reset clears scenes from any earlier build so they do not pile up; once build binds the
     * view, onPlayerPrepared fires and starts playback. If MediaObject rejects the path or build
     * throws, the method returns with nothing built.
     */
    private void build() {
        Scene scene = VirtualVideo.createScene();
        try {
            MediaObject mediaObject = new MediaObject(mSrcPath);
            scene.addMedia(mediaObject);
            mVirtualVideo.reset();
            mVirtualVideo.addScene(scene);
            try {
                mVirtualVideo.build(mVirtualVideoView);
            } catch (InvalidStateException e) {
            }
        } catch (InvalidArgumentException e) {
        }
    }

    /**
     * Returns 0 unless the device reports a virtual bar and isNavigationBarShow finds it taking
     * space; a resource id of 0 means the named dimension was not found, which also leaves 0.
     */
    private int getNavigationBarHeights(Context context) {
        int height = 0;
        if (hasNavBar(context)) {
            if (isNavigationBarShow()) {
                Resources resources = context.getResources();
                int resourceId = resources.getIdentifier(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                //获取NavigationBar的高度
                if (resourceId > 0) {
                    height = resources.getDimensionPixelSize(resourceId);
                }
            }
        }
        return height;
    }

    private boolean hasNavBar(Context context) {
        return CoreUtils.checkDeviceVirtualBar(context);
    }

    /**
     * Callbacks use mSeekBar2 although it is assigned below the listener; this holds because they
     * only fire after build, which runs last.
     */
    private void init() {
        mVirtualVideo = new VirtualVideo();
        mVirtualVideoView = $(R.id.epvPreview);
        mTvStart = $(R.id.tv_start);
        mTvEnd = $(R.id.tv_end);
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float time) {
                // The player reports seconds as a float; s2ms puts it on the same scale as the
                // maximum set in onPlayerPrepared, so bar and labels agree.
                int message = Utils.s2ms(time);
                mSeekBar2.setProgress(message);
                mTvStart.setText(getTime(message));
            }

            @Override
            public void onPlayerPrepared() {
                // The bar maximum is the total duration on the progress scale, and playback starts
                // automatically once prepared.
                int duration = Utils.s2ms(mVirtualVideo.getDuration());
                mSeekBar2.setMax(duration);
                mVirtualVideoView.start();
                mTvEnd.setText(getTime(duration));
            }

            @Override
            public void onPlayerCompletion() {
                // At the end the video is rewound and left paused, so a tap on the preview replays
                // from the start.
                mVirtualVideoView.pause();
                mVirtualVideoView.seekTo(0);
                mSeekBar2.setProgress(0);
                mTvStart.setText(getTime(0));
            }
        });
        mSeekBar2 = $(R.id.sb_time);
        mSeekBar2.setHidePrompt();
        mSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Remembers whether video was playing when the drag began, so release resumes playback
            // only in that case.
            boolean play = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set from onGetCurrentPosition also reaches this callback with fromUser
                // false; seeking then would fight the running player.
                if (fromUser) {
                    mVirtualVideoView.seekTo(Utils.ms2s(progress));
                    mTvStart.setText(getTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                play = mVirtualVideoView.isPlaying();
                mVirtualVideoView.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (play) mVirtualVideoView.start();
            }
        });
        $(R.id.rl_preview).setOnClickListener(v -> {
            if (mVirtualVideoView.isPlaying()) {
                mVirtualVideoView.pause();
            } else {
                mVirtualVideoView.start();
            }
        });

        $(R.id.btn_export).setOnClickListener(v -> onExport(insert2Gallery()));
        $(R.id.btn_edit).setOnClickListener(v -> onEdit(mSrcPath));
        $(R.id.btnFulfillBack).setOnClickListener(v -> addBackMenu());
        // onShare returns quietly if the file is already gone.
        $(R.id.btn_share).setOnClickListener(v -> onShare(new File(mSrcPath)));

        build();
    }

    /**
     * The returned gallery path may be empty on failure; onExport checks that.
     */
    private String insert2Gallery() {
        return InsertToGalleryUtils.insert2Gallery(this, mSrcPath,
                getString(R.string.mc_app_name), PathUtils.getRerativePath());
    }

    /**
     * Compares the height the app may use with the physical display height; any difference counts
     * as a shown bar, e.g. real 2340 against usable 2214 gives true.
     */
    private boolean isNavigationBarShow() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        return realSize.y != size.y;
    }

    private void onEdit(String path) {
        Intent data = new Intent();
        data.putExtra(KEY, IMPORT_EDIT);
        data.putExtra(TEMPLATE_PATH, path);
        setResult(Activity.RESULT_OK, data);
        finish();
    }


    /**
     * Shows either the failure text or the path, but finishes with SIGN_OUT in both cases, so
     * TEMPLATE_PATH can be empty.
     */
    private void onExport(String path) {
        if (TextUtils.isEmpty(path)) {
            onToast(getString(R.string.export_failed));
        } else {
            onToast(path);
        }
        Intent data = new Intent();
        data.putExtra(KEY, SIGN_OUT);
        data.putExtra(TEMPLATE_PATH, path);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * No data intent is set, so the caller receives RESULT_OK with null data.
     */
    private void onRemake() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Sharing goes through a FileProvider content URI with a read grant so the receiving app can
     * open it; any exception, such as an authority not declared for this package, ends in a toast.
     */
    private void onShare(File exportFile) {
        if (!exportFile.exists()) {
            return;
        }
        try {
            Intent intent = new Intent(StringDecoder.decode("", ""));
            //要和mainfles下面的provider的authorities创建一致
            Uri uri = FileProvider.getUriForFile(this, getPackageName()
                            + StringDecoder.decode("", ""),
                    exportFile);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(StringDecoder.decode("", ""), uri);
            intent.setType(StringDecoder.decode("", ""));
            startActivity(Intent.createChooser(intent, StringDecoder.decode("", "")));
        } catch (Exception e) {
            onToast(R.string.loading_error);
        }
    }


    /**
     * Bars of 80 px or less give zero top and bottom margins; a taller bar, e.g. 126 px, sets both
     * margins to 126. The view's layout params must be MarginLayoutParams or the cast throws.
     */
    private void setMargins() {
        final int MARGIN = getNavigationBarHeights(this);
        View camera_top = findViewById(R.id.fl_recorder);
        if (MARGIN <= 80) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) camera_top.getLayoutParams();
            p.topMargin = 0;
            p.bottomMargin = 0;
            camera_top.setLayoutParams(p);
        } else {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) camera_top.getLayoutParams();
            p.topMargin = MARGIN;
            p.bottomMargin = MARGIN;
            camera_top.setLayoutParams(p);
        }
    }

    /**
     * Back does not finish directly; it opens the same save-or-discard menu.
     */
    @Override
    public void onBackPressed() {
        addBackMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_preview);
        mSrcPath = getIntent().getStringExtra(RECORDER_PATH);
        // A missing extra or file ends the activity before any view is wired, which is why
        // onDestroy checks for null.
        if (!FileUtils.isExist(mSrcPath)) {
            finish();
            return;
        }
        setMargins();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fields are nulled after release so the player is not stopped or released twice.
        if (mVirtualVideoView != null) {
            mVirtualVideoView.stop();
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }

        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stays paused on return until the user taps the preview.
        if (mVirtualVideoView != null)
            if (mVirtualVideoView.isPlaying()) {
                mVirtualVideoView.pause();
            }
    }

}
