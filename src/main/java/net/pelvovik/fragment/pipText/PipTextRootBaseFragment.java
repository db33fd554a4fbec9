/*
 * Abstract fragment that previews one cropped image as a single-scene video and lets the user
 * select, style, copy and delete text overlays drawn on top of it. onAttach reads a CollageInfo;
 * onCreateView then builds the scene and aspect ratio (initData), wires the drag handler and touch
 * hit-testing (initView, initVideo), and builds the preview (init, loadVideo). The selected text
 * lives in mCurrentExtInfo, and the open editing panel lives in mCurrentFragment. Both are shared
 * by the touch path, the menu callbacks and the EditDragHandler callbacks. onSave renders a cover
 * off the main thread from the same scene and text data, then hands the path and word list to
 * mCoverCallback. Subclasses supply only the layout id.
 */
package net.pelvovik.fragment.pipText;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import strings.StringDecoder;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.fragment.edit.LevelFragment;
import net.pelvovik.fragment.subtitle.SubtitleNewFragment;
import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.handler.edit.EditDragHandler;
import net.pelvovik.listener.ILevelListener;
import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.manager.AnalyzerManager;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.IPip;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.ui.DragBorderLineView;
import net.pelvovik.ui.edit.EditDragView;
import net.pelvovik.utils.CoverUtils;
import net.pelvovik.utils.SysAlertDialog;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.WeakDataHolder;

public abstract class PipTextRootBaseFragment extends BaseFragment implements VideoHandlerListener, ILevelListener, PipTextMenuFragment.Callback {
    public OnCallback mCoverCallback;
    /**
     * Holds the single scene built in initData. It is re-added on every rebuild by addDataSource
     * and is returned as is by getSceneList.
     */
    private final List<Scene> mScenes = new ArrayList<>();
    public PipTextMenuFragment mMenuFragment;
    private BaseFragment mCurrentFragment;
    private SubtitleNewFragment mSubtitleNewFragment;
    private LevelFragment mLevelFragment;
    /**
     * Preview width-to-height ratio. It stays 1 when initData could not create a media object;
     * otherwise getAsp sets it.
     */
    private float mAsp = 1;

    private CollageInfo mCollageInfo;
    /**
     * Replaced by the CollageInfo's list in initData, then copied into mDataHandler in initView
     * before the first preview build reads it back.
     */
    private ArrayList<WordInfoExt> mTextList = new ArrayList<>();
    private boolean isEdit = true;

    private PreviewFrameLayout mPlayerContainer;

    /**
     * 必要功能对象
     */
    private VirtualVideo mVirtualVideo;
    private VirtualVideoView mVirtualVideoView;


    /**
     * Shared by the live preview (loadVideo) and the cover export (CoverUtils.getCover callback),
     * so both show the same scene and text. Each scene's background is set to Integer.MIN_VALUE
     * before being added. Each word from the data handler's pip-text list contributes its caption
     * as a sub-template.
     */
    private void addDataSource(VirtualVideo mVVideo) {
        for (Scene scene : mScenes) {
            scene.setBackground(Integer.MIN_VALUE);
            mVVideo.addScene(scene);
        }
         ArrayList<WordInfoExt> list = mDataHandler.getPipTextWordNewList();
        if (list.size() > 0) {
            for (WordInfoExt word : list) {
                mVVideo.addSubTemplate(word.getCaption());
            }
        }
        AnalyzerManager.getInstance().extraMedia(mScenes,false);
    }

    /**
     * The panel is created lazily and reused until hideFragment nulls it, after which the next
     * call builds a fresh one. The index is turned into a MenuType by valueOf: callers pass 1 for
     * colour, 2 for style or edit, 3 for flower and 4 for align. The current text is passed in
     * only when one is selected, so after onAddTextClick the panel opens with no current info.
     */
    private void addText(int index) {
        if (mSubtitleNewFragment == null) {
            UIConfiguration configuration = SdkEntry.getSdkService().getUIConfig();
            mSubtitleNewFragment = SubtitleNewFragment.newInstance(configuration.mResTypeUrl, configuration.subUrl, configuration.fontUrl, configuration.mMinVerSub, true);
            mSubtitleNewFragment.setPipText(true);
            mSubtitleNewFragment.setListener(this);
            mSubtitleNewFragment.setLlText((LinearLayout) $(R.id.ll_fragment), null);
            mSubtitleNewFragment.setDragHandler(mDragHandler);
        }
        if (mCurrentExtInfo != null)
            mSubtitleNewFragment.setCurrentInfo(mCurrentExtInfo, SubtitleNewFragment.MenuType.valueOf(index), false);
        changeFragment(mSubtitleNewFragment);
    }


    /**
     * Currently selected text, or null when nothing is selected. While it is null, single-finger
     * touches on the preview are hit-tested against the visible texts.
     */
    private WordInfoExt mCurrentExtInfo;

    private EditDataHandler mDataHandler;
    private EditDragHandler mDragHandler;

    /**
     * Puts the panel into the ll_fragment container, then makes the container visible and slides
     * it in from the bottom.
     */
    private void changeFragment(BaseFragment fragment) {
        if (fragment == null) return;
        changeFragment(R.id.ll_fragment, fragment);
        $(R.id.ll_fragment).setVisibility(View.VISIBLE);

        Animation mHiddenAction = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        $(R.id.ll_fragment).startAnimation(mHiddenAction);

        mCurrentFragment = fragment;
    }

    /**
     * Hides whatever panel was shown before. A fragment that is not yet added is removed first and
     * then added, so the same instance is never added twice; an already added one is only shown.
     * Panels go through the parent fragment manager, while the menu uses the child manager (see
     * replace).
     */
    private void changeFragment(int id, BaseFragment fragment) {
        if (fragment == null) return;

        FragmentManager fm = getParentFragmentManager();
        if (mCurrentFragment != null)
            fm.beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();

        if (!fragment.isAdded()) {
            fm.beginTransaction().remove(fragment).add(id, fragment).show(fragment).commitAllowingStateLoss();
        } else {
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        }

        mCurrentFragment = fragment;
    }


    private void initVideo() {
        mPlayerContainer = ((PreviewFrameLayout) $(R.id.pfl_video));
        mVirtualVideoView = (VirtualVideoView) $(R.id.vvp_video);
        mVirtualVideoView.enableViewBGHolder(true);
        // Returning false leaves the event unconsumed, so normal touch handling still runs after
        // the hit-test.
        $(R.id.pfl_video).setOnTouchListener((view, motionEvent) -> {
            if (mCurrentExtInfo == null && motionEvent.getPointerCount() == 1) {
                clickJudgeText(motionEvent.getX(),motionEvent.getY());
            }
            return false;
        });
    }

    private void initView() {
        mDataHandler = new EditDataHandler(getContext(), null, null);
        mDragHandler = new EditDragHandler(getActivity(), this, null, false, false);
        mDragHandler.setDragView((EditDragView) $(R.id.drag_word), (DragBorderLineView) $(R.id.dbl_view), null);
        // The drag handler reports taps, edits and deletes on the dragged text back to this
        // fragment through these callbacks.
        mDragHandler.setFrameListener(new EditDragHandler.OnEditFrameListener() {
            @Override
            public void onClickPosition(float x, float y) {
                onClickPositionImp(x,y);
            }

            @Override
            public void onKeyframe(boolean add) {

            }

            @Override
            public void onFreshData() {

            }

            @Override
            public void onEdit(boolean isAdd) {
                // When a text panel is already open, the input field is shown instead of a new
                // panel being opened. With no panel open, a new panel opens only when isAdd is
                // true.
                if ($(R.id.ll_fragment).getVisibility() == View.VISIBLE && mCurrentFragment != null) {
                    if (mCurrentFragment instanceof SubtitleNewFragment)
                        mSubtitleNewFragment.showInput();
                } else if (isAdd) {
                    addText(2);
                }
            }

            @Override
            public void onDelete() {
                // Same steps as onTextDelete: save the drag state, delete the selected text,
                // rebuild the preview, and close the panel when its back handling returns 0.
                mDragHandler.onSave();
                if (mCurrentExtInfo != null) {
                    mDataHandler.deleteWordNewInfo(mCurrentExtInfo);
                    mMenuFragment.menu3Text(1);
                }
                onRefresh(true);

                if ($(R.id.ll_fragment).getVisibility() == View.VISIBLE && mCurrentFragment.onBackPressed() == 0) {
                    onSure(false);
                }
            }
        });
        // Must run before initVideo and init, because init calls loadVideo, and that reads the
        // word list back from mDataHandler.
        mDataHandler.addWordNewInfoList(mTextList);
        initVideo();
        init();
    }

    /**
     * Taps reported by the drag handler are hit-tested only while no editing panel is open.
     */
    private void onClickPositionImp(float x, float y) {
        if ($(R.id.ll_fragment).getVisibility() != View.VISIBLE || mCurrentFragment == null) {
            clickJudgeText(x, y);//   判断是否在展示的文本上
        }
    }

    /**
     * Walks the list from the end, so among overlapping texts the later entry wins. Texts whose
     * start–end range does not contain the current position are skipped. The touch point is
     * normalised by the container size and then rotated by minus the text's angle around the rect
     * centre, so it can be tested against the unrotated rect. For example, a 1000x500 container
     * touched at (500, 250) gives (0.5, 0.5), which lies inside a rect of (0.4, 0.4, 0.6, 0.6) at
     * angle 0. A miss resets the menu and clears the selection.
     */
    private void clickJudgeText(float x, float y) {
        ArrayList<WordInfoExt> all = mDataHandler.getWordNewList();
        float time = getCurrentPosition();
        for (int i = all.size() - 1; i >= 0; i--) {
            WordInfoExt word = all.get(i);
            if (word.getStart() > time || word.getEnd() < time) continue;

            RectF showRectF = word.getShowRectF();
            Matrix mat = new Matrix();

            mat.setRotate(-word.getAngle(), showRectF.centerX(), showRectF.centerY());  //旋转
            float[] points = new float[2];
            mat.mapPoints(points, new float[]{x / mPlayerContainer.getWidth(), y / mPlayerContainer.getHeight()});

            if (showRectF.contains(points[0], points[1])) {
                mCurrentExtInfo = word;
                mDragHandler.edit(i, 3002);
                mMenuFragment.menu3Text(8);
                return;
            }
        }
        mMenuFragment.menu3Text(1);
        exitEdit();
    }

    /**
     * The drag state is saved before the selection is dropped, so pending moves apply to the text
     * that was being edited.
     */
    private void exitEdit() {
        mDragHandler.onSave();
        mCurrentExtInfo = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are read here so that mCollageInfo is set before onCreateView passes it to
        // initData.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCollageInfo = bundle.getParcelable(StringDecoder.decode("", ""));
            isEdit = bundle.getBoolean(StringDecoder.decode("", ""));
        }
    }

    @Override
    public void onOriginalMixFactor() {

    }

    @Override
    public void updateName(int position, String name) {

    }

    @Override
    public void onKadian() {

    }

    /**
     * The four style callbacks differ only in the MenuType index passed to addText.
     */
    @Override
    public void onTextStyle() {
        addText(2);
    }

    @Override
    public void onTextColor() {
        addText(1);
    }

    @Override
    public void onTextFlower() {
        addText(3);
    }

    @Override
    public void onTextAlign() {
        addText(4);
    }

    @Override
    public void onTextLevel() {
        // Created once and kept for the life of this fragment; unlike the text panel, hideFragment
        // does not clear it.
        if (mLevelFragment == null) {
            mLevelFragment = LevelFragment.newInstance();
            mLevelFragment.setVideoHandlerListener(this, this);
        }
        changeFragment(mLevelFragment);
    }


    @Override
    public boolean onClickVideo(float x, float y) {
        return true;
    }

    @Override
    public void registerPositionListener(PreviewPositionListener listener) {

    }

    @Override
    public void unregisterPositionListener(PreviewPositionListener listener) {

    }

    @Override
    public void addMedia(String path) {

    }

    @Override
    public void onEditSelectData(int index) {

    }

    @Override
    public void onSelectData(int index) {

    }

    @Override
    public void onSelectDataByLevel(int level) {
        // Selects the text whose id equals the given level, searching from the end. The hit and
        // miss outcomes match clickJudgeText.
        ArrayList<WordInfoExt> all = mDataHandler.getWordNewList();
        for (int i = all.size() - 1; i >= 0; i--) {
            WordInfoExt word = all.get(i);
            if (word.getId() == level) {
                mCurrentExtInfo = word;
                mDragHandler.edit(i, 3002);
                mMenuFragment.menu3Text(8);
                return;
            }
        }
        mMenuFragment.menu3Text(1);
        exitEdit();
    }

    /**
     * isAll is ignored; every refresh rebuilds the whole preview.
     */
    @Override
    public void onRefresh(boolean isAll) {
        loadVideo();
    }

    @Override
    public void onSeekTo(int ms, boolean isSeek) {

    }

    @Override
    public void onChangeEffectFilter() {

    }

    @Override
    public boolean onFreeze(EffectInfo info, String filepath, boolean add) {
        return false;
    }

    @Override
    public void onTextCopy() {
        // Expects a selected text. The copy gets a fresh id, level -1 and a timeline of 0 to 3000,
        // and is added without rebuilding the preview.
        WordInfoExt word = mCurrentExtInfo.copy();
        word.setId(Utils.getId());
        word.setLevel(-1);
        word.setTimeline(0, 3000);
        word.refresh(true);
        mDataHandler.addWordNewInfo(word, false);
    }

    @Override
    public void onTextDelete() {
        mDragHandler.onSave();
        if (mCurrentExtInfo != null) {
            mDataHandler.deleteWordNewInfo(mCurrentExtInfo);
            mMenuFragment.menu3Text(1);
        }
        onRefresh(true);

        // The panel is closed through onSure(false) only when its own back handling reports 0.
        if ($(R.id.ll_fragment).getVisibility() == View.VISIBLE && mCurrentFragment.onBackPressed() == 0) {
            onSure(false);
        }
    }

    @Override
    public void onTextEdit() {
        addText(2);
    }

    @Override
    public void enabledHsvTime(boolean enabled) {

    }

    @Override
    public void onSpeed(boolean isOriginal, int[] speed) {

    }

    @Override
    public void onPreview(int sceneIndex, int mediaIndex, int mediaCount) {

    }

    @Override
    public void onTransition(ArrayList<Transition> list) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public int onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int getTransitionIndex() {
        return 0;
    }

    @Override
    public int getCurrentIndex() {
        return 0;
    }

    @Override
    public Scene getCurrentScene() {
        return null;
    }

    @Override
    public List<Scene> getSceneList() {
        return mScenes;
    }

    @Override
    public EditDataHandler getParamHandler() {
        return mDataHandler;
    }

    @Override
    public int[] getIndexTime() {
        return new int[0];
    }

    @Override
    public void changeTheme() {

    }

    @Override
    public void freshDataGroup() {

    }

    @Override
    public boolean isCanAdd(int duration) {
        return true;
    }

    @Override
    public void setAsp(float asp) {

    }

    @Override
    public boolean isNoPreview() {
        return false;
    }

    @Override
    public FrameLayout getContainer() {
        return (FrameLayout) $(R.id.linear_container);
    }

    @Override
    public int getSceneNum() {
        return 0;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return mVirtualVideo;
    }

    @Override
    public VirtualVideoView getEditor() {
        return mVirtualVideoView;
    }

    @Override
    public void onAddTextClick() {
        // The selection is dropped first, so addText opens the panel without an existing text.
        exitEdit();
        addText(2);
    }

    @Override
    public void onSure() {
        // Saving goes through onSave. If a text panel is open, that only forwards a back press to
        // the panel.
        onSave();
    }

    @Override
    public void onSure(boolean isSave) {
        // isSave is ignored. The panel is hidden, the selection is saved and cleared, the menu is
        // reset, and the preview is rebuilt.
        hideFragment();
        exitEdit();
        mMenuFragment.menu3Text(1);
        loadVideo();
    }

    @Override
    public IPip getCurrentPip() {
        return mCurrentExtInfo;
    }

    @Override
    public boolean isBind() {
        return false;
    }

    @Override
    public List<CollageInfo> getCollageList() {
        return null;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public void onDestroy() {
        // The view is cleaned up before the VirtualVideo is released. Both are nulled, so the
        // later null checks in loadVideo, getCurrentPosition and isPlaying turn into no-ops.
        super.onDestroy();
        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        WeakDataHolder.getInstance().clear();
    }

    @Override
    public int getCurrentPosition() {
        // The player's position is converted by Utils.s2ms; it is 0 once the view is gone.
        return mVirtualVideoView != null ? Utils.s2ms(mVirtualVideoView.getCurrentPosition()) : 0;
    }

    @Override
    public boolean isPlaying() {
        return mVirtualVideoView != null && mVirtualVideoView.isPlaying();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. initData sets mAsp and mTextList, which initView and init read. The
        // delayed message then selects the first text after the layout has had time to size the
        // container.
        mRoot = inflater.inflate(getLayoutId(), container, false);
        initData(mCollageInfo);
        initView();
        mHandler.removeMessages(MSG_CLICK);
        mHandler.sendEmptyMessageDelayed(MSG_CLICK,200);
        return mRoot;
    }

    private final int MSG_CLICK = 100;


    // Selects the first text once the layout has been measured
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CLICK) {
                ArrayList<WordInfoExt> wordList = mDataHandler.getWordNewList();
                if (wordList != null && wordList.size() > 0) {
                    RectF rectF = wordList.get(0).getShowRectF();
                    // The text's normalised centre is scaled to pixels; for example, a width of
                    // 1000 and a centerX of 0.3 give 300. Because the result goes through
                    // onClickPositionImp and the hit-test, nothing is selected if a panel is open,
                    // and an overlapping later text can win over the first one.
                    onClickPositionImp(mPlayerContainer.getWidth() * rectF.centerX(), mPlayerContainer.getHeight() * rectF.centerY());
                }
            }
        }
    };

    public abstract int getLayoutId();

    /**
     * info is dereferenced directly. If the MediaObject constructor throws, no scene is added,
     * mAsp stays 1 and mTextList keeps its empty list.
     */
    public void initData(CollageInfo info) {
        MediaObject mObj = null;
        try {
            mObj = new MediaObject(info.getAddTextOriginalImageUrl());
        } catch (InvalidArgumentException e) {
        }
        if (mObj != null) {
            mObj.setClipRectF(info.getAddTextCrop());
            getAsp(mObj);
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(mObj);
            mScenes.add(scene);

            mTextList = info.getAddTextList();
            if (mTextList.size() > 0) {
                for (WordInfoExt word : mTextList) {
                    // Only template texts get their bubble recovered.
                    if (!word.isTemplate()) continue;
                    word.recoverBubble();
                }
            }
        }
    }

    /**
     * The crop rect is used when its width is non-zero; otherwise the media's own size is used.
     * Width and height swap when checkIsLandRotate is true. For example, a 300x600 crop gives 0.5,
     * or 2 when rotated.
     */
    private void getAsp(MediaObject mObj) {
        if (mObj.getClipRectF().width() != 0) {
            if (mObj.checkIsLandRotate()) {
                mAsp = mObj.getClipRectF().height() / mObj.getClipRectF().width();
            } else {
                mAsp = mObj.getClipRectF().width() / mObj.getClipRectF().height();
            }
        } else {
            if (mObj.checkIsLandRotate()) {
                mAsp = 1f * mObj.getHeight() / mObj.getWidth();
            } else {
                mAsp = 1f * mObj.getWidth() / mObj.getHeight();
            }
        }
    }

    /**
     * While a text panel exists, this only forwards a back press and returns, and no cover is
     * made. Otherwise a loading dialog is shown and the cover is rendered on a pool thread.
     * addDataSource builds the same content as the preview, and onEnd closes the dialog before
     * passing the path and pip-text words to mCoverCallback, if one is set.
     */
    public void onSave() {
        if (mSubtitleNewFragment != null) {
            mSubtitleNewFragment.onBackPressed();
            return;
        }
        SysAlertDialog.showLoadingDialog(getContext(), getString(R.string.loading));
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            String path = null;
            @Override
            public void onBackground() {
                if (mTextList.size() > 0) {
                    for (WordInfoExt word : mTextList) {
                        if (!word.isTemplate()) continue;
                        word.recoverBubble();
                    }
                }
                path = CoverUtils.getCover(getContext(), mAsp, 0, video -> addDataSource(video));
            }

            @Override
            public void onEnd() {
                super.onEnd();
                SysAlertDialog.cancelLoadingDialog();
                if (mCoverCallback != null)
                    mCoverCallback.onSure(path, mDataHandler.getPipTextWordNewList());
            }
        });
    }

    private void init() {
        mMenuFragment = PipTextMenuFragment.newInstance();
        mMenuFragment.init(this);
        // The menu is placed with the child fragment manager, separately from the editing panels.
        replace(R.id.menufragment, mMenuFragment);
        mPlayerContainer.setAspectRatio(mAsp);
        loadVideo();
    }

    private void loadVideo() {
        // After onDestroy the view is null, and the whole rebuild is skipped.
        if (mVirtualVideoView == null) return;

        if (mVirtualVideo == null) {
            // The VirtualVideo is created once and reset on later calls. PIP mode, the aspect
            // ratio and the data source are applied again on every rebuild. If build throws
            // InvalidStateException, the exception is swallowed.
            mVirtualVideo = new VirtualVideo();
        } else {
            mVirtualVideo.reset();
        }
        mVirtualVideo.enablePIPMode(true);
        mVirtualVideoView.reset();
        mVirtualVideoView.setPreviewAspectRatio(mAsp);
        mPlayerContainer.setAspectRatio(mAsp);
        addDataSource(mVirtualVideo);
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
        }
    }

    private void replace(int id, Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(id, fragment);
        ft.commitAllowingStateLoss();
    }

    public void setCoverCallback(OnCallback mCoverCallback) {
        this.mCoverCallback = mCoverCallback;
    }

    /**
     * Receives the rendered cover path together with the pip-text word list from the data handler.
     */
    public interface OnCallback {
        void onSure(String path,ArrayList<WordInfoExt> wordList);
    }

    /**
     * 隐藏文本界面
     */
    private void hideFragment() {
        FragmentManager fm = getParentFragmentManager();
        if (mCurrentFragment != null)
            fm.beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();

        // Nulling the text panel lets onSave go on to export and makes addText build a fresh panel
        // next time; mLevelFragment is kept.
        mSubtitleNewFragment = null;
        mCurrentFragment = null;
        $(R.id.ll_fragment).setVisibility(View.GONE);
    }
}
