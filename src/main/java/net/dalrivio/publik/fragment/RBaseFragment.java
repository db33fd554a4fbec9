package net.dalrivio.publik.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.dalrivio.publik.R;
import net.dalrivio.publik.ui.edit.ThumbNailLines;
import net.dalrivio.publik.widgets.TimelineHorizontalScrollView;

public abstract class RBaseFragment extends BaseFragment {

    public TextView titleView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = $(R.id.tvTitle);
        titleView.setText(title);
        $(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLeftClick();
            }
        });
        $(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightClick();
            }
        });
    }

    public abstract void onLeftClick();

    public abstract void onRightClick();

    /**
     * Lays a thumbnail timeline out for a clip length: the strip is padded by half the screen
     * width on both sides (less the handle), so that time 0 and the end sit under the centre line.
     */
    public void initTimeLayout(int halfWidth, ThumbNailLines lines, int duration,
                               TimelineHorizontalScrollView scrollView) {
        applyTimelineWidth(halfWidth, lines, duration, scrollView);
    }

    /** Lays the timeline out again (after a zoom) and keeps the time under the centre line. */
    public void centerScroll(int halfWidth, ThumbNailLines lines, int duration,
                             TimelineHorizontalScrollView scrollView) {
        if (scrollView == null) {
            return;
        }
        int progress = scrollView.getProgress();
        initTimeLayout(halfWidth, lines, duration, scrollView);
        scrollView.post(() -> scrollView.setProgress(progress, false));
    }
}
