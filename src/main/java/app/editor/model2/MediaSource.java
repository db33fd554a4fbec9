/*
 * Holds a media type and file path, and turns the path into a MediaObject whose show rectangle is
 * adjusted to a target aspect ratio.
 */
package app.editor.model2;

import android.graphics.RectF;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

/**
 * <p>
 * 用于将一个资源转换成合适的Asset
 */
public class MediaSource {

    public int type;
    public String path;

    public MediaSource(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }


    /**
     * ratio is width over height. Wider sources get a show rectangle that extends past 0..1
     * horizontally, taller ones vertically, and equal ratios give (0, 0, 1, 1). For example, a
     * 1920x1080 source (1.778) with ratio 1 gives scale 1 - 1/1.778 = 0.4375 and rect (-0.219, 0,
     * 1.219, 1). A 1080x2160 source (0.5) gives rect (0, -0.25, 1, 1.25). Returns null if
     * MediaObject throws InvalidArgumentException.
     */
    public MediaObject createMediaObject(float ratio) {
        //如果视频比例大于目标比例
        //裁剪为想要的片源
        MediaObject mediaObject = null;
        try {
            mediaObject = new MediaObject(path);
            float rawRatio = mediaObject.getWidth() * 1f / mediaObject.getHeight();
            if (rawRatio > ratio) {
                float scale = 1f - ratio / rawRatio;
                float halfScale = scale / 2;
                mediaObject.setShowRectF(new RectF(-halfScale, 0, 1f + halfScale, 1f));
            } else {
                float scale = 1f - rawRatio / ratio;
                float halfScale = scale / 2;
                mediaObject.setShowRectF(new RectF(0, -halfScale, 1f, 1 + halfScale));
            }
        } catch (InvalidArgumentException e) {
            return null;
        }
        return mediaObject;
    }


    public void setType(int type) {
        this.type = type;
    }


    public void setPath(String path) {
        this.path = path;
    }
}
