/*
 * Loads an image from the path given in the launching intent, edits it in place, and exports the
 * result to the device gallery. Every control writes to one shared SubtitleStyle model, editModel,
 * which the crop view, the subtitle editor and the adjust panel all read and change.
 * loadImage(boolean) builds the preview from that model in layers: a background colour fill, the
 * geometric transform (cached in transformedBitmap), colour adjustments and the lookup filter
 * (cached in filteredBitmap), then the doodle/text and sticker layers, and finally a crop to the
 * model's bounds. The menu fragment's checked id selects the current mode, and onSure and onCancel
 * act on that mode.
 */
package net.dalrivio.lite.demo.editpicture;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import codec.StringDecoder;

import com.alvaza.base.gallery.PhotoProcessing;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.utils.InsertToGalleryUtils;
import com.alvaza.models.VisualFilterConfig;

import gesture.OnViewTapListener;

import app.effect.DoodleStroke;
import app.effect.Effect2;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.api.manager.UIConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.demo.editpicture.model.SubtitleInfo;
import net.dalrivio.lite.demo.editpicture.photoview.PhotoView;
import net.dalrivio.lite.demo.editpicture.view.CropView;
import net.dalrivio.publik.BaseActivity;
import net.dalrivio.publik.fragment.FilterFragmentLookup;
import net.dalrivio.publik.fragment.FilterFragmentLookupBase;
import net.dalrivio.publik.ui.ColorDragView;
import net.dalrivio.publik.ui.ColorPicker;

import callback.EditListener;

import app.media5.StoragePaths;
import app.media5.BitmapLoader;
import app.media5.BitmapFileSaver;
import app.media5.DialogUtils;

import app.subtitle.SubtitleStyle;
import editor.picture.PictureAdjustMenu;
import editor.picture.SubtitleEditor;

/**
 * 图片编辑界面
 */
@Deprecated
public class EditPictureActivity extends BaseActivity
        implements EditMenuFragment.MenuListener, EditListener {
    /**
     * Intent extra key that start writes and onCreate reads; both sides must use this same
     * constant.
     */
    public static final String EXTRA_IMAGE_PATH =
            StringDecoder.decode("", "");

    /**
     * Size limits passed to BitmapFileSaver.loadScaled for the preview source. They are mutable
     * statics, so a change applies to every instance created afterwards.
     */
    public static int maxWidth = 540;
    public static int maxHeight = 960;

    public TextView titleView;
    public EditMenuFragment menuFragment;
    public LinearLayout rootLayout;
    public ExtButton leftButton;
    public ExtButton rightButton;
    public PhotoView photoView;
    public CropView cropView;

    /**
     * Path from the intent. It is non-empty once onCreate gets past its early finish.
     */
    public String imagePath;
    /**
     * Scaled source used for the preview. On export, onSure replaces it with the bitmap from
     * BitmapLoader.load and renders from that.
     */
    public Bitmap sourceBitmap;
    /**
     * Cache of drawOriginal's output. It is rebuilt only when null or recycled, which is why
     * confirming a crop recycles it.
     */
    public Bitmap transformedBitmap;
    /**
     * Cached doodle-and-text layer. It is recycled when doodle mode opens and before export, so
     * the next render rebuilds it from the model at the current size.
     */
    public Bitmap doodleBitmap;
    public Bitmap stickerBitmap;
    /**
     * Shared edit state. Colour, geometry, crop bounds, filter path, strokes, subtitles and
     * stickers are all read from here at render time.
     */
    public SubtitleStyle editModel;
    public SubtitleEditor overlayController2;
    public PictureAdjustMenu adjustPanel;

    /**
     * Created lazily by getThreadPool and used only for the export job.
     */
    public ThreadPoolExecutor threadPool;
    /**
     * 滤镜修改的bitmap
     */
    public Bitmap filteredBitmap;

    /**
     * 进入界面
     *
     * @param activity context对象
     * @param path     图片路径
     * @param reqCode  start for result需要使用的requestCode
     */
    public static void start(Context activity, String path, int reqCode) {
        // The context is cast to Activity, so callers must pass an Activity; the result arrives in
        // the caller's onActivityResult with reqCode.
        Intent intent = new Intent(activity, EditPictureActivity.class);
        intent.putExtra(EXTRA_IMAGE_PATH, path);
        ((Activity) activity).startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window to keep the focused input visible instead of resizing the
        // layout, so the image area keeps its size while text is typed.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.veliteuisdk_activity_edit_picture);
        imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        // With no path there is nothing to load. The return skips initView and init, so no view or
        // model is set up in that case.
        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }
        // Views must be bound before init, because init renders into photoView and sets up the
        // crop view.
        initView();
        init();
    }

    public final void initView() {
        rootLayout = (LinearLayout) $(R.id.root);
        titleView = (TextView) $(R.id.tvTitle);

        leftButton = (ExtButton) $(R.id.btnLeft);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        leftButton.setPadding(25, 0, 0, 0);
        rightButton = (ExtButton) $(R.id.btnRight);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSure();
            }
        });

        photoView = (PhotoView) $(R.id.show_image);
        // Lets the user pinch out to half size. backHome and onMenuAdjust switch zooming on and
        // off around this.
        photoView.setMinimumScale(0.5f);
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // In adjust mode, a tap on the picture closes any open adjust sub-menu.
                if (menuFragment.getCheckedId() == R.id.rb_menu_adjust) {
                    adjustPanel.hideAllMenus();
                }
            }
        });
        cropView = (CropView) $(R.id.cv_crop);
        ColorDragView bgColorPicker = (ColorDragView) $(R.id.color_bg);
        bgColorPicker.setColorChangedListener(new ColorPicker.OnColorSelectedListener() {
            @Override
            public void getColor(int color, int lastColor) {
                // Callers pass resetCrop a code for the kind of change: 0 reset, 1 mirror, 2
                // rotate, 3 aspect ratio, 4 background colour.
                editModel.setColor(color);
                cropView.resetCrop(4);
            }
        });
    }

    public final void init() {
        editModel = new SubtitleStyle();
        // The scaled dimensions are stored on the model through setTime. Later code divides render
        // widths by getStartTime() to scale strokes, text and stickers.
        sourceBitmap = BitmapFileSaver.loadScaled(this, imagePath, maxWidth, maxHeight);
        editModel.setTime(sourceBitmap.getWidth(), sourceBitmap.getHeight());

        // The menu must exist before loadImage, because loadImage and the tap listener read
        // menuFragment.getCheckedId().
        loadMenu();
        loadImage();
        resetUI();
        cropView.setDataModel(editModel);
        // The subtitle editor shares editModel. Its left and right buttons both return to the main
        // screen; what gets kept is decided inside finishEditing.
        overlayController2 = new SubtitleEditor(this, rootLayout, editModel, com.bumptech.glide.Glide.with(this));
        overlayController2.setListener(new SubtitleEditor.EditorListener() {
            @Override
            public void onLeft() {
                backHome();
            }

            @Override
            public void onRight() {
                backHome();
            }
        });
        adjustPanel = new PictureAdjustMenu(this, rootLayout, editModel);
        adjustPanel.setCallback(new PictureAdjustMenu.AdjustCallback() {
            @Override
            public void onValueChanged() {
                // Each slider change re-renders. Because the adjust item is checked, loadImage
                // rebuilds filteredBitmap instead of reusing it.
                loadImage();
            }

            @Override
            public void onBack() {
                backHome();
            }
        });
    }

    public final void loadMenu() {
        // The same fragment instance is kept across calls. The listener is attached again each
        // time before the fragment replaces the container's content.
        if (menuFragment == null) {
            menuFragment = EditMenuFragment.newInstance();
        }
        menuFragment.setListener(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.menu_fragment, menuFragment);
        transaction.commit();
    }


    public final void loadImage() {
        // Rendering runs synchronously on the UI thread, so the progress dialog is shown and
        // dismissed inside this one call.
        DialogUtils.showProgress(this, getString(R.string.veliteuisdk_loading));
        loadImage(true);
        DialogUtils.dismissProgress();
    }

    public final void resetUI() {
        // Restores the main-screen header (cancel icon, export text) and hides the crop view and
        // every sub-menu panel. onMenuCrop, onMenuDoodle and onMenuAdjust change these.
        titleView.setText(R.string.veliteuisdk_edit_picture);
        leftButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veliteuisdk_public_menu_cancel, 0, 0, 0);
        rightButton.setText(R.string.veliteuisdk_export);
        rightButton.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
        rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        photoView.setVisibility(View.VISIBLE);
        cropView.setVisibility(View.GONE);
        setViewVisibility(R.id.rl_menu_crop, false);
        setViewVisibility(R.id.rl_menu_doodle, false);
        setViewVisibility(R.id.rl_menu_adjust, false);
    }

    public final Bitmap loadImage(final boolean showResult) {
        // Export sets sourceBitmap itself; this reload covers the case where it is null.
        if (sourceBitmap == null) {
            sourceBitmap = BitmapFileSaver.loadScaled(this, imagePath, maxWidth, maxHeight);
        }
        // The canvas is the source size, pre-filled with the model's background colour. Areas the
        // transformed image leaves transparent show this colour.
        Bitmap result = Bitmap.createBitmap(sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        result.eraseColor(editModel.getColor());
        Canvas c = new Canvas(result);
        // Adds anti-aliasing and bitmap filtering to every draw on this canvas, which smooths
        // rotated or scaled layers.
        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The colour layer is rebuilt in adjust mode, where sliders change it, or when either
        // cache is missing or recycled; otherwise the cached filteredBitmap is reused. For
        // example, after a crop is confirmed transformedBitmap is recycled, so the next call
        // rebuilds both layers.
        if (menuFragment.getCheckedId() == R.id.rb_menu_adjust || filteredBitmap == null || filteredBitmap.isRecycled()
                || transformedBitmap == null || transformedBitmap.isRecycled()) {
            // 保持滤镜和调整不重复处理
            if (transformedBitmap == null || transformedBitmap.isRecycled()) {
                transformedBitmap = drawOriginal(sourceBitmap);
            }
            // The old filtered bitmap is recycled before it is replaced, so only one copy stays
            // alive.
            if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
                filteredBitmap.recycle();
                filteredBitmap = null;
            }
            filteredBitmap = applyAdjustments(transformedBitmap);
            c.drawBitmap(filteredBitmap, 0, 0, null);
        } else {
            c.drawBitmap(filteredBitmap, 0, 0, null);
        }

        // Overlays are left out while the crop or doodle item is checked; in every other mode both
        // layers are drawn.
        if (menuFragment.getCheckedId() != R.id.rb_menu_crop) {
            // 裁剪不处理
            if (menuFragment.getCheckedId() != R.id.rb_menu_doodle) {
                // 涂鸦不处理
                if (doodleBitmap == null || doodleBitmap.isRecycled()) {
                    // doodleAndText returns null when there are no strokes and no subtitles. The
                    // null is kept, so the layer is tried again on the next render.
                    doodleBitmap = doodleAndText(result.getWidth(), result.getHeight());
                }
                if (stickerBitmap == null || stickerBitmap.isRecycled()) {
                    stickerBitmap = doodleSticker(result.getWidth(), result.getHeight());
                }
                if (doodleBitmap != null) {
                    c.drawBitmap(doodleBitmap, 0, 0, null);
                }
                if (stickerBitmap != null) {
                    c.drawBitmap(stickerBitmap, 0, 0, null);
                }
            }
        }

        // Bounds are fractions of the rendered size, and the crop always starts at the top-left.
        // For example, a 540x960 result with bounds 1 x 0.5625 yields 540x540. If a side truncates
        // to 0, createBitmap throws.
        RectF f = editModel.getBounds();
        int jdwodth = (int) (result.getWidth() * f.width());
        int jdhodth = (int) (result.getHeight() * f.height());
        Bitmap retBitmap = Bitmap.createBitmap(result, 0, 0, jdwodth, jdhodth);
        if (showResult) {
            photoView.setImageDrawable(new BitmapDrawable(getResources(), retBitmap));
        }

        return retBitmap;
    }

    @Override
    public void onMenuCrop() {
        // Swaps the export text for a confirm icon and hides the zoomable preview, so only the
        // crop view is visible.
        titleView.setText(getString(R.string.veliteuisdk_picture_crop));
        rightButton.setText(null);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veliteuisdk_public_menu_sure, 0, 0, 0);
        setViewVisibility(R.id.rl_menu_crop, true);
        photoView.setVisibility(View.GONE);
        onCrop();
    }

    @Override
    public void onCrop() {
        setViewVisibility(R.id.menu_background, false);
        // The crop view gets its bitmap only when it becomes visible, so repeated calls while it
        // is shown do not rebuild it.
        if (cropView.getVisibility() == View.GONE) {
            cropView.setVisibility(View.VISIBLE);
            Bitmap b = cropBitmap();
            cropView.setBitmap(b);
        }
    }

    public final Bitmap cropBitmap() {
        // Applies the same colour steps as applyAdjustments to the untransformed source. The crop
        // view therefore sees no flips, rotation, doodles or stickers.
        Bitmap bitmap = Bitmap.createBitmap(sourceBitmap);
        Bitmap tempBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), bitmap.getConfig());
        Paint paint = new Paint();
        Canvas canvas = new Canvas(tempBitmap);
        ColorMatrix hueMatrix = new ColorMatrix();
        hueMatrix.setRotate(0, editModel.getHue() * 360);
        hueMatrix.setRotate(1, editModel.getHue() * 360);
        hueMatrix.setRotate(2, editModel.getHue() * 360);
        ColorMatrix lum = new ColorMatrix();
        lum.setScale(editModel.getScaleY(), editModel.getScaleY(),
                editModel.getScaleY(), 1);
        ColorMatrix saturation = new ColorMatrix();
        saturation.setSaturation(editModel.getAlpha());
        ColorMatrix imageMatrix = new ColorMatrix();
        // postConcat applies saturation first, then the brightness scale. getAlpha() acts as
        // saturation (0 is grey, 1 is unchanged), and getScaleY() multiplies R, G and B while
        // leaving alpha alone; for example, 1.2 makes each channel 20% brighter.
        imageMatrix.postConcat(saturation);
        imageMatrix.postConcat(lum);
        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(imageMatrix);
        paint.setColorFilter(grayColorFilter);
        Matrix mMatrix = new Matrix();
        canvas.drawBitmap(bitmap, mMatrix, paint);
        // A non-empty getText() is the path of a lookup image, applied with strength getScaleX().
        // If filterPhotoLookup returns null, the unfiltered bitmap is kept.
        if (!TextUtils.isEmpty(editModel.getText())) {
            Bitmap overlay = BitmapLoader.load(this, editModel.getText(), null);
            Bitmap b1 = PhotoProcessing.filterPhotoLookup(tempBitmap, overlay, editModel.getScaleX());
            if (b1 != null) {
                tempBitmap = Bitmap.createBitmap(b1);
            }
        }

        return tempBitmap;
    }

    public final void rectAddV(Rect r1, Rect r2, int drawableHeight, int defaultH) {
        if (r1 == null || r2 == null) {
            return;
        }
        // Stacks r2 under r1, treating r1 as a growing text block. The width becomes the wider of
        // the two (anchored at r1.left), and the height grows by drawableHeight plus r2's height,
        // with defaultH as the minimum.
        int left = r1.left;
        int top = r1.top;
        int maxw = r1.right;
        int maxh = r1.bottom;
        // Worked example: an empty r1, r2 of 100x30 and defaultH 40 give (0,0,100,40). Adding a
        // second r2 of 80x45 keeps width 100 and moves bottom to 85.
        if (r1.width() <= r2.width()) {
            maxw = left + r2.width();
        }
        maxh += drawableHeight + Math.max(r2.height(), defaultH);
        r1.set(left, top, maxw, maxh);
    }

    public final void drawSubtitle(Canvas c, SubtitleInfo ele, ArrayList<String> subs,
                                   int w, int h, float scale) {
        if (subs == null || subs.size() <= 0) {
            return;
        }

        // Draws a subtitle's lines as a centred, rotatable block. The block is sized by measuring
        // every line and centred on the subtitle's fractional position in a w by h area.
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        // getDuration() supplies the text size and getIndex() the colour. The size is multiplied
        // by scale, so text grows with the render size.
        paint.setTextSize(ele.getDuration() * scale);
        paint.setColor(ele.getIndex());
        Typeface t;
        // The two style flags select one of four typefaces derived from the default font.
        if (ele.isBold() && ele.isItalic()) {// 粗体+斜体
            t = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        } else if (ele.isBold() && !ele.isItalic()) {// 粗体
            t = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        } else if (!ele.isBold() && ele.isItalic()) {// 斜体
            t = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
        } else {// 常规
            t = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        }
        paint.setTypeface(t);

        Rect r = new Rect();
        Rect rInfo = new Rect();
        rInfo.set(0, 0, 0, 0);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Full line height from the font metrics. Every line takes at least this much height, so
        // lines line up evenly whatever their glyphs.
        int defaultH = Math.abs(fontMetrics.top) + Math.abs(fontMetrics.bottom);
        String text;
        for (int i = 0; i < subs.size(); i++) {
            text = subs.get(i);
            paint.getTextBounds(text, 0, text.length(), r);
            int lineH = Math.max(defaultH, r.height());
            // An empty line measures zero height. It is given lineH so blank lines still take a
            // slot in the block.
            if (r.height() <= 0) {
                r.set(0, 0, 0, lineH);
            }
            rectAddV(rInfo, r, 0, Math.abs(fontMetrics.top) + Math.abs(fontMetrics.bottom));
        }

        // getAlpha() and getDrift() are the centre as fractions of w and h. For example, w 540,
        // getAlpha() 0.5 and a block 200 wide give distanceX 170, so the block spans 170 to 370
        // around x = 270.
        int distanceX = (int) (ele.getAlpha() * w - (rInfo.width() / 2));
        int distanceY = (int) (ele.getDrift() * h - (rInfo.height() / 2));
        rInfo.offset(distanceX, distanceY);

        c.save();
        // The rotation pivots on the block's centre, so the text turns in place. save and restore
        // keep the rotation off later subtitles drawn on the same canvas.
        c.rotate(ele.getRotation(), rInfo.centerX(), rInfo.centerY());
        // 计算基准线的Y坐标
        float baseY = defaultH / 2.0f - fontMetrics.bottom;
        // The block is split into equal slots. Each baseline sits at its slot's middle plus
        // defaultH/2 minus the font's bottom, which roughly centres the glyphs vertically. For
        // example, a block 80 high with 2 lines gives 40-pixel slots.
        float itemHeight = rInfo.height() / (subs.size() + 0.0f);
        baseY += rInfo.top + itemHeight / 2;
        for (int i = 0; i < subs.size(); i++) {
            c.drawText(subs.get(i), rInfo.centerX(), baseY, paint);
            baseY += itemHeight;
        }
        c.restore();
    }

    public final Bitmap doodleAndText(int w, int h) {
        // With no strokes and no subtitles, it returns null and no bitmap is allocated.
        if (editModel.copyKeyframes().size() <= 0 && editModel.copySubtitles().size() <= 0) {
            return null;
        }
        // scale maps the model's reference width to the requested width; for example, w 1080 with
        // getStartTime() 540 gives 2. It is applied to strokes, text size and, in doodleSticker,
        // to sticker matrices.
        float scale = (w + 0.0f) / editModel.getStartTime();
        Bitmap tempBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tempBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        Bitmap temp = null;
        Canvas c;
        DoodleStroke ele;
        // Strokes are drawn at getStartTime() x getEndTime(), then scaled with scale before being
        // drawn onto the output.
        temp = Bitmap.createBitmap(editModel.getStartTime(), editModel.getEndTime(), Bitmap.Config.ARGB_8888);
        c = new Canvas(temp);
        ArrayList<DoodleStroke> keyList = editModel.copyKeyframes();
        for (int i = 0; i < keyList.size(); i++) {
            ele = keyList.get(i);
            c.drawPath(ele.getPath(), ele.getPaint());
        }
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        Bitmap scaledDoodle = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), m, false);
        canvas.drawBitmap(scaledDoodle, 0, 0, null);

        // Subtitles go on a separate layer of the output size, which is then drawn over the
        // strokes.
        temp = Bitmap.createBitmap(tempBitmap.getWidth(), tempBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        c = new Canvas(temp);
        ArrayList<String> cuts = new ArrayList<String>();
        SubtitleInfo info;
        ArrayList<SubtitleInfo> infoList = editModel.copySubtitles();
        for (int i = 0; i < infoList.size(); i++) {
            info = infoList.get(i);
            String[] strings = info.getText().split("\n");
            cuts.clear();
            for (String s : strings) {
                // 每行最多12个字符
                if (s.length() < 12) {
                    // Each line is cut into pieces of 12 characters. For example, a 30-character
                    // line gives 0-12, 12-24 and a remainder of 24-30, while exactly 12 characters
                    // gives one piece and no remainder. Lines shorter than 12, including empty
                    // ones, stay whole.
                    cuts.add(s);
                } else {
                    int chunkCount = s.length() / 12;
                    for (int i1 = 0; i1 < chunkCount; i1++) {
                        String string = s.substring(i1 * 12, (i1 + 1) * 12);
                        cuts.add(string);
                    }
                    int remainder = s.length() % 12;
                    if (remainder != 0) {
                        String string = s.substring(chunkCount * 12);
                        cuts.add(string);
                    }
                }
            }
            // cuts is cleared and refilled for every subtitle. That works because drawSubtitle
            // uses it fully before the loop continues.
            drawSubtitle(c, infoList.get(i), cuts, w, h, scale);
        }

        canvas.drawBitmap(temp, 0, 0, null);

        return tempBitmap;
    }

    public final Bitmap doodleSticker(int w, int h) {
        // With no stickers, it returns null so loadImage skips the layer.
        if (editModel.getEffects().size() <= 0) {
            return null;
        }
        Bitmap tempBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tempBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.BLACK);
        p.setStrokeWidth(2);

        ArrayList<Effect2> keyList = editModel.getEffects();
        Effect2 ele;
        float scale;
        for (int i = 0; i < keyList.size(); i++) {
            ele = keyList.get(i);
            scale = (1.0f * w / editModel.getStartTime());
            // Each sticker supplies its own placement matrix for the given scale. A copy is taken
            // and drawn with an anti-aliased paint.
            Matrix g = new Matrix(ele.getMatrix(scale));
            canvas.drawBitmap(ele.getBitmap(), g, p);
        }

        return tempBitmap;
    }

    public final Bitmap applyAdjustments(Bitmap original) {
        // Output has the input's size and config. The colour steps and filter are the same as in
        // cropBitmap, plus bitmap filtering on this canvas.
        Bitmap tempBitmap = Bitmap.createBitmap(original.getWidth(),
                original.getHeight(), original.getConfig());
        Paint paint = new Paint();
        Canvas canvas = new Canvas(tempBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        ColorMatrix hueMatrix = new ColorMatrix();
        hueMatrix.setRotate(0, editModel.getHue() * 360);
        hueMatrix.setRotate(1, editModel.getHue() * 360);
        hueMatrix.setRotate(2, editModel.getHue() * 360);

        ColorMatrix lum = new ColorMatrix();
        lum.setScale(editModel.getScaleY(), editModel.getScaleY(),
                editModel.getScaleY(), 1);

        ColorMatrix saturation = new ColorMatrix();
        saturation.setSaturation(editModel.getAlpha());

        ColorMatrix imageMatrix = new ColorMatrix();
        imageMatrix.postConcat(saturation);
        imageMatrix.postConcat(lum);

        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(imageMatrix);
        paint.setColorFilter(grayColorFilter);

        Matrix mMatrix = new Matrix();
        canvas.drawBitmap(original, mMatrix, paint);
        if (!TextUtils.isEmpty(editModel.getText())) {
            Bitmap overlay = BitmapLoader.load(this, editModel.getText(), null);
            Bitmap b1 = PhotoProcessing.filterPhotoLookup(tempBitmap, overlay, editModel.getScaleX());
            if (b1 != null) {
                tempBitmap = Bitmap.createBitmap(b1);
            }
        }
        return tempBitmap;
    }

    public final Bitmap drawOriginal(Bitmap originalBitmap) {
        // Output keeps the source size, so a rotated or enlarged image is clipped at the edges.
        // Uncovered areas stay transparent, and the background colour shows through them in
        // loadImage.
        Bitmap tempBitmap = Bitmap.createBitmap(originalBitmap.getWidth(),
                originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tempBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Matrix math = new Matrix();

        // isHidden mirrors left-right with scale (-1, 1), and isFlipped turns the image upside
        // down with scale (1, -1). Both run before rotation, so they act on the image's own axes.
        // The flip pivots read sourceBitmap while the later steps read originalBitmap; the shown
        // caller passes sourceBitmap, so they agree.
        boolean h = editModel.isFlipped();
        boolean v = editModel.isHidden();
        if (v) {
            math.postScale(-1, 1, sourceBitmap.getWidth() / 2f, sourceBitmap.getHeight() / 2f);
        }
        if (h) {// 上下翻转
            math.postScale(1, -1, sourceBitmap.getWidth() / 2f, sourceBitmap.getHeight() / 2f);
        }
        // Rotation and uniform scale pivot on the centre.
        math.postRotate(editModel.getRotation(), originalBitmap.getWidth() / 2f, originalBitmap.getHeight() / 2f);
        math.postScale(editModel.getScale(), editModel.getScale(),
                originalBitmap.getWidth() / 2f, originalBitmap.getHeight() / 2f);
        // A pivot of 0.5 means no shift. For example, a pivot X of 0.6 on a 540-wide image moves
        // it 54 pixels right.
        math.postTranslate((editModel.getPivotX() - 0.5f) * originalBitmap.getWidth(), (editModel.getPivotY() - 0.5f) * originalBitmap.getHeight());
        canvas.drawBitmap(originalBitmap, math, null);

        return tempBitmap;
    }

    @Override
    public void onSticker() {
        titleView.setText(getString(R.string.veliteuisdk_sticker));
        overlayController2.toggleStickerMenu();
    }

    @Override
    public void onBackground() {
        // Toggles the background menu panel between shown and hidden.
        int bgb = R.id.menu_background;
        int visibility = $(bgb).getVisibility();
        if (visibility == View.GONE) {
            setViewVisibility(bgb, true);
        } else {
            setViewVisibility(bgb, false);
        }
    }

    @Override
    public void onMenuDoodle() {
        // The preview is rendered before the caches are recycled below, so the recycled layers are
        // rebuilt from the model the next time they are drawn.
        loadImage();
        photoView.setScale(1.0f, true);
        titleView.setText(getString(R.string.veliteuisdk_picture_doodle));
        rightButton.setText(null);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veliteuisdk_public_menu_sure, 0, 0, 0);
        setViewVisibility(R.id.rl_menu_doodle, true);
        if (doodleBitmap != null && !doodleBitmap.isRecycled()) {
            doodleBitmap.recycle();
            doodleBitmap = null;
        }
        if (stickerBitmap != null && !stickerBitmap.isRecycled()) {
            stickerBitmap.recycle();
            stickerBitmap = null;
        }
        // Zoom is reset to 1 above so the display rect passed here matches the unzoomed image the
        // editor lays its tools over.
        overlayController2.showEditor(photoView.getDisplayRect());
        onDoodle();
    }

    @Override
    public void onMenuAdjust() {
        photoView.setScale(1.0f, true);
        // Zooming stays off while adjusting; backHome turns it back on.
        photoView.setZoomable(false);
        titleView.setText(getString(R.string.veliteuisdk_picture_adjust));
        rightButton.setText(null);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veliteuisdk_public_menu_sure, 0, 0, 0);
        setViewVisibility(R.id.rl_menu_adjust, true);
        adjustPanel.setController(editModel);
        onToning();
    }

    @Override
    public void onDoodle() {
        titleView.setText(getString(R.string.veliteuisdk_picture_doodle));
        overlayController2.toggleDoodleMenu();
    }

    @Override
    public void onShadow() {
        titleView.setText(getString(R.string.veliteuisdk_picture_shadow));
        adjustPanel.toggleShadowMenu();
    }

    @Override
    public void onMirrorH() {
        setViewVisibility(R.id.menu_background, false);
        // Toggles the flag that drawOriginal applies as scale (1, -1). The crop view is told with
        // code 1.
        editModel.setFlipped(!editModel.isFlipped());
        cropView.resetCrop(1);
    }

    @Override
    public void onMirrorV() {
        setViewVisibility(R.id.menu_background, false);
        // Toggles the flag that drawOriginal applies as scale (-1, 1).
        editModel.setHidden(!editModel.isHidden());
        cropView.resetCrop(1);
    }

    @Override
    public void onRotate() {
        setViewVisibility(R.id.menu_background, false);
        // Each tap subtracts 90 degrees, so the angle accumulates, for example to -270 after three
        // taps. postRotate accepts any value.
        editModel.setRotation(editModel.getRotation() - 90);
        cropView.resetCrop(2);
    }

    @Override
    public void onReset() {
        // Resets only geometry, crop and background colour to their defaults. Colour adjustments,
        // filter, strokes, text and stickers are untouched.
        editModel.setColor(Color.BLACK);
        editModel.setRotation(0.0f);
        editModel.setScale(1);
        editModel.setPivotX(0.5f);
        editModel.setPivotY(0.5f);
        editModel.setFlipped(false);
        editModel.setHidden(false);
        editModel.setBounds(null);
        cropView.resetCrop(0);
    }

    @Override
    public void onScale() {
        setViewVisibility(R.id.menu_background, false);
        String[] strings = getResources().getStringArray(R.array.vepub_crop_scale);
        DialogUtils.showListDialog(this, getString(R.string.veliteuisdk_compress_size_constrain),
                strings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RectF r = null;
                        // isHorizontal holds when getStartTime() is at most getEndTime(). In that
                        // case the crop spans the full width and a fraction of the height;
                        // otherwise it spans the full height and a fraction of the width.
                        boolean isHorizontal = editModel.getStartTime() > editModel.getEndTime() ? false : true;
                        // Worked examples with getStartTime() 540 and getEndTime() 960: choice 0
                        // gives a height fraction of 0.5625, a 540x540 square; choice 1 gives
                        // 0.3164, 540x303 (16:9); choice 2 gives 1.0 (9:16); choice 3 gives
                        // 0.421875, 540x405 (4:3); choice 4 gives 0.75, 540x720 (3:4).
                        if (which == 0) {
                            if (isHorizontal) {
                                float ru = (editModel.getStartTime() * 1.0f / editModel.getEndTime());
                                r = new RectF(0, 0, 1, ru);
                            } else {
                                float ru = (editModel.getEndTime() * 1.0f / editModel.getStartTime());
                                r = new RectF(0, 0, ru, 1);
                            }
                        } else if (which == 1) {
                            if (isHorizontal) {
                                float ru = (editModel.getStartTime() * 9f / (editModel.getEndTime() * 16));
                                r = new RectF(0, 0, 1, ru);
                            } else {
                                float ru = (editModel.getEndTime() * 16f / (editModel.getStartTime() * 9));
                                r = new RectF(0, 0, ru, 1);
                            }
                        } else if (which == 2) {
                            if (isHorizontal) {
                                float ru = (editModel.getStartTime() * 16f / (editModel.getEndTime() * 9));
                                r = new RectF(0, 0, 1, ru);
                            } else {
                                float ru = (editModel.getEndTime() * 9f / (editModel.getStartTime() * 16));
                                r = new RectF(0, 0, ru, 1);
                            }
                        } else if (which == 3) {
                            if (isHorizontal) {
                                float ru = (editModel.getStartTime() * 3f / (editModel.getEndTime() * 4));
                                r = new RectF(0, 0, 1, ru);
                            } else {
                                float ru = (editModel.getEndTime() * 4f / (editModel.getStartTime() * 3));
                                r = new RectF(0, 0, ru, 1);
                            }
                        } else if (which == 4) {
                            if (isHorizontal) {
                                float ru = (editModel.getStartTime() * 4f / (editModel.getEndTime() * 3));
                                r = new RectF(0, 0, 1, ru);
                            } else {
                                float ru = (editModel.getEndTime() * 3f / (editModel.getStartTime() * 4));
                                r = new RectF(0, 0, ru, 1);
                            }
                        } else if (which == 5) {
                            // Choice 5 uses the whole image. Any other index leaves r null, and
                            // null is stored as the bounds.
                            r = new RectF(0, 0, 1, 1);
                        }

                        // The bounds are stored on the model. loadImage crops to them, and the
                        // crop view is told with code 3.
                        editModel.setBounds(r);
                        cropView.resetCrop(3);
                    }
                });
    }

    @Override
    public void onFilter() {
        titleView.setText(getString(R.string.veliteuisdk_picture_filter));
        adjustPanel.toggleFilterMenu();
        showFilterFragment();
    }

    public FilterFragmentLookupBase filterFragment;

    public final void showFilterFragment() {
        UIConfiguration config = BaseSdkEntry.getSdkService().getUIConfig();
        // Without a configured filter URL, no filter list is shown. The fragment is created once
        // and reused.
        if (!TextUtils.isEmpty(config.filterUrl)) {
            if (filterFragment == null) {
                filterFragment = FilterFragmentLookup.newInstance(config.filterUrl, false);
                filterFragment.setSortInfo(config.mResTypeUrl, config.filterUrl);
            }
            filterFragment.hideBottomMenu();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_filter, filterFragment);
            transaction.commit();
        }
    }

    @Override
    public void onFilterChosen(VisualFilterConfig info, int position, String categoryName) {
        String lookupPath = info.getFilterFilePath();
        // Position 0 clears the filter path, so applyAdjustments skips the lookup. Any other
        // position stores the filter file and its default strength.
        if (position == 0) {
            lookupPath = null;
            editModel.setText(lookupPath);
        } else {
            lookupPath = info.getFilterFilePath();
            editModel.setText(lookupPath);
            editModel.setScaleX(info.getDefaultValue());
        }

        // The new filter only reaches the preview when the adjust item is checked or a cache is
        // missing, following the check in loadImage.
        loadImage();
    }

    @Override
    public void onColorGamut() {
        titleView.setText(getString(R.string.veliteuisdk_picture_color_gamut));
        adjustPanel.toggleColorGamutMenu();
    }

    @Override
    public void onTilt() {
        titleView.setText(getString(R.string.veliteuisdk_picture_tilt));
        adjustPanel.toggleTiltMenu();
    }

    @Override
    public void onToning() {
        titleView.setText(getString(R.string.veliteuisdk_toning));
        adjustPanel.toggleToningMenu();
    }

    @Override
    public void onText() {
        titleView.setText(getString(R.string.veliteuisdk_picture_text));
        overlayController2.onSubtitleTap();
    }

    @Override
    public void onBackPressed() {
        onCancel();
    }

    public final void backHome() {
        // Common exit from every sub-mode: restore the header, reset the menu, then re-render.
        // Once the menu is reset, loadImage's mode checks reflect its new state, so the overlays
        // drawn follow it.
        resetUI();
        // After this call, loadImage's mode checks read whatever the menu now reports.
        menuFragment.resetMenu();
        loadImage();
        photoView.setZoomable(true);
    }

    @Override
    public void onCancel() {
        // -1 means no item is checked, so back asks to leave the screen. In each sub-mode, back
        // hands off to that mode's own cancel handling.
        int mode = menuFragment.getCheckedId();
        if (mode == -1) {
            onShowAlertFinish();
        } else if (mode == R.id.rb_menu_doodle) {
            overlayController2.finishEditing(false);
        } else if (mode == R.id.rb_menu_adjust) {
            adjustPanel.handleBack(false);
        } else if (mode == R.id.rb_menu_crop) {
            // In crop mode, back confirms only when the crop view reports changes; otherwise it
            // returns straight to the main screen.
            if (cropView.hasChanges()) {// 裁剪有修改时弹出提示
                onShowAlert();
            } else {
                backHome();
            }
        } else {
            onShowAlert();
        }
    }

    /**
     * 保存当前的修改
     */
    public final void onSure() {
        // Confirm acts on the current mode. With no item checked it exports the picture.
        int mode = menuFragment.getCheckedId();
        if (mode == R.id.rb_menu_crop) {
            // Recycling the transform cache makes the next loadImage rebuild it from the model's
            // crop-related geometry.
            if (transformedBitmap != null && !transformedBitmap.isRecycled()) {
                transformedBitmap.recycle();
                transformedBitmap = null;
            }
            backHome();
        } else if (mode == R.id.rb_menu_doodle) {
            overlayController2.finishEditing(true);
        } else if (mode == R.id.rb_menu_adjust) {
            adjustPanel.handleBack(true);
        } else if (mode == -1) {//  保存图片
            DialogUtils.showProgress(this, getString(R.string.veliteuisdk_loading));
            // The export renders from the bitmap returned by BitmapLoader.load, not the scaled
            // preview. The layer caches are recycled so they are rebuilt at that size;
            // filteredBitmap is rebuilt too, because transformedBitmap is null.
            sourceBitmap = BitmapLoader.load(this, imagePath, null);
            if (doodleBitmap != null && !doodleBitmap.isRecycled()) {
                doodleBitmap.recycle();
                doodleBitmap = null;
            }
            if (stickerBitmap != null && !stickerBitmap.isRecycled()) {
                stickerBitmap.recycle();
                stickerBitmap = null;
            }
            if (transformedBitmap != null && !transformedBitmap.isRecycled()) {
                transformedBitmap.recycle();
                transformedBitmap = null;
            }
            // Rendering and saving run on the single pool thread. loadImage(false) leaves the
            // preview untouched, and every dialog or toast call goes back through runOnUiThread.
            getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // save the edited picture
                    String savePath = StoragePaths.getAlbumDir();
                    // The same album path is used to save the file and to register it in the
                    // gallery. The relative path comes from the SDK export configuration.
                    boolean ok = BitmapFileSaver.saveBitmap(loadImage(false), savePath);
                    // On success, the gallery URI is shown and the screen closes. On failure, the
                    // progress dialog closes and the user stays to retry.
                    if (ok) {
                        ExportConfiguration conf = BaseSdkEntry.getSdkService().getExportConfig();
                        final String localUri = InsertToGalleryUtils.insertImage2Gallery(
                                EditPictureActivity.this, savePath,
                                getString(R.string.mc_app_name), conf.getRelative_path());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.dismissProgress();
                                onToast(localUri);
                                finish();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.dismissProgress();
                                onToast(getString(R.string.photo_save_fail));
                            }
                        });
                    }
                }
            });
        }
    }

    public void onShowAlert() {
        DialogUtils.showConfirmDialog(this, getString(R.string.veliteuisdk_dialog_tips),
                getString(R.string.veliteuisdk_cancel_all_changed),
                getString(R.string.veliteuisdk_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                },
                getString(R.string.veliteuisdk_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirm, crop mode calls applyToModel and adjust mode drops the
                        // filtered cache so it is rebuilt; both then return to the main screen.
                        // The cancel button does nothing.
                        int mode = menuFragment.getCheckedId();
                        if (mode == R.id.rb_menu_crop) {
                            cropView.applyToModel();
                        } else if (mode == R.id.rb_menu_adjust) {
                            if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
                                filteredBitmap.recycle();
                                filteredBitmap = null;
                            }
                        }
                        backHome();
                        dialog.dismiss();
                    }
                }, false, null).show();
    }

    // 退出时
    public void onShowAlertFinish() {
        DialogUtils.showConfirmDialog(this, getString(R.string.veliteuisdk_dialog_tips),
                getString(R.string.veliteuisdk_cancel_all_changed),
                getString(R.string.veliteuisdk_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                },
                getString(R.string.veliteuisdk_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm ends the activity.
                        finish();
                        dialog.dismiss();
                    }
                }, false, null).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the editor, model and crop view resources. overlayController2 is only assigned
        // in init.
        overlayController2.clearEdits();
        editModel.release();
        cropView.release();
    }

    public final ThreadPoolExecutor getThreadPool() {
        if (threadPool == null) {
            // One core thread, one queue slot and DiscardOldestPolicy. If an export is running and
            // another is queued, a third request drops the queued one. The single core thread
            // never times out, since core and maximum sizes are both 1.
            threadPool = new ThreadPoolExecutor(1, 1, 10,
                    TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(1),
                    new ThreadPoolExecutor.DiscardOldestPolicy());
        }
        return threadPool;
    }
}
