package net.dalrivio.publik.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

/**
 * Root of the pages shown inside pickers (music, sounds, photos): the host context and the
 * page's root view, with a view lookup in it.
 */
public class BaseV4Fragment extends Fragment {
    public View rootView;
    public Context context;
    /** Name of the page, as the subclass sets it. */
    public String pageName;
    /** Title of the page, as the subclass sets it. */
    public String title;
    public String TAG;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(@IdRes int id) {
        View root = rootView != null ? rootView : getView();
        return root != null ? (T) root.findViewById(id) : null;
    }

    public View findViewById(@IdRes int id) {
        return $(id);
    }
}
