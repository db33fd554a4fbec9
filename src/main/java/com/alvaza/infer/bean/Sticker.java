/*
 * Holds a sticker package's description, filled in through setters. Its lists start as null and
 * are stored by reference, not copied, so a caller's later changes to a list show up here.
 */
package com.alvaza.infer.bean;

import java.util.List;

/**
 * A face sticker package: its version, name, the models it needs, its effects and adjustable parameters.
 */
public class Sticker {
    private int version;
    private String name;
    private List<String> modelNames;
    private List<Effect> effectList;
    private List<Param> params;

    public int getVersion() {
        return version;
    }

    public void setVersion(int value) {
        version = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public List<String> getModelNames() {
        return modelNames;
    }

    public void setModelNames(List<String> value) {
        modelNames = value;
    }

    public List<Effect> getEffectList() {
        return effectList;
    }

    public void setEffectList(List<Effect> value) {
        effectList = value;
    }

    public List<Param> getParams() {
        return params;
    }

    public void setParams(List<Param> value) {
        params = value;
    }
}
