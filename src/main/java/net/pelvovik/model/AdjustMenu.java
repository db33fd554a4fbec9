// An adjustment of the colour panel: its name, mark and value.
package net.pelvovik.model;

public class AdjustMenu {
    private java.lang.String mMark;
    private java.lang.String mName;
    private float mValue;
    public AdjustMenu(java.lang.String p0, java.lang.String p1, float p2) {
        setMark(p0);
        setName(p1);
        setValue(p2);
    }
    public AdjustMenu() {
    }
    public java.lang.String getMark() {
        return mMark;
    }
    public java.lang.String getName() {
        return mName;
    }
    public float getValue() {
        return mValue;
    }
    public void setMark(java.lang.String mark) {
        this.mMark = mark;
    }
    public void setName(java.lang.String name) {
        this.mName = name;
    }
    public void setValue(float value) {
        this.mValue = value;
    }
}
