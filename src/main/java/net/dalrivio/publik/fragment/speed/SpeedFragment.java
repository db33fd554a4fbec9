/*
 * Lets the user pick a playback speed on a ruler seekbar and shows that speed, a duration, the
 * duration divided by the speed, and a hold-pitch checkbox. A caller first stores the starting
 * speed and pitch flag through setSpeed, which may happen before any view exists. onCreateView
 * reads the duration from the listener, then runs initView before init, because init registers on
 * the seekbar that initView looks up. After the view is created the stored speed is pushed to the
 * seekbar. Each drag step, drag end and checkbox change is passed to the ProgressListener together
 * with the inverse of the checkbox.
 */
package net.dalrivio.publik.fragment.speed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.editor.VideoEditorView;

import app.listeners.ProgressListener;

import strings.StringDecoder;

import java.text.DecimalFormat;

import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.ui.speed.RulerSeekbar;

import app.media5.MediaUtils;

public class SpeedFragment extends BaseFragment {

    public RulerSeekbar speedSeekbar;
    public TextView speedText;
    public ProgressListener speedListener;
    /**
     * Starting value from setSpeed, applied to the seekbar in applyInitialSpeed; currentSpeed,
     * unlike this field, follows every seek.
     */
    public float initialSpeed;
    /**
     * Inverse of the checkbox state: true makes the box start unchecked in initView.
     */
    public boolean holdPitchOff;
    /**
     * Seconds converted from the listener's current position in onCreateView; stays 0 if no
     * listener was set by then.
     */
    public float duration;
    public TextView durationText;
    public TextView speedDurationText;
    public CheckBox holdPitchBox;
    public VideoEditorView host;

    public float currentSpeed;


    public DecimalFormat speedFormat = new DecimalFormat(StringDecoder.decode("", ""));

    public static SpeedFragment newInstance() {
        Bundle args = new Bundle();
        SpeedFragment fragment = new SpeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setSpeedListener(ProgressListener listener) {
        speedListener = listener;
    }

    /**
     * Before the view exists only the fields are stored, and applyInitialSpeed uses them later;
     * once the seekbar exists the change is shown at once.
     */
    public void setSpeed(float speed, boolean holdPitchOff) {
        initialSpeed = speed;
        currentSpeed = speed;
        this.holdPitchOff = holdPitchOff;

        if (speedSeekbar != null) {
            speedSeekbar.setValue(speed);
            resetSpeedText();
        }
    }

    public float getSpeed() {
        return currentSpeed;
    }

    /**
     * Reads the live checkbox rather than the stored flag, so it returns false whenever initView
     * has not run yet.
     */
    public boolean isHoldPitchOff() {
        return holdPitchBox != null && !holdPitchBox.isChecked();
    }

    public final void init() {
        speedSeekbar.setOnSeekListener(new RulerSeekbar.OnSeekListener() {
            @Override
            public void onSeekStart(float speed) {
                host.pause();
                currentSpeed = speed;
                resetSpeedText();
                updateDurationText(currentSpeed);
            }

            @Override
            public void onSeek(float speed) {
                currentSpeed = speed;
                resetSpeedText();
                updateDurationText(currentSpeed);

                if (speedListener != null) {
                    // The last argument is false for each intermediate seek step and true in
                    // onSeekEnd and in the checkbox handler.
                    speedListener.setPlaybackState(currentSpeed, !holdPitchBox.isChecked(), false);
                }
            }

            @Override
            public void onSeekEnd(float speed) {
                currentSpeed = speed;
                resetSpeedText();
                updateDurationText(currentSpeed);

                if (speedListener != null) {
                    speedListener.setPlaybackState(currentSpeed, !holdPitchBox.isChecked(), true);
                }
            }
        });
    }

    /**
     * Must run before init and before any text update, since those use the views looked up here.
     */
    public final void initView() {
        speedSeekbar = $(R.id.rs_speed);
        speedText = $(R.id.tv_speed);
        durationText = $(R.id.duration);
        speedDurationText = $(R.id.speed_duration);
        holdPitchBox = $(R.id.holdPitch);
        // A checked box means pitch is held, so the stored off flag is inverted here.
        holdPitchBox.setChecked(!holdPitchOff);

        holdPitchBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (speedListener != null) {
                // Sends the speed of the last seek and the inverted new checkbox state, so
                // toggling pitch re-reports the current speed.
                speedListener.setPlaybackState(currentSpeed, !isChecked, true);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (VideoEditorView) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_fragment_speed_normal, container, false);

        if (speedListener != null) {
            duration = MediaUtils.msToSeconds(speedListener.getCurrentPosition());
        }

        // initView must come first: init calls into speedSeekbar, which is null until initView
        // assigns it.
        initView();
        init();

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A zero delay still queues the call on the UI thread instead of running it inside
        // onViewCreated.
        speedSeekbar.postDelayed(this::applyInitialSpeed, 0);
    }

    /**
     * The speed text uses currentSpeed, which setSpeed made equal to initialSpeed, while the
     * duration text uses initialSpeed directly.
     */
    private void applyInitialSpeed() {
        resetSpeedText();
        speedSeekbar.setValue(initialSpeed);
        updateDurationText(initialSpeed);
    }

    public final void resetSpeedText() {
        String speedString = speedFormat.format(currentSpeed);
        speedText.setText(StringDecoder.decode("", "") + speedString);
    }

    public void updateDurationText(float speed) {
        durationText.setText(context.getString(R.string.vepub_duration_text, duration));
        // The second value is duration divided by speed: 10 seconds at speed 2 shows 5, at speed
        // 0.5 shows 20.
        speedDurationText.setText(context.getString(R.string.vepub_speed_duration_text, duration / speed));
    }

}
