/*
 * Runs a runtime permission request. It picks the permission items for the device's API level, can
 * explain them first in a list dialog, asks the system, and after a refusal offers a settings
 * screen. Both activity-result launchers are registered in the constructor, so an instance has to
 * be created while its fragment or activity can still register them. permissionItems holds the
 * list from the last request and is shared by requestPermissions and the settings callback, which
 * checks it again on return. The outcome reaches PermissionCallback as onSuccess or onCancel, but
 * the exit paths after a refusal finish the activity instead.
 */
package permissions;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import net.dalrivio.camera.R;
import net.dalrivio.camera.utils.CameraUtils;

import stringresolver.StringDecoder;

public class PermissionRequester {
    public static final String LOG_TAG = StringDecoder.decode("", "");
    /**
     * On API 34 and above, when this permission is granted, two other decoded permissions count as
     * satisfied, both in requestPermissions and in onPermissionsResult.
     */
    public static final String VISUAL_USER_SELECTED_PERMISSION = StringDecoder.decode("", "");
    public FragmentActivity activity;
    public Fragment fragment;
    public PermissionCallback listener;
    /**
     * Holds the list last passed to requestPermissions, possibly with some entries removed;
     * settingsCallback checks exactly these entries again.
     */
    public ArrayList<PermissionItem> permissionItems = new ArrayList<>();
    /**
     * Only addPermissionItems reads this flag, so it must be set before that call for the extra
     * item to be added.
     */
    public boolean includeMediaAudio = false;

    public ActivityResultLauncher permissionLauncher;
    public ActivityResultLauncher settingsLauncher;

    public ActivityResultCallback settingsCallback = new ActivityResultCallback() {
        @Override
        public void onActivityResult(Object isOk) {
            // The result code is ignored. After the settings screen returns, every stored item is
            // checked again, and any permission still missing finishes the activity instead of
            // calling the listener; an empty stored list counts as success.
            ArrayList<String> unAuthorizedPermissions = new ArrayList<>();
            for (int i = 0; i < permissionItems.size(); i++) {
                PermissionItem permissionItem = permissionItems.get(i);
                String permission = permissionItem.getPermission();
                if (checkPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    unAuthorizedPermissions.add(permission);
                }
            }
            if (unAuthorizedPermissions.isEmpty()) {
                notifySuccess();
            } else {
                LogUtil.w(StringDecoder.decode("", ""), StringDecoder.decode("", "") + unAuthorizedPermissions);
                activity.finish();
            }
        }
    };

    /**
     * RequestMultiplePermissions delivers a map from each permission name to a granted flag.
     */
    public ActivityResultCallback permissionResultCallback = (ActivityResultCallback<Map>) map -> onPermissionsResult(map);

    public PermissionListDialog permissionDialog;
    public PermissionAlertDialog alertDialog;

    public PermissionRequester(FragmentActivity activity, Fragment fragment, PermissionCallback listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.listener = listener;

        // Registration has to happen here because the Activity Result API rejects it once the
        // lifecycle owner has reached STARTED, so the requester must be created early, for example
        // in onCreate or as a field.
        registerLaunchers();
    }

    private void onPermissionsResult(Map permissionsMap) {
        boolean allGranted = true;
        // 需要单独处理 android U 以上的 部分图片和部分视频授权
        if (Build.VERSION.SDK_INT >= 34 && checkPermission(VISUAL_USER_SELECTED_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            permissionsMap.remove(StringDecoder.decode("", ""));
            permissionsMap.remove(StringDecoder.decode("", ""));
        }
        // The loop stops at the first false value; an empty map leaves allGranted true and reports
        // success.
        Iterator<String> it = permissionsMap.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            boolean granted = (boolean) permissionsMap.get(key);
            if (!granted) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            notifySuccess();
        } else {
            // Any refusal leads to the settings prompt, not to notifyCancelled.
            showAlertDialog();
        }
    }

    public final void openSettings() {
        // The result comes back through settingsCallback, which then either reports success or
        // finishes the activity.
        settingsLauncher.launch(CameraUtils.getMarketIntent(activity));
    }

    /**
     * 添加权限明细项
     */
    public final void addPermissionItems(ArrayList<PermissionItem> items) {
        items.add(new PermissionItem(R.drawable.vecamera_permission_storage,
                StringDecoder.decode("", ""),
                getResString(R.string.vecamera_dl_permission_video),
                getResString(R.string.vecamera_dl_permission_videos)));
        items.add(new PermissionItem(R.drawable.vecamera_permission_storage,
                StringDecoder.decode("", ""),
                getResString(R.string.vecamera_dl_permission_image),
                getResString(R.string.vecamera_dl_permission_images)));
        // 部分 media 授权
        if (Build.VERSION.SDK_INT >= 34) {
            items.add(new PermissionItem(R.drawable.vecamera_permission_storage,
                    VISUAL_USER_SELECTED_PERMISSION,
                    getResString(R.string.vecamera_dl_permission_visual_user),
                    getResString(R.string.vecamera_dl_permission_visual_user_s)));
        }
        if (includeMediaAudio) {
            items.add(new PermissionItem(R.drawable.vecamera_permission_storage,
                    StringDecoder.decode("", ""),
                    getResString(R.string.vecamera_dl_permission_media_audio),
                    getResString(R.string.vecamera_dl_permission_media_audios)));
        }
    }

    public void requestPermissions(ArrayList<PermissionItem> items, boolean showDialog) {
        // The list is cleared first so that a new request never keeps items from an earlier one.
        permissionItems.clear();
        if (items != null) {
            permissionItems.addAll(items);
            ArrayList<PermissionItem> unAuthorizedItems = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                PermissionItem permissionItem = items.get(i);
                String permission = permissionItem.getPermission();
                // Only items reported as denied go into the dialog, while the stored list also
                // keeps the granted ones.
                if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                    unAuthorizedItems.add(permissionItem);
                }
            }
            if (!unAuthorizedItems.isEmpty() && Build.VERSION.SDK_INT >= 34) {
                boolean checkVisual = false;
                // checkVisual becomes true when either decoded permission has no rationale to
                // show, as happens before its first request or after a permanent refusal.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        StringDecoder.decode("", "")) ||
                        !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                StringDecoder.decode("", ""))) {
                    checkVisual = true;
                }
                if (checkVisual) {
                    if (activity.checkSelfPermission(VISUAL_USER_SELECTED_PERMISSION) ==
                            PackageManager.PERMISSION_GRANTED) {
                        // Items are removed while looping by index, and i-- makes the next pass
                        // look at the same index again, which now holds the following item. With
                        // [A, B, C] and A matching at 0, A is removed, i goes to -1 and then back
                        // to 0, and B is checked next.
                        for (int i = 0; i < unAuthorizedItems.size(); i++) {
                            PermissionItem permissionItem = unAuthorizedItems.get(i);
                            String permission = permissionItem.getPermission();
                            if (StringDecoder.decode("", "").equals(permission) ||
                                    StringDecoder.decode("", "").equals(permission)) {
                                unAuthorizedItems.remove(i);
                                // The item is also removed from the stored list so that
                                // settingsCallback does not check it again.
                                permissionItems.remove(permissionItem);
                                i--;
                            }
                        }
                    }
                }
            }

            // When nothing is left to ask for, success is reported without any dialog or system
            // prompt.
            if (unAuthorizedItems.isEmpty()) {
                notifySuccess();
            } else {
                if (showDialog) {
                    showPermissionDialog(unAuthorizedItems);
                } else {
                    // Without the explanatory dialog, the system request is launched at once with
                    // the array built from the full items list.
                    String[] permissions = toPermissionArray(items);
                    permissionLauncher.launch(permissions);
                }
            }
        } else {
            // A null list is treated as nothing to request.
            notifySuccess();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final int checkPermission(String permission) {
        return activity.checkSelfPermission(permission);
    }

    public final String getResString(@StringRes int resId) {
        return activity.getString(resId);
    }

    // 显示权限明细对话框
    public final void showPermissionDialog(ArrayList<PermissionItem> items) {
        // While a list dialog is showing, further calls return early, so the items they pass are
        // never shown.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        permissionDialog = new PermissionListDialog.Builder(activity)
                .setPermissions(items)
                .setListener(new PermissionListDialog.ListDialogListener() {
                    @Override
                    public void onSure() {
                        // Sure dismisses the dialog and asks the system for the permissions of the
                        // items given to this call; the answer arrives in onPermissionsResult.
                        permissionDialog.dismiss();
                        String[] permissions = toPermissionArray(items);
                        permissionLauncher.launch(permissions);
                    }

                    @Override
                    public void onCancel() {
                        // Cancel reports onCancel to the callback without asking the system.
                        permissionDialog.dismiss();
                        notifyCancelled();
                    }
                })
                .build();
        permissionDialog.show();
    }

    // 显示跳转setting对话框
    public void showAlertDialog() {
        // Returns early in the same way as showPermissionDialog, so only one refusal prompt is
        // shown at a time.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        alertDialog = new PermissionAlertDialog.Builder(activity)
                .setListener(new PermissionAlertDialog.AlertDialogListener() {
                    @Override
                    public void onSure() {
                        alertDialog.dismiss();
                        // Authorize opens the intent from CameraUtils through settingsLauncher.
                        openSettings();
                    }

                    @Override
                    public void onCancel() {
                        alertDialog.dismiss();
                        // Exit finishes the activity without calling either callback method.
                        activity.finish();
                    }
                })
                .build();
        alertDialog.show();
    }

    public void notifySuccess() {
        // Both notify methods do nothing when no callback was given.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void notifyCancelled() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public final String[] toPermissionArray(ArrayList<PermissionItem> items) {
        // The array keeps the order of the item list, with one entry per item and duplicates kept.
        String[] permissions = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            permissions[i] = items.get(i).getPermission();
        }
        return permissions;
    }

    public final void registerLaunchers() {
        // When a fragment is given it owns both registrations; otherwise the activity owns them,
        // and results reach the callbacks through that owner.
        if (this.fragment != null) {
            settingsLauncher = fragment.registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    settingsCallback);
        } else {
            settingsLauncher = activity.registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    settingsCallback);
        }


        if (this.fragment != null) {
            permissionLauncher = fragment.registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    permissionResultCallback);
        } else {
            permissionLauncher = activity.registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    permissionResultCallback);
        }
    }

    /**
     * 返回当前应用需要申请的权限集合
     */
    public ArrayList<PermissionItem> getRequiredPermissions() {
        ArrayList<PermissionItem> items = new ArrayList<>();
        // Handles three API bands. Below 29 it adds a single item; at 33 and above with a target
        // of 33 or more it uses the set from addPermissionItems; otherwise, meaning 29 to 32 or a
        // lower target, it adds a single different item. A device on 34 with target 33 gets three
        // items, or four with includeMediaAudio.
        if (Build.VERSION.SDK_INT < 29) {
            String permission = StringDecoder.decode("", "");
            items.add(new PermissionItem(R.drawable.vecamera_permission_storage, permission,
                    getResString(R.string.vecamera_dl_permission_storage_write),
                    getResString(R.string.vecamera_dl_permission_storage_write_memo)));
        } else if (Build.VERSION.SDK_INT >= 33 && CoreUtils.getAppTargetApi() >= 33) {
            addPermissionItems(items);
        } else {
            items.add(new PermissionItem(R.drawable.vecamera_permission_storage,
                    StringDecoder.decode("", ""),
                    getResString(R.string.vecamera_dl_permission_storage),
                    getResString(R.string.vecamera_dl_permission_storage_memo)));
        }
        return items;
    }

    /**
     * onCancel comes only from the list dialog's cancel button; refusals after the system prompt
     * lead to the settings prompt or finish the activity instead.
     */
    public interface PermissionCallback {
        void onSuccess();

        void onCancel();
    }
}
