/*
 * Unit of work with one no-argument run method, run by PrioritizedTask.
 */
package video.loader;

/**
 * 任务
 */
public interface Task2 {
    void run();
}
