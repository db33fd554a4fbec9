/*
 * Tracks which text the user is editing and, for texts that carry a start time, moves the player
 * there through the listener's VirtualVideoView. The three public entry points all lead into edit,
 * which records the text first and then decides whether to seek.
 */
package net.pelvovik.model.template;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.alvaza.VirtualVideoView;

import net.pelvovik.model.WordInfo;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.WordTemplateInfo;

/**
 * Edits the texts of a template being used: the text chosen is brought to the screen (the player seeks to it)
 * and becomes the one the text input changes.
 */
public class EditWordHandler {

    /** The screen's player and the position shown. */
    public interface OnWordListener {
        VirtualVideoView getEditor();

        int getPosition();

        FrameLayout getContainer();
    }

    private final Context mContext;
    private final View mRoot;
    private final OnWordListener mListener;
    private Object mCurrent;

    public EditWordHandler(Context context, View root, OnWordListener listener) {
        mContext = context;
        mRoot = root;
        mListener = listener;
    }

    /** The text being edited (a WordInfo, WordInfoExt or WordTemplateInfo), or null. */
    public Object getCurrent() {
        return mCurrent;
    }

    /**
     * Passes -1, so choosing an old-style word never moves the player.
     */
    public void editWord(WordInfo info) {
        edit(info, -1);
    }

    public void editWordExt(WordInfoExt info) {
        edit(info, info != null ? info.getStart() : -1);
    }

    public void editWordTemplate(WordTemplateInfo info) {
        edit(info, info != null ? info.getStart() : -1);
    }

    private void edit(Object info, int start) {
        // Stored before the null check, so passing null clears the current text.
        mCurrent = info;
        if (info == null) {
            return;
        }
        VirtualVideoView player = mListener.getEditor();
        // Seeks only when there is a player, a known start, and a start that differs from the
        // shown position. The start is in milliseconds and seekTo takes seconds, so 2500 becomes
        // 2.5.
        if (player != null && start >= 0 && start != mListener.getPosition()) {
            player.seekTo(start / 1000f);
        }
    }
}
