/*
 * Lets the user edit one picture and save the result. It decodes the picture at a reduced size and
 * keeps every edit in one shared EditDataModel: crop, rotation, mirroring, scale, background
 * colour, doodles, subtitles and stickers. The menu fragment's checked id picks the mode (0 home,
 * 1 crop, 2 doodle/text), and both the save button and Back branch on it. loadImage combines a
 * transformed base layer, a doodle-and-text layer and a sticker layer, then cuts the crop out.
 * Each layer is cached in a field and rebuilt only when that field is null or recycled. initView
 * must run before init, and init must create the model before it draws anything.
 */
package net.pelvovik.demo.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import strings.StringDecoder;

import com.alvaza.base.lib.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.pelvovik.R;
import net.pelvovik.activity.BaseActivity;
import net.pelvovik.demo.picture.handler.SubtitleHandler;
import net.pelvovik.demo.picture.model.DoodleInfo;
import net.pelvovik.demo.picture.model.StickerInfo;
import net.pelvovik.demo.picture.model.SubtitleInfo;
import net.dalrivio.lite.demo.editpicture.photoview.PhotoView;
import net.pelvovik.demo.picture.view.CropView;
import net.pelvovik.ui.ColorDragView;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.RUtils;
import net.pelvovik.utils.SysAlertDialog;
import net.pelvovik.utils.Utils;

public class EditPictureActivity extends BaseActivity implements EditMenuFragment.IMenuListener {

    /**
     * Upper bounds passed to decodeSampledBitmap for the preview decode; the decoded size also
     * becomes the model's original size.
     */
    public static final int SHOW_WIDTH = 960;
    public static final int SHOW_HEIGHT = 960;
    public static final String PICTURE_PATH = StringDecoder.decode("", "");
    public static final String FORM_COVER = StringDecoder.decode("", "");
    public static final String ASP = StringDecoder.decode("", "");
    public static final String TITLE = StringDecoder.decode("", "");
    public static final String FUNCTION = StringDecoder.decode("", "");
    /**
     * Values of the FUNCTION extra, which init reads to choose the tool that opens first;
     * FUNCTION_CROP also serves as the checked id given to the menu.
     */
    public static final int FUNCTION_DEFAULT = 0;
    public static final int FUNCTION_CROP = 1;
    public static final int FUNCTION_TEXT = 2;
    public static final int FUNCTION_STICKER = 3;
    private CropView mCropView;
    private LinearLayout mRoot;
    private SubtitleHandler mSubtitleHandler;
    private EditDataModel mDataModel;
    private TextView mBtnSave;
    /**
     * Source for every render: the downsampled decode while editing, replaced by a full decode of
     * the file when saving.
     */
    private Bitmap mBitmap;
    /**
     * Cached base layer: mBitmap after mirror, scale, rotation and translation; recycled whenever
     * the transform may have changed.
     */
    private Bitmap mOriginalBitmap;
    private Bitmap mDoodleBitmap;
    private Bitmap mStickerBitmap;
    /**
     * Created lazily by getThreadPool and used only for the save render.
     */
    private ThreadPoolExecutor mThreadPool;
    private PhotoView mPvShow;
    private String mPicturePath;
    private String mTitle;
    private EditMenuFragment mMenuFragment;
    /**
     * Width/height ratio that a cover picture must keep; 0 or less turns the forced crop off.
     */
    private float mAsp = 0.0f;
    private boolean mIsCover = false;
    /**
     * Tracks the cover-ratio prompt: -1 shows nothing more, 0 is set in init for covers, and the
     * crop and scale handlers move it between 1, 2 and -1 so the prompt appears only a limited
     * number of times.
     */
    private int mToast = -1;
    private int mFunction;

    /**
     * Casts the context to Activity, so the caller must be an Activity; it builds the Intent with
     * the overload below and starts it for a result with a fade.
     */
    public static void newInstance(Context context, String path, float asp, String title, int function, boolean isCover, int requestCode) {
        Intent intent = newInstance(context, path, asp, title, function, isCover);
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    public static Intent newInstance(Context context, String path, float asp, String title, int function, boolean isCover) {
        Intent intent = new Intent(context, EditPictureActivity.class);
        intent.putExtra(FORM_COVER, isCover);
        intent.putExtra(ASP, asp);
        intent.putExtra(TITLE, title);
        intent.putExtra(PICTURE_PATH, path);
        intent.putExtra(FUNCTION, function);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Finishes right away when no path is passed, before init runs, so onDestroy must cope
        // with mSubtitleHandler still being null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_picture);
        Intent intent = getIntent();
        mPicturePath = intent.getStringExtra(PICTURE_PATH);
        if (TextUtils.isEmpty(mPicturePath)) {
            finish();
            return;
        }
        mTitle = getString(R.string.desc);
        mTitle = intent.getStringExtra(TITLE);
        mAsp = intent.getFloatExtra(ASP, 0f);
        mIsCover = intent.getBooleanExtra(FORM_COVER, false);
        mFunction = intent.getIntExtra(FUNCTION, 0);
        initView();
        init();
    }

    /**
     * Shows the loading dialog around a render on the calling thread and updates the preview.
     */
    private void loadImage() {
        SysAlertDialog.showLoadingDialog(this, getString(R.string.loading));
        loadImage(true);
        SysAlertDialog.cancelLoadingDialog();
    }

    /**
     * Fills a blank ARGB bitmap, the size of mBitmap, with the background colour and draws the
     * cached base layer on it. In home mode it also draws the doodle/text and sticker layers. It
     * then keeps a region anchored at the top-left whose size is the crop fraction, e.g. 960x720
     * with a crop of 0.75x1.0 gives 720x720. Only the crop's width and height are used, not its
     * left or top.
     */
    private Bitmap loadImage(boolean isPreview) {
        // Decodes only when nothing is held yet, so the full-size bitmap that onSure assigns
        // beforehand is kept.
        if (mBitmap == null) {
            mBitmap = BitmapUtil.decodeSampledBitmap(this, mPicturePath, SHOW_WIDTH, SHOW_HEIGHT);
        }
        Bitmap dstBitmap = null;
        if (mBitmap != null && !mBitmap.isRecycled()) {
            dstBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        if (dstBitmap == null) {
            onToast(getString(R.string.photo_save_fail));
            return null;
        }
        dstBitmap.eraseColor(mDataModel.getBgColor());
        Canvas canvas = new Canvas(dstBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        if (mOriginalBitmap == null || mOriginalBitmap.isRecycled()) {
            mOriginalBitmap = drawOriginal(mBitmap);
        }
        canvas.drawBitmap(mOriginalBitmap, 0, 0, null);
        // Overlays are drawn only when the mode is neither crop (1) nor doodle (2).
        if (mMenuFragment.getCheckedId() != 2 && mMenuFragment.getCheckedId() != 1) {
            if (mDoodleBitmap == null || mDoodleBitmap.isRecycled()) {
                mDoodleBitmap = doodleAndText(dstBitmap.getWidth(), dstBitmap.getHeight());
            }
            if (mStickerBitmap == null || mStickerBitmap.isRecycled()) {
                mStickerBitmap = doodleSticker(dstBitmap.getWidth(), dstBitmap.getHeight());
            }
            if (mDoodleBitmap != null) {
                canvas.drawBitmap(mDoodleBitmap, 0, 0, null);
            }
            if (mStickerBitmap != null) {
                canvas.drawBitmap(mStickerBitmap, 0, 0, null);
            }
        }

        RectF rectF = mDataModel.getCrop();
        Bitmap resultBitmap = Bitmap.createBitmap(dstBitmap,
                0, 0, (int) (dstBitmap.getWidth() * rectF.width()), (int) (dstBitmap.getHeight() * rectF.height()));
        // The save path passes false because it runs off the UI thread and must not touch mPvShow.
        if (isPreview) {
            mPvShow.setImageDrawable(new BitmapDrawable(getResources(), resultBitmap));
        }
        return resultBitmap;
    }

    /**
     * Gives the crop view a plain copy of the source, with no transform or overlay applied.
     */
    private Bitmap cropBitmap() {
        return Bitmap.createBitmap(mBitmap);
    }

    /**
     * @return 涂鸦和字幕
     */
    private Bitmap doodleAndText(int w, int h) {
        // Returns null when there are no doodles and no subtitles. scale maps original-size
        // coordinates to the target width, e.g. an original of 960 wide drawn at 3840 gives scale
        // 4.
        if (mDataModel.getDoodleInfos().size() > 0 || mDataModel.getSubtitleInfos().size() > 0) {
            float scale = w / (mDataModel.getOriginalW() + 0f);
            Bitmap destBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(destBitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // Doodle paths are drawn at the original size first, then the whole layer is scaled by
            // the matrix below.
            Bitmap bitmap = Bitmap.createBitmap(mDataModel.getOriginalW(), mDataModel.getOriginalH(), Bitmap.Config.ARGB_8888);
            Canvas doodleCanvas = new Canvas(bitmap);
            ArrayList<DoodleInfo> doodleInfos = mDataModel.getDoodleInfos();
            for (int i = 0; i < doodleInfos.size(); i++) {
                DoodleInfo info = doodleInfos.get(i);
                doodleCanvas.drawPath(info.getPath(), info.getPaint());
            }

            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            canvas.drawBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false), 0, 0, null);

            // Subtitles go on a separate target-size bitmap, and the text size is scaled in
            // drawText instead of by bitmap scaling.
            bitmap = Bitmap.createBitmap(destBitmap.getWidth(), destBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas textCanvas = new Canvas(bitmap);
            ArrayList<String> textList = new ArrayList<>();
            ArrayList<SubtitleInfo> subtitleInfos = mDataModel.getSubtitleInfos();
            for (int i = 0; i < subtitleInfos.size(); i++) {
                SubtitleInfo info = subtitleInfos.get(i);
                String txt = info.getContent();
                // Each subtitle is split at newlines, then into 12-character pieces. A
                // 30-character line gives row 2, so two 12-character pieces and a 6-character
                // remainder. A line of exactly 12 characters becomes one piece. An empty line is
                // kept as an empty row.
                String[] lines = txt.split("\n");
                // The list is shared across subtitles, so it is cleared before each one is split.
                textList.clear();
                for (String str : lines) {
                    // long lines are split into rows of 12 characters
                    if (str.length() < 12) {
                        textList.add(str);
                    } else {
                        int row = str.length() / 12;
                        for (int j = 0; j < row; j++) {
                            textList.add(str.substring(j * 12, (j + 1) * 12));
                        }
                        if (str.length() % 12 != 0) {
                            textList.add(str.substring(row * 12));
                        }
                    }
                }
                drawText(textCanvas, info, textList, w, h, scale);
            }
            canvas.drawBitmap(bitmap, 0, 0, null);
            return destBitmap;
        }
        return null;
    }

    /**
     * @return 贴纸
     */
    private Bitmap doodleSticker(int w, int h) {
        // Returns null when there are no stickers, and loadImage then draws nothing for this
        // layer.
        if (mDataModel.getStickerInfos().size() <= 0) {
            return null;
        }
        Bitmap destBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(destBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
        pt.setColor(Color.BLACK);
        pt.setStrokeWidth(2.0f);
        ArrayList<StickerInfo> stickerInfos = mDataModel.getStickerInfos();
        for (int i = 0; i < stickerInfos.size(); i++) {
            StickerInfo info = stickerInfos.get(i);
            // Each sticker's matrix is requested for the same target/original width ratio and
            // drawn through a copy, so the matrix the sticker returned is not changed here.
            float scale = w * 1f / mDataModel.getOriginalW();
            Matrix matrix = new Matrix(info.getMatrix(scale));
            canvas.drawBitmap(info.getStickerBitmap(), matrix, pt);
        }
        return destBitmap;
    }

    /**
     * 绘制图片自带属性（旋转、镜像等）
     *
     * @param bitmap 原图
     * @return 绘制过属性的原图
     */
    private Bitmap drawOriginal(Bitmap bitmap) {
        // Returns null if the argument or mBitmap is missing or recycled.
        if (bitmap == null || bitmap.isRecycled() || mBitmap == null || mBitmap.isRecycled()) {
            return null;
        }
        Bitmap destBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(destBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // The flips use mBitmap's centre as the pivot and the scale uses the argument's centre;
        // the matrix therefore assumes both have the same size.
        Matrix matrix = new Matrix();
        boolean h = mDataModel.isMirrorH();
        boolean v = mDataModel.isMirrorV();

        // The V flag flips left to right (x by -1) and the H flag flips top to bottom.
        if (v) {
            matrix.postScale(-1f, 1f, mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f);
        }

        if (h) {
            matrix.postScale(1f, -1f, mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f);
        }

        matrix.postScale(mDataModel.getScale(), mDataModel.getScale(), bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);

        RectF rectF = mDataModel.getCrop();
        // Rotates about the crop's centre in pixels, e.g. a crop width of 0.75 on a 1000-px image
        // puts the pivot x at 375.
        matrix.postRotate(mDataModel.getAngle(), bitmap.getWidth() * rectF.centerX(), bitmap.getHeight() * rectF.centerY());
        // The centre is stored as a fraction, so a centre x of 0.6 on 1000 px shifts the image 100
        // px right.
        matrix.postTranslate((mDataModel.getCenterX() - 0.5f) * bitmap.getWidth(), (mDataModel.getCenterY() - 0.5f) * bitmap.getHeight());
        canvas.drawBitmap(bitmap, matrix, null);
        return destBitmap;
    }

    /**
     * Builds a scaled Paint with the subtitle's colour and bold/italic style. It measures the
     * block: width is the widest line, and each line's height is at least the font's line height.
     * It centres the block at the subtitle's fractional centre on the w x h canvas, rotates it
     * about its middle, and draws each line centred in an equal-height slot. Does nothing for an
     * empty list.
     */
    private void drawText(Canvas canvas, SubtitleInfo info, ArrayList<String> lines, int w, int h, float scale) {
        if (lines == null || lines.size() <= 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setTextSize(info.getSize() * scale);
        paint.setColor(info.getColor());
        Typeface typeface;
        if (info.isBold() && info.isItalic()) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        } else if (info.isBold() && !info.isItalic()) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        } else if (!info.isBold() && info.isItalic()) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
        } else {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        }
        paint.setTypeface(typeface);
        Rect rect = new Rect();
        Rect finalRect = new Rect();
        finalRect.set(0, 0, 0, 0);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Full line height from the font metrics, used as the minimum row height; e.g. top -30 and
        // bottom 8 give 38.
        int space = Math.abs(fontMetricsInt.top) + Math.abs(fontMetricsInt.bottom);
        for (int j = 0; j < lines.size(); j++) {
            String line = lines.get(j);
            paint.getTextBounds(line, 0, line.length(), rect);
            int max = Math.max(space, rect.height());
            // An empty line measures 0 high; giving it a row height keeps it as a blank row.
            if (rect.height() <= 0) {
                rect.set(0, 0, 0, max);
            }
            rectAddV(finalRect, rect, 0, space);
        }
        finalRect.offset((int) (info.getCenterX() * w - finalRect.width() / 2), (int) (info.getCenterY() * h - finalRect.height() / 2));
        // save/restore limits the rotation to this subtitle, since the same canvas draws all of
        // them.
        canvas.save();
        canvas.rotate(info.getAngle(), finalRect.centerX(), finalRect.centerY());
        // Offset from a row's middle to its baseline; with top -30 and bottom 8, space is 38 and
        // the baseline sits 19 - 8 = 11 px below the middle.
        float centerY = space / 2f - fontMetricsInt.bottom;
        // Rows are spaced evenly over the measured block height, one slot per line.
        float avg = finalRect.height() / (lines.size() + 0f);
        float y = finalRect.top + (avg / 2f) + centerY;
        for (int j = 0; j < lines.size(); j++) {
            String line = lines.get(j);
            canvas.drawText(line, finalRect.centerX(), y, paint);
            y += avg;
        }
        canvas.restore();

    }

    /**
     * One worker thread and a one-slot queue; with DiscardOldestPolicy, a new save submitted while
     * one runs and one waits drops the waiting task.
     */
    private ThreadPoolExecutor getThreadPool() {
        if (mThreadPool == null) {
            mThreadPool = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
        }
        return mThreadPool;
    }

    /**
     * The model and the original size must exist before loadMenu and loadImage, since rendering
     * and the menu callbacks read the model.
     */
    private void init() {
        mDataModel = new EditDataModel();

        mBitmap = BitmapUtil.decodeSampledBitmap(this, mPicturePath, SHOW_WIDTH, SHOW_HEIGHT);
        // The original size is recorded only if the decode succeeds; the doodle, sticker and text
        // scale factors divide by it later.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mDataModel.setOriginalInfo(mBitmap.getWidth(), mBitmap.getHeight());
        }
        loadMenu();
        loadImage();
        resetUI();
        mCropView.setDataModel(mDataModel);
        mSubtitleHandler = new SubtitleHandler(this, mRoot, mDataModel);
        mSubtitleHandler.setListener(new SubtitleHandler.OnSubtitleListener() {
            @Override
            public void onLeft() {
                backHome();
            }

            @Override
            public void onRight() {
                backHome();
            }
        });

        // For a cover, forces a crop with the requested ratio. E.g. a 1600x900 picture (1.78) with
        // mAsp 1 gives a crop 0.5625 wide and full height; a narrower picture keeps full width and
        // shortens the height instead.
        if (mIsCover && mAsp > 0) {
            mToast = 0;
            mMenuFragment.setCheckedId(FUNCTION_CROP);
            float asp = mDataModel.getOriginalW() * 1.0f / mDataModel.getOriginalH();
            RectF rectF;
            if (asp > mAsp) {
                rectF = new RectF(0, 0, mAsp / asp, 1.0f);
            } else {
                rectF = new RectF(0, 0, 1.0f, asp / mAsp);
            }
            mDataModel.setCrop(rectF);
            mCropView.refresh(3);
        }

        // Runs on the UI thread after work already queued for the menu container, then opens the
        // tool named by the FUNCTION extra.
        $(R.id.menu_fragment).post(() -> {
            if (mFunction == FUNCTION_CROP) {
                onMenuCrop();
                mMenuFragment.resetMenu(FUNCTION_CROP);
            } else if (FUNCTION_TEXT == mFunction) {
                onMenuDoodle();
                onText();
                mMenuFragment.resetMenu(FUNCTION_TEXT);
            } else if (FUNCTION_STICKER == mFunction) {
                onMenuDoodle();
                onSticker();
                mMenuFragment.resetMenu(FUNCTION_TEXT);
            } else {
                mMenuFragment.resetMenu(FUNCTION_DEFAULT);
            }
        });
    }

    /**
     * Runs before init creates mDataModel, so the listeners set here only read the model when they
     * fire.
     */
    private void initView() {
        mRoot = (LinearLayout) $(R.id.root);
        TextView tvTitle = (TextView) $(R.id.tvTitle);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(mTitle);
        mBtnSave = (TextView) $(R.id.btnExport);
        mBtnSave.setText(getString(R.string.save));
        $(R.id.btnClose).setOnClickListener(v -> onBackPressed());
        mBtnSave.setOnClickListener(v -> onSure());
        mPvShow = (PhotoView) $(R.id.show_image);
        mPvShow.setMinimumScale(0.5f);
        mPvShow.setOnViewTapListener((View view, float x, float y) -> {

        });
        mCropView = (CropView) $(R.id.cv_crop);
        mCropView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Crop-view callback for the cover prompt. At -1 or 1 it stays silent. From 2 it moves to
        // -1, from any other value (the 0 set in init) to 1, and each of those moves shows the
        // prompt.
        mCropView.setListener(() -> {
            switch (mToast) {
                case -1:
                case 1:
                    return;
                case 2:
                    mToast = -1;
                    break;
                default:
                    mToast = 1;
                    break;
            }
            onToast(getString(R.string.cover_prompt_proportion));
        });
        ColorDragView bgColor = (ColorDragView) $(R.id.color_bg);
        // Stores the picked colour in the model, which loadImage uses to fill the canvas, and asks
        // the crop view to refresh.
        bgColor.setColorChangedListener((color, fromUser) -> {
            mDataModel.setBgColor(color);
            mCropView.refresh(4);
        });
    }

    /**
     * Reuses the fragment if one exists and always re-registers this activity as its listener
     * before replacing the container.
     */
    private void loadMenu() {
        if (mMenuFragment == null) {
            mMenuFragment = EditMenuFragment.newInstance();
        }
        mMenuFragment.setMenuListener(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.menu_fragment, mMenuFragment);
        transaction.commit();
    }

    /**
     * In crop mode it drops the cached base layer so the new transform is drawn, then returns
     * home. In doodle mode it ends the subtitle session, accepting changes. In home mode it saves:
     * it decodes the full file, drops all cached layers so they are rebuilt at the new size, and
     * renders and stores the result on the pool thread.
     */
    private void onSure() {
        final int checkedId = mMenuFragment.getCheckedId();
        if (checkedId == 1) {
            if (mOriginalBitmap != null && !mOriginalBitmap.isRecycled()) {
                mOriginalBitmap.recycle();
                mOriginalBitmap = null;
            }
            backHome();
        } else if (checkedId == 2) {
            mSubtitleHandler.end(true);
        } else if (checkedId == 0) {
            SysAlertDialog.showLoadingDialog(this, getString(R.string.loading));
            // The original size stays that of the preview decode, so the overlays scale up, e.g.
            // preview 960 wide and file 3840 wide gives scale 4.
            mBitmap = RUtils.decodeFile(this, mPicturePath, null);
            if (mDoodleBitmap != null && !mDoodleBitmap.isRecycled()) {
                mDoodleBitmap.recycle();
                mDoodleBitmap = null;
            }
            if (mStickerBitmap != null && !mStickerBitmap.isRecycled()) {
                mStickerBitmap.recycle();
                mStickerBitmap = null;
            }
            if (mOriginalBitmap != null && !mOriginalBitmap.isRecycled()) {
                mOriginalBitmap.recycle();
                mOriginalBitmap = null;
            }
            // Renders with isPreview false and saves through BitmapUtil. If that returns no Uri,
            // it writes a file under the download path instead.
            getThreadPool().execute(() -> {
                Bitmap bitmap = loadImage(false);
                Uri uri = BitmapUtil.saveBitmap(this, bitmap);
                if (uri == null) {
                    String path = PathUtils.getDownloadPath(StringDecoder.decode("", "") + Utils.getId() + StringDecoder.decode("", ""));
                    try {
                        BitmapUtils.saveBitmapToFile(bitmap, true, 100, path);
                        uri = Uri.parse(path);
                    } catch (Exception e) {
                        // uri stays null and the save is reported as failed below
                    }
                }
                // Both outcomes return to the UI thread to close the dialog. Only a cover edit
                // returns the Uri string as a result before finishing.
                if (uri == null) {
                    runOnUiThread(() -> {
                        SysAlertDialog.cancelLoadingDialog();
                        onToast(getString(R.string.photo_save_fail));
                    });
                } else {
                    Uri resultUri = uri;
                    runOnUiThread(() -> {
                        SysAlertDialog.cancelLoadingDialog();
                        if (mIsCover) {
                            Intent intent = new Intent();
                            intent.putExtra(PICTURE_PATH, resultUri.toString());
                            setResult(Activity.RESULT_OK, intent);
                        }
                        finish();
                        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                    });
                }
            });
        }
    }

    private void rectAddV(Rect finalRect, Rect rect, int padding, int r) {
        if (finalRect == null || rect == null) {
            return;
        }
        int left = finalRect.left;
        int top = finalRect.top;
        int right = finalRect.right;
        int bottom = finalRect.bottom;
        if (finalRect.width() <= rect.width()) {
            right = left + rect.width();
        }
        bottom += Math.max(rect.height(), r) + padding;
        finalRect.set(left, top, right, bottom);
    }

    /**
     * Home view state: the preview is shown, and the crop view and both sub-menus are hidden.
     */
    private void resetUI() {
        mPvShow.setVisibility(View.VISIBLE);
        mCropView.setVisibility(View.GONE);
        setViewVisibility(R.id.rl_menu_crop, false);
        setViewVisibility(R.id.rl_menu_doodle, false);
    }

    /**
     * Re-renders with the overlays, since the menu reset returns to home mode, and makes the
     * preview zoomable again.
     */
    private void backHome() {
        resetUI();
        mMenuFragment.resetMenu();
        loadImage();
        mPvShow.setZoomable(true);
    }

    /**
     * Toggles the background-colour panel.
     */
    @Override
    public void onBackground() {
        if ($(R.id.menu_background).getVisibility() == View.GONE) {
            setViewVisibility(R.id.menu_background, true);
        } else {
            setViewVisibility(R.id.menu_background, false);
        }
    }

    @Override
    public void onMenuCrop() {
        setViewVisibility(R.id.rl_menu_crop, true);
        mPvShow.setVisibility(View.GONE);
        onCrop();
    }

    @Override
    public void onMenuDoodle() {
        // Renders first and resets the zoom to 1 so the display rect handed to the subtitle
        // handler matches the unzoomed preview. The overlay caches are recycled so the next render
        // rebuilds them from the edited data.
        loadImage();
        mPvShow.setScale(1.0f, true);
        setViewVisibility(R.id.rl_menu_doodle, true);
        if (mDoodleBitmap != null && !mDoodleBitmap.isRecycled()) {
            mDoodleBitmap.recycle();
            mDoodleBitmap = null;
        }
        if (mStickerBitmap != null && !mStickerBitmap.isRecycled()) {
            mStickerBitmap.recycle();
            mStickerBitmap = null;
        }
        mSubtitleHandler.start(mPvShow.getDisplayRect());
        onDoodle();
    }

    @Override
    public void onMirrorV() {
        // Toggles the model's MirrorH flag, which drawOriginal applies as a top-to-bottom flip.
        setViewVisibility(R.id.menu_background, false);
        mDataModel.setMirrorH(!mDataModel.isMirrorH());
        mCropView.refresh(1);
    }

    @Override
    public void onMirrorH() {
        // Toggles the model's MirrorV flag, which drawOriginal applies as a left-to-right flip.
        setViewVisibility(R.id.menu_background, false);
        mDataModel.setMirrorV(!mDataModel.isMirrorV());
        mCropView.refresh(1);
    }

    /**
     * For covers, advances the prompt state: 0 goes to 2 and 1 goes to -1, each showing the
     * prompt. In the dialog, items 0 to 4 map to 1:1, 16:9, 9:16, 4:3 and 3:4, and any other index
     * keeps the picture's own ratio. E.g. a 4:3 picture asked for 16:9 keeps full width and
     * 1.333/1.778 = 0.75 of the height.
     */
    @Override
    public void onScale() {
        setViewVisibility(R.id.menu_background, false);
        final String[] items = getResources().getStringArray(R.array.crop_scale);
        if (mIsCover) {
            if (mToast != -1 && mToast != 2) {
                if (mToast == 1) {
                    mToast = -1;
                } else {
                    mToast = 2;
                }
                onToast(getString(R.string.cover_prompt_proportion));
            }
        }
        SysAlertDialog.showListviewAlertMenu(this, getString(R.string.compress_size_constrain), items, (dialog, which) -> {
            float asp = mDataModel.getOriginalW() * 1.0f / mDataModel.getOriginalH();
            float targetAsp = asp;
            if (which == 0) {
                targetAsp = 1f;
            } else if (which == 1) {
                targetAsp = 16f / 9;
            } else if (which == 2) {
                targetAsp = 9f / 16;
            } else if (which == 3) {
                targetAsp = 4f / 3;
            } else if (which == 4) {
                targetAsp = 3f / 4;
            }
            RectF rectF;
            if (asp > targetAsp) {
                rectF = new RectF(0, 0, targetAsp / asp, 1.0f);
            } else {
                rectF = new RectF(0, 0, 1.0f, asp / targetAsp);
            }
            mDataModel.setCrop(rectF);
            mCropView.refresh(3);
        });
    }

    @Override
    public void onRotate() {
        setViewVisibility(R.id.menu_background, false);
        // Subtracts 90 degrees on each call, with no wrap, so the angle goes -90, -180, -270,
        // -360.
        float angle = mDataModel.getAngle();
        angle -= 90;
        mDataModel.setAngle(angle);
        mCropView.refresh(2);
    }

    @Override
    public void onReset() {
        // Restores the default transform and a black background. A cover then gets its
        // forced-ratio crop again before the view refreshes.
        mDataModel.setBgColor(0xFF000000);
        mDataModel.setAngle(0f);
        mDataModel.setScale(1f);
        mDataModel.setCenterX(0.5f);
        mDataModel.setCenterY(0.5f);
        mDataModel.setMirrorH(false);
        mDataModel.setMirrorV(false);
        mDataModel.setCrop(null);

        if (mIsCover && mAsp > 0) {
            RectF rectF;
            float asp = mDataModel.getOriginalW() * 1.0f / mDataModel.getOriginalH();
            if (asp > mAsp) {
                rectF = new RectF(0, 0, mAsp / asp, 1.0f);
            } else {
                rectF = new RectF(0, 0, 1.0f, asp / mAsp);
            }
            mDataModel.setCrop(rectF);
        }
        mCropView.refresh(0);
    }

    @Override
    public void onCrop() {
        setViewVisibility(R.id.menu_background, false);
        // The crop view gets its source copy only when it goes from gone to visible.
        if (mCropView.getVisibility() == View.GONE) {
            mCropView.setVisibility(View.VISIBLE);
            Bitmap bitmap = cropBitmap();
            mCropView.setBitmap(bitmap);
        }
    }

    @Override
    public void onCancel() {
        // Behaves exactly like the save button for the current mode.
        onSure();
    }

    @Override
    public void onDoodle() {
        mSubtitleHandler.onAddDoodle();
    }

    @Override
    public void onText() {
        mSubtitleHandler.onAddText();
    }

    @Override
    public void onSticker() {
        mSubtitleHandler.onAddSticker();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubtitleHandler == null) {
            // closed in onCreate with no picture: nothing was set up
            return;
        }
        mSubtitleHandler.recycler();
        mDataModel.recycler();
        mCropView.recycler();
    }

    @Override
    public void onBackPressed() {
        final int checkedId = mMenuFragment.getCheckedId();
        if (checkedId == 0) {
            onShowAlertFinish();
        } else if (checkedId == 2) {
            mSubtitleHandler.end(false);
        } else if (checkedId == 1) {
            boolean change = mCropView.isChange();
            if (change) {
                onShowAlert();
            } else {
                backHome();
            }
        } else {
            onShowAlert();
        }
    }

    /**
     * The positive button restores the crop view's data when the check below matches, then returns
     * home; the negative button only closes the dialog.
     */
    public void onShowAlert() {
        SysAlertDialog.createAlertDialog(this, getString(R.string.dialog_tips),
                getString(R.string.cancel_all_changed),
                getString(R.string.cancel),
                R.color.sub_menu_bgcolor,
                (dialog, which) -> {

                },
                getString(R.string.sure),
                R.color.sub_menu_bgcolor,
                (dialog, which) -> {
                    if (mMenuFragment.getCheckedId() == R.id.rb_menu_crop) {
                        mCropView.restoreData();
                    }
                    backHome();
                    dialog.dismiss();
                }, false, null).show();
    }

    /**
     * Confirming closes the activity without saving.
     */
    public void onShowAlertFinish() {
        SysAlertDialog.createAlertDialog(this, getString(R.string.dialog_tips),
                getString(R.string.cancel_all_changed),
                getString(R.string.cancel),
                R.color.sub_menu_bgcolor,
                (dialog, which) -> {

                },
                getString(R.string.sure),
                R.color.sub_menu_bgcolor,
                (dialog, which) -> {
                    finish();
                    dialog.dismiss();
                }, false, null).show();
    }
}
