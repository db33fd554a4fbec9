/*
 * Empty generic interface marked for Jelly Bean APIs.
 */
package app.compat;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public interface ValueHolder<T> {
}
