/*
 * Maps the speech recognition service's JSON answer to a task query: a response holding data,
 * which holds a status string and a list of recognised sentences. Gson fills the private fields
 * directly. getList walks this chain and gives an empty list when any link is missing, so callers
 * can loop over it without null checks.
 */
package net.dalrivio.publik.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the speech recognition service to a task query, as Gson reads it: the response,
 * its data (the task status, and the sentences found with their time ranges, seconds).
 */
public class FindText {

    /** A recognised sentence. */
    public static class TextInfo {
        private String text;
        /**
         * Sentence start and end, in seconds.
         */
        private float start;
        private float end;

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

    public static class Data {
        private String statusStr;
        /**
         * Left null when the answer has no sentences; getList then returns an empty list.
         */
        private List<TextInfo> resultDetail;

        public String getStatusStr() {
            return statusStr;
        }
    }

    public static class Response {
        private Data data;

        public Data getData() {
            return data;
        }
    }

    private Response response;

    public Response getResponse() {
        return response;
    }

    /** The sentences found, in order; empty when none. */
    public List<TextInfo> getList() {
        // A missing response, data or sentence list each give a new empty list; otherwise the
        // answer's own list is returned, not a copy.
        if (response == null || response.data == null || response.data.resultDetail == null) {
            return new ArrayList<>();
        }
        return response.data.resultDetail;
    }
}
