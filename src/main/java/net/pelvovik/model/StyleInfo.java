// A caption bubble or sticker style of the lists: its code, name, icon, category/resource, folder, size and kind.
package net.pelvovik.model;

public class StyleInfo {
    public java.lang.String caption;
    public java.lang.String category;
    public java.lang.String code;
    public float disf;
    public java.lang.String icon;
    public int index;
    public boolean isdownloaded;
    public java.lang.String mlocalpath;
    public long nTime;
    public int pid;
    public java.lang.String resourceId;
    public int srcHeight;
    public int srcWidth;
    public int st;
    public boolean vertical;
    private boolean mUseCustomApi;
    /** A caption bubble (else a sticker). */
    private boolean mSub;
    /** A style from the lists of the app's own address ({@code useCustomApi}); a caption bubble ({@code sub}) or a sticker. */
    public StyleInfo(boolean useCustomApi, boolean sub) {
        mUseCustomApi = useCustomApi;
        mSub = sub;
    }
    /**
     * Leaves both flags false, so isbUseCustomApi reports false and the style counts as a sticker.
     */
    public StyleInfo() {
    }
    /** Whether its folder holds a sound (a sticker that plays one). */
    public boolean hasAudio() {
        // listFiles gives null when the path is not a readable folder, so a missing folder, a
        // plain file or a null path all answer false.
        java.io.File[] files = mlocalpath == null ? null : new java.io.File(mlocalpath).listFiles();
        if (files == null) {
            return false;
        }
        for (java.io.File file : files) {
            // Lower-cased with Locale.ROOT so that names like CLIP.MP3 match on any device
            // language.
            String name = file.getName().toLowerCase(java.util.Locale.ROOT);
            // Only regular files count, and the first match ends the search; a subfolder named
            // sound.mp3 is skipped.
            if (file.isFile() && (name.endsWith(".mp3") || name.endsWith(".aac") || name.endsWith(".m4a") || name.endsWith(".wav"))) {
                return true;
            }
        }
        return false;
    }
    /** Whether the style gives its own size. */
    public boolean isSetSizeW() {
        // Zero or a negative value means no size of its own: disf 0 gives false, while 1.5 gives
        // true.
        return disf > 0;
    }
    public boolean isbUseCustomApi() {
        return mUseCustomApi;
    }
}
