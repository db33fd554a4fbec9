/*
 * Binds the edit menu panel found under R.id.menuLayout in an already inflated activity layout and
 * forwards its user actions to a MenuListener. Three tab buttons switch between the material,
 * music and text panels through showLayout. Two seek bars report music and original-audio mix
 * values. A vertical list of text media items takes its data from setMediaItems, which also
 * decides whether the text tab is shown. applyTextToItem re-renders one list item after its text
 * changes, and updateFromMedia shows the original-audio controls only when the current media is a
 * video.
 */
package net.dalrivio.lite.demo.ae;

import StringResolver.StringDecoder;
import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

import java.util.List;

import app.media5.MediaUtils;
import listener.OnItemClickListener2;
import net.dalrivio.lite.R;
import net.dalrivio.lite.adapter.AETextMediaAdapter;
import net.dalrivio.lite.model.AEMediaInfo;
import net.dalrivio.lite.model.AEText;
import net.dalrivio.publik.model.particle.AETextLayerInfo;

public class AEMenuView {

    //音乐音量
    public int musicFactor = 50;

    /**
     * Set once by the constructor. The click, seek bar and item callbacks created there capture
     * the constructor parameter, not this field, so assigning a different listener later does not
     * redirect them.
     */
    public MenuListener listener;

    public SeekBar musicSeekBar;

    public SeekBar originalSeekBar;

    public TextView musicFactorText;

    public TextView originalFactorText;

    public View originalLayout;

    public View textLayout;
    public View materialLayout;
    public View musicLayout;

    public RecyclerView textRecycler;

    public static final String decodedString = strings.StringDecoder.decode("", "");

    public AETextMediaAdapter mediaAdapter;
    public Activity activity;
    public View rootView;

    /**
     * 是否显示文字Layout，无资源时隐藏
     */
    public boolean hasMediaItems;

    /**
     * Every view is looked up under rootView, so the activity's content view must already contain
     * R.id.menuLayout with all the child ids used below, or the setter calls fail on a null view.
     */
    public AEMenuView(@NonNull Activity activity, @NonNull MenuListener listener, boolean hasMediaItems) {
        this.activity = activity;
        this.listener = listener;
        this.hasMediaItems = hasMediaItems;

        rootView = activity.findViewById(R.id.menuLayout);

        MediaUtils.findView(rootView, R.id.ae_item_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEdit();
            }
        });

        MediaUtils.findView(rootView, R.id.ae_item_replace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReplace();
            }
        });

        materialLayout = MediaUtils.findView(rootView, R.id.materialLayout);
        musicLayout = MediaUtils.findView(rootView, R.id.musicLayout);
        textLayout = MediaUtils.findView(rootView, R.id.textLayout);
        originalLayout = MediaUtils.findView(rootView, R.id.originalLayout);

        MediaUtils.findView(rootView, R.id.rbMedia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLayout(R.id.materialLayout);
            }
        });
        MediaUtils.findView(rootView, R.id.rbMusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLayout(R.id.musicLayout);
            }
        });

        MediaUtils.findView(rootView, R.id.rbText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLayout(R.id.textLayout);
            }
        });

        MediaUtils.findView(rootView, R.id.rbText).setVisibility(hasMediaItems ? View.VISIBLE : View.GONE);

        setTextOptionVisible(hasMediaItems);

        textRecycler = MediaUtils.findView(rootView, R.id.rvText);
        textRecycler.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
        textRecycler.setItemAnimator(new DefaultItemAnimator());

        mediaAdapter = new AETextMediaAdapter(this.activity);
        // A tap on a text item passes its adapter position and AEMediaInfo straight to the
        // listener.
        mediaAdapter.setOnItemClickListener(new OnItemClickListener2<AEMediaInfo>() {
            @Override
            public void onItemClick(int position, AEMediaInfo info) {
                if (listener != null) {
                    listener.onMediaItemClick(position, info);
                }
            }
        });
        textRecycler.setAdapter(mediaAdapter);

        //seekbar
        musicSeekBar = MediaUtils.findView(rootView, R.id.sbMusicFactor);
        // Keeps the field, the bar and the label in agreement at start: progress 50 and the label
        // text "50".
        musicFactor = 50;
        musicSeekBar.setProgress(musicFactor);
        musicFactorText = MediaUtils.findView(rootView, R.id.tvMusicFactor);

        musicFactorText.setText(Integer.toString(musicFactor));
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags (fromUser true) store the value and notify the listener, so
                // setProgress calls made from code do not raise onMusicFactorChanged.
                if (b) {
                    musicFactor = i;
                    musicFactorText.setText(Integer.toString(musicFactor));
                    if (listener != null) {
                        listener.onMusicFactorChanged(musicFactor);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        originalSeekBar = MediaUtils.findView(rootView, R.id.sbOriginalFactor);
        // The original-audio bar starts at 100, but its label is only filled in by updateFromMedia
        // or by a user drag.
        originalSeekBar.setProgress(100);
        originalFactorText = MediaUtils.findView(rootView, R.id.tvOriginalFactor);

        originalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Follows the same fromUser rule as the music bar. This value is not kept in a
                // field; it is only shown and forwarded.
                if (b) {
                    originalFactorText.setText(Integer.toString(i));
                    if (listener != null) {
                        listener.onOriginalFactorChanged(i);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Returns true only after the item at position has new content, a new size, a newly rendered
     * image and a refreshed row. An item without text layer info returns false and is left
     * unchanged.
     */
    public boolean applyTextToItem(int position, AEText item) {
        AEMediaInfo info = mediaAdapter.getMediaInfo(position);

        AETextLayerInfo tlayerInfo = info.getTextLayerInfo();
        if (tlayerInfo != null) {

            info.setContent(item.getContent());

            info.setSize(item.getWidth(), item.getHeight());

            // Content and size are written to info before rendering. If no MediaObject can be
            // built from the returned file path, the method returns false with those fields
            // already changed and the adapter not notified.
            String pngFile = AETextActivity.renderLayer(tlayerInfo, item.getContent(), info.getOutputPath());
            MediaObject object = null;
            try {
                object = new MediaObject(pngFile);
            } catch (InvalidArgumentException e) {
                return false;
            }

            info.setMediaObject(object);

            mediaAdapter.updateMediaInfo(position, info);

            return true;
        }
        return false;
    }

    public final void setTextOptionVisible(boolean show) {
        MediaUtils.findView(rootView, R.id.rbText).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty list sets hasMediaItems to false and hides the text tab; a null list throws at
     * size(). The same flag decides whether showLayout touches the text panel.
     */
    public void setMediaItems(List<AEMediaInfo> mediaInfos) {

        hasMediaItems = mediaInfos.size() > 0;

        setTextOptionVisible(hasMediaItems);
        mediaAdapter.setMediaInfos(mediaInfos);
    }

    /**
     * Gives the last value set by a user drag, or 50 if the bar has not been moved.
     */
    public int getMusicFactor() {
        return musicFactor;
    }

    /**
     * Shows only the panel whose view id equals id and hides the rest. For example,
     * showLayout(R.id.musicLayout) makes musicLayout visible and sets materialLayout to gone.
     * textLayout is changed only while hasMediaItems is true; otherwise it keeps its current
     * visibility.
     */
    public final void showLayout(int id) {
        materialLayout.setVisibility(id == materialLayout.getId() ? View.VISIBLE : View.GONE);
        musicLayout.setVisibility(id == musicLayout.getId() ? View.VISIBLE : View.GONE);//voice
        if (hasMediaItems) {
            textLayout.setVisibility(id == textLayout.getId() ? View.VISIBLE : View.GONE);//text
        }
    }

    /**
     * The original-audio panel appears only when the info is non-null and its media object is a
     * video. In that case the label and the bar are synced to the object's mix factor. A null
     * info, a missing media object or any other media type hides the panel. Visibility is set only
     * when it actually changes.
     */
    public void updateFromMedia(AEMediaInfo mediaInfo) {
        int visibility = originalLayout.getVisibility();
        if (mediaInfo != null && mediaInfo.getMediaObject() != null && mediaInfo.getMediaObject().getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            if (visibility != View.VISIBLE) {
                originalLayout.setVisibility(View.VISIBLE);
            }
            int factor = mediaInfo.getMediaObject().getMixFactor();
            originalFactorText.setText(Integer.toString(factor));
            // Because this call comes from code, the fromUser guard stops it from raising
            // onOriginalFactorChanged.
            originalSeekBar.setProgress(factor);
        } else {
            if (visibility != View.GONE) {
                originalLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The host implements these callbacks. Factor values are the raw seek bar progress, sent on
     * every user-driven change.
     */
    public interface MenuListener {
        void onEdit();

        void onReplace();

        void onMusicFactorChanged(int factor);

        void onOriginalFactorChanged(int factor);

        void onMediaItemClick(int position, AEMediaInfo mediaInfo);
    }
}
