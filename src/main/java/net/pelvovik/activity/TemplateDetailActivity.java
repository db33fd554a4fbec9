/*
 * Shows a list of templates one full-screen page at a time, starting at the passed position, and
 * lets the user share a preview or use a template. Use checks that the template has a local copy,
 * gives its path and the book flag to TemplateManager, and opens BookVideoActivity or
 * TemplateUseActivity for a result. An OK from there goes back to this screen's caller with the
 * same data and closes this screen.
 */
package net.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.adapter.BasePageAdapter;
import net.pelvovik.adapter.TemplateDetailAdapter;
import net.pelvovik.manager.TemplateManager;
import net.pelvovik.model.template.TemplateShowInfo;

/**
 * One template after another, full screen: its preview video plays; "use" downloads it, hands it to the
 * template manager and opens the template screen (or the book screen). A result of that screen is passed on.
 */
public class TemplateDetailActivity extends BaseActivity {

    /**
     * Intent keys filled by newInstance.
     */
    static final String PARAM_LIST = "list";
    static final String PARAM_POSITION = "position";
    static final String PARAM_DELUXE = "deluxe";
    static final String PARAM_PAGE = "page";
    static final String PARAM_LAST_PAGE = "last_page";
    static final String PARAM_SEARCH = "search";
    static final String PARAM_CATEGORY = "category";
    static final String PARAM_URL = "url";
    static final String PARAM_BOOK = "book";
    /** The code of the template (or book) screen this one opens. */
    static final int CODE_USE = 201;

    private TemplateDetailAdapter mAdapter;
    private boolean mIsBook;
    private int mPosition;

    /**
     * The context must be an Activity, as it is cast to start this screen for a result.
     */
    public static void newInstance(Context context, ArrayList<TemplateShowInfo> list, int position, boolean isDeluxe,
                                   int page, int lastPage, String search, String categoryId, String dataUrl,
                                   boolean isBook, int requestCode) {
        Intent intent = new Intent(context, TemplateDetailActivity.class);
        intent.putParcelableArrayListExtra(PARAM_LIST, list);
        intent.putExtra(PARAM_POSITION, position);
        intent.putExtra(PARAM_DELUXE, isDeluxe);
        intent.putExtra(PARAM_PAGE, page);
        intent.putExtra(PARAM_LAST_PAGE, lastPage);
        intent.putExtra(PARAM_SEARCH, search);
        intent.putExtra(PARAM_CATEGORY, categoryId);
        intent.putExtra(PARAM_URL, dataUrl);
        intent.putExtra(PARAM_BOOK, isBook);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_detail);
        Intent intent = getIntent();
        ArrayList<TemplateShowInfo> list = intent.getParcelableArrayListExtra(PARAM_LIST);
        mPosition = intent.getIntExtra(PARAM_POSITION, 0);
        mIsBook = intent.getBooleanExtra(PARAM_BOOK, false);
        // Missing page numbers default to 1, so the list then counts as its own last page.
        int page = intent.getIntExtra(PARAM_PAGE, 1);
        int lastPage = intent.getIntExtra(PARAM_LAST_PAGE, 1);

        RecyclerView rvDetail = $(R.id.rv_detail);
        rvDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The snap helper stops scrolling on one whole item, giving one template per screen.
        new PagerSnapHelper().attachToRecyclerView(rvDetail);
        mAdapter = new TemplateDetailAdapter(this, Glide.with(this));
        mAdapter.setListener(new TemplateDetailAdapter.OnDetailListener() {
            @Override
            public void onShare(String path) {
                if (!TextUtils.isEmpty(path)) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    // The file at path is shared as video through a chooser with no title; an
                    // empty path does nothing.
                    share.putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new java.io.File(path)));
                    startActivity(Intent.createChooser(share, null));
                }
            }

            @Override
            public void onClickItem(int position, TemplateShowInfo info) {
                // A tap on an item goes straight to onUse.
                onUse(info);
            }
        });
        rvDetail.setAdapter(mAdapter);
        mAdapter.setList(list != null ? list : new ArrayList<>(),
                page >= lastPage ? BasePageAdapter.FootLoading.LOADING_END : BasePageAdapter.FootLoading.LOADING);
        // An out-of-range position leaves the list at the top with no item checked.
        if (list != null && mPosition >= 0 && mPosition < list.size()) {
            rvDetail.scrollToPosition(mPosition);
            mAdapter.setChecked(mPosition);
        }
    }

    /**
     * Opens the downloaded template {@code info}: false when it has no local copy or the manager can't read it.
     */
    boolean onUse(TemplateShowInfo info) {
        if (info == null || TextUtils.isEmpty(info.getLocalPath())) {
            return false;
        }
        TemplateManager manager = TemplateManager.getInstance();
        // The book flag is set on the shared manager before the path is handed over.
        manager.setBook(mIsBook);
        // A path the manager rejects shows the download-failed toast and opens nothing.
        if (!manager.setLocalPath(info.getLocalPath())) {
            onToast(getString(R.string.download_failed));
            return false;
        }
        if (mIsBook) {
            BookVideoActivity.newInstance(this, CODE_USE);
        } else {
            TemplateUseActivity.newInstance(this, CODE_USE);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK from the opened screen is passed on, with its data as is, and it closes this
        // one; after a cancel the user stays here to pick another.
        if (requestCode == CODE_USE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdapter != null) {
            // The adapter is closed down on every pause and released for good in onDestroy, before
            // the base teardown.
            mAdapter.closeDown();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAdapter != null) {
            mAdapter.release();
        }
        super.onDestroy();
    }
}
