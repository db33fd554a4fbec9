package net.dalrivio.publik.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import net.dalrivio.publik.fragment.BaseFragment;

import presenter.WeakView;

/**
 * A panel with a presenter: the presenter is created and attached in onCreate, the layout is
 * inflated into rootView and handed to {@link #initView}; the presenter is detached on destroy.
 */
public abstract class BaseMvpFragment<P extends WeakView> extends BaseFragment {
    public P presenter;

    public abstract P createPresenter();

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initView(View rootView);

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (presenter != null && presenter.view != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
