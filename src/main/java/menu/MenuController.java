/*
 * Wires up to fourteen edit buttons of a picture-in-picture panel. init() binds each button found
 * in the layout to onMenu with its index. onMenu records that index and its id as the checked one,
 * then calls the matching listener method, and reset() clears the check. setPhotoMode hides the
 * split and volume buttons for pictures. The checked state changes even when no listener is set,
 * so getCheckedId and getCurrentIndex still report the last click.
 */
package menu;

import android.content.Context;
import android.view.View;

import edit.EditActionListener;

import net.dalrivio.publik.R;

/**
 * The edit menu of a picture-in-picture item: each button of the panel's menu calls its action on
 * the listener and becomes the checked one. Pictures have no split or volume.
 */
public class MenuController {
    /** Button ids, in the order of their actions' indices. */
    public static final int[] BUTTON_IDS = {R.id.btn_pip_split, R.id.btn_pip_delete, R.id.btn_pip_edit,
            R.id.btn_pip_adjust, R.id.btn_pip_filter, R.id.btn_pip_keying, R.id.btn_pip_volume, R.id.btn_pip_alpha,
            R.id.btn_pip_upside_down, R.id.btn_pip_mask, R.id.btn_pip_copy, R.id.btn_pip_beauty, R.id.btn_pip_replace,
            R.id.btn_pip_mixed};

    public final Context context;
    public final View rootView;
    public EditActionListener listener;
    /**
     * View.NO_ID together with -1 means nothing is checked; onMenu and reset always change the two
     * together.
     */
    public int checkedId = View.NO_ID;
    public int currentIndex = -1;
    public boolean photoMode = false;

    public MenuController(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    public void setListener(EditActionListener listener) {
        this.listener = listener;
    }

    /** Binds the menu's buttons that the panel's layout has. */
    public void init() {
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            // A null root or a button missing from the layout is skipped, so a panel may carry
            // only some of the buttons.
            View button = rootView != null ? rootView.findViewById(BUTTON_IDS[i]) : null;
            if (button != null) {
                // Java lambdas need an effectively final local, and copying i gives each button
                // its own index rather than the loop counter.
                final int index = i;
                button.setOnClickListener(v -> onMenu(index));
            }
        }
    }

    /** Runs the action of a button index and checks it. */
    public void onMenu(int index) {
        // Indices outside the array are ignored and leave the checked state as it was.
        if (index < 0 || index >= BUTTON_IDS.length) {
            return;
        }
        currentIndex = index;
        checkedId = BUTTON_IDS[index];
        if (listener == null) {
            return;
        }
        switch (index) {
            case 0: listener.onSplit(); break;
            case 1: listener.onDelete(); break;
            case 2: listener.onEdit(); break;
            case 3: listener.onToning(); break;
            case 4: listener.onFilter(); break;
            case 5: listener.onCutout(); break;
            case 6: listener.onVolume(); break;
            case 7: listener.onAlpha(); break;
            case 8: listener.onFlipVertical(); break;
            case 9: listener.onMask(); break;
            case 10: listener.onCopy(); break;
            case 11: listener.onBeauty(); break;
            case 12: listener.onReplace(); break;
            // Only index 13, the mixed button, reaches default, since 0 to 12 all have cases and
            // the range check stops the rest.
            default: listener.onMixedMode(); break;
        }
    }

    /** Nothing is checked. */
    public void reset() {
        checkedId = View.NO_ID;
        currentIndex = -1;
    }

    public int getCheckedId() {
        return checkedId;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** A picture can't be split and has no sound: those buttons hide. */
    public void setPhotoMode(boolean photoMode) {
        this.photoMode = photoMode;
        setVisible(R.id.btn_pip_split, !photoMode);
        setVisible(R.id.btn_pip_volume, !photoMode);
    }

    private void setVisible(int id, boolean visible) {
        View view = rootView != null ? rootView.findViewById(id) : null;
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
