/*
 * Value object for one face match: id, title and distance are fixed at construction, and an
 * untyped extra slot carries data. VEFaceDetector stores a float[1][192] embedding in that slot
 * and casts it back when comparing.
 */
package net.pelvovik.utils.face;

import StringResolver.StringDecoder;

class Recognition {
    private final String id;

    private final String title;

    private final Float distance;

    private Object extra;

    public Recognition(
            final String id,
            final String title,
            final Float distance) {
        this.id = id;
        this.title = title;
        this.distance = distance;
        this.extra = null;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }


    @Override
    public String toString() {
        String resultString = "";
        // Each field is appended after text from StringDecoder, with extra coming last and the
        // closing brace added at the end.
        resultString += StringDecoder.decode("", "") + id + "\'";

        resultString += StringDecoder.decode("", "") + title + "\'";

        resultString += StringDecoder.decode("", "") + distance;


        resultString += StringDecoder.decode("", "") + extra + "}";

        return resultString;
    }


}
