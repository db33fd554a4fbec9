/*
 * Shows a paged list of online sound entries that MusicLoader2 fetches and MusicListAdapter
 * renders. requestData asks for the current page. The loader callbacks append results to webMusics
 * and post msgFinish to the handler; on the first pass after a reset, the handler chains one more
 * page before rebuilding the list with getMusic. getMusic turns webMusics into adapter entries and
 * posts reset and update messages, and the update fires the one-time completion listener. setSound
 * and setSelectionCallback must be called before onCreateView, since init reads both and sends the
 * first request.
 */
package net.dalrivio.publik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.CoreUtils;

import app.watermark.MusicLoader2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.adapter.MusicListAdapter;
import net.dalrivio.publik.model.MyMusicInfo;
import net.dalrivio.publik.model.WebMusicInfo;
import net.dalrivio.publik.ui.MyRefreshLayout;

import app.media5.DialogUtils;

/**
 * 在线音效
 */
public class CloudSoundFragment extends BaseV4Fragment {
    public ListView soundListView;// 音乐列表
    public MusicListAdapter adapter;// 音乐列表适配器
    /**
     * Rebuilt from webMusics by getMusic and handed to the adapter again when msgUpdateList runs.
     */
    public ArrayList<MusicListAdapter.MusicEntry> items = new ArrayList<>();
    /**
     * Passed to the adapter with the items; reset to empty when the file no longer exists.
     */
    public String localPath = "";
    public MyRefreshLayout refreshLayout;// 刷新控件
    public RelativeLayout loadingLayout;// 加载界面
    public String musicUrl;// 数据地址
    public String musicTitle;// 关键字
    public String artist = StringDecoder.decode("", "");// 当前分组
    /**
     * Set to 1 by setSound, reloadFirstPage and onRefresh, then overwritten by the page number the
     * loader reports.
     */
    public int currentPage;// 当前分页下标
    /**
     * More pages exist while this exceeds currentPage: with total 3 and current 1, a load-more
     * asks for page 2.
     */
    public int totalPages;// 总分页数
    public ArrayList<WebMusicInfo> webMusics = new ArrayList<>();// 网络音乐列表
    /**
     * While true, the next msgFinish fetches one more page instead of finishing; cleared there and
     * set again by onRefresh.
     */
    public boolean hasMore = true;// 首次加载时是否继续加载下一页

    public MusicLoader2 loader;
    /**
     * Never advanced in getMusic, so every entry gets order 0 while flags count 0, 1, 2 and so on.
     */
    public int itemIndex = 0;// 资源下标
    public int sequence = 0;// 素材排列序列号

    public final int msgReset = 1;// 清空列表
    public final int msgUpdateList = 2;// 更新列表
    public final int msgFinish = 3;// 关闭刷新
    public OnCompleteListener2 listener;
    // 异步加载
    public Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case msgReset:
                    // Skips adapter work once the hosting activity is destroyed.
                    if (!getActivity().isDestroyed()) {
                        adapter.clearItems();
                    }
                    break;
                case msgUpdateList:
                    if (!getActivity().isDestroyed()) {
                        adapter.setResumeOnPrepare(false);
                        // A stale local file path is dropped before the adapter sees it.
                        if (!TextUtils.isEmpty(localPath)) {
                            if (!new File(localPath).exists()) {
                                localPath = "";
                            }
                        }
                        adapter.setItems(items, localPath);
                        adapter.setListView(soundListView);
                        // canLoadMore starts true and is cleared after the first non-empty update,
                        // so the listener, or the dialog dismissal, happens once.
                        if (canLoadMore && items.size() > 0) {
                            if (listener != null)
                                listener.onComplete();
                            else
                                DialogUtils.dismissDialog();
                            canLoadMore = false;
                        }
                    }
                    break;
                case msgFinish:
                    if (getActivity().isDestroyed()) {
                        break;
                    }
                    // Trace: after a refresh with totalPages 3 and currentPage 1, page 2 is
                    // requested and hasMore turns false; the second msgFinish rebuilds the list
                    // and ends the loading state. With totalPages 1, the list is rebuilt at once
                    // and further loading is turned off.
                    if (hasMore) {
                        if (totalPages > currentPage) {
                            nextPage();
                            loadNextPage();
                        } else {
                            refreshMusic();
                            refreshLayout.setLoading(false);
                            refreshLayout.setRefreshing(false);
                            refreshLayout.noLoad();
                        }
                        hasMore = false;
                    } else {
                        refreshMusic();
                        finishLoading();
                    }
                    break;
                default:
                    break;
            }
            // False lets Handler also call its own handleMessage, which a plain Handler leaves
            // empty.
            return false;
        }
    });
    public boolean canLoadMore = true;

    public CloudSoundFragment() {
        pageName = StringDecoder.decode("", "");
    }

    private void nextPage() {
        currentPage++;
    }

    private void loadNextPage() {
        requestData();
    }

    private void refreshMusic() {
        getMusic();
    }

    private void finishLoading() {
        updateLoadState();
    }

    /**
     * Selection goes through the adapter, which reads the entry at this position.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 选择音频
        adapter.selectItem(view, position, false);
    }

    /**
     * 首次加载完成回调
     */
    public interface OnCompleteListener2 {
        void onComplete();
    }

    /**
     * Past the last known page, the loading indicator stops and further loading is turned off
     * instead of requesting.
     */
    private void onLoadMore() {
        if (totalPages > currentPage) {
            currentPage++;
            requestData();
        } else {
            refreshLayout.setLoading(false);
            refreshLayout.noLoad();
        }
    }

    /**
     * Clearing webMusics makes the reply replace the list rather than append to it.
     */
    private void onRefresh() {
        webMusics.clear();
        currentPage = 1;
        hasMore = true;
        requestData();
    }

    public SoundSelectionFragment.SoundSelectionListener selectionCallback;

    /**
     * 以列表的形式显示所有音乐
     */
    public final void getMusic() {
        // Queued before the update message, so the adapter is cleared before the new items are
        // set.
        handler.sendEmptyMessage(msgReset);
        items.clear();
        itemIndex = 0;
        sequence = 0;
        if (webMusics.size() > 0) {
            for (int i = 0; i < webMusics.size(); i++) {// 拷贝网络资源到集合
                MusicListAdapter.MusicEntry it = new MusicListAdapter.MusicEntry();
                it.musicInfo = new MyMusicInfo(webMusics.get(i));
                // Every web entry gets the same type 0 and state 1.
                it.type = 0;
                it.state = 1;
                it.order = itemIndex;
                it.flags = sequence++;
                if (adapter != null)
                    adapter.addItem(it);
                items.add(it);
            }
        }
        handler.sendEmptyMessage(msgUpdateList);
    }

    public void setListener(OnCompleteListener2 l) {
        this.listener = l;
    }

    // 初始化列表
    public final void init(Context context) {
        soundListView = (ListView) $(R.id.expandable_mymusic);
        soundListView.setOnItemClickListener(this::onItemClick);
        adapter = new MusicListAdapter(context);
        adapter.setSelectionListener(selectionCallback);

        soundListView.setAdapter(adapter);
        initViews();
        reloadFirstPage();
    }

    /**
     * @param soundSelectionListener 音效选择监听
     */
    public void setSelectionCallback(SoundSelectionFragment.SoundSelectionListener soundSelectionListener) {
        this.selectionCallback = soundSelectionListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which runs before onCreateView, so the request from init has a
        // loader.
        loader = new MusicLoader2(getActivity(), new MusicLoader2.LoadCallback<WebMusicInfo>() {
            @Override
            public void onSuccess(List<WebMusicInfo> list, int currentPage2, int total) {
                // The loader's reported page replaces the local counter, keeping paging aligned
                // with the server reply.
                currentPage = currentPage2;// 加载完成设置分页信息
                totalPages = total;
                if (list != null) {
                    // 拷贝新资源到列表尾部
                    webMusics.addAll(list);
                }
                loadingLayout.setVisibility(View.GONE);
                handler.sendEmptyMessage(msgFinish);
            }

            @Override
            public void onSuccess(List music) {

                loadingLayout.setVisibility(View.GONE);
                handler.sendEmptyMessage(msgFinish);
            }

            @Override
            public void onFailed() {
                // 异常处理
                findViewById(R.id.tv_loading_error).setVisibility(View.VISIBLE);
                handler.sendEmptyMessage(msgFinish);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_ve_mysound_layout, container, false);
        init(getActivity());
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Pending messages and loads are dropped so nothing touches the adapter after it is
        // destroyed.
        if (loader != null)
            loader.cancel();
        handler.removeMessages(msgReset);
        handler.removeMessages(msgUpdateList);
        handler.removeMessages(msgFinish);
        if (adapter != null) {
            adapter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loader != null)
            loader.cancel();// 网络接口关闭接口
    }

    @Override
    public void onPause() {
        if (adapter != null) {
            adapter.stopPlayback();

        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.setActive();
        }
    }

    /**
     * Relies on onCreateView having created the adapter, then rebuilds the list from the cached
     * webMusics without a new request.
     */
    @Override
    public void onStart() {
        super.onStart();
        adapter.activate();
        adapter.refreshIfNotEmpty();
        getMusic();
    }

    @Override
    public void onStop() {
        if (adapter != null)
            adapter.releaseAll();
        super.onStop();
    }

    /**
     * Resets paging to page 1 of 1 but does not request; the next requestData uses these values.
     */
    public void setSound(String url, String title, String artist) {
        musicUrl = url;
        musicTitle = title;
        currentPage=1;
        this.artist = artist;
        totalPages = 1;
    }

    /**
     * With a result of 0 nothing is requested, so no callback and no msgFinish follow.
     */
    public final void requestData() {
        int network = CoreUtils.checkNetworkInfo(getActivity());
        if (network != 0) {
            loader.load(musicTitle, artist, musicUrl, currentPage);
        }
    }

    public final void reloadFirstPage() {
        currentPage = 1;
        totalPages = 1;
        requestData();
    }

    /*
     * 结束刷新状态
     */
    public final void updateLoadState() {
        boolean newPage = false;
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
        if (totalPages > currentPage) {
            newPage = true;
        }
        if (newPage) {
            refreshLayout.onUpPromat();
        }
    }

    /**
     * The listeners are attached here, so load-more and pull-to-refresh only start working after
     * init.
     */
    public final void initViews() {
        refreshLayout = (MyRefreshLayout) $(R.id.swipe_sound);
        loadingLayout = (RelativeLayout) $(R.id.rv_loading);
        refreshLayout.setOnLoadListener(this::onLoadMore);
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }
}
