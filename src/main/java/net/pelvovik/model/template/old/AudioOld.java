/*
 * Holds timing and format data for one audio item as read from JSON, and turns it into a SoundInfo
 * on demand. readInfo fills the public fields. getData then builds one SoundInfo from the path,
 * trim and timeline values and caches it for every later call.
 */
package net.pelvovik.model.template.old;

import decoder.StringDecoder;

import net.pelvovik.model.SoundInfo;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;

import org.json.JSONObject;

public class AudioOld {
    public String path;
    public float bitRate;
    public float duration;
    public int sampleRate;
    public int channel;
    public float timelineFrom;
    public float timelineTo;
    public float trimIn;
    public float trimOut;

    /**
     * Built lazily by getData and never reset, including by readInfo, so call readInfo before the
     * first getData.
     */
    private SoundInfo mSoundInfo;

    private static final String KEY_PATH = StringDecoder.decode("", "");
    private static final String KEY_BIT_RATE = StringDecoder.decode("", "");
    private static final String KEY_SAMPLE_RATE = StringDecoder.decode("", "");
    private static final String KEY_CHANNEL = StringDecoder.decode("", "");
    private static final String KEY_TIMELINE_FROM = StringDecoder.decode("", "");
    private static final String KEY_TIMELINE_TO = StringDecoder.decode("", "");
    private static final String KEY_TRIM_IN = StringDecoder.decode("", "");
    private static final String KEY_TRIM_OUT = StringDecoder.decode("", "");
    private static final String KEY_DURATION = StringDecoder.decode("", "");

    public AudioOld() {

    }

    /**
     * The first call's rootPath decides the resolved path; later calls return the same object
     * whatever rootPath they pass. The trim and timeline floats go through Utils.s2ms before being
     * set as pairs.
     */
    public SoundInfo getData(String rootPath) {
        if (mSoundInfo == null) {
            String audioPath = PathUtils.getFilePath(rootPath, path);
            mSoundInfo = new SoundInfo();
            mSoundInfo.setPath(audioPath);
            int trimInMs = Utils.s2ms(trimIn);
            int trimOutMs = Utils.s2ms(trimOut);
            mSoundInfo.setTrimTime(trimInMs, trimOutMs);

            int lineFromMs = Utils.s2ms(timelineFrom);
            int lineToMs = Utils.s2ms(timelineTo);
            mSoundInfo.setLineTime(lineFromMs, lineToMs);
        }
        return mSoundInfo;
    }

    /**
     * bitRate, sampleRate, channel and duration are stored but not used by getData. Returns false
     * only for null input.
     */
    public boolean readInfo(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        path = jsonObject.optString(KEY_PATH);
        bitRate = (float) jsonObject.optDouble(KEY_BIT_RATE);
        sampleRate = jsonObject.optInt(KEY_SAMPLE_RATE);
        channel = jsonObject.optInt(KEY_CHANNEL);
        timelineFrom = (float) jsonObject.optDouble(KEY_TIMELINE_FROM);
        timelineTo = (float) jsonObject.optDouble(KEY_TIMELINE_TO);
        trimIn = (float) jsonObject.optDouble(KEY_TRIM_IN);
        trimOut = (float) jsonObject.optDouble(KEY_TRIM_OUT);
        duration = (float) jsonObject.optDouble(KEY_DURATION);
        return true;
    }
}
