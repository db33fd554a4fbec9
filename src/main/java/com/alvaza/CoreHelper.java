/*
 * Holds process-wide editor configuration in static fields. initialize bails out on CPUs rejected
 * in the static block, initializes the recorder, editor utilities and EnhanceVideoEditor once,
 * saves a CoreConfig, and installs the content uri descriptor provider and the editor callbacks.
 * Other statics hold state that views and the editor read: the software decoder area and force
 * flag, overlap, feather value, image size limit, font path and Typeface caches, and the installed
 * MV list. registerMV unzips or reuses an MV package and appends it to mvList, and recycle clears
 * these caches. setPluginKit and setLoadLibraryMode only matter if called before initialize.
 */
package com.alvaza;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.alvaza.base.auth.AlvaZaAuth;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.CpuInfoReader;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.exception.InitializeException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.models.MVInfo;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.VisualCustomFilter;
import com.alvaza.models.internal.CoreConfig;
import com.alvaza.recorder.api.RecorderCore;

import app.timeline.CoreConfigStore;
import com.alvaza.internal.editor.EditorCallbacks;
import app.timeline.AlvaZaUtils;

import app.titles.MatrixHolder;
import app.titles.ThemeContent;
import app.titles.ThemeInfo2;

import com.alvaza.models.internal.LookupIdMapper;
import com.alvaza.internal.editor.TitleResourceLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * the class is dependency on the {@link CoreUtils} ，use for initializing its data and
 * setting parameter such as:
 * <ul>
 *     <li>initialize DALRIVIO data</li>
 *     <li>recycle DALRIVIO data</li>
 *     <li>loading Title resource</li>
 *     <li>register a new MV template</li>
 * </ul>
 */
public final class CoreHelper {

    /**
     * Becomes the LogUtil tag during initialize.
     */
    private static final String tag = "AlvaZa";

    /**
     * Default MV ID
     */
    public static final int DEFAULT_MV_ID = 0;

    /**
     * Set to true near the end of a successful initialize; recycle does not reset it.
     */
    private static boolean initialized;
    /**
     * Read only by initialize, which passes it to initCoreData.
     */
    private static File pluginKitDir;
    private static boolean forceSWDecoder;
    /**
     * Default area read by each BaseVirtualView constructor; setSWDecoderArea replaces it without
     * any check.
     */
    private static int swDecoderArea = 2092800;
    private static float globalFilterFeatherX = 0.1f;
    private static boolean overlap;
    private static EditorCallbacks resourceHolder;
    /**
     * Font name to file path, filled by registerTTF and read by getTTF.
     */
    private static HashMap<String, String> ttfPaths = new HashMap<>();
    /**
     * Typeface cache keyed by the path string given to getTTFace.
     */
    private static HashMap<String, Typeface> ttfTypefaces = new HashMap<>();
    private static LoadLibraryMode loadMode = LoadLibraryMode.Default;
    /**
     * Filled by registerMV, searched by getCurrentMV, and emptied by initialize and recycle.
     */
    private static ArrayList<ThemeInfo2> mvList = new ArrayList<>(); //Installed MV
    /**
     * Raw value from setAEImageSizeLimit; getAEImageSizeLimit clamps it on read.
     */
    private static int aeImageSizeLimit = 1280;

    /**
     * Provides the file descriptor of a content uri
     */
    public static class UriFileDescriptorProvider implements EnhanceVideoEditor.FeatureHandler {
        private Context context;

        public UriFileDescriptorProvider(Context context) {
            this.context = context;
        }

        @Override
        public int getFeatureId() {
            return 1;
        }

        @Override
        public Object onNativeEvent(int actionType, int actionData, Object info) {
            // Only String info that parses to a uri is handled; other info, a failed parse or a
            // FileNotFoundException yields null.
            if (info instanceof String) {
                final Uri uri = EditorUtils.parseUri((String) info);
                if (uri != null) {
                    try {
                        String accessMode;
                        // Bit value 2 takes precedence over 1: actionType 3 or 2 gives "rw", 1
                        // gives "w", and 0 gives "r".
                        if ((actionType & 2) == 2) {
                            accessMode = "rw";
                        } else if ((actionType & 1) == 1) {
                            accessMode = "w";
                        } else {
                            accessMode = "r";
                        }
                        ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, accessMode);
                        // detachFd gives ownership of the descriptor to the caller, so the
                        // ParcelFileDescriptor is not closed here; the int is returned as a long.
                        if (fd != null)
                            return (long) fd.detachFd();
                    } catch (FileNotFoundException e) {
                    }
                }
            }
            return null;
        }
    }

    public enum LoadLibraryMode {
        /**
         * External makes initialize pass true to initCoreData.
         */
        Default, External
    }

    private static boolean supportedCpu;

    static {
        // CPU information is read once at class load; on an unsupported CPU, initialize returns
        // without initializing or throwing.
        CpuInfoReader.readCpuAllInfo();
        supportedCpu = CpuInfoReader.isSupportedCPU();
    }


    /**
     * Initializing the system environment
     *
     * @param context context
     * @param key appKey
     * @param token token
     * @param vvcApi vvcApi
     * @param debug debug log
     */
    public static void initialize(Context context, String key, String token, String vvcApi, boolean debug) throws InitializeException {
        // Same as the fuller overload with vvcApi2 null and forceSoft false.
        initialize(context, key, token, vvcApi, null, debug);
    }

    /**
     * Register a new custom filter
     *
     * @param context   context
     * @param themeName theme name
     * @return filterID
     * @see VisualCustomFilter
     */
    public static int registerCustomFilter(Context context, String themeName) {
        return EnhanceVideoEditor.registerFileFilter(context, themeName);
    }

    /**
     * 设置SDK输出的视频替身文件夹
     *
     * @param themeFolder PlaceHolder路径
     */
    public static void setMediaPlaceHolderPath(String themeFolder) {
        // Passes the editor's stored app context instead of asking for one.
        setMediaPlaceHolderPath(EnhanceVideoEditor.getAppContext(), themeFolder);
    }

    /**
     * Initializing the system environment
     *
     * @param context context
     * @param key appKey
     * @param token token
     * @param vvcApi vvcApi
     * @param vvcApi2 vvcApi2
     * @param debug debug log
     * @throws InitializeException non-initialized
     */
    public static void initialize(Context context, String key, String token, String vvcApi, String vvcApi2, boolean debug) throws InitializeException {
        initialize(context, key, token, vvcApi, vvcApi2, debug, false);
    }

    /**
     * Register a new custom filter, supports file filters
     *
     * @param context app context
     * @param filter  Custom filter
     * @return filterID, -1 if filter is null
     * @see VisualCustomFilter
     */
    public static int registerCustomFilter(Context context, VisualCustomFilter filter) {
        // Returns -1 for a null filter; otherwise it registers the filter's internal form
        // globally.
        return filter != null ? EnhanceVideoEditor.registerFilter(filter.getFilterInternl()) : -1;
    }

    /**
     * 设置SDK输出的视频替身文件夹
     *
     * @param context:        AppContext
     * @param placeHolderDir: 输出临时目录
     */
    public static void setMediaPlaceHolderPath(Context context, String placeHolderDir) {
        // The temp directory is set on the editor, then persisted; the store call uses the
        // editor's app context rather than the context argument.
        EnhanceVideoEditor.setTempDir(placeHolderDir);

        CoreConfigStore.saveMediaPlaceHolderPath(EnhanceVideoEditor.getAppContext(), placeHolderDir);
    }

    /**
     * Initializing the system environment
     *
     * @param context   context
     * @param key       appKey
     * @param token     token
     * @param vvcApi    vvcApi
     * @param vvcApi2   vvcApi2
     * @param debug     debug log
     * @param forceSoft force use software decoder
     * @throws InitializeException throw
     */
    public static void initialize(Context context, String key, String token, String vvcApi, String vvcApi2, boolean debug, boolean forceSoft)
            throws InitializeException {
        try {

            // Only the application context is used from here on, so the provider and stores that
            // keep it do not hold the caller's component.
            context = context.getApplicationContext();

            // Runs before the CPU check, so CoreUtils is initialized even when the rest is
            // skipped.
            CoreUtils.init(context);

            if (!supportedCpu) {
                LogUtil.w("Cpu architecture not be supported.");
                return;
            }
            // A repeat call only applies a non-empty vvcApi2, and only once the main auth is
            // initialized; every other argument is ignored.
            if (isInitialized()) {
                if (!TextUtils.isEmpty(vvcApi2) && AlvaZaAuth.isMainIsInited()) {
                    AlvaZaAuth.initOther(vvcApi2);
                }
                LogUtil.w("CoreHelper be initialized.................");
                return;
            }
            // Only the token is checked: null or empty throws InitializeException before any
            // subsystem is touched.
            if (!TextUtils.isEmpty(token)) {
            } else {
                throw new InitializeException("CoreHelper initialize failed, AppKey invalid");
            }

            //Do recorder initialize
            RecorderCore.setDebugable(debug);

            //Do editor initialize
            LogUtil.enableDebug(debug);
            LogUtil.setTag(tag);
            //初始化App数据存储目录
            AlvaZaUtils.initCoreData(context, key, pluginKitDir, loadMode == LoadLibraryMode.External);
            EditorUtils.init(context, debug, AlvaZaUtils.getPathProvider());
            RecorderCore.initialize(context, token, vvcApi, vvcApi2, AlvaZaUtils.getTempDirPath(), true);
            EnhanceVideoEditor.initialize(context, context.getPackageName(), getVersion(), context.getPackageName(), "");

            // Drops MVs and fonts left from an earlier session in this process.
            mvList.clear();
            ttfPaths.clear();
            ttfTypefaces.clear();


            //save core config object
            CoreHelper.forceSWDecoder = forceSoft;
            // The flag is raised before the config is saved and the handlers are installed; an
            // exception in those later steps is still rethrown as InitializeException.
            CoreHelper.initialized = true;
            CoreConfigStore.saveCoreConfig(context, new CoreConfig(key, token, vvcApi, vvcApi2, forceSoft));
            VideoConfig.checkEncoderProfile();

            EnhanceVideoEditor.registerFeatureHandler(new UriFileDescriptorProvider(context));
            EnhanceVideoEditor.setEditorCallbacks(resourceHolder = new EditorCallbacks());

            LookupIdMapper.init(context);
            TitleResourceLoader.init(context); //Title module


        } catch (UnsatisfiedLinkError e2) {
            throw new InitializeException("Library .so load failed.", e2);
        } catch (Exception e3) {
            throw new InitializeException(e3);
        }
    }


    /**
     * Empties the installed MV list and asks the editor to release its cache with the mask 255.
     */
    private static void releaseMVs() {
        if (mvList != null) mvList.clear();
        EnhanceVideoEditor.releaseCache(255);
    }

    public static int getAEImageSizeLimit() {
        // Clamps into 720 to 4096: 500 gives 720, 1280 stays 1280 and 5000 gives 4096.
        return Math.max(720, Math.min(4096, aeImageSizeLimit));
    }

    /**
     * Get the building time of DALRIVIO , such as 1509421788
     *
     * @return time
     */
    public static long getBuildTime() {
        return 1715411270L;
    }

    /***
     * Get the current MV
     * @param mvID MV ID
     * @return MV
     */
    public static ThemeContent getCurrentMV(int mvID) {
        // DEFAULT_MV_ID (0) always yields null. Otherwise a linear scan returns the content of the
        // first entry with a matching id, or null when none matches.
        ThemeContent mvContent = null;
        if (mvID != 0) {
            if (mvList != null) {
                int len = mvList.size();
                ThemeInfo2 currentMV = null;
                boolean hasMV = false;
                for (int i = 0; i < len; i++) {
                    currentMV = mvList.get(i);
                    if (currentMV.getId() == mvID) {
                        hasMV = true;
                        break;
                    }
                }
                if (hasMV) {
                    mvContent = currentMV.getContent();
                }
            }
        }
        return mvContent;
    }


    public static float getGlobalFilterFeatherX() {
        return globalFilterFeatherX;
    }


    /**
     * @return place holder dir path
     */
    public static String getMediaPlaceHolderPath() {
        return EnhanceVideoEditor.getTempDir();
    }

    public static String getMimeType(String url) {
        return EditorUtils.getMimeType(url);
    }

    /**
     * @return decoder area
     */
    public static int getSWDecoderArea() {
        return swDecoderArea;
    }

    public static String getTTF(String fontName) {
        // Returns null for any name that registerTTF did not record.
        if (ttfPaths.containsKey(fontName)) {
            return ttfPaths.get(fontName);
        }
        return null;
    }

    /**
     * If you need to use this interface, you must first initialize initialize()
     *
     * @param path sdcard/a.ttf or asset://a.ttf
     * @return Typeface
     */
    public static Typeface getTTFace(String path) {
        Typeface typeface2 = null;
        if (!ttfTypefaces.containsKey(path)) {
            if (!TextUtils.isEmpty(path)
                    && FileUtils.isExist(EnhanceVideoEditor.getAppContext(), path)) {
                if (path.startsWith("asset://")) {
                    String assetPath = path.replaceFirst("asset:///", "").replaceFirst("asset://", "");
                    typeface2 = Typeface.createFromAsset(EnhanceVideoEditor.getAppContext().getAssets(), assetPath);
                    ttfTypefaces.put(path, typeface2);
                } else {
                    try {
                        typeface2 = Typeface.createFromFile(path);
                        ttfTypefaces.put(path, typeface2);

                    } catch (RuntimeException e) {
                        return null;
                    }
                }
            }
            return typeface2;
        }
        return ttfTypefaces.get(path);
    }


    /**
     * @return current sdk version
     */
    public static String getVersion() {
        // Passed to EnhanceVideoEditor.initialize as the version argument.
        return "2.5.25674DALRIVIO_Deluxe_Lite";
    }

    /**
     * @return current sdk version code
     */
    public static int getVersionCode() {
        return 168;
    }

    /***
     * if force software decoder
     */
    public static boolean isForceSWDecoder() {
        return forceSWDecoder;
    }

    /**
     * check whether CoreHelper is initialized.
     */
    public static boolean isInitialized() {
        return initialized;
    }


    public static boolean isLoadLibrayExternal() {
        return loadMode == LoadLibraryMode.External;
    }

    /**
     * 变剪辑是否允许视频之间有重叠效果
     */
    public static boolean isOverlap() {
        return overlap;
    }

    public static boolean isSupportCPUArch() {
        return supportedCpu;
    }


    /**
     * release some resources
     *
     * @param cleanAllContent clean all global content
     */
    public static void recycle(boolean cleanAllContent) {

        // MVs, editor caches and font maps are cleared whether or not initialize ran. Watermark
        // files are cleared only when initialized and cleanAllContent are both true. initialized
        // stays true, so a later initialize call returns early without refilling these.
        releaseMVs();
        ttfPaths.clear();
        ttfTypefaces.clear();

        if (initialized && cleanAllContent) {
            AlvaZaUtils.clearWatermarkFiles();
        }
        if (resourceHolder != null) {
            resourceHolder.release();
        }
    }

    /**
     * Register MV template
     *
     * @param zipPath MV Zip path
     * @throws JSONException exception
     * @throws IOException   exception
     */
    public static MVInfo registerMV(String zipPath) throws JSONException, IOException {
        if (TextUtils.isEmpty(zipPath)) {
            return null;
        }
        ThemeInfo2 info = null;
        String filepathDir = null;
        boolean hasRecorded = false;
        // The cache folder is named by the decimal hashCode of the zip path, under the output
        // directory.
        String zipHashFilename = Integer.toString(zipPath.hashCode());
        String unzipDirFullpath = AlvaZaUtils.getOutputDirPath() + "/" + zipHashFilename;
        File unzipFile = new File(unzipDirFullpath);

        // An existing folder is reused only if a timestamp was recorded after its modification
        // time; the first entry inside it must then pass the same check.
        if (unzipFile.isDirectory()
                && (hasRecorded = AlvaZaUtils.isRecordedAfter(zipHashFilename, unzipFile.lastModified()))) {
            //已经存在该目录
            File[] files = unzipFile.listFiles();
            if (files != null) {
                filepathDir = files[0].getAbsolutePath(); //获取目录路径
                hasRecorded = AlvaZaUtils.isRecordedAfter(zipHashFilename, files[0].lastModified()); // 获取时间戳是否存在
            }
        }
        if (hasRecorded) {
            // On reuse, the template config is parsed from the folder path found above.
            if (!TextUtils.isEmpty(filepathDir)) {
                info = new ThemeInfo2();
                info.setKey(filepathDir);
                ThemeContent content = new ThemeContent();
                content.setFolder(info.getKey());
                MatrixHolder.getInstance().parseTemplateConfig(content, info, info.getKey());
            }
        } else {
            // Otherwise the folder is wiped and the zip extracted again. The timestamp is recorded
            // only after parsing returns, so a JSONException leaves the package to be re-extracted
            // next time.
            FileUtils.deleteAll(unzipFile); //目录要清空
            filepathDir = FileUtils.unzip(zipPath, unzipFile.getAbsolutePath());
            File finalFilepathDir = new File(filepathDir);
            if (finalFilepathDir != null && finalFilepathDir.isDirectory()) {
                info = new ThemeInfo2();
                info.setKey(finalFilepathDir.getAbsolutePath());
                ThemeContent content = new ThemeContent();
                content.setFolder(info.getKey());
                MatrixHolder.getInstance().parseTemplateConfig(content, info, info.getKey());
                AlvaZaUtils.recordTimestamp(zipHashFilename);
            }
        }


        if (info != null) {
            // A fresh ThemeContent is registered under the folder path, with its duration field
            // holding the folder path's hashCode. The parsed content's values are divided by 1000,
            // so 2500 becomes 2.5.
            ThemeContent content = new ThemeContent();
            content.setFolder(info.getKey());
            content.setDuration(content.getFolder().hashCode());
            content.setName(info.getName());
            MatrixHolder.getInstance().registerContent(content, content.getFolder());
            //解析时长
            ThemeContent target = info.getContent();
            if (target != null) {
                info.setHeadDuration(target.getTrackDuration() / 1000.0f);
                info.setLastDuration(target.getStartOffset() / 1000.0f);
            }
            info.setContent(content);
            // The info is appended only when getCurrentMV finds no installed entry with the same
            // id; an id of 0 always counts as not found.
            ThemeContent currentMV = (mvList != null)
                    ? getCurrentMV(info.getId())
                    : null;
            if (currentMV == null && mvList != null) {
                mvList.add(info);
            }
        }
        return info;
    }

    /**
     * 注册TTF字体
     *
     * @param fontName 字体名
     * @param ttfFile  字体路径
     * @throws IOException
     */
    public static void registerTTF(String fontName, String ttfFile) throws IOException {
        // Empty names or paths are ignored, and only an existing non-empty file is recorded.
        // Registering a name again replaces its path without touching the Typeface cache, which is
        // keyed by path.
        if (TextUtils.isEmpty(fontName) || TextUtils.isEmpty(ttfFile)) {
            return;
        }
        File file = new File(ttfFile);
        if (file.exists() && file.length() > 0) {
            ttfPaths.put(fontName, ttfFile);
        }

    }

    /**
     * @param limit image size limit
     */
    public static void setAEImageSizeLimit(int limit) {
        // Stored as given; the clamp happens in getAEImageSizeLimit.
        aeImageSizeLimit = limit;
    }


    public static void setGlobalFilterFeatherX(float config) {
        globalFilterFeatherX = config;
    }

    public static void setLoadLibraryMode(LoadLibraryMode mode) {
        // A null mode is ignored and keeps the current mode; the mode is read by initialize and
        // isLoadLibrayExternal.
        if (mode != null) {
            CoreHelper.loadMode = mode;
        }
    }

    /**
     * 变剪辑是否允许视频之间有重叠效果
     *
     * @param overlap true 允许视频之间有重合过渡效果
     */
    public static void setOverlap(boolean overlap) {
        CoreHelper.overlap = overlap;
    }

    /**
     * Set the plugin kit
     *
     * @param file file
     */
    public static void setPluginKit(File file) {
        // Read only when initialize runs, so it must be set before the first call.
        pluginKitDir = file;
    }

    /**
     * Set the default maximum decoder area
     *
     * @param number 输出最大像素
     */
    public static void setSWDecoderArea(int number) {
        swDecoderArea = number;
    }

    /**
     * 取消所有自定义Filter
     */
    public static boolean unregisterAllCustomFilters() {
        // Clears every filter registered with the editor, including ones registered through views.
        return EnhanceVideoEditor.clearFilters();
    }

    /**
     * 取消自定义Filter
     *
     * @param filterId 滤镜ID
     * @return true 取消成功
     */
    public static boolean unregisterCustomFilter(int filterId) {
        return EnhanceVideoEditor.removeFilter(filterId);
    }


}
