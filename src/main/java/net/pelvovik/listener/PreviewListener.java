// GEN: written from its callers
package net.pelvovik.listener;

public interface PreviewListener {
    R__onCompletion onCompletion();
    R__onPlayPause onPlayPause(boolean p0);
    R__onPrepared onPrepared();
    public static final class R__onCompletion {
    }
    public static final class R__onPlayPause {
    }
    public static final class R__onPrepared {
    }
}
