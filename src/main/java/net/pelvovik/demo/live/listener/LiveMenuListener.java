/*
 * Callbacks for menu actions such as background, subtitle, camera switch, recording, music,
 * beauty, filter and segmentation.
 */
package net.pelvovik.demo.live.listener;

public interface LiveMenuListener {
    void onBackground();

    void onSubtitle();

    void onSwitchCamera();

    void onRecorder();

    void onHideMenu();

    void onExport();

    void onMusic();

    void onCancel();

    void onBeauty();
    void onFilter();
    void onSegment();
}
