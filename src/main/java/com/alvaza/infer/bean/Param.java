/*
 * Holds one sticker parameter as it is filled in through its setters.
 */
package com.alvaza.infer.bean;

import java.util.List;

/**
 * An adjustable parameter of a sticker: its key, default value and allowed range.
 */
public class Param {
    private String key;
    private float defaultValue;
    /**
     * The list is kept as given; nothing here checks its length or that the default lies within
     * it.
     */
    private List<Float> range;

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        key = value;
    }

    public float getDefault() {
        return defaultValue;
    }

    public void setDefault(float value) {
        defaultValue = value;
    }

    public List<Float> getRange() {
        return range;
    }

    public void setRange(List<Float> value) {
        range = value;
    }
}
