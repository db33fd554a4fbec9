/*
 * Base screen for recording: it gathers the runtime permissions a recording screen needs and then
 * calls the subclass hook onCameraPermissionGranted. It also offers helpers to copy a captured
 * image into the gallery, merge media clips with music into one video, and shoot a still picture.
 * requestPermission asks the system directly, and onRequestPermissionsResult runs the stored
 * callback only when every returned permission is granted. showPermissionRationale instead hands
 * explained items to the PermissionRequester from BaseActivity, whose success comes back through
 * onPermissionsSuccess and handlePermissionsGranted. Once that happens, permissionPending makes
 * each later onStart run the hook again, and the screen stays locked to portrait.
 */
package net.dalrivio.camera.base;

import permissions.PermissionItem;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import StringResolver.StringDecoder;

import com.alvaza.Music;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.utils.ExportUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.settings.AppSettings;
import net.dalrivio.camera.R;
import net.dalrivio.camera.utils.AppDirectories;
import net.dalrivio.camera.utils.CameraUtils;

public abstract class AbstractRecordActivity extends BaseActivity {
    /**
     * Request code sent with requestPermissions; onRequestPermissionsResult ignores any result
     * carrying a different code.
     */
    public final int permissionRequestCode = 301;
    /**
     * Stored only when a system request is actually sent, and run from onRequestPermissionsResult
     * after all returned permissions are granted.
     */
    public PermissionCallback permissionCallback;

    /**
     * Set by handlePermissionsGranted and cleared by showPermissionRationale; while true, every
     * onStart calls onCameraPermissionGranted again.
     */
    public boolean permissionPending = false;
    /**
     * Nothing in this class sets it true or reads it; onStart only resets it to false before each
     * repeated call of the hook.
     */
    public boolean startHandled = false;

    public boolean isRecordingStarted = false;
    public boolean isPaused = false;

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread whatever thread
     * posts it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onStart() {
        super.onStart();
        if (permissionPending) {
            startHandled = false;
            onCameraPermissionGranted();
        }
    }

    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * Always locks the screen to portrait, whatever is requested.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * The flag is set before the hook runs, so later onStart calls repeat the hook; being final,
     * subclasses cannot skip setting it.
     */
    public final void handlePermissionsGranted() {
        permissionPending = true;
        onCameraPermissionGranted();
    }

    public void requestPermission(PermissionCallback callback) {
        List<String> permissionList = new ArrayList<>();
        // Only one permission, named by a decoded string, is checked; if it is already granted no
        // request is sent and the callback runs at once.
        if (checkSelfPermission(StringDecoder.decode("", "")) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(StringDecoder.decode("", ""));
        }

        if (!permissionList.isEmpty()) {
            permissionCallback = callback;
            requestPermissions(permissionList.toArray(new String[permissionList.size()]), permissionRequestCode);
        } else {
            // Runs synchronously on the caller's thread, and permissionCallback is left as it was.
            callback.onGranted();
        }
    }


    @Override
    public void onPermissionsSuccess() {
        // Success from the rationale requester joins the same path as a direct grant.
        handlePermissionsGranted();
    }


    public void showPermissionRationale(boolean needAudio) {
        // Stops onStart from rerunning the hook while permissions are being asked for again.
        permissionPending = false;
        ArrayList<PermissionItem> permissionItems = new ArrayList<>();
        if (needAudio) {
            permissionItems.add(new PermissionItem(R.drawable.vecamera_permission_audio, StringDecoder.decode("", ""), getString(R.string.vecamera_permission_audio), getString(R.string.vecamera_permission_audio_memo)));
        }

        // The camera item is added on every call, and the audio item above only when needAudio is
        // true.
        permissionItems.add(new PermissionItem(R.drawable.vecamera_permission_camera, StringDecoder.decode("", ""), getString(R.string.vecamera_dl_permission_camera), getString(R.string.vecamera_dl_permission_camera_memo)));

        // For example, API 28 adds both storage items here and below, API 30 only the next one,
        // and API 33 with a target of 33 adds the two media items instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {//os < 10
            String perm = StringDecoder.decode("", "");
            permissionItems.add(new PermissionItem(R.drawable.vecamera_permission_storage, perm, getString(R.string.vecamera_dl_permission_storage_write), getString(R.string.vecamera_dl_permission_storage_write_memo)));
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {//os<33
            permissionItems.add(new PermissionItem(R.drawable.vecamera_permission_storage, StringDecoder.decode("", ""), getString(R.string.vecamera_dl_permission_storage), getString(R.string.vecamera_dl_permission_storage_memo)));
        }

        // On an API 33 or newer device with an app target below 33, no storage item is added at
        // all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && CoreUtils.getAppTargetApi() >= Build.VERSION_CODES.TIRAMISU) {//os>=33 && app>=33

            permissionItems.add(new PermissionItem(R.drawable.vecamera_permission_storage, StringDecoder.decode("", ""), getString(R.string.vecamera_dl_permission_video), getString(R.string.vecamera_dl_permission_videos)));

            permissionItems.add(new PermissionItem(R.drawable.vecamera_permission_storage, StringDecoder.decode("", ""), getString(R.string.vecamera_dl_permission_image), getString(R.string.vecamera_dl_permission_images)));

            // API 34 and above add a third media item on top of the two above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {//os>=34
                permissionItems.add(new PermissionItem(R.drawable.vecamera_permission_storage, StringDecoder.decode("", ""), getString(R.string.vecamera_dl_permission_visual_user), getString(R.string.vecamera_dl_permission_visual_user_s)));
            }
        }

        // The result comes back through onPermissionsSuccess or onPermissionsCancel in
        // BaseActivity.
        permissionHelper.requestPermissions(permissionItems, true);
    }

    /**
     * 保存图片
     *
     * @param path 图片地址
     * @return 保存之后的地址
     */
    public String resolvePath(String path) {
        // A null or empty path is returned unchanged, and any exception while copying or saving
        // also returns the input path, so the caller cannot tell a failed save from a skipped one.
        String imagePath = path;
        if (!TextUtils.isEmpty(path)) {
            try {
                // The file is first copied out of the private directory, then that copy is saved
                // to the gallery; the gallery path is the result.
                imagePath = CameraUtils.saveImageToGallery(this, CameraUtils.copyOutOfPrivateDir(this, path));
            } catch (Exception e) {
                // do nothing
            }
        }
        return imagePath;
    }

    /**
     * 合并保存视频操作
     */
    public void exportVideo(ArrayList<MediaObject> mMediaList, List<Music> musics, String videoPath, final ExportCallback callback) {
        // Merges the media list with the music into videoPath; only the end event reaches the
        // caller, and the error code and message are dropped.
        ExportUtils.fastExport(this, mMediaList, musics, videoPath, new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int index, int total) {
                return true;
            }

            @Override
            public void onExportEnd(int result, int exportErrorCode, String errorMsg) {
                if (callback != null) {
                    callback.onExported(result);
                }
            }
        });
    }

    /**
     * 拍照
     */
    public void takePicture(int value) {
        // The preview size chosen by value is reused as the width and height of the saved picture.
        EnhanceVideoEditor.Size2 size2 = AppSettings.getPreviewSize(value);
        RecorderCore.shotPicture(true, AppDirectories.getDefaultDir(false), size2.width, size2.height, 100);
    }


    public interface ExportCallback {
        void onExported(int result);
    }

    /**
     * Runs after a grant through handlePermissionsGranted, and again from onStart while
     * permissionPending is true.
     */
    public abstract void onCameraPermissionGranted();


    public abstract void onRecordStatus(int status);

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.i(logTag, StringDecoder.decode("", "") + requestCode + " " + Arrays.toString(permissions) + StringDecoder.decode("", "") + Arrays.toString(grantResults));
        // An empty grantResults array, as Android delivers for an interrupted request, does
        // nothing: no finish and no callback.
        if (requestCode == permissionRequestCode && grantResults.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                // The first denied permission finishes the activity; the extra toast appears only
                // when that permission matches one decoded name.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (StringDecoder.decode("", "").equals(permissions[i])) {
                        onToast(R.string.permission_audio_error);
                    }
                    finish();
                    return;
                }
            }
            // Reached only when every entry was granted.
            permissionCallback.onGranted();
        }
    }
}
