/*
 * Base for presenters that hold their view through a WeakReference; attach must run before
 * isAttached, which dereferences the field.
 */
package presenter;

import java.lang.ref.WeakReference;

public class WeakView<V> {
    public WeakReference<V> view;

    public void attach(V view) {
        this.view = new WeakReference<>(view);
    }

    public boolean isAttached() {
        return view.get() != null;
    }

    public void detach() {

        // Clearing the reference instead of nulling the field makes isAttached return false
        // afterwards.
        view.clear();
    }
}
