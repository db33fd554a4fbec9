package tasks.internal;

import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Bridge from a task to TaskCompletionSource that forwards cancellation requests.
 */
public final class CancelForwarder implements OnTokenCanceledListener {
  public final TaskCompletionSource source;

  public CancelForwarder(TaskCompletionSource taskCompletionSource) {
    source = taskCompletionSource;
  }

  @Override // com.google.android.gms.tasks.OnTokenCanceledListener
  public final void onCanceled() {
    TaskCompletionSource.do__5(source).for__4();
  }
}
