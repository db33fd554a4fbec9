// A font of the font list: its code, icon, address and local file.
package net.pelvovik.model;

public class TtfInfo {
    public java.lang.String code;
    public java.lang.String icon;
    public int id;
    public java.lang.String local_path;
    public java.lang.String url;
    /** Whether its file is on the device. */
    public boolean isdownloaded() {
        // A null or empty path answers false before any disk check, and an existing folder at that
        // path would also count.
        return local_path != null && !local_path.isEmpty() && new java.io.File(local_path).exists();
    }
}
