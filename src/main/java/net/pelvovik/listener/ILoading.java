/*
 * A pair of calls: showLoading with a message, then hideLoading to clear it.
 */
package net.pelvovik.listener;

/**
 * A host that shows a loading prompt.
 */
public interface ILoading {

    void showLoading(String message);

    void hideLoading();
}
