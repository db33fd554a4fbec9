// GEN: written from its callers
package net.pelvovik.base;

public abstract class BaseFragment extends androidx.fragment.app.Fragment {
    public int onBackPressed() {
        return 0;
    }
}
