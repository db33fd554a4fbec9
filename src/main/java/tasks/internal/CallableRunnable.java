package tasks.internal;

import java.util.concurrent.Callable;

/**
 * Runnable that runs a callable and passes the result from callable to be delivered to a
 * completion sink.
 */
public final class CallableRunnable implements Runnable {
  public final CompletionSink sink;
  public final Callable callable;

  /** Constructor. */
  public CallableRunnable(CompletionSink sink, Callable callable) {
    this.sink = sink;
    this.callable = callable;
  }

  @Override
  public final void run() {
    // Errors and other non-Exception throwables are wrapped in RuntimeException, because the sink
    // is only ever given an Exception.
    try {
      sink.setResult(callable.call());
    } catch (Exception e) {
      sink.setException(e);
    } catch (Throwable e) {
      sink.setException(new RuntimeException(e));
    }
  }
}
