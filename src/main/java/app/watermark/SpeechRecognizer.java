/*
 * `recognize` adds the clips to a `VirtualVideo` and exports them as one audio file to a temporary
 * path. After a successful export it starts a `RecognitionTask` on that file, whose text list or
 * error message reaches the callback. `stopRecognition` covers both stages: the export listener
 * starts returning false and a running task is marked finished. The callback is called at most
 * once per `recognize`, and never after a cancel seen at export end.
 */
package app.watermark;

import android.content.Context;

import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.listener.ExportListener;
import com.alvaza.Music;
import com.alvaza.models.VideoConfig;

import java.util.List;

import net.dalrivio.publik.model.bean.FindText;

import app.media5.StoragePaths;
import strings.StringDecoder;

/**
 * Speech to text of recorded sound clips: the clips are mixed into one audio file, which the
 * cloud recognition service turns into timed text.
 */
public class SpeechRecognizer extends BaseRecognizer {
    /**
     * Set only once an export has succeeded, and cleared when the task reports. Between those
     * points `stopRecognition` can reach it.
     */
    public RecognitionTask recognitionTask;
    /**
     * Volatile because `stopRecognition` writes it while the export callbacks read it, possibly
     * from another thread.
     */
    private volatile boolean cancelled;

    public SpeechRecognizer() {
        super(null, null);
    }

    public interface Callback {
        void onResult(List<FindText.TextInfo> nodes, String errorDescription);
    }

    public void recognize(Context context, List<Music> musics, Callback callback) {
        cancelled = false;
        if (musics == null || musics.isEmpty()) {
            // No clips reports neither text nor error, straight on the calling thread.
            callback.onResult(null, null);
            return;
        }
        final VirtualVideo virtualVideo = new VirtualVideo();
        try {
            for (Music music : musics) {
                virtualVideo.addMusic(music);
            }
        } catch (Exception e) {
            // The partly filled `VirtualVideo` is released before the add error is reported.
            virtualVideo.release();
            callback.onResult(null, e.getMessage());
            return;
        }
        final String exportPath = StoragePaths.buildTempPath(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        VideoConfig config = new VideoConfig();
        config.setAudioEncodingParameters(2, 44100, 128000);
        virtualVideo.export(context, exportPath, config, new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int current, int total) {
                // Returns false once `stopRecognition` has set the flag.
                return !cancelled;
            }

            @Override
            public void onExportEnd(int what, int extra, String error) {
                // Released on every outcome, before the cancel check, so a cancelled export still
                // frees it.
                virtualVideo.release();
                if (cancelled) {
                    return;
                }
                // Results below `BaseVirtual.RESULT_SUCCESS` count as export failures and report
                // the listener's error text without recognising anything.
                if (what < BaseVirtual.RESULT_SUCCESS) {
                    callback.onResult(null, error);
                    return;
                }
                recognitionTask = new RecognitionTask(AudioRecognizer.getSecretId(), AudioRecognizer.getSecretKey(),
                        AudioRecognizer.getTokenCallback());
                recognitionTask.startRecognition(exportPath, (findText, errorMsg) -> {
                    // Cleared before reporting, so a later `stopRecognition` finds no finished
                    // task to mark.
                    recognitionTask = null;
                    callback.onResult(findText != null ? findText.getList() : null, errorMsg);
                });
            }
        });
    }

    @Override
    public void stopRecognition() {
        cancelled = true;
        if (recognitionTask != null) {
            recognitionTask.markFinished();
        }
    }
}
