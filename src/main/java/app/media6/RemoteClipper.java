/*
 * Sends an image to remote services for clipping or other processing and turns the reply into a
 * new MediaObject. processMedia first calls fetchConfig, which refreshes the static authToken and
 * expireTime from configUrl using the appKey and appSecret given to setCredentials.
 * processWithServer then encodes the image, posts it to the endpoint chosen by the mode, and
 * either builds a clip through buildClipFromJson or writes returned image bytes to a temporary
 * file. All state is static, is shared by every caller, and has no synchronization.
 */
package app.media6;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.WorkerThread;

import com.alvaza.base.http.NameValuePair;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.net.HttpClient;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.MiscUtils;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.media5.BitmapLoader;
import app.media5.BitmapTools;
import app.media5.StoragePaths;
import app.media5.UriPathResolver;
import app.stringresolver.StringDecoder;

public class RemoteClipper {
    /**
     * Endpoint URLs. filterUrl serves nine modes, which processWithServer tells apart by the text
     * it appends to the body.
     */
    public static final String configUrl = StringDecoder.decode("", "");
    public static final String clipUrl = StringDecoder.decode("", "");
    public static final String filterUrl = StringDecoder.decode("", "");
    public static final String effectUrl = StringDecoder.decode("", "");
    public static final String styleUrl = StringDecoder.decode("", "");
    /**
     * Epoch milliseconds after which fetchConfig requests a new token. It starts at 0, so the
     * first call always fetches.
     */
    public static long expireTime;
    /**
     * Both stay null until setCredentials is called, and isConfigured is true only when both are
     * non-empty.
     */
    public static String appKey = null;
    public static String appSecret = null;
    /**
     * Passed to every HttpPoster.post call. When it is empty, processMedia skips the server and
     * returns null.
     */
    public static String authToken;
    public static String logTag = StringDecoder.decode("", "");

    public static void setCredentials(String key, String secret) {
        appKey = key;
        appSecret = secret;
    }

    /**
     * Makes blocking network calls. Returns null when no token is held after the refresh, and
     * otherwise whatever processWithServer returns, which falls back to src.
     */
    @WorkerThread
    public static MediaObject processMedia(Context ctx, MediaObject src, float ratio, String mode) {
        fetchConfig();
        return !TextUtils.isEmpty(authToken) ? processWithServer(ctx, src, ratio, mode) : null;
    }

    // Requests a new access token when the current one has expired or is missing.
    public static void fetchConfig() {
        // Refetches when the current time passes expireTime or no token is held; a valid,
        // unexpired token skips the request entirely.
        if (System.currentTimeMillis() > expireTime || TextUtils.isEmpty(authToken)) {
            String resp = HttpClient.get(configUrl,
                    new NameValuePair(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
                    new NameValuePair(StringDecoder.decode("", ""), appKey),
                    new NameValuePair(StringDecoder.decode("", ""), appSecret));
            // An empty response or malformed JSON leaves the token and expiry unchanged, so the
            // next call tries again.
            if (!TextUtils.isEmpty(resp)) {
                try {
                    JSONObject obj = new JSONObject(resp);
                    authToken = obj.optString(StringDecoder.decode("", ""));
                    // The lifetime is read in seconds and converted to milliseconds, so 3600 gives
                    // now plus 3,600,000 ms. A missing field reads as 0, which sets the expiry to
                    // now and forces a refetch on the next call.
                    expireTime = obj.optInt(StringDecoder.decode("", "")) * 1000 + System.currentTimeMillis();
                } catch (JSONException ignored) {
                }
            }
        }
    }

    /**
     * Only scores is read; canvas and paint are ignored, which is why callers pass null. A missing
     * key gives NaN from optDouble, and NaN > 0.2 is false.
     */
    public static boolean hasStrongScore(Canvas canvas, JSONObject scores, Paint paint) {
        if (scores.optDouble(StringDecoder.decode("", "")) > 0.2) return true;
        return false;
    }

    public static boolean isConfigured() {
        return !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret);
    }

    // Builds a clip from the first detected region, trimmed to the target aspect ratio.
    public static MediaObject buildClipFromJson(MediaObject base, float targetRatio, JSONArray regions) {
        // At most the first region is examined. An empty array leaves bestRect empty, so the
        // result keeps base's clip.
        int count = Math.min(regions.length(), 1);
        android.graphics.Rect bestRect = new android.graphics.Rect();
        for (int i = 0; i < count; i++) {
            try {
                JSONObject item = regions.getJSONObject(i);
                boolean hasFace = false;
                JSONObject faceObj = item.optJSONObject(StringDecoder.decode("", ""));
                // A region is used only when a nested value is above 0.03; otherwise the continue
                // below skips it.
                if (faceObj != null && faceObj.optDouble(StringDecoder.decode("", "")) > 0.03) {
                    hasFace = true;
                }
                JSONObject posObj = item.optJSONObject(StringDecoder.decode("", ""));
                if (posObj == null || !hasFace) continue;
                // Four checks each add one point, and at least three must pass before the region's
                // box is taken.
                int score = 0;
                if (hasStrongScore(null, posObj.optJSONObject(StringDecoder.decode("", "")), null))
                    score++;
                if (hasStrongScore(null, posObj.optJSONObject(StringDecoder.decode("", "")), null))
                    score++;
                if (hasStrongScore(null, posObj.optJSONObject(StringDecoder.decode("", "")), null))
                    score++;
                if (hasStrongScore(null, posObj.optJSONObject(StringDecoder.decode("", "")), null))
                    score++;
                if (score >= 3) {
                    // The four ints are read from the same nested object and passed to Rect.set as
                    // left, top, right and bottom.
                    bestRect.set(
                            posObj.optJSONObject(StringDecoder.decode("", "")).optInt(StringDecoder.decode("", "")),
                            posObj.optJSONObject(StringDecoder.decode("", "")).optInt(StringDecoder.decode("", "")),
                            posObj.optJSONObject(StringDecoder.decode("", "")).optInt(StringDecoder.decode("", "")),
                            posObj.optJSONObject(StringDecoder.decode("", "")).optInt(StringDecoder.decode("", ""))
                    );
                    // Adding 0.0f forces float division, so a 400x200 box gives 2.0 and not an
                    // integer result.
                    float actualRatio = bestRect.width() / (bestRect.height() + 0.0f);
                    new StringBuilder().append(StringDecoder.decode("", "")).append(bestRect).append(StringDecoder.decode("", "")).append(targetRatio).append(StringDecoder.decode("", "")).append(actualRatio);
                    // When the box is wider than the target, height is recomputed as width divided
                    // by target. For example, 400x200 at target 1.0 gives trimH 400 and inset
                    // -100, and a negative inset grows the rect to 400x400.
                    if (actualRatio > targetRatio) {
                        float trimH = bestRect.width() / targetRatio;
                        int inset = (int) ((bestRect.height() - trimH) / 2.0f);
                        bestRect.inset(0, inset);
                    } else if (actualRatio < targetRatio) {
                        float trimW = bestRect.height() / targetRatio;
                        int inset = (int) ((bestRect.width() - trimW) / 2.0f);
                        bestRect.inset(inset, 0);
                    }
                }
            } catch (JSONException ignored) {
            }
        }
        try {
            MediaObject result = new MediaObject(base.getMediaPath());
            // A found box is set on both result and base, so the caller's object is modified too.
            // Otherwise result copies base's clip.
            if (!bestRect.isEmpty()) {
                result.setClipRectF(new RectF(bestRect));
                base.setClipRectF(new RectF(bestRect));
            } else {
                result.setClipRectF(base.getClipRectF());
            }
            result.setAngle(base.getAngle());
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns src unchanged whenever a step throws or the reply yields no usable result.
     */
    public static MediaObject processWithServer(Context ctx, MediaObject src, float ratio, String mode) {
        try {
            String inputPath = src.getMediaPath();
            // Paths that BitmapLoader says need resolving are first turned into file paths through
            // UriPathResolver.
            if (BitmapLoader.needsResolve(inputPath)) {
                inputPath = UriPathResolver.resolvePath(ctx, inputPath);
            }
            byte[] imageData;
            // One mode sends the original file bytes untouched. Every other mode decodes the image
            // and crops it first.
            if (StringDecoder.decode("", "").equals(mode)) {
                imageData = FileBytes.readAllBytes(inputPath);
            } else {
                Bitmap raw = BitmapFactory.decodeFile(inputPath);
                if (raw != null) {
                    Rect clip = src.getClipRect();
                    Rect effectiveClip = new Rect();
                    // An empty clip is filled by MiscUtils.fixClipRect from the ratio and bitmap
                    // size; otherwise the existing clip is copied.
                    if (clip.isEmpty()) {
                        MiscUtils.fixClipRect(ratio, raw.getWidth(), raw.getHeight(), effectiveClip);
                    } else {
                        effectiveClip = new Rect(clip);
                    }
                    Bitmap cropped = Bitmap.createBitmap(raw, effectiveClip.left, effectiveClip.top, effectiveClip.width(), effectiveClip.height());
                    // createBitmap can return the same bitmap when the region covers all of it, so
                    // recycling happens only when a new one was made. Otherwise the bitmap still
                    // in use would be freed.
                    if (cropped != null && cropped != raw) {
                        raw.recycle();
                        raw = cropped;
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // PNG is chosen when the lowercased path ends with one suffix, JPEG for every
                    // other path, both at quality 100.
                    Bitmap.CompressFormat fmt = inputPath.toLowerCase().endsWith(StringDecoder.decode("", "")) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                    raw.compress(fmt, 100, out);
                    imageData = out.toByteArray();
                    out.close();
                    raw.recycle();
                } else {
                    // When the file cannot be decoded as a bitmap, its raw bytes are sent instead.
                    imageData = FileBytes.readAllBytes(inputPath);
                }
            }
            // The bytes are turned into text by BytesEncoder and then URL-encoded so they fit in a
            // form-style body.
            String b64 = URLEncoder.encode(BytesEncoder.encode(imageData), StringDecoder.decode("", ""));
            String postBody = StringDecoder.decode("", "") + b64;
            String responseStr = null;
            // The mode picks the endpoint and any extra text appended to the body. The clip and
            // style modes send the body unchanged, and a mode matching no branch leaves
            // responseStr null, so src is returned.
            if (StringDecoder.decode("", "").equals(mode)) {
                responseStr = HttpPoster.post(clipUrl, authToken, postBody);
            } else if (StringDecoder.decode("", "").equals(mode)) {
                postBody += StringDecoder.decode("", "");
                responseStr = HttpPoster.post(filterUrl, authToken, postBody);
            } else if (StringDecoder.decode("", "").equals(mode)) {
                postBody += StringDecoder.decode("", "");
                responseStr = HttpPoster.post(filterUrl, authToken, postBody);
            } else if (StringDecoder.decode("", "").equals(mode)) {
                postBody += StringDecoder.decode("", "");
                responseStr = HttpPoster.post(filterUrl, authToken, postBody);
            } else if (StringDecoder.decode("", "").equals(mode)) {
                postBody += StringDecoder.decode("", "");
                responseStr = HttpPoster.post(filterUrl, authToken, postBody);
            } else if (StringDecoder.decode("", "").equals(mode)) {
                postBody += StringDecoder.decode("", "");
                responseStr = HttpPoster.post(filterUrl, authToken, postBody);
            } else if (StringDecoder.decode("", "").equals(mode)) {
                postBody += StringDecoder.decode("", "");
                responseStr = HttpPoster.post(filterUrl, authToken, postBody);
            } else if (StringDecoder.decode("", "").equals(mode)) {
                postBody += StringDecoder.decode("", "");
                responseStr = HttpPoster.post(filterUrl, authToken, postBody);
            } else if (StringDecoder.decode("", "").equals(mode)) {
                postBody += StringDecoder.decode("", "");
                responseStr = HttpPoster.post(filterUrl, authToken, postBody);
            } else if (StringDecoder.decode("", "").equals(mode)) {
                postBody += StringDecoder.decode("", "");
                responseStr = HttpPoster.post(filterUrl, authToken, postBody);
            } else if (StringDecoder.decode("", "").equals(mode)) {
                postBody += StringDecoder.decode("", "");
                responseStr = HttpPoster.post(effectUrl, authToken, postBody);
            } else if (StringDecoder.decode("", "").equals(mode)) {
                responseStr = HttpPoster.post(styleUrl, authToken, postBody);
            }
            LogUtil.i(logTag, StringDecoder.decode("", "") + mode + StringDecoder.decode("", "") + responseStr);
            if (!TextUtils.isEmpty(responseStr)) {
                JSONObject respJson = new JSONObject(responseStr);
                // The clip mode expects a count and a region array; a count of 0 or a missing
                // count falls through to return src.
                if (StringDecoder.decode("", "").equals(mode)) {
                    int cnt = respJson.optInt(StringDecoder.decode("", ""));
                    if (cnt > 0) {
                        return buildClipFromJson(src, ratio, respJson.optJSONArray(StringDecoder.decode("", "")));
                    }
                } else {
                    String resultB64;
                    // One mode reads its image from a different response field than the others.
                    if (StringDecoder.decode("", "").equals(mode)) {
                        resultB64 = respJson.optString(StringDecoder.decode("", ""));
                    } else {
                        resultB64 = respJson.optString(StringDecoder.decode("", ""));
                    }
                    if (!TextUtils.isEmpty(resultB64)) {
                        // Flag 0 is Base64.DEFAULT.
                        byte[] resultBytes = Base64.decode(resultB64, 0);
                        // The name comes from the input path's hash and the mode, so repeating the
                        // same input and mode writes to the same temporary path and overwrites it.
                        String outputName = StringDecoder.decode("", "") + inputPath.hashCode() + StringDecoder.decode("", "") + mode;
                        String outputPath = StoragePaths.buildTempPath(outputName, StringDecoder.decode("", ""));
                        BitmapTools.writeBytes(resultBytes, outputPath);
                        MediaObject result = new MediaObject(outputPath);
                        Rect fixedRect = new Rect();
                        // The new clip is computed from the ratio and the result's own size. Only
                        // the angle and a non-empty filter list are carried over from src.
                        MiscUtils.fixClipRect(ratio, result.getWidth(), result.getHeight(), fixedRect);
                        result.setClipRect(fixedRect);
                        result.setAngle(src.getAngle());
                        List<VisualFilterConfig> filters = src.getFilterList();
                        if (filters != null && filters.size() > 0) {
                            result.changeFilterList(filters);
                        }
                        return result;
                    } else {
                        new StringBuilder().append(StringDecoder.decode("", "")).append(responseStr);
                    }
                }
            } else {
                StringDecoder.decode("", "");
            }
        } catch (Exception e) {
        }
        // Reached on any exception, an empty reply, an unmatched mode, a zero count or an empty
        // image field.
        return src;
    }
}
