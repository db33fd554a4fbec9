/*
 * Shows a popup of white balance choices and posts the chosen mode to the camera view model. show2
 * reads the current and supported modes from RecorderCore, hides unsupported options and checks
 * the current mode's radio button. It then shows the window near the anchor. Each option handler
 * calls selectWhiteBalance with a fixed code from 1 to 8. That method dismisses the popup, then
 * either posts the code if it is supported or shows a toast. show2 must run before any handler
 * because it sets activity, vm, autoWhiteBalance and popupWindow.
 */
package net.dalrivio.camera.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.recorder.api.RecorderCore;

import net.dalrivio.camera.R;
import net.dalrivio.camera.viewmodel.CameraViewModel;

public class WhiteBalancePopup {
    public PopupWindow popupWindow;
    public Activity activity;

    /**
     * Supported codes from RecorderCore. When null, show2 leaves every option visible but attaches
     * no click listeners.
     */
    public int[] autoWhiteBalance;
    public CameraViewModel vm;

    /**
     * Empty hook, called when the popup is dismissed and again at the end of show2.
     */
    public void onClosed() {

    }

    /**
     * Each handler maps its option to a fixed code, from auto 1 through shade 8, matching the
     * checks in show2.
     */
    private void onAutoClick(View v) {
        selectWhiteBalance(1);
    }

    private void onIncandescentClick(View v) {
        selectWhiteBalance(2);
    }

    private void onFluorescentClick(View v) {
        selectWhiteBalance(3);
    }

    private void onWarmFluorescentClick(View v) {
        selectWhiteBalance(4);
    }

    private void onDaylightClick(View v) {
        selectWhiteBalance(5);
    }

    private void onCloudyDaylightClick(View v) {
        selectWhiteBalance(6);
    }

    private void onTwilightClick(View v) {
        selectWhiteBalance(7);
    }

    private void onShadeClick(View v) {
        selectWhiteBalance(8);
    }

    private void onDismiss() {
        onClosed();
    }

    /**
     * Linear scan, which requires autoWhiteBalance to be non-null.
     */
    public final boolean isSupported(int type) {
        for (int supported : autoWhiteBalance) {
            if (supported == type) return true;
        }
        return false;
    }

    public final void selectWhiteBalance(int type) {
        // The popup is dismissed in both outcomes, before the support check.
        popupWindow.dismiss();
        if (isSupported(type))
            vm.getWhiteBalance().postValue(type);
        else {
            Toast.makeText(activity, R.string.vecamera_wb_un_support, Toast.LENGTH_SHORT).show();
        }
    }

    public void show2(Activity activity, View anchor, CameraViewModel vm) {
        this.activity = activity;
        this.vm = vm;

        // The current mode is read before inflating; any code outside 1–8 falls back to checking
        // Auto.
        int whiteBalance = RecorderCore.getWhiteBalance();
        autoWhiteBalance = RecorderCore.getSupportedWhiteBalance();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.vecamera_menu_pop_white_balance, null);
        if (autoWhiteBalance != null) {
            View auto = contentView.findViewById(R.id.rbAuto);
            if (isSupported(1)) {
                auto.setOnClickListener(this::onAutoClick);
            } else {
                auto.setVisibility(View.GONE);
            }
            View incandescent = contentView.findViewById(R.id.rbincandescent);
            if (isSupported(2)) {
                incandescent.setOnClickListener(this::onIncandescentClick);
            } else {
                incandescent.setVisibility(View.GONE);
            }
            View fluorescent = contentView.findViewById(R.id.rbfluorescent);
            if (isSupported(3)) {
                fluorescent.setOnClickListener(this::onFluorescentClick);
            } else {
                fluorescent.setVisibility(View.GONE);
            }
            View warm_fluorescent = contentView.findViewById(R.id.rbwarm_fluorescent);
            if (isSupported(4)) {
                warm_fluorescent.setOnClickListener(this::onWarmFluorescentClick);
            } else {
                warm_fluorescent.setVisibility(View.GONE);
            }
            View daylight = contentView.findViewById(R.id.rbdaylight);
            if (isSupported(5)) {
                daylight.setOnClickListener(this::onDaylightClick);
            } else {
                daylight.setVisibility(View.GONE);
            }
            View cloudy_daylight = contentView.findViewById(R.id.rbcloudy_daylight);
            if (isSupported(6)) {
                cloudy_daylight.setOnClickListener(this::onCloudyDaylightClick);
            } else {
                cloudy_daylight.setVisibility(View.GONE);
            }
            View twilight = contentView.findViewById(R.id.rbtwilight);
            if (isSupported(7)) {
                twilight.setOnClickListener(this::onTwilightClick);
            } else {
                twilight.setVisibility(View.GONE);
            }
            View shade = contentView.findViewById(R.id.rbShade);
            if (isSupported(8)) {
                shade.setOnClickListener(this::onShadeClick);
            } else {
                shade.setVisibility(View.GONE);
            }
        }

        RadioGroup rgFilepath = contentView.findViewById(R.id.rgWhiteBalance);
        if (1 == whiteBalance) {
            rgFilepath.check(R.id.rbAuto);
        } else if (2 == whiteBalance) {
            rgFilepath.check(R.id.rbincandescent);
        } else if (3 == whiteBalance) {
            rgFilepath.check(R.id.rbfluorescent);
        } else if (4 == whiteBalance) {
            rgFilepath.check(R.id.rbwarm_fluorescent);
        } else if (5 == whiteBalance) {
            rgFilepath.check(R.id.rbdaylight);
        } else if (6 == whiteBalance) {
            rgFilepath.check(R.id.rbcloudy_daylight);
        } else if (7 == whiteBalance) {
            rgFilepath.check(R.id.rbtwilight);
        } else if (8 == whiteBalance) {
            rgFilepath.check(R.id.rbShade);
        } else {
            rgFilepath.check(R.id.rbAuto);
        }

        // The window is focusable; outside touch together with a transparent background lets a tap
        // outside dismiss it.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // The popup is pinned top-right with a 50 dp offset from the right edge, and its y is 20
        // dp above the anchor's top in window coordinates; if dpToPixel(20) is 40 and the anchor
        // is at 400, y is 360.
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, CoreUtils.dpToPixel(50.0F), location[1] - CoreUtils.dpToPixel(20.0F));
        // The dismiss listener is set after the window is shown, and it forwards to onClosed.
        popupWindow.setOnDismissListener(this::onDismiss);

        // onClosed also runs immediately after showing, not only on dismiss.
        this.onClosed();
    }

}
