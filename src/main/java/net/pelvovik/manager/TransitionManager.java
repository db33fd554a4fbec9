// GEN: written from its callers
package net.pelvovik.manager;

public class TransitionManager {
    private static TransitionManager sInstance;
    public com.alvaza.models.Transition fixTransition(android.content.Context p0, net.pelvovik.model.TransitionInfo p1, java.lang.Object p2) {
        return null;
    }
    public int getFilterId(java.lang.String p0) {
        return 0;
    }
    public static synchronized net.pelvovik.manager.TransitionManager getInstance() {
        if (sInstance == null) {
            sInstance = new TransitionManager();
        }
        return sInstance;
    }
    public com.alvaza.models.Transition getRandom(android.content.Context p0) {
        return null;
    }
}
