/*
 * Holds only three public static string constants built by StringDecoder at class initialization,
 * with no behavior.
 */
package net.pelvovik.activity;

import StringResolver.StringDecoder;

public class MoreMusicActivity {
    public static final String ACTION_ADD_LISTENER = StringDecoder.decode("", "");
    public static final String MUSIC_INFO = StringDecoder.decode("", "");
    public static final String CONTENT_STRING = StringDecoder.decode("", "");

}
