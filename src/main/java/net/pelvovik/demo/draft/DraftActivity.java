/*
 * Shows a two-tab screen of local drafts and remote backups, with a horizontal title list kept in
 * step with a ViewPager, and an overlay frame that holds the upload fragment. The activity sits
 * between the draft and backup fragments and a BackupDraftHandler: fragment actions are forwarded
 * to the handler, and the handler's typed success and failure callbacks refresh the fragments.
 * onCreate must run init, initView, initRecycler and initPager in that order, because later steps
 * read views and adapters set up by earlier ones. Finishing an export returns the draft id to the
 * caller as RESULT_OK.
 */
package net.pelvovik.demo.draft;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.activity.BaseActivity;
import net.pelvovik.adapter.SortAdapter;
import net.pelvovik.api.IShortVideoInfo;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.database.DraftData;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.ShortVideoInfoImp;
import net.pelvovik.ui.LoadingDialog;
import net.pelvovik.utils.ModeDataUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.SysAlertDialog;

/**
 * Implements four listener interfaces, so each fragment and the backup handler can call back into
 * this one activity.
 */
public class DraftActivity extends BaseActivity implements DraftListener, BackupListener, OnUploadListener,
                                                            UploadListener{

    /**
     * onActivityResult passes only this request code on to the draft fragment.
     */
    public static final int REQUEST_EDIT = 500;
    /**
     * Intent extra key that newInstance writes and onCreate reads, so both sides must use this
     * same constant.
     */
    private static final String DRAFT_ID = StringDecoder.decode("", "");
    private TextView mBtnDelete;
    private TextView mBtnBackup;

    /**
     * Stays -1 when the intent carries no draft id; FragmentAdapter passes it to
     * DraftFragment.newInstance.
     */
    private int mCurrentId = -1;
    private SortAdapter mTitleAdapter;
    private RecyclerView mRvMenu;
    private FragmentAdapter mFragmentAdapter;
    private ViewPager mViewPager;
    private FrameLayout mFrameLayout;
    /**
     * Page index: 0 is local drafts, 1 is backups. onBackPressed uses it to pick which fragment
     * handles back, and setChecked uses it as the old position.
     */
    private int mCurFragmentItem;
    private DraftFragment mDraftFragment;
    /**
     * Filled by the FragmentAdapter constructor with one title per page, in page order.
     */
    private final ArrayList<ISortApi> mTitleList = new ArrayList<>();

    private LoadingDialog mLoadingDialog;
    private BackupDraftHandler mBackupDraftHandler;
    private BackupFragment mBackupFragment;
    private UploadFragment mUploadFragment;

    /**
     * Masks out the screen-size bits, so both large and xlarge layouts count as a pad; onResume
     * uses this to lock the orientation.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Jumps to the local-drafts tab and updates the title selection; it does nothing until
     * initPager has created the adapter.
     */
    private void draftMenu() {
        if (null != mFragmentAdapter) {
            mViewPager.setCurrentItem(0, true);
            // Must run before mCurFragmentItem is overwritten, because the old index tells
            // setChecked which fragment to pause.
            mFragmentAdapter.setChecked(mCurFragmentItem, 0);
            mCurFragmentItem = 0;
            mTitleAdapter.setLastCheck(0);
            mTitleAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onBack() {
        mFrameLayout.setVisibility(View.GONE);
    }

    /**
     * The context is cast to Activity, so it must be one; the zero transitions turn off the open
     * animation.
     */
    public static void newInstance(Context context, int draftId, int requestCode)
    {

        Intent intent = new Intent(context, DraftActivity.class);
        intent.putExtra(DRAFT_ID, draftId);
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(0, 0);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft);
        mCurrentId = getIntent().getIntExtra(DRAFT_ID, -1);

        // initView finds mRvMenu and mViewPager, initRecycler creates mTitleAdapter, and initPager
        // uses both, so this order is required.
        init();
        initView();
        initRecycler();
        initPager();

    }

    private void init() {
        UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
        mBackupDraftHandler = new BackupDraftHandler(this, this);
        mBackupDraftHandler.init(
                StringDecoder.decode("", ""),
                ModeDataUtils.getAppkey(),
                config.backupUrl);
        // The handler was given this activity as both of its listeners, so the list and every
        // other result come back through the callbacks below.
        mBackupDraftHandler.getListBackup();

        mUploadFragment = UploadFragment.newInstance();
        changeFragment(R.id.fragment, mUploadFragment);
    }

    private void initPager() {
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mFragmentAdapter);
        // There are only two pages, so a limit of 2 keeps both fragments alive while the user
        // swipes.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates the index, the selected title and the title scroll position, and
                // leaves multi-select in the draft fragment.
                mCurFragmentItem = position;
                mTitleAdapter.setLastCheck(position);
                mRvMenu.scrollToPosition(position);
                if (mDraftFragment != null)
                    mDraftFragment.cancelMultiple();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mCurFragmentItem = 0;
        // mTitleList is filled only once the FragmentAdapter constructor has run, so this must
        // come after that constructor, with title 0 selected.
        mTitleAdapter.addAll(mTitleList, 0);

    }

    private void initRecycler() {
        mTitleAdapter = new SortAdapter(Glide.with(this));
        mRvMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvMenu.setAdapter(mTitleAdapter);
        // A title tap moves the pager only when it is on another page, then pauses the old
        // fragment and resumes the tapped one.
        mTitleAdapter.setOnItemClickListener((position, item) -> {
            if (null != mFragmentAdapter) {
                if (mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position, true);
                }
                mFragmentAdapter.setChecked(mCurFragmentItem, position);
                mCurFragmentItem = position;
            }
        });
    }

    private void initView() {
        $(R.id.btnClose).setOnClickListener(v -> onBackPressed());
        TextView tvTitle = (TextView) $(R.id.tvTitle);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.vemultitrack_draftList));

        mBtnDelete = (TextView) $(R.id.btnExport);
        mBtnBackup = (TextView) $(R.id.btn_export_template);
        mBtnDelete.setVisibility(View.GONE);
        mBtnBackup.setText(getString(R.string.vemultitrack_backup));
        mBtnDelete.setText(getString(R.string.del));
        // Both buttons only pass the click to the draft fragment; onMultiple shows and hides them.
        mBtnDelete.setOnClickListener(v -> {
            if (mDraftFragment != null)
                mDraftFragment.onClickDelete();
        });
        mBtnBackup.setOnClickListener(v -> {
            if (mDraftFragment != null)
                mDraftFragment.onClickBackup();
        });


        mRvMenu = findViewById(R.id.rv_name);
        mViewPager = findViewById(R.id.viewpager);

        // Overlay container that init filled with UploadFragment; its visibility decides whether
        // back goes to the upload screen.
        mFrameLayout = findViewById(R.id.fragment);

    }

    @Override
    public void showBatch(boolean show) {

    }

    @Override
    public void onMultiple(boolean multiple) {
        if (multiple) {
            mBtnDelete.setVisibility(View.VISIBLE);
            mBtnBackup.setVisibility(View.VISIBLE);
        } else {
            mBtnDelete.setVisibility(View.GONE);
            mBtnBackup.setVisibility(View.GONE);
        }
    }

    @Override
    public void backupDraft(ShortVideoInfoImp info) {
        mBackupDraftHandler.uploadBackup(info);
    }

    @Override
    public void onBackupList(ArrayList<IShortVideoInfo> infoList) {
        // Leaves multi-select, then builds upload entries from the local database. Ids missing
        // from the database are skipped, and a draft whose stored backup id is not known to the
        // backup fragment is queued with that id cleared.
        onMultiple(false);
        List<DraftUpload> uploads = new ArrayList<>();
        for (IShortVideoInfo info : infoList) {
            ShortVideoInfoImp draft = DraftData.getInstance().queryOne(info.getId());
            if (draft != null) {
                if (!mBackupFragment.backupExists(draft.getUBid())) {
                    draft.setUBid(null);
                }
                uploads.add(new DraftUpload(draft));
            }
        }

        mUploadFragment.addUploadList(uploads);
        mFrameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackupDelete(IShortVideoInfo info) {
        // The backup is removed by its UBid, not by the local draft id.
        mBackupDraftHandler.deleteBackup(info.getUBid());
    }

    @Override
    public void onRefresh() {
        onBackupRefresh();
    }

    @Override
    public void onBackupEdit(IShortVideoInfo info, boolean needDownload) {
        if (info == null)
            return;

        // needDownload parses the downloaded zip at once. Otherwise the code looks for a local
        // draft with the same UBid that is not marked uploaded: if one is found, it opens the
        // editor on the drafts tab; if none is found, it falls back to parsing the zip, the same
        // as the download path.
        if (needDownload) {
            showLoading(getString(R.string.loading));
            mBackupDraftHandler.parseBackup(info, PathUtils.getDownloadZip(info.getBackupFile()));
        } else {
            // 在本地草稿中是否存在
            IShortVideoInfo data = null;
            List<IShortVideoInfo> datas = SdkEntry.getDraftList(this);
            if (datas != null && datas.size() > 0) {
                for (IShortVideoInfo draftInfo : datas) {
                    if (info.getUBid().equals(draftInfo.getUBid()) && !draftInfo.isUpload()) {
                        data = draftInfo;
                        break;
                    }
                }
            }
            if (data == null) {
                showLoading(getString(R.string.loading));
                mBackupDraftHandler.parseBackup(info, PathUtils.getDownloadZip(info.getBackupFile()));
            } else {
                draftMenu();
                mDraftFragment.onClickEdit(info);
            }
        }
    }

    @Override
    public void onBackupRefresh() {
        mBackupDraftHandler.getListBackup();
    }

    /**
     * Returns the draft id to the caller as RESULT_OK and closes the screen; onExport is what
     * calls it.
     */
    private void onBackSuccess(String draftId) {
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode("", ""), draftId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT) {
            mDraftFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onExport(String draftId) {
        onBackSuccess(draftId);
    }


    /**
     * Builds one dialog on first use and reuses it. It calls show only when the dialog is hidden,
     * but updates the message on every call.
     */
    public void showLoading(String message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }

        mLoadingDialog.setProgress(message);
    }


    /**
     * Safe to call at any time; it does nothing when no dialog was built or the dialog is already
     * hidden.
     */
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Every failure hides the loading dialog and shows the message when there is one. Types 0 and
     * 1 end the upload with a failure; type 4 clears the backup list; any other type gets only the
     * toast.
     */
    @Override
    public void onUploadFail(int type, int code, String msg) {
        hideLoading();
        if (msg != null) {
            onToast(msg);
        }
        if (type == 0) {
            mUploadFragment.uploadEnd(false, code, msg);
        } else if (type == 1) {
            mUploadFragment.uploadEnd(false, code, msg);
        } else if (type == 4) {
            mBackupFragment.setBackupList(null);
        }
    }

    @Override
    public void onUploadFile(String localFile, String remoteFile) {

    }

    @Override
    public void onProgress(float progress) {
        mUploadFragment.setProgress(progress);
    }

    @Override
    public void onUploadSuccess(int type, String info) {
        hideLoading();
        // Type 2 clears the UBid from every local draft equal to the returned id and saves each
        // one. Types 0 and 1 store the returned id on the upload fragment, mark the upload done
        // and reload both lists. Type 3 switches to the drafts tab and reloads both lists.
        if (type == 2) {
            if (!TextUtils.isEmpty(info)) {
                List<IShortVideoInfo> list = DraftManager.getInstance().getAll();
                for (IShortVideoInfo draftInfoImp : list) {
                    if (info.equals(draftInfoImp.getUBid())) {
                        ShortVideoInfoImp remove = (ShortVideoInfoImp) draftInfoImp;
                        remove.setUBid(null);
                        DraftManager.getInstance().update(remove);
                    }
                }
            }
            mBackupFragment.onDelete();
            mDraftFragment.onRefreshData();
        } else if (type == 0 || type == 1) {
            mUploadFragment.setUbid(info);
            mUploadFragment.uploadEnd(true, 0, null);
            mBackupDraftHandler.getListBackup();
            mDraftFragment.onRefreshData();
        } else if (type == 3) {
            draftMenu();
            mDraftFragment.onRefreshData();
            onBackupRefresh();
        }
    }

    @Override
    public void operateAdministration(boolean isShow) {

    }

    @Override
    public void onBackPressed() {
        // Back is handled in this order: first the open overlay; then the current tab's fragment,
        // which keeps the event when it returns anything but -1; then a running upload, which
        // reopens the overlay and asks to confirm. Only after all of these does the activity
        // close.
        if (mFrameLayout.getVisibility() == View.VISIBLE) {
            mUploadFragment.onBackPressed();
        } else if (mCurFragmentItem == 0 && mDraftFragment.onBackPressed() != -1) {

        } else if (mCurFragmentItem == 1 && mBackupFragment.onBackPressed() != -1) {

        } else if (mUploadFragment.isUploading()) {
            mFrameLayout.setVisibility(View.VISIBLE);
            onAlertUpload();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        // Sets the orientation before super.onResume: landscape on large screens, portrait
        // otherwise.
        if (isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    /**
     * "Exit" closes the activity even while an upload is running; "cancel" only closes the dialog.
     */
    public void onAlertUpload() {
        Dialog dialog = SysAlertDialog.createAlertDialog(
                this, getString(R.string.dialog_tips),
                getString(R.string.vemultitrack_backup_loading), getString(R.string.exit),
                R.color.confirm_exits, (dialog1, which) -> {
                    dialog1.dismiss();
                    DraftActivity.this.finish();
                }, getString(R.string.vemultitrack_cancel), R.color.cancel, (dialog12, which) -> dialog12.dismiss(), false, null);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    @Override
    public void onUploadList(ArrayList<IShortVideoInfo> infoList) {
        // mBackupFragment is set only when initPager builds the FragmentAdapter, so a list that
        // arrives before that is dropped.
        if (mBackupFragment != null)
            mBackupFragment.setBackupList(infoList);
    }

    /**
     * Holds a fixed list of two pages. Its constructor also sets mDraftFragment and
     * mBackupFragment and appends to mTitleList, so building it a second time would add duplicate
     * titles.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {

        private final ArrayList<Fragment> fragmentList = new ArrayList<>();


        public FragmentAdapter(@NonNull FragmentManager fm) {
            // Only the page on screen reaches the resumed state under the FragmentManager.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            mDraftFragment = DraftFragment.newInstance(mCurrentId);
            mTitleList.add(new ISortApi(StringDecoder.decode("", ""), getString(R.string.vemultitrack_local_draft)));
            fragmentList.add(mDraftFragment);

            mBackupFragment = BackupFragment.newInstance();
            mTitleList.add(new ISortApi(StringDecoder.decode("", ""), getString(R.string.vemultitrack_backup)));
            fragmentList.add(mBackupFragment);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        /**
         * Both indices must lie within the page list, or nothing happens: setChecked(1, 0) pauses
         * the backup fragment and resumes the draft fragment, while setChecked(0, 5) does nothing.
         * It calls the fragments' onPause and onResume methods directly.
         */
        public void setChecked(int oldPosition, int newPosition) {
            if (oldPosition >= 0 && oldPosition < fragmentList.size() && newPosition >= 0 && newPosition < fragmentList.size()) {
                Fragment oldF = fragmentList.get(oldPosition);
                if (oldF != null) oldF.onPause();
                Fragment newF = fragmentList.get(newPosition);
                if (newF != null) newF.onResume();
            }
        }

    }
}
