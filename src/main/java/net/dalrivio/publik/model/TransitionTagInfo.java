/*
 * Records in a timeline transition's tag which source it came from: a file path, the name of a
 * built-in type, or an engine filter id. It also keeps the category it was picked in and whether
 * it was chosen at random. It is plain data with setters and getters, and nothing here checks that
 * only one source is set.
 */
package net.dalrivio.publik.model;

/**
 * What a transition on the timeline was made from, kept in its tag: the file (or the name of a
 * built-in one, or the engine's filter id), the category it was picked in, and whether it was
 * picked at random.
 */
public class TransitionTagInfo {
    private String path;
    private String builtin;
    /**
     * -1 means no engine filter was used.
     */
    private int coreFilterId = -1;
    /**
     * The category starts at 1 until setSortId changes it.
     */
    private int sortId = 1;
    private boolean random;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Name of the built-in transition type, or null. */
    public String getBuiltin() {
        return builtin;
    }

    public void setBuiltin(String builtin) {
        this.builtin = builtin;
    }

    public int getCoreFilterId() {
        return coreFilterId;
    }

    public void setCoreFilterId(int coreFilterId) {
        this.coreFilterId = coreFilterId;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public boolean isRandom() {
        return random;
    }

    public void setRandom(boolean random) {
        this.random = random;
    }
}
