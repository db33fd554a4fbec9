/*
 * Inflates the layout named by the subclass into rootView without attaching it to the container.
 * It then passes the view to initView and returns it, so initView can look views up through the
 * same rootView the parent class's lookups use.
 */
package net.dalrivio.publik.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

/**
 * A panel that names its layout: the layout is inflated into rootView and handed to
 * {@link #initView}.
 */
public abstract class BaseFragment extends net.dalrivio.publik.fragment.BaseFragment {
    /** Listener the host set for the panel's data; dropped with the view. */
    public Object dataListener;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initView(View rootView);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // rootView is set before initView runs, so $ and findView already work inside initView.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        return rootView;
    }
}
