/*
 * Wraps a task with a priority, so that a PriorityBlockingQueue hands out higher priorities first
 * and, within one priority, tasks in the order they were made. A shared atomic counter stamps each
 * task at construction, and that stamp settles ties, not the moment of queueing. run calls
 * whichever callback the constructor got, passing the stored time to the timed one.
 */
package net.pelvovik.model;

import java.util.concurrent.atomic.AtomicLong;

import net.pelvovik.listener.OnPriorityRun;

/**
 * A task for a {@link java.util.concurrent.PriorityBlockingQueue}: the higher priority runs first, and among equal
 * priorities the one queued first.
 */
public class RunnablePriority implements Runnable, Comparable<RunnablePriority> {

    /**
     * A task that gets the time (ms) it was queued for.
     */
    public interface OnTimeRun {
        void run(int time);
    }

    /**
     * Shared by all tasks across threads; getAndIncrement gives each one a distinct, rising stamp.
     */
    private static final AtomicLong SEQ = new AtomicLong();

    private final int mPriority;
    private final int mTime;
    private final long mSeq = SEQ.getAndIncrement();
    private final OnPriorityRun mRun;
    private final OnTimeRun mTimeRun;

    public RunnablePriority(int priority, OnPriorityRun run) {
        mPriority = priority;
        mTime = 0;
        mRun = run;
        mTimeRun = null;
    }

    public RunnablePriority(int priority, int time, OnTimeRun run) {
        mPriority = priority;
        mTime = time;
        mRun = null;
        mTimeRun = run;
    }

    public int getPriority() {
        return mPriority;
    }

    public int getTime() {
        return mTime;
    }

    @Override
    public void run() {
        if (mRun != null) {
            mRun.run();
        } else if (mTimeRun != null) {
            mTimeRun.run(mTime);
        }
    }

    @Override
    public int compareTo(RunnablePriority other) {
        if (mPriority != other.mPriority) {
            // Example: with this at 5 and other at 3 the result is -1, so this task sorts first,
            // and the queue takes its least element.
            return other.mPriority > mPriority ? 1 : -1;
        }
        // With equal priorities the smaller stamp, meaning the earlier-made task, comes first.
        return Long.compare(mSeq, other.mSeq);
    }
}
