/*
 * Drives the media-permission flow for a fragment. requestPermissions checks what is missing, then
 * reports success at once, shows a rationale dialog, or launches the system permission request. A
 * denied request leads to the same dialog, whose confirm button opens an external screen through a
 * second launcher. On return the permissions are checked again, and success reaches the caller
 * only through PermissionCallback.onGranted.
 */
package app.media4;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dialog3.ConfirmDialog;
import net.dalrivio.camera.R;
import net.dalrivio.camera.utils.CameraUtils;
import strings.StringDecoder;

/**
 * 负责 Android 12/13 媒体权限的申请逻辑，包括提示 Dialog 和结果回调处理。
 */
public class MediaPermissionHelper {

    public static final String elseToken = StringDecoder.decode("", "");
    public final Activity activity;
    public final Fragment fragment;
    public final PermissionCallback callback;

    /**
     * Both launchers are assigned by registerLaunchers during construction, so they are set before
     * any request is made.
     */
    public ActivityResultLauncher<String[]> permissionLauncher;
    public ActivityResultLauncher<Intent> settingsLauncher;
    /**
     * Kept so showRationaleDialog can skip opening a second dialog while one is visible; it is
     * reset to null only after confirm.
     */
    public Dialog permissionDialog;

    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * AndroidX requires registerForActivityResult before the fragment reaches STARTED and throws
     * IllegalStateException otherwise. Build this helper early in the fragment's lifecycle, in a
     * field initializer or onCreate.
     */
    public MediaPermissionHelper(Activity activity, Fragment fragment, PermissionCallback callback) {
        this.activity = activity;
        this.fragment = fragment;
        this.callback = callback;
        registerLaunchers();
    }

    public void requestPermissions() {
        List<String> missing = getMissingPermissions();
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        // getMissingPermissions returns at most one entry, so this checks the rationale for that
        // single permission. When a rationale is due, the dialog is shown instead of the system
        // request.
        if (missing.size() >= 1
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, missing.get(0))) {
            showRationaleDialog();
            return;
        }
        permissionLauncher.launch(missing.toArray(new String[missing.size()]));
        return;
    }

    private void onPermissionsResult(Map<String, Boolean> result) {
        Set<Map.Entry<String, Boolean>> entries = result.entrySet();
        if (entries == null) {
            return;
        }
        // graninted ends true only if every entry is true, because the loop stops at the first
        // false. For {a: true, b: false} it ends false and the dialog is shown; an empty map also
        // leaves it false.
        boolean graninted = false;
        for (Map.Entry<String, Boolean> entry : entries) {
            graninted = entry.getValue();
            if (!graninted) {
                break;
            }
        }
        if (graninted) {
            callback.onGranted();
        } else {
            showRationaleDialog();
        }
    }

    /**
     * Dismissing and clearing the reference before launching lets a later showRationaleDialog
     * build a fresh dialog.
     */
    private void onSettingsDialogConfirmed(DialogInterface dialog, int which) {
        permissionDialog.dismiss();
        permissionDialog = null;
        launchSettings();
    }

    /**
     * Runs no code, so cancelling does not invoke the callback; the flow stays unresolved until
     * requestPermissions is called again.
     */
    public static void onDialogCancel(DialogInterface dialog, int which) {

    }

    /**
     * The result code is ignored and permissions are checked afresh, so a grant made on the
     * external screen counts however that screen returns.
     */
    private void onSettingsResult(ActivityResult result) {
        if (!getMissingPermissions().isEmpty()) {
            Toast.makeText(activity, R.string.vecamera_permission_media_audio_failed, Toast.LENGTH_SHORT).show();
        } else {
            callback.onGranted();
        }
    }

    public final List<String> getMissingPermissions() {
        List<String> permissions = new ArrayList<>();
        // Only when the device and the app's target are both API 33 or higher is the first decoded
        // permission checked; otherwise another decoded permission is checked. Either branch adds
        // at most one entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && CoreUtils.getAppTargetApi() >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity,
                    StringDecoder.decode("", "")) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(StringDecoder.decode("", ""));
            }
        } else if (ContextCompat.checkSelfPermission(activity,
                StringDecoder.decode("", "")) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decode("", ""));
        }
        return permissions;
    }

    public void showRationaleDialog() {
        // A dialog that exists but is no longer showing does not block; the new dialog replaces
        // the reference.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        permissionDialog = ConfirmDialog.showDialogWithCancel(activity, getText(R.string.vecamera_permission_media_alert_title),
                        getText(R.string.vecamera_permission_media_audio_msg),
                        getText(R.string.vecamera_authorization), getText(R.string.vecamera_cancel))
                .setSureListener((dialog, which) -> onSettingsDialogConfirmed(dialog, which))
                .setCancelListener((dialog, which) -> onDialogCancel(dialog, which));
        return;
    }

    public final void registerLaunchers() {
        permissionLauncher = fragment.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> onPermissionsResult(result));
        settingsLauncher = fragment.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onSettingsResult(result));
    }

    public final void launchSettings() {
        // The outcome returns through onSettingsResult, registered for this launcher.
        settingsLauncher.launch(CameraUtils.getMarketIntent(activity));
    }

    public final String getText(@StringRes int resId) {
        return activity.getString(resId);
    }
}
