/*
 * Callbacks a recorder menu sends to its host: screen shape, saved clip paths, duration with
 * countdown, music path and flash enabling.
 */
package net.pelvovik.fragment.recorder;

import java.util.ArrayList;

public interface MenuListener {
    //屏幕类型设置
    void setRecorderUI(boolean isSquare);

    //拍摄录屏
    void setSaveFile(ArrayList<String> pathArray);

    //设置时长和倒计时
    void screenDuration(String time, int delaySeconds);

    //设置添加音乐返回
    void setMusic(String path);

    void setEnabledFlash(boolean enable);
}
