/*
 * Lists sounds but shows only those whose start-end range covers the current play position, with
 * one row marked as checked. Binding records the covered positions in selectedMap; setPlayPosition
 * compares the sounds covering a new position with that record and refreshes the list when they
 * differ, and the rebind fills the record again. Clicks and selectSound change the checked index
 * kept in the base class and refresh every row.
 */
package net.dalrivio.publik.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.lib.ui.ExtTextView;

import java.util.ArrayList;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.SoundInfo;
import net.dalrivio.publik.ui.CheckSimpleView;

public class SoundAdapter extends BaseRVAdapter<SoundAdapter.SoundViewHolder> {

    public class SoundViewHolder extends RecyclerView.ViewHolder {
        public CheckSimpleView checkView;
        public ExtTextView nameText;

        public SoundViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_item_name);
            checkView = itemView.findViewById(R.id.ivItemImage);
            checkView.setIsDrawDots(true);
        }
    }

    /**
     * Clicking the row that is already checked does nothing; otherwise that row becomes checked,
     * the list refreshes and the item listener receives the position and its sound.
     */
    public class SoundClickListener extends BaseRVAdapter.PositionClickListener {
        @Override
        public void onClick(View view) {
            if (checked != position) {
                checked = position;
                notifyDataSetChanged();
                if (itemClickListener != null)
                    itemClickListener.onItemClick(position, getSound(position));
            }
        }
    }

    /**
     * Keys and values are both the position; only whether a key is present is ever read.
     */
    public SparseArray<Integer> selectedMap = new SparseArray<>();//绿点的数据标识
    public int playPosition = 0;//播放的当前位置
    public ArrayList<SoundInfo> sounds = new ArrayList<>();

    /**
     * Matches by reference, not equals; when no sound matches, index stays -1 and setCheck(-1)
     * clears the check.
     */
    public void selectSound(SoundInfo sound) {//直接选定sound中的某个item刷新

        int index = -1;
        int length = getItemCount();

        for (int i = 0; i < length; i++) {
            SoundInfo curentSound = getSound(i);
            if (curentSound == sound) {
                index = i;
                break;
            }
        }
        if(checked!=index)
        setCheck(index);
    }

    @Override
    public void onBindViewHolder(SoundAdapter.SoundViewHolder viewHolder, int position) {
        //绑定监听器
        PositionClickListener l = (PositionClickListener) viewHolder.itemView.getTag();
        l.setPosition(position);
        //绑定数据
        SoundInfo s = sounds.get(position);
        viewHolder.nameText.setText(s.getName());
        viewHolder.checkView.setImageResource(R.color.colorPrimaryDark);

        // Bounds are inclusive here: a sound from 100 to 200 is shown at play position 100 or 200
        // and recorded in selectedMap.
        if (s.getStart() <= this.playPosition && s.getEnd() >= this.playPosition) {
            selectedMap.put(position, position);
            viewHolder.checkView.setBelong(true);
            viewHolder.checkView.setVisibility(View.VISIBLE);
            viewHolder.nameText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkView.setBelong(false);
            viewHolder.checkView.setVisibility(View.GONE);
            viewHolder.nameText.setVisibility(View.GONE);
        }
        viewHolder.checkView.setChecked(position == checked);
        viewHolder.nameText.setEnabled(position == checked);

    }

    @Override
    public SoundAdapter.SoundViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 加载item的布局
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vepub_item_sound_layout, viewGroup, false);
        //绑定点击监听器到item上面
        SoundClickListener l = new SoundClickListener();
        itemView.setOnClickListener(l);
        itemView.setTag(l);//确认监听器绑定对象

        return new SoundViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return sounds.size();
    }

    /**
     * Refreshes when the covering set changes: with sounds 0-100 and 50-150 and selectedMap
     * holding only 0, position 75 finds index 1 unrecorded, so it clears and refreshes. Bounds are
     * strict here, so a sound starting exactly at the position is not counted.
     */
    public void setPlayPosition(int position) {
        this.playPosition = position;
        int same = 0;
        //判断当前选择的item，是否是在播放的item中
        int i = 0;
        for (; i < sounds.size(); i++) {
            SoundInfo s = sounds.get(i);
            if (s.getStart() < this.playPosition && s.getEnd() > this.playPosition) {
                if (selectedMap.get(i) == null) {//有一个不相同，就跳出
                    selectedMap.clear();
                    notifyDataSetChanged();
                    break;
                }
                same++;//计算当前点击点，在播放条目里的数目
            }

        }
        //selectedMap.size()[绿点的数据标识个数] 必须和 same [当前点击点，在播放条目里的数目]相同
        if (i >= sounds.size() && selectedMap.size() > 0 && same != selectedMap.size()) {
            selectedMap.clear();
            notifyDataSetChanged();
        }

    }

    /**
     * keyName is not used; deafultIndex becomes the checked index without a range check, and the
     * cleared selectedMap is refilled by the rebind.
     */
    public void setData(ArrayList<SoundInfo> sounds, TextView keyName, int deafultIndex) {
        this.sounds.clear();
        if (null != sounds && sounds.size() > 0) {
            this.sounds.addAll(sounds);
        }
        this.checked = deafultIndex;
        selectedMap.clear();
        notifyDataSetChanged();
    }

    /**
     * Counts sounds whose inclusive range contains position; an empty list gives 0.
     */
    public int countSoundsAt(int position) {
        int count = 0;
        for (int i = 0; i < sounds.size(); i++) {
            if (position >= sounds.get(i).getStart() && position <= sounds.get(i).getEnd()) {
                count++;
            }
        }
        return count;
    }

    public final SoundInfo getSound(int position) {
        return sounds.get(position);
    }

    public void setCheck(int checked){
        this.checked = checked;
        notifyDataSetChanged();
    }
}
