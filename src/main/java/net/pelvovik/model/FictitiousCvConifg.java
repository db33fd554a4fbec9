/*
 * Describes one adjustable numeric setting: a label string, a start and end, a default, and the
 * current position stored as an offset from start. The four-argument constructor puts the position
 * at the default, and getUse turns the offset back into an absolute value.
 */
package net.pelvovik.model;

public class FictitiousCvConifg {
    private String conifg;
    private double start;
    private double mDefault;
    private double end;
    private double position;

    /**
     * Leaves all numbers at 0 and the label null, so getUse returns 0.
     */
    public FictitiousCvConifg() {
    }

    public FictitiousCvConifg(String config, double start, double defaultValue, double end) {
        this.conifg = config;
        this.start = start;
        this.mDefault = defaultValue;
        this.end = end;
        // For example, start 0.5, default 1.0 and end 2.0 give position 0.5, and getUse then
        // returns 1.0.
        this.position = defaultValue - start;
    }

    public String getConifg() {
        return conifg;
    }

    public double getDefault() {
        return mDefault;
    }

    public double getEnd() {
        return end;
    }

    public double getPosition() {
        return position;
    }

    public double getStart() {
        return start;
    }

    /**
     * Because position is relative, calling setStart alone moves the result: with position 0.5,
     * changing start from 0.5 to 0.8 yields 1.3. Nothing here clamps the value to end.
     */
    public double getUse() {
        return position + start;
    }

    public FictitiousCvConifg setConifg(String conifg) {
        this.conifg = conifg;
        return this;
    }

    public FictitiousCvConifg setDefault(double mDefault) {
        this.mDefault = mDefault;
        return this;
    }

    public FictitiousCvConifg setEnd(double end) {
        this.end = end;
        return this;
    }

    public FictitiousCvConifg setPosition(double position) {
        this.position = position;
        return this;
    }

    public FictitiousCvConifg setStart(double start) {
        this.start = start;
        return this;
    }
}
