/*
 * Shows edit controls for one spliced media item: the rotate, trim, replace and close buttons
 * forward to the host's EditorCallback, and a seek bar writes its value into the item and its
 * media object. setItemEditor may be called before or after the view exists. refreshControls does
 * nothing until both the media and the views are present, and onViewCreated calls it again so that
 * an item set early is shown once the layout is ready. Video items show the trim button and the
 * volume row; other types hide them.
 */
package net.dalrivio.lite.splice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

import net.dalrivio.lite.R;
import net.dalrivio.publik.fragment.BaseFragment;

import app.media.model.MediaItem;

import app.animation.EditorCallback;

/**
 * 子功能界面 画面编辑界面
 */
public class SpliceEditItemFragment extends BaseFragment {

    public static SpliceEditItemFragment newInstance() {
        Bundle args = new Bundle();
        SpliceEditItemFragment fragment = new SpliceEditItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public View volumeLayout, rotateButton, trimButton, replaceButton;
    public SeekBar factorSeekBar;
    public EditorCallback callback;
    /**
     * Taken from itemEditor in setItemEditor; cleared in onDestroyView so that a later
     * refreshControls returns early until a new item is set.
     */
    public MediaObject media;
    public MediaItem itemEditor;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (EditorCallback) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.veliteuisdk_fragment_splice_edit_item_layout, container, false);
        volumeLayout = $(R.id.volumeLayout);
        rotateButton = $(R.id.edit_rotate);
        trimButton = $(R.id.edit_trim);
        replaceButton = $(R.id.edit_replace);
        factorSeekBar = (SeekBar) $(R.id.sb_factor);
        factorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skips programmatic changes, including the setProgress in refreshControls, so
                // restoring the stored value does not write it back.
                if (!fromUser) {
                    return;
                }
                if (itemEditor != null) {
                    // The same progress value goes to both the item's duration and the media's mix
                    // factor; each is guarded separately because either may be unset.
                    itemEditor.setDuration(progress);
                }
                if (media != null) {
                    media.setMixFactor(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Applies the final position again when the drag ends.
                if (media != null) {
                    media.setMixFactor(seekBar.getProgress());
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        media = null;
        // volumeLayout also serves as the check that the views exist, which refreshControls relies
        // on.
        volumeLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshControls();
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onRotate();
            }
        });
        trimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.dismiss();
            }
        });
        replaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onReplace();
            }
        });
        $(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.refresh();
            }
        });
    }

    public final void refreshControls() {
        // Returns before onCreateView and after onDestroyView, when volumeLayout is null, or while
        // no media is set.
        if (media == null || volumeLayout == null) {
            return;
        }
        if (media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            trimButton.setVisibility(View.VISIBLE);
            // Restores the seek bar from the item's stored duration; this only happens for video,
            // so other types keep whatever position the bar had.
            factorSeekBar.setProgress(itemEditor.getDuration());
            volumeLayout.setVisibility(View.VISIBLE);
        } else {
            trimButton.setVisibility(View.GONE);
            volumeLayout.setVisibility(View.GONE);
        }
    }

    public void setItemEditor(MediaItem itemEditor) {
        this.itemEditor = itemEditor;
        // itemEditor must not be null here, since it is dereferenced at once.
        media = this.itemEditor.getMediaObject();
        refreshControls();
    }
}
