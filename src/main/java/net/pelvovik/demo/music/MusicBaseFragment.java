/*
 * Base for the music list screens. It supplies the layout, a loading view, an empty-state view,
 * and a RecyclerView with a MusicAdapter, as a grid or as rows. Subclasses call initLoading and
 * initRecycler before using mLoadingView or mMusicAdapter. Picking a sound passes it to the
 * listener as a SoundInfo, or starts its download if it is not on disk yet. Destroying the
 * fragment releases the shared MusicManager.
 */
package net.pelvovik.demo.music;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvaza.base.lib.utils.FileUtils;

import net.pelvovik.R;
import net.pelvovik.base.BaseFragment;
import net.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import net.pelvovik.model.ICategoryApi;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.ui.loading.CustomLoadingView;

public abstract class MusicBaseFragment extends BaseFragment {
    protected RecyclerView mRvMusic;
    protected MusicAdapter mMusicAdapter;
    protected OnMusicListener mOnMusicListener;
    private CustomLoadingView mLoadingView;
    private View mNoMedia;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_music_list;
    }

    /**
     * Subclasses return true to get a four-column grid with square cells.
     */
    public boolean isSquare() {
        return false;
    }

    public void initLoading() {
        mLoadingView = $(R.id.loading);
        mLoadingView.setHideCancel(true);
    }

    /**
     * The same isSquare flag chooses the layout manager and the adapter's cell layout, so the two
     * always match.
     */
    public void initRecycler() {
        mRvMusic = $(R.id.rvMusic);
        if (isSquare()) {
            mRvMusic.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        } else {
            mRvMusic.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        }
        mMusicAdapter = new MusicAdapter(getContext(), Glide.with(this), isSquare());
        mRvMusic.setAdapter(mMusicAdapter);


        // A file on disk is sent to the listener with its path and name; otherwise a tap starts
        // its download. Nothing happens when the adapter passes a null item.
        mMusicAdapter.setOnItemClickListener((position, object) -> {
            ICategoryApi sound = (ICategoryApi) object;
            if (sound != null) {
                if (FileUtils.isExist(sound.getLocalPath())) {
                    SoundInfo soundInfo = new SoundInfo();
                    soundInfo.setPath(sound.getLocalPath());
                    soundInfo.setName(sound.getName());
                    if (mOnMusicListener != null) {
                        mOnMusicListener.onMusic(soundInfo);
                    }
                } else {
                    mMusicAdapter.startDown(position);
                }
            }
        });
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is kept and later calls just show
     * or hide it.
     */
    public void musicEmpty(boolean empty) {
        if (empty) {
            if (mNoMedia == null) {
                ViewStub vsMediaNone = $(R.id.vsMediaNone);
                mNoMedia = vsMediaNone.inflate();
            } else {
                mNoMedia.setVisibility(View.VISIBLE);
            }
        } else {
            if (mNoMedia != null) {
                mNoMedia.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the loading view with an error text; before initLoading it does nothing.
     */
    public void loadingMsg(String value) {
        if (mLoadingView != null) {
            loadingVisible(true);
            mLoadingView.loadError(value);
        }
    }

    public void loadingVisible(boolean visible) {
        if (mLoadingView != null) {
            if (visible) {
                mLoadingView.setVisibility(View.VISIBLE);
            } else {
                mLoadingView.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(OnMusicListener onMusicListener) {
        mOnMusicListener = onMusicListener;
    }

    /**
     * Releases the shared MusicManager singleton, not only this fragment's adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MusicManager.getInstance().release();
    }
}
