/*
 * Holds one device audio file as MusicItems reads it: path, title, artist, and duration in
 * milliseconds as a long. All fields are fixed once built.
 */
package net.dalrivio.publik.model;

/**
 * An audio file found on the device: path, title, artist and duration in milliseconds.
 */
public class LocalMusicItem {
    private final String path;
    private final String title;
    private final String artist;
    /**
     * In milliseconds. MusicItems only builds entries of at least 1000 ms.
     */
    private final long duration;

    public LocalMusicItem(String path, String title, String artist, long duration) {
        this.path = path;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public long getDuration() {
        return duration;
    }
}
