/*
 * Base adapter for items that each cover an index range, used to follow a moving timeline
 * position. updateSelection copies the current matches into previousIndices and scans every item
 * for ranges that contain the position. It refreshes the list only when the new set of matched
 * indices differs from the old one.
 */
package net.dalrivio.publik.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.model.IndexRange;

public abstract class BaseScrollAdapter<E extends IndexRange, VH extends RecyclerView.ViewHolder> extends BaseRVAdapter<VH> {
    public List<E> items;
    public int scrollPosition;
    public List<Integer> matchedIndices = new ArrayList<>();
    public List<Integer> previousIndices = new ArrayList<>();

    public int updateSelection(int timelinePos) {
        scrollPosition = timelinePos;
        previousIndices.clear();
        // If no range contains the position, the result is the highest index whose end is before
        // it, or 0 when there is none. For example, matches at indices 2 and 4 give sum 6 and
        // match 2, so 3 is returned.
        int match = 0;
        int last = 0;
        int sum = 0;
        if (matchedIndices.size() > 0) {
            for (int i = 0; i < matchedIndices.size(); i++) {
                previousIndices.add(matchedIndices.get(i));
            }
            matchedIndices.clear();
        }
        for (int i = 0; i < items.size(); i++) {
            E item = items.get(i);
            int start = item.getStart();
            int end = item.getEnd();
            // Both ends of a range count as inside it.
            if (start <= scrollPosition && scrollPosition <= end) {
                matchedIndices.add(i);
                match++;
                sum += i;
            } else if (end < timelinePos) {
                last = i;
            }
        }
        if (!isSelectionUnchanged()) {
            notifyDataSetChanged();
        }
        // 多个条目同时覆盖当前位置时，取索引平均值
        return (match > 0) ? (sum / match) : last;
    }

    /**
     * 选中项与上次相同时返回true，不做刷新
     */
    public final boolean isSelectionUnchanged() {
        // Compares the two lists as sets, ignoring order. Each scan adds an index at most once, so
        // equal sizes plus containment means equal contents.
        if (previousIndices.size() != matchedIndices.size()) {
            return false;
        }
        for (int i = 0, len = previousIndices.size(); i < len; i++) {
            if (!containsIndex(matchedIndices, previousIndices.get(i))) {
                return false;
            }
        }
        return true;
    }

    public final boolean containsIndex(List<Integer> list, int index) {
        return list.contains(index);
    }

    public E getItemAt(int position) {
        // Returns null only for an empty list; any other position goes straight to List.get.
        return items.size() == 0 ? null : items.get(position);
    }

    /**
     * Uses the same inclusive range test as updateSelection but leaves the selection state
     * unchanged.
     */
    public int countMatches(int curPosition) {
        int match = 0;
        for (int i = 0; i < items.size(); i++) {
            E item = items.get(i);
            int start = item.getStart();
            int end = item.getEnd();
            if (start <= curPosition && curPosition <= end) {
                match++;
            }
        }
        return match;
    }

    @Override
    public void setChecked(int checked) {
        this.checked = checked;
        notifyDataSetChanged();
    }
}
