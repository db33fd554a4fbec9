/*
 * Menu-level editor contract: add actions for watermark, effects, filters, picture-in-picture,
 * stickers, text, doodles and keyframes, plus navigation and lifecycle hooks such as
 * onActivityResult, onBack, onBackPressed and release.
 */
package net.pelvovik.listener;

import android.content.Intent;

import com.alvaza.models.Scene;
import com.alvaza.models.Transition;

import net.pelvovik.fragment.EditMenuFragment;

public interface VideoMenuHandlerListener {
    void addWatermark(Scene scene);

    void addEffect();

    void addFilter();

    void addPIP();

    void addShelterFrom();

    void onProportion();

    void addCanvasPath(String outPath);

    void switchScene();

    void transition(float ratio, Transition endTransition);

    void addAdjust();

    void addFreeze();

    void loadMenu(boolean isPip);

    void setSound();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void pauseAudio();

    void onReset();

    void addKeyframe();

    void onEditText(boolean isStart);

    void addSticker();

    void addText();

    void onDeletePIP();

    int onBack();

    void onBackPressed();

    /**
     * Overloaded; the two-argument form also carries a position.
     */
    void onLevelMenu(int i);

    void onSelectPIP(int groupId);

    void onLevelMenu(int i, int position);

    EditMenuFragment getMenuFragment();

    void addDoodle();

    void release();
}
