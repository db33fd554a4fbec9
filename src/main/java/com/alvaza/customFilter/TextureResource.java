/*
 * Pairs a shader sampler name with an optional picture path, kept as Serializable and written to
 * the engine's ParcelBuffer as two strings.
 */
package com.alvaza.customFilter;

import java.io.Serializable;

import app.media.ParcelBuffer;

/**
 * A texture a custom shader samples: its uniform name, and the picture file bound to it (null
 * for the input picture).
 */
public class TextureResource implements Serializable {
    private final String textureName;
    /**
     * Stays null when the one-argument constructor is used, meaning the input picture.
     */
    private String path;

    public TextureResource(String textureName) {
        this.textureName = textureName;
    }

    public TextureResource(String textureName, String path) {
        this.textureName = textureName;
        this.path = path;
    }

    public String getTextureName() {
        return textureName;
    }

    public String getPath() {
        return path;
    }

    /** Writes the name and the file for the engine. */
    public void writeParcel(ParcelBuffer parcel) {
        // Name first, then path; whatever reads this must take them in the same order, and a null
        // path is passed to writeString as is.
        parcel.writeString(textureName);
        parcel.writeString(path);
    }
}
