/*
 * Drives the picture editor's doodle menu over two overlay views in the editor's root: sv_subtitle
 * for strokes and texts, sv_sticker for stickers. start copies the model's strokes, texts and
 * stickers into the layers and shows them. The add methods switch which layer takes touches, so
 * text or stroke input and sticker editing exclude each other. end writes the layers back to the
 * model or drops them, then clears and hides the layers and tells the listener. Either view may be
 * missing from the layout, and every step skips a missing one.
 */
package net.pelvovik.demo.picture.handler;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import net.pelvovik.R;
import net.pelvovik.demo.picture.EditDataModel;
import net.pelvovik.demo.picture.model.StickerInfo;
import net.pelvovik.demo.picture.model.SubtitleInfo;
import net.pelvovik.demo.picture.view.StickerView;
import net.pelvovik.demo.picture.view.SubtitleView;

/**
 * Runs the picture editor's doodle menu: while it is open the picture's strokes, texts and stickers are edited on
 * the layers laid over the picture ({@code sv_subtitle}, {@code sv_sticker}); "sure" writes them to the data model,
 * "cancel" drops the changes.
 */
public class SubtitleHandler {

    public interface OnSubtitleListener {
        /** The menu closed without saving. */
        void onLeft();

        /** The menu closed and the changes are in the data model. */
        void onRight();
    }

    /** The stickers offered: symbols drawn into a bitmap. */
    static final String[] STICKERS = {"\u2605", "\u2665", "\u263A", "\u2600", "\u266A", "\u2714"};

    private final Context mContext;
    private final EditDataModel mDataModel;
    private final SubtitleView mSubtitleView;
    private final StickerView mStickerView;
    private OnSubtitleListener mListener;
    /**
     * Set by start and cleared by end and recycler, so a second end, or an end without a start,
     * neither saves nor calls the listener.
     */
    private boolean mStarted;

    public SubtitleHandler(Context context, LinearLayout root, EditDataModel dataModel) {
        mContext = context;
        mDataModel = dataModel;
        mSubtitleView = root.findViewById(R.id.sv_subtitle);
        mStickerView = root.findViewById(R.id.sv_sticker);
        // The layers stay hidden until start.
        setLayersVisible(false);
    }

    public void setListener(OnSubtitleListener listener) {
        mListener = listener;
    }

    private void setLayersVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (mSubtitleView != null) {
            mSubtitleView.setVisibility(visibility);
        }
        if (mStickerView != null) {
            mStickerView.setVisibility(visibility);
        }
    }

    /** Opens the layers over the picture shown at {@code displayRect}, with the model's strokes, texts and stickers. */
    public void start(RectF displayRect) {
        mStarted = true;
        if (mSubtitleView != null) {
            // The layers get the on-screen rectangle and the original size, because sticker
            // centres and text sizes are kept in pixels of the original picture.
            mSubtitleView.setDisplay(displayRect, mDataModel.getOriginalW(), mDataModel.getOriginalH());
            mSubtitleView.setInfos(mDataModel.getDoodleInfos(), mDataModel.getSubtitleInfos());
            // Begins in MODE_NONE with stickers not editable; an add method later chooses what
            // touches edit.
            mSubtitleView.setMode(SubtitleView.MODE_NONE);
        }
        if (mStickerView != null) {
            mStickerView.setDisplay(displayRect, mDataModel.getOriginalW());
            mStickerView.setStickerInfos(mDataModel.getStickerInfos());
            mStickerView.setEditable(false);
        }
        setLayersVisible(true);
    }

    /** Closes the layers; with {@code save} their strokes, texts and stickers replace the model's. */
    public void end(boolean save) {
        if (!mStarted) {
            return;
        }
        mStarted = false;
        // The layers' lists are read before clearLayers, which empties them.
        if (save) {
            if (mSubtitleView != null) {
                mDataModel.setDoodleInfos(mSubtitleView.getDoodleInfos());
                mDataModel.setSubtitleInfos(mSubtitleView.getSubtitleInfos());
            }
            if (mStickerView != null) {
                mDataModel.setStickerInfos(mStickerView.getStickerInfos());
            }
        }
        clearLayers();
        setLayersVisible(false);
        // The listener is called only after the layers are hidden: onRight after a save, onLeft
        // after a cancel.
        if (mListener != null) {
            if (save) {
                mListener.onRight();
            } else {
                mListener.onLeft();
            }
        }
    }

    /** Fingers draw strokes. */
    public void onAddDoodle() {
        if (mSubtitleView != null) {
            // Strokes and sticker editing exclude each other: turning on one turns off the other.
            mSubtitleView.setMode(SubtitleView.MODE_DOODLE);
        }
        if (mStickerView != null) {
            mStickerView.setEditable(false);
        }
    }

    /** Asks for a text and puts it in the middle of the picture; fingers then move texts. */
    public void onAddText() {
        EditText input = new EditText(mContext);
        new AlertDialog.Builder(mContext)
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, (dialog, which) -> addText(input.getText().toString()))
                .show();
    }

    /** Puts a text in the middle of the picture, a tenth of the picture's width high; false for an empty text. */
    public boolean addText(String text) {
        // A blank text such as "  " adds nothing and returns false.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim()) || mSubtitleView == null) {
            return false;
        }
        // The size is a tenth of the original width, but at least 12: a width of 1080 gives 108,
        // and a width of 90 gives 12.
        mSubtitleView.addSubtitle(new SubtitleInfo(text, Math.max(12f, mDataModel.getOriginalW() / 10f)));
        mSubtitleView.setMode(SubtitleView.MODE_TEXT);
        if (mStickerView != null) {
            mStickerView.setEditable(false);
        }
        return true;
    }

    /** Offers the stickers; the one chosen goes in the middle of the picture and fingers then move stickers. */
    public void onAddSticker() {
        new AlertDialog.Builder(mContext)
                .setItems(STICKERS, (dialog, which) -> addSticker(which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Puts sticker {@code index} of {@link #STICKERS} in the middle, a quarter of the picture's width wide. */
    public void addSticker(int index) {
        if (mStickerView == null || index < 0 || index >= STICKERS.length) {
            return;
        }
        // The side is a quarter of the shorter original edge, but at least 16: 1080x1920 gives
        // 270, and 40x40 gives 16.
        int size = Math.max(16, Math.min(mDataModel.getOriginalW(), mDataModel.getOriginalH()) / 4);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.YELLOW);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size * 0.8f);
        // Centres the glyph vertically. ascent is negative, so subtracting the mean of ascent and
        // descent moves the baseline below the bitmap's centre.
        new Canvas(bitmap).drawText(STICKERS[index], size / 2f, size / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
        // The sticker is placed at the middle of the original picture, in its pixels.
        mStickerView.addSticker(new StickerInfo(bitmap, mDataModel.getOriginalW() / 2f, mDataModel.getOriginalH() / 2f));
        // Sticker editing is switched on and text mode is cleared, so touches move the sticker.
        mStickerView.setEditable(true);
        if (mSubtitleView != null) {
            mSubtitleView.setMode(SubtitleView.MODE_NONE);
        }
    }

    /**
     * Empties both layers and drops their touch modes; end and recycler use it.
     */
    private void clearLayers() {
        if (mSubtitleView != null) {
            mSubtitleView.clear();
            mSubtitleView.setMode(SubtitleView.MODE_NONE);
        }
        if (mStickerView != null) {
            mStickerView.clear();
            mStickerView.setEditable(false);
        }
    }

    /**
     * Clears the layers without saving and without calling the listener, and leaves their
     * visibility as it is; after this call, end does nothing.
     */
    public void recycler() {
        mStarted = false;
        clearLayers();
    }
}
