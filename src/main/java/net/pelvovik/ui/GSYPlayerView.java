/*
 * A frame that shows a cover image with a play button and creates a VideoView only on the first
 * tap on the frame. setUpLazy stores the URL and title. The first togglePlay creates the VideoView
 * under the cover and starts it; later taps pause and resume it. release removes the VideoView
 * again and shows the cover. Tag and position are plain fields for the caller to store and read
 * back.
 */
package net.pelvovik.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Map;

/**
 * 模板详情里的视频：先显示封面，点击才加载并播放视频（懒加载）；再点暂停/继续。
 */
public class GSYPlayerView extends FrameLayout {

    private final ImageView mCover;
    private final ImageView mPlay;
    private VideoView mVideoView;
    private String mUrl;
    private String mTitle;
    private String mPlayTag;
    /**
     * -1 is the initial value before setPlayPosition is called.
     */
    private int mPlayPosition = -1;

    public GSYPlayerView(Context context) {
        this(context, null);
    }

    public GSYPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mCover = new ImageView(context);
        mCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPlay = new ImageView(context);
        mPlay.setImageResource(android.R.drawable.ic_media_play);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        addView(mPlay, new LayoutParams(size, size, Gravity.CENTER));
        // The whole frame is the tap target; the play icon has no listener of its own.
        setOnClickListener(v -> togglePlay());
    }

    public void loadCoverImage(String cover) {
        if (cover == null) {
            mCover.setImageDrawable(null);
            return;
        }
        try {
            Glide.with(getContext()).load(cover).into(mCover);
        } catch (RuntimeException e) {
            mCover.setImageDrawable(null);
        }
    }

    /** 记下地址，点击时才开始加载 */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        // Any existing player is stopped and removed before the new URL is stored. release sets
        // the play button from the previous mUrl, so customDetail is what updates it for the new
        // URL.
        release();
        mUrl = url;
        mTitle = title;
        // Returns true if a URL was given. A null URL makes togglePlay do nothing.
        return url != null;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    /** 详情页样式：封面铺满，显示播放按钮 */
    public void customDetail() {
        mCover.setVisibility(VISIBLE);
        // The play button is hidden when there is no URL to play.
        mPlay.setVisibility(mUrl == null ? GONE : VISIBLE);
    }

    public boolean isPlaying() {
        return mVideoView != null && mVideoView.isPlaying();
    }

    /** 播放 / 暂停 */
    public void togglePlay() {
        if (mUrl == null) {
            return;
        }
        if (mVideoView == null) {
            mVideoView = new VideoView(getContext());
            // Index 0 places the video below the cover and the play icon. The cover keeps hiding
            // the video until preparation finishes.
            addView(mVideoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            mVideoView.setOnPreparedListener(mp -> {
                // The cover is hidden only once the player is prepared, so it stays visible while
                // the video loads, and playback loops.
                mp.setLooping(true);
                mCover.setVisibility(GONE);
            });
            mVideoView.setVideoURI(Uri.parse(mUrl));
            mVideoView.start();
            mPlay.setVisibility(GONE);
        } else if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mPlay.setVisibility(VISIBLE);
        } else {
            mVideoView.start();
            mPlay.setVisibility(GONE);
        }
    }

    /** 停止并回到封面 */
    public void release() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            removeView(mVideoView);
            // Setting the field back to null makes the next togglePlay create a fresh VideoView
            // for the current URL.
            mVideoView = null;
        }
        mCover.setVisibility(VISIBLE);
        mPlay.setVisibility(mUrl == null ? View.GONE : View.VISIBLE);
    }
}
