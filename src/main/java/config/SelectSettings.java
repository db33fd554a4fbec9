package config;

/** The picker screen's settings that its photo page reads. */
public interface SelectSettings {
    /** The text picture entry is left out of the photo grid. */
    boolean isHideText();
}
