/*
 * Holds one untyped object that a generator sets and later reads back.
 */
package com.alvaza.models;

/**
 * Something an effect generator keeps its generated data on.
 */
public interface EffectResourceStore {

    Object getData();

    void setData(Object data);
}
