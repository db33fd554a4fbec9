/*
 * Holds the brush resource settings behind a doodle: the sort and category objects, a version,
 * name, description, a parsed DoodleConfig and the folder it came from. The constructor derives
 * the folder from the category's file, parsingConfig fills the remaining fields from JSON text,
 * and copy or setConfig clone an instance so each holder owns its own DoodleConfig. All fields
 * travel through a Parcel in one fixed order.
 */
package net.pelvovik.model.doodle;

import android.os.Parcel;
import android.os.Parcelable;

import stringresolver.StringDecoder;

import com.alvaza.doodle.DoodleConfig;

import net.pelvovik.gson.Gson;
import net.pelvovik.model.ICategoryApi;
import net.pelvovik.model.ISortApi;
import net.pelvovik.utils.PathUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DoodleInfoConfig implements Parcelable {

    /**
     * 类型
     */
    private ISortApi sortApi;
    /**
     * 分类
     */
    private ICategoryApi categoryApi;
    /**
     * 版本
     */
    private float version;

    private String name;

    private String describe;

    /**
     * 配置
     */
    private DoodleConfig config;

    /**
     * 本地路径
     */
    private String localPath;

    /**
     * Requires a non-null categoryApi, since its file picks the local path via
     * PathUtils.getDoodlePath.
     */
    public DoodleInfoConfig(ISortApi sortApi, ICategoryApi categoryApi) {
        this.sortApi = sortApi;
        this.categoryApi = categoryApi;
        localPath = PathUtils.getDoodlePath(this.categoryApi.getFile());
    }

    /**
     * Shares sortApi and categoryApi but deep-copies the DoodleConfig; the path the constructor
     * computed is then overwritten by setConfig with this instance's path.
     */
    public DoodleInfoConfig copy() {
        DoodleInfoConfig info = new DoodleInfoConfig(sortApi, categoryApi);
        info.setConfig(this);
        return info;
    }

    /**
     * Reads name, describe and version from the top-level object and maps a nested object to
     * DoodleConfig with Gson. Returns true only when that object exists and maps to non-null; its
     * root path is then set to the localPath argument, not the field. Malformed JSON returns false
     * and keeps any fields already set.
     */
    public boolean parsingConfig(String localPath, String data) {
        try {
            boolean success = false;
            JSONObject object = new JSONObject(data);
            this.name = object.optString(StringDecoder.decode("", ""));
            this.describe = object.optString(StringDecoder.decode("", ""));
            // optDouble yields NaN when the key is missing, and the float cast keeps NaN.
            this.version = (float) object.optDouble(StringDecoder.decode("", ""));
            JSONObject jsonObject = object.optJSONObject(StringDecoder.decode("", ""));
            if (jsonObject != null) {
                DoodleConfig config = Gson.getInstance().getGson().fromJson(jsonObject.toString(),
                        new com.google.gson.reflect.TypeToken<DoodleConfig>() {
                        }.getType());
                this.config = config;
                if (config != null) {
                    success = true;
                    this.config.setRootPath(localPath);
                }
            }
            return success;
        } catch (JSONException ignored) {
        }
        return false;
    }

    /**
     * 是否禁用硬度
     */
    public boolean isDisabledHardness() {
        // Without a config, hardness is not reported as disabled.
        if (config == null)
            return false;
        return config.isDisabledHardness();
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public ICategoryApi getCategoryApi() {
        return categoryApi;
    }

    public ISortApi getSortApi() {
        return sortApi;
    }

    public DoodleConfig getConfig() {
        return config;
    }

    public float getVersion() {
        return version;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.sortApi, flags);
        dest.writeParcelable(this.categoryApi, flags);
        dest.writeFloat(this.version);
        dest.writeString(this.name);
        dest.writeString(this.describe);
        dest.writeParcelable(this.config, flags);
        dest.writeString(this.localPath);
    }

    /**
     * Copies every field from the source; a null source DoodleConfig leaves this instance's own
     * DoodleConfig in place instead of clearing it.
     */
    public void setConfig(DoodleInfoConfig config) {
        this.sortApi = config.sortApi;
        this.categoryApi = config.categoryApi;
        this.version = config.version;
        this.name = config.name;
        this.describe = config.describe;
        this.localPath = config.localPath;
        if (config.config != null)
            this.config = config.config.copy();
    }

    public void readFromParcel(Parcel source) {
        this.sortApi = source.readParcelable(ISortApi.class.getClassLoader());
        this.categoryApi = source.readParcelable(ICategoryApi.class.getClassLoader());
        this.version = source.readFloat();
        this.name = source.readString();
        this.describe = source.readString();
        this.config = source.readParcelable(DoodleConfig.class.getClassLoader());
        this.localPath = source.readString();
    }

    public DoodleInfoConfig(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<DoodleInfoConfig> CREATOR = new Creator<DoodleInfoConfig>() {
        @Override
        public DoodleInfoConfig createFromParcel(Parcel source) {
            return new DoodleInfoConfig(source);
        }

        @Override
        public DoodleInfoConfig[] newArray(int size) {
            return new DoodleInfoConfig[size];
        }
    };
}
