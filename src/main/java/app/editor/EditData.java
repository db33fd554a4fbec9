/*
 * Holds the editing session's shared state: lists of words, stickers, media objects, collages,
 * recordings and sounds, plus background music, an offset, a trim duration and a current time.
 * Callers reach it through the instance from getInstance and replace list contents through the
 * setters, which clear and refill the existing lists. The current time set by setCurrentTime is
 * the cut point for the clipped and before queries, which return items starting earlier and,
 * depending on the method, copy, truncate in place or leave out items crossing it. setOffset
 * shifts item timelines, removeItemsAfter drops items ending after a time, and reset recycles and
 * empties everything and resets styles.
 */
package app.editor;

import util.StringDecoder;

import app.media5.MediaUtils;
import app.style.StyleLoader;
import app.style.StyleManager;
import app.style.TypefaceCache;

import com.alvaza.Music;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.dalrivio.publik.fragment.AudioInfo;
import net.dalrivio.publik.model.CollageInfo;
import net.dalrivio.publik.model.MOInfo;
import net.dalrivio.publik.model.SoundInfo;
import net.dalrivio.publik.model.StickerInfo;
import net.dalrivio.publik.model.WordInfoExt;

/**
 * 编辑全局数据
 */
public class EditData {

    public final String tag = StringDecoder.decode("", "");
    /**
     * Created eagerly when the class loads and returned by getInstance, though the public
     * constructor still allows other instances.
     */
    public static EditData instance = new EditData();
    /**
     * Last value applied by setOffset; item timelines are already shifted by this amount, so
     * setOffset moves them only by the difference.
     */
    public int offset = 0;
    /**
     * Stored by setTrimDuration and used in getAdjustedMusic, negated and passed through
     * msToSeconds, as the second range argument.
     */
    public int trimDuration;
    public ArrayList<WordInfoExt> words;
    public ArrayList<StickerInfo> stickers;
    public double scale = -1;
    public ArrayList<MOInfo> mediaObjects;
    public Music backgroundMusic;
    public ArrayList<CollageInfo> collages;
    public ArrayList<AudioInfo> audios;
    public ArrayList<SoundInfo> sounds;
    public ArrayList<SoundInfo> voiceSounds;
    /**
     * Cut point for getFinishedStickers, the Clipped methods, getDewatermarkObjects and
     * getWordsBefore, compared directly with item start and end values; getCollages converts it
     * with msToSeconds first.
     */
    public int currentTime;

    /**
     * Every list starts empty and non-null, so the methods below can call size and iterate on
     * them; background music starts null.
     */
    public EditData() {
        trimDuration = 0;
        words = new ArrayList<>();
        stickers = new ArrayList<>();
        mediaObjects = new ArrayList<>();
        collages = new ArrayList<>();

        audios = new ArrayList<>();
        sounds = new ArrayList<>();
        voiceSounds=new ArrayList<>();
    }

    public static EditData getInstance() {
        return instance;
    }

    public void setTrimDuration(int trimDuration) {
        this.trimDuration = trimDuration;
    }

    /**
     * Returns the non-null stickers whose end is at or before the current time, as the original
     * objects; at current time 5000 a sticker ending at 5000 is included and one ending at 5001 is
     * not.
     */
    public ArrayList<StickerInfo> getFinishedStickers() {
        int current = currentTime;
        ArrayList<StickerInfo> list = new ArrayList<>();
        if (stickers != null && stickers.size() > 0) {
            for (StickerInfo stickerInfo : stickers) {
                if (stickerInfo == null) {
                    continue;
                }
                if (stickerInfo.getEnd() <= current) {
                    list.add(stickerInfo);
                }
            }
        }
        return list;
    }

    public ArrayList<StickerInfo> getStickers() {
        return stickers;
    }

    /**
     * Stickers starting before the current time are returned: ended ones as they are, running ones
     * as a copy whose end is set to the current time, so the stored list is unchanged. With
     * current time 5000, 1000–3000 is returned itself, 4000–8000 as a copy ending at 5000, and
     * 6000–9000 is left out.
     */
    public ArrayList<StickerInfo> getStickersClipped() {
        int min = currentTime;
        int count = stickers.size();
        ArrayList<StickerInfo> arrayList = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            StickerInfo stickerInfo = stickers.get(i);
            if (stickerInfo.getStart() < min) {
                if (stickerInfo.getEnd() > min) {
                    StickerInfo stickerInfo2 = new StickerInfo(stickerInfo);
                    stickerInfo2.setEnd(min);
                    arrayList.add(stickerInfo2);
                } else {
                    arrayList.add(stickerInfo);
                }
            }
        }
        return arrayList;
    }

    /**
     * 返回当前时间之前开始的字幕,跨过当前时间的字幕返回截断后的副本
     */
    public ArrayList<WordInfoExt> getWordsClipped() {
        // Same rule as getStickersClipped: a word crossing the current time is copied and the copy
        // gets the timeline from its own start to the current time, leaving the stored word
        // unchanged.
        int min = getCurrentTime();
        int count = words.size();
        ArrayList<WordInfoExt> arrayList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            WordInfoExt wordInfo = words.get(i);
            if (wordInfo.getStart() < min) {
                if (wordInfo.getEnd() > min) {
                    WordInfoExt wordInfoExt = new WordInfoExt(wordInfo);
                    wordInfoExt.setTimeline(wordInfoExt.getStart(), min);
                    arrayList.add(wordInfoExt);
                } else {
                    arrayList.add(wordInfo);
                }
            }
        }
        return arrayList;
    }

    public void setBackgroundMusic(Music backgroundMusic) {
        this.backgroundMusic = backgroundMusic;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Drops every sound, recording, word and sticker whose end is after min and cuts or drops the
     * background music; voice sounds, media objects and collages are not touched.
     */
    public void removeItemsAfter(int min) {
        // The iterator's remove lets the list shrink while it is walked; each sound is recycled
        // before it is removed.
        for (Iterator<SoundInfo> iterator = sounds.iterator(); iterator.hasNext(); ) {
            SoundInfo soundInfo = iterator.next();
            if (soundInfo.getEnd() > min) {
                soundInfo.recycle();
                iterator.remove();
            }
        }
        for (int i = 0; i < audios.size(); i++) {
            AudioInfo audioInfo = audios.get(i);
            if (audioInfo.getEndRecordTime() > min) {
                audioInfo.recycle();
                audios.remove(i);     //在此会自动释放录音
                // Stepping i back makes the element that shifted into slot i get checked next;
                // without it, of two adjacent items past min the second would stay.
                i--;
            }
        }

        // Words and stickers are removed without being recycled, unlike the sounds and recordings
        // above.
        for (int i = 0; i < words.size(); i++) {
            WordInfoExt wordInfo = words.get(i);
            if (wordInfo.getEnd() > min) {
                words.remove(i);
                i--;
            }
        }
        for (int i = 0; i < stickers.size(); i++) {
            StickerInfo stickerInfo = stickers.get(i);
            if (stickerInfo.getEnd() > min) {
                stickers.remove(i);
                i--;
            }
        }

        // Music whose timeline start, converted with floatToMillis, lies after min is dropped;
        // music starting earlier but ending after min has its timeline range set again.
        if (backgroundMusic != null) {
            if (MediaUtils.floatToMillis(backgroundMusic.getTimelineStart()) > min) {
                backgroundMusic = null;
            } else if (MediaUtils.floatToMillis(backgroundMusic.getTimelineEnd()) > min) {
                backgroundMusic.setTimelineRange(backgroundMusic.getTimelineEnd(), MediaUtils.msToSeconds(min));
            }
        }
    }

    /**
     * Collects the objects of media items already ended at the current time; an item starting
     * before and ending after the current time is not returned but has its stored end set to the
     * current time, so calling this changes mediaObjects.
     */
    public ArrayList<DewatermarkObject> getDewatermarkObjects() {
        ArrayList<DewatermarkObject> arrayList = new ArrayList<>();
        if (mediaObjects != null && mediaObjects.size() > 0) {
            for (MOInfo mediaObjectInfo : mediaObjects) {
                if (mediaObjectInfo.getEnd() <= currentTime) {
                    arrayList.add(mediaObjectInfo.getObject());
                } else if (mediaObjectInfo.getStart() < currentTime && currentTime <= mediaObjectInfo.getEnd()) {
                    mediaObjectInfo.setEnd(currentTime, false);
                }
            }
        }
        return arrayList;
    }

    /**
     * Copies the given sounds into the existing list; null or empty input leaves it empty.
     */
    public void setSounds(ArrayList<SoundInfo> sounds) {
        this.sounds.clear();
        if (sounds != null && sounds.size() > 0) {
            this.sounds.addAll(sounds);
        }
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Refills the existing list, so references from getStickers see the change; a null argument
     * makes addAll throw NullPointerException, and passing the list getStickers returned leaves it
     * empty because clear runs first.
     */
    public void setStickers(List<StickerInfo> stickers) {
        this.stickers.clear();
        this.stickers.addAll(stickers);
    }

    /**
     * Converts the current time with msToSeconds and hands it to getCollagesBefore, so collages
     * crossing that point are altered in place.
     */
    public ArrayList<CollageInfo> getCollages() {
        return getCollagesBefore(MediaUtils.msToSeconds(getCurrentTime()));
    }

    /**
     * Like getStickersClipped, but a crossing item is copied with copy() and the copy's end set
     * through setEnd with false; unlike getDewatermarkObjects the stored objects stay untouched.
     */
    public ArrayList<MOInfo> getMediaObjectsClipped() {
        int min = getCurrentTime();
        int count = mediaObjects.size();
        ArrayList<MOInfo> arrayList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MOInfo mediaObjectInfo = mediaObjects.get(i);
            if (mediaObjectInfo.getStart() < min) {
                if (mediaObjectInfo.getEnd() > min) {
                    MOInfo mediaObjectInfo2 = mediaObjectInfo.copy();
                    mediaObjectInfo2.setEnd(min, false);
                    arrayList.add(mediaObjectInfo2);
                } else {
                    arrayList.add(mediaObjectInfo);
                }
            }
        }
        return arrayList;
    }

    /**
     * 返回当前时间之前开始的录音,跨过当前时间的录音返回截断后的副本
     */
    public ArrayList<AudioInfo> getAudiosClipped() {
        // Uses the recording start and end times; a recording crossing the current time is copied
        // and only the copy's end is moved to the current time.
        int min = getCurrentTime();
        int count = audios.size();
        ArrayList<AudioInfo> arrayList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            AudioInfo wordInfo = audios.get(i);
            if (wordInfo.getStartRecordTime() < min) {
                if (wordInfo.getEndRecordTime() > min) {
                    AudioInfo wordInfo2 = new AudioInfo(wordInfo);
                    wordInfo2.setEndRecordTime(min);
                    arrayList.add(wordInfo2);
                } else {
                    arrayList.add(wordInfo);
                }
            }
        }
        return arrayList;
    }

    /**
     * Media objects, recordings, sounds, voice sounds and stickers get recycle before their lists
     * are cleared; words and collages are cleared without it, the music reference is dropped, the
     * default style reloaded, stored styles cleared and the typeface cache emptied.
     */
    public void reset() {     //会释放声音，字幕
        words.clear();
        for (int i = 0, size = mediaObjects.size(); i < size; i++) {
            mediaObjects.get(i).recycle();
        }
        mediaObjects.clear();
        StyleLoader.getInstance().loadDefaultStyle();
        StyleManager.getInstance().clearStyles();
        TypefaceCache.clearCache();

        if (backgroundMusic != null) {
            backgroundMusic = null;
        }

        for (int i = 0, size = audios.size(); i < size; i++) {   //在此会自动释放录音
            audios.get(i).recycle();
        }
        audios.clear();

        for (SoundInfo soundInfo : sounds) {
            soundInfo.recycle();
        }
        sounds.clear();
        for (SoundInfo soundInfo : voiceSounds) {
            soundInfo.recycle();
        }
        voiceSounds.clear();

        for (int i = 0, size = stickers.size(); i < size; i++) {
            stickers.get(i).recycle();
        }
        stickers.clear();
        collages.clear();
    }

    /**
     * Only drops the reference; nothing is recycled here.
     */
    public void releaseMusic() {
        if (backgroundMusic != null) {
            backgroundMusic = null;
        }

    }

    /**
     * 获取指定时间点之前的所有片段,并修复过滤时间线
     */
    public ArrayList<CollageInfo> getCollagesBefore(float pos) {
        ArrayList<CollageInfo> list = new ArrayList<>();
        for (int i = 0, size = collages.size(); i < size; i++) {
            CollageInfo obj = collages.get(i);
            MediaObject object = obj.getMediaObject();

            if (object.getTimelineFrom() < pos) {
                if (object.getTimelineTo() > pos) {
                    obj.fixMediaLine(object.getTimelineFrom(), pos);
                }
                list.add(obj);
            }
        }
        return list;
    }

    public void setWords(List<WordInfoExt> words) {
        this.words.clear();
        this.words.addAll(words);
    }

    /**
     * Shifts words, stickers, recordings and sounds by the change from the previous offset: from
     * 0, setOffset(300) passes 300 and a later setOffset(200) passes -100, so the shifts add up to
     * the current offset. Recordings get the difference through msToSeconds, the others get it as
     * an int.
     */
    public void setOffset(int offset) {
        int size = words.size();
        int off = offset - this.offset;
        for (int i = 0; i < size; i++) {
            words.get(i).offTimeLine(off);
        }

        int count = stickers.size();
        for (int i = 0; i < count; i++) {
            stickers.get(i).offTimeLine(off);
        }
        for (AudioInfo audioInfo : audios) {
            audioInfo.offset(MediaUtils.msToSeconds(off));
        }
        for (SoundInfo soundInfo : sounds) {
            soundInfo.offset(off);
        }
        this.offset = offset;
    }

    /**
     * Empties and refills the existing list in place; audios must not be null, or addAll throws
     * NullPointerException.
     */
    public void setAudios(ArrayList<AudioInfo> audios) {
        this.audios.clear();
        this.audios.addAll(audios);
    }

    public void setCollages(List<CollageInfo> collages) {
        this.collages.clear();
        this.collages.addAll(collages);
    }

    public int getTrimDuration() {
        return trimDuration;
    }

    public ArrayList<MOInfo> getMediaObjects() {
        return mediaObjects;
    }

    public void setMediaObjects(ArrayList<MOInfo> mediaObjects) {
        this.mediaObjects.clear();
        this.mediaObjects.addAll(mediaObjects);
    }

    /**
     * Returns null without music; otherwise each call changes the stored music itself, setting its
     * timeline range from the offset to the negated trim duration, both through msToSeconds, and a
     * 1.5 fade in and out.
     */
    public Music getAdjustedMusic() {
        if (backgroundMusic != null) {
            backgroundMusic.setTimelineRange(MediaUtils.msToSeconds(offset), -MediaUtils.msToSeconds(trimDuration));
            backgroundMusic.setFadeInOut(1.5f, 1.5f);
            return backgroundMusic;
        }
        return null;
    }

    /**
     * Returns the stored words ending at or before the current time, as the original objects;
     * words still running are not included.
     */
    public ArrayList<WordInfoExt> getWordsBefore() {
        ArrayList<WordInfoExt> arrayList = new ArrayList<>();
        if (words != null && words.size() > 0) {
            for (WordInfoExt wordInfo : words) {
                if (wordInfo.getEnd() <= currentTime) {
                    arrayList.add(wordInfo);
                } else if (wordInfo.getStart() < currentTime) {
                    wordInfo.getEnd();
                }
            }
        }
        return arrayList;
    }

    public ArrayList<WordInfoExt> getWords() {
        return words;
    }

    /** The subtitles of the edit: its words. */
    public ArrayList<WordInfoExt> getSubtitles() {
        return getWords();
    }

    /**
     * Like setSounds, null or empty input leaves the list empty; reset recycles these, while
     * removeItemsAfter leaves them alone.
     */
    public void setVoiceSounds(ArrayList<SoundInfo> sounds) {
        this.voiceSounds.clear();
        if (sounds != null && sounds.size() > 0) {
            this.voiceSounds.addAll(sounds);
        }
    }
}
