// A voice-changer entry as its adapter shows it (its text); the app gives the list no entries.
package net.pelvovik.model;

public class MusicEffectInfo {
    public java.lang.String getText() {
        return null;
    }
}
