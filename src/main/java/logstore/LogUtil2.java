/*
 * Routes log calls through one gate: the logging methods other than logException end in log, which
 * forwards to printLog only while the static loggingEnabled flag is true.
 */
package logstore;

public class LogUtil2 {
    /**
     * Defaults to false, so nothing reaches printLog until a caller sets it.
     */
    public static boolean loggingEnabled;

    public static void logMessage(String tag, String message) {
        log(tag, message, true);
    }

    public static void logInfo(String message) {
        logMessage("OSS-Android-SDK", message);
    }

    /**
     * Unlike logMessage and logInfo, passes the caller's flag through instead of true.
     */
    public static void logWithFlag(String message, boolean flag) {
        log("OSS-Android-SDK", message, flag);
    }

    public static void logDebug(String message) {
        logPlain("OSS-Android-SDK", message);
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public static void logException(Throwable throwable) {
    }

    // Produces no output.
    public static void printLog(String message, boolean flag) {
    }

    public static void logPlain(String tag, String message) {
        log(tag, message, true);
    }

    public static void log(String tag, String message, boolean flag) {
        if (loggingEnabled) {
            printLog(message, flag);
        }

    }
}
