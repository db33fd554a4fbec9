/*
 * Sends a string body over HTTP and returns the reply as one string, logging every response header
 * and the reply under a shared tag. post supplies a fixed key, postAuto picks the charset from the
 * base URL, postWithKey appends the token to the URL, and doPost performs the request. Every call
 * opens its own connection, and the only shared state is the log tag.
 */
package app.media6;

import com.alvaza.base.lib.utils.LogUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import app.stringresolver.StringDecoder;

public class HttpPoster {
    public static final String tag = StringDecoder.decode("", "");

    public static String post(String urlStr, String token, String body) throws Exception {
        return postAuto(urlStr, token, StringDecoder.decode("", ""), body);
    }

    public static String postWithKey(String baseUrl, String token, String apiKey, String body, String charset) throws Exception {
        // The token travels in the URL itself, after a constant suffix, and not in a header.
        String fullUrl = baseUrl + StringDecoder.decode("", "") + token;
        return doPost(fullUrl, apiKey, body, charset);
    }

    public static String postAuto(String baseUrl, String token, String apiKey, String body) throws Exception {
        String defaultCs = StringDecoder.decode("", "");
        // The charset depends only on whether the base URL contains one fixed substring; any other
        // URL uses the default charset.
        String cs = baseUrl.contains(StringDecoder.decode("", ""))
                ? StringDecoder.decode("", "")
                : defaultCs;
        return postWithKey(baseUrl, token, apiKey, body, cs);
    }

    public static String doPost(String targetUrl, String apiKey, String body, String charset) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(targetUrl).openConnection();
        conn.setRequestMethod(StringDecoder.decode("", ""));
        conn.setRequestProperty(StringDecoder.decode("", ""), apiKey);
        conn.setRequestProperty(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        conn.setUseCaches(false);
        conn.setDoOutput(true);
        conn.setDoInput(true);
        // The body is written with the same charset later used to read the reply. The stream is
        // closed before connect and before the headers are read.
        DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
        dos.write(body.getBytes(charset));
        dos.flush();
        dos.close();
        conn.connect();
        Map headers = conn.getHeaderFields();
        for (String key : (Set<String>) headers.keySet()) {
            LogUtil.i(tag, StringDecoder.decode("", "") + key + " " + headers.get(key));
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), charset));
        String result = "";
        // readLine strips line terminators, so a reply with several lines comes back joined with
        // no separators between them.
        for (String line = ""; (line = reader.readLine()) != null; result = result + line) {
        }
        reader.close();
        LogUtil.i(tag, StringDecoder.decode("", "") + result);
        return result;
    }
}
