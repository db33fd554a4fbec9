/*
 * Lets the user pick a mask shape for one media object and adjust its position, angle, size,
 * corner radius, feather and inversion, writing each change back onto the media object and
 * notifying a callback. The caller must call setContainer, setMediaObject and setCallback before
 * the view is created, because onCreateView runs initView, which reads the container size and the
 * media's current mask and adds an overlay view to the container. The mask geometry lives in
 * fields that the feather seek bar, the overlay's touch listener and refreshMask all copy into the
 * same currentMask before setting it on the media. setMediaObject keeps a copy of the starting
 * mask so that confirming the cancel dialog can put it back. Confirming or cancelling removes the
 * overlay from the container.
 */
package net.dalrivio.publik.fragment;

import android.content.DialogInterface;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.MaskObject;
import com.alvaza.models.MediaObject;

import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.MaskAdapter;
import net.dalrivio.publik.ui.ExtSeekBar2;
import net.dalrivio.publik.ui.edit.MaskMediaView;

import app.media5.DialogUtils;
import editor.MaskTypes;

/**
 * ================================================
 * <p>
 * 遮罩
 * <p>
 */
public class MaskFragment extends BaseFragment {
    private RecyclerView maskTypeList;
    private MaskAdapter maskAdapter;
    private MaskCallback mCallback;
    private MediaObject mediaObject;
    private FrameLayout container;
    private MaskMediaView maskView;
    private TextView positionText;
    private ExtSeekBar2 strengthBar;
    /**
     * Starts at (0, 0); later holds either the existing mask's own center or the point object
     * handed over by the overlay.
     */
    private PointF center = new PointF(0, 0);
    private float angle;
    private float distance = 0f;
    /**
     * 圆角
     */
    private float cornerRadius = 0f;

    private MaskObject currentMask;
    /**
     * Defaults for a media object without a mask: full size 1.0 by 1.0 and no feather.
     */
    private float feather = 0.0f, width = 1.0f, height = 1.0f;
    private boolean invert = false;
    /**
     * Index into MaskTypes names; type 0 also hides the feather row (see setEmergenceVisibility).
     */
    private int maskType = 0;

    private LinearLayout emergenceLayout;

    public static MaskFragment newInstance() {
        Bundle args = new Bundle();
        MaskFragment fragment = new MaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True when the media object already had a mask the last time initView ran.
     */
    private boolean hasMask = false;
    /**
     * Copy taken in setMediaObject; stays null when there was no mask, so restoring it from the
     * cancel dialog clears the mask.
     */
    private MaskObject originalMask;


    /**
     * Mask type 0 hides the feather controls and any other type shows them.
     */
    private void setEmergenceVisibility(int maskType) {
        emergenceLayout.setVisibility(0 == maskType ? View.GONE : View.VISIBLE);
    }

    private void initView() {
        currentMask = mediaObject.getMaskObject();
        if (null != currentMask) {
            center = currentMask.getCenter();
            angle = currentMask.getAngle();
            distance = currentMask.getDisf();
            cornerRadius = currentMask.getCornerRadius();
            width = currentMask.getSize().getWidth();
            height = currentMask.getSize().getHeight();
            feather = currentMask.getFeather();
            invert = currentMask.isInvert();
            // Math.max turns any negative index from indexOf into type 0.
            maskType = Math.max(0, MaskTypes.getInstance().indexOf(currentMask.getName()));
        } else {
            center = new PointF(0, 0);
            angle = 0f;
            distance = 0f;
            cornerRadius = 0f;
            width = 1.0f;
            height = 1.0f;
            feather = 0.0f;
            invert = false;
            maskType = 0;
        }
        // The container must already be laid out; a zero width or height collapses the show rect
        // to nothing.
        int[] len = new int[]{container.getWidth(), container.getHeight()};
        RectF rectF = mediaObject.getShowRectF();
        // The media's show rect is in container fractions, so with a container 800 wide a left of
        // 0.25 becomes 200 px.
        RectF showRect = new RectF(rectF.left * len[0],
                rectF.top * len[1],
                rectF.right * len[0],
                rectF.bottom * len[1]);
        // With no prior mask, a fresh MaskObject is edited in place and only set on the media once
        // a control changes.
        if (null == currentMask) {
            hasMask = false;
            currentMask = new MaskObject();
        } else {
            hasMask = true;
        }
        // maskView is a field that outlives the view, so a later onCreateView reuses it and only
        // reapplies mode and mask.
        if (null == maskView) {//如果view没有初始化
            if (!hasMask) {// 如果之前没有设置遮罩
                maskView = new MaskMediaView(getActivity(), -mediaObject.getShowAngle(), showRect);
                maskView.setMode(maskType);
                // A new mask starts with id 0 until a type is picked in the list.
                currentMask.setMaskId(0);
            } else {
                maskView = new MaskMediaView(getActivity(), -mediaObject.getShowAngle(), showRect);
                maskType = Math.max(0, MaskTypes.getInstance().indexOf(currentMask.getName()));
                maskView.setMode(maskType);
                currentMask.setMaskId(MaskTypes.getInstance().idOf(MaskTypes.getInstance().names[maskType]));
                maskView.applyMaskObject(-mediaObject.getShowAngle(), showRect, currentMask);
            }
        } else {
            maskView.setMode(maskType);
            currentMask.setMaskId(MaskTypes.getInstance().idOf(MaskTypes.getInstance().names[maskType]));
            maskView.applyMaskObject(-mediaObject.getShowAngle(), showRect, currentMask);
        }
        maskTypeList = $(R.id.mask_type);
        emergenceLayout = $(R.id.llEmergence);
        positionText = $(R.id.tvPosition);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        maskTypeList.setLayoutManager(layoutManager);
        maskAdapter = new MaskAdapter(Glide.with(this));
        // maskType is passed so the current type starts out selected.
        maskAdapter.addAll(MaskTypes.getInstance().getItems(), maskType);
        maskTypeList.setAdapter(maskAdapter);
        // Posted so the feather row is shown or hidden after the layout pass rather than during
        // inflation.
        emergenceLayout.post(() -> setEmergenceVisibility(maskType));
        maskAdapter.setOnMaskSelectListener(new MaskAdapter.OnMaskSelectListener() {
            @Override
            public void onMaskSelected(int pos) {
                // The adapter position is used directly as an index into MaskTypes names, so the
                // list order must match that array.
                maskType = pos;
                setEmergenceVisibility(maskType);
                currentMask.setMaskId(MaskTypes.getInstance().idOf(MaskTypes.getInstance().names[maskType]));
                maskView.setMode(pos);
            }
        });
        strengthBar = $(R.id.sbarStrength);
        strengthBar.post(new Runnable() {
            @Override
            public void run() {
                // Feather 0..1 maps to progress 0..100, e.g. 0.35 becomes 35.
                strengthBar.setProgress((int) (feather * 100));
            }
        });
        strengthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last progress set by the user, shown in positionText once the touch ends.
            int pos;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    pos = progress;
                    positionText.setVisibility(View.INVISIBLE);
                    // Progress 42 gives feather 0.42; the label is hidden while dragging.
                    feather = 1f * progress / 100;
                    // All geometry fields are pushed so the feather change reaches the media
                    // together with the last overlay state; the callback gets null and zeros, so
                    // it signals only that something changed.
                    mediaObject.setMaskObject(currentMask
                            .setSize(width, height)
                            .setCenter(center.x, center.y)
                            .setAngle(angle)
                            .setCornerRadius(cornerRadius)
                            .setFeather(feather)
                            .setInvert(invert)
                    );
                    currentMask.setDisf(distance);
                    currentMask.setName(MaskTypes.getInstance().names[maskType]);
                    mCallback.onMaskChanged(null,
                            0f, 0f, 0f, 0f, 0f, 0f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                positionText.setVisibility(View.VISIBLE);
                positionText.setText(pos + "");
            }
        });
        // Overlay drags refresh every geometry field, so later feather or invert changes reuse the
        // latest shape.
        maskView.setTouchListener(new MaskMediaView.RectChangeListener() {
            @Override
            public void onRectChange(PointF centerPoint, float angle, float minDist, float cornerR,
                                     float rectW, float rectH) {
                // Keeps the overlay's own PointF reference rather than copying its coordinates.
                center = centerPoint;
                MaskFragment.this.angle = angle;
                distance = minDist;
                cornerRadius = cornerR;
                width = rectW;
                height = rectH;
                mediaObject.setMaskObject(currentMask
                        .setSize(rectW, rectH)
                        .setCenter(centerPoint.x, centerPoint.y)
                        .setAngle(angle)
                        .setCornerRadius(cornerR)
                        .setFeather(feather)
                        .setInvert(invert)
                );
                currentMask.setDisf(distance);
                currentMask.setName(MaskTypes.getInstance().names[maskType]);
                mCallback.onMaskChanged(null,
                        0f, 0f, 0f, 0f, 0f, 0f);
            }
        });

        ((TextView) $(R.id.tvBottomTitle)).setText(getString(R.string.mask));
        // Cancel asks for confirmation before undoing anything.
        $(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowAlert();
            }
        });

        $(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm keeps the mask currently on the media and detaches the overlay.
                mCallback.onSure();
                container.removeView(maskView);
            }
        });
        // The reused maskView may still be attached from an earlier pass, and addView throws if
        // the child already has a parent.
        ViewParent parent = maskView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(maskView);
        }
        container.addView(maskView);
    }

    /**
     * Sets inversion from outside and reapplies every field; needs initView to have run so
     * currentMask exists, and a callback to be set.
     */
    public void refreshMask(boolean pinvert) {
        invert = pinvert;
        mediaObject.setMaskObject(currentMask
                .setSize(width, height)
                .setCenter(center.x, center.y)
                .setAngle(angle)
                .setCornerRadius(cornerRadius)
                .setFeather(feather)
                .setInvert(invert)
        );
        currentMask.setDisf(distance);
        currentMask.setName(MaskTypes.getInstance().names[maskType]);
        mCallback.onMaskChanged(null,
                0f, 0f, 0f, 0f, 0f, 0f);
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    /**
     * Copies the existing mask for a later restore; with no mask the type resets to 0.
     */
    public void setMediaObject(MediaObject mediaObject, VirtualVideoView videoView) {
        this.mediaObject = mediaObject;
        if (null == this.mediaObject || null == this.mediaObject.getMaskObject()) {
            originalMask = null;
            maskType = 0;
        } else {
            originalMask = new MaskObject(this.mediaObject.getMaskObject());
        }
    }

    public void setCallback(MaskCallback callback) {
        mCallback = callback;
    }

    /**
     * onMaskChanged fires on each edit, onSure when the overlay is closed, onCancel on back press.
     */
    public interface MaskCallback {
        void onMaskChanged(final PointF pointF, float cornerR, float f, float angle, float width, float height, float feather);
        void onSure();
        void onCancel();
    }

    @Override
    public int onBackPressed() {
        // Back reports onCancel before the base handling, without the confirmation dialog the
        // cancel button shows.
        mCallback.onCancel();
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_fragment_mask, container, false);
        //初始化布局
        initView();
        return rootView;
    }

    /**
     * The negative button does nothing; the positive one restores originalMask, dismisses, then
     * reports onSure and removes the overlay.
     */
    private void onShowAlert() {
        DialogUtils.showDialog(context, context.getString(R.string.dialog_tips),
                context.getString(R.string.cancel_all_changed),
                context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }
                , context.getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mediaObject.setMaskObject(originalMask);
                        dialog.dismiss();
                        mCallback.onSure();
                        container.removeView(maskView);
                    }
                }, false, null).show();
    }
}
