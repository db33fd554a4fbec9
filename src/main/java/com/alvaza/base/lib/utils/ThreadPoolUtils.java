/*
 * Runs Runnables on two process-wide pools of daemon threads: a fixed pool sized from the CPU
 * count for execute, and an unbounded cached pool for executeEx. ThreadPoolRunnable splits a task
 * into a pool-thread part and a part posted to a main-looper Handler, so onEnd runs on the main
 * thread after onBackground returns. Null tasks are ignored by both entry points.
 */
package com.alvaza.base.lib.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work on background threads: a small pool for execute, and a cached pool for executeEx
 * (tasks that may block, such as downloads and file copies).
 */
public class ThreadPoolUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Between 2 and 4 threads: 8 cores give 4 and a single core gives 2. Further tasks wait in the
     * pool's queue.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(
            Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors())), factory("pool"));
    private static final ExecutorService POOL_EX = Executors.newCachedThreadPool(factory("pool-ex"));

    private ThreadPoolUtils() {
    }

    /**
     * Names threads name-1, name-2 and so on, with one counter per pool. Daemon threads don't keep
     * the JVM from exiting.
     */
    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
    }

    /**
     * Background work with an optional result step: onBackground runs on a pool thread, then
     * onEnd runs on the main thread.
     */
    public abstract static class ThreadPoolRunnable<T> implements Runnable {

        /** Runs on a pool thread. */
        public abstract void onBackground();

        /** Runs on the main thread after onBackground. */
        public void onEnd() {
        }

        @Override
        public final void run() {
            // If onBackground throws, the post is never reached, so onEnd is skipped for that
            // task.
            onBackground();
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    onEnd();
                }
            });
        }
    }

    public static void execute(Runnable runnable) {
        if (runnable != null) {
            POOL.execute(runnable);
        }
    }

    public static void executeEx(Runnable runnable) {
        if (runnable != null) {
            POOL_EX.execute(runnable);
        }
    }
}
