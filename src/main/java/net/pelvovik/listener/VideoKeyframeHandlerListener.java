/*
 * Keyframe contract for each kind of timeline element. There is one addKeyframe method per kind
 * (text, extended text, MOInfo, sticker, picture-in-picture collage, main media, filter list,
 * music, sound and word template), each with an isEnd flag. The set*Progress methods pair an
 * element with its drag view and a time offset. Media and collage variants take EditDragMediaView
 * and the others take EditDragView; main-media calls also carry an int[] index.
 */
package net.pelvovik.listener;

import com.alvaza.Music;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;

import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.MOInfo;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.WordInfo;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.WordTemplateInfo;
import net.pelvovik.ui.edit.EditDragMediaView;
import net.pelvovik.ui.edit.EditDragView;

public interface VideoKeyframeHandlerListener {

    void addKeyframeText(WordInfo wordInfo, boolean isEnd);

    void addKeyframeWordExt(WordInfoExt item, boolean isEnd);

    void addKeyframeMoInfo(MOInfo info, boolean isEnd);

    void addKeyframeSticker(StickerInfo sticker, boolean isEnd);

    void addKeyframePIP(CollageInfo mCollageInfo, boolean isEnd);

    void addKeyframeMedia(MediaObject media, int[] mIndex, boolean isEnd);

    void addKeyframeFilter(ArrayList<EffectInfo> list, boolean isEnd);

    /**
     * Takes a raw progress value, while the other setters take totalOffsetTime.
     */
    void setMediaProgress(int progress, MediaObject media, int[] mIndex, EditDragMediaView dragView);

    void setStickerProgress(int totalOffsetTime, EditDragView dragView, StickerInfo viewInfo);

    void setMoInfoProgress(int totalOffsetTime, EditDragView dragView, MOInfo viewInfo);

    void setWordProgress(int totalOffsetTime, EditDragView dragView, WordInfo viewInfo);

    void setWordExtProgress(int totalOffsetTime, EditDragView dragView, WordInfoExt viewInfo);

    void setPIPProgress(int totalOffsetTime, CollageInfo collageInfo, EditDragMediaView dragView);

    /**
     * Overloaded with the SoundInfo version, so the argument's static type picks the method; a
     * bare null argument would not compile because the call is ambiguous.
     */
    void addKeyframeMusic(Music music, boolean isEnd);

    void addKeyframeMusic(SoundInfo viewInfo, boolean isEnd);

    void addKeyframeWordTemplate(WordTemplateInfo dragViewItem, boolean isEnd);
}
