// A preset of the preset list as its adapter shows it (id, icon); the app gives the list no entries.
package net.pelvovik.model;

public class PresetStyle {
    /**
     * Always 0: a preset holds no icon or id.
     */
    public int getIcon() {
        return 0;
    }
    public int getId() {
        return 0;
    }
}
