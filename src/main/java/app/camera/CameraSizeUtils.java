/*
 * Chooses a camera output size from a list of candidate sizes, mostly by aspect ratio and by a cap
 * on the longer side. chooseSameRatioSize and chooseSizeForRotation accept a candidate only when
 * its width/height float quotient equals the wanted ratio exactly, and fall back to 1280x720.
 * getOptimalSize instead scores each candidate by how far its ratio lies from the view's, and
 * chooseOptimalSize guards it against empty lists and bad view sizes. The methods are static and
 * share no state.
 */
package app.camera;

import android.os.Build;
import android.util.Size;

import com.alvaza.base.lib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CameraSizeUtils {

    /**
     * The longest-side cap used by chooseSizeForRotation when a positive proportionMax is given:
     * 1920 on API level 29 (Q) and later, 1280 before.
     */
    public static int getMaxSideLimit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return 1920;
        } else {
            return 1280;
        }
    }

    /**
     * Returns a candidate with exactly the source's ratio whose longer side lies between the
     * source's longer side and 1280: the source itself if listed, otherwise the last such
     * candidate. Example: source 1280x720 with {1920x1080, 1280x720, 960x540} gives 1280x720,
     * since 1920 exceeds 1280 and 960 is below 1280. With no match, a 640-wide source takes the
     * first same-ratio candidate no wider than 640 (640x480 with {1920x1440, 320x240} gives
     * 320x240). Anything else, including an empty list, gives 1280x720.
     */
    public static Size chooseSameRatioSize(Size srcSize,
                                           Size[] choices) {
        // 16/9比例((1920, 1080)所对应的宽高比) 1.7777778
        // 4/３比例(宽高比){640, 480}-------------------------------------1.3333334
        float proportion = srcSize.getWidth() / 1.0F / srcSize.getHeight();
        int srcSideMax = Math.max(srcSize.getWidth(), srcSize.getHeight());
        List<Size> sr169 = new ArrayList<>();
        boolean found169 = false;
        int len = choices.length;
        Size dstSize = srcSize;
        for (int i = 0; i < len; i++) {
            float proportionScr = choices[i].getWidth() / 1.0F
                    / choices[i].getHeight();
            int sideMax = Math.max(choices[i].getWidth(),
                    choices[i].getHeight());
            // Exact float equality: a candidate matches only when width/1.0F/height yields the
            // very same float as the source's, e.g. 1.7777778 for both 1920x1080 and 1280x720.
            if (proportionScr == proportion && srcSideMax <= sideMax
                    && sideMax <= 1280) {
                dstSize = new Size(choices[i].getWidth(),
                        choices[i].getHeight());
                found169 = true;
                sr169.add(choices[i]);
            }

        }
        boolean found = false;
        if (!found169) {
            for (int i = 0; i < len; i++) {
                float proportionScr = choices[i].getWidth() / 1.0F
                        / choices[i].getHeight();
                // dstSize still equals srcSize here, so this branch can fire only for a source 640
                // wide; the first qualifying candidate in array order is taken.
                if (choices[i].getWidth() <= srcSize.getWidth()
                        && proportionScr == proportion && dstSize.getWidth() == 640) {
                    dstSize = new Size(choices[i].getWidth(),
                            choices[i].getHeight());
                    found = true;
                    break;
                }
            }
        } else {
            int size = sr169.size();
            // The source's own dimensions win over the last match when they appear among the
            // matches.
            for (int i = 0; i < size; i++) {
                Size size1 = sr169.get(i);
                if (size1.getWidth() == srcSize.getWidth()
                        && srcSize.getHeight() == size1.getHeight()) {
                    dstSize = new Size(size1.getWidth(), size1.getHeight());
                }

            }

        }
        if (!found169 && !found) {
            dstSize = new Size(1280, 720);
        }

        return dstSize;
    }

    /**
     * Accepts candidates whose ratio equals either of two target ratios and whose longer side is
     * at most maxSide, then returns the one with the largest area. Example: rotation 90,
     * srcProportion 1.7777778 and proportionMax 0 target 16:9 or 4:3 with maxSide 1920. From
     * {3840x2160, 1920x1080, 1440x1080, 1280x720} the first is too long, and 1920x1080 has the
     * largest area (2073600 against 1555200 and 921600).
     */
    public static Size chooseSizeForRotation(float srcProportion,
                                             int rotation, Size[] choices, float proportionMax) {
        int len = choices.length;
        // 竖屏宽比,横屏比例
        boolean isPortrait = rotation % 180 != 0;
        float proportion169 = 1.7777778F;
        float proportion43 = 1.3333334F;

        int maxSide = 0;
        if (proportionMax > 0) {
            // Together with the next line, a proportionMax of at most 0.5625 leaves srcProportion
            // and 16:9 as the targets; a larger one leaves srcProportion and 4:3.
            if (proportionMax <= 0.5625) {
                float temp = proportion169;
                proportion169 = proportion43;
                proportion43 = temp;
            }
            proportion169 = srcProportion;
            maxSide = getMaxSideLimit();
        } else if (isPortrait && srcProportion >= 1) {
            proportion169 = srcProportion;
            maxSide = 1920;
        } else {
            // Landscape case: the targets are srcProportion and 16:9, capped at 1280.
            proportion43 = srcProportion;
            maxSide = 1280;
        }
        Size retSize = new Size(1280, 720);
        List<Size> sizeList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            float proportionItem = choices[i].getWidth() / 1.0F
                    / choices[i].getHeight();
            int itemSide = Math.max(choices[i].getWidth(),
                    choices[i].getHeight());
            if (proportionItem == proportion169
                    || proportionItem == proportion43) {
                if (itemSide <= maxSide) {

                    retSize = new Size(choices[i].getWidth(),
                            choices[i].getHeight());
                    sizeList.add(choices[i]);
                }
            }
        }

        // When nothing matched, retSize is still the 1280x720 default, and that is what the method
        // returns.
        if (sizeList.isEmpty()) {
            for (int i = 0; i < len; i++) {
                if (choices[i].getWidth() <= maxSide) {
                    if (retSize.getHeight() == 640) {
                        return new Size(choices[i].getWidth(), choices[i].getHeight());
                    }
                }
            }
        } else {

            for (int i = 0; i < sizeList.size(); i++) {
                Size size = sizeList.get(i);
                int itemMaxSide = Math.max(size.getWidth(), size.getHeight());
                if (itemMaxSide <= maxSide) {

                    if (retSize.getWidth() * retSize.getHeight() < size.getWidth() * size.getHeight()) {
                        retSize = new Size(size.getWidth(), size.getHeight());
                    }
                }

            }
        }
        return retSize;
    }

    /**
     * Picks the candidate whose ratio is closest to viewProportion, comparing width/height when
     * the view is wider than tall and height/width otherwise. A candidate within 0.001 of the
     * current pick's ratio, or equally far from the view, replaces it only when larger in area.
     * choices must be non-empty. Example: 1.5 with {1280x720, 1440x1080, 1920x1080} gives
     * distances 0.278, 0.167 and 0.278, so 1440x1080 is kept.
     */
    public static Size getOptimalSize(Size[] choices, float viewProportion) {
        int len = choices.length;
        Size dstSize = null;
        boolean ratio = viewProportion > 1;
        float diff = 0;
        for (int i = 0; i < len; i++) {
            float proportion = 0;
            if (ratio) {
                proportion = choices[i].getWidth() / 1.0F
                        / choices[i].getHeight();

            } else {
                proportion = choices[i].getHeight() / 1.0F
                        / choices[i].getWidth();
            }
            float temp = Math.abs(viewProportion - proportion);
            if (i == 0) {
                dstSize = choices[i];
                diff = temp;
            } else if (temp != diff) {
                float dstProportion = 0;
                if (ratio) {
                    dstProportion = dstSize.getWidth() * 1.0F
                            / dstSize.getHeight();
                } else {
                    dstProportion = dstSize.getHeight() * 1.0F
                            / dstSize.getWidth();
                }
                // 与当前尺寸比例相同时，用较大的尺寸
                if (Math.abs(
                        proportion - dstProportion) <= 0.001) {
                    if (dstSize.getWidth() * dstSize.getHeight() < choices[i]
                            .getWidth() * choices[i].getHeight()) {
                        dstSize = choices[i];
                        diff = temp;
                    }
                } else if (temp < diff) {
                    dstSize = choices[i];
                    diff = temp;
                }

            } else if (dstSize.getWidth() * dstSize.getHeight() < choices[i]
                    .getWidth() * choices[i].getHeight()) {
                // diff 一样时，用最大的尺寸
                dstSize = choices[i];
                diff = temp;
            }
        }
        LogUtil.i("CameraSizeUtils", "getOptimalSize:  dst:" + dstSize.getWidth() + "*" + dstSize.getHeight() + " viewProportion:" + viewProportion);
        return dstSize;
    }

    /**
     * Returns the first candidate with exactly these dimensions, or null when none is listed.
     */
    public static Size findExactSize(Size[] choices, int width, int height) {
        for (Size size : choices) {
            if (size.getWidth() == width && size.getHeight() == height) {
                return size;
            }
        }
        return null;
    }

    /**
     * The size whose shape is closest to the view's (the larger one on a tie); an empty or null
     * list gives null.
     */
    public static Size chooseOptimalSize(Size[] choices, int viewWidth, int viewHeight) {
        // A non-positive view width or height skips ratio matching and returns the first
        // candidate.
        if (choices == null || choices.length == 0 || viewWidth <= 0 || viewHeight <= 0) {
            return choices == null || choices.length == 0 ? null : choices[0];
        }
        // Float division keeps the fraction: 1080x1920 gives 0.5625, which getOptimalSize handles
        // as portrait.
        return getOptimalSize(choices, viewWidth / (float) viewHeight);
    }
}
