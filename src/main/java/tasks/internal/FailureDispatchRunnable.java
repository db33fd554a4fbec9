/*
 * Delivers a failed task's exception to the OnFailureListener held by an OnFailureListenerHolder,
 * on that holder's executor.
 */
package tasks.internal;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;

public final class FailureDispatchRunnable extends Object
    implements Runnable {
public final OnFailureListenerHolder owner;
public final Task task;

public FailureDispatchRunnable(OnFailureListenerHolder onFailureListenerHolder, Task task) {
  owner = onFailureListenerHolder;
  this.task = task;
}

@Override
public final void run() {
  // Rechecking under the holder's lock means a cancel that cleared the listener before this runs
  // suppresses the call.
  synchronized (OnFailureListenerHolder.getLock(owner)) {
    if (OnFailureListenerHolder.getListener(owner) != null) {
      OnFailureListenerHolder.getListener(owner).onFailure(Preconditions.checkNotNull(task.getException()));
    }
  }
}
}
