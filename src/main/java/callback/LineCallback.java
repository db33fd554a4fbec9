package callback;

/** The play clock that the thumbnail timelines follow, in ms. */
public interface LineCallback extends listener.LineCallback {
}
