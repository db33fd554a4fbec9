/*
 * Manages the editor's horizontal strip of scenes. It supports selecting, deleting after
 * confirmation, drag reordering and transitions, and launches image, video and text pickers. The
 * hosting context must implement SceneProvider, MediaPlayerControl and EditorCallback, and the
 * list returned by getSceneList is changed in place by deletes, inserts and drag swaps.
 * currentIndex is the shared selection used by transitions, deletion and the transition button,
 * and playback time moves it through onTimeChanged. A drag that ends at a new position posts a
 * delayed message that reselects the dropped item and calls build.
 */
package net.dalrivio.lite.demo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.MediaPlayerControl;

import ui.touch.DragListener;

import app.media5.DialogUtils;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import listener.OnItemClickListener2;

import net.dalrivio.lite.R;
import net.dalrivio.lite.adapter.DragRVAdapter;
import net.pelvovik.activity.ExtPhotoActivity;
import net.dalrivio.publik.SelectMediaActivity;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.listener.dragrv.CustomItemTouchHelper;
import net.dalrivio.publik.model.ExtPicInfo;
import net.dalrivio.publik.model.VideoOb;

/**
 * 视频转场
 */
public class VideoTransitionFragment extends BaseFragment {

    /**
     * Its getSceneList is called afresh on each use rather than cached, and the list is edited
     * directly.
     */
    public SceneProvider sceneProvider; //场景提供者
    public MediaPlayerControl playbackController;
    public RecyclerView recyclerView;
    public DragRVAdapter adapter;
    public View addTransitionView;
    public final int noIndex = -1; // 非法的索引
    /**
     * Holds the adapter position of the item picked up for dragging, or noIndex when no drag is
     * active, so onSelectedChanged can tell a drop from a pick-up.
     */
    public int pendingIndex = noIndex;

    public EditorCallback callback;

    /**
     * Adapter events arrive here; each one updates currentIndex before acting.
     */
    public OnItemClickListener2<Scene> adapterListener = new DragRVAdapter.EditCallback<Scene>() {
        @Override
        public void onTransition(int index) {
            currentIndex = index;
            sceneProvider.onTransition(currentIndex);
        }

        @Override
        public boolean isTextItem(final int i) {
            // Indexes past the end of the scene list are never text items.
            if (i >= sceneProvider.getSceneList().size()) {
                return false;
            }
            final Scene sc = sceneProvider.getSceneList().get(i);
            MediaObject media = sc.getAllMedia().get(0);
            VideoOb vOb = (VideoOb) media.getTag();
            if (vOb == null) {
                return false;
            }
            // A value of 1 comes only from attachVideoTag called with type 1 from insertScene;
            // initView tags existing scenes with 0.
            return vOb.isExtPic == 1;
        }

        @Override
        public void onItemClick(int index, Scene scene) {
            selectScene(index);
        }

        @Override
        public void onDelete(int index) {
            final int itemCount = adapter.getItemCount();
            // The last remaining item cannot be deleted. The toast names a video or image when the
            // first media has that type, and otherwise uses the generic scene message.
            if (itemCount <= 1) {
                int tipResId = R.string.just_only_one_scene;
                Scene scene = adapter.getItem(index);
                if (scene != null) {
                    List<MediaObject> allMedia = scene.getAllMedia();
                    if (allMedia != null && allMedia.size() >= 1) {
                        MediaObject mediaObject = allMedia.get(0);
                        MediaType mediaType = mediaObject.getMediaType();
                        if (mediaType == MediaType.MEDIA_VIDEO_TYPE) {
                            tipResId = R.string.just_only_one_video;
                        } else if (mediaType == MediaType.MEDIA_IMAGE_TYPE) {
                            tipResId = R.string.just_only_one_image;
                        }
                    }
                }
                onToast(getString(tipResId));
                return;
            }
            // Stored so onDeleteConfirmed removes this item once the dialog is accepted.
            currentIndex = index;
            showRemoveConfirm(removeRequestCode);
        }

    };
    /**
     * 拖动排序结束后，延迟刷新选中项的消息
     */
    public final int scrollMessageWhat = 301;
    /**
     * Handler(Callback) binds to the looper of the thread that constructs the fragment; the
     * delayed message lets the drop animation settle before reselecting.
     */
    public Handler scrollHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == scrollMessageWhat) {
                pendingIndex = noIndex;
                int position = msg.arg1;
                // A position of 0 or more selects and seeks to the dropped item; otherwise the
                // whole list is just redrawn. build runs in both cases.
                if (position >= 0) {
                    adapter.setSelectedIndex(position);
                    selectScene(position);
                } else {
                    adapter.notifyDataSetChanged();
                }
                callback.build();
            }
            return false;
        }
    });
    /**
     * The last index that was scrolled to, so repeated time updates within one scene do not scroll
     * again.
     */
    public int lastScrollIndex = 0;
    public int currentIndex;
    public final int removeRequestCode = 455;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each cast throws ClassCastException if the host does not implement that interface.
        sceneProvider = (SceneProvider) context;
        playbackController = (MediaPlayerControl) context;
        callback = (EditorCallback) context;
    }

    public static VideoTransitionFragment newInstance() {
        Bundle args = new Bundle();
        VideoTransitionFragment fragment = new VideoTransitionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.veliteuisdk_fragment_video_transition_layout, container, false);
        initView();
        setupRecycler();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.onDestroy();
    }

    /**
     * 添加或应用转场
     */
    public final void applyTransition() {
        // Playback is paused before the provider applies a transition at the current selection.
        playbackController.pause();
        sceneProvider.onTransition(currentIndex);
    }

    /**
     * 显示删除Scene的确认对话框
     *
     * @param type 请求码
     */
    public final void showRemoveConfirm(int type) {
        // Any code other than removeRequestCode returns without showing a dialog.
        if (type != removeRequestCode) {
            return;
        }

        String cancel = getString(R.string.veliteuisdk_no);
        String ok = getString(R.string.veliteuisdk_yes);
        String title = "";
        String content = getString(R.string.veliteuisdk_remove_item);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDeleteConfirmed();
            }
        };
        DialogUtils.createConfirmDialog(
                getContext(), title, content,
                cancel, cancelListener,
                ok, okListener).show();
    }

    /**
     * Moves only the highlight and the button state, with no seek, so playback-driven updates from
     * onTimeChanged do not restart the player.
     */
    public final void setSelectedIndex(int selectedIndex) {
        currentIndex = selectedIndex;
        adapter.setSelectedIndex(selectedIndex);
        updateTransitionButton(selectedIndex);
    }

    /**
     * User selection: pauses playback and seeks the player to the chosen scene.
     */
    public final void selectScene(int index) {
        currentIndex = index;
        playbackController.pause();
        sceneProvider.seekToScene(index);
        updateTransitionButton(index);
    }

    public final void openTextPicker() {
        ExtPhotoActivity.onTextPic(getContext(), 800);
    }

    /**
     * 获得选中Scene的索引 根据当前时间,获得索引。并滚动。
     */
    public void onTimeChanged(final float time) {
        // Walks running totals of each scene's first-media duration. With durations 2, 3, 4 and
        // time 4.5, the totals are 2 then 5, so the index is 1. A time of 9 or more matches
        // nothing and keeps currentIndex.
        float times = 0;
        int index = currentIndex;
        int size = sceneProvider.getSceneList().size();
        for (int i = 0; i < size; i++) {
            times += sceneProvider.getSceneList().get(i).getAllMedia().get(0).getDuration();
            if (time < times) {
                index = i;
                break;
            }
        }
        if (index != currentIndex) {
            setSelectedIndex(index);
            if (lastScrollIndex != index) {
                // Moving backward scrolls to index - 2 and moving forward scrolls to index itself.
                if (index < lastScrollIndex) {
                    BaseFragment.scrollToPosition(index - 2, recyclerView);
                } else {
                    BaseFragment.scrollToPosition(index, recyclerView);
                }
                lastScrollIndex = index;
            }
        }
    }

    /**
     * The last item gets no transition button. With 4 items the button is disabled at index 3 and
     * enabled at 0 to 2.
     */
    public final void updateTransitionButton(int currentIndex) {
        addTransitionView.setEnabled(currentIndex != adapter.getItemCount() - 1);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public final void onDeleteConfirmed() {
        playbackController.pause();
        // Removes from the provider's list at currentIndex, then clamps the index. With 3 scenes,
        // deleting index 2 leaves 2 scenes and moves currentIndex to 1.
        Scene scene = sceneProvider.getSceneList().remove(currentIndex);
        int size = sceneProvider.getSceneList().size();
        if (currentIndex >= size) {
            currentIndex = size - 1;
        }

        adapter.setSelectedIndex(currentIndex);
        // The host receives the removed Scene after the adapter selection has been moved.
        callback.onSceneRemoved(scene);
        updateTransitionButton(currentIndex);
    }

    public final void initView() {
        recyclerView = (RecyclerView) $(R.id.rvDrag);
        final List<Scene> scenes = sceneProvider.getSceneList();
        // Gives every existing scene's first media a non-picture tag; attachVideoTag skips media
        // that already have one, so recreating the view keeps earlier tags.
        for (Scene scene : scenes) {
            MediaObject object = scene.getAllMedia().get(0);
            attachVideoTag(object, 0, null);
        }

        $(R.id.tvAddImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickMedia(false);
            }
        });

        $(R.id.tvAddVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickMedia(true);
            }
        });
        View addTextView = $(R.id.tvAddText);
        addTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTextPicker();
            }
        });

        // Kept as a field so updateTransitionButton can toggle its enabled state.
        addTransitionView = $(R.id.tvAddTransition);
        addTransitionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTransition();
            }
        });
    }

    /**
     * 选择视频或图片。
     *
     * @param isVideo true 选择视频，false 选择图片。
     */
    public final void pickMedia(boolean isVideo) {
        // Both branches use request code 800, which onActivityResult and openTextPicker share.
        if (isVideo) {
            SelectMediaActivity.selectMedia(getContext(), false, 0, 800);
        } else {
            SelectMediaActivity.selectMedia(getContext(), true, false, 0, 800);
        }
    }

    /**
     * 若没有Tag，增加视频信息
     *
     * @param object     视频片段
     * @param extPicInfo 扩展的信息
     */
    public final void attachVideoTag(MediaObject object, int extPic, ExtPicInfo extPicInfo) {
        // Only untagged media get a tag. The trim start and end are copied into all three range
        // pairs, together with the picture flag and info.
        if (object.getTag() == null) {
            VideoOb ob = new VideoOb(object.getTrimStart(), object.getTrimEnd(),
                    object.getTrimStart(), object.getTrimEnd(),
                    object.getTrimStart(), object.getTrimEnd(),
                    extPic,
                    extPicInfo, 0);
            object.setTag(ob);
        }
    }

    public final void setupRecycler() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new DragRVAdapter(getContext(), sceneProvider.getSceneList());
        adapter.setOnItemClickListener(adapterListener);
        DragListener dragListener = new DragListener() {
            // Set by onMove during a drag: the last target position and whether any move happened.
            int targetPosition = -1;
            boolean moved = false;

            @Override
            public boolean onMove(final RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target) {
                // Playback is paused before the list order changes under the player.
                if (playbackController.isPlaying()) {
                    playbackController.pause();
                }
                moved = true;
                targetPosition = target.getAdapterPosition();
                // The provider's list is swapped first, and then the adapter is told about the
                // move.
                Collections.swap(sceneProvider.getSceneList(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Clears any refresh still waiting, so only the latest drop triggers reselection
                // and build.
                scrollHandler.removeMessages(scrollMessageWhat);
                // Example: picking up item 1 takes the else branch and sets pendingIndex to 1.
                // Moving it to 3 sets targetPosition to 3, and releasing it (null holder, idle
                // state 0) posts arg1 3 after 100 ms. Dropping it back at 1 posts nothing.
                if (pendingIndex != noIndex && pendingIndex != targetPosition && moved && viewHolder == null && actionState == 0) {
                    moved = false;
                    adapter.setHideTransitions(false);
                    Message msg = new Message();
                    msg.what = scrollMessageWhat;
                    msg.arg1 = targetPosition;
                    scrollHandler.sendMessageDelayed(msg, 100);
                } else {
                    moved = false;
                    targetPosition = noIndex;
                    boolean hide = false;
                    if (viewHolder != null) {
                        pendingIndex = viewHolder.getAdapterPosition();
                        hide = true;
                    } else {
                        pendingIndex = noIndex;
                    }
                    adapter.setHideTransitions(hide);
                    // Visible holders are updated directly. findViewHolderForAdapterPosition
                    // returns null for off-screen positions, and the instanceof check skips those.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                        if (holder instanceof DragRVAdapter.VH) {
                            ((DragRVAdapter.VH) holder).setTransitionHidden(hide);
                        }
                    }
                }
            }

            @Override
            public void onItemDropped(RecyclerView.ViewHolder viewHolder, int targetPosition) {
            }
        };
        CustomItemTouchHelper itemTouchHelper = new CustomItemTouchHelper(dragListener);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

    }

    /**
     * 增加Scene成功
     * slsScene 新增加的场景视频片段
     * index    增加的位置
     * sc       Scene
     * type     新增加片段的类型
     *
     * @param extPicInfo 如果是新增加的图片是扩展的图片，那么这个extPicInfo是这个扩展图片的具体信息。否则为null。
     */
    public void insertScene(MediaObject slsScene, int index, Scene sc, int type, ExtPicInfo extPicInfo) {
        // The scene is inserted at index into the provider's list. Only type 1 keeps extPicInfo;
        // other types are tagged with null info.
        sceneProvider.getSceneList().add(index, sc);
        adapter.notifyDataSetChanged();
        if (type == 1) {
            attachVideoTag(slsScene, type, extPicInfo);
        } else {
            attachVideoTag(slsScene, type, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful pick with code 800, the button is re-evaluated against the current
        // item count.
        if (resultCode == Activity.RESULT_OK && requestCode == 800) {
            updateTransitionButton(currentIndex);
        }
    }

    /**
     * getSceneList must return the list that the adapter and this fragment both edit.
     */
    public interface SceneProvider {
        ArrayList<Scene> getSceneList();

        void onTransition(int index);

        void seekToScene(int index);
    }

    /**
     * build is called after a drag reorder settles, and onSceneRemoved is called after a confirmed
     * delete.
     */
    public interface EditorCallback {
        void build();

        void onSceneRemoved(Scene scene);
    }
}
