/*
 * Lets the user pick a picture effect from category tabs, apply it to the video timeline, tune its
 * parameters in a child panel, or clear it. After attach reads the arguments and the host
 * listener, view creation binds the views and requests the category list. The callback filters
 * that list, feeds the tab strip, and builds one pager page per category. An item tap either
 * applies the effect through the host listener or, on a second tap of the applied item, opens the
 * adjust panel. The tab strip, pager and selected effect stay linked through the current category
 * id, page index and item position.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import decoder.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.UniformParam;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.adapter.EditDataPageAdapter;
import net.pelvovik.adapter.SortAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.fragment.AdjustFragment;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.manager.EffectManager;
import net.pelvovik.model.AdjustMenu;
import net.pelvovik.model.EffectFilterInfo;
import net.pelvovik.model.EffectsTag;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.model.IPip;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.ui.loading.CustomLoadingView;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.helper.EffectTagHelper;
import net.dalrivio.camera.manager.layoutmanager.CenterLayoutManager;

/**
 * The attaching context must implement VideoHandlerListener, because onAttach casts it directly
 * and a ClassCastException would follow otherwise.
 */
public class EffectsFragment extends BaseFragment {
    private ExtEffectInfo mEffectInfo;
    private VideoHandlerListener mListener;
    /**
     * Filled in step with mISortApiList in onSort, so a tab index always equals the pager page
     * index for the same category.
     */
    private final ArrayList<ISortApi> mSortList = new ArrayList<>();
    private final ArrayList<ISortApi> mISortApiList = new ArrayList<>();
    private SortModelEx mModel;
    private SortAdapter mSortAdapter;
    private RecyclerView mRvSort;
    private ViewPager2 mViewPager;
    private FrameLayout mFlFragment;
    private EditDataPageAdapter mPageAdapter;
    /**
     * Category id of the page being shown; updated by tab clicks, page swipes and selections.
     */
    private String mCurrentID;//当前id
    protected ImageView ivNone;
    /**
     * Pager page index that tab clicks, restoreSelect and onSelectedEffect use to address the page
     * adapter.
     */
    private int mCurFragmentItem = 0;//当前页
    private CustomLoadingView mLoadingView;
    /**
     * Category id written into the effect tag when an effect is applied.
     */
    private String mCheckID;
    /**
     * Index of the selected item inside its page, or -1 for none; a repeat tap on this index opens
     * the adjust panel.
     */
    private int mCheckPosition = -1;
    private EffectFilterInfo mEffectFilterInfo;
    /**
     * Filter id captured by restoreSelect, which onSave compares with the current filter id.
     */
    private int mId = -1;
    /**
     * True only when setEffectInfo received an existing effect; it keeps that effect's time range
     * and enables onSave.
     */
    private boolean mIsReplace = false;
    private boolean isPad = false;

    private String mTypeUrl;
    private String mDataUrl;
    private int mMinVer;

    /**
     * Argument keys shared by newInstance and onAttach, so writer and reader always use the same
     * strings.
     */
    private static final String DATA_URL = StringDecoder.decode("", "");
    private static final String TYPE_URL = StringDecoder.decode("", "");
    private static final String MIN_VER = StringDecoder.decode("", "");

    /**
     * Hosts the adjust panel in the R.id.fragment container; commitAllowingStateLoss lets the
     * replace run even after the state is saved, where a plain commit would throw.
     */
    private void changeFragment(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, fragment)
                .commitAllowingStateLoss();
        mFlFragment.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the container, so the child fragment stays attached; container visibility is how
     * onBackPressed and the adjust tap decide whether the panel is open.
     */
    private void hideFragment() {
        mFlFragment.setVisibility(View.GONE);
    }

    /**
     * Needs initView to have run first, because it uses mRvSort and mLoadingView.
     */
    private void init() {
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvSort.setLayoutManager(new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false, isPad));
        mRvSort.setAdapter(mSortAdapter);
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, data) -> {
            mRvSort.smoothScrollToPosition(position);
            mCurrentID = data;
            // Skips setCurrentItem when the pager is already there, so onPageSelected is not
            // triggered for a page that is already shown.
            if (mViewPager.getCurrentItem() != position) {
                mViewPager.setCurrentItem(position, true);
            }
            if (mPageAdapter != null) {
                // mCurFragmentItem is updated only afterwards, so setChecked receives the previous
                // page index together with the newly tapped position.
                mPageAdapter.setChecked(mCurFragmentItem, position);
                mPageAdapter.scrollToPosition(position, 0);
            }
            mCurFragmentItem = position;
        });
        // Shows whatever categories are held right now (none on a first creation) until the
        // request answers.
        mSortAdapter.addAll(mSortList, 0);

        // Without both URLs no model is built, so the error is shown with no retry and
        // reloadLoading later returns false.
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null),  false);
            return;
        }
        mModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, StringDecoder.decode("", ""), new SortModel.SortCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> list) {
                mSortList.clear();
                mISortApiList.clear();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        ISortApi api = list.get(i);
                        // Entries whose trimmed name equals either of two fixed strings are left
                        // out of both lists.
                        if (!(StringDecoder.decode("", "").equals(api.getName().trim()) || StringDecoder.decode("", "").equals(api.getName().trim()))) {
                            mISortApiList.add(api);
                            mSortList.add(api);
                        }
                    }
                }
                mSortAdapter.addAll(mSortList, 0);
                // With no usable category the error view is shown instead and the pager is never
                // built.
                if (mISortApiList.size() <= 0) {
                    onFailed(getString(R.string.data_null));
                    return;
                }
                initPager();

            }

            @Override
            public void onFailed(String message) {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.loadError(message);
            }
        });
        // The same request, with the same minimum version, is repeated by the loading view's
        // retry.
        mModel.getApiSort(mMinVer);
    }


    /**
     * Runs after each successful load, including retries, and throws away the previous page
     * adapter first.
     */
    private void initPager() {
        if (mPageAdapter != null) {
            mPageAdapter.recycler();
        }
        mCurFragmentItem = 0;
        if (mEffectInfo != null) {
            EffectsTag effectsTag = (EffectsTag) mEffectInfo.getTag();
            // When editing an existing effect, opens on its saved category; if the strip does not
            // contain it, getChecked is negative and the first page is used.
            if (effectsTag != null && !TextUtils.isEmpty(effectsTag.getCategory())) {
                mCheckID = effectsTag.getCategory();
                mSortAdapter.setCurrent(mCheckID);
                if (mSortAdapter.getChecked() >= 0) {
                    mCurFragmentItem = mSortAdapter.getChecked();
                    mRvSort.scrollToPosition(mCurFragmentItem);
                }

            }
        }

        if (mCurFragmentItem < 0) {
            mCurFragmentItem = 0;
        }
        mPageAdapter = new EditDataPageAdapter(EffectsFragment.this, mISortApiList, mDataUrl, StringDecoder.decode("", ""),false,4, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onData(int position, ArrayList data) {
                // Only the load of the visible page hides the loading view and restores the
                // selection; loads of other pages are ignored.
                if (position == mCurFragmentItem) {
                    mLoadingView.setVisibility(View.GONE);
                    mCurrentID = mISortApiList.get(position).getId();
                    restoreSelect();
                }
            }

            @Override
            public void onItemClick(int position, Object ob, ISortApi id) {
                // If the host refuses an effect at the playhead, the page selection is cleared and
                // nothing is applied.
                if (!mListener.isCanAdd(mListener.getCurrentPosition())) {
                    mPageAdapter.setPosition(id.getId(), -1);
                    return;
                }

                // A second tap on the applied item, in the shown category, of an effect that
                // supports adjustment opens the panel instead of applying the effect again.
                boolean adjust = id.getId().equals(mCurrentID) && mCheckPosition == position && mEffectInfo != null && mEffectInfo.isAdjust();

                if (adjust) {
                    mListener.onVideoPause();
                    // While the panel is already open, further taps only pause playback.
                    if (mFlFragment.getVisibility() == View.GONE) {
                        AdjustFragment fragment = AdjustFragment.newInstance();
                        fragment.setListener(new AdjustFragment.OnAdjustListener() {
                            @Override
                            public void onSure() {
                                hideFragment();
                            }

                            @Override
                            public ArrayList<AdjustMenu> getMenuList() {
                                ArrayList<AdjustMenu> list = new ArrayList<>();
                                if (mEffectInfo != null) {
                                    if (mEffectInfo.getDuration() > 0) {

                                        list.add(new AdjustMenu(StringDecoder.decode("", ""), getString(R.string.vemultitrack_single_time), mEffectInfo.getSpeed()));
                                    }

                                    for (UniformParam param : mEffectInfo.getUniformParamList()) {
                                        ArrayList<UniformParam.Frame> frameArray = param.getFrameArray();
                                        String value = EffectManager.getInstance().getShowName(param.getParamName(), true);
                                        if (frameArray.size() == 1) {
                                            list.add(new AdjustMenu(param.getMark(), value, frameArray.get(0).value));
                                        } else if (frameArray.size() == 2) {
                                            if (StringDecoder.decode("", "").equals(param.getParamName())) {
                                                list.add(new AdjustMenu(param.getMark() + StringDecoder.decode("", ""), value + StringDecoder.decode("", ""), frameArray.get(0).value));
                                                list.add(new AdjustMenu(param.getMark() + StringDecoder.decode("", ""), value + StringDecoder.decode("", ""), frameArray.get(1).value));
                                            } else {
                                                list.add(new AdjustMenu(param.getMark() + StringDecoder.decode("", ""), value + StringDecoder.decode("", ""), frameArray.get(0).value));
                                                list.add(new AdjustMenu(param.getMark() + StringDecoder.decode("", ""), value + StringDecoder.decode("", ""), frameArray.get(1).value));

                                            }

                                        }
                                    }
                                }
                                return list;
                            }

                            @Override
                            public void onChange(AdjustMenu data, boolean preview) {
                                mListener.onVideoPause();
                                if (mEffectInfo != null) {
                                    // A row whose mark equals the fixed speed mark changes the
                                    // speed; any other row is matched back to a parameter frame by
                                    // its mark.
                                    if (!StringDecoder.decode("", "").equals(data.getMark())) {
                                        for (UniformParam param : mEffectInfo.getUniformParamList()) {
                                            ArrayList<UniformParam.Frame> frameArray = param.getFrameArray();
                                            if (frameArray.size() == 1) {
                                                if (data.getMark().equals(param.getMark())) {
                                                    frameArray.get(0).value = data.getValue();
                                                    break;
                                                }

                                            } else if (frameArray.size() == 2) {
                                                if (data.getMark().equals(param.getMark() + StringDecoder.decode("", ""))) {
                                                    frameArray.get(0).value = data.getValue();
                                                    break;
                                                }
                                                if (data.getMark().equals(param.getMark() + StringDecoder.decode("", ""))) {
                                                    frameArray.get(1).value = data.getValue();
                                                }
                                            }
                                        }

                                    } else {
                                        mEffectInfo.setSpeed(data.getValue());
                                    }

                                    // preview replays the effect from its start through onEffect;
                                    // otherwise the new values are pushed to the existing pip on
                                    // the editor.
                                    if (preview) {
                                        previewEffect();
                                    } else {
                                        mListener.getEditorVideo().updatePip(mEffectInfo);
                                    }
                                }
                            }

                            @Override
                            public void onReset() {
                                if (mEffectInfo != null) {
                                    for (UniformParam param : mEffectInfo.getUniformParamList()) {
                                        param.onReset();
                                    }
                                    previewEffect();
                                }
                            }
                        });
                        changeFragment(fragment);
                    }
                    return;
                }
                // Normal selection: closes the panel, marks the item, records ids and position,
                // and applies the effect.
                hideFragment();
                mPageAdapter.setPosition(id.getId(), position);
                mCurrentID = id.getId();
                mCheckID = mCurrentID;
                mCheckPosition = position;
                onSelectedEffect();

            }
        });

        // The editor handles are given to the adapter before it is attached to the pager.
        mPageAdapter.setVideo(mListener.getEditor(), mListener.getEditorVideo());

        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(mCurFragmentItem, false);
        // Keeps every category page alive. The list is never empty here because onSort returns
        // before initPager when it is, and ViewPager2 rejects a limit of 0.
        mViewPager.setOffscreenPageLimit(mISortApiList.size());
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // A swipe keeps the tab strip and the current id in step with the page.
                mCurFragmentItem = position;
                mCurrentID = mISortApiList.get(position).getId();
                mSortAdapter.setCurrent(mCurrentID);
                mRvSort.smoothScrollToPosition(position);
            }
        });

    }


    private void initView() {
        mRvSort = $(R.id.rv_sort);
        mViewPager = $(R.id.viewpager);
        mFlFragment = $(R.id.fragment);
        mLoadingView = $(R.id.loading);
        // Retry works only once a model exists; cancel leaves through the same path as the confirm
        // button.
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public boolean reloadLoading() {
                if (mModel != null) {
                    mModel.getApiSort(mMinVer);
                    return true;
                }
                return false;
            }

            @Override
            public void onCancel() {
                onBackPressed();
            }
        });

    }

    /**
     * Values travel in the arguments bundle so they are read back in onAttach, also after the
     * fragment is recreated.
     */
    public static EffectsFragment newInstance(String typeUrl, String dataUrl, int minVer) {

        Bundle args = new Bundle();
        args.putString(TYPE_URL, typeUrl);
        args.putString(DATA_URL, dataUrl);
        args.putInt(MIN_VER, minVer);
        EffectsFragment fragment = new EffectsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
        if (getArguments() != null) {
            mTypeUrl = getArguments().getString(TYPE_URL);
            mDataUrl = getArguments().getString(DATA_URL);
            mMinVer = getArguments().getInt(MIN_VER);
        }

    }


    /**
     * First closes an open adjust panel. Otherwise, when an effect was chosen on a phone layout,
     * it checks the room left at the playhead, where usable length is duration minus the theme's
     * last part, both through ms2s. Example: 10000 ms minus 1000 ms gives 9 s; at 8.9 s only 0.1 s
     * remains, below 0.2, so a toast is shown and it returns before seeking or clearing. On the
     * normal path it seeks to the effect start and clears the effect state. Every path returns -1.
     */
    @Override
    public int onBackPressed() {

        if (mFlFragment.getVisibility() == View.VISIBLE) {
            hideFragment();
            return -1;
        }

        if (mEffectFilterInfo != null && !isPad) {
            float current = Utils.ms2s(mListener.getCurrentPosition());
            float duration = Utils.ms2s(mListener.getDuration() - mListener.getParamHandler().getThemeLast());
            if ((duration - current) < 0.2f) {
                onToast(getString(R.string.add_failed));
                mListener.onSure(false);
                return -1;
            }
            if (mEffectInfo != null) {
                mListener.updateName(mEffectInfo.getFilterId(), mEffectFilterInfo.getName());
            }
            mListener.onSure(false);
            if (mEffectInfo != null) {
                EffectsTag effectsTag = (EffectsTag) mEffectInfo.getTag();
                if (effectsTag != null) {
                    if (!isPad)
                        mListener.onSelectData(effectsTag.getNId());
                }
            }
        } else {
            mListener.onSure(false);
        }
        if (mEffectInfo != null) {
            mListener.onSeekTo((int) (mEffectInfo.getStartTime() * 1000), true);
        }
        mEffectInfo = null;
        mEffectFilterInfo = null;
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // isPad is read before init because it chooses the layout and is passed to
        // CenterLayoutManager.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_effects, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_effects, container, false);
        }
        ivNone = $(R.id.sort_none);
        ivNone.setOnClickListener(v -> onNone());
        $(R.id.btnSure).setOnClickListener(v -> onBackPressed());
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_picture_effects);
        initView();
        init();
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the model's request when the fragment is destroyed.
        if (mModel != null)
            mModel.recycle();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mPageAdapter != null) {
            // Posted so the selection is restored after the pager has laid out again on being
            // shown.
            mViewPager.post(() -> restoreSelect());
        }
    }


    /**
     * Clears the selection. An existing effect keeps its entry but gets a none tag and filter id
     * 0; with no effect an empty ExtEffectInfo is sent at time 0. The none button is then disabled
     * until something is applied again.
     */
    private void onNone() {
        if (mPageAdapter != null)
            mPageAdapter.setPosition(mCurrentID, -1);
        mEffectFilterInfo = null;
        if (mEffectInfo != null) {
            mEffectInfo.setTag(EffectTagHelper.initNoneTag(getContext(), mEffectInfo.getDuration()));
            mEffectInfo.setFilterId(0);
            mListener.getParamHandler().upDateEffect(mEffectInfo, false);
            mListener.onEffect(mEffectInfo, null, Utils.s2ms(mEffectInfo.getStartTime()));
        } else {
            mListener.onEffect(new ExtEffectInfo(), null, 0);
        }
        ivNone.setEnabled(false);
    }

    private void onSelectedEffect() {
        mSortAdapter.setCurrent(mCurrentID);
        // The effect is looked up by page index and item position, so both must be set before this
        // is called.
        mEffectFilterInfo = (EffectFilterInfo) mPageAdapter.getObject(mCurFragmentItem, mCheckPosition);
        if (mEffectFilterInfo != null && isRunning) {
            int registered = EffectManager.getInstance().getRegistered(mEffectFilterInfo.getFile());
            // A registration result of 0 means the effect file is not ready yet, so only a
            // downloading toast is shown.
            if (registered == 0) {
                onToast(getString(R.string.dialog_download_ing));
                return;
            }
            float statusTime;
            float endTime;
            if (mIsReplace) {
                statusTime = mEffectInfo.getStartTime();
                endTime = mEffectInfo.getEndTime();
            } else {
                // A new effect starts at the playhead, pulled 0.2 s before the end if the playhead
                // is at or past it. It lasts the effect duration, or 3 s when that is 0 or less,
                // and is capped at the end. Example: end 10 s, playhead 9 s, duration 0 gives 9 to
                // 12, capped to 9 to 10; playhead 10 s gives a start of 9.8 s.
                statusTime = Utils.ms2s(mListener.getCurrentPosition());
                float duration = Utils.ms2s(mListener.getDuration() - mListener.getParamHandler().getThemeLast());
                if (statusTime >= duration)
                    statusTime = duration - 0.2f;
                endTime = statusTime + mEffectFilterInfo.getDuration();
                if (mEffectFilterInfo.getDuration() <= 0)
                    endTime += Utils.ms2s(3000);
                endTime = Math.min(endTime, duration);
            }
            // Only a new effect gets the computed range; an existing one keeps its range and just
            // takes the new filter id.
            if (mEffectInfo == null) {
                mEffectInfo = new ExtEffectInfo(registered);
                mEffectInfo.setTimelineRange(statusTime, endTime);
            } else {
                mEffectInfo.setFilterId(registered);
            }
            mEffectInfo.setDuration(mEffectFilterInfo.getDuration());
            mEffectInfo.setUniformParamList(mEffectFilterInfo.getParamList());
            mListener.onVideoPause();
            EffectTagHelper.initEffectTag(mEffectInfo, mCheckID, mEffectFilterInfo);
            // An effect already in the pip list is updated in place; otherwise it is added to the
            // handler and then to the editor with the pip that was returned.
            if (mListener.getParamHandler().getPipSortList().contains(mEffectInfo)) {
                mListener.getEditorVideo().updatePip(mEffectInfo, true);
            } else {
                IPip pip2 = mListener.getParamHandler().addEffect2(mEffectInfo, true);
                mListener.getEditorVideo().addPip(mEffectInfo, pip2 != null ? pip2.getPip() : null);
            }

            int currentPosition = mListener.getCurrentPosition();
            // Previews from the effect start to its end, passing the current playhead as well.
            mListener.onPreview(currentPosition, Utils.s2ms(statusTime), Utils.s2ms(mEffectInfo.getEndTime()));
            ivNone.setEnabled(true);
        }
    }

    private void previewEffect() {
        if (mEffectInfo != null) {
            mListener.onEffect(mEffectInfo, null, Utils.s2ms(mEffectInfo.getStartTime()));
        }
    }

    /**
     * Rebuilds the tab, page and item selection from the edited effect's tag, and records its
     * filter id in mId for onSave.
     */
    private void restoreSelect() {
        mId = -1;
        if (mEffectInfo != null) {
            EffectsTag effectsTag = (EffectsTag) mEffectInfo.getTag();
            if (effectsTag != null && !TextUtils.isEmpty(effectsTag.getCategory())) {
                mId = mEffectInfo.getFilterId();
                mCheckID = effectsTag.getCategory();
                mSortAdapter.setCurrent(mCheckID);
                mCurFragmentItem = -1;
                if (mSortAdapter.getChecked() >= 0) {
                    mCurFragmentItem = mSortAdapter.getChecked();
                    if (mCurFragmentItem < 0) {
                        mCurFragmentItem = 0;
                    }
                    mPageAdapter.setChecked(mCurFragmentItem, mSortAdapter.getChecked());
                    mRvSort.scrollToPosition(mCurFragmentItem);
                }
                mViewPager.setCurrentItem(mCurFragmentItem, false);

                // Finds the applied item inside the page by the tag's resource id.
                mCheckPosition = mPageAdapter.getPosition(mCurFragmentItem, effectsTag.getResourceId());
                mPageAdapter.setPosition(effectsTag.getCategory(), mCheckPosition);
                ivNone.setEnabled(true);
            } else {
                ivNone.setEnabled(false);
            }
        } else {//清除操作
            // With no effect, everything returns to the first category with no item selected.
            ivNone.setEnabled(false);
            mSortAdapter.setLastCheck(0);
            mRvSort.scrollToPosition(0);
            mViewPager.setCurrentItem(0, true);
            mPageAdapter.setChecked(mCurFragmentItem, 0);
            mCurrentID = mSortAdapter.getCurrent();
            mPageAdapter.setPosition(mCurrentID, -1);
            mPageAdapter.scrollToPosition(0, 0);
            mCurFragmentItem = 0;
        }

    }

    /**
     * Acts only in replace mode, where setEffectInfo guarantees mEffectInfo was non-null. If the
     * filter id still equals the one restoreSelect recorded, onDeleteStep is called before the
     * effect is added again.
     */
    public void onSave() {
        if (mIsReplace) {
            if (mEffectInfo.getFilterId() == mId) {
                mListener.getParamHandler().onDeleteStep();
            }
            EffectTagHelper.initEffectTag(mEffectInfo, mEffectFilterInfo);
            mListener.getParamHandler().addEffect(mEffectInfo, false);
        }
    }


    /**
     * Passing null switches the panel to adding a new effect instead of replacing one.
     */
    public void setEffectInfo(ExtEffectInfo effectInfo) {
        mEffectInfo = effectInfo;
        mIsReplace = mEffectInfo != null;
    }

}
