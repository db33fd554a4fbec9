/*
 * Shows a volume panel with up to three sliders (video, music and background) and pushes every
 * user change to a FactorCallback. The callback supplies each slider's starting value in
 * onViewCreated, where a negative value hides that row. It then receives every drag step, a finish
 * event when a drag ends, and the confirm or cancel click. The callback must be set before the
 * view is created, either by a hosting context that implements FactorCallback or by setCallback.
 * The audioHidden flag can be set at any time and overrides the music row's visibility.
 */
package net.dalrivio.lite.demo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.dalrivio.lite.R;
import net.dalrivio.publik.fragment.BaseFragment;

public class MusicFactorFragment extends BaseFragment {

    public ImageView cancelButton;
    public ImageView sureButton;
    public LinearLayout videoFactorLayout;
    public LinearLayout audioFactorLayout;
    public LinearLayout bgFactorLayout;
    public SeekBar videoSeekBar;
    public SeekBar audioSeekBar;
    public SeekBar bgSeekBar;
    public TextView videoValueText;
    public TextView audioValueText;
    public TextView bgValueText;
    /**
     * Read without a null check in onViewCreated and in every listener, so it must be non-null
     * before the view is created.
     */
    public FactorCallback callback;
    /**
     * Kept as a field so a call to setAudioHidden made before the views exist still takes effect
     * in onViewCreated.
     */
    public boolean audioHidden = false;

    public static MusicFactorFragment newInstance() {
        Bundle args = new Bundle();
        MusicFactorFragment fragment = new MusicFactorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is only replaced when the context implements FactorCallback, so a value
        // passed to setCallback earlier is kept for any other host.
        if (context instanceof FactorCallback) {
            callback = (FactorCallback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.velite_fragment_music_factor_layout, container, false);
        // Binding happens here so the fields are filled before onViewCreated reads and fills them.
        bindViews();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A negative factor means the row does not apply. For example, -1 hides the video row and
        // leaves its seek bar alone, while 50 sets progress 50 and the text "50".
        int videoFactor = callback.getVideoFactor();
        if (videoFactor >= 0) {
            videoSeekBar.setProgress(videoFactor);
            videoValueText.setText(Integer.toString(videoFactor));
            videoFactorLayout.setVisibility(View.VISIBLE);
        } else {
            videoFactorLayout.setVisibility(View.GONE);
        }
        int bgFactor = callback.getBgFactor();
        if (bgFactor >= 0) {
            bgSeekBar.setProgress(bgFactor);
            bgValueText.setText(Integer.toString(bgFactor));
            bgFactorLayout.setVisibility(View.VISIBLE);
        } else {
            bgFactorLayout.setVisibility(View.GONE);
        }

        int musicFactor = callback.getMusicFactor();
        if (musicFactor >= 0) {
            audioFactorLayout.setVisibility(View.VISIBLE);
            audioSeekBar.setProgress(musicFactor);
            audioValueText.setText(Integer.toString(musicFactor));
        } else {
            audioFactorLayout.setVisibility(View.GONE);
        }
        // Checked last so it wins over a valid music factor. With factor 30 and audioHidden true,
        // the bar is still set to 30 but the row stays gone.
        if (audioHidden) {
            audioFactorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Before the views are bound, only the flag is stored. Afterwards, un-hiding forces the row
     * VISIBLE even if getMusicFactor returned a negative value.
     */
    public void setAudioHidden(boolean hidden) {
        audioHidden = hidden;
        if (audioFactorLayout == null) {
            return;
        }
        if (hidden) {
            audioFactorLayout.setVisibility(View.GONE);
        } else {
            audioFactorLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setCallback(FactorCallback callback) {
        this.callback = callback;
    }

    /**
     * Looks up every view, sets the panel title, and wires the buttons and all three seek bars to
     * the callback.
     */
    public final void bindViews() {
        cancelButton = (ImageView) $(R.id.ivCancel);
        sureButton = (ImageView) $(R.id.ivSure);
        videoFactorLayout = (LinearLayout) $(R.id.llVideoFactor);
        audioFactorLayout = (LinearLayout) $(R.id.llAudioFactor);
        bgFactorLayout = (LinearLayout) $(R.id.llBgFactor);
        videoSeekBar = (SeekBar) $(R.id.sbarVideo);
        audioSeekBar = (SeekBar) $(R.id.sbAudio);
        bgSeekBar = (SeekBar) $(R.id.sbBg);
        videoValueText = (TextView) $(R.id.tvVideo);
        audioValueText = (TextView) $(R.id.tvAudio);
        bgValueText = (TextView) $(R.id.tvBg);
        TextView tvBottomTitle = (TextView) $(R.id.tvBottomTitle);
        tvBottomTitle.setText(R.string.volume);

        sureButton.setOnClickListener(this::onSureClick);

        cancelButton.setOnClickListener(this::onCancelClick);

        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser guard stops the setProgress calls in onViewCreated from echoing the
                // starting values back to the callback.
                if (fromUser) {
                    callback.onVideoFactorChanged(progress);
                    videoValueText.setText(Integer.toString(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Fires once per drag, after the stream of onVideoFactorChanged calls, so the host can
            // do its heavier work once.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                callback.onFactorChangeFinished();
            }
        });

        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The audio bar reports through onAudioFactorChanged, which is paired with
                    // getMusicFactor for its starting value.
                    callback.onAudioFactorChanged(progress);
                    audioValueText.setText(Integer.toString(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                callback.onFactorChangeFinished();
            }
        });

        bgSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The text is updated after the callback, so it always shows the last value
                    // sent.
                    callback.onBgFactorChanged(progress);
                    bgValueText.setText(Integer.toString(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                callback.onFactorChangeFinished();
            }
        });

    }

    /**
     * Button clicks only forward to the callback and do nothing in the fragment itself.
     */
    private void onSureClick(View view) {
        callback.onSure();
    }

    private void onCancelClick(View view) {
        callback.onCancel();
    }

    /**
     * A getter's negative return hides its row. The change methods get raw seek bar progress on
     * each user move, and onFactorChangeFinished follows each release of any bar.
     */
    public interface FactorCallback {
        int getVideoFactor();

        int getMusicFactor();

        int getBgFactor();

        void onVideoFactorChanged(int newVideoFactor);

        void onAudioFactorChanged(int newMusicFactor);

        void onBgFactorChanged(int newBgFactor);

        void onFactorChangeFinished();

        void onSure();

        void onCancel();
    }
}
