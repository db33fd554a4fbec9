// Stand-in for the analytics event tracker that the recorder initialises (no analytics SDK is served): it records nothing.
package tracking;

import android.content.Context;

public final class Tracker {
    private static final Tracker instance = new Tracker();

    private Tracker() {
    }

    public static Tracker get() {
        return instance;
    }

    public void init(Context context) {
    }
}
