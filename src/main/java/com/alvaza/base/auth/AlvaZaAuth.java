/*
 * Answers the engine's licence questions from two volatile flags, which init, initOther and
 * checkExport set under the class lock. Every enable call returns the same refusal, chosen only by
 * whether init saw a context and a non-empty app key. Because no enable call ever returns 0,
 * checkExport always leaves the export flag false. exportFailedMsg picks its text from the same
 * flag.
 */
package com.alvaza.base.auth;

import android.content.Context;
import android.text.TextUtils;

/**
 * The engine's licence check. Each feature asks it for a code: 0 means allowed, -1 means the
 * check was never initialised, 1 means the licence does not allow it.
 * <p>
 * No licence key exists for this build and none is made, so every feature that needs one is
 * refused: the editor allows two scenes, an export ends with -401 and the camera reports that
 * auth failed, as the callers' own code says.
 */
public final class AlvaZaAuth {
    /** The check was never initialised. */
    public static final int NOT_INITIALIZED = -1;
    /** The licence does not allow the feature. */
    public static final int REFUSED = 1;

    private static volatile boolean mainInited;
    private static volatile boolean exportEnabled;

    private AlvaZaAuth() {
    }

    /**
     * Starts the check with the app's id, key and licence. The check only records that it was
     * initialised: no licence can be verified, so nothing is unlocked.
     */
    public static synchronized void init(Context context, String appKey, String appSecret, String licence) {
        // Counts as initialised only with a non-null context and a non-empty key. A later init
        // with an empty key returns the class to the not-initialised state.
        mainInited = context != null && !TextUtils.isEmpty(appKey);
        exportEnabled = false;
    }

    /** Adds a second licence after the main init; it unlocks nothing either. */
    public static synchronized void initOther(String licence) {
        exportEnabled = false;
    }

    public static boolean isMainIsInited() {
        return mainInited;
    }

    /**
     * Never 0, so a caller comparing against 0 is refused either way. Only the kind of refusal
     * changes: 1 after a successful init, -1 before one.
     */
    private static int refusal() {
        return mainInited ? REFUSED : NOT_INITIALIZED;
    }

    /** The basic editor (more than two scenes, export). */
    public static int enableEditorBase() {
        return refusal();
    }

    /** The advanced picture editor. */
    public static int enablePEAdv() {
        return refusal();
    }

    /** The basic picture editor (and the camera). */
    public static int enablePEBase() {
        return refusal();
    }

    /** Re-checks before an export; an export without a licence is not enabled. */
    public static synchronized void checkExport() {
        // Both checks return 1 or -1, so the flag ends false. exportEnable only reads this flag,
        // so it reports a stale value unless checkExport runs first.
        exportEnabled = enableEditorBase() == 0 || enablePEAdv() == 0;
    }

    /** Whether the export that checkExport started may go on. */
    public static boolean exportEnable() {
        return exportEnabled;
    }

    /** The message that an export refused by the licence check ends with. */
    public static String exportFailedMsg() {
        return mainInited ? "AlvaZa auth failed: no valid licence" : "AlvaZa auth failed: not initialized";
    }
}
