package callback;

/**
 * Marks the single-clip editing screens that host the editing panels. The panels reach the
 * screen through the other host interfaces it implements; no panel calls it through this one.
 */
public interface EditCallback {
}
