/*
 * Stores the data for one particle entry: the sort and network data are fixed by the constructor,
 * and the rest is filled through setters. The item list starts empty and is handed out by
 * reference, so changes a caller makes through getParticleItems show up in this object. The
 * detector code defaults to 0 and is meant to take one of the two constants.
 */
package net.dalrivio.publik.model.particle;

import androidx.annotation.Keep;

import stringresolver.StringDecoder;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ParticleInfo {
    /**
     * Meant as arguments to setDetector; the default of 0 matches neither constant.
     */
    public static final int FACE_DETECCT = 1;
    public static final int HAND_DETECCT = 2;

    String networkData;
    String sort;
    /**
     * Starts as an empty, non-null list, but setParticleItems can replace it with any reference,
     * including null.
     */
    private List<Object> mParticleItems = new ArrayList<>();
    String localPath;
    private int nDetector = 0; //1 表示人脸检测， 2表示手势检测
    String name;
    String cover;
    String assetPath;

    public ParticleInfo(String sort, String networkData) {
        this.sort = sort;
        this.networkData = networkData;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public String getCover() {
        return cover;
    }

    public int getDetector() {
        return nDetector;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getName() {
        return name;
    }

    public String getNetworkData() {
        return networkData;
    }

    /**
     * Returns the held list itself rather than a copy.
     */
    public List<Object> getParticleItems() {
        return mParticleItems;
    }

    public String getSort() {
        return sort;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Stores any int without checking it against the two constants.
     */
    public void setDetector(int detector) {
        nDetector = detector;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to it are seen here.
     */
    public void setParticleItems(List<Object> particleItems) {
        mParticleItems = particleItems;
    }

    @Override
    public String toString() {
        // Joins decoded labels with each field, quoting the string fields, and relies on the
        // list's own toString for the items.
        return StringDecoder.decode("", "") + sort + '\'' +
                StringDecoder.decode("", "") + networkData + '\'' +
                StringDecoder.decode("", "") + mParticleItems +
                StringDecoder.decode("", "") + localPath + '\'' +
                StringDecoder.decode("", "") + name + '\'' +
                StringDecoder.decode("", "") + cover + '\'' +
                StringDecoder.decode("", "") + assetPath + '\'' +
                '}';
    }
}
