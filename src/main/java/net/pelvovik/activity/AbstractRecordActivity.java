/*
 * Builds on BaseActivity's permission flow: checkPermission asks for the camera and the microphone
 * together, and only when both are granted does onPermissionsSuccess set permissionGranted and
 * hand over to the subclass through onCameraPermissionGranted. A refusal falls through to
 * BaseActivity's cancel, which closes the screen. Camera failures raise one non-cancellable dialog
 * whose button finishes the activity. The shutter sound player is made on first use and, like the
 * dialog and any posted callbacks, released in onDestroy.
 */
package net.pelvovik.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import net.pelvovik.R;

import permissions.PermissionItem;

/**
 * Root of the camera screens: asks for the camera and the microphone, tells the screen when it may open the
 * camera or that it can't, plays the shutter sound and puts shot pictures into the gallery.
 */
public abstract class AbstractRecordActivity extends BaseActivity {

    /**
     * For subclasses' delayed work; onDestroy drops every callback and message still queued on it.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /** The camera preview is running. */
    protected boolean mCameraPrepared = false;
    /** The recorder is set up (once per screen). */
    protected boolean mRecordPrepared = false;
    /** Camera and microphone are granted. */
    protected boolean permissionGranted = false;
    /**
     * Kept so that only one failure dialog shows at a time and so it can be dismissed when the
     * camera opens after all.
     */
    private AlertDialog mCameraFailedDialog;
    /**
     * Made on the first shutter and reused for later ones; released and nulled in onDestroy.
     */
    private MediaActionSound mShutterSound;

    /** The camera may be opened now. */
    public abstract void onCameraPermissionGranted();

    /** Asks for the camera and the microphone, then {@link #onCameraPermissionGranted()}. */
    @Override
    public void checkPermission() {
        ArrayList<PermissionItem> items = new ArrayList<>();
        // Each item pairs an icon and two texts with the permission; BaseActivity reads only the
        // permission name from it.
        items.add(new PermissionItem(R.drawable.vecamera_permission_camera, Manifest.permission.CAMERA,
                getString(R.string.vecamera_dl_permission_camera), getString(R.string.vecamera_dl_permission_camera_memo)));
        items.add(new PermissionItem(R.drawable.vecamera_permission_audio, Manifest.permission.RECORD_AUDIO,
                getString(R.string.permission_audio_error), getString(R.string.permission_audio_error_p_allow)));
        // Permissions already held are filtered out in BaseActivity, so with both granted the
        // camera path starts at once, before this method returns.
        checkPermission(items, true);
    }

    @Override
    public void onPermissionsSuccess() {
        // Set before the callback so the subclass already sees the flag true inside it.
        permissionGranted = true;
        onCameraPermissionGranted();
    }

    /** The camera could not be opened: says so; leaving the dialog leaves the screen. */
    public void onCameraPermissionFailed() {
        // No new dialog while the screen is finishing or while one is already showing.
        if (isFinishing() || (mCameraFailedDialog != null && mCameraFailedDialog.isShowing())) {
            return;
        }
        // Not cancellable, so back or a tap outside can't close it: leaving always goes through
        // the button and finish().
        mCameraFailedDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_tips)
                .setMessage(R.string.permission_camera_error_p_allow)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                .setCancelable(false)
                .create();
        mCameraFailedDialog.show();
    }

    /** The camera opened after all: the failure dialog goes. */
    public void closeCameraFailedDialog() {
        if (mCameraFailedDialog != null) {
            mCameraFailedDialog.dismiss();
            mCameraFailedDialog = null;
        }
    }

    /** A toast of {@code message}, under {@code title} when there is one. */
    public void onAutoToast(String title, String message) {
        // Nothing shows for an empty message, even when a title is given.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // With a title, the title and message share one toast on two lines.
        Toast.makeText(this, TextUtils.isEmpty(title) ? message : title + "\n" + message, Toast.LENGTH_SHORT).show();
    }

    /** The shutter sound of a photo. */
    public void shootSound() {
        if (mShutterSound == null) {
            mShutterSound = new MediaActionSound();
        }
        // The same player serves every shot; only the shutter click is played.
        mShutterSound.play(MediaActionSound.SHUTTER_CLICK);
    }

    /**
     * Copies the shot picture into the gallery (DCIM) and returns the gallery file's path; null when the picture
     * doesn't exist. When the gallery can't take it the picture stays where it is and that path is returned.
     */
    public String insertPicToGallery(String path) {
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        // A missing path, a folder or a file that isn't there gives null and touches no gallery.
        if (file == null || !file.isFile()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        // The type is always declared as JPEG, whatever the file holds.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH exists from Android 10 (Q); on earlier versions the gallery chooses the
        // folder itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        }
        Uri uri;
        try {
            // An insert the resolver rejects with a runtime error is handled like a null URI: the
            // original path is returned.
            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            uri = null;
        }
        if (uri == null) {
            return path;
        }
        // Both streams close when the block ends, on success or failure; an output that can't be
        // opened or a read or write error returns the original path.
        try (InputStream in = new FileInputStream(file); OutputStream out = getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                return path;
            }
            // Copies in 8 KB chunks; read gives -1 only at the end of the file.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            return path;
        }
        // The DATA column gives the file path the gallery chose; only an existing file there is
        // returned, and any query failure falls back to the original path.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String galleryPath = cursor.getString(0);
                if (!TextUtils.isEmpty(galleryPath) && new File(galleryPath).isFile()) {
                    return galleryPath;
                }
            }
        } catch (RuntimeException ignored) {
        }
        return path;
    }

    @Override
    protected void onDestroy() {
        // Drops anything still posted, so no delayed callback runs on a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        closeCameraFailedDialog();
        if (mShutterSound != null) {
            // The player is released and the field nulled, so a later shootSound would make a new
            // one.
            mShutterSound.release();
            mShutterSound = null;
        }
        super.onDestroy();
    }
}
