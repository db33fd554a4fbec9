/*
 * Holds one deprecated method that does nothing.
 */
package app.media6;

@Deprecated
public class LegacyHelper {
    public static void noop() {
    }
}
