/*
 * Edits the look of a video's subtitle text nodes over a live preview: font, stroke color and
 * thickness, alpha, and text color for selected items. onCreateView inflates the layout, then
 * initView binds the views and seek bars, then init wires the preview listener, color list, font
 * picker and text list; init needs the views from initView and the editor view cast in onAttach,
 * so that order must hold. Edits go through TextAdapter to a working list built from copy() of
 * each node in the editor state, and the right button calls applySelection and then onSure. The
 * mode field decides which panel is shown and where color and seek bar changes go.
 */
package net.dalrivio.lite.demo.zishuo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import codec.StringCodec;
import app.editor.VideoEditorView;
import app.editor.model.EditorState;
import app.media5.TimeFormatter;
import listener.OnItemClickListener2;

import com.bumptech.glide.Glide;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.ui.ExtTextView;

import java.util.ArrayList;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.UIConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.demo.zishuo.adapter.ColorAdapter;
import net.dalrivio.lite.demo.zishuo.adapter.TextAdapter;
import net.dalrivio.publik.TtfPickerController;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.model.bean.TextNode;
import net.dalrivio.publik.ui.HighLightSeekBar;

public class TextFragment extends BaseFragment implements View.OnClickListener {
    public VideoEditorView mVideoEditorView;
    public VideoEditorView.PreviewListener2 mPreviewListener;
    public ExtButton rightButton;
    public ImageView mPlayButton;
    public ExtButton leftButton;
    public ExtButton cancelButton;
    public ExtButton chooseAllButton;
    public ExtTextView fontTab;
    public ExtTextView strokeTab;
    public ExtTextView shadowTab;
    public RecyclerView colorList;
    public TextView alphaLabel;
    public TextView valueLabel;
    public LinearLayout seekBarContainer;
    public HighLightSeekBar alphaSeekBar;
    public RecyclerView fontGrid;
    public RecyclerView textList;
    public TextView timeLabel;
    public HighLightSeekBar editorSeekBar;
    public TtfPickerController mTtfEditor;
    public TtfPickerController.ItemClickListener fontChangeListener;
    public ColorAdapter colorAdapter;
    public ArrayList<TextNode> textNodes = new ArrayList<TextNode>();
    public TextAdapter textAdapter;
    public String durationText;
    public int mode = 0; // 0:默认,1:字体,2:勾边,3:1阴影,4选择模式
    /**
     * Seek bar percentages from 0 to 100 that the shared seek bar shows again when its panel
     * opens; thickness and alpha are these values divided by 100.
     */
    public int alpha = 0;
    public int thick = 0;


    public final void init() {
        mPreviewListener = new VideoEditorView.PreviewListener2() {
            @Override
            public void onPlayStart() {

            }

            @Override
            public void onPlayStop() {
                pause();
            }

            @Override
            public void onPlayProgress(int currentPosition, int total) {
                // Runs on each preview progress update, so the time label and the editor seek bar
                // follow playback; durationText is set once in initView.
                timeLabel.setText(formatTime(currentPosition) + StringCodec.decode("", "") + durationText);
                editorSeekBar.setProgress(currentPosition);
            }
        };
        // 注册画面播放监听事件
        mVideoEditorView.addPreviewListener(mPreviewListener);
        //初始化颜色RecyclerView
        colorAdapter = new ColorAdapter(this.getContext(), 0);
        colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        colorList.setAdapter(colorAdapter);
        //选择的颜色点击事件
        colorAdapter.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(int position, Object data) {
                // -1 means no item, so that click is ignored.
                if (position != -1) {
                    colorAdapter.setChecked(position);
                    // A picked color becomes the text color only in selection mode (4) and the
                    // stroke color only in mode 2; in other modes just the check mark moves.
                    if (mode == 4) {
                        textAdapter.setTextColor(String.valueOf(data));
                    } else if (mode == 2) {
                        textAdapter.setStrokeColor(String.valueOf(data));
                    }

                }
            }
        });

        //加载ttf的RecyclerView
        fontChangeListener = (ttc, sub) -> applyFont(ttc, sub);
        //指定普通ttf字体的网络路径地址
        final UIConfiguration uiConfig = BaseSdkEntry.getSdkService().getUIConfig();
        // With no UI configuration the picker gets a null font URL.
        String url = uiConfig != null ? uiConfig.fontUrl : null;
        mTtfEditor = new TtfPickerController(fontGrid, getLifecycle(), getViewModelStore(),
                new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()), this,
                fontChangeListener, url, Glide.with(this), true);

        //初始化RecyclerView
        ArrayList<TextNode> texts = EditorState.getInstance().getTextNodes();
        // Clearing first keeps the list from holding each node twice when the view is created
        // again for the same fragment.
        textNodes.clear();
        for (TextNode nodeText : texts) {
            textNodes.add(nodeText.copy());
        }

        textAdapter = new TextAdapter(getContext(), textNodes);
        // The adapter's selection callback passes its value straight to setMode as the new mode.
        textAdapter.setOnItemSelectedListener(position -> setMode(position));
        // Panel values are read from the first node only. An alpha of 0 is treated as 1.0, so the
        // alpha slider starts at 100, not 0; a thickness of 0.355 gives thick 35 because the cast
        // truncates.
        if (textNodes.size() > 0) {
            thick = (int) (textNodes.get(0).getThickness() * 100);
            alpha = (int) (100 * (textNodes.get(0).getAlpha() == 0 ? 1.0f : textNodes.get(0).getAlpha()));
            textAdapter.setAlpha(textNodes.get(0).getAlpha() == 0 ? 1.0f : textNodes.get(0).getAlpha());
            textAdapter.setFont(textNodes.get(0).getFontName());
            textAdapter.setThickness(textNodes.get(0).getThickness());
            textAdapter.setStrokeColor(textNodes.get(0).getStrokeColor());
        }

        textList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        textList.setAdapter(textAdapter);
        textAdapter.setOnItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(int position, Object data) {
                refreshPanelMode(position, data);
            }
        });

    }


    private void refreshPanelMode(int position, Object data) {
        // Any selected item puts the panel in selection mode; removing the last selection drops it
        // back to mode 0.
        if (textAdapter.getSelectedItems().size() > 0) {
            setMode(4);
        } else {
            setMode(0);
        }

    }

    public void setMode(int Mode) {
        // The adapter gets the mode before the early return, so it is told even when the
        // fragment's mode does not change.
        textAdapter.setMode(Mode);
        if (Mode == mode) {
            return;
        }
        mode = Mode;
        // Font mode shows only the font grid and drops any selection.
        if (Mode == 1) {
            //设置字体
            textAdapter.clearSelection();
            fontGrid.setVisibility(View.VISIBLE);
            colorList.setVisibility(View.GONE);
            seekBarContainer.setVisibility(View.GONE);
            textAdapter.clearSelection();
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            chooseAllButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else if (Mode == 2) {
            //设置边缘
            textAdapter.clearSelection();
            fontGrid.setVisibility(View.GONE);
            colorList.setVisibility(View.VISIBLE);
            seekBarContainer.setVisibility(View.VISIBLE);
            // Stroke and alpha share one seek bar, so its progress and label are reset from the
            // stored value each time a panel opens.
            alphaSeekBar.setProgress(thick);
            valueLabel.setText(thick + StringCodec.decode("", ""));
            alphaLabel.setText(getString(R.string.veliteuisdk_subtitle_thin));
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            chooseAllButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else if (Mode == 3) {
            //阴影，屏蔽颜色和边缘
            textAdapter.clearSelection();
            fontGrid.setVisibility(View.GONE);
            colorList.setVisibility(View.GONE);
            seekBarContainer.setVisibility(View.VISIBLE);
            alphaSeekBar.setProgress(alpha);
            valueLabel.setText(alpha + StringCodec.decode("", ""));
            alphaLabel.setText(getString(R.string.veliteuisdk_subtitle_alpha));
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            chooseAllButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else if (Mode == 4) {
            //进入选择模式
            fontGrid.setVisibility(View.GONE);
            colorList.setVisibility(View.VISIBLE);
            seekBarContainer.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            chooseAllButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            textAdapter.clearSelection();
            fontGrid.setVisibility(View.GONE);
            colorList.setVisibility(View.GONE);
            seekBarContainer.setVisibility(View.GONE);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            chooseAllButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoEditorView, or this cast throws
        // ClassCastException.
        mVideoEditorView = (VideoEditorView) context;

    }

    /**
     * 初始化Views
     */
    public final void initView() {
        leftButton = (ExtButton) $(R.id.btnLeft);
        rightButton = (ExtButton) $(R.id.btnRight);
        cancelButton = (ExtButton) $(R.id.btn_choose_cancel);
        chooseAllButton = (ExtButton) $(R.id.btn_choose_all);
        fontTab = (ExtTextView) $(R.id.rb_font);
        strokeTab = (ExtTextView) $(R.id.rb_strok);
        shadowTab = (ExtTextView) $(R.id.rb_shadow);
        colorList = (RecyclerView) $(R.id.rv_color);
        alphaLabel = (TextView) $(R.id.tv_alpha_thickness);
        valueLabel = (TextView) $(R.id.tv_value);
        seekBarContainer = (LinearLayout) $(R.id.ll_seekbar);
        alphaSeekBar = (HighLightSeekBar) $(R.id.sb_alpha_thickness);
        fontGrid = (RecyclerView) $(R.id.gridview_font);
        textList = (RecyclerView) $(R.id.rv_text);
        timeLabel = (TextView) $(R.id.tv_time);
        editorSeekBar = (HighLightSeekBar) $(R.id.sb_editor);
        mPlayButton = (ImageView) $(R.id.btn_play);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        chooseAllButton.setOnClickListener(this);
        fontTab.setOnClickListener(this);
        strokeTab.setOnClickListener(this);
        shadowTab.setOnClickListener(this);
        mPlayButton.setOnClickListener(this);
        // Both stored percentages map onto this 0 to 100 range.
        alphaSeekBar.setMax(100);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write values, so the setProgress calls in setMode never change a
                // node. In mode 2 a drag to 40 gives thickness 0.4; in mode 3 it gives alpha 0.4;
                // in other modes only the label changes.
                if (fromUser) {
                    valueLabel.setText(progress + StringCodec.decode("", ""));
                    if (mode == 2) {
                        thick = progress;
                        textAdapter.setThickness((thick + 0.0f) / 100.0f);
                    } else if (mode == 3) {
                        alpha = progress;
                        textAdapter.setAlpha((alpha + 0.0f) / 100.0f);
                    }

                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //总时长
        editorSeekBar.setMax(mVideoEditorView.getDuration());
        durationText = formatTime(mVideoEditorView.getDuration());
        timeLabel.setText(formatTime(0) + StringCodec.decode("", "") + durationText);
        editorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Seeks only on user drags, so playback updates setting the progress do not
                    // seek the preview again.
                    mVideoEditorView.seekTo(progress);
                    timeLabel.setText(formatTime(progress) + StringCodec.decode("", "") + durationText);

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback is paused when a drag starts, so progress updates do not move the bar
                // while the user holds it.
                if (mVideoEditorView.isPlaying()) {
                    pause();
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLeft) {
            // The left button acts like back: it leaves an open panel first, and leaves the editor
            // only from mode 0.
            onBackPressed();
        } else if (id == R.id.btnRight) {
            // The adapter's selection is applied before the editor confirms.
            textAdapter.applySelection();
            mVideoEditorView.onSure();
        } else if (id == R.id.btn_choose_cancel) {
            setMode(0);
        } else if (id == R.id.btn_choose_all) {
            textAdapter.selectAll();
        } else if (id == R.id.rb_font) {
            setMode(1);
        } else if (id == R.id.rb_strok) {
            setMode(2);
        } else if (id == R.id.rb_shadow) {
            setMode(3);
        } else if (id == R.id.btn_play) {
            // Toggles playback; play and pause also swap the button's icon.
            if (mVideoEditorView.isPlaying()) {
                pause();
            } else {
                play();
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mRoot is the view that $ looks up in initView, so it must be set before initView runs.
        mRoot = inflater.inflate(R.layout.veliteuisdk_fragment_text, container, false);
        initView();
        init();
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup waits until onDestroy: the preview listener is removed, the font picker reloads,
        // the working list is emptied and the mode goes back to 0.
        mVideoEditorView.removePreviewListener(mPreviewListener);
        mTtfEditor.reload();
        textNodes.clear();
        mode = 0;


    }

    public final void play() {
        mVideoEditorView.start();
        mPlayButton.setBackgroundResource(R.drawable.veliteuisdk_btn_edit_pause);
    }

    public final void pause() {
        mVideoEditorView.pause();
        mPlayButton.setBackgroundResource(R.drawable.veliteuisdk_btn_edit_play);
    }

    private void applyFont(String ttc, int sub) {
        // The picker's default font name maps to a null font; any other name is passed on as is.
        if (ttc.equals(getString(R.string.default_ttf))) { // 默认
            textAdapter.setFont(null);
        } else {
            textAdapter.setFont(ttc);
        }

    }

    /**
     * 格式化时间
     */
    public final String formatTime(int msec) {
        return TimeFormatter.formatTimeCompact(msec, true, true);
    }

    @Override
    public int onBackPressed() {

        // Back from any panel only returns to mode 0; only from mode 0 does the editor get onBack.
        // In both cases the base class result is returned.
        if (mode != 0) {
            setMode(0);
        } else {
            mVideoEditorView.onBack();
        }
        return super.onBackPressed();
    }
}
