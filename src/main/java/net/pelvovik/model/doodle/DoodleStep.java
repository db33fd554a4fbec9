/*
 * Records one finished stroke for saving and loading: its DoodleItem with the point list, a
 * private copy of the brush config, and brush values read back from JSON. On export, moveFile
 * writes the points to a JSON file and copies the config folder, setting sourcePath and movePath,
 * which toJson then saves with the brush parameters. On import, readJson restores those paths and
 * values and parse rebuilds the config and item from the files, so readJson must run before parse.
 * The same fields also travel through a Parcel.
 */
package net.pelvovik.model.doodle;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import stringresolver.StringDecoder;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.doodle.DoodleConfig;
import com.alvaza.doodle.DoodleItem;
import com.alvaza.doodle.PointInfo;

import java.io.File;
import java.util.ArrayList;

import net.pelvovik.manager.DoodleManager;
import net.pelvovik.model.ICategoryApi;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.template.ResultInfo;
import net.pelvovik.model.template.bean.TemplateColor;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoodleStep implements Parcelable {

    /**
     * JSON key names decoded at class load; moveFile and toJson write with these keys, and
     * readJson and parse read with them.
     */
    private static final String KEY_POINT_X = StringDecoder.decode("", "");
    private static final String KEY_POINT_Y = StringDecoder.decode("", "");
    private static final String KEY_POINT_PRESSURE = StringDecoder.decode("", "");
    private static final String KEY_POINT_TIME = StringDecoder.decode("", "");
    private static final String KEY_FOLDER_PATH = StringDecoder.decode("", "");
    private static final String KEY_CATEGORY_ID = StringDecoder.decode("", "");
    private static final String KEY_RESOURCE_ID = StringDecoder.decode("", "");
    private static final String KEY_SOURCE = StringDecoder.decode("", "");
    private static final String KEY_SIZE = StringDecoder.decode("", "");
    private static final String KEY_COLOR = StringDecoder.decode("", "");
    private static final String KEY_OPACITY = StringDecoder.decode("", "");
    private static final String KEY_HARDNESS = StringDecoder.decode("", "");
    private static final String KEY_SHAPE = StringDecoder.decode("", "");

    /**
     * 配置文件路径
     */
    private String movePath;
    //路径
    private String sourcePath;
    /**
     * The brush values below are filled by readJson and applied to the rebuilt item in parse;
     * toJson reads the item's params instead of these fields.
     */
    private int shapeMode = -1;
    private float size = 1; // 强度
    private int color = -1; // 颜色
    private float opacity = 1; // 不透明度
    private float hardness = 0; // 硬度

    private DoodleItem item;

    /**
     * Copy taken when the step is built, so later edits to the config held by the caller leave
     * recorded steps unchanged.
     */
    private DoodleInfoConfig config;

    public DoodleStep() {
    }

    public DoodleStep(DoodleItem item, DoodleInfoConfig config) {
        this.item = item;
        if (config != null)
            this.config = config.copy();
    }

    /**
     * Copies the item, and the constructor copies the config again; requires a non-null item.
     */
    public DoodleStep copy() {
        return new DoodleStep(item.copy(), config);
    }

    public DoodleItem getItem() {
        return item;
    }


    /**
     * Guard for moveFile: set true on entry so later calls return an empty ResultInfo, and set
     * false by the copy error callback so a failed export can run again.
     */
    private boolean mSuccess;

    public ResultInfo moveFile(String rootPath, final String exportPathDir, String dataPathDir) {
        if (mSuccess)
            return new ResultInfo();
        mSuccess = true;
        // With no points, no file is written and sourcePath keeps its previous value.
        ArrayList<PointInfo> pointInfos = item.getPointList();
        if (pointInfos.size() > 0) {
            String name = Utils.getRandomId() + StringDecoder.decode("", "");
            // sourcePath is stored relative to dataPathDir for toJson, while the file itself goes
            // under exportPathDir with the same random name.
            sourcePath = dataPathDir + StringDecoder.decode("", "") + name;
            //写入
            String sourcePathNew = PathUtils.getFilePath(exportPathDir, name);
            JSONArray jsonArray = new JSONArray();
            for (PointInfo item : pointInfos) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(KEY_POINT_X, item.getX());
                    jsonObject.put(KEY_POINT_Y, item.getY());
                    jsonObject.put(KEY_POINT_PRESSURE, item.getPressure());
                    jsonObject.put(KEY_POINT_TIME, item.getTime());
                } catch (JSONException e) {
                }
                jsonArray.put(jsonObject);
            }
            FileUtils.writeText2File(jsonArray.toString(), sourcePathNew);
        }

        if (config != null) {
            String path = config.getLocalPath();
            // The folder name comes from the path's hash code, so steps sharing one config folder
            // export to the same target name.
            if (FileUtils.isExist(path)) {
                File file = new File(path);
                String name = String.valueOf(path.hashCode());
                movePath = dataPathDir + StringDecoder.decode("", "") + name;
                FileUtils.syncCopyFolder(file, new File(exportPathDir, name), new FileUtils.IExport2() {
                    @Override
                    public boolean onProgress(int p, int total) {
                        return false;
                    }

                    @Override
                    public void onError() {
                        mSuccess = false;
                    }
                });
            }
            // Reports an error only if onError ran before syncCopyFolder returned; the result
            // carries the source path plus a decoded suffix.
            if (!mSuccess) {
                return new ResultInfo(path + StringDecoder.decode("", ""));
            }
        }
        return new ResultInfo();
    }

    public DoodleStep(Parcel source) {
        readFromParcel(source);
    }

    public String networkCategoryId;
    public String networkResourceId;

    /**
     * Restores the state toJson wrote; the folder path and both network ids are read only when the
     * folder key is present. The item is reset to an empty DoodleItem until parse rebuilds it.
     * Missing numeric keys give NaN from optDouble and 0 from optInt.
     */
    public boolean readJson(JSONObject object) {
        if (object == null) return false;
        item = new DoodleItem();
        if (object.has(KEY_FOLDER_PATH)) {
            String jsonPath = object.optString(KEY_FOLDER_PATH);
            movePath = jsonPath;
            networkCategoryId = object.optString(KEY_CATEGORY_ID);
            networkResourceId = object.optString(KEY_RESOURCE_ID);
        }
        size = (float) object.optDouble(KEY_SIZE);
        TemplateColor color1 = new TemplateColor();
        color1.readJson(object.optJSONObject(KEY_COLOR));
        // The color is resolved by TemplateColor.getData with a null argument.
        color = color1.getData(null);
        opacity = (float) object.optDouble(KEY_OPACITY);
        hardness = (float) object.optDouble(KEY_HARDNESS);
        shapeMode = object.optInt(KEY_SHAPE);
        sourcePath = object.optString(KEY_SOURCE);
        return true;
    }

    /**
     * Folder and id keys are written only when a config exists, the sort id under the category key
     * and the category id under the resource key, matching how parse rebuilds them. Brush values
     * come from the item's DoodleConfig. Requires a non-null item; a JSONException stops filling
     * and returns what was written so far.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            if (config != null) {
                object.put(KEY_FOLDER_PATH, movePath);
                object.put(KEY_CATEGORY_ID, config.getSortApi().getId());
                object.put(KEY_RESOURCE_ID, config.getCategoryApi().getId());
            }

            DoodleConfig config = item.getConfig();
            if (config != null) {
                object.put(KEY_SIZE, config.getDoodleParam().getSize());
                TemplateColor color = new TemplateColor();
                color.setData(config.getDoodleParam().getColor());
                object.put(KEY_COLOR, color.toJson());
                object.put(KEY_OPACITY, config.getDoodleParam().getOpacity());
                object.put(KEY_HARDNESS, config.getDoodleParam().getHardness());
                object.put(KEY_SHAPE, config.getDoodleParam().getShapeMode());
            }
            object.put(KEY_SOURCE, sourcePath);
        } catch (JSONException ignored) {

        }
        return object;
    }

    /**
     * Rebuilds the config and item after readJson, resolving the stored relative paths against
     * localPath. Returns false when there is no source path or the points file is malformed; a
     * missing or empty file returns true with no points.
     */
    public boolean parse(String localPath) {
        if (!TextUtils.isEmpty(movePath)) {
            String path = PathUtils.getFilePath(localPath, movePath);
            ISortApi sortApi = new ISortApi();
            sortApi.setId(networkCategoryId);
            ICategoryApi categoryApi = new ICategoryApi();
            categoryApi.setId(networkResourceId);
            // New config built from the network ids; DoodleManager then loads its DoodleConfig
            // from the resolved folder.
            config = new DoodleInfoConfig(sortApi, categoryApi);
            config.setLocalPath(path);
            DoodleManager.getInstance().parsingConfig(config);
        }
        if (config != null) {
            item = new DoodleItem(config.getConfig());
        } else {
            item = new DoodleItem();
        }
        DoodleConfig doodleConfig = item.getConfig();
        //默认笔刷
        if (doodleConfig != null) {
            doodleConfig.getDoodleParam().setColor(color);
            doodleConfig.getDoodleParam().setSize(size);
            doodleConfig.getDoodleParam().setHardness(hardness);
            doodleConfig.getDoodleParam().setOpacity(opacity);
            doodleConfig.getDoodleParam().setShapeMode(shapeMode);
        }
        // The item is already rebuilt at this point, so a false return still leaves an item, just
        // without points.
        if (TextUtils.isEmpty(sourcePath)) return false;
        String sourcePath = PathUtils.getFilePath(localPath, this.sourcePath);
        String json = FileUtils.readTxtFile(sourcePath);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray jsonObject = new JSONArray(json);
                for (int i = 0; i < jsonObject.length(); i++) {
                    JSONObject item = jsonObject.optJSONObject(i);
                    PointInfo info = new PointInfo((float) item.optDouble(KEY_POINT_X), (float) item.optDouble(KEY_POINT_Y),
                            (float) item.optDouble(KEY_POINT_PRESSURE), item.optLong(KEY_POINT_TIME));
                    // Points are appended in file order; any added before a parse error stay in
                    // the list.
                    this.item.getPointList().add(info);
                }
            } catch (JSONException e) {
                return false;
            }
        }
        return true;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.item, flags);
        dest.writeParcelable(this.config, flags);
        dest.writeString(networkCategoryId);
        dest.writeString(networkResourceId);
        dest.writeInt(this.shapeMode);
        dest.writeFloat(this.size);
        dest.writeInt(this.color);
        dest.writeFloat(this.opacity);
        dest.writeFloat(this.hardness);
        dest.writeByte(this.mSuccess ? (byte) 1 : (byte) 0);
        dest.writeString(this.sourcePath);
        dest.writeString(this.movePath);
    }

    public void readFromParcel(Parcel source) {
        this.item = source.readParcelable(DoodleItem.class.getClassLoader());
        this.config = source.readParcelable(DoodleConfig.class.getClassLoader());
        networkCategoryId = source.readString();
        networkResourceId = source.readString();
        this.shapeMode = source.readInt();
        this.size = source.readFloat();
        this.color = source.readInt();
        this.opacity = source.readFloat();
        this.hardness = source.readFloat();
        this.mSuccess = (boolean) (source.readByte() != 0);
        this.sourcePath = source.readString();
        this.movePath = source.readString();
    }

    public static final Creator<DoodleStep> CREATOR = new Creator<DoodleStep>() {
        @Override
        public DoodleStep createFromParcel(Parcel source) {
            return new DoodleStep(source);
        }

        @Override
        public DoodleStep[] newArray(int size) {
            return new DoodleStep[size];
        }
    };
}
