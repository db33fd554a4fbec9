/*
 * Plays a preview of one or more media files in a VirtualVideoView, with a seek bar, a play/pause
 * icon and time labels. onCreate fills mediaPaths, and possibly audioPath, from either an intent
 * action with a data URI or the extras written by start and startWithList. It finishes when
 * nothing is playable, and otherwise may ask for one permission before calling reload. reload
 * builds a VirtualVideo with one Scene per path plus optional music; the view's prepared callback
 * then calls setDuration, which starts playback. onPause and onResume keep the playback position
 * in resumePosition, and the static deleteOnExit flag is used up in onBackPressed.
 */
package net.dalrivio.publik;

import StringResolver.StringDecoder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvaza.BaseVirtual;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.Scene;
import com.alvaza.utils.Log;

import java.util.ArrayList;
import java.util.List;

import app.media5.BitmapLoader;
import app.media5.MediaUtils;
import app.media5.TimeFormatter;
import app.media5.UriPathResolver;

import app.share.ShareHelper;

@SuppressLint("HandlerLeak")
public class VideoPreviewActivity extends BaseActivity {
    /**
     * Intent extra keys, read in onCreate and written by start and startWithList.
     */
    public static final String EXTRA_PATH = StringResolver.StringDecoder.decode("","");
    public static final String EXTRA_PATH_LIST = StringResolver.StringDecoder.decode("","");
    public TextView currentPosView;
    public TextView durationView;
    public SeekBar progressBar;
    public ImageView playStateView, audioThumb;
    public VirtualVideoView videoView;

    public VirtualVideo virtualVideo;
    public List<String> mediaPaths;
    public float resumePosition;// 停止前的位置
    /**
     * Static, so it is shared by all instances: setDeleteOnExit sets it, and the next instance to
     * go back deletes sourcePath and clears it.
     */
    public static boolean deleteOnExit;
    public String sourcePath;//预览的外部uri
    public String audioPath;//音乐
    /**
     * Given the first thing to be played, with audioPath taking priority over the first media
     * path.
     */
    public ShareHelper thumbnailLoader;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animTag = getString(R.string.priview_title);
        setContentView(R.layout.vepub_activity_video_prieview);
        thumbnailLoader=new ShareHelper(this);
        Intent intent = getIntent();
        audioThumb = $(R.id.ivAudioThumb);
        // An intent whose action matches this fixed value is handled as an external request: only
        // its data URI is used. A null URI leaves mediaPaths empty, which makes onCreate finish
        // below.
        if (StringResolver.StringDecoder.decode("","").equals(intent.getAction())) {
            Uri uri = intent.getData();
            mediaPaths = new ArrayList<>();
            if (null != uri) {
                // When the scheme matches, only the URI's path component is kept; otherwise the
                // full URI string goes to the player.
                if (StringResolver.StringDecoder.decode("","").equalsIgnoreCase(uri.getScheme())) {
                    mediaPaths.add(uri.getPath());
                } else {
                    mediaPaths.add(uri.toString());
                }
            }
        } else {//自己进来
            sourcePath = intent.getStringExtra(EXTRA_PATH);
            if (!TextUtils.isEmpty(sourcePath)) {
                mediaPaths = new ArrayList<>();
                // A path that passes isVideo becomes the music track rather than a scene, so
                // mediaPaths stays empty and the audio thumbnail is shown.
                if (isVideo(sourcePath)) {
                    audioPath = sourcePath;
                    audioThumb.setVisibility(View.VISIBLE);
                } else {
                    // resolve the uri to a path and check that one as well
                    if (BitmapLoader.isImagePath(sourcePath)) {
                        // An image-like path is resolved to a file path first, and isVideo runs on
                        // that resolved path; a match still routes the original sourcePath to
                        // audioPath.
                        String imagePath = UriPathResolver.getPath4(this, Uri.parse(sourcePath));
                        if (isVideo(imagePath)) {
                            audioPath = sourcePath;
                            audioThumb.setVisibility(View.VISIBLE);
                        } else
                            mediaPaths.add(sourcePath);
                    } else {
                        mediaPaths.add(sourcePath);
                    }
                }
            } else {
                // Without EXTRA_PATH the list extra is used; it may be null, and the check below
                // handles that.
                mediaPaths = intent.getStringArrayListExtra(EXTRA_PATH_LIST);
            }
        }
        currentPosView = findViewById(R.id.tvEditorCurrentPos);
        durationView = findViewById(R.id.tvEditorDuration);
        progressBar = findViewById(R.id.sbEditor);
        playStateView = findViewById(R.id.ivPlayerState);
        videoView = findViewById(R.id.vvPriview);
        findViewById(R.id.btnLeft).setOnClickListener(view -> onBackPressed());
        ((TextView) findViewById(R.id.tvTitle)).setText(animTag);
        progressBar.setOnSeekBarChangeListener(seekListener);
        // Temporary maximum; setDuration replaces it with the duration in milliseconds once the
        // player is prepared.
        progressBar.setMax(100);
        // -1 means no saved position: onResume restores only values above 0, and setDuration
        // resets the position label only while the value is -1.
        resumePosition = -1;
        // With neither a scene path nor an audio path there is nothing to play, so the activity
        // closes before the player is set up.
        if ((mediaPaths == null || mediaPaths.isEmpty()) && TextUtils.isEmpty(audioPath)) {
            finish();
        } else {
            // Example: a start that set audioPath leaves mediaPaths empty, so audioPath is used;
            // otherwise the first list element is used.
            thumbnailLoader.setVideoPath(TextUtils.isEmpty(audioPath)?mediaPaths.get(0):audioPath);
            virtualVideo = new VirtualVideo();
            initPlayer();
            int sdkInt = Build.VERSION.SDK_INT;
            List<String> denieds = new ArrayList<String>();
            // When both the device SDK and the app's target API are at least TIRAMISU, nothing is
            // requested; otherwise one permission is checked and, if missing, requested with code
            // 1, which onRequestPermissionsResult handles.
            if (sdkInt >= Build.VERSION_CODES.TIRAMISU&&
                    CoreUtils.getAppTargetApi()>=Build.VERSION_CODES.TIRAMISU) {
            } else {
                if (checkSelfPermission(StringResolver.StringDecoder.decode("","")) != PackageManager.PERMISSION_GRANTED) {
                    denieds.add(StringResolver.StringDecoder.decode("",""));
                }
            }

            if (!denieds.isEmpty()) {
                requestPermissions(denieds.toArray(new String[denieds.size()]), 1);
            } else
                reload();//预览
        }
    }

    public final boolean isVideo(String path) {
        // Lower-cases the MIME type from FileUtils and tests it against a fixed prefix.
        return FileUtils.getMimeType(path).toLowerCase().startsWith(StringResolver.StringDecoder.decode("",""));
    }
    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        // Records whether playback was running when the drag began, so onStopTrackingTouch resumes
        // only in that case.
        public boolean isPlaying;

        public final void updateProgress(int progress) {
            // Progress values use the same unit as the maximum that setDuration sets, so the label
            // and the seek target both come straight from the bar value.
            currentPosView.setText(TimeFormatter.formatTimeCompact(progress, false, true));
            onSeekTo(progress);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Skips the setProgress calls made by onGetCurrentPosition, so player updates do not
            // seek the player again.
            if (fromUser) {
                updateProgress(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (videoView.isPlaying()) {
                pauseVideo();
                isPlaying = true;
            } else {
                isPlaying = false;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks once more on release, although onProgressChanged already seeked during the
            // drag.
            updateProgress(seekBar.getProgress());
            if (isPlaying) {
                playVideo();
            }
        }
    };

    public final void setDuration(int duration) {
        if (playStateView.getVisibility() != View.VISIBLE) {
            playStateView.setVisibility(View.VISIBLE);
        }
        // Rewinds to 0, sizes the bar to the duration and then plays, so every reload ends in
        // autoplay.
        onSeekTo(0);
        durationView.setText(gettime(duration));
        progressBar.setMax(duration);
        if (resumePosition == -1)
            currentPosView.setText(gettime(0));
        playVideo();
    }

    @Override
    public void clickView(View v) {
        if (videoView.isPlaying()) {
            pauseVideo();
        } else {
            playVideo();
        }
    }

    public final String gettime(int timeMs) {
        return TimeFormatter.formatTimeCompact(timeMs, false, true);
    }

    public final void initPlayer() {
        videoView.setPreviewAspectRatio(0f);
        videoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float position) {
                // Uses the same floatToMillis conversion as onPlayerPrepared applies to the
                // duration, so progress and the bar maximum share one unit.
                int posMillis = MediaUtils.floatToMillis(position);
                progressBar.setProgress(posMillis);
                currentPosView.setText(gettime(posMillis));
            }

            @Override
            public void onPlayerCompletion() {
                onComplete();
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                // Logs the two error codes and shows a toast; playback state is left as it is.
                Log.e(prefixTag, StringResolver.StringDecoder.decode("","") + what + StringResolver.StringDecoder.decode("","") + extra);
                onToast(R.string.preview_error);
                return false;
            }

            @Override
            public void onPlayerPrepared() {
                setDuration(MediaUtils.floatToMillis(videoView.getDuration()));
            }
        });
        videoView.setOnClickListener(videoClickListener);
    }

    public View.OnClickListener videoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickView(v);
        }
    };

    @Override
    public void onBackPressed() {
        if (null != videoView && videoView.isPlaying()) {
            pauseVideo();
        }
        // sourcePath is set only by starts through EXTRA_PATH; the flag is cleared so a later
        // instance does not delete again.
        if (deleteOnExit) {
            FileUtils.deleteAll(sourcePath);
            deleteOnExit = false;
        }
        super.onBackPressed();
    }

    public final void onComplete() {
        // Rewinds and shows the play icon without restarting; the next tap on the view plays from
        // the start.
        onSeekTo(0);
        progressBar.setProgress(0);
        playStateView.setImageResource(R.drawable.vepub_btn_play);
        playStateView.setVisibility(View.VISIBLE);
        currentPosView.setText(TimeFormatter.formatTimeCompact(0L, false, true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is stopped and cleaned up before the VirtualVideo is released; both fields are
        // set to null so the null checks in onPause and onBackPressed skip them.
        if (null != videoView) {
            videoView.stop();
            videoView.cleanUp();
            videoView = null;
        }
        if (virtualVideo != null) {
            virtualVideo.release();
            virtualVideo = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != videoView) {
            // Stored as the player's raw value and converted with floatToMillis in onResume.
            resumePosition = videoView.getCurrentPosition();//记录停的位置
            pauseVideo();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result leaves the activity open without calling reload, so nothing
                // plays.
                if (grantResults.length == 0) break;
                // A single denied entry closes the activity with a toast; reload runs only when
                // every entry was granted.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        onToast(R.string.permission_external_storage_error);
                        finish();
                        return;
                    }
                }
                reload();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A saved position of exactly 0 counts as nothing saved, so in that case coming back does
        // not resume playback.
        if (resumePosition > 0 && videoView != null) {
            onSeekTo(MediaUtils.floatToMillis(resumePosition));
            resumePosition = -1;
            playVideo();
        }

    }


    public final void onSeekTo(int seekToMs) {
        // Converts the seek bar's milliseconds into the unit the player's seekTo takes.
        videoView.seekTo(MediaUtils.msToSeconds(seekToMs));
    }


    public final void pauseVideo() {
        // The pause is guarded, but the icon is always updated, so calling this on a stopped
        // player only shows the play icon.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        playStateView.setImageResource(R.drawable.vepub_btn_play);
        playStateView.setVisibility(View.VISIBLE);
    }

    public final void playVideo() {
        videoView.start();
        playStateView.setImageResource(R.drawable.vepub_btn_pause);
        // Fades the icon out and hides it during playback; a tap on the view toggles back through
        // clickView.
        playStateView.setAnimation(AnimationUtils.loadAnimation(VideoPreviewActivity.this,
                android.R.anim.fade_out));
        playStateView.setVisibility(View.INVISIBLE);
    }

    public final void reload() {
        // Rebuilds from scratch: reset drops earlier scenes, then one scene is added per path in
        // list order; a path that throws InvalidArgumentException is left out.
        pauseVideo();
        virtualVideo.reset();
        for (int i = 0, len = mediaPaths.size(); i < len; i++) {
            Scene scene = VirtualVideo.createScene();
            try {
                scene.addMedia(mediaPaths.get(i));
                virtualVideo.addScene(scene);
            } catch (InvalidArgumentException e) {
            }
        }
        // Music is added only when audioPath exists on disk.
        if (FileUtils.isExist(audioPath))
            try {
                virtualVideo.addMusic(BaseVirtual.createMusic(audioPath));
            } catch (InvalidArgumentException e) {
            }
        try {
            virtualVideo.build(videoView);
        } catch (InvalidStateException e) {
        }
    }


    /**
     * Adds no task flag, unlike startWithList, so the given context is expected to be able to
     * start an activity on its own.
     */
    public static void start(Context context, String sourcePath) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra(EXTRA_PATH, sourcePath);
        context.startActivity(intent);
    }

    public static void startWithList(Context context, ArrayList<String> paths) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_PATH_LIST, paths);
        // FLAG_ACTIVITY_NEW_TASK lets this be called from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Must be called before the preview closes; it affects whichever instance goes back next.
     */
    public static void setDeleteOnExit(boolean deleteOnExit) {
        VideoPreviewActivity.deleteOnExit = deleteOnExit;
    }
}
