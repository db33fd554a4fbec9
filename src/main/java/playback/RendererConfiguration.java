/*
 * An immutable holder of the tunnelling audio session id. DEFAULT carries 0, so a renderer given
 * DEFAULT is set up without tunnelling.
 */
package playback;

/**
 * How a renderer is set up: with {@link #tunnelingAudioSessionId} (0: no tunnelling) when it plays tunnelled.
 */
public final class RendererConfiguration {
    public static final RendererConfiguration DEFAULT = new RendererConfiguration(0);

    public final int tunnelingAudioSessionId;

    public RendererConfiguration(int tunnelingAudioSessionId) {
        this.tunnelingAudioSessionId = tunnelingAudioSessionId;
    }
}
