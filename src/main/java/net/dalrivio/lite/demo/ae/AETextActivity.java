/*
 * Lets the user edit the text for one animated template text layer, or for several media-bound
 * layers at once, and returns the edited text as AEText results. Callers start it with
 * startWithLayer (single mode) or startWithMediaList (multi mode), and read the result back with
 * getTextResult or getTextListResult. onCreate reads the extras, derives the character and line
 * limits, and preloads the text and typeface. The title toggles a font picker whose selection
 * changes the editor typeface. A layout listener registered in onResume moves the input frame
 * above the soft keyboard and tracks keyboardShown, which onBackPressed consults before closing.
 */
package net.dalrivio.lite.demo.ae;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.utils.InputUtls;
import com.alvaza.models.AEFragmentInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.UIConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.model.AEText;
import net.dalrivio.lite.model.AETextMediaInfo;
import net.dalrivio.publik.BaseActivity;
import net.dalrivio.publik.TtfPickerController;
import net.dalrivio.publik.TtfPickerController.ItemClickListener;
import net.dalrivio.publik.model.particle.AETextLayerInfo;

import app.media5.BitmapTools;
import app.media5.StoragePaths;
import app.animation.TextRenderer;
import stringresolver.StringDecoder;

public class AETextActivity extends BaseActivity {

    /**
     * Intent extra keys shared by the start helpers, onCreate, onSure and the static result
     * readers; every writer and reader of an extra must use the same constant.
     */
    public static final String EXTRA_MEDIA_LIST = StringDecoder.decode("", "");
    public static final String EXTRA_TEXT_LIST = StringDecoder.decode("", "");
    public static final String EXTRA_FONT_INDEX = StringDecoder.decode("", "");
    public static final String EXTRA_FONT_PATH = StringDecoder.decode("", "");
    public static final String EXTRA_LAYER_INFO = StringDecoder.decode("", "");
    public static final String EXTRA_TEXT_RESULT = StringDecoder.decode("", "");
    public static final String EXTRA_TEXT_LIST_RESULT = StringDecoder.decode("", "");
    public static final String EXTRA_TEXT = StringDecoder.decode("", "");

    public static final String EXTRA_RESERVED = StringDecoder.decode("", "");

    /**
     * Upper bound shown in the counter: taken from the layer in single mode, summed over the
     * layers in multi mode, and raised in onCreate to the initial text length if that is longer.
     */
    public int maxNum = 20;//最多字数
    public int lineNum = 1;//最多行数

    /**
     * Set in onCreate by whether a media list extra is present; onSure uses it to choose between a
     * list result and a single result.
     */
    public boolean multiMode = false;

    public String fontPath;

    public EditText editText;
    public TextView countView;

    public ArrayList<AETextMediaInfo> mediaList;

    /**
     * The context is cast to Activity, so it must be one; the result comes back to its
     * onActivityResult under reqCode, and text becomes the editor's initial content.
     */
    public static void startWithMediaList(Context context,
                                          ArrayList<AETextMediaInfo> mediaList, ArrayList<String> textList,
                                          String text, int reqCode) {
        Intent intent = new Intent(context, AETextActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_MEDIA_LIST, mediaList);
        intent.putStringArrayListExtra(EXTRA_TEXT_LIST, textList);
        intent.putExtra(EXTRA_TEXT, text);
        ((Activity) context).startActivityForResult(intent, reqCode);
    }

    /**
     * An empty text falls back to the layer's own text content, and fontIndex preselects an entry
     * in the font picker.
     */
    public static void startWithLayer(Context context,
                                      AETextLayerInfo layer, String text, int fontIndex, String fontPath
            , int reqCode) {
        Intent intent = new Intent(context, AETextActivity.class);
        intent.putExtra(EXTRA_TEXT, TextUtils.isEmpty(text) ? layer.getTextContent() : text);
        intent.putExtra(EXTRA_FONT_INDEX, fontIndex);
        intent.putExtra(EXTRA_FONT_PATH, fontPath);
        intent.putExtra(EXTRA_LAYER_INFO, layer);
        ((Activity) context).startActivityForResult(intent, reqCode);
    }

    public static String renderLayer(AETextLayerInfo layerInfo, String text, String fontPath) {
        // Same as renderLayerToFile with no outRect.
        return renderLayerToFile(layerInfo, text, fontPath, null);
    }

    /**
     * Renders the text with TextRenderer, saves the bitmap under a temp path built from the layer
     * name, recycles the bitmap and returns only the path. outRect is only tested for null to pick
     * between the two path constructions; it is never written.
     */
    public static String renderLayerToFile(AETextLayerInfo layerInfo, String text,
                                           String fontPath, AEFragmentInfo.LayerInfo outRect) {
        TextRenderer renderer = new TextRenderer();
        Bitmap bitmap = renderer.renderText(layerInfo, text, fontPath);
        String resultDir;
        if (outRect != null) {
            resultDir = StoragePaths.buildTempPath(StringDecoder.decode("", ""), layerInfo.getName() + StringDecoder.decode("", ""));
        } else {
            resultDir = StoragePaths.buildTempPath(StringDecoder.decode("", ""), layerInfo.getName() + StringDecoder.decode("", ""));
        }
        BitmapTools.saveBitmap(bitmap, resultDir, true);
        bitmap.recycle();
        return resultDir;
    }

    public static AEText getTextResult(Intent intent) {
        // Returns null after a multi-mode session, because onSure sets only the list extra in that
        // mode; getTextListResult is the converse.
        return intent.getParcelableExtra(EXTRA_TEXT_RESULT);
    }

    public static List<AEText> getTextListResult(Intent intent) {
        return intent.getParcelableArrayListExtra(EXTRA_TEXT_LIST_RESULT);
    }

    /**
     * Refreshes the counter after each edit. It is added in onResume and removed in onPause, so it
     * runs only while the activity is in the foreground.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // For example, typing "abc" with maxNum 20 and lineNum 1 formats the counter with 3,
            // 20 and 1.
            countView.setText(getString(R.string.veliteuisdk_ae_text_info,
                text.length(), maxNum, lineNum));
        }
    };

    public KeyboardLayoutListener layoutListener;

    public RecyclerView fontList;
    public TtfPickerController editorPresenter;

    public View contentView;
    public ViewGroup frameGroup;

    /**
     * Written only by KeyboardLayoutListener; while it is true, Back hides the keyboard instead of
     * closing the screen.
     */
    public boolean keyboardShown = false;

    /**
     * Must run after setContentView, since every view is looked up from that layout.
     */
    public final void initView() {
        editText = (EditText) $(R.id.etEditPic);
        fontList = (RecyclerView) $(R.id.gvTTF);
        countView = (TextView) $(R.id.tv_ae_text_info);

        ExtButton btnLeft = (ExtButton) $(R.id.btnLeft);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds
            (R.drawable.veliteuisdk_public_menu_cancel, 0, 0, 0);
        btnLeft.setOnClickListener(backClickListener);

        ExtButton btnRight = (ExtButton) $(R.id.btnRight);
        // The right button shows only its confirm icon.
        btnRight.setText("");
        btnRight.setCompoundDrawablesWithIntrinsicBounds
            (0, 0, R.drawable.veliteuisdk_public_menu_sure, 0);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(sureClickListener);

        TextView titleText = (TextView) $(R.id.tvTitle);
        titleText.setText(R.string.veliteuisdk_et_subtitle_ttf);
        // The title toggles the picker; the picker and the counter are never visible at the same
        // time.
        titleText.setOnClickListener(v -> {
            if (!pickerShown) {
                pickerShown = true;
                fontList.setVisibility(View.VISIBLE);
                countView.setVisibility(View.GONE);
            } else {
                hideFontPicker();
            }
        });

        UIConfiguration configuration = BaseSdkEntry.getSdkService().getUIConfig();

        // The picker is built from the RecyclerView, lifecycle, ViewModel store and factory. Its
        // font URL comes from the SDK UI configuration, or is null when there is none, and
        // fontSelectListener receives each pick.
        editorPresenter = new TtfPickerController(fontList, getLifecycle(), getViewModelStore(),
            new ViewModelProvider.AndroidViewModelFactory(getApplication()),
            this, fontSelectListener,
            configuration != null ? configuration.fontUrl : null,
            Glide.with(this),
            true
        );
        // initView runs before onCreate reads EXTRA_FONT_INDEX, so this uses the fontIndex field
        // value at that moment.
        editorPresenter.selectItem(fontIndex);
    }

    public View.OnClickListener backClickListener = view -> onBackPressed();

    public boolean pickerShown = false;

    @Override
    public void onBackPressed() {
        // Back closes the picker first, then the keyboard, and only then the activity. No result
        // is set on that path, so the caller receives RESULT_CANCELED.
        if (pickerShown) {
            hideFontPicker();
        } else if (keyboardShown) {
            InputUtls.hideKeyboard(editText);
        } else {
            super.onBackPressed();
        }
    }

    public final void hideFontPicker() {
        pickerShown = false;
        fontList.setVisibility(View.GONE);
        countView.setVisibility(View.VISIBLE);
    }

    public int fontIndex = 0;

    /**
     * A pick applies the font and then closes the picker.
     */
    public ItemClickListener fontSelectListener = (path, index) -> {
        applyFont(path, index);
        hideFontPicker();
    };

    public final void applyFont(String fontPath, int index) {
        // The index and path are stored before the typeface loads, so onSure returns the chosen
        // font even if createFromFile throws and the editor keeps its previous typeface.
        fontIndex = index;
        this.fontPath = fontPath;
        try {
            Typeface tf = Typeface.createFromFile(fontPath);
            editText.setTypeface(tf);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.veliteuisdk_activity_edit_ae_text);
        initView();

        // KeyboardLayoutListener needs these two views; onResume runs after onCreate, so both are
        // set before it is created.
        contentView = findViewById(android.R.id.content);
        frameGroup = (ViewGroup) $(R.id.mFrameGroup);

        mediaList = getIntent().getParcelableArrayListExtra(EXTRA_MEDIA_LIST);
        String text = getIntent().getStringExtra(EXTRA_TEXT);
        String fontPath = null;
        if (mediaList == null) {
            multiMode = false;
            AETextLayerInfo layerInfo =
                getIntent().getParcelableExtra(EXTRA_LAYER_INFO);
            // In single mode, a missing layer closes the screen without a result.
            if (layerInfo == null) {
                finish();
                return;
            }
            maxNum = layerInfo.getMaxNum();
            lineNum = layerInfo.getLineNum();
            fontIndex = getIntent().getIntExtra(EXTRA_FONT_INDEX, 0);
            fontPath = getIntent().getStringExtra(EXTRA_FONT_PATH);

            // LengthFilter caps the text at maxNum characters, and LineLimitFilter blocks newlines
            // once lineNum lines exist.
            editText.setMaxLines(lineNum);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNum),
                new LineLimitFilter()});
        } else {
            multiMode = true;
            int num = mediaList.size();
            // In multi mode, an empty list closes the screen without a result.
            if (num == 0) {
                finish();
                return;
            }
            ArrayList<String> textList = getIntent().getStringArrayListExtra(EXTRA_TEXT_LIST);
            int row = 0;
            int max = 0;
            StringBuffer buffer = new StringBuffer();
            AETextMediaInfo e;
            // One line per media item: the text is taken from textList, or from the layer's
            // default text when the entry is absent or empty. The per-layer maximums are summed,
            // plus one character for each separating newline. For example, two layers with maxima
            // 8 and 10 give maxNum 8+1+10=19 and lineNum 2. Only the first item's font path is
            // kept. This mode sets no input filters, so these limits only feed the counter.
            for (int i = 0; i < num; i++) {
                e = mediaList.get(i);
                if (i == 0) {
                    fontPath = e.getFontPath();
                }
                String str = null;
                if (i < textList.size()) {
                    str = textList.get(i);
                }
                if (TextUtils.isEmpty(str)) {
                    str = e.getLayerInfo().getTextContent();
                }

                max += e.getLayerInfo().getMaxNum();
                if (i == num - 1) {
                    buffer.append(str);
                } else {
                    buffer.append(str + "\n");
                    max++;
                }
                row++;
            }

            maxNum = max;
            lineNum = row;
        }

        String pureText;
        // The initial text is trimmed at both ends; null or empty becomes "".
        if (!TextUtils.isEmpty(text)) {
            pureText = text.trim();
        } else {
            pureText = "";
        }

        editText.setText(pureText);

        // The font path comes from the intent in single mode or from the first media item in multi
        // mode. If loading it throws, the editor keeps its default typeface.
        if (!TextUtils.isEmpty(fontPath)) {
            try {
                Typeface tf = Typeface.createFromFile(fontPath);
                editText.setTypeface(tf);
            } catch (Exception ignored) {
            }
        }

        // After a 300 ms delay, the cursor moves to the end of the text and the keyboard opens.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.setSelection(editText.getText().toString().length());
                InputUtls.showInput(editText);
            }
        }, 300);

        if (!TextUtils.isEmpty(pureText)) {
            int textLen = pureText.length();
            // For example, a 25-character initial text with maxNum 20 shows 25 of 25, so the
            // counter never shows a length above its maximum.
            maxNum = Math.max(textLen, maxNum);
            countView.setText(getString(R.string.veliteuisdk_ae_text_info,
                textLen, maxNum, lineNum));
        } else {
            countView.setText(getString(R.string.veliteuisdk_ae_text_info,
                0, maxNum, lineNum));
        }
    }

    @Override
    public void onDestroy() {
        // The picker controller is reloaded before the activity's own teardown.
        editorPresenter.reload();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        editText.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onResume() {
        // A new listener is made on each resume, and onPause removes that same instance, so at
        // most one is registered at a time.
        layoutListener = new KeyboardLayoutListener(contentView, frameGroup);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        super.onResume();
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Treats the gap between the root view height and the visible display frame as the keyboard
     * height.
     */
    public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        public View contentView;
        public View frameView;

        public int[] windowLocation = new int[2];

        public KeyboardLayoutListener(View contentView, View frameView) {
            this.contentView = contentView;
            this.frameView = frameView;
        }

        @Override
        public void onGlobalLayout() {
            Rect contentFrame = new Rect();
            contentView.getWindowVisibleDisplayFrame(contentFrame);
            int screenHeight = contentView.getRootView().getHeight();
            int screenDef = screenHeight - contentFrame.height();
            int y;
            // a height difference above 200px is taken as the soft keyboard being open
            if (screenDef > 200) {
                // y is the top of the keyboard, and dif is the frame top that puts the frame flush
                // above it. The frame moves only if its current top lies below dif, and only once
                // per opening. For example: screen 2000, visible 1200, gap 800, y 1200; a frame
                // 300 tall gives dif 900, and a top of 1500 moves it to 900.
                frameView.getLocationInWindow(windowLocation);
                y = screenHeight - screenDef;
                int dif = y - frameView.getHeight();
                if (windowLocation[1] > dif) {
                    if (!keyboardShown) {
                        frameView.setY(dif);
                        keyboardShown = true;
                    }
                }
            } else {
                // When the keyboard closes, a frame that was moved is placed at the bottom of the
                // visible content.
                int y1 = contentFrame.height() - frameView.getHeight();
                if (keyboardShown) {
                    keyboardShown = false;
                    frameView.setY(y1);
                }
            }
        }
    }

    public View.OnClickListener sureClickListener = v -> onSure();

    public final void onSure() {
        Intent data = new Intent();
        // Each line maps to the media item at the same index. Items beyond the line count get null
        // entries, so the list size always equals the media count. For example, three items and
        // "a\nb" give a, b and null. String.split drops trailing empty strings, so "a\n\n" yields
        // one entry. Every entry shares fontPath and fontIndex.
        if (multiMode) {
            int total = mediaList.size();
            String content = editText.getText().toString();
            String[] text = content.split("\n");

            ArrayList<AEText> textList = new ArrayList<>();
            for (int i = 0; i < total; i++) {
                if (i < text.length) {
                    String str = text[i];
                    textList.add(new AEText(str, fontPath, fontIndex));
                } else {
                    textList.add(null);
                }
            }

            // The full, unsplit editor text is also written to a cache file.
            appendToFile(editText.getText().toString(),
                StoragePaths.createCacheFile(StringDecoder.decode("", ""), StringDecoder.decode("", "")));

            data.putExtra(EXTRA_TEXT_LIST_RESULT, textList);
        } else {

            // Single mode returns the whole text as one AEText.
            AEText text = new AEText(editText.getText().toString(), fontPath, fontIndex);
            data.putExtra(EXTRA_TEXT_RESULT, text);
        }

        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * A CRLF is appended first. An existing file is deleted and recreated empty, so seeking to its
     * length writes at offset 0 and the text replaces any earlier content. getBytes uses the
     * platform default charset, and any exception is caught here.
     */
    public final void appendToFile(String text, String path) {
        text += "\r\n";

        RandomAccessFile randomAccessFile;
        try {

            File file = new File(path);
            if (file.exists()) {
                file.delete();

                File parent = file.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                file.createNewFile();
            }

            randomAccessFile = new RandomAccessFile(file, StringDecoder.decode("", ""));
            long fileLength = file.length();
            randomAccessFile.seek(fileLength);
            randomAccessFile.write(text.getBytes());
            randomAccessFile.close();
        } catch (Exception e) {
            // the error message is built but not logged
            StringDecoder.decode("", "");
            new StringBuilder().append(StringDecoder.decode("", "")).append(e);
        }
    }

    /**
     * Rejects a whole inserted chunk by returning "" when the chunk contains a newline and the
     * existing text either already splits into lineNum or more lines, or changes length when
     * trimmed. The trim check matters because split drops a trailing empty line. For example,
     * "ab\n" splits to one line but trims shorter, so a second newline is blocked. Empty existing
     * text lets a newline through.
     */
    public class LineLimitFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().contains("\n")) {
                String str = dest.toString();
                int oldLength = str.length();
                if (!TextUtils.isEmpty(str)) {
                    String[] strings = str.split("\n");
                    String newStr = str.trim();
                    if (strings != null) {
                        if (strings.length >= lineNum || newStr.length() < oldLength) {
                            source = "";
                        }
                    }
                }
            }
            return source;
        }
    }
}
