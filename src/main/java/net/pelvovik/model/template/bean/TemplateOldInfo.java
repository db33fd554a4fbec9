/*
 * Loads a legacy template JSON into caption, media and audio entry lists plus export settings,
 * then turns the audio and media entries into one ShortVideoInfoImp. readInfo must run first to
 * fill the lists. getShortInfoImp then builds the result once and caches it.
 */
package net.pelvovik.model.template.bean;

import decoder.StringDecoder;

import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;

import net.pelvovik.model.ShortVideoInfoImp;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.template.old.AudioOld;
import net.pelvovik.model.template.old.CaptionOld;
import net.pelvovik.model.template.old.ExportInfoOld;
import net.pelvovik.model.template.old.MediaOld;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateOldInfo {
    private final ArrayList<CaptionOld> mCaptionList = new ArrayList<>();
    private final ArrayList<MediaOld> mSceneList = new ArrayList<>();
    private final ArrayList<AudioOld> mAudioList = new ArrayList<>();

    private final ExportInfoOld mExportInfo = new ExportInfoOld();

    private ShortVideoInfoImp mShortInfoImp;

    private static final String KEY_CAPTION = StringDecoder.decode("", "");
    private static final String KEY_SCENE = StringDecoder.decode("", "");
    private static final String KEY_AUDIO = StringDecoder.decode("", "");
    private static final String KEY_EXPORT_INFO = StringDecoder.decode("", "");

    public ExportInfoOld getExportInfo() {
        return mExportInfo;
    }

    public ArrayList<MediaOld> getSceneList() {
        return mSceneList;
    }

    /**
     * The result is built on the first call and cached, so later calls return it regardless of
     * filePath, and a later readInfo does not rebuild it. Captions are parsed by readInfo but not
     * used here.
     */
    public ShortVideoInfoImp getShortInfoImp(String filePath) {
        if (mShortInfoImp == null) {
            mShortInfoImp = new ShortVideoInfoImp();
            SoundInfo soundInfo;

            ArrayList<SoundInfo> music = new ArrayList<>();
            for (AudioOld audioOld : mAudioList) {
                soundInfo = audioOld.getData(filePath);
                if (soundInfo != null) {
                    music.add(soundInfo);
                }
            }
            mShortInfoImp.setMusicInfos(music);


            ArrayList<Scene> sceneList = new ArrayList<>();
            Scene scene;
            // Each media entry that converts successfully gets its own scene holding just that one
            // media object.
            for (MediaOld info : mSceneList) {
                MediaObject object = info.getData(filePath);
                if (object != null) {
                    scene = VirtualVideo.createScene();
                    scene.addMedia(object);
                    sceneList.add(scene);
                }
            }
            mShortInfoImp.setSceneList(sceneList);
        }
        return mShortInfoImp;
    }

    /**
     * Clears all three lists, so a second call replaces the earlier content instead of appending.
     * Entries whose readInfo returns false are skipped. The export info is read even when its key
     * is absent.
     */
    public void readInfo(JSONObject object) {
        if (object == null) {
            return;
        }
        mCaptionList.clear();
        mSceneList.clear();
        mAudioList.clear();

        JSONObject jsonObject;

        JSONArray array = object.optJSONArray(KEY_CAPTION);
        if (array != null) {
            CaptionOld info;
            for (int i = 0; i < array.length(); i++) {
                jsonObject = array.optJSONObject(i);
                info = new CaptionOld();
                if (info.readInfo(jsonObject)) {
                    mCaptionList.add(info);
                }
            }
        }
        array = object.optJSONArray(KEY_SCENE);
        if (array != null) {
            MediaOld info;
            for (int i = 0; i < array.length(); i++) {
                jsonObject = array.optJSONObject(i);
                info = new MediaOld();
                if (info.readInfo(jsonObject)) {
                    mSceneList.add(info);
                }
            }
        }
        array = object.optJSONArray(KEY_AUDIO);
        if (array != null) {
            AudioOld info;
            for (int i = 0; i < array.length(); i++) {
                jsonObject = array.optJSONObject(i);
                info = new AudioOld();
                if (info.readInfo(jsonObject)) {
                    mAudioList.add(info);
                }
            }
        }
        mExportInfo.readInfo(object.optJSONObject(KEY_EXPORT_INFO));
    }
}
