// The template search box: a search typed in it shows the online templates found, in the caller's container.
package net.pelvovik.handler;

/**
 * Holds the search box, the settings for the results and the last results fragment. Each search
 * places a new fragment, and reset takes the last one away.
 */
public class SearchHelper {
    private android.content.Context mContext;
    private android.widget.EditText mEtSearch;
    private java.lang.String mDataUrl;
    private boolean mIsBook;
    private boolean mIsDeluxe;
    private net.pelvovik.listener.SearchCallback mCallback;
    /**
     * Results fragment placed by the last search, so that reset can remove it; null before any
     * search and after reset.
     */
    private androidx.fragment.app.Fragment mResult;

    /**
     * @param container the view holding the search box, null for the screen {@code context} itself
     * @param dataUrl the templates' address; {@code isBook} book templates; {@code isDeluxe} deluxe;
     * @param callback the {@link net.pelvovik.listener.SearchCallback} that shows the results' container
     */
    public SearchHelper(java.lang.Object container, android.content.Context context, java.lang.String dataUrl, boolean isBook, boolean isDeluxe, java.lang.Object callback) {
        mContext = context;
        mDataUrl = dataUrl;
        mIsBook = isBook;
        mIsDeluxe = isDeluxe;
        // A callback that isn't a SearchCallback is stored as null, and then search always returns
        // false.
        mCallback = callback instanceof net.pelvovik.listener.SearchCallback ? (net.pelvovik.listener.SearchCallback) callback : null;
        android.view.View box = null;
        // The box is looked up in container when it is a View, else in the activity. With neither,
        // or when the view found isn't an EditText, no listener is set and mEtSearch stays null.
        if (container instanceof android.view.View) {
            box = ((android.view.View) container).findViewById(net.pelvovik.R.id.etSearch);
        } else if (context instanceof android.app.Activity) {
            box = ((android.app.Activity) context).findViewById(net.pelvovik.R.id.etSearch);
        }
        if (box instanceof android.widget.EditText) {
            mEtSearch = (android.widget.EditText) box;
            // The keyboard shows a search key, and the single-line box turns Enter into an editor
            // action instead of a new line.
            mEtSearch.setImeOptions(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            mEtSearch.setSingleLine(true);
            mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
                // A hardware Enter counts only on its down event, so one press searches once
                // rather than once for down and once for up.
                if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == android.view.KeyEvent.KEYCODE_ENTER
                        && event.getAction() == android.view.KeyEvent.ACTION_DOWN)) {
                    // Returns search's result, so the key counts as handled only when a search
                    // ran; with a blank box the event goes on as usual.
                    return search(v.getText() == null ? null : v.getText().toString());
                }
                return false;
            });
        }
    }
    /**
     * Leaves every field null: search returns false and reset has nothing to act on.
     */
    public SearchHelper() {
    }

    /**
     * Searches the online templates for {@code text}: the results' list takes the caller's container.
     *
     * @return false when there is nothing to search (blank text) or nowhere to show it
     */
    public boolean search(java.lang.String text) {
        // The results are a support fragment, so the context must be a FragmentActivity. Text made
        // only of spaces counts as blank.
        if (text == null || text.trim().isEmpty() || mCallback == null
                || !(mContext instanceof androidx.fragment.app.FragmentActivity)) {
            return false;
        }
        androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) mContext;
        if (mEtSearch != null) {
            com.alvaza.base.lib.utils.InputUtls.hideKeyboard(mEtSearch);
        }
        // The caller hears of the search before the fragment goes into the container it names.
        mCallback.onSearch();
        mResult = net.pelvovik.fragment.TemplateWebFragment.newInstance(mDataUrl, mIsBook, mIsDeluxe, text.trim());
        // replace puts the new results in place of whatever the container held, including an
        // earlier search's fragment. commitAllowingStateLoss lets this run even after the
        // activity's state was saved, at the cost of losing the change if that state is restored.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(mCallback.getContainerViewId(), mResult)
                .commitAllowingStateLoss();
        return true;
    }

    /** Leaves the search: the box is emptied and the results' list is taken away. */
    public void reset() {
        if (mEtSearch != null) {
            mEtSearch.setText(null);
            mEtSearch.clearFocus();
        }
        // The fragment is removed only when the context is a FragmentActivity, but the reference
        // is dropped either way.
        if (mResult != null && mContext instanceof androidx.fragment.app.FragmentActivity) {
            ((androidx.fragment.app.FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                    .remove(mResult).commitAllowingStateLoss();
        }
        mResult = null;
    }
}
