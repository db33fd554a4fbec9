package tasks.internal;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Interface for tasks that require success, failure, and cancel listeners.
 *
 * @param <T> task result parameter
 */
public interface ResultListener<T> extends OnSuccessListener<T>, OnFailureListener, OnCanceledListener {
}
