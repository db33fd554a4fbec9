/*
 * Lets the user choose no watermark, a bundled default image or a local image from the media
 * picker, and applies the choice to the video being edited through the host activity's
 * VideoHandlerListener. changeWatermark is the one path that removes or builds the CollageInfo
 * through WatermarkManager, hands it to the param handler and DataManager, and refreshes the
 * editor. The click handlers and the picker result only adjust selection strokes and panel
 * visibility around that call. mIsStep is set whenever the fragment is shown and cleared after
 * each applied change, so only the first change after showing passes true; OnWatermarkListener
 * hears visibility changes and confirmation.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

import java.io.File;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.contracts.SelectMediaContract;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.listener.VideoListener;
import net.pelvovik.manager.DataManager;
import net.pelvovik.manager.WatermarkManager;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

public class WatermarkFragment extends BaseFragment {
    private VideoHandlerListener mListener;
    private ShapeableImageView mIvNone;
    private ShapeableImageView mIvDefault;
    private ShapeableImageView mIvLocal;
    /**
     * Watermark currently applied, or null for none; it is also compared by media path so that
     * reapplying the same image does nothing.
     */
    private CollageInfo mWaterInfo;
    private ActivityResultLauncher<SelectMediaContract.IParam> mAlbumLauncher;
    /**
     * Last local image path; whether it is empty decides if the local thumbnail button stays
     * visible.
     */
    private String mLocalPath;
    private LinearLayout mLlAlpha;
    /**
     * Opacity from 0 to 1, restored from the saved watermark and shown on the seek bar as a
     * percentage, so 1f gives progress 100.
     */
    private float mAlpha = 1f;
    /**
     * Step flag passed to setWatermark; it is true only until the first applied or removed
     * watermark after the fragment is shown.
     */
    private boolean mIsStep=true;
    /**
     * A null or nonexistent path, as sent by deleteWatermark, takes the removal branch: it clears
     * the param handler, DataManager and mWaterInfo, and notifies onChange(false).
     */
    private void changeWatermark(String path) {
        if (!FileUtils.isExist(path)) {
            if (mListener != null) {
                mListener.getParamHandler().setWatermark(null, mIsStep);
                DataManager.removeWatermark(mListener.getEditorVideo(), mWaterInfo);
                mListener.getEditor().refresh();
                mIsStep = false;
            }
            if (mWatermarkListener != null)
                mWatermarkListener.onChange(false);
            mWaterInfo = null;
            return;
        }
        try {
            // Returning before the removal below means picking the already applied image leaves
            // the editor untouched and sends no onChange.
            if (mWaterInfo != null && mWaterInfo.getMediaObject().getMediaPath().equals(path))
                return;
            if (mListener != null) {
                // The previous watermark is removed from the editor video before the new one is
                // built, so only one is ever registered through this path.
                DataManager.removeWatermark(mListener.getEditorVideo(), mWaterInfo);
            }
            MediaObject mediaObject = new MediaObject(path);
            mediaObject.setClearImageDefaultAnimation(true);
            View container = mListener.getContainer();
            // Container aspect ratio, for example 1080 by 1920 gives 0.5625; WatermarkManager gets
            // it together with the duration in seconds and the current alpha.
            float mRatio = container.getWidth() * 1.0f / container.getHeight();
            mWaterInfo = WatermarkManager.getInstance().getWatermark(path, mRatio, Utils.ms2s(mListener.getDuration()), mAlpha);
            if (mListener != null) {
                mListener.getParamHandler().setWatermark(mWaterInfo, mIsStep);
                DataManager.updateWatermark(mListener.getEditorVideo(), mWaterInfo);
                mListener.getEditor().refresh();
                mIsStep = false;
                mListener.getParamHandler().onSaveDraft(10);
            }
        } catch (InvalidArgumentException e) {
        }
        if (mWatermarkListener != null)
            mWatermarkListener.onChange(true);
    }

    private void initContract() {
        // Only the first selected item of the picker result is used; an empty or null result is
        // ignored.
        mAlbumLauncher = registerForActivityResult(new SelectMediaContract(), result -> {
            if (result != null && result.size() > 0)
                localWatermark(result.get(0));
        });
    }

    private void initView() {
        mLlAlpha = $(R.id.llAlpha);
        ExtSeekBar2 mSeekBar = $(R.id.sb_alpha);
        mSeekBar.setHidePrompt();
        mSeekBar.setProgress((int) (mAlpha * 100));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (fromUser) {
                    if (mWaterInfo != null) {
                        // Progress is divided by the bar's max as a float, so 40 of 100 gives 0.4.
                        // Alpha is written straight onto the media object and refreshed rather
                        // than going through changeWatermark, so dragging records no step and
                        // needs an existing watermark.
                        mAlpha = progress / (seekBar.getMax() + 0.0f);
                        mWaterInfo.getMediaObject().setAlpha(mAlpha);
                        mListener.getEditor().refresh();
                    }
                }
            }
        });
        $(R.id.btnSure).setOnClickListener(v -> onBackPressed());
        mIvNone = $(R.id.ivNone);
        $(R.id.btnNone).setOnClickListener(v -> deleteWatermark());
        // The picker result arrives in the callback registered by initContract, which runs before
        // init in onCreateView.
        $(R.id.btnCustomize).setOnClickListener(v -> mAlbumLauncher.launch(new SelectMediaContract.IParam(2, false)));
        mIvDefault = $(R.id.btnDefault);
        GlideUtils.setCover(Glide.with(this), mIvDefault,
                StringDecoder.decode("", ""), 1);
        mIvDefault.setOnClickListener(v -> {
            // On first use the bundled asset is copied to the watermark path; without a context no
            // copy is made, and changeWatermark then sees no file and removes the watermark
            // instead.
            String decode = PathUtils.getWatermark(StringDecoder.decode("", ""));
            if (!FileUtils.isExist(decode)) {
                if (getContext() != null) {
                    CoreUtils.assetRes2File(getContext().getAssets(), StringDecoder.decode("", ""), decode);
                }
            }
            changeWatermark(decode);
            mLlAlpha.setVisibility(View.GONE);
            setSelected(mIvNone, false);
            setSelected(mIvDefault, true);
            setSelected(mIvLocal, false);
            if (mWatermarkListener != null) {
                mWatermarkListener.onChange(false);
            }
        });
        mIvLocal = $(R.id.btnLocal);
        mIvLocal.setOnClickListener(view -> {
            // With no remembered local image the button hides itself and the alpha panel rather
            // than applying anything.
            if (TextUtils.isEmpty(mLocalPath)) {
                mIvLocal.setVisibility(View.GONE);
                mLlAlpha.setVisibility(View.GONE);
                return;
            }
            localWatermark(mLocalPath);
        });
    }

    /**
     * Nonexistent paths are ignored before any state changes; otherwise the path is remembered so
     * the local button can reapply it later, and the alpha panel is shown only for local images.
     */
    private void localWatermark(String path) {
        if (!FileUtils.isExist(path)) {
            return;
        }
        mLocalPath = path;
        changeWatermark(mLocalPath);
        mLlAlpha.setVisibility(View.VISIBLE);
        mIvLocal.setVisibility(View.VISIBLE);
        GlideUtils.setCover(Glide.with(this), mIvLocal, mLocalPath);
        setSelected(mIvNone, false);
        setSelected(mIvDefault, false);
        setSelected(mIvLocal, true);
        if (mWatermarkListener != null)
            mWatermarkListener.onChange(true);
    }

    public static WatermarkFragment newInstance() {
        return new WatermarkFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_watermark, container, false);
        initContract();
        init();
        return mRoot;
    }

    /**
     * Selection is shown only through the stroke color: orange when selected, transparent
     * otherwise.
     */
    private void setSelected(ShapeableImageView view, boolean b) {
        view.setStrokeColor(b ? AppCompatResources.getColorStateList(mContext, R.color.main_orange) : AppCompatResources.getColorStateList(mContext, R.color.transparent));
    }

    public void deleteWatermark() {
        // A null alpha panel means initView has not run yet, so there are no views to update and
        // nothing is removed.
        if (mLlAlpha == null)
            return;
        mLlAlpha.setVisibility(View.GONE);
        setSelected(mIvNone, true);
        setSelected(mIvDefault, false);
        setSelected(mIvLocal, false);
        changeWatermark(null);
    }

    /**
     * Restores the UI from the watermark held by the param handler. A file name equal to the
     * decoded default name selects the default button; any other path is treated as a local image.
     */
    public void init() {
        if (mListener != null)
            mWaterInfo = mListener.getParamHandler().getWatermark();
        initView();
        mLlAlpha.setVisibility(View.GONE);
        if (mWaterInfo == null) {
            mIvLocal.setVisibility(View.GONE);
            mLocalPath = null;
            setSelected(mIvNone, true);
        } else {
            mAlpha = mWaterInfo.getAlpha();
            String path = mWaterInfo.getMediaObject().getMediaPath();
            File file = new File(path);
            if (StringDecoder.decode("", "").equals(file.getName())) {
                mIvLocal.setVisibility(View.GONE);
                mLocalPath = null;
                setSelected(mIvDefault, true);
            } else {
                mIvLocal.setVisibility(View.VISIBLE);
                mLocalPath = path;
                setSelected(mIvLocal, true);
                GlideUtils.setCover(Glide.with(this), mIvLocal, mLocalPath);
                if (mWatermarkListener != null)
                    mWatermarkListener.onChange(true);
                mLlAlpha.setVisibility(View.VISIBLE);
            }
        }
    }


    public void setListener(OnWatermarkListener l) {
        this.mWatermarkListener = l;
    }

    private OnWatermarkListener mWatermarkListener;

    public interface OnWatermarkListener {
        void onChange(boolean isVisible);

        void onSure();
    }

    @Override
    public int onBackPressed() {
        if (mListener != null)
            mListener.getParamHandler().setWatermark(mWaterInfo, mIsStep);
        if (mWatermarkListener != null)
            mWatermarkListener.onSure();
        return -1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that do not implement VideoHandlerListener leave mListener null, and the editor
        // updates guarded by it are then skipped.
        if (context instanceof VideoHandlerListener) {
            mListener = (VideoHandlerListener) context;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again the step flag is reset and the selection is
        // resynced from the param handler, since the watermark may have changed while it was
        // hidden.
        if (!hidden) {
            mIsStep = true;
            if (mListener.getParamHandler().getWatermark() == null) {
                mLlAlpha.setVisibility(View.GONE);
                setSelected(mIvNone, true);
                setSelected(mIvDefault, false);
                setSelected(mIvLocal, false);
                // With no saved watermark this also clears mWaterInfo and the step flag and
                // notifies onChange(false).
                changeWatermark(null);
            } else {
                mWaterInfo = mListener.getParamHandler().getWatermark();
                mAlpha = mWaterInfo.getAlpha();
                String path = mWaterInfo.getMediaObject().getMediaPath();
                File file = new File(path);
                if (StringDecoder.decode("", "").equals(file.getName())) {
                    mIvLocal.setVisibility(View.GONE);
                    mLocalPath = null;
                    setSelected(mIvNone, false);
                    setSelected(mIvDefault, true);
                    setSelected(mIvLocal, false);
                } else {
                    mIvLocal.setVisibility(View.VISIBLE);
                    mLocalPath = path;
                    setSelected(mIvNone, false);
                    setSelected(mIvDefault, false);
                    setSelected(mIvLocal, true);
                    GlideUtils.setCover(Glide.with(this), mIvLocal, mLocalPath);
                    if (mWatermarkListener != null)
                        mWatermarkListener.onChange(true);
                    mLlAlpha.setVisibility(View.VISIBLE);
                }
            }
            // After either branch, onChange(true) is sent again whenever a watermark exists whose
            // file is not the default one.
            if (mWatermarkListener != null && mWaterInfo != null) {
                mAlpha = mWaterInfo.getAlpha();
                String path = mWaterInfo.getMediaObject().getMediaPath();
                File file = new File(path);
                if (!StringDecoder.decode("", "").equals(file.getName()))
                    mWatermarkListener.onChange(true);
            }
        }
    }
}
