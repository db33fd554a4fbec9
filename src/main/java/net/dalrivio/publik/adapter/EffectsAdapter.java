/*
 * Lists effects sorted by start time and tracks which of them overlap a playback position.
 * updateTime converts milliseconds to seconds and stores that time in currentTime. It rebuilds
 * activeIndices and compares the new set with the previous one, and it calls notifyDataSetChanged
 * only when the set differs. onBindViewHolder then uses currentTime to show or hide each row and
 * the inherited checked index to mark the selection. Selection changes come from setCheck,
 * selectEffect or a row click, which reports the clicked effect to the item click listener.
 */
package net.dalrivio.publik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.models.EffectInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.EffectsTag;
import net.dalrivio.publik.ui.CheckSimpleView;

public class EffectsAdapter extends BaseRVAdapter<EffectsAdapter.EffectViewHolder> {

    public ArrayList<EffectInfo> effects = new ArrayList<>();

    /**
     * Sorts the caller's list in place before copying it. Only previousActiveIndices is cleared,
     * so activeIndices keeps the indices of the earlier list until the next updateTime.
     */
    public void addAll(ArrayList<EffectInfo> data, int checked) {
        effects.clear();
        //清空上次的 重新添加
        previousActiveIndices.clear();
        if (data != null && data.size() > 0) {
            Collections.sort(data, new Comparator<EffectInfo>() {
                @Override
                public int compare(EffectInfo lhs, EffectInfo rhs) {
                    // Start times are compared in milliseconds and cast to int: 1.2s against 0.5s
                    // gives 700, a positive value. Gaps under one millisecond compare as equal.
                    return (int) ((lhs.getStartTime() - rhs.getStartTime()) * 1000);
                }
            });
            effects.addAll(data);
        }
        this.checked = checked;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vepub_item_sound_layout, parent, false);
        EffectItemClickListener clickListener = new EffectItemClickListener();
        view.setOnClickListener(clickListener);
        view.setTag(clickListener);
        return new EffectViewHolder(view);
    }

    public EffectInfo getEffect(int position) {
        if (position >= 0 && position < getItemCount()) {
            return effects.get(position);
        } else
            return null;
    }

    /**
     * Matches by reference (==), not equals, so a copy of an effect is not found. With no match
     * the position stays -1, which clears the selection.
     */
    public void selectEffect(EffectInfo effectInfo) {
        int count = getItemCount();
        int position = -1;
        for (int i = 0; i < count; i++) {
            EffectInfo ei = getEffect(i);
            if (ei == effectInfo) {
                position = i;
                break;
            }
        }
        if (checked != position) {
            setCheck(position);
        }
    }

    public void setCheck(int check) {
        checked = check;
        notifyDataSetChanged();
    }

    /**
     * Playback time in seconds from the last updateTime; onBindViewHolder uses it to decide which
     * rows are visible.
     */
    public float currentTime;
    //上次展示的列表
    public List<Integer> previousActiveIndices = new ArrayList<>();
    //当前展示的列表
    public List<Integer> activeIndices = new ArrayList<>();

    /**
     * 获取当前时间点的索引 并改变全部item的样式
     *
     * @param currentPosition 当前时间 单位毫秒
     * @return 当前展示的轨道id
     */
    public int updateTime(int currentPosition) {
        currentTime = currentPosition / 1000f;

        int selected = 0;
        int result = 0;
        int count = 0;
        // Saves the last active set before it is rebuilt, so hasSameActiveIndices can compare the
        // old set with the new one.
        previousActiveIndices.clear();
        if (activeIndices.size() > 0) {
            //将上次的列表拷贝给缓存列表 用于比较
            for (int i = 0; i < activeIndices.size(); i++) {
                previousActiveIndices.add(activeIndices.get(i));
            }
            //清空列表
            activeIndices.clear();
        }
        for (int i = 0; i < effects.size(); i++) {
            EffectInfo effect = effects.get(i);
            // A row counts as active with an inclusive start and an exclusive end. The sum of the
            // active indices is kept for averaging.
            if (effect.getStartTime() <= currentTime && currentTime < effect.getEndTime()) {
                //判断进入展示轨道的startTime 并将轨道id添加到activeIndices
                activeIndices.add(i);
                count++;
                selected += i;
            } else if (effect.getEndTime() < (currentPosition / 1000f)) {
                result = i;
            }
        }
        //如果两次轨道展示有不同的改变 需要刷新
        if (!hasSameActiveIndices()) {
            notifyDataSetChanged();
        }

        // Returns the integer mean of the active indices: indices 1 and 4 give 5 / 2 = 2. With
        // none active, it returns the last index that has already ended, or 0.
        if (count > 0) {
            result = selected / count;
        }
        return result;
    }

    /**
     * 判断两次刷新的列表是否一致
     *
     * @return true 一致
     */
    public final boolean hasSameActiveIndices() {
        // Equal sizes plus each old index being present in the new list means equal sets here,
        // whatever the order.
        if (previousActiveIndices.size() != activeIndices.size()) {
            return false;
        } else {
            for (int i = 0, size = previousActiveIndices.size(); i < size; i++) {
                int index = previousActiveIndices.get(i);
                if (!containsIndex(activeIndices, index)) {
                    return false;
                }
            }
            return true;
        }
    }

    public final boolean containsIndex(List<Integer> items, int index) {
        return items.contains(Integer.valueOf(index));
    }

    public class EffectItemClickListener extends PositionClickListener {

        @Override
        public void onClick(View v) {
            // Clicking the already checked row does nothing; a new row is checked, redrawn and
            // reported together with its effect.
            if (checked != position) {
                checked = position;
                notifyDataSetChanged();
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position, getEffect(position));
                }
            }
        }
    }

    public static class EffectViewHolder extends RecyclerView.ViewHolder {
        public ExtTextView nameView;
        public CheckSimpleView checkView;

        public EffectViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_item_name);
            checkView = itemView.findViewById(R.id.ivItemImage);
            // Dot drawing is switched on once per view holder, not on each bind.
            checkView.setIsDrawDots(true);
        }
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        PositionClickListener clickListener = ((PositionClickListener) holder.itemView.getTag());
        clickListener.setPosition(position);
        EffectInfo effectInfo = effects.get(position);
        holder.checkView.setImageResource(R.color.colorPrimaryDark);
        // Rows without an EffectsTag show the effect type's string; any tag present must be an
        // EffectsTag, or the cast fails.
        if (effectInfo.getTag() == null) {
            holder.nameView.setText(effectInfo.getEffectType().toString());
        } else {
            holder.nameView.setText(((EffectsTag) effectInfo.getTag()).getName());
        }
        holder.nameView.setEnabled(position == checked);
        holder.checkView.setChecked(position == checked);
        // Here the end time is inclusive, so at exactly an effect's end the row still shows,
        // although updateTime no longer counts it as active.
        if (effectInfo.getStartTime() <= currentTime && effectInfo.getEndTime() >= currentTime) {
            holder.checkView.setBelong(true);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setBelong(false);
            holder.nameView.setVisibility(View.GONE);
            holder.checkView.setVisibility(View.GONE);
        }
    }

    /**
     * @param position 当前时间 单位毫秒
     * @return 该时间点的轨道数量
     */
    public int countActiveAt(int position) {
        int count = 0;
        for (int i = 0; i < effects.size(); i++) {
            // Both ends are inclusive, so an effect ending at 2.0s is still counted at position
            // 2000.
            if (position / 1000f >= effects.get(i).getStartTime() && position / 1000f <= effects.get(i).getEndTime()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the adapter's own list, so any change a caller makes to it alters the rows without
     * notifying the adapter.
     */
    public List<EffectInfo> getEffects(){
        return effects;
    }
}
