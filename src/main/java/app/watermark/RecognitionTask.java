/*
 * Uploads an audio file to a remote recognition service and polls for the recognized text, signing
 * each HTTP POST with a key derived by chained HMACs. startRecognition resets the state and calls
 * submitAudioFile, which builds a JSON body holding the base64 audio. On a pool thread it sends
 * that body, reads a task ID from the reply and calls queryTaskResult until a result arrives,
 * markFinished is called or 30 attempts pass. Every request goes through sendSignedRequest on one
 * lazily built OkHttp client. The fields finished, attemptCount, secretId, secretKey and
 * credentials are shared between the calling thread and the pool thread, and the ResultCallback
 * fires from the runnable's onEnd.
 */
package app.watermark;

import android.text.TextUtils;
import android.util.Base64;

import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.VideoConfig;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import net.dalrivio.api.CredentialsBean;
import net.dalrivio.api.callback.TokenCallback;
import net.dalrivio.publik.gson.Gson;
import net.dalrivio.publik.model.bean.FindText;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import strings.StringDecoder;
import app.media5.FileUtils2;

public class RecognitionTask {
    public static final String logTag = StringDecoder.decode("", "");

    public static final String emptyBody = StringDecoder.decode("", "");
    public static final String serviceHost = StringDecoder.decode("", "");
    public static final String apiVersion = StringDecoder.decode("", "");
    public static final String queryAction = StringDecoder.decode("", "");
    public static final String uploadAction = StringDecoder.decode("", "");
    public static final String resultAction = StringDecoder.decode("", "");
    public static final String statusField = StringDecoder.decode("", "");
    public static final Charset charset = Charset.forName(StringDecoder.decode("", ""));
    public final String contentType = StringDecoder.decode("", "");
    public final String appVersion = StringDecoder.decode("", "");
    /**
     * Set by markFinished from another thread to stop polling, and cleared by startRecognition.
     */
    public boolean finished = false;
    /**
     * Counts result queries; queryTaskResult sets it to 1000 on success so that the loop bound of
     * 30 is exceeded.
     */
    public int attemptCount = 0;
    public OkHttpClient httpClient = null;
    public String secretId;
    public String secretKey;
    public ResultCallback resultListener;
    public TokenCallback tokenCallback;
    /**
     * Filled on the pool thread before the upload. When present, its token is also sent as a
     * header, and its temporary id and key replace secretId and secretKey for this request and
     * every later one.
     */
    public CredentialsBean credentials;

    public RecognitionTask(String secretId, String secretKey, TokenCallback callback) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        tokenCallback = callback;
    }

    public void markFinished() {
        finished = true;
    }

    /**
     * Sends one query for taskId and counts the attempt whatever the outcome. It returns the
     * parsed result only when the response's data status string equals one fixed value, and
     * otherwise returns null, including for an empty or failed response.
     */
    public final FindText queryTaskResult(long taskId) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode("", ""), taskId);
        } catch (JSONException ignored) {
        }
        String response = sendSignedRequest(queryAction, json.toString());
        LogUtil.i(logTag, StringDecoder.decode("", "") + attemptCount + StringDecoder.decode("", "") + response);
        attemptCount++;
        if (!TextUtils.isEmpty(response)) {
            FindText result = Gson.getSharedGson().getGson().fromJson(response, FindText.class);
            if (result != null && result.getResponse() != null && result.getResponse().getData() != null && TextUtils.equals(result.getResponse().getData().getStatusStr(), StringDecoder.decode("", ""))) {
                // pushes the counter past the limit so the polling loop ends
                attemptCount = 1000;
                return result;
            }
        }
        return null;
    }

    /**
     * Appends a fixed separator before each key, joining value text and the URL-encoded value,
     * then drops the first character of the joined text. When payload equals emptyBody it returns
     * an empty string without reading params.
     */
    public final String buildQueryString(HashMap<String, String> params, String payload) {
        if (payload.equals(emptyBody)) {
            return "";
        }
        StringBuilder builder = new StringBuilder("");
        for (HashMap.Entry<String, String> entry : params.entrySet()) {
            String encodedValue = null;
            try {
                encodedValue = URLEncoder.encode(entry.getValue(), StringDecoder.decode("", ""));
            } catch (UnsupportedEncodingException ignored) {
            }
            builder.append(StringDecoder.decode("", ""));
            builder.append(entry.getKey()).append(StringDecoder.decode("", "")).append(encodedValue);
        }
        return builder.toString().substring(1);
    }

    /**
     * Builds the client on first use and reuses it afterwards; connect, read and write each time
     * out after 3000 ms.
     */
    public final OkHttpClient getHttpClient() {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
            builder.readTimeout(3000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(3000, TimeUnit.MILLISECONDS);
            httpClient = builder.build();
        }
        return httpClient;
    }

    /**
     * Returns the raw response body for a signed POST of payload, or null when the call throws an
     * IOException.
     */
    public final String sendSignedRequest(String action, String payload) {
        String httpRequestMethod = emptyBody;
        byte[] payloadBytes = null;
        try {
            payloadBytes = payload.getBytes();
        } catch (Exception ignored) {
        }
        String host = serviceHost;
        StringDecoder.decode("", "");
        HashMap<String, String> params = null;
        // The method string passed here is emptyBody itself, so the query string is always empty
        // and the null params map is never read.
        String canonicalQueryString = buildQueryString(params, httpRequestMethod);
        String canonicalHeaders = StringDecoder.decode("", "");
        String signedHeaders = StringDecoder.decode("", "");
        String hashedRequestPayload = Digest.hashToHex(payloadBytes);
        // Joins the method, path, query string, headers, signed header names and payload hash with
        // newlines; changing any part or their order changes the hash that gets signed.
        String canonicalRequest = httpRequestMethod + "\n" + StringDecoder.decode("", "") + "\n" + canonicalQueryString + "\n" + canonicalHeaders + "\n" + signedHeaders + "\n" + hashedRequestPayload;
        // Seconds since the epoch; the same text goes into the string to sign and is also sent as
        // a header.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        DateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode("", ""));
        dateFormat.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", "")));
        Date date = new Date(Long.valueOf(timestamp + StringDecoder.decode("", "")));
        String formattedDate = dateFormat.format(date);
        // The service name is the part of the host before the first match of the split pattern.
        String serviceName = host.split(StringDecoder.decode("", ""))[0];
        String credentialScope = formattedDate + StringDecoder.decode("", "") + serviceName + StringDecoder.decode("", "");
        String hashedCanonicalRequest = Digest.hashToHex(canonicalRequest.getBytes(charset));
        String stringToSign = StringDecoder.decode("", "") + timestamp + "\n" + credentialScope + "\n" + hashedCanonicalRequest;
        // the signing key is derived by chaining HMACs over the date, the service name and a fixed suffix
        byte[] signedKeysu = (StringDecoder.decode("", "")
                + secretKey).getBytes(charset);
        // The chain starts from a fixed prefix joined with secretKey. The final key signs
        // stringToSign, and the signature is the lowercase hex of that HMAC.
        byte[] secretDate = Digest.hmac(signedKeysu, formattedDate);
        byte[] secretService = Digest.hmac(secretDate, serviceName);
        byte[] secretSigning = Digest.hmac(secretService, StringDecoder.decode("", ""));
        char[] signatureChars = Digest.toHexChars(Digest.hmac(secretSigning, stringToSign));
        String signature = new String(signatureChars).toLowerCase();
        // The authorization value carries secretId, the credential scope, the signed header names
        // and the signature.
        String authorization = StringDecoder.decode("", "")
                + secretId + StringDecoder.decode("", "") + credentialScope + StringDecoder.decode("", "") + signedHeaders + StringDecoder.decode("", "") + signature;
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(StringDecoder.decode("", ""));
        requestBuilder.post(RequestBody.create(MediaType.parse(contentType), payload));
        requestBuilder.addHeader(StringDecoder.decode("", ""), host);
        requestBuilder.addHeader(StringDecoder.decode("", ""), authorization);
        requestBuilder.addHeader(StringDecoder.decode("", ""), action);
        // The token header is added only when credentials came from the token callback.
        if (credentials != null) {
            requestBuilder.addHeader(StringDecoder.decode("", ""), credentials.getToken());
        }
        requestBuilder.addHeader(StringDecoder.decode("", ""), timestamp);
        requestBuilder.addHeader(StringDecoder.decode("", ""), appVersion);
        requestBuilder.addHeader(StringDecoder.decode("", ""), contentType);
        Call call = getHttpClient().newCall(requestBuilder.build());
        try {
            return call.execute().body().string();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Clears finished and attemptCount so that a task which was stopped or polled before can run
     * again, then starts the upload.
     */
    public void startRecognition(String filePath, ResultCallback callback) {
        resultListener = callback;
        finished = false;
        attemptCount = 0;
        submitAudioFile(filePath);
    }

    public final void submitAudioFile(String filePath) {
        File fileParam = new File(filePath);
        // If reading fails the array stays empty, and an empty audio body is still encoded and
        // uploaded.
        byte[] fileBytes = new byte[0];
        try {
            fileBytes = FileUtils2.readFileByBytes(fileParam.getPath());
        } catch (IOException ignored) {
        }
        String encodedData = Base64.encodeToString(fileBytes, Base64.DEFAULT);

        VideoConfig config = new VideoConfig();
        // Reads the file's media info into config to supply its channel count to the request.
        VirtualVideo.getMediaInfo(fileParam.getAbsolutePath(), config, true);
        final JSONObject requestJson = new JSONObject();
        try {
            requestJson.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            requestJson.put(StringDecoder.decode("", ""), config.getAudioNumChannels());
            requestJson.put(StringDecoder.decode("", ""), encodedData);
            // The length sent is that of the raw bytes, not of the base64 text.
            requestJson.put(StringDecoder.decode("", ""), fileBytes.length);
            requestJson.put(StringDecoder.decode("", ""), 0);
            requestJson.put(StringDecoder.decode("", ""), 1);
        } catch (JSONException ignored) {
        }

        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            public FindText findResult;
            public String resultStatus;

            @Override
            public void onBackground() {
                // Fetched on the pool thread for every upload; with no callback, credentials
                // becomes null and the static id and key stay in use.
                credentials = tokenCallback != null ? tokenCallback.getToken() : null;
                if (credentials != null) {
                    secretId = credentials.getTmpSecretId();
                    secretKey = credentials.getTmpSecretKey();
                }
                // A null or empty reply skips straight to onEnd with no result and no status.
                String uploadResponse = sendSignedRequest(StringDecoder.decode("", ""), requestJson.toString());
                LogUtil.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + uploadResponse);

                if (!TextUtils.isEmpty(uploadResponse)) {
                    try {
                        JSONObject responseObject = new JSONObject(uploadResponse).optJSONObject(StringDecoder.decode("", ""));
                        if (responseObject != null) {
                            JSONObject dataObject = responseObject.optJSONObject(StringDecoder.decode("", ""));
                            if (dataObject != null) {
                                // optLong yields 0 when the task ID field is missing, and that 0
                                // is then polled.
                                long taskID = dataObject.optLong(StringDecoder.decode("", ""));
                                // poll until a result arrives, the task is stopped or the attempts run out
                                while (attemptCount < 30 && !finished) {
                                    findResult = queryTaskResult(taskID);
                                    // Sleeps 2500 ms only after a miss, since a hit has already
                                    // set attemptCount to 1000 and ends the loop. At worst this
                                    // makes 30 queries with a 2500 ms pause after each.
                                    if (findResult == null) {
                                        try {
                                            Thread.sleep(2500);
                                        } catch (InterruptedException ignored) {
                                        }
                                    }
                                }
                            } else {
                                // Without a data object, the error code maps to one of two status
                                // strings; any other code leaves resultStatus null.
                                JSONObject errorObject = responseObject.optJSONObject(StringDecoder.decode("", ""));
                                String errorCode = errorObject.optString(StringDecoder.decode("", ""), "");
                                StringDecoder.decode("", "");
                                new StringBuilder().append(StringDecoder.decode("", "")).append(errorCode);
                                if (TextUtils.equals(StringDecoder.decode("", ""), errorCode)) {
                                    resultStatus = StringDecoder.decode("", "");
                                } else if (TextUtils.equals(StringDecoder.decode("", ""), errorCode)) {
                                    resultStatus = StringDecoder.decode("", "");
                                }
                            }
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                StringDecoder.decode("", "");
                new StringBuilder().append(StringDecoder.decode("", ""))
                        .append(finished).append(StringDecoder.decode("", ""))
                        .append(findResult).append(StringDecoder.decode("", ""))
                        .append(resultStatus);
                // A stopped task reports a null result with a fixed message, even if a result had
                // been found. Otherwise findResult and resultStatus go out as they are, and either
                // may be null.
                if (!finished) {
                    resultListener.onRecognized(findResult, resultStatus);
                } else {
                    resultListener.onRecognized(null, StringDecoder.decode("", ""));
                }
            }
        });
    }

    public interface ResultCallback {
        void onRecognized(FindText findText, String errorMsg);
    }
}
