/*
 * Lets the user pick a theme for the video being edited: a horizontal strip of sorts, led by a
 * "none" entry, sits above a ViewPager2 with one page of themes per sort. onCreateView inflates
 * the layout and runs init, which wires the views, then the strip, then requests the sort list;
 * the pager is built only after sorts arrive. Strip positions are one higher than pager pages
 * because of the leading none entry, and mCurFragmentItem holds the current page. Picking a theme
 * finds or unzips its folder, loads it through TemplateManager, and applies it in setTheme, which
 * stores it on the host's EditDataHandler and lets ThemeManager rebuild the scenes.
 */
package net.pelvovik.fragment.theme;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import strings.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.Scene;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.adapter.EditDataPageAdapter;
import net.pelvovik.adapter.SortAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.fragment.edit.DataSelectionFragment;
import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.listener.ILoading;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.manager.TemplateManager;
import net.pelvovik.manager.ThemeManager;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import net.pelvovik.model.CategoryConfig;
import net.pelvovik.model.ICategoryApi;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.model.template.TemplateInfo;
import net.pelvovik.model.theme.ThemeData;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.ui.loading.CustomLoadingView;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.SysAlertDialog;

/**
 * 主题
 *
 */
public class ThemeFragment extends BaseFragment
{
    /**
     * Sorts from the server without the none entry, so index i here is pager page i and strip
     * position i + 1.
     */
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    /**
     * Index of the current pager page; initPager clamps a negative value to 0 before using it.
     */
    private int mCurFragmentItem = 0;
    private SortAdapter mSortAdapter;

    private ViewPager2 mViewPager;
    private EditDataPageAdapter mPageAdapter;
    private RecyclerView mRvStickerSort;
    /**
     * Kept so the loading view's reload action can request the sort list again; it stays null when
     * the URLs are missing.
     */
    private SortModelEx mStickerModel;
    private CustomLoadingView mLoadingView;
    /**
     * The host activity, cast in onAttach; a host that does not implement this interface makes the
     * cast throw.
     */
    private VideoHandlerListener mListener;
    /**
     * Null when the host does not implement ILoading; setTheme then falls back to SysAlertDialog.
     */
    private ILoading mILoading;

    /**
     * Order matters: initSort needs mRvStickerSort from initView, and the callback built in
     * initData uses mSortAdapter from initSort.
     */
    private void init()
    {
        initView();
        initSort();
        initData();
    }

    private void initData()
    {
        UIConfiguration uiConfig = SdkEntry.getSdkService().getUIConfig();
        // Both URLs are required; if either is missing, an error shows and no model is created, so
        // reloadLoading later returns false.
        if (TextUtils.isEmpty(uiConfig.mResTypeUrl) || TextUtils.isEmpty(uiConfig.getEffectUrl()))
        {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.loadError(getString(R.string.url_null), false);
            return;
        }
        mStickerModel = new SortModelEx(getContext(), uiConfig.mResTypeUrl, uiConfig.getEffectUrl(),
                StringDecoder.decode("", ""), new SortModel.SortCallBack()
        {
            @Override
            public void onFailed(String message)
            {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.loadError(message);
            }

            @Override
            public void onSort(ArrayList<ISortApi> list)
            {
                // Cleared first so a repeated callback, such as after a reload, does not append
                // the sorts twice.
                mISortApis.clear();
                ArrayList<ISortApi> sortApis = new ArrayList<ISortApi>();
                //无主题添加在第一个
                sortApis.add(0, new ISortApi(StringDecoder.decode("", ""), Integer.toString(R.drawable.none_p), Integer.toString(R.drawable.none_n)));
                for (ISortApi info : list)
                {
                    sortApis.add(info);
                    mISortApis.add(info);
                }
                mSortAdapter.addAll(sortApis, 1);
                // An empty server list goes through onFailed, and the pager is never built.
                if (mISortApis.size() <= 0)
                {
                    onFailed(getString(R.string.data_null));
                } else
                {
                    ThemeData info = mListener.getParamHandler().getThemeInfo();
                    if (info != null)
                    {
                        mSortAdapter.setSelectNone(false);
                        mSortAdapter.setCurrent(info.getSortApi().getId());
                        // getChecked is a strip index that counts the none entry, so a checked
                        // index of 3 maps to page 2.
                        if (mSortAdapter.getChecked() >= 0)
                        {
                            mCurFragmentItem = mSortAdapter.getChecked() - 1;
                        }
                    }
                    initPager();
                }
            }
        });
        mStickerModel.getApiSort();
    }

    private void initPager()
    {
        // Releases the previous adapter's pages before a new adapter replaces it.
        if (mPageAdapter != null)
        {
            mPageAdapter.recycler();
        }
        if (mCurFragmentItem < 0)
        {
            mCurFragmentItem = 0;
        }
        UIConfiguration uiConfig = SdkEntry.getSdkService().getUIConfig();
        CategoryConfig categoryConfig = new CategoryConfig();
        categoryConfig.dataUrl = uiConfig.getEffectUrl();
        categoryConfig.type = StringDecoder.decode("", "");
        categoryConfig.isHorizontal = true;
        categoryConfig.spanCount = 1;
        categoryConfig.hideName = false;
        mPageAdapter = new EditDataPageAdapter(this, mISortApis, categoryConfig,
                new DataSelectionFragment.OnSelectionListener()
                {
                    @Override
                    public void onData(int position, ArrayList list)
                    {
                        // Only the page that was current while loading hides the loading view;
                        // restoreSelect is posted so it runs after the pager has laid out its
                        // pages.
                        if (position == mCurFragmentItem && mLoadingView.getVisibility() == View.VISIBLE)
                        {
                            mViewPager.post(() -> restoreSelect());
                            mLoadingView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onItemClick(int position, Object object, ISortApi sortInfo)
                    {
                        // The adapter records the clicked item against this sort's id before the
                        // theme is applied.
                        mPageAdapter.setPosition(sortInfo.getId(), position);
                        selectedTheme(sortInfo, position);
                    }

                });
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(mCurFragmentItem, false);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Keeps the strip in step with swipes; the page index matches mISortApis, so the
                // sort id is looked up there.
                mCurFragmentItem = position;
                mSortAdapter.setCurrent(mISortApis.get(position).getId());
                mRvStickerSort.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    private void initSort()
    {
        mRvStickerSort.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvStickerSort.setAdapter(mSortAdapter);
        // The none entry is shown and starts selected until a saved theme or a pick clears it.
        mSortAdapter.setNone(true);
        mSortAdapter.setSelectNone(true);
        mSortAdapter.setOnItemClickListener((position, object) ->
        {
            // Strip position 0 is the none entry: it clears the pager's selection and removes any
            // theme.
            if (position == 0)
            {
                mSortAdapter.setSelectNone(true);
                if (mPageAdapter != null)
                {
                    mPageAdapter.setPosition("", -1);
                }
                setTheme(null);
            } else
            {
                // Turns a strip position into a page index, e.g. strip position 2 becomes page 1.
                position -= 1;
                if (mViewPager.getCurrentItem() != position)
                {
                    mViewPager.setCurrentItem(position, true);
                }
                if (mPageAdapter != null)
                {
                    // Receives the old mCurFragmentItem, before the line below updates it.
                    mPageAdapter.setChecked(mCurFragmentItem, position);
                    mPageAdapter.scrollToPosition(position, 0);
                }
                mCurFragmentItem = position;
            }
        });
    }

    private void initView()
    {
        // The confirm button closes the fragment through the same path as back.
        $(R.id.btnSure).setOnClickListener((v) -> onBackPressed());
        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setVisibility(View.GONE);
        tvTitle.setText(R.string.edit_menu_theme);
        mRvStickerSort = $(R.id.rvSort);
        mViewPager = $(R.id.viewpager);
        mLoadingView = $(R.id.loading);
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener()
        {
            @Override
            public void onCancel()
            {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading()
            {
                // Reloading is only possible once initData has created the model.
                if (mStickerModel != null)
                {
                    mStickerModel.getApiSort();
                    return true;
                }
                return false;
            }
        });

    }


    public static ThemeFragment newInstance()
    {
        return new ThemeFragment();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
        if (context instanceof ILoading)
        {
            this.mILoading = (ILoading) context;
        }
    }

    @Override
    public int onBackPressed()
    {
        // Tells the host the panel closed with false and stops the running flag; it always returns
        // -1.
        mListener.onSure(false);
        isRunning = false;
        return -1;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the selection is rebuilt from the handler's theme, and
        // isRunning is set only after that posted step runs.
        if (!hidden)//显示
        {
            if (mPageAdapter != null)
            {
                mViewPager.post(() ->
                {
                    restoreSelect();
                    isRunning = true;
                });
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        mRoot = inflater.inflate(R.layout.fragment_edit_theme, container, false);
        init();
        return mRoot;
    }

    private void parseTheme(ISortApi sortInfo, ICategoryApi categoryInfo, String folder)
    {
        // Any missing argument clears the theme rather than applying part of one.
        if (sortInfo == null || categoryInfo == null || folder == null)
        {
            setTheme(null);
            return;
        }
        TemplateManager.getInstance().setLocalPath(folder, result ->
        {
            // A true result means the folder loaded as a template; otherwise a format error is
            // shown and the current theme is left as it was.
            if (result)
            {
                setTheme(new ThemeData(sortInfo, categoryInfo, folder));
            } else
            {
                onToast(getString(R.string.error_format));
            }
        });
    }

    private void restoreSelect()
    {
        // Brings the strip and pager in line with the theme stored on the handler, which may have
        // changed while the fragment was hidden.
        ThemeData info = mListener.getParamHandler().getThemeInfo();
        if (info == null)
        {
            // With no theme, none is selected, the strip and pager go to their first item, and the
            // page selection is cleared with -1.
            mSortAdapter.setSelectNone(true);
            mRvStickerSort.scrollToPosition(0);
            mViewPager.setCurrentItem(0, true);
            mPageAdapter.setChecked(mCurFragmentItem, 0);
            mPageAdapter.setPosition(mSortAdapter.getCurrent(), -1);
            mPageAdapter.scrollToPosition(0, 0);
            mCurFragmentItem = 0;
        } else
        {
            mSortAdapter.setSelectNone(false);
            mSortAdapter.setCurrent(info.getSortApi().getId());
            if (mSortAdapter.getChecked() >= 0)
            {
                mPageAdapter.setChecked(mCurFragmentItem, mSortAdapter.getChecked());
                // The checked strip index minus one gives the page, e.g. strip index 1 means page
                // 0.
                mCurFragmentItem = mSortAdapter.getChecked() - 1;
                mRvStickerSort.scrollToPosition(mCurFragmentItem);
            }
            mViewPager.setCurrentItem(mCurFragmentItem, false);
            mPageAdapter.setPosition(mCurFragmentItem, info.getCategoryApi().getId());
        }
    }

    /**
     * Has three paths: an unpacked theme folder is parsed at once; a local zip is unpacked into
     * that folder and then parsed; otherwise the item is handed to mPageAdapter.onDown.
     */
    private void selectedTheme(ISortApi sortInfo, int index)
    {
        // index is the item's position inside the current page's list.
        ICategoryApi categoryInfo = (ICategoryApi) mPageAdapter.getObject(mCurFragmentItem, index);
        if (categoryInfo == null)
        {
            return;
        }
        String folder = PathUtils.getThemePath(categoryInfo.getFile());
        if (PathUtils.fileExists(folder))
        {
            parseTheme(sortInfo, categoryInfo, folder);
        } else
        {
            String file = categoryInfo.getLocalPath();
            if (PathUtils.fileExists(file))
            {
                try
                {
                    FileUtils.unzip(file, folder);
                    parseTheme(sortInfo, categoryInfo, folder);
                } catch (IOException e)
                {
                    // A failed unzip only shows the exception text; the theme does not change.
                    onToast(e.toString());
                }
            } else
            {
                mPageAdapter.onDown(mCurFragmentItem, index);
            }
        }
    }

    /**
     * Applies or clears a theme, skipping when the handler is missing, when both old and new are
     * null, or when both share the same id.
     */
    private void setTheme(ThemeData info)
    {
        EditDataHandler handler = mListener.getParamHandler();
        if (handler == null)
        {
            return;
        }
        if (handler.getThemeInfo() != null && info != null)
        {
            if (handler.getThemeInfo().getId() == info.getId())
            {
                return;
            }
        } else if (handler.getThemeInfo() == null && info == null)
        {
            return;
        }
        // A loading indicator covers the rebuild; onEnd dismisses the SysAlertDialog one.
        if (mILoading == null)
        {
            SysAlertDialog.showLoadingDialog(requireContext(), getString(R.string.loading));
        } else
        {
            mILoading.showLoading(getString(R.string.loading));
        }
        // Saves an undo step named after the theme menu before the handler's theme is replaced.
        handler.onSaveStep(getString(R.string.edit_menu_theme), 18);
        handler.setThemeInfo(info);
        // The old theme is removed from the scenes before a new one is set.
        ThemeManager.getInstance().cancelTheme(mListener.getParamHandler(), mListener.getSceneList());
        if (info == null)
        {
            // Clearing a theme restores the aspect ratio saved when it was applied, then resets
            // the saved value to 0 so it is not restored twice.
            if (handler.getPreviousAsp() > 0)
            {
                mListener.setAsp(handler.getPreviousAsp());
                handler.setPreviousAsp(0);
            }
        } else
        {
            TemplateInfo templateInfo = TemplateManager.getInstance().getTemplateInfo();
            if (templateInfo != null)
            {
                // Saves the current aspect and switches to the template's, e.g. a 1080 by 1920
                // template gives 0.5625; 1.0f forces float division.
                handler.setPreviousAsp(handler.getAsp());
                mListener.setAsp(1.0f * templateInfo.getWidth() / templateInfo.getHeight());
            }
        }
        // The callback reads the handler and scenes from the host each time, so it sees their
        // state when ThemeManager calls it.
        ThemeManager.getInstance().setTheme(new ThemeManager.OnThemeCallback()
        {
            @Override
            public EditDataHandler getParamHandler()
            {
                return mListener.getParamHandler();
            }

            @Override
            public List<Scene> getSceneList()
            {
                return mListener.getSceneList();
            }

            @Override
            public void onEnd()
            {
                // After the rebuild, the host is told the theme changed, a draft is saved, and the
                // loading dialog is dismissed.
                mListener.changeTheme();
                mListener.getParamHandler().onSaveDraft(-1);
                SysAlertDialog.cancelLoadingDialog();
            }
        });
        mSortAdapter.setSelectNone(false);
    }

}
