/*
 * Fetches editing resources and reports them through a CallBack: sorts, categories, templates,
 * backgrounds, effects, filters, transitions, animations, stickers, subtitles, music, media and
 * equalizer presets. Each public loader first runs judgment(), then hands an anonymous
 * ThreadPoolRunnable to ThreadPoolUtils. Its onBackground asks ModeDataUtils for JSON and parses
 * it into a list and a message kept on that runnable. Its onEnd reports failure when the list is
 * empty and success otherwise. Success goes through onSuccessSort, onSuccessData or a direct
 * PageCallBack call, picked by the CallBack sub-interface the caller supplied. Several parsers
 * merge server items with local store records and files on disk, and recycle() sets a shared flag
 * that silences later callbacks.
 */
package net.pelvovik.mvp.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import StringResolver.StringDecoder;

import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.database.EffectData;
import net.pelvovik.database.FilterData;
import net.pelvovik.database.StickerData;
import net.pelvovik.database.SubData;
import net.pelvovik.database.TransitionData;
import net.pelvovik.demo.live.MediaInfo;
import net.pelvovik.manager.EffectManager;
import net.pelvovik.manager.TransitionManager;
import net.pelvovik.model.AnimInfo;
import net.pelvovik.model.AnimPaint;
import net.pelvovik.model.CoverTemplateInfo;
import net.pelvovik.model.EffectFilterInfo;
import net.pelvovik.model.IApiInfo;
import net.pelvovik.model.ICategoryApi;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.ImageBean;
import net.pelvovik.model.MaterialLibrary;
import net.pelvovik.model.StyleInfo;
import net.pelvovik.model.TransitionInfo;
import net.pelvovik.model.WebFilterInfo;
import net.pelvovik.model.WebMusicInfo;
import net.pelvovik.model.WordTemplateInfo;
import net.pelvovik.model.equalizer.EqualizerResponse;
import net.pelvovik.model.flower.Flower;
import net.pelvovik.model.template.TemplateShowInfo;
import net.pelvovik.utils.CommonStyleUtils;
import net.pelvovik.utils.ModeDataUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.net.StickerUtils;
import net.pelvovik.utils.net.SubUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to one Context, two endpoint URLs and one CallBack for its whole life.
 * Only mType, the two built-in transition name tables and the recycled flag change after
 * construction, and every loader shares those fields.
 */
public class SortModel {
    private final Context mContext;
    /**
     * Endpoint used only by getApiSort for the sort list. Every other network loader sends its
     * request to mDataUrl instead.
     */
    private final String mTypeUrl;
    private final String mDataUrl;
    /**
     * Receives every result of this model. Its runtime sub-interface decides which success paths
     * reach it. When it is null, judgment() aborts every loader before any work is queued, and
     * nothing is reported.
     */
    private final CallBack mCallBack;
    private static final String sMsg = StringDecoder.decode("", "");
    /**
     * sCode, sData, sId, sCover and sFile are the keys read by the static parsePaintList. The
     * instance loaders decode their JSON keys inline at each use instead of using these constants.
     */
    private static final String sCode = StringDecoder.decode("", "");
    private static final String sData = StringDecoder.decode("", "");
    private static final String sId = StringDecoder.decode("", "");
    private static final String sName = StringDecoder.decode("", "");
    private static final String sNameEn = StringDecoder.decode("", "");
    private static final String sAppKey= StringDecoder.decode("", "");

    private static final String sType = StringDecoder.decode("", "");
    private static final String sIcon = StringDecoder.decode("", "");
    private static final String sIconChecked = StringDecoder.decode("", "");
    private static final String sIconUnchecked = StringDecoder.decode("", "");
    private static final String sUpdateTime = StringDecoder.decode("", "");
    private static final String sExtra = StringDecoder.decode("", "");
    private static final String sExtraBg = StringDecoder.decode("", "");

    private static final String sFile = StringDecoder.decode("", "");
    private static final String sCover = StringDecoder.decode("", "");
    private static final String sCover2 = StringDecoder.decode("", "");
    private static final String sDuration = StringDecoder.decode("", "");

    private static final String sCurrentPage = StringDecoder.decode("", "");
    private static final String sLastPage = StringDecoder.decode("", "");


    private static final String sVideo = StringDecoder.decode("", "");
    private static final String sWidth = StringDecoder.decode("", "");
    private static final String sHeight = StringDecoder.decode("", "");
    private static final String sTextNeed = StringDecoder.decode("", "");
    private static final String sPictureNeed = StringDecoder.decode("", "");
    private static final String sVideoNeed = StringDecoder.decode("", "");

    private static final String TAG = StringDecoder.decode("", "");

    /**
     * Set only by recycle() and never cleared. onFailed, onSuccessData, onSuccessSort and both
     * direct PageCallBack calls check it before calling back. Several parse loops also break on it
     * so they stop building items nobody will receive.
     */
    private boolean isRecycled = false;
    private final String DISABLE_ANIM_SUB =  StringDecoder.decode("", "");
    private final String DISABLE_ANIM =  StringDecoder.decode("", "");


    /**
     * Index-aligned with mBuiltInNameEn. getTransition rebuilds both tables with seven entries
     * each before queuing its task, and isBuiltIn walks them by the same index, so reordering one
     * table without the other breaks the match.
     */
    private String[] mBuiltInName;
    private String[] mBuiltInNameEn;


    /**
     * The type argument seeds mType, which getApiSort and getCategory send with their requests.
     * getTemplateSort can replace it later. The context is also used for the network check and for
     * every failure message string.
     */
    public SortModel(Context context, String typeUrl, String dataUrl, String type, CallBack callBack) {
        this.mContext = context;
        this.mTypeUrl = typeUrl;
        this.mDataUrl = dataUrl;
        this.mType = type;
        this.mCallBack = callBack;
    }

    /**
     * Same as getApiSort(-1). Any value not above zero selects the request form that carries no
     * minimum version.
     */
    public void getApiSort() {
        getApiSort(-1);
    }

    /**
     * 获取分类Sort
     */
    private String mType;

    /**
     * Loads the sort list from mTypeUrl for the current mType. The result goes through
     * onSuccessSort, so only a SortCallBack or a SortAndDataCallBack ever receives it. A plain
     * DataCallBack or PageCallBack gets only failures.
     */
    public void getApiSort(final int versionMin) {
        if (judgment()) return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            // Filled only by onParseTypeJson. mMsg stays null when the server answers with status
            // 0 but an empty array, so onEnd can pass a null message to onFailed.
            private final ArrayList<ISortApi> ISortApiList = new ArrayList<>();
            private String mMsg;

            @Override
            public void onBackground() {
                String data;
                // A positive versionMin is sent as an extra request argument. For example, 5 calls
                // the three-argument getModeData, while -1 or 0 falls through to the two-argument
                // form.
                if (versionMin > 0)
                    data = ModeDataUtils.getModeData(mTypeUrl, mType, versionMin);
                else
                    data = ModeDataUtils.getModeData(mTypeUrl, mType);
                // A null or empty response counts as a failed load and sets the load_http_failed
                // message. Parsing is skipped entirely in that case.
                if (!TextUtils.isEmpty(data))
                    onParseTypeJson(data);
                else
                    mMsg = mContext.getString(R.string.load_http_failed);
            }

            @Override
            public void onEnd() {
                // An empty list always means failure here, even when the server reported success,
                // because onEnd looks only at the list size.
                if (ISortApiList.size() <= 0)
                    onFailed(mMsg);
                else
                    onSuccessSort(ISortApiList);
            }

            private void onParseTypeJson(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A status of 0 means success, and any other value copies the server's message
                    // into mMsg. getInt throws when the status key is missing. The catch below
                    // then uses the exception text as the message.
                    if (jsonObject.getInt(StringDecoder.decode("", "")) == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray(StringDecoder.decode("", ""));
                        int arrayLength = jsonArray.length();
                        if (arrayLength > 0) {
                            // getJSONObject throws when an entry is not an object, which ends the
                            // loop. Entries parsed before that point stay in the list, so onEnd
                            // still reports success with a partial list.
                            for (int i = 0; i < arrayLength; i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                ISortApi info = new ISortApi();
                                info.setId(object.optString(StringDecoder.decode("", "")));
                                info.setName(object.optString(StringDecoder.decode("", "")));
                                info.setNameEn(object.optString(StringDecoder.decode("", "")));
                                info.setAppkey(object.optString(StringDecoder.decode("", "")));
                                info.setType(object.optString(StringDecoder.decode("", "")));
                                info.setIcon(object.optString(StringDecoder.decode("", "")));
                                info.setIconChecked(object.optString(StringDecoder.decode("", "")));
                                info.setIconUnchecked(object.optString(StringDecoder.decode("", "")));
                                info.setUpdatetime(object.optString(StringDecoder.decode("", "")));
                                // The nested object is optional. Only when it is present is one of
                                // its values stored as the background colour; otherwise the colour
                                // is left unset.
                                JSONObject object2 = object.optJSONObject(StringDecoder.decode("", ""));
                                if (null != object2) {
                                    info.setBgColor(object2.optString(StringDecoder.decode("", "")));
                                }
                                ISortApiList.add(info);
                            }
                        }
                    } else
                        mMsg = jsonObject.optString(StringDecoder.decode("", ""));
                } catch (JSONException e) {
                    // The JSON error text becomes the failure message, so the caller sees parser
                    // wording rather than a server message.
                    mMsg = e.getMessage();
                }
            }
        });
    }

    //获得分类
    public void getCategory(ISortApi ISortApi) {
        // Convenience overload that requests categories by the sort's id. A null argument throws
        // before judgment() runs, so no failure callback is made.
        getCategory(ISortApi.getId());
    }

    /**
     * 获取Sort下属分类
     */
    public void getCategory(final String sortId) {
        // Loads the categories under sortId from mDataUrl using mType. The result goes through
        // onSuccessData with sortId passed as the type id, so the caller can tell which sort the
        // list belongs to.
        if (judgment()) return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            private final ArrayList<ICategoryApi> mCategoryList = new ArrayList<>();
            private String mMsg;

            @Override
            public void onBackground() {
                // mType is read inside the task, not when getCategory is called. A getTemplateSort
                // call made before the task starts therefore changes the type that gets sent.
                String data = ModeDataUtils.getModeData(mDataUrl, mType, sortId);
                if (!TextUtils.isEmpty(data))
                    onParseCategoryDataJson(data);
                else
                    mMsg = mContext.getString(R.string.load_http_failed);
            }

            @Override
            public void onEnd() {
                // A failure is reported whenever no category was parsed. That covers a network
                // failure, a server error status, a JSON error and an empty array.
                if (mCategoryList.size() <= 0)
                    onFailed(mMsg);
                else
                    onSuccessData(mCategoryList, sortId);
            }

            private void onParseCategoryDataJson(String json) {

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt(StringDecoder.decode("", "")) == 0) {
                        JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
                        if (jsonArray != null) {
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                // Stops adding categories once recycle() has been called, because
                                // neither the success path nor the failure path will deliver
                                // anything afterwards.
                                if (isRecycled) break;
                                JSONObject object = jsonArray.getJSONObject(i);
                                if (object != null) {
                                    ICategoryApi item = new ICategoryApi();
                                    // getString makes the id mandatory. An entry without one
                                    // throws, aborting the remaining entries, while those already
                                    // added are still reported.
                                    item.setId(object.getString(StringDecoder.decode("", "")));
                                    item.setName(object.optString(StringDecoder.decode("", "")));
                                    item.setFile(object.optString(StringDecoder.decode("", "")));
                                    item.setCover(object.optString(StringDecoder.decode("", "")));
                                    item.setCover2(object.optString(StringDecoder.decode("", "")));
                                    item.setUpdatetime(object.optString(StringDecoder.decode("", "")));
                                    // The stored duration is the server value multiplied by 1000,
                                    // so 12 becomes 12000. A missing value gives 0.
                                    item.setDuration(object.optInt(StringDecoder.decode("", "")) * 1000);
                                    // The local path is derived from the file URL by PathUtils
                                    // rather than read from the response.
                                    item.setLocalPath(PathUtils.getDownloadZip(item.getFile()));
                                    mCategoryList.add(item);
                                }
                            }
                        }
                    } else {
                        mMsg = jsonObject.optString(StringDecoder.decode("", ""));
                    }
                } catch (JSONException e) {
                    mMsg = e.getMessage();
                }
            }
        });
    }

    /**
     * 分页获取视频模板
     */

    public void getTemplate(final String category, final String type, final boolean isSearch,
                            @IntRange(from = 1) final int pageNum) {
        // Fetches one page of video templates, either through search or through the category
        // listing. Results are delivered only to a PageCallBack, together with the current and
        // last page numbers. Any other callback type gets nothing on success.
        if (judgment()) return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            private final ArrayList<TemplateShowInfo> mTemplateList = new ArrayList<>();
            // Page numbers passed along with the data. They come from the paging object, or
            // default to 1 and 1 when the response carries the array on its root instead.
            int mCurrentPage, mLastPage;
            private String mMsg;

            @Override
            public void onBackground() {
                String data;
                // In search mode the same arguments go to searchAppData instead of getPageData.
                // The request always carries the caller's pageNum, which the annotation expects to
                // be at least 1.
                if (isSearch) {
                    data = ModeDataUtils.searchAppData(mDataUrl, type, category, pageNum);
                } else {
                    data = ModeDataUtils.getPageData(mDataUrl, type, category, pageNum);
                }
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.getInt(StringDecoder.decode("", "")) == 0) {
                            JSONArray jsonArray;
                            JSONObject pages = jsonObject.optJSONObject(StringDecoder.decode("", ""));
                            // Two response shapes are accepted. One is a paging object holding
                            // both page numbers and the item array; the other is a flat array on
                            // the root, treated as page 1 of 1. In the paged shape each getInt and
                            // getJSONArray is mandatory.
                            if (pages != null) {
                                mCurrentPage = pages.getInt(StringDecoder.decode("", ""));
                                mLastPage = pages.getInt(StringDecoder.decode("", ""));
                                jsonArray = pages.getJSONArray(StringDecoder.decode("", ""));
                            } else {
                                mCurrentPage=1;
                                mLastPage=1;
                                jsonArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
                            }
                            // Without an array the task returns quietly. onEnd then reports
                            // failure with a null message, because mMsg was never set on this
                            // path.
                            if (null == jsonArray) return;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject item = jsonArray.getJSONObject(i);
                                TemplateShowInfo info = new TemplateShowInfo();
                                // Every template parsed from the network is flagged as not local.
                                // The same field values are read in both getTemplate overloads.
                                info.setLocal(false);
                                info.setId(item.optString(StringDecoder.decode("", "")));
                                info.setName(item.optString(StringDecoder.decode("", "")));
                                info.setFile(item.optString(StringDecoder.decode("", "")));
                                info.setCover(item.optString(StringDecoder.decode("", "")));
                                info.setWidth(item.optInt(StringDecoder.decode("", "")));
                                info.setHeight(item.optInt(StringDecoder.decode("", "")));
                                info.setVideo(item.optString(StringDecoder.decode("", "")));
                                info.setTextNeed(item.optInt(StringDecoder.decode("", "")));
                                info.setPictureNeed(item.optInt(StringDecoder.decode("", "")));
                                info.setVideoNeed(item.optInt(StringDecoder.decode("", "")));
                                mTemplateList.add(info);
                            }
                        } else {
                            mMsg = jsonObject.optString(StringDecoder.decode("", ""));
                        }
                    } catch (JSONException e) {
                        mMsg = e.getMessage();
                    }
                } else
                    mMsg = mContext.getString(R.string.load_http_failed);
            }

            @Override
            public void onEnd() {
                if (mTemplateList.size() <= 0) {
                    onFailed(mMsg);
                } else {
                    // The PageCallBack call is made here directly because onSuccessData has no
                    // parameters for page numbers. The recycled and null checks are repeated for
                    // the same reason.
                    if (mCallBack != null && !isRecycled && mCallBack instanceof PageCallBack)
                        ((PageCallBack) mCallBack).onData(mTemplateList, category, mCurrentPage, mLastPage);
                }
            }
        });
    }


    /**
     * 获取视频模板
     */
    public void getTemplate(final String category, final String type) {
        // Non-paged variant. It loads every template for category and type in one request and
        // reports them through onSuccessData, with category as the type id.
        if (judgment()) return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            private final ArrayList<TemplateShowInfo> mTemplateList = new ArrayList<>();
            private String mMsg;

            @Override
            public void onBackground() {
                String data = ModeDataUtils.getModeData(mDataUrl, type, category);
                if (!TextUtils.isEmpty(data))
                    onParseAEDataJson(data);
                else
                    mMsg = mContext.getString(R.string.load_http_failed);
            }

            @Override
            public void onEnd() {
                if (mTemplateList.size() <= 0)
                    onFailed(mMsg);
                else
                    onSuccessData(mTemplateList, category);
            }

            private void onParseAEDataJson(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt(StringDecoder.decode("", "")) == 0) {
                        JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
                        if (jsonArray != null) {
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                // Breaking early after recycle() avoids building templates that
                                // neither callback path would deliver.
                                if (isRecycled) break;
                                JSONObject item = jsonArray.getJSONObject(i);
                                if (item != null) {
                                    TemplateShowInfo info = new TemplateShowInfo();
                                    info.setLocal(false);
                                    info.setId(item.optString(StringDecoder.decode("", "")));
                                    info.setName(item.optString(StringDecoder.decode("", "")));
                                    info.setFile(item.optString(StringDecoder.decode("", "")));
                                    info.setCover(item.optString(StringDecoder.decode("", "")));
                                    info.setWidth(item.optInt(StringDecoder.decode("", "")));
                                    info.setHeight(item.optInt(StringDecoder.decode("", "")));
                                    info.setVideo(item.optString(StringDecoder.decode("", "")));
                                    info.setTextNeed(item.optInt(StringDecoder.decode("", "")));
                                    info.setPictureNeed(item.optInt(StringDecoder.decode("", "")));
                                    info.setVideoNeed(item.optInt(StringDecoder.decode("", "")));
                                    mTemplateList.add(info);
                                }
                            }
                        }
                    } else
                        mMsg = jsonObject.optString(StringDecoder.decode("", ""));
                } catch (JSONException e) {
                    mMsg = e.getMessage();
                }
            }

        });
    }

    /**
     * Guard at the start of every loader, where true means abort. A null callback or context
     * aborts silently. A network type of 0 first reports please_check_network through onFailed and
     * then aborts, so no task is queued.
     */
    private boolean judgment() {
        if (mCallBack == null || mContext == null) return true;
        int type = CoreUtils.checkNetworkInfo(mContext);
        if (type == 0) {
            onFailed(mContext.getString(R.string.please_check_network));
            return true;
        }
        return false;
    }

    /**
     * Every failure passes through here, including the network check, so recycle() or a null
     * callback suppresses all of them. The msg argument may be null when a parser found nothing
     * and set no message.
     */
    private void onFailed(String msg) {
        if (mCallBack != null && !isRecycled)
            mCallBack.onFailed(msg);
    }

    /**
     * Success path for the non-paged loaders. SortAndDataCallBack is tested before DataCallBack. A
     * callback implementing neither, such as a plain SortCallBack or a PageCallBack, silently
     * receives nothing.
     */
    private void onSuccessData(List list, String typeId) {
        if (mCallBack != null && !isRecycled) {
            if (mCallBack instanceof SortAndDataCallBack)
                ((SortAndDataCallBack) mCallBack).onData(list, typeId);
            else if (mCallBack instanceof DataCallBack)
                ((DataCallBack) mCallBack).onData(list, typeId);
        }
    }

    /**
     * Delivers sorts to a SortCallBack first, otherwise to a SortAndDataCallBack. A DataCallBack
     * or PageCallBack silently receives nothing, even though the load succeeded.
     */
    private void onSuccessSort(ArrayList<ISortApi> list) {
        if (mCallBack != null && !isRecycled) {
            if (mCallBack instanceof SortCallBack)
                ((SortCallBack) mCallBack).onSort(list);
            else if (mCallBack instanceof SortAndDataCallBack)
                ((SortAndDataCallBack) mCallBack).onSort(list);
        }
    }

    //解析画笔列表
    public static List<AnimPaint> parsePaintList(String json) {
        // Parses paint entries synchronously on the caller's thread, with no network check and no
        // callback. An empty input returns an empty list. A JSON error is swallowed, and whatever
        // was parsed before it is returned.
        List<AnimPaint> paintInfoList = new ArrayList<>();
        if(TextUtils.isEmpty(json)) return paintInfoList;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Only status 0 is parsed; any other status returns the empty list without a message.
            // getJSONArray throws if the data key is missing, which lands in the silent catch.
            if (jsonObject.getInt(sCode) == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray(sData);
                int arrayLength = jsonArray.length();
                if (arrayLength > 0) {
                    for (int i = 0; i < arrayLength; i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        AnimPaint info = new AnimPaint(object.optString(sId), object.optString(sCover), object.optString(sFile));
                        String path = info.getUrl();
                        if (!TextUtils.isEmpty(path)) {
                            // The download folder is derived from the paint URL. If it contains
                            // any subdirectory, the first one listFiles returns becomes the local
                            // path; otherwise the folder itself is used. listFiles returns null
                            // when the folder is missing or not a directory, which leaves the
                            // folder path in place.
                            String sourcePath = PathUtils.getAnimPaintPath(path);
                            File paintFile = new File(sourcePath);
                            String realPath = paintFile.getAbsolutePath();
                            File[] fileArray = paintFile.listFiles();
                            if (fileArray != null)
                                for (File file : fileArray)
                                    if (file.isDirectory()) {
                                        realPath = file.getAbsolutePath();
                                        break;
                                    }
                            info.setLocalPath(realPath);
                        }
                        // Entries without a URL are still added, just without a local path.
                        paintInfoList.add(info);
                    }
                }
            }
        } catch (JSONException e) {
        }
        return paintInfoList;
    }


    /**
     * Loads image entries for id through getModeData with a decoded type argument. It reports them
     * through onSuccessData with id as the type id, parsing exactly as getBackgroundData does.
     */
    public void getBooksStyle(final String id) {
        if (judgment()) return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            private final ArrayList<ImageBean> mBackgroundList = new ArrayList<>();
            private String mMsg;

            @Override
            public void onBackground() {
                String data = ModeDataUtils.getModeData(mDataUrl, StringDecoder.decode("", ""), id);
                if (!TextUtils.isEmpty(data))
                    onParseBackgroundDataJson(data);
                else
                    mMsg = mContext.getString(R.string.load_http_failed);
            }

            @Override
            public void onEnd() {
                if (mBackgroundList.size() <= 0)
                    onFailed(mMsg);
                else
                    onSuccessData(mBackgroundList, id);
            }

            private void onParseBackgroundDataJson(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt(StringDecoder.decode("", "")) == 0) {
                        JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
                        if (jsonArray != null) {
                            int length = jsonArray.length();
                            if (length > 0) {
                                for (int i = 0; i < length; i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    ImageBean item = new ImageBean(object.optString(StringDecoder.decode("", "")), object.optString(StringDecoder.decode("", "")));
                                    String path = item.getFileUrl();
                                    // The local file name is the MD5 of the file URL. Each
                                    // distinct URL therefore gets its own file under the
                                    // background folder, and the same URL maps to the same file on
                                    // every load.
                                    String fileName = MD5.getMD5(path);
                                    path = PathUtils.getBackgroundPath(fileName);
                                    item.setLocalPath(path);
                                    mBackgroundList.add(item);
                                }
                            }
                        }
                    } else {
                        mMsg = jsonObject.optString(StringDecoder.decode("", ""));
                    }
                } catch (JSONException e) {
                    mMsg = e.getMessage();
                }
            }
        });
    }


    //获取背景图片
    public void getBackgroundData(final String id) {
        // Loads background images for id and reports them under id. Each image's local path is
        // computed but not checked for existence here.
        if (judgment()) return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            private final ArrayList<ImageBean> mBackgroundList = new ArrayList<>();
            private String mMsg;

            @Override
            public void onBackground() {
                String data = ModeDataUtils.getModeData(mDataUrl, StringDecoder.decode("", ""), id);
                if (!TextUtils.isEmpty(data))
                    onParseBackgroundDataJson(data);
                else
                    mMsg = mContext.getString(R.string.load_http_failed);
            }

            @Override
            public void onEnd() {
                if (mBackgroundList.size() <= 0)
                    onFailed(mMsg);
                else
                    onSuccessData(mBackgroundList, id);
            }

            private void onParseBackgroundDataJson(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt(StringDecoder.decode("", "")) == 0) {
                        JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
                        if (jsonArray != null) {
                            int length = jsonArray.length();
                            if (length > 0) {
                                for (int i = 0; i < length; i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    ImageBean item = new ImageBean(object.optString(StringDecoder.decode("", "")),
                                            object.optString(StringDecoder.decode("", "")));
                                    String path = item.getFileUrl();
                                    // Hashing the URL with MD5 keeps the file name free of URL
                                    // characters and fixed for a given URL across loads.
                                    String fileName = MD5.getMD5(path);
                                    path = PathUtils.getBackgroundPath(fileName);
                                    item.setLocalPath(path);
                                    mBackgroundList.add(item);
                                }
                            }
                        }
                    } else {
                        mMsg = jsonObject.optString(StringDecoder.decode("", ""));
                    }
                } catch (JSONException e) {
                    mMsg = e.getMessage();
                }
            }
        });
    }

    //获取封面模板
    public void getCoverTemplate(final String localTypeId) {
        // Loads cover templates for localTypeId. Each info is tagged with that id, and the list is
        // reported through onSuccessData under the same id.
        if (judgment()) return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            private final ArrayList<CoverTemplateInfo> mInfos = new ArrayList<>();
            private String mMsg;

            @Override
            public void onBackground() {
                String data = ModeDataUtils.getModeData(mDataUrl, StringDecoder.decode("", ""), localTypeId);
                if (!TextUtils.isEmpty(data))
                    onParseDataJson(data, localTypeId);
                else
                    mMsg = mContext.getString(R.string.load_http_failed);
            }

            @Override
            public void onEnd() {
                if (mInfos.size() <= 0)
                    onFailed(mMsg);
                else {
                    onSuccessData(mInfos, localTypeId);
                }
            }

            private void onParseDataJson(String json, String localTypeId) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt(StringDecoder.decode("", "")) == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray(StringDecoder.decode("", ""));
                        int arrayLength = jsonArray.length();
                        if (arrayLength > 0) {
                            for (int i = 0; i < arrayLength; i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // The cover falls back to a second key when the first is missing
                                // or empty. optString returns an empty string for a missing key,
                                // which is what triggers the fallback.
                                String cover = object.optString(StringDecoder.decode("", ""));
                                if (TextUtils.isEmpty(cover)) {
                                    cover = object.optString(StringDecoder.decode("", ""));
                                }
                                CoverTemplateInfo info = new CoverTemplateInfo(localTypeId,
                                        object.optString(StringDecoder.decode("", "")),
                                        object.optString(StringDecoder.decode("", "")),
                                        cover);

                                // The local folder is the cover template root plus the decimal
                                // hash code of the URL; for example, a hash of -123 gives a folder
                                // named -123. The path is set only when the expected child inside
                                // that folder is a directory. Otherwise the info keeps no path.
                                String filePath = PathUtils.getRdCoverTemplatePath();
                                filePath = PathUtils.getFilePath(filePath, String.valueOf(info.getUrl().hashCode()));
                                File file = new File(filePath, StringDecoder.decode("", ""));
                                if (file.isDirectory()) {
                                    info.setPath(file.getAbsolutePath());
                                }

                                mInfos.add(info);
                            }
                        }
                    } else {
                        mMsg = jsonObject.optString(StringDecoder.decode("", ""));
                    }
                } catch (JSONException e) {
                    mMsg = e.getMessage();
                }
            }
        });
    }


    /**
     * 获取特效
     */
    public void getEffectsData(final String sortId, final String category) {
        // Loads effects for sortId, merges each with any stored EffectData record by file URL, and
        // reports them under sortId. The category argument is stored on every created item.
        if (judgment()) return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            private final ArrayList<EffectFilterInfo> mEffectList = new ArrayList<>();
            private String mMsg;

            @Override
            public void onBackground() {
                String data = ModeDataUtils.getModeData(mDataUrl, StringDecoder.decode("", ""), sortId);
                if (!TextUtils.isEmpty(data))
                    onParseEffectsDataJson(data, sortId, category);
                else
                    mMsg = mContext.getString(R.string.load_http_failed);
            }

            @Override
            public void onEnd() {
                if (mEffectList.size() <= 0)
                    onFailed(mMsg);
                else
                    onSuccessData(mEffectList, sortId);
            }

            private void onParseEffectsDataJson(String json, String sortId,String category) {
                // isReBeat is true only when sortId is exactly the string 71. Items in that case
                // get a duration of 1.0 before any registered data is merged, and that merge can
                // overwrite it.
                final boolean isReBeat= Integer.toString(71).equals(sortId);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt(StringDecoder.decode("", "")) == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray(StringDecoder.decode("", ""));
                        int arrayLength = jsonArray.length();
                        if (arrayLength > 0) {
                            // All stored effects are read once per response and searched linearly
                            // for each server item. The cost therefore grows with both list sizes.
                            List<EffectFilterInfo> localList = EffectData.getInstance().queryAll();
                            for (int i = 0; i < arrayLength; i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String id = object.optString(StringDecoder.decode("", ""));
                                String url = object.optString(StringDecoder.decode("", ""));
                                String name = object.optString(StringDecoder.decode("", ""));
                                long updateTime = object.optLong(StringDecoder.decode("", ""));
                                String networkId = object.optString(StringDecoder.decode("", ""));
                                EffectFilterInfo localInfo = checkExitEffect(localList, url);
                                boolean isDelete = false;
                                if (localInfo != null) {
                                    long localTime = localInfo.getUpdatetime();
                                    // A stored effect whose update time differs from the server's
                                    // is treated as stale. Its local files are deleted, and its
                                    // record is replaced below by the new item, which carries no
                                    // local path.
                                    if (updateTime != localTime) {
                                        FileUtils.deleteAll(localInfo.getLocalPath());
                                        isDelete = true;
                                    }
                                }
                                EffectFilterInfo item = new EffectFilterInfo(id, url, name, updateTime, category);
                                // The network id is paired with sortId, so the same server id
                                // under different sorts stays distinguishable.
                                item.setNetworkId(sortId, networkId);
                                // The numeric id is the URL's hash code. Two entries with the same
                                // URL therefore share an id, and the value is the same on every
                                // load.
                                item.setId(url.hashCode());
                                if(isReBeat){
                                    item.setDuration(1.0F);
                                }
                                if (isDelete)
                                    EffectData.getInstance().replace(item);
                                else if (localInfo != null) {
                                    String path = localInfo.getLocalPath();
                                    // Only a stored, unchanged effect whose path still exists on
                                    // disk passes on its local path, parameter list and registered
                                    // core id. Otherwise the new item appears without a local
                                    // path.
                                    if (!TextUtils.isEmpty(path) && FileUtils.isExist(path)) {
                                        item.setLocalPath(localInfo.getLocalPath());
                                        int coreId=EffectManager.getInstance().getRegistered(item.getFile());
                                        item.setParamList(EffectManager.getInstance().getParamList(path));
                                        // A core id of 0 is treated as not registered. For a
                                        // registered effect, the registered colour and duration
                                        // are copied over, replacing the 1.0 duration set for
                                        // isReBeat.
                                        if(coreId!=0){
                                            item.setCoreFilterId(coreId);
                                            EffectFilterInfo info=EffectManager.getInstance().getRegisterFilterInfo(coreId);
                                            if(null!=info){
                                                item.setColor(info.getColor());
                                                item.setDuration(info.getDuration());
                                            }
                                        }
                                    }

                                }
                                mEffectList.add(item);
                            }
                        }
                    } else
                        mMsg = jsonObject.optString(StringDecoder.decode("", ""));
                } catch (JSONException e) {
                    mMsg = e.getMessage();
                }
            }

            // Linear search that returns the first stored effect whose file equals url, or null
            // when the stored list is null or has no match.
            private EffectFilterInfo checkExitEffect(List<EffectFilterInfo> effectInfoList, String url) {
                if (effectInfoList != null) {
                    int localCount = effectInfoList.size();
                    for (int i = 0; i < localCount; i++) {
                        EffectFilterInfo info = effectInfoList.get(i);
                        if (info.getFile().equals(url))
                            return info;
                    }
                }
                return null;
            }

        });
    }


    /**
     * 分页获取分类下的音乐
     */
    public void getMusic(String sortId, String typeId, int page) {
        // Loads one page of music for sortId and typeId, passing sortId as the type argument of
        // getModeData. The result is reported only to a PageCallBack, with typeId and the page
        // numbers from the response.
        if (judgment()) return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            private final List<WebMusicInfo> mMusicList = new ArrayList<>();
            private String mMsg;
            private int mCurrentPage, mLastPage;

            @Override
            public void onBackground() {
                String data = ModeDataUtils.getModeData(mDataUrl, sortId, typeId, page);
                if (!TextUtils.isEmpty(data))
                    onParseSoundJson(data);
                else
                    mMsg = mContext.getString(R.string.load_http_failed);
            }

            @Override
            public void onEnd() {
                if (mMusicList.size() <= 0)
                    onFailed(mMsg);
                else {
                    // Other callback types receive nothing on success, because music pages never
                    // go through onSuccessData.
                    if (mCallBack != null && !isRecycled && mCallBack instanceof PageCallBack)
                        ((PageCallBack) mCallBack).onData(mMusicList, typeId, mCurrentPage, mLastPage);
                }
            }

            private void onParseSoundJson(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt(StringDecoder.decode("", "")) == 0) {
                        // Unlike the template pager, the paging object is mandatory here. A
                        // missing object or page number throws, and the load ends as a failure
                        // carrying the exception text.
                        JSONObject data = jsonObject.getJSONObject(StringDecoder.decode("", ""));
                        mCurrentPage = data.getInt(StringDecoder.decode("", ""));
                        mLastPage = data.getInt(StringDecoder.decode("", ""));
                        JSONArray jsonArray = data.getJSONArray(StringDecoder.decode("", ""));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            WebMusicInfo info = new WebMusicInfo();
                            info.setMusicUrl(object.optString(StringDecoder.decode("", "")));
                            info.setMusicName(object.optString(StringDecoder.decode("", "")));
                            info.setId(object.optLong(StringDecoder.decode("", "")));
                            // The duration is multiplied by 1000, so a server value of 30 is
                            // stored as 30000.
                            info.setDuration(object.optInt(StringDecoder.decode("", "")) * 1000);
                            info.setLocalPath(PathUtils.getMusicPath(info.getMusicUrl()));
                            // checkExists is called after setLocalPath, so any check it makes sees
                            // the path derived from the music URL.
                            info.checkExists();
                            mMusicList.add(info);
                        }
                    } else {
                        mMsg = jsonObject.optString(StringDecoder.decode("", ""));
                    }
                } catch (JSONException e) {
                    mMsg = e.getMessage();
                }
            }
        });
    }

    /**
     * 获取滤镜信息
     */
    public void getFilterData(final String sortId, final String typeId, final String tip) {
        // Loads filters for typeId but reports them under sortId. Display names are generated from
        // tip rather than read from the server.
        if (judgment()) return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            private final ArrayList<WebFilterInfo> mFilterList = new ArrayList<>();
            private String mMsg;

            @Override
            public void onBackground() {
                String data = ModeDataUtils.getModeData(mDataUrl, StringDecoder.decode("", ""), typeId);
                if (!TextUtils.isEmpty(data))
                    onParseFilterDataJson(data, typeId, tip);
                else
                    mMsg = mContext.getString(R.string.load_http_failed);
            }

            @Override
            public void onEnd() {
                if (mFilterList.size() <= 0)
                    onFailed(mMsg);
                else
                    onSuccessData(mFilterList, sortId);
            }


            private void onParseFilterDataJson(String json, String typeId, String tip) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt(StringDecoder.decode("", "")) == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray(StringDecoder.decode("", ""));
                        int length = jsonArray.length();
                        int count = 1;
                        String code;
                        // A tip longer than three characters is cut to its first character;
                        // otherwise it is used whole. For example, tip Filter gives names F1, F2,
                        // and so on, tip ab gives ab1, ab2, and an empty tip gives 1, 2.
                        if (!TextUtils.isEmpty(tip) && tip.length() > 3) {
                            code = tip.substring(0, 1);
                        } else {
                            code = tip;
                        }
                        if (length > 0) {
                            for (int i = 0; i < length; i++) {
                                JSONObject item = jsonArray.getJSONObject(i);
                                // count starts at 1 and advances once per array entry, so names
                                // follow array order whichever branch is taken below.
                                String name = code + count++;
                                String path = item.optString(StringDecoder.decode("", ""));
                                String cover = item.optString(StringDecoder.decode("", ""));
                                String mNetworkId=item.optString(StringDecoder.decode("", ""));
                                long updateTime = item.optLong(StringDecoder.decode("", ""));
                                boolean isDelete = false;
                                // The stored filter is looked up by its URL. A changed update time
                                // means its local files are deleted before the entry is rebuilt.
                                IApiInfo info = FilterData.getInstance().quweryOne(path);
                                if (info != null && updateTime != info.getUpdatetime()) {
                                    FileUtils.deleteAll(info.getLocalPath());
                                    isDelete = true;
                                }
                                // For a changed filter, the stored object itself is reused. It
                                // gets the new cover, name and time, an empty local path and a
                                // network id, is added to the results, and then has its FilterData
                                // record deleted by URL. The raw ArrayList casts let an IApiInfo
                                // from FilterData enter a list declared for WebFilterInfo, so the
                                // delivered list can mix both types.
                                if (isDelete) {
                                    info.setCover(cover);
                                    info.setName(name);
                                    info.setLocalPath("");
                                    info.setUpdatetime(updateTime);
                                    info.setNetworkId(typeId,mNetworkId);
                                    ((ArrayList) mFilterList).add(info);
                                    FilterData.getInstance().delete(info.getUrl());
                                } else {
                                    // A fresh entry with id 0 and no local path. It is used unless
                                    // an unchanged stored filter still has its local file on disk.
                                    WebFilterInfo filter = new WebFilterInfo(0, path, cover, name, "", updateTime);
                                    filter.setNetworkId(typeId, mNetworkId);
                                    if (info != null) {
                                        info.setUpdatetime(updateTime);
                                        String localPath = info.getLocalPath();
                                        // An unchanged stored filter with an existing file is
                                        // returned in place of the fresh entry, refreshed with the
                                        // new cover, name, time and network id. If the file is
                                        // gone, the fresh entry is used even though a record
                                        // exists.
                                        if (!TextUtils.isEmpty(localPath) && FileUtils.isExist(localPath)) {
                                            info.setCover(cover);
                                            info.setName(name);
                                            info.setNetworkId(typeId, mNetworkId);
                                            ((ArrayList) mFilterList).add(info);
                                        } else {
                                            mFilterList.add(filter);
                                        }
                                    } else {
                                        mFilterList.add(filter);
                                    }
                                }
                            }
                        }
                    } else {
                        mMsg = jsonObject.optString(StringDecoder.decode("", ""));
                    }
                } catch (JSONException e) {
                    mMsg = e.getMessage();
                }
            }
        });
    }

    /**
     * 获取动效信息
     */

    public void getNewAnim(final String sortId, final int validMode) {
        // Loads animations for sortId and tags each with validMode. The results are reported with
        // String.valueOf(validMode) as the type id rather than sortId; for example, validMode 2
        // arrives as the string 2.
        if (judgment()) return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            private final ArrayList<AnimInfo> mList = new ArrayList<>();
            private String mMsg;

            @Override
            public void onBackground() {
                String data = ModeDataUtils.getModeData(mDataUrl, StringDecoder.decode("", ""),
                        sortId, StringDecoder.decode("", ""));
                if (!TextUtils.isEmpty(data))
                    onParseAnimDataJson(data, sortId, validMode);
                else
                    mMsg = mContext.getString(R.string.load_http_failed);
            }

            @Override
            public void onEnd() {
                if (mList.size() <= 0)
                    onFailed(mMsg);
                else
                    onSuccessData(mList, String.valueOf(validMode));
            }

            private void onParseAnimDataJson(String json, String sortId, int validMode) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt(StringDecoder.decode("", "")) == 0) {
                        JSONArray data = jsonObject.optJSONArray(StringDecoder.decode("", ""));
                        if (data != null) {
                            int length = data.length();
                            for (int i = 0; i < length; i++) {
                                if (isRecycled) break;
                                JSONObject object = data.optJSONObject(i);
                                if (object != null) {
                                    String id = object.optString(StringDecoder.decode("", ""));
                                    String name = object.optString(StringDecoder.decode("", ""));
                                    String cover = object.optString(StringDecoder.decode("", ""));
                                    // The local path is derived from the animation id. The
                                    // downloaded flag is simply whether that path exists when the
                                    // response is parsed.
                                    String path = PathUtils.getAnimPath(id);
                                    AnimInfo animInfo = new AnimInfo(name, cover, validMode, id);
                                    animInfo.setLocalFilePath(path);
                                    animInfo.setNetworkId(sortId, object.optString(StringDecoder.decode("", "")));
                                    animInfo.setDownloaded(FileUtils.isExist(path));
                                    mList.add(animInfo);
                                }
                            }
                        }
                    } else {
                        mMsg = jsonObject.optString(StringDecoder.decode("", ""));
                    }
                } catch (JSONException e) {
                    mMsg = e.getMessage();
                }
            }

        });
    }


    /**
     * 获取转场
     */

    public void getTransition(final Context context, final String typeId) {
        // Rebuilds the built-in name tables on the calling thread before queuing the task, so
        // isBuiltIn sees complete arrays. The context argument supplies the English names, while
        // mContext still supplies the failure messages.
        if (judgment()) return;
        mBuiltInName = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", "")};
        // Seven resource strings, index-aligned with mBuiltInName. The entry at a matching index
        // is what isBuiltIn returns, and that value becomes a built-in item's URL.
        mBuiltInNameEn = new String[]{context.getString(R.string.show_style_item_recovery), context.getString(R.string.show_style_item_flash_black),
                context.getString(R.string.show_style_item_flash_white), context.getString(R.string.show_style_item_to_up), context.getString(R.string.show_style_item_to_down),
                context.getString(R.string.show_style_item_to_left), context.getString(R.string.show_style_item_to_right)};
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            private final ArrayList<TransitionInfo> newStyleInfo = new ArrayList<>();
            private String mMsg;

            @Override
            public void onBackground() {
                String data = ModeDataUtils.getModeData(mDataUrl, StringDecoder.decode("", ""), typeId);
                if (!TextUtils.isEmpty(data))
                    onParseTransitionDataJson(data, typeId);
                else
                    mMsg = mContext.getString(R.string.load_http_failed);
            }


            @Override
            public void onEnd() {
                if (newStyleInfo.size() <= 0)
                    onFailed(mMsg);
                else {
                    onSuccessData(newStyleInfo, typeId);
                }
            }

            private void onParseTransitionDataJson(String json, String typeId) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt(StringDecoder.decode("", "")) == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray(StringDecoder.decode("", ""));
                        int arrayLength = jsonArray.length();
                        if (arrayLength > 0) {
                            // Stored transitions are read once per response and matched by URL for
                            // each server item. The local list is cleared after the loop.
                            List<TransitionInfo> localStyleList = TransitionData.getInstance().queryAll();
                            for (int i = 0; i < arrayLength; i++) {
                                JSONObject object = jsonArray.optJSONObject(i);
                                String name = object.optString(StringDecoder.decode("", ""));
                                String url = object.optString(StringDecoder.decode("", ""));
                                String cover = object.optString(StringDecoder.decode("", ""));
                                long updateTime = object.optLong(StringDecoder.decode("", ""));
                                String networkId = object.optString(StringDecoder.decode("", ""));
                                IApiInfo localInfo = checkExit(localStyleList, url);
                                boolean isDelete = false;
                                // A stored transition whose update time differs from the server's
                                // has its local files deleted, and the entry takes the rebuild
                                // branch below.
                                if (localInfo != null && updateTime != localInfo.getUpdatetime()) {
                                    FileUtils.deleteAll(localInfo.getLocalPath());
                                    isDelete = true;
                                }
                                String builtInUrl = isBuiltIn(name);
                                // Each server item takes one of three routes. A changed stored
                                // transition is rebuilt without a local path and written back to
                                // the store. An unchanged stored one becomes a built-in item, a
                                // local item typed from its files, or a fresh item written back
                                // when its path no longer exists. An unknown one becomes a fresh
                                // or built-in item without touching the store.
                                if (isDelete) {
                                    FileUtils.deleteAll(localInfo.getLocalPath());
                                    TransitionInfo item = new TransitionInfo(url, cover, name, "", updateTime);
                                    if (!TextUtils.isEmpty(builtInUrl)) {
                                        item.setBuiltIn();
                                        item.setUrl(builtInUrl);
                                    }
                                    item.setNetworkId(typeId, networkId);
                                    newStyleInfo.add(item);
                                    TransitionData.getInstance().replace(item);
                                } else if (localInfo != null) {
                                    // These setters change the object returned by queryAll. That
                                    // object is not itself added to the results; new
                                    // TransitionInfo objects are created in every sub-branch.
                                    localInfo.setUpdatetime(updateTime);
                                    localInfo.setCover(cover);
                                    String localPath = localInfo.getLocalPath();
                                    // A built-in name takes precedence over local files. A stored
                                    // transition whose name matches a table entry becomes a
                                    // built-in item even if its download still exists.
                                    if (!TextUtils.isEmpty(builtInUrl)) {
                                        TransitionInfo item = new TransitionInfo(url, cover, name, "", updateTime);
                                        item.setBuiltIn();
                                        item.setUrl(builtInUrl);
                                        item.setNetworkId(typeId, networkId);
                                        newStyleInfo.add(item);
                                    } else if (FileUtils.isExist(localPath)) {
                                        TransitionInfo item = new TransitionInfo(url, cover, name, localPath, updateTime);
                                        File file = new File(localPath);
                                        // A folder gets setJson when any entry's lowercase name
                                        // contains a decoded marker. A single file gets setGlsl or
                                        // setJpg from substrings of its lowercase path, tested in
                                        // that order. No type flag is set when nothing matches.
                                        if (file.isDirectory()) {
                                            File[] files = file.listFiles();
                                            if (files != null)
                                                for (File one : files) {
                                                    if (one.getName().toLowerCase().contains(StringDecoder.decode("", ""))) {
                                                        item.setJson();
                                                        break;
                                                    }
                                                }
                                        } else {
                                            if (localPath.toLowerCase().contains(StringDecoder.decode("", ""))) {
                                                item.setGlsl();
                                            } else if (localPath.toLowerCase().contains(StringDecoder.decode("", ""))
                                                    || localPath.toLowerCase().contains(StringDecoder.decode("", ""))) {
                                                item.setJpg();
                                            }
                                        }
                                        // The core filter id is looked up from TransitionManager
                                        // by the server URL, not by the local path.
                                        item.setCoreFilterId(TransitionManager.getInstance().getFilterId(url));
                                        item.setNetworkId(typeId, networkId);
                                        newStyleInfo.add(item);
                                    } else {
                                        // The record exists but its path no longer exists on disk.
                                        // A fresh entry without a local path replaces the stored
                                        // record and is returned.
                                        TransitionInfo style = new TransitionInfo(url, cover, name, "", updateTime);
                                        style.setNetworkId(typeId, networkId);
                                        TransitionData.getInstance().replace(style);
                                        newStyleInfo.add(style);
                                    }
                                } else {
                                    TransitionInfo item = new TransitionInfo(url, cover, name, "", updateTime);
                                    if (!TextUtils.isEmpty(builtInUrl)) {
                                        item.setBuiltIn();
                                        item.setUrl(builtInUrl);
                                    }
                                    item.setNetworkId(typeId, networkId);
                                    newStyleInfo.add(item);
                                }
                            }
                            if (localStyleList != null)
                                localStyleList.clear();
                        }
                    } else
                        mMsg = jsonObject.optString(StringDecoder.decode("", ""));
                } catch (JSONException e) {
                    mMsg = e.getMessage();
                }
            }

            // Returns the first stored transition whose URL equals url, or null. TextUtils.equals
            // treats two null URLs as equal.
            private IApiInfo checkExit(List<TransitionInfo> localStyleList, String url) {
                if (localStyleList == null) return null;
                int localCount = localStyleList.size();
                for (int i = 0; i < localCount; i++) {
                    IApiInfo one = localStyleList.get(i);
                    if (TextUtils.equals(url, one.getUrl())) {
                        return one;

                    }
                }
                return null;
            }

            // Returns the English entry at the first index where name matches either table. For
            // example, a match at index 2 of mBuiltInName returns mBuiltInNameEn[2]. It returns
            // null when nothing matches or the tables are not built yet.
            private String isBuiltIn(String name) {
                if(null==mBuiltInName||null==mBuiltInNameEn) return null;
                for (int i = 0; i < mBuiltInName.length; i++) {
                    if (mBuiltInName[i].equals(name) || mBuiltInNameEn[i].equals(name)) {
                        return mBuiltInNameEn[i];
                    }
                }
                return null;
            }
        });
    }





    /**
     * 获取文字动效
     */

    public void getWordAnim(final String typeId, final String initial) {
        // Loads text animations for typeId and reports them under typeId. In English mode with a
        // non-empty initial, the server names are replaced by generated ones.
        if (judgment()) return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            private final ArrayList<AnimInfo> mAnimList = new ArrayList<>();
            private String mMsg;

            @Override
            public void onBackground() {
                String data = ModeDataUtils.getModeData(mDataUrl, StringDecoder.decode("", ""),
                        typeId, StringDecoder.decode("", ""));
                if (!TextUtils.isEmpty(data))
                    onParseAnimDataJson(data, typeId);
                else
                    mMsg = mContext.getString(R.string.load_http_failed);
            }

            @Override
            public void onEnd() {
                if (mAnimList.size() <= 0)
                    onFailed(mMsg);
                else
                    onSuccessData(mAnimList, typeId);
            }

            private void onParseAnimDataJson(String json, String typeId) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt(StringDecoder.decode("", "")) == 0) {
                        JSONArray data = jsonObject.optJSONArray(StringDecoder.decode("", ""));
                        if (data != null) {
                            int length = data.length();
                            for (int i = 0; i < length; i++) {
                                if (isRecycled) break;
                                JSONObject object = data.optJSONObject(i);
                                String code = null;
                                // The prefix is the first character of initial and is recomputed
                                // for every entry. For example, initial Wave gives entries W1, W2,
                                // and so on. Outside English mode the server names are kept.
                                if(ModeDataUtils.isEn()&& !TextUtils.isEmpty(initial) && initial.length()>=1){
                                    code = initial.substring(0, 1);
                                }

                                if (object != null) {
                                    String id = object.optString(StringDecoder.decode("", ""));
                                    String name = object.optString(StringDecoder.decode("", ""));
                                    String cover = object.optString(StringDecoder.decode("", ""));
                                    String path = PathUtils.getAnimPath(id);
                                    if (ModeDataUtils.isEn()&&null != code) {
                                        // Numbering follows the array index, so a null entry at
                                        // index 1 still uses up number 2 and the next valid entry
                                        // is named 3.
                                        name = code + (i + 1);
                                    }
                                    // Text animations are always created with a mode of 0, unlike
                                    // getNewAnim, which passes the caller's validMode.
                                    AnimInfo item = new AnimInfo(name, cover, 0, id);
                                    item.setLocalFilePath(path);
                                    item.setNetworkId(typeId,object.optString(StringDecoder.decode("", "")));
                                    item.setDownloaded(FileUtils.isExist(path));
                                    mAnimList.add(item);
                                }
                            }
                        }
                    } else {
                        mMsg = jsonObject.optString(StringDecoder.decode("", ""));
                    }
                } catch (JSONException e) {
                    mMsg = e.getMessage();
                }
            }

        });
    }


    /**
     * 获取花字
     */

    public void getFlower(final String sortId) {
        // Runs the same network check as every other loader, even though its onBackground builds
        // the list locally without a request.
        if (judgment()) return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            private final ArrayList<Flower> mFlowerList = new ArrayList<>();
            private String mMsg;

            @Override
            public void onBackground() {
                //使用内置花字
                for(int i=1;i<17;i++){
                    // Sixteen built-in entries, for i from 1 to 16. The first two strings wrap i
                    // in decoded pieces, and the last argument is i itself. Because the list is
                    // never empty, onEnd takes the success branch on every run.
                    mFlowerList.add(new Flower(StringDecoder.decode("", "")+i+StringDecoder.decode("", ""), StringDecoder.decode("", "")+i+StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""),String.valueOf(i)));
                }
            }

            @Override
            public void onEnd() {
                if (mFlowerList.size() <= 0)
                    onFailed(mMsg);
                else
                    onSuccessData(mFlowerList, sortId);
            }

            // Builds Flower entries from id, name and path keys, tagging each with sortId. It
            // breaks on recycle() and reports server or JSON errors through mMsg.
            private void onParseFlowerDataJson(String json, String sortId) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt(StringDecoder.decode("", "")) == 0) {
                        JSONArray data = jsonObject.optJSONArray(StringDecoder.decode("", ""));
                        if (data != null) {
                            int length = data.length();
                            for (int i = 0; i < length; i++) {
                                if (isRecycled) break;
                                JSONObject object = data.optJSONObject(i);
                                if (object != null) {
                                    String id = object.optString(StringDecoder.decode("", ""));
                                    String name = object.optString(StringDecoder.decode("", ""));
                                    String path = object.optString(StringDecoder.decode("", ""));
                                    Flower item = new Flower(id, name, sortId, path);
                                    mFlowerList.add(item);
                                }
                            }
                        }
                    } else {
                        mMsg = jsonObject.optString(StringDecoder.decode("", ""));
                    }
                } catch (JSONException e) {
                    mMsg = e.getMessage();
                }
            }

        });
    }



    /**
     * 获取文字模板
     */
    public void getSubtitleTemplate(final String localTypeId){
        // Loads text templates for localTypeId and reports them under that id. Each template
        // records localTypeId and a server value as its source.
        if (judgment()) return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            private final ArrayList<WordTemplateInfo> mTemplateList = new ArrayList<>();
            private String mMsg;

            @Override
            public void onBackground() {
                String data = ModeDataUtils.getModeData(mDataUrl, StringDecoder.decode("", ""), localTypeId);
                if (!TextUtils.isEmpty(data))
                    onParseSubtitleDataJson(data);
                else
                    mMsg = mContext.getString(R.string.load_http_failed);
            }

            @Override
            public void onEnd() {
                if (mTemplateList.size() <= 0)
                    onFailed(mMsg);
                else
                    onSuccessData(mTemplateList, localTypeId);
            }

            private void onParseSubtitleDataJson(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt(StringDecoder.decode("", "")) == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray(StringDecoder.decode("", ""));
                        int arrayLength = jsonArray.length();
                        if (arrayLength > 0) {
                            for (int i = 0; i < arrayLength; i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                WordTemplateInfo info = new WordTemplateInfo(object.optString(StringDecoder.decode("", "")), object.optString(StringDecoder.decode("", "")));
                                // setSource pairs the local type id with a per-entry server value,
                                // in the same way other loaders pair a type id with a network id.
                                info.setSource(localTypeId, object.optString(StringDecoder.decode("", "")));
                                mTemplateList.add(info);
                            }
                        }
                    } else {
                        mMsg = jsonObject.optString(StringDecoder.decode("", ""));
                    }
                } catch (JSONException e) {
                    mMsg = e.getMessage();
                }
            }

        });
    }



    /**
     * 修改sortType后重新获取分类
     */
    public void getTemplateSort(String sortType) {
        // Replaces mType for this reload and for every later getApiSort and getCategory call. It
        // then reloads sorts without a version limit.
        this.mType = sortType;
        getApiSort();
    }


    /**
     * 获取媒体列表
     */
    public void getMediaList(final String typeId) {
        // Loads media entries for typeId and reports them under typeId. Each MediaInfo also stores
        // typeId next to its id, name and path.
        if (judgment()) return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            private final ArrayList<MediaInfo> mMediaList = new ArrayList<>();
            private String mMsg;

            @Override
            public void onBackground() {
                String data = ModeDataUtils.getModeData(mDataUrl, StringDecoder.decode("", ""), typeId);
                if (!TextUtils.isEmpty(data))
                    onParseMediaDataJson(data, typeId);
                else
                    mMsg = mContext.getString(R.string.load_http_failed);
            }

            @Override
            public void onEnd() {
                if (mMediaList.size() <= 0)
                    onFailed(mMsg);
                else
                    onSuccessData(mMediaList, typeId);
            }

            private void onParseMediaDataJson(String json, String typeId) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt(StringDecoder.decode("", "")) == 0) {
                        JSONArray data = jsonObject.optJSONArray(StringDecoder.decode("", ""));
                        if (data != null) {
                            int length = data.length();
                            for (int i = 0; i < length; i++) {
                                if (isRecycled) break;
                                JSONObject object = data.optJSONObject(i);
                                if (object != null) {
                                    String id = object.optString(StringDecoder.decode("", ""));
                                    String name = object.optString(StringDecoder.decode("", ""));
                                    String path = object.optString(StringDecoder.decode("", ""));
                                    MediaInfo item = new MediaInfo(id, name, typeId, path);
                                    mMediaList.add(item);
                                }
                            }
                        }
                    } else {
                        mMsg = jsonObject.optString(StringDecoder.decode("", ""));
                    }
                } catch (JSONException e) {
                    mMsg = e.getMessage();
                }
            }

        });
    }

    /**
     * 获取素材
     */
    public void getMaterial(boolean isSearch, final String typeId) {
        // isSearch picks searchAppData over getModeData. Both use the same decoded type argument
        // and typeId, and results go to onSuccessData under typeId.
        if (judgment()) return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            private final ArrayList<MaterialLibrary> mMaterialList = new ArrayList<>();
            private String mMsg;


            @Override
            public void onBackground() {
                String result;
                if (isSearch)
                    result = ModeDataUtils.searchAppData(mDataUrl, StringDecoder.decode("", ""), typeId);
                else
                    result = ModeDataUtils.getModeData(mDataUrl, StringDecoder.decode("", ""), typeId);
                if (!TextUtils.isEmpty(result)) {
                    onParseMaterialDataJson(result);
                } else
                    mMsg = mContext.getString(R.string.load_http_failed);
            }

            @Override
            public void onEnd() {
                if (mMaterialList.size() <= 0)
                    onFailed(mMsg);
                else
                    onSuccessData(mMaterialList, typeId);
            }

            private void onParseMaterialDataJson(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt(StringDecoder.decode("", "")) == 0) {
                        JSONArray data = jsonObject.optJSONArray(StringDecoder.decode("", ""));
                        if (data != null) {
                            int length = data.length();
                            for (int i = 0; i < length; i++) {
                                if (isRecycled) break;
                                JSONObject item = data.getJSONObject(i);
                                if (item != null) {
                                    // id and name are read with getString, so an entry missing
                                    // either key throws and ends parsing. Entries added before it
                                    // are still reported as a success.
                                    String id = item.getString(StringDecoder.decode("", ""));
                                    String name = item.getString(StringDecoder.decode("", ""));
                                    String cover = item.optString(StringDecoder.decode("", ""));
                                    // The duration defaults to 0 when absent and is multiplied by
                                    // 1000, so 8 becomes 8000.
                                    int duration = item.optInt(StringDecoder.decode("", ""), 0) * 1000;
                                    MaterialLibrary entity = new MaterialLibrary(id, name,
                                            cover, duration);
                                    mMaterialList.add(entity);
                                }
                            }
                        }
                    } else
                        mMsg = jsonObject.optString(StringDecoder.decode("", ""));
                } catch (JSONException e) {
                    mMsg = e.getMessage();
                }
            }

        });
    }

    //获取蒙版数据
    public void getShelterFromData(final String typeId) {
        // Loads mask styles for typeId with the same merge as getStickerData. Each is parsed into
        // a StyleInfo, merged with StickerData records, cached in StickerUtils and written back to
        // StickerData.
        if (judgment()) return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            private final ArrayList<StyleInfo> mStickerList = new ArrayList<>();
            private String mMsg;


            @Override
            public void onBackground() {
                String data = ModeDataUtils.getModeData(mDataUrl, StringDecoder.decode("", ""), typeId);
                if (!TextUtils.isEmpty(data))
                    onParseStickerDataJson(data, typeId);
                else
                    mMsg = mContext.getString(R.string.load_http_failed);
            }

            @Override
            public void onEnd() {
                if (mStickerList.size() <= 0)
                    onFailed(mMsg);
                else
                    onSuccessData(mStickerList, typeId);
            }

            private void onParseStickerDataJson(String json, String typeId) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt(StringDecoder.decode("", "")) == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray(StringDecoder.decode("", ""));
                        int arrayLength = jsonArray.length();
                        if (arrayLength > 0) {
                            // The stored sticker styles are read once per response. The list is
                            // cleared only after the store has been refilled.
                            ArrayList<StyleInfo> localStyleList = StickerData.getInstance().getAll(true);
                            for (int i = 0; i < arrayLength; i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                StyleInfo style = new StyleInfo(true, false);
                                style.code = object.optString(StringDecoder.decode("", ""));
                                style.caption = object.optString(StringDecoder.decode("", ""));
                                // pid is the hash code of the code string and index is the hash
                                // code of the caption. Changing a caption on the server therefore
                                // changes its index.
                                style.pid = style.code.hashCode();
                                // The icon falls back to a second key when the first is missing or
                                // empty.
                                String smallImage =  object.optString(StringDecoder.decode("", ""));
                                if (!TextUtils.isEmpty(smallImage))
                                    style.icon = smallImage;
                                else
                                    style.icon =   object.optString(StringDecoder.decode("", ""));
                                style.nTime = object.optLong(StringDecoder.decode("", ""));
                                style.st = CommonStyleUtils.STYPE.special;
                                style.index = style.caption.hashCode();
                                style.category = typeId;
                                style.resourceId =   object.optString(StringDecoder.decode("", ""));
                                // A stored style matches on caption and on the custom-API flag
                                // together.
                                StyleInfo localInfo = checkExit(localStyleList, style);
                                if (localInfo != null) {
                                    boolean isDownloaded = StickerData.getInstance().checkDelete(style, localInfo);
                                    if (isDownloaded) {
                                        style.isdownloaded = false;
                                    } else {
                                        style.isdownloaded = localInfo.isdownloaded;
                                        if (style.isdownloaded) {
                                            style.mlocalpath = localInfo.mlocalpath;
                                            CommonStyleUtils.checkStyle(new File(style.mlocalpath), style);
                                        }
                                    }

                                }
                                mStickerList.add(style);
                                StickerUtils.getInstance().putStyleInfo(style);
                            }
                            // The store receives exactly the list built from this response. Every
                            // item was also handed to StickerUtils inside the loop.
                            StickerData.getInstance().replaceAll(mStickerList);
                            if (localStyleList != null)
                                localStyleList.clear();
                        }
                    } else
                        mMsg = jsonObject.optString(StringDecoder.decode("", ""));
                } catch (JSONException e) {
                    mMsg = e.getMessage();
                }
            }

            // Returns the first stored style with an equal caption and an equal isbUseCustomApi
            // value, or null when the list is null or has no match.
            private StyleInfo checkExit(ArrayList<StyleInfo> localStyleList, StyleInfo item) {
                if (localStyleList != null) {
                    int localCount = localStyleList.size();
                    for (int i = 0; i < localCount; i++) {
                        StyleInfo ii = localStyleList.get(i);
                        if (ii.caption.equals(item.caption) && ii.isbUseCustomApi() == item.isbUseCustomApi()) {

                            return ii;
                        }
                    }
                }
                return null;
            }

        });
    }


    /**
     * 获得贴图
     */

    public void getStickerData(final String typeId) {
        // Loads sticker styles for typeId, merges them with StickerData by caption, caches each in
        // StickerUtils and writes the parsed list back to StickerData.
        if (judgment()) return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            private final ArrayList<StyleInfo> mStickerList = new ArrayList<>();

            private String mMsg;


            @Override
            public void onBackground() {
                String data = ModeDataUtils.getModeData(mDataUrl, StringDecoder.decode("", ""), typeId);
                if (!TextUtils.isEmpty(data))
                    onParseStickerDataJson(data, typeId);
                else
                    mMsg = mContext.getString(R.string.load_http_failed);
            }

            @Override
            public void onEnd() {
                if (mStickerList.size() <= 0)
                    onFailed(mMsg);
                else
                    onSuccessData(mStickerList, typeId);
            }

            private void onParseStickerDataJson(String json, String typeId) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt(StringDecoder.decode("", "")) == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray(StringDecoder.decode("", ""));
                        int arrayLength = jsonArray.length();
                        if (arrayLength > 0) {
                            ArrayList<StyleInfo> localStyleList = StickerData.getInstance().getAll(true);
                            for (int i = 0; i < arrayLength; i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                StyleInfo style = new StyleInfo(true, false);
                                style.code = object.optString(StringDecoder.decode("", ""));
                                style.caption = object.optString(StringDecoder.decode("", ""));
                                // Identity fields use hash codes: pid from the code string and
                                // index from the caption, the same scheme as the mask loader.
                                style.pid = style.code.hashCode();
                                String smallImage = object.optString(StringDecoder.decode("", ""));
                                if (!TextUtils.isEmpty(smallImage))
                                    style.icon = smallImage;
                                else
                                    style.icon = object.optString(StringDecoder.decode("", ""));
                                style.nTime = object.optLong(StringDecoder.decode("", ""));
                                style.st = CommonStyleUtils.STYPE.special;
                                style.index = style.caption.hashCode();
                                style.category = typeId;
                                style.resourceId = object.optString(StringDecoder.decode("", ""));
                                StyleInfo localInfo = checkExit(localStyleList, style);
                                if (localInfo != null) {
                                    boolean isDownloaded = StickerData.getInstance().checkDelete(style, localInfo);
                                    if (isDownloaded) {
                                        style.isdownloaded = false;
                                    } else {
                                        style.isdownloaded = localInfo.isdownloaded;
                                        if (style.isdownloaded) {
                                            style.mlocalpath = localInfo.mlocalpath;
                                            CommonStyleUtils.checkStyle(new File(style.mlocalpath), style);
                                        }
                                    }

                                }
                                mStickerList.add(style);
                                StickerUtils.getInstance().putStyleInfo(style);
                            }
                            // Runs only when the array is non-empty, so an empty response leaves
                            // the stored stickers untouched.
                            StickerData.getInstance().replaceAll(mStickerList);
                            if (localStyleList != null)
                                localStyleList.clear();
                        }
                    } else
                        mMsg = jsonObject.optString(StringDecoder.decode("", ""));
                } catch (JSONException e) {
                    mMsg = e.getMessage();
                }
            }

            // Same matching rule as the mask loader: equal caption and equal custom-API flag, with
            // the first match winning.
            private StyleInfo checkExit(ArrayList<StyleInfo> localStyleList, StyleInfo item) {
                if (localStyleList != null) {
                    int localCount = localStyleList.size();
                    for (int i = 0; i < localCount; i++) {
                        StyleInfo ii = localStyleList.get(i);
                        if (ii.caption.equals(item.caption) && ii.isbUseCustomApi() == item.isbUseCustomApi()) {

                            return ii;
                        }
                    }
                }
                return null;
            }

        });
    }

    /**
     * 获取字幕
     */
    public void getSubtitle(final String typeId) {
        // Loads subtitle styles for typeId, merges them with SubData records, and writes SubUtils'
        // whole style collection back to SubData. The parsed list is reported under typeId.
        if (judgment()) return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            private final ArrayList<StyleInfo> mSubtitleList = new ArrayList<>();
            private String mMsg;

            @Override
            public void onBackground() {
                String data = ModeDataUtils.getModeData(mDataUrl, StringDecoder.decode("", ""), typeId);
                if (!TextUtils.isEmpty(data))
                    onParseSubtitleDataJson(data, typeId);
                else
                    mMsg = mContext.getString(R.string.load_http_failed);
            }

            @Override
            public void onEnd() {
                if (mSubtitleList.size() <= 0)
                    onFailed(mMsg);
                else
                    onSuccessData(mSubtitleList, typeId);
            }

            private void onParseSubtitleDataJson(String json, String typeId) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt(StringDecoder.decode("", "")) == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray(StringDecoder.decode("", ""));
                        int arrayLength = jsonArray.length();
                        if (arrayLength > 0) {
                            ArrayList<StyleInfo> localStyleList = SubData.getInstance().getAll(true);
                            for (int i = 0; i < arrayLength; i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // Subtitles are built with the second flag true. Their pid comes
                                // from the caption hash and their index from the icon hash, unlike
                                // stickers, which hash the code and the caption.
                                StyleInfo style = new StyleInfo(true, true);
                                style.code = object.optString(StringDecoder.decode("", ""));
                                style.caption = object.optString(StringDecoder.decode("", ""));
                                style.icon = object.optString(StringDecoder.decode("", ""));
                                style.pid = style.caption.hashCode();
                                style.index = style.icon.hashCode();
                                style.nTime = object.optLong(StringDecoder.decode("", ""));
                                style.resourceId = object.optString(StringDecoder.decode("", ""));
                                style.category = typeId;
                                StyleInfo localInfo = checkExit(localStyleList, style);
                                if (localInfo != null) {
                                    boolean isDelete = SubData.getInstance().checkDelete(style, localInfo);
                                    if (isDelete) {
                                        style.isdownloaded = false;
                                    } else {
                                        style.isdownloaded = localInfo.isdownloaded;
                                        if (style.isdownloaded) {
                                            style.mlocalpath = localInfo.mlocalpath;
                                            CommonStyleUtils.checkStyle(new File(style.mlocalpath), style);
                                        }
                                    }
                                }
                                mSubtitleList.add(style);
                                SubUtils.getInstance().putStyleInfo(style);
                            }
                            if (localStyleList != null)
                                localStyleList.clear();
                            // The store is filled from SubUtils.getStyleInfos(), the collection
                            // putStyleInfo fed inside the loop, rather than from mSubtitleList
                            // directly.
                            ArrayList<StyleInfo> styleInfos = SubUtils.getInstance().getStyleInfos();
                            SubData.getInstance().replaceAll(styleInfos);
                        }
                    } else
                        mMsg = jsonObject.optString(StringDecoder.decode("", ""));
                } catch (JSONException e) {
                    mMsg = e.getMessage();
                }
            }

            private StyleInfo checkExit(ArrayList<StyleInfo> localStyleList, StyleInfo item) {
                if (localStyleList != null) {
                    int localCount = localStyleList.size();
                    for (int i = 0; i < localCount; i++) {
                        StyleInfo ii = localStyleList.get(i);
                        // Stored styles with an empty caption never match here, unlike the sticker
                        // lookup. Caption and custom-API flag must both agree.
                        if (!TextUtils.isEmpty(ii.caption) && ii.caption.equals(item.caption)
                                && ii.isbUseCustomApi() == item.isbUseCustomApi()) {
                            return ii;
                        }
                    }
                }
                return null;
            }

        });
    }

    /**
     * 获得贴图动效
     */

    public void getStickerAnim(final String typeId,final String initial) {

        // Works like getWordAnim, except the name prefix is computed once before the loop. Every
        // entry gets mode 0, and its network id is paired with typeId.
        if (judgment()) return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            private final ArrayList<AnimInfo> mStickerAnimList = new ArrayList<>();
            private String mMsg;

            @Override
            public void onBackground() {
                String data = ModeDataUtils.getModeData(mDataUrl, StringDecoder.decode("", ""),
                        typeId, StringDecoder.decode("", ""));
                if (!TextUtils.isEmpty(data))
                    onParseAnimDataJson(data, typeId);
                else
                    mMsg = mContext.getString(R.string.load_http_failed);
            }

            @Override
            public void onEnd() {
                if (mStickerAnimList.size() <= 0)
                    onFailed(mMsg);
                else
                    onSuccessData(mStickerAnimList, typeId);
            }

            private void onParseAnimDataJson(String json, String sortId) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt(StringDecoder.decode("", "")) == 0) {
                        JSONArray data = jsonObject.optJSONArray(StringDecoder.decode("", ""));
                        if (data != null) {
                            int length = data.length();
                            String code = null;
                            // In English mode with a non-empty initial, for example Pop, entries
                            // are renamed P1, P2, and so on, numbered by array index.
                            if(ModeDataUtils.isEn()&& !TextUtils.isEmpty(initial) && initial.length()>=1){
                                code = initial.substring(0, 1);
                            }
                            for (int i = 0; i < length; i++) {
                                if (isRecycled) break;
                                JSONObject object = data.optJSONObject(i);
                                if (object != null) {
                                    String id = object.optString(StringDecoder.decode("", ""));
                                    String name = object.optString(StringDecoder.decode("", ""));
                                    String cover = object.optString(StringDecoder.decode("", ""));
                                    String path = PathUtils.getAnimPath(id);
                                    if (ModeDataUtils.isEn()&&null != code) {
                                        name = code + (i + 1);
                                    }
                                    AnimInfo item = new AnimInfo(name, cover, 0, id);
                                    item.setLocalFilePath(path);
                                    item.setNetworkId(sortId,object.optString(StringDecoder.decode("", "")));
                                    item.setDownloaded(FileUtils.isExist(path));

                                    mStickerAnimList.add(item);
                                }
                            }
                        }
                    } else {
                        mMsg = jsonObject.optString(StringDecoder.decode("", ""));
                    }
                } catch (JSONException e) {
                    mMsg = e.getMessage();
                }
            }

        });
    }

    /**
     * 获取均衡器
     */
    public void getEqualizer(final Context context) {
        // Builds equalizer presets from app resources without a network request, yet still
        // requires the network check. Results go to onSuccessData under a decoded constant type
        // id.
        if (judgment()) return;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            private final ArrayList<EqualizerResponse> mEqualizerList = new ArrayList<>();
            private String mMsg = null;

            @Override
            public void onBackground() {
                try {
                    // Presets are built only when the listed asset folder is non-empty. Otherwise
                    // the list stays empty, and onEnd reports failure with a null message.
                    if (Utils.getContext().getAssets().list(StringDecoder.decode("", "")).length > 0) {
                        // The string array must hold at least 21 entries, because indexes 0 to 20
                        // are read below in order.
                        String[] eqArray = context.getResources().getStringArray(R.array.vemultitrack_eq_list);
                        String id= StringDecoder.decode("", "");
                        // Each preset pairs a decoded prefix joined with id, the display name at
                        // the same position in eqArray, and the decimal hash code of id as a
                        // string.
                        mEqualizerList.add(new EqualizerResponse(StringDecoder.decode("", "")+id, eqArray[0],String.valueOf(id.hashCode())));
                        id=StringDecoder.decode("", "");
                        mEqualizerList.add(new EqualizerResponse(StringDecoder.decode("", "")+id,eqArray[1],String.valueOf(id.hashCode())));
                        id=StringDecoder.decode("", "");
                        mEqualizerList.add(new EqualizerResponse(StringDecoder.decode("", "")+id, eqArray[2],String.valueOf(id.hashCode())));
                        id=StringDecoder.decode("", "");
                        mEqualizerList.add(new EqualizerResponse(StringDecoder.decode("", "")+id, eqArray[3],String.valueOf(id.hashCode())));
                        id=StringDecoder.decode("", "");
                        mEqualizerList.add(new EqualizerResponse(StringDecoder.decode("", "")+id, eqArray[4],String.valueOf(id.hashCode())));
                        id=StringDecoder.decode("", "");
                        mEqualizerList.add(new EqualizerResponse(StringDecoder.decode("", "")+id,eqArray[5],String.valueOf(id.hashCode())));
                        id=StringDecoder.decode("", "");
                        mEqualizerList.add(new EqualizerResponse(StringDecoder.decode("", "")+id,eqArray[6],String.valueOf(id.hashCode())));
                        id=StringDecoder.decode("", "");
                        mEqualizerList.add(new EqualizerResponse(StringDecoder.decode("", "")+id,eqArray[7],String.valueOf(id.hashCode())));
                        id=StringDecoder.decode("", "");
                        mEqualizerList.add(new EqualizerResponse(StringDecoder.decode("", "")+id, eqArray[8],String.valueOf(id.hashCode())));
                        id=StringDecoder.decode("", "");
                        mEqualizerList.add(new EqualizerResponse(StringDecoder.decode("", "")+id, eqArray[9],String.valueOf(id.hashCode())));
                        id=StringDecoder.decode("", "");
                        mEqualizerList.add(new EqualizerResponse(StringDecoder.decode("", "")+id, eqArray[10],String.valueOf(id.hashCode())));
                        id=StringDecoder.decode("", "");
                        mEqualizerList.add(new EqualizerResponse(StringDecoder.decode("", "")+id, eqArray[11],String.valueOf(id.hashCode())));
                        id=StringDecoder.decode("", "");
                        mEqualizerList.add(new EqualizerResponse(StringDecoder.decode("", "")+id, eqArray[12],String.valueOf(id.hashCode())));
                        id=StringDecoder.decode("", "");
                        mEqualizerList.add(new EqualizerResponse(StringDecoder.decode("", "")+id, eqArray[13],String.valueOf(id.hashCode())));
                        id=StringDecoder.decode("", "");
                        mEqualizerList.add(new EqualizerResponse(StringDecoder.decode("", "")+id, eqArray[14],String.valueOf(id.hashCode())));
                        id=StringDecoder.decode("", "");
                        mEqualizerList.add(new EqualizerResponse(StringDecoder.decode("", "")+id, eqArray[15],String.valueOf(id.hashCode())));
                        id=StringDecoder.decode("", "");
                        mEqualizerList.add(new EqualizerResponse(StringDecoder.decode("", "")+id, eqArray[16],String.valueOf(id.hashCode())));
                        id=StringDecoder.decode("", "");
                        mEqualizerList.add(new EqualizerResponse(StringDecoder.decode("", "")+id, eqArray[17],String.valueOf(id.hashCode())));
                        id=StringDecoder.decode("", "");
                        mEqualizerList.add(new EqualizerResponse(StringDecoder.decode("", "")+id, eqArray[18],String.valueOf(id.hashCode())));
                        id=StringDecoder.decode("", "");
                        mEqualizerList.add(new EqualizerResponse(StringDecoder.decode("", "")+id, eqArray[19],String.valueOf(id.hashCode())));
                        id=StringDecoder.decode("", "");
                        mEqualizerList.add(new EqualizerResponse(StringDecoder.decode("", "")+id, eqArray[20],String.valueOf(id.hashCode())));
                    }
                } catch (IOException e) {
                    // Only the asset listing can raise IOException here. Its message becomes the
                    // failure text, and any presets already added are discarded by nothing, so
                    // they are still reported.
                    mMsg = e.getMessage();
                }
            }

            @Override
            public void onEnd() {
                if (mEqualizerList.size() <= 0) {
                    onFailed(mMsg);
                } else {
                    // The equalizer list is reported through the same onSuccessData dispatch as
                    // the network loaders. Only a DataCallBack or a SortAndDataCallBack receives
                    // it.
                    onSuccessData(mEqualizerList, StringDecoder.decode("", ""));
                }
            }

        });
    }

    //********************************CallBack****************************************
    public interface CallBack {
        /**
         * Base of every callback type. Failures reach any implementation, but each success path
         * tests for a specific sub-interface, so the caller must implement the one its loader
         * uses.
         */
        void onFailed(String msg);
    }

    public interface SortCallBack extends CallBack {
        /**
         * Receives the sort list from getApiSort and getTemplateSort. A SortCallBack is preferred
         * over a SortAndDataCallBack when onSuccessSort dispatches.
         */
        void onSort(ArrayList<ISortApi> list);
    }

    public interface DataCallBack extends CallBack {
        /**
         * Uses a raw List because the element type depends on the loader, for example ImageBean
         * for backgrounds or StyleInfo for stickers. Filter results can mix WebFilterInfo and
         * stored IApiInfo objects.
         */
        void onData(List list, String typeId);
    }

    public interface SortAndDataCallBack<T> extends CallBack {
        /**
         * Combines both success paths for one listener. onSuccessData tests this type before
         * DataCallBack, while onSuccessSort tests it only after SortCallBack.
         */
        void onSort(ArrayList<ISortApi> list);

        void onData(List<T> list, String typeId);
    }

    public interface PageCallBack<T> extends CallBack {
        /**
         * Used only by the paged getTemplate and by getMusic, which call it directly with the page
         * numbers parsed from the response.
         */
        void onData(List<T> list, String typeId, int currentPage, int lastPage);
    }

    /**
     * One-way switch that nothing resets, so a recycled model stays silent. Tasks already queued
     * still make their requests and may still write to local stores before their callbacks are
     * suppressed.
     */
    public void recycle() {
        isRecycled = true;
    }

}
