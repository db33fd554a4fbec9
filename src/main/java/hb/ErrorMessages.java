/*
 * Turns a speech engine error code into fixed text: each known code gives its constant's own name,
 * and any other code gives "ERROR " followed by the number.
 */
package hb;

import android.speech.tts.TextToSpeech;

/** Names the speech engine's error codes for the message the dubbing panel shows. */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static String getMessage(int errorCode) {
        switch (errorCode) {
            case TextToSpeech.ERROR_SYNTHESIS:
                return "ERROR_SYNTHESIS";
            case TextToSpeech.ERROR_SERVICE:
                return "ERROR_SERVICE";
            case TextToSpeech.ERROR_OUTPUT:
                return "ERROR_OUTPUT";
            case TextToSpeech.ERROR_NETWORK:
                return "ERROR_NETWORK";
            case TextToSpeech.ERROR_NETWORK_TIMEOUT:
                return "ERROR_NETWORK_TIMEOUT";
            case TextToSpeech.ERROR_INVALID_REQUEST:
                return "ERROR_INVALID_REQUEST";
            case TextToSpeech.ERROR_NOT_INSTALLED_YET:
                return "ERROR_NOT_INSTALLED_YET";
            default:
                // Example: the generic TextToSpeech.ERROR is -1 and has no case, so it reads
                // "ERROR -1", as does a failed synthesizeToFile result.
                return "ERROR " + errorCode;
        }
    }
}
