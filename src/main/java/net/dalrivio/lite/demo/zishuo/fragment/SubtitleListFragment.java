/*
 * A timeline editor for timed subtitle words that a host supplies through EditorHost. The content
 * column is sized to the media duration, and a seek bar and a scroll view are kept in step so that
 * a percentage of either maps to a time on the subtitle list. Adding or editing a word opens
 * SubtitleEditActivity with request code 300, and onActivityResult writes the result back into
 * currentWord or removes it. setHost must be called before the view is created, because init and
 * most listeners call the host.
 */
package net.dalrivio.lite.demo.zishuo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import StringResolver.StringDecoder;

import java.util.ArrayList;

import net.dalrivio.lite.R;
import net.dalrivio.lite.demo.zishuo.SubtitleEditActivity;
import net.dalrivio.lite.ui.ObservableScrollView;
import net.dalrivio.lite.ui.SubtitleListView;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.model.WordInfoExt;
import net.dalrivio.publik.ui.ExtSeekBar2;

import app.media5.MediaUtils;

public class SubtitleListFragment extends BaseFragment {

    /**
     * Source of word data, duration and actions; reset skips all setup while this is null, but the
     * button listeners in initView call it unchecked.
     */
    public EditorHost host;

    public LinearLayout contentLayout;
    public SubtitleListView subtitleList;
    public ObservableScrollView scrollView;
    public ExtSeekBar2 positionBar;

    /**
     * The word being added or edited, set by btnAdd or onEdit and read when the edit activity
     * returns, so only one edit is tracked at a time.
     */
    public WordInfoExt currentWord;

    /**
     * 初始化SubtitleListFragment
     */
    public static SubtitleListFragment newInstance() {
        return new SubtitleListFragment();
    }

    /**
     * 设置宿主
     *
     * @param host 回调接口
     */
    public void setHost(EditorHost host) {
        this.host = host;
    }

    /**
     * Hard-wraps text every 8 characters, with no regard for word boundaries: "abcdefghijk" gives
     * "abcdefgh\nijk", while text of exactly 8 characters or fewer is returned unchanged.
     */
    public final String insertLineBreaks(String text) {
        // 每行8个字符
        int lineLimit = 8;
        StringBuilder result = new StringBuilder();
        while (text.length() > lineLimit) {
            result.append(text, 0, lineLimit);
            result.append("\n");
            text = text.substring(lineLimit);
        }
        result.append(text);
        return result.toString();
    }

    public final void init() {
        initView();
        // reset is posted to the view's queue so it runs after onCreateView has returned and the
        // layout exists.
        contentLayout.post(this::reset);
    }

    public final void initView() {
        $(R.id.ivSure).setOnClickListener(v -> onBackPressed());
        $(R.id.btnReduction).setOnClickListener(v -> {
            host.restoreWordInfoList();
            subtitleList.setWordInfoList(host.getWordInfoList());
        });
        $(R.id.btnClear).setOnClickListener(v -> {
            host.clearWordInfoList();
            subtitleList.setWordInfoList(host.getWordInfoList());
        });
        $(R.id.btnAdd).setOnClickListener(v -> {
            // Turns the bar position into a time: progress 50 of max 100 with a duration of 10
            // gives 5.0, which floatToMillis then converts.
            float percent = positionBar.getProgress() * 1.0F / positionBar.getMax();
            int position = MediaUtils.floatToMillis(host.getDuration() * percent);
            currentWord = host.createWord(position);
            // Request code 300 is the one onActivityResult checks for.
            SubtitleEditActivity.start(getActivity(), currentWord, host.getPreviewAsp(), 300);
        });

        contentLayout = (LinearLayout) $(R.id.llContent);
        subtitleList = (SubtitleListView) $(R.id.list);
        positionBar = (ExtSeekBar2) $(R.id.bar_position);
        scrollView = (ObservableScrollView) $(R.id.scroll);
        scrollView.setScrollViewListener(this::syncProgressToScroll);
        positionBar.setIsShowPrompt(false);
        positionBar.post(() -> {
            // Sets the starting bar position from the host's current playback position as a
            // fraction of the duration.
            int progress = (int) (host.getCurrentPosition() / host.getDuration() * positionBar.getMax());
            positionBar.setProportion(progress);
        });
        positionBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float percent = progress * 1.0F / seekBar.getMax();
                    subtitleList.setPosition(host.getDuration() * percent);
                    // The scrollable range is the list size minus the viewport height; for size
                    // 2500, height 1000 and 40% this gives 600. Scrolling is skipped when the list
                    // fits in the viewport, where top is not positive.
                    float top = (subtitleList.getSize() - scrollView.getHeight()) * percent;
                    if (top > 0) {
                        scrollView.smoothScrollTo(0, (int) top);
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
    }

    /**
     * The reverse of the seek bar mapping: scroll offset divided by the scrollable range gives the
     * percentage. A negative percentage, when the list is shorter than the viewport, is ignored.
     * setProgress reports fromUser as false, so the bar listener does not scroll back and cause a
     * loop.
     */
    private void syncProgressToScroll(ObservableScrollView view, int l, int t, int oldL, int oldT) {
        float percent = scrollView.getScrollY() * 1.0F / (subtitleList.getSize() - scrollView.getHeight());
        if (percent >= 0) {
            positionBar.setProgress((int) (positionBar.getMax() * percent));
            subtitleList.setPosition(host.getDuration() * percent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 300 && data != null) {
            WordInfoExt info = data.getParcelableExtra(StringDecoder.decode("", ""));
            if (info != null && currentWord != null) {
                String text = info.getText();
                // Empty edited text counts as deleting the word.
                if (TextUtils.isEmpty(text)) {
                    host.removeWord(currentWord);
                } else {
                    // Fields are copied into the existing object so the host's list keeps the same
                    // instance; the text is then re-wrapped before registerReceiver and remeasure
                    // run.
                    currentWord.copyFrom(info);
                    currentWord.setText(insertLineBreaks(text));
                    currentWord.registerReceiver();
                    currentWord.remeasure();
                }
                // The list is reloaded from the host after either branch so the view shows the
                // change.
                subtitleList.setWordInfoList(host.getWordInfoList());
            }
        }
    }

    @Override
    public int onBackPressed() {
        // With a host, confirming is delegated to it and -1 is returned; without one, the base
        // class decides.
        if (host != null) {
            host.onClickSure();
            return -1;
        }
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.veliteuisdk_fragment_anim_subtitle, container, false);
        init();
        return rootView;
    }

    public final void reset() {
        if (host != null) {
            float duration = host.getDuration();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            // The height is 200 pixels per unit of duration, so a duration of 12.5 gives 2500; the
            // same scale is passed to the list at the next step so the two stay aligned.
            layoutParams.height = (int) (duration * 200);
            contentLayout.setLayoutParams(layoutParams);

            subtitleList.setDuration(duration, 200);
            subtitleList.setWordInfoList(host.getWordInfoList());
            subtitleList.setListener(new SubtitleListView.OnSubtitleListener() {
                @Override
                public void onDisallowIntercept(boolean isShow) {
                    // Lets the list stop the scroll view from taking touch events while the list
                    // is handling a gesture on a subtitle.
                    scrollView.requestDisallowInterceptTouchEvent(isShow);
                }

                @Override
                public void onEdit(WordInfoExt item) {
                    if (host != null) {
                        currentWord = item;
                        SubtitleEditActivity.start(getActivity(), currentWord, host.getPreviewAsp(), 300);
                    }
                }

                @Override
                public void onDelete(WordInfoExt item) {
                    if (host != null) {
                        host.removeWord(item);
                        subtitleList.setWordInfoList(host.getWordInfoList());
                    }
                }
            });
        }
    }

    /**
     * Callbacks the fragment relies on: word creation and removal, bulk restore and clear,
     * confirmation, and the aspect ratio, duration and position used to place and edit words.
     */
    public interface EditorHost {
        /**
         * 创建文字
         *
         * @param position 位置
         */
        WordInfoExt createWord(int position);

        /**
         * 移除文字
         *
         * @param word 文字
         */
        void removeWord(WordInfoExt word);

        /**
         * 恢复数据
         */
        void restoreWordInfoList();

        /**
         * 清空数据
         */
        void clearWordInfoList();

        /**
         * 确定按钮
         */
        void onClickSure();

        /**
         * 预览画布宽高比
         */
        float getPreviewAsp();

        /**
         * 文字集合
         */
        ArrayList<WordInfoExt> getWordInfoList();

        /**
         * 当前位置
         */
        float getCurrentPosition();

        /**
         * 总时长
         */
        float getDuration();
    }
}
