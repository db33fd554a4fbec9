package animatable;

/**
 * An animated value of an AE template layer: key frames of K that give the value A drawn at a
 * frame.
 */
public interface ImageAssetDelegate<K, A> {

    /** Whether the value never changes (one key that holds for the whole template). */
    boolean isStatic();
}
