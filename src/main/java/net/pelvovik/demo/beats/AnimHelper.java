/*
 * Picks random animations of a requested category and hands them to the listener, downloading any
 * that are not yet on disk. The constructor requests the category list. onSort keeps three
 * categories, types them 1 to 3 and requests their animations, which onData caches by type.
 * getRandom then makes num picks. Each pick ends, at once or when its download reports back, in
 * animSuccess or animFail. When enough results are collected, the list goes to
 * OnAnimListener.randomAnimList, so the context must implement that interface.
 */
package net.pelvovik.demo.beats;

import android.content.Context;

import codec.StringDecoder;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.demo.beats.listener.OnAnimListener;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.model.AnimInfo;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.SysAlertDialog;

/**
 * 设置动画
 */
public class AnimHelper {
    private final Context mContext;
    private final SortModelEx mAnimModelEx;
    private final OnAnimListener mListener;
    /**
     * Downloads in flight, keyed by the tag given to the downloader, so callbacks that carry only
     * the tag can recover their AnimInfo.
     */
    private final HashMap<Long, AnimInfo> mDownList = new HashMap<>();
    private final ArrayList<ISortApi> mSortApiList = new ArrayList<>();
    /**
     * Animation lists keyed by the category type string set in onSort: "1", "2" or "3".
     */
    private final HashMap<String, List<AnimInfo>> mAnimList = new HashMap<>();

    /**
     * Number of results the current run expects; while nonzero, new getRandom calls are ignored.
     */
    private int mNumAnim;
    /**
     * Results of the current run. Picks are drawn with replacement, so entries may repeat and may
     * include "none" placeholders.
     */
    private final ArrayList<AnimInfo> mRandomList = new ArrayList<>();

    public AnimHelper(Context context) {
        mNumAnim = 0;
        mContext = context;
        // Throws ClassCastException if the context does not implement OnAnimListener.
        mListener = (OnAnimListener) context;
        UIConfiguration uiConfig = SdkEntry.getSdkService().getUIConfig();
        mAnimModelEx = new SortModelEx(context, uiConfig.mResTypeUrl, uiConfig.transitionUrl, StringDecoder.decode("", ""), new SortModel.SortAndDataCallBack<AnimInfo>() {
            @Override
            public void onSort(ArrayList<ISortApi> list) {
                mSortApiList.clear();
                for (ISortApi api : list) {
                    // Categories whose name matches in, out or group are renamed and retyped 1, 2
                    // or 3; every other category is dropped.
                    if (context.getString(R.string.edit_menu_in).equals(api.getName())) {
                        api.setName(context.getString(R.string.edit_menu_anim_in));
                        api.setType(String.valueOf(1));
                    } else if (context.getString(R.string.edit_menu_out).equals(api.getName())) {
                        api.setName(context.getString(R.string.edit_menu_anim_out));
                        api.setType(String.valueOf(2));
                    } else if (context.getString(R.string.edit_menu_group).equals(api.getName())) {
                        api.setName(context.getString(R.string.edit_menu_anim_repeat));
                        api.setType(String.valueOf(3));
                    } else {
                        continue;
                    }
                    mSortApiList.add(api);
                }

                // Each kept category's animations arrive later through onData under that
                // category's type string.
                for (ISortApi api : mSortApiList) {
                    mAnimModelEx.getNewAnim(api.getId(), Integer.parseInt(api.getType()));
                }
            }

            @Override
            public void onData(List<AnimInfo> list, String type) {
                mAnimList.put(type, list);
            }

            @Override
            public void onFailed(String type) {

            }
        });

        // Until onSort and onData have run, getRandom finds no list and only cancels the loading
        // dialog.
        mAnimModelEx.getApiSort();
    }

    private void animFail() {
        // Placeholder entry storing the gray drawable id as a string, so a failed pick still
        // counts toward mNumAnim.
        AnimInfo none = new AnimInfo(mContext.getString(R.string.anim_none), null, Integer.toString(R.drawable.none_gray));
        animSuccess(none);
    }

    private void animSuccess(AnimInfo anim) {
        mRandomList.add(anim);
        // Delivery happens once per run. For example, with num 3 the third result triggers it and
        // resets the counter. The listener receives this live list, which the next run clears.
        if (mRandomList.size() >= mNumAnim) {
            mListener.randomAnimList(mRandomList);
            mNumAnim = 0;
        }
    }

    private void downFinished(AnimInfo anim, String downloadZip) {
        // An IOException while unzipping into the local path or deleting the zip turns the pick
        // into the placeholder.
        try {
            FileUtils.unzip(downloadZip, anim.getLocalFilePath());
            FileUtils.deleteAll(downloadZip);
        } catch (IOException e) {
            animFail();
            return;
        }

        // Marking the entry as downloaded lets later picks of it skip the network.
        anim.setDownloaded(true);
        animSuccess(anim);
    }

    private void downLoad(AnimInfo anim) {
        // If the same entry is already downloading, for instance picked twice in one run, this
        // pick becomes the placeholder instead of starting a second download.
        if (mDownList.containsValue(anim)) {
            animFail();
            return;
        }

        long tag = anim.hashCode();
        mDownList.put(tag, anim);

        // The zip path comes from the MD5 of the name, so entries with equal names share one zip
        // path.
        String downloadZip = PathUtils.getDownloadZip(MD5.getMD5(anim.getName()));
        DownLoadUtils downLoadUtils = new DownLoadUtils(mContext, tag, anim.getInternetFile(), downloadZip);
        downLoadUtils.DownFile(new IDownListener() {
            @Override
            public void Canceled(long tag) {
                mDownList.remove(tag);
                animFail();
            }

            @Override
            public void Finished(long tag, String downloadZip) {
                // Returns null for an unknown tag, which counts as a failure.
                AnimInfo anim = mDownList.remove(tag);
                if (anim == null) {
                    animFail();
                } else {
                    downFinished(anim, downloadZip);
                }
            }

            @Override
            public void onFailed(long tag, int errorCode) {
                mDownList.remove(tag);
                animFail();
            }

            @Override
            public void onProgress(long key, int progress) {

            }
        });
    }

    private void randomAnim(List<AnimInfo> animList) {
        if (animList.size() > 0) {
            // Math.random is in [0, 1), so the truncated index runs from 0 to size-1; with size 4,
            // 0.8 gives 3.
            int random = (int) (Math.random() * animList.size());
            AnimInfo anim = animList.get(random);
            if (anim != null) {
                if (anim.isDownloaded()) {
                    animSuccess(anim);
                    return;
                } else if (CoreUtils.checkNetworkInfo(mContext) != 0) {
                    downLoad(anim);
                    return;
                }
            }
        }

        animFail();
    }

    public void getRandom(int num, int type) {
        // Ignores new requests while a run is still waiting for results.
        if (mNumAnim > 0) {
            return;
        }

        List<AnimInfo> list = null;
        Iterator<ISortApi> iterator = mSortApiList.iterator();
        while (iterator.hasNext()) {
            ISortApi api = iterator.next();
            // The category is matched by its parsed type. The list stays null if onData has not
            // yet delivered that type.
            if (Integer.parseInt(api.getType()) == type) {
                list = mAnimList.get(api.getType());
                break;
            }
        }

        if (list != null) {
            mNumAnim = num;
            mRandomList.clear();
            for (int i = 0; i < num; i++) {
                randomAnim(list);
            }
        } else {
            // With no list, nothing is delivered and mNumAnim stays 0, so a later call can retry.
            SysAlertDialog.cancelLoadingDialog();
        }
    }
}
