/*
 * Picks random transition effects for a caller and hands them back as one batch through
 * OnTransitionListener.randomList. Both constructors ask SortModelEx for the transition
 * categories, and each category reported in onSort triggers a request for its transitions, which
 * onData stores by category id. getRandom(n) then calls randomTransition n times. Each call
 * resolves in one of three ways: at once from a local or built-in file, later through a download
 * callback and downFinished, or through the failTransition fallback. Each of these ends in
 * successTransition, which delivers the list once n transitions have been collected.
 */
package net.pelvovik.demo.beats;

import android.content.Context;

import strings.StringResolver;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.Transition;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.pelvovik.api.SdkEntry;
import net.pelvovik.demo.beats.listener.OnTransitionListener;
import net.pelvovik.manager.TransitionManager;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.model.TransitionInfo;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.utils.PathUtils;

public class TransitionHelper {

    private final OnTransitionListener mListener;
    private final Context mContext;
    /**
     * Transitions being downloaded, keyed by the task id given to DownLoadUtils (the info's
     * hashCode); each download callback removes its entry by that id.
     */
    private final HashMap<Long, TransitionInfo> mDownList = new HashMap<>();
    private final ArrayList<ISortApi> mSortApiList = new ArrayList<>();
    /**
     * Transition lists per category id as filled by onData; until the requests answer, this map
     * and mSortApiList stay empty and randomTransition falls back to failTransition.
     */
    private final HashMap<String, List<TransitionInfo>> mTransitionList = new HashMap<>();
    private final SortModelEx mTransitionModelEx;
    /**
     * Size of the batch in progress; 0 means no batch is pending and getRandom may start one.
     */
    private int mNumTransition = 0;
    /**
     * Transitions collected for the current batch; this same list object is passed to the listener
     * and is cleared when the next batch starts.
     */
    private final ArrayList<Transition> mRandomList = new ArrayList<>();

    /**
     * The context must implement OnTransitionListener, since it is cast to it to become the
     * listener.
     */
    public TransitionHelper(Context context) {
        mContext = context;
        mListener = (OnTransitionListener) context;

        UIConfiguration uiConfiguration = SdkEntry.getSdkService().getUIConfig();
        mTransitionModelEx = new SortModelEx(context, uiConfiguration.mResTypeUrl,
                uiConfiguration.transitionUrl, StringResolver.getString("", ""), new SortModel.SortAndDataCallBack<TransitionInfo>() {

            @Override
            public void onData(List<TransitionInfo> list, String id) {
                mTransitionList.put(id, list);
            }

            @Override
            public void onSort(ArrayList<ISortApi> sortList) {
                // Replaces rather than appends, so a repeated sort response does not duplicate
                // categories; a null list leaves no categories.
                mSortApiList.clear();
                if (null != sortList) {
                    mSortApiList.addAll(sortList);
                }
                // Requests each category's transitions; the replies arrive through onData.
                for (ISortApi info : mSortApiList) {
                    mTransitionModelEx.getTransition(context, info.getId());
                }
            }

            @Override
            public void onFailed(String message) {

            }
        });
        // Starts the chain: the sort request first, then one request per category from onSort.
        mTransitionModelEx.getApiSort(uiConfiguration.mMinVerTransition);
    }

    /**
     * Same setup as the other constructor, but the listener is passed in, so the context need not
     * implement OnTransitionListener.
     */
    public TransitionHelper(Context context, OnTransitionListener listener) {
        mContext = context;
        mListener = listener;

        UIConfiguration uiConfiguration = SdkEntry.getSdkService().getUIConfig();
        mTransitionModelEx = new SortModelEx(context, uiConfiguration.mResTypeUrl,
                uiConfiguration.transitionUrl, StringResolver.getString("", ""), new SortModel.SortAndDataCallBack<TransitionInfo>() {

            @Override
            public void onData(List<TransitionInfo> list, String id) {
                mTransitionList.put(id, list);
            }

            @Override
            public void onSort(ArrayList<ISortApi> sortList) {
                mSortApiList.clear();
                if (null != sortList) {
                    mSortApiList.addAll(sortList);
                }
                for (ISortApi info : mSortApiList) {
                    mTransitionModelEx.getTransition(context, info.getId());
                }
            }

            @Override
            public void onFailed(String message) {

            }
        });
        mTransitionModelEx.getApiSort(uiConfiguration.mMinVerTransition);
    }

    /**
     * Turns a finished download into a Transition. When the target path matches the archive
     * fragment, the file is unzipped into a folder named by the download path's hashCode. The
     * extracted names are then searched in a fixed priority. A first-pass match marks GLSL. A
     * second-pass match marks JSON and unzips that nested archive as well. A third-pass match
     * marks JSON and keeps the folder as the path. A last-pass match marks an image.
     */
    private void downFinished(TransitionInfo info, String localPath) {
        String transitionPath = getTransitionPath(info);
        if (transitionPath.toLowerCase().contains(StringResolver.getString("", "").toLowerCase())) {
            try {
                String dirPath = PathUtils.getFilePath(PathUtils.getRdTransitionPath(),
                        String.valueOf(localPath.hashCode()));
                String path = FileUtils.unzip(localPath, dirPath);
                try {
                    boolean found = false;
                    File[] list = new File(path).listFiles();
                    if (null != list) {
                        // The downloaded archive is deleted only once extraction produced a
                        // readable folder listing.
                        FileUtils.deleteAll(localPath);
                        for (File child : list) {
                            if (child.getName().toLowerCase().contains(StringResolver.getString("", ""))) {
                                found = true;
                                info.setGlsl();
                                // The matched file's name is appended to the folder path returned
                                // by unzip.
                                path += child.getName();
                                break;
                            }
                        }
                        if (!found) {
                            for (File child : list) {
                                if (child.getName().toLowerCase().contains(StringResolver.getString("", ""))) {
                                    found = true;
                                    info.setJson();
                                    // The nested archive goes into the same folder, and the folder
                                    // unzip returns becomes the path.
                                    path = FileUtils.unzip(
                                            PathUtils.getFilePath(child),
                                            dirPath);
                                    break;
                                }
                            }
                        }
                        if (!found) {
                            for (File child : list) {
                                if (child.getName().toLowerCase().contains(StringResolver.getString("", ""))) {
                                    found = true;
                                    info.setJson();
                                    break;
                                }
                            }
                        }
                        if (!found) {
                            for (File child : list) {
                                if (child.getName().toLowerCase().contains(StringResolver.getString("", ""))
                                        || child.getName().toLowerCase().contains(StringResolver.getString("", ""))) {
                                    info.setJpg();
                                    path += child.getName();
                                    break;
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    // keep the path extracted so far
                }
                // Reached only when the outer unzip succeeded; the path is then the folder or the
                // file found in it, even if no pass matched.
                localPath = path;
            } catch (IOException e) {
                // extraction failed, keep the downloaded file path
            }
        }
        // If the outer extraction failed, localPath is still the downloaded file itself.
        info.setLocalPath(localPath);
        Transition transition = TransitionManager.getInstance().fixTransition(mContext, info,
                info.getId());
        // An error is not retried; failTransition substitutes TransitionManager's random
        // transition instead.
        if (!transition.isIsError()) {
            successTransition(transition);
        } else {
            failTransition();
        }
    }

    /**
     * Downloads the info's file to getTransitionPath(info). If the same info is already in flight,
     * this request counts as a failure at once, so the batch still gets one transition for this
     * call.
     */
    private void downLoad(TransitionInfo info) {
        if (mDownList.containsValue(info)) {
            failTransition();
            return;
        }
        // The int hashCode widened to long serves as both task id and map key, so Finished can
        // recover the info.
        long id = info.hashCode();
        mDownList.put(id, info);
        String path = info.getFile();
        new DownLoadUtils(mContext, id, path, getTransitionPath(info)).
                DownFile(new IDownListener() {
                    // Cancel and failure both go to failTransition, so each of these outcomes
                    // still adds one transition to the batch.
                    @Override
                    public void Canceled(long taskid) {
                        mDownList.remove(taskid);
                        failTransition();
                    }

                    @Override
                    public void Finished(long taskid, String localPath) {
                        TransitionInfo info = mDownList.remove(taskid);
                        downFinished(info, localPath);
                    }

                    @Override
                    public void onFailed(long taskid, int errorCode) {
                        mDownList.remove(taskid);
                        failTransition();
                    }

                    @Override
                    public void onProgress(long taskid, int progress) {

                    }
                });
    }

    /**
     * Keeps the batch count moving when a transition cannot be used: a random transition from
     * TransitionManager is added as if it had succeeded.
     */
    private void failTransition() {
        successTransition(TransitionManager.getInstance().getRandom(mContext));
    }

    /**
     * Builds the local path from the transition folder, a separator fragment, the MD5 of
     * info.getUrl() and a suffix chosen by which fragment the file name contains, so one URL
     * always maps to the same path. The first matching check wins; otherwise the default suffix
     * stays.
     */
    private String getTransitionPath(TransitionInfo info) {
        String name = StringResolver.getString("", "");
        if (info.getFile().toLowerCase().contains(StringResolver.getString("", "").toLowerCase())) {
            name = StringResolver.getString("", "");
        } else if (info.getFile().toLowerCase().contains(
                StringResolver.getString("", "").toLowerCase())) {
            name = StringResolver.getString("", "");
        }
        return PathUtils.getRdTransitionPath() + StringResolver.getString("", "") + (MD5.getMD5(info.getUrl())) + name;
    }

    /**
     * Resolves one slot of the batch. A category is picked uniformly: with 4 categories and
     * Math.random() = 0.6 the index is (int) 2.4 = 2. An item in that category's list is then
     * picked the same way.
     */
    private void randomTransition() {
        if (mSortApiList.size() > 0 && mTransitionList.size() > 0) {
            int index = (int) (Math.random() * mSortApiList.size());
            ISortApi sort = mSortApiList.get(index);
            List<TransitionInfo> list = mTransitionList.get(sort.getId());
            if (null != list) {
                index = (int) (Math.random() * list.size());
                TransitionInfo info = list.get(index);
                // A file already on disk or built in is used right away. Otherwise it is
                // downloaded only when CoreUtils.checkNetworkInfo returns non-zero, and the result
                // arrives later through the download callbacks.
                if (info.isExistFile(mContext) || info.isBuiltIn()) {
                    Transition transition = TransitionManager.getInstance().fixTransition(mContext, info,
                            info.getId());
                    if (!transition.isIsError()) {
                        successTransition(transition);
                        return;
                    }
                } else if (CoreUtils.checkNetworkInfo(mContext) != 0) {
                    downLoad(info);
                    return;
                }
            }
        }
        // Reached when no data is loaded yet, the category has no list, fixTransition reported an
        // error, or there is no network.
        failTransition();
    }

    /**
     * Adds one result and, once the count reaches mNumTransition, delivers the list and resets the
     * count to 0 so getRandom accepts a new request. With getRandom(3) and one pending download,
     * the list goes out when that download's callback adds the third item.
     */
    private void successTransition(Transition transition) {
        mRandomList.add(transition);
        if (mRandomList.size() >= mNumTransition) {
            mListener.randomList(mRandomList);
            mNumTransition = 0;
        }
    }

    /**
     * Ignored while a previous batch is still incomplete. Results resolved synchronously may
     * complete the batch inside this loop; with number 0 nothing is requested and nothing is
     * delivered.
     */
    public void getRandom(int number) {
        if (mNumTransition > 0) {
            return;
        }
        mNumTransition = number;
        mRandomList.clear();
        for (int i = 0; i < number; i++) {
            randomTransition();
        }
    }

}
