/*
 * Wraps a Task2 with an ordering for priority queues: tasks whose target is nearer the shared
 * static current rank first, and ties go to the lower sequence. Priority is recomputed on each
 * comparison, so setCurrent changes how later comparisons order the same tasks.
 */
package video.loader;

/**
 * 带优先级的任务, 按优先级和序号排序
 */
public class PrioritizedTask implements Runnable, Comparable<PrioritizedTask> {
    public static final String TAG = c7.do__2.do__5("", "");
    public Task2 task;

    public static int current = 0;
    public int sequence;
    public int rank;
    public int target;
    public int priority;

    public final float nearRange = 20000.0f;
    public final float farRange = 60000.0f;
    public final int midWeight = 2;
    public final int nearWeight = 8;

    public PrioritizedTask(int sequence, int rank, Task2 task, int target) {
        this.task = task;
        this.sequence = sequence;
        this.rank = rank;
        this.target = target;
    }

    public static void setCurrent(int current) {
        PrioritizedTask.current = current;
    }

    public final int updatePriority() {
        priority = computePriority();
        return priority;
    }

    @Override
    public int compareTo(PrioritizedTask another) {

        int thisPriority = this.updatePriority();
        int anotherPriority = another.updatePriority();
        // A negative result sorts first, so the higher priority comes out earlier.
        if (thisPriority < anotherPriority) {
            return 1;
        } else if (thisPriority > anotherPriority) {
            return -1;
        }

        if (this.sequence > another.sequence) {
            return 1;
        } else if (this.sequence < another.sequence) {
            return -1;
        }

        return 0;
    }

    public final int computePriority() {
        // 没有目标位置时为最低优先级
        if (target == 0)
            return 1;
        float distance = Math.abs(current - target);
        if (distance < nearRange) {
            // Scores fall from 10 toward 2 across nearRange; a distance of 10000 gives 10 - 0.5 *
            // 8 = 6, and the cast truncates 19999 to 2.
            return (int) (10 - (distance / nearRange) * nearWeight);
        } else if (distance < farRange) {
            return midWeight;
        } else {
            return 1;
        }
    }

    @Override
    public void run() {

        if (task != null)
            task.run();
    }

    @Override
    public String toString() {
        return c7.do__2.do__5("", "") + priority +
                c7.do__2.do__5("", "") + sequence +
                c7.do__2.do__5("", "") + target +
                c7.do__2.do__5("", "") + current +
                "}";
    }
}
