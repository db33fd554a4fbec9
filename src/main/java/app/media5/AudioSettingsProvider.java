/*
 * Implementers supply only getVolumeConfig. The default methods derive the other views from that
 * single object, casting it when it is also a FilterItem or a MusicConfig and giving null
 * otherwise.
 */
package app.media5;

/**
 * The editing screen as seen by its sound, MV, watermark, doodle and filter panels: the settings
 * they share.
 */
public interface AudioSettingsProvider {
    VolumeConfig getVolumeConfig();

    /** The filter chosen for the edit; the same settings object when the host keeps one. */
    default FilterItem getFilterItem() {
        VolumeConfig config = getVolumeConfig();
        // instanceof is false for null, so a null config yields null here rather than an
        // exception.
        return config instanceof FilterItem ? (FilterItem) config : null;
    }

    /** The edit's shared settings (sound, overlays, aspect ratio). */
    default VolumeConfig getSettings() {
        return getVolumeConfig();
    }

    /** The music's sound settings; the same settings object when the host keeps them there. */
    default MusicConfig getMusicConfig() {
        VolumeConfig config = getVolumeConfig();
        return config instanceof MusicConfig ? (MusicConfig) config : null;
    }
}
