/*
 * Callback pair through which a loader reports either its loaded list or a failure.
 */
package net.dalrivio.camera.model;

import java.util.List;

/**
 * Callback of a {@link BaseLoader}: the loaded list, or a failure.
 */
public interface BaseListener {
    void onSuccess(List list);

    void onFailed();
}
