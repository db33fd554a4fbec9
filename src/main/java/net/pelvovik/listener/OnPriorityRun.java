/*
 * One no-argument task; any ordering comes from the RunnablePriority that runs it.
 */
package net.pelvovik.listener;

/**
 * A task run by {@link net.pelvovik.model.RunnablePriority} on a priority executor.
 */
public interface OnPriorityRun {

    void run();
}
