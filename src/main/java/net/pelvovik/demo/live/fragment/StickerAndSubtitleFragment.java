/*
 * Edits the stickers and subtitles over the live room through two child pages. The host supplies
 * the preview, player and subtitle input through OnResourceListener, and setCurrent names the item
 * the next style applies to. A style picked on the sticker page goes to onSticker, and one picked
 * on the subtitle page goes to onSubtitle. Each either creates an item or restyles the chosen one,
 * stores it in the activity's LiveRoomViewModel, keeps it as current, and refreshes the preview.
 * Confirming clears the choice and tells the activity.
 */
package net.pelvovik.demo.live.fragment;

import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.demo.live.LiveRoomViewModel;
import net.pelvovik.demo.live.SubtitleHandler;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.handler.StickerExportHandler;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.StyleInfo;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.utils.Utils;

/**
 * Stickers and subtitles over the live room: the sticker page adds (or restyles the chosen) sticker, the
 * subtitle page adds (or restyles the chosen) text, which is typed in the subtitle handler's input.
 */
public class StickerAndSubtitleFragment extends BaseFragment {

    private OnResourceListener mResourceListener;
    private LiveRoomViewModel mViewModel;
    private StickerFragment mStickerFragment;
    private SubtitleFragment mSubtitleFragment;
    /**
     * The text being styled; null means the next bubble style creates a new text.
     */
    private WordInfoExt mCurrentWord;
    /**
     * The sticker being styled; null means the next sticker style creates a new sticker.
     */
    private StickerInfo mCurrentSticker;

    /** The live room's preview, player and subtitle input. */
    public interface OnResourceListener {
        int getWidth();

        int getHeight();

        VirtualVideoView getVirtualVideoView();

        VirtualVideo getVirtualVideo();

        SubtitleHandler getSubtitleHandler();

        void onVideoStart();

        void onVideoPause();
    }

    public static StickerAndSubtitleFragment newInstance() {
        return new StickerAndSubtitleFragment();
    }

    public void setResourceListener(OnResourceListener listener) {
        mResourceListener = listener;
    }

    /** The text or sticker the next style goes to (null, null: a new one). */
    public void setCurrent(WordInfoExt word, StickerInfo sticker) {
        mCurrentWord = word;
        mCurrentSticker = sticker;
        // Before the view exists the choice is only stored, and initView then opens the page that
        // matches it.
        if (mRoot != null) {
            // Reads as word != null || (sticker == null && isSubtitlePage()). A chosen text opens
            // the subtitle page and a chosen sticker opens the sticker page; with neither, the
            // subtitle page stays only if it is already showing.
            showPage(word != null || sticker == null && isSubtitlePage());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_room_sticker_subtitle;
    }

    @Override
    public void initView(View view) {
        // Scoped to the activity, so the same LiveRoomViewModel instance is shared with the
        // activity and its other fragments.
        mViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory())
                .get(LiveRoomViewModel.class);
        UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
        // The child pages are rebuilt on every initView, using resource URLs and minimum versions
        // from the UI configuration.
        mStickerFragment = StickerFragment.newInstance(config.mResTypeUrl, config.stickerUrl, config.mMinVerSticker);
        mStickerFragment.setListener(this::onSticker);
        mSubtitleFragment = SubtitleFragment.newInstance(config.mResTypeUrl, config.subUrl, config.mMinVerSub);
        mSubtitleFragment.setListener(new SubtitleFragment.BubbleListener() {
            @Override
            public void onFailed() {
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onSelect(StyleInfo data) {
                onSubtitle(data);
            }
        });
        RadioGroup rgMenu = $(R.id.rgMenu);
        // The subtitle button opens the subtitle page, and any other button opens the sticker
        // page.
        rgMenu.setOnCheckedChangeListener((group, checkedId) -> showPage(checkedId == R.id.btnSubtitle));
        $(R.id.iv_sure).setOnClickListener(v -> onBackPressed());
        // The first page is the subtitle page only when a text has been chosen.
        showPage(mCurrentWord != null);
    }

    private boolean isSubtitlePage() {
        // The subtitle page counts as showing only while it is added and not hidden.
        return mSubtitleFragment != null && mSubtitleFragment.isAdded() && !mSubtitleFragment.isHidden();
    }

    private void showPage(boolean subtitle) {
        Fragment page = subtitle ? mSubtitleFragment : mStickerFragment;
        // commitAllowingStateLoss doesn't throw after the state has been saved; that page switch
        // may then be lost.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment, page).commitAllowingStateLoss();
        // The menu strip appears only on the subtitle page.
        $(R.id.hsMenu).setVisibility(subtitle ? View.VISIBLE : View.GONE);
    }

    /** Adds a sticker of {@code style}, or gives the chosen one that style. */
    void onSticker(StyleInfo style) {
        if (style == null || mResourceListener == null) {
            return;
        }
        StickerInfo info = mCurrentSticker;
        // A new sticker gets a random id and spans the whole timeline, from 0 to
        // Integer.MAX_VALUE.
        if (info == null) {
            info = new StickerInfo();
            info.setId(Utils.getRandomId());
            info.setTimelineRange(0, Integer.MAX_VALUE);
        } else {
            // The chosen sticker's old object is taken out of the player before it is exported
            // again with the new style.
            info.removeListLiteObject(mResourceListener.getVirtualVideo());
        }
        // Math.max(1, …) keeps a zero height from dividing by zero; for example, 1080 × 1920 gives
        // 0.5625.
        info.setPreviewAsp(mResourceListener.getWidth() * 1f / Math.max(1, mResourceListener.getHeight()));
        info.setStyleId(style.pid);
        info.setCategory(style.category, style.icon);
        info.setResourceId(style.resourceId);
        mViewModel.addSticker(info);
        mViewModel.setCurrentSticker(info);
        // The sticker stays current, so the next style restyles it instead of adding another.
        mCurrentSticker = info;
        // The export places the sticker into the player at the preview's size, and the refresh
        // then shows it.
        new StickerExportHandler(requireContext(), info, mResourceListener.getWidth(), mResourceListener.getHeight())
                .export(mResourceListener.getVirtualVideo());
        mResourceListener.getVirtualVideoView().refresh();
    }

    /** Adds a text of bubble {@code style} (typed in the subtitle input), or gives the chosen one that style. */
    void onSubtitle(StyleInfo style) {
        if (style == null || mResourceListener == null) {
            return;
        }
        WordInfoExt word = mCurrentWord;
        // Only a new text is given defaults, bound to the player and preview, and added to the
        // view model; a chosen text only gets the new bubble.
        if (word == null) {
            word = new WordInfoExt();
            word.setId(Utils.getRandomId());
            word.initDefault(null);
            word.setPreviewAsp(mResourceListener.getWidth() * 1f / Math.max(1, mResourceListener.getHeight()));
            word.setVirtualVideo(mResourceListener.getVirtualVideo(), mResourceListener.getVirtualVideoView());
            mViewModel.addSubtitle(word);
        }
        word.setBubble(style.category, style.resourceId, style.mlocalpath);
        mViewModel.setCurrentWord(word);
        mCurrentWord = word;
        // Hands the text to the subtitle input so that its words can be typed.
        mResourceListener.getSubtitleHandler().editWordExt(word);
        mResourceListener.getVirtualVideoView().refresh();
    }

    @Override
    public int onBackPressed() {
        // Clearing the choice means the next opening starts with new items.
        mCurrentWord = null;
        mCurrentSticker = null;
        // The activity is told only when it implements OnRecorderFragmentListener.
        if (getActivity() instanceof net.pelvovik.fragment.recorder.OnRecorderFragmentListener) {
            ((net.pelvovik.fragment.recorder.OnRecorderFragmentListener) getActivity()).onSure();
        }
        return 0;
    }
}
