/*
 * A step of the edit history that keeps the list it is given, not a copy, so add changes the
 * caller's list, and getItems and getCollages both return that same live list. A null list is
 * replaced by a new empty one; the unchecked cast only relabels the raw list's element type.
 */
package records;

import java.util.ArrayList;

/**
 * One step of the edit history: what kind of edit it was, its name, and the items it holds (the
 * state before the edit, then the items the edit added).
 */
public class EditRecord {
    private final int type;
    private final String name;
    private final ArrayList<Object> items;

    @SuppressWarnings("unchecked")
    public EditRecord(int type, String name, ArrayList items) {
        this.type = type;
        this.name = name;
        this.items = items != null ? (ArrayList<Object>) items : new ArrayList<>();
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Object> getItems() {
        return items;
    }

    /** The items, as the picture-in-picture and watermark panels read them. */
    public ArrayList<Object> getCollages() {
        return items;
    }

    public void add(Object item) {
        items.add(item);
    }
}
