/*
 * Lists the saved recordings vertically and opens a preview of any recording the user taps.
 * onViewCreated first builds the RecyclerView and adapter. Then updateUI loads the records from
 * AudioRecordStore, shows the empty-state text when there are none, and hands the list to the
 * adapter. updateUI can also be called again later to reload the list.
 */
package net.dalrivio.lite.demo.audio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import audiostore.AudioRecordStore;

import java.util.List;

import net.dalrivio.lite.R;
import net.dalrivio.lite.demo.audio.AudioListAdapter;
import listener.OnItemClickListener2;
import net.dalrivio.lite.demo.audio.bean.RecordAudioInfo;
import net.dalrivio.publik.VideoPreviewActivity;
import net.dalrivio.publik.fragment.BaseFragment;

/**
 * 录音列表
 */
public class AudioListFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public AudioListAdapter adapter;

    /**
     * 创建一个音频列表的实例
     *
     * @return 音频列表
     */
    public static AudioListFragment newInstance() {
        Bundle args = new Bundle();
        AudioListFragment fragment = new AudioListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.velite_fragment_audio_list_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        updateUI();
    }

    /**
     * 更新数据
     */
    public void updateUI() {
        // Before initView has run, the adapter is null, so an early call does nothing instead of
        // crashing.
        if (adapter != null) {
            List<RecordAudioInfo> all = AudioRecordStore.getRecordList(getContext());
            // The empty-state text is shown only when the store returns zero records; otherwise it
            // is hidden.
            $(R.id.tvNoData).setVisibility(all.size() > 0 ? View.GONE : View.VISIBLE);
            adapter.addAll(all);
        }
    }

    /**
     * 初始化录音列表
     */
    public final void initView() {
        recyclerView = $(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AudioListAdapter(getContext());
        adapter.setEnableRepeatClick(true);
        // The cast fixes the lambda to OnItemClickListener2 typed on RecordAudioInfo, so each tap
        // delivers the position and the record itself.
        adapter.setOnItemClickListener((OnItemClickListener2<RecordAudioInfo>) (position, record) -> onItemClick(position, record));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 音频列表理条目点击事件
     *
     * @param position 索引
     * @param record   录音信息
     */
    private void onItemClick(int position, RecordAudioInfo record) {
        // Opens the preview screen with only the recording's file path; the position is not used.
        VideoPreviewActivity.start(getContext(), record.getPath());
    }


}
