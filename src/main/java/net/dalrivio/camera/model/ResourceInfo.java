/*
 * Plain holder of one cached resource package, filled through its setters with id, title, name,
 * size and file path.
 */
package net.dalrivio.camera.model;

/**
 * A downloaded resource package as kept in the resource cache: id, title, name, size and path.
 */
public class ResourceInfo {
    private int id;
    private String title;
    private String name;
    /**
     * Kept as a long, so values beyond the int range fit.
     */
    private long size;
    /**
     * Where the package lies; nothing here checks that it exists.
     */
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
