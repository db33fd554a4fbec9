package app.media.model;

import com.alvaza.models.AEFragmentInfo;

import strings.StringDecoder;

public class TimedFragment {
    public float start, end;
    public AEFragmentInfo fragmentInfo;

    public TimedFragment(float start, float end, AEFragmentInfo fragmentInfo) {
        this.start = start;
        this.end = end;
        this.fragmentInfo = fragmentInfo;
    }

    public AEFragmentInfo getFragmentInfo() {
        return fragmentInfo;
    }

    public float getStart() {
        return start;
    }

    /**
     * For example, start 1.5 and end 4.0 give 2.5; nothing checks order, so an end before start
     * yields a negative length.
     */
    public float getDuration() {
        return end - start;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + start + StringDecoder.decode("", "") + end + "}";
    }
}
