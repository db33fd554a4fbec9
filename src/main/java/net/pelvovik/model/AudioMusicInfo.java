// GEN: written from its callers
package net.pelvovik.model;

public class AudioMusicInfo {
    public int getEnd() {
        return 0;
    }
    public java.lang.String getName() {
        return null;
    }
    public java.lang.String getPath() {
        return null;
    }
    public int getStart() {
        return 0;
    }
}
