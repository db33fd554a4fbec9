/*
 * Receives a matting result, either a mask frame or a failure.
 */
package app.effect2;

import com.alvaza.models.ExtraDrawMaskFrame;

public interface MaskCallback {
        void onMaskReady(ExtraDrawMaskFrame maskFrame);

        void onFailed();
}
