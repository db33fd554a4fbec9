/*
 * Starts the shared speech engine if it isn't running and returns its sorted voice names; the list
 * stays empty until the engine reports ready.
 */
package hb;

import android.content.Context;

import java.util.List;

/** The voices offered for dubbing: the speech engine's voices by name. */
public final class SpeakerProvider {
    private SpeakerProvider() {
    }

    public static List<String> loadSpeakers(Context context) {
        DubbingHelper.init(context);
        return DubbingHelper.getVoiceNames();
    }
}
