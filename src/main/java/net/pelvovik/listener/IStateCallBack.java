package net.pelvovik.listener;

/**
 * State the media picker pages read from their host.
 */
public interface IStateCallBack {

    /** True when the pages show no title texts. */
    boolean isHideText();
}
