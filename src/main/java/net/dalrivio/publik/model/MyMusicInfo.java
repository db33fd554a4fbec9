/*
 * Wraps one WebMusicInfo as a music list row and passes path, title and duration through to it.
 * The wrapped info must not be null, or every getter throws.
 */
package net.dalrivio.publik.model;

/**
 * A row of a music list: the track it shows.
 */
public class MyMusicInfo {
    private final WebMusicInfo info;

    public MyMusicInfo(WebMusicInfo info) {
        this.info = info;
    }

    public WebMusicInfo getInfo() {
        return info;
    }

    public String getPath() {
        return info.getLocalPath();
    }

    public String getTitle() {
        return info.getMusicName();
    }

    public long getDuration() {
        return info.getDuration();
    }
}
