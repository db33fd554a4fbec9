/*
 * Pairs a search trigger with the id of a container view.
 */
package net.pelvovik.listener;

public interface SearchCallback {
    void onSearch();

    int getContainerViewId();
}
