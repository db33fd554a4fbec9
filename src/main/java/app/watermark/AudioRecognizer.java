/*
 * Turns a list of editing scenes into recognized text. recognizeScenes checks that some scene
 * starts with audio, then exports all the scenes into one temporary file. It hands that file to a
 * RecognitionTask and passes the task's text list or error message to a ResultListener.
 * Credentials are held in static fields shared by every instance, so setCredentials or
 * setTokenCallback has to be called before recognition for requests to be signed. The running task
 * is kept in a field so that stopRecognition can end its polling, and the field is cleared once
 * the task reports back.
 */
package app.watermark;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;

import java.util.List;

import net.dalrivio.api.callback.TokenCallback;
import net.dalrivio.publik.R;
import net.dalrivio.publik.model.VideoOb;
import net.dalrivio.publik.model.bean.FindText;

import strings.StringDecoder;
import app.media5.StoragePaths;

public class AudioRecognizer extends BaseRecognizer {
    public static final String exportFormat = StringDecoder.decode("", "");
    public static String secretId = null;
    public static String secretKey = null;
    public static TokenCallback tokenCallback;
    public String logTag = StringDecoder.decode("", "");
    public RecognitionTask recognitionTask;

    public AudioRecognizer(Context context) {
        super(null, context);
    }

    /**
     * True when both id and key are non-empty, or when a token callback is set; since && binds
     * tighter than ||, a callback alone is enough even with no id or key.
     */
    public static boolean hasCredentials() {
        return !TextUtils.isEmpty(secretKey) && !TextUtils.isEmpty(secretId) ||
                tokenCallback != null;
    }

    public static String getSecretId() {
        return secretId;
    }

    public static String getSecretKey() {
        return secretKey;
    }

    public static void setCredentials(String id, String key) {
        secretId = id;
        secretKey = key;
    }

    public static TokenCallback getTokenCallback() {
        return tokenCallback;
    }

    public static void setTokenCallback(TokenCallback callback) {
        tokenCallback = callback;
    }

    /**
     * Returns true at the first unmuted video whose mix factor is above zero. If that video's tag
     * is a VideoOb whose pack is marked reverse, only that clip is skipped and the scan goes on. A
     * null or empty scene list gives false.
     */
    public boolean hasAudioTrack(List<Scene> scenes) {
        if (scenes != null) {
            int sceneCount = scenes.size();
            if (sceneCount > 0) {
                for (int i = 0; i < sceneCount; ++i) {
                    Scene scene = scenes.get(i);
                    List<MediaObject> sbList = scene.getAllMedia();
                    for (int j = 0; j < sbList.size(); ++j) {
                        MediaObject object = sbList.get(j);
                        if (object.getMediaType() == MediaType.MEDIA_VIDEO_TYPE
                                && !object.isAudioMute() && object.getMixFactor() > 0) {
                            Object videoOb = object.getTag();
                            if (videoOb instanceof VideoOb) {
                                VideoOb ob = (VideoOb) videoOb;
                                if (ob.getVideoObjectPack() != null) {
                                    if (ob.getVideoObjectPack().isReverse) {
                                        continue;
                                    }
                                }
                            }
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public void recognizeScenes(Context context, List<Scene> scenes,
                                @NonNull final ResultListener listener) {
        final VirtualVideo virtualVideo = new VirtualVideo();
        int sceneCount = scenes.size();
        boolean hasAudio = false;
        // Only the first media object of each scene decides whether there is audio, but every
        // scene is still added to the export.
        for (int i = 0; i < sceneCount; ++i) {
            Scene scene = scenes.get(i);
            MediaObject object = scene.getAllMedia().get(0);
            if (!hasAudio && object.isHasAudio()) {
                hasAudio = true;
            }
            virtualVideo.addScene(scenes.get(i));
        }
        // With no audio, the listener gets a localized prompt and no export or request is made.
        if (!hasAudio) {
            listener.onResult(null, context.getString(R.string.prompt_none_audio));
            return;
        }
        final String exportPath =
                StoragePaths.buildTempPath(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        VideoConfig config = new VideoConfig();
        config.setAudioEncodingParameters(2, 44100, 128000);
        virtualVideo.export(context, exportPath, config, new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int current, int total) {
                return true;
            }

            @Override
            public void onExportEnd(int what, int extra, String error) {
                // The video is released before the outcome is checked, so it is freed on both
                // success and failure.
                virtualVideo.release();
                if (what >= BaseVirtual.RESULT_SUCCESS) {
                    // A new task is built for each export from the static credentials as they
                    // stand at this moment.
                    recognitionTask = new RecognitionTask(getSecretId(), getSecretKey(),
                            getTokenCallback());
                    recognitionTask.startRecognition(exportPath, new RecognitionTask.ResultCallback() {
                        @Override
                        public void onRecognized(FindText findText, String errorMsg) {
                            recognitionTask = null;
                            if (listener != null) {
                                List<FindText.TextInfo> textInfoList = null;
                                if (findText != null) {
                                    textInfoList = findText.getList();
                                }
                                // An empty text list paired with one specific error string is
                                // shown as the localized server error; any other message passes
                                // through unchanged.
                                if (textInfoList == null && StringDecoder.decode("", "").equals(errorMsg)) {
                                    errorMsg = AudioRecognizer.this.context.getString(R.string.auto_server_error);
                                }
                                listener.onResult(textInfoList, errorMsg);
                            }
                        }
                    });
                } else {
                    // Export failure reports null for both the list and the message.
                    listener.onResult(null, null);
                }
            }
        });
    }

    /**
     * Only sets the task's finished flag; the polling loop sees it at its next check and then
     * reports null with a fixed message instead of a result.
     */
    public void stopRecognition() {
        LogUtil.i(logTag, StringDecoder.decode("", "") + recognitionTask);
        if (recognitionTask != null) {
            recognitionTask.markFinished();
        }
    }

    public interface ResultListener {
        void onResult(List<FindText.TextInfo> list, String str);
    }
}
