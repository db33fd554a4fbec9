/*
 * Background step queued by PadEditThumbListener.onLongSort after a clip is dragged to a new
 * position. It shifts the timeline data by the clip's length, reloads the video off the UI thread,
 * then saves a draft and seeks back on the UI thread.
 */
package net.pelvovik.activity;

import net.pelvovik.listener.OnPriorityRun;

class PadEditSortTask implements OnPriorityRun {
    final PadEditThumbListener listener;

    public PadEditSortTask(PadEditThumbListener thumbListener, int index, int oldIndex) {
        this.listener = thumbListener;
        this.index = index;
        this.oldIndex = oldIndex;
    }

    final int index;
    final int oldIndex;

    @Override
    public void run() {
        synchronized (PadEditSortTask.this) {
            int[] time = listener.owner.getIndexTime(listener.owner.mIndex);
            // Keeps the playhead at the same offset inside the moved clip as when the drag began
            // (mDifferenceTime, set in onLongBegin), plus 50. For example, a new start of 4000 and
            // an offset of 700 give 4750.
            listener.owner.mCurrentTime = time[0] + 50 + listener.mDifferenceTime;
            int diff = time[1] - time[0];
            int oldTime = listener.mOldTime;
            // A smaller new index means the clip moved earlier, so the span between its new start
            // and old start gets +diff. Otherwise the span between its old end (oldTime + diff)
            // and its new end gets -diff.
            if (index < oldIndex) {
                listener.owner.mEditDataHandler.offsetTime(oldTime, oldTime + diff, time[0] - oldTime, time[0], listener.mOldTime, diff);
            } else {
                listener.owner.mEditDataHandler.offsetTime(oldTime, oldTime + diff, time[0] - oldTime, oldTime + diff, time[1], -diff);

            }
            listener.owner.mHandler.removeMessages(28);
            listener.owner.mHandler.sendEmptyMessage(28);
            listener.owner.loadVideo(false, false);
            listener.owner.runOnUiThread(() -> {
                listener.onSaveDraft(1);
                listener.owner.seekAndScroll(listener.owner.mCurrentTime);
            });
        }
    }
}
