/*
 * Loads and saves a draft's metadata as two text files inside the draft's directory. toShortInfo
 * parses the first file and falls back to the second only when that parse throws. write2File and
 * write2FileConfig each write one of the two files from the same ShortVideoInfoImp, using its base
 * path as the directory.
 */
package net.pelvovik.utils;

import android.text.TextUtils;

import codec.StringDecoder;

import java.io.File;

import net.pelvovik.model.ShortVideoInfoImp;

public class DraftFileUtils {

    /**
     * Both file names are decoded once at class load and resolved relative to the draft directory.
     */
    private static final String VE_DRAFT_CONF = StringDecoder.decode("", "");
    private static final String VE_DRAFT_CONF2 = StringDecoder.decode("", "");

    public static ShortVideoInfoImp toShortInfo(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        ShortVideoInfoImp shortInfo = null;
        File mFile = new File(filePath);
        String text = com.alvaza.base.lib.utils.FileUtils.readTxtFile(new File(mFile, VE_DRAFT_CONF));
        //先尝试解析第一个配置文件，失败时再读取第二个配置文件
        try {
            shortInfo = net.pelvovik.model.ShortVideoInfoImp.toShortVideo(text);
        } catch (Exception e) {
            // Reached only when parsing throws. A parse that returns null without throwing keeps
            // null and never reads this file, and an empty second file also leaves the result
            // null.
            String text2 = com.alvaza.base.lib.utils.FileUtils.readTxtFile(new File(mFile, VE_DRAFT_CONF2));
            if (!TextUtils.isEmpty(text2)) {
                shortInfo = new net.pelvovik.model.ShortVideoInfoImp();
                ShortVideoInfoImp.readDraftJson(shortInfo, filePath, text2);
            }
        }
        return shortInfo;
    }

    public static void write2File(ShortVideoInfoImp shortInfo) {
        File file = new File(shortInfo.getBasePath());
        File draftFile = new File(file, VE_DRAFT_CONF);
        com.alvaza.base.lib.utils.FileUtils.writeText2File(shortInfo.toGSONString(), draftFile);
    }

    public static void write2FileConfig(ShortVideoInfoImp shortInfo) {
        File file = new File(shortInfo.getBasePath());
        File draftFile = new File(file, VE_DRAFT_CONF2);
        com.alvaza.base.lib.utils.FileUtils.writeText2File(shortInfo.saveDraftJson(shortInfo.getBasePath()), draftFile);
    }
}
