/*
 * Backs up draft videos one entry at a time, with the host (UploadListener) doing the transfer and
 * UploadAdapter showing each entry's status. startUpload takes the first entry. uploadDraft then
 * finishes it at once, starts a host backup, or asks in a dialog how to treat an entry that
 * already has a ubid. The host reports back through setProgress, setUbid and finally uploadEnd,
 * which records the result and calls nextUpload to pick the next entry. mDraftUpload (the current
 * entry) and mIsUploadEnd (no host backup running) are shared by all these callbacks and the
 * dialog handlers.
 */
package net.pelvovik.demo.draft;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import codec.StringDecoder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.database.DraftData;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import net.pelvovik.model.ShortVideoInfoImp;
import net.pelvovik.ui.LineProView;
import net.pelvovik.utils.SysAlertDialog;

public class UploadFragment extends BaseFragment {

    private RecyclerView mRvUpload;

    private UploadAdapter mBackAdapter;

    private UploadListener mUploadListener;
    //是否上传完成
    private boolean mIsUploadEnd = true;
    //提示
    private TextView mTvUpload;

    private LineProView mProView;

    private DraftUpload mDraftUpload;
    private Button mBtnBackup;

    public static UploadFragment newInstance() {
        UploadFragment fragment = new UploadFragment();

        return fragment;
    }

    /**
     * Counts the entries already decided: success, fail and status 4 (waiting). If that count is
     * below the item total, the entry at that index is started next. Example: 5 items with 2
     * successes and 1 failure give index 3. Otherwise the list is scanned again for remaining
     * work. If nothing is found, the run ends and the backup button is enabled again.
     */
    private void nextUpload() {
        ArrayList<DraftUpload> infoList = mBackAdapter.getInfoList();

        int success = 0;
        int fail = 0;
        int statu = 0;

        for (DraftUpload draftUpload : infoList) {
            if (draftUpload.isSuccess()) {
                success++;
            } else if (draftUpload.isFail()) {
                fail++;
            } else if (draftUpload.getStatue() == 4) {
                statu++;
            }
        }
        String prompt = String.format(getString(R.string.vemultitrack_upload_prompt), fail + success, mBackAdapter.getItemCount(), success, fail);
        mTvUpload.setText(prompt);


        mBackAdapter.notifyDataSetChanged();

        int index = success + fail + statu;
        // When no host backup is running, the scan picks the first status-4 entry, turns every
        // failed entry back into status 4, and lets the last status-0 entry override the choice.
        // While a backup is running, it takes the first status-4 or status-0 entry.
        if (index >= mBackAdapter.getItemCount()) {
            mDraftUpload = null;

            for (DraftUpload draftUpload : infoList) {
                int s = draftUpload.getStatue();
                if (mIsUploadEnd) {
                    if (s == 4) {
                        if (mDraftUpload == null) {
                            mDraftUpload = draftUpload;
                        }
                    } else {
                        //重试
                        if (s == 3) {
                            draftUpload.setStatue(4);
                        } else if (s == 0) {
                            mDraftUpload = draftUpload;
                        }
                    }
                } else {
                    if (s == 4) {
                        mDraftUpload = draftUpload;
                        break;
                    } else if (s == 0) {
                        mDraftUpload = draftUpload;
                        break;
                    }
                }
            }

            if (mDraftUpload != null) {
                uploadDraft();
            } else {
                mIsUploadEnd = true;
                mBtnBackup.setEnabled(true);
            }
            return;
        }

        mDraftUpload = mBackAdapter.getItem(index);
        uploadDraft();
    }

    /**
     * With an empty list, getItem(0) returns null. uploadDraft then falls through to nextUpload,
     * which finds nothing and enables the button again.
     */
    private void startUpload() {
        statistics();

        mBtnBackup.setEnabled(false);
        mDraftUpload = mBackAdapter.getItem(0);
        uploadDraft();
    }

    /**
     * Updates the done/total/success/fail prompt. The button changes only while idle and is
     * enabled only if some entry is neither a success nor a failure. Example: 4 items with 3
     * successes and 1 failure disables it.
     */
    private void statistics() {
        if (mBackAdapter == null) {
            return;
        }
        int success = 0;
        int fail = 0;
        for (DraftUpload draftUpload : mBackAdapter.getInfoList()) {
            if (draftUpload.isSuccess()) {
                success++;
            } else if (draftUpload.isFail()) {
                fail++;
            }
        }

        String prompt = String.format(getString(R.string.vemultitrack_upload_prompt), fail + success, mBackAdapter.getItemCount(), success, fail);
        mTvUpload.setText(prompt);

        if (mIsUploadEnd) {
            mBtnBackup.setEnabled(mBackAdapter.getItemCount() > success + fail);
        }
    }

    /**
     * Calls itself back through nextUpload when there is no current entry. nextUpload only returns
     * here with an entry or after ending the run, so this does not loop.
     */
    private void uploadDraft() {
        if (mDraftUpload == null) {
            nextUpload();
            return;
        }
        final ShortVideoInfoImp outInfo = mDraftUpload.getInfo();

        // A draft already backed up and not flagged for upload counts as a success at once.
        // uploadEnd then moves straight on to the next entry in the same call chain.
        if (outInfo.isBackup() && !outInfo.isUpload()) {
            uploadEnd(true, 0, null);
        } else if (TextUtils.isEmpty(outInfo.getUBid())) {
            // With no ubid, a fresh host backup starts. mIsUploadEnd=false keeps statistics from
            // enabling the button until uploadEnd.
            mIsUploadEnd = false;
            mUploadListener.backupDraft(outInfo);
            mDraftUpload.setStatue(1);
            mBackAdapter.notifyDataSetChanged();
        } else {
            // An existing ubid means the draft was uploaded before, so the user chooses in a
            // dialog how to proceed.
            onUpload();
        }
    }

    /**
     * Merges incoming entries into a copy of the current list by info id. A match gets the
     * incoming info. Its status is reset to 0 unless it is in progress (status 1) or the incoming
     * draft is already backed up and not flagged for upload. Entries with no match are appended.
     * The merged list then replaces the adapter's list and the totals are recounted.
     */
    public void addUploadList(List<DraftUpload> infos) {
        if (infos != null && infos.size() > 0) {
            List<DraftUpload> infoList = new ArrayList<>(mBackAdapter.getInfoList());

            for (DraftUpload draftUpload : infos) {
                boolean overdie = false;

                for (int j = 0; j < infoList.size(); j++) {
                    DraftUpload d = infoList.get(j);

                    if (d.getInfo().getId() == draftUpload.getInfo().getId()) {
                        int statu = d.getStatue();
                        boolean isExists = (!draftUpload.getInfo().isBackup() || draftUpload.getInfo().isUpload()) && statu != 1;

                        if (isExists) {
                            d.setStatue(0);
                        }
                        d.setInfo(draftUpload.getInfo());
                        // Setting j to the size ends the inner loop after the first matching id.
                        j = infoList.size();
                        overdie = true;
                    }
                }
                if (!overdie) {
                    infoList.add(draftUpload);
                }
            }

            mBackAdapter.addAllData(infoList);
            statistics();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_draft_upload;
    }

    @Override
    public void initView(View view) {

        // mUploadListener is used without a null check here and in the upload paths. It must be
        // set through onAttach or setUploadListener first.
        $(R.id.btnClose).setOnClickListener(v -> mUploadListener.onBack());
        TextView tvBack = $(R.id.tvTitle);
        tvBack.setVisibility(View.VISIBLE);
        tvBack.setText(getString(R.string.vemultitrack_backup));
        $(R.id.btnExport).setVisibility(View.GONE);

        mBtnBackup = $(R.id.btn_backup);

        mBtnBackup.setOnClickListener(v -> startUpload());

        mRvUpload = $(R.id.rv_upload);
        mRvUpload.setLayoutManager(new WrapContentLinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));

        mBackAdapter = new UploadAdapter(getContext(), Glide.with(this));
        mRvUpload.setAdapter(mBackAdapter);

        // Recounts the totals after the adapter removes a row.
        mBackAdapter.setListener(() -> statistics());

        mTvUpload = $(R.id.tv_prompt);
        mProView = $(R.id.progress);
    }

    //是否上传中
    public boolean isUploading() {
        return !mIsUploadEnd;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A host Activity that implements UploadListener becomes the listener automatically.
        if (context instanceof UploadListener) {
            mUploadListener = (UploadListener) context;
        }
    }

    @Override
    public int onBackPressed() {
        mUploadListener.onBack();
        return -1;
    }


    /**
     * 是否上传
     */
    private boolean mUploadSelect = false;

    /**
     * Asks whether to back up the current entry as new or over its existing ubid. The first button
     * clears the ubid before handing the draft to the host; the second keeps it. Both mark the
     * entry as status 1.
     */
    public void onUpload() {
        mUploadSelect = false;

        Dialog dialog = SysAlertDialog.createAlertDialog(getContext(), getString(R.string.dialog_tips),
                getString(R.string.vemultitrack_draft_upload_prompt_title),
                getString(R.string.vemultitrack_draft_upload_new),
                R.color.confirm_exits, (dialog1, which) -> {
                    mUploadSelect = true;

                    dialog1.dismiss();

                    mIsUploadEnd = false;
                    final ShortVideoInfoImp outInfo = mDraftUpload.getInfo();
                    outInfo.setUBid(null);

                    mUploadListener.backupDraft(outInfo);
                    mDraftUpload.setStatue(1);
                    mBackAdapter.notifyDataSetChanged();
                }, getString(R.string.vemultitrack_draft_upload_cover),
                R.color.cancel, (dialog12, which) -> {
                    mUploadSelect = true;

                    dialog12.dismiss();

                    mIsUploadEnd = false;
                    final ShortVideoInfoImp outInfo = mDraftUpload.getInfo();

                    mUploadListener.backupDraft(outInfo);
                    mDraftUpload.setStatue(1);
                    mBackAdapter.notifyDataSetChanged();
                }, false, null);

        // Dismissing the dialog without choosing ends the run without changing any entry. Only the
        // backup button is enabled again, and mUploadSelect tells this apart from a button press.
        dialog.setOnCancelListener(ii -> {
            if (!mUploadSelect) {
                mBtnBackup.setEnabled(true);
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Scales a fractional progress to the view's range. Example: if getMaxProgress returned 100,
     * 0.4 would set 40.
     */
    public void setProgress(float progress) {
        mProView.setVisibility(View.VISIBLE);
        mProView.setProgress(progress * mProView.getMaxProgress());
    }

    //设置ubid至数据库
    public void setUbid(String ubid) {
        // Writes to whatever entry is current. It must be called before uploadEnd, because
        // uploadEnd moves mDraftUpload on to the next entry.
        if (mDraftUpload != null) {
            mDraftUpload.getInfo().setUBid(ubid);
            DraftData.getInstance().update(mDraftUpload.getInfo());
        }
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.mUploadListener = uploadListener;
    }


    /**
     * Records the host's result for the current entry. Success clears the upload flag, saves it
     * and sets status 2. Failure sets status 3, and code -2 also clears and saves the ubid and
     * prefixes the message. The message is stored for the row, then totals and the next entry
     * follow.
     */
    public void uploadEnd(boolean isSucceed, int code, String msg) {
        mProView.setVisibility(View.INVISIBLE);

        if (isSucceed) {
            final ShortVideoInfoImp outInfo = mDraftUpload.getInfo();
            outInfo.setUpload(false);
            DraftManager.getInstance().update(outInfo);
            mDraftUpload.setStatue(2);
        } else {
            if (code == -2) {
                final ShortVideoInfoImp outInfo = mDraftUpload.getInfo();
                outInfo.setUBid(null);
                DraftManager.getInstance().update(outInfo);

                msg = getString(R.string.vemultitrack_draft_upload_none) +
                        StringDecoder.decode("", "") + msg + StringDecoder.decode("", "");
            }

            mDraftUpload.setStatue(3);
        }
        mDraftUpload.setMsg(msg);
        statistics();
        nextUpload();
    }
}
