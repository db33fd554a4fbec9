/*
 * Supplies the screens' shared plumbing: a permission request that filters out what is already
 * held and ends in exactly one success or one cancel, an isRunning flag bracketing the lifecycle,
 * and helpers for views, toasts, time text and fragment swaps. Subclasses override checkPermission
 * to choose what to ask for and onPermissionsSuccess to start their work; the default cancel
 * closes the screen. The result launcher is registered as a field, so it exists before the
 * activity starts, as the Activity Result API requires.
 */
package net.pelvovik.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import net.pelvovik.utils.DateTimeUtils;

import permissions.PermissionItem;

/**
 * Root of the editor's screens: view look-up, toasts, time text and one fragment slot per container.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set per instance from the runtime class, so a subclass logs under its own name.
     */
    public String TAG = getClass().getSimpleName();
    /** True between onCreate and onDestroy: late answers are dropped once the screen is gone. */
    protected boolean isRunning = false;
    /** Asks the system for the missing permissions; all granted: {@link #onPermissionsSuccess()}. */
    private final ActivityResultLauncher<String[]> mPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                // Starts true and ANDs every answer, so one refusal means cancel; an empty answer
                // map counts as all granted.
                boolean granted = true;
                for (Boolean value : result.values()) {
                    // Boolean.TRUE.equals treats a null answer as a refusal instead of failing on
                    // unboxing.
                    granted &= Boolean.TRUE.equals(value);
                }
                if (granted) {
                    onPermissionsSuccess();
                } else {
                    onPermissionsCancel();
                }
            });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so it is true for everything a subclass does in its own
        // onCreate after calling super.
        isRunning = true;
    }

    /** Asks for the media the editor screens read: videos and pictures (external storage before Android 13). */
    public void checkPermission() {
        ArrayList<PermissionItem> items = new ArrayList<>();
        // From API 33 (TIRAMISU) media reads need the per-type permissions; earlier, the storage
        // permission covers videos and pictures.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Icon 0 and null texts: these items carry only the permission name, the one field
            // checkPermission reads.
            items.add(new PermissionItem(0, Manifest.permission.READ_MEDIA_VIDEO, null, null));
            items.add(new PermissionItem(0, Manifest.permission.READ_MEDIA_IMAGES, null, null));
        } else {
            items.add(new PermissionItem(0, Manifest.permission.READ_EXTERNAL_STORAGE, null, null));
        }
        checkPermission(items, true);
    }

    /**
     * Asks for the permissions of {@code items} that aren't granted yet; when none is missing the screen starts at once.
     * An item without a permission name asks nothing.
     */
    public void checkPermission(ArrayList<PermissionItem> items, boolean showDialog) {
        ArrayList<String> missing = new ArrayList<>();
        if (items != null) {
            for (PermissionItem item : items) {
                String permission = item.getPermission();
                // Skips empty names, repeats and permissions already held, so each missing
                // permission is asked for once.
                if (!TextUtils.isEmpty(permission) && !missing.contains(permission)
                        && ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        // Nothing missing: success is called synchronously, before this method returns, and no
        // system dialog shows.
        if (missing.isEmpty()) {
            onPermissionsSuccess();
        } else {
            // The launcher's callback then decides between success and cancel from the system's
            // answers.
            mPermissionLauncher.launch(missing.toArray(new String[0]));
        }
    }

    /** All the asked permissions are granted. */
    public void onPermissionsSuccess() {
    }

    /** The user refused: the screen can't work without them. */
    public void onPermissionsCancel() {
        // The default answer to a refusal; subclasses that can work without the permissions
        // override it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so anything the base class triggers already sees the
        // screen as gone.
        isRunning = false;
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(@IdRes int id) {
        // The cast is unchecked: a wrong type fails with ClassCastException at the caller's
        // assignment, not here; a missing id gives null.
        return (T) findViewById(id);
    }

    /** Shows ({@code visible}) or hides (GONE) the view of that id, when the screen has it. */
    public void setViewVisibility(@IdRes int id, boolean visible) {
        View view = findViewById(id);
        // A layout without that id is skipped silently.
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void onToast(String text) {
        // A null text shows nothing, so a missing message never crashes the toast.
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
        // A null fragment or a closing or destroyed screen skips the swap, since a transaction on
        // a destroyed activity fails.
        if (fragment == null || isFinishing() || isDestroyed()) {
            return;
        }
        // Allowing state loss lets a swap after onSaveInstanceState go through instead of
        // throwing, though it may not survive recreation.
        getSupportFragmentManager().beginTransaction().replace(id, fragment).commitAllowingStateLoss();
    }
}
