/*
 * A plain holder filled by its four-argument constructor or by setters, with no checks. Start and
 * end are stored as given, with no test of their order. The no-argument constructor leaves both
 * numbers at 0 and both strings null.
 */
package net.pelvovik.model;

/**
 * A song the user chose in a music list: its file, its name and the part of it to use (milliseconds).
 */
public class AudioMusicInfo {
    private String mPath;
    private String mName;
    private int mStart;
    private int mEnd;

    public AudioMusicInfo() {
    }

    public AudioMusicInfo(String path, String name, int start, int end) {
        mPath = path;
        mName = name;
        mStart = start;
        mEnd = end;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getStart() {
        return mStart;
    }

    public void setStart(int start) {
        mStart = start;
    }

    public int getEnd() {
        return mEnd;
    }

    public void setEnd(int end) {
        mEnd = end;
    }
}
