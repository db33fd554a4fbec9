/*
 * Manages an editing layer over a picture: a text subtitle layer (SubtitleView), a sticker layer
 * (StickerView), and text, doodle and sticker menus, all found by id under rootView. showEditor
 * sizes both layers to the given bounds and copies the subtitles and effects from the
 * SubtitleStyle into them. finishEditing either writes subtitles, doodle keyframes and stickers
 * back to that SubtitleStyle or drops them, then hides the layers and calls EditorListener. Text
 * editing starts in openSubtitleEditor or onSubtitleTap, which register a global layout listener
 * so checkKeyboard can save when the keyboard closes. editingIndex and currentSubtitle are shared
 * state, and resetState restores them after every save, cancel or finish.
 */
package editor.picture;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.InputUtls;

import app.watermark.StyleLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.UIConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.demo.editpicture.model.SubtitleInfo;
import net.dalrivio.lite.demo.editpicture.view.StickerView;
import net.dalrivio.lite.demo.editpicture.view.SubtitleView;
import net.dalrivio.publik.adapter.ImageAdapter;
import net.dalrivio.publik.model.ISortApi;
import net.dalrivio.publik.model.StyleInfo;
import net.dalrivio.publik.ui.ColorDragScrollView;
import net.dalrivio.publik.ui.ColorDragView;
import net.dalrivio.publik.ui.ColorPicker;

import app.subtitle.SubtitleStyle;

import app.effect.Effect2;

import app.media5.DialogUtils;

import listener.OnItemClickListener2;

import util.StringCodec;

public class SubtitleEditor {

    public View rootView;
    public Context context;
    public View contentView;

    public RectF viewBounds;
    /**
     * -1 means the text menu creates a new subtitle on save; a value of 0 or more is the slot that
     * saveSubtitle or cancelSubtitleEdit puts the detached subtitle back into.
     */
    public int editingIndex = -1;
    public SubtitleStyle editorView;
    /**
     * The subtitle detached from SubtitleView while its text is edited; it is read only when
     * editingIndex is not -1.
     */
    public SubtitleInfo currentSubtitle;
    /**
     * Kept so resetState can unregister it; registerLayoutListener calls resetState before adding
     * a new one, so at most one is active.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Set by toggleDoodleMenu; lets the touch callbacks hide the doodle menu while a finger is
     * down and show it again on release.
     */
    public boolean doodleMenuVisible = false;
    /**
     * Starts true; checkKeyboard acts only when this flag flips, so one keyboard hide triggers one
     * save rather than one per layout pass.
     */
    public boolean keyboardHidden = true;
    public LinearLayout editFrame;
    /**
     * Window rectangle of the content view, refreshed when the keyboard appears; its bottom is the
     * reference for placing editFrame above the keyboard.
     */
    public Rect visibleRect = new Rect();
    public EditText subtitleInput;
    public TextView subtitleLabel;
    public SubtitleView subtitleView;
    public SeekBar alphaSeekBar;
    public TextView alphaText;
    public SeekBar widthSeekBar;
    public ColorDragScrollView doodleColorPicker;
    public ImageView eraserButton;
    public StickerView stickerView;
    public RecyclerView stickerList;
    public ArrayList<StyleInfo> stickers = new ArrayList<>();
    public net.dalrivio.publik.adapter.ImageAdapter stickerAdapter;
    public StyleLoader stickerLoader;


    /**
     * The context must be an Activity or the cast throws ClassCastException. initViews runs here
     * while viewBounds is still null, so the layers get their size only later, in showEditor.
     * Sticker loading also starts here through initStickerList.
     */
    public SubtitleEditor(Context context, View rootView, SubtitleStyle editorView, RequestManager glide) {
        this.rootView = rootView;
        this.context = context;
        this.editorView = editorView;
        Activity activity = (Activity) context;
        contentView = activity.findViewById(android.R.id.content);
        contentView.getGlobalVisibleRect(visibleRect);
        initViews(glide);
    }

    public void setListener(EditorListener listener) {
        this.listener = listener;
    }

    /**
     * May be null; every place that calls it checks for null first.
     */
    public EditorListener listener;

    /**
     * onRight follows a commit of the edits to the SubtitleStyle; onLeft follows a discard, either
     * direct or confirmed in the dialog.
     */
    public interface EditorListener {
        void onLeft();

        void onRight();

    }

    /**
     * Call this each time editing opens, because finishEditing clears both layers. The bounds are
     * copied so later changes to the caller's RectF have no effect. Sizes are cut to int, so a
     * width of 719.6 becomes 719.
     */
    public void showEditor(RectF bounds) {
        subtitleView.setVisibility(View.VISIBLE);
        stickerView.setVisibility(View.VISIBLE);
        viewBounds = new RectF(bounds);
        // 将编辑器视图的尺寸设置为计算后的画幅尺寸
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subtitleView.getLayoutParams();
        params.width = (int) viewBounds.width();
        params.height = (int) viewBounds.height();
        subtitleView.setLayoutParams(params);
        // 同理调整贴图编辑器尺寸
        RelativeLayout.LayoutParams stickerParams = (RelativeLayout.LayoutParams) stickerView.getLayoutParams();
        stickerParams.width = (int) viewBounds.width();
        stickerParams.height = (int) viewBounds.height();
        stickerView.setLayoutParams(stickerParams);

        // 将现有的字幕数据同步到编辑器视图中
        subtitleView.setInfos(editorView);
        // 将现有的贴图数据同步到编辑器视图中
        stickerView.setPicture(editorView, editorView.getEffects());
    }

    /**
     * Order matters: subtitleView and stickerView must be bound before bindEditViews and
     * bindDoodleControls, whose callbacks use them.
     */
    public final void initViews(RequestManager glide) {
        // 字幕编辑器视图
        subtitleView = findView(R.id.sv_subtitle);
        // viewBounds is null when the constructor calls this, so the branch applies only if
        // initViews runs again after showEditor.
        if (viewBounds != null) {
            // 如果尺寸已计算，将编辑器视图尺寸设置为计算后的画幅尺寸
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subtitleView.getLayoutParams();
            params.width = (int) viewBounds.width();
            params.height = (int) viewBounds.height();
            subtitleView.setLayoutParams(params);
        }
        // 设置监听器处理用户交互
        subtitleView.setListener(new SubtitleView.OnSubtitleListener() {
            @Override
            public void onSubtitleDetached(SubtitleInfo info, int index) {
                // 用户点击了某个字幕块
                currentSubtitle = info;
                // The index is kept so that saving or cancelling puts the subtitle back in the
                // same slot.
                editingIndex = index;
                openSubtitleEditor();
            }

            @Override
            public void onMove() {
            }

            @Override
            public void onDouble() {
                // A double tap goes to onSubtitleTap, which opens blank text entry only when the
                // view's type is 2.
                onSubtitleTap();
            }

            @Override
            public void onDown() {
                if (doodleMenuVisible) {
                    // 如果涂鸦菜单显示中，触摸时隐藏
                    findView(R.id.menu_doodle).setVisibility(View.GONE);
                }
            }

            @Override
            public void onUp() {
                if (doodleMenuVisible) {
                    // 触摸结束重新显示涂鸦菜单
                    findView(R.id.menu_doodle).setVisibility(View.VISIBLE);
                }
            }
        });

        // 贴图编辑器视图
        stickerView = findView(R.id.sv_sticker);
        // 初始化底部贴图列表
        initStickerList(glide);

        // 绑定文字编辑相关的视图和控件
        bindEditViews();
        // 绑定涂鸦管理相关控件
        bindDoodleControls();
    }

    /**
     * subtitleLabel is the live preview. The bold, italic and color controls change the label, and
     * saveSubtitle reads the style back from the label, not from the input.
     */
    public final void bindEditViews() {
        // 标题显示组件，直接展示输入框的内容
        subtitleLabel = findView(R.id.edit_subtitle);
        // 用于输入文字的编辑框
        subtitleInput = findView(R.id.subtitle_et);
        // 包含整体输入区域的布局，可动态移动
        editFrame = findView(R.id.rl_edit_frame);
        // 监听输入文字的变化并同步到标题
        subtitleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 无需处理
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the input is mirrored into the label, including programmatic
                // setText calls such as the clear button.
                subtitleLabel.setText(s);
            }
            @Override
            public void afterTextChanged(Editable s) {
                // 无需处理
            }
        });
        // 点击取消按钮
        findView(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSubtitleEdit();
            }
        });
        // 点击确定按钮
        findView(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button and the save button both end in saveSubtitle.
                saveSubtitle();
            }
        });


        // 点击保存文字的按钮
        findView(R.id.subtitle_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSubtitle();
            }
        });
        // 清空输入框
        findView(R.id.ivClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subtitleInput.setText("");
            }
        });
        // 设置加粗
        findView(R.id.btn_bold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips only the bold bit and keeps italic. For example, italic becomes
                // BOLD_ITALIC and bold italic becomes ITALIC. A null typeface counts as plain. The
                // result is always rebuilt from Typeface.DEFAULT.
                Typeface tf = subtitleLabel.getTypeface();
                if (tf == null) {
                    tf = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                } else if (tf.isBold()) {
                    if (tf.isItalic()) {
                        tf = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
                    } else {
                        tf = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                    }
                } else {
                    if (tf.isItalic()) {
                        tf = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                    } else {
                        tf = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                    }
                }
                subtitleLabel.setTypeface(tf);
            }
        });
        // 设置斜体
        findView(R.id.btn_italic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the bold toggle: flips italic and keeps bold, so bold becomes
                // BOLD_ITALIC and bold italic becomes BOLD.
                Typeface tf = subtitleLabel.getTypeface();
                if (tf == null) {
                    tf = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
                } else if (tf.isBold()) {
                    if (tf.isItalic()) {
                        tf = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                    } else {
                        tf = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                    }
                } else {
                    if (tf.isItalic()) {
                        tf = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                    } else {
                        tf = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
                    }
                }
                subtitleLabel.setTypeface(tf);
            }
        });
        ((ColorDragView) findView(R.id.color)).setColorChangedListener(new ColorPicker.OnColorSelectedListener() {
            @Override
            public void getColor(int color, int position) {
                // 文字颜色选择
                subtitleLabel.setTextColor(color);
            }
        });
    }

    /**
     * Builds a horizontal sticker strip. Tapping an item decodes its asset into a bitmap and adds
     * it to the sticker layer as an Effect2.
     */
    public final void initStickerList(RequestManager glide) {
        stickerList = findView(R.id.rv_sticker);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerList.setLayoutManager(manager);
        stickerAdapter = new net.dalrivio.publik.adapter.ImageAdapter(context, glide);
        stickerAdapter.setOnItemClickListener(new OnItemClickListener2<StyleInfo>() {
            @Override
            public void onItemClick(int position, StyleInfo item) {
                stickerAdapter.resetSelection();
                // A sticker is added only while the layer holds 9 or fewer, so at most 10 can be
                // placed. At that limit, or for a null item, a toast is shown instead.
                if (item != null && stickerView.getStickerList().size() <= 9) {
                    Bitmap bitmap = null;
                    try {
                        // The first 9 characters of the path are cut off to form the asset path. A
                        // path shorter than 9 characters throws StringIndexOutOfBoundsException,
                        // which the IOException handler does not catch.
                        InputStream is = context.getAssets().open(item.getPath().substring(9));
                        // If opening the asset fails, or decodeStream returns null, bitmap stays
                        // null and nothing is added.
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    } catch (IOException e) {
                        // 忽略加载异常
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // The sticker gets the same start and end time as the edited
                        // SubtitleStyle.
                        Effect2 effect2 = new Effect2(bitmap, editorView.getStartTime(), editorView.getEndTime());
                        RectF rect = editorView.getBounds();
                        // Each axis is checked on its own, and a value on or outside the edge is
                        // moved to the center. For bounds 0..1080 and x = 0, x becomes 540.
                        if (effect2.getX() <= rect.left || effect2.getX() >= rect.right) {
                            effect2.setX(rect.centerX());
                        }
                        if (effect2.getY() <= rect.top || effect2.getY() >= rect.bottom) {
                            effect2.setY(rect.centerY());
                        }
                        stickerView.addSticker(effect2);
                    }
                } else {
                    Toast.makeText(context, StringCodec.decode("", ""), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The adapter is attached before loadStickers so that data arriving later through the
        // callback has somewhere to go.
        stickerList.setAdapter(stickerAdapter);
        loadStickers();
    }

    /**
     * 检查键盘是否弹出。
     * 如果键盘从未显示到显示，代表文字编辑开始弹出。
     * 如果原来显示着键盘，现在键盘已经被隐藏，标识文字编辑完成，直接进行保存。
     */
    public final void checkKeyboard() {
        // The keyboard counts as shown when the root view is more than 200 px taller than the
        // visible frame. For example, root 2340 and visible 1500 give diff 840, so the keyboard is
        // shown.
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int screenHeight = r.height();
        int diff = contentView.getRootView().getHeight() - screenHeight;
        if (diff > 200) {
            if (keyboardHidden) {
                keyboardHidden = false;
                contentView.getGlobalVisibleRect(visibleRect);
                // Places editFrame above the keyboard. With bottom 2340, diff 840 and 100dp = 300
                // px at density 3, y = 2340 - 840 - 300 = 1200.
                int params = visibleRect.bottom - diff - CoreUtils.dip2px(context, 100.0F);
                editFrame.setY(params);
            }
        } else {
            // Only the change from shown to hidden saves, so closing the keyboard acts like
            // pressing confirm.
            if (!keyboardHidden) {
                keyboardHidden = true;
                saveSubtitle();
            }
        }
        // The requested layout fires this listener again, but keyboardHidden is unchanged then, so
        // neither branch acts a second time.
        contentView.requestLayout();
    }

    /**
     * Returns without loading if the UI config is missing or either checked URL is empty.
     * Otherwise loading takes two steps: first the list of categories, then the styles of one
     * category.
     */
    public final void loadStickers() {
        UIConfiguration conf = BaseSdkEntry.getSdkService().getUIConfig();
        if (conf == null || TextUtils.isEmpty(conf.soundUrl) || TextUtils.isEmpty(conf.stickerUrl)) {
            return;
        }
        // 初始化并加载贴图数据
        stickerLoader = new StyleLoader(new StyleLoader.Callback2() {
            @Override
            public void onSort(ArrayList<ISortApi> sorts) {
                if (sorts != null && sorts.size() > 0) {
                    // Only the last category in the list is loaded.
                    stickerLoader.loadStylesAsync(sorts.get(sorts.size() - 1).getId());
                }
            }
            @Override
            public void onData(List data, String id) {
                if (data != null && data.size() > 0) {
                    // Each non-empty delivery replaces the whole list before it is passed to the
                    // adapter.
                    stickers.clear();
                    stickers.addAll(data);
                    stickerAdapter.addAll(stickers, -1);
                }
            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onSuccess(List data) {

            }
        }, conf.soundTypeUrl, conf.stickerUrl, StringCodec.decode("", ""));
        // Starts the chain; onSort then issues the second request.
        stickerLoader.loadSortApisAsync();
    }

    public final void bindDoodleControls() {
        alphaSeekBar = findView(R.id.sb_alpha);
        alphaText = findView(R.id.tv_alpha);
        widthSeekBar = findView(R.id.sb_width);
        doodleColorPicker = findView(R.id.color_doodle);
        eraserButton = findView(R.id.btn_eraser);
        // 橡皮擦按钮点击事件
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the eraser button's selected state, and the subtitle view follows that
                // state.
                eraserButton.setSelected(!eraserButton.isSelected());
                subtitleView.setEraser(eraserButton.isSelected());
            }
        });
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adding 0f forces float division: progress 50 of max 100 gives 0.5, and the text
                // shows 50. Programmatic changes update the text but not the view.
                float alpha = progress / (alphaSeekBar.getMax() + 0f);
                alphaText.setText((int) (alpha * 100) + StringCodec.decode("", ""));
                if (fromUser) {
                    subtitleView.setDoodleAlpha(alpha);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 无需处理
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 无需处理
            }
        });
        widthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a drag by the user changes the doodle width; programmatic progress changes
                // are ignored.
                if (fromUser) {
                    float alpha = progress / (alphaSeekBar.getMax() + 0f);
                    subtitleView.setDoodleWidth(alpha);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 无需处理
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 无需处理
            }
        });
        doodleColorPicker.setColorChangedListener(new ColorPicker.OnColorSelectedListener() {
            @Override
            public void getColor(int color, int position) {
                // 选择一个颜色后，切换回未点击状态
                subtitleView.setDoodleColor(color);

                eraserButton.setSelected(false);
            }
        });
        // 绑定撤销按钮点击事件
        findView(R.id.btn_revoke).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo and redo are handled entirely by the subtitle view.
                subtitleView.undo();
            }
        });
        // 绑定重做按钮点击事件
        findView(R.id.btn_reduction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subtitleView.redo();
            }
        });

    }

    /**
     * With isRight true, the subtitle infos, doodle infos (as keyframes) and sticker list are
     * written to editorView, then the layers are cleared. With false, unsaved changes lead to the
     * confirm dialog; otherwise the layers are cleared and onLeft is called.
     */
    public void finishEditing(boolean isRight) {
        if (isRight) {
            // 保存所有的信息
            findView(R.id.menu_doodle).setVisibility(View.GONE);
            findView(R.id.menu_text).setVisibility(View.GONE);
            // 将所有信息写回
            editorView.setSubtitles(subtitleView.getSubtitleInfos());
            editorView.setKeyframes(subtitleView.getDoodleInfos());
            editorView.setEffects(stickerView.getStickerList());
            // 清空编辑视图
            subtitleView.setVisibility(View.GONE);
            subtitleView.clearAll();
            stickerView.setVisibility(View.GONE);
            stickerView.clearStickers();
            resetState();
            if (listener != null) {
                listener.onRight();
            }
        } else {
            // 有改动时询问是否确定返回
            if (subtitleView.isDirty() || stickerView.isModified()) {
                showDiscardDialog();
            } else {
                findView(R.id.menu_doodle).setVisibility(View.GONE);
                findView(R.id.menu_text).setVisibility(View.GONE);
                subtitleView.setVisibility(View.GONE);
                subtitleView.clearAll();
                stickerView.setVisibility(View.GONE);
                stickerView.clearStickers();
                resetState();
                if (listener != null) {
                    listener.onLeft();
                }
            }
        }
    }

    /**
     * 保存字幕编辑的内容并应用到字幕列表中。
     */
    public final void saveSubtitle() {
        // 隐藏文字编辑的相关菜单
        findView(R.id.menu_text).setVisibility(View.GONE);
        // Restores the top menu whether or not anything is saved.
        findView(R.id.menu_top).setVisibility(View.VISIBLE);
        // The text is trimmed, so input of only spaces counts as empty. In that case nothing is
        // added, and a subtitle detached for editing is not inserted back.
        String text = subtitleInput.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            // -1 means new text from onSubtitleTap; any other value means an existing subtitle
            // from openSubtitleEditor.
            if (editingIndex == -1) {
                // 新建字幕
                SubtitleInfo info = new SubtitleInfo(text);
                // 设置选中的颜色
                info.setIndex(subtitleLabel.getCurrentTextColor());
                // Bold and italic are read from the label's typeface; with a null typeface the
                // SubtitleInfo keeps its own defaults.
                Typeface newTypeface = subtitleLabel.getTypeface();
                if (newTypeface != null) {
                    // 如果设置了加粗/斜体，则保存设定
                    info.setBold(newTypeface.isBold());
                    info.setItalic(newTypeface.isItalic());
                }
                // 超出画面范围时放在画面正中间
                RectF rect = editorView.getBounds();
                // getAlpha and getDrift are checked against the horizontal and vertical bounds,
                // and a value on or past an edge is moved to the center.
                if (info.getAlpha() <= rect.left || info.getAlpha() >= rect.right) {
                    info.setAlpha(rect.centerX());
                }
                if (info.getDrift() <= rect.top || info.getDrift() >= rect.bottom) {
                    info.setDrift(rect.centerY());
                }
                subtitleView.addSubtitle(info);
            } else {
                // The detached subtitle is updated in place, then reinserted at its original
                // index.
                currentSubtitle.setText(text);
                // 设置选中的颜色
                currentSubtitle.setIndex(subtitleLabel.getCurrentTextColor());
                Typeface newTypeface = subtitleLabel.getTypeface();
                if (newTypeface != null) {
                    // 如果设置了加粗/斜体，则保存设定
                    currentSubtitle.setBold(newTypeface.isBold());
                    currentSubtitle.setItalic(newTypeface.isItalic());
                }
                subtitleView.insertSubtitle(currentSubtitle, editingIndex);
            }
        }
        // Runs in every case, including empty text, so the layout listener is always removed after
        // a save.
        resetState();
        // 收起键盘
        InputUtls.hideKeyboard(subtitleInput);
    }

    /**
     * Clears the editing flag, the keyboard flag, the index and the subtitle, and unregisters the
     * layout listener so checkKeyboard stops running.
     */
    public final void resetState() {
        subtitleView.setEditing(false);
        keyboardHidden = true;
        editingIndex = -1;
        currentSubtitle = null;
        // The null check lets this run before any listener has been registered, for example from
        // finishEditing.
        if (contentView != null && layoutListener != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }

    /**
     * 字幕预览视图被双击后的处理。
     */
    public void onSubtitleTap() {
        // Type 2 opens blank entry for a new subtitle; editingIndex stays -1 because
        // registerLayoutListener restores the values resetState left. Any other type just closes
        // the text menu.
        if (subtitleView.getType() == 2) {
            // 展开文字编辑
            findView(R.id.menu_top).setVisibility(View.INVISIBLE);
            findView(R.id.menu_text).setVisibility(View.VISIBLE);
            subtitleLabel.setText(R.string.subtitle);
            // The listener is registered before showInput so checkKeyboard can see the keyboard
            // open and later close.
            registerLayoutListener();
            subtitleInput.setText(null);
            subtitleInput.setHint(R.string.subtitle);
            InputUtls.showInput(subtitleInput);
            subtitleView.setEditing(true);
        } else {
            // 点击直接隐藏
            findView(R.id.menu_text).setVisibility(View.GONE);
            subtitleView.setEditing(false);
        }

        // 隐藏涂鸦菜单
        findView(R.id.menu_doodle).setVisibility(View.GONE);
        findView(R.id.menu_sticker).setVisibility(View.GONE);
        stickerView.clearStickerFocus();
    }

    /**
     * A subtitle being edited is put back unchanged at its index; new text is dropped.
     */
    public final void cancelSubtitleEdit() {
        // 取消对当前字幕的编辑
        findView(R.id.menu_text).setVisibility(View.GONE);
        findView(R.id.menu_doodle).setVisibility(View.GONE);
        findView(R.id.menu_top).setVisibility(View.VISIBLE);
        if (editingIndex != -1) {
            // 重新添加被取消的字幕文字
            subtitleView.insertSubtitle(currentSubtitle, editingIndex);
        }
        resetState();
        // 收起键盘
        InputUtls.hideKeyboard(subtitleInput);
    }

    /**
     * 注册布局监听，用于判断键盘隐藏从而保存编辑。
     */
    public final void registerLayoutListener() {
        // 保留 openSubtitleEditor 已设定的正在编辑的字幕
        SubtitleInfo subtitle = currentSubtitle;
        int index = editingIndex;
        resetState();
        currentSubtitle = subtitle;
        editingIndex = index;
        // If either view is missing, no listener is added, and closing the keyboard will not save.
        if (contentView != null && editFrame != null) {
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    checkKeyboard();
                }
            };
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * 显示确认对话框，确定是否真的要放弃编辑并关闭编辑视图。
     * 如果放弃，删除所有编辑的内容，并隐藏所有编辑区操作。
     * 否则不影响其他操作。
     */
    public void showDiscardDialog() {
        // The cancel button only closes the dialog. The confirm button clears both layers the same
        // way as the unchanged path of finishEditing, then calls onLeft.
        DialogUtils.showDialog(context, context.getString(R.string.veliteuisdk_dialog_tips), context.getString(R.string.veliteuisdk_cancel_all_changed), context.getString(R.string.veliteuisdk_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 取消关闭编辑器
            }
        }, context.getString(R.string.veliteuisdk_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 确定取消所有操作
                findView(R.id.menu_doodle).setVisibility(View.GONE);
                findView(R.id.menu_text).setVisibility(View.GONE);
                subtitleView.setVisibility(View.GONE);
                subtitleView.clearAll();
                stickerView.setVisibility(View.GONE);
                stickerView.clearStickers();
                resetState();
                if (listener != null) {
                    listener.onLeft();
                }
                dialog.dismiss();
            }
        }, false, null).show();
    }

    /**
     * 打开字幕编辑菜单。
     */
    public final void openSubtitleEditor() {
        // Does nothing unless a subtitle is detached with a valid index.
        if (currentSubtitle != null && editingIndex >= 0) {
            findView(R.id.menu_top).setVisibility(View.INVISIBLE);
            findView(R.id.menu_doodle).setVisibility(View.GONE);
            findView(R.id.menu_text).setVisibility(View.VISIBLE);
            findView(R.id.menu_sticker).setVisibility(View.GONE);
            subtitleLabel.setText(currentSubtitle.getText());
            // getIndex holds the color that saveSubtitle stored through setIndex.
            subtitleLabel.setTextColor(currentSubtitle.getIndex());

            Typeface newTypeface;
            // The four bold/italic combinations map onto typeface constants, so the bold and
            // italic buttons toggle from the stored style.
            if (currentSubtitle.isBold() && currentSubtitle.isItalic()) {
                // Bold, Italic
                newTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
            } else if (currentSubtitle.isBold() && !currentSubtitle.isItalic()) {
                // Bold
                newTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            } else if (!currentSubtitle.isBold() && currentSubtitle.isItalic()) {
                // Italic
                newTypeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
            } else {
                // Normal
                newTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
            }
            subtitleLabel.setTypeface(newTypeface);
            // Filling the input also fills the label through the watcher; the cursor goes to the
            // end of the text.
            subtitleInput.setText(currentSubtitle.getText());
            subtitleInput.setSelection(currentSubtitle.getText().length());
            registerLayoutListener();
            InputUtls.showInput(subtitleInput);
        }
    }

    /**
     * Returns null for a missing id. The generic return type is cast at the caller's assignment,
     * so a wrong view type throws ClassCastException there.
     */
    public final <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * 关闭编辑界面，清空编辑状态。
     */
    public void clearEdits() {
        // Releases the subtitle view and clears stickers without writing anything back or calling
        // the listener.
        subtitleView.release();
        stickerView.clearStickers();
    }


    /**
     * Closes the text and doodle menus, toggles the sticker menu and sets the subtitle view to
     * type 0.
     */
    public void toggleStickerMenu() {
        findView(R.id.menu_text).setVisibility(View.GONE);
        findView(R.id.menu_doodle).setVisibility(View.GONE);
        if (findView(R.id.menu_sticker).getVisibility() == View.GONE) {
            findView(R.id.menu_sticker).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.menu_sticker).setVisibility(View.GONE);
        }
        subtitleView.setType(0);
        stickerView.clearStickerFocus();
    }

    /**
     * On both opening and closing, the current color, alpha and width are pushed from the controls
     * into the view, type 1 is set and the eraser button is deselected.
     */
    public void toggleDoodleMenu() {
        findView(R.id.menu_text).setVisibility(View.GONE);
        if (findView(R.id.menu_doodle).getVisibility() == View.GONE) {
            findView(R.id.menu_doodle).setVisibility(View.VISIBLE);
            doodleMenuVisible = true;
        } else {
            findView(R.id.menu_doodle).setVisibility(View.GONE);
            doodleMenuVisible = false;
        }
        findView(R.id.menu_sticker).setVisibility(View.GONE);
        stickerView.clearStickerFocus();
        subtitleView.setType(1);
        subtitleView.setDoodleColor(doodleColorPicker.getColor());
        // Each control's progress is turned into a fraction of its maximum, for example progress
        // 30 of max 100 gives 0.3.
        subtitleView.setDoodleAlpha(alphaSeekBar.getProgress() / (alphaSeekBar.getMax() + 0f));
        subtitleView.setDoodleWidth(widthSeekBar.getProgress() / (widthSeekBar.getMax() + 0f));
        eraserButton.setSelected(false);
    }


}
