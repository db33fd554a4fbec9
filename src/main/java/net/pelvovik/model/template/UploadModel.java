/*
 * Uploads a template to a server over HTTP, with createType as a separate call that obtains a type
 * id and hands it to the listener. uploadTemplateFile checks the template's video and cover, zips
 * the template folder, then queues one multipart POST on OkHttp with three streamed file parts and
 * a set of text fields. Work starts on ThreadPoolUtils, and the upload keeps running on OkHttp's
 * own threads after the background task returns. Progress goes to the listener directly from the
 * writing thread, while onSuccess and onFailed are posted through mHandler. A typeId passed to
 * uploadTemplateFile is sent as a form field.
 */
package net.pelvovik.model.template;

import StringResolver.StringDecoder;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alvaza.AlvaZa;
import com.alvaza.base.http.NameValuePair;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.base.net.HttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import net.pelvovik.R;
import net.pelvovik.model.template.bean.TemplateBase;
import net.pelvovik.utils.PathUtils;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadModel {
    private final Context mContext;
    public static final String ZIP_NAME = StringResolver.StringDecoder.decode("", "");

    /**
     * Handler(Callback) binds to the Looper of the thread running this constructor, so the model
     * must be built on a thread that has one; onSuccess and onFailed are delivered there. The
     * callback returns false, and posted Runnables skip it, so it never intercepts anything.
     */
    public UploadModel(Context context, OnTemplateUploadListener listener) {
        mListener = listener;
        mContext = context;
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
    }

    private String convertHashToString(byte[] md5Bytes) {
        String returnVal = "";
        for (byte b : md5Bytes) {
            // adding 256 keeps a leading zero, which substring(1) then leaves as two hex digits
            int temp = (b & 0xff) + 256;
            returnVal += Integer.toString(temp, 16).substring(1);
        }
        return returnVal.toLowerCase();
    }

    private String fileToMD5(String filePath) {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            int numRead = 0;
            MessageDigest md5 = MessageDigest.getInstance(StringResolver.StringDecoder.decode("", ""));
            while (numRead != -1) {
                numRead = inputStream.read(buffer);
                if (numRead > 0)
                    md5.update(buffer, 0, numRead);
            }
            byte[] bytes = md5.digest();
            return convertHashToString(bytes);
        } catch (Exception e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    public interface OnTemplateUploadListener {
        void createTypeId(String id);

        void onProgress(String message);

        void onFailed(String failed);

        void onSuccess();
    }

    private static final String KEY_FILE = StringResolver.StringDecoder.decode("", "");
    private static final String KEY_APP_KEY = StringResolver.StringDecoder.decode("", "");
    private static final String KEY_COVER = StringResolver.StringDecoder.decode("", "");
    private static final String KEY_NAME = StringResolver.StringDecoder.decode("", "");
    private static final String KEY_DESC = StringResolver.StringDecoder.decode("", "");
    private static final String KEY_VIDEO = StringResolver.StringDecoder.decode("", "");
    private static final String KEY_VERSION = StringResolver.StringDecoder.decode("", "");
    private static final String KEY_WIDTH = StringResolver.StringDecoder.decode("", "");
    private static final String KEY_HEIGHT = StringResolver.StringDecoder.decode("", "");
    private static final String KEY_PICTURE_NEED = StringResolver.StringDecoder.decode("", "");
    private static final String KEY_VIDEO_NEED = StringResolver.StringDecoder.decode("", "");
    private static final String KEY_TEXT_NEED = StringResolver.StringDecoder.decode("", "");
    private static final String KEY_TYPE = StringResolver.StringDecoder.decode("", "");
    private static final String KEY_UTID = StringResolver.StringDecoder.decode("", "");
    private static final String KEY_DATA = StringResolver.StringDecoder.decode("", "");
    private static final String KEY_TYPE_ID = StringResolver.StringDecoder.decode("", "");

    /**
     * Streams the file to OkHttp and reports progress after each chunk. contentLength returns the
     * file size so the multipart body can declare part lengths. Progress calls are made on
     * OkHttp's writing thread, not through mHandler, so a listener must switch threads itself
     * before touching views.
     */
    private RequestBody createCustomRequestBody(final File file, final String name, final OnTemplateUploadListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse(StringResolver.StringDecoder.decode("", ""));
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) {
                long uploaded = 0;
                try {
                    Source source = Okio.source(file);
                    long readCount;
                    Buffer buffer = new Buffer();
                    // read returns -1 at end of file, so an empty file ends the loop at once and
                    // the percentage below is never computed with a zero length.
                    while ((readCount = source.read(buffer, 2048)) != -1) {
                        sink.write(buffer, readCount);
                        uploaded += readCount;
                        // The percentage is bytes sent times 100 over file length as a float: for
                        // a 10,000-byte file the first 2048-byte chunk gives 20.48, and the last
                        // chunk gives 100. uploaded is local, so each call to writeTo counts from
                        // zero again.
                        listener.onProgress(String.format(Locale.CHINA, StringResolver.StringDecoder.decode("", ""), name, uploaded * 100.0F / contentLength()));
                    }
                } catch (Exception e) {
                }
            }
        };
    }

    /**
     * Context and network are checked before any work, and either failure is reported through
     * onFailed. The id itself arrives through createTypeId, never through onSuccess.
     */
    public void createType(final String url, final String appkey, final String themeCategory, final String type) {
        if (null == mContext) {
            onFailed("");
            return;
        }
        if (0 == CoreUtils.checkNetworkInfo(mContext)) {
            onFailed(mContext.getString(R.string.please_check_network));
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            // Held on the runnable so onBackground can pass it to onEnd; it stays null unless the
            // response parses.
            String typeId = null;

            @Override
            public void onBackground() {
                String ret = HttpClient.post(url,
                        new NameValuePair(StringResolver.StringDecoder.decode("", ""), themeCategory),
                        new NameValuePair(StringResolver.StringDecoder.decode("", ""), appkey),
                        new NameValuePair(StringResolver.StringDecoder.decode("", ""), "" + AlvaZa.getVersionCode()),
                        new NameValuePair(StringResolver.StringDecoder.decode("", ""), type));
                // An empty response, a JSON error or a missing nested object leaves typeId null,
                // and org.json's optString gives an empty string when the inner key is absent.
                if (!TextUtils.isEmpty(ret)) {
                    try {
                        JSONObject object = new JSONObject(ret).optJSONObject(StringResolver.StringDecoder.decode("", ""));
                        if (null != object)
                            typeId = object.optString(StringResolver.StringDecoder.decode("", ""));
                    } catch (JSONException e) {
                    }
                }
            }

            @Override
            public void onEnd() {
                // Unlike onSuccess and onFailed, this is not posted through mHandler; it runs on
                // whatever thread ThreadPoolUtils uses for onEnd.
                if (null != mListener)
                    mListener.createTypeId(typeId);

            }
        });
    }

    /**
     * Needs a non-null info with a non-empty path, a context and a network connection; each failed
     * check reports through onFailed and returns. Every later failure also ends in exactly one
     * onFailed.
     */
    public void uploadTemplateFile(final TemplateInfo info, final String url, final String appkey, final String typeId, final String type) {
        if (null == info
                || TextUtils.isEmpty(info.getPath())
                || null == mContext) {
            onFailed(StringResolver.StringDecoder.decode("", ""));
            return;
        }

        if (0 == CoreUtils.checkNetworkInfo(mContext)) {
            onFailed(mContext.getString(R.string.please_check_network));
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                final TemplateBase base = info.getBase();
                int pictureNeed = base.mPictureNeed;
                int videoNeed = base.mVideoNeed;
                // When both counts are zero, getReplace(true) is called and the fields are read
                // again from base, so any values it stores there are the ones sent.
                if (pictureNeed == 0 && videoNeed == 0) {
                    info.getReplace(true);
                    pictureNeed = base.mPictureNeed;
                    videoNeed = base.mVideoNeed;
                }
                // Video and cover are located relative to the template path, and a missing file
                // stops the upload before any zipping.
                String path = base.getVideoPath(info.getPath());
                if (!FileUtils.isExist(path)) {
                    onFailed(StringResolver.StringDecoder.decode("", ""));
                    return;
                }

                // The same chosen name is passed to the zip call and used as the multipart
                // filename of the cover part.
                String coverName = info.getBase().mIsCoverWebp ? StringResolver.StringDecoder.decode("", "") : StringResolver.StringDecoder.decode("", "");

                final String cover = base.getCoverPath(info.getPath());
                if (!FileUtils.isExist(cover)) {
                    onFailed(StringResolver.StringDecoder.decode("", ""));
                    return;
                }

                String dst = PathUtils.getFilePath(info.getPath(), StringResolver.StringDecoder.decode("", ""));
                if (TextUtils.isEmpty(dst)) {
                    onFailed(StringResolver.StringDecoder.decode("", ""));
                    return;
                }
                // A zip already present at dst is sent unchanged; a new one is built only when
                // none exists.
                if (!FileUtils.isExist(dst)) {
                    try {
                        FileUtils.zip(info.getPath(), dst,
                                StringResolver.StringDecoder.decode("", ""),
                                StringResolver.StringDecoder.decode("", ""),
                                coverName, StringResolver.StringDecoder.decode("", ""));
                    } catch (Exception e) {
                        onFailed(StringResolver.StringDecoder.decode("", "") + e.getMessage());
                        return;
                    }
                }
                // This second check catches the case where zipping ended without an exception but
                // no file exists at dst.
                if (!FileUtils.isExist(dst)) {
                    onFailed(StringResolver.StringDecoder.decode("", ""));
                    return;
                }

                // The three file parts carry a string-resource label, so progress messages can
                // name the file being sent. pictureNeed and videoNeed come from the possibly
                // refreshed locals, while mTextNeed is read straight from base.
                MultipartBody ir = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(StringResolver.StringDecoder.decode("", ""), StringResolver.StringDecoder.decode("", ""), createCustomRequestBody(new File(dst), mContext.getString(R.string.zip_file), mListener))
                        .addFormDataPart(StringResolver.StringDecoder.decode("", ""), StringResolver.StringDecoder.decode("", ""), createCustomRequestBody(new File(path),
                                mContext.getString(R.string.select_media_title_video), mListener))
                        .addFormDataPart(StringResolver.StringDecoder.decode("", ""), coverName, createCustomRequestBody(new File(cover), mContext.getString(R.string.cover), mListener))
                        .addFormDataPart(StringResolver.StringDecoder.decode("", ""), appkey)
                        .addFormDataPart(StringResolver.StringDecoder.decode("", ""), base.mName)
                        .addFormDataPart(StringResolver.StringDecoder.decode("", ""), base.mDescription)
                        .addFormDataPart(StringResolver.StringDecoder.decode("", ""), String.valueOf(pictureNeed))
                        .addFormDataPart(StringResolver.StringDecoder.decode("", ""), String.valueOf(videoNeed))
                        .addFormDataPart(StringResolver.StringDecoder.decode("", ""), String.valueOf(base.mTextNeed))
                        .addFormDataPart(StringResolver.StringDecoder.decode("", ""), String.valueOf(AlvaZa.getVersionCode()))
                        .addFormDataPart(StringResolver.StringDecoder.decode("", ""), type)
                        .addFormDataPart(StringResolver.StringDecoder.decode("", ""), String.valueOf(info.getWidth()))
                        .addFormDataPart(StringResolver.StringDecoder.decode("", ""), String.valueOf(info.getHeight()))
                        .addFormDataPart(StringResolver.StringDecoder.decode("", ""), typeId)
                        .build();


                Request request = new Request.Builder()
                        .url(url)
                        .post(ir)
                        .build();

                // A new client is built for each upload, with 10-minute connect, read and write
                // timeouts in place of OkHttp's 10-second defaults, so large files are not cut
                // off. enqueue returns at once, and the callbacks below run on OkHttp's threads.
                new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.MINUTES)
                        .readTimeout(10, TimeUnit.MINUTES)
                        .writeTimeout(10, TimeUnit.MINUTES)
                        .build()
                        .newCall(request)
                        .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        onFailed(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // Only status 200 counts as success; any other code, including other 2xx
                        // codes, reports the HTTP reason phrase through onFailed, and the body is
                        // not read.
                        if (response.code() == 200) {
                            onSuccess();
                        } else {
                            onFailed(response.message());
                        }
                    }
                });

            }
        });
    }

    /**
     * Given to the constructor and shared by every call on this model.
     */
    private final OnTemplateUploadListener mListener;
    private final Handler mHandler;

    /**
     * Posting moves delivery onto mHandler's thread, and the listener is checked for null when the
     * Runnable runs.
     */
    private void onSuccess() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mListener)
                    mListener.onSuccess();
            }
        });
    }

    /**
     * Posted like onSuccess, so failures found on pool or OkHttp threads reach the listener on
     * mHandler's thread.
     */
    private void onFailed(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mListener)
                    mListener.onFailed(message);
            }
        });
    }
}
