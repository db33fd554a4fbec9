/*
 * Fetches resource lists for many editor resource types from a server and keeps them in
 * CacheManager. Each getModeData overload hashes the url, type, app key, version code and its
 * extra arguments into a cache key, then appends the current language tag. A non-empty cached
 * entry is returned at once. Otherwise some types are fetched with a GET through downloadFile and
 * the rest with a form POST through HttpClient, and responses longer than 50 characters are
 * cached. The static appkey (set by init) and language tag (set by checkLanguageType) feed every
 * key and request, so they should be set before fetching.
 */
package net.pelvovik.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import StringResolver.StringDecoder;

import com.alvaza.AlvaZa;
import com.alvaza.base.http.NameValuePair;
import com.alvaza.base.net.HttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

import net.pelvovik.utils.cache.CacheManager;

/**
 * Every field and helper is static, so the app key and language tag apply process-wide to all
 * callers; the public constructor creates an instance that holds no state of its own.
 */
public class ModeDataUtils {
    /**
     * 转场
     */
    public final static String TYPE_TRANSITION = StringDecoder.decode("", "");
    /**
     * 音效
     */
    public final static String TYPE_YUN_AUDIO_EFFECT = StringDecoder.decode("", "");
    /**
     * Type constants are compared with Objects.equals, so any equal string passed by a caller
     * takes the same download branch as the constant itself.
     */
    public final static String TYPE_YUN_CLOUD_MUSIC = StringDecoder.decode("", "");
    /**
     * 封面模板
     */
    public final static String TYPE_COVER_TEMPLATE = StringDecoder.decode("", "");
    /**
     * 特效
     */
    public final static String TYPE_SPECIAL_EFFECT = StringDecoder.decode("", "");
    /**
     * 贴纸
     */
    public final static String TYPE_STICKERS = StringDecoder.decode("", "");
    /**
     * 美颜
     */
    public final static String TYPE_EFFECT_FACEBLOCK = StringDecoder.decode("", "");
    /**
     * 滤镜
     */
    public final static String TYPE_FILTERS = StringDecoder.decode("", "");
    /**
     * 滤镜
     */
    public final static String TYPE_FILTER = StringDecoder.decode("", "");
    /**
     * 字体
     */
    public final static String TYPE_FONT_2 = StringDecoder.decode("", "");
    /**
     * 动画
     */
    public final static String TYPE_MV_AE_2 = StringDecoder.decode("", "");
    public final static String TYPE_ANIM = StringDecoder.decode("", "");
    /**
     * 贴纸动画
     */
    public final static String TYPE_ANIM_STICKER = StringDecoder.decode("", "");
    /**
     * 动态背景
     */
    public final static String TYPE_BACKGROUND = StringDecoder.decode("", "");
    /**
     * 云音乐
     */
    public final static String TYPE_CLOUD_MUSIC = StringDecoder.decode("", "");
    /**
     * 画中画字幕
     */
    public final static String TYPE_SUB_TITLE = StringDecoder.decode("", "");
    /**
     * 云视频
     */
    public final static String TYPE_CLOUD_VIDEO = StringDecoder.decode("", "");
    /**
     * 本地视频模板动画
     */
    public final static String TYPE_VIDEO_AE = StringDecoder.decode("", "");
    /**
     * 本地模板资源
     */
    public final static String TYPE_TEMPLATE = StringDecoder.decode("", "");
    /**
     * 画册模板资源
     */
    public final static String TYPE_TEMPLATE_BOOKS = StringDecoder.decode("", "");
    public final static String TYPE_TEMPLATE_THEME = StringDecoder.decode("", "");
    /**
     * 字幕模板
     */
    public final static String TYPE_SUBTITLE_TEMPLATE = StringDecoder.decode("", "");
    /**
     * 文字动画
     */
    public final static String TYPE_ANIM_WORD = StringDecoder.decode("", "");
    /**
     * 花字
     */
    public final static String TYPE_FLOWER = StringDecoder.decode("", "");
    /**
     * 画册样式
     */
    public final static String TYPE_BOOKS_STYLE = StringDecoder.decode("", "");

    /**
     * 画册片段资源
     */
    public final static String TYPE_SEGMENT_MEDIA = StringDecoder.decode("", "");
    /**
     * 音效编辑
     */
    public final static String TYPE_EQUALIZER = StringDecoder.decode("", "");
    /**
     * 粒子
     */
    public final static String TYPE_PARTICLE = StringDecoder.decode("", "");
    /**
     * 涂鸦
     */
    public final static String TYPE_DOODLE = StringDecoder.decode("", "");
    /**
     * 热门音乐
     */
    public final static String TYPE_POPULAR_MUSIC = StringDecoder.decode("", "");
    /**
     * MASK图片资源
     */
    public final static String TYPE_MASK = StringDecoder.decode("", "");
    /**
     * MASK形状资源
     */
    public final static String TYPE_MASK_SHAPE = StringDecoder.decode("", "");
    /**
     * 画册背景资源
     */
    public final static String TYPE_BG_BOOKS = StringDecoder.decode("", "");
    /**
     * 绘制编辑(画布)
     */
    public final static String TYPE_PAINT = StringDecoder.decode("", "");
    private static final String sourcePath =
            StringDecoder.decode("", "");
    /**
     * Appended to each cache key after hashing and sent as a POST parameter, so each language
     * keeps its own cache entries; only checkLanguageType changes it.
     */
    private static String mLanType = StringDecoder.decode("", "");//控制获取中英资源
    /**
     * 应用的key
     */
    private static String appkey = "";

    public ModeDataUtils() {
    }

    /**
     * Delegates to the two-argument getModeData, so it shares that method's cache and routing.
     */
    public static String getData(String url,
                                 String modeType) {
        return getModeData(url, modeType);
    }


    /**
     * Returns a cached list if one is present, otherwise fetches by GET for a fixed set of types
     * or by POST for all others. It returns null or empty when nothing could be fetched.
     */
    public static String getModeData(String url,
                                     String modeType) {
        // The app key and version code are part of the hash, so calling init with a new key or
        // installing a new build makes older entries unreachable; the language tag sits outside
        // the hash but still splits entries per language.
        String key = CacheManager.getCacheManager().getKey(
                StringDecoder.decode("", "")
                        + url +
                        StringDecoder.decode("", "")
                        + modeType +
                        StringDecoder.decode("", "")
                        + appkey +
                        StringDecoder.decode("", "")
                        + AlvaZa.getVersionCode()
        ) + mLanType;
        String cache = CacheManager.getCacheManager().getCache(key);
        String value = cache;
        // TextUtils.isEmpty treats both null and "" as a miss, so an empty stored value never
        // short-circuits the network.
        if (!TextUtils.isEmpty(cache)) {
            return cache;
        }
        try {
            // These seven types are downloaded by GET from a URL built from modeType, not posted
            // to url; for them url only affects the cache key.
            if (Objects.equals(modeType, TYPE_TRANSITION)
                    || Objects.equals(modeType, TYPE_YUN_CLOUD_MUSIC)
                    || Objects.equals(modeType, TYPE_YUN_AUDIO_EFFECT)
                    || Objects.equals(modeType, TYPE_SPECIAL_EFFECT)||
            Objects.equals(modeType, TYPE_FILTERS)|| Objects.equals(modeType, TYPE_TEMPLATE_THEME)||
            Objects.equals(modeType, TYPE_ANIM_WORD)) {
                String u = StringDecoder.decode("",
                "") + modeType + StringDecoder.decode("", "")+modeType+ StringDecoder.decode("", "");
                try {
                    String content = downloadFile(u);
                    // Only bodies longer than 50 characters are cached; a 30-character reply is
                    // still returned, but the next call goes to the network again.
                    if (!TextUtils.isEmpty(content)

                            && content.length() > 50) {
                        CacheManager.getCacheManager().putCache(key, content);
                    }
                    return content;
                } catch (IOException ex) {
                    // A failed download yields "" rather than null, so callers of download-routed
                    // types never see null from this branch.
                    return "";
                }
            }
        } catch (Exception e) {
            // Any other exception here returns the earlier lookup result, which at this point is
            // null or empty.
            return value;
        }
        try {
            // The form carries the type, app key, a fixed decoded value, the version code and the
            // language tag.
            cache = HttpClient.post(url,
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            modeType),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            appkey),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            AlvaZa.getVersionCode() + ""),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            mLanType));
            // Reached only if post returned; a thrown exception leaves value at the empty lookup
            // result and stores nothing.
            value = cache;
            if (!TextUtils.isEmpty(cache) && cache.length() > 50) {
                CacheManager.getCacheManager().putCache(key, cache);
            }
        } catch (Exception e) {
        }
        return value;
    }


    /**
     * Paged search: bypasses the cache, so every call hits the network. It returns null if the
     * post throws.
     */
    public static String searchAppData(String url,
                                       String modeType, String key, @IntRange(from = 1) int page) {
        String cache = null;
        try {
            // The page number is sent as its decimal text; the annotation expects pages counted
            // from 1.
            cache = HttpClient.post(url,
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            modeType),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            appkey),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            AlvaZa.getVersionCode() + ""),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            key),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            Integer.toString(page)),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            mLanType));
        } catch (Exception e) {
        }
        return cache;
    }

    /**
     * Search without a page: the same parameters as the paged overload minus the two paging pairs,
     * and also uncached.
     */
    public static String searchAppData(String url,
                                       String modeType, String key) {
        String cache = null;
        try {
            cache = HttpClient.post(url,
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            modeType),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            appkey),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            AlvaZa.getVersionCode() + ""),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            key),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            mLanType));
        } catch (Exception e) {
        }
        return cache;
    }

    /**
     * 获取资源包，和资源列表（按页）
     * <p>
     * modeType 模板类型
     * pageNum 页码
     */

    public static String getModeData(String url,
                                     String modeType, int pageNum) {
        // pageNum is inside the hash, so each page is cached separately; pages 1 and 2 of one type
        // give two entries.
        String key = CacheManager.getCacheManager().getKey(
                StringDecoder.decode("", "")
                        + url +
                        StringDecoder.decode("", "")
                        + modeType +
                        StringDecoder.decode("", "")
                        + appkey +
                        StringDecoder.decode("", "")
                        + AlvaZa.getVersionCode() +
                        StringDecoder.decode("", "")
                        + pageNum
        ) + mLanType;
        String cache = CacheManager.getCacheManager().getCache(key);
        String value = cache;
        if (!TextUtils.isEmpty(cache)) {
            return cache;
        }
        try {
            // Subtitle and sticker lists are downloaded from a URL built from modeType only; the
            // result is stored under the page-specific key.
            if (Objects.equals(modeType, TYPE_SUB_TITLE)||Objects.equals(modeType, TYPE_STICKERS)) {
                String u = StringDecoder.decode("",
                        "") + modeType + StringDecoder.decode("", "")+modeType+ StringDecoder.decode("", "");
                try {
                    String content = downloadFile(u);
                    if (!TextUtils.isEmpty(content)

                            && content.length() > 50) {
                        CacheManager.getCacheManager().putCache(key, content);
                    }
                    return content;
                } catch (IOException ex) {
                    return "";
                }
            }
        } catch (Exception e) {
            return value;
        }
        try {
            cache = HttpClient.post(url,
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            modeType),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            appkey),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            AlvaZa.getVersionCode() + ""),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            String.valueOf(pageNum)),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            mLanType));
            value = cache;
            if (!TextUtils.isEmpty(cache) && cache.length() > 50) {
                CacheManager.getCacheManager().putCache(key, cache);
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 获取资源包，和资源列表
     * <p>
     * modeType 模板类型
     * pid 资源包id
     */

    public static String getModeData(String url,
                                     String modeType, String pid, String mediaType) {
        // Both pid and mediaType enter the hash, so each package and media-type pair gets its own
        // entry.
        String key = CacheManager.getCacheManager().getKey(
                StringDecoder.decode("", "")
                        + url +
                        StringDecoder.decode("", "")
                        + modeType +
                        StringDecoder.decode("", "")
                        + appkey +
                        StringDecoder.decode("", "")
                        + AlvaZa.getVersionCode()+
                StringDecoder.decode("", "")
                +pid+
                StringDecoder.decode("", "")
                +mediaType
        )  + mLanType;
        String cache = CacheManager.getCacheManager().getCache(key);
        String value = cache;
        if (!TextUtils.isEmpty(cache)) {
            return cache;
        }
        try {
            // Here TYPE_ANIM_WORD is downloaded by pid, whereas the two-argument overload
            // downloads the same type using modeType in the URL.
            if (Objects.equals(modeType, TYPE_ANIM_WORD)) {
                String u = StringDecoder.decode("",
                "") + modeType + StringDecoder.decode("", "")+pid+ StringDecoder.decode("", "");
                try {
                    String content = downloadFile(u);
                    if (!TextUtils.isEmpty(content)

                            && content.length() > 50) {
                        CacheManager.getCacheManager().putCache(key, content);
                    }
                    return content;
                } catch (IOException ex) {
                    return "";
                }
            }
        } catch (Exception e) {
            return value;
        }
        try {
            // Adds pid and mediaType to the usual form parameters; the other types go through this
            // POST.
            cache = HttpClient.post(url,
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            modeType),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            appkey),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            AlvaZa.getVersionCode() + ""),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            pid),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            mediaType),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            mLanType));
            value = cache;
            if (!TextUtils.isEmpty(cache) && cache.length() > 50) {
                CacheManager.getCacheManager().putCache(key, cache);
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Shorthand that always consults the cache first.
     */
    public static String getModeData(String url,
                                     String modeType, String param) {
        return getModeData(url, modeType, param, true);
    }

    public static String getModeData(String url,
                                     String modeType, String param, boolean cacheEnable) {
        // param is hashed between the app key and version code, so different param values never
        // share an entry.
        String key = CacheManager.getCacheManager().getKey(
                StringDecoder.decode("", "")
                        + url +
                        StringDecoder.decode("", "")
                        + modeType +
                        StringDecoder.decode("", "")
                        + appkey +
                        StringDecoder.decode("", "")
                        + param +
                        StringDecoder.decode("", "")
                        + AlvaZa.getVersionCode()
        ) + mLanType;
        String cache = null;
        // With cacheEnable false the lookup is skipped but successful results are still written,
        // so the call refreshes the stored entry.
        if (cacheEnable) {
            cache = CacheManager.getCacheManager().getCache(key);
            if (!TextUtils.isEmpty(cache)) {
                return cache;
            }
        }
        // When the cache is disabled this is null, so a later exception path returns null instead
        // of "".
        String value = cache;
        try {
            // These five types are downloaded from a URL that embeds param after modeType.
            if (Objects.equals(modeType, TYPE_TRANSITION)
                    || Objects.equals(modeType, TYPE_SPECIAL_EFFECT)
                    || Objects.equals(modeType, TYPE_FILTERS)|| Objects.equals(modeType, TYPE_TEMPLATE_THEME)
            || Objects.equals(modeType, TYPE_SUB_TITLE)) {
                String u = StringDecoder.decode("",
                        "") + modeType + StringDecoder.decode("", "")+param+ StringDecoder.decode("", "");
                try {
                    String content = downloadFile(u);
                    if (!TextUtils.isEmpty(content)

                            && content.length() > 50) {
                        CacheManager.getCacheManager().putCache(key, content);
                    }
                    return content;
                } catch (IOException ex) {
                    return "";
                }
            }
            // Particles and fonts build their URL from modeType alone, so param only changes the
            // cache key for them.
            if (Objects.equals(modeType, TYPE_PARTICLE)||Objects.equals(modeType, TYPE_FONT_2)) {
                String u = StringDecoder.decode("",
                "") + modeType + StringDecoder.decode("", "")+modeType+ StringDecoder.decode("", "");
                try {
                    String content = downloadFile(u);
                    if (!TextUtils.isEmpty(content)

                            && content.length() > 50) {
                        CacheManager.getCacheManager().putCache(key, content);
                    }
                    return content;
                } catch (IOException ex) {
                    return "";
                }
            }

            // Stickers put param into the URL, so each param value downloads its own list.
            if (Objects.equals(modeType, TYPE_STICKERS)) {
                String u = StringDecoder.decode("",
                "") + modeType + StringDecoder.decode("", "")+param+ StringDecoder.decode("", "");
                try {
                    String content = downloadFile(u);
                    if (!TextUtils.isEmpty(content)

                            && content.length() > 50) {
                        CacheManager.getCacheManager().putCache(key, content);
                    }
                    return content;
                } catch (IOException ex) {
                    return "";
                }
            }
        } catch (Exception e) {
            return value;
        }
        try {
            // Non-download types post param as an extra field next to the standard ones.
            cache = HttpClient.post(url,
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            modeType),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            appkey),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            AlvaZa.getVersionCode() + ""),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            param),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            mLanType));
            value = cache;
            if (!TextUtils.isEmpty(cache) && cache.length() > 50) {
                CacheManager.getCacheManager().putCache(key, cache);
            }
        } catch (Exception e) {
        }
        return value;
    }


    public static String getModeData(String url,
                                     String modeType, String key, int page) {
        // The literal 20 is hashed into the key and also sent in the POST, so changing one without
        // the other would make cached and fetched pages disagree.
        String cache_key = CacheManager.getCacheManager().getKey(
                StringDecoder.decode("", "")
                        + url +
                        StringDecoder.decode("", "")
                        + modeType +
                        StringDecoder.decode("", "")
                        + appkey +
                        StringDecoder.decode("", "") +
                        "20" +
                        StringDecoder.decode("", "")
                        + key +
                        StringDecoder.decode("", "")
                        + page +
                        StringDecoder.decode("", "")
                        + AlvaZa.getVersionCode()
        ) + mLanType;
        String cache = CacheManager.getCacheManager().getCache(cache_key);
        String value = cache;
        if (!TextUtils.isEmpty(cache)) {
            return cache;
        }
        try {
            // Cloud music is downloaded by GET with page and the search key placed in the URL;
            // other types fall through to the POST.
            if (Objects.equals(TYPE_YUN_CLOUD_MUSIC, modeType)) {
                String u = StringDecoder.decode("",
                "") + modeType + StringDecoder.decode("", "")+page+
                StringDecoder.decode("", "")+key+
                StringDecoder.decode("", "");
                try {
                    String content = downloadFile(u);
                    if (!TextUtils.isEmpty(content) && content.length() > 50) {
                        CacheManager.getCacheManager().putCache(cache_key, content);
                    }
                    return content;
                } catch (IOException ex) {
                    return "";
                }
            }
        } catch (Exception e) {
            return value;
        }
        try {
            // Unlike the other overloads, the version code is the last field here, after the
            // language tag.
            cache = HttpClient.post(url,
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            modeType),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            appkey),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            "" + 20),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            key),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            String.valueOf(page)),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            mLanType),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            AlvaZa.getVersionCode() + ""));
            value = cache;
            if (!TextUtils.isEmpty(cache) && cache.length() > 50) {
                CacheManager.getCacheManager().putCache(cache_key, cache);
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Stores the key that enters every cache key and request; the context argument is not read.
     */
    public static void init(String appkey, Context context) {
        ModeDataUtils.appkey = appkey;

    }

    public static String getAppkey() {
        return appkey;
    }

    /**
     * Performs a GET and returns the whole body as one string, or "" when the status is not 200.
     * Connection errors surface as IOException to the caller.
     */
    public static String downloadFile(String fileUrl) throws IOException {
        StringBuilder content = new StringBuilder();
        URL url = new URL(fileUrl);
        HttpURLConnection connection =
                (HttpURLConnection) url.openConnection();
        // Sets one request header, built from decoded constants, before the method is chosen and
        // the request is sent.
        connection.setRequestProperty(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        connection.setRequestMethod(StringDecoder.decode("", ""));
        // getResponseCode sends the request and blocks until the status line arrives.
        int responseCode = connection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            BufferedReader reader =
                    new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            // readLine drops line terminators and lines are joined with no separator, so a body
            // "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
            reader.close();
        } else {
            // A non-200 status only prints the code; the method still returns the empty builder,
            // so callers see "" and not an exception.
            System.out.println(
                    StringDecoder.decode("",
                    "") + responseCode);
        }
        // Disconnect runs on both the 200 and non-200 paths once reading is done.
        connection.disconnect();
        return content.toString();
    }

    /**
     * Switches the language tag used in later cache keys and requests; existing entries for the
     * other language stay cached and are used again after switching back.
     */
    public static void checkLanguageType(boolean isEn) {
        ModeDataUtils.mLanType = isEn ? StringDecoder.decode("", "")
                : StringDecoder.decode("", "");
    }

    /**
     * True only when the current tag equals the decoded constant that checkLanguageType stores for
     * English.
     */
    public static boolean isEn() {
        return StringDecoder.decode("", "").equals(mLanType);
    }

    /**
     * Posts the same eight fields in the same order as the paged searchAppData overload. It is
     * never cached and returns null when the post throws.
     */
    public static String getPageData(String url, String modeType, String key, @IntRange(from = 1) int page) {
        String cache = null;
        try {
            cache = HttpClient.post(url,
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            modeType),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            appkey),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            AlvaZa.getVersionCode() + ""),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            key),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            Integer.toString(page)),
                    new NameValuePair(
                            StringDecoder.decode("", ""),
                            mLanType));
        } catch (Exception e) {
        }
        return cache;
    }

    /**
     * Source retention means the annotation is dropped at compile time and has no runtime effect;
     * it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResourceType {
    }
}
