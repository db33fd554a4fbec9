/*
 * Loads and saves a short-video project description as a text file named infoFileName inside the
 * project's directory, so loadInfo on the directory from getBasePath reads back what saveInfo
 * wrote there.
 */
package app.media5;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;

import net.pelvovik.model.ShortVideoInfoImp;

/**
 * 短视频草稿  工程配置信息
 */

public class ShortVideoInfoStore {
    //工程文件
    public static final String infoFileName = StringDecoder
            .decode("", "");

    public static final String legacyFileName = StringDecoder
            .decode("", "");

    public static ShortVideoInfoImp loadInfo(String path) {
        File infoDir = new File(path);
        File file = new File(infoDir, infoFileName);
        return ShortVideoInfoImp.toShortVideo(FileUtils.readTxtFile(file));
    }

    public static void saveInfo(ShortVideoInfoImp shortVideo) {
        File infoDir = new File(shortVideo.getBasePath());
        File file = new File(infoDir, infoFileName);
        FileUtils.writeText2File(shortVideo.toGSONString(), file);
    }


}
