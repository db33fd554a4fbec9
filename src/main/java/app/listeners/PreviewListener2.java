/*
 * Callback contract for preview progress and status, a preview on/off check, and speed changes
 * given as time indexes and ranges.
 */
package app.listeners;

public interface PreviewListener2 {

    /**
     * 预览接口
     */
    void onPreview(int time, int max, int status);

    boolean isPreviewEnabled();

    /**
     * 获取变速
     */
    int[] getIndexTime();

    void onSpeed(boolean canDraw, int[] range);
}
