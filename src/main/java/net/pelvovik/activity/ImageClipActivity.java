/*
 * Lets the user crop an image file to a chosen aspect ratio and returns the cropped copy's file
 * path to the caller. onCreate finds the views (init), attaches the click handlers (clickListener)
 * and then reads the intent extras and decodes the bitmap (initView). setSize fits the bitmap into
 * the clip area after layout and records the displayed width in the width field. onClick changes
 * the CutView ratio for the ratio buttons, and on export maps the crop rectangle back to bitmap
 * pixels, saves the crop and finishes with RESULT_OK.
 */
package net.pelvovik.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.StatusBarUtil;

import net.pelvovik.R;
import net.pelvovik.ui.CutView;
import net.pelvovik.utils.BitmapUtils;
import net.pelvovik.utils.PathUtils;

public class ImageClipActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key under which onClick's export branch puts the saved crop's file path into the result
     * intent.
     */
    public static final String PARAM_RESULT = StringDecoder.decode("", "");
    private static final String PARAM_PATH = StringDecoder.decode("", "");
    private static final String PARAM_WIDTH = StringDecoder.decode("", "");
    private static final String PARAM_HEIGHT = StringDecoder.decode("", "");
    private static final String PARAM_ASP = StringDecoder.decode("", "");
    private RelativeLayout rlClip, rlTitle, rl_bili;
    private ImageView imgClose, imgClip;
    private CutView cutView;
    private TextView btnExport;
    private Bitmap imgBitmap;
    /**
     * width is the on-screen pixel width of imgClip set by setSize, and export divides the bitmap
     * width by it to convert view coordinates to bitmap pixels; bili equal to 1 hides the ratio
     * bar and locks the crop to videoW / videoH.
     */
    private int width, videoW, videoH, bili;
    private String imgPath;
    private LinearLayout ll_ziyou, ll_1_1, ll_16_9, ll_9_16, ll_4_3, ll_3_4, ll_3_2, ll_2_3;
    private ImageView img_ziyou, img_1_1, img_16_9, img_9_16, img_4_3, img_3_4, img_3_2, img_2_3;

    /**
     * Only the path extra is set here, so the width, height and ratio extras are absent and getInt
     * returns 0 for each; bili is then 0, the ratio bar stays visible and initView tries
     * decodeFile first.
     */
    public static Intent createIntent(Context context, String filePath) {
        Intent intent = new Intent(context, ImageClipActivity.class);
        intent.putExtra(PARAM_PATH, filePath);
        return intent;
    }

    /**
     * Must run after init has assigned these views, or each call throws on a null field; every
     * listener goes to onClick.
     */
    public void clickListener() {
        imgClose.setOnClickListener(this);
        btnExport.setOnClickListener(this);
        ll_ziyou.setOnClickListener(this);
        ll_1_1.setOnClickListener(this);
        ll_16_9.setOnClickListener(this);
        ll_9_16.setOnClickListener(this);
        ll_4_3.setOnClickListener(this);
        ll_3_4.setOnClickListener(this);
        ll_3_2.setOnClickListener(this);
        ll_2_3.setOnClickListener(this);
    }

    public void init() {
        imgClose = findViewById(R.id.img_close);
        rlClip = findViewById(R.id.rl_clip);
        imgClip = findViewById(R.id.img_clip);
        cutView = findViewById(R.id.cut_view);
        btnExport = findViewById(R.id.btnExport);
        rlTitle = findViewById(R.id.rl_title);
        rl_bili = findViewById(R.id.rl_bili);
        ll_ziyou = findViewById(R.id.ll_ziyou);
        img_ziyou = findViewById(R.id.img_ziyou);
        ll_1_1 = findViewById(R.id.ll_1_1);
        img_1_1 = findViewById(R.id.img_1_1);
        ll_16_9 = findViewById(R.id.ll_16_9);
        img_16_9 = findViewById(R.id.img_16_9);
        ll_9_16 = findViewById(R.id.ll_9_16);
        img_9_16 = findViewById(R.id.img_9_16);
        ll_4_3 = findViewById(R.id.ll_4_3);
        img_4_3 = findViewById(R.id.img_4_3);
        ll_3_4 = findViewById(R.id.ll_3_4);
        img_3_4 = findViewById(R.id.img_3_4);
        ll_3_2 = findViewById(R.id.ll_3_2);
        img_3_2 = findViewById(R.id.img_3_2);
        ll_2_3 = findViewById(R.id.ll_2_3);
        img_2_3 = findViewById(R.id.img_2_3);


    }


    public void initView() {
        StatusBarUtil.setTranslucentStatus(ImageClipActivity.this, true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imgPath = bundle.getString(PARAM_PATH);
            videoW = bundle.getInt(PARAM_WIDTH);
            videoH = bundle.getInt(PARAM_HEIGHT);
            bili = bundle.getInt(PARAM_ASP);
            // The two branches try the same two decoders in opposite order, each falling back to
            // the other when the first returns null.
            if (bili == 1) {
                rl_bili.setVisibility(View.GONE);
                imgBitmap = BitmapUtils.ImageSizeCompress(this, Uri.parse(imgPath));
                if (imgBitmap == null) {
                    imgBitmap = BitmapFactory.decodeFile(imgPath);
                }
            } else {
                rl_bili.setVisibility(View.VISIBLE);
                imgBitmap = BitmapFactory.decodeFile(imgPath);
                if (imgBitmap == null) {
                    imgBitmap = BitmapUtils.ImageSizeCompress(this, Uri.parse(imgPath));
                }
            }
            // When both decoders fail, setSize is never scheduled, so no image is shown and width
            // stays 0.
            if (imgBitmap == null) {
                return;
            }
            setSize();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_close) {
            finish();
        } else if (id == R.id.btnExport) {
            float[] cutPostion = cutView.getCutArr();
            // Scale from displayed pixels to bitmap pixels, e.g. a 2000 px wide bitmap shown 500
            // px wide gives 4; the cut array is used as left, top, right, bottom, so [50, 100,
            // 250, 300] becomes a crop at (200, 400) of 800 x 800.
            float bili = imgBitmap.getWidth() / (float) width;
            float x = cutPostion[0];
            float y = cutPostion[1];
            int w = (int) ((cutPostion[2] - cutPostion[0]) * bili);
            int h = (int) ((cutPostion[3] - cutPostion[1]) * bili);
            Bitmap b = Bitmap.createBitmap(imgBitmap, (int) (x * bili), (int) (y * bili), w, h, null, false);
            String path = PathUtils.getTempFileNameForSdcard(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            BitmapUtils.saveBitmapToFile(b, path, true);
            Intent intent = new Intent();
            intent.putExtra(PARAM_RESULT, path);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.ll_ziyou) {
            // setData first resets all eight icons to their unselected drawables, so only the
            // tapped option ends up highlighted.
            setData();
            img_ziyou.setBackgroundResource(R.drawable.ic_proportion_free_selected);
            // Every option calls initParams before applying its ratio; this option calls
            // setScale(1) while the others call setIsTogether with a ratio.
            cutView.initParams();
            cutView.setScale(1);
        } else if (id == R.id.ll_1_1) {
            setData();
            img_1_1.setBackgroundResource(R.drawable.ic_proportion_1_1_selected);
            cutView.initParams();
            cutView.setIsTogether(1);
        } else if (id == R.id.ll_16_9) {
            setData();
            img_16_9.setBackgroundResource(R.drawable.ic_proportion_16_9_selected);
            cutView.initParams();
            // Ratios are width over height as floats, e.g. 16f / 9 is about 1.78; integer division
            // here would give 1.
            cutView.setIsTogether(16f / 9);
        } else if (id == R.id.ll_9_16) {
            setData();
            img_9_16.setBackgroundResource(R.drawable.ic_proportion_9_16_selected);
            cutView.initParams();
            cutView.setIsTogether(9f / 16);
        } else if (id == R.id.ll_4_3) {
            setData();
            img_4_3.setBackgroundResource(R.drawable.ic_proportion_4_3_selected);
            cutView.initParams();
            cutView.setIsTogether(4f / 3);
        } else if (id == R.id.ll_3_4) {
            setData();
            img_3_4.setBackgroundResource(R.drawable.ic_proportion_3_4_selected);
            cutView.initParams();
            cutView.setIsTogether(3f / 4);
        } else if (id == R.id.ll_3_2) {
            setData();
            img_3_2.setBackgroundResource(R.drawable.ic_proportion_3_2_selected);
            cutView.initParams();
            cutView.setIsTogether(3f / 2);
        } else if (id == R.id.ll_2_3) {
            setData();
            img_2_3.setBackgroundResource(R.drawable.ic_proportion_2_3_selected);
            cutView.initParams();
            cutView.setIsTogether(2f / 3);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: listeners need the views from init, and initView posts work that uses
        // them.
        setContentView(R.layout.vemultitrack_book_activity_image_clip);
        init();
        clickListener();
        initView();
    }

    public void setData() {
        img_ziyou.setBackgroundResource(R.drawable.ic_proportion_free_n);
        img_1_1.setBackgroundResource(R.drawable.ic_proportion_1_1_n);
        img_16_9.setBackgroundResource(R.drawable.ic_proportion_16_9_n);
        img_9_16.setBackgroundResource(R.drawable.ic_proportion_9_16_n);
        img_4_3.setBackgroundResource(R.drawable.ic_proportion_4_3_n);
        img_3_4.setBackgroundResource(R.drawable.ic_proportion_3_4_n);
        img_3_2.setBackgroundResource(R.drawable.ic_proportion_3_2_n);
        img_2_3.setBackgroundResource(R.drawable.ic_proportion_2_3_n);
    }

    public void setSize() {
        // Posting defers the sizing until after layout, when rlClip reports its real width and
        // height instead of 0.
        rlClip.post(new Runnable() {
            @Override
            public void run() {
                // fit the image into the clip area, keeping its aspect ratio
                int wRl = rlClip.getWidth();
                int hRl = rlClip.getHeight();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imgClip.getLayoutParams();
                // Compares the aspect ratios by cross-multiplying instead of dividing: a 1000 x
                // 2000 bitmap in a 500 x 800 area gives 2000*500 = 1000000 > 1000*800 = 800000, so
                // height limits and the image is shown 400 x 800.
                if (imgBitmap.getHeight() * wRl > imgBitmap.getWidth() * hRl) {
                    lp.width = hRl * imgBitmap.getWidth() / imgBitmap.getHeight();
                    lp.height = hRl;
                } else {
                    lp.width = wRl;
                    lp.height = wRl * imgBitmap.getHeight() / imgBitmap.getWidth();
                }
                // Saved for the export scale in onClick; the displayed width matches the bitmap's
                // aspect ratio, so scaling by width also covers height.
                width = lp.width;
                imgClip.setLayoutParams(lp);
                imgClip.setImageBitmap(imgBitmap);
                // Posted again so the locked ratio is applied only after cutView has been laid out
                // around the resized image.
                cutView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bili == 1) {
                            cutView.setIsTogether(videoW / (float) videoH);
                        }
                    }
                });
            }
        });

    }
}
