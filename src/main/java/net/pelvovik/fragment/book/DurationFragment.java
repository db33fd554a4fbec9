/*
 * Lets the user pick a duration with a seek bar and an "apply to all" toggle, then reports both
 * through ClickListener. newInstance stores the starting duration in the arguments and onAttach
 * copies it into mDuration. onCreateView then finds the views, places the label and the seek bar
 * from that value, and wires the listeners. The seek-bar callback keeps mDuration in step with the
 * thumb, so the OK tap sends the value last shown.
 */
package net.pelvovik.fragment.book;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import decoder.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.fragment.edit.BaseFragment;

public class DurationFragment extends BaseFragment implements View.OnClickListener {

    private static final String PARAM_DURATION = StringDecoder.decode("", "");
    private ClickListener clickListener;
    private TextView tv_ok;
    private SeekBar timeSeekBar;
    private ImageView img_all;
    private ImageView img_close;
    private TextView tv_time;
    private RelativeLayout rl_time;
    private boolean isAll = false;
    private float mDuration;
    /**
     * Lower offset of the duration scale: progress p stands for a duration of p + min, and max is
     * the divisor that turns progress into the label's horizontal position.
     */
    private final float min = 5, max = 55;


    @SuppressLint("NotifyDataSetChanged")
    private void init() {
        tv_ok = mRoot.findViewById(R.id.tv_ok);
        timeSeekBar = mRoot.findViewById(R.id.timeSeekBar);
        tv_time = mRoot.findViewById(R.id.tv_time);
        rl_time = mRoot.findViewById(R.id.rl_time);
        img_all = mRoot.findViewById(R.id.img_all);
        img_close = mRoot.findViewById(R.id.img_close);
        tv_time.setText((int) mDuration + StringDecoder.decode("", ""));
        // The label slides along the track in proportion to progress: with mDuration 10, rl_time
        // 550 px wide and tv_time 100 px wide, the offset is (550 - 100) * (10 - 5) / 55 + 15 ≈
        // 55.9 px.
        tv_time.setTranslationX((rl_time.getWidth() - tv_time.getWidth()) * ((int) mDuration - min) / max + 15);
        // Progress is stored without the offset, so a starting duration of 10 sets progress 5.
        timeSeekBar.setProgress((int) (mDuration - min));
    }

    private void initInfo() {

    }

    public static DurationFragment newInstance(float duration) {
        DurationFragment DurationFragment = new DurationFragment();
        Bundle args = new Bundle();
        args.putFloat(PARAM_DURATION, duration);
        DurationFragment.setArguments(args);
        return DurationFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mDuration = arguments.getFloat(PARAM_DURATION);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            // Hands back the toggle state together with mDuration, which is progress + min once
            // the bar has been moved.
            clickListener.onComplete(isAll, mDuration);
        } else if (v.getId() == R.id.img_all) {
            // Each tap flips isAll and swaps the icon to match; the state leaves the fragment only
            // with the OK tap.
            if (isAll) {
                isAll = false;
                img_all.setImageResource(R.drawable.toning_all_n);
            } else {
                isAll = true;
                img_all.setImageResource(R.drawable.toning_all_p);
            }
        } else if (v.getId() == R.id.img_close) {
            clickListener.onClose();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vemultitrack_book_fragment_duration, container, false);
        init();
        onListener();
        initInfo();
        return mRoot;
    }

    public void onListener() {
        tv_ok.setOnClickListener(this);
        img_all.setOnClickListener(this);
        img_close.setOnClickListener(this);
        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_time.setText((int) (progress + min) + StringDecoder.decode("", ""));
                tv_time.setTranslationX((rl_time.getWidth() - tv_time.getWidth()) * progress / max + 15);
                // Kept in the same units the label shows, e.g. progress 20 gives 25, so OK reports
                // what the user sees.
                mDuration = progress + min;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public interface ClickListener {
        void onClose();

        void onComplete(boolean isAll, float duration);
    }

    public void setClickListenr(ClickListener clickListenr) {
        this.clickListener = clickListenr;
    }

}
