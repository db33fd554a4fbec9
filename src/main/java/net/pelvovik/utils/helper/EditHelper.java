/*
 * Editing helpers for the timeline. createFreezePath renders one frame of a scene into a bitmap
 * and saves it to a temporary file. replacePipMedia re-inserts a picture-in-picture item ahead of
 * the item that follows it in the sort list. updateEffectOnPip repoints effects whose background
 * was a given PIP item to a new media object and pushes each change into the VirtualVideo.
 */
package net.pelvovik.utils.helper;

import android.content.Context;
import android.graphics.Bitmap;

import decoder.StringDecoder;

import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.api.SdkEntry;
import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.manager.DataManager;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.EffectsTag;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.model.IPip;
import net.pelvovik.utils.BitmapUtils;
import net.pelvovik.utils.PathUtils;

public class EditHelper {

    /**
     * The bitmap's short side is the export minimum side: for ratio > 1 the width becomes minSide
     * * ratio and the height minSide, otherwise the width stays minSide and the height is minSide
     * / ratio. Example: minSide 720 with ratio 16/9 gives 1280x720, and ratio 0.5 gives 720x1440.
     * Returns null when the snapshot fails, and the bitmap is recycled in both cases, after
     * saving.
     */
    public static String createFreezePath(Context activity, float ratio, Scene scene, float pointMs) {
        int minSide = SdkEntry.getSdkService().getExportConfig().getVideoMinSide();
        if (ratio > 1)
            minSide = (int) (minSide * ratio);
        Bitmap mSnapshot = Bitmap.createBitmap(minSide, (int) (minSide / ratio), Bitmap.Config.ARGB_8888);
        VirtualVideo virtualVideo = new VirtualVideo();
        virtualVideo.addScene(scene);
        boolean result = virtualVideo.getSnapshot(activity, pointMs, mSnapshot, true);

        String freezeFile = null;
        if (result) {
            freezeFile = PathUtils.getTempFileNameForSdcard(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
            BitmapUtils.saveBitmapToFile(mSnapshot, freezeFile);
        }
        mSnapshot.recycle();
        return freezeFile;
    }

    /**
     * 替换画中画视频
     */
    public static void replacePipMedia(EditDataHandler editDataHandler, CollageInfo newOb, VirtualVideo virtualVideo) {
        // The item after newOb in the sort list becomes the insert anchor; when newOb is last or
        // not in the list, null is passed.
        int index = editDataHandler.getPipSortList().indexOf(newOb);
        IPip insertNext = null;
        if (index >= 0 && index < editDataHandler.getPipSortList().size() - 1)
            insertNext = editDataHandler.getPipSortList().get(index + 1);
        DataManager.upInsertCollage(virtualVideo, newOb, insertNext);
    }

    /**
     * An effect matches when its tag's pipId equals the editor's id or, if it has no tag, when its
     * background media's id does; effects without background media are skipped. All matches are
     * repointed first, then sent to updatePip in list order.
     */
    public static void updateEffectOnPip(ArrayList<ExtEffectInfo> effectInfos, MediaObject newOb, CollageInfo editor, VirtualVideo virtualVideo) {
        if (effectInfos != null && effectInfos.size() > 0) {
            //更新以editor为背景的特效
            int pipId = editor.getId();
            List<ExtEffectInfo> effectInfoList = new ArrayList<>();
            for (ExtEffectInfo effectInfo : effectInfos) {
                MediaObject mediaObject = effectInfo.getPIPMediaobject();
                if (mediaObject != null) {//有背景
                    EffectsTag effectsTag = (EffectsTag) effectInfo.getTag();
                    if (effectsTag == null) {
                        if (mediaObject.getId() == pipId) {
                            effectInfo.setPIPMediaobject(newOb);
                            effectInfoList.add(effectInfo);
                        }
                    } else if (effectsTag.getPipId() == editor.getId()) {
                        effectInfo.setPIPMediaobject(newOb);
                        effectInfoList.add(effectInfo);
                    }
                }
            }
            if (effectInfoList.size() > 0) {
                for (ExtEffectInfo item : effectInfoList) {
                    virtualVideo.updatePip(item);
                }
            }
        }
    }
}
