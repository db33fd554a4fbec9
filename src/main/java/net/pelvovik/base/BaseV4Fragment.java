/*
 * Base for picker pages: keeps the attached context and looks views up in mRoot, which subclasses
 * assign, falling back to getView(). getPageName returns mPageName, which is also left to
 * subclasses to set.
 */
package net.pelvovik.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Root of the pages of the media pickers: the host context, the page's root view and its title.
 */
public abstract class BaseV4Fragment extends Fragment {

    protected Context mContext;
    protected View mRoot;
    protected String mPageName;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(@IdRes int id) {
        View root = mRoot != null ? mRoot : getView();
        return root != null ? (T) root.findViewById(id) : null;
    }

    /**
     * The same lookup as $, untyped.
     */
    public View findViewById(@IdRes int id) {
        return $(id);
    }

    public String getPageName() {
        return mPageName;
    }
}
