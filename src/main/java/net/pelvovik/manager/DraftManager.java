/*
 * One instance keeps the draft being edited and the editor's OnDraftListener, and writes drafts to
 * DraftData. collect fills the draft from the listener's scenes, preview size and EditDataHandler;
 * save stamps the time, then inserts or updates the draft. Autosaves run on a single-thread
 * executor whose queue orders waiting tasks by priority. onSaveDraftAllCompulsory saves on the
 * calling thread and then calls onEnd on the main thread. setListener must come before saves for
 * them to gather anything, and onExit drops both the listener and the draft.
 */
package net.pelvovik.manager;

import android.os.Handler;
import android.os.Looper;

import com.alvaza.VirtualVideoView;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.pelvovik.api.IShortVideoInfo;
import net.pelvovik.database.DraftData;
import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.model.RunnablePriority;
import net.pelvovik.model.ShortVideoInfoImp;

/**
 * Drafts: the one being edited, saving it (now or on the priority executor), and the store's list.
 */
public class DraftManager {

    /** What the editor gives the manager to save a draft. */
    public interface OnDraftListener {
        VirtualVideoView getEditor();

        List<Scene> getScene();

        EditDataHandler getHandler();

        int getWidth();

        int getHeight();

        /** The compulsory save is done. */
        void onEnd();
    }

    private static DraftManager sInstance;

    /**
     * One worker. The first task goes straight to a newly started worker, so only tasks waiting
     * behind it are ordered by the PriorityBlockingQueue, which needs its tasks to be comparable.
     */
    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());
    private ShortVideoInfoImp mShortInfo;
    private OnDraftListener mListener;

    public static synchronized DraftManager getInstance() {
        if (sInstance == null) {
            sInstance = new DraftManager();
        }
        return sInstance;
    }

    private DraftManager() {
        // Lets the single worker end after 30 s idle; the next task starts a new one.
        mExecutor.allowCoreThreadTimeOut(true);
    }

    /** Runs a task on the priority executor (higher priority first). */
    public void execute(RunnablePriority runnable) {
        mExecutor.execute(runnable);
    }

    public void setListener(OnDraftListener listener) {
        mListener = listener;
    }

    public boolean hasListener() {
        return mListener != null;
    }

    public ShortVideoInfoImp getShortVideoInfoImp() {
        return mShortInfo;
    }

    /** The draft being edited; {@code null} starts a new one at the next save. */
    public void setShortInfo(ShortVideoInfoImp info) {
        mShortInfo = info;
    }

    /**
     * Throws IllegalStateException when DraftData has no instance, so every store call fails at
     * once instead of on a null.
     */
    private static DraftData store() {
        DraftData data = DraftData.getInstance();
        if (data == null) {
            throw new IllegalStateException("no application context for the draft store");
        }
        return data;
    }

    /** Builds the draft from the editor's track and state, and stores it. */
    private ShortVideoInfoImp collect() {
        OnDraftListener listener = mListener;
        // Without a listener nothing is gathered, and the current draft, possibly null, is
        // returned as it is.
        if (listener == null) {
            return mShortInfo;
        }
        if (mShortInfo == null) {
            mShortInfo = new ShortVideoInfoImp();
        }
        ShortVideoInfoImp info = mShortInfo;
        List<Scene> scenes = listener.getScene();
        // A copy, so later changes to the editor's scene list do not alter the draft's.
        info.setSceneList(scenes != null ? new ArrayList<>(scenes) : new ArrayList<>());
        info.setPreviewSize(listener.getWidth(), listener.getHeight());
        EditDataHandler handler = listener.getHandler();
        if (handler != null) {
            handler.fillDraft(info);
        }
        return info;
    }

    private void save(ShortVideoInfoImp info) {
        if (info == null) {
            return;
        }
        // The creation time is passed back unchanged, together with the current time.
        info.setTime(info.getCreateTime(), System.currentTimeMillis());
        info.refreshDraftSize();
        // A negative id marks a draft not yet in the store, so it is inserted; any other id is
        // updated.
        if (info.getId() < 0) {
            store().insert(info);
        } else {
            store().update(info);
        }
    }

    /** Autosave after an edit made in {@code mode}: queued on the executor. */
    public void onSaveDraft(int mode) {
        final ShortVideoInfoImp info = collect();
        if (info != null) {
            // The edit mode doubles as the task's priority.
            execute(new RunnablePriority(mode, () -> save(info)));
        }
    }

    /** Saves the editor's project now (on exit), then tells the listener. */
    public void onSaveDraftAllCompulsory() {
        ShortVideoInfoImp info = collect();
        save(info);
        // Read once into a local, so an onExit between the check and the call cannot null it.
        OnDraftListener listener = mListener;
        if (listener != null) {
            // onEnd always runs on the main thread: directly when already there, otherwise posted
            // to it.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                listener.onEnd();
            } else {
                new Handler(Looper.getMainLooper()).post(listener::onEnd);
            }
        }
    }

    /** Leaves the editor: forgets the draft and the listener. */
    public void onExit() {
        mListener = null;
        mShortInfo = null;
    }

    public long insert(ShortVideoInfoImp info) {
        info.setTime(info.getCreateTime(), System.currentTimeMillis());
        return store().insert(info);
    }

    /** Stores the draft now. */
    public void update(IShortVideoInfo info) {
        if (info instanceof ShortVideoInfoImp) {
            save((ShortVideoInfoImp) info);
        }
    }

    /** Stores the draft now ({@code now}) or on the executor. */
    public void update(final ShortVideoInfoImp info, boolean now) {
        if (now) {
            save(info);
        } else {
            // Deferred saves go in at priority 1.
            execute(new RunnablePriority(1, () -> save(info)));
        }
    }

    public ShortVideoInfoImp queryOne(int id) {
        return store().queryOne(id);
    }

    public ArrayList<IShortVideoInfo> getAll() {
        return new ArrayList<IShortVideoInfo>(store().getAll());
    }

    /** Removes the draft from the store and its folder from the disk. */
    public boolean delete(IShortVideoInfo info) {
        if (info == null) {
            return false;
        }
        // The folder is removed only when the store removed the row. deleteDir goes depth first
        // because a directory must be empty before File.delete can remove it.
        boolean deleted = store().delete(info.getId());
        if (deleted && info.getBasePath() != null) {
            deleteDir(new java.io.File(info.getBasePath()));
        }
        // The draft being edited is dropped when it is the one deleted, even if the store reported
        // no removal, so the next save starts a new draft.
        if (mShortInfo != null && mShortInfo.getId() == info.getId()) {
            mShortInfo = null;
        }
        return deleted;
    }

    private static void deleteDir(java.io.File file) {
        // For a plain file, listFiles returns null, which ends the recursion there.
        java.io.File[] files = file.listFiles();
        if (files != null) {
            for (java.io.File f : files) {
                deleteDir(f);
            }
        }
        file.delete();
    }
}
