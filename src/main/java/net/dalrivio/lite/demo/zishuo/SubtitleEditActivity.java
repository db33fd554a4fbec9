/*
 * Edits one caption word over a blank preview video and hands it back to the caller. A caller
 * opens the screen with start, passing a parcelled WordInfoExt and an aspect ratio. onCreate's
 * init unpacks them, builds a single solid-colour image scene with the caption attached as a
 * sub-template, and then shows the style panel. Four panels (style, animation, font and flower
 * text) are fragments created on first use and swapped by switchFragment; each callback writes
 * into the shared wordInfo and then refreshes its caption. Confirming ends controller editing and
 * returns the edited word with RESULT_OK.
 */
package net.dalrivio.lite.demo.zishuo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionItem;

import app.cache.MediaCache;

import net.dalrivio.lite.R;
import net.dalrivio.publik.BaseActivity;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.fragment.subtitle.FlowerFragment;
import net.dalrivio.publik.fragment.subtitle.FontFragment;
import net.dalrivio.publik.fragment.subtitle.SubtitleAnimFragment;
import net.dalrivio.publik.fragment.subtitle.SubtitleStyleFragment;
import net.dalrivio.publik.model.AnimInfo;
import net.dalrivio.publik.model.WordInfoExt;
import net.dalrivio.publik.model.flower.Flower;

import app.media5.MediaUtils;
import style.SubtitleStyleInfo;
import text.StringDecoder;

public class SubtitleEditActivity extends BaseActivity {
    public static final String EXTRA_WORD_INFO = StringDecoder.decode("", "");
    public static final String EXTRA_ASPECT_RATIO = StringDecoder.decode("", "");
    public static final String EXTRA_LABEL = StringDecoder.decode("", "");
    /**
     * Preview view and the video model built into it by loadVideo; both are set in initVideo
     * before loadVideo runs.
     */
    public VirtualVideoView videoView;
    public VirtualVideo virtualVideo;
    public WordInfoExt wordInfo;
    public PlaybackController controller;
    /**
     * Width divided by height of the preview. It defaults to 1 when the extra is absent, and
     * loadVideo uses it to size the background image.
     */
    public float aspectRatio = 1F;

    private VirtualVideoView getVideoView() {
        return videoView;
    }

    /**
     * The caller reads the edited word from the result intent under EXTRA_WORD_INFO (written in
     * onSure) with the given requestCode.
     */
    public static void start(Activity activity, WordInfoExt word, float aspectRatio, int requestCode) {
        Intent intent = new Intent(activity, SubtitleEditActivity.class);
        intent.putExtra(EXTRA_WORD_INFO, word);
        intent.putExtra(EXTRA_ASPECT_RATIO, aspectRatio);
        activity.startActivityForResult(intent, requestCode);
        // no pending transition
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Tracks the panel now showing; each show method compares against its type so tapping the
     * active tab does nothing.
     */
    public BaseFragment currentFragment;
    public SubtitleStyleFragment styleFragment;
    public FlowerFragment flowerFragment;
    public FontFragment fontFragment;
    public SubtitleAnimFragment animFragment;

    /**
     * Null is ignored and the current panel stays visible. Each step is its own transaction
     * committed allowing state loss, so it does not throw if the activity state was already saved.
     */
    public final void switchFragment(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }

        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        }

        if (!fragment.isAdded()) {

            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();

            getSupportFragmentManager().beginTransaction().add(R.id.menuContainer, fragment).show(fragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        // Recorded only after the transactions are queued, so the next call hides this fragment.
        currentFragment = fragment;
    }

    /**
     * The fragment and its callback are created once and reused. Later calls only switch to it, so
     * the callback always writes into this activity's wordInfo.
     */
    public final void showAnimPanel() {
        if (currentFragment != null && currentFragment instanceof SubtitleAnimFragment) {
            return;
        }
        if (animFragment == null) {
            animFragment = SubtitleAnimFragment.newInstance();
            animFragment.setAnimCallback(new SubtitleAnimFragment.AnimCallback() {
                @Override
                public void updateAnims(int duration, AnimInfo inAnim, AnimInfo loopAnim, AnimInfo outAnim) {
                    wordInfo.setAnimations(inAnim, loopAnim, outAnim);
                    wordInfo.refreshCaption(true);
                    // Seeking to 50 ms and playing previews the new in, loop and out animations
                    // from almost the start of the timeline.
                    seekTo(50);
                    videoPlay();
                }

                @Override
                public void onVideoPause() {
                    videoPause();
                }

                @Override
                public void changKokColor(int color) {
                    wordInfo.setKtvColor(color);
                    resetEditingState();
                }
            });
        }
        switchFragment(animFragment);
    }

    public final void showStylePanel() {
        if (currentFragment != null && currentFragment instanceof SubtitleStyleFragment) {
            return;
        }

        // Bound to wordInfo once at creation; since init sets wordInfo before showing this panel,
        // the panel sees the same object the callbacks edit.
        if (styleFragment == null) {
            styleFragment = SubtitleStyleFragment.newInstance();
            styleFragment.setListener(new SubtitleStyleFragment.StyleListener() {
                @Override
                public void onColor(int color) {
                    wordInfo.getCaptionItem().setTextColor(color);
                    resetEditingState();
                }

                @Override
                public void onAlpha(float alpha) {
                    wordInfo.getCaptionItem().setAlpha(alpha);
                    resetEditingState();
                }

                @Override
                public void onBold(boolean isCheck) {
                    wordInfo.getCaptionItem().setBold(isCheck);
                    resetEditingState();
                }

                @Override
                public void onItalic(boolean isCheck) {
                    wordInfo.getCaptionItem().setItalic(isCheck);
                    resetEditingState();
                }

                @Override
                public boolean isFlower() {
                    return wordInfo.getFlower() != null;
                }

                @Override
                public void onUnderline(boolean isChecked) {
                    wordInfo.getCaptionItem().setUnderline(isChecked);
                    resetEditingState();
                }

                // Spacing changes call remeasure instead of resetEditingState, so the caption's
                // size is recomputed from the new kerning and line spacing.
                @Override
                public void onSpacing(float wordKerning, float lineSpace) {
                    CaptionItem item = wordInfo.getCaptionItem();
                    item.setLineSpacing(lineSpace);
                    item.setWordKerning(wordKerning);
                    wordInfo.remeasure();
                }


                @Override
                public void onLabel(int color) {
                    wordInfo.getCaptionItem().setBackgroundColor(color);

                    resetEditingState();
                }

                // Colour 0 means no shadow, and the other arguments are then ignored. For example,
                // onShadow(0, 2, 2, 4, 1) only turns the shadow off. Otherwise alpha is applied
                // after setShadow.
                @Override
                public void onShadow(int color, float offsetX, float offsetY, float radius, float alpha) {
                    if (color == 0) {
                        wordInfo.getCaptionItem().setShadow(false);
                    } else {
                        wordInfo.getCaptionItem().setShadow(color, offsetX, offsetY, radius);
                        wordInfo.getCaptionItem().setShadowAlpha(alpha);
                    }

                    resetEditingState();
                }

                // Colour 0 turns the outline off; any other colour enables it with the given
                // colour and width.
                @Override
                public void onStroke(int color, float size) {
                    if (color == 0) {
                        wordInfo.getCaptionItem().setOutline(false);
                    } else {
                        wordInfo.getCaptionItem().setOutline(true);
                        wordInfo.getCaptionItem().setOutlineColor(color);
                        wordInfo.getCaptionItem().setOutlineWidth(size);
                    }
                    resetEditingState();
                }

                // Copies a preset onto the caption. The preset's outline width is divided by 5, so
                // a width of 10 becomes 2. The shadow uses the single preset offset for both x and
                // y, with radius 0. refreshEffect runs before the caption refresh.
                @Override
                public void applyStyle(SubtitleStyleInfo info) {


                    CaptionItem item = wordInfo.getCaptionItem();

                    item.setBold(info.isBold());
                    item.setItalic(info.isItalic());
                    item.setTextColor(info.getTextColor());

                    item.setAlpha(info.getAlpha());
                    item.setBackgroundColor(info.getBackgroundColor());

                    if (info.getOutlineColor() == 0) {
                        item.setOutline(false);
                    } else {
                        item.setOutline(true);
                        item.setOutlineColor(info.getOutlineColor());
                        item.setOutlineWidth(info.getOutlineWidth() / 5F);
                    }

                    if (info.getShadowColor() == 0) {
                        item.setShadow(false);
                    } else {
                        item.setShadow(info.getShadowColor(), info.getShadowOffset(), info.getShadowOffset(), 0);
                    }

                    item.refreshEffect();

                    resetEditingState();
                }
            });
            styleFragment.setWordInfo(wordInfo);
        }
        switchFragment(styleFragment);
    }

    public final void showFlowerPanel() {
        if (currentFragment != null && currentFragment instanceof FlowerFragment) {
            return;
        }

        // Created once. The listener reads and writes the flower on wordInfo, so the panel can
        // mark the current choice.
        if (flowerFragment == null) {
            flowerFragment = FlowerFragment.newInstance();
            flowerFragment.setListener(new FlowerFragment.FlowerSelectListener() {
                @Override
                public Flower getSelectedFlower() {
                    return wordInfo.getFlower();
                }

                @Override
                public void onFlowerSelected(Flower flower) {
                    wordInfo.setFlower(flower);
                    resetEditingState();
                }
            });
        }
        switchFragment(flowerFragment);

    }

    /**
     * Font changes call refreshCaption(true) directly, unlike the style callbacks, which go
     * through resetEditingState and pass false.
     */
    public final void showFontPanel() {
        if (currentFragment != null && currentFragment instanceof FontFragment) {
            return;
        }

        if (fontFragment == null) {

            fontFragment = FontFragment.newInstance();
            fontFragment.setListener(new FontFragment.FontSelectListener() {
                @Override
                public String getSelectedFont() {
                    return wordInfo.getCaptionItem().getFontFile();
                }

                @Override
                public void onFontSelected(String fontFile) {
                    wordInfo.getCaptionItem().setFontFile(fontFile);
                    wordInfo.refreshCaption(true);
                }
            });
        }
        switchFragment(fontFragment);
    }

    /**
     * Guarded by a null check so that callbacks fired before or without a word do nothing.
     */
    public final void resetEditingState() {
        if (wordInfo != null) {
            wordInfo.refreshCaption(false);
        }
    }

    public int getLayoutId() {
        return R.layout.veliteuisdk_activity_text_anim_edit;
    }

    /**
     * Runs from onCreate. If the intent holds no word, the activity finishes and returns before
     * any view or video setup.
     */
    public final void init() {
        wordInfo = getIntent().getParcelableExtra(EXTRA_WORD_INFO);
        if (wordInfo == null) {
            finish();
            return;
        }
        aspectRatio = getIntent().getFloatExtra(EXTRA_ASPECT_RATIO, 1f);

        // Pins the word to 0–3000 ms and clears its key animation. loadVideo sizes the background
        // from wordInfo.getDuration() after this call.
        wordInfo.setTimeline(0, 3000);
        wordInfo.getCaptionExt().setKeyAnimate(null);

        initView();
        initVideo();


        // Opened here and closed in onDestroy.
        MediaCache.getInstance().init(this);


        // Must exist before loadVideo builds the player, because onPlayerPrepared calls
        // controller.bindWordInfo.
        controller = new PlaybackController(this, $(R.id.ll_root), this::getVideoView);

        loadVideo();


        // Starts the preview at 1000 ms into the timeline.
        seekTo(1000);

        showStylePanel();

    }


    /**
     * The playback listener links the word to the player only once it is prepared.
     */
    public final void initVideo() {
        videoView = (VirtualVideoView) $(R.id.epvPreview);

        virtualVideo = new VirtualVideo();
        videoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                wordInfo.attachVideo(virtualVideo, videoView);
                // Centre (0.5, 0.5) is the middle of the preview in normalised coordinates.
                wordInfo.getCaptionExt().setCenter(new PointF(0.5f, 0.5f));


                controller.bindWordInfo(wordInfo);
                //出现时重新计算大小
                wordInfo.remeasure();

                // For a word with no text, startEditing is posted after two chained 200 ms delays,
                // about 400 ms after preparation.
                if (TextUtils.isEmpty(wordInfo.getCaptionItem().getTextContent())) {
                    videoView.postDelayed(() -> delayPlayerPrepared(), 200);
                }

            }

            private void delayPlayerPrepared() {
                videoView.postDelayed(() -> controller.startEditing(wordInfo), 200);
            }

            @Override
            public void onPlayerCompletion() {

                videoPause();
            }

            @Override
            public void onGetCurrentPosition(float v) {

            }

            // Shows a toast with the first error code appended and returns false.
            @Override
            public boolean onPlayerError(int i, int i1) {
                onToast(StringDecoder.decode("", "") + i);
                return false;
            }
        });

    }


    public final void initView() {
        $(R.id.btn_sure).setOnClickListener(view -> {
            onSure();
        });

        // Cancel goes through onBackPressed, so controller.finishEditing runs there as well.
        $(R.id.btn_cancel).setOnClickListener(view -> {
            onBackPressed();
        });

        $(R.id.btnKeyboard).setOnClickListener(view -> {
            controller.startEditing(wordInfo);
        });

        $(R.id.btnColor).setOnClickListener(view -> {
            showStylePanel();
        });

        $(R.id.btnAnim).setOnClickListener(view -> {
            showAnimPanel();
        });

        $(R.id.btnFont).setOnClickListener(view -> {
            showFontPanel();
        });
        $(R.id.btnFlower).setOnClickListener(view -> {
            showFlowerPanel();
        });


    }


    /**
     * Resets both the model and the view, then builds a one-scene video. For aspectRatio 16/9, the
     * background bitmap is 360 × (int)(360 / 1.777…) = 360 × 202 pixels, filled with the edit
     * background colour.
     */
    public final void loadVideo() {

        virtualVideo.reset();
        videoView.reset();
        videoView.setPreviewAspectRatio(aspectRatio);

        try {
            int height = (int) (360F / aspectRatio);
            Bitmap bitmap = Bitmap.createBitmap(360, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(ContextCompat.getColor(this, R.color.velite_text_bg_edit));
            MediaObject object = new MediaObject(bitmap);
            object.setClearImageDefaultAnimation(true);
            // The image's length follows the word's duration in milliseconds, converted by
            // MediaUtils.msToSeconds.
            object.setIntrinsicDuration(MediaUtils.msToSeconds(wordInfo.getDuration()));
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(object);
            virtualVideo.addScene(scene);

        } catch (InvalidArgumentException e) {

        }
        // The caption is attached as a sub-template after the scene is added; build then prepares
        // videoView, and a state error is shown as a toast.
        virtualVideo.addSubTemplate(wordInfo.getCaptionExt());
        try {
            virtualVideo.build(videoView);
        } catch (InvalidStateException e) {
            onToast(e.toString());
        }


    }

    /**
     * super.onBackPressed finishes the activity, and finishEditing still runs afterwards because
     * finishing is not immediate.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        controller.finishEditing();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        init();
    }

    /**
     * controller is null when init returned early for a missing word, so detach is skipped in that
     * case.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.detach(wordInfo);
        }
        MediaCache.getInstance().close();
    }

    /**
     * Pauses playback whenever the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        videoPause();
    }

    /**
     * Editing is finished before wordInfo is put into the result intent, and the activity closes
     * with RESULT_OK.
     */
    public final void onSure() {
        controller.finishEditing();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_WORD_INFO, wordInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    /**
     * Takes milliseconds and passes the value to the view after MediaUtils.msToSeconds.
     */
    public void seekTo(int ms) {
        videoView.seekTo(MediaUtils.msToSeconds(ms));
    }

    public final void videoPause() {
        videoView.pause();
    }

    public final void videoPlay() {
        videoView.start();
    }


}
