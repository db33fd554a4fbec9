/*
 * Records every music and sticker item it adds in two lists; cancelTheme removes the recorded
 * items from the handler's lists and then forgets them, so items the user added stay. setTheme
 * reads whatever template TemplateManager holds, so one must be set there first. It adds items
 * only when the handler already has theme info, and it calls onEnd even when nothing was added.
 * Calling setTheme twice without cancelTheme in between adds and records the items twice.
 * modifyScene keeps the recorded stickers in step with trims of a clip.
 */
package net.pelvovik.manager;

import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.model.ShortVideoInfoImp;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.template.TemplateInfo;

/**
 * Applies a theme (a template read by {@link TemplateManager}) to the project: its music and stickers join the
 * project, and cancelling the theme takes exactly those out again.
 */
public class ThemeManager {

    /** The project a theme is applied to, and the end of the application. */
    public interface OnThemeCallback {
        EditDataHandler getParamHandler();

        List<Scene> getSceneList();

        void onEnd();
    }

    private static ThemeManager sInstance;

    private final ArrayList<SoundInfo> mThemeMusic = new ArrayList<>();
    private final ArrayList<StickerInfo> mThemeStickers = new ArrayList<>();

    public static synchronized ThemeManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThemeManager();
        }
        return sInstance;
    }

    /** Takes the items of the applied theme out of the project. */
    public void cancelTheme(EditDataHandler handler, List<Scene> scenes) {
        if (handler != null) {
            handler.getMusicInfoList().removeAll(mThemeMusic);
            handler.getStickerInfo().removeAll(mThemeStickers);
        }
        // The records are cleared even when the handler is null, so after any cancel
        // getThemeItemCount returns 0.
        mThemeMusic.clear();
        mThemeStickers.clear();
    }

    /** Adds the current theme template's music and stickers to the project, then tells the callback. */
    public void setTheme(OnThemeCallback callback) {
        EditDataHandler handler = callback.getParamHandler();
        TemplateInfo template = TemplateManager.getInstance().getTemplateInfo();
        if (handler != null && template != null && handler.getThemeInfo() != null) {
            ShortVideoInfoImp theme = template.getShortInfoImp();
            if (theme != null) {
                for (SoundInfo music : theme.getMusicInfos()) {
                    // Each item goes to the handler with false as the second argument and is also
                    // recorded, so that cancelTheme and modifyScene can find it later.
                    handler.addMusic(music, false);
                    mThemeMusic.add(music);
                }
                for (StickerInfo sticker : theme.getStickerList2()) {
                    handler.addSticker(sticker, false);
                    mThemeStickers.add(sticker);
                }
            }
        }
        callback.onEnd();
    }

    /** Number of items the applied theme added. */
    public int getThemeItemCount() {
        return mThemeMusic.size() + mThemeStickers.size();
    }

    /**
     * A clip of the main track was trimmed from {@code oldTime} to {@code newTime} ({start, end} in ms): the theme's
     * stickers inside the clip are cut at its new end, and those after it follow the change of its length.
     */
    public void modifyScene(EditDataHandler handler, Scene scene, int[] newTime, int[] oldTime) {
        if (handler == null || scene == null || handler.getThemeInfo() == null || newTime == null || oldTime == null) {
            return;
        }
        // delta is the change in the clip's length: trimming 0–5000 to 0–3000 gives 3000 - 5000 =
        // -2000.
        int delta = (newTime[1] - newTime[0]) - (oldTime[1] - oldTime[0]);
        for (StickerInfo sticker : mThemeStickers) {
            int start = sticker.getStart();
            int end = sticker.getEnd();
            // Stickers that start at or after the old end move by delta, clamped at 0. With delta
            // -2000, a sticker at 6000–8000 becomes 4000–6000. Stickers that start before the old
            // clip are left alone.
            if (start >= oldTime[1]) {
                sticker.setTimelineRange(Math.max(0, start + delta), Math.max(0, end + delta));
            } else if (start >= oldTime[0] && end > newTime[1]) {
                // Stickers that start inside the old clip and end past the new end are cut at
                // newTime[1], so with a new end of 3000 a sticker at 1000–4500 becomes 1000–3000.
                // Math.max keeps the end at least the start, so a sticker at 4000–4500 becomes
                // 4000–4000, which has zero length.
                sticker.setTimelineRange(start, Math.max(start, newTime[1]));
            }
        }
    }
}
