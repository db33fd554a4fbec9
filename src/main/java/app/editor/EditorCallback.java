/*
 * Events the editing mode reports to its host, namely time changes, applied transitions, back and
 * save, plus a getter for the video view.
 */
package app.editor;

import com.alvaza.VirtualVideoView;
import com.alvaza.models.Transition;

import java.util.ArrayList;

/**
 * 编辑模式触发的事件接口
 */

public interface EditorCallback {

    void onTimeChanged(float time, boolean callSubStarted);

    VirtualVideoView getEditor();


    void onTransitionsApplied(ArrayList<Transition> transitions, boolean b);

    /**
     * 点击返回
     */
    void onBack();

    /**
     * 点击保存
     */
    void onSure();
}
