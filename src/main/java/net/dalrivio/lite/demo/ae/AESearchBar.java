/*
 * Drives a search input field and shows results by swapping an AEPageFragment into a container
 * view that the host provides. A touch on the field or a submitted search tells the host through
 * SearchHost.onSearch. Submitting non-empty text builds a new result fragment from the query, the
 * page mode and the tag. clearSearch empties the field, removes that fragment and hides the
 * keyboard. The searchFragment field is shared between the two paths, so clearing removes whatever
 * performSearch last added.
 */
package net.dalrivio.lite.demo.ae;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alvaza.base.lib.utils.InputUtls;

import net.dalrivio.lite.R;
import net.dalrivio.lite.fragment.AEPageFragment;
import net.dalrivio.lite.ui.ClearEditText;

public class AESearchBar {

    public FragmentActivity activity;
    public SearchHost host;

    public boolean pageMode ;

    public AEPageFragment searchFragment;
    public ClearEditText searchInput;

    public String pageTag;

    /**
     * When clearEditText is null, the field is looked up as R.id.etSearch in the activity's
     * layout, so that view must exist. Focus is requested 2000 ms after construction through the
     * field's message queue.
     */
    public AESearchBar(FragmentActivity activity, String tag, ClearEditText clearEditText, SearchHost host, boolean pageMode) {
        this.activity = activity;
        this.pageMode = pageMode;
        this.pageTag = tag;
        this.host = host;

        if (clearEditText != null) {
            searchInput = clearEditText;
        } else {
            searchInput = activity.findViewById(R.id.etSearch);
        }

        searchInput.setOnTouchListener((v, event) -> onInputTouch(v, event));
        searchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        searchInput.setCallback(() -> onInputCleared());

        searchInput.postDelayed(() -> requestInputFocus(), 2000);
    }

    /**
     * Sets searchFragment to null after removing it, so a second clear does not try to remove it
     * again. Using commitAllowingStateLoss means the removal does not throw after state is saved,
     * but it can be lost on restore.
     */
    public void clearSearch() {
        searchInput.setText("");
        if (searchFragment != null) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .remove(searchFragment)
                    .commitAllowingStateLoss();
            searchFragment = null;
        }

        InputUtls.hideKeyboard(searchInput);
    }

    public static void onInputCleared() {

    }

    private void requestInputFocus() {
        searchInput.requestFocus();
    }

    /**
     * Returning false lets the field still handle the touch itself, so cursor placement and the
     * keyboard work as usual while the host is told on each ACTION_DOWN.
     */
    private boolean onInputTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            host.onSearch();
        }

        return false;
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only the IME search action is consumed. Every other action returns false and falls
        // through to the default editor handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            return true;
        }

        return false;
    }

    public final void performSearch() {
        String query = searchInput.getText().toString();
        // TextUtils.isEmpty rejects only empty text. A query of a single space still starts a
        // search.
        if (!TextUtils.isEmpty(query)) {

            host.onSearch();

            // Each search builds a fresh fragment and replaces whatever is in the host's
            // container.
            searchFragment = AEPageFragment.newInstance(pageMode,query, pageTag);
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(host.getContainerViewId(), searchFragment)
                    .commitAllowingStateLoss();

            InputUtls.hideKeyboard(searchInput);
        }
    }

    public interface SearchHost {
        //搜索输入框被按下或开始搜索时回调
        void onSearch();
        //搜素时填充页面id
        int getContainerViewId();
    }
}
