/*
 * Wraps a ShareIntentBuilder.Builder so that callers set up a share with chained setters and then
 * send it. Each setter forwards its value to the wrapped builder and returns this. build() hands
 * that same builder to a new Share2, and shareBySystem() calls its share(). Nothing is copied, so
 * a setter called after build() still changes what a later shareBySystem() sends.
 */
package net.pelvovik.utils.share;

import android.content.Context;
import android.net.Uri;

import app.share.ShareIntentBuilder;

/**
 * The editor's name for the app's share intent builder ({@link ShareIntentBuilder}); it only passes the calls on.
 */
public class Share2 {

    /** Collects what to share. */
    public static class Builder {
        private final ShareIntentBuilder.Builder mBuilder;

        public Builder(Context context) {
            mBuilder = new ShareIntentBuilder.Builder(context);
        }

        public Builder setContentType(String mimeType) {
            mBuilder.withMimeType(mimeType);
            return this;
        }

        public Builder setShareFileUri(Uri uri) {
            mBuilder.withUri(uri);
            return this;
        }

        public Builder setShareToComponent(String packageName, String activity) {
            mBuilder.withTarget(packageName, activity);
            return this;
        }

        public Builder setTitle(String title) {
            mBuilder.withTitle(title);
            return this;
        }

        public Share2 build() {
            return new Share2(mBuilder);
        }
    }

    private final ShareIntentBuilder.Builder mBuilder;

    /**
     * Private, so instances come only from Builder.build().
     */
    private Share2(ShareIntentBuilder.Builder builder) {
        mBuilder = builder;
    }

    /** Opens the system's share sheet (or the chosen app). */
    public void shareBySystem() {
        mBuilder.share();
    }
}
