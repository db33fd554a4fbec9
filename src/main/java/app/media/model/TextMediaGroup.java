package app.media.model;

import java.util.List;

import net.dalrivio.lite.model.AETextMediaInfo;

import strings.StringDecoder;

public class TextMediaGroup {
    public String text;
    public String fontName;
    public List<AETextMediaInfo> texts;
    /**
     * Initialized per instance, before the constructor body runs.
     */
    public String placeholder = StringDecoder.decode("", "");

    public TextMediaGroup(String text, String fontName) {
        this.text = text;
        this.fontName = fontName;
    }

    public List<AETextMediaInfo> getTexts() {
        return texts;
    }

    public void setTexts(List<AETextMediaInfo> timedTexts) {
        this.texts = timedTexts;
    }

    public String getFontName() {
        return fontName;
    }

}
