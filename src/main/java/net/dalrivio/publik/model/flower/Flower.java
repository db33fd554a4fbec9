/*
 * Describes one entry of the word-art list and carries it across a Parcel. Both public
 * constructors go through the private one: the "none" entry gets only a resource id, and every
 * other entry gets only strings, with resId 0. getIndex turns the string id back into a list
 * position.
 */
package net.dalrivio.publik.model.flower;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A word-art effect of the caption panel: its icon, its effect file, its name and its number
 * (its id); the first entry, "none", only has an icon resource.
 */
public class Flower implements Parcelable {
    private final int resId;
    private final String icon;
    private final String path;
    private final String name;
    private final String id;

    /** The "none" entry. */
    public Flower(int resId) {
        // The null id here is what makes getIndex return 0 for this entry.
        this(resId, null, null, null, null);
    }

    public Flower(String icon, String path, String name, String id) {
        this(0, icon, path, name, id);
    }

    private Flower(int resId, String icon, String path, String name, String id) {
        this.resId = resId;
        this.icon = icon;
        this.path = path;
        this.name = name;
        this.id = id;
    }

    protected Flower(Parcel in) {
        // Java evaluates arguments left to right, so these reads follow writeToParcel's order:
        // resId, icon, path, name, id.
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public int getResId() {
        return resId;
    }

    public String getIcon() {
        return icon;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    /** Place in the list: the number, 0 for "none". */
    public int getIndex() {
        // For example, id "12" gives 12, while a null id or one like "a3" gives 0, the same as
        // "none".
        try {
            return id == null ? 0 : Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, so changing one means changing the other.
        dest.writeInt(resId);
        dest.writeString(icon);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Flower> CREATOR = new Creator<Flower>() {
        @Override
        public Flower createFromParcel(Parcel in) {
            return new Flower(in);
        }

        @Override
        public Flower[] newArray(int size) {
            return new Flower[size];
        }
    };
}
