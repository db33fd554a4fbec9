/*
 * Describes one particle effect entry. Its sort key and network data are fixed in the constructor;
 * name, cover, paths, detector type and item list are filled in later through setters. The
 * detector constants give the values for setDetector, and the default of 0 matches neither
 * constant.
 */
package net.dalrivio.camera.model;

import androidx.annotation.Keep;

import codec.StringDecoder;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ParticleInfo {
    /**
     * Detector values passed to setDetector: 1 for face and 2 for hand.
     */
    public static final int FACE_DETECCT = 1;
    public static final int HAND_DETECCT = 2;

    String sort;
    String networkData;
    /**
     * Starts as an empty list, so getParticleItems returns a non-null list until setParticleItems
     * passes null.
     */
    private List<Object> mParticleItems = new ArrayList<>();
    String localPath;
    String name;
    String cover;
    String assetPath;
    private int nDetector = 0;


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
     * Returns the stored list itself, so changes a caller makes to it are seen by this object.
     */
    public List<Object> getParticleItems() {
        return this.mParticleItems;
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

    public void setDetector(int nDetector) {
        this.nDetector = nDetector;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the given reference as it is, null included.
     */
    public void setParticleItems(List<Object> mParticleItems) {
        this.mParticleItems = mParticleItems;
    }

    @Override
    public String toString() {
        // The nDetector value is not part of this text.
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
