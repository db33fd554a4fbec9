/*
 * Lets the user adjust the splice border and pick a background color, passing every change to the
 * host activity through EditorCallback. The host activity must implement EditorCallback, since
 * onAttach casts it. Views are looked up in onCreateView and wired in onViewCreated, which also
 * sets the seek bar from the host's current scale.
 */
package net.dalrivio.lite.splice;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import resolver.StringDecoder;

import net.dalrivio.lite.R;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.ui.ColorDragScrollViewNew;
import net.dalrivio.publik.ui.ColorPicker;

import app.animation.EditorCallback;

/**
 * 子功能界面 拼接背景界面
 */
public class SpliceBorderFragment extends BaseFragment {
    public static SpliceBorderFragment newInstance() {
        Bundle args = new Bundle();
        SpliceBorderFragment fragment = new SpliceBorderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public EditorCallback callback;
    public ColorDragScrollViewNew colorDragScroll;
    public SeekBar borderSeekBar;
    /**
     * Lower end of the range; the seek bar maps progress 0..100 onto 1.0 down to this value.
     */
    public final float minScale = 0.85f;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (EditorCallback) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.veliteuisdk_fragment_splice_border_layout, container, false);
        borderSeekBar = (SeekBar) $(R.id.sbBorder);
        /*颜色选择器*/
        colorDragScroll = (ColorDragScrollViewNew) $(R.id.scrollColorPicker);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inverts the listener's mapping: scale 0.85 gives (1 - 0/0.15)*100 = 100, scale 1.0 gives
        // 0, and scale 0.925 gives 50.
        float progress = (1 - ((callback.getScale() - minScale) / (1 - minScale))) * 100;
        borderSeekBar.setProgress((int) (progress));
        borderSeekBar.setOnSeekBarChangeListener(seekBarListener);
        colorDragScroll.setColorChangedListener(new ColorPicker.OnColorSelectedListener() {

            @Override
            public void getColor(int color, int position) {
                callback.setBackgroundColor(color);
            }
        });
        colorDragScroll.setChecked(callback.getSelectedIndex());
        $(R.id.ivColorDefault).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets to a default color obtained from StringDecoder, marking it in the picker
                // and applying it to the host.
                int c = Color.parseColor(StringDecoder.decode("", ""));
                colorDragScroll.setChecked(c);
                callback.setBackgroundColor(c);
            }
        });
    }

    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Ignores changes made in code, such as the initial setProgress in onViewCreated, so
            // only user drags reach the host.
            if (!b) {
                return;
            }
            // Progress 0 gives 1.0, 100 gives 1 - 0.15 = 0.85, and 50 gives 0.925; the float
            // factor keeps the division by 100 from truncating.
            callback.setOpacity(1 - ((1 - minScale) * i / 100));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

}
