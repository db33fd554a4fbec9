/*
 * Builds a horizontally scrolling row of text buttons whose set depends on mCheckedId. The home
 * row's two entries first switch the checked id and then notify the listener; every entry of the
 * crop and doodle rows only forwards the tap to one IMenuListener method. setCheckedId rebuilds
 * the row at once when the view exists, and onCreateView builds it from the current id, so an id
 * set before the view is created takes effect then. Taps do nothing while no listener is set.
 */
package net.pelvovik.demo.picture;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import net.pelvovik.R;

/**
 * The picture editor's menu. Its home bar opens the crop menu (checked id 1) or the doodle menu (checked id 2);
 * the crop menu turns, mirrors, picks the frame proportion, the background colour, or resets; the doodle menu
 * draws, writes text or puts stickers. "Sure" in a sub-menu ends it ({@link IMenuListener#onCancel()}).
 */
public class EditMenuFragment extends Fragment {

    /**
     * Each method is reached by tapping one item. onMenuCrop and onMenuDoodle run after the row
     * has already switched. onCancel, from the "sure" item of either sub-menu, leaves mCheckedId
     * unchanged, so the row stays until the host calls resetMenu or setCheckedId.
     */
    public interface IMenuListener {
        void onBackground();

        void onMenuCrop();

        void onMenuDoodle();

        void onMirrorV();

        void onMirrorH();

        void onScale();

        void onRotate();

        void onReset();

        void onCrop();

        void onCancel();

        void onDoodle();

        void onText();

        void onSticker();
    }

    public static final int MENU_HOME = 0;
    public static final int MENU_CROP = 1;
    public static final int MENU_DOODLE = 2;

    private IMenuListener mListener;
    /**
     * Any value other than MENU_CROP or MENU_DOODLE is drawn as the home row by showMenu's else
     * branch. getCheckedId still returns such a value unchanged when it came through setCheckedId.
     */
    private int mCheckedId = MENU_HOME;
    /**
     * Holds a value only between onCreateView and onDestroyView; showMenu checks it before
     * building.
     */
    private LinearLayout mBar;

    public static EditMenuFragment newInstance() {
        return new EditMenuFragment();
    }

    public void setMenuListener(IMenuListener listener) {
        mListener = listener;
    }

    /** Which menu is open: 0 home, 1 crop, 2 doodle. */
    public int getCheckedId() {
        return mCheckedId;
    }

    /**
     * The value is not checked here, unlike in resetMenu(int).
     */
    public void setCheckedId(int checkedId) {
        mCheckedId = checkedId;
        showMenu();
    }

    /** Opens the menu of a function (0 home, 1 crop, 2 doodle, text and stickers). */
    public void resetMenu(int type) {
        // Every type other than 1 and 2 becomes home. For example, resetMenu(5) opens the home row
        // and getCheckedId then returns 0.
        setCheckedId(type == MENU_CROP || type == MENU_DOODLE ? type : MENU_HOME);
    }

    /** Back to the home menu. */
    public void resetMenu() {
        resetMenu(MENU_HOME);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The scroll view lets the user reach items that go past the screen width.
        HorizontalScrollView scroll = new HorizontalScrollView(inflater.getContext());
        mBar = new LinearLayout(inflater.getContext());
        mBar.setOrientation(LinearLayout.HORIZONTAL);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        scroll.addView(mBar);
        // Builds the row for whatever id was set while no view existed.
        showMenu();
        return scroll;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that later setCheckedId calls only store the id and leave the destroyed views
        // alone.
        mBar = null;
    }

    private void showMenu() {
        if (mBar == null) {
            return;
        }
        // Clearing first makes a menu switch replace the items instead of appending to them.
        mBar.removeAllViews();
        if (mCheckedId == MENU_CROP) {
            addItem(R.string.edit_menu_rotate, () -> mListener.onRotate());
            addItem(R.string.edit_menu_mirror_h, () -> mListener.onMirrorH());
            addItem(R.string.edit_menu_mirror_v, () -> mListener.onMirrorV());
            addItem(R.string.compress_size_constrain, () -> mListener.onScale());
            addItem(R.string.edit_menu_background, () -> mListener.onBackground());
            addItem(R.string.reset, () -> mListener.onReset());
            addItem(R.string.sure, () -> mListener.onCancel());
        } else if (mCheckedId == MENU_DOODLE) {
            addItem(R.string.edit_menu_doodle, () -> mListener.onDoodle());
            addItem(R.string.subtitle, () -> mListener.onText());
            addItem(R.string.edit_menu_sticker, () -> mListener.onSticker());
            addItem(R.string.sure, () -> mListener.onCancel());
        } else {
            addItem(R.string.edit_menu_crop, () -> {
                // The crop row is put in place before the listener runs, so a listener that
                // changes the id again wins.
                setCheckedId(MENU_CROP);
                mListener.onMenuCrop();
            });
            addItem(R.string.edit_menu_doodle, () -> {
                setCheckedId(MENU_DOODLE);
                mListener.onMenuDoodle();
            });
        }
    }

    private void addItem(@StringRes int text, Runnable action) {
        // Needs mBar to be non-null; showMenu is the only caller and checks this first.
        TextView item = new TextView(mBar.getContext());
        item.setText(text);
        // The string resource id is kept as the tag, so an item can be found by its text resource.
        item.setTag(text);
        // 12 dp in pixels; at density 2 this gives 24 px on each side.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(v -> {
            // One guard here covers every item, because the lambdas call mListener directly.
            if (mListener != null) {
                action.run();
            }
        });
        mBar.addView(item);
    }
}
