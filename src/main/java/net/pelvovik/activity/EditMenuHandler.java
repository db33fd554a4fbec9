/*
 * Keeps the editor's menu state for one EditActivity and pushes changes to its menu fragment and
 * panels. onSelectPIP looks the group id up in the activity's collage list, stores the id or -1,
 * switches the data handler to PiP mode on a hit, and then updates the menu. transition stores the
 * joint's limit and current transition, caps that transition's duration, refreshes, and opens the
 * transition panel. The getters serve the panels afterwards, and release clears the selection when
 * the editor is left.
 */
package net.pelvovik.activity;

import com.alvaza.models.Transition;

import net.pelvovik.fragment.EditMenuFragment;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.utils.EditStaticCode;

import java.util.List;

/**
 * The editor's menu state beside the menu bar: which PiP is selected, and the joint whose transition is being edited.
 */
public class EditMenuHandler {

    private final EditActivity mActivity;
    /**
     * Holds -1 whenever no collage matched, so it always names a PiP that was in the list when it
     * was selected.
     */
    private int mSelectPipId = -1;
    private float mTransitionMaxDuration = 0;
    private Transition mTransition;

    public EditMenuHandler(EditActivity activity) {
        mActivity = activity;
    }

    public EditMenuFragment getMenuFragment() {
        return mActivity.mMenuFragment;
    }

    /** Selects the PiP of {@code groupId} (-1: none) and shows its menu, or the home menu when none is left. */
    public void onSelectPIP(int groupId) {
        CollageInfo selected = null;
        if (groupId != -1) {
            List<CollageInfo> list = mActivity.getCollageList();
            if (list != null) {
                for (CollageInfo info : list) {
                    if (info.getId() == groupId) {
                        selected = info;
                        break;
                    }
                }
            }
        }
        // An id missing from the list, or a null list, also stores -1: onSelectPIP(7) with no
        // collage of id 7 leaves nothing selected and hands null to the menu.
        mSelectPipId = selected != null ? groupId : -1;
        if (selected != null && mActivity.mEditDataHandler != null) {
            // the PiP's panels act on it
            mActivity.mEditDataHandler.setEditMode(EditStaticCode.MODE_PIP);
        }
        EditMenuFragment menu = mActivity.mMenuFragment;
        // If the menu isn't ready, the selection is still stored but the menu isn't updated.
        if (menu != null && mActivity.menuReady()) {
            menu.editPIPEnabled(selected);
        }
    }

    public int getSelectPipId() {
        return mSelectPipId;
    }

    /**
     * Starts editing the transition at the joint the activity chose: {@code maxDuration} (seconds) is the longest the
     * two clips allow, {@code transition} the one the joint has now (null: none). The transition list opens.
     */
    public void transition(float maxDuration, Transition transition) {
        mTransitionMaxDuration = maxDuration;
        mTransition = transition;
        // Caps the passed object itself: a 2.0 s transition at a joint allowing 1.5 s becomes 1.5
        // s before the panel opens.
        if (transition != null && transition.getDuration() > maxDuration) {
            transition.setDuration(maxDuration);
        }
        // The refresh runs before the panel opens, so the panel starts from the refreshed state.
        mActivity.onRefresh(true);
        mActivity.onTransitionPanel(maxDuration);
    }

    public float getTransitionMaxDuration() {
        return mTransitionMaxDuration;
    }

    public Transition getTransition() {
        return mTransition;
    }

    /** Leaving the editor. */
    public void release() {
        // mTransitionMaxDuration keeps its last value.
        mTransition = null;
        mSelectPipId = -1;
    }
}
