// The mask shapes' names by place in the list, as the mask list asks; no list of names is loaded here.
package net.pelvovik.manager;

public class MaskManager {
    /**
     * Created on the first getInstance call. The method is synchronized, so two threads calling it
     * first still get one instance.
     */
    private static MaskManager sInstance;
    public static synchronized net.pelvovik.manager.MaskManager getInstance() {
        if (sInstance == null) {
            sInstance = new MaskManager();
        }
        return sInstance;
    }
    public java.lang.String getName(int p0) {
        return null;
    }
}
