/*
 * Loads a list of categories from the network and shows them as a horizontal tab strip above a
 * ViewPager2 that holds one data page per category. Item selections from those pages are reported
 * to a BubbleListener. newInstance stores two URLs and a minimum version in the arguments, and
 * onAttach reads them back. onCreateView binds the views and calls init, which sets up the tab
 * adapter and starts the category request. On success, initPager builds an EditDataPageAdapter
 * over the same list the strip shows. The tab click listener and the page-change callback keep
 * mCurFragmentItem, the pager and the strip in step.
 */
package net.pelvovik.demo.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.adapter.EditDataPageAdapter;
import net.pelvovik.adapter.SortAdapter;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.fragment.edit.DataSelectionFragment;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.model.StyleInfo;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.ui.loading.CustomLoadingView;

public class SubtitleFragment extends BaseFragment {
    /**
     * The argument keys are decoded when the class loads; newInstance and onAttach both use these
     * constants, so values put into the Bundle are read back under the same keys.
     */
    private final static String PARAM_TYPE_URL=StringDecoder.decode("","");
    private final static String PARAM_SUB_URL=StringDecoder.decode("","");
    private final static String MIN_VER=StringDecoder.decode("","");
    private RecyclerView mRvSort;
    private SortAdapter mSortAdapter;
    private ViewPager2 mVpData;
    private EditDataPageAdapter mPageAdapter;
    /**
     * Optional; every call site checks it for null, so the fragment also works without
     * setListener.
     */
    private BubbleListener mBubbleListener;
    private String mTypeUrl = null;
    private String mDataUrl = null;
    private int mMinVer;
    /**
     * Backing list shared by the tab strip and the pager; onSort replaces its contents but keeps
     * the same list object, so the page callback's index lookup always sees the latest categories.
     */
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    /**
     * Index of the selected category page, written by tab clicks and page changes and read by the
     * selection callbacks; initPager resets it to 0.
     */
    private int mCurFragmentItem;
    private CustomLoadingView mLoadingView;
    private boolean mDefaultDown=false;

    /**
     * Must run after initView, because it uses mRvSort, mVpData and mLoadingView; the category
     * request it starts answers through onFailed or onSort.
     */
    private void init() {
        mRvSort.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false));
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvSort.setAdapter(mSortAdapter);
        // A tab click moves the pager only when it is not already on that page, then passes the
        // previous and the new index to setChecked before storing the new one; for example, going
        // from tab 0 to tab 2 calls setChecked(0, 2).
        mSortAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String res) {
                if (mVpData.getCurrentItem() != position)
                    mVpData.setCurrentItem(position, true);
                if (mPageAdapter != null) {
                    mPageAdapter.setChecked(mCurFragmentItem, position);
                    mPageAdapter.scrollToPosition(position, 0);
                }
                mCurFragmentItem = position;
            }
        });
        // On failure the error text goes to the loading view and the listener's onFailed; on
        // success the list feeds both the strip and the pager.
        new SortModelEx(
                getContext(),
                mTypeUrl,
                mDataUrl,
                StringDecoder.decode("",""),
                new SortModel.SortCallBack() {
                    @Override
                    public void onFailed(String error) {
                        mLoadingView.loadError(error);
                        if (mBubbleListener != null)
                            mBubbleListener.onFailed();
                    }

                    @Override
                    public void onSort(ArrayList<ISortApi> list) {
                        // A null list counts as a failure, but an empty list still clears the old
                        // categories and rebuilds the pager, whose strip is then hidden.
                        if (list != null) {
                            mISortApis.clear();
                            if (list.size() > 0)
                                mISortApis.addAll(list);
                            mSortAdapter.addAll(mISortApis, 0);
                            initPager(mISortApis);
                        } else {
                            mLoadingView.loadError();
                            if (mBubbleListener != null)
                                mBubbleListener.onFailed();
                        }
                    }
                }).getApiSort(mMinVer);
    }

    /**
     * Rebuilds the pager for a new category list; the strip is hidden when there are zero or one
     * categories, because there is nothing to switch between.
     */
    private void initPager(ArrayList<ISortApi> list) {
        mCurFragmentItem = 0;
        // Returning when the fragment is no longer added prevents work after a late network
        // callback; the index is reset even then.
        if (!isAdded() || list == null)
            return;
        mRvSort.setVisibility(list.size() <= 1 ? View.GONE : View.VISIBLE);
        // The old page adapter is recycled before it is replaced, so its pages do not stay alive
        // alongside the new ones.
        if (mPageAdapter != null)
            mPageAdapter.recycler();
        if (getActivity() == null) {
            return;
        }
        mPageAdapter = new EditDataPageAdapter(this, list, mDataUrl,
                StringDecoder.decode("",""),
                false,
                4,
                new DataSelectionFragment.OnSelectionListener() {
                    @Override
                    public void onData(int position, ArrayList arrayList) {
                        // Only the visible page's data finishes loading: it marks the page's
                        // selection, notifies onSuccess and hides the loading view, while data
                        // arriving for off-screen pages is ignored here.
                        if (position == mCurFragmentItem) {
                            mPageAdapter.setPosition(mCurFragmentItem, StringDecoder.decode("",""));
                            if (mBubbleListener != null)
                                mBubbleListener.onSuccess();
                            mLoadingView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onItemClick(int position, Object resource, ISortApi api) {
                        if(mDefaultDown&&position==0&&mSortAdapter.get(0).getId().equals(api.getId())){
                            mDefaultDown=false;
                            return;
                        }
                        // Records the chosen position for the category, then reads that item from
                        // the current page and casts it to StyleInfo; if the page holds any other
                        // type, the cast throws ClassCastException.
                        mPageAdapter.setPosition(api.getId(), position);
                        StyleInfo styleInfo = (StyleInfo) mPageAdapter.getObject(mCurFragmentItem, position);
                        if (mBubbleListener != null)
                            mBubbleListener.onSelect(styleInfo);
                        mPageAdapter.setPosition(mCurFragmentItem, StringDecoder.decode("",""));
                    }
                });
        mVpData.setAdapter(mPageAdapter);
        mVpData.setCurrentItem(mCurFragmentItem, false);
        // Setting the limit to the category count keeps every page created, so each page can load
        // its data and keep its selection while off screen.
        mVpData.setOffscreenPageLimit(list.size());
        mVpData.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // A swipe updates the shared index, highlights the tab with the matching id and
                // scrolls the strip to it; get(position) relies on the pager and mISortApis having
                // the same size.
                mCurFragmentItem = position;
                mSortAdapter.setCurrent(mISortApis.get(position).getId());
                mRvSort.scrollToPosition(position);
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
                super.onPageScrolled(position, arg1, arg2);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                super.onPageScrollStateChanged(arg0);
            }
        });
    }

    private void initView() {
        mRvSort = $(R.id.rv_sort);
        mVpData = $(R.id.vp_data);

        mLoadingView = $(R.id.loading);
        // Styling the loading view needs a Context for the color lookup, so it is skipped when the
        // fragment has none.
        Context context=getContext();
        if(context!=null) {
            mLoadingView.setBackground(ContextCompat.getColor(context, R.color.fragment_bg));
            mLoadingView.setHideCancel(true);
        }
    }


    /**
     * The values go into the arguments Bundle rather than fields, so they are still there when the
     * framework re-creates the fragment.
     */
    public static SubtitleFragment newInstance(String typeUrl, String dataUrl, int minVer) {
        SubtitleFragment fragment = new SubtitleFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TYPE_URL, typeUrl);
        args.putString(PARAM_SUB_URL, dataUrl);
        args.putInt(MIN_VER, minVer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Without arguments, the URLs stay null and the version stays 0, and init passes them on
        // unchanged.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTypeUrl = bundle.getString(PARAM_TYPE_URL);
            mDataUrl = bundle.getString(PARAM_SUB_URL);
            mMinVer = bundle.getInt(MIN_VER);
        }
    }

    @Override
    public int onBackPressed() {
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The order matters: the layout is inflated first, initView then binds views from it, and
        // init uses those views.
        mRoot = inflater.inflate(R.layout.fragment_live_room_subtitle, container, false);
        initView();

        init();
        return mRoot;
    }

    public void setListener(BubbleListener listener) {
        mBubbleListener = listener;
    }

    /**
     * onFailed follows a failed or null category load, onSuccess follows the visible page's data,
     * and onSelect carries the chosen StyleInfo.
     */
    public interface BubbleListener {
        void onFailed();

        void onSuccess();

        void onSelect(StyleInfo data);
    }
}
