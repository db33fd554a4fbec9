// GEN: written from its callers
package net.pelvovik.utils;

public class EditValueUtils {
    public static R__f_BIT_RATE BIT_RATE;
    public static R__f_COLOR_EFFECT COLOR_EFFECT;
    public static R__f_COLOR_GRAFFITI COLOR_GRAFFITI;
    public static float COVER_TIME;
    public static float ITEM_TIME;
    public static R__f_PIP_HEIGHT PIP_HEIGHT;
    public static float PIP_WIDTH;
    public static int THUMB_WIDTH;
    public static void setItemTime(float p0) {
    }
    public static final class R__f_BIT_RATE {
    }
    public static final class R__f_COLOR_EFFECT {
    }
    public static final class R__f_COLOR_GRAFFITI {
    }
    public static final class R__f_PIP_HEIGHT {
    }
}
