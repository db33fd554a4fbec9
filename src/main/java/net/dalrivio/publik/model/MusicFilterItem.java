/*
 * Names one voice effect and the number the engine uses for it. getId and getType return the same
 * number, for callers that read it under either name.
 */
package net.dalrivio.publik.model;

/**
 * A voice effect of the sound panels: its title and the engine's effect number.
 */
public class MusicFilterItem {
    private final String title;
    private final int id;

    /**
     * @param id the effect's number (the ordinal of the engine's MusicFilterType)
     */
    public MusicFilterItem(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    /** The effect's number, as the audio settings take it. */
    public int getType() {
        // Same value as getId, kept under the name the audio settings code uses.
        return id;
    }
}
