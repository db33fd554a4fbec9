/*
 * Sends form-encoded POST requests through HttpClient.post. Each request carries the caller's
 * payload, the current publicKey, a fixed field and the current signature, with the version code
 * or extra values depending on the variant. publicKey and signature are mutable statics shared by
 * all posts, so setPublicKey and setSignatureMode affect every request sent after them. Any
 * exception during a post yields null instead of a response string.
 */
package net.dalrivio.camera.utils;

import android.content.Context;

import StringResolver.StringDecoder;

import com.alvaza.AlvaZa;
import com.alvaza.base.http.NameValuePair;
import com.alvaza.base.net.HttpClient;

public class NetworkUtils {
    /**
     * Constant strings built once at class load from StringDecoder.decode; none of them is read by
     * the methods here.
     */
    public static final String KEY_1 = StringDecoder.decode("", "");
    public static final String KEY_2 = StringDecoder.decode("", "");
    public static final String KEY_3 = StringDecoder.decode("", "");
    public static final String KEY_4 = StringDecoder.decode("", "");
    public static final String KEY_5 = StringDecoder.decode("", "");
    public static final String KEY_6 = StringDecoder.decode("", "");
    public static final String KEY_7 = StringDecoder.decode("", "");
    public static final String KEY_8 = StringDecoder.decode("", "");
    public static final String KEY_9 = StringDecoder.decode("", "");
    public static final String KEY_10 = StringDecoder.decode("", "");
    public static final String token = StringDecoder.decode("", "");
    @Deprecated
    public static final String KEY_11 = StringDecoder.decode("", "");
    public static final String KEY_12 = StringDecoder.decode("", "");
    public static final String KEY_13 = StringDecoder.decode("", "");
    public static final String KEY_14 = StringDecoder.decode("", "");
    public static final String KEY_15 = StringDecoder.decode("", "");
    public static final String KEY_16 = StringDecoder.decode("", "");
    public static final String KEY_17 = StringDecoder.decode("", "");
    public static final String KEY_18 = StringDecoder.decode("", "");
    public static final String KEY_19 = StringDecoder.decode("", "");
    /**
     * Sent with every post; it keeps its initial value until setPublicKey replaces it.
     */
    public static String publicKey = "";
    public static String signature = StringDecoder.decode("", "");

    /**
     * Only the string is stored; the context argument is not used.
     */
    public static void setPublicKey(String str, Context context) {
        publicKey = str;
    }

    public static void setSignatureMode(boolean z) {
        // Replaces signature with one of two StringDecoder results chosen by z; later posts send
        // the new value.
        signature = StringDecoder.decode(z ? "" : "", z ? "" : "");
    }

    /**
     * Five fields in order: payload str2, publicKey, a fixed value, the app version code as text,
     * then signature. Returns the response, or null on any exception.
     */
    public static String postData(String str, String str2) {
        try {
            return HttpClient.post(str, new NameValuePair[]{new NameValuePair(StringDecoder.decode("", ""), str2), new NameValuePair(StringDecoder.decode("", ""), publicKey), new NameValuePair(StringDecoder.decode("", ""), StringDecoder.decode("", "")), new NameValuePair(StringDecoder.decode("", ""), AlvaZa.getVersionCode() + ""), new NameValuePair(StringDecoder.decode("", ""), signature)});
        } catch (Exception e) {
            return null;
        }
    }

    public static String getToken() {
        return token;
    }

    /**
     * Same as postData with str3 added as a sixth field just before signature.
     */
    public static String postDataWithExtra(String str, String str2, String str3) {
        try {
            return HttpClient.post(str, new NameValuePair[]{new NameValuePair(StringDecoder.decode("", ""), str2), new NameValuePair(StringDecoder.decode("", ""), publicKey), new NameValuePair(StringDecoder.decode("", ""), StringDecoder.decode("", "")), new NameValuePair(StringDecoder.decode("", ""), AlvaZa.getVersionCode() + ""), new NameValuePair(StringDecoder.decode("", ""), str3), new NameValuePair(StringDecoder.decode("", ""), signature)});
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike the other variants, no version code is sent; str3 and the count i as decimal text
     * come after the fixed field, then signature.
     */
    public static String postDataWithCount(String str, String str2, String str3, int i) {
        try {
            return HttpClient.post(str, new NameValuePair[]{new NameValuePair(StringDecoder.decode("", ""), str2), new NameValuePair(StringDecoder.decode("", ""), publicKey), new NameValuePair(StringDecoder.decode("", ""), StringDecoder.decode("", "")), new NameValuePair(StringDecoder.decode("", ""), str3), new NameValuePair(StringDecoder.decode("", ""), String.valueOf(i)), new NameValuePair(StringDecoder.decode("", ""), signature)});
        } catch (Exception e) {
            return null;
        }
    }
}
