/*
 * Holds one parsed animation: canvas bounds, frame range and rate, layers with lookups by id and
 * by reference id, image assets, fonts, characters and markers, all set together by init.
 * CompositionDrawer reads bounds, frames, layers and image assets from it, so init must run before
 * those getters are used. It also collects warnings, a use count and a performance tracker.
 */
package app.animation.render;

import android.graphics.Rect;
import android.util.LongSparseArray;
import android.util.SparseArray;

import app.layer.Layer;

import app.model.CharacterData;
import com.airbnb.lottie.model.Font;
import com.airbnb.lottie.model.Marker;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CompositionModel {
    public final PerformanceTracker performanceTracker = new PerformanceTracker();
    /**
     * A set, so a repeated warning is stored once.
     */
    public final HashSet<String> warnings = new HashSet<String>();
    public int version = 1;
    /**
     * Changed only by addUsage, which adds the given amount; a negative amount lowers it.
     */
    public int usageCount = 0;

    /**
     * Animation画布尺寸
     */
    public Rect bounds;

    /**
     * 起始时间戳，即片头帧和片尾帧
     */
    public float startFrame, endFrame;

    /**
     * 帧率
     */
    public float frameRate;

    /**
     * 图层信息
     */
    public List<Layer> layers;
    /**
     * 按图层id索引的图层
     */
    public LongSparseArray<Layer> layerMapById;

    /**
     * 预合成引用
     */
    public Map<String, List<Layer>> imageLayers;
    /**
     * 素材资源字典
     */
    public Map<String, ImageAsset> images;


    public SparseArray<Font> fontMap;
    public Map<String, CharacterData> characters;
    public List<Marker> markers;
    public boolean enabled;


    public CompositionModel() {

    }

    public void setVersion(final int version) {
        this.version = version;
    }

    public void addWarning(final String warning) {
        warnings.add(warning);
    }

    public void setPerformanceTracking(boolean enabled) {
        this.performanceTracker.setEnabled(enabled);
    }

    /**
     * 获取动画持续时长，单位是毫秒
     */
    public float getDurationMs() {
        // Frames divided by frame rate give seconds, and times 1000 give milliseconds; the cast to
        // long drops the fraction, so 50 frames at 30 fps gives 1666.67, returned as 1666.
        return (long) (getDurationFrames() / frameRate * 1000);
    }

    /**
     * 获取动画持续时长，单位是帧
     */
    public float getDurationFrames() {
        return endFrame - startFrame;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public Map<String, ImageAsset> getImageAssets() {
        return images;
    }

    public float getEndFrame() {
        return endFrame;
    }


    public void setEndFrame(float endFrame) {
        this.endFrame = endFrame;
    }

    public SparseArray<Font> getFonts() {
        return fontMap;
    }

    public Layer getLayerById(long id) {
        // Returns null when no layer has that id.
        return layerMapById.get(id);
    }

    public List<Layer> getLayers() {
        return layers;
    }

    public PerformanceTracker getPerformanceTracker() {
        return performanceTracker;
    }

    public void addUsage(int i) {
        usageCount += i;
    }

    public int getVersion() {
        return version;
    }

    public float getStartFrame() {
        return startFrame;
    }

    /**
     * Returns the character data map; image assets come from getImageAssets.
     */
    public Map<String, CharacterData> getImages() {
        return characters;
    }

    public List<Layer> getPrecompLayers(String refId) {
        // Returns null when the reference id is not in the map.
        return imageLayers.get(refId);
    }

    public float getFrameRate() {
        return frameRate;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LottieComposition:\n");
        // Each layer adds its description, indented by a tab, after the header line; layers must
        // already be set by init.
        for (Layer layer : layers) {
            sb.append(layer.describe("\t"));
        }
        return sb.toString();
    }

    /**
     * 初始化model数据
     */
    public void init(Rect bounds, float startFrame, float endFrame, float frameRate, List<Layer> layerModels, LongSparseArray<Layer> layerMap, Map<String, List<Layer>> imageLayers, Map<String, ImageAsset> imageMap, SparseArray<Font> fontMap, Map<String, CharacterData> characters, List<Marker> markers) {

        // The given collections are stored as they are, not copied.
        this.bounds = bounds;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
        this.layers = layerModels;
        this.layerMapById = layerMap;
        this.imageLayers = imageLayers;
        this.images = imageMap;
        this.fontMap = fontMap;
        this.characters = characters;
        this.markers = markers;


    }


}
