/*
 * Base for fragments that inflate a layout and bind it in one step. onCreateView inflates
 * getLayoutId() into mRoot and calls initView before returning, so initView runs while getView()
 * is still null. $ finds views in mRoot, or else in getView(). onBackPressed and onToast give each
 * page a default back answer and short toasts.
 */
package net.pelvovik.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

/**
 * Root of the editor's menu pages: inflates {@link #getLayoutId()} into {@link #mRoot}, then {@link #initView}.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The simple name of the concrete subclass, for logging.
     */
    public final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected View mRoot;

    /** The page's layout (0: the page builds its own view). */
    public abstract int getLayoutId();

    /** Binds the inflated page. */
    public abstract void initView(View view);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // With 0, the base Fragment makes the view, which is null unless a layout id was passed to
        // the fragment's constructor. mRoot then stays null.
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        mRoot = inflater.inflate(layoutId, container, false);
        initView(mRoot);
        return mRoot;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(@IdRes int id) {
        // mRoot comes first because getView() is still null during initView. Returns null when
        // neither view exists.
        View root = mRoot != null ? mRoot : getView();
        return root != null ? (T) root.findViewById(id) : null;
    }

    /**
     * Back pressed while the page shows: -1 when the page leaves the press to its host, else 0 once handled.
     */
    public int onBackPressed() {
        return -1;
    }

    public void onToast(String text) {
        // Does nothing before attach or for null text.
        if (mContext != null && text != null) {
            Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
        }
    }

    public void onToast(@StringRes int resId) {
        if (mContext != null) {
            onToast(mContext.getString(resId));
        }
    }
}
