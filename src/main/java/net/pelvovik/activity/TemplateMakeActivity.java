/*
 * Turns the draft held by DraftManager into an uploadable template: it previews the draft, lists
 * every replaceable item as a row, lets the user set locking types and groups, and then packages
 * and uploads the result. onCreate runs initView to build the widgets and adapters, then init,
 * which fills mSceneList, builds the rows in initTrack and loads the preview. The export button
 * works in two stages. The first press checks the rows and opens the info panel, where
 * showTemplateInfo builds the groups. The second press runs saveTemplate, which leads to
 * replaceableMedia, the exportMusic chain, exportVideo, generateCover or exportCover, writeFile
 * and upload, and finally backQuit. mMediaInfoList, mSceneList and mTemplateInfo are shared across
 * these steps, and mExportIng lets the back key stop a running export.
 */
package net.pelvovik.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import decoder.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.BaseVirtual;
import com.alvaza.CoreHelper;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.InputUtls;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.pelvovik.R;
import net.pelvovik.adapter.GroupAdapter;
import net.pelvovik.adapter.TrackAdapter;
import net.pelvovik.adapter.TrackInfoAdapter;
import net.pelvovik.adapter.UploadAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.api.SdkEntryHandler;
import net.pelvovik.handler.ExportHandler;
import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.listener.VideoListener;
import net.pelvovik.manager.AnalyzerManager;
import net.pelvovik.manager.DataManager;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.manager.ExportConfiguration;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.EffectsTag;
import net.pelvovik.model.ExportInfo;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.MediaCoverInfo;
import net.pelvovik.model.ShortVideoInfoImp;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.VideoOb;
import net.pelvovik.model.VideoObjectPack;
import net.pelvovik.model.WordInfo;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.WordTemplateInfo;
import net.pelvovik.model.template.LockingType;
import net.pelvovik.model.template.ReplaceMedia;
import net.pelvovik.model.template.ReplaceType;
import net.pelvovik.model.template.TemplateInfo;
import net.pelvovik.model.template.UploadModel;
import net.pelvovik.model.template.bean.TemplateBase;
import net.pelvovik.model.template.bean.TemplateMedia;
import net.pelvovik.model.template.bean.TemplateOverlay;
import net.pelvovik.model.template.bean.TemplateScenes;
import net.pelvovik.model.template.bean.TemplateSubtitle;
import net.pelvovik.model.template.bean.TemplateWordExt;
import net.pelvovik.model.template.bean.TemplateWordTemplate;
import net.pelvovik.model.template.group.GroupFragment;
import net.pelvovik.model.template.group.GroupInfo;
import net.pelvovik.model.timedata.TimeDataInfo;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.ui.LoadingDialog;
import net.pelvovik.ui.Select2Dialog;
import net.pelvovik.ui.SwitchButton;
import net.pelvovik.utils.BitmapUtils;
import net.pelvovik.utils.EditValueUtils;
import net.pelvovik.utils.ModeDataUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.UriUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.net.SubUtils;

/**
 * 模板制作
 */
public class TemplateMakeActivity extends BaseActivity implements VideoListener {
    private static final boolean WATERMARK = false;

    /**
     * Shown as the denominator of the name and description counters; the text watchers only
     * display them beside the current length.
     */
    private final static int MAX_NAME_NUM = 14;
    private final static int MAX_DESCRIPTION_NUM = 60;

    /**
     * The draft taken from DraftManager; the activity finishes at once when it is null, so every
     * later method can assume it is set.
     */
    private ShortVideoInfoImp mShortVideoInfoImp;
    private EditDataHandler mEditDataHandler;
    /**
     * Created in init, filled by showTemplateInfo and saveTemplate, updated with thumbnails, music
     * and cover paths during export, then written by writeFile and sent by upload.
     */
    private TemplateInfo mTemplateInfo;
    private UploadModel mUploadModel;
    private SortModel mSortModel;
    private UIConfiguration mUiConfig;
    private ExportConfiguration mExportConfig;
    /**
     * Upload endpoints copied from the UI configuration; an empty mUploadUrl makes the export
     * chain finish with backQuit instead of building a cover and uploading.
     */
    private String mUploadUrl;
    private String mUploadTypeUrl;
    /**
     * The current upload category as a decoded key; the spinner replaces it, and it is passed to
     * the sort model, the track adapter, the cover size choice and the upload calls.
     */
    private String mUploadType;

    private VirtualVideoView mVirtualVideoView;
    private VirtualVideo mVirtualVideo;
    private ImageView mBtnPlay;
    private TextView mTvProgress, mTvTotalTime;
    private ExtSeekBar2 mSbTime;
    private TextView mBtnExport;

    //导出
    private ScrollView mSvInfo;
    private EditText mEtName, mEtDescription;
    private TextView mTvNameNum, mTvDescriptionNum;
    private SwitchButton mSwDraft;
    private RelativeLayout mRlReverse;
    private SwitchButton mSwReverse;

    private TextView mTvMediaInfo;
    private RecyclerView mRvTrackInfo;
    private TrackInfoAdapter mTrackInfoAdapter;
    private TrackAdapter mTrackAdapter;
    private GroupAdapter mGroupAdapter;
    private TextView mTvGroup, mTvCancelGroup;

    private TextView mTvUpload, mTvTypeTip;
    private Select2Dialog mTypeDialog;
    private EditText mEditType;
    private UploadAdapter mUploadAdapter;

    private LoadingDialog mLoadingDialog;
    /**
     * Set to true when a video or cover export starts, and returned from each onExporting
     * callback; onBackPressed clears it instead of leaving the screen while it is true.
     */
    private boolean mExportIng = false;

    private ExportInfo mExportInfo;
    /**
     * Preview length in milliseconds; seeded from the draft in init and replaced with the player's
     * own duration each time the player reports it is prepared.
     */
    private int mDuration = 0;

    /**
     * Scenes used for preview, thumbnail lookup and row building; a copy of the draft's scenes,
     * with an ending scene appended when the draft has one.
     */
    private final List<Scene> mSceneList = new ArrayList<>();
    /**
     * Media counts shown in the media info line; recomputed each time initTrack runs.
     */
    private int mVideoNum = 0;
    private int mPictureNum = 0;
    private int mTextNum = 0;
    private int mMusicNum = 0;
    /**
     * Set to false in onCreate and handed to GroupAdapter and TemplateInfo; the grouping branches
     * themselves follow mUiConfig.templateWriteGroup.
     */
    private boolean mTemplateWriteGroup;
    /**
     * Rebuilt from scratch by every showTemplateInfo call; saveTemplate reads the adapter's list
     * rather than this one.
     */
    private final ArrayList<GroupInfo> mGroupInfoList = new ArrayList<>();
    /**
     * Titles of the track sections, added in the same order as the title rows in mMediaInfoList,
     * so a title can be looked up in the row adapter.
     */
    private final ArrayList<String> mTrackList = new ArrayList<>();
    /**
     * Flat list of rows: title rows marked by a duration of -1, each followed by the media or text
     * rows of that section.
     */
    private final ArrayList<ReplaceMedia> mMediaInfoList = new ArrayList<>();
    /**
     * Queue of music to transcode; exportMusic always works on the head, removes it when done, and
     * moves to exportVideo once the queue is empty.
     */
    private final ArrayList<SoundInfo> mSoundList = new ArrayList<>();

    /**
     * Registered only when a custom export guide is used; on the matching action it unregisters
     * itself first, so one broadcast leads to at most one saveTemplate call.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), StringDecoder.decode("", ""))) {
                LocalBroadcastManager.getInstance(TemplateMakeActivity.this).unregisterReceiver(mReceiver);
                saveTemplate();
            }
        }
    };

    /**
     * Loads the draft and its configuration, then builds the view before the data because init,
     * initTrack and loadVideo use the adapters and player that initView creates.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_make);
        mShortVideoInfoImp = DraftManager.getInstance().getShortVideoInfoImp();
        if (mShortVideoInfoImp == null) {
            finish();
            return;
        }
        // A missing ExportInfo extra is replaced by a default one, so saveTemplate can always read
        // getMinSide.
        mExportInfo = getIntent().getParcelableExtra(StringDecoder.decode("", ""));
        if (mExportInfo == null) {
            mExportInfo = new ExportInfo();
        }
        mUiConfig = mShortVideoInfoImp.getUIConfiguration();
        mExportConfig = mShortVideoInfoImp.getExportConfiguration();
        // If either configuration is missing, both are taken from the SDK service, so the UI and
        // export settings always come from the same source.
        if (mUiConfig == null || mExportConfig == null) {
            mUiConfig = SdkEntry.getSdkService().getUIConfig();
            mExportConfig = SdkEntry.getSdkService().getExportConfig();
        }
        mTemplateWriteGroup = false;
        mUploadUrl = mUiConfig.uploadContent;
        mUploadTypeUrl = mUiConfig.uploadType;
        mUploadType =StringDecoder.decode(
                "",
                "");
        initView();
        init();
    }

    /**
     * Copies the rows and group flag into mTemplateInfo, then rebuilds mGroupInfoList from the
     * scenes, overlays and texts of the template. It runs each time the info panel is opened, and
     * fills the group adapter at the end.
     */
    private void showTemplateInfo() {
        mTvMediaInfo.setText(getString(R.string.media_info_num, mVideoNum, mPictureNum, mTextNum, mMusicNum));

        mBtnExport.setText(getString(R.string.export_template));
        mTemplateInfo.setShortVideo(mShortVideoInfoImp);
        mTemplateInfo.setWriteGroup(mTemplateWriteGroup);
        mTemplateInfo.setReplaceList(mMediaInfoList);

        mGroupInfoList.clear();

        ArrayList<TemplateScenes> scenesList = mTemplateInfo.getScenesList();
        ArrayList<TemplateOverlay> overlayList = mTemplateInfo.getOverlayList();
        ArrayList<TemplateSubtitle> templateSubtitles = mTemplateInfo.getSubtitleList();
        ArrayList<TemplateWordExt> templateWordList = mTemplateInfo.getWordExtList();
        ArrayList<TemplateWordExt> templateSpeechList = mTemplateInfo.getSpeechWordExtList();
        ArrayList<TemplateWordTemplate> templateWordTemplateList = mTemplateInfo.getWordTemplateList();


        // The highest group id among scenes and overlays sets how many group ids the loops visit.
        // For example, ids 0, 2 and 1 give maxGroup 2, so ids 0, 1 and 2 are processed.
        int maxGroup = 0;
        for (TemplateScenes scenes : scenesList) {
            if (maxGroup < scenes.groupId) {
                maxGroup = scenes.groupId;
            }
        }
        for (TemplateOverlay overlay : overlayList) {
            if (maxGroup < overlay.groupId) {
                maxGroup = overlay.groupId;
            }
        }
        // In write-group mode, id 0 means ungrouped. Each ungrouped scene or overlay gets its own
        // new group, numbered from maxGroup + 1; for example, with maxGroup 2, three ungrouped
        // scenes become groups 3, 4 and 5.
        if (mUiConfig.templateWriteGroup) {
            int cid;
            GroupInfo groupInfo;
            for (int i = 0; i <= maxGroup; i++) {
                if (i == 0) {
                    cid = maxGroup + 1;
                    for (TemplateScenes scenes : scenesList) {
                        if (scenes.groupId != i) {
                            continue;
                        }
                        // Only the first media of a scene is looked at. Its trimmed length gives
                        // the fragment span, which here starts at 0 rather than at the scene's
                        // place on the timeline.
                        TemplateMedia templateMedia = scenes.getMediaList().get(0);
                        if (templateMedia == null) {
                            continue;
                        }
                        float duration = templateMedia.trimTimeEnd - templateMedia.trimTimeStart;
                        groupInfo = new GroupInfo(cid);
                        groupInfo.setIsNarrator(1);

                        // The template scene itself is given the new group id, so the written
                        // template and the group list agree.
                        scenes.setGroupId(groupInfo.groupId);
                        GroupFragment groupFragment = new GroupFragment(0, 0 + duration, templateMedia.path, scenes.identifier,
                                new ArrayList<String>(), new ArrayList<String>());
                        groupInfo.addFragment(groupFragment);
                        groupFragment.setDefaultFragment(true);
                        mGroupInfoList.add(groupInfo);
                        cid++;
                    }
                    for (TemplateOverlay overlay : overlayList) {
                        if (i != overlay.groupId) {
                            continue;
                        }
                        TemplateMedia templateMedia = overlay.media;
                        if (templateMedia == null) {
                            continue;
                        }
                        ArrayList<String> list = new ArrayList<>();
                        list.add(overlay.identifier);
                        groupInfo = new GroupInfo(cid);
                        // Overlays take the next id after the scenes', because cid keeps counting
                        // across both loops.
                        overlay.setGroupId(groupInfo.groupId);
                        groupInfo.setIsNarrator(1);
                        GroupFragment groupFragment = new GroupFragment(overlay.timelineFrom,
                                overlay.timelineTo,
                                overlay.media.path, null, list, new ArrayList<String>());
                        groupFragment.setDefaultFragment(true);
                        groupInfo.addFragment(groupFragment);
                        mGroupInfoList.add(groupInfo);

                        cid++;
                    }
                } else {
                    // Groups 1 and up walk every scene and add up trimmed lengths in lastPosition,
                    // scenes of other groups included, so each fragment covers its scene's real
                    // span on the timeline.
                    groupInfo = new GroupInfo(i);
                    float lastPosition = 0f;
                    boolean isFirst = true;
                    boolean isAdd = false;
                    for (TemplateScenes scenes : scenesList) {
                        TemplateMedia templateMedia = scenes.getMediaList().get(0);
                        if (templateMedia == null) {
                            continue;
                        }
                        float duration = templateMedia.trimTimeEnd - templateMedia.trimTimeStart;
                        if (i == scenes.groupId) {
                            ArrayList<String> list = new ArrayList<>();
                            ArrayList<String> words = new ArrayList<>();
                            for (TemplateOverlay overlay : overlayList) {
                                // An item belongs to a fragment when its start falls in
                                // [lastPosition, lastPosition + duration). For example, with a
                                // span of 3 to 5 s, items starting at 4.0 are included, but not
                                // those starting at exactly 5.0. In this branch, overlays are
                                // matched by time alone, whatever their own group id.
                                if (overlay.timelineFrom >= lastPosition && overlay.timelineFrom < lastPosition + duration) {
                                    list.add(overlay.identifier);
                                }
                            }
                            for (TemplateSubtitle subtitle : templateSubtitles) {
                                if (subtitle.timelineFrom >= lastPosition && subtitle.timelineFrom < lastPosition + duration) {
                                    // Subtitles and text items found in a scene's span are moved
                                    // into this group by setting their groupId.
                                    subtitle.groupId = i;
                                    words.add(subtitle.identifier);
                                }
                            }
                            for (TemplateWordExt wordExt : templateWordList) {
                                if (wordExt.timelineFrom >= lastPosition && wordExt.timelineFrom < lastPosition + duration) {
                                    wordExt.groupId = i;
                                    words.add(wordExt.identifier);
                                }
                            }
                            for (TemplateWordExt wordExt : templateSpeechList) {
                                if (wordExt.timelineFrom >= lastPosition && wordExt.timelineFrom < lastPosition + duration) {
                                    wordExt.groupId = i;
                                    words.add(wordExt.identifier);
                                }
                            }
                            for (TemplateWordTemplate wordTemplate : templateWordTemplateList) {
                                if (wordTemplate.timelineFrom >= lastPosition && wordTemplate.timelineFrom < lastPosition + duration) {
                                    wordTemplate.groupId = i;
                                    words.add(wordTemplate.identifier);
                                }
                            }
                            GroupFragment groupFragment = new GroupFragment(lastPosition,
                                    lastPosition + duration,
                                    templateMedia.path, scenes.identifier, list, words);
                            // Only the first fragment of a group is its default; the i > 0 test is
                            // always true in this branch.
                            groupFragment.setDefaultFragment(i > 0 && isFirst);
                            groupInfo.addFragment(groupFragment);
                            isFirst = false;
                            isAdd = true;

                        }
                        lastPosition += duration;
                    }
                    // A group with no scene falls back to its overlays. Each overlay becomes a
                    // fragment over its own timeline range and collects the texts that start
                    // inside that range.
                    if (!isAdd) {
                        for (TemplateOverlay overlay : overlayList) {
                            if (i != overlay.groupId) {
                                continue;
                            }
                            ArrayList<String> list = new ArrayList<>();
                            ArrayList<String> words = new ArrayList<>();
                            list.add(overlay.identifier);
                            for (TemplateSubtitle subtitle : templateSubtitles) {
                                if (subtitle.timelineFrom >= overlay.timelineFrom && subtitle.timelineFrom < overlay.timelineTo) {
                                    subtitle.groupId = i;
                                    words.add(subtitle.identifier);
                                }
                            }
                            for (TemplateWordExt wordExt : templateWordList) {
                                if (wordExt.timelineFrom >= overlay.timelineFrom && wordExt.timelineFrom < overlay.timelineTo) {
                                    wordExt.groupId = i;
                                    words.add(wordExt.identifier);
                                }
                            }
                            for (TemplateWordExt wordExt : templateSpeechList) {
                                if (wordExt.timelineFrom >= overlay.timelineFrom && wordExt.timelineFrom < overlay.timelineTo) {
                                    wordExt.groupId = i;
                                    words.add(wordExt.identifier);
                                }
                            }
                            for (TemplateWordTemplate wordTemplate : templateWordTemplateList) {
                                if (wordTemplate.timelineFrom >= overlay.timelineFrom && wordTemplate.timelineFrom < overlay.timelineTo) {
                                    wordTemplate.groupId = i;
                                    words.add(wordTemplate.identifier);
                                }
                            }
                            GroupFragment groupFragment = new GroupFragment(overlay.timelineFrom,
                                    overlay.timelineTo,
                                    overlay.media.path, null, list, words);
                            groupFragment.setDefaultFragment(isFirst);
                            groupInfo.addFragment(groupFragment);
                            isFirst = false;

                        }
                    }
                    // Groups that ended up with no fragment are dropped, so ids with no members
                    // never reach the adapter.
                    if (groupInfo.fragmentList.size() > 0) {
                        mGroupInfoList.add(groupInfo);
                    }
                }
            }

        } else {
            // Without write-group mode, every id, including 0, is handled the same way. Scenes and
            // overlays whose media is locked are left out of every group.
            GroupInfo groupInfo;
            for (int i = 0; i <= maxGroup; i++) {
                groupInfo = new GroupInfo(i);
                float lastPosition = 0f;
                boolean isFirst = true;
                boolean isAdd = false;
                for (TemplateScenes scenes : scenesList) {
                    TemplateMedia templateMedia = scenes.getMediaList().get(0);
                    if (templateMedia == null) {
                        continue;
                    }
                    // A locked scene is skipped before lastPosition advances, so its length is not
                    // counted in the positions of the scenes after it.
                    if (templateMedia.replaceType == LockingType.Locking) {
                        continue;
                    }
                    float duration = templateMedia.trimTimeEnd - templateMedia.trimTimeStart;
                    if (i == scenes.groupId) {
                        ArrayList<String> list = new ArrayList<>();
                        ArrayList<String> words = new ArrayList<>();
                        for (TemplateOverlay overlay : overlayList) {
                            // Here overlays must carry the same group id as well as start inside
                            // the scene's span.
                            if (i != overlay.groupId) {
                                continue;
                            }
                            if (overlay.timelineFrom >= lastPosition && overlay.timelineFrom < lastPosition + duration) {
                                list.add(overlay.identifier);
                            }
                        }

                        for (TemplateSubtitle subtitle : templateSubtitles) {
                            if (subtitle.timelineFrom >= lastPosition && subtitle.timelineFrom < lastPosition + duration) {
                                subtitle.groupId = i;
                                words.add(subtitle.identifier);
                            }
                        }

                        for (TemplateWordExt wordExt : templateWordList) {
                            if (wordExt.timelineFrom >= lastPosition && wordExt.timelineFrom < lastPosition + duration) {
                                wordExt.groupId = i;
                                words.add(wordExt.identifier);
                            }
                        }
                        for (TemplateWordExt wordExt : templateSpeechList) {
                            if (wordExt.timelineFrom >= lastPosition && wordExt.timelineFrom < lastPosition + duration) {
                                wordExt.groupId = i;
                                words.add(wordExt.identifier);
                            }
                        }
                        for (TemplateWordTemplate wordTemplate : templateWordTemplateList) {
                            if (wordTemplate.timelineFrom >= lastPosition && wordTemplate.timelineFrom < lastPosition + duration) {
                                wordTemplate.groupId = i;
                                words.add(wordTemplate.identifier);
                            }
                        }
                        GroupFragment groupFragment = new GroupFragment(lastPosition, lastPosition + duration,
                                templateMedia.path, scenes.identifier, list, words);
                        // Group 0 never gets a default fragment here, because i > 0 is false for
                        // it.
                        groupFragment.setDefaultFragment(i > 0 && isFirst);
                        groupInfo.addFragment(groupFragment);
                        isFirst = false;
                        isAdd = true;
                    }
                    lastPosition += duration;
                }
                ArrayList<String> list = null;
                if (!isAdd) {
                    for (TemplateOverlay overlay : overlayList) {
                        if (i != overlay.groupId) {
                            continue;
                        }
                        // Locked overlays are not offered as group members.
                        if (overlay.media.replaceType == LockingType.Locking) {
                            continue;
                        }
                        ArrayList<String> words = new ArrayList<>();
                        list = new ArrayList<>();
                        list.add(overlay.identifier);
                        for (TemplateSubtitle subtitle : templateSubtitles) {
                            if (subtitle.timelineFrom >= overlay.timelineFrom && subtitle.timelineFrom < overlay.timelineTo) {
                                subtitle.groupId = i;
                                words.add(subtitle.identifier);
                            }
                        }
                        for (TemplateWordExt wordExt : templateWordList) {
                            if (wordExt.timelineFrom >= overlay.timelineFrom && wordExt.timelineFrom < overlay.timelineTo) {
                                wordExt.groupId = i;
                                words.add(wordExt.identifier);
                            }
                        }

                        for (TemplateWordExt wordExt : templateSpeechList) {
                            if (wordExt.timelineFrom >= overlay.timelineFrom && wordExt.timelineFrom < overlay.timelineTo) {
                                wordExt.groupId = i;
                                words.add(wordExt.identifier);
                            }
                        }
                        for (TemplateWordTemplate wordTemplate : templateWordTemplateList) {
                            if (wordTemplate.timelineFrom >= overlay.timelineFrom && wordTemplate.timelineFrom < overlay.timelineTo) {
                                wordTemplate.groupId = i;
                                words.add(wordTemplate.identifier);
                            }
                        }
                        GroupFragment groupFragment = new GroupFragment(overlay.timelineFrom, overlay.timelineTo,
                                overlay.media.path, null, list, words);
                        groupFragment.setDefaultFragment(isFirst);
                        groupInfo.addFragment(groupFragment);
                        isFirst = false;
                    }
                }
                if (groupInfo.fragmentList.size() > 0) {
                    mGroupInfoList.add(groupInfo);
                }

            }
        }

        mGroupAdapter.addAll(mGroupInfoList);
    }

    /**
     * 初始化媒体信息
     */
    private void initTrack() {
        mVideoNum = 0;
        mPictureNum = 0;
        mTextNum = 0;
        // The music count comes from the draft, not from the rows built here.
        mMusicNum = mShortVideoInfoImp.getMusicNum();

        ReplaceMedia replaceMedia = new ReplaceMedia(ReplaceType.TypeTitle);
        replaceMedia.setName(getString(R.string.track_main));
        replaceMedia.setDuration(-1);
        mMediaInfoList.add(replaceMedia);
        mTrackList.add(getString(R.string.track_main));
        // Running start of each scene in milliseconds. For example, timeline lengths of 2.5 s and
        // 4 s give starts of 0 and 2500.
        int scenePosition = 0;
        Scene scene;
        MediaObject mediaObject;
        for (int i = 0; i < mSceneList.size(); i++) {
            scene = mSceneList.get(i);
            // Each scene is shown by its first media; the row holds a copy, so later changes to
            // the row do not alter the preview scene.
            mediaObject = scene.getAllMedia().get(0);
            ReplaceMedia replaceScene = new ReplaceMedia(scene.identifier, ReplaceType.TypeScene);
            replaceScene.setCover(mediaObject.getMediaPath());
            replaceScene.setMediaObject(mediaObject.copy());
            replaceScene.setDuration(Utils.s2ms(mediaObject.getDuration()));
            replaceScene.setBackgroundMedia(scene.getBackground());
            replaceScene.setBackgroundColor(scene.getBackgroundColor());
            replaceScene.setTransitionInfo(scene.getTransition());
            replaceScene.setTimeLineStart(scenePosition);
            scenePosition += Utils.s2ms(scene.getTimeLineDuation());

            // The default locking type follows the media type: images start as image-locked and
            // videos as video-locked, and the matching counter goes up.
            if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                replaceScene.setLockingType(LockingType.LockingImage);
                mPictureNum++;
            } else if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                replaceScene.setLockingType(LockingType.LockingVideo);
                mVideoNum++;
            }
            mMediaInfoList.add(replaceScene);
        }
        // Picture-in-picture rows keep the collage id and the id of the scene they are bound to.
        // Their start is taken from the collage as given, not recomputed.
        ArrayList<CollageInfo> collageList = mEditDataHandler.getCollageList();
        int totalSize = collageList.size();
        if (totalSize > 0) {
            ReplaceMedia replaceImage = new ReplaceMedia(ReplaceType.TypeTitle);
            replaceImage.setName(getString(R.string.edit_menu_pip));
            replaceImage.setDuration(-1);
            mMediaInfoList.add(replaceImage);
            mTrackList.add(getString(R.string.edit_menu_pip));

            CollageInfo collageInfo;
            for (int i = 0; i < totalSize; i++) {
                collageInfo = collageList.get(i);
                MediaObject media = collageInfo.getMediaObject();
                StringBuilder tag = new StringBuilder();
                tag.append(StringDecoder.decode("", "")).append(i).append(StringDecoder.decode("", "")).append(totalSize).append(" ").append(collageInfo.identifier);
                ReplaceMedia replaceMedia1 = new ReplaceMedia(collageInfo.identifier, ReplaceType.TypePip);
                replaceMedia1.setMid(collageInfo.getId());
                replaceMedia1.setCover(media.getMediaPath());
                replaceMedia1.setMediaObject(media.copy());
                replaceMedia1.setIdentifierOther(collageInfo.getBindSceneId());
                replaceMedia1.setDuration(Utils.s2ms(media.getDuration()));
                replaceMedia1.setTimeLineStart(collageInfo.getStart());
                if (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    replaceMedia1.setLockingType(LockingType.LockingImage);
                    mPictureNum++;
                } else if (media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    replaceMedia1.setLockingType(LockingType.LockingVideo);
                    mVideoNum++;
                }
                // Extra text settings are copied only when the collage has a non-empty text list.
                if (collageInfo.getAddTextList() != null && collageInfo.getAddTextList().size() > 0) {
                    replaceMedia1.setAddTextList(collageInfo.getAddTextList());
                    replaceMedia1.setAddTextReplaceType(collageInfo.isAddTextReplaceType());
                    replaceMedia1.setAddTextCrop(collageInfo.getAddTextCrop());
                    replaceMedia1.setAddTextOriginalImageUrl(collageInfo.getAddTextOriginalImageUrl());
                }

                mMediaInfoList.add(replaceMedia1);
            }
        }

        // Watermark, text, cover and ending rows are added only when groups are not written into
        // the template.
        if (!mUiConfig.templateWriteGroup) {
            CollageInfo watermark = mEditDataHandler.getWatermark();
            if (watermark != null) {
                replaceMedia = new ReplaceMedia(ReplaceType.TypeTitle);
                replaceMedia.setName(getString(R.string.edit_menu_watermark));
                replaceMedia.setDuration(-1);
                mMediaInfoList.add(replaceMedia);
                mTrackList.add(getString(R.string.edit_menu_watermark));

                ReplaceMedia replaceMedia1 = new ReplaceMedia(ReplaceType.TypeWater);
                // The watermark row spans the whole draft and is always locked, so it is never
                // offered for replacement.
                replaceMedia1.setDuration(mDuration);
                replaceMedia1.setMediaObject(watermark.getMediaObject().copy());
                replaceMedia1.setLockingType(LockingType.Locking);
                replaceMedia1.setCover(watermark.getMediaObject().getMediaPath());
                mMediaInfoList.add(replaceMedia1);
                mPictureNum++;
            }
            ArrayList<WordInfoExt> wordsExt = mEditDataHandler.getWordNewList();
            ArrayList<WordTemplateInfo> wordsTemplate = mEditDataHandler.getWordTemplateList();
            ArrayList<WordInfo> words = mEditDataHandler.getWordList();
            if (wordsExt.size() > 0 || wordsTemplate.size() > 0 || words.size() > 0) {
                replaceMedia = new ReplaceMedia(ReplaceType.TypeTitle);
                replaceMedia.setName(getString(R.string.edit_menu_text));
                replaceMedia.setDuration(-1);
                mMediaInfoList.add(replaceMedia);
                mTrackList.add(getString(R.string.edit_menu_text));
            }
            // The text count covers all three kinds of text, even though a section title is added
            // only when at least one exists.
            mTextNum = words.size() + wordsExt.size() + wordsTemplate.size();
            if (wordsTemplate.size() > 0) {
                for (int i = 0; i < wordsTemplate.size(); i++) {
                    WordTemplateInfo wordInfoTemplate = wordsTemplate.get(i);
                    ReplaceMedia replaceText = new ReplaceMedia(ReplaceType.TypeWord);
                    replaceText.setWordInfoTemplate(wordInfoTemplate.copy());
                    replaceText.setDuration(Utils.s2ms(wordInfoTemplate.getDuration()));
                    replaceText.setLockingType(LockingType.LockingNone);
                    // A text row's thumbnail is the first media of the scene that covers the
                    // text's start time; see getIndexScene.
                    Scene indexScene = getIndexScene(wordInfoTemplate.getStart());
                    MediaObject mediaObject1 = indexScene.getAllMedia().get(0);
                    replaceText.setCover(mediaObject1.getMediaPath());
                    mMediaInfoList.add(replaceText);
                }
            }
            if (wordsExt.size() > 0) {
                for (int i = 0; i < wordsExt.size(); i++) {
                    WordInfoExt ext = wordsExt.get(i);
                    ReplaceMedia replaceText = new ReplaceMedia(ext.getIdentifier(), ReplaceType.TypeWord);
                    replaceText.setWordInfoExt(ext.copy());
                    replaceText.setDuration(Utils.s2ms(ext.getDuration()));
                    replaceText.setLockingType(LockingType.LockingNone);
                    Scene indexScene = getIndexScene(ext.getStart());
                    MediaObject mediaObject1 = indexScene.getAllMedia().get(0);
                    replaceText.setCover(mediaObject1.getMediaPath());
                    mMediaInfoList.add(replaceText);
                }
            }
            if (words.size() > 0) {
                for (int i = 0; i < words.size(); i++) {
                    WordInfo wordInfo = words.get(i);
                    ReplaceMedia replaceText = new ReplaceMedia(ReplaceType.TypeWord);
                    replaceText.setWordInfo(wordInfo.copy());
                    replaceText.setDuration(Utils.s2ms(wordInfo.getDuration()));
                    replaceText.setLockingType(LockingType.LockingNone);
                    Scene indexScene = getIndexScene(wordInfo.getStart());
                    MediaObject mediaObject1 = indexScene.getAllMedia().get(0);
                    replaceText.setCover(mediaObject1.getMediaPath());
                    mMediaInfoList.add(replaceText);
                }
            }

            // The cover row is built only when a MediaObject can be made from the cover path. The
            // title row is added after that succeeds, so a failure leaves out both rows.
            CaptionLiteObject coverInfo = mEditDataHandler.getCoverInfo().getCover();
            if (coverInfo != null) {
                String coverPath = coverInfo.getPath();
                MediaObject object;
                try {
                    object = new MediaObject(this, coverPath);
                    replaceMedia = new ReplaceMedia(ReplaceType.TypeTitle);
                    replaceMedia.setName(getString(R.string.edit_menu_cover));
                    replaceMedia.setDuration(-1);
                    mMediaInfoList.add(replaceMedia);
                    mTrackList.add(getString(R.string.edit_menu_cover));

                    ReplaceMedia replaceMedia1 = new ReplaceMedia(ReplaceType.TypeCover);
                    // The cover row's length is the fixed cover time converted to milliseconds,
                    // and it is always locked.
                    replaceMedia1.setDuration(Utils.s2ms(EditValueUtils.COVER_TIME));
                    replaceMedia1.setMediaObject(object);
                    replaceMedia1.setLockingType(LockingType.Locking);
                    replaceMedia1.setCover(coverPath);
                    mMediaInfoList.add(replaceMedia1);
                } catch (InvalidArgumentException e) {
                }
            }
            // The ending row is built from an asset copied to storage; like the cover, both of its
            // rows are skipped if the media cannot be opened.
            if (mShortVideoInfoImp.isEnding()) {
                String path = PathUtils.getAssetFileNameForSdcard(StringDecoder.decode(
                        "",
                        ""), StringDecoder.decode("",
                        ""));
                MediaObject object;
                try {
                    object = new MediaObject(this, path);
                    replaceMedia = new ReplaceMedia(ReplaceType.TypeTitle);
                    replaceMedia.setName(getString(R.string.edit_menu_ending));
                    replaceMedia.setDuration(-1);
                    mMediaInfoList.add(replaceMedia);
                    mTrackList.add(getString(R.string.edit_menu_ending));

                    ReplaceMedia replaceMedia1 = new ReplaceMedia(ReplaceType.TypeEnding);
                    replaceMedia1.setDuration(Utils.s2ms(object.getDuration()));
                    replaceMedia1.setMediaObject(object);
                    replaceMedia1.setLockingType(LockingType.Locking);
                    replaceMedia1.setCover(path);
                    mMediaInfoList.add(replaceMedia1);
                } catch (InvalidArgumentException e) {
                }
            }

        }
        // Both adapters receive the finished lists only after all sections are added.
        mTrackAdapter.addStyles(mTrackList);
        mTrackInfoAdapter.addStyles(mMediaInfoList);
    }


    /**
     * Prepares the data and starts the preview. initTrack must run after setShortVideoInfo because
     * it reads collage, watermark, word and cover data from the handler, and loadVideo comes last
     * because it needs the finished scene list.
     */
    private void init() {
        AnalyzerManager.getInstance().init(this);
        mDuration = Utils.s2ms(mShortVideoInfoImp.getDuration());
        mSceneList.addAll(mShortVideoInfoImp.getSceneList());

        // The handler is given null for its other two arguments; this screen only uses it as a
        // data source and for preview loading.
        mEditDataHandler = new EditDataHandler(this, null, null);
        mEditDataHandler.setShortVideoInfo(mShortVideoInfoImp);
        initTrack();

        // The ending scene is appended after initTrack, so it is previewed but gets no scene row
        // of its own.
        if (mShortVideoInfoImp.isEnding()) {
            String path = PathUtils.getAssetFileNameForSdcard(StringDecoder.decode(
                    "",
                    ""), StringDecoder.decode("",
                    ""));
            try {
                MediaObject media = new MediaObject(this, path);
                mEditDataHandler.initEnding(media);
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(media);
                mSceneList.add(scene);
            } catch (InvalidArgumentException e) {
            }
        }
        // Most callbacks do nothing. The handler gets the scene list, player view and video
        // object, a fixed current time of 0 and no container.
        mEditDataHandler.setListener(new EditDataHandler.OnChangeDataListener() {
            @Override
            public void setSceneList(ArrayList<Scene> calculateTimeList) {

            }

            @Override
            public void onFreshCover() {

            }

            @Override
            public List<Scene> getSceneList() {
                return mSceneList;
            }

            @Override
            public VirtualVideoView getEditor() {
                return mVirtualVideoView;
            }

            @Override
            public VirtualVideo getEditorVideo() {
                return mVirtualVideo;
            }

            @Override
            public void onSeekTo(int currentTime, boolean start) {

            }

            @Override
            public boolean isMenuShow() {
                return false;
            }

            @Override
            public void onSelectData(int position) {

            }

            @Override
            public void onRefresh(boolean resetList) {

            }

            @Override
            public void pipInvalidate() {

            }

            @Override
            public void onChange(boolean selection) {

            }

            @Override
            public void onUndoReduction(int undoKey, boolean next) {

            }

            @Override
            public int getCurrentTime() {
                return 0;
            }

            @Override
            public void updateDate(TimeDataInfo info, int id) {

            }

            @Override
            public void setAsp(float asp) {

            }

            @Override
            public FrameLayout getContainer() {
                return null;
            }
        });
        // When the draft has an ending, the default subtitle style is fetched if SubUtils does not
        // have it yet.
        if (mEditDataHandler.getEnding() != null) {
            if (SubUtils.getInstance().getStyleInfo(SubUtils.DEFAULT_ID) == null) {
                SubUtils.getInstance().getDefault();
            }
        }
        mTemplateInfo = new TemplateInfo();


        // Re-links effects that apply to a picture-in-picture item (apply range 0) to the current
        // collage media, matching the pipId in the effect tag against collage ids. Setting j to
        // the list size ends the search after the first match.
        ArrayList<ExtEffectInfo> extEffectLists = mEditDataHandler.getEffectList();
        ArrayList<CollageInfo> collageList = mEditDataHandler.getCollageList();
        if (extEffectLists != null && extEffectLists.size() > 0) {
            if (collageList != null && collageList.size() > 0) {
                for (EffectInfo effectInfo : extEffectLists) {
                    if (effectInfo.getApplyRange() == 0) {
                        if (effectInfo.getPIPMediaobject() == null) {
                            continue;
                        }
                        EffectsTag effectsTag = (EffectsTag) effectInfo.getTag();
                        if (effectsTag != null) {
                            for (int j = 0; j < collageList.size(); j++) {
                                if (collageList.get(j).getId() == effectsTag.getPipId()) {
                                    effectInfo.setPIPMediaobject(collageList.get(j).getMediaObject());
                                    j = collageList.size();
                                }
                            }
                        }

                    }
                }
            }
        }
        loadVideo();
    }


    /**
     * Toggles playback from the play button based on the player's current state.
     */
    private void play() {
        if (isPlaying()) {
            videoPause();
        } else {
            videoStart();
        }
    }

    /**
     * Wires the preview widgets and player. Seek bar positions map linearly to milliseconds of
     * mDuration.
     */
    private void initVideo() {
        PreviewFrameLayout mPflVideo = $(R.id.pfl_video);
        mPflVideo.setAspectRatio(mShortVideoInfoImp.getProportionAsp());

        mVirtualVideoView = $(R.id.vvp_video);
        mBtnPlay = $(R.id.btn_full_play);
        mTvProgress = $(R.id.tv_current_time);
        mTvTotalTime = $(R.id.tv_total_time);

        mSbTime = $(R.id.sb_time);

        mBtnPlay.setOnClickListener(v -> play());
        mSbTime.setHidePrompt();
        mSbTime.setProgress(0);

        mSbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean play = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // For example, progress 250 on a max of 1000 with an 8000 ms duration seeks to
                    // 2000 ms.
                    int time = (int) (progress * 1.0f / mSbTime.getMax() * mDuration);
                    onSeekTo(time, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses while the thumb is dragged and resumes on release only if it was
                // playing when the drag began.
                play = isPlaying();
                videoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (play) {
                    videoStart();
                }
            }
        });

        mVirtualVideo = new VirtualVideo();

        // The first prepare event restores the draft's data and rebuilds the preview once. The
        // first flag stops the rebuild's own prepare event from doing it again.
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            boolean first = true;

            @Override
            public void onGetCurrentPosition(float mCurrentPosition) {
                onProgress(Utils.s2ms(mCurrentPosition));
            }

            // At the end the player pauses and rewinds to 0 instead of looping.
            @Override
            public void onPlayerCompletion() {
                videoPause();
                onSeekTo(0, false);
                onProgress(Utils.s2ms(0));
            }

            @Override
            public void onPlayerPrepared() {
                // The real duration reported by the player replaces the draft's value, so the seek
                // bar and labels match what plays.
                mDuration = Utils.s2ms(mVirtualVideoView.getDuration());
                mTvTotalTime.setText(getTime(mDuration));
                mSbTime.setProgress(0);
                if (first) {
                    first = false;
                    mShortVideoInfoImp.restoreData(TemplateMakeActivity.this, true);
                    loadVideo();
                }
            }
        });
    }

    /**
     * Wires the export button, the name and description fields, the group and track lists, the
     * upload type picker, and the upload category list. The helper init calls come before the
     * adapters are used, because init and initTrack need mTrackAdapter and mTrackInfoAdapter to
     * exist.
     */
    private void initView() {
        $(R.id.btnClose).setOnClickListener(v -> onBackPressed());

        mBtnExport = $(R.id.btnExport);
        mBtnExport.setText(getString(R.string.next_step));
        mBtnExport.setOnClickListener(v -> {
            videoPause();
            // Stage one scans the rows. all stays true only if every row with media is locked, and
            // reverse becomes true if any row's video was reversed. The loop may stop early once
            // both are known.
            if (mSvInfo.getVisibility() != View.VISIBLE) {
                boolean reverse = false;
                boolean all = true;
                ReplaceMedia replaceMedia;
                for (Iterator<ReplaceMedia> iterator = mMediaInfoList.iterator(); iterator.hasNext(); ) {
                    replaceMedia = iterator.next();
                    MediaObject mediaObject = replaceMedia.getMediaObject();
                    if (mediaObject != null) {
                        if (!replaceMedia.isLocking()) {
                            all = false;
                            if (reverse) {
                                break;
                            }
                        }
                        if (!reverse) {
                            VideoOb videoOb = (VideoOb) mediaObject.getTag();
                            if (videoOb != null) {
                                VideoObjectPack videoObjectPack = videoOb.getVideoObjectPack();
                                if (videoObjectPack != null && videoObjectPack.isReverse) {
                                    reverse = true;
                                    if (!all) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (mUiConfig.templateWriteGroup) {
                        // In write-group mode, a picture-in-picture row that has no group blocks
                        // the next step with a prompt.
                        boolean pipGroup = replaceMedia.getMediaType() == ReplaceType.TypePip && replaceMedia.getGroup() <= 0;
                        if (pipGroup) {
                            onToast(getString(R.string.group_prompt_2));
                            return;
                        }
                    }
                }
                // A template with nothing replaceable is rejected.
                if (all) {
                    onToast(getString(R.string.error_locking));
                    return;
                }
                // The reverse option is shown only when reversed media was found, and the groups
                // are built at the moment the panel opens.
                if (mSvInfo.getVisibility() == View.GONE) {
                    mRlReverse.setVisibility(reverse ? View.VISIBLE : View.GONE);
                    mSvInfo.setVisibility(View.VISIBLE);
                    mBtnExport.setText(getString(R.string.export_template));
                    showTemplateInfo();
                }
            } else {
                // Stage two either hands control to the host app and waits for the broadcast that
                // calls saveTemplate, or saves at once.
                if (mExportConfig.isUseCustomExportGuide()) {
                    LocalBroadcastManager.getInstance(TemplateMakeActivity.this).registerReceiver(mReceiver,
                            new IntentFilter(StringDecoder.decode(
                                    "",
                                    "")));
                    SdkEntryHandler.getInstance().onExportTemplateClick(TemplateMakeActivity.this);
                } else {
                    saveTemplate();
                }
            }
        });
        mSvInfo = $(R.id.sv_info);
        mEtName = $(R.id.et_name);
        mEtDescription = $(R.id.et_description);
        mTvNameNum = $(R.id.tv_name_num);
        mTvDescriptionNum = $(R.id.tv_description_num);
        mTvNameNum.setText(getString(R.string.edit_num, 0, MAX_NAME_NUM));
        mTvDescriptionNum.setText(getString(R.string.edit_num, 0, MAX_DESCRIPTION_NUM));
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against the limit; null or empty text
                // counts as 0.
                int length = s != null && !TextUtils.isEmpty(s.toString()) ? s.toString().length() : 0;
                mTvNameNum.setText(getString(R.string.edit_num, length, MAX_NAME_NUM));
            }
        });
        mEtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s != null && !TextUtils.isEmpty(s.toString()) ? s.toString().length() : 0;
                mTvDescriptionNum.setText(getString(R.string.edit_num, length, MAX_DESCRIPTION_NUM));
            }
        });
        mSvInfo.setOnClickListener(v -> InputUtls.hideKeyboard(mEtName));

        mTvMediaInfo = $(R.id.media_info);
        RecyclerView recyclerView = $(R.id.rv_group);
        mGroupAdapter = new GroupAdapter(this, mTemplateWriteGroup);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mGroupAdapter);

        initSwitch();
        initVideo();
        initGroup();
        initUploadType();
        mTvUpload = $(R.id.species);
        mEditType = $(R.id.et_type);
        mUploadAdapter = new UploadAdapter();
        mUploadAdapter.setOnItemClickListener(new OnItemClickListener<ISortApi>() {
            @Override
            public void onItemClick(int position, ISortApi api) {
                if (mTypeDialog != null) {
                    mTypeDialog.dismiss();
                }
                mTvUpload.setText(api.getName());
                // Choosing the entry with the decoded new-type id shows the type name field,
                // focuses it and puts the cursor at the end of any text.
                boolean newType = StringDecoder.decode(
                        "",
                        "").equals(api.getId());
                mEditType.setVisibility(newType ? View.VISIBLE : View.GONE);
                if (newType) {
                    showInput(mEditType);
                    CharSequence name = mEditType.getText();
                    if (!TextUtils.isEmpty(name)) {
                        mEditType.setSelection(name.length());
                    }
                }

            }
        });
        mTvUpload.setOnClickListener(v -> {
            if (mTypeDialog == null) {
                mTypeDialog = new Select2Dialog.Builder(this)
                        .setCancelable(true)
                        .setTitle(getString(R.string.upload_species))
                        .setCanceledOnTouchOutside(true)
                        .setAdapter(mUploadAdapter)
                        .create();
            }
            // The type dialog opens only when the network check returns a non-zero value.
            if (CoreUtils.checkNetworkInfo(this) != 0) {
                mTypeDialog.show();
            }
        });
        // The user-content type list URL takes priority; the resource type URL is used when it is
        // empty.
        String typeListUrl = "";
        if (!TextUtils.isEmpty(mUiConfig.mUGCTypeListUrl))
            typeListUrl = mUiConfig.mUGCTypeListUrl;
        else typeListUrl = mUiConfig.mResTypeUrl;
        mSortModel = new SortModel(this, typeListUrl, mUiConfig.getEffectUrl(), mUploadType,
                new SortModel.SortCallBack() {
                    // When a type-creation URL is set, a new-type entry is appended. If the server
                    // list was empty, the name field is shown at once because that entry is the
                    // only choice. The first entry's name becomes the visible label.
                    @Override
                    public void onSort(ArrayList<ISortApi> list) {
                        ArrayList<ISortApi> apis = new ArrayList<>();
                        if (list != null && list.size() > 0) {
                            apis.addAll(list);
                        }
                        if (!TextUtils.isEmpty(mUploadTypeUrl)) {
                            if (apis.size() <= 0) {
                                mEditType.setVisibility(View.VISIBLE);
                            } else {
                                mEditType.setVisibility(View.GONE);
                            }
                            apis.add(new ISortApi(StringDecoder.decode("", ""), getString(R.string.new_type)));
                        }
                        if (apis.size() > 0) {
                            mTvUpload.setText(apis.get(0).getName());
                        }
                        mUploadAdapter.addData(apis);
                    }

                    @Override
                    public void onFailed(String reason) {
                        // With no network, a combined message is shown in the label. Any other
                        // failure is treated as an empty list, so the new-type entry can still be
                        // offered.
                        if (CoreUtils.checkNetworkInfo(TemplateMakeActivity.this) == 0) {
                            String empty = getString(R.string.new_type) + StringDecoder.decode(
                                    "",
                                    "") +
                                    getString(R.string.please_check_network) +
                                    StringDecoder.decode(
                                            "",
                                            "");
                            mTvUpload.setText(empty);
                        } else {
                            onSort(null);
                        }
                    }
                });
        mSortModel.getTemplateSort(mUploadType);
    }

    /**
     * Finds the scene playing at start ms by adding up scene lengths and returning the first scene
     * whose end is at or after start. For example, lengths of 3000 and 2000 put 3000 in the first
     * scene and 3500 in the second. A start past the end falls back to the first scene.
     */
    public Scene getIndexScene(int start) {
        int temp = 0;
        for (Scene scene : mSceneList) {
            temp += Utils.s2ms(scene.getDuration());
            if (start <= temp) {
                return scene;
            }
        }
        return mSceneList.get(0);
    }

    /**
     * The group button toggles the row adapter's group mode. The confirm press checks in
     * write-group mode that the selection is reasonable, and mode ends only if groupSure reports
     * success.
     */
    private void initGroup() {
        mTvGroup = $(R.id.btn_group);
        mTvCancelGroup = $(R.id.btn_group_cancel);
        mTvGroup.setOnClickListener(v -> {
            if (mTrackInfoAdapter.isGroup()) {
                if (mUiConfig.templateWriteGroup && !mTrackInfoAdapter.isGroupReasonable()) {
                    onToast(getString(R.string.group_prompt_1));
                    return;
                }
                if (mTrackInfoAdapter.groupSure()) {
                    mTrackInfoAdapter.setGroup(false);
                    mTvGroup.setText(getString(R.string.group));
                    $(R.id.btn_group_cancel).setVisibility(View.GONE);
                }
            } else {
                mTrackInfoAdapter.setGroup(true);
                mTvGroup.setText(getString(R.string.sure));
                $(R.id.btn_group_cancel).setVisibility(View.VISIBLE);
            }
        });
        mTvCancelGroup.setOnClickListener(v -> {
            mTrackInfoAdapter.setGroup(false);
            mTvGroup.setText(getString(R.string.group));
            mTvCancelGroup.setVisibility(View.GONE);
        });
        RecyclerView recyclerView = $(R.id.rv_track);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mTrackAdapter = new TrackAdapter();
        mTrackAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String item) {
                // Tapping a section title scrolls the row list to that title's row. For the last
                // two sections, the target is one row further, and a title not found at a positive
                // index scrolls to the top.
                int index = mTrackInfoAdapter.getPosition(item);
                if (index > 0) {
                    if ((mTrackList.size() - position) <= 2) {
                        smoothMoveToPosition(mRvTrackInfo, index + 1);
                    } else {
                        smoothMoveToPosition(mRvTrackInfo, index);
                    }
                } else {
                    smoothMoveToPosition(mRvTrackInfo, 0);
                }
            }

            // smoothScrollToPosition is used when the target is off screen. When it is already
            // visible, the list scrolls by the child's top offset so the row lands at the top.
            private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
                int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
                int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
                if (position < firstItem) {
                    // 第一种可能:跳转位置在第一个可见位置之前
                    mRecyclerView.smoothScrollToPosition(position);
                } else if (position <= lastItem) {
                    // 第二种可能:跳转位置在第一个可见位置之后，最后一个可见项之前
                    // smoothScrollBy来滑动到指定位置，位置就是指定item的top
                    int movePosition = position - firstItem;
                    if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                        int top = mRecyclerView.getChildAt(movePosition).getTop();
                        mRecyclerView.smoothScrollBy(0, top);
                    }
                } else {
                    // 第三种可能:跳转位置在最后可见项之后
                    mRecyclerView.smoothScrollToPosition(position);
                }
            }
        });
        recyclerView.setAdapter(mTrackAdapter);

        mRvTrackInfo = $(R.id.rv_track_info);
        mRvTrackInfo.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mTrackInfoAdapter = new TrackInfoAdapter(this, mUiConfig.templateWriteGroup, Glide.with(this));
        mTrackInfoAdapter.setListener(new TrackInfoAdapter.TrackInfoListener() {
            private PopupWindow popupWindow;

            /**
             * 计算弹窗弹出位置
             */
            private int[] calculatePopWindowPos(View v, View popupView) {
                final int[] windowPos = new int[2];
                final int[] anchorLoc = new int[2];

                //获取控件在屏幕中的位置
                v.getLocationOnScreen(anchorLoc);

                final int anchorHeight = v.getHeight();
                DisplayMetrics metrics = CoreUtils.getMetrics();
                final int screenHeight = metrics.heightPixels;
                final int screenWidth = metrics.widthPixels;

                popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int popupHeight = popupView.getMeasuredHeight();
                int popupWidth = popupView.getMeasuredWidth();

                //计算x坐标
                final int x = anchorLoc[0];
                boolean isNeedShowAtParentLeftSide = (screenWidth - x < popupWidth);
                if (isNeedShowAtParentLeftSide) {  //靠右时弹出显示在控件左侧
                    windowPos[0] = anchorLoc[0] - popupWidth;
                } else {
                    windowPos[0] = anchorLoc[0];
                }

                //计算y坐标

                final int y = anchorLoc[1];
                // The same test is applied vertically: the popup goes above the anchor when the
                // space below it is smaller than the popup's height.
                boolean isNeedShowAtParentTop = (screenHeight - y - anchorHeight < popupHeight);
                if (isNeedShowAtParentTop) {
                    windowPos[1] = anchorLoc[1] - popupHeight;
                } else {
                    windowPos[1] = anchorLoc[1] + anchorHeight;
                }
                return windowPos;
            }

            // Shows a popup whose cancel button removes row index from its group. The window is
            // dimmed to 0.6 alpha while the popup is open and restored on dismiss.
            @Override
            public void onGroup(View anchor, int index) {
                View inflate = LayoutInflater.from(TemplateMakeActivity.this).inflate(R.layout.popup_group, null);
                popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setClippingEnabled(false);
                inflate.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                    mTrackInfoAdapter.cancelGroup(index);
                    popupWindow.dismiss();
                });

                popupWindow.setAnimationStyle(R.style.vemultitrack_popup);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final Window window = getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                localLayoutParams.alpha = 0.6f;
                window.setAttributes(localLayoutParams);
                popupWindow.setOnDismissListener(() -> {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.alpha = 1.0f;
                    window.setAttributes(lp);
                });
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                int[] windowPos = calculatePopWindowPos(anchor, inflate);
                // The final position is nudged 20 px right and 20 dp up from the computed spot.
                windowPos[0] += 20;
                windowPos[1] -= CoreUtils.dip2px(TemplateMakeActivity.this, 20);
                popupWindow.showAtLocation(anchor, Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);
            }

            @Override
            public void onLimit(View anchor, ReplaceMedia mediaInfo, int index) {
                View inflate = LayoutInflater.from(TemplateMakeActivity.this).inflate(R.layout.popup_limit, null);
                popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setClippingEnabled(false);
                RadioButton rbNone = inflate.findViewById(R.id.rb_none);
                RadioButton rbPictures = inflate.findViewById(R.id.rb_picture);
                RadioButton rbVideo = inflate.findViewById(R.id.rb_video);

                // For one decoded upload type, the three options get other labels, but they still
                // map to the same locking types.
                if (StringDecoder.decode(
                        "",
                        "").equals(mUploadType)) {
                    rbNone.setText(getString(R.string.vemultitrack_cycle));
                    rbPictures.setText(getString(R.string.vemultitrack_opening_title));
                    rbVideo.setText(getString(R.string.vemultitrack_end_credits));
                }

                // The current locking type is checked before the listeners are attached, so this
                // setup does not trigger setType.
                if (mediaInfo.getLockingType() == LockingType.LockingImage) {
                    rbPictures.setChecked(true);
                } else if (mediaInfo.getLockingType() == LockingType.LockingVideo) {
                    rbVideo.setChecked(true);
                } else {
                    rbNone.setChecked(true);
                }
                rbNone.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        setType(LockingType.LockingNone, index);
                    }
                });
                rbPictures.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        setType(LockingType.LockingImage, index);
                    }
                });
                rbVideo.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        setType(LockingType.LockingVideo, index);
                    }
                });

                popupWindow.setAnimationStyle(R.style.vemultitrack_popup);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final Window window = getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                localLayoutParams.alpha = 0.6f;
                window.setAttributes(localLayoutParams);
                popupWindow.setOnDismissListener(() -> {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.alpha = 1.0f;
                    window.setAttributes(lp);
                });
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                int[] windowPos = calculatePopWindowPos(anchor, inflate);
                windowPos[0] += 20;
                windowPos[1] -= CoreUtils.dip2px(TemplateMakeActivity.this, 20);
                popupWindow.showAtLocation(anchor, Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);
            }

            // Applies the chosen locking type to the row and closes the popup.
            private void setType(LockingType type, int index) {
                mTrackInfoAdapter.setLimitType(type, index);
                popupWindow.dismiss();

            }
        });
        mRvTrackInfo.setAdapter(mTrackInfoAdapter);
    }

    /**
     * Maps spinner positions 0, 1 and 2 to three decoded upload types. Positions 1 and 2 leave
     * group mode and hide the group button, and position 2 also resets the rows for theme use.
     * Each choice updates the row adapter and reloads the category list for the new type.
     */
    private void initUploadType() {
        mTvTypeTip = $(R.id.tvTypeTip);
        Spinner spinnerType = $(R.id.spinnerType);

        ArrayAdapter<CharSequence> tempAdapter = ArrayAdapter.createFromResource(this, R.array.template, R.layout.vemultitrack_spinner_layout);
        tempAdapter.setDropDownViewResource(R.layout.vemultitrack_spinner_layout_item);
        spinnerType.setBackgroundColor(Color.TRANSPARENT);
        spinnerType.setDropDownVerticalOffset(CoreUtils.dip2px(this, 25));
        spinnerType.setAdapter(tempAdapter);
        spinnerType.setSelection(0);
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 1) {
                    if (mTrackInfoAdapter.isGroup()) {
                        mTrackInfoAdapter.setGroup(false);
                        mTvGroup.setText(getString(R.string.group));
                        mTvCancelGroup.setVisibility(View.GONE);
                    }

                    mUploadType = StringDecoder.decode(
                            "",
                            "");
                    mTvTypeTip.setText(getString(R.string.tip_books));
                    mTvGroup.setVisibility(View.GONE);
                } else if (position == 2) {
                    if (mTrackInfoAdapter.isGroup()) {
                        mTrackInfoAdapter.setGroup(false);
                        mTvGroup.setText(getString(R.string.group));
                        mTvCancelGroup.setVisibility(View.GONE);
                    }
                    mUploadType =StringDecoder.decode(
                            "",
                            "");

                    mTrackInfoAdapter.themeInit();
                    mTvTypeTip.setText(getString(R.string.tip_theme));
                    mTvGroup.setVisibility(View.GONE);
                } else {
                    mUploadType =StringDecoder.decode(
                            "",
                            "");
                    mTvTypeTip.setText(getString(R.string.tip_template));
                    mTvGroup.setVisibility(View.VISIBLE);
                }
                mTrackInfoAdapter.setUploadType(mUploadType);
                mSortModel.getTemplateSort(mUploadType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Rebuilds the preview from mSceneList and the handler's data, clearing both the view and the
     * video object first so scenes are not added twice.
     */
    private void loadVideo() {
        mVirtualVideoView.reset();
        mVirtualVideo.reset();
        mVirtualVideoView.setBackgroundColor(Color.BLACK);
        mVirtualVideoView.setPreviewAspectRatio(mShortVideoInfoImp.getProportionAsp());
        addDataSource(mVirtualVideo);
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
        }
    }

    private void addDataSource(VirtualVideo videoLite) {
        for (Scene scene : mSceneList) {
            videoLite.addScene(scene);
        }
        // After the scenes are added, their media is passed to the analyzer, and then DataManager
        // adds the handler's other preview data starting at time 0.
        AnalyzerManager.getInstance().extraMedia(mSceneList, false);

        DataManager.loadPreview(videoLite, mEditDataHandler, 0, false);
    }


    @Override
    public boolean isPlaying() {
        return mVirtualVideoView != null && mVirtualVideoView.isPlaying();
    }

    @Override
    public EditDataHandler getParamHandler() {
        return mEditDataHandler;
    }


    @Override
    public int getCurrentPosition() {
        return mVirtualVideoView == null ? 0 : Utils.s2ms(mVirtualVideoView.getCurrentPosition());
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    /**
     * The label is clamped to 0 to mDuration, but the bar position is not. For example, 4000 ms of
     * 8000 ms on a max of 100 sets progress 50.
     */
    private void onProgress(int time) {
        String progress = getTime(Math.max(0, Math.min(time, mDuration)));
        mTvProgress.setText(progress);
        mSbTime.setProgress((int) (time * 1.0f / mDuration * mSbTime.getMax()));
    }

    private void videoStart() {
        mVirtualVideoView.start();
        mBtnPlay.setImageResource(R.drawable.btn_edit_pause);
    }

    @Override
    public void onVideoPause() {
        videoPause();
    }

    private void videoPause() {
        if (mVirtualVideoView != null) {
            mVirtualVideoView.pause();
        }
        mBtnPlay.setImageResource(R.drawable.btn_edit_play);
    }

    private void videoStop() {
        if (mVirtualVideoView != null) {
            mVirtualVideoView.stop();
        }
        mBtnPlay.setImageResource(R.drawable.btn_edit_play);
    }

    /**
     * Clamps the target, converts it to seconds for the player, and updates the display with the
     * unclamped time.
     */
    @Override
    public void onSeekTo(int time, boolean start) {
        int progress = Math.max(0, Math.min(time, mDuration));

        if (mVirtualVideoView != null) {
            mVirtualVideoView.seekTo(Utils.ms2s(progress));
        }
        onProgress(time);
    }

    private void showInput(EditText editText) {
        if (editText == null) return;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputUtls.showInput(editText);
    }

    /**
     * Creates the upload model once. If the type name field is visible, it creates the new type
     * first, and createTypeId then uploads with the returned id. Otherwise it uploads with the
     * checked category's id.
     */
    private void upload() {
        showLoading(getString(R.string.uploading));
        if (mUploadModel == null) {
            mUploadModel = new UploadModel(this,
                    new UploadModel.OnTemplateUploadListener() {
                        @Override
                        public void createTypeId(String id) {
                            if (TextUtils.isEmpty(id)) {
                                hideLoading();
                                onToast(getString(R.string.error_type));
                            } else {
                                mUploadModel.uploadTemplateFile(mTemplateInfo, mUploadUrl, ModeDataUtils.getAppkey(), id, mUploadType);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            hideLoading();
                            backQuit();
                        }

                        @Override
                        public void onFailed(String reason) {
                            hideLoading();
                            onToast(reason);
                        }

                        @Override
                        public void onProgress(String reason) {
                            // Progress text is posted to the UI thread before updating the loading
                            // dialog.
                            runOnUiThread(() -> showLoading(getString(R.string.upload) + reason));
                        }
                    });
        }
        if (mEditType.getVisibility() == View.VISIBLE) {
            Editable name = mEditType.getText();
            if (TextUtils.isEmpty(name)) {
                hideLoading();
                onToast(getString(R.string.edit_type_prompt));
                showInput(mEditType);
            } else {
                if (TextUtils.isEmpty(mUploadTypeUrl)) {
                    onToast(getString(R.string.url_none));
                } else {
                    mUploadModel.createType(mUploadTypeUrl, ModeDataUtils.getAppkey(), name.toString().trim(), mUploadType);
                }
            }
        } else {
            ISortApi info = mUploadAdapter.getCheckItem();
            if (info == null) {
                hideLoading();
                onToast(getString(R.string.error_type));
            } else {
                mUploadModel.uploadTemplateFile(mTemplateInfo, mUploadUrl, ModeDataUtils.getAppkey(), info.getId(), mUploadType);
            }
        }
    }

    /**
     * Writes the template data on a worker thread. writeInfo returns an empty result on success,
     * which leads to upload; any other text is shown as the error.
     */
    private void writeFile() {
        showLoading(getString(R.string.pack));
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            String writeStatue;

            @Override
            public void onBackground() {
                writeStatue = mTemplateInfo.writeInfo();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (TextUtils.isEmpty(writeStatue)) {
                    showLoading(getString(R.string.save_template_complete));
                    upload();
                } else {
                    hideLoading();
                    onToast(StringDecoder.decode(
                            "",
                            "") + writeStatue);
                }

            }
        });

    }

    /**
     * Reuses an existing cover file. Otherwise it exports one from the rendered video, 100 for one
     * decoded upload type and 200 for others. writeFile runs whether or not the export succeeds,
     * but the cover path is set only on success.
     */
    private void exportCover() {
        String cover = PathUtils.getFilePath(mTemplateInfo.getPath(), StringDecoder.decode("", ""));
        if (FileUtils.isExist(cover)) {
            //存在的情况下直接回调
            mTemplateInfo.setCoverPath(cover);
            writeFile();
        } else {
            showLoading(getString(R.string.export_cover));

            String videoPath = mTemplateInfo.getBase().getVideoPath(mTemplateInfo.getPath());
            ExportHandler mExportHandler = new ExportHandler();
            //stop
            videoStop();
            mExportIng = true;
            int coverSize = StringDecoder.decode(
                    "",
                    "").equals(mUploadType) ? 100 : 200;

            mExportHandler.exportCover(this, cover, videoPath, mShortVideoInfoImp.getProportionAsp(),
                    coverSize, new ExportListener() {
                        @Override
                        public void onExportStart() {

                        }

                        @Override
                        public boolean onExporting(int current, int total) {
                            return mExportIng;
                        }

                        @Override
                        public void onExportEnd(int i, int i1, String s) {
                            if (i >= BaseVirtual.RESULT_SUCCESS) {
                                mTemplateInfo.setCoverPath(cover);
                            }
                            writeFile();
                        }
                    });
        }
    }

    /**
     * If the rendered video already exists, a first-frame cover is saved in the background when
     * missing, and the chain goes on. Otherwise the draft is exported first. An empty upload URL
     * ends with backQuit; otherwise the cover step follows.
     */
    private void exportVideo() {
        String videoPath = mTemplateInfo.getBase().getVideoPath(mTemplateInfo.getPath());
        if (FileUtils.isExist(videoPath)) {
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

                @Override
                public void onBackground() {
                    //截取一帧图像
                    if (!FileUtils.isExist(mTemplateInfo.getBase().getCoverPath(mTemplateInfo.getPath()))) {
                        MediaObject mediaObject;
                        try {
                            mediaObject = new MediaObject(videoPath);
                            VirtualVideo temp = new VirtualVideo();
                            temp.addScene(VirtualVideo.createScene()
                                    .addMedia(mediaObject));
                            Bitmap mBitmap = Bitmap.createBitmap(mTemplateInfo.getWidth(), mTemplateInfo.getHeight(), Bitmap.Config.ARGB_8888);
                            if (temp.getSnapshot(TemplateMakeActivity.this, 0f, mBitmap)) {
                                BitmapUtils.saveBitmapToFile(mBitmap, mTemplateInfo.getBase().getCoverPath(mTemplateInfo.getPath()));
                            }
                            mBitmap.recycle();
                            temp.release();
                        } catch (InvalidArgumentException e) {
                        }
                    }
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    if (TextUtils.isEmpty(mUploadUrl)) {
                        backQuit();
                    } else {
                        exportCover();
                    }
                }
            });
        } else {
            ExportHandler mExportHandler = new ExportHandler();
            try {
                //stop
                videoStop();
                mExportIng = true;
                showLoading(getString(R.string.export_preview) + StringDecoder.decode("", ""));

                mExportHandler.export(this, mShortVideoInfoImp, videoPath, false, new ExportListener() {
                    @Override
                    public void onExportStart() {

                    }

                    @Override
                    public boolean onExporting(int current, int total) {
                        // Progress is shown as a percentage; for example, 30 of 120 gives 25.0.
                        showLoading(getString(R.string.export_preview) + String.format(Locale.CHINA, StringDecoder.decode(
                                "",
                                ""), current * 100f / total));

                        return mExportIng;
                    }

                    @Override
                    public void onExportEnd(int i, int i1, String s) {
                        // After a successful export, a draft that already has a cover skips the
                        // snapshot step; otherwise generateCover saves the video's first frame.
                        if (i >= BaseVirtual.RESULT_SUCCESS) {
                            MediaCoverInfo coverInfo = mShortVideoInfoImp.getCoverInfo();
                            if (coverInfo != null && coverInfo.getCover() != null) {
                                if (TextUtils.isEmpty(mUploadUrl)) {
                                    backQuit();
                                } else {
                                    exportCover();
                                }
                            } else {
                                generateCover(videoPath);
                            }
                        } else {
                            hideLoading();
                            onToast(getString(R.string.loading_error));
                        }
                    }

                });
            } catch (InvalidArgumentException e) {
                onToast(e.toString());
                hideLoading();
            }
        }
    }


    /**
     * The back key first clears the export flag if an export is running, then closes the info
     * panel if it is open, and only after that leaves for the editor.
     */
    @Override
    public void onBackPressed() {
        if (mExportIng) {
            mExportIng = false;
        } else {
            if (mSvInfo.getVisibility() == View.VISIBLE) {
                mSvInfo.setVisibility(View.GONE);
                mBtnExport.setText(getString(R.string.next_step));
            } else {
                backEdit();
            }
        }
    }

    /**
     * Both exits release the player and return RESULT_OK. backEdit puts 21 and backQuit puts 20
     * under the same decoded extra key, so the caller can tell them apart.
     */
    private void backEdit() {
        release();
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode("", ""), 21);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void backQuit() {
        release();
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode("", ""), 20);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Clears the fields after releasing, so later isPlaying and position calls see null and return
     * defaults.
     */
    private void release() {
        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }

        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
    }

    /**
     * Reuses one non-cancellable dialog and only updates its text when it is already showing.
     */
    private void showLoading(String tips) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(TemplateMakeActivity.this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        mLoadingDialog.setProgress(tips);
    }

    private void hideLoading() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * Draft saving starts on and reverse starts off.
     */
    private void initSwitch() {
        mSwDraft = $(R.id.sw_draft);
        mSwDraft.toggle(true);
        mSwDraft.setShadowEffect(false);
        mSwDraft.setEnableEffect(true);
        mSwDraft.setChecked(true);

        mRlReverse = $(R.id.rl_reverse);
        mSwReverse = $(R.id.sw_reverse);
        mSwReverse.toggle(true);
        mSwReverse.setShadowEffect(false);
        mSwReverse.setEnableEffect(true);
        mSwReverse.setChecked(false);
    }

    /**
     * Checks the name, the description and, when shown, the new type name, focusing the first
     * empty field. It then keeps the screen on, copies the settings into the template, sets the
     * output size and starts replaceableMedia.
     */
    private void saveTemplate() {
        String name = mEtName.getText().toString().trim();
        String description = mEtDescription.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            onToast(getString(R.string.edit_name));
            showInput(mEtName);
            return;
        }
        if (TextUtils.isEmpty(description)) {
            onToast(getString(R.string.edit_description));
            showInput(mEtDescription);
            return;
        }
        if (mEditType.getVisibility() == View.VISIBLE) {
            Editable typeName = mEditType.getText();
            if (TextUtils.isEmpty(typeName)) {
                onToast(getString(R.string.edit_type_prompt));
                showInput(mEditType);
                return;
            }
        }
        InputUtls.hideKeyboard(mEtName);
        showLoading(getString(R.string.loading));
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mTemplateInfo.setDraft(mSwDraft.isChecked());
        mTemplateInfo.enabledReverse(mSwReverse.isChecked());
        if (mUiConfig.templateWriteGroup) {
            mTemplateInfo.setGroupInfoList(mGroupAdapter.getGroupList());
        }
        TemplateBase base = mTemplateInfo.getBase();
        base.mName = name;
        base.mDescription = description;

        // Preview dimensions are used when both are positive. Otherwise the short side is taken
        // from ExportInfo and the long side from the aspect ratio. For example, a short side of
        // 720 gives 1280 x 720 at 16:9 and 720 x 1280 at 9:16.
        if (mShortVideoInfoImp.getPreviewWidth() > 0 && mShortVideoInfoImp.getPreviewHeight() > 0) {
            base.mWidth = mShortVideoInfoImp.getPreviewWidth();
            base.mHeight = mShortVideoInfoImp.getPreviewHeight();
        } else {
            float asp = mShortVideoInfoImp.getProportionAsp();
            // An aspect ratio of 0 falls back to the width and height of the first scene's first
            // media.
            if (asp == 0) {
                MediaObject object = mShortVideoInfoImp.getSceneList().get(0).getAllMedia().get(0);
                asp = object.getWidth() * 1.0f / object.getHeight();
            }
            if (asp > 1) {
                base.mWidth = (int) (mExportInfo.getMinSide() * asp);
                base.mHeight = mExportInfo.getMinSide();
            } else {
                base.mWidth = mExportInfo.getMinSide();
                base.mHeight = (int) (mExportInfo.getMinSide() / asp);
            }
        }
        replaceableMedia();
    }

    /**
     * On a worker thread, saves a thumbnail for each unlocked row with media, unless the upload
     * type equals a decoded key, and records it in the template. Afterwards it queues music for
     * conversion, then starts exportMusic, or goes straight to exportVideo when nothing is queued.
     */
    private void replaceableMedia() {
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                if (!StringDecoder.decode(
                        "",
                        "").equals(mUploadType)) {
                    for (ReplaceMedia media : mMediaInfoList) {
                        if (!media.isLocking()) {
                            MediaObject mediaObject = media.getMediaObject();
                            if (mediaObject == null) {
                                continue;
                            }
                            if (StringDecoder.decode(
                                    "",
                                    "").equals(mUploadType)) {
                                // For one decoded upload type, picture-in-picture rows get no
                                // thumbnail.
                                if (media.getMediaType() == ReplaceType.TypePip) {
                                    continue;
                                }
                            }
                            MediaObject image;
                            try {
                                image = new MediaObject(mediaObject.getMediaPath());
                            } catch (InvalidArgumentException e) {
                                continue;
                            }
                            String coverName = PathUtils.getMediaNail(image.getMediaPath());
                            if (!FileUtils.isExist(coverName)) {
                                int w = image.getWidth();
                                int h = image.getHeight();
                                int size = 560;
                                // The longer side is capped at 560 and the other side is scaled to
                                // match. For example, 1920 x 1080 becomes 560 x 315, while 400 x
                                // 300 is left as it is.
                                if (Math.max(w, h) > size) {
                                    float scale = w * 1.0f / h;
                                    if (w > h) {
                                        w = size;
                                        h = (int) (w / scale);
                                    } else {
                                        h = size;
                                        w = (int) (h * scale);
                                    }
                                }
                                VirtualVideo temp = new VirtualVideo();
                                Bitmap mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                                temp.addScene(VirtualVideo.createScene().addMedia(image));
                                // A failed snapshot skips updateMedia for that row, so the
                                // template keeps its earlier media entry.
                                if (temp.getSnapshot(TemplateMakeActivity.this, 0.1f, mBitmap)) {
                                    temp.release();
                                    BitmapUtils.saveBitmapToFile(mBitmap, coverName);
                                } else {
                                    temp.release();
                                    continue;
                                }

                            }
                            mTemplateInfo.updateMedia(media.getIdentifier(), coverName);
                        }
                    }
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mSoundList.clear();
                convertMusic();
                if (mSoundList.size() > 0) {
                    showLoading(getString(R.string.export_music));
                    exportMusic(mSoundList.get(0));
                } else {
                    exportVideo();
                }
            }
        });
    }

    /**
     * Resolves URI paths, then queues each track whose mime type is empty or contains a decoded
     * marker, whose path is empty, or whose lower-cased path contains another decoded marker.
     */
    private void convertMusic() {
        ArrayList<SoundInfo> musicInfos = mShortVideoInfoImp.getMusicInfos();
        if (musicInfos != null && musicInfos.size() > 0) {
            String path;
            String mimeType;
            for (SoundInfo musicInfo : musicInfos) {
                path = musicInfo.getPath();
                if (UriUtils.isUri(path)) {
                    path = UriUtils.getAbsolutePath(this, path);
                }
                mimeType = CoreHelper.getMimeType(path);
                if (TextUtils.isEmpty(mimeType)) {
                    mSoundList.add(musicInfo);
                } else if (mimeType.contains(StringDecoder.decode(
                        "",
                        ""))) {
                    mSoundList.add(musicInfo);
                } else if (TextUtils.isEmpty(path)) {
                    mSoundList.add(musicInfo);
                } else if (path.toLowerCase(Locale.ROOT).contains(StringDecoder.decode(
                        "",
                        ""))) {
                    mSoundList.add(musicInfo);
                }
            }
        }
    }

    /**
     * Works through mSoundList one track at a time through callbacks. A track with a file already
     * at the music path, or one that cannot be opened, is removed without export, and the next
     * head is processed.
     */
    private void exportMusic(SoundInfo soundInfo) {
        String path = PathUtils.getMusicPath(soundInfo.getPath());
        if (FileUtils.isExist(path)) {
            mSoundList.remove(soundInfo);
            if (mSoundList.size() > 0) {
                exportMusic(mSoundList.get(0));
            } else {
                exportVideo();
            }
        } else {
            VirtualVideo temp = new VirtualVideo();
            try {
                SoundInfo sound = new SoundInfo();
                sound.setPath(soundInfo.getPath());
                temp.addMusic(sound.getMusic());
            } catch (InvalidArgumentException e) {
                mSoundList.remove(soundInfo);
                if (mSoundList.size() > 0) {
                    exportMusic(mSoundList.get(0));
                } else {
                    exportVideo();
                }
                return;
            }
            VideoConfig config = new VideoConfig();
            // Tracks are re-encoded with the fixed audio parameters shown; on success the track's
            // path is changed to the new file and the template is updated.
            config.setAudioEncodingParameters(2, 44100, 128000);
            temp.export(this, path, config, new ExportListener() {
                @Override
                public void onExportStart() {
                }

                @Override
                public boolean onExporting(int current, int total) {
                    // Always returns true, so music export is not stopped by the back key.
                    return true;
                }

                @Override
                public void onExportEnd(int i, int i1, String s) {
                    temp.release();
                    if (i >= BaseVirtual.RESULT_SUCCESS) {
                        soundInfo.setPath(path);
                        mTemplateInfo.updateMusic(soundInfo);
                    }
                    mSoundList.remove(soundInfo);
                    if (mSoundList.size() > 0) {
                        exportMusic(mSoundList.get(0));
                    } else {
                        exportVideo();
                    }
                }
            });
        }
    }

    /**
     * Saves the first frame of the exported video at the template's size as its cover on a worker
     * thread. The chain then continues the same way as exportVideo, with backQuit when there is no
     * upload URL and exportCover otherwise.
     */
    private void generateCover(String videoPath) {
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            @Override
            public void onBackground() {
                //截取一帧图像
                MediaObject mediaObject;
                try {
                    mediaObject = new MediaObject(videoPath);
                    VirtualVideo temp = new VirtualVideo();
                    temp.addScene(VirtualVideo.createScene()
                            .addMedia(mediaObject));
                    Bitmap mBitmap = Bitmap.createBitmap(mTemplateInfo.getWidth(), mTemplateInfo.getHeight(), Bitmap.Config.ARGB_8888);
                    if (temp.getSnapshot(TemplateMakeActivity.this, 0f, mBitmap)) {
                        BitmapUtils.saveBitmapToFile(mBitmap, mTemplateInfo.getBase().getCoverPath(mTemplateInfo.getPath()));
                    }
                    mBitmap.recycle();
                    temp.release();
                } catch (InvalidArgumentException e) {
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (TextUtils.isEmpty(mUploadUrl)) {
                    backQuit();
                } else {
                    exportCover();
                }
            }
        });
    }
}
