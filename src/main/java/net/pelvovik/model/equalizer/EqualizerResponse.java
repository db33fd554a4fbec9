/*
 * Describes one equalizer entry: either a custom entry built from a name alone, or a downloadable
 * one built from a url, name and resource id. For a downloadable entry, the id is the url's hash
 * code as a string and the local path is derived from the url. That local path is what
 * EqualizerManager.parsingConfig reads and uses as its cache key.
 */
package net.pelvovik.model.equalizer;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.FileUtils;

import net.pelvovik.utils.PathUtils;

/**
 * 单个均衡器对象
 */
public class EqualizerResponse {

    private final String mUrl;
    private final String mName;

    private final String mResourceId;

    private final String mId;

    private final String mLocalPath;

    /**
     * 构造自定义均衡器对象
     *
     * @param name 均衡器名称
     */
    public EqualizerResponse(String name) {
        mUrl = "";
        mName = name;
        mResourceId = StringDecoder.decode("", "");
        mId = StringDecoder.decode("", "");
        mLocalPath = StringDecoder.decode("", "");
    }

    /**
     * 构造非自定义均衡器对象
     *
     * @param url        均衡器在线配置地址
     * @param name       均衡器名称
     * @param resourceId 均衡器资源id
     */
    public EqualizerResponse(String url, String name, String resourceId) {
        this.mUrl = url;
        this.mName = name;
        this.mResourceId = resourceId;
        this.mId = String.valueOf(mUrl.hashCode());
        this.mLocalPath = PathUtils.getEqualizerPath(url);
    }

    public String getId() {
        return mId;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public String getName() {
        return mName;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isCustomize() {
        // Compares mId with the same decoded constant that the name-only constructor stores in
        // mId.
        return StringDecoder.decode("", "").equals(mId);
    }

    /**
     * 是否是下载均衡器
     *
     * @return true表示均衡器已下载
     */
    public boolean isDownload() {
        // Counts as downloaded when mId matches that constant or when a file exists at mLocalPath.
        return StringDecoder.decode("", "").equals(mId) || FileUtils.isExist(mLocalPath);
    }
}
