/*
 * Maps one audio track between a live SoundInfo and a JSON template entry: setData or readJson
 * fill the public fields, getData rebuilds or returns a cached SoundInfo from them, and json
 * writes them back out for toJson or toDraftJson. The mSoundInfo cache is shared state: setData
 * stores the caller's bean in it, and getData builds it once and then keeps returning it. moveFile
 * needs that cache, so getData or setData must run before it. moveFile then copies the source file
 * once and rewrites path, which later serialization picks up.
 */
package net.pelvovik.model.template.bean;

import android.net.Uri;
import android.text.TextUtils;

import decoder.StringDecoder;

import com.alvaza.Music;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.SpeedCurvePoint;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.model.CurveInfo;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.SpeedCurveInfo;
import net.pelvovik.model.equalizer.Equalizer;
import net.pelvovik.model.equalizer.EqualizerItem;
import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.utils.UriUtils;
import net.pelvovik.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateMusics implements BaseInfo<SoundInfo> {
    public String path, name;
    public boolean isFadeInOut;
    public float timelineFrom, timelineTo;
    public float timeFrom, timeTo;
    public int denoiseLevel;
    public float speed;
    public float volume;
    public String identifier;
    public int id;
    public float headFadeDuration, endFadeDuration;
    public float pitch;
    public int audioFilterType;
    /**
     * Beat time points; readJson always replaces this with a fresh list, and json writes it only
     * when non-empty.
     */
    private ArrayList<Float> mTimeList = new ArrayList<>();
    private List<Music.MixFactorPoint> mFactorList;
    /**
     * Set before the copy in moveFile and cleared by its error callback; while true, later
     * moveFile calls report success without copying again.
     */
    private boolean mSuccess;
    private Equalizer mEqualizer;
    /**
     * Written only by toDraftJson, not by toJson; readJson falls back to 0 when the key is absent.
     */
    private int level;

    private static final String KEY_TIME_LIST = StringDecoder.decode("", "");
    private static final String KEY_PATH = StringDecoder.decode("", "");
    private static final String KEY_NAME = StringDecoder.decode("", "");
    private static final String KEY_FADE_IN = StringDecoder.decode("", "");
    private static final String KEY_TIME_LINE_FROM = StringDecoder.decode("", "");
    private static final String KEY_TIME_LINE_TO = StringDecoder.decode("", "");
    private static final String KEY_TRIM_START = StringDecoder.decode("", "");
    private static final String KEY_TRIM_END = StringDecoder.decode("", "");
    private static final String KEY_VOLUME = StringDecoder.decode("", "");
    private static final String KEY_VOLUME_LIST = StringDecoder.decode("", "");
    private static final String KEY_TIME_FACTOR = StringDecoder.decode("", "");
    private static final String KEY_DENOISE_LEVEL = StringDecoder.decode("", "");
    private static final String KEY_SPEED = StringDecoder.decode("", "");
    private static final String KEY_SPEED_CURVED = StringDecoder.decode("", "");
    private static final String KEY_PITCH = StringDecoder.decode("", "");
    private static final String KEY_AUDIO_FILTER_TYPE = StringDecoder.decode("", "");
    private static final String KEY_HEAD_FADE_DURATION = StringDecoder.decode("", "");
    private static final String KEY_END_FADE_DURATION = StringDecoder.decode("", "");
    private static final String KEY_CAPTION_IDENTIFIER = StringDecoder.decode("", "");
    private static final String KEY_EQ = StringDecoder.decode("", "");
    private static final String KEY_LEVEL = StringDecoder.decode("", "");
    /**
     * Built once by getData or handed in by setData, then returned unchanged until another setData
     * replaces it.
     */
    private SoundInfo mSoundInfo;

    private ArrayList<CurvedSpeed> speedCurvedList;//剪辑速度列表

    /**
     * Returns null when path is empty or the timeline span is not positive. With org.json's
     * optDouble, a missing timeline key reads as NaN, and NaN - x > 0 is false, so such an entry
     * also yields null.
     */
    @Override
    public SoundInfo getData(String srcPath) {
        if (mSoundInfo == null) {
            if (!TextUtils.isEmpty(path) && timelineTo - timelineFrom > 0) {
                String destPath = TemplateUtils.getPath(srcPath, path);
                mSoundInfo = new SoundInfo();
                mSoundInfo.setId(Utils.getId());
                mSoundInfo.setPath(destPath);
                mSoundInfo.setAudioFadeIn(headFadeDuration);    //淡入
                mSoundInfo.setAudioFadeOut(endFadeDuration);    //淡出
                mSoundInfo.setPitch(pitch);
                mSoundInfo.setMusicFilterType(MusicFilterType.valueOf(TemplateUtils.getAudioFilterType(audioFilterType)), pitch);
                mSoundInfo.setMusicNsLevel(denoiseLevel);
                // Volume is stored as a 0..1 fraction and the mix factor as an integer percent;
                // the cast truncates, so 0.75 gives 75 and 0.755 also gives 75.
                mSoundInfo.setMixFactor((int) (volume * 100));
                mSoundInfo.setSpeed(speed);

                // The curve is attached only when at least one CurvedSpeed exists; points whose
                // getData returns null are dropped rather than failing the whole track.
                if (speedCurvedList != null && speedCurvedList.size() > 0) {
                    ArrayList<SpeedCurveInfo> list = new ArrayList<>();
                    for (CurvedSpeed mData : speedCurvedList) {
                        SpeedCurvePoint data = mData.getData(srcPath);
                        if (data != null) {
                            list.add(new SpeedCurveInfo(data.timeFactor, data.speed));
                        }
                    }
                    CurveInfo curveInfo = new CurveInfo(1, StringDecoder.decode("", ""), -1, list);
                    mSoundInfo.setCurveInfo(curveInfo);
                }

                mSoundInfo.setTrimTime(Utils.s2ms(timeFrom), Utils.s2ms(timeTo));
                mSoundInfo.setLineTime(Utils.s2ms(timelineFrom), Utils.s2ms(timelineTo));
                mSoundInfo.setIdentifier(identifier);
                mSoundInfo.setEqualizer(mEqualizer);
                mSoundInfo.setTimeList(mTimeList, null, 1.0f);
                mSoundInfo.setMixFactorPoints(mFactorList);
                mSoundInfo.setLevel(level);
                if (!TextUtils.isEmpty(name)) {
                    mSoundInfo.setName(name);
                }

            }
        }
        return mSoundInfo;
    }

    /**
     * Rejects a bean without a Music, because the speed curve points are read from it. The bean
     * itself becomes the cached SoundInfo, so a later getData returns this same object instead of
     * building a new one.
     */
    @Override
    public boolean setData(SoundInfo bean) {
        if (bean == null) {
            return false;
        }
        Music music = bean.getMusic();
        if (music == null) {
            return false;
        }
        mSoundInfo = bean;
        path = mSoundInfo.getPath();
        headFadeDuration = mSoundInfo.getAudioFadeIn();
        endFadeDuration = mSoundInfo.getAudioFadeOut();
        pitch = mSoundInfo.getPitch();
        audioFilterType = TemplateUtils.getAudioIndex(mSoundInfo.getMusicFilterType());
        denoiseLevel = mSoundInfo.getMusicNsLevel();
        // Inverse of the percent conversion in getData: a mix factor of 75 becomes 75 * 1.0f / 100
        // = 0.75.
        volume = mSoundInfo.getMixFactor() * 1.0f / 100;
        speed = mSoundInfo.getSpeed();
        List<SpeedCurvePoint> speedCurvePoints = music.getSpeedCurvePoints();
        if (speedCurvePoints != null && speedCurvePoints.size() > 0) {
            speedCurvedList = new ArrayList<>();
            for (SpeedCurvePoint mSpeed : speedCurvePoints) {
                CurvedSpeed curvedSpeed = new CurvedSpeed();
                curvedSpeed.setData(mSpeed);
                speedCurvedList.add(curvedSpeed);
            }
        }
        timeFrom = Utils.ms2s(mSoundInfo.getTrimStart());
        timeTo = Utils.ms2s(mSoundInfo.getTrimEnd());
        timelineFrom = Utils.ms2s(mSoundInfo.getStart());
        timelineTo = Utils.ms2s(mSoundInfo.getEnd());
        mEqualizer = mSoundInfo.getEqualizer();
        // The identifier is a fixed prefix followed by the numeric id; the id is also kept
        // separately so updatePath can match on it.
        identifier = StringDecoder.decode("", "") + mSoundInfo.getId();
        id = mSoundInfo.getId();
        mTimeList = mSoundInfo.getBeatList();
        mFactorList = mSoundInfo.getMixFactorPoints();
        name = mSoundInfo.getName();
        level = mSoundInfo.getLevel();
        return true;
    }

    /**
     * Shared writer for toJson and toDraftJson. The speed curve and beat list are written only
     * when non-empty, while the factor list is written whenever it is non-null, even if empty. Any
     * JSONException stops writing and is swallowed, leaving the object partly filled.
     */
    private void json(JSONObject object) {
        try {
            object.put(KEY_PATH, path);
            object.put(KEY_NAME, name);
            // isFadeInOut is written and read back, but getData applies only the two fade
            // durations below.
            object.put(KEY_FADE_IN, isFadeInOut);
            object.put(KEY_TIME_LINE_FROM, timelineFrom);
            object.put(KEY_TIME_LINE_TO, timelineTo);
            object.put(KEY_TRIM_START, timeFrom);
            object.put(KEY_TRIM_END, timeTo);
            object.put(KEY_DENOISE_LEVEL, denoiseLevel);
            object.put(KEY_VOLUME, volume);
            object.put(KEY_SPEED, speed);
            if (speedCurvedList != null && speedCurvedList.size() > 0) {
                JSONArray array = new JSONArray();
                for (CurvedSpeed curvedSpeed : speedCurvedList) {
                    JSONObject objeJson = curvedSpeed.toJson();
                    array.put(objeJson);
                }
                object.put(KEY_SPEED_CURVED, array);
            }

            if (mTimeList != null && mTimeList.size() > 0) {
                JSONArray array = new JSONArray();
                for (Float f : mTimeList) {
                    array.put(f);
                }
                object.put(KEY_TIME_LIST, array);
            }
            object.put(KEY_PITCH, pitch);
            object.put(KEY_AUDIO_FILTER_TYPE, audioFilterType);
            object.put(KEY_HEAD_FADE_DURATION, headFadeDuration);
            object.put(KEY_END_FADE_DURATION, endFadeDuration);
            object.put(KEY_CAPTION_IDENTIFIER, identifier);
            if (mFactorList != null) {
                JSONArray array = new JSONArray();
                JSONObject jsonObject;
                // Each point becomes a nested object whose time sits under KEY_VOLUME and whose
                // factor sits under KEY_TIME_FACTOR; readJson reads the same two keys back.
                for (Music.MixFactorPoint point : mFactorList) {
                    jsonObject = new JSONObject();
                    jsonObject.put(KEY_VOLUME, point.time);
                    jsonObject.put(KEY_TIME_FACTOR, point.factor);
                    array.put(jsonObject);
                }
                object.put(KEY_VOLUME_LIST, array);
            }

            if (mEqualizer != null) {
                EqualizerItem[] equalizerItems = mEqualizer.getEq();
                JSONArray array = new JSONArray();
                JSONObject jsonObject;
                for (EqualizerItem item : equalizerItems) {
                    TemplateEqualizer equalizer = new TemplateEqualizer();
                    equalizer.setData(item);
                    jsonObject = equalizer.toJson();
                    array.put(jsonObject);
                }
                object.put(KEY_EQ, array);
            }


        } catch (JSONException ignored) {
        }
    }

    /**
     * Fails when there is no copy target or no SoundInfo yet. Each instance copies at most once
     * successfully, because mSuccess short-circuits repeat calls.
     */
    @Override
    public ResultInfo moveFile(String tempPath, String copyPath, String path) {
        if (TextUtils.isEmpty(copyPath) || mSoundInfo == null) {
            return new ResultInfo(copyPath + StringDecoder.decode("", ""));
        }
        if (mSuccess) {
            return new ResultInfo();
        }
        mSuccess = true;
        File file;
        // A content-style path is resolved to a real file path when possible; otherwise the raw
        // string is used as a file path.
        if (UriUtils.isUri(this.path)) {
            String temp = UriUtils.getAbsolutePath(null, Uri.parse(this.path));
            if (temp != null) {
                file = new File(temp);
            } else {
                file = new File(this.path);
            }
        } else {
            file = new File(this.path);
        }
        String name = file.getName();
        String end = name.substring(name.lastIndexOf(StringDecoder.decode("", "")));
        // The copy is named by the hash of the original file name plus its suffix, so equal source
        // names map to the same target name; a negative hash gives a leading minus sign.
        String fileName = name.hashCode() + end;
        FileUtils.syncCopyFile(file, new File(copyPath, fileName), new FileUtils.IExport2() {
            @Override
            public boolean onProgress(int vvErrorCode, int progress) {
                return false;
            }

            @Override
            public void onError() {
                mSuccess = false;
            }
        });
        // mSuccess is read right after the call, so it reflects onError only if the callback ran
        // before syncCopyFile returned.
        if (!mSuccess) {
            return new ResultInfo(file.getAbsolutePath() + StringDecoder.decode("", ""));
        }
        // Only this.path is rewritten to the new location under the given path; the cached
        // SoundInfo keeps its original path.
        this.path = path + StringDecoder.decode("", "") + fileName;
        return new ResultInfo();
    }

    /**
     * Fills fields with org.json defaults when keys are missing: empty strings, 0 for ints, NaN
     * for doubles. The speed curve and beat lists are always replaced with new lists. Returns
     * false only for a null object.
     */
    @Override
    public boolean readJson(JSONObject object) {
        if (object == null) {
            return false;
        }
        path = object.optString(KEY_PATH);
        name = object.optString(KEY_NAME);
        isFadeInOut = object.optBoolean(KEY_FADE_IN);
        timelineFrom = (float) object.optDouble(KEY_TIME_LINE_FROM);
        // Clamps a negative timeline start to 0. A NaN start is left as it is, since NaN < 0 is
        // false.
        if (timelineFrom < 0) {
            timelineFrom = 0;
        }
        timelineTo = (float) object.optDouble(KEY_TIME_LINE_TO);
        timeFrom = (float) object.optDouble(KEY_TRIM_START);
        timeTo = (float) object.optDouble(KEY_TRIM_END);
        denoiseLevel = object.optInt(KEY_DENOISE_LEVEL);
        volume = (float) object.optDouble(KEY_VOLUME);
        speed = (float) object.optDouble(KEY_SPEED);
        speedCurvedList = new ArrayList<>();
        JSONArray array = object.optJSONArray(KEY_SPEED_CURVED);
        if (array != null) {
            CurvedSpeed curvedSpeed;
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                curvedSpeed = new CurvedSpeed();
                if (curvedSpeed.readJson(json)) {
                    speedCurvedList.add(curvedSpeed);
                }
            }
        }
        pitch = (float) object.optDouble(KEY_PITCH);
        audioFilterType = object.optInt(KEY_AUDIO_FILTER_TYPE);
        headFadeDuration = (float) object.optDouble(KEY_HEAD_FADE_DURATION);
        endFadeDuration = (float) object.optDouble(KEY_END_FADE_DURATION);
        identifier = object.optString(KEY_CAPTION_IDENTIFIER);

        JSONArray eAray = object.optJSONArray(KEY_EQ);
        if (eAray != null) {
            mEqualizer = new Equalizer(1);
            // The array keeps the JSON length; an entry that fails readJson leaves a null at its
            // index instead of shifting later items.
            EqualizerItem[] equalizerItems = new EqualizerItem[eAray.length()];
            TemplateEqualizer equalizer;
            for (int i = 0; i < eAray.length(); i++) {
                JSONObject object1 = eAray.optJSONObject(i);
                equalizer = new TemplateEqualizer();
                if (equalizer.readJson(object1)) {
                    equalizerItems[i] = equalizer.getData(path);
                }
            }
            mEqualizer.setEq(equalizerItems);
        }
        mTimeList = new ArrayList<>();
        JSONArray array1 = object.optJSONArray(KEY_TIME_LIST);
        if (array1 != null) {
            for (int i = 0; i < array1.length(); i++) {
                double value = array1.optDouble(i);
                mTimeList.add((float) value);
            }
        }
        level = object.optInt(KEY_LEVEL);

        JSONArray factorArray = object.optJSONArray(KEY_VOLUME_LIST);
        if (factorArray != null) {
            mFactorList = new ArrayList<>();
            for (int i = 0; i < factorArray.length(); i++) {
                JSONObject jsonObject = factorArray.optJSONObject(i);
                int time = (int) jsonObject.optDouble(KEY_VOLUME);
                float factor = (float) jsonObject.optDouble(KEY_TIME_FACTOR);
                Music.MixFactorPoint point = new Music.MixFactorPoint(factor, time);
                mFactorList.add(point);
            }
        }
        return true;
    }

    /**
     * Same as toJson plus the level key, and still written when path is empty.
     */
    public JSONObject toDraftJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_LEVEL, level);
        } catch (JSONException ignored) {
        }
        json(object);
        return object;
    }

    /**
     * Returns an empty object for an empty path, mirroring getData, which builds nothing in that
     * case.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        if (TextUtils.isEmpty(path)) {
            return json;
        }
        json(json);
        return json;
    }

    /**
     * Within this class only setData assigns id, so an instance filled by readJson keeps id 0 and
     * matches only a SoundInfo whose id is 0.
     */
    public boolean updatePath(SoundInfo mSoundInfo) {
        if (mSoundInfo == null || mSoundInfo.getId() != id) {
            return false;
        }
        this.path = mSoundInfo.getPath();
        return true;
    }
}
