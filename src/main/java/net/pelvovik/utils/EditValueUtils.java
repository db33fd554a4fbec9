// GEN: written from its callers
package net.pelvovik.utils;

public class EditValueUtils {
    public static int BIT_RATE;
    public static int COLOR_EFFECT;
    public static int COLOR_GRAFFITI;
    public static float COVER_TIME;
    public static float ITEM_TIME;
    public static int PIP_HEIGHT;
    public static float PIP_WIDTH;
    public static int THUMB_WIDTH;
    public static void setItemTime(float p0) {
    }
}
