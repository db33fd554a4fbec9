/*
 * Lets the user choose a countdown of 3 or 10 and a stop point on a trim bar, then returns both
 * through DelayListener. The bar's maximum comes from listener.getDuration() divided by 1000, and
 * on confirm the bar position is scaled back into the listener's duration units. setListener must
 * be called before onCreateView, because initView reads the duration without a null check. The
 * edge labels hide when the thumb comes near them.
 */
package net.dalrivio.camera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import net.dalrivio.camera.R;
import net.dalrivio.camera.base.BaseFragment;
import net.dalrivio.camera.ui.DelayTrimWidget;
import net.dalrivio.camera.viewmodel.CameraViewModel;

public class DelayFragment extends BaseFragment {

    public RadioGroup delayGroup;
    public DelayListener listener;
    public DelayTrimWidget trimWidget;
    public TextView leftLabel;
    public TextView rightLabel;
    public CameraViewModel viewModel;

    /**
     * Arguments are an empty bundle; all input comes through setListener.
     */
    public static DelayFragment newInstance() {
        final Bundle args = new Bundle();
        DelayFragment fragment = new DelayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(DelayListener listener) {
        this.listener = listener;
    }

    public final void initView() {
        leftLabel = (TextView) $(R.id.tvLeft);
        rightLabel = (TextView) $(R.id.tvRight);
        delayGroup = (RadioGroup) $(R.id.rgDelay);
        // The 3 option is preselected; any other checked button counts as 10.
        delayGroup.check(R.id.rb3);
        trimWidget = (DelayTrimWidget) $(R.id.sbar);
        // Integer division truncates, e.g. 15500 becomes 15.
        int duration = listener.getDuration() / 1000;

        trimWidget.setMaxValue(duration);
        // Thumb starts at the maximum, so the default covers the whole duration.
        trimWidget.setProgress(trimWidget.getMax());
        rightLabel.setText(duration + c7.StringDecoder.decode("", ""));

        $(R.id.btnTempClose).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSure();
            }
        });

        $(R.id.ivSure).setOnClickListener(v -> {
            if (listener != null) {
                int c = delayGroup.getCheckedRadioButtonId() == R.id.rb3 ? 3 : 10;
                // Scales the bar fraction back to the listener's duration, e.g. progress 6 of max
                // 15 with duration 15500 gives 0.4 × 15500 = 6200.
                int value = (int) (trimWidget.getProgress() * 1f / trimWidget.getMax() * listener.getDuration());
                listener.onConfirm(c, value);
            }
        });

        trimWidget.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags refresh the labels; the starting state is set by the call after
                // this listener.
                if (fromUser) {
                    updateLabels(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        updateLabels(trimWidget.getProgress());
    }

    /**
     * Hides the left label in the first 8% of the bar and the right label in the last 8%; with max
     * 15, left hides at progress 0 or 1 and right at 14 or 15. Visibility is only written when it
     * changes.
     */
    public final void updateLabels(int progress) {
        int left = leftLabel.getVisibility();
        if (progress <= trimWidget.getMax() * 0.08) {
            if (left != View.GONE) {
                leftLabel.setVisibility(View.GONE);
            }
        } else {
            if (left != View.VISIBLE) {
                leftLabel.setVisibility(View.VISIBLE);
            }
        }

        int right = rightLabel.getVisibility();
        if (progress >= trimWidget.getMax() * 0.92) {
            if (right != View.GONE) {
                rightLabel.setVisibility(View.GONE);
            }
        } else {
            if (right != View.VISIBLE) {
                rightLabel.setVisibility(View.VISIBLE);
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vecamera_fragment_delay_layout, container, false);

        // Activity-scoped, so showSlowTitle is whatever the hosting screen set.
        viewModel = new ViewModelProvider(requireActivity()).get(CameraViewModel.class);

        TextView title = (TextView) $(R.id.tvTitle);
        if (viewModel.showSlowTitle) {
            title.setText(R.string.vecamera_delay_slow_title);
        }

        // Runs after inflation because initView looks up views in rootView.
        initView();
        return rootView;
    }

    public interface DelayListener {
        void onConfirm(int count, int time);

        int getDuration();

        void onSure();
    }
}
