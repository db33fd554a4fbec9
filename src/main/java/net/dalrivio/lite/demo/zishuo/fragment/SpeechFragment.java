/*
 * Turns the texts of the listener's nodes into spoken audio clips. onViewCreated keeps the nodes
 * with text and starts a TextToSpeech engine. Its init callback queues each text for synthesis
 * into a cache file, and each done callback is posted to the main thread, where a counter drives
 * the progress bar. finish reports once, guarded by finished: on success it sends clips built from
 * pending and files, otherwise an empty list. close stops speech and marks the work finished so
 * late callbacks report nothing, and onDestroy shuts the engine down.
 */
package net.dalrivio.lite.demo.zishuo.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.BaseVirtual;
import com.alvaza.Music;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import net.dalrivio.lite.R;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.model.bean.TextNode;

/**
 * Speaks the typed texts: each text node is synthesized (platform text-to-speech) to a file,
 * which becomes a music clip placed at the node's time. When every node is done, the clips go to
 * the listener; a failure or an unavailable engine gives an empty list.
 */
public class SpeechFragment extends BaseFragment {

    public interface SpeechFragmentListener {
        ArrayList<TextNode> getTextNodes();

        void onFinished(ArrayList<Music> musicPathList);

        void onClosed();
    }

    public SpeechFragmentListener listener;
    public TextToSpeech tts;
    public ProgressBar progressBar;
    /**
     * Nodes with non-empty text, in listener order. Entry i here matches entry i of files and
     * utterance id i.
     */
    public final ArrayList<TextNode> pending = new ArrayList<>();
    public final ArrayList<String> files = new ArrayList<>();
    /**
     * Count of completed utterances; when it reaches pending.size() the run succeeds.
     */
    public int done = 0;
    /**
     * Set by the first finish or by close; every later finish returns at once.
     */
    public boolean finished = false;
    /**
     * Engine callbacks are posted through this handler, so state and views change only on the main
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static SpeechFragment create() {
        return new SpeechFragment();
    }

    public void setListener(SpeechFragmentListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Horizontal style, so progress shows finished texts out of the total set in
        // onViewCreated.
        progressBar = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        layout.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Button close = new Button(inflater.getContext());
        close.setText(R.string.veliteuisdk_cancel);
        close.setOnClickListener(v -> close());
        layout.addView(close);
        rootView = layout;
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared so a recreated view does not add the same nodes twice.
        pending.clear();
        if (listener != null) {
            for (TextNode node : listener.getTextNodes()) {
                if (!TextUtils.isEmpty(node.getText())) {
                    pending.add(node);
                }
            }
        }
        // With nothing to speak, an empty list is reported at once and no engine is started.
        if (pending.isEmpty()) {
            finish(false);
            return;
        }
        progressBar.setMax(pending.size());
        // The engine gets the application context, not the fragment's host. Synthesis starts only
        // after a successful init.
        tts = new TextToSpeech(requireContext().getApplicationContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                synthesizeAll();
            } else {
                // If the engine fails to start, that is reported as an empty list, posted to the
                // main thread.
                mainHandler.post(() -> finish(false));
            }
        });
    }

    public final void synthesizeAll() {
        tts.setLanguage(Locale.getDefault());
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // Posted, so the counter and the progress bar change only on the main thread.
                mainHandler.post(() -> onUtteranceDone());
            }

            @Override
            public void onError(String utteranceId) {
                // One failed text fails the whole run; finished stops a second report.
                mainHandler.post(() -> finish(false));
            }
        });
        File dir = requireContext().getCacheDir();
        files.clear();
        for (int i = 0; i < pending.size(); i++) {
            // The name is the index followed by System.nanoTime(): index 2 gives "2" plus the
            // current nanosecond count, so repeated runs do not reuse a name.
            File file = new File(dir, Integer.toString(i) + System.nanoTime());
            files.add(file.getAbsolutePath());
            // The utterance id is the index. A non-success return stops the loop and fails the
            // run; texts already queued may still call back, but finish then does nothing.
            if (tts.synthesizeToFile(pending.get(i).getText(), null, file, Integer.toString(i)) != TextToSpeech.SUCCESS) {
                finish(false);
                return;
            }
        }
    }

    public final void onUtteranceDone() {
        done++;
        if (progressBar != null) {
            progressBar.setProgress(done);
        }
        // Finishing at or past the count still triggers only one report, because finish guards
        // itself.
        if (done >= pending.size()) {
            finish(true);
        }
    }

    /** One clip per spoken file, placed from its node's start to its end. */
    public static ArrayList<Music> createClips(ArrayList<TextNode> nodes, ArrayList<String> paths) {
        ArrayList<Music> list = new ArrayList<>();
        // Walks both lists in step and stops at the shorter one, so a node without a file gets no
        // clip.
        for (int i = 0; i < nodes.size() && i < paths.size(); i++) {
            TextNode node = nodes.get(i);
            Music music = BaseVirtual.createMusic(paths.get(i));
            // A node from 2.0 to 5.5 gives length 3.5: the clip plays its first 3.5 and sits at
            // 2.0 to 5.5 on the timeline.
            float length = node.getEndTime() - node.getStartTime();
            music.setTimeRange(0, length);
            music.setTimelineRange(node.getStartTime(), node.getEndTime());
            list.add(music);
        }
        return list;
    }

    public final void finish(boolean success) {
        if (finished) {
            return;
        }
        finished = true;
        // On failure, files already written are not turned into clips.
        ArrayList<Music> clips = success ? createClips(pending, files) : new ArrayList<>();
        if (listener != null) {
            listener.onFinished(clips);
        }
    }

    public final void close() {
        // Set before stopping, so later done or error callbacks cannot call onFinished after
        // onClosed.
        finished = true;
        if (tts != null) {
            tts.stop();
        }
        if (listener != null) {
            listener.onClosed();
        }
    }

    @Override
    public int onBackPressed() {
        // Back acts like the cancel button.
        close();
        return 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The engine is stopped and shut down, and the field is nulled, so a later close skips it.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
    }
}
