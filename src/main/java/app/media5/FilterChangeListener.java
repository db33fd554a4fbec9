package app.media5;

import net.dalrivio.publik.utils.IMediaParamImp;

/**
 * The owner of the toning settings that the toning panel edits: it gives the settings and applies
 * them as they change. The panel's touch, progress and commit calls reach the owner's item,
 * strength and change handlers.
 */
public interface FilterChangeListener {
    /** The settings were changed and are to be applied. */
    void onChanged();

    /** The user started on a setting (its label) at the value given (0..1). */
    void onItemChanged(int position, float value);

    /** The strength of the current setting moved (0..1). */
    void onStrengthChanged(float value);

    /** The settings edited. */
    IMediaParamImp getParam();

    default void onStartTouch(int labelResId, float value) {
        onItemChanged(labelResId, value);
    }

    default void onProgress(float progress) {
        onStrengthChanged(progress);
    }

    default void commit() {
        onChanged();
    }
}
