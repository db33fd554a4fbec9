// GEN: written from its callers
package net.pelvovik.model.template;

public class ReplaceType {
    public static R__f_TypeCover TypeCover;
    public static R__f_TypeEnding TypeEnding;
    public static net.pelvovik.model.template.ReplaceType TypePip;
    public static net.pelvovik.model.template.ReplaceType TypeScene;
    public static R__f_TypeTitle TypeTitle;
    public static net.pelvovik.model.template.ReplaceType TypeWater;
    public static net.pelvovik.model.template.ReplaceType TypeWord;
    public static final class R__f_TypeCover {
    }
    public static final class R__f_TypeEnding {
    }
    public static final class R__f_TypeTitle {
    }
}
