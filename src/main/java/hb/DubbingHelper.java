/*
 * Drives one platform TextToSpeech engine that all helpers share through static fields: init
 * creates it once, and its init listener later sets engineReady. startDubbing sets the voice, rate
 * and pitch, then synthesises the text into a new WAV file in the cache folder. The progress
 * listener it installs plays that file for a preview, or reports onDubbingSaved for a saved
 * dubbing. The dubbing, running and saving fields track the current request, and stopDubbing or
 * release ends it.
 */
package hb;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.dalrivio.publik.tts.AudioPlayer;

/**
 * Text-to-speech dubbing of a caption with the platform's speech engine. A preview is spoken into
 * a file and played; a saved dubbing is spoken into {@link #outputPath} and reported through
 * {@link DubbingCallback#onDubbingSaved()}.
 */
public class DubbingHelper {
    /**
     * One engine for the whole process; every helper and SpeakerProvider use it.
     */
    public static TextToSpeech engine;
    public static boolean engineReady = false;

    public final Context context;
    public final AudioPlayer audioPlayer;
    public final DubbingCallback callback;
    /** A dubbing is being spoken. */
    public volatile boolean dubbing = false;
    /** The user still waits for the saved dubbing; cleared when they cancel it. */
    public volatile boolean running = false;
    public boolean saving = false;
    public String outputPath;

    public DubbingHelper(Context context, AudioPlayer audioPlayer, DubbingCallback callback) {
        this.context = context;
        this.audioPlayer = audioPlayer;
        this.callback = callback;
    }

    /** Speaking into a file needs API 21. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Starts the shared speech engine once; {@link #isReady()} tells when it can speak. */
    public static synchronized void init(Context context) {
        if (engine != null) {
            return;
        }
        // Readiness is known only when the engine calls back, which can be after init returns, so
        // isReady is false until then.
        engineReady = false;
        engine = new TextToSpeech(context.getApplicationContext(),
                status -> engineReady = status == TextToSpeech.SUCCESS);
    }

    /** The engine's voices by name, or none while it isn't ready. */
    public static List<String> getVoiceNames() {
        List<String> names = new ArrayList<>();
        if (engine == null || !engineReady) {
            return names;
        }
        Set<Voice> voices = engine.getVoices();
        if (voices != null) {
            for (Voice voice : voices) {
                names.add(voice.getName());
            }
        }
        // Sorted by name so the list keeps a steady order; the engine gives its voices as a set
        // with no order of its own.
        Collections.sort(names);
        return names;
    }

    public boolean isReady() {
        return engine != null && engineReady;
    }

    /**
     * Speaks the text with the named voice into a new file.
     *
     * @param save true: the file is the caption's dubbing (the callback hears of it); false: it is
     *             played as a preview
     * @param rate  speech rate as a number, or empty for the engine's own
     * @param pitch pitch as a number, or empty for the engine's own
     */
    public void startDubbing(String text, boolean save, String voiceName, String rate, String pitch) {
        if (!isReady()) {
            if (callback != null) {
                // The engine is missing or not ready yet, so the request ends at once with this
                // code.
                callback.onDubbingError(TextToSpeech.ERROR_NOT_INSTALLED_YET);
            }
            return;
        }
        dubbing = true;
        // running is set only for a saved dubbing, so only a saved dubbing can report
        // onDubbingSaved.
        running = save;
        saving = save;
        // A null or unknown voice name leaves the engine's current voice in place.
        if (voiceName != null && engine.getVoices() != null) {
            for (Voice voice : engine.getVoices()) {
                if (voice.getName().equals(voiceName)) {
                    engine.setVoice(voice);
                    break;
                }
            }
        }
        // Both values go through parse, so an empty or bad string becomes 1.
        engine.setSpeechRate(parse(rate));
        engine.setPitch(parse(pitch));
        // The time in the name gives each request its own file.
        File file = new File(context.getCacheDir(), "dubbing_" + System.currentTimeMillis() + ".wav");
        outputPath = file.getAbsolutePath();
        // The path also serves as the utterance id, so callbacks for any other utterance on the
        // shared engine are ignored.
        final String utteranceId = outputPath;
        // This replaces the listener of the shared engine, so only the latest request's callbacks
        // are handled.
        engine.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
            }

            @Override
            public void onDone(String id) {
                if (!utteranceId.equals(id)) {
                    return;
                }
                dubbing = false;
                // A preview plays its file once it is written. A saved dubbing reports only while
                // running is still set, so a cancel through release before the file is done stops
                // onDubbingSaved.
                if (!save) {
                    audioPlayer.play(outputPath);
                } else if (running && callback != null) {
                    running = false;
                    callback.onDubbingSaved();
                }
            }

            @Override
            public void onError(String id) {
                // The one-argument error carries no code, so it is reported as the generic
                // TextToSpeech.ERROR.
                onError(id, TextToSpeech.ERROR);
            }

            @Override
            public void onError(String id, int errorCode) {
                if (!utteranceId.equals(id)) {
                    return;
                }
                dubbing = false;
                running = false;
                if (callback != null) {
                    callback.onDubbingError(errorCode);
                }
            }
        });
        // SUCCESS here means the request was queued, not that the file is written; the outcome
        // comes later through onDone or onError.
        int result = engine.synthesizeToFile(text, new Bundle(), file, utteranceId);
        if (result != TextToSpeech.SUCCESS) {
            dubbing = false;
            running = false;
            if (callback != null) {
                callback.onDubbingError(result);
            }
            return;
        }
        if (save && callback != null) {
            // onDubbingReady comes right after queueing, so it always arrives before
            // onDubbingSaved.
            callback.onDubbingReady(true);
        }
    }

    public final float parse(String value) {
        try {
            float f = Float.parseFloat(value);
            // Example: "1.5" gives 1.5, while "0", "-2", "" and null all give 1, the engine's
            // normal rate and pitch.
            return f > 0 ? f : 1f;
        } catch (NumberFormatException | NullPointerException e) {
            return 1f;
        }
    }

    public void stopDubbing() {
        if (engine != null) {
            // Stops whatever the shared engine is speaking, including requests made by other
            // helpers.
            engine.stop();
        }
        dubbing = false;
    }

    public void release() {
        stopDubbing();
        // With running cleared, a file that finishes later no longer reports onDubbingSaved.
        running = false;
        audioPlayer.stop();
    }
}
