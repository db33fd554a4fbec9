/*
 * Lets the user pick a photo duration on a ruler seek bar and shows it as a seconds label.
 * Progress and duration convert linearly: 0 maps to 0.1 s, and the full bar maps to 8.0 s. While
 * dragging, only the label changes. The duration field is stored only when the seek ends. scene
 * must be set before onCreateView, which reads its duration.
 */
package net.dalrivio.publik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import strings.StringDecoder;

import com.alvaza.models.Scene;

import java.text.DecimalFormat;

import net.dalrivio.publik.R;
import net.dalrivio.publik.ui.speed.RulerSeekbar;

public class DurationFragment extends BaseFragment {
    public TextView bottomTitle, currentDurationText;
    public ImageView cancelButton, sureButton;
    public CheckBox applyAllCheckBox;
    public RulerSeekbar seekBar;
    public String unitLabel = StringDecoder.decode("", "");
    public boolean applyAll = false;
    public float duration;
    public Scene scene;

    public final float minDuration = 0.1F;
    public final float maxDuration = 7.9F;

    /**
     * The number pattern is decoded once, when the fragment is constructed.
     */
    public final DecimalFormat durationFormat = new DecimalFormat(StringDecoder.decode("", ""));

    public RulerSeekbar.OnSeekListener seekListener = new RulerSeekbar.OnSeekListener() {
        @Override
        public void onSeekStart(float start, int max) {
            // The local duration hides the field, so starting a drag never changes the stored
            // value.
            float duration = progressToDuration(start, max);
            updateLabel(duration);
        }

        @Override
        public void onSeekEnd(float start, int max) {
            // Unlike the other two callbacks, this writes the field, which holds the chosen value.
            duration = progressToDuration(start, max);
        }

        @Override
        public void onSeeking(float start, int max) {
            float duration = progressToDuration(start, max);
            updateLabel(duration);
        }
    };

    public final float progressToDuration(float start, int max) {
        // With max 100, progress 50 gives 7.9*50/100 + 0.1 = 4.05 s.
        float duration = (maxDuration * start) / max + minDuration;
        return duration;
    }

    public final float durationToProgress(float duration, int max) {
        // Inverse of progressToDuration: 4.05 s with max 100 gives (4.05 - 0.1)*100/7.9 = 50.
        float progress = ((duration - minDuration) * max) / maxDuration;
        return progress;
    }

    public final void updateLabel(float duration) {
        String label = durationFormat.format(duration) + getString(R.string.second);
        currentDurationText.setText(label);
    }

    public final void initView() {
        applyAllCheckBox = $(R.id.cbDurationApplyToAll);
        currentDurationText = $(R.id.tvCurDuration);
        seekBar = $(R.id.dragViewDuration);
        seekBar.setOnSeekListener(seekListener);
        // The max is set before the posted task, which reads getMax for the conversion.
        seekBar.setMax(100);
        // Posting defers this until onCreateView has copied the scene's duration into the field
        // (that copy runs after initView), and until the bar is laid out. Running it at once would
        // show 0.
        seekBar.post(new Runnable() {
            @Override
            public void run() {
                updateLabel(duration);
                seekBar.setProgress(durationToProgress(duration, seekBar.getMax()));
            }
        });

        bottomTitle = $(R.id.tvBottomTitle);
        bottomTitle.setText(R.string.photo_duration);


        cancelButton = $(R.id.ivCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        sureButton = $(R.id.ivSure);

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_fragment_duration, container, false);
        initView();
        // scene must be non-null here.
        duration = scene.getDuration();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
