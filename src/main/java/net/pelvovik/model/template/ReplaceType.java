// GEN: written from its callers
package net.pelvovik.model.template;

public class ReplaceType {
    public static R__f_TypeCover TypeCover;
    public static R__f_TypeEnding TypeEnding;
    public static R__f_TypePip TypePip;
    public static R__f_TypeScene TypeScene;
    public static R__f_TypeTitle TypeTitle;
    public static R__f_TypeWater TypeWater;
    public static R__f_TypeWord TypeWord;
    public static final class R__f_TypeScene {
    }
    public static final class R__f_TypePip {
    }
    public static final class R__f_TypeWater {
    }
    public static final class R__f_TypeTitle {
    }
    public static final class R__f_TypeWord {
    }
    public static final class R__f_TypeCover {
    }
    public static final class R__f_TypeEnding {
    }
}
