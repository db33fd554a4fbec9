/*
 * Background step that completes a long-press reorder of a scene. It puts the playhead back at the
 * same offset inside the scene's new slot and shifts the time-based edit data by the scene's
 * duration. It then reloads the video, and on the UI thread saves the draft and seeks. The
 * drag-start time and offset it reads were stored on the enclosing listener by onLongBegin.
 */
package net.pelvovik.activity;

import net.pelvovik.listener.OnPriorityRun;

class EditActivity$13$1 implements OnPriorityRun {
    final EditActivity$13 this$1;
    final int index;
    final int oldIndex;

    public EditActivity$13$1(EditActivity$13 listener, int index, int oldIndex) {
        this$1 = listener;
        this.index = index;
        this.oldIndex = oldIndex;
    }

    /**
     * Shifts the time-based data after a scene was moved by long-press sorting, then reloads the video.
     */
    @Override
    public void run() {
        synchronized (this) {
            EditActivity activity = this$1.this$0;
            int[] indexTime = activity.getIndexTime(activity.mIndex);
            // The playhead keeps its drag-start offset inside the moved scene. For example, a new
            // start of 4000 plus 50 plus a stored offset of 1200 gives 5250.
            this$1.this$0.mCurrentTime = indexTime[0] + 50 + this$1.mDifferenceTime;
            int end = indexTime[1];
            int start = indexTime[0];
            int duration = end - start;
            int oldTime = this$1.mOldTime;
            // Both branches first pass the old span and the shift start - oldTime. Moving earlier
            // then passes the span from the new start to the old start with +duration. Moving
            // later passes the span from the old end to the new end with -duration.
            if (index < oldIndex) {
                this$1.this$0.mEditDataHandler.offsetTime(oldTime, oldTime + duration, start - oldTime, start, this$1.mOldTime, duration);
            } else {
                this$1.this$0.mEditDataHandler.offsetTime(oldTime, oldTime + duration, start - oldTime, oldTime + duration, end, -duration);
            }
            // Any pending message 28 is removed before sending, so only one stays queued.
            this$1.this$0.mHandler.removeMessages(28);
            this$1.this$0.mHandler.sendEmptyMessage(28);
            this$1.this$0.loadVideo(false);
            // The draft save and the seek run on the UI thread after the reload has been
            // requested.
            this$1.this$0.runOnUiThread(() -> {
                this$1.onSaveDraft(1);
                EditActivity editActivity = this$1.this$0;
                editActivity.seekAndScroll(editActivity.mCurrentTime);
            });
        }
    }
}
