/*
 * Shows the layer order of the overlay items (IPip) that cover the current playback position, and
 * lets the user reorder them. Items come from the shared PipSortList held by the param handler.
 * loadData filters them by time, by type and by the onlySelf and isMainEffect flags, and loadVideo
 * hands the result to the LevelAdapter. The top and bottom buttons and drag moves change the order
 * in both the sort list and the editor through updatePIPInsertAt, then refresh the preview. As a
 * registered position listener, onGetPosition rebuilds the list while playback moves, but only
 * when its contents change. onCreateView calls mLevelListener without a null check, so it must be
 * set before the view is created.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.adapter.LevelAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.listener.ILevelListener;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.listener.RecycItemTouchHelperCallback;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.model.IPip;
import net.pelvovik.model.PipSortList;
import net.pelvovik.utils.pip.LevelTypeHelper;

public class LevelFragment extends BaseFragment implements PreviewPositionListener {
    private TextView tvTop;
    private TextView tvBottom;
    private TextView tvType;
    private VideoHandlerListener mListener;

    private ILevelListener mLevelListener;
    /**
     * Chooses between the pad layout and the phone layout.
     */
    private boolean isPad = false;

    /**
     * Set only by setVideoHandlerListener; when true, the type selector and its arrow are hidden.
     */
    private boolean isPipText = false;
    private PipSortList mPipSortList;
    private LevelAdapter mLevelAdapter;
    private RecyclerView mRvLevel;
    /**
     * Item that was selected on entry; it sets srcMode and the type filter, and marks which row is
     * checked after each reload.
     */
    private IPip mCurrent;
    private LevelTypeHelper helper;

    //默认只操作当前类型 例如文字贴纸  如果全选  那么文字和贴纸全部都会显示层级
    private boolean onlySelf = true;

    //是否是主轨特效
    private boolean isMainEffect = false;

    /**
     * Keeps undo recording to one step per visible session; onViewCreated and onHiddenChanged
     * reset it.
     */
    private boolean bSaveStep = false;

    /**
     * Last list handed to the adapter, used as the baseline for change detection.
     */
    private ArrayList<IPip> mPipList = new ArrayList<>();
    /**
     * Set by loadData when it keeps an item that is not in mPipList.
     */
    private boolean change = false;

    private int srcMode = -1;

    public static LevelFragment newInstance() {
        LevelFragment fragment = new LevelFragment();
        return fragment;
    }

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        helper = new LevelTypeHelper(getActivity());
        if (isPad) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_level, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_level, container, false);
        }

        tvTop = $(R.id.ivTop);
        tvBottom = $(R.id.ivBottom);


        // Top button: mPipSortList.top returns the item to insert after, or null. The editor gets
        // the same insertion. mCurrent is set to the moved item so that loadVideo checks it again
        // at its new index.
        tvTop.setOnClickListener(v -> {
            int checked = mLevelAdapter.getChecked();
            if (checked >= 0) {
                IPip pip = mLevelAdapter.getItem(checked);
                if (pip != null) {
                    saveStep();
                    IPip top = mPipSortList.top(pip, onlySelf, isMainEffect);
                    mListener.getEditorVideo().updatePIPInsertAt(pip.getPip(), top != null ? top.getPip() : null, true);
                    mListener.getEditor().refresh();
                    mCurrent = pip;
                    loadPipAdapter();
                    mRvLevel.smoothScrollToPosition(0);
                }
            }
        });

        tvBottom.setOnClickListener(v -> {
            int checked = mLevelAdapter.getChecked();
            // Also bounds the checked index from above before reading the item; after the reload,
            // the list scrolls to wherever the moved item is now checked.
            if (checked >= 0 && checked < mLevelAdapter.getItemCount()) {
                IPip pip = mLevelAdapter.getItem(checked);
                if (pip != null) {
                    saveStep();
                    IPip bottom = mPipSortList.bottom(pip, onlySelf, isMainEffect);
                    mListener.getEditorVideo().updatePIPInsertAt(pip.getPip(), bottom != null ? bottom.getPip() : null, true);
                    mListener.getEditor().refresh();
                    mCurrent = pip;
                    loadPipAdapter();
                    if (mLevelAdapter.getChecked() >= 0) {
                        mRvLevel.smoothScrollToPosition(mLevelAdapter.getChecked());
                    }
                }
            }

        });

        tvType = $(R.id.tvListType);
        $(R.id.viewListType).setOnClickListener(v -> onType(v));
        // Confirming closes the panel through onBackPressed, which calls onSure(false).
        $(R.id.btnSure).setOnClickListener(v -> {
            String tag = StringDecoder.decode("", "");
            int size = mPipSortList.size();
            for (int i = 0; i < size; i++) {
                String name = StringDecoder.decode("", "");
                name += i;
                name += StringDecoder.decode("", "");
                name += size;
                name += " ";
                name += mPipSortList.get(i);
            }
            onBackPressed();
        });
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_levels);

        // Registration makes onGetPosition fire as playback moves; the sort list is shared with
        // the param handler, not copied here.
        if (mListener != null) {
            mListener.registerPositionListener(this);
            mPipSortList = mListener.getParamHandler().getPipSortList();
        }
        mCurrent = mLevelListener.getCurrentPip();
        //进入类型判断
        srcMode = LevelTypeHelper.getMode(mCurrent);
        String tag = StringDecoder.decode("", "");
        tag += srcMode;
        tag += " ";
        tag += mCurrent;
        // Every newly created view starts in same-type-only mode.
        onlySelf = true;
        initView();
        initType();
        // Posted so the hiding also applies when setVideoHandlerListener ran before tvType
        // existed, since that method skips the hiding while tvType is null.
        tvType.post(new Runnable() {
            @Override
            public void run() {
                if (isPipText) {
                    tvType.setVisibility(View.INVISIBLE);
                    $(R.id.iv_arrow).setVisibility(View.INVISIBLE);
                }
            }
        });
        return mRoot;
    }


    private void initType() {
        // Main-track mode holds only for an ExtEffectInfo whose apply range is 1; loadData then
        // lists only such effects.
        isMainEffect = (mCurrent instanceof ExtEffectInfo) && (((ExtEffectInfo) mCurrent).getApplyRange() == 1);
        if (onlySelf) {
            tvType.setText(helper.getSelfMsg(srcMode, mCurrent));
        } else {
            tvType.setText(R.string.vemultitrack_level_all_track);
        }
    }


    /**
     * Shows the helper's popup; the callback reports the current mode and, on a choice, stores it,
     * relabels the selector and reloads the rows.
     */
    private void onType(View v) {
        helper.show(v, srcMode, mCurrent, new LevelTypeHelper.LevelTypCallback() {
            @Override
            public boolean getType() {
                return onlySelf;
            }

            @Override
            public void onType(boolean b) {
                onlySelf = b;
                //更新类型显示
                initType();
                loadPipAdapter();
            }
        });
    }


    /**
     * Returns an empty list when mCurrent is null. Otherwise it returns the candidates whose start
     * and end both include the position, with both bounds inclusive.
     */
    private List<IPip> loadData(int position) {
        List<IPip> menuItems = new ArrayList<>(); // 加载数据的方法
        if (mCurrent == null) return menuItems;
        int size = mPipSortList.size();
        String currentName = mCurrent.getClass().getName();


        String tag = StringDecoder.decode("", "");
        tag += mCurrent;
        //倒着来
        for (int i = size - 1; i >= 0; i--) {
            IPip pip = mPipSortList.get(i);
            if (pip instanceof CollageInfo) {
                //过滤掉场景的数据 [属于场景]
                CollageInfo collageInfo = (CollageInfo) pip;
                // Collages bound to a scene are never listed.
                if (collageInfo.isBindScene()) {
                    continue;
                }
            }
            tag = StringDecoder.decode("", "");
            tag += i;
            tag += StringDecoder.decode("", "");
            tag += size;
            tag += " ";
            tag += position;
            tag += StringDecoder.decode("", "");
            tag += pip.getStart();
            tag += StringDecoder.decode("", "");
            tag += pip.getEnd();
            if (isMainEffect) {
                if ((pip instanceof ExtEffectInfo) && ((ExtEffectInfo) pip).getApplyRange() == 1) {
                    // Inclusive bounds: with the position at 5000, an effect from 5000 to 8000 is
                    // kept, and so is one from 2000 to 5000.
                    if (pip.getStart() <= position && pip.getEnd() >= position) {
                        menuItems.add(pip);
                        if (!change && !mPipList.contains(pip)) {
                            change = true;
                        }
                    }
                }
            } else {
                if (pip instanceof ExtEffectInfo) {
                    ExtEffectInfo effectInfo = (ExtEffectInfo) pip;
                    // Outside main-track mode, main-track effects (range 1) and range-0 effects
                    // with a PIP media object are excluded.
                    if (effectInfo.getApplyRange() == 1
                            || (effectInfo.getApplyRange() == 0 && effectInfo.getPIPMediaobject() != null)
                    ) {
                        continue;
                    }
                }
                //只取当前时间点范围内的
                if (pip.getStart() <= position && pip.getEnd() >= position) {
                    //如果是贴纸和字幕
                    if (onlySelf) {
                        String name = pip.getClass().getName();
                        // Same-type matching compares concrete class names. Any two classes both
                        // listed in PipSortList.mStickerText also count as the same type, so
                        // stickers and text appear together.
                        boolean b = TextUtils.equals(name, currentName)
                                || (PipSortList.mStickerText.contains(currentName) && PipSortList.mStickerText.contains(name));
                        if (b) {
                            menuItems.add(pip);
                            if (!change && !mPipList.contains(pip)) {
                                change = true;
                            }
                        }
                    } else {
                        menuItems.add(pip);
                        if (!change && !mPipList.contains(pip)) {
                            change = true;
                        }
                    }
                }
            }

        }
        return menuItems;
    }

    private void initView() {
        mRvLevel = $(R.id.rv_level);
        Context context = getContext();
        // If there is no context, the adapter stays null; loadVideo checks for this and does
        // nothing.
        if (context == null) return;
        mLevelAdapter = new LevelAdapter(context, Glide.with(this));
        // Drag drop: the undo step is saved before mutating. The sort list and the editor both get
        // the same after-item, and the buttons are re-evaluated for the checked row.
        mLevelAdapter.setCallback((pip, after) -> {
            saveStep();
            mPipSortList.move(pip, after);
            mListener.getEditorVideo().updatePIPInsertAt(pip.getPip(), after != null ? after.getPip() : null, true);
            mListener.getEditor().refresh();
            checkEnable(mLevelAdapter.getChecked());
        });
        mLevelAdapter.setOnItemClickListener(new OnItemClickListener<IPip>() {
            @Override
            public void onItemClick(int position, IPip data) {
                String tag = StringDecoder.decode("", "");
                tag += position;
                // Selects the tapped item in the editor by its id.
                mLevelListener.onSelectDataByLevel(data.getId());
                checkEnable(position);
            }
        });
        ItemTouchHelper.Callback callback = new RecycItemTouchHelperCallback(mLevelAdapter, false);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRvLevel);
        mRvLevel.setAdapter(mLevelAdapter);
        // Initial fill for the current playback position.
        onGetPosition(mListener.getCurrentPosition());
    }

    /**
     * Top is enabled for any row but the first; bottom only for a real row that is not the last.
     * With 3 rows, pos 2 enables only top, and pos -1 disables both.
     */
    private void checkEnable(int pos) {
        tvTop.setEnabled(pos > 0);
        tvBottom.setEnabled(pos < mLevelAdapter.getItemCount() - 1 && pos >= 0);

    }


    /**
     * Unlike onGetPosition, this always reloads, even when the contents are unchanged.
     */
    private void loadPipAdapter() {
        change = true;
        loadVideo(loadData(mListener.getCurrentPosition()));
    }

    private void loadVideo(List<IPip> PipList) {
        if (mLevelAdapter != null) {

            // The new list becomes the baseline for later change checks.
            mPipList.clear();
            mPipList.addAll(PipList);
            // The index of mCurrent, or -1 if it is absent, becomes the checked row, so no row is
            // checked when the entry item is out of range.
            int index = mCurrent != null ? PipList.indexOf(mCurrent) : -1;
            int size = (PipList.size());
            for (int i = 0; i < size; i++) {
                String log = StringDecoder.decode("", "");
                log += i;
                log += StringDecoder.decode("", "");
                log += size;
                log += " ";
                log += PipList.get(i);
            }
            String tag = StringDecoder.decode("", "");
            tag += index;
            tag += " ";
            tag += mCurrent;
            // An empty list shows the no-data view instead of the tips and the list.
            if (PipList.size() == 0) {
                $(R.id.tvTips).setVisibility(View.GONE);
                $(R.id.no_data).setVisibility(View.VISIBLE);
                $(R.id.dataLayout).setVisibility(View.GONE);
            } else {
                $(R.id.tvTips).setVisibility(View.VISIBLE);
                $(R.id.no_data).setVisibility(View.GONE);
                $(R.id.dataLayout).setVisibility(View.VISIBLE);
            }
            mLevelAdapter.addAll(PipList, index);
            checkEnable(mLevelAdapter.getChecked());

        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the undo flag, the baseline, the sort list, the current item and the
        // mode are all refreshed. onlySelf keeps its last value here, unlike in onCreateView.
        // Because the baseline was cleared, any non-empty result counts as changed.
        if (!hidden) {
            bSaveStep = false;
            mPipList.clear();
            mPipSortList = mListener.getParamHandler().getPipSortList();

            mCurrent = mLevelListener.getCurrentPip();
            String tag = StringDecoder.decode("", "");
            tag += mCurrent;
            srcMode = LevelTypeHelper.getMode(mCurrent);
            initType();
            onGetPosition(mListener.getCurrentPosition());
        }
    }

    private void saveStep() {
        if (!bSaveStep) {
            bSaveStep = true;
            // Records a single undo step with the level label and code 19.
            mListener.getParamHandler().onSaveStep(mContext.getString(R.string.edit_menu_level), 19);

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity supplies the listeners only if it implements them;
        // setVideoHandlerListener is the other way to supply them.
        if (context instanceof VideoHandlerListener) {
            mListener = (VideoHandlerListener) context;
        }
        if (context instanceof ILevelListener) {
            mLevelListener = (ILevelListener) context;
        }
    }

    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        return -1;
    }

    @Override
    public void onGetPosition(int position) {
        String tag = StringDecoder.decode("", "");
        tag += position;
        // isRunning is inherited state, and updates are ignored while it is false.
        if (!isRunning) return;
        if (mCurrent != null) {
            change = false;
            List<IPip> pips = loadData(position);
            // The adapter is reloaded only if a new item appeared or the count changed. For
            // example, going from [A,B] to [B] reloads, while going from [A,B] to [B,A] keeps the
            // old rows.
            if (change || mPipList.size() != pips.size()) {
                loadVideo(pips);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mListener != null) {
            mListener.unregisterPositionListener(this);

        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bSaveStep = false;
        // Needs mListener already set.
        onGetPosition(mListener.getCurrentPosition());
    }


    public void setVideoHandlerListener(VideoHandlerListener listener, ILevelListener levelListener) {
        mListener = listener;
        mLevelListener = levelListener;
        // Marks this instance as embedded; its type selector is hidden now if the view exists,
        // otherwise by the posted runnable.
        isPipText = true;
        if (tvType != null) {
            tvType.setVisibility(View.INVISIBLE);
            $(R.id.iv_arrow).setVisibility(View.INVISIBLE);
        }
    }
}
