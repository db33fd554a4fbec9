// Builds the engine objects that draw stickers (one picture, or its frames in turn) and puts them in the video.
package net.pelvovik.handler;

/**
 * Holds the stickers and the preview size they are laid out in. export turns each sticker into one
 * CaptionLiteObject: getFrames finds its pictures, layout gives a new sticker its box, and build
 * sets the box, angle, alpha, flip, time range and animation.
 */
public class StickerExportHandler {
    /** Time each frame of a frame-by-frame sticker is shown (ms). */
    private static final int FRAME_DURATION = 100;
    private android.content.Context mContext;
    private java.util.List<net.pelvovik.model.StickerInfo> mList;
    /**
     * Preview size in pixels. Sticker boxes are kept in these pixels, and export does nothing
     * unless both are positive.
     */
    private float mWidth;
    private float mHeight;

    public StickerExportHandler(android.content.Context context, java.util.List<net.pelvovik.model.StickerInfo> list, int width, int height) {
        mContext = context;
        mList = list;
        mWidth = width;
        mHeight = height;
    }
    public StickerExportHandler(android.content.Context context, java.util.ArrayList<net.pelvovik.model.StickerInfo> list, int width, int height) {
        // The cast sends the call to the List constructor instead of back to this one.
        this(context, (java.util.List<net.pelvovik.model.StickerInfo>) list, width, height);
    }
    public StickerExportHandler(android.content.Context context, net.pelvovik.model.StickerInfo info, int width, int height) {
        // A null sticker leaves the list null, so export returns at once.
        this(context, info == null ? null : java.util.Collections.singletonList(info), width, height);
    }
    /**
     * Leaves the list null and the size 0, so export does nothing.
     */
    public StickerExportHandler() {
    }

    /**
     * Builds each sticker's drawing objects from its style (a sticker whose style isn't downloaded gets none) and,
     * when {@code virtualVideo} is given, puts them in that video.
     */
    public void export(com.alvaza.VirtualVideo virtualVideo) {
        if (mList == null || mWidth <= 0 || mHeight <= 0) {
            return;
        }
        for (net.pelvovik.model.StickerInfo info : mList) {
            if (info == null) {
                continue;
            }
            // Runs for every non-null sticker before its style is looked at, so it happens even
            // when no new object is built below.
            info.removeListLiteObject(virtualVideo);
            net.pelvovik.model.StyleInfo style = net.pelvovik.utils.net.StickerUtils.getInstance()
                    .getStyleInfo(info.getStyleId(), info.getResourceId());
            java.util.List<String> frames = getFrames(style);
            // A style that is not downloaded, or has no pictures, leaves the sticker with no new
            // object and its box as it was.
            if (frames.isEmpty()) {
                continue;
            }
            // The first picture goes to the constructor; build adds the rest as later frames.
            com.alvaza.models.caption.CaptionLiteObject lite = new com.alvaza.models.caption.CaptionLiteObject(mContext, frames.get(0));
            // Only a sticker with no saved box (a new one) is laid out here; the others keep their
            // box.
            if (info.getRectOriginal() == null || info.getRectOriginal().isEmpty()) {
                layout(info, style, lite);
            }
            build(info, frames, lite);
            info.getList().add(lite);
            // the box is kept in pixels of the preview it is now shown in
            android.graphics.RectF show = lite.getShowRectF();
            // Example: a shown box of (0.25, 0.25, 0.75, 0.75) in a 1080x1920 preview is stored as
            // (270, 480, 810, 1440).
            info.setRectOriginal(new android.graphics.RectF(show.left * mWidth, show.top * mHeight,
                    show.right * mWidth, show.bottom * mHeight));
            // Records the current preview size, so that a later build divides the box by the size
            // it was measured in.
            info.setParent(mWidth, mHeight);
            if (virtualVideo != null) {
                virtualVideo.addSubtitle(lite);
            }
        }
    }

    /**
     * A new sticker's box: its picture's size times its scale (disf), no bigger than the preview, around its centre
     * (the preview's middle unless it has one), in pixels of the preview.
     */
    private void layout(net.pelvovik.model.StickerInfo info, net.pelvovik.model.StyleInfo style, com.alvaza.models.caption.CaptionLiteObject lite) {
        // The style's own size comes first, then the picture's. If both are unknown, a square of a
        // quarter of the preview's shorter side is used, e.g. 180x180 in a 720x1280 preview.
        float pw = style.srcWidth > 0 ? style.srcWidth : lite.getWidth();
        float ph = style.srcHeight > 0 ? style.srcHeight : lite.getHeight();
        if (pw <= 0 || ph <= 0) {
            pw = ph = Math.min(mWidth, mHeight) / 4f;
        }
        float scale = info.getDisf() > 0 ? info.getDisf() : 1f;
        float w = pw * scale;
        float h = ph * scale;
        // Scales the box down, never up, until it fits the preview. Example: a 400x200 picture
        // with disf 2 gives 800x400; in a 720x1280 preview, fit = min(1, 0.9, 3.2) = 0.9, so the
        // box is 720x360.
        float fit = Math.min(1f, Math.min(mWidth / w, mHeight / h));
        w *= fit;
        h *= fit;
        float[] center = info.getCenterxy();
        // The centre is read as fractions of the preview, 0.5 each when it is missing or too
        // short. The 720x360 box above, centred at (360, 640), becomes (0, 460, 720, 820).
        float cx = (center != null && center.length >= 2 ? center[0] : 0.5f) * mWidth;
        float cy = (center != null && center.length >= 2 ? center[1] : 0.5f) * mHeight;
        info.setRectOriginal(new android.graphics.RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2));
        info.setParent(mWidth, mHeight);
    }

    private com.alvaza.models.caption.CaptionLiteObject build(net.pelvovik.model.StickerInfo info, java.util.List<String> frames,
                                                               com.alvaza.models.caption.CaptionLiteObject lite) {
        // The box is never null here: export calls build only after it is laid out or found
        // non-empty.
        android.graphics.RectF rect = info.getRectOriginal();
        float pw = info.getParentWidth() > 0 ? info.getParentWidth() : mWidth;
        float ph = info.getParentHeight() > 0 ? info.getParentHeight() : mHeight;
        // The box is divided by the preview size it was stored in, else the current one. Example:
        // (100, 200, 300, 400) stored for 400x800 gives (0.25, 0.25, 0.75, 0.5).
        android.graphics.RectF show = new android.graphics.RectF(rect.left / pw, rect.top / ph, rect.right / pw, rect.bottom / ph);
        for (int i = 1; i < frames.size(); i++) {
            // Frame i shows from i times FRAME_DURATION ms; four pictures start at 0, 100, 200 and
            // 300 ms.
            lite.addMediaFilePath(net.pelvovik.utils.Utils.ms2s(i * FRAME_DURATION), frames.get(i));
        }
        lite.setShowRectF(show);
        lite.setAngle(-info.getRotateAngle());
        lite.setAlpha(info.getAlpha());
        if (info.getFlipType() != null) {
            lite.setFlipType(info.getFlipType());
        }
        // Start and end are kept in ms and given to the engine through Utils.ms2s.
        lite.setTimelineRange(net.pelvovik.utils.Utils.ms2s(info.getStart()), net.pelvovik.utils.Utils.ms2s(info.getEnd()));
        info.applyAnimation(lite);
        return lite;
    }

    /** The pictures of a style: its own picture, else the pictures of its folder in name order. */
    static java.util.List<String> getFrames(net.pelvovik.model.StyleInfo style) {
        java.util.List<String> frames = new java.util.ArrayList<>();
        // An empty list makes export skip the sticker.
        if (style == null || !style.isdownloaded) {
            return frames;
        }
        // A style whose code names an existing file uses that single picture.
        if (style.code != null && new java.io.File(style.code).isFile()) {
            frames.add(style.code);
            return frames;
        }
        java.io.File[] files = style.mlocalpath == null ? null : new java.io.File(style.mlocalpath).listFiles();
        if (files == null) {
            return frames;
        }
        // Files are ordered by path compared as text, e.g. a_01.png, a_02.png, a_10.png.
        java.util.Arrays.sort(files);
        for (java.io.File file : files) {
            String name = file.getName().toLowerCase(java.util.Locale.ROOT);
            // Only files with these endings, in any letter case, count; folders and other files
            // are left out.
            if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".webp"))) {
                frames.add(file.getAbsolutePath());
            }
        }
        return frames;
    }
}
