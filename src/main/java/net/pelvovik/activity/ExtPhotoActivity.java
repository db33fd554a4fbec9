/*
 * Turns typed text into a picture. The colour pickers, alignment radios and edit box keep the
 * preview and three fields (text colour, background, alignment) in step. onSure hands those fields
 * and the trimmed text to createTextPicture, writes the bitmap as a PNG in the app's files folder,
 * and returns its absolute path under RESULT_PATH. onSure runs from the keyboard's Done action and
 * from back; on back, a false result (no text or a failed write) lets the normal back cancel the
 * screen.
 */
package net.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.pelvovik.R;
import net.pelvovik.ui.ExtColorPicker;
import net.pelvovik.ui.ExtEditPic;

/**
 * Text to picture: the text typed, its colour, the background colour and the alignment make a picture
 * (a PNG of the preview's 16:9 size) that comes back as a media path. "Done" on the keyboard or back
 * with text saves it; back without text cancels.
 */
public class ExtPhotoActivity extends BaseActivity {

    /** The key of the picture's path in the result. */
    public static final String RESULT_PATH = "ext_photo_path";
    /**
     * The picture's fixed size in pixels, 16:9. createTextPicture works from these: 1280 wide
     * gives a 1024-pixel text column, and 720 high gives a starting text size of 72.
     */
    static final int WIDTH = 1280, HEIGHT = 720;

    private ExtEditPic mEtEditPic;
    /**
     * The starting colours and alignment; onCreate pushes the colours to the preview so it matches
     * what would be saved before any pick.
     */
    private int mTextColor = Color.WHITE;
    private int mBgColor = Color.BLACK;
    private Layout.Alignment mAlignment = Layout.Alignment.ALIGN_CENTER;

    /**
     * The context must be an Activity, as it is cast to start this screen for a result under
     * requestCode.
     */
    public static void onTextPic(Context context, int requestCode) {
        ((Activity) context).startActivityForResult(new Intent(context, ExtPhotoActivity.class), requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pic);
        mEtEditPic = $(R.id.etEditPic);
        ExtColorPicker txColorPicker = $(R.id.txColorPicker);
        ExtColorPicker bgColorPicker = $(R.id.bgColorPicker);
        txColorPicker.setListener(color -> setTextColor(color));
        bgColorPicker.setListener(color -> setBgColor(color));
        RadioGroup rgMainType = $(R.id.rgMainType);
        rgMainType.setOnCheckedChangeListener((group, id) -> {
            // Only the picker of the checked tab shows; any other id hides both.
            txColorPicker.setVisibility(id == R.id.rbTextColor ? View.VISIBLE : View.GONE);
            bgColorPicker.setVisibility(id == R.id.rbBackgroundColor ? View.VISIBLE : View.GONE);
        });
        RadioGroup rgTextSide = $(R.id.rgTextSide);
        // Left maps to ALIGN_NORMAL, right to ALIGN_OPPOSITE, and anything else to centre.
        rgTextSide.setOnCheckedChangeListener((group, id) -> setAlignment(id == R.id.rbLeftSide
                ? Layout.Alignment.ALIGN_NORMAL : id == R.id.rbRightSide
                ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER));
        mEtEditPic.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onSure();
                // Done is consumed even when onSure refuses empty text, so the keyboard action
                // does nothing more.
                return true;
            }
            return false;
        });
        setTextColor(mTextColor);
        setBgColor(mBgColor);
    }

    void setTextColor(int color) {
        mTextColor = color;
        mEtEditPic.setTextColor(color);
    }

    void setBgColor(int color) {
        mBgColor = color;
        // The frame is looked up on every call; its colour stands for the picture's background in
        // the preview.
        View frame = $(R.id.theFrame);
        frame.setBackgroundColor(color);
    }

    void setAlignment(Layout.Alignment alignment) {
        mAlignment = alignment;
        // The edit box gets the gravity matching the layout alignment (START for NORMAL, END for
        // OPPOSITE), so the preview lines up as the saved text will.
        mEtEditPic.setGravity(alignment == Layout.Alignment.ALIGN_NORMAL ? android.view.Gravity.START
                : alignment == Layout.Alignment.ALIGN_OPPOSITE ? android.view.Gravity.END : android.view.Gravity.CENTER);
    }

    @Override
    public void onBackPressed() {
        if (!onSure()) {
            super.onBackPressed();
        }
    }

    /** Saves the picture and gives back its path: false when there is no text or it can't be written. */
    boolean onSure() {
        // Leading and trailing spaces are dropped, so text of only spaces counts as empty and
        // nothing is saved.
        String text = mEtEditPic.getText() == null ? null : mEtEditPic.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        Bitmap bitmap = createTextPicture(text, mTextColor, mBgColor, mAlignment, WIDTH, HEIGHT);
        // Uses the external app files folder when there is one and the internal one otherwise; the
        // millisecond stamp gives each save a new file name.
        File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        File file = new File(dir, "text_pic_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            // The bitmap is recycled after the write whether it worked or threw; the try closes
            // the stream.
            bitmap.recycle();
        }
        Intent data = new Intent();
        data.putExtra(RESULT_PATH, file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
        return true;
    }

    /**
     * A {@code width}x{@code height} picture of {@code bgColor} with {@code text} in {@code textColor}, laid out
     * with {@code alignment} in the middle 80% of the width and centred vertically; the text size is a tenth
     * of the height, smaller until the text fits.
     */
    static Bitmap createTextPicture(String text, int textColor, int bgColor, Layout.Alignment alignment,
                                    int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor);
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        // The text column is 80% of the width, centred by the translate below: for 1280 that is
        // 1024 wide with 128 pixels either side.
        int textWidth = (int) (width * 0.8f);
        float size = height / 10f;
        StaticLayout layout;
        do {
            paint.setTextSize(size);
            layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, textWidth).setAlignment(alignment).build();
            // The size shrinks by a tenth after each build, so tries go 72, 64.8, 58.3 and on for
            // a 720 height. The loop stops when the layout fits in 90% of the height or the next
            // size would be 8 or less, and the last layout built is the one drawn.
            size *= 0.9f;
        } while (layout.getHeight() > height * 0.9f && size > 8);
        canvas.save();
        // Centred vertically from the laid-out height: a 200-pixel layout in 720 starts at 260. A
        // layout taller than the picture gets a negative offset and spills equally past top and
        // bottom.
        canvas.translate((width - textWidth) / 2f, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
        return bitmap;
    }
}
