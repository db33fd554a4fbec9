/*
 * Gives the camera menu panel what it reads from the screen (touch view, request type, media
 * count, preview offset) and the actions its buttons trigger. Most methods must be implemented.
 * Record view, speed lock, album and particles have defaults, so a screen can ignore them.
 */
package callback;

import android.view.MotionEvent;
import android.view.View;

import com.alvaza.Music;

import net.dalrivio.camera.ui.FlimingTouchView;

/** The camera screen as its menu panel sees it: the menu's buttons and the state they read. */
public interface CameraMenuListener {
    FlimingTouchView getTouchView();

    /** The view that shows the recording; null when the screen shows none apart. */
    default View getRecordView() {
        // By default, the touch view doubles as the record view.
        return getTouchView();
    }

    int getRequestType();

    int getMediaCount();

    int getPreviewBottomOffset();

    /** True while the speed cannot be changed. */
    default boolean isSpeedLocked() {
        // By default, speed changes are always allowed.
        return false;
    }

    boolean onPreviewTouch(MotionEvent event);

    boolean hideFunctionFragmentIfShown();

    void setRecordType(int type);

    void onCameraIdle();

    void onBeautyClick();

    void onSwitchCamera();

    void onSettingClick();

    void onMusicChanged(Music music);

    void onEffectsClick();

    void onExitClick();

    void onCancel();

    void onComplete();

    void onDelete();

    void onFilter();

    void onMusic();

    void onSpeed(double speed);

    void onSticker();

    void onDelayClick(int delay);

    void onTemplateClick();

    /** The gallery button; the screen may leave it alone. */
    default void onAlbum() {
    }

    /** The particle effects button; the screen may leave it alone. */
    default void onParticle() {
    }
}
