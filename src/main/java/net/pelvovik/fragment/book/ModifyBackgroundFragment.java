/*
 * Hosts the background picker: a horizontal row of categories above a ViewPager2 holding one
 * ListBackgroundFragment per category. onCreateView finds the views and wires the buttons, then
 * initInfo fetches the category list. Its callback fills the category row and builds the pager.
 * Picks made inside a page come back through TemplatePageAdapter, which resets the selection in
 * the other pages before passing the path to the host's ClickListener. Category taps and page
 * changes keep the row highlight and the current page in step, while the complete and close
 * buttons report straight to the host.
 */
package net.pelvovik.fragment.book;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import decoder.StringDecoder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.adapter.SortAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.model.ISortApi;
import net.pelvovik.mvp.model.SortModel;

public class ModifyBackgroundFragment extends BaseFragment implements View.OnClickListener {

    private ClickListener clickListener;
    private RecyclerView rvSort;
    private ImageView img_close;
    private ViewPager2 mViewpager;
    private TemplatePageAdapter mMyPagerAdapter;
    /**
     * Page shown before the latest category tap, kept so setCheck can pause it when another page
     * is chosen.
     */
    private int mCurFragmentItem = 0;
    private TextView tvComplete;
    /**
     * Shared with TemplatePageAdapter, which hands out these exact instances; their order follows
     * the category list, so list index, page position and each child's page index agree.
     */
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private SortAdapter mSortAdapter;

    private void init() {
        tvComplete = mRoot.findViewById(R.id.tv_complete);
        rvSort = mRoot.findViewById(R.id.rv_sort);
        mViewpager = mRoot.findViewById(R.id.viewpager);
        img_close = mRoot.findViewById(R.id.img_close);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSort.setLayoutManager(linearLayoutManager);
        mSortAdapter = new SortAdapter(Glide.with(this));
        rvSort.setAdapter(mSortAdapter);
        mSortAdapter.setIdZero(false);
        // The tapped row position equals the page position because the row and the pager are built
        // from the same result list.
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, sortApi) -> setCheck(position));
    }

    private void initInfo() {
        UIConfiguration uiConfiguration = SdkEntry.getSdkService().getUIConfig();
        String resTypeUrl = uiConfiguration.mResTypeUrl;
        String stickUrl = uiConfiguration.stickerUrl;

        // The rest of the setup runs in this callback, so the pager adapter exists only once
        // categories arrive; until then setCheck skips it.
        SortModel mSortModel = new SortModel(getActivity(), resTypeUrl, stickUrl, StringDecoder.decode("", ""), new SortModel.SortCallBack() {
            @Override
            public void onSort(final ArrayList<ISortApi> result) {
                mSortAdapter.addAll(result, 0);
                mSortAdapter.notifyDataSetChanged();
                initViewPager(result);
            }

            @Override
            public void onFailed(String failed) {

            }
        });
        mSortModel.getApiSort();
    }

    private void initView() {
        getActivity();
    }

    private void initViewPager(ArrayList<ISortApi> mSortApiList) {
        mMyPagerAdapter = new TemplatePageAdapter(getActivity(), mSortApiList);
        mViewpager.setAdapter(mMyPagerAdapter);
        // An offscreen limit equal to the category count keeps each created page alive instead of
        // tearing it down as the user moves between categories.
        mViewpager.setOffscreenPageLimit(mSortApiList.size());
        mCurFragmentItem = 0;
        // Keeps the category row highlighted and scrolled to the selected page, including changes
        // made through setCurrentItem.
        mViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mSortAdapter.setChecked(position);
                rvSort.scrollToPosition(position);
            }
        });
        rvSort.scrollToPosition(0);
    }

    public static ModifyBackgroundFragment newInstance() {
        ModifyBackgroundFragment ModifyBackgroundFragment = new ModifyBackgroundFragment();
        Bundle args = new Bundle();
        ModifyBackgroundFragment.setArguments(args);
        return ModifyBackgroundFragment;
    }

    public interface ClickListener {
        void onLocalImage();

        void onItemImage(String path);

        void onComplete();

        void onClose();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getArguments();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_complete) {
            clickListener.onComplete();
        } else if (v.getId() == R.id.img_close) {
            clickListener.onClose();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vemultitrack_book_fragment_modify_background, container, false);
        initView();
        init();
        onListener();
        initInfo();
        return mRoot;
    }

    public void onListener() {
        tvComplete.setOnClickListener(this);
        img_close.setOnClickListener(this);
        // Swiping is off, so pages change only through category taps handled by setCheck.
        mViewpager.setUserInputEnabled(false);
    }

    public void setClickListenr(ClickListener clickListenr) {
        this.clickListener = clickListenr;
    }

    private void setCheck(int position) {
        // Moves the pager only when needed, then pauses the previous page, resumes the new one and
        // records it as current so the next tap pauses the right page; going from category 0 to 2
        // pauses page 0, resumes page 2 and sets mCurFragmentItem to 2.
        if (mViewpager.getCurrentItem() != position) {
            mViewpager.setCurrentItem(position, true);
        }
        if (mMyPagerAdapter != null) {
            mMyPagerAdapter.setChecked(mCurFragmentItem, position);
        }
        mCurFragmentItem = position;
        mSortAdapter.setChecked(position);
    }

    public class TemplatePageAdapter extends FragmentStateAdapter {

        public TemplatePageAdapter(FragmentActivity fa, ArrayList<ISortApi> mSortApiList) {
            super(fa);
            UIConfiguration uiConfiguration = SdkEntry.getSdkService().getUIConfig();
            String url = uiConfiguration.mEffectUrl;
            int j = 0;
            for (ISortApi info : mSortApiList) {
                ListBackgroundFragment fragment = ListBackgroundFragment.newInstance(url, info, j ++);
                // item is the page index fixed at creation, so each other page has its selection
                // reset and only the page just used keeps one.
                fragment.setClickListenr((item, path) -> {
                    for (int i = 0; i < mFragmentList.size(); i++) {
                        if (i != item)(( ListBackgroundFragment) mFragmentList.get(i)).setListRecovery();
                    }
                    clickListener.onItemImage(path);
                });
                mFragmentList.add(fragment);
            }
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragmentList.size();
        }

        public void setChecked(int curFragmentItem, int position) {
            // Both indices must lie inside the list or nothing is paused or resumed; with three
            // pages, setChecked(0, 3) does nothing.
            if (curFragmentItem >= 0 && curFragmentItem < mFragmentList.size() && position >= 0 && position < mFragmentList.size()) {
                Fragment fragment = mFragmentList.get(curFragmentItem);
                if (fragment != null)
                    fragment.onPause();
                fragment = mFragmentList.get(position);
                if (fragment != null)
                    fragment.onResume();
            }
        }
    }

    public void setListRecovery(){
        // Resets the selection on each page from index 1 to the end; the page at index 0 is left
        // as it is.
        for (int i = 1; i < mFragmentList.size(); i++) {
        ((ListBackgroundFragment) mFragmentList.get(i)).setListRecovery();}
    }

}
