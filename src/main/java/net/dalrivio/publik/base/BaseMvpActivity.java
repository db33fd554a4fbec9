/*
 * Sets the subclass's layout, then creates its presenter and attaches the activity to it, all
 * inside onCreate. The subclass's onCreate code after super therefore finds both the views and an
 * attached presenter. On destroy, the presenter is detached before the activity's own teardown in
 * super.onDestroy.
 */
package net.dalrivio.publik.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import net.dalrivio.publik.BaseActivity;

import presenter.WeakView;

/**
 * A screen with a presenter: sets the layout, creates the presenter and attaches itself to it
 * before the subclass's onCreate goes on, and detaches it on destroy.
 */
public abstract class BaseMvpActivity<P extends WeakView> extends BaseActivity {
    public P presenter;

    public abstract P createPresenter();

    @LayoutRes
    public abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(this);
        }
    }

    @Override
    public void onDestroy() {
        // Detach is skipped when there is no presenter or when the presenter no longer holds a
        // view.
        if (presenter != null && presenter.view != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
