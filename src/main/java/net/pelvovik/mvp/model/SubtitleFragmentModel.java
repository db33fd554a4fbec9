/*
 * Collects audio-bearing media into a VirtualVideo, exports its audio to a temporary file, and
 * sends that file to Audio2TextModel for speech-to-text. The result is a list of text segments or
 * an error message, delivered through IAudioAutoRecognitionCallBack. Each entry point, onAi,
 * onAiAudio and onAiMedia, first resets mCancel, then validates its input and calls exportAudio.
 * When the export ends, the listener releases the VirtualVideo and, on success, calls
 * uploadAudioFile. Credentials are static and shared by all instances: a TokenCallback set through
 * setCallback takes precedence over the SECRET_ID/SECRET_KEY pair set through setKey. cancel()
 * affects both phases: it stops the export through mCancel and cancels any recognition still
 * running.
 */
package net.pelvovik.mvp.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import StringResolver.StringDecoder;

import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;

import java.util.List;

import net.pelvovik.R;
import net.pelvovik.api.TokenCallback;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.bean.FindText;
import net.pelvovik.utils.PathUtils;

public class SubtitleFragmentModel {
    public static final String ERROR_NONE_AUDIO = StringDecoder.decode("", "");
    public static final String ERROR_EXPORT_TIPS = StringDecoder.decode("", "");
    private static String SECRET_KEY = null;
    private static String SECRET_ID = null;
    private boolean mCancel = false;
    private Audio2TextModel mAudio2TextModel;
    private static TokenCallback mTokenCallback;

    /**
     * True when both key parts are non-empty, or when a token callback has been registered.
     */
    public static boolean isVoiceEnable() {
        if (!TextUtils.isEmpty(SECRET_KEY)
                && !TextUtils.isEmpty(SECRET_ID))
            return true;

        if (mTokenCallback != null) {
            return true;
        }

        return false;
    }

    public static void setCallback(TokenCallback callback) {
        mTokenCallback = callback;
    }

    public static void setKey(String token, String id, String key) {
        SECRET_ID = id;
        SECRET_KEY = key;
    }

    /**
     * 导出音频，并回调上传功能
     */
    private void exportAudio(final Context context, @NonNull final IAudioAutoRecognitionCallBack back, final VirtualVideo virtualVideo) {
        final String path = PathUtils.getTempFileNameForSdcard(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        VideoConfig config = new VideoConfig();
        config.setAudioEncodingParameters(2, 44100, 128000);
        virtualVideo.export(context, path, config, new ExportListener() {
            @Override
            public void onExportStart() {

            }

            @Override
            public boolean onExporting(int current, int total) {
                // Checked on every progress tick, so a cancel() during export is reported to the
                // exporter at the next tick.
                return !mCancel;
            }

            @Override
            public void onExportEnd(int resultCode, int resultCode2, String resultInfo) {
                // Released before branching, so the VirtualVideo is freed on success and failure
                // alike; it is never reused.
                virtualVideo.release();
                if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                    uploadAudioFile(path, back);
                } else {
                    String tips;
                    // The cancel code gets the cancellation message; any other failure code gets
                    // the generic export error. In both cases the list passed back is null.
                    if (resultCode == BaseVirtual.WHAT_EXPORT_CANCEL) {
                        tips = context.getResources().getString(R.string.vemultitrack_cancel_sub_recognition);
                    } else {
                        tips = context.getResources().getString(R.string.vemultitrack_export_error);
                    }
                    back.onResult(null, tips);
                }
            }
        });
    }

    /**
     * 上传音频
     */
    private void uploadAudioFile(String path, IAudioAutoRecognitionCallBack back) {
        // A new recognizer is built for each upload. The token callback wins when both credential
        // sources are set.
        if (mTokenCallback != null)
            mAudio2TextModel = new Audio2TextModel(mTokenCallback);
        else
            mAudio2TextModel = new Audio2TextModel(SECRET_ID, SECRET_KEY);
        mAudio2TextModel.startParseAudio(path, (findText, tips) -> {
            // Cleared on completion so a later cancel() does not reach a finished recognizer. A
            // null FindText becomes a null list.
            mAudio2TextModel = null;
            if (back != null) {
                back.onResult(findText == null ? null : findText.getList(), tips);
            }
        });
    }

    public void cancel() {
        // mCancel is checked only by the export listener. Each entry point resets it, so a cancel
        // does not carry over to the next request.
        mCancel = true;
        if (mAudio2TextModel != null) {
            mAudio2TextModel.cancel();
        }
    }

    public void onAi(Context context, List<Scene> scenes, List<CollageInfo> collage, List<SoundInfo> musics, @NonNull IAudioAutoRecognitionCallBack back) {
        mCancel = false;
        final VirtualVideo virtualVideo = new VirtualVideo();
        boolean has = false;
        if (scenes != null) {
            for (Scene scene : scenes) {
                // Only each scene's first media decides whether audio exists, and get(0) requires
                // every scene to hold at least one media.
                MediaObject object = scene.getAllMedia().get(0);
                // Once audio is found, checks stop, but every scene and collage item is still
                // added.
                if (!has) {
                    has = object.isHasAudio();
                }
                virtualVideo.addScene(scene);
            }
        }
        if (collage != null) {
            for (CollageInfo info : collage) {
                if (!has) {
                    has = info.getMediaObject().isHasAudio();
                }
                virtualVideo.addPIPMediaObject(info.getMediaObject());
            }
        }
        if (musics != null) {
            for (SoundInfo info : musics) {
                try {
                    virtualVideo.addMusic(info.getMusic());
                } catch (InvalidArgumentException e) {
                }
                // Any music entry counts as audio, so a non-empty music list always leads to an
                // export.
                has = true;
            }
        }
        // For example, scenes whose first media are silent, no collage and no music end here with
        // ERROR_NONE_AUDIO and no export.
        if (!has) {
            back.onResult(null, ERROR_NONE_AUDIO);
            return;
        }
        exportAudio(context, back, virtualVideo);
    }

    public void onAiAudio(Context context, SoundInfo info, @NonNull IAudioAutoRecognitionCallBack back) {
        mCancel = false;
        if (info == null) {
            back.onResult(null, ERROR_EXPORT_TIPS);
            return;
        }
        final VirtualVideo virtualVideo = new VirtualVideo();
        try {
            virtualVideo.addMusic(info.getMusic());
        } catch (InvalidArgumentException e) {
            // An invalid music item reports the exception text as the error instead of a fixed
            // message.
            back.onResult(null, e.toString());
            return;
        }
        exportAudio(context, back, virtualVideo);
    }

    public void onAiMedia(Context context, MediaObject object, @NonNull IAudioAutoRecognitionCallBack back) {
        mCancel = false;
        if (object == null) {
            back.onResult(null, ERROR_EXPORT_TIPS);
            return;
        }
        if (!object.isHasAudio()) {
            back.onResult(null, ERROR_NONE_AUDIO);
            return;
        }

        final VirtualVideo virtualVideo = new VirtualVideo();
        // The single media is wrapped in its own new scene so it can be exported like onAi's
        // scenes.
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(object);
        virtualVideo.addScene(scene);
        exportAudio(context, back, virtualVideo);
    }

    public interface IAudioAutoRecognitionCallBack {
        /**
         * infos is null on every failure path; error carries the message, or on success whatever
         * tips the recognizer supplied.
         */
        void onResult(List<FindText.TextInfo> infos, String error);
    }
}
