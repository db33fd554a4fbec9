/*
 * Base of the editor's panels. It keeps the host context from onAttach and marks the panel as
 * running between onCreate and onDestroy. It also records whether the host hid it, and gives view
 * lookup, visibility, toast and back-press defaults that subclasses override. A subclass sets
 * mRoot in onCreateView, so lookups work even before the fragment's own view is attached.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

/**
 * Root of the editor's panels: each panel inflates its own layout into {@link #mRoot} in onCreateView and
 * looks its views up with {@link #$(int)}.
 */
public class BaseFragment extends Fragment {

    /**
     * The simple class name of the runtime subclass, so each panel logs under its own name.
     */
    public String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected View mRoot;
    /** True while the panel is up and working: late answers (downloads, loading) are dropped once it is false. */
    protected boolean isRunning = false;
    /** The panel was closed by the host (hidden); a panel clears it when it is attached again. */
    protected boolean mHideFragment = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so toasts can be shown. It stays null until attach, and onToast does nothing until
        // then.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRunning = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mHideFragment = hidden;
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy, so anything that checks isRunning during teardown
        // already sees the panel as stopped.
        isRunning = false;
        super.onDestroy();
    }

    /** The host's current scene changed: panels that show a per-scene value reload it. */
    public void switchScene() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(@IdRes int id) {
        // Falls back to getView() when a subclass has not set mRoot. Before either exists, the
        // lookup returns null.
        View root = mRoot != null ? mRoot : getView();
        // The cast is unchecked: if the found view is not of the caller's type, the
        // ClassCastException appears where the result is assigned.
        return root != null ? (T) root.findViewById(id) : null;
    }

    /** Shows ({@code VISIBLE}) or hides ({@code GONE}) the panel's view {@code id}. */
    public void setViewVisibility(@IdRes int id, boolean visible) {
        View view = $(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Back pressed while the panel shows: -1 leaves the press to the host, 0 or more once the panel handled it.
     */
    public int onBackPressed() {
        return -1;
    }

    public void onToast(String text) {
        if (mContext != null && text != null) {
            Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
        }
    }

    public void onToast(@StringRes int resId) {
        if (mContext != null) {
            // Resolves the string here and reuses the text overload, so that overload's null-text
            // check applies too.
            onToast(mContext.getString(resId));
        }
    }
}
