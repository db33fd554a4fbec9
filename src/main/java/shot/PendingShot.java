/*
 * The class only adds the callback field; both constructors defer to capture.PendingShot, and
 * callback stays null until a caller assigns it after construction.
 */
package shot;

import com.alvaza.recorder.api.Callback;
import com.alvaza.recorder.api.ShotPictureCallBack;
import com.alvaza.recorder.modal.FilterParam;

/**
 * A photo being taken, as the recorder view follows it: it also carries the callback told when the
 * photo is saved (this callback field hides the face callback of capture.PendingShot, which the
 * photo handler reads).
 */
public class PendingShot extends capture.PendingShot {
    public ShotPictureCallBack callback;

    public PendingShot() {
    }

    public PendingShot(boolean hasSnapshot, Callback faceCallback, FilterParam filterParam) {
        super(hasSnapshot, faceCallback, filterParam);
    }
}
