/*
 * Shows a small popup with two checkboxes that read and write the size and angle lock flags of an
 * EditDragMediaView, and dims the activity's window while it is open. The checkboxes start from
 * the view's current flags and write each toggle straight back to the view, so no state is held
 * here. The dismiss listener restores full window alpha.
 */
package net.pelvovik.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.alvaza.base.lib.utils.CoreUtils;

import net.pelvovik.R;
import net.pelvovik.ui.edit.EditDragMediaView;

public class PopLockHelper {

    public void showLock(Activity act, EditDragMediaView editView, View anchorView) {
        PopupWindow popWindow = new PopupWindow();
        View popView = LayoutInflater.from(act).inflate(R.layout.popup_lock, null);
        CompoundButton cbSize = (CheckBox) popView.findViewById(R.id.cb_size);
        CompoundButton cbAngle = (CheckBox) popView.findViewById(R.id.cb_angle);
        // The checked state is set before the listeners are attached, so this start-up value is
        // not echoed back into setLockSize or setLockAngle.
        cbSize.setChecked(editView.isLockSize());
        cbAngle.setChecked(editView.isLockAngle());

        cbSize.setOnCheckedChangeListener((buttonView, isChecked) -> editView.setLockSize(isChecked));
        cbAngle.setOnCheckedChangeListener((buttonView, isChecked) -> editView.setLockAngle(isChecked));

        popWindow.setContentView(popView);
        popWindow.setWidth(CoreUtils.dip2px(act, 140));
        popWindow.setHeight(CoreUtils.dip2px(act, 200));
        popWindow.setAnimationStyle(R.style.vemultitrack_popup);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // dim the activity while the popup is shown
        Window window = act.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.6f;
        window.setAttributes(lp);
        // Alpha is only restored here, so every showLock call must end in a dismiss or the
        // activity stays dimmed at 0.6.
        popWindow.setOnDismissListener(() -> {
            Window window1 = act.getWindow();
            WindowManager.LayoutParams lp1 = window1.getAttributes();
            lp1.alpha = 1.0f;
            window1.setAttributes(lp1);
        });
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        // Offsets move the 140x200 dp popup 90 dp left and 225 dp up from the anchor's bottom-left
        // corner, so it opens mostly above the anchor.
        popWindow.showAsDropDown(anchorView, -CoreUtils.dip2px(act, 90), -CoreUtils.dip2px(act, 225));
    }

}
