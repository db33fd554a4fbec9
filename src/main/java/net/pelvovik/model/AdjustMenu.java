// An adjustment of the colour panel: its name, mark and value.
package net.pelvovik.model;

public class AdjustMenu {
    private java.lang.String mMark;
    private java.lang.String mName;
    /**
     * Any float is accepted; nothing here checks a range.
     */
    private float mValue;
    /**
     * Fills the fields through the setters. The no-argument constructor leaves both strings null
     * and the value 0.
     */
    public AdjustMenu(java.lang.String mark, java.lang.String name, float value) {
        setMark(mark);
        setName(name);
        setValue(value);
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
