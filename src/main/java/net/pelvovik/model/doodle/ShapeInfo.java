/*
 * Immutable value pairing a display name and icon resource id with a shape mode number; all three
 * are set once in the constructor and only read afterwards.
 */
package net.pelvovik.model.doodle;

public class ShapeInfo {

    /**
     * 名字
     */
    private final String name;
    /**
     * 资源id
     */
    private final int icon;
    private final int shapeMode;

    public ShapeInfo(String name, int icon, int shapeMode) {
        this.name = name;
        this.icon = icon;
        this.shapeMode = shapeMode;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getShapeMode() {
        return shapeMode;
    }
}
