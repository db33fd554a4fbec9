/*
 * Shows stored drafts in a swipe-refreshable vertical list and carries out per-item actions (edit,
 * preview, rename, delete) and batch actions (select, back up, delete) through SdkEntry, reporting
 * results to a DraftListener host. The host comes from the attaching activity or parent fragment,
 * or from setDraftListener. A draft id in the arguments above -1 opens that draft in the editor
 * once the view is created. mVideoInfoList is the snapshot that adapter and choice positions index
 * into, so actions resolve positions against it and initData rebuilds it after deletes. A draft
 * that needs an upgrade is upgraded in the background behind a loading dialog before editing, and
 * the editor's result comes back through onActivityResult with request code 500.
 */
package net.pelvovik.demo.draft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import decoder.KeyCipher;

import com.bumptech.glide.Glide;
import com.alvaza.BaseVirtual;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.pelvovik.R;
import net.pelvovik.api.IShortVideoInfo;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import net.pelvovik.ui.DeleteDialog;
import net.pelvovik.ui.LoadingDialog;
import net.pelvovik.ui.SelectDialog;

public class DraftFragment extends BaseFragment {
    /**
     * Null until initView builds it; initData only pushes rows to it once it exists.
     */
    private DraftAdapter mAdapter;
    private DraftListener mDraftListener;
    private SwipeRefreshLayout mRefreshLayout;
    private LinearLayout mLlNoneDraft;
    private DraftRenameDialog mRenameDialog;
    private SelectDialog mSelectDialog;
    private DeleteDialog deleteDialog;
    /**
     * Read once in initView, so setRefreshEnabled only takes effect if called before the view is
     * built.
     */
    private boolean refreshEnabled = true;
    /**
     * Bundle key that newInstance writes the draft id under and that onAttach reads it back from.
     */
    private static final String DRAFT_ID = KeyCipher.decode("", "");
    /**
     * Rows in display order; adapter and multi-select positions are indexes into this list, and
     * initData refills this same instance.
     */
    private final List<IShortVideoInfo> mVideoInfoList = new ArrayList<>();
    /**
     * Non-null only while an export started by onExport is running, which blocks a second export
     * and lets the back key cancel this one.
     */
    private ExportVideoListener mExportListener;
    /**
     * Draft targeted by the latest edit, play, menu or lookup; null makes onEditDraft do nothing.
     */
    private IShortVideoInfo mCurrentDraft = null;
    /**
     * Whether multi-select mode is on; the back key leaves this mode before doing anything else.
     */
    private boolean mMultipleChoice = false;
    /**
     * Index into mVideoInfoList of the row last clicked or opened from the menu, reused by the
     * menu callbacks and onExport.
     */
    private int mPosition;
    /**
     * Created on the first showLoading call and reused afterwards.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * The id travels in the arguments so it survives recreation; onAttach copies it into
     * mCurrentId before onCreateView runs init.
     */
    public static DraftFragment newInstance(int draftId) {
        DraftFragment draft = new DraftFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DRAFT_ID, draftId);
        draft.setArguments(bundle);
        return draft;
    }

    /**
     * -1 means no draft to open; init opens the editor only for ids above -1.
     */
    private int mCurrentId = -1;

    /**
     * If queryOne finds nothing, mCurrentDraft is null and the edit quietly does nothing.
     */
    public void onEditDraft(int draftId) {
        this.mCurrentId = draftId;
        mCurrentDraft = SdkEntry.queryOne(getContext(), mCurrentId);
        onEditDraft();
    }

    /**
     * Re-entered from the upgrade callback, so the chain ends only once isUpgrade() reports false
     * for the draft.
     */
    private void onEditDraft() {
        if (mCurrentDraft == null) {
            return;
        }
        if (mCurrentDraft.isUpgrade()) {
            showLoading(getString(R.string.loading));
            // onBackground runs the upgrade in the background; onEnd then drops the loading dialog
            // and retries the edit with the upgraded draft.
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    mCurrentDraft.onUpgrade();
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    hideLoading();
                    onEditDraft();
                }
            });
            return;
        }

        // 500 is the request code that onActivityResult checks; a false result shows a toast
        // instead.
        if (!SdkEntry.onEditDraft(getContext(), mCurrentDraft, 500)) {
            onToast(KeyCipher.decode("", ""));
        }
    }

    /**
     * An id from the arguments opens the editor first; the list is loaded either way.
     */
    private void init() {
        if (mCurrentId > -1) {
            mCurrentDraft = SdkEntry.queryOne(getContext(), mCurrentId);
            onEditDraft();
        }
        initData();
    }

    /**
     * Clearing first keeps a reload from duplicating rows, and a null or empty result leaves the
     * list empty. Until the adapter exists, only the list is filled and the views are left alone.
     */
    private void initData() {
        mVideoInfoList.clear();
        List<IShortVideoInfo> infoList = SdkEntry.getDraftList(getContext());
        if (infoList != null && infoList.size() > 0) {
            mVideoInfoList.addAll(infoList);
        }
        if (mAdapter == null) {
            return;
        }
        mAdapter.addData(mVideoInfoList);
        // Stops the pull-to-refresh spinner, since a pull also lands in this method.
        mRefreshLayout.setRefreshing(false);
        // An empty list shows the placeholder and asks the host to hide batch controls; one or
        // more drafts reverse both.
        if (mVideoInfoList.size() <= 0) {
            mLlNoneDraft.setVisibility(View.VISIBLE);
            mDraftListener.showBatch(false);
        } else {
            mLlNoneDraft.setVisibility(View.GONE);
            mDraftListener.showBatch(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_draft;
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = $(R.id.recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false
        ));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new DraftAdapter(getContext(), 1, Glide.with(this));
        mAdapter.setListener(new DraftAdapter.OnDraftRecyclerListener() {
            @Override
            public void onClickEdit(int position, boolean isFreeEdit) {
                // The adapter position is resolved against mVideoInfoList and remembered for later
                // actions.
                mPosition = position;
                mCurrentDraft = mVideoInfoList.get(mPosition);
                onEditDraft();
            }

            @Override
            public void onClickPlay(int position) {
                mPosition = position;
                mCurrentDraft = mVideoInfoList.get(mPosition);
                // The preview is opened by draft id rather than by the draft object.
                SdkEntry.draftPreview(getActivity(), mCurrentDraft.getId());
            }

            @Override
            public void onClickChoice() {
                // Tells the host whether every row is chosen: with 3 rows, 3 choices gives
                // onMultiple(true) and 2 gives false.
                List<String> choicePosition = mAdapter.getChoicePosition();
                List<IShortVideoInfo> infoList = mAdapter.getmInfoList();
                if (choicePosition.size() >= infoList.size()) {
                    mDraftListener.onMultiple(true);
                } else {
                    mDraftListener.onMultiple(false);
                }
            }

            @Override
            public void onClickMore(int position) {
                showMenuDialog(position);
            }

            @Override
            public void onClickMultiple() {
                // Turning on selection updates the flag, the adapter and the host together so they
                // stay in step.
                mMultipleChoice = true;
                mAdapter.setMultipleChoice(mMultipleChoice);
                mDraftListener.operateAdministration(mMultipleChoice);
            }
        });
        recyclerView.setAdapter(mAdapter);
        mLlNoneDraft = $(R.id.ll_none_draft);
        mRefreshLayout = $(R.id.swipe);
        // With refresh disabled no listener is attached, so a pull never reloads.
        mRefreshLayout.setEnabled(refreshEnabled);
        if (refreshEnabled) {
            mRefreshLayout.setOnRefreshListener(this::initData);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // init runs each time the view is created, so the list reloads and a draft id still held
        // in mCurrentId reopens the editor.
        super.onCreateView(inflater, container, savedInstanceState);
        init();
        return mRoot;
    }

    @Override
    public void onAttach(@NonNull Context activity) {
        super.onAttach(activity);
        // An activity implementing DraftListener wins over a parent fragment; with neither, the
        // listener stays as set by setDraftListener.
        if (activity instanceof DraftListener) {
            mDraftListener = ((DraftListener) activity);
        } else if (getParentFragment() instanceof DraftListener) {
            // A page restored from saved state: its pager's fragment is its listener, as on first creation
            mDraftListener = (DraftListener) getParentFragment();
        }
        if (getArguments() != null) {
            // getInt returns 0 for a missing key, so arguments without the id would set mCurrentId
            // to 0, not -1.
            mCurrentId = getArguments().getInt(DRAFT_ID);
        }
    }

    @Override
    public int onBackPressed() {
        // The back key first leaves multi-select, then cancels a running export; only when neither
        // applies does the base class handle it.
        if (mMultipleChoice) {
            mMultipleChoice = false;
            multipleChoice();
            return 0;
        } else if (mExportListener != null) {
            // Cancel only sets a flag; the export stops when its next progress callback returns
            // false.
            mExportListener.cancel();
            return 0;
        }
        return super.onBackPressed();
    }

    /**
     * Pushes mMultipleChoice to the host and the adapter; with no listener, neither is updated.
     */
    private void multipleChoice() {
        if (mDraftListener == null) {
            return;
        }
        mDraftListener.onMultiple(mMultipleChoice);
        mAdapter.setMultipleChoice(mMultipleChoice);
    }

    public void onRefreshData() {
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 500 with a non-empty path extra hands that path to the host
        // and stops; every other result asks the host to refresh and reloads the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 500) {
            if (data != null) {
                String path = data.getStringExtra(KeyCipher.decode("", ""));
                if (!TextUtils.isEmpty(path)) {
                    if (mDraftListener != null) {
                        mDraftListener.onExport(path);
                    }
                    return;
                }
            }
        }
        if (mDraftListener != null) {
            mDraftListener.onRefresh();
        }
        onRefreshData();
    }

    private void showMenuDialog(int position) {
        // Out-of-range positions are ignored so the get calls below stay in bounds.
        if (position < 0 || position >= mVideoInfoList.size()) {
            return;
        }
        mPosition = position;
        mCurrentDraft = mVideoInfoList.get(mPosition);
        List<SelectDialog.SelectOption> msgList = new ArrayList<>();
        msgList.add(new SelectDialog.SelectOption(getString(R.string.vemultitrack_rename), null));
        msgList.add(new SelectDialog.SelectOption(getString(R.string.edit_menu_delete), null));
        mSelectDialog = new SelectDialog.Builder(getContext())
                .setOption(msgList)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitle(getString(R.string.more))
                .setListener(optionType -> {
                    mSelectDialog.dismiss();
                    // The target is resolved again from mPosition at the moment an option is
                    // picked; optionType 0 renames, 1 deletes, and any other value only dismisses.
                    mCurrentDraft = mVideoInfoList.get(mPosition);
                    if (optionType == 0) {
                        onChangeName();
                    } else if (optionType == 1) {
                        onAlertDelete();
                    }
                }).create();
        mSelectDialog.show();
    }

    /**
     * The dialog stays open when updateNameDraft fails; on success only the adapter is redrawn and
     * the list is not reloaded.
     */
    private void onChangeName() {
        mCurrentDraft = mVideoInfoList.get(mPosition);
        mRenameDialog = new DraftRenameDialog.Builder(getContext())
                .setName(mCurrentDraft.getName())
                .setListener(new DraftRenameDialog.OnClickRenameListener() {
                    @Override
                    public void changeName(String name) {
                        if (SdkEntry.updateNameDraft(name, mCurrentDraft)) {
                            mAdapter.notifyDataSetChanged();
                            mRenameDialog.dismiss();
                        }
                    }

                    @Override
                    public void cancel() {
                        mRenameDialog.dismiss();
                    }
                })
                .create();
        mRenameDialog.show();
    }

    /**
     * Confirming deletes mCurrentDraft as resolved when the menu option was picked; a null view
     * leaves the dialog open and deletes nothing.
     */
    private void onAlertDelete() {
        deleteDialog = new DeleteDialog.Builder(getContext())
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitle(getString(R.string.confirm_delete))
                .setMsg(getString(R.string.deletion_msg))
                .setDeleteListener(view -> {
                    if (view != null) {
                        deleteDialog.dismiss();
                        onDeleteShortImp(mCurrentDraft);
                    }
                })
                .create();
        deleteDialog.show();
    }

    /**
     * Toasts success or failure, then reloads the list and notifies the host either way.
     */
    private void onDeleteShortImp(IShortVideoInfo current) {
        boolean success = SdkEntry.deleteDraft(getContext(), current);
        Toast.makeText(getContext(), getString(success ? R.string.vemultitrack_delete_success : R.string.vemultitrack_delete_failed), Toast.LENGTH_SHORT).show();
        initData();
        mDraftListener.onRefresh();
    }

    /**
     * Without a listener the call does nothing, not even record the flag.
     */
    public void setMultipleChoice(boolean isMultiple) {
        if (mDraftListener == null) {
            return;
        }
        mDraftListener.onMultiple(isMultiple);
        if (mAdapter != null) {
            mAdapter.setMultipleChoice(isMultiple);
        }
        mMultipleChoice = isMultiple;
    }

    public void onSelectAll(boolean isSelect) {
        if (mAdapter != null) {
            mAdapter.onSelectAll(isSelect);
        }
    }

    public void cancelMultiple() {
        mMultipleChoice = false;
        multipleChoice();
    }

    /**
     * Choice positions are strings parsed as indexes into mVideoInfoList, so "2" picks the third
     * draft. With nothing chosen, the fragment just leaves multi-select.
     */
    public void onClickBackup() {
        List<String> choicePosition = mAdapter.getChoicePosition();
        if (choicePosition.size() <= 0) {
            mMultipleChoice = false;
            multipleChoice();
            return;
        }
        ArrayList<IShortVideoInfo> backupList = new ArrayList<>();
        for (String s : choicePosition) {
            IShortVideoInfo shortImp = mVideoInfoList.get(Integer.parseInt(s));
            backupList.add(shortImp);
        }
        mDraftListener.onBackupList(backupList);
        mAdapter.setMultipleChoice(false);
    }

    /**
     * Returns false without a dialog when nothing is chosen, and true once the confirm dialog is
     * shown; the deletion itself happens later in the dialog callback.
     */
    public boolean onClickDelete() {
        List<String> list = mAdapter.getChoicePosition();
        if (list.size() <= 0) {
            return false;
        }
        deleteDialog = new DeleteDialog.Builder(getContext())
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitle(getString(R.string.confirm_delete))
                .setMsg(getString(R.string.deletion_msg))
                .setDeleteListener(view -> {
                    if (view != null) {
                        deleteDialog.dismiss();
                        mMultipleChoice = false;
                        multipleChoice();
                        showLoading(getString(R.string.loading));
                        // Drafts are deleted in choice order on the calling thread; the first
                        // failure toasts and stops, leaving later ones in place, and the list is
                        // reloaded either way.
                        for (String str : mAdapter.getChoicePosition()) {
                            IShortVideoInfo shortImp = mVideoInfoList.get(Integer.parseInt(str));
                            boolean del = SdkEntry.deleteDraft(getContext(), shortImp);
                            if (!del) {
                                onToast(getString(R.string.vemultitrack_delete_failed));
                                break;
                            }
                        }
                        initData();
                        hideLoading();
                        mDraftListener.onRefresh();
                    } else {
                        // Without a view the dialog still closes, multi-select ends and the list
                        // is reloaded, but nothing is deleted.
                        deleteDialog.dismiss();
                        mMultipleChoice = false;
                        multipleChoice();
                        showLoading(getString(R.string.loading));
                        initData();
                        hideLoading();
                        mDraftListener.onRefresh();
                    }
                }).create();
        deleteDialog.show();

        return true;
    }

    /**
     * Picks, among drafts with the same UBid, the first that isn't uploaded, or the first match if
     * all are uploaded: matches [A uploaded, B not] give B, and [A uploaded, C uploaded] give A. A
     * null UBid or no match means no edit.
     */
    public void onClickEdit(IShortVideoInfo current) {
        if (current.getUBid() == null) {
            return;
        }
        mCurrentDraft = null;
        for (IShortVideoInfo info : mVideoInfoList) {
            if (!current.getUBid().equals(info.getUBid())) {
                continue;
            }

            if (mCurrentDraft == null) {
                mCurrentDraft = info;
            } else if (!info.isUpload()) {
                mCurrentDraft = info;
            }

            if (mCurrentDraft.isUpload()) {
                continue;
            }
            break;
        }
        onEditDraft();
    }

    /**
     * Shows export progress in the loading dialog and passes the result to the host; onExport sets
     * the path after the export call returns, and onExportEnd hands over that stored path rather
     * than its own path argument.
     */
    public class ExportVideoListener implements ExportListener {
        private String mPath;
        private boolean mIsExport = true;

        @Override
        public void onExportStart() {
            showLoading(getString(R.string.export_direct));
        }

        @Override
        public boolean onExporting(int current, int total) {
            // The percent is 100f * current / total, so 25 of 200 gives 12.5; the return value
            // carries the cancel flag back to the exporter.
            showLoading(getString(R.string.export) + String.format(Locale.CHINA, KeyCipher.decode("", ""), 100f * current / total));
            return mIsExport;
        }

        @Override
        public void onExportEnd(int result, int type, String path) {
            hideLoading();
            // Clearing the slot first lets a new export start and keeps the back key from
            // cancelling a finished one.
            mExportListener = null;
            // Results at or above RESULT_SUCCESS count as success; a cancel result ends silently,
            // and any other result shows a failure toast.
            if (result >= BaseVirtual.RESULT_SUCCESS) {
                mDraftListener.onExport(mPath);
            } else if (result != BaseVirtual.WHAT_EXPORT_CANCEL) {
                onToast(getString(R.string.export_failed));
            }
        }

        public void cancel() {
            mIsExport = false;
        }

        public void setPath(String path) {
            this.mPath = path;
        }
    }

    public void onToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Reuses one dialog, so repeated calls during an export only update its message.
     */
    public void showLoading(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(getContext())
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        mLoadingDialog.setProgress(msg);
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Allows at most one export at a time; an InvalidArgumentException is toasted and the slot
     * cleared so a later export can start.
     */
    private void onExport() {
        if (mExportListener != null) {
            return;
        }
        IShortVideoInfo shortImp = mVideoInfoList.get(mPosition);
        mExportListener = new ExportVideoListener();
        try {
            String path = SdkEntry.onExportDraft(getContext(), shortImp, mExportListener, false);
            mExportListener.setPath(path);
        } catch (InvalidArgumentException e) {
            onToast(e.getMessage());
            mExportListener = null;
        }
    }

    /**
     * Must be called before the view is built, because initView reads the flag only once.
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public void setDraftListener(DraftListener draftListener) {
        mDraftListener = draftListener;
    }
}
