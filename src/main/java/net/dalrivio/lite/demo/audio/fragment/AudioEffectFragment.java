/*
 * Shows a horizontal strip of voice effects and applies the one the user taps. onAttach takes the
 * host activity as an AudioControlCallback, and onViewCreated builds the adapter and fills it.
 * Each tap turns the item's id back into a MusicFilterType, pushes it to RecordController when
 * that is enabled, and always reports it with its position to the host. The cancel and confirm
 * buttons both just go back, since each choice takes effect as soon as it is tapped.
 */
package net.dalrivio.lite.demo.audio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import audiostore.AudioControlCallback;

import com.alvaza.models.MusicFilterType;

import recordcontrol.RecordController;

import java.util.ArrayList;

import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.MusicEffectAdapter;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.model.MusicFilterItem;

/**
 * 音乐效果
 */
public class AudioEffectFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public MusicEffectAdapter adapter;
    /**
     * Item highlighted when the list is first filled; setSelectedIndex only affects this if called
     * before onViewCreated, and the default 0 is the normal filter.
     */
    public int selectedIndex = 0;

    public AudioControlCallback audioCallback;

    /**
     * 新建一个音乐效果实例
     *
     * @return 音乐效果
     */
    public static AudioEffectFragment newInstance() {
        Bundle args = new Bundle();
        AudioEffectFragment fragment = new AudioEffectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AudioControlCallback, otherwise this cast throws
        // ClassCastException when the fragment is attached.
        audioCallback = (AudioControlCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(net.dalrivio.lite.R.layout.velite_fragment_audio_record_effect_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because it creates the adapter that the next line fills.
        initView();
        adapter.addData(initData(), selectedIndex);
        $(net.dalrivio.lite.R.id.ivCancel).setOnClickListener(v -> getActivity().onBackPressed());
        $(net.dalrivio.lite.R.id.ivSure).setOnClickListener(v -> getActivity().onBackPressed());
    }

    /**
     * 应用设置滤镜
     *
     * @param position 索引
     * @param item     滤镜信息
     */
    private void applyFilter(int position, MusicFilterItem item) {
        // initData stores each type's ordinal as the item id, so this maps the tapped item back to
        // its filter type.
        final MusicFilterType effectType = MusicFilterType.valueOf(item.getId());
        // 音乐特效滤镜
        if (RecordController.isEnabled()) {
            // The live recorder is only updated while RecordController reports itself enabled; the
            // host callback below is told either way.
            RecordController.setMusicFilter(getContext(), effectType);
        }
        audioCallback.setEffectFilter(effectType, position);
    }

    /**
     * 初始化数据
     *
     * @return list
     */
    public final ArrayList<MusicFilterItem> initData() {
        ArrayList<MusicFilterItem> list = new ArrayList<>();
        // Titles are read from index 1 through 12, so the array needs at least 13 entries and
        // index 0 is not used here. Each item pairs a title with its filter type's ordinal, so
        // titles and types must stay aligned by position.
        String[] stringArray = getResources().getStringArray(R.array.vepub_music_filter_titles);
        list.add(new MusicFilterItem(stringArray[1], MusicFilterType.MUSIC_FILTER_NORMAL.ordinal()));
        list.add(new MusicFilterItem(stringArray[2], MusicFilterType.MUSIC_FILTER_BOY.ordinal()));
        list.add(new MusicFilterItem(stringArray[3], MusicFilterType.MUSIC_FILTER_GIRL.ordinal()));
        list.add(new MusicFilterItem(stringArray[4], MusicFilterType.MUSIC_FILTER_MONSTER.ordinal()));
        list.add(new MusicFilterItem(stringArray[5], MusicFilterType.MUSIC_FILTER_CARTOON.ordinal()));
        list.add(new MusicFilterItem(stringArray[6], MusicFilterType.MUSIC_FILTER_REVERB.ordinal()));
        list.add(new MusicFilterItem(stringArray[7], MusicFilterType.MUSIC_FILTER_ECHO.ordinal()));
        list.add(new MusicFilterItem(stringArray[8], MusicFilterType.MUSIC_FILTER_ROOM.ordinal()));
        list.add(new MusicFilterItem(stringArray[9], MusicFilterType.MUSIC_FILTER_DANCE.ordinal()));
        list.add(new MusicFilterItem(stringArray[10], MusicFilterType.MUSIC_FILTER_KTV.ordinal()));
        list.add(new MusicFilterItem(stringArray[11], MusicFilterType.MUSIC_FILTER_FACTORY.ordinal()));
        list.add(new MusicFilterItem(stringArray[12], MusicFilterType.MUSIC_FILTER_ARENA.ordinal()));
        return list;
    }

    /**
     * 初始化View和适配器
     */
    public final void initView() {
        ((TextView) $(net.dalrivio.lite.R.id.tvTitle)).setText(net.dalrivio.lite.R.string.velite_audiorecord_effect);
        recyclerView = $(net.dalrivio.lite.R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MusicEffectAdapter(getContext());
        // Repeat clicks are allowed, so tapping the already selected effect applies it again.
        adapter.setEnableRepeatClick(true);
        adapter.setOnItemClickListener(((position, item) -> applyFilter(position, item)));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置选中索引
     *
     * @param selectedIndex 索引
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
