/*
 * Holds three independent helpers for timeline transitions. createTransition maps a Transition's
 * type to a shader transition between two groups. findNearestFrame picks which precomputed frame
 * to show at a given time, using TimeArray segments: ta[0] plays once, ta[1] repeats, and, with
 * three segments, ta[2] closes at duration. buildTransitionParams copies a Transition's reverse
 * flag and typed parameters into VisualM.EffectParams.
 */
package app.timeline;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.transition.TBlinkBlack;
import com.alvaza.internal.editor.transition.TBlinkWhite;
import com.alvaza.internal.editor.transition.TCustomShaderBase;
import com.alvaza.internal.editor.transition.TDown;
import com.alvaza.internal.editor.transition.TGray;
import com.alvaza.internal.editor.transition.TLeft;
import com.alvaza.internal.editor.transition.TOverlap;
import com.alvaza.internal.editor.transition.TRight;
import com.alvaza.internal.editor.transition.TUp;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;
import com.alvaza.models.caption.FrameInfo;
import com.alvaza.models.caption.TimeArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TransitionHelper {

    /**
     * Returns null for unlisted types, and for TRANSITION_GRAY without a gray alpha path. Callers
     * must handle null. Every created transition passes mIsCoreDecode to setCoreDecode().
     */
    public static T createTransition(Transition transition, MGroup mGroup, MGroup mGroup2, int duration, boolean mIsCoreDecode) {

        // Typed as TCustomShaderBase so setCoreDecode can be called on it. Types are checked in
        // order, and the first match wins.
        TCustomShaderBase t = null;
        if (transition.getType() == TransitionType.TRANSITION_OVERLAP) {
            t = new TOverlap(mGroup, mGroup2, duration);
            t.setCoreDecode(mIsCoreDecode);

        } else if (transition.getType() == TransitionType.TRANSITION_BLINK_BLACK) {
            t = new TBlinkBlack(mGroup, mGroup2, duration);
            t.setCoreDecode(mIsCoreDecode);

        } else if (transition.getType() == TransitionType.TRANSITION_BLINK_WHITE) {
            t = new TBlinkWhite(mGroup, mGroup2, duration);
            t.setCoreDecode(mIsCoreDecode);

        } else if (transition.getType() == TransitionType.TRANSITION_TO_DOWN) {
            t = new TDown(mGroup, mGroup2, duration);
            t.setCoreDecode(mIsCoreDecode);

        } else if (transition.getType() == TransitionType.TRANSITION_TO_UP) {
            t = new TUp(mGroup, mGroup2, duration);
            t.setCoreDecode(mIsCoreDecode);

        } else if (transition.getType() == TransitionType.TRANSITION_TO_LEFT) {
            t = new TLeft(mGroup, mGroup2, duration);
            t.setCoreDecode(mIsCoreDecode);

        } else if (transition.getType() == TransitionType.TRANSITION_TO_RIGHT) {
            t = new TRight(mGroup, mGroup2, duration);
            t.setCoreDecode(mIsCoreDecode);

        } else if (transition.getType() == TransitionType.TRANSITION_GRAY && transition.getGrayAlphaPath() != null) {
            t = new TGray(mGroup, mGroup2, transition.getGrayAlphaPath(), duration);
            t.setCoreDecode(mIsCoreDecode);

        }
        return t;
    }

    public static FrameInfo findNearestFrame(int curTimeMs, List<FrameInfo> timeArrays, ArrayList<TimeArray> ta, boolean loop, int duration) {
        FrameInfo frameInfo = null;
        // A null or empty frame list returns null without reading ta; otherwise ta must be
        // non-null.
        if (timeArrays != null && timeArrays.size() > 0) {
            int length = timeArrays.size();
            // Frames are treated as evenly spaced, with the step taken from the first two frames;
            // with fewer than two, the exception is swallowed and 100 stays. Every index below is
            // a time divided by this step, so a step of 0 makes those divisions throw
            // ArithmeticException.
            int offset = 100;//set a default off set
            try {
                //here to find offset, dangerous
                offset = timeArrays.get(1).time - timeArrays.get(0).time;
            } catch (Exception e) {
            }

            int taSize = ta.size();
            if (taSize == 3) {
                int count = ta.get(0).getDuration() / offset;
                int taDuration = ta.get(0).getDuration();
                // Within ta[0], picks the frame nearest curTimeMs among the first
                // ta[0].getDuration() / step frames. Using <= lets a later frame win ties, and a
                // count of 0 leaves the result null.
                if (curTimeMs <= taDuration) {
                    int minOffset = Math.abs(timeArrays.get(0).time - curTimeMs);
                    for (int i = 0; i < count; i++) {
                        FrameInfo fi = timeArrays.get(i);
                        int tempOff = Math.abs(fi.time - curTimeMs);
                        if (tempOff <= minOffset) {
                            minOffset = tempOff;
                            frameInfo = fi;
                        }
                    }
                } else if (loop) {
                    TimeArray tta = ta.get(1);
                    int ttaDuration = tta.getDuration();
                    int offCur = curTimeMs - taDuration;
                    // Cycles through ta[1]. With step 40, ta[0] duration 400, ta[1] begin 400 and
                    // duration 800, time 1500 gives (1100 % 800) / 40 = 7, so the index is 400 /
                    // 40 + 7 = 17.
                    int curPos = offCur % ttaDuration / offset;
                    frameInfo = timeArrays.get(tta.getBegin() / offset + curPos);
                } else {
                    TimeArray tta = ta.get(2);
                    // Until the last ta[2].getDuration() before duration, the ta[1] cycle
                    // continues as above.
                    if (curTimeMs < duration - tta.getDuration()) {
                        tta = ta.get(1);
                        int ttaDuration = tta.getDuration();
                        int offCur = curTimeMs - taDuration;
                        int curPos = offCur % ttaDuration / offset;
                        curPos = tta.getBegin() / offset + curPos;
                        frameInfo = timeArrays.get(curPos);
                    } else if (curTimeMs <= duration) {
                        int ic;
                        int offTime = duration - curTimeMs;
                        int offset1 = offTime / offset;
                        // Counts back from ta[2]'s end frame by the time left, clamped to the
                        // list. Step 40, ta[2] end 2000, duration 3000 and time 2900 give 2000 /
                        // 40 - 1 - 100 / 40 = 47.
                        ic = tta.getEnd() / offset - 1 - offset1;
                        ic = Math.min(timeArrays.size() - 1, Math.max(0, ic));
                        frameInfo = timeArrays.get(ic);
                    } else {
                        // Past duration, the last frame is held.
                        frameInfo = timeArrays.get(timeArrays.size() - 1);
                    }
                }
            } else if (taSize == 2) {
                int taDuration = ta.get(0).getDuration();
                int count = taDuration / offset;
                if (curTimeMs <= taDuration) {
                    int minOffset = Math.abs(timeArrays.get(0).time - curTimeMs);
                    for (int i = 0; i < count; i++) {
                        FrameInfo fi = timeArrays.get(i);
                        int tempOff = Math.abs(fi.time - curTimeMs);
                        if (tempOff <= minOffset) {
                            minOffset = tempOff;
                            frameInfo = fi;
                        }
                    }
                } else if (loop) {
                    TimeArray tta = ta.get(1);
                    int ttaDuration = tta.getDuration();
                    int offCur = curTimeMs - taDuration;
                    int curPos = offCur % ttaDuration / offset;
                    int ic = tta.getBegin() / offset + curPos;
                    ic = Math.max(0, Math.min(ic, timeArrays.size() - 1));
                    frameInfo = timeArrays.get(ic);

                } else {
                    TimeArray tta = ta.get(1);
                    // Without looping, a time at or past duration leaves the result null.
                    if (curTimeMs < duration) {
                        int ttaDuration = tta.getDuration();
                        int offCur = curTimeMs - taDuration;
                        int curPos = offCur % ttaDuration / offset;
                        int ic = tta.getBegin() / offset + curPos;
                        ic = Math.max(0, Math.min(ic, timeArrays.size() - 1));
                        frameInfo = timeArrays.get(ic);
                    }
                }
            } else {
                // Any other segment count, including 0 and 1, searches all frames for the nearest
                // time, with ties going to the later frame.
                frameInfo = timeArrays.get(0);
                int minOffset = Math.abs(frameInfo.time - curTimeMs);
                for (int i = 0; i < length; i++) {
                    FrameInfo fi = timeArrays.get(i);
                    int tempOff = Math.abs(fi.time - curTimeMs);
                    if (tempOff <= minOffset) {
                        minOffset = tempOff;
                        frameInfo = fi;
                    }
                }
            }
        }
        return frameInfo;
    }

    /**
     * Returns null when the transition is not reversed and has no parameters. Otherwise the
     * reverse flag goes in first, followed by each parameter.
     */
    public static VisualM.EffectParams buildTransitionParams(Transition transition) {
        VisualM.EffectParams effectParams = null;
        HashMap<String, Object> paramMap = transition.getParameter();
        if (transition.isReverse()) {
            effectParams = new VisualM.EffectParams().put(true);
        }
        if (paramMap != null && paramMap.size() > 0) {
            if (effectParams == null) {
                effectParams = new VisualM.EffectParams();
            }
            Iterator iterator = paramMap.entrySet().iterator();
            while (iterator.hasNext()) {
                // Only Integer, String, Float, Rect, Point, RectF and PointF values are copied,
                // each through its typed put. Values of other types, including null, are not
                // added.
                Map.Entry entry = (Map.Entry) iterator.next();

                Object o = entry.getValue();
                if (o instanceof Integer) {
                    effectParams.put((String) entry.getKey(), ((Integer) o).intValue());
                } else if (o instanceof String) {
                    effectParams.put((String) entry.getKey(), (String) o);
                } else if (o instanceof Float) {
                    effectParams.put((String) entry.getKey(), ((Float) o).floatValue());
                } else if (o instanceof Rect) {
                    effectParams.put((String) entry.getKey(), (Rect) o);
                } else if (o instanceof Point) {
                    effectParams.put((String) entry.getKey(), (Point) o);
                } else if (o instanceof RectF) {
                    effectParams.put((String) entry.getKey(), (RectF) o);
                } else if (o instanceof PointF) {
                    effectParams.put((String) entry.getKey(), (PointF) o);
                } else {
                    new StringBuilder().append("fixTransitionParam: unknown type:").append(o);
                }
            }
        }
        return effectParams;
    }
}
