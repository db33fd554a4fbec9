/*
 * Collects recognised sentences in the order add is called. Each TextInfo is fixed once built.
 * getList hands out the same list that add appends to, so callers see it, and may change it.
 */
package net.pelvovik.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Texts found in an audio track by speech recognition: each sentence with its time range (seconds).
 */
public class FindText {

    /** A recognised sentence. */
    public static class TextInfo {
        private final String text;
        private final float start;
        private final float end;

        public TextInfo(String text, float start, float end) {
            this.text = text;
            this.start = start;
            this.end = end;
        }

        public String getText() {
            return text;
        }

        public float getStart() {
            return start;
        }

        public float getEnd() {
            return end;
        }
    }

    private final List<TextInfo> list = new ArrayList<>();

    public List<TextInfo> getList() {
        return list;
    }

    public void add(TextInfo info) {
        list.add(info);
    }
}
