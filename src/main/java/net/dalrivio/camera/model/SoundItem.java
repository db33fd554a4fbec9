/*
 * Describes a music choice in one of three forms and turns it into the recorder's Music. Local
 * files and template music have a path at once, while a cloud sound has only its URL until setPath
 * gives it the downloaded file. isAvailable tells whether it can play now, and getMusic builds and
 * keeps the Music.
 */
package net.dalrivio.camera.model;

import android.text.TextUtils;

import com.alvaza.Music;
import com.alvaza.base.lib.utils.FileUtils;

/**
 * A piece of music for the recorder: a local file, a cloud sound (URL and title, played from its
 * cache path once downloaded) or the music of an AE template.
 */
public class SoundItem {
    private String url;
    private String name;
    private String path;
    private long duration;
    private Music music;

    /**
     * A local file.
     */
    public SoundItem(String path) {
        this.path = path;
        // url is set to the path, so getUrl also works for local files.
        this.url = path;
    }

    /**
     * A cloud sound.
     */
    public SoundItem(String url, String name) {
        this.url = url;
        // path stays null until setPath, so isAvailable is false and getMusic returns null until
        // then.
        this.name = name;
    }

    /**
     * Music that is already built, such as a template's.
     */
    public SoundItem(Music music) {
        this.music = music;
        // A null music leaves url and path null.
        if (music != null) {
            this.path = music.getMusicPath();
            this.url = this.path;
        }
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Playable: built music, or a file that exists.
     */
    public boolean isAvailable() {
        // Existing music counts as playable without its file being checked.
        return music != null || (!TextUtils.isEmpty(path) && FileUtils.isExist(path));
    }

    /**
     * The music for the recorder, built from the path on first use.
     */
    public Music getMusic() {
        // Built once: a path changed later through setPath does not rebuild it, and the file's
        // existence is checked only by isAvailable.
        if (music == null && !TextUtils.isEmpty(path)) {
            music = new Music(path);
        }
        return music;
    }
}
