/*
 * Hosts a bottom panel for editing a clip's volume: a factor slider on one tab and two sliders for
 * volumeIn and volumeOut on the other. The host calls restoreState, setListener and setApplyToAll,
 * and each slider move is forwarded live to the ImageAssetDelegate so it can preview the change.
 * The confirm icon reports the current values through onApply, while cancel or back reports the
 * values saved by restoreState through onRestore. restoreState and setApplyToAll are read when the
 * view is built, so they should come before onCreateView; restoreState also updates existing
 * sliders if called later.
 */
package net.dalrivio.publik.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.base.lib.ui.ExtButton;

import net.dalrivio.publik.R;
import net.dalrivio.publik.ui.ExtSeekBar2;

public class ClipeditVolumeFragment extends BaseFragment {
    private LinearLayout volumeLayout, fadeLayout;
    private ExtSeekBar2 factorSeekBar, volumeInSeekBar, volumeOutSeekBar;
    private CheckBox applyToAllCheckBox;
    private ExtButton volumeButton, fadeButton;
    /**
     * Read only in initView, so changing it after the view is created has no visible effect.
     */
    private boolean applyToAll = false;
    /**
     * The factor is the raw slider progress in 0..100. initialFactor holds the value last passed
     * to restoreState, which back and onResume return to.
     */
    private int factor, initialFactor = 0;
    /**
     * volumeIn and volumeOut are the current values shown on the sliders. The initial pair is kept
     * so a cancel can report what to go back to.
     */
    private float volumeIn, volumeOut, initialVolumeIn, initialVolumeOut;
    /**
     * Upper bound of both second-tab values: slider progress p maps to p * 10 / 100, so progress
     * 35 gives 3.5.
     */
    private final float maxVolume = 10;

    public ImageAssetDelegate listener;

    /**
     * Callbacks the host implements to preview changes, commit them or revert them.
     */
    public interface ImageAssetDelegate {
        void onApply(boolean applyToAll, int progress, float volumeIn, float volumeOut);

        void onRestore(int progress, float volumeIn, float volumeOut);

        void onFactorChanged(int progress, boolean trackingTouch);

        void onVolumeTouchEnd();

        void onVolumeInChanged(float volume);

        void onVolumeOutChanged(float volume);
    }

    @Override
    public int onBackPressed() {
        if (null != listener) {
            // Sends the values from restoreState rather than the current ones, so the host can
            // undo any previewed slider changes.
            listener.onRestore(initialFactor, initialVolumeIn, initialVolumeOut);
        }
        return super.onBackPressed();
    }

    public void setApplyToAll(boolean applyToAll) {
        this.applyToAll = applyToAll;
    }

    private void initView() {
        applyToAllCheckBox = (CheckBox) $(R.id.cbVolumeApplyToAll);
        volumeLayout = $(R.id.ll_volume);
        fadeLayout = $(R.id.fade_in_out);

        factorSeekBar = $(R.id.sb_factor);
        volumeInSeekBar = $(R.id.sb_volume_in);
        volumeOutSeekBar = $(R.id.sb_volume_out);
        volumeButton = $(R.id.btn_volume);
        fadeButton = $(R.id.btn_fade_in_out);

        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                volumeLayout.setVisibility(View.VISIBLE);
                fadeLayout.setVisibility(View.GONE);
                // Marks the volume tab as selected; the fade button below does the reverse.
                setVolumeAndFadeinoutUI(true);
            }
        });

        fadeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                volumeLayout.setVisibility(View.GONE);
                fadeLayout.setVisibility(View.VISIBLE);
                setVolumeAndFadeinoutUI(false);
            }
        });

        // The volume tab is shown first each time the view is built.
        volumeLayout.setVisibility(View.VISIBLE);
        fadeLayout.setVisibility(View.GONE);
        setVolumeAndFadeinoutUI(true);
        volumeLayout.setVisibility(View.VISIBLE);
        fadeLayout.setVisibility(View.GONE);

        ((TextView) $(R.id.tvBottomTitle)).setText(getText(R.string.volume));

        $(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        $(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The factor is read from the slider here; volumeIn and volumeOut come from fields
                // the slider listeners keep current.
                factor = factorSeekBar.getProgress();

                if (listener != null) {
                    listener.onApply(applyToAllCheckBox.isChecked(), factor, volumeIn, volumeOut);
                }
            }
        });

        factorSeekBar.setMax(100);
        factorSeekBar.setMinValue(0);
        // restoreState may have run before the view existed, so the saved factor is applied here.
        factorSeekBar.setProgress(initialFactor);
        factorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Remembers whether the last change came from the user, so that only a user drag is
            // reported as finished.
            boolean fromUser = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.fromUser = fromUser;
                // Fires for every change, including setProgress calls from onResume and
                // restoreState, always with trackingTouch false.
                if (listener != null)
                    listener.onFactorChanged(progress, false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                factor = seekBar.getProgress();
                if (fromUser) {
                    if (listener != null)
                        listener.onFactorChanged(factor, true);
                }
            }
        });

        // Inverse of the progress mapping: with a max of 100, an initial value of 3.5 gives 3.5 /
        // 10 * 100 = 35.
        volumeInSeekBar.setProgress((int) (initialVolumeIn / maxVolume * volumeInSeekBar.getMax()));
        volumeInSeekBar.setProportion(10);
        volumeInSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean fromUser = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.fromUser = fromUser;
                updateVolumeIn(progress);
            }

            private void updateVolumeIn(int progress) {
                if (listener != null) {
                    // Progress 0..100 scales to 0..maxVolume, so progress 50 gives 5.0.
                    volumeIn = progress * maxVolume / 100.0f;
                    listener.onVolumeInChanged(volumeIn);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (fromUser) {
                    // Re-sends the final position before onVolumeTouchEnd, so the host sees the
                    // settled value.
                    updateVolumeIn(seekBar.getProgress());
                    if (listener != null) {
                        listener.onVolumeTouchEnd();
                    }
                }
            }
        });

        volumeOutSeekBar.setProgress((int) (initialVolumeOut / maxVolume * volumeOutSeekBar.getMax()));
        volumeOutSeekBar.setProportion(10);
        volumeOutSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean fromUser = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.fromUser = fromUser;
                updateVolumeOut(progress);
            }

            private void updateVolumeOut(int progress) {
                // Same scaling as volumeIn: progress 20 gives 2.0.
                volumeOut = progress * maxVolume / 100.0f;
                if (listener != null) {
                    listener.onVolumeOutChanged(volumeOut);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (fromUser) {
                    updateVolumeOut(seekBar.getProgress());
                    if (listener != null) {
                        listener.onVolumeTouchEnd();
                    }
                }
            }
        });

        // INVISIBLE rather than GONE, so the layout keeps the checkbox's space when applying to
        // all is already set.
        applyToAllCheckBox.setVisibility(applyToAll ? View.INVISIBLE : View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_fragment_clipedit_volume, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns the factor slider to the saved value whenever the fragment resumes;
        // onProgressChanged then reports it to the listener.
        factorSeekBar.setProgress(initialFactor);
    }

    public static ClipeditVolumeFragment newInstance() {
        Bundle args = new Bundle();
        ClipeditVolumeFragment fragment = new ClipeditVolumeFragment();
        // The arguments bundle is empty; all state arrives through restoreState and the setters.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True highlights the volume button with the pressed drawable and black text; false highlights
     * the fade button the same way.
     */
    private void setVolumeAndFadeinoutUI(boolean volume) {
        if (volume) {
            volumeButton.setBackgroundResource(R.drawable.vepub_cover_head_p);
            volumeButton.setTextColor(Color.BLACK);
            fadeButton.setBackgroundResource(R.drawable.vepub_cover_tail_n);
            fadeButton.setTextColor(Color.WHITE);
        } else {
            volumeButton.setBackgroundResource(R.drawable.vepub_cover_head_n);
            volumeButton.setTextColor(Color.WHITE);
            fadeButton.setBackgroundResource(R.drawable.vepub_cover_tail_p);
            fadeButton.setTextColor(Color.BLACK);
        }
    }

    public void setListener(ImageAssetDelegate listener) {
        this.listener = listener;
    }

    /**
     * Sets both the revert point and the current values, so confirming right away sends back what
     * was passed in.
     */
    public void restoreState(int initialFactor, float initialVolumeIn, float initialVolumeOut) {
        this.initialFactor = initialFactor;
        this.initialVolumeIn = initialVolumeIn;
        this.initialVolumeOut = initialVolumeOut;

        this.factor = initialFactor;
        this.volumeIn = initialVolumeIn;
        this.volumeOut = initialVolumeOut;
        // The sliders exist only after initView; before that, initView applies these values when
        // it builds them.
        if (factorSeekBar != null) {
            factorSeekBar.setProgress(initialFactor);
            volumeInSeekBar.setProgress((int) (this.initialVolumeIn / maxVolume * volumeInSeekBar.getMax()));
            volumeOutSeekBar.setProgress((int) (this.initialVolumeOut / maxVolume * volumeOutSeekBar.getMax()));
        }
    }
}
