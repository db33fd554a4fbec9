/*
 * Mutable holder of a url, a name, a category string, an nId and a list index, each with a getter
 * and a setter. copy returns a new tag with the same values.
 */
package net.dalrivio.publik.model;

/**
 * The tag an editor keeps on an effect it added: the resource's address, the name shown, the
 * effect's type (its category), the effect's id in the timeline and its index in the list.
 */
public class EffectsTag {
    private String url;
    private String name;
    private String effectType;
    private int nId;
    /**
     * -1 stands for no position until setIndex is called.
     */
    private int index = -1;

    public EffectsTag() {
    }

    public EffectsTag(String url, String name, String effectType, int nId) {
        this.url = url;
        this.name = name;
        this.effectType = effectType;
        this.nId = nId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEffectType() {
        return effectType;
    }

    public void setEffectType(String effectType) {
        this.effectType = effectType;
    }

    public int getNId() {
        return nId;
    }

    public void setNId(int nId) {
        this.nId = nId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public EffectsTag copy() {
        EffectsTag copy = new EffectsTag(url, name, effectType, nId);
        // The index is set separately because the four-argument constructor leaves it at -1.
        copy.index = index;
        return copy;
    }
}
