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
    // The library keeps the cancel of a source's task to itself (TaskCompletionSource.zza(source)
    // gives the task, whose zzc() cancels it unless it is complete), so it is reached by name.
    try {
      java.lang.reflect.Method taskOf = TaskCompletionSource.class.getDeclaredMethod("zza", TaskCompletionSource.class);
      taskOf.setAccessible(true);
      Object task = taskOf.invoke(null, source);
      java.lang.reflect.Method cancel = task.getClass().getDeclaredMethod("zzc");
      cancel.setAccessible(true);
      cancel.invoke(task);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
