/*
 * Backs up drafts to a remote service and restores them: it packs a draft into a zip plus cover
 * and uploads them as a multipart form, lists and deletes remote backups, and unpacks a downloaded
 * backup into a new local draft. Each public entry point checks its input and, for network work,
 * calls judgment, then runs on ThreadPoolUtils or OkHttp's own threads. Results reach
 * OnUploadListener through mHandler, so they arrive on the thread that built this object. init
 * must be called first, because every request reads mBackupUrl, mAppKey and mUUID from it.
 * mCurrentSize and mTotalSize hold upload progress and are shared between the uploading thread and
 * the handler thread.
 */
package net.pelvovik.demo.draft;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alvaza.base.http.NameValuePair;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.base.net.HttpClient;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import net.pelvovik.R;
import net.pelvovik.api.IShortVideoInfo;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.manager.TemplateManager;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.ShortVideoInfoImp;
import net.pelvovik.model.template.LockingType;
import net.pelvovik.model.template.ReplaceMedia;
import net.pelvovik.model.template.ReplaceType;
import net.pelvovik.model.template.TemplateInfo;
import net.pelvovik.model.template.bean.TemplateBase;
import net.pelvovik.utils.DateTimeUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BackupDraftHandler {
    /**
     * May be null; every callback checks it before use.
     */
    private final OnUploadListener listener;
    private final Context mContext;
    /**
     * Created with the constructing thread's Looper, so the constructor must run on a thread that
     * has one, and every listener call is posted there.
     */
    private final Handler mHandler;
    private String mAppKey;
    private String mBackupUrl;
    /**
     * Bytes sent so far in the current createFile upload; reset there and advanced by onProgress.
     */
    private long mCurrentSize;
    /**
     * Combined length of the zip and the cover; the divisor for progress.
     */
    private long mTotalSize;
    private String mUUID;
    private static final int CODE_SUCCESS = 200;//成功的code
    /**
     * Operation ids passed back as the statue argument of onUploadSuccess and onUploadFail so the
     * listener can tell which request finished.
     */
    public static final int STATUE_CREATE = 0;
    public static final int STATUE_UPDATE = 1;
    public static final int STATUE_DELETE = 2;
    public static final int STATUE_PARSE = 3;
    public static final int STATUE_INFO_LIST = 4;

    public BackupDraftHandler(Context context, OnUploadListener l) {
        mContext = context;
        listener = l;
        mHandler = new Handler(msg -> false);
    }

    /**
     * Unpacks the backup archive at file and registers it as a new local draft, reporting
     * STATUE_PARSE; it needs no network, so judgment is not called.
     */
    public void parseBackup(IShortVideoInfo backupInfo, String file) {
        if (backupInfo == null || !FileUtils.isExist(file)) {
            onFailed(STATUE_PARSE, c7.do__2.do__5("", ""));
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String mMsg = null;

            @Override
            public void onBackground() {
                // The target directory is either the backup's own base path or a fresh one under
                // the draft folder named after Utils.getId().
                String path = backupInfo.getBasePath();
                if (path == null || FileUtils.isExist(path)) {
                    path = PathUtils.getFilePath(PathUtils.getDraftPath(), String.valueOf(Utils.getId()));
                }
                String fxPath = null;
                try {
                    // An IOException leaves fxPath null, and the empty check below turns that into
                    // a failure message.
                    fxPath = FileUtils.unzip(file, path);
                } catch (IOException e) {
                }
                if (TextUtils.isEmpty(fxPath)) {
                    mMsg = c7.do__2.do__5("", "");
                    return;
                }
                // setLocalPath loads the unpacked template; only when it returns true is a
                // ShortVideoInfoImp read back from TemplateManager.
                if (TemplateManager.getInstance().setLocalPath(fxPath)) {
                    ShortVideoInfoImp shortVideoInfo = TemplateManager.getInstance().getTemplateInfo().getShortInfoImp();
                    // Copies the backup's name, ubid, backup file and cover onto the restored
                    // draft before it is moved and saved.
                    shortVideoInfo.setBackup(path, backupInfo.getName(), backupInfo.getUBid(), backupInfo.getBackupFile(), backupInfo.getCover());
                    shortVideoInfo.moveToDraft(mContext);
                    // A create time of zero or less counts as unset, so the backup's create time
                    // is used instead; the update time is always now.
                    if (shortVideoInfo.getCreateTime() <= 0) {
                        shortVideoInfo.setTime(backupInfo.getCreateTime(), System.currentTimeMillis());
                    } else {
                        shortVideoInfo.setTime(shortVideoInfo.getCreateTime(), System.currentTimeMillis());
                    }
                    // The size is measured after moveToDraft so it covers the draft's final base
                    // path.
                    shortVideoInfo.setDraftSize(Utils.getFileOrFilesSize(shortVideoInfo.getBasePath()));
                    shortVideoInfo.setUIConfiguration(SdkEntry.getSdkService().getUIConfig());
                    shortVideoInfo.setExportConfiguration(SdkEntry.getSdkService().getExportConfig());
                    // The database id returned by insert is written back so later calls such as
                    // uploadBackup can find this draft with queryOne.
                    long id = DraftManager.getInstance().insert(shortVideoInfo);
                    shortVideoInfo.setId(id);
                } else {
                    mMsg = c7.do__2.do__5("", "");
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // mMsg is written only in onBackground, so a null here means every step passed.
                if (mMsg == null) {
                    onSuccess(STATUE_PARSE, null);
                } else {
                    onFailed(STATUE_PARSE, mMsg);
                }
            }
        });
    }

    /**
     * Re-uploads a saved draft; success and most failures are reported later from createFile's
     * HTTP callback, not from this method's onEnd.
     */
    public void uploadBackup(IShortVideoInfo backupInfo) {
        if (backupInfo == null) {
            onFailed(STATUE_CREATE, c7.do__2.do__5("", ""));
            return;
        }
        if (judgment(STATUE_CREATE)) {
            return;
        }
        // The draft is reloaded from DraftManager by id, so backupInfo only needs a valid id and
        // ubid.
        ShortVideoInfoImp shortVideoInfo = DraftManager.getInstance().queryOne(backupInfo.getId());
        if (shortVideoInfo == null) {
            onFailed(STATUE_CREATE, c7.do__2.do__5("", ""));
            return;
        }
        // Builds the template on the calling thread; only writing and uploading run in the
        // background.
        TemplateInfo templateInfo = getTemplateInfo(shortVideoInfo);
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            String writeStatue;

            @Override
            public void onBackground() {
                // writeInfo returns a non-empty message on failure; in that case no upload starts
                // and onEnd reports that message.
                writeStatue = templateInfo.writeInfo();
                if (!TextUtils.isEmpty(writeStatue)) {
                    return;
                }
                // An empty ubid makes createFile create a new backup, and any other value makes it
                // update that one.
                createFile(templateInfo, backupInfo.getUBid());
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (!TextUtils.isEmpty(writeStatue)) {
                    onFailed(STATUE_CREATE, writeStatue);
                }
            }
        });
    }

    /**
     * Asks the server to delete the backup with this ubid and, on success, returns the same ubid
     * to onUploadSuccess.
     */
    public void deleteBackup(String ubid) {
        if (TextUtils.isEmpty(ubid)) {
            onFailed(STATUE_DELETE, c7.do__2.do__5("", ""));
            return;
        }
        if (judgment(STATUE_DELETE)) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String mMsg = null;

            @Override
            public void onBackground() {
                // Form fields are the app key, the uuid and the ubid; the reply is expected to be
                // a JSON object holding an integer code.
                String data = HttpClient.post(mBackupUrl + c7.do__2.do__5("", ""), new NameValuePair(c7.do__2.do__5("", ""), mAppKey), new NameValuePair(c7.do__2.do__5("", ""), mUUID), new NameValuePair(c7.do__2.do__5("", ""), ubid));
                try {
                    JSONObject dataJson = new JSONObject(data);
                    int code = dataJson.getInt(c7.do__2.do__5("", ""));
                    // Any code other than 0 is a server-side failure, and its message field
                    // becomes the failure text.
                    if (code != 0) {
                        mMsg = dataJson.optString(c7.do__2.do__5("", ""));
                    }
                } catch (JSONException e) {
                    mMsg = e.getMessage();
                }
            }

            @Override
            public void onEnd() {
                if (mMsg == null) {
                    onSuccess(STATUE_DELETE, ubid);
                } else {
                    onFailed(STATUE_DELETE, mMsg);
                }
            }
        });
    }

    /**
     * Fetches the remote backup list and merges it with local drafts; the result goes to
     * onUploadList, not onUploadSuccess.
     */
    public void getListBackup() {
        if (judgment(STATUE_INFO_LIST)) {
            return;
        }

        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private String mMsg;
            // Filled on the background thread and read in onEnd only after that thread has
            // finished.
            private final ArrayList<IShortVideoInfo> mList = new ArrayList<>();

            @Override
            public void onBackground() {
                String data = HttpClient.post(mBackupUrl + c7.do__2.do__5("", "")
                        , new NameValuePair(c7.do__2.do__5("", ""), mAppKey)
                        , new NameValuePair(c7.do__2.do__5("", ""), mUUID)
                );
                if (!TextUtils.isEmpty(data)) {
                    onParseDataJson(data);
                } else {
                    // An empty or null reply is reported with the string resource instead of being
                    // parsed.
                    mMsg = mContext.getString(R.string.load_http_failed);
                }
            }

            private void onParseDataJson(String data) {
                try {
                    JSONObject dataJson = new JSONObject(data);
                    int code = dataJson.getInt(c7.do__2.do__5("", ""));
                    if (code == 0) {
                        JSONArray array = dataJson.optJSONArray(c7.do__2.do__5("", ""));
                        if (array != null) {
                            int length = array.length();
                            // Local drafts are read once and reused for every remote entry.
                            ArrayList<IShortVideoInfo> all = DraftManager.getInstance().getAll();
                            for (int i = 0; i < length; i++) {
                                JSONObject object = array.optJSONObject(i);
                                if (object != null) {
                                    String backupFile = object.optString(c7.do__2.do__5("", ""));
                                    String outsideUrl = object.optString(c7.do__2.do__5("", ""));
                                    String cover = object.optString(c7.do__2.do__5("", ""));
                                    String name = object.optString(c7.do__2.do__5("", ""));
                                    float duration = (float) object.optDouble(c7.do__2.do__5("", ""));
                                    String time = object.optString(c7.do__2.do__5("", ""));
                                    // The remote time string is turned into a long so it can be
                                    // compared with local update times.
                                    long updateTime = DateTimeUtils.pare(time);
                                    String path = null;
                                    boolean upload = true;
                                    // Looks for local drafts with the same ubid whose update time
                                    // is at least the remote one, so they are no older than the
                                    // server copy. The first match sets path and each match sets
                                    // upload; a match that is not uploaded takes over path and
                                    // stops the scan. For example, an uploaded draft then a
                                    // non-uploaded one with that ubid give the second one's path
                                    // and upload false.
                                    for (int j = 0; j < all.size(); j++) {
                                        IShortVideoInfo shortInfo = all.get(j);
                                        if (backupFile.equals(shortInfo.getUBid())) {
                                            if (shortInfo.getUpdateTime() >= updateTime) {
                                                if (path == null) {
                                                    path = shortInfo.getBasePath();
                                                }
                                                upload = shortInfo.isUpload();
                                                if (!upload) {
                                                    path = shortInfo.getBasePath();
                                                    // Setting j to all.size() ends the inner loop at the
                                                    // first non-uploaded match.
                                                    j = all.size();
                                                }
                                            }
                                        }
                                    }
                                    // With no usable local copy, the path is derived from the hash
                                    // code of the remote file url under the draft folder, so the
                                    // same url always maps to the same directory.
                                    if (path == null) {
                                        path = PathUtils.getFilePath(PathUtils.getDraftPath(), String.valueOf(outsideUrl.hashCode()));
                                    }
                                    // The entry is built from remote data only; a matching local
                                    // draft adds just its path and upload flag.
                                    ShortVideoInfoImp shortVideoInfo = new ShortVideoInfoImp(updateTime, duration);
                                    shortVideoInfo.setBackup(path, name, backupFile, outsideUrl, cover);
                                    shortVideoInfo.setUpload(upload);
                                    mList.add(shortVideoInfo);
                                }
                            }
                        }
                    } else {
                        mMsg = dataJson.optString(c7.do__2.do__5("", ""));
                    }
                } catch (JSONException e) {
                    mMsg = e.getMessage();
                }
            }

            @Override
            public void onEnd() {
                // An empty list is reported as a failure with mMsg, which is still null when the
                // server returned code 0 with no entries.
                if (mList.size() <= 0) {
                    onFailed(STATUE_INFO_LIST, mMsg);
                } else if (listener != null) {
                    listener.onUploadList(mList);
                }
            }
        });
    }

    /**
     * Builds the zip and cover for a draft and hands their paths to onUploadFile; along the way it
     * calls createFile, which also starts an upload.
     */
    public void getBackupFile(IShortVideoInfo backupInfo) {
        if (backupInfo == null) {
            onFailed(STATUE_CREATE, c7.do__2.do__5("", ""));
            return;
        }
        if (judgment(STATUE_CREATE)) {
            return;
        }
        ShortVideoInfoImp shortVideoInfo = DraftManager.getInstance().queryOne(backupInfo.getId());
        if (shortVideoInfo == null) {
            onFailed(STATUE_CREATE, c7.do__2.do__5("", ""));
            return;
        }
        // Same template building as uploadBackup, including the new directory under the download
        // path.
        TemplateInfo templateInfo = getTemplateInfo(shortVideoInfo);
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            String filePath = null;
            String coverPath = null;

            @Override
            public void onBackground() {
                // A failed writeInfo ends the task quietly here: filePath stays null, so onEnd
                // calls nothing.
                String writeStatue = templateInfo.writeInfo();
                if (!TextUtils.isEmpty(writeStatue)) {
                    return;
                }
                createFile(templateInfo, backupInfo.getUBid());
                // Repeats createFile's checks on its own, so it still yields the paths after
                // createFile has already reported a failure.
                String coverFile = templateInfo.getBase().getCoverPath(templateInfo.getPath());
                if (!FileUtils.isExist(coverFile)) {
                    onFailed(STATUE_CREATE, c7.do__2.do__5("", ""));
                    return;
                }
                // This archive name comes from a separate literal rather than ZIP_NAME; an
                // existing file with that name is reused, not rebuilt.
                String file1 = PathUtils.getFilePath(templateInfo.getPath(), c7.do__2.do__5("", ""));
                if (TextUtils.isEmpty(file1)) {
                    onFailed(STATUE_CREATE, c7.do__2.do__5("", ""));
                    return;
                }
                if (!FileUtils.isExist(file1)) {
                    try {
                        FileUtils.zip(templateInfo.getPath(), file1, c7.do__2.do__5("", ""), c7.do__2.do__5("", ""), c7.do__2.do__5("", ""), c7.do__2.do__5("", ""));
                    } catch (Exception e) {
                        onFailed(STATUE_CREATE, c7.do__2.do__5("", "") + e.getMessage());
                        return;
                    }
                }
                // Checked again after zipping because zip may finish without throwing yet leave no
                // file.
                if (!FileUtils.isExist(file1)) {
                    onFailed(STATUE_CREATE, c7.do__2.do__5("", ""));
                    return;
                }
                // Both paths are set only once every check has passed, which is what onEnd tests.
                filePath = file1;
                coverPath = coverFile;
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(coverPath) && listener != null) {
                    listener.onUploadFile(filePath, coverPath);
                }
            }
        });
    }

    /**
     * Must run before any network call; judgment rejects requests while mBackupUrl is empty.
     */
    public void init(String uuid, String appKey, String backUrl) {
        mBackupUrl = backUrl;
        mUUID = uuid;
        mAppKey = appKey;
    }

    public static final String UUID = c7.do__2.do__5("", "");
    /**
     * Serves both as the archive name under the template path and as the multipart file name of
     * the upload.
     */
    public static final String ZIP_NAME = c7.do__2.do__5("", "");
    private static final String KEY_UUID = c7.do__2.do__5("", "");
    private static final String KEY_APP_KEY = c7.do__2.do__5("", "");
    private static final String KEY_NAME = c7.do__2.do__5("", "");
    private static final String KEY_DURATION = c7.do__2.do__5("", "");
    private static final String KEY_FILE = c7.do__2.do__5("", "");
    private static final String KEY_COVER = c7.do__2.do__5("", "");
    private static final String KEY_UBID = c7.do__2.do__5("", "");
    private static final String KEY_CREATE_TIME = c7.do__2.do__5("", "");
    private static final String KEY_DATA = c7.do__2.do__5("", "");
    private static final String KEY_CODE = c7.do__2.do__5("", "");
    private static final String KEY_MSG = c7.do__2.do__5("", "");
    private static final String DATA_LIST = c7.do__2.do__5("", "");
    private static final String DATA_CREATE = c7.do__2.do__5("", "");
    private static final String DATA_DELETE = c7.do__2.do__5("", "");
    private static final String DATA_UPLOAD = c7.do__2.do__5("", "");

    /**
     * Returns true when the request must stop. Every true case except a null context also reports
     * a failure for statue; a null context stops silently.
     */
    private boolean judgment(int statue) {
        if (mContext == null) {
            return true;
        }
        // A result of 0 from checkNetworkInfo means no connection.
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            onFailed(statue, mContext.getString(R.string.please_check_network));
            return true;
        }
        if (TextUtils.isEmpty(mBackupUrl)) {
            onFailed(statue, c7.do__2.do__5("", ""));
            return true;
        }
        return false;
    }

    /**
     * Reports with error code 0, which this class also uses for local and parsing failures.
     */
    private void onFailed(int statue, String msg) {
        onFailed(statue, 0, msg);
    }

    /**
     * Posting keeps listener calls on mHandler's thread even when they come from pool or OkHttp
     * threads.
     */
    private void onFailed(int statue, int code, String msg) {
        mHandler.post(() -> {
            if (listener != null) {
                listener.onUploadFail(statue, code, msg);
            }
        });
    }

    private void onSuccess(int statue, String data) {
        mHandler.post(() -> {
            if (listener != null) {
                listener.onUploadSuccess(statue, data);
            }
        });
    }

    /**
     * Adds to the shared counter on the uploading thread; the clamp and the division run later on
     * the handler thread.
     */
    private void onProgress(long progress) {
        mCurrentSize += progress;
        mHandler.post(() -> {
            if (listener != null) {
                // The bytes streamed can add up to more than the measured lengths, so the ratio is
                // capped at 1. For example, a 3000-byte zip plus a 1000-byte cover give mTotalSize
                // 4000, and one 2048-byte chunk reports 0.512.
                if (mCurrentSize > mTotalSize) {
                    mCurrentSize = mTotalSize;
                }
                listener.onProgress(mCurrentSize * 1.0f / mTotalSize);
            }
        });
    }

    /**
     * Zips the template directory if needed and uploads it with the cover; the outcome is reported
     * from OkHttp's asynchronous callback.
     */
    private void createFile(TemplateInfo templateInfo, String ubId) {
        // One status value selects the failure id, whether KEY_UBID is sent, and which endpoint is
        // used.
        int statue = TextUtils.isEmpty(ubId) ? STATUE_CREATE : STATUE_UPDATE;
        TemplateBase base = templateInfo.getBase();
        String coverFile = base.getCoverPath(templateInfo.getPath());
        if (!FileUtils.isExist(coverFile)) {
            onFailed(statue, c7.do__2.do__5("", ""));
            return;
        }
        String file = PathUtils.getFilePath(templateInfo.getPath(), ZIP_NAME);
        if (TextUtils.isEmpty(file)) {
            onFailed(statue, c7.do__2.do__5("", ""));
            return;
        }
        // An existing archive is reused as it is, so a stale zip left in the template path is
        // uploaded without rebuilding.
        if (!FileUtils.isExist(file)) {
            try {
                FileUtils.zip(templateInfo.getPath(), file, c7.do__2.do__5("", ""), ZIP_NAME, c7.do__2.do__5("", ""), c7.do__2.do__5("", ""));
            } catch (Exception e) {
                onFailed(statue, c7.do__2.do__5("", "") + e.getMessage());
                return;
            }
        }
        if (!FileUtils.isExist(file)) {
            onFailed(statue, c7.do__2.do__5("", ""));
            return;
        }

        File mFile = new File(file);
        File mCover = new File(coverFile);
        // Lengths are measured before the request is built; the two file parts are what onProgress
        // counts.
        mTotalSize = mFile.length() + mCover.length();
        mCurrentSize = 0;
        MultipartBody.Builder requestBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(KEY_UUID, mUUID)
                .addFormDataPart(KEY_APP_KEY, mAppKey)
                .addFormDataPart(KEY_DURATION, String.valueOf(templateInfo.getDuration()))
                .addFormDataPart(KEY_NAME, base.mName)
                .addFormDataPart(KEY_FILE, ZIP_NAME, createCustomRequestBody(mFile))
                .addFormDataPart(KEY_COVER, c7.do__2.do__5("", ""), createCustomRequestBody(mCover));
        // Only updates send the existing ubid; creates let the server assign one.
        if (statue == STATUE_UPDATE) {
            requestBuilder.addFormDataPart(KEY_UBID, ubId);
        }
        MultipartBody request = requestBuilder.build();
        Request httpRequest = new Request.Builder()
                .url(mBackupUrl + (statue == STATUE_CREATE ? DATA_CREATE : DATA_UPLOAD))
                .post(request)
                .build();
        // A new client is built for each upload with three-hour connect, read and write timeouts
        // so large archives are not cut off.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.HOURS)
                .readTimeout(3, TimeUnit.HOURS)
                .writeTimeout(3, TimeUnit.HOURS)
                .build();
        client.newCall(httpRequest).enqueue(new Callback() {
            private void fail(int errorCode, String message) {
                onFailed(statue, errorCode, message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                fail(0, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                // Only HTTP 200 is parsed; any other status reports the HTTP code and reason
                // phrase.
                if (code == CODE_SUCCESS) {
                    String message = null;
                    try {
                        message = response.body() == null ? null : response.body().string();
                    } catch (IOException e) {
                    }
                    // An unreadable or missing body is treated as a failure, since there is no
                    // JSON to check.
                    if (message == null) {
                        fail(0, c7.do__2.do__5("", ""));
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(message);
                        int codes = json.optInt(c7.do__2.do__5("", ""));
                        String msg = json.optString(c7.do__2.do__5("", ""));
                        String data = json.optString(c7.do__2.do__5("", ""));
                        // A non-zero JSON code is passed to onUploadFail as the error code along
                        // with the server's message.
                        if (codes != 0) {
                            fail(codes, msg);
                            return;
                        }
                        // An update keeps its own ubid; a create takes the value from the data
                        // object when one is present.
                        String outsideUrl = ubId;
                        if (TextUtils.isEmpty(outsideUrl)) {
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject dataJson = new JSONObject(data);
                                outsideUrl = dataJson.optString(c7.do__2.do__5("", ""));
                            }
                        }
                        // STATUE_CREATE is reported only while outsideUrl is still null; optString
                        // returns an empty string, not null, for a missing key.
                        onSuccess(outsideUrl == null ? STATUE_CREATE : STATUE_UPDATE, outsideUrl);
                        // The temporary template directory built by getTemplateInfo is deleted
                        // only after a successful upload.
                        FileUtils.deleteAll(templateInfo.getPath());
                    } catch (JSONException e) {
                        fail(0, e.getMessage());
                    }
                } else {
                    fail(code, response.message());
                }
            }
        });
    }

    /**
     * Wraps a file so that the bytes OkHttp writes are also counted by onProgress.
     */
    private RequestBody createCustomRequestBody(final File file) {
        return new RequestBody() {
            @Override
            public okhttp3.MediaType contentType() {
                return okhttp3.MediaType.parse(c7.do__2.do__5("", ""));
            }

            @Override
            public long contentLength() {
                // Lets the multipart body declare exact part sizes, matching the lengths summed
                // into mTotalSize.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) {
                try {
                    Source source = Okio.source(file);
                    Buffer buffer = new Buffer();
                    long read;
                    // Reads up to 2048 bytes at a time into the buffer, writes them to the sink
                    // and reports each chunk before reading the next.
                    while ((read = source.read(buffer, 2048)) != -1) {
                        sink.write(buffer, read);
                        onProgress(read);
                    }
                } catch (Exception e) {
                }
            }
        };
    }

    /**
     * Turns a saved draft into a TemplateInfo whose replace list has one entry per scene and one
     * per collage item, with its own directory under the download path.
     */
    private TemplateInfo getTemplateInfo(ShortVideoInfoImp shortVideoInfo) {
        TemplateInfo templateInfo = new TemplateInfo(1);
        templateInfo.setShortVideo(shortVideoInfo);
        ArrayList<ReplaceMedia> list = new ArrayList<>();
        List<Scene> sceneObjectList = shortVideoInfo.getSceneList();
        int start = 0;
        for (int i = 0; i < sceneObjectList.size(); i++) {
            Scene sceneObject = sceneObjectList.get(i);
            // Only the first media of each scene becomes the replaceable item, so every scene must
            // hold at least one media.
            MediaObject media = (MediaObject) sceneObject.getAllMedia().get(0);
            ReplaceMedia cover = new ReplaceMedia(sceneObject.identifier, ReplaceType.TypeScene);
            cover.setCover(media.getMediaPath());
            cover.setMediaObject(media.copy());
            cover.setDuration(Utils.s2ms(media.getDuration()));
            cover.setBackgroundMedia(sceneObject.getBackground());
            cover.setBackgroundColor(sceneObject.getBackgroundColor());
            cover.setTransitionInfo(sceneObject.getTransition());
            // Scene starts add up along the timeline: the first scene starts at 0 and each next
            // one at the sum of s2ms of the earlier scenes' timeline durations.
            cover.setTimeLineStart(start);
            start += Utils.s2ms(sceneObject.getTimeLineDuation());
            // Only image and video media get a locking type; other media types leave it unset.
            if (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                cover.setLockingType(LockingType.LockingImage);
            } else if (media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                cover.setLockingType(LockingType.LockingVideo);
            }
            list.add(cover);
        }
        ArrayList<CollageInfo> objectList = shortVideoInfo.getCollageInfos();
        if (objectList.size() > 0) {
            for (int i = 0; i < objectList.size(); i++) {
                CollageInfo collageInfo = objectList.get(i);
                MediaObject object = collageInfo.getMediaObject();
                // Collage items keep their own start time instead of following the scene timeline.
                ReplaceMedia pip = new ReplaceMedia(collageInfo.identifier, ReplaceType.TypePip);
                pip.setCover(object.getMediaPath());
                pip.setMediaObject(object.copy());
                pip.setDuration(Utils.s2ms(object.getDuration()));
                pip.setTimeLineStart(collageInfo.getStart());
                if (object.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    pip.setLockingType(LockingType.LockingImage);
                } else if (object.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    pip.setLockingType(LockingType.LockingVideo);
                }
                list.add(pip);
            }
        }
        templateInfo.setReplaceList(list);
        templateInfo.setDraft(true);
        templateInfo.enabledReverse(true);
        TemplateBase base = templateInfo.getBase();
        base.mName = shortVideoInfo.getName();
        // The create time is stored as text in the description field.
        base.mDescription = String.valueOf(shortVideoInfo.getCreateTime());
        // Positive preview dimensions are used as they are.
        if (shortVideoInfo.getPreviewWidth() > 0 && shortVideoInfo.getPreviewHeight() > 0) {
            base.mWidth = shortVideoInfo.getPreviewWidth();
            base.mHeight = shortVideoInfo.getPreviewHeight();
        } else {
            // Otherwise the short side is fixed at 720 and the other side scaled by the ratio: 1.5
            // gives 1080 by 720, and 0.5 gives 720 by 1440.
            float ratio = shortVideoInfo.getPreviewWidth() * 1.0f / shortVideoInfo.getPreviewHeight();
            if (ratio > 1) {
                base.mWidth = (int) (720 * ratio);
                base.mHeight = 720;
            } else {
                base.mWidth = 720;
                base.mHeight = (int) (720 / ratio);
            }
        }
        // The directory name is the hash code of the update time joined with the name, so the same
        // draft state maps to the same folder.
        String path = PathUtils.getDownloadPath(String.valueOf((shortVideoInfo.getUpdateTime() + shortVideoInfo.getName()).hashCode()));
        PathUtils.checkPath(new File(path));
        templateInfo.setLocalPath(path);
        return templateInfo;
    }
}
