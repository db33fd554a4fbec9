/*
 * Holds one category's id and tab name as a plain serializable bean; the empty constructor and
 * setters fill it field by field, and the two-argument constructor fills it at once.
 */
package net.dalrivio.publik.model.bean;

import java.io.Serializable;

/**
 * A category (type) of an online resource list: its id and the name shown on its tab.
 */
public class TypeBean implements Serializable {
    /**
     * Kept fixed so that a serialized category still reads back after class changes that leave the
     * fields alone.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;

    public TypeBean() {
    }

    public TypeBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
