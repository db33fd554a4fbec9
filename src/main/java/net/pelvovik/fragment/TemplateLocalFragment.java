/*
 * Shows two pages of templates in a ViewPager2: downloaded ones on PAGE_DOWN and self-made ones on
 * PAGE_MINE, each a two-column grid with its own TemplateAdapter. initView builds both
 * RecyclerViews once, hands them to the pager by position, wires the tab buttons and calls scan.
 * scan fills both adapters through onTemplates. The shared flag mEditMode picks what a tap does:
 * remove the item and delete its files, or open the template through TemplateManager. A second tap
 * on an empty tab asks the host to get or make templates.
 */
package net.pelvovik.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alvaza.base.lib.utils.FileUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.activity.TemplateUseActivity;
import net.pelvovik.adapter.BasePageAdapter;
import net.pelvovik.adapter.TemplateAdapter;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.manager.TemplateManager;
import net.pelvovik.model.template.ScanModel;
import net.pelvovik.model.template.TemplateShowInfo;
import net.pelvovik.utils.PathUtils;

/**
 * The templates on the device: those downloaded and those made here, one page each. A template opens in the
 * template screen; in edit mode a tap deletes it. An empty page sends the user to get or make one.
 */
public class TemplateLocalFragment extends BaseFragment {

    /** The code of the template screen (the host passes its result on). */
    static final int CODE_USE = 201;
    /**
     * Page indexes; they also index mAdapters.
     */
    static final int PAGE_DOWN = 0, PAGE_MINE = 1;

    private AEPageListener mListener;
    private ViewPager2 mViewPager;
    private TextView mBtnDownload, mBtnMine, mBtnEdit;
    /**
     * One adapter per page, indexed by PAGE_DOWN and PAGE_MINE. Null until initView runs.
     */
    private final TemplateAdapter[] mAdapters = new TemplateAdapter[2];
    /**
     * Changed only through setEditMode, so the edit button's selected state follows it.
     */
    private boolean mEditMode;

    public interface AEPageListener {
        /** No template is downloaded: go to the online templates. */
        void onDown();

        /** No template is made: go and make one from a draft. */
        void onMake();

        /** The device's templates are read. */
        void onComplete();
    }

    public static TemplateLocalFragment newInstance() {
        return new TemplateLocalFragment();
    }

    public void setListener(AEPageListener listener) {
        mListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_template_local;
    }

    @Override
    public void initView(View view) {
        mViewPager = $(R.id.viewpager);
        mBtnDownload = $(R.id.btn_download);
        mBtnMine = $(R.id.btn_mine);
        mBtnEdit = $(R.id.btn_edit);
        // Both page views are built once and kept. The pager adapter below hands out these same
        // views instead of inflating new ones.
        final RecyclerView[] pages = new RecyclerView[2];
        for (int i = 0; i < 2; i++) {
            // Copied into a final local so each listener knows which page it belongs to.
            final int page = i;
            RecyclerView rv = new RecyclerView(requireContext());
            rv.setLayoutManager(new GridLayoutManager(requireContext(), 2));
            TemplateAdapter adapter = new TemplateAdapter(requireContext(), Glide.with(this));
            adapter.setListener(new TemplateAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TemplateShowInfo info) {
                    if (mEditMode) {
                        // In edit mode the item leaves the list first, and then its local path is
                        // deleted recursively. An item with no local path is only removed from the
                        // list.
                        mAdapters[page].remove(position);
                        if (info != null && info.getLocalPath() != null) {
                            FileUtils.deleteAll(new File(info.getLocalPath()));
                        }
                    } else {
                        useTemplate(info);
                    }
                }

                @Override
                public void onDelete(int position) {
                    // When a delete empties the page, edit mode ends.
                    checkEmpty(page);
                }
            });
            rv.setAdapter(adapter);
            mAdapters[i] = adapter;
            pages[i] = rv;
        }
        mViewPager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return pages.length;
            }

            @Override
            public int getItemViewType(int position) {
                // Each position has its own view type, so onCreateViewHolder receives the page
                // index as viewType.
                return position;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                RecyclerView page = pages[viewType];
                // A view can have only one parent. If the pager creates a holder again, the page
                // is taken out of its old parent first, because addView would throw otherwise.
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(page) {
                };
            }

            // Nothing to bind: the page views are fixed and are filled through their own adapters.
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }
        });
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab buttons in step with swipes as well as taps.
                mBtnDownload.setSelected(position == PAGE_DOWN);
                mBtnMine.setSelected(position == PAGE_MINE);
            }
        });
        mBtnDownload.setOnClickListener(v -> onClickPage(PAGE_DOWN));
        mBtnMine.setOnClickListener(v -> onClickPage(PAGE_MINE));
        mBtnEdit.setOnClickListener(v -> setEditMode(!mEditMode));
        // The pager starts on page 0, so the download tab starts selected.
        mBtnDownload.setSelected(true);
        scan();
    }

    private void scan() {
        // If either folder is missing, both pages stay empty and onComplete still reaches the
        // host.
        if (PathUtils.getMimeTemplate() == null || PathUtils.getDownTemplate() == null) {
            // No template folder (the storage isn't set up, or the folder names are hidden): nothing is listed.
            onTemplates(new ArrayList<>(), new ArrayList<>());
            return;
        }
        new ScanModel(new ScanModel.CallBack() {
            @Override
            public void onFailed() {
                onTemplates(new ArrayList<>(), new ArrayList<>());
            }

            @Override
            public void onSuccess(ArrayList<TemplateShowInfo> mimes, ArrayList<TemplateShowInfo> downs) {
                onTemplates(mimes, downs);
            }
        }).scanTemplate();
    }

    /**
     * Does nothing while the adapters are not built.
     */
    void onTemplates(ArrayList<TemplateShowInfo> mimes, ArrayList<TemplateShowInfo> downs) {
        if (mAdapters[0] == null) {
            return;
        }
        // The argument order differs from the page order: mimes, passed first, goes to PAGE_MINE,
        // and downs goes to PAGE_DOWN.
        mAdapters[PAGE_DOWN].setList(downs, BasePageAdapter.FootLoading.LOADING_END);
        mAdapters[PAGE_MINE].setList(mimes, BasePageAdapter.FootLoading.LOADING_END);
        if (mListener != null) {
            mListener.onComplete();
        }
    }

    private void checkEmpty(int page) {
        // Reads the adapter's list as it stands after the removal.
        if (mAdapters[page].getList().isEmpty()) {
            setEditMode(false);
        }
    }

    void setEditMode(boolean editMode) {
        mEditMode = editMode;
        mBtnEdit.setSelected(editMode);
    }

    /** Shows the page; a tap on the shown page when it is empty asks the host to get (or make) a template. */
    void onClickPage(int page) {
        // The first tap on a tab switches to it. A second tap on the shown tab acts only if its
        // list is empty: for example, tapping "download" twice with no downloads calls onDown, and
        // the same on "mine" calls onMake.
        if (mViewPager.getCurrentItem() != page) {
            mViewPager.setCurrentItem(page);
        } else if (mListener != null && mAdapters[page].getList().isEmpty()) {
            if (page == PAGE_DOWN) {
                mListener.onDown();
            } else {
                mListener.onMake();
            }
        }
    }

    /** Opens the template {@code info} in the template screen. */
    void useTemplate(TemplateShowInfo info) {
        if (info == null) {
            return;
        }
        // When setLocalPath returns false, download_failed is shown and nothing opens. CODE_USE is
        // the request code whose result the host passes on.
        if (TemplateManager.getInstance().setLocalPath(info.getLocalPath())) {
            // The context is cast to Activity so the screen can be started for a result.
            TemplateUseActivity.newInstance((Activity) requireContext(), CODE_USE);
        } else {
            onToast(R.string.download_failed);
        }
    }

    @Override
    public int onBackPressed() {
        // Back first leaves edit mode and reports 0. Otherwise it returns -1 and leaves back to
        // the host.
        if (mEditMode) {
            setEditMode(false);
            return 0;
        }
        return -1;
    }
}
