// A processed copy of a clip (reversed...): its file, whether it is reversed, how (type), and the part of the source it covers (s).
package net.pelvovik.model;

public class VideoObjectPack implements java.io.Serializable {
    public boolean isReverse;
    public int type;
    public java.lang.String path;
    public float start;
    public float end;
    /** The copy {@code p0} (a path, null while not made yet), reversed {@code p1}, covering {@code p2}..{@code p3} s of the source. */
    public VideoObjectPack(java.lang.Object p0, boolean p1, float p2, float p3) {
        path = p0 == null ? null : p0.toString();
        isReverse = p1;
        start = p2;
        end = p3;
    }
    public VideoObjectPack() {
    }
    public void setType(int type) {
        this.type = type;
    }
}
