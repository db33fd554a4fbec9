/*
 * Contract through which a collage screen exposes its collage info and scene and takes a
 * confirmation.
 */
package app.listeners;

import com.alvaza.models.Scene;

import net.dalrivio.publik.model.CollageInfo;

public interface CollageHost {
    void onSure();

    CollageInfo getCollageInfo();

    Scene getScene();
}
