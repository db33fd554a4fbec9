/*
 * Lists the cloud backups of drafts and passes the user's actions to a BackupListener host. The
 * host comes from the context in onAttach or from setBackupListener. Loading is a round trip:
 * refresh calls onBackupRefresh, and the host answers through setBackupList. Deleting is also a
 * round trip: the menu remembers the entry in mDeleting and calls onBackupDelete, and the host
 * confirms with onDelete, which removes the entry and redraws. The fragment keeps its own copy of
 * the list, which adapter positions index into.
 */
package net.pelvovik.demo.draft;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.api.IShortVideoInfo;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import net.pelvovik.ui.SelectDialog;

/**
 * The cloud backups of drafts: the list the host gets from the cloud, each to download and open, or delete.
 */
public class BackupFragment extends BaseFragment {

    /**
     * The last list the host delivered; adapter positions and backupExists both read it.
     */
    private final ArrayList<IShortVideoInfo> mBackupList = new ArrayList<>();
    private BackupListener mListener;
    private DraftAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private View mLlNoneBackup;
    private View mRlLoading;
    /** The backup whose deletion was asked, until the cloud answers. */
    private IShortVideoInfo mDeleting;
    private SelectDialog mSelectDialog;

    public static BackupFragment newInstance() {
        return new BackupFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The activity becomes the host only when it implements BackupListener; otherwise
        // setBackupListener has to supply one.
        if (context instanceof BackupListener) {
            mListener = (BackupListener) context;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_backup;
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = $(R.id.recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Glide.with(this) ties the cover loads to this fragment's lifecycle.
        mAdapter = new DraftAdapter(getContext(), DraftAdapter.TYPE_BACKUP, Glide.with(this));
        mAdapter.setListener(new DraftAdapter.OnDraftRecyclerListener() {
            @Override
            public void onClickPlay(int position) {
            }

            @Override
            public void onClickMore(int position) {
                showMenuDialog(position);
            }

            @Override
            public void onClickEdit(int position, boolean toUpload) {
                // The position is checked against the list, so an index left over after the list
                // shrank is ignored.
                if (mListener != null && position >= 0 && position < mBackupList.size()) {
                    mListener.onBackupEdit(mBackupList.get(position), toUpload);
                }
            }

            @Override
            public void onClickMultiple() {
            }

            @Override
            public void onClickChoice() {
            }
        });
        recyclerView.setAdapter(mAdapter);
        mLlNoneBackup = $(R.id.ll_none_backup);
        mRlLoading = $(R.id.rl_loading);
        mRefreshLayout = $(R.id.swipe);
        mRefreshLayout.setOnRefreshListener(this::refresh);
        // Makes the first request as soon as the view is built.
        refresh();
    }

    private void refresh() {
        if (mListener != null) {
            // The loading overlay appears only while nothing is listed yet; later refreshes show
            // only the swipe spinner.
            if (mBackupList.isEmpty()) {
                mRlLoading.setVisibility(View.VISIBLE);
            }
            mListener.onBackupRefresh();
        } else {
            // With no host, no answer will ever come, so the spinner stops at once.
            mRefreshLayout.setRefreshing(false);
        }
    }

    private void showMenuDialog(int position) {
        if (position < 0 || position >= mBackupList.size()) {
            return;
        }
        final IShortVideoInfo info = mBackupList.get(position);
        List<SelectDialog.SelectOption> options = new ArrayList<>();
        // Delete is the only option, so it is option 0 in the check below.
        options.add(new SelectDialog.SelectOption(getString(R.string.edit_menu_delete), null));
        mSelectDialog = new SelectDialog.Builder(getContext())
                .setOption(options)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitle(getString(R.string.more))
                .setListener(optionType -> {
                    mSelectDialog.dismiss();
                    if (optionType == 0 && mListener != null) {
                        // Remembered so onDelete knows which entry to remove; a second delete
                        // before the answer replaces it.
                        mDeleting = info;
                        mListener.onBackupDelete(info);
                    }
                }).create();
        mSelectDialog.show();
    }

    /** The cloud's list of backups; null when it couldn't be read (the list stays as it was). */
    /** The host that hears the list's actions (when it isn't the activity). */
    public void setBackupListener(BackupListener listener) {
        mListener = listener;
    }

    /**
     * A null list keeps the entries but still updates the adapter, the spinner and the empty view,
     * which onDelete relies on to redraw.
     */
    public void setBackupList(List<IShortVideoInfo> list) {
        if (list != null) {
            mBackupList.clear();
            mBackupList.addAll(list);
        }
        // Before initView there is no adapter, so the list is only stored and reaches the screen
        // at the next call.
        if (mAdapter == null) {
            return;
        }
        mAdapter.addData(mBackupList);
        mRefreshLayout.setRefreshing(false);
        mRlLoading.setVisibility(View.GONE);
        // The empty view shows whenever the list is empty, including after the last backup is
        // deleted.
        mLlNoneBackup.setVisibility(mBackupList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** True when the cloud holds the backup {@code ubid}. */
    public boolean backupExists(String ubid) {
        // TextUtils.isEmpty treats null and "" alike, so neither ever matches.
        if (TextUtils.isEmpty(ubid)) {
            return false;
        }
        for (IShortVideoInfo info : mBackupList) {
            // Calling equals on ubid keeps a backup with a null id from throwing.
            if (ubid.equals(info.getUBid())) {
                return true;
            }
        }
        return false;
    }

    /** The cloud deleted the backup asked for: it leaves the list. */
    public void onDelete() {
        // Without a pending delete the call does nothing.
        if (mDeleting != null) {
            mBackupList.remove(mDeleting);
            mDeleting = null;
            setBackupList(null);
        }
    }

    @Override
    public void onDestroyView() {
        if (mAdapter != null) {
            // The adapter is null when initView never ran.
            mAdapter.closeDown();
        }
        super.onDestroyView();
    }
}
