/*
 * Holds one item's checked state together with an array of names.
 */
package app.media3;

public class ItemInfo {
    public boolean checked;

    public String[] names;
}
