/*
 * Shows one seek bar that sets opacity for whatever the editor is working on. The listener's edit
 * mode picks the target: mode 3 is the sticker given through setSticker, mode 5 is the collage
 * item given through setPip, and any other mode is the first media of the current scene. Each drag
 * first pauses playback and saves one undo step. Moving the bar then writes the alpha into the
 * target and records a keyframe; sticker redraws are throttled through a main-thread Handler. The
 * host Context must implement VideoHandlerListener, which supplies the editor, the param handler
 * and the current scene.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.List;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.handler.edit.EditKeyframeHandler;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.VideoOb;
import net.pelvovik.ui.ExtSeekBar2;

public class AlphaFragment extends BaseFragment {

    private ExtSeekBar2 mSbAlpha;
    private VideoHandlerListener mListener;
    /**
     * Set on the first touch so that only one undo step is saved per showing. It is cleared when
     * the fragment is shown again or the scene changes.
     */
    private boolean mIsChange = false;
    private StickerInfo mStickerInfo;

    private CollageInfo mPipObject;

    private EditKeyframeHandler mKeyframeHandler;
    private Scene mScene;
    /**
     * Time in milliseconds of the last sticker redraw, used to throttle redraws to about one every
     * 50 ms.
     */
    private long nLastRefresh;

    private final int MSG_REFRESH_STICKER = 10;
    /**
     * Runs on the main looper, so delayed sticker redraws happen on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH_STICKER) {
                refreshSticker();
            }
        }
    };

    private void initView() {
        mSbAlpha = (ExtSeekBar2) $(R.id.sb_alpha);
        mSbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Maps progress to a 0..1 alpha; for example, progress 60 on a max of 100
                    // gives 0.6.
                    float alpha = progress * 1.0f / mSbAlpha.getMax();
                    if (mListener.getParamHandler().getEditMode() == 3) {
                        if (mStickerInfo != null) {
                            mStickerInfo.setAlpha(alpha);
                            if (mKeyframeHandler != null)
                                mKeyframeHandler.addKeyframeSticker(mStickerInfo, true);
                            // Redraws at once if more than 50 ms have passed. Otherwise it
                            // replaces any pending delayed redraw with a new one 50 ms out, so the
                            // last value of a fast drag still gets drawn.
                            if (System.currentTimeMillis() - nLastRefresh > 50) {
                                refreshSticker();
                            } else {
                                mHandler.removeMessages(MSG_REFRESH_STICKER);
                                mHandler.sendEmptyMessageDelayed(MSG_REFRESH_STICKER, 50);
                            }
                        }
                    } else if (mListener.getParamHandler().getEditMode() == 5) {
                        if (mPipObject != null) {
                            // A visible item has its media object changed and keyframed. A hidden
                            // item only stores the value on the CollageInfo itself.
                            if (mPipObject.isVisible()) {
                                mPipObject.getMediaObject().setAlpha(alpha);
                                if (mKeyframeHandler != null) {
                                    mKeyframeHandler.addKeyframePIP(mPipObject, true);
                                    mPipObject.getMediaObject().refresh();
                                }
                            } else {
                                mPipObject.setAlpha(alpha);
                            }
                        }
                    } else {
                        // The scene is cached on first use and cleared by switchScene, so later
                        // drags reuse it.
                        if (mScene == null) {
                            mScene = mListener.getCurrentScene();
                        }
                        MediaObject object = (MediaObject) mScene.getAllMedia().get(0);
                        VideoOb videoOb = (VideoOb) object.getTag();
                        // When the media's VideoOb tag is hidden, the value is kept on the
                        // VideoOb; otherwise it is applied to the media and keyframed at the
                        // listener's current index time.
                        if (videoOb != null && !videoOb.isVisible()) {
                            videoOb.setAlpha(alpha);
                        } else {
                            object.setAlpha(alpha);
                            if (mKeyframeHandler != null) {
                                mKeyframeHandler.addKeyframeMedia(object, mListener.getIndexTime(), true);
                                object.refresh();
                            }
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback is paused on every touch, but the undo step is saved only on the first
                // touch since the fragment was last shown.
                mListener.onVideoPause();
                if (!mIsChange) {
                    mIsChange = true;
                    if (mListener.getParamHandler().getEditMode() == 3) {
                        if (mStickerInfo != null) {
                            mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_alpha), 3);
                        }
                    } else if (mListener.getParamHandler().getEditMode() == 5) {
                        if (mPipObject != null) {
                            mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_alpha), 5);
                        }
                    } else {
                        mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_alpha), 1);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Reads the target's current alpha to set up the bar. In modes 3 and 5, setSticker or
        // setPip must have been called before the view is created, because those objects are used
        // without a null check.
        float alpha;
        if (mListener.getParamHandler().getEditMode() == 3) {
            alpha = mStickerInfo.getAlpha();
        } else if (mListener.getParamHandler().getEditMode() == 5) {
            alpha = mPipObject.isVisible() ? mPipObject.getMediaObject().getAlpha() : mPipObject.getAlpha();
        } else {
            MediaObject mediaObject = (MediaObject) mListener.getCurrentScene().getAllMedia().get(0);
            VideoOb videoOb = (VideoOb) mediaObject.getTag();
            alpha = videoOb == null || videoOb.isVisible() ? mediaObject.getAlpha() : videoOb.getAlpha();
        }
        final float f = alpha;
        // Converts alpha back to progress with truncation; for example, 0.75 on a max of 100 gives
        // 75. It is posted to the bar rather than set directly.
        mSbAlpha.post(() -> mSbAlpha.setProgress((int) (f * mSbAlpha.getMax())));
    }

    public static AlphaFragment newInstance() {
        return new AlphaFragment();
    }

    /**
     * Pushes every caption piece of the sticker to the video editor, then refreshes the editor
     * once. It also stamps the time used by the 50 ms throttle.
     */
    private void refreshSticker() {
        nLastRefresh = System.currentTimeMillis();
        if (mStickerInfo != null) {
            List<CaptionLiteObject> list = mStickerInfo.getList();
            if (list != null) {
                for (CaptionLiteObject captionLiteObject : list) {
                    mListener.getEditorVideo().fastCaptionLite(captionLiteObject);
                }
                mListener.getEditor().refresh();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement VideoHandlerListener; the
        // keyframe handler is built from that same listener.
        mListener = (VideoHandlerListener) context;
        mKeyframeHandler = new EditKeyframeHandler(mListener);
    }

    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        // Hands control back through onSure(false) and returns -1.
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (SdkEntry.getSdkService().getUIConfig().isPad()) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_alpha, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_alpha, container, false);
        }
        $(R.id.btnSure).setOnClickListener(view -> mListener.onSure(false));
        TextView tvTitle = (TextView) $(R.id.tvTitle);
        tvTitle.setText(R.string.subtitle_alpha);
        initView();
        return mRoot;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mIsChange = false;
        }
    }

    /**
     * If the view already exists, the bar is synced at once, using the media object's alpha when
     * the item is visible and the item's own alpha when hidden. Otherwise initView picks the value
     * up later.
     */
    public void setPip(CollageInfo mPipObject) {
        this.mPipObject = mPipObject;
        if (mSbAlpha != null) {
            float alpha;
            alpha = this.mPipObject.isVisible() ? this.mPipObject.getMediaObject().getAlpha() : this.mPipObject.getAlpha();
            mSbAlpha.setProgress((int) (alpha * mSbAlpha.getMax()));
        }
    }

    /**
     * Syncs the bar when the view exists; the given sticker must not be null in that case.
     */
    public void setSticker(StickerInfo stickerInfo) {
        mStickerInfo = stickerInfo;
        if (mSbAlpha != null) {
            float alpha = stickerInfo.getAlpha();
            mSbAlpha.setProgress((int) (alpha * mSbAlpha.getMax()));
        }
    }

    @Override
    public void switchScene() {
        mScene = null;
        if (mSbAlpha != null) {
            mIsChange = false;
            mScene = mListener.getCurrentScene();
            MediaObject mediaObject = (MediaObject) mScene.getAllMedia().get(0);
            VideoOb videoOb = (VideoOb) mediaObject.getTag();
            float alpha = videoOb == null || videoOb.isVisible() ? mediaObject.getAlpha() : videoOb.getAlpha();
            mSbAlpha.setProgress((int) (alpha * mSbAlpha.getMax()));
        }
    }

}
