/*
 * Pairs a TypeBean with a list of items. A null list is replaced by an empty ArrayList, so getList
 * never returns null.
 */
package net.dalrivio.publik.model;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.model.bean.TypeBean;

/**
 * A category of an online resource list with its items.
 */
public class Category<T> {
    private final TypeBean type;
    private final List<T> list;

    public Category(TypeBean type, List<T> list) {
        this.type = type;
        this.list = list != null ? list : new ArrayList<T>();
    }

    public TypeBean getType() {
        return type;
    }

    public List<T> getList() {
        return list;
    }
}
