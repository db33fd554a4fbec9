/*
 * Abstract base for a unit of work run through execute(), with a log tag shared by subclasses.
 */
package bitmapfilter;

import StringResolver.StringDecoder;

public abstract class Action {

    public static final String LOG_TAG = StringResolver.StringDecoder.decode("", "");

    public Action() {
    }

    public abstract void execute();
}
