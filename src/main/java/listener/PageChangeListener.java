/*
 * Two callbacks from a paging layout manager: one for a page left, one for a page settled on.
 */
package listener;

/** Page changes of a paging layout manager. */
public interface PageChangeListener {
    /** @param next true when the page was left forward */
    void onPageRelease(boolean next, int position);

    void onPageSelected(int position, boolean isBottom);
}
