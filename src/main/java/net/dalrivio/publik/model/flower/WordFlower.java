/*
 * Pairs an effect id with the engine's EffectConfig for that effect; both are fixed at
 * construction and are only read afterwards.
 */
package net.dalrivio.publik.model.flower;

import com.alvaza.models.caption.EffectConfig;

/**
 * A loaded word-art effect: its id and the engine's effect settings a caption takes.
 */
public class WordFlower {
    private final String id;
    private final EffectConfig config;

    public WordFlower(String id, EffectConfig config) {
        this.id = id;
        this.config = config;
    }

    public String getId() {
        return id;
    }

    public EffectConfig getConfig() {
        return config;
    }
}
