package playback.upstream;

/**
 * Reads the container formats that the platform's media extractor reads.
 */
public class DefaultExtractorsFactory {
}
