/*
 * Builds an ACTION_SEND intent for one file uri and starts it from the given context. Builder
 * collects the mime type, uri, an optional target app, the chooser title and flags. build turns
 * these into a direct intent when a package is set, or into a system chooser that wraps the
 * intent, and share starts the result. No flags are added unless withDefaults is called.
 */
package app.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Builds and starts the system share of one file. */
public final class ShareIntentBuilder {
    private ShareIntentBuilder() {
    }

    public static class Builder {
        private final Context context;
        private String mimeType = "*/*";
        private Uri uri;
        private String targetPackage;
        private String targetActivity;
        private String title;
        private int flags;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withMimeType(String mimeType) {
            if (!TextUtils.isEmpty(mimeType)) {
                this.mimeType = mimeType;
            }
            return this;
        }

        public Builder withUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        /** Sends the file straight to one app's activity instead of offering a chooser. */
        public Builder withTarget(String targetPackage, String targetActivity) {
            this.targetPackage = targetPackage;
            this.targetActivity = targetActivity;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        /** The receiving app may read the uri; outside an activity the share starts a new task. */
        public Builder withDefaults() {
            flags |= Intent.FLAG_GRANT_READ_URI_PERMISSION;
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity.
            if (!(context instanceof Activity)) {
                flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
            }
            return this;
        }

        public Intent build() {
            // Without a uri, build throws IllegalStateException, and so does share.
            if (uri == null) {
                throw new IllegalStateException("no file to share");
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(flags);
            // A package alone lets Android pick among that app's matching activities; with an
            // activity as well, the component is fixed.
            if (!TextUtils.isEmpty(targetPackage)) {
                if (!TextUtils.isEmpty(targetActivity)) {
                    intent.setComponent(new ComponentName(targetPackage, targetActivity));
                } else {
                    intent.setPackage(targetPackage);
                }
                return intent;
            }
            // The chooser gets the same flags, so the read grant and the new-task flag apply to it
            // as well.
            Intent chooser = Intent.createChooser(intent, title);
            chooser.addFlags(flags);
            return chooser;
        }

        public void share() {
            // build runs on each call, so a missing uri fails here before any activity starts.
            context.startActivity(build());
        }
    }
}
