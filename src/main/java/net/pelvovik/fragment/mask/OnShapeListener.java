/*
 * Callbacks that the shape picker pages send to their host: the local entry, item picks, selection
 * queries and cancel.
 */
package net.pelvovik.fragment.mask;

import net.pelvovik.model.ICategoryApi;
import net.pelvovik.model.ISortApi;

public interface OnShapeListener {
    void clickLocal();

    void clickItem(ISortApi sortApi, ICategoryApi api);

    boolean checked(ISortApi sortApi, ICategoryApi api);

    void cancel();
}
