/*
 * Creates the presenter and attaches the panel in onCreate, which runs before onCreateView
 * inflates the layout, so initView can already use the presenter. On destroy, the presenter is
 * detached if it still holds a view.
 */
package net.dalrivio.publik.base;

import android.os.Bundle;

import presenter.WeakView;

/**
 * A panel with a presenter: the presenter is created and attached in onCreate and detached on
 * destroy; the layout is inflated as for {@link BaseFragment}.
 */
public abstract class BaseMvpFragment<P extends WeakView> extends BaseFragment {
    public P presenter;

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter may return null; in that case nothing is attached here or detached
        // later.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(this);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null && presenter.view != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
