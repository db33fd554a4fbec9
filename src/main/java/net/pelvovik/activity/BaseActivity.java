package net.pelvovik.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import net.pelvovik.utils.DateTimeUtils;

import permissions.PermissionItem;
import permissions.PermissionRequester;

/**
 * Root of the editor's screens: view look-up, toasts, time text and one fragment slot per container.
 */
public class BaseActivity extends AppCompatActivity {

    public String TAG = getClass().getSimpleName();
    /** True between onCreate and onDestroy: late answers are dropped once the screen is gone. */
    protected boolean isRunning = false;
    private PermissionRequester mPermissionRequester;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRunning = true;
        // registered before the screen starts, as activity-result launchers must be
        mPermissionRequester = new PermissionRequester(this, null, new PermissionRequester.PermissionCallback() {
            @Override
            public void onSuccess() {
                onPermissionsSuccess();
            }

            @Override
            public void onCancel() {
                onPermissionsCancel();
            }
        });
    }

    /** Asks for the media permissions the screen works with, then {@link #onPermissionsSuccess()}. */
    public void checkPermission() {
        ArrayList<PermissionItem> items = new ArrayList<>();
        mPermissionRequester.addPermissionItems(items);
        checkPermission(items, true);
    }

    /** Asks for {@code items} (with an explaining list first when {@code showDialog}). */
    public void checkPermission(ArrayList<PermissionItem> items, boolean showDialog) {
        mPermissionRequester.requestPermissions(items, showDialog);
    }

    /** All the asked permissions are granted. */
    public void onPermissionsSuccess() {
    }

    /** The user refused: the screen can't work without them. */
    public void onPermissionsCancel() {
        finish();
    }

    @Override
    protected void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(@IdRes int id) {
        return (T) findViewById(id);
    }

    public void onToast(String text) {
        if (text != null) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }

    public void onToast(@StringRes int resId) {
        onToast(getString(resId));
    }

    /** "mm:ss" text of a time in ms. */
    public String getTime(int ms) {
        return DateTimeUtils.stringForTime(ms);
    }

    /** Shows {@code fragment} in the container {@code id}, in place of what it held. */
    public void changeFragment(@IdRes int id, Fragment fragment) {
        if (fragment == null || isFinishing() || isDestroyed()) {
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(id, fragment).commitAllowingStateLoss();
    }
}
