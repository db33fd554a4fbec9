/*
 * Shows a vertical, page-by-page list of template previews and plays the preview video of
 * whichever page comes into view. When a template is tapped, the code makes sure its package is
 * cached and parsed, downloading it behind a progress dialog if needed. It then hands the template
 * to recording, media selection or editing. Child screens report back through onActivityResult,
 * which forwards the final result to the caller and finishes. The download fields (downloader,
 * isCancelled, progressDialog) are shared by the download callbacks, onCancelDownload and
 * onDestroy. selectedTemplate carries the chosen template across the media-selection round trip.
 */
package net.dalrivio.lite.demo.ae;

import StringResolver.StringDecoder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.dialog.ProgressDialog;
import exposure.ExposureHelper;
import app.media5.DialogUtils;
import app.media5.StoragePaths;
import app.template.PageLoader;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import listener.PageChangeListener;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.UIConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.adapter.AEPreviewAdapter;
import net.dalrivio.lite.adapter.BasePageAdapter;
import net.dalrivio.lite.api.SdkEntry;
import net.dalrivio.lite.ui.exoplayer.ExtExoPlayerView;
import net.dalrivio.publik.BaseActivity;
import net.dalrivio.publik.SelectMediaActivity;
import net.dalrivio.publik.layoutmanager.LinearManager;
import listener.OnItemClickListener2;
import net.dalrivio.publik.model.particle.AETemplateInfo;
import net.dalrivio.publik.utils.AETemplateUtils;

import org.json.JSONException;

public class AEDetailActivity extends BaseActivity
{
    /**
     * Intent extra key for the adapter position to scroll to on start; it defaults to 0 when
     * absent.
     */
    public static final String EXTRA_POSITION = StringResolver.StringDecoder.decode("", "");

    public static final String EXTRA_RECORD_MODE = StringResolver.StringDecoder.decode("", "");

    /**
     * Intent extra key for the template list; onCreate finishes at once if this list is missing or
     * empty.
     */
    public static final String EXTRA_TEMPLATE_LIST = StringResolver.StringDecoder.decode("", "");

    /**
     * Page-range extra keys describe the pages already loaded; each defaults to 1 and seeds the
     * ExposureHelper page info.
     */
    public static final String EXTRA_PAGE_START = StringResolver.StringDecoder.decode("", "");

    public static final String EXTRA_PAGE_END = StringResolver.StringDecoder.decode("", "");
    /**
     * When this filter extra is non-empty, queryDataImp searches by it instead of loading by
     * category with the keyword extra.
     */
    public static final String EXTRA_FILTER = StringResolver.StringDecoder.decode("", "");
    public static final String EXTRA_KEYWORD = StringResolver.StringDecoder.decode("", "");
    public static final String EXTRA_TYPE_CODE = StringResolver.StringDecoder.decode("", "");
    public static final String EXTRA_SOURCE = StringResolver.StringDecoder.decode("", "");


    /**
     * The context is cast to Activity, so callers must pass an Activity; the picked result comes
     * back to that activity's onActivityResult under requestCode.
     */
    public static void launch(Context context, ArrayList<AETemplateInfo> listData, int position,
                              boolean isRecordMode, int start, int end,
                              String des, String keyWord, String typeCode, int requestCode)
    {
        Intent intent = new Intent(context, AEDetailActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_RECORD_MODE, isRecordMode);
        intent.putExtra(EXTRA_TEMPLATE_LIST, listData);
        intent.putExtra(EXTRA_PAGE_START, start);
        intent.putExtra(EXTRA_PAGE_END, end);
        intent.putExtra(EXTRA_FILTER, des);
        intent.putExtra(EXTRA_KEYWORD, keyWord);
        intent.putExtra(EXTRA_TYPE_CODE, typeCode);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Local path where the package of the given template is cached.
     */
    public static String buildCachePath(AETemplateInfo info)
    {
        // The same URL and update time always map to the same file, so a template whose update
        // time changes gets a fresh cache path and is downloaded again.
        return StoragePaths.getTemplateCacheDir() + StringResolver.StringDecoder.decode("", "") + MD5.getMD5(info.getUrl())
                + info.getUpdatetime() + StringResolver.StringDecoder.decode("", "");
    }

    public RecyclerView recyclerView;
    public TextView titleView;
    public ExtButton rightButton;
    /**
     * Holds the player last started by playVideoAt, so pause, resume and destroy can reach it; it
     * stays null until a page has played.
     */
    public ExtExoPlayerView exoPlayerView;


    /**
     * Selects the record path in handleTemplateSelected, the second type code in queryDataImp, and
     * the adapter style.
     */
    public boolean isRecordMode = false;


    public String returnKeyword; 
    public String filterText;
    public String typeCode;
    public PageLoader templateLoader;
    public AEPreviewAdapter previewAdapter;
    /**
     * Built in onCreate with onLoadMore as its load callback; its page info decides the hasMore
     * flag given to the adapter with each data set.
     */
    public ExposureHelper previewPlayer;
    /**
     * Set just before a child screen is launched and read again when media selection returns.
     */
    public AETemplateInfo selectedTemplate;


    public final int REQUEST_EDIT = 600;

    public final int REQUEST_SELECT_MEDIA = 601;

    public final int REQUEST_RECORD = 602;


    /**
     * Used when the record screen returns result code 10, which reopens selection as a one-item
     * album pick.
     */
    public final int REQUEST_ALBUM = 603;

    /**
     * If a cached package exists, it is parsed and merged with the list metadata, and the adapter
     * item is replaced so later taps see the merged info. A parse failure clears the data path,
     * which makes handleTemplateSelected download the package again.
     */
    private void onTemplateClick(int position, AETemplateInfo data)
    {

        String packUrl = buildCachePath(data);
        if (FileUtils.isExist(packUrl)) {


            AETemplateInfo merged = mergeTemplateInfo(packUrl, data);
            if (merged == null) {
                // the cached package could not be parsed, download it again
                data.setDataPath(null);
            } else {
                data = merged;
            }

            previewAdapter.replaceItem(position, data);
        }
        handleTemplateSelected(position, data);
    }

    /**
     * Called by ExposureHelper when another page is needed.
     */
    private void onLoadMore(int page)
    {
        queryDataImp(page);
    }

    /**
     * Non-null only while a download runs; each callback, onCancelDownload and onDestroy set it
     * back to null.
     */
    public DownLoadUtils downloader;
    /**
     * Marks a user-initiated cancel, so the Canceled and onFailed callbacks skip their failure
     * toast.
     */
    public boolean isCancelled = false;
    public ProgressDialog progressDialog;

    private void onCancelDownload(View v)
    {
        // The flag is set before setCancel, so a Canceled callback that follows already sees it.
        isCancelled = true;
        if (downloader != null) {
            downloader.setCancel();
            downloader = null;
        }
        dismissProgressDialog();
    }


    /**
     * Passed to the preview player as its listener, so the cover image hides only once the player
     * signals.
     */
    public static void hideCover(AEPreviewAdapter.ViewHolder holder)
    {
        holder.iconView.setVisibility(View.GONE);
    }


    public final void initView()
    {
        titleView = (TextView) $(R.id.tvTitle);
        titleView.setText(R.string.veliteuisdk_mode_detail);
        rightButton = (ExtButton) $(R.id.btnRight);
        $(R.id.btnLeft).setOnClickListener(v -> onBackPressed());

        rightButton.setVisibility(View.GONE);
    }


    /**
     * Nulling the field makes repeated calls from several callbacks harmless; elsewhere, a
     * non-null dialog means a download is still shown.
     */
    public final void dismissProgressDialog()
    {
        if (progressDialog != null) {
            progressDialog.dismiss(); 
            progressDialog = null;
        }
    }


    @Nullable
    public final AETemplateInfo mergeTemplateInfo(String imp, AETemplateInfo input)
    {
        try {
            AETemplateInfo template = AETemplateUtils.parseAE(imp);
            if (template != null) {
                template.setEnableRepeat(input.isEnableRepeat());
                template.setName(input.getName());
                template.setIconPath(input.getIconPath());
                template.setZipFile(imp);
                template.setCoverAsp(input.getCoverAsp(), 0, 0);
                template.setMediaNum(input.getPicNum(), input.getTextNum(),
                        input.getVideoNum());
                template.setVideoUrl(input.getVideoUrl());
                template.setUrl(input.getUrl());
                template.setUpdatetime(input.getUpdatetime());
                return template;
            }
        } catch (JSONException ignored) {
        } catch (IOException ignored) {
        }
        return null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case REQUEST_RECORD: {
                if (resultCode == Activity.RESULT_OK) {
                    String video = data.getStringExtra(StringResolver.StringDecoder.decode("", ""));
                    String mediaPath = data.getStringExtra(StringResolver.StringDecoder.decode("", ""));
                    // A missing adjust extra is forwarded as -1.
                    int aeAdjust = data.getIntExtra(StringResolver.StringDecoder.decode("", ""), -1);
                    Intent intent = new Intent();
                    intent.putExtra(StringResolver.StringDecoder.decode("", ""), mediaPath);
                    intent.putExtra(StringResolver.StringDecoder.decode("", ""), video);
                    intent.putExtra(StringResolver.StringDecoder.decode("", ""), aeAdjust);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                }
                // Result code 10 from the record screen means the user chose the album; a
                // configuration limited to one item is set up first, and the album result later
                // arrives as REQUEST_ALBUM.
                if (resultCode == 10) {
                    // pick a single file from the album instead of recording
                    UIConfiguration.Builder builder = new UIConfiguration.Builder();
                    builder.setMediaCountLimit(1);
                    BaseSdkEntry.getSdkService().initConfiguration(null, builder.get());
                    SdkEntry.openAlbum(this, 1, REQUEST_ALBUM);
                    break;
                }
            }
            break;

            case REQUEST_SELECT_MEDIA: {
                if (resultCode == RESULT_OK) {
                    ArrayList listMedia = data.getParcelableArrayListExtra(
                            StringResolver.StringDecoder.decode("", ""));
                    // The chosen media and the template saved in selectedTemplate go to the
                    // editor, whose result returns as REQUEST_EDIT.
                    SdkEntry.editAE(this, selectedTemplate, listMedia,
                            selectedTemplate.isEnableRepeat(), REQUEST_EDIT);
                }
            }
            break;
            case REQUEST_EDIT: {
                if (resultCode == RESULT_OK) {
                    String video = data.getStringExtra(StringResolver.StringDecoder.decode("", ""));
                    Intent outputData = new Intent();
                    outputData.putExtra(StringResolver.StringDecoder.decode("", ""), video);
                    setResult(Activity.RESULT_OK, outputData);
                    finish();
                }
            }
            break;
            case REQUEST_ALBUM: {
                if (resultCode == RESULT_OK) {
                    // Each readable path is filed under one of two extras by media type; putExtra
                    // replaces an earlier value under the same key, so with several paths only the
                    // last one put under a key remains. Paths that fail to load as MediaObject are
                    // skipped.
                    ArrayList<String> filePath = data.getStringArrayListExtra(StringResolver.StringDecoder.decode("", ""));
                    if (filePath != null && filePath.size() >= 1) {
                        int count = filePath.size();
                        Intent currentData = new Intent();
                        for (int index = 0; index < count; index++) {
                            String current = filePath.get(index);
                            try {
                                MediaObject me = new MediaObject(this, current);
                                MediaType type = me.getMediaType();
                                if (type == MediaType.MEDIA_IMAGE_TYPE) {
                                    currentData.putExtra(StringResolver.StringDecoder.decode("", ""), current);
                                } else {
                                    currentData.putExtra(StringResolver.StringDecoder.decode("", ""), current);
                                }
                            } catch (InvalidArgumentException e) {

                            }
                        }
                        // The first path is always added. When the list is null or empty, no
                        // result is set, yet the activity still finishes because resultCode was
                        // OK.
                        currentData.putExtra(StringResolver.StringDecoder.decode("", ""), filePath.get(0));
                        setResult(Activity.RESULT_OK, currentData);

                    }
                    finish();
                }
            }
            break;

            default:
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        DisplayMetrics metrics = CoreUtils.getMetrics();
        // Adding 0.0f forces float division; integer division would give 0 for any portrait
        // screen. For example, 1080x1920 gives 0.5625, which equals 9/16 and qualifies, while
        // 1080x2340 gives about 0.46 and does not.
        float aspect = metrics.widthPixels / (metrics.heightPixels + 0.0f);
        if (aspect >= 9 / 16.0f) {
            if (CoreUtils.checkDeviceVirtualBar(this)) {

                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }


        setContentView(R.layout.veliteuisdk_activity_aedetail_layout);

        View viewTitle = $(R.id.titlebar_layout);
        viewTitle.setBackgroundColor(getResources().getColor(R.color.transparent));


        isRecordMode = getIntent().getBooleanExtra(EXTRA_RECORD_MODE, false);

        ArrayList<AETemplateInfo> list = getIntent().getParcelableArrayListExtra(EXTRA_TEMPLATE_LIST);
        // This exit happens before any field set below, so fields such as previewPlayer stay null;
        // the lifecycle methods null-check for this reason.
        if (list == null || list.size() == 0) {
            StringResolver.StringDecoder.decode("", "");
            finish();
            return;
        }
        filterText = getIntent().getStringExtra(EXTRA_FILTER);
        returnKeyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        typeCode = getIntent().getStringExtra(EXTRA_TYPE_CODE);
        initView();

        recyclerView = (RecyclerView) $(R.id.rvAEList);
        LinearManager manager = new LinearManager(this, RecyclerView.VERTICAL, false);
        // which is an adapter position played in child view 0. On release, child 0 is reset when
        // moving to the next page and child 1 otherwise.
        manager.setPageListener(new PageChangeListener()
        {
            @Override
            public void onPageSelected(int which, boolean bottom)
            {
                playVideoAt(0, which);
            }

            @Override
            public void onPageRelease(boolean next, int dx)
            {
                resetCoverAt(next ? 0 : 1);
            }
        });
        previewAdapter = new AEPreviewAdapter(this, Glide.with(this));
        previewAdapter.setOnItemClickListener((OnItemClickListener2<AETemplateInfo>) (which, data) -> onTemplateClick(which, data));
        previewAdapter.setSameStyle(isRecordMode);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(previewAdapter);
        // This scroll runs after the adapter is attached.
        recyclerView.scrollToPosition(getIntent().getIntExtra(EXTRA_POSITION, 0));

        View imgTip = $(R.id.ivUpPage);
        imgTip.startAnimation(AnimationUtils.loadAnimation(this, R.anim.velite_ae_up_page));

        previewPlayer = new ExposureHelper(previewAdapter, this::onLoadMore);
        // Both page bounds default to 1 when the caller did not supply them.
        int pageStart = getIntent().getIntExtra(EXTRA_PAGE_START, 1);
        int pageEnd = getIntent().getIntExtra(EXTRA_PAGE_END, 1);
        previewPlayer.setPageInfo(pageStart, pageEnd);

        // This call comes after setPageInfo, so hasMore reflects the caller's page range.
        previewAdapter.setData(list, previewPlayer.hasMore());


        // onLoadMore reaches templateLoader through queryDataImp, so it must be assigned before
        // any load request is served.
        templateLoader = new PageLoader(new PageLoader.Callback<AETemplateInfo>()
        {
            @Override
            public void onData(List<AETemplateInfo> listData, String source, int startPage, int endPage)
            {
                // Loading is finished and the page info updated before hasMore is read for the
                // adapter.
                previewPlayer.finishLoading();

                previewPlayer.setPageInfo(startPage, endPage);

                // A result whose start page is 1 replaces the list; any later page is appended.
                if (startPage == 1) {
                    previewAdapter.setData(listData, previewPlayer.hasMore());
                } else {
                    previewAdapter.addData(listData, previewPlayer.hasMore());
                }
            }

            @Override
            public void onFailed()
            {
                previewPlayer.finishLoading();
                // The footer goes back from LOADING_ING to LOADING after a failed load.
                previewAdapter.setFootState(BasePageAdapter.FootLoading.LOADING);
                onToast(R.string.load_http_failed);
            }

            @Override
            public void onSuccess(List<AETemplateInfo> list)
            {

            }
        });
    }


    @Override
    public void onDestroy()
    {
        // Cancelling here and clearing the field keeps a running download's callbacks from finding
        // a live downloader after destroy.
        if (downloader != null) {
            downloader.setCancel();
            downloader = null;
        }
        if (exoPlayerView != null) {
            exoPlayerView.releasePlayer();
            exoPlayerView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Both objects are null-checked because onCreate can return early, and no page may have
        // played yet.
        if (previewPlayer != null) {
            previewPlayer.onPause(recyclerView);
        }
        if (exoPlayerView != null) {
            exoPlayerView.onPause();
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();

        if (previewPlayer != null) {
            previewPlayer.onResume(recyclerView);
        }
        if (exoPlayerView != null) {
            exoPlayerView.onResume();
        }
    }


    /**
     * The local typeCode shadows the field. The field is the first loader argument, and the
     * mode-dependent local value is the second.
     */
    public final void queryDataImp(int page)
    {

        String typeCode;
        if (isRecordMode) {
            typeCode = StringResolver.StringDecoder.decode("", "");
        } else {
            typeCode = StringResolver.StringDecoder.decode("", "");
        }
        if (!TextUtils.isEmpty(filterText)) {
            templateLoader.search(this.typeCode, typeCode, filterText, page);
        } else {
            templateLoader.loadByCategory(this.typeCode, typeCode, returnKeyword, page);
        }
        // The footer shows LOADING_ING until onData or onFailed updates it.
        previewAdapter.setFootState(BasePageAdapter.FootLoading.LOADING_ING);
    }


    /**
     * An empty data path means no parsed local package, so one is downloaded first. With a data
     * path, the template goes on to recording, media selection or editing.
     */
    public final void handleTemplateSelected(final int position, final AETemplateInfo input)
    {
        if (input == null) {
            onToast(R.string.veliteuisdk_ae_template_error);
            return;
        }
        if (TextUtils.isEmpty(input.getDataPath())) {
            int state = CoreUtils.checkNetworkInfo(this);
            // A network state of 0 only shows a toast and starts no download.
            if (state == 0) {
                onToast(getString(R.string.veliteuisdk_please_check_network));
            } else {
                String imp = buildCachePath(input);
                // Screen-on is cleared when Finished finds the dialog still open, and in Canceled
                // or onFailed only if the user did not cancel.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                isCancelled = false;
                // The URL's hashCode serves as the download id.
                downloader = new DownLoadUtils(this, input.getUrl().hashCode(), input.getUrl(), imp);
                String message = getString(R.string.veliteuisdk_dialog_download_ing);
                progressDialog = DialogUtils.createProgressDialog(this,
                        message,
                        false, false, null, false, this::onCancelDownload);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMax(100);
                // The bar starts at 1 of 100, and onProgress then sets it directly from the
                // listener's value.
                progressDialog.setProgress(1);
                downloader.DownFile(new IDownListener()
                {
                    @Override
                    public void Canceled(long id)
                    {
                        StringResolver.StringDecoder.decode("", "");
                        new StringBuilder().append(StringResolver.StringDecoder.decode("", "")).append(id);
                        dismissProgressDialog();
                        downloader = null;
                        // The failure toast is skipped when the user cancelled or the activity is
                        // no longer active.
                        if (active && !isCancelled) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            onToast(getString(R.string.veliteuisdk_download_failed));
                        }
                    }

                    @Override
                    public void Finished(long arg0, String arg1)
                    {
                        downloader = null;

                        if (active) {
                            // The path is rebuilt from input rather than taken from the callback
                            // argument, and it is parsed only if the file exists.
                            File fileImp = new File(buildCachePath(input));
                            AETemplateInfo cacheInfo = null;
                            if (fileImp.exists()) {
                                cacheInfo = mergeTemplateInfo(fileImp.getAbsolutePath(), input);
                            }

                            if (progressDialog != null) {
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                progressDialog.setProgress(100);
                                dismissProgressDialog();
                            }

                            if (cacheInfo != null) {


                                // The merged info replaces the list item and re-enters this
                                // method; that call reaches the launch branch only if the parsed
                                // info carries a non-empty data path.
                                previewAdapter.replaceItem(position, cacheInfo);
                                handleTemplateSelected(position, cacheInfo);
                            } else {
                                onToast(R.string.veliteuisdk_unzip_failed);
                                StringResolver.StringDecoder.decode("", "");
                                new StringBuilder().append(StringResolver.StringDecoder.decode("", "")).append(cacheInfo);
                            }
                        }
                    }

                    @Override
                    public void onFailed(long arg0, int arg1)
                    {
                        StringResolver.StringDecoder.decode("", "");
                        new StringBuilder().append(StringResolver.StringDecoder.decode("", "")).append(arg0)
                                .append(StringResolver.StringDecoder.decode("", "")).append(arg1);
                        dismissProgressDialog();
                        downloader = null;
                        // A status of -1 shows the network toast even if the activity is inactive
                        // or was cancelled, and it leaves screen-on set.
                        if (arg1 == -1) {
                            onToast(getString(R.string.veliteuisdk_please_check_network));
                        } else if (active && !isCancelled) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            onToast(getString(R.string.veliteuisdk_download_failed));
                        }
                    }

                    @Override
                    public void onProgress(long arg0, final int arg1)
                    {
                        if (progressDialog != null) {
                            if (active) {
                                progressDialog.setProgress(arg1);
                            }
                        }
                    }
                });
            }
        } else {



            // Saved here so REQUEST_SELECT_MEDIA can use it after the selection screen returns.
            selectedTemplate = input;
            if (isRecordMode) {
                SdkEntry.recordAE(this, input, REQUEST_RECORD);
            } else {
                // A template needing neither pictures nor videos goes straight to the editor with
                // null media; otherwise its picture and video counts set what the user must
                // select.
                if (input.getPicNum() == 0 && input.getVideoNum() == 0) {
                    SdkEntry.editAE(this, input, null,
                            input.isEnableRepeat(), REQUEST_EDIT);
                } else {
                    SelectMediaActivity.selectMedia(this, input.getPicNum(), input.getVideoNum(), REQUEST_SELECT_MEDIA,
                            input.isEnableRepeat());
                }
            }
        }
    }


    /**
     * index is a child index within the RecyclerView and position is an adapter position. The
     * cover is shown until the player's listener hides it, and exoPlayerView is updated even when
     * no item exists at position.
     */
    public final void playVideoAt(int index, int position)
    {
        if (recyclerView.getChildCount() > 0) {
            View item = recyclerView.getChildAt(index);
            AEPreviewAdapter.ViewHolder holder = new AEPreviewAdapter.ViewHolder(item);

            if (holder.iconView != null) {
                holder.iconView.setVisibility(View.VISIBLE);
                AETemplateInfo data = previewAdapter.getItem(position);
                if (data != null) {
                    titleView.setText(data.getName());
                    holder.playerView.setUrl(data.getVideoUrl());
                    holder.playerView.setListener(() -> hideCover(holder));
                    holder.playerView.onStart();
                }
                exoPlayerView = holder.playerView;
            }
        }
    }


    public final void resetCoverAt(int index)
    {
        // Unlike playVideoAt, this does not check the child count before fetching the child.
        View item = recyclerView.getChildAt(index);
        AEPreviewAdapter.ViewHolder holder = new AEPreviewAdapter.ViewHolder(item);

        // Releasing the player and showing the cover returns the page to its idle look for the
        // next time it is shown.
        if (holder.playerView != null) {
            holder.playerView.releasePlayer();
            holder.iconView.setVisibility(View.VISIBLE);
        }
    }
}
