/*
 * Hosts a pager of draft pages and keeps batch-selection mode in step across the header views, the
 * inner DraftFragment and an outside AdministrationListener. It also relays cloud-backup and
 * upload callbacks between a BackupDraftHandler, a BackupFragment and an UploadFragment. The order
 * matters: onAttach reads the draft id, then onCreateView inflates the binding and runs initView
 * and initPager. The pager adapter builds the DraftFragment with that id, so the id must already
 * be set. Upload results arrive in onUploadSuccess and onUploadFail as status codes, and each code
 * updates the page it concerns.
 */
package com.velvaro.makerpower.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import codec.StringDecoder

import com.velvaro.makerpower.databinding.DraftLayoutBinding

import net.diflib.videomaker.R
import net.pelvovik.api.IShortVideoInfo
import net.pelvovik.api.SdkEntry
import net.pelvovik.base.BaseV4Fragment
import net.pelvovik.database.DraftData
import net.pelvovik.demo.draft.BackupDraftHandler
import net.pelvovik.demo.draft.BackupFragment
import net.pelvovik.demo.draft.BackupListener
import net.pelvovik.demo.draft.DraftFragment
import net.pelvovik.demo.draft.DraftListener
import net.pelvovik.demo.draft.DraftUpload
import net.pelvovik.demo.draft.OnUploadListener
import net.pelvovik.demo.draft.UploadFragment
import net.pelvovik.demo.draft.UploadListener
import net.pelvovik.manager.DraftManager
import net.pelvovik.model.ShortVideoInfoImp
import net.pelvovik.ui.LoadingDialog
import net.pelvovik.utils.PathUtils

class DraftFragmentNew : BaseV4Fragment(), DraftListener, BackupListener, OnUploadListener, UploadListener {
    /**
     * Told when batch mode starts or ends; every call goes through ?. so an unset listener is
     * skipped.
     */
    private var administrationListener: AdministrationListener? = null
    private lateinit var binding: DraftLayoutBinding
    /**
     * True while batch selection is on; header visibility and DraftFragment.setMultipleChoice are
     * updated to match it.
     */
    private var multipleChoice = false
    private var pagerAdapter: DraftPagerAdapter? = null
    /*0:草稿，1:云草稿*/
    private var currentPage = 0
    /**
     * Assigned in DraftPagerAdapter's init block, so it stays null until initPager has run.
     */
    private var draftFragment: DraftFragment? = null
    private var backupFragment: BackupFragment? = null
    private var uploadFragment: UploadFragment? = null
    private var backupDraftHandler: BackupDraftHandler? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Cleared whenever batch mode is entered, left or a delete runs.
     */
    private var deleteMode = false
    /**
     * -1 means no draft; editDraft forwards only ids above -1.
     */
    private var draftId : Int = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Arguments come from newInstance; without a Bundle draftId stays -1, and a Bundle without
        // the key yields 0 from getInt.
        arguments?.let {
            draftId = it.getInt(ARG_ID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must exist before initView and initPager, because both touch its views.
        binding = DraftLayoutBinding.inflate(inflater, container, false)
        initView()
        initPager()
        return binding.root
    }

    fun initView() {
        binding.titleText.isSelected = true
        binding.titleText.setOnClickListener {
            switchPage(0)
        }
        // Tapping the batch button flips batch mode, which has effect only on the drafts page.
        binding.container.setOnClickListener {
            toggleMultipleChoice()
        }
    }

    fun initPager() {
        // Building the adapter creates draftFragment, so the listener call below reaches a
        // non-null fragment.
        pagerAdapter = DraftPagerAdapter()
        binding.viewPager.adapter = pagerAdapter
        draftFragment?.setDraftListener(this)

        backupFragment?.setBackupListener(this)

        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Any page change also drops the DraftFragment out of multiple selection.
            override fun onPageSelected(index: Int) {
                currentPage = index
                draftFragment?.cancelMultiple()
                when (index) {
                    0-> {
                        binding.titleText.isSelected = true
                        binding.tabView.isSelected = false
                    }
                    1-> {
                        binding.titleText.isSelected = false
                        binding.tabView.isSelected = true
                    }
                }
            }
        })
        // Starts on the drafts page whatever value was left from before.
        currentPage = 0
    }

    /**
     * Flips batch mode on page 0 only. For example, false becomes true, which hides the icon,
     * shows the label and tells the listener true.
     */
    fun toggleMultipleChoice() {
        if (currentPage != 0) {
            return
        }
        if (multipleChoice) {
            multipleChoice = false
            binding.icon.visibility = View.VISIBLE
            binding.firstLabel.visibility = View.INVISIBLE
        } else {
            multipleChoice = true
            binding.icon.visibility = View.GONE
            binding.firstLabel.visibility = View.VISIBLE
        }
        draftFragment?.setMultipleChoice(multipleChoice)
        deleteMode = false
        administrationListener?.onAdministrationChanged(multipleChoice)
    }

    /**
     * With isHiddenCancel, leaves batch mode before applying select-all; unlike
     * toggleMultipleChoice it neither resets deleteMode nor notifies the listener.
     */
    fun applySelectAll(isSelectAll: Boolean, isHiddenCancel: Boolean) {
        if (draftFragment != null) {
            if (isHiddenCancel) {
                multipleChoice = false
                binding.icon.visibility = View.VISIBLE
                binding.firstLabel.visibility = View.INVISIBLE
                draftFragment?.setMultipleChoice(multipleChoice)
            }
            draftFragment?.onSelectAll(isSelectAll)
        }
    }

    /**
     * The id is stored even when negative, but only ids above -1 reach the DraftFragment.
     */
    fun editDraft(id: Int) {
        draftId = id
        if (id > -1) {
            draftFragment?.onEditDraft(id)
        }
    }

    /**
     * Clears both flags without resetting header views; returns false when draftFragment is null.
     */
    fun deleteSelected(): Boolean {
        deleteMode = false
        multipleChoice = false
        return draftFragment?.onClickDelete() ?: false
    }

    /**
     * Holds a single page, the DraftFragment, so getItemCount returns 1.
     */
    inner class DraftPagerAdapter : FragmentStateAdapter(this@DraftFragmentNew) {
        private val fragments = ArrayList<Fragment>()

        init {
            // Uses whatever draftId holds when the adapter is constructed.
            draftFragment = DraftFragment.newInstance(draftId)
            draftFragment!!.setRefreshEnabled(false)
            fragments.add(draftFragment!!)
        }

        /**
         * Returns the stored instance instead of creating a new fragment for the position.
         */
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

        /**
         * Pauses the old page and resumes the new one only when both indexes are in range. With
         * one page, setChecked(0, 1) returns early because 1 >= 1.
         */
        fun setChecked(lastId: Int, newId: Int) {
            if (lastId < 0 || lastId >= fragments.size) return
            if (newId < 0 || newId >= fragments.size) return
            fragments[lastId].onPause()
            fragments[newId].onResume()
        }
    }

    fun setAdministrationListener(listener: AdministrationListener?) {
        administrationListener = listener
    }

    fun switchPage(index: Int) {
        // Does nothing before initPager has created the adapter.
        if (pagerAdapter == null) return
        if (binding.viewPager.currentItem != index) {
            binding.viewPager.setCurrentItem(index, true)
        }
        // Runs before currentPage is overwritten, so the page being left is the one paused.
        pagerAdapter!!.setChecked(currentPage, index)
        currentPage = index
        when (index) {
            0-> {
                binding.titleText.isSelected = true
                binding.tabView.isSelected = false
            }
            1-> {
                binding.titleText.isSelected = false
                binding.tabView.isSelected = true
            }
        }
    }

    override fun onMultiple(multiple: Boolean) {
        administrationListener?.onMultiple(multiple)
    }

    override fun showBatch(isShow : Boolean){
        // Shows or hides the batch button at the DraftFragment's request.
        binding.container.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Only enters batch mode; a false argument changes nothing.
     */
    override fun operateAdministration(isShow: Boolean) {
        if (isShow) {
            multipleChoice = true
            binding.icon.visibility = View.GONE
            binding.firstLabel.visibility = View.VISIBLE
            draftFragment?.setMultipleChoice(multipleChoice)
            deleteMode = false
            administrationListener?.onAdministrationChanged(multipleChoice)
        }
    }

    override fun onExport(path: String) {
        showToast(path)
    }

    override fun onRefresh() {
        // Setting true first makes the toggle switch batch mode off, reset the header and notify
        // the listener with false, but only on page 0; then the drafts are reloaded.
        multipleChoice = true
        toggleMultipleChoice()
        draftFragment?.onRefreshData()
    }

    override fun onBack() {
        binding.secondContainer.visibility = View.GONE
    }

    fun showToast(message: String?) {
        Toast.makeText(mContext, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show()
    }

    interface AdministrationListener {
        fun onMultiple(multiple: Boolean)

        fun onAdministrationChanged(isAdministration: Boolean)
    }

    /**
     * Builds the dialog once and reuses it; the message is updated even when it is already
     * showing.
     */
    fun showLoading(msg: String?) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.Builder(mContext).setCancelable(true).setCanceledOnTouchOutside(false)
                .create()
        }
        if (!loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
        loadingDialog!!.setProgress(msg)
    }

    fun hideLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    override fun backupDraft(info: ShortVideoInfoImp) {
        backupDraftHandler?.uploadBackup(info)
    }

    override fun onBackupRefresh() {
        //刷新云草稿
        backupDraftHandler?.getListBackup()
    }

    override fun onBackupDelete(info: IShortVideoInfo) {
        backupDraftHandler?.deleteBackup(info.getUBid())
    }

    /**
     * Turns backup entries into upload items using their local draft records. Entries without a
     * local record are dropped, and batch mode is reported off first.
     */
    override fun onBackupList(list: ArrayList<IShortVideoInfo>) {
        onMultiple(false)
        val uploadList = ArrayList<DraftUpload>()
        for (info in list) {
            val draft = DraftData.getInstance().queryOne(info.id)
            if (draft != null) {
                // The == false test skips the reset when backupFragment is null; the link is
                // cleared only when the backup is known to be missing.
                if (backupFragment?.backupExists(draft.getUBid())==false) {
                    draft.setUBid(null)
                }
                uploadList.add(DraftUpload(draft))
            }
        }
        uploadFragment!!.addUploadList(uploadList)
        //打开待上传页面
        binding.secondContainer.visibility = View.VISIBLE
    }

    override fun onUploadFile(filePath: String, coverPath: String) {
    }

    override fun onUploadList(list: ArrayList<IShortVideoInfo>) {
        backupFragment?.setBackupList(list)
    }

    /**
     * With insert, the backup is always downloaded and parsed. Otherwise a matching local draft
     * that is not yet uploaded is edited directly, and the backup is parsed only when no such
     * draft exists.
     */
    override fun onBackupEdit(info: IShortVideoInfo, insert: Boolean) {
        if (insert) {
            showLoading(getString(R.string.qh))
            backupDraftHandler?.parseBackup(info, PathUtils.getDownloadZip(info.backupFile))
        } else {
            val draftList: List<IShortVideoInfo>? = SdkEntry.getDraftList(mContext)
            var localInfo: IShortVideoInfo? = null
            if (draftList != null) {
                // Takes the first local draft with the same UBid whose isUpload is false.
                for (draft: IShortVideoInfo in draftList) {
                    if (info.getUBid() == draft.getUBid()) {
                        if (!draft.isUpload) {
                            localInfo = draft
                            break
                        }
                    }
                }
            }
            if (localInfo == null) {
                showLoading(getString(R.string.qh))
                backupDraftHandler?.parseBackup(info, PathUtils.getDownloadZip(info.backupFile))
            } else {
                resetPage()
                draftFragment?.onClickEdit(info)
            }
        }
    }

    /**
     * Like switchPage(0), but it always calls setCurrentItem and leaves the tab selection state
     * unchanged.
     */
    fun resetPage() {
        if (pagerAdapter == null) return
        binding.viewPager.setCurrentItem(0, true)
        pagerAdapter!!.setChecked(currentPage, 0)
        currentPage = 0
    }

    override fun onUploadSuccess(statue: Int, ubid: String) {
        // The loading dialog is closed for every status, including ones no branch handles.
        hideLoading()
        when (statue) {
            //上传草稿
            0, 1 -> {
                uploadFragment?.setUbid(ubid)
                uploadFragment?.uploadEnd(true, 0, null)
                backupDraftHandler?.getListBackup()
                draftFragment?.onRefreshData()
            }
            //删除线上草稿
            2 -> {
                if (!TextUtils.isEmpty(ubid)) {
                    // Removes the deleted backup's id from every local draft linked to it; the
                    // cast requires each entry to be a ShortVideoInfoImp.
                    val shortVideoList = DraftManager.getInstance().getAll()
                    for (info in shortVideoList) {
                        if (ubid == info.getUBid()) {
                            (info as ShortVideoInfoImp).setUBid(null)
                            DraftManager.getInstance().update(info)
                        }
                    }
                }
                backupFragment?.onDelete()
                draftFragment?.onRefreshData()
            }
            //更新草稿
            3 -> {
                resetPage()
                draftFragment?.onRefreshData()
                onBackupRefresh()
            }
        }
    }

    /**
     * Always shows the message; status 0 or 1 ends the upload as failed, 4 clears the backup list,
     * and any other status only gets the toast.
     */
    override fun onUploadFail(statue: Int, code: Int, msg: String) {
        hideLoading()
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
        when (statue) {
            /*上传草稿*/
            0, 1 -> {
                uploadFragment!!.uploadEnd(false, code, msg)
            }
            4 -> {
                backupFragment?.setBackupList(null)
            }
        }
    }

    companion object {
        @JvmField
        val ARG_ID: String = StringDecoder.decode("", "")

        /**
         * Passes the id through the arguments Bundle so onAttach can restore it.
         */
        fun newInstance(id: Int): DraftFragmentNew {
            val fragment = DraftFragmentNew()
            val args = Bundle()
            args.putInt(ARG_ID, id)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onProgress(progress: Float) {
        // Forwards upload progress to the upload page when it is set.
        uploadFragment?.setProgress(progress)
    }
}

// DraftLayoutBinding names these views by type: the drafts tab title, the batch button, its icon and label,
// the upload panel and the pager.
private val DraftLayoutBinding.titleText get() = textView
private val DraftLayoutBinding.container get() = frameLayout
private val DraftLayoutBinding.icon get() = imageView
/**
 * The label shown in place of the icon while batch mode is on.
 */
private val DraftLayoutBinding.firstLabel get() = secondTextView
private val DraftLayoutBinding.secondContainer get() = secondFrameLayout
private val DraftLayoutBinding.viewPager get() = viewpager
