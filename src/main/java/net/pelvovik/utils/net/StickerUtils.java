/*
 * Holds two shared lists of sticker styles: one filled from network lists through putStyleInfo,
 * and one for styles made from the user's pictures, which callers fill through the returned list.
 * Lookups by id search both lists, network first, and fall back to a resource-id match.
 * media2Sticker builds a picture style without adding it to either list.
 */
package net.pelvovik.utils.net;

import android.content.Context;
import android.text.TextUtils;

import com.alvaza.models.MediaObject;

import java.io.File;
import java.util.ArrayList;

import net.pelvovik.model.StyleInfo;
import net.pelvovik.utils.CommonStyleUtils;

/**
 * The sticker styles known to the editor: those of the network lists and those made from the user's pictures.
 */
public class StickerUtils {

    private static StickerUtils sInstance;

    private final ArrayList<StyleInfo> mStyleInfoList = new ArrayList<>();
    private final ArrayList<StyleInfo> mDBStyleInfoList = new ArrayList<>();

    public static synchronized StickerUtils getInstance() {
        if (sInstance == null) {
            sInstance = new StickerUtils();
        }
        return sInstance;
    }

    /** Styles of the network lists. */
    public ArrayList<StyleInfo> getStyleInfoList() {
        // Returns the live list itself, so changes made by callers are seen by getStyleInfo.
        return mStyleInfoList;
    }

    /** Styles made from the user's pictures. */
    public ArrayList<StyleInfo> getDBStyleInfoList() {
        return mDBStyleInfoList;
    }

    /** Adds a style of a network list, replacing one with the same id. */
    public synchronized void putStyleInfo(StyleInfo info) {
        if (info == null) {
            return;
        }
        for (int i = 0; i < mStyleInfoList.size(); i++) {
            // Styles are matched by pid, and a replaced style keeps its position in the list.
            if (mStyleInfoList.get(i).pid == info.pid) {
                mStyleInfoList.set(i, info);
                return;
            }
        }
        mStyleInfoList.add(info);
    }

    /** The style with this id, else the one with this network resource id, else null. */
    public synchronized StyleInfo getStyleInfo(int id, String resourceId) {
        StyleInfo byResource = null;
        // The network list comes first, so an id found in both lists resolves to the network
        // style.
        for (ArrayList<StyleInfo> list : new ArrayList[]{mStyleInfoList, mDBStyleInfoList}) {
            for (StyleInfo info : list) {
                if (info.pid == id) {
                    return info;
                }
                // Only the first resource match is kept, and it is used only when no pid matched
                // in either list. For example, if id 7 is absent and two styles have resourceId
                // "x", the earlier one is returned.
                if (byResource == null && !TextUtils.isEmpty(resourceId) && resourceId.equals(info.resourceId)) {
                    byResource = info;
                }
            }
        }
        return byResource;
    }

    /** A one-frame sticker style made from a picture, kept under {@code folder}. */
    public StyleInfo media2Sticker(Context context, MediaObject media, File folder) {
        String path = media.getMediaPath();
        StyleInfo info = new StyleInfo(true, false);
        info.isdownloaded = true;
        // Without a folder, the picture's own directory is used.
        info.mlocalpath = folder != null ? folder.getAbsolutePath() : new File(path).getParent();
        info.code = path;
        info.caption = path;
        info.icon = path;
        // Id and index are the path's hash, so the same picture always gives the same id, and
        // putStyleInfo would replace an earlier style made from it. Different paths can share a
        // hash.
        info.pid = path.hashCode();
        info.index = path.hashCode();
        info.resourceId = path;
        info.st = CommonStyleUtils.STYPE.special;
        info.srcWidth = media.getWidth();
        info.srcHeight = media.getHeight();
        // File.lastModified gives 0 when the picture file isn't there.
        info.nTime = new File(path).lastModified();
        return info;
    }
}
