/*
 * Holds the spoken-language labels a text-to-speech screen offers and applies a chosen label to a
 * TextToSpeech engine. The constructor fills a static label-to-Locale map and a per-instance label
 * list. setLanguage compares the label against a fixed chain of decoded labels and calls the
 * engine's setLanguage with the matching Locale.
 */
package net.pelvovik.vm;

import android.speech.tts.TextToSpeech;

import androidx.lifecycle.ViewModel;

import textcodec.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TTSViewModel extends ViewModel {
    /**
     * Static, so every instance shares it, and each construction runs the same puts again.
     * HashMap.put replaces the value for a key that is already present, so repeated construction
     * does not add entries for equal keys.
     */
    public static Map<String, Locale> map = new HashMap<>();
    /**
     * A per-instance list, filled in the constructor in insertion order and returned directly by
     * getLanguageList, so a caller's changes show up here.
     */
    private ArrayList<String> languageList = new ArrayList<>();

    public TTSViewModel() {
        // Nine labels are put here; if two decoded labels are equal, the later put overwrites the
        // earlier Locale.
        map.put(StringDecoder.decode("", ""), Locale.CHINESE);
        map.put(StringDecoder.decode("", ""), Locale.ENGLISH);
        map.put(StringDecoder.decode("", ""), Locale.FRENCH);
        map.put(StringDecoder.decode("", ""), Locale.GERMAN);
        map.put(StringDecoder.decode("", ""), Locale.CANADA);
        map.put(StringDecoder.decode("", ""), Locale.ITALIAN);
        map.put(StringDecoder.decode("", ""), Locale.JAPAN);
        map.put(StringDecoder.decode("", ""), Locale.KOREA);
        map.put(StringDecoder.decode("", ""), Locale.TAIWAN);

        // Nine labels go in, in display order; unlike the map, the list keeps duplicates.
        languageList.add(StringDecoder.decode("", ""));
        languageList.add(StringDecoder.decode("", ""));
        languageList.add(StringDecoder.decode("", ""));
        languageList.add(StringDecoder.decode("", ""));
        languageList.add(StringDecoder.decode("", ""));
        languageList.add(StringDecoder.decode("", ""));
        languageList.add(StringDecoder.decode("", ""));
        languageList.add(StringDecoder.decode("", ""));
        languageList.add(StringDecoder.decode("", ""));
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getLanguageList() {
        return languageList;
    }

    /**
     * Checks the labels in order and stops at the first equal one, so an earlier branch wins over
     * a later one with the same label. The result is whatever TextToSpeech.setLanguage returns for
     * that Locale. A label that matches none returns 0 and never touches the engine. language must
     * not be null because equals is called on it, and mTextToSpeech must not be null when a label
     * matches. For example, a label equal only to the fourth decoded string calls
     * setLanguage(Locale.GERMAN).
     */
    public int setLanguage(String language, TextToSpeech mTextToSpeech) {
        return language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.CHINA)
                :
                language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.ENGLISH)
                :
                language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.FRANCE)
                :
                language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.GERMAN)
                :
                language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.CANADA)
                :
                language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.ITALIAN)
                :
                language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.JAPAN)
                :
                language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.KOREA)
                :
                language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.TAIWAN)
                :
                language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.CANADA_FRENCH)
                :
                language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.CHINESE)
                :
                language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.FRENCH)
                :
                language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.GERMANY)
                :
                language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.ITALY)
                :
                language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.JAPANESE)
                :
                language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.KOREA)
                :
                language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.KOREAN)
                :
                language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.PRC)
                :
                language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.ROOT)
                :
                language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.SIMPLIFIED_CHINESE)
                :
                language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.TRADITIONAL_CHINESE)
                :
                language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.UK)
                :
                language.equals(StringDecoder.decode("", "")) ?
                mTextToSpeech.setLanguage(Locale.US)
                :
                0;

    }
}
