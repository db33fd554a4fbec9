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
        if (lines == null || scrollView == null) {
            return;
        }
        scrollView.setHalfParentWidth(halfWidth);
        int[] size = lines.layoutSize(duration, halfWidth);
        scrollView.setLineWidth(size[0] - 2 * lines.getSelectedBmpWidth());
        scrollView.setDuration(duration);
        int offset = halfWidth - lines.getSelectedBmpWidth();
        ViewGroup.LayoutParams current = lines.getLayoutParams();
        ViewGroup.MarginLayoutParams params = current instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) current : new LinearLayout.LayoutParams(size[0], size[1]);
        params.width = size[0];
        params.height = size[1];
        params.setMargins(offset, 0, offset, 0);
        lines.setLayoutParams(params);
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
