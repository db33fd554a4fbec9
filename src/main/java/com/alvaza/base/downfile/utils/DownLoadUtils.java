/*
 * Downloads one URL to a file on a pooled worker thread and reports progress, completion or
 * cancellation to a listener through a Handler on the main looper. DownFile resets the state and
 * schedules the job. downloadFile counts an attempt and runs connectAndDownload, which follows
 * redirects itself, writes the body to a ".io" temp file and renames it to the target. On error,
 * handleFailure either waits a second and calls downloadFile again, or posts a failure or cancel.
 * The cancel flags are static, so they are shared by every instance: a cancel stops every
 * download, and DownFile on any instance clears them for all.
 */
package com.alvaza.base.downfile.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.HttpUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class DownLoadUtils {
    /**
     * Attempt limit. DownFile sets repeatIndex to 1 and each downloadFile call adds one before
     * connecting, so failures retry at 2 and 3 and give up at 4, which makes three attempts.
     */
    private final int maxRetry = 3;
    /**
     * Handler message codes; handleMessage turns each one into one listener callback.
     */
    private final int MSG_PROGRESS = 8000;
    private final int MSG_FAILED = -8000;
    private final int MSG_CANCELED = -8001;
    private final int MSG_FINISHED = 2000;
    public final static int RESULT_NET_UNCONNECTED = -1;
    private long taskId;
    private Context context;
    private String tag = "DownLoadUtils";
    private String url;
    private String fileName;
    /**
     * Static, so setCancel on one instance also stops every other running download.
     */
    private static boolean cancelled = false;
    private static boolean cancelledAll = false;
    private boolean usePost = false;
    /**
     * Minimum milliseconds between two progress messages.
     */
    private int itemTime = 40;
    /**
     * When above zero, used as the total size instead of the server's Content-Length.
     */
    private long presetLength = 0;
    /**
     * Minimum rise in percent before another progress message is sent.
     */
    private int interval = 1;
    private IDownFileListener listener;
    /**
     * Attempt counter checked against maxRetry in handleFailure.
     */
    private int repeatIndex = 1;
    private long contentLength = 0;
    /**
     * Last percent reported. It is reset only at job start, so a retried attempt reports nothing
     * until it passes the percent already reported.
     */
    private int progress = 0;

    /**
     * With a null context, relative file names give no save path and the job is cancelled, and
     * handleFailure skips the network check.
     */
    @Deprecated
    public DownLoadUtils(long id, String url, String filename) {
        this(null, id, url, filename);
    }

    public DownLoadUtils(final Context context, long id, String url, String filename) {
        // Keeping the application context means the object holds no reference to an Activity.
        this.context = (context != null) ? context.getApplicationContext() : null;

        this.taskId = id;
        this.url = url;
        if (!TextUtils.isEmpty(url)) {
            this.url = this.url.replace(" ", "").trim();
        }else {
            LogUtil.e(tag,"DownLoadUtils param url:"+url);
        }
        this.fileName = filename;
    }

    public static boolean isCancelled() {
        return cancelled;
    }

    public static boolean isCancelledAll() {
        return cancelledAll;
    }

    /**
     * Creates the folder if needed and an empty ".nomedia" file in it, which tells Android media
     * scanners to skip the folder; failures are ignored.
     */
    private void createNoMediaDir(final File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File noMediaFile = new File(dir, ".nomedia");
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (IOException ignored) {

            }
        }
    }

    //绝对路径
    private String buildTargetPath(String url, String filename) {
        // A file name that starts with "/" is used as is; otherwise the file goes in the app's
        // external Downloads folder as "<md5 of url>_.<filename>", for example "…_.a.apk".
        if (!TextUtils.isEmpty(filename) && filename.startsWith("/")) {
            return filename;
        }
        String result = null;
        if (context != null) {
            final File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            createNoMediaDir(dir);
            File targetFile = new File(dir.getAbsolutePath(), String.format("%s_.%s", MD5.getMD5(url), filename));
            result = targetFile.toString();
        }
        return result;
    }

    /**
     * Only a leftover ".io" file is deleted and recreated empty; a missing one is created later by
     * FileOutputStream.
     */
    private File createTempFile(String savepath) {
        File target = new File(savepath + ".io");
        if (target.exists()) {
            try {
                target.delete();
                target.createNewFile();
            } catch (IOException ignored) {

            }
        }
        return target;
    }

    /**
     * Copies 4096-byte chunks until the stream ends or a cancel flag is set. It returns true in
     * both cases, so the caller must check the cancel flags afterwards; it returns false only on
     * an IO error.
     */
    private boolean writeStream(InputStream inputStream, long contentSize, File tempfile) {
        boolean ok = false;
        FileOutputStream fileOutputStream = null;
        long sumSize = 0;
        int progressOld = 0;
        long time = 0;
        try {
            fileOutputStream = new FileOutputStream(tempfile);
            byte[] buffer = new byte[4096];
            int length;
            while (((length = inputStream.read(buffer)) != -1) && isRunning()) {
                sumSize = sumSize + length;
                fileOutputStream.write(buffer, 0, length);
                // Example: contentSize 200000 and sumSize 53248 give 26. An unknown length of -1
                // gives negative values, so no progress is sent.
                int progressnew = (int) ((sumSize * 100 / (contentSize + 0.0f)));

                // Both gates must pass. time starts at 0, so the first time gap always passes, and
                // nothing is sent once progress reaches 100.
                if (progressnew >= progressOld + interval) {
                    long clktimeNow = System.currentTimeMillis();
                    long clktimeSpeed = clktimeNow - time;
                    if (clktimeSpeed > itemTime) {
                        if (progressnew > progress && progress < 100) {
                            progress = progressnew;
                            time = System.currentTimeMillis();
                            progressOld = progressnew;
                            // Drops any progress message not yet delivered, so the main thread
                            // only shows the newest percent. The percent goes in arg2 and the task
                            // id in obj.
                            handler.removeMessages(MSG_PROGRESS);
                            handler.obtainMessage(MSG_PROGRESS, 0, progress, taskId).sendToTarget();
                            continue;

                        }
                    }
                }
            }
            fileOutputStream.flush();
            ok = true;
        } catch (FileNotFoundException e) {
        } catch (IOException io) {
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (final IOException ignored) {

                }
            }
        }

        return ok;
    }

    private boolean isRunning() {
        return !cancelledAll && !cancelled;
    }

    /**
     * Runs on the worker thread and is re-entered for both redirects and retries, so every path
     * adds to repeatIndex.
     */
    private void downloadFile() {
        LogUtil.i(tag, "downloadFileTask:" + url + " >" + usePost);
        repeatIndex++;
        connectAndDownload();
    }

    private void connectAndDownload() {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            conn = HttpUtils.getHttpUrlConnection(url);

            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-type", "application/x-java-serialized-object");
            if (context != null) {
                try {
                    conn.setRequestProperty("User-Agent", WebSettings.getDefaultUserAgent(context));
                } catch (Exception ex) {
                    //保持默认的User-Agent
                }
            }
            //设置请求方式为post或get请求
            conn.setRequestMethod(this.usePost ? "POST" : "GET");

            //维持长连接
            conn.setRequestProperty("connection", "Keep-Alive");
            //发送的数据是字符集为utf-8
            conn.setRequestProperty("Charsert", "UTF-8");
            // 使用分块传输
            conn.setChunkedStreamingMode(0);

            // The connect timeout is 100 s and the read timeout is 300 s.
            conn.setConnectTimeout(100000);
            conn.setReadTimeout(300000);
            // Redirects are handled by hand, so that url is updated and the retry count applies.
            conn.setInstanceFollowRedirects(false);

            conn.connect();

            final int responseCode = conn.getResponseCode();
            LogUtil.i(tag, "downloadFileTask: responseCode:" + responseCode + " mUrl:" + url);
            // The Location value replaces url, so later retries and the MD5 save name both use the
            // redirected address.
            if (responseCode == 302 || responseCode == 301 || responseCode == 303 || responseCode == 307 || responseCode == 308) {
                //服务器要求跳转，获取新的url地址
                String nextPath = conn.getHeaderField("Location");
                LogUtil.i(tag, "downloadFileTask: redirectUrl " + nextPath);
                if (nextPath != null && !nextPath.isEmpty()) {
                    url = nextPath;
                    downloadFile();
                }
                return;
            } else if (responseCode >= 200 && responseCode < 300) {
                // Built from the current url, which may be a redirect target.
                String savepath = buildTargetPath(url, fileName);
                if (TextUtils.isEmpty(savepath)) {
                    LogUtil.w(tag, "onHttpUrlConnection: " + savepath);
                    // A missing save path is reported as a cancel, not a failure.
                    handler.obtainMessage(MSG_CANCELED, taskId).sendToTarget();
                    return;
                }

                File tempfile = createTempFile(savepath);
                inputStream = conn.getInputStream();

                // getContentLengthLong gives -1 when the server sends no length.
                contentLength = presetLength > 0 ? presetLength : conn.getContentLengthLong();

                boolean isOk = writeStream(inputStream, contentLength, tempfile);
                if (!isOk) {
                    handleFailure();
                    return;
                }

                // Needed because writeStream also returns true when it stopped on a cancel; the
                // partial temp file is removed.
                if (cancelled || cancelledAll) {
                    LogUtil.i(tag, "onHttpUrlConnection: " + cancelledAll + " " + cancelled);
                    handler.obtainMessage(MSG_CANCELED, taskId).sendToTarget();
                    tempfile.delete();
                    return;
                }
                File targetFile = new File(savepath);
                // The old target is deleted first, so the rename can replace it.
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                if (tempfile.renameTo(targetFile)) {
                    handler.obtainMessage(MSG_FINISHED, new FinishedResult(taskId, targetFile.getAbsolutePath())).sendToTarget();
                } else {
                    LogUtil.i(tag, "renameto failed:" + tempfile.getAbsolutePath() + " targetFile:" + targetFile.getAbsolutePath());
                    handleFailure();
                }
            } else {
                // 411 forces GET and 405 switches to the other method for the next attempt. 404
                // and 502 push repeatIndex to 8, above maxRetry, so handleFailure retries none of
                // them while the network is up.
                if (responseCode == 411) {
                    this.usePost = false;
                } else if (responseCode == 405) {
                    this.usePost = !this.usePost;
                } else if (responseCode == 404 || responseCode == 502) {
                    repeatIndex = maxRetry + 5;
                }
                // Thrown so that these codes reach the catch block and handleFailure.
                throw new Exception("responscode:" + responseCode + " url:" + url);
            }
        } catch (final Exception e) {
            if (conn != null) {
                //重试前先断开连接
                conn.disconnect();
                // Set to null so the finally block does not disconnect a second time.
                conn = null;
            }
            handleFailure();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (final IOException ignored) {

                }
            }
            if (conn != null) {
                conn.disconnect();//不管怎样，关闭连接
            }
        }
    }

    /**
     * When the network check reports no network, an IDownListener gets onFailed while the job is
     * running and any other listener gets Canceled. Otherwise it retries after one second unless
     * attempts are used up or a cancel is set. Without a context it always takes the retry path.
     */
    private void handleFailure() {
        //发送失败的消息或重试
        if (context != null && CoreUtils.checkNetworkInfo(context) == 0) {
            //没网
            if (listener instanceof IDownListener && isRunning()) {
                //没网时回调失败
                handler.obtainMessage(MSG_FAILED, 0, -1, taskId).sendToTarget();
            } else {
                LogUtil.i(tag, "onRepeatdo:  " + listener);
                handler.obtainMessage(MSG_CANCELED, taskId).sendToTarget();
            }
        } else {
            if (repeatIndex > maxRetry || !isRunning()) {
                LogUtil.i(tag, "onRepeatdo:  mRepeatIndex:" + repeatIndex);
                handler.obtainMessage(MSG_CANCELED, taskId).sendToTarget();
                return;
            }
            try {
                // Blocks the pool thread, and an interrupt is ignored.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
            }
            downloadFile();
        }
    }

    /**
     * The static helpers below let the anonymous Runnable and the Handler reach this instance's
     * state.
     */
    public static void runDownload(DownLoadUtils that) {
        that.downloadFile();
    }

    public static void forceCancelAll() {
        cancelledAll = true;
    }

    public static IDownFileListener getListener(DownLoadUtils that) {
        return that.listener;
    }

    /**
     * Returns the value it stores.
     */
    public static int setProgress(DownLoadUtils that, int progress) {
        that.progress = progress;
        return progress;
    }

    /**
     * A null listener means nothing is scheduled and no callback is made. A URL that does not
     * start with "http" or "ftp", in any case, gets a cancel posted at once.
     */
    public void DownFile(final IDownFileListener listener) {
        repeatIndex = 1;
        cancelled = false;
        cancelledAll = false;
        this.listener = listener;
        if (listener != null) {
            //有效性检查
            if (!TextUtils.isEmpty(url)) {
                final String urlbk = url.toLowerCase();
                if (urlbk.startsWith("http".toLowerCase()) || urlbk.startsWith("ftp".toLowerCase())) {
                    ThreadPoolUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because a cancel may arrive between scheduling and the
                            // job starting.
                            if (!isCancelled() && !isCancelledAll()) {
                                setProgress(DownLoadUtils.this, 0);
                                runDownload(DownLoadUtils.this);
                            }
                        }
                    });
                    return;
                }
            }
            LogUtil.e(tag, "DownFile: url is error,url: " + url);
            handler.obtainMessage(MSG_CANCELED, taskId).sendToTarget();
        }
    }

    /**
     * Callbacks run on the main thread. The MSG_FAILED cast holds because handleFailure posts that
     * code only for IDownListener listeners.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PROGRESS: {
                    getListener(DownLoadUtils.this).onProgress((Long) msg.obj, msg.arg2);
                    break;
                }
                case MSG_FAILED: {
                    ((IDownListener) getListener(DownLoadUtils.this)).onFailed((Long) msg.obj, -1);
                    break;
                }
                case MSG_FINISHED: {
                    getListener(DownLoadUtils.this).Finished(((FinishedResult) msg.obj).getTaskId(), ((FinishedResult) msg.obj).getFilePath());
                    break;
                }
                case MSG_CANCELED: {
                    getListener(DownLoadUtils.this).Canceled((Long) msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 0 before the body starts, then presetLength or the header value, which is -1 when unknown.
     */
    public long getContentLength() {
        return contentLength;
    }

    /**
     * Static flag, so every running download stops at its next chunk.
     */
    public void setCancel() {
        cancelled = true;
    }



    /**
     * A divisor from 2 to 99 sets interval to 100 / divisor, so 4 gives a message every 25% and 3
     * every 33%. Other values leave interval as it is. itemTime is not clamped here.
     */
    public void setConfig(long presetLength, int intervalDivisor, int itemTime) {
        this.presetLength = presetLength;
        if (intervalDivisor > 1 && intervalDivisor < 100) {
            this.interval = 100 / intervalDivisor;
        }
        this.itemTime = itemTime;
    }

    /**
     * Clamped to between 1 and 20 percent.
     */
    public void setInterval(int interval) {
        this.interval = Math.min(20, Math.max(1, interval));
    }

    /**
     * Clamped to between 50 and 1000 ms.
     */
    public void setItemTime(int itemTime) {
        this.itemTime = Math.min(1000, Math.max(50, itemTime));
    }

    /**
     * Sets the starting method; 405 and 411 responses can change it during the job.
     */
    public void setMethod(boolean usePost) {
        this.usePost = usePost;
    }

    /**
     * Carries the task id and final path from the worker thread to the Handler in one message
     * object.
     */
    public class FinishedResult {
        private String filePath;
        private long taskId;

        public FinishedResult(long taskId, String filePath) {
            this.taskId = taskId;
            this.filePath = filePath;
        }

        public long getTaskId() {
            return taskId;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
