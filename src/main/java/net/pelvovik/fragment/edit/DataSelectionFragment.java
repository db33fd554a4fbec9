/*
 * Shows one category of selectable editing items in a RecyclerView and reports loads and clicks to
 * an OnSelectionListener. newInstance packs a CategoryConfig into the fragment arguments, onAttach
 * reads it back, and onCreateView inflates the layout and runs init, which picks a layout manager
 * and then calls loadData. loadData compares mConfig.type against decoded keys, builds at most one
 * adapter, attaches it and asks a SortModelEx to fetch that category. The fetch result is copied
 * into mDataList and posted to mHandler, which converts it for the active adapter and then calls
 * the listener's onData. Every public method dispatches through an if-else chain to whichever
 * adapter field is non-null, and onDestroy closes and clears them all.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.adapter.AnimDataAdapter;
import net.pelvovik.adapter.BooksStyleAdapter;
import net.pelvovik.adapter.CategoryAdapter;
import net.pelvovik.adapter.CategoryNameAdapter;
import net.pelvovik.adapter.CoverTemplateAdapter;
import net.pelvovik.adapter.EffectsDataAdapter;
import net.pelvovik.adapter.FilterLookupAdapter;
import net.pelvovik.adapter.MaterialLibraryAdapter;
import net.pelvovik.adapter.StickerDataAdapter;
import net.pelvovik.adapter.SubtitleAdapter;
import net.pelvovik.adapter.SubtitleTemplateAdapter;
import net.pelvovik.adapter.TransitionAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.model.AnimInfo;
import net.pelvovik.model.CategoryConfig;
import net.pelvovik.model.EffectFilterInfo;
import net.pelvovik.model.ICategoryApi;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.ImageBean;
import net.pelvovik.model.MaterialLibrary;
import net.pelvovik.model.RegisteredInfo;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.model.StyleInfo;
import net.pelvovik.model.TransitionInfo;
import net.pelvovik.model.WebFilterInfo;
import net.pelvovik.model.WordTemplateInfo;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.utils.SysAlertDialog;
import net.dalrivio.camera.manager.layoutmanager.CenterLayoutManager;

/**
 * The adapter fields act as a type tag: loadData sets at most one of them, and the dispatch chains
 * below each test them in their own order. That order only stays irrelevant while no more than one
 * adapter is set.
 */
public class DataSelectionFragment extends BaseFragment {

    /**
     * Bundle key used by newInstance to store the CategoryConfig and by onAttach to read it back;
     * both sides use this one constant, so they agree.
     */
    private static final String PARAM_CONFIG = StringDecoder.decode("", "");
    /**
     * Stays null when onAttach finds no arguments; init then returns early, leaving mRvData and
     * every adapter null.
     */
    private CategoryConfig mConfig;
    private RecyclerView mRvData;
    private SortModelEx mSortModel;
    /**
     * Null-checked at every use, so the fragment runs without a listener until setListener
     * supplies one.
     */
    private OnSelectionListener mListener;

    private EffectsDataAdapter mEffectsAdapter;//特效
    private TransitionAdapter mTransitionAdapter;//视频切换
    private StickerDataAdapter mStickerAdapter;//贴纸
    private StickerDataAdapter mShlterFromAdapter;//蒙版
    private AnimDataAdapter mStickerAnimAdapter;//贴纸动画
    private SubtitleTemplateAdapter mSubtitleTemplateAdapter;//字幕模板
    private AnimDataAdapter mWordAnimAdapter;//字幕动画
    private AnimDataAdapter mMediaAnimAdapter;//媒体动画
    private BooksStyleAdapter mBooksAdapter;//书法相册等转场

    private MaterialLibraryAdapter mMaterialAdapter;//素材库

    private FilterLookupAdapter mFilterAdapter;//滤镜
    private SubtitleAdapter mSubtitleAdapter;//字幕
    private CoverTemplateAdapter mCoverTemplateAdapter;//封面模板
    private CategoryAdapter mCategoryAdapter;//名字+图片
    private CategoryNameAdapter mCategoryNameAdapter;//纯名字

    /**
     * Raw, untyped copy of the last successful fetch. The handler casts each element to the active
     * adapter's model type, so a mismatched element throws ClassCastException there. It holds only
     * fetched items, never the placeholder rows the handler adds, and this same instance is handed
     * to the listener.
     */
    private final ArrayList mDataList = new ArrayList<>();
    /**
     * Set by setVideo and read lazily by the effects adapter callback, so setVideo may run before
     * or after loadData.
     */
    private VirtualVideo mVirtualVideo;
    private VirtualVideoView mVirtualVideoView;

    private final int MSG_DATA = 20;
    /**
     * Built with the constructor that takes no Looper, so it delivers on the looper of the thread
     * that constructs the fragment. The fetch callback posts here so that adapter updates run on
     * that thread.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_DATA) {
                // With only one adapter non-null, exactly one branch runs; each copies mDataList
                // into a list of the adapter's model type before handing it over.
                if (mSubtitleAdapter != null) {
                    ArrayList<StyleInfo> list = new ArrayList<>();
                    for (int i = 0; i < mDataList.size(); i++) {
                        list.add((StyleInfo) mDataList.get(i));
                    }

                    mSubtitleAdapter.addAll(list, -1);

                } else if (mCoverTemplateAdapter != null) {
                    mCoverTemplateAdapter.addStyles(mDataList, -1);

                } else if (mFilterAdapter != null) {
                    ArrayList<WebFilterInfo> list = new ArrayList<>();
                    for (int i = 0; i < mDataList.size(); i++) {
                        list.add((WebFilterInfo) (mDataList.get(i)));
                    }

                    mFilterAdapter.addAll(list, -1);
                } else if (mEffectsAdapter != null) {
                    ArrayList<EffectFilterInfo> list = new ArrayList<>();
                    for (int i = 0; i < mDataList.size(); i++) {
                        list.add((EffectFilterInfo) (mDataList.get(i)));
                    }

                    mEffectsAdapter.addAll(list, -1);
                } else if (mStickerAdapter != null) {
                    ArrayList<StyleInfo> list = new ArrayList<>();
                    for (int i = 0; i < mDataList.size(); i++) {
                        list.add((StyleInfo) (mDataList.get(i)));
                    }

                    // msg.obj carries the typeUrl given to onData. When it equals a decoded key,
                    // the adapter is put into its audio-sticker mode before the styles are added.
                    String typeUrl = (String) msg.obj;
                    mStickerAdapter.setAudioSticker(StringDecoder.decode("", "").equals(typeUrl));
                    mStickerAdapter.addStyles(list, -1);
                } else if (mShlterFromAdapter != null) {

                    ArrayList<StyleInfo> list = new ArrayList<>();
                    for (int i = 0; i < mDataList.size(); i++) {
                        list.add((StyleInfo) (mDataList.get(i)));
                    }

                    String typeUrl = (String) msg.obj;
                    // Same audio-sticker check as above, applied to the second StickerDataAdapter.
                    mShlterFromAdapter.setAudioSticker(StringDecoder.decode("", "").equals(typeUrl));
                    mShlterFromAdapter.addStyles(list, -1);

                } else if (mTransitionAdapter != null) {
                    ArrayList<TransitionInfo> list = new ArrayList<>();
                    for (int i = 0; i < mDataList.size(); i++) {
                        list.add((TransitionInfo) (mDataList.get(i)));
                    }

                    mTransitionAdapter.addData(list, -1);
                } else if (mStickerAnimAdapter != null) {//动画
                    ArrayList<AnimInfo> list = new ArrayList<>();

                    // A none entry with no data and the gray none drawable id as its icon goes
                    // first. Adapter position p therefore maps to mDataList index p - 1; for
                    // example, the first fetched animation sits at position 1.
                    AnimInfo noneInfo = new AnimInfo(getString(R.string.anim_none), null, Integer.toString(R.drawable.none_gray));
                    list.add(noneInfo);
                    for (int i = 0; i < mDataList.size(); i++) {
                        list.add((AnimInfo) (mDataList.get(i)));
                    }

                    mStickerAnimAdapter.addStyles(list);

                } else if (mSubtitleTemplateAdapter != null) {

                    ArrayList<WordTemplateInfo> list = new ArrayList<>();
                    for (int i = 0; i < mDataList.size(); i++) {
                        list.add((WordTemplateInfo) (mDataList.get(i)));
                    }

                    mSubtitleTemplateAdapter.addAll(list, -1);
                } else if (mWordAnimAdapter != null) {
                    ArrayList<AnimInfo> list = new ArrayList<>();

                    AnimInfo noneInfo = new AnimInfo(getString(R.string.anim_none), null, Integer.toString(R.drawable.none_gray));
                    list.add(noneInfo);
                    for (int i = 0; i < mDataList.size(); i++) {
                        AnimInfo info = (AnimInfo) (mDataList.get(i));
                        // Entries for which the config's hideName returns true are dropped. From
                        // the first dropped entry on, adapter positions no longer line up with
                        // mDataList, yet the listener still receives the unfiltered list.
                        if (!mConfig.hideName(info.getName())) {
                            // For a downloaded animation, a registration found by TemplateUtils
                            // supplies the animation id, its isKok flag and the paint mode before
                            // the item is listed; with no registration the item is listed
                            // unchanged.
                            if (info.isDownloaded()) {//检查动画是否已经下载或更新
                                //检查动画是否已经下载或更新
                                RegisteredInfo register = TemplateUtils.getRegisteredAnim(info);
                                if (register != null) {
                                    info.setAnimId(register.getRegisterId(), register.isKok());
                                    info.setPaintMode(register.isPaintMode());
                                }
                            }
                            list.add(info);
                        }
                    }

                    mWordAnimAdapter.addStyles(list);
                } else if (mMediaAnimAdapter != null) {
                    ArrayList<AnimInfo> list = new ArrayList<>();

                    AnimInfo noneInfo = new AnimInfo(getString(R.string.anim_none), null, Integer.toString(R.drawable.none_gray));
                    list.add(noneInfo);
                    for (int i = 0; i < mDataList.size(); i++) {
                        list.add((AnimInfo) (mDataList.get(i)));
                    }

                    mMediaAnimAdapter.addStyles(list);
                } else if (mBooksAdapter != null) {
                    ArrayList<ImageBean> list = new ArrayList<>();
                    for (int i = 0; i < mDataList.size(); i++) {
                        list.add((ImageBean) (mDataList.get(i)));
                    }

                    mBooksAdapter.addAll(list, -1);
                } else if (mMaterialAdapter != null) {
                    ArrayList<MaterialLibrary> list = new ArrayList<>();
                    for (int i = 0; i < mDataList.size(); i++) {
                        list.add((MaterialLibrary) (mDataList.get(i)));
                    }

                    mMaterialAdapter.addAll(list);
                } else if (mCategoryAdapter != null) {
                    ArrayList<ICategoryApi> list = new ArrayList<>();
                    // When isNone is set, a none placeholder with empty fields and a decoded id
                    // goes first. The call then passes 0 instead of -1, which is that
                    // placeholder's index.
                    if (mConfig.isNone) {
                        ICategoryApi api = new ICategoryApi("", "", getString(R.string.vemultitrack_none));
                        api.setId(StringDecoder.decode("", ""));
                        list.add(api);
                    }
                    for (int i = 0; i < mDataList.size(); i++) {
                        list.add((ICategoryApi) (mDataList.get(i)));
                    }

                    mCategoryAdapter.addAll(list, mConfig.isNone ? 0 : -1);
                } else if (mCategoryNameAdapter != null) {
                    ArrayList<ICategoryApi> list = new ArrayList<>();
                    if (mConfig.isNone) {
                        ICategoryApi api = new ICategoryApi("", "", getString(R.string.vemultitrack_none));
                        api.setId(StringDecoder.decode("", ""));
                        list.add(api);
                    }
                    for (int i = 0; i < mDataList.size(); i++) {
                        list.add((ICategoryApi) (mDataList.get(i)));
                    }

                    mCategoryNameAdapter.addAll(list, mConfig.isNone ? 0 : -1);
                }

                // Runs after the adapter has its data, with mConfig.currentIndex as the first
                // argument and the live mDataList rather than a copy.
                if (mListener != null) {
                    mListener.onData(mConfig.currentIndex, mDataList);
                }
            }

            // Returning false lets Handler.handleMessage run as well; it is not overridden here,
            // so nothing more happens.
            return false;
        }
    });

    /**
     * Defaults to a horizontal layout with a span count of 1.
     */
    public static DataSelectionFragment newInstance(String id, String desc, ISortApi ISortApi, int index) {
        return newInstance(id, desc, ISortApi, index, true, 1);
    }

    /**
     * Copies the arguments into a fresh CategoryConfig; fields not set here, such as typeUrl,
     * hideName and isNone, keep whatever the CategoryConfig constructor gives them.
     */
    public static DataSelectionFragment newInstance(String id, String desc, ISortApi ISortApi,
                                                    int index, boolean isHorizontal, int column) {
        CategoryConfig config = new CategoryConfig();
        config.type = id;
        config.dataUrl = desc;
        config.sortApi = ISortApi;

        config.currentIndex = index;
        config.isHorizontal = isHorizontal;
        config.spanCount = column;
        return newInstance(config);
    }

    /**
     * Stores config as a Parcelable argument, so it is restored with the fragment's arguments when
     * the fragment is recreated and is read in onAttach.
     */
    public static DataSelectionFragment newInstance(CategoryConfig config) {
        DataSelectionFragment fragment = new DataSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM_CONFIG, config);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs after the layout is inflated; it returns without building anything when onAttach found
     * no config.
     */
    private void init() {
        if (mConfig == null) {
            return;
        }

        mRvData = (RecyclerView) $(R.id.rv_data);
        if (mConfig.isHorizontal) {
            // Three decoded type keys get a CenterLayoutManager, a single horizontal line. The
            // other horizontal types get a horizontal grid with spanCount rows. The click handlers
            // and scrollToPosition test for CenterLayoutManager to decide whether to
            // smooth-scroll.
            if (StringDecoder.decode("", "").equals(mConfig.type)
                    || StringDecoder.decode("", "").equals(mConfig.type)
                    || StringDecoder.decode("", "").equals(mConfig.type)) {
                mRvData.setLayoutManager(new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            } else {
                mRvData.setLayoutManager(new GridLayoutManager(getContext(), mConfig.spanCount, LinearLayoutManager.HORIZONTAL, false));
            }
        } else {
            // Vertical mode always uses a grid with spanCount columns.
            mRvData.setLayoutManager(new GridLayoutManager(getContext(), mConfig.spanCount, LinearLayoutManager.VERTICAL, false));
        }
        // Called only after the layout manager is set, because loadData attaches the adapter to
        // mRvData.
        loadData();
    }

    /**
     * Registers the result callback first. Then a single type branch builds the matching adapter,
     * attaches it and only afterwards calls the model fetch, so results are meant for an adapter
     * that is already in place.
     */
    private void loadData() {
        // Captured as finals for use inside the callbacks and click lambdas below.
        final String type = mConfig.type;
        final ISortApi ISortApi = mConfig.sortApi;

        mSortModel = new SortModelEx(getContext(), mConfig.typeUrl, mConfig.dataUrl, type, new SortModel.DataCallBack() {

            @Override
            public void onData(List arrayList, String typeUrl) {
                // A successful result dismisses the loading dialog before anything else.
                SysAlertDialog.cancelLoadingDialog();

                // Clearing before filling makes a refetch replace rather than append; a null or
                // empty result leaves mDataList empty.
                mDataList.clear();
                if (arrayList != null && arrayList.size() > 0) {
                    mDataList.addAll(arrayList);
                }

                // Only a page whose sortApi id equals one decoded key toggles its not-found view.
                // For that page an empty result calls notFound, which calls onData right away, and
                // the handler message posted below calls onData a second time.
                if (StringDecoder.decode("", "").equals(ISortApi.getId())) {
                    if (arrayList == null || arrayList.size() == 0) {
                        notFound();
                    } else {
                        // A non-empty result on that page brings the data view back after an
                        // earlier not-found state.
                        $(R.id.relSearchNotFound).setVisibility(View.GONE);
                        $(R.id.nestData).setVisibility(View.VISIBLE);
                    }
                }

                // Posts the result instead of touching adapters here; typeUrl travels as msg.obj
                // for the sticker branches.
                mHandler.obtainMessage(MSG_DATA, typeUrl).sendToTarget();
            }

            @Override
            public void onFailed(String msg) {
                // Failures only change the view on that same page; on other pages nothing is
                // posted and the listener receives no call.
                if (StringDecoder.decode("", "").equals(ISortApi.getId())) {
                    notFound();
                }
            }

            // Swaps the data area for the not-found view and reports the current, possibly empty,
            // mDataList to the listener.
            private void notFound() {
                $(R.id.relSearchNotFound).setVisibility(View.VISIBLE);
                $(R.id.nestData).setVisibility(View.GONE);

                if (mListener != null) {
                    mListener.onData(mConfig.currentIndex, mDataList);
                }
            }
        });

        // Every branch below follows the same steps: create the adapter with a Glide request
        // manager tied to this fragment, forward clicks together with this page's ISortApi, attach
        // the adapter, then call the model fetch for the type.
        if (StringDecoder.decode("", "").equals(type)) {
            mSubtitleAdapter = new SubtitleAdapter(mContext, true, Glide.with(this));
            mSubtitleAdapter.setOnItemClickListener((position, item) -> {
                if (mListener != null) {
                    mListener.onItemClick(position, item, ISortApi);
                }
            });

            mRvData.setAdapter(mSubtitleAdapter);
            //获取这一类的所有数据
            mSortModel.getSubtitle(ISortApi.getId());
        } else if (StringDecoder.decode("", "").equals(type)) {
            // The filter and effects branches need a context; without one, no adapter is made and
            // nothing is fetched.
            if (getContext() != null) {
                mFilterAdapter = new FilterLookupAdapter(getContext(), Glide.with(this));
                mFilterAdapter.setEnableRepeatClick(true);
                mFilterAdapter.setNewFilter(true);
                //修改滤镜名称颜色
                String tvBackColor = ISortApi.getBgColor();
                // The text background colour is the decoded prefix followed by bgColor, and it is
                // skipped on pad layouts. Color.parseColor throws IllegalArgumentException if the
                // combined text is not a valid colour.
                if (!TextUtils.isEmpty(tvBackColor) && !SdkEntry.getSdkService().getUIConfig().isPad()) {
                    mFilterAdapter.setTvBackColor(Color.parseColor(StringDecoder.decode("", "") + tvBackColor));
                }

                mFilterAdapter.setOnItemClickListener((position, item) -> {
                    if (mListener != null) {
                        mListener.onItemClick(position, item, ISortApi);
                    }
                });

                mRvData.setAdapter(mFilterAdapter);
                //获取这一类的所有数据
                mSortModel.getFilterData(ISortApi.getType(), ISortApi.getId(), ISortApi.getName());
            }
        } else if (StringDecoder.decode("", "").equals(type)) {
            if (getContext() != null) {
                mEffectsAdapter = new EffectsDataAdapter(getContext(), Glide.with(this));
                // Besides forwarding clicks, the callback gives the adapter the video and player
                // from setVideo, read at call time, so they may still be null.
                mEffectsAdapter.setCallback(new EffectsDataAdapter.OnCallBack() {
                    @Override
                    public void onItemClick(int position, String item) {
                        if (mListener != null) {
                            mListener.onItemClick(position, item, ISortApi);
                        }
                    }

                    @Override
                    public VirtualVideo getThumbVirtualVideo() {
                        return mVirtualVideo;
                    }

                    @Override
                    public VirtualVideoView getPlayer() {
                        return mVirtualVideoView;
                    }
                });
                mEffectsAdapter.setEnableRepeatClick(true);
                mRvData.setAdapter(mEffectsAdapter);
                //获取这一类的所有数据
                mSortModel.getEffectsData(ISortApi.getId(), ISortApi.getName());
            }
        } else if (StringDecoder.decode("", "").equals(type)) {
            mStickerAdapter = new StickerDataAdapter(mContext, true, Glide.with(this));
            mStickerAdapter.setOnItemClickListener((position, item) -> {
                if (mListener != null) {
                    mListener.onItemClick(position, item, ISortApi);
                }
            });
            mRvData.setAdapter(mStickerAdapter);
            //获取这一类的所有数据
            mSortModel.getStickerData(ISortApi.getId());
        } else if (StringDecoder.decode("", "").equals(type)) {
            // Uses the same StickerDataAdapter class as the sticker branch but fetches through
            // getShelterFromData.
            mShlterFromAdapter = new StickerDataAdapter(mContext, true, Glide.with(this));
            mShlterFromAdapter.setOnItemClickListener((position, item) -> {
                if (mListener != null) {
                    mListener.onItemClick(position, item, ISortApi);
                }
            });
            mRvData.setAdapter(mShlterFromAdapter);
            //获取这一类的所有数据
            mSortModel.getShelterFromData(ISortApi.getId());
        } else if (StringDecoder.decode("", "").equals(type)) {
            mCoverTemplateAdapter = new CoverTemplateAdapter(mContext, Glide.with(this));
            mCoverTemplateAdapter.setOnItemClickListener((position, item) -> {
                if (mListener != null) {
                    mListener.onItemClick(position, item, ISortApi);
                }
            });
            mRvData.setAdapter(mCoverTemplateAdapter);
            //获取这一类的所有数据
            mSortModel.getCoverTemplate(ISortApi.getId());
        } else if (StringDecoder.decode("", "").equals(type)) {
            mStickerAnimAdapter = new AnimDataAdapter(mContext, Glide.with(this));
            mStickerAnimAdapter.setOnItemClickListener((position, item) -> {
                // Animation clicks smooth-scroll the tapped item into view before notifying the
                // listener.
                mRvData.smoothScrollToPosition(position);
                if (mListener != null) {
                    mListener.onItemClick(position, item, ISortApi);
                }
            });
            mRvData.setAdapter(mStickerAnimAdapter);
            //获取这一类的所有数据
            mSortModel.getStickerAnim(ISortApi.getId(), ISortApi.getName());
        } else if (StringDecoder.decode("", "").equals(type)) {
            mTransitionAdapter = new TransitionAdapter(getContext(), Glide.with(this));
            mTransitionAdapter.setOnItemClickListener((position, item) -> {
                // Clicks reported at RecyclerView.NO_POSITION are dropped.
                if (position != RecyclerView.NO_POSITION && mListener != null) {
                    mListener.onItemClick(position, item, ISortApi);
                }
            });
            mRvData.setAdapter(mTransitionAdapter);
            //获取这一类的所有数据
            mSortModel.getTransition(getContext(), ISortApi.getId());
        } else if (StringDecoder.decode("", "").equals(type)) {
            mSubtitleTemplateAdapter = new SubtitleTemplateAdapter(getContext(), Glide.with(this));
            mSubtitleTemplateAdapter.setOnItemClickListener((position, item) -> {
                if (position != RecyclerView.NO_POSITION && mListener != null) {
                    mListener.onItemClick(position, item, ISortApi);
                }
            });

            mRvData.setAdapter(mSubtitleTemplateAdapter);
            //获取这一类的所有数据
            mSortModel.getSubtitleTemplate(ISortApi.getId());
        } else if (StringDecoder.decode("", "").equals(type)) {
            mWordAnimAdapter = new AnimDataAdapter(mContext, Glide.with(this));
            mWordAnimAdapter.setOnItemClickListener((position, item) -> {
                mRvData.smoothScrollToPosition(position);
                if (mListener != null) {
                    mListener.onItemClick(position, item, ISortApi);
                }
            });

            mRvData.setAdapter(mWordAnimAdapter);
            //获取这一类的所有数据
            mSortModel.getWordAnim(ISortApi.getId(), ISortApi.getName());
        } else if (StringDecoder.decode("", "").equals(type)) {
            mMediaAnimAdapter = new AnimDataAdapter(mContext, Glide.with(this));
            mMediaAnimAdapter.setOnItemClickListener((position, item) -> {
                if (mListener != null) {
                    mListener.onItemClick(position, item, ISortApi);
                }
            });

            mRvData.setAdapter(mMediaAnimAdapter);
            //获取这一类的所有数据
            mSortModel.getNewAnim(ISortApi.getId(), Integer.parseInt(ISortApi.getType()));
        } else if (StringDecoder.decode("", "").equals(type)) {
            mBooksAdapter = new BooksStyleAdapter(getContext(), Glide.with(this));
            mBooksAdapter.setOnItemClickListener((position, item) -> {
                if (mListener != null) {
                    mListener.onItemClick(position, item, ISortApi);
                }
            });

            mRvData.setAdapter(mBooksAdapter);
            //获取这一类的所有数据
            mSortModel.getBooksStyle(ISortApi.getId());

        } else if (StringDecoder.decode("", "").equals(type)) {
            mMaterialAdapter = new MaterialLibraryAdapter(getContext(), Glide.with(this));
            mMaterialAdapter.setOnItemClickListener((position, item) -> {
                if (mListener != null) {
                    mListener.onItemClick(position, item, ISortApi);
                }
            });

            mRvData.setAdapter(mMaterialAdapter);
            //获取这一类的所有数据
            if (StringDecoder.decode("", "").equals(ISortApi.getId())) {
                mSortModel.getMaterial(true, ISortApi.getName());
            } else {
                mSortModel.getMaterial(false, ISortApi.getId());

            }
        } else {
            // hideName true selects CategoryAdapter and false selects CategoryNameAdapter. Both
            // receive the whole config and allow repeat clicks, and the fetch after this branch is
            // the same for either.
            if (mConfig.hideName) {
                mCategoryAdapter = new CategoryAdapter(getContext(), mConfig, Glide.with(this));
                mCategoryAdapter.setEnableRepeatClick(true);
                mCategoryAdapter.setOnItemClickListener((position, item) -> {
                    // Smooth-scrolls only in the single-line CenterLayoutManager layout; in grid
                    // layouts the click just notifies.
                    if (mRvData.getLayoutManager() instanceof CenterLayoutManager) {
                        mRvData.smoothScrollToPosition(position);
                    }

                    if (mListener != null) {
                        mListener.onItemClick(position, item, ISortApi);
                    }
                });
                mRvData.setAdapter(mCategoryAdapter);
            } else {
                mCategoryNameAdapter = new CategoryNameAdapter(getContext(), mConfig, Glide.with(this));
                mCategoryNameAdapter.setEnableRepeatClick(true);
                mCategoryNameAdapter.setOnItemClickListener((position, item) -> {
                    if (mRvData.getLayoutManager() instanceof CenterLayoutManager) {
                        mRvData.smoothScrollToPosition(position);
                    }

                    if (mListener != null) {
                        mListener.onItemClick(position, item, ISortApi);
                    }
                });
                mRvData.setAdapter(mCategoryNameAdapter);
            }

            //获取这一类的所有数据
            mSortModel.getCategory(ISortApi);
        }
    }

    /**
     * Counts fetched items only, not the none placeholder rows that the animation and category
     * adapters may hold.
     */
    public int getNum() {
        return mDataList.size();
    }

    /**
     * Returns the active adapter's position for id. When no adapter in this chain is set,
     * including after onDestroy or with the books, material or category adapters, it returns -1.
     */
    public int getPosition(String id) {
        if (mSubtitleAdapter != null) {
            return mSubtitleAdapter.getPosition(id);
        } else if (mFilterAdapter != null) {
            return mFilterAdapter.getPosition(id);
        } else if (mEffectsAdapter != null) {
            return mEffectsAdapter.getPosition(id);
        } else if (mStickerAdapter != null) {
            return mStickerAdapter.getPosition(id);
        } else if (mShlterFromAdapter != null) {
            return mShlterFromAdapter.getPosition(id);
        } else if (mTransitionAdapter != null) {
            return mTransitionAdapter.getPosition(id);
        } else if (mStickerAnimAdapter != null) {
            return mStickerAnimAdapter.getPosition(id);
        } else if (mSubtitleTemplateAdapter != null) {
            return mSubtitleTemplateAdapter.getPosition(id);
        } else if (mWordAnimAdapter != null) {
            return mWordAnimAdapter.getPosition(id);
        } else if (mMediaAnimAdapter != null) {
            return mMediaAnimAdapter.getPosition(id);
        } else if (mCoverTemplateAdapter != null) {
            return mCoverTemplateAdapter.getPosition(id);
        }

        return -1;
    }

    /**
     * Only the effects adapter reads these, through its callback.
     */
    public void setVideo(VirtualVideoView player, VirtualVideo virtualVideo) {
        mVirtualVideoView = player;
        mVirtualVideo = virtualVideo;
    }

    @Override
    public void onAttach(Context context) {
        // mHideFragment is reset before super.onAttach; the config is then read back from the
        // arguments, and mConfig stays null if there are none.
        mHideFragment = false;
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mConfig = bundle.getParcelable(PARAM_CONFIG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container because the framework adds the returned view;
        // init then builds the list on the inflated layout.
        mRoot = inflater.inflate(R.layout.fragment_edit_data_selection, container, false);
        init();
        return mRoot;
    }

    /**
     * Forwards to whichever animation adapter exists, checked in the order word, media, sticker;
     * with any other adapter active, the call does nothing.
     */
    public void updateAnim(String id, int position, boolean isSelected, boolean visiable, int progress) {
        if (mWordAnimAdapter != null) {
            mWordAnimAdapter.updateItem(id, position, isSelected, visiable, progress);
        } else if (mMediaAnimAdapter != null) {
            mMediaAnimAdapter.updateItem(id, position, isSelected, visiable, progress);
        } else if (mStickerAnimAdapter != null) {
            mStickerAnimAdapter.updateItem(id, position, isSelected, visiable, progress);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops view and context references. Clearing mDataList also empties the very list
        // instance the listener received in onData.
        mRoot = null;
        mRvData = null;
        mContext = null;
        mDataList.clear();
        // Removes any queued MSG_DATA so that a result posted before destruction cannot run
        // against the adapters nulled below.
        mHandler.removeCallbacksAndMessages(null);
        // Each adapter gets closeDown before its field is nulled. Afterwards the dispatch methods
        // find no adapter, so getPosition gives -1, getCurrent gives null and the rest do nothing.
        if (mTransitionAdapter != null) {//转场
            mTransitionAdapter.closeDown();
            mTransitionAdapter = null;
        }
        if (mStickerAdapter != null) {
            mStickerAdapter.closeDown();
            mStickerAdapter = null;
        }
        if (mShlterFromAdapter != null) {
            mShlterFromAdapter.closeDown();
            mShlterFromAdapter = null;
        }
        if (mStickerAnimAdapter != null) {
            mStickerAnimAdapter.closeDown();
            mStickerAnimAdapter = null;
        }
        if (mEffectsAdapter != null) {
            mEffectsAdapter.closeDown();
            mEffectsAdapter = null;
        }
        if (mSubtitleTemplateAdapter != null) {
            mSubtitleTemplateAdapter.closeDown();
            mSubtitleTemplateAdapter = null;
        }
        if (mWordAnimAdapter != null) {
            mWordAnimAdapter.closeDown();
            mWordAnimAdapter = null;
        }
        if (mMediaAnimAdapter != null) {
            mMediaAnimAdapter.closeDown();
            mMediaAnimAdapter = null;
        }
        if (mBooksAdapter != null) {
            mBooksAdapter.closeDown();
            mBooksAdapter = null;
        }
        if (mMaterialAdapter != null) {
            mMaterialAdapter.closeDown();
            mMaterialAdapter = null;
        }
        if (mCategoryAdapter != null) {
            mCategoryAdapter.closeDown();
            mCategoryAdapter = null;
        }

        if (mCategoryNameAdapter != null) {
            mCategoryNameAdapter.closeDown();
            mCategoryNameAdapter = null;
        }

        if (mSubtitleAdapter != null) {
            mSubtitleAdapter.closeDown();
            mSubtitleAdapter = null;
        }
        if (mFilterAdapter != null) {
            mFilterAdapter.closeDown();
            mFilterAdapter = null;
        }
        if (mCoverTemplateAdapter != null) {
            mCoverTemplateAdapter.closeDown();
            mCoverTemplateAdapter = null;
        }
        // The fetch model is recycled after the adapters have been closed.
        if (mSortModel != null) {
            mSortModel.recycle();
            mSortModel = null;
        }
    }

    /**
     * Calls startDown(position) on the active adapter. For the two StickerDataAdapter instances,
     * this happens only when the layout manager currently has a view for that position, so
     * positions not laid out are skipped.
     */
    public void onDown(int position) {
        if (mSubtitleAdapter != null) {
            mSubtitleAdapter.startDown(position);
        } else if (mFilterAdapter != null) {
            mFilterAdapter.startDown(position);
        } else if (mStickerAdapter != null) {
            if (mRvData.getLayoutManager() != null
                    && mRvData.getLayoutManager().findViewByPosition(position) != null) {//当前显示
                mStickerAdapter.startDown(position);
            }
        } else if (mShlterFromAdapter != null) {
            if (mRvData.getLayoutManager() != null
                    && mRvData.getLayoutManager().findViewByPosition(position) != null) {//当前显示
                mShlterFromAdapter.startDown(position);
            }
        } else if (mStickerAnimAdapter != null) {
            mStickerAnimAdapter.startDown(position);
        } else if (mTransitionAdapter != null) {
            mTransitionAdapter.startDown(position);
        } else if (mEffectsAdapter != null) {
            mEffectsAdapter.startDown(position);
        } else if (mSubtitleTemplateAdapter != null) {
            mSubtitleTemplateAdapter.startDown(position);
        } else if (mWordAnimAdapter != null) {
            mWordAnimAdapter.startDown(position);
        } else if (mMediaAnimAdapter != null) {
            mMediaAnimAdapter.startDown(position);
        } else if (mBooksAdapter != null) {
            mBooksAdapter.startDown(position);
        } else if (mMaterialAdapter != null) {
            mMaterialAdapter.startDown(position);
        } else if (mCategoryAdapter != null) {
            mCategoryAdapter.startDown(position);
        } else if (mCategoryNameAdapter != null) {
            mCategoryNameAdapter.startDown(position);
        } else if (mCoverTemplateAdapter != null) {
            mCoverTemplateAdapter.startDown(position);
        }
    }

    /**
     * Looks id up in the active adapter, checks that position, then scrolls to the checked value
     * the adapter reports back afterwards rather than to the looked-up position.
     */
    public void setCheckItem(String id) {
        if (mSubtitleAdapter != null) {
            mSubtitleAdapter.setChecked(mSubtitleAdapter.getPosition(id));
            scrollToPosition(mSubtitleAdapter.getChecked());
        } else if (mFilterAdapter != null) {
            mFilterAdapter.setChecked(mFilterAdapter.getPosition(id));
            scrollToPosition(mFilterAdapter.getChecked());
        } else if (mEffectsAdapter != null) {
            mEffectsAdapter.setChecked(mEffectsAdapter.getPosition(id));
            scrollToPosition(mEffectsAdapter.getChecked());
        } else if (mStickerAdapter != null) {
            mStickerAdapter.setChecked(mStickerAdapter.getPosition(id));
            scrollToPosition(mStickerAdapter.getChecked());
        } else if (mShlterFromAdapter != null) {
            mShlterFromAdapter.setChecked(mShlterFromAdapter.getPosition(id));
            scrollToPosition(mShlterFromAdapter.getChecked());
        } else if (mTransitionAdapter != null) {
            mTransitionAdapter.setChecked(mTransitionAdapter.getPosition(id));
            scrollToPosition(mTransitionAdapter.getChecked());
        } else if (mStickerAnimAdapter != null) {
            mStickerAnimAdapter.setChecked(mStickerAnimAdapter.getPosition(id));
            scrollToPosition(mStickerAnimAdapter.getChecked());
        } else if (mSubtitleTemplateAdapter != null) {
            mSubtitleTemplateAdapter.setChecked(mSubtitleTemplateAdapter.getPosition(id));
            scrollToPosition(mSubtitleTemplateAdapter.getChecked());
        } else if (mWordAnimAdapter != null) {
            mWordAnimAdapter.setChecked(mWordAnimAdapter.getPosition(id));
            scrollToPosition(mWordAnimAdapter.getChecked());
        } else if (mMediaAnimAdapter != null) {
            mMediaAnimAdapter.setChecked(mMediaAnimAdapter.getPosition(id));
            scrollToPosition(mMediaAnimAdapter.getChecked());
        } else if (mCoverTemplateAdapter != null) {
            mCoverTemplateAdapter.setChecked(mCoverTemplateAdapter.getPosition(id));
            scrollToPosition(mCoverTemplateAdapter.getChecked());
        } else if (mCategoryAdapter != null) {
            mCategoryAdapter.setChecked(mCategoryAdapter.getPosition(id));
            scrollToPosition(mCategoryAdapter.getChecked());
        } else if (mCategoryNameAdapter != null) {
            mCategoryNameAdapter.setChecked(mCategoryNameAdapter.getPosition(id));
            scrollToPosition(mCategoryNameAdapter.getChecked());
        }
    }

    /**
     * Uses index only when typeId matches this page's sortApi id, otherwise it checks -1. For
     * example, typeId b on a page whose id is a checks -1 and returns false. A null typeId counts
     * as a mismatch, and with no config the method returns false without touching any adapter.
     */
    public boolean setCheckItem(String typeId, int index) {
        if (mConfig == null) {
            return false;
        }
        ISortApi ISortApi = mConfig.sortApi;
        if (typeId == null || !typeId.equals(ISortApi.getId())) {
            index = -1;
        }

        if (mSubtitleAdapter != null) {
            mSubtitleAdapter.setChecked(index);
            scrollToPosition(mSubtitleAdapter.getChecked());
        } else if (mFilterAdapter != null) {
            mFilterAdapter.setChecked(index);
            scrollToPosition(mFilterAdapter.getChecked());
        } else if (mEffectsAdapter != null) {
            mEffectsAdapter.setChecked(index);
            scrollToPosition(mEffectsAdapter.getChecked());
        } else if (mStickerAdapter != null) {
            mStickerAdapter.setChecked(index);
            scrollToPosition(mStickerAdapter.getChecked());
        } else if (mShlterFromAdapter != null) {
            mShlterFromAdapter.setChecked(index);
            scrollToPosition(mShlterFromAdapter.getChecked());
        } else if (mTransitionAdapter != null) {
            mTransitionAdapter.setChecked(index);
            scrollToPosition(mTransitionAdapter.getChecked());
        } else if (mStickerAnimAdapter != null) {
            mStickerAnimAdapter.setChecked(index);
            scrollToPosition(mStickerAnimAdapter.getChecked());
        } else if (mSubtitleTemplateAdapter != null) {
            mSubtitleTemplateAdapter.setChecked(index);
            scrollToPosition(mSubtitleTemplateAdapter.getChecked());
        } else if (mWordAnimAdapter != null) {
            mWordAnimAdapter.setChecked(index);
            scrollToPosition(mWordAnimAdapter.getChecked());
        } else if (mMediaAnimAdapter != null) {
            mMediaAnimAdapter.setChecked(index);
            scrollToPosition(mMediaAnimAdapter.getChecked());
        } else if (mBooksAdapter != null) {
            mBooksAdapter.setChecked(index);
            scrollToPosition(mBooksAdapter.getChecked());
        } else if (mMaterialAdapter != null) {
            mMaterialAdapter.setChecked(index);
            scrollToPosition(mMaterialAdapter.getChecked());
        } else if (mCategoryAdapter != null) {
            mCategoryAdapter.setChecked(index);
            scrollToPosition(mCategoryAdapter.getChecked());
        } else if (mCategoryNameAdapter != null) {
            mCategoryNameAdapter.setChecked(index);
            scrollToPosition(mCategoryNameAdapter.getChecked());
        } else if (mCoverTemplateAdapter != null) {
            mCoverTemplateAdapter.setChecked(index);
            scrollToPosition(mCoverTemplateAdapter.getChecked());
        }

        return typeId != null && typeId.equals(ISortApi.getId());
    }

    /**
     * Scrolls first, then checks index and returns that item. For the animation adapters, and for
     * category adapters built with isNone, index 0 is the none placeholder rather than mDataList's
     * first element.
     */
    public Object getCurrent(int index) {
        scrollToPosition(index);
        if (mSubtitleAdapter != null) {
            mSubtitleAdapter.setChecked(index);
            return mSubtitleAdapter.getItem(index);
        } else if (mFilterAdapter != null) {
            mFilterAdapter.setChecked(index);
            return mFilterAdapter.getItem(index);
        } else if (mEffectsAdapter != null) {
            mEffectsAdapter.setChecked(index);
            return mEffectsAdapter.getItem(index);
        } else if (mStickerAdapter != null) {
            mStickerAdapter.setChecked(index);
            return mStickerAdapter.getItem(index);
        } else if (mShlterFromAdapter != null) {
            mShlterFromAdapter.setChecked(index);
            return mShlterFromAdapter.getItem(index);
        } else if (mTransitionAdapter != null) {
            mTransitionAdapter.setChecked(index);
            return mTransitionAdapter.getItem(index);
        } else if (mStickerAnimAdapter != null) {
            mStickerAnimAdapter.setChecked(index);
            return mStickerAnimAdapter.getItem(index);
        } else if (mSubtitleTemplateAdapter != null) {
            mSubtitleTemplateAdapter.setChecked(index);
            return mSubtitleTemplateAdapter.getItem(index);
        } else if (mWordAnimAdapter != null) {
            mWordAnimAdapter.setChecked(index);
            return mWordAnimAdapter.getItem(index);
        } else if (mMediaAnimAdapter != null) {
            mMediaAnimAdapter.setChecked(index);
            return mMediaAnimAdapter.getItem(index);
        } else if (mBooksAdapter != null) {
            mBooksAdapter.setChecked(index);
            return mBooksAdapter.getItem(index);
        } else if (mMaterialAdapter != null) {
            mMaterialAdapter.setChecked(index);
            return mMaterialAdapter.getItem(index);
        } else if (mCategoryAdapter != null) {
            mCategoryAdapter.setChecked(index);
            return mCategoryAdapter.getItem(index);
        } else if (mCategoryNameAdapter != null) {
            mCategoryNameAdapter.setChecked(index);
            return mCategoryNameAdapter.getItem(index);
        } else if (mCoverTemplateAdapter != null) {
            mCoverTemplateAdapter.setChecked(index);
            return mCoverTemplateAdapter.getItem(index);
        }

        return null;
    }

    /**
     * Clamps the checked index to at least 0, so a negative value such as -1 becomes 0 and the
     * first item is checked and returned, without scrolling. Returns null when the active adapter
     * is the cover template one or when no adapter is set.
     */
    public Object getCurrent() {
        if (mSubtitleAdapter != null) {
            int index = mSubtitleAdapter.getChecked();
            index = Math.max(index, 0);
            mSubtitleAdapter.setChecked(index);
            return mSubtitleAdapter.getItem(index);
        } else if (mFilterAdapter != null) {
            int index = mFilterAdapter.getChecked();
            index = Math.max(index, 0);
            mFilterAdapter.setChecked(index);
            return mFilterAdapter.getItem(index);
        } else if (mEffectsAdapter != null) {
            int index = mEffectsAdapter.getChecked();
            index = Math.max(index, 0);
            mEffectsAdapter.setChecked(index);
            return mEffectsAdapter.getItem(index);
        } else if (mStickerAdapter != null) {
            int index = mStickerAdapter.getChecked();
            index = Math.max(index, 0);
            mStickerAdapter.setChecked(index);
            return mStickerAdapter.getItem(index);
        } else if (mShlterFromAdapter != null) {
            int index = mShlterFromAdapter.getChecked();
            index = Math.max(index, 0);
            mShlterFromAdapter.setChecked(index);
            return mShlterFromAdapter.getItem(index);
        } else if (mTransitionAdapter != null) {
            int index = mTransitionAdapter.getChecked();
            index = Math.max(index, 0);
            mTransitionAdapter.setChecked(index);
            return mTransitionAdapter.getItem(index);
        } else if (mStickerAnimAdapter != null) {
            int index = mStickerAnimAdapter.getChecked();
            index = Math.max(index, 0);
            mStickerAnimAdapter.setChecked(index);
            return mStickerAnimAdapter.getItem(index);
        } else if (mSubtitleTemplateAdapter != null) {
            int index = mSubtitleTemplateAdapter.getChecked();
            index = Math.max(index, 0);
            mSubtitleTemplateAdapter.setChecked(index);
            return mSubtitleTemplateAdapter.getItem(index);
        } else if (mWordAnimAdapter != null) {
            int index = mWordAnimAdapter.getChecked();
            index = Math.max(index, 0);
            mWordAnimAdapter.setChecked(index);
            return mWordAnimAdapter.getItem(index);
        } else if (mMediaAnimAdapter != null) {
            int index = mMediaAnimAdapter.getChecked();
            index = Math.max(index, 0);
            mMediaAnimAdapter.setChecked(index);
            return mMediaAnimAdapter.getItem(index);
        } else if (mBooksAdapter != null) {
            int index = mBooksAdapter.getChecked();
            index = Math.max(index, 0);
            mBooksAdapter.setChecked(index);
            return mBooksAdapter.getItem(index);
        } else if (mMaterialAdapter != null) {
            int index = mMaterialAdapter.getChecked();
            index = Math.max(index, 0);
            mMaterialAdapter.setChecked(index);
            return mMaterialAdapter.getItem(index);
        } else if (mCategoryAdapter != null) {
            int index = mCategoryAdapter.getChecked();
            index = Math.max(index, 0);
            mCategoryAdapter.setChecked(index);
            return mCategoryAdapter.getItem(index);
        } else if (mCategoryNameAdapter != null) {
            int index = mCategoryNameAdapter.getChecked();
            index = Math.max(index, 0);
            mCategoryNameAdapter.setChecked(index);
            return mCategoryNameAdapter.getItem(index);
        }

        return null;
    }

    /**
     * Smooth-scrolls only in the CenterLayoutManager layout and only for positions above 0;
     * position 0, negative positions and all grid layouts jump at once. Does nothing before init
     * or after onDestroy, since mRvData is null then.
     */
    public void scrollToPosition(int position) {
        if (mRvData != null) {
            if (mRvData.getLayoutManager() instanceof CenterLayoutManager
                    && position > 0) {
                mRvData.smoothScrollToPosition(position);
            } else {
                mRvData.scrollToPosition(position);
            }
        }
    }

    /**
     * The target comes from mDataList, which excludes any prepended placeholder row; an empty list
     * passes -1.
     */
    public void scrollToPositionLast() {
        scrollToPosition(mDataList.size() - 1);
    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    public void setListener(OnSelectionListener listener) {
        mListener = listener;
    }

    /**
     * onData receives mConfig.currentIndex as its first argument, despite the parameter name,
     * together with the fragment's own mDataList. onItemClick also receives the page's ISortApi,
     * so the caller can tell which category the item came from.
     */
    public interface OnSelectionListener {
        void onData(int type, ArrayList arrayList);

        void onItemClick(int position, Object item, ISortApi ISortApi);
    }
}
