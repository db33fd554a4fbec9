package com.alvaza;

import android.content.Context;
import android.graphics.Typeface;

import app.timeline.CoreConfigStore;

import app.titles.ThemeContent;

import com.alvaza.base.auth.AlvaZaAuth;
import com.alvaza.exception.InitializeException;
import com.alvaza.models.MVInfo;
import com.alvaza.models.VisualCustomFilter;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

/**
 * AlvaZa 设置方法接口集合
 */
public final class AlvaZa {

    /**
     * LoadLibrary模式
     */
    public enum LoadLibraryMode {
        /**
         * 默认方式加载 libs
         */
        Default,
        /**
         * 从路径加载
         */
        External;

    }

    /**
     * 校验是否初始化
     */
    public static boolean isInitialized() {
        return CoreHelper.isInitialized();
    }

    /**
     * 自定义 过滤器 激活
     *
     * @param context   - 上下文 (Hold)
     * @param className 自定义过滤器的文件名
     * @return 自定义过滤器 返回生成ID
     */
    public static int registerCustomFilter(Context context, String className) {
        // The returned id is the value unregisterCustomFilter expects.
        return CoreHelper.registerCustomFilter(context, className);
    }

    /**
     * 自定义过滤器 激活
     *
     * @param context      - 上下文 (Hold)
     * @param customFilter {@linkplain VisualCustomFilter 视频自定义过滤器}
     * @return {@linkplain #unregisterCustomFilter(int) 卸载自定义过滤用}
     */
    public static int registerCustomFilter(Context context, VisualCustomFilter customFilter) {
        // Keep the returned id; it is needed to unregister this filter later.
        return CoreHelper.registerCustomFilter(context, customFilter);
    }

    /**
     * 自定义过滤器卸载
     *
     * @param id {@linkplain #registerCustomFilter(Context, VisualCustomFilter)  自定义过滤器的ID,来自自定义过滤器注册后的返回值}
     * @return ture 移除成功
     */
    public static boolean unregisterCustomFilter(int id) {
        return CoreHelper.unregisterCustomFilter(id);
    }

    /**
     * 卸载所有的自定义过滤器
     *
     * @return true 移除成功  false 失败
     */
    public static boolean unregisterAllCustomFilters() {
        return CoreHelper.unregisterAllCustomFilters();
    }

    /**
     * 注册场景
     *
     * @param file 场景文件path
     * @return 注册MV对象
     * @throws JSONException 场景解析失败
     * @throws IOException   文件读取失败
     */
    public static MVInfo registerMV(String file) throws JSONException, IOException {
        return CoreHelper.registerMV(file);
    }

    /**
     * 注册字体
     *
     * @param file 字体文件path
     * @param name - 字体名称
     * @throws IOException 文件读取失败
     */
    public static void registerTTF(String file, String name) throws IOException {
        CoreHelper.registerTTF(file, name);
    }

    /**
     * This is read back by getGlobalFilterFeatherX.
     */
    public static void setGlobalFilterFeatherX(float swhx) {
        CoreHelper.setGlobalFilterFeatherX(swhx);
    }

    /**
     * 获取当前场景
     *
     * @param id - 场景id
     * @return {@linkplain ThemeContent 获取当前场景}
     */
    public static ThemeContent getCurrentMV(int id) {
        return CoreHelper.getCurrentMV(id);
    }

    /**
     * 场景初始化ID
     */
    public static final int DEFAULT_MV_ID = 0;


    /**
     * 初始化内核
     *
     * @param context       - 上下文 (Hold)
     * @param appKey        - <strong>开发者应用APP的密钥Key</strong>
     * @param pluginKitPath - 内购Lib.so和ReleasePck路径
     * @param fontZip       - 字体scr路径(Font.vfs)
     * @param isDebug       - 日志调试开关
     * @throws InitializeException 内核初始化异常
     */
    public static void initialize(Context context, String appKey, String pluginKitPath, String fontZip, boolean isDebug) throws InitializeException {
        // This overload passes a null export directory.
        CoreHelper.initialize(context, appKey, pluginKitPath, fontZip, null, isDebug);

    }

    /**
     * 初始化内核
     *
     * @param context       - 上下文 (Hold)
     * @param appKey        - <strong>开发者应用APP的密钥Key</strong>
     * @param pluginKitPath - 内购Lib和ReleasePck路径
     * @param fontZip       - 字体scr路径(Font.vfs)
     * @param exportTempDir - 导出文件目录
     * @param isDebug       - 日志调试开关
     * @throws InitializeException 内核初始化异常
     */
    public static void initialize(Context context, String appKey,
                                  String pluginKitPath, String fontZip,
                                  String exportTempDir, boolean isDebug) throws InitializeException {
        // This overload always passes isThird as false.
        CoreHelper.initialize(context, appKey, pluginKitPath, fontZip, exportTempDir, isDebug, false);
    }


    /**
     * 初始化内核
     *
     * @param context       - 上下文 (Hold)
     * @param appKey        - <strong>开发者应用APP的密钥Key</strong>
     * @param pluginKitPath - 内购Lib和ReleasePck路径
     * @param fontZip       - 字体scr路径(Font.vfs)
     * @param exportTempDir - 导出文件目录
     * @param isDebug       - 日志调试开关
     * @throws InitializeException 内核初始化异常
     */
    public static void initialize(Context context, String appKey,
                                  String pluginKitPath, String fontZip,
                                  String exportTempDir, boolean isDebug, boolean isThird) throws InitializeException {
        CoreHelper.initialize(context, appKey, pluginKitPath, fontZip, exportTempDir, isDebug, isThird);


    }

    /**
     * 是否是叠加的Theme
     *
     * @return true : 叠加
     */
    public static boolean isOverlap() {
        return CoreHelper.isOverlap();
    }

    /**
     * 设置 并表 MV Theme 标记
     *
     * @param isOverlap true : 进行视频场景合并操作，
     */
    public static void setOverlap(boolean isOverlap) {
        CoreHelper.setOverlap(isOverlap);
    }

    /**
     * 设置AE图片的大小限制
     *
     * @param limitValue 限制值
     */
    public static void setAEImageSizeLimit(int limitValue) {
        CoreHelper.setAEImageSizeLimit(limitValue);
    }

    /**
     * 获取AE 大小限制值
     */
    public static int getAEImageSizeLimit() {
        return CoreHelper.getAEImageSizeLimit();
    }


    /**
     * 是否支持当前CPU架构
     */
    public static boolean isSupportCPUArch() {
        return CoreHelper.isSupportCPUArch();
    }

    /**
     * 设置 内核模块的 开发者Lib路径地址
     *
     * @param file - 开发者授权的私密Lib & ReleasePack
     */

    public static void setPluginKit(File file) {
        CoreHelper.setPluginKit(file);
    }

    /**
     * 内核版本
     *
     * @return String
     */
    public static String getVersion() {
        return CoreHelper.getVersion();
    }

    /**
     * 版本号
     *
     * @return int
     */
    public static int getVersionCode() {
        return CoreHelper.getVersionCode();
    }


    /**
     * 内核build日期
     *
     * @return long
     */
    public static long getBuildTime() {
        return CoreHelper.getBuildTime();
    }


    /**
     * 卸载内核
     *
     * @param isLibRelease 是否卸载编译包
     */
    public static void recycle(boolean isLibRelease) {
        CoreHelper.recycle(isLibRelease);
    }

    /**
     * 更换加载方式
     *
     * @param mode loadmode
     */
    public static void setLoadLibraryMode(LoadLibraryMode mode) {
        // Any mode other than External, including null, maps to Default. Set it before
        // AlvaZaHelper is first used, because its static block reads the mode once.
        CoreHelper.setLoadLibraryMode(mode == LoadLibraryMode.External ? CoreHelper.LoadLibraryMode.External :
                CoreHelper.LoadLibraryMode.Default);
    }

    /**
     * 获取字体缓存目录中的文件
     *
     * @param ttfName 字体名称
     * @return String
     */
    public static String getTTF(String ttfName) {
        return CoreHelper.getTTF(ttfName);
    }

    /**
     * 获取字体缓存目录中的文件的Typeface Face
     *
     * @param name 字体名称
     * @return Typeface
     */
    public static Typeface getTTFace(String name) {
        return CoreHelper.getTTFace(name);
    }


    /**
     * 获取 MIME类型
     *
     * @param mediaFile -媒体文件路径
     */
    public static String getMimeType(String mediaFile) {
        return CoreHelper.getMimeType(mediaFile);

    }


    /**
     * 是否所有解码都用软解码
     *
     * @return true 强制所有视频都用软解码
     */
    public static boolean isForceSWDecoder() {
        return CoreHelper.isForceSWDecoder();
    }


    /**
     * 设置最大软解码的分辨率面积
     *
     * @param area 分辨率面积
     */
    public static void setSWDecoderArea(int area) {
        // The area is width times height. For example, 1920x1080 is 2073600.
        CoreHelper.setSWDecoderArea(area);
    }

    /**
     * 获取支持的软解码分辨率面积
     * @return 宽x高
     */
    public static int getSWDecoderArea() {
        return CoreHelper.getSWDecoderArea();
    }

    /**
     * 是否支持外部动态加载so库
     */
    public static boolean isLoadLibrayExternal() {
        return CoreHelper.isLoadLibrayExternal();
    }

    /**
     * 检测VE库是否有效
     *
     * @param context 上下文
     * @return true可以使用
     */
    public static boolean checkAppKey(Context context) {
        // A 0 from enableEditorBase means usable. Otherwise a 0 from enablePEAdv also counts as
        // usable.
        int ret = AlvaZaAuth.enableEditorBase();
        if (ret == 0) {
            return true;
        } else {
            if (AlvaZaAuth.enablePEAdv() == 0) {
                return true;
            }
            // Only codes 1, -1 and -2 give false. Any other nonzero code, such as 2, reaches the
            // final true.
            if (ret == 1) {
                return false;
            } else if (ret == -1) {
                return false;
            } else if (ret == -2) {
                return false;
            }
        }

        return true;
    }

    /**
     * 设置视图帧占位路径
     */
    public static void setViewFrameHolderPath(Context mContext,String key) {
        // key is passed through unchanged as the player background holder path.
        CoreConfigStore.setPlayerBgHolderPath(mContext,key);

    }

    /**
     * 设置VESearch  用来标记为无素材 ，进行占位 （详看VESourceType）
     * @param path 占位路径
     */
    public static void setMediaPlaceHolderPath(String path) {
        CoreHelper.setMediaPlaceHolderPath(path);
    }

    /**
     * 获取VESearch  用来标记为无素材 ，进行占位 （详看VESourceType）
     */
    public static String getMediaPlaceHolderPath() {
        return CoreHelper.getMediaPlaceHolderPath();
    }

    /**
     * 设置VESearch  用来标记为无素材 ，进行占位 （详看VESourceType）
     * @param path 占位路径
     */
    public static void setMediaPlaceHolderPath(Context context,String path) {
        // Unlike the one-argument overload, this one also forwards the context.
        CoreHelper.setMediaPlaceHolderPath(context, path);
    }


    /**
     * 获取 跨界模糊offset位置
     */
    public static float getGlobalFilterFeatherX() {
        return CoreHelper.getGlobalFilterFeatherX();
    }



}
