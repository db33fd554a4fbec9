/*
 * Broad editor contract that extends VideoListener, so an implementer also answers playback
 * queries and seeks. It mixes event hooks (selection, transitions, effects, speed, freeze, media
 * added, renames, theme and data refresh) with accessors for the scene list, the collage list, the
 * current scene, the editor view and the editor video. It also has a register and unregister pair
 * for PreviewPositionListener.
 */
package net.pelvovik.listener;

import android.widget.FrameLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.ExtEffectInfo;

public interface VideoHandlerListener extends VideoListener {
    void onSelectData(int groupId);//单击

    void onEditSelectData(int id);//操作数据

    void onTransition(ArrayList<Transition> mList);

    void onKadian();//全局卡点

    boolean isCanAdd(int direction);//是否可以添加，0向上贴片，1向下贴片

    void enabledHsvTime(boolean enabled);//滑动是否可用

    void onRefresh(boolean isTransition);//刷新时间轴

    void onChangeEffectFilter();

    int getCurrentIndex();

    List<Scene> getSceneList();

    List<CollageInfo> getCollageList();

    int getSceneNum();

    Scene getCurrentScene();

    VirtualVideoView getEditor();

    VirtualVideo getEditorVideo();

    int getTransitionIndex();//获取转场位置

    /**
     * onSpeed takes an int[] of the same shape, so a caller can pass this array back unchanged.
     */
    int[] getIndexTime();//获取片段时长

    void onOriginalMixFactor();//原音量

    void onPreview(int count, int duration, int sceneIndex);

    void onEffect(ExtEffectInfo effectInfo, String etag, int transitionIndex);

    void onSpeed(boolean seekTo, int[] indexTime);

    void onSure(boolean filter);

    void onVideoStart();

    /**
     * Unlike the other effect hooks, this one returns a boolean, so the caller learns whether the
     * freeze was applied.
     */
    boolean onFreeze(EffectInfo effectInfo, String activeTag, boolean isReplace);

    void changeTheme();

    void freshDataGroup();//从新刷新数据

    void addMedia(String path);//新添加一条媒体路径

    void updateName(int sceneIndex, String name);//更新名称

    void setAsp(float asp);//比例

    boolean isNoPreview();

    boolean isBind();

    boolean onClickVideo(float x, float y);//播放视频

    FrameLayout getContainer();

    /**
     * A listener added here is removed through unregisterPositionListener, using the same
     * instance.
     */
    void registerPositionListener(PreviewPositionListener positionListener);

    void unregisterPositionListener(PreviewPositionListener positionListener);

}
