/*
 * Keeps a private copy of a point array and a bounding rectangle, plus sixteen float slots named
 * m00 to m32, offsetX and scaleFactor. The two mirror methods reflect points and bounds in place
 * across 1, which maps coordinates in the range 0 to 1 onto the opposite side. copyFrom pulls all
 * sixteen slots from another instance through its getters. resetAll and resetHighFields clear two
 * disjoint subsets that together cover every slot, and hasNonZeroValue tests them. Several setters
 * write a slot whose name differs from their own, so check the target field before relying on a
 * getter.
 */
package app.geometry;

import android.graphics.PointF;
import android.graphics.RectF;

import text.StringDecoder;

public class Transform {
    public static final String DECODED_STRING = StringDecoder.decode("", "");

    /**
     * The array reference is final, but the mirror methods replace its elements with new PointF
     * objects.
     */
    public final PointF[] points;
    /**
     * The constructor's value is kept as given; getScale does not return it but returns
     * scaleFactor, which only copyFrom fills.
     */
    public final float scale;
    /**
     * Allocated when the field is initialized, so it is never null; it stays 0,0,0,0 when the
     * constructor receives a null rect.
     */
    public final RectF bounds = new RectF();


    public final int rendererIndex;

    public float m02 = 0.f;
    public float m10;
    public float m23Value;
    public float m03;
    public float m21;
    public float m00;
    public float offsetX;
    public float m11;
    public float scaleFactor;
    public float m22;
    public float m01;
    public float m31;
    public float m20;
    public float m13;
    public float m30 = 0.f;
    public float m32 = 0.f;




    /**
     * The points are copied element by element, and a null array becomes an empty one; rect is
     * copied by value through set.
     */
    public Transform(int startRendererIndex, float scale, RectF rect, PointF[] points) {
        this.rendererIndex = startRendererIndex;
        this.scale = scale;
        this.points = copyPoints(points);
        if (rect != null) {
            this.bounds.set(rect);
        }
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getM20() {
        return m20;
    }

    public float getM11() {
        return m11;
    }

    public float getM31() {
        return m31;
    }

    public float getM13() {
        return m13;
    }

    public float getM00() {
        return m00;
    }

    public void setM30(float m) {
        this.m30 = m;
    }

    /**
     * A null source changes nothing. offsetX is read through getM33 and scaleFactor through
     * getScale, and both return those same fields, so each slot gets the source's value. The final
     * points, bounds, scale and rendererIndex are left as they are.
     */
    public void copyFrom(Transform transform) {
        if (transform == null) {
            return;
        }
        m02 = transform.getM02();
        m10 = transform.getM10();
        m23Value = transform.getM23Value();
        m03 = transform.getM03();
        m21 = transform.getM21();
        m00 = transform.getM00();
        offsetX = transform.getM33();
        m11 = transform.getM11();
        scaleFactor = transform.getScale();
        m22 = transform.getM22();
        m01 = transform.getM01();
        m31 = transform.getM31();
        m20 = transform.getM20();
        m13 = transform.getM13();
        m30 = transform.getM30();
        m32 = transform.getM32();
    }

    /**
     * scaleFactor is not tested, so an instance whose only nonzero slot is scaleFactor reports
     * false.
     */
    public boolean hasNonZeroValue() {
        return m30 != 0.f || m32 != 0.f || m02 != 0.f || m10 != 0.f ||
                m23Value != 0.f || m03 != 0.f || m21 != 0.f || m00 != 0.f ||
                offsetX != 0.f || m22 != 0.f || m01 != 0.f || m11 != 0.f ||
                m13 != 0.f || m20 != 0.f || m31 != 0.f;
    }

    public float getM22() {
        return m22;
    }

    /**
     * Writes m03, which getM03 reads back.
     */
    public void setM01(float m03) {
        this.m03 = m03;
    }

    public float getM21() {
        return m21;
    }

    /**
     * Writes m20, which getM20 reads back.
     */
    public void setM23(float m20) {
        this.m20 = m20;
    }

    public float getM10() {
        return m10;
    }

    public float getM02() {
        return m02;
    }

    public float getM23Value() {
        return m23Value;
    }

    /**
     * Each point gets x' = 1 - x, so (0.2, 0.7) becomes (0.8, 0.7). The bounds swap left and right
     * so that left stays below right: left 0.1 and right 0.4 become left 0.6 and right 0.9.
     */
    public void mirrorHorizontally() {
        for (int i = 0, pointsLength = points.length; i < pointsLength; i++) {
            PointF point = points[i];
            points[i] = new PointF(1 - point.x, point.y);
        }
        if (bounds != null) {
            bounds.set(1 - bounds.right, bounds.top, 1 - bounds.left, bounds.bottom);
        }
    }

    /**
     * Precondition: every element must be non-null, since each one is dereferenced.
     */
    public final PointF[] copyPoints(PointF[] points) {
        if (points == null) {
            return new PointF[0];
        }

        PointF[] clonePoints = new PointF[points.length];
        for (int i = 0; i < points.length; i++) {
            clonePoints[i] = new PointF(points[i].x, points[i].y);
        }

        return clonePoints;
    }

    public float getScale() {
        return scaleFactor;
    }

    /**
     * Writes m31.
     */
    public void setM32(float m) {
        this.m31 = m;
    }

    /**
     * Writes m13, not offsetX, which is the field getM33 returns.
     */
    public void setM33(float offsetX) {
        this.m13 = offsetX;
    }

    /**
     * Clears exactly the two slots that resetAll leaves untouched.
     */
    public void resetHighFields() {
        m30 = 0.f;
        m32 = 0.f;
    }

    /**
     * Clears fourteen slots, including scaleFactor but not m30 or m32; call resetHighFields as
     * well to zero everything.
     */
    public void resetAll() {
        m02 = 0.f;
        m10 = 0.f;
        m23Value = 0.f;
        m03 = 0.f;
        m21 = 0.f;
        m00 = 0.f;
        offsetX = 0.f;
        m11 = 0.f;
        scaleFactor = 0.f;
        m22 = 0.f;
        m01 = 0.f;
        m31 = 0.f;
        m20 = 0.f;
        m13 = 0.f;
    }

    /**
     * Both axes flip, so top and bottom swap as well: a top of 0.1 and a bottom of 0.3 become a
     * top of 0.7 and a bottom of 0.9.
     */
    public void mirrorBoth() {
        for (int i = 0, pointsLength = points.length; i < pointsLength; i++) {
            PointF point = points[i];
            points[i] = new PointF(1 - point.x, 1 - point.y);
        }
        if (bounds != null) {
            bounds.set(1 - bounds.right, 1 - bounds.bottom, 1 - bounds.left, 1 - bounds.top);
        }
    }

    /**
     * Writes m32.
     */
    public void setM12(float m) {
        this.m32 = m;
    }

    public float getM33() {
        return offsetX;
    }

    /**
     * Writes m23Value.
     */
    public void setM21(float m23) {
        this.m23Value = m23;
    }

    public float getM03() {
        return m03;
    }

    public float getM30() {
        return m30;
    }

    /**
     * Writes m11.
     */
    public void setM10(float m11) {
        this.m11 = m11;
    }

    public float getM01() {
        return m01;
    }

    public float getM32() {
        return m32;
    }
}
