/*
 * Lets the user place a subtitle with nine anchor buttons and nudge it with four arrow buttons,
 * forwarding each action to a PositionListener. initView wires the anchor buttons to
 * positionClickListener, which passes the clicked button's view id, and the arrows to
 * moveClickListener, which passes a 0.01 step on one axis. getFixCenter turns one of those anchor
 * ids into a rectangle of the same size placed at that anchor, with coordinates as fractions of 0
 * to 1. Clicks do nothing while no listener is set.
 */
package net.dalrivio.publik.fragment.subtitle;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import net.dalrivio.publik.R;
import net.dalrivio.publik.base.BaseFragment;

public class SubtitlePositionFragment extends BaseFragment {

    public PositionListener listener;

    public static SubtitlePositionFragment newInstance() {
        Bundle args = new Bundle();
        SubtitlePositionFragment fragment = new SubtitlePositionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps rectSrc's width and height and discards its position, placing it against the edges or
     * middle of a 0 to 1 frame. For example, width 0.4 and height 0.1 with btn_center_bottom give
     * left 0.3, top 0.9, right 0.7, bottom 1.
     */
    public static RectF getFixCenter(RectF rectSrc, int id) {
        RectF rectDest = new RectF();
        if (id == R.id.btn_left_top) {
            rectDest.set(0, 0, rectSrc.width(), rectSrc.height());
        } else if (id == R.id.btn_right_top) {
            rectDest.set(1 - rectSrc.width(), 0, 1, rectSrc.height());
        } else if (id == R.id.btn_left_bottom) {
            rectDest.set(0, 1 - rectSrc.height(), rectSrc.width(), 1);
        } else if (id == R.id.btn_right_bottom) {
            rectDest.set(1 - rectSrc.width(), 1 - rectSrc.height(), 1, 1);
        } else if (id == R.id.btn_center_bottom) {
            rectDest.set(0.5f - rectSrc.width() / 2, 1 - rectSrc.height(), 0.5f + rectSrc.width() / 2, 1);
        } else if (id == R.id.btn_center_top) {
            rectDest.set(0.5f - rectSrc.width() / 2, 0, 0.5f + rectSrc.width() / 2, rectSrc.height());
        } else if (id == R.id.btn_center) {
            rectDest.set(0.5f - rectSrc.width() / 2, 0.5f - rectSrc.height() / 2, 0.5f + rectSrc.width() / 2, 0.5f + rectSrc.height() / 2);
        } else if (id == R.id.btn_left_center) {
            rectDest.set(0, 0.5f - rectSrc.height() / 2, rectSrc.width(), 0.5f + rectSrc.height() / 2);
        } else if (id == R.id.btn_right_center) {
            rectDest.set(1 - rectSrc.width(), 0.5f - rectSrc.height() / 2, 1, 0.5f + rectSrc.height() / 2);
        } else {
            // For an id that is not one of the nine anchors, the same rectSrc object is returned,
            // not a new rectangle.
            return rectSrc;
        }
        return rectDest;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vepub_position_layout;
    }

    public void setListener(PositionListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards the raw view id; each of the nine anchor buttons wired in initView has an id that
     * getFixCenter recognises.
     */
    public View.OnClickListener positionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onChangePosition(view.getId());
            }
        }
    };

    /**
     * Each arrow moves 0.01 on one axis, 1 percent of the 0 to 1 range. Left and top are negative,
     * right and bottom positive, since y grows downward here.
     */
    public View.OnClickListener moveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                if (view.getId() == R.id.btn_move_left) {
                    listener.onMove(-0.01f, 0);
                } else if (view.getId() == R.id.btn_move_right) {
                    listener.onMove(0.01f, 0);
                } else if (view.getId() == R.id.btn_move_top) {
                    listener.onMove(0, -0.01f);
                } else if (view.getId() == R.id.btn_move_bottom) {
                    // Ids other than the four arrows send no call.
                    listener.onMove(0, 0.01f);
                }
            }
        }
    };

    @Override
    public void initView(View view) {
        // The nine anchor buttons share one listener and differ only by id.
        $(R.id.btn_left_top).setOnClickListener(positionClickListener);
        $(R.id.btn_right_top).setOnClickListener(positionClickListener);
        $(R.id.btn_left_bottom).setOnClickListener(positionClickListener);
        $(R.id.btn_right_bottom).setOnClickListener(positionClickListener);
        $(R.id.btn_center_top).setOnClickListener(positionClickListener);
        $(R.id.btn_center_bottom).setOnClickListener(positionClickListener);
        $(R.id.btn_left_center).setOnClickListener(positionClickListener);
        $(R.id.btn_right_center).setOnClickListener(positionClickListener);
        $(R.id.btn_center).setOnClickListener(positionClickListener);
        // The four arrow buttons share the move listener, which tells them apart by id.
        $(R.id.btn_move_top).setOnClickListener(moveClickListener);
        $(R.id.btn_move_bottom).setOnClickListener(moveClickListener);
        $(R.id.btn_move_left).setOnClickListener(moveClickListener);
        $(R.id.btn_move_right).setOnClickListener(moveClickListener);
    }

    public interface PositionListener {
        void onChangePosition(int id);

        void onMove(float moveX, float moveY);
    }

}
