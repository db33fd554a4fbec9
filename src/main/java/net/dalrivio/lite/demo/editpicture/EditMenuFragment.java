/*
 * Drives a bottom menu of picture-editing buttons. It switches between a top-level row of three
 * menu buttons and three submenus (transform, doodle, adjust), each submenu shown with a cancel
 * button. onCreateView inflates the layout, wires every button to onClick and shows the top level.
 * A click on a top-level button records it in checkedId, swaps the visible row through resetMenu
 * and tells the MenuListener, while every other button just forwards to its matching listener
 * method. After each switch, resetMenu spaces the visible buttons across the screen width using
 * left padding.
 */
package net.dalrivio.lite.demo.editpicture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.base.lib.utils.CoreUtils;

import net.dalrivio.lite.R;
import net.dalrivio.publik.fragment.BaseFragment;

public class EditMenuFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Receives every button action; while it is null, onClick ignores all clicks, cancel included.
     */
    public MenuListener listener;
    /**
     * Width of one button in pixels, measured from rb_menu_crop on the first resetMenu call and
     * reused afterwards; 0 means not yet measured.
     */
    public int buttonWidth = 0;
    /**
     * Id of the last top-level menu button that opened a submenu, or -1 when none; View.NO_ID is
     * also -1, so no real button matches the starting value.
     */
    public int checkedId = -1;

    /**
     * 重新布局
     *
     * @param type 0—A类型显示，1—B类型显示，2—C类型显示, 3—D类型显示，参照UI设计
     */
    public void resetMenu(int type) {
        // Each show method returns how many buttons it leaves visible, not counting rb_cancel; an
        // unknown type leaves visibility unchanged and keeps count at 0, so all free space goes
        // into a single gap.
        int count = 0;
        switch (type) {
            case 1:
                count = showTransformButtons();
                break;
            case 2:
                count = showDoodleButtons();
                break;
            case 3:
                count = showAdjustButtons();
                break;
            case 0:
                count = showMenuButtons();
                break;
        }
        // measure(0, 0) passes unspecified constraints, which gives the button's natural width
        // even before layout has run.
        $(R.id.rb_menu_crop).measure(0, 0);
        if (buttonWidth == 0)
            buttonWidth = $(R.id.rb_menu_crop).getMeasuredWidth();
        // Free space is the screen width minus all visible buttons, minus a 15 dp margin for each
        // of the count + 1 gaps, minus 45 dp on submenus, where rb_cancel is shown but not
        // counted. Example: 1080 px wide, count 3, buttonWidth 200, 15 dp = 45 px at density 3:
        // 1080 - 600 - 180 = 300, and 300 / 4 = 75 px per gap.
        int padding = CoreUtils.getMetrics().widthPixels - count * buttonWidth;
        padding = padding - (count + 1) * CoreUtils.dpToPixel(15);
        if (type != 0)
            padding = padding - CoreUtils.dip2px(context, 45);
        // The share per gap is clamped at 0 so a crowded row never gets negative padding: with
        // count 7 and buttonWidth 120 at the same density, 1080 - 840 - 360 - 135 = -255, divided
        // by 8 gives -31, so padding becomes 0.
        padding = Math.max(0, padding / (count + 1));
        // 重新设置左侧边距
        $(R.id.rb_menu_crop).setPadding(padding, 0, 0, 0);
        $(R.id.rb_menu_doodle).setPadding(padding, 0, 0, 0);
        $(R.id.rb_menu_adjust).setPadding(padding, 0, 0, 0);
        $(R.id.rb_crop).setPadding(padding, 0, 0, 0);
        $(R.id.rb_reset).setPadding(padding, 0, 0, 0);
        $(R.id.rb_mirror_h).setPadding(padding, 0, 0, 0);
        $(R.id.rb_mirror_v).setPadding(padding, 0, 0, 0);
        $(R.id.rb_rotate).setPadding(padding, 0, 0, 0);
        $(R.id.rb_scale).setPadding(padding, 0, 0, 0);
        $(R.id.rb_background).setPadding(padding, 0, 0, 0);
        $(R.id.rb_doodle).setPadding(padding, 0, 0, 0);
        $(R.id.rb_text).setPadding(padding, 0, 0, 0);
        $(R.id.rb_sticker).setPadding(padding, 0, 0, 0);
        $(R.id.rb_toning).setPadding(padding, 0, 0, 0);
        $(R.id.rb_filter).setPadding(padding, 0, 0, 0);
        $(R.id.rb_shadow).setPadding(padding, 0, 0, 0);
        $(R.id.rb_tilt).setPadding(padding, 0, 0, 0);
        $(R.id.rb_color_gamut).setPadding(padding, 0, 0, 0);
    }


    /**
     * Returns to the top-level row and clears checkedId, so the same submenu button can be clicked
     * again to reopen its row.
     */
    public void resetMenu() {
        checkedId = -1;
        resetMenu(0);
    }

    /**
     * 实例化
     *
     * @return 返回新实例
     */
    public static EditMenuFragment newInstance() {
        return new EditMenuFragment();
    }

    public int getCheckedId() {
        return checkedId;
    }

    /**
     * Routes every button in the layout to onClick; it must run after the layout is inflated, as
     * onCreateView does.
     */
    public final void initView() {
        $(R.id.rb_cancel).setOnClickListener(this);

        $(R.id.rb_menu_crop).setOnClickListener(this);
        $(R.id.rb_menu_doodle).setOnClickListener(this);
        $(R.id.rb_menu_adjust).setOnClickListener(this);

        $(R.id.rb_crop).setOnClickListener(this);
        $(R.id.rb_reset).setOnClickListener(this);
        $(R.id.rb_mirror_h).setOnClickListener(this);
        $(R.id.rb_mirror_v).setOnClickListener(this);
        $(R.id.rb_rotate).setOnClickListener(this);
        $(R.id.rb_scale).setOnClickListener(this);
        $(R.id.rb_background).setOnClickListener(this);

        $(R.id.rb_doodle).setOnClickListener(this);
        $(R.id.rb_text).setOnClickListener(this);
        $(R.id.rb_sticker).setOnClickListener(this);

        $(R.id.rb_toning).setOnClickListener(this);
        $(R.id.rb_shadow).setOnClickListener(this);
        $(R.id.rb_tilt).setOnClickListener(this);
        $(R.id.rb_filter).setOnClickListener(this);
        $(R.id.rb_color_gamut).setOnClickListener(this);
    }

    /**
     * 显示调色布局
     */
    public final int showAdjustButtons() {
        // Adjust row: cancel plus toning, shadow, tilt, filter and color gamut. The returned 5
        // counts the shown buttons apart from cancel and must change if this set changes.
        setViewVisibility(R.id.rb_cancel, true);
        setViewVisibility(R.id.rb_menu_crop, false);
        setViewVisibility(R.id.rb_menu_doodle, false);
        setViewVisibility(R.id.rb_menu_adjust, false);
        setViewVisibility(R.id.rb_crop, false);
        setViewVisibility(R.id.rb_reset, false);
        setViewVisibility(R.id.rb_mirror_h, false);
        setViewVisibility(R.id.rb_mirror_v, false);
        setViewVisibility(R.id.rb_rotate, false);
        setViewVisibility(R.id.rb_scale, false);
        setViewVisibility(R.id.rb_background, false);
        setViewVisibility(R.id.rb_doodle, false);
        setViewVisibility(R.id.rb_text, false);
        setViewVisibility(R.id.rb_sticker, false);
        setViewVisibility(R.id.rb_toning, true);
        setViewVisibility(R.id.rb_shadow, true);
        setViewVisibility(R.id.rb_tilt, true);
        setViewVisibility(R.id.rb_filter, true);
        setViewVisibility(R.id.rb_color_gamut, true);
        return 5;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (listener == null)
            return;
        // A repeated click on the recorded top-level button does nothing. Only the three top-level
        // buttons set checkedId, so every other button still fires on repeated clicks.
        if (checkedId == id)
            return;
        // Cancel only notifies the listener; checkedId keeps its value until resetMenu() clears
        // it.
        if (id == R.id.rb_cancel)
            listener.onCancel();
        else if (id == R.id.rb_menu_crop) {
            // checkedId is set and the row swapped before the callback, so a listener reading
            // getCheckedId already sees the new menu.
            checkedId = id;
            resetMenu(1);
            listener.onMenuCrop();
        } else if (id == R.id.rb_menu_doodle) {
            checkedId = id;
            resetMenu(2);
            listener.onMenuDoodle();
        } else if (id == R.id.rb_menu_adjust) {
            checkedId = id;
            resetMenu(3);
            listener.onMenuAdjust();
        } else if (id == R.id.rb_crop) {
            listener.onCrop();
        }

        // This second chain handles the submenu action buttons. No id appears in both chains, so
        // at most one callback runs per click.
        if (id == R.id.rb_reset)
            listener.onReset();
        else if (id == R.id.rb_mirror_h)
            listener.onMirrorH();
        else if (id == R.id.rb_mirror_v)
            listener.onMirrorV();
        else if (id == R.id.rb_rotate)
            listener.onRotate();
        else if (id == R.id.rb_scale)
            listener.onScale();
        else if (id == R.id.rb_background)
            listener.onBackground();

        else if (id == R.id.rb_doodle)
            listener.onDoodle();
        else if (id == R.id.rb_text)
            listener.onText();
        else if (id == R.id.rb_sticker)
            listener.onSticker();

        else if (id == R.id.rb_toning)
            listener.onToning();
        else if (id == R.id.rb_shadow)
            listener.onShadow();
        else if (id == R.id.rb_tilt)
            listener.onTilt();
        else if (id == R.id.rb_filter)
            listener.onFilter();
        else if (id == R.id.rb_color_gamut) {
            listener.onColorGamut();
        }


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is assigned before initView and resetMenu(0) so the inflated buttons exist when
        // those calls reach them; attachToRoot is false because the fragment's container adds the
        // returned view itself.
        rootView = inflater.inflate(R.layout.veliteuisdk_fragment_edit_menu, container, false);
        initView();
        resetMenu(0);
        return rootView;
    }

    /**
     * 显示变换布局
     */
    public final int showTransformButtons() {
        // Transform row: cancel plus the seven action buttons from crop to background; returns 7
        // for the padding calculation.
        setViewVisibility(R.id.rb_cancel, true);
        setViewVisibility(R.id.rb_menu_crop, false);
        setViewVisibility(R.id.rb_menu_doodle, false);
        setViewVisibility(R.id.rb_menu_adjust, false);
        setViewVisibility(R.id.rb_crop, true);
        setViewVisibility(R.id.rb_reset, true);
        setViewVisibility(R.id.rb_mirror_h, true);
        setViewVisibility(R.id.rb_mirror_v, true);
        setViewVisibility(R.id.rb_rotate, true);
        setViewVisibility(R.id.rb_scale, true);
        setViewVisibility(R.id.rb_background, true);
        setViewVisibility(R.id.rb_doodle, false);
        setViewVisibility(R.id.rb_text, false);
        setViewVisibility(R.id.rb_sticker, false);
        setViewVisibility(R.id.rb_toning, false);
        setViewVisibility(R.id.rb_shadow, false);
        setViewVisibility(R.id.rb_tilt, false);
        setViewVisibility(R.id.rb_filter, false);
        setViewVisibility(R.id.rb_color_gamut, false);
        return 7;
    }

    /**
     * 显示初始布局
     */
    public final int showMenuButtons() {
        // Top-level row: the three menu buttons and no cancel button; this is the only row for
        // which resetMenu skips the 45 dp cancel allowance.
        setViewVisibility(R.id.rb_cancel, false);
        setViewVisibility(R.id.rb_menu_crop, true);
        setViewVisibility(R.id.rb_menu_doodle, true);
        setViewVisibility(R.id.rb_menu_adjust, true);
        setViewVisibility(R.id.rb_crop, false);
        setViewVisibility(R.id.rb_reset, false);
        setViewVisibility(R.id.rb_mirror_h, false);
        setViewVisibility(R.id.rb_mirror_v, false);
        setViewVisibility(R.id.rb_rotate, false);
        setViewVisibility(R.id.rb_scale, false);
        setViewVisibility(R.id.rb_background, false);
        setViewVisibility(R.id.rb_doodle, false);
        setViewVisibility(R.id.rb_text, false);
        setViewVisibility(R.id.rb_sticker, false);
        setViewVisibility(R.id.rb_toning, false);
        setViewVisibility(R.id.rb_shadow, false);
        setViewVisibility(R.id.rb_tilt, false);
        setViewVisibility(R.id.rb_filter, false);
        setViewVisibility(R.id.rb_color_gamut, false);
        return 3;
    }

    /**
     * 显示涂鸦布局
     */
    public final int showDoodleButtons() {
        // Doodle row: cancel plus doodle, text and sticker; returns 3.
        setViewVisibility(R.id.rb_cancel, true);
        setViewVisibility(R.id.rb_menu_crop, false);
        setViewVisibility(R.id.rb_menu_doodle, false);
        setViewVisibility(R.id.rb_menu_adjust, false);
        setViewVisibility(R.id.rb_crop, false);
        setViewVisibility(R.id.rb_reset, false);
        setViewVisibility(R.id.rb_mirror_h, false);
        setViewVisibility(R.id.rb_mirror_v, false);
        setViewVisibility(R.id.rb_rotate, false);
        setViewVisibility(R.id.rb_scale, false);
        setViewVisibility(R.id.rb_background, false);
        setViewVisibility(R.id.rb_doodle, true);
        setViewVisibility(R.id.rb_text, true);
        setViewVisibility(R.id.rb_sticker, true);
        setViewVisibility(R.id.rb_toning, false);
        setViewVisibility(R.id.rb_shadow, false);
        setViewVisibility(R.id.rb_tilt, false);
        setViewVisibility(R.id.rb_filter, false);
        setViewVisibility(R.id.rb_color_gamut, false);
        return 3;
    }

    /**
     * Replaces any earlier listener; until this is called, all clicks are dropped.
     */
    public void setListener(@NonNull MenuListener listener) {
        this.listener = listener;
    }

    /**
     * One callback per button. onMenuCrop, onMenuDoodle and onMenuAdjust are called after the
     * matching submenu row is already shown.
     */
    public interface MenuListener {
        void onCancel();

        void onMenuCrop();

        void onMenuDoodle();

        void onMenuAdjust();

        void onCrop();

        void onReset();

        void onMirrorH();

        void onMirrorV();

        void onRotate();

        void onScale();

        void onBackground();

        void onDoodle();

        void onText();

        void onSticker();

        void onToning();

        void onTilt();

        void onShadow();

        void onFilter();

        void onColorGamut();
    }
}
