/*
 * Describes one image asset by id, pixel size, file name and folder. Every field is fixed at
 * construction except bitmap.
 */
package app.animation.render;

import android.graphics.Bitmap;

public class ImageAsset {

    public final int width;
    public final int height;
    public final String fileName;
    public final String dirName;
    public final String assetId;
    /**
     * The only field that can change after construction; null until a caller assigns it.
     */
    public Bitmap bitmap;

    public ImageAsset(int width, int height, String id, String imageFileName, String dirName) {
        this.width = width;
        this.height = height;
        this.assetId = id;
        this.fileName = imageFileName;
        this.dirName = dirName;
    }

    public String getDirName() {
        return dirName;
    }

    public int getHeight() {
        return height;
    }

    public String getFileName() {
        return fileName;
    }

    public String getId() {
        return assetId;
    }

    @Override
    public String toString() {
        return "LottieImageAsset{" + "width=" + width + ", height=" + height + ", id='" + assetId + '\'' + ", fileName='" + fileName + '\'' + ", dirName='" + dirName + '\'' + ", bitmap=" + bitmap + '}';
    }

    public int getWidth() {
        return width;
    }
}
