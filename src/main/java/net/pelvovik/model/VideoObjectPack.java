// A processed copy of a clip (reversed...): its file, whether it is reversed, how (type), and the part of the source it covers (s).
package net.pelvovik.model;

public class VideoObjectPack implements java.io.Serializable {
    public boolean isReverse;
    public int type;
    public java.lang.String path;
    public float start;
    public float end;
    /** The copy {@code copy} (a path, null while not made yet), reversed {@code reverse}, covering {@code startTime}..{@code endTime} s of the source. */
    public VideoObjectPack(java.lang.Object copy, boolean reverse, float startTime, float endTime) {
        path = copy == null ? null : copy.toString();
        isReverse = reverse;
        start = startTime;
        end = endTime;
    }
    /**
     * Leaves the path null and everything else zero: not reversed, type 0 and a range of 0..0.
     */
    public VideoObjectPack() {
    }
    public void setType(int type) {
        this.type = type;
    }
}
