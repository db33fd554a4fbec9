/*
 * Builds and plays a music-video preview from a sound passed in the launching Intent, and hosts
 * the bottom edit panels that change it. The sound's length sets mDuration, a shared millisecond
 * timeline used by seeking, the progress bar, the scene range, the mask effect and the per-frame
 * custom drawer. Startup runs onCreate, then initView, initVideo, initHander and initMusic, then
 * reload, loadVideo and addDataSource; initMusic needs the edit data handler that initHander
 * creates. The menu buttons swap one panel at a time into a single container and record the open
 * panel in MODE and mCurrentFragment, while the activity answers the VideoHandlerListener
 * callbacks those panels call.
 */
package net.pelvovik.demo.musicvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import strings.StringDecoder;

import com.alvaza.BaseVirtual;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.CanvasObject;
import com.alvaza.models.CustomDrawObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.activity.BaseActivity;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.demo.musicvideo.fragemnt.edit.BackgroundFragment;
import net.pelvovik.demo.musicvideo.fragemnt.edit.FrameFragment;
import net.pelvovik.demo.musicvideo.fragemnt.edit.LyricsAnimationFragment;
import net.pelvovik.demo.musicvideo.fragemnt.edit.LyricsEditFragment;
import net.pelvovik.demo.musicvideo.fragemnt.edit.ProgressFragment;
import net.pelvovik.demo.musicvideo.fragemnt.edit.ThemeFragment;
import net.pelvovik.demo.musicvideo.fragemnt.edit.TitleAnimationFragment;
import net.pelvovik.demo.musicvideo.handler.CustomHandler;
import net.pelvovik.demo.musicvideo.mode.ThemeInfo;
import com.alvaza.base.lib.utils.FileUtils;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.manager.AnalyzerManager;
import net.pelvovik.manager.DataManager;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.timedata.TimeDataInfo;
import net.pelvovik.ui.DragBorderLineView;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.ui.ReboundHScrollView;
import net.pelvovik.ui.edit.EditDragMediaView;
import net.pelvovik.ui.edit.EditDragView;
import net.pelvovik.utils.CommonStyleUtils;
import net.pelvovik.utils.Utils;

public class EditMusicVideoActivity extends BaseActivity implements
        VideoHandlerListener {

    /**
     * Intent extra key used by onMusic to store the SoundInfo and by onCreate to read it back, so
     * both sides must go through this one constant.
     */
    private static final String MUSIC_RESULT = StringDecoder
            .decode("", "");
    /**
     * Panel modes kept in MODE: changeFragment stores the chosen one, hideFragment returns to
     * MODE_PREVIEW, and onSure checks for MODE_PROGRESS.
     */
    public static final int MODE_PREVIEW = 0;
    public static final int MODE_THEME = 1;
    public static final int MODE_LYRRICS_ANIMATION = 2;
    public static final int MODE_BACKGROUND = 3;
    public static final int MODE_ADD_LYRRICS = 4;
    public static final int MODE_TITLE_ANIMATION = 5;
    public static final int MODE_PROGRESS = 6;
    public static final int MODE_FRAME = 7;



    /**
     * Timeline length in milliseconds; the 10000 default stays only when the sound reports a
     * duration of zero or less, because initMusic replaces it otherwise.
     */
    private int mDuration = 10000;


    private VirtualVideo mVirtualVideo;
    private VirtualVideoView mVirtualVideoView;

    private UIConfiguration mUIConfig = null;
    private int MODE = MODE_PREVIEW;

    /**
     * Fallback preview aspect ratio, used by fixPlayerAspRatio only when the edit data handler
     * reports 0.
     */
    private float mPreviewAsp = 0f;

    private SoundInfo mSoundInfo;
    private FragmentManager mManager = null;
    private ImageView mBtnPlay;
    private TextView mBtnExport,mBtnSurround, mBtnMusic, mCurrentTime, mTotalTime;
    private FrameLayout mLinearContainer;
    private ReboundHScrollView mRsMenuView;
    private ExtSeekBar2 mSbTime;
    private LinearLayout mLlMenuFragment;



    private  PreviewFrameLayout mPlayerContainer;
    private EditDataHandler mEditDataHandler;
    private ThemeFragment mThemeFragment;
    private LyricsAnimationFragment mLyricsAnimationFragment;
    private BackgroundFragment mBackgroundFragment;
    private LyricsEditFragment mLyricsEditFragment;
    private TitleAnimationFragment mTitleAnimationFragment;



    private  ProgressFragment mProgressFragment;
    private FrameFragment mFrameFragment;


    private RelativeLayout rlTitle,rlVideo;
    private EditDragMediaView mDragPip, mDragMedia;
    private DragBorderLineView mDBLView;
    private EditDragView mSubEditDragView;


    private ImageView mIvBack;



    private  BaseFragment mCurrentFragment;
    private  CustomHandler mCustomHandler;

    private BaseVirtual.Size mNewSize;
    /**
     * Scenes handed to the player; reload clears this list and adds exactly one scene, which
     * getCurrentScene reads at index 0.
     */
    private List<Scene> mSceneList = new ArrayList<>();

    /**
     * Mask effect file that addDataSource lays over the whole timeline; initMusic sets it first,
     * and choosing a theme replaces it with paths before the reload.
     */
    private  String mMVEffectPath;
    private String paths;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = StringDecoder.decode("", "");
        setContentView(R.layout.activity_edit_music_video);
        mSoundInfo = getIntent().getParcelableExtra(MUSIC_RESULT);
        // Without a sound there is nothing to build, so the screen closes before any view lookup
        // or player setup runs.
        if (null == mSoundInfo) {
            finish();
            return;
        }
        mUIConfig = SdkEntry.getSdkService().getUIConfig();
        // Created before initMusic because the build started from there adds a custom draw object
        // that calls this handler on every frame.
        mCustomHandler = new CustomHandler(this);
        initView();
        initVideo();
        initHander();
        initMusic();
        // Called after initMusic so the handler gets the length derived from the sound rather than
        // the ten-second default.
        mCustomHandler.setDuration(mDuration);
    }


    private void initVideo() {

        // Returning false leaves the touch unconsumed, so it still reaches the views under the
        // preview frame.
        mPlayerContainer.setOnTouchListener((v, event) -> {
            if (event.getPointerCount() == 1) {
            }
            return false;
        });
        mVirtualVideo = new VirtualVideo();

        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float v) {
                // The player reports its position in seconds, so it is converted to milliseconds
                // before the time label and seek bar are updated.
                onProgress(Utils.s2ms(v));
            }

            @Override
            public void onPlayerPrepared() {
                // Posted so the container's width and height are read after the pending layout
                // pass rather than as zero.
                mPlayerContainer.post(() -> CommonStyleUtils.init(mLinearContainer.getWidth(), mLinearContainer.getHeight()));

            }

            @Override
            public void onPlayerCompletion() {
                mBtnPlay.setImageResource(R.drawable.btn_edit_play);
            }

            @Override
            public boolean onPlayerError(int i, int i1) {
                return false;
            }
        });

        mVirtualVideoView.setOnInfoListener((i, i1, o) -> false);
        mVirtualVideoView.setOnSeekCompleteListener(time -> {

        });
    }

    /**
     * Sets the timeline length from the sound, shows it as the total time, registers the sound
     * with the edit data handler, and points the mask effect and the base media at files under
     * external storage before the first build.
     */
    private void initMusic() {
        FileUtils.copy(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        if (mSoundInfo.getDuration() > 0) {
            mDuration = Utils.s2ms(mSoundInfo.getDuration());
        }

        mTotalTime.setText(getTime(mDuration));

        // Registered before reload, because the build it triggers passes this same handler to
        // DataManager.loadPreview.
        mEditDataHandler.addMusic(mSoundInfo,false);
        File file = new File(Environment.getExternalStorageDirectory(), StringDecoder.decode("", ""));
        mMVEffectPath = file.getAbsolutePath();
        // mMVEffectPath must already be set here, because addDataSource reads it while reload
        // builds the player.
        reload(new File(Environment.getExternalStorageDirectory(), StringDecoder.decode("", "")).getAbsolutePath());

    }

    private void initHander() {
        // The handler reaches this screen's container, player, video and current time only through
        // the listener set below.
        mEditDataHandler = new EditDataHandler(this, null, null);
        mEditDataHandler.setListener(new EditDataHandler.OnChangeDataListener() {
            @Override
            public List<Scene> getSceneList() {
                return null;
            }

            @Override
            public FrameLayout getContainer() {
                return mLinearContainer;
            }

            @Override
            public VirtualVideoView getEditor() {
                return mVirtualVideoView;
            }

            @Override
            public VirtualVideo getEditorVideo() {
                return mVirtualVideo;
            }

            @Override
            public void onChange(boolean flag) {

            }

            @Override
            public void onSeekTo(int pos, boolean flag) {

            }

            @Override
            public void onSelectData(int index) {

            }

            @Override
            public int getCurrentTime() {
                return getCurrentPosition();
            }

            @Override
            public void setSceneList(ArrayList<Scene> list) {

            }

            @Override
            public void onRefresh(boolean flag) {

            }

            @Override
            public void setAsp(float asp) {
                // The reported ratio is ignored; only playback is paused.
                onVideoPause();
            }

            @Override
            public void onFreshCover() {

            }

            @Override
            public boolean isMenuShow() {
                // Reports true while the panel container is GONE.
                return mLlMenuFragment.getVisibility() == View.GONE;
            }

            @Override
            public void onUndoReduction(int index, boolean flag) {

            }

            @Override
            public void updateDate(TimeDataInfo data, int type) {

            }

            @Override
            public void pipInvalidate() {

            }
        });
    }


    /**
     * Replaces the scene list with one scene holding a single media item that spans 0 to
     * mDuration, then rebuilds the player from scratch. If MediaObject rejects the path, the
     * exception is swallowed and the scene is still added without media.
     */
    private void reload(String path) {
        mSceneList.clear();
        Scene scene = VirtualVideo.createScene();
        try {
            MediaObject obj = new MediaObject(EditMusicVideoActivity.this, path);
            // The range is in seconds, so the millisecond length is converted first.
            obj.setTimelineRange(0, Utils.ms2s(mDuration));
            scene.addMedia(obj);
        } catch (InvalidArgumentException e) {
        }
        mSceneList.add(scene);
        loadVideo(false);

    }

    /**
     * Looks up every view, and so must run before initVideo and initHander, which attach listeners
     * to these views and hand them out.
     */
    private void initView() {


        rlTitle = $(R.id.rlTitle);
        mIvBack = $(R.id.ivBack);
        mBtnExport = $(R.id.tvExport);
        mBtnSurround=$(R.id.tvSurround);
        mBtnMusic=$(R.id.tvMusic);
        mBtnPlay = $(R.id.btn_play);
        mCurrentTime = $(R.id.tv_current_time);
        mTotalTime = $(R.id.tv_total_time);
        mSbTime = $(R.id.sb_time);
        mSbTime.setHidePrompt();
        mBtnPlay = $(R.id.btn_play);

        mRsMenuView = $(R.id.rsMenu);

        rlVideo = $(R.id.rl_video);
        mVirtualVideoView = $(R.id.vvp_video);
        mPlayerContainer = $(R.id.pfl_video);
        mSubEditDragView = $(R.id.drag_sticker);
        mLinearContainer = $(R.id.linear_container);
        mDragPip = $(R.id.drag_pip);
        mDragMedia = $(R.id.drag_media);
        mDBLView = $(R.id.dbl_view);
        mLlMenuFragment = $(R.id.ll_menu_fragment);


        mManager = getSupportFragmentManager();

        menuEdit();
        onClick();

    }

    private void menuEdit() {
        // A MeasureSpec of 0 means UNSPECIFIED, so the item reports its natural width before any
        // layout pass; that width is then taken to be the width of every menu item.
        $(R.id.em_theme_and_map).measure(0, 0);
        int w = $(R.id.em_theme_and_map).getMeasuredWidth();

        // Spare width split into seven gaps around six item widths; for example, a 1080 px screen
        // with 150 px items gives (1080 - 900) / 7 = 25 px, rounded down by integer division.
        int unit = (CoreUtils.getMetrics().widthPixels - w * 6) / 7;
        int marginImg = Utils.increaseDistance(6, w, 0, Math.max(CoreUtils.dip2px(this, 4), unit));

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) $(R.id.em_theme_and_map).getLayoutParams();
        // The first item gets a fixed 16 dp left margin, and each of the other six gets the
        // computed marginImg.
        lp.setMargins(CoreUtils.dip2px(this, 16), 0, 0, 0);
        $(R.id.em_theme_and_map).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.em_lyrics_animation).getLayoutParams();
        lp.setMargins(marginImg, 0, 0, 0);
        $(R.id.em_lyrics_animation).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.rb_ediem_select_backgroundt).getLayoutParams();
        lp.setMargins(marginImg, 0, 0, 0);
        $(R.id.rb_ediem_select_backgroundt).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.em_add_lyrics).getLayoutParams();
        lp.setMargins(marginImg, 0, 0, 0);
        $(R.id.em_add_lyrics).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.em_title_animation).getLayoutParams();
        lp.setMargins(marginImg, 0, 0, 0);
        $(R.id.em_title_animation).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.em_progress_bar).getLayoutParams();
        lp.setMargins(marginImg, 0, 0, 0);
        $(R.id.em_progress_bar).setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) $(R.id.em_colorful_border).getLayoutParams();
        lp.setMargins(marginImg, 0, 0, 0);
        $(R.id.em_colorful_border).setLayoutParams(lp);

    }

    private void onClick() {
        // Toggles playback and shows the icon for the action the next tap will perform.
        mBtnPlay.setOnClickListener(v -> {
            if (mVirtualVideoView.isPlaying()) {
                mVirtualVideoView.pause();
                mBtnPlay.setImageResource(R.drawable.btn_edit_play);
            } else {
                mBtnPlay.setImageResource(R.drawable.btn_edit_pause);
                mVirtualVideoView.start();
            }
        });
        mSbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // onProgress also sets the progress on each playback tick, which fires this
                // callback too, so only drags by the user may seek.
                if (fromUser) {
                    // Maps the bar position onto the timeline in float so integer division does
                    // not round the ratio down to 0; for example, progress 250 of max 1000 with
                    // mDuration 20000 seeks to 5000 ms.
                    seekTo((int) (progress * 1.0f / mSbTime.getMax() * mDuration));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Paused during the drag so position reports do not pull the thumb back while the
                // user moves it.
                mVirtualVideoView.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mIvBack.setOnClickListener(v -> finish());
        mBtnExport.setOnClickListener(v -> {

        });
        mBtnSurround.setOnClickListener(v -> {

        });
        mBtnMusic.setOnClickListener(v -> {

        });

    }

    @Override
    public void addMedia(String mUserPath) {

    }

    /**
     * Chooses between two paths: with needSeek it pauses and refreshes the existing video in place
     * through DataManager.loadPreview and updateMusic without rebuilding, and otherwise it resets
     * the view and the video, sets the aspect ratio, adds every data source and builds again. A
     * build failure is swallowed.
     */
    public void loadVideo(boolean needSeek) {
        if (null == mVirtualVideo) {
            mVirtualVideo = new VirtualVideo();
        }
        if (needSeek) {
            onVideoPause();
            DataManager.loadPreview(mVirtualVideo, mEditDataHandler, 2, false);
            mVirtualVideo.updateMusic(mVirtualVideoView);
        } else {
            mVirtualVideoView.reset();
            mVirtualVideo.reset();
            mVirtualVideoView.setBackgroundColor(Color.BLACK);
            // The aspect ratio is set before build so the rebuilt preview uses it.
            fixPlayerAspRatio();
            addDataSource(mVirtualVideo, false);
            try {
                mVirtualVideo.build(mVirtualVideoView);
            } catch (InvalidStateException e) {
            }
        }
    }


    /**
     * Feeds the video in a fixed order: the scenes, then the handler's preview data, then media
     * extraction, then a mask blend effect over the full timeline, then a custom draw object of
     * the same length that hands each frame's canvas and time value to mCustomHandler.
     */
    private void addDataSource(VirtualVideo virtualVideo, boolean exportMode) {

        for (Scene scene : mSceneList) {
            virtualVideo.addScene(scene);

        }
        DataManager.loadPreview(virtualVideo, mEditDataHandler, 0, exportMode);
        AnalyzerManager.getInstance().extraMedia(mSceneList, exportMode);
        BlendEffectObject effectObject = new BlendEffectObject(mMVEffectPath, BlendEffectObject.EffectObjectType.MASK);
        effectObject.setTimelineRange(0,Utils.ms2s(mDuration));
        virtualVideo.addMVEffect(effectObject);
        CustomDrawObject customDrawObject= new CustomDrawObject(Utils.ms2s(mDuration)) {
            @Override
            public void draw(CanvasObject canvasObject, float v) {

                mCustomHandler.onDraw(canvasObject,v);
            }

            @Override
            public CustomDrawObject copy() {
                return null;
            }
        };
        virtualVideo.addCustomDraw(customDrawObject);

    }

    /**
     * A nonzero ratio from the edit data handler wins; 0 means none was set, so mPreviewAsp is
     * used instead.
     */
    private void fixPlayerAspRatio() {
        float mOperatAsp = mEditDataHandler.getAsp();
        if (mOperatAsp != 0) {
            mVirtualVideoView.setPreviewAspectRatio(mOperatAsp);
        } else {
            mVirtualVideoView.setPreviewAspectRatio(mPreviewAsp);
        }
    }
    @Override
    public int getSceneNum() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        // The player works in seconds, while callers of this listener use milliseconds.
        return Utils.s2ms(mVirtualVideoView.getCurrentPosition());
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    @Override
    public Scene getCurrentScene() {
        // Valid only after reload has added the single scene; on an empty list, ArrayList.get
        // throws IndexOutOfBoundsException.
        return mSceneList.get(0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public boolean isPlaying() {
        return mVirtualVideoView.isPlaying();
    }

    private void seekTo(int pos) {


        // Clamps the target to the timeline; for example, with mDuration 20000, -300 becomes 0 and
        // 25000 becomes 20000.
        pos = Math.max(0, Math.min(pos, mDuration));
        if (null != mVirtualVideoView) {
            mVirtualVideoView.seekTo(Utils.ms2s(pos));
        }
    }

    @Override
    public void onVideoPause() {
        mVirtualVideoView.pause();
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onRefresh(boolean isAnti) {
        // The flag selects the loadVideo path: true refreshes the current build in place, and
        // false rebuilds it from the scene list.
        loadVideo(isAnti);
    }

    @Override
    public EditDataHandler getParamHandler() {
        return mEditDataHandler;
    }

    @Override
    public void registerPositionListener(PreviewPositionListener positionListener) {

    }

    @Override
    public void unregisterPositionListener(PreviewPositionListener positionListener) {

    }

    @Override
    public boolean onClickVideo(float x, float y) {
        return true;
    }

    @Override
    public void freshDataGroup() {

    }

    @Override
    public void setAsp(float asp) {

    }

    @Override
    public int[] getIndexTime() {
        return new int[0];
    }

    @Override
    public int getCurrentIndex() {
        return 0;
    }

    @Override
    public void onEditSelectData(int index) {

    }

    @Override
    public void onSelectData(int type) {

    }

    @Override
    public boolean isCanAdd(int addMode) {
        return false;
    }

    @Override
    public void changeTheme() {

    }
    @Override
    public FrameLayout getContainer() {
        return mLinearContainer;
    }

    private void onProgress(int currPos) {
        // The label is clamped to 0 through mDuration, so a position report past the end still
        // shows the total time.
        String time = getTime(Math.max(0, Math.min(currPos, mDuration)));
        mCurrentTime.setText(time);

        // Inverse of the seek mapping; for example, 5000 ms of 20000 with max 1000 gives progress
        // 250.
        mSbTime.setProgress((int) (currPos * 1.0f / mDuration * mSbTime.getMax()));
    }


    @Override
    public List<CollageInfo> getCollageList() {
        return mEditDataHandler.getCollageList();
    }

    @Override
    public VirtualVideoView getEditor() {
        return mVirtualVideoView;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return mVirtualVideo;
    }

    @Override
    public boolean isBind() {
        return false;
    }

    @Override
    public boolean isNoPreview() {
        return false;
    }

    @Override
    public int getTransitionIndex() {
        return 0;
    }

    @Override
    public List<Scene> getSceneList() {
        return mSceneList;
    }

    @Override
    public boolean onFreeze(EffectInfo effect, String text, boolean recover) {
        return false;
    }

    @Override
    public void onOriginalMixFactor() {

    }

    @Override
    public void onTransition(ArrayList<Transition> list) {

    }

    @Override
    public void enabledHsvTime(boolean enabled) {

    }

    @Override
    public void onEffect(ExtEffectInfo information, String operat, int index) {

    }

    @Override
    public void onSpeed(boolean type, int[] info) {

    }

    @Override
    public void onPreview(int s, int duration, int end) {

    }

    @Override
    public void onKadian() {

    }

    @Override
    public void onSure(boolean isTime) {
        // Leaving the progress panel resets the video before the panel slides away.
        if (MODE == MODE_PROGRESS) {
            mVirtualVideo.reset();
        }
        hideMenuFragment();
    }

    /**
     * Dispatches a menu item tap by view id to the opener of its panel; ids not listed here do
     * nothing.
     */
    public void onClickMenu(View v) {
        int id = v.getId();
        if (id == R.id.em_theme_and_map) {
            onTheme();

        } else if (id == R.id.em_lyrics_animation) {
            onLyricsAnimation();
        } else if (id == R.id.rb_ediem_select_backgroundt) {
            onBackgroundt();

        } else if (id == R.id.em_add_lyrics) {
            onAddLyrics();

        } else if (id == R.id.em_title_animation) {
            onTitleAnimation();

        } else if (id == R.id.em_progress_bar) {
            onProgressBar();

        } else if (id == R.id.em_colorful_border) {
            onColorfulBorder();

        }

    }
    @Override
    public void onSeekTo(int idx, boolean log) {
        seekTo(idx);
    }

    /**
     * Creates the theme panel and its listener once. Picking a theme rewrites the theme's
     * background path with a string replacement, swaps the mask path for paths, and rebuilds with
     * that background as the base media.
     */
    private void onTheme() {
        if (null == mThemeFragment) {
            mThemeFragment = ThemeFragment.newInstance();

            mThemeFragment.setOnClickListener(new ThemeFragment.OnClickListener() {
                @Override
                public void onThemeItem(int index, Object obj) {
                    ThemeInfo mThemeInfo = (ThemeInfo) obj;
                    String mTheme = mThemeInfo.getmBg().replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    mMVEffectPath = paths;
                    reload(mTheme);
                }

                @Override
                public void onRecord(Object a, Object b) {

                }

                @Override
                public void onVacuity(int id, Object obj) {

                }
            });

        }
        changeFragment(mThemeFragment, true, MODE_THEME);

    }

    private void onLyricsAnimation() {
        if (null == mLyricsAnimationFragment) {
            mLyricsAnimationFragment = LyricsAnimationFragment.newInstance();
        }
        changeFragment(mLyricsAnimationFragment, true, MODE_LYRRICS_ANIMATION);
    }

    private void onBackgroundt() {
        if (null == mBackgroundFragment) {
            mBackgroundFragment = BackgroundFragment.newInstance(mUIConfig.backgroundUrl);
        }
        changeFragment(mBackgroundFragment, true, MODE_BACKGROUND);
    }

    private void onAddLyrics() {
        if (null == mLyricsEditFragment) {
            mLyricsEditFragment = LyricsEditFragment.newInstance();
        }
        changeFragment(mLyricsEditFragment, true, MODE_ADD_LYRRICS);
    }

    private void onTitleAnimation() {
        if (null == mTitleAnimationFragment) {
            mTitleAnimationFragment = TitleAnimationFragment.newInstance();
        }
        changeFragment(mTitleAnimationFragment, true, MODE_TITLE_ANIMATION);
    }

    private void onProgressBar() {
        if (null == mProgressFragment) {
            mProgressFragment = ProgressFragment.newInstance();
        }
        // The listener is attached on every opening, not only when the panel is created; it
        // forwards the time toggle and local-image flag to the custom drawer.
        mProgressFragment.setOnClickListener(new ProgressFragment.OnClickListener() {

            @Override
            public void onTime(boolean checked, boolean hasLocalImg) {
                mCustomHandler.setIsTime(checked,hasLocalImg);
            }

        });
        changeFragment(mProgressFragment, true, MODE_PROGRESS);
    }

    private void onColorfulBorder() {
        if (null == mFrameFragment) {
            mFrameFragment = FrameFragment.newInstance();
        }
        changeFragment(mFrameFragment, true, MODE_FRAME);
    }



    /**
     * Hides the open panel, then shows f if it is already added, or removes and adds it into the
     * menu container in one transaction. commitAllowingStateLoss keeps these commits from throwing
     * after the activity state has been saved. A null f changes nothing.
     */
    private void changeFragment(BaseFragment f, boolean isAni, int mode) {
        if (null == f) {
            return;
        }
        if (mCurrentFragment != null) {
            mManager.beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }
        if (f.isAdded()) {
            mManager.beginTransaction().show(f).commitAllowingStateLoss();
        } else {
            mManager.beginTransaction().remove(f).add(R.id.ll_menu_fragment, f).show(f).commitAllowingStateLoss();
        }
        // The container is made visible before the slide-in starts, or the animation would play on
        // a hidden view.
        mLlMenuFragment.setVisibility(View.VISIBLE);
        if (isAni) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
            mLlMenuFragment.startAnimation(anim);
        }
        MODE = mode;
        mCurrentFragment = f;
    }

    /**
     * Does nothing when the container is already GONE; otherwise it slides the container out and
     * removes the panel only when the animation ends, so the panel stays visible while it moves.
     */
    private void hideMenuFragment() {
        if (mLlMenuFragment.getVisibility() == View.GONE) {
            return;
        }
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        mLlMenuFragment.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideFragment();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Removes the panel rather than hiding it, so its isAdded() becomes false and the next
     * changeFragment call adds it again through the remove-and-add branch. The cached panel
     * instance in its field is kept for reuse.
     */
    public void hideFragment() {
        if (mCurrentFragment != null) {
            mManager.beginTransaction().remove(mCurrentFragment).commitAllowingStateLoss();
        }
        MODE = MODE_PREVIEW;
        mCurrentFragment = null;
        mLlMenuFragment.setVisibility(View.GONE);
    }

    @Override
    public void onChangeEffectFilter() {

    }

    @Override
    public void updateName(int id, String mNewName) {

    }

    /**
     * The view is cleaned up before the video is released, and both references are cleared. The
     * null checks matter because onCreate can finish before initView has assigned the view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mVirtualVideoView) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (null != mVirtualVideo) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        mManager = null;
    }

    /**
     * Static launcher: obj must be a SoundInfo and content must be an Activity, since both are
     * cast directly and any other type throws ClassCastException.
     */
    public static void onMusic(Context content, Object obj) {
        Intent i = new Intent(content, EditMusicVideoActivity.class);
        i.putExtra(MUSIC_RESULT, (SoundInfo) obj);
        ((Activity) content).startActivity(i);
    }
}
