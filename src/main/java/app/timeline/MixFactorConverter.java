/*
 * Builds engine AudioObjects from Music models, and AudioCurves from the app's sound effect
 * settings. createAudioObject is the main path. It turns seconds into milliseconds through ms and
 * sets trim, timeline, volume, speed, fades and loop. It then adds the volume curve from
 * convertMixFactorPoints and an effect curve chosen by filter type. The curve builders chain
 * setters on a new AudioCurve: the custom ones lay the equaliser tables and label over
 * createCustomPitchCurve, and the preset ones over createFilterCurve. convertMusic and
 * toAudioObject add a file check that throws instead of returning null, and the other convert and
 * create names only delegate.
 */
package app.timeline;

import com.alvaza.Music;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.internal.MusicFilterConfig;
import com.alvaza.models.internal.MusicFilterSettings;

import java.util.List;

/**
 * Turns the sound settings of a music track or clip into what the engine's audio objects take:
 * the audio track itself, its volume curve (mix factor points) and the filter curve of its
 * sound effect (pitch, echo, reverb, pulsator, equaliser, FFmpeg filter).
 *
 * <p>The filter curve carries the values this way: ratio B is the pitch, the start points are
 * the echo (or pre) options as (time, level), the end points the reverb (or post) options, the
 * scale is the pulsator strength in dB (0 for none), the int and float tables the equaliser
 * bands and gains (ignored when shorter than 31), and the label the FFmpeg filter.
 */
public final class MixFactorConverter {
    /**
     * Holds static helpers only, so no instance is ever made.
     */
    private MixFactorConverter() {
    }

    // ---- audio tracks ----

    /**
     * The audio track of a music: its file, trim, place on the timeline, volume, speed, fades,
     * volume curve and sound effect. Null when the timeline range is set but empty.
     */
    public static AudioObject createAudioObject(Music music) {
        if (music == null || music.getMusicPath() == null) {
            return null;
        }
        // Both ends are rounded to whole milliseconds. An end of 0, or NaN, which ms maps to 0,
        // means no timeline range, and setTimeline is then skipped below.
        int start = ms(music.getTimelineStart());
        int end = ms(music.getTimelineEnd());
        // A set end that is not after the start gives an empty range, so no track is made. For
        // example, start 2.0 s and end 1.5 s become 2000 and 1500, and null is returned.
        if (end > 0 && end <= start) {
            return null;
        }
        // The track's full length goes with the path, also converted to ms.
        AudioObject audio = new AudioObject(music.getMusicPath(), ms(music.getIntrinsicDuration()));
        // Trim is applied only when it runs forward. Equal or reversed trim points leave the whole
        // file in use.
        if (music.getTrimEnd() > music.getTrimStart()) {
            audio.setClipRange(ms(music.getTrimStart()), ms(music.getTrimEnd()));
        }
        if (end > 0) {
            audio.setTimeline(start, end);
        }
        // The mix factor is passed as is. The time-based mix factor points are set separately
        // below.
        audio.setFactor(music.getMixFactor());
        // A speed curve takes precedence over a fixed speed. A fixed speed is set only when it is
        // positive and not 1, so a speed of 0, a negative speed or a speed of exactly 1 sets no
        // speed at all.
        if (music.getSpeedCurvePoints() != null && !music.getSpeedCurvePoints().isEmpty()) {
            audio.setSpeedCurve(music.getSpeedCurvePoints());
        } else if (music.getSpeed() > 0 && music.getSpeed() != 1f) {
            audio.setSpeed(music.getSpeed(), music.getSpeedHoldPitch());
        }
        // Fade in and fade out are sent together as one pair of ms values.
        audio.setTimeRange(ms(music.getFadeInTime()), ms(music.getFadeOutTime()));
        // The loop mode is set only when repeat is on. Otherwise whatever the AudioObject already
        // holds is kept.
        if (music.isRepeatEnabled()) {
            audio.setLoopMode(1);
        }
        // convertMixFactorPoints gives null when the music has no points, and that null is passed
        // on as is.
        audio.setMixFactorPoints(convertMixFactorPoints(music.getMixFactorPoints()));
        // A missing filter type counts as normal, so the ordinal taken below never comes from
        // null.
        MusicFilterType type = music.getMusicFilter() == null ? MusicFilterType.MUSIC_FILTER_NORMAL : music.getMusicFilter();
        // Only the custom type carries pitch, echo and reverb. Every other type gets only the
        // pulsator, the FFmpeg filter and the equaliser.
        AudioObject.AudioCurve curve = type == MusicFilterType.MUSIC_FILTER_CUSTOM
                ? createCustomCurve(music.getPitch(), music.getEchoParam(), music.getReverbParam(),
                music.getApulsatorDB(), music.getSampleEQ(), music.getGainEQ(), music.getFFmpegFilter())
                : createDefaultCurve(music.getApulsatorDB(), music.getFFmpegFilter(), music.getSampleEQ(), music.getGainEQ());
        // The filter type's ordinal goes with the curve, so reordering MusicFilterType's constants
        // changes the number the engine receives.
        audio.setCurve(type.ordinal(), curve);
        return audio;
    }

    /**
     * The same as {@link #createAudioObject(Music)}, for a one-off export; a music without a file
     * is refused.
     */
    public static AudioObject convertMusic(Music music) throws InvalidArgumentException {
        // The check runs first so that a missing file throws here. createAudioObject would return
        // null for it instead.
        requireFile(music);
        return createAudioObject(music);
    }

    /**
     * The same as {@link #createAudioObject(Music)}, for analysis of the sound; a music without a
     * file is refused.
     */
    public static AudioObject toAudioObject(Music music) throws InvalidArgumentException {
        requireFile(music);
        return createAudioObject(music);
    }

    private static void requireFile(Music music) throws InvalidArgumentException {
        if (music == null || music.getMusicPath() == null) {
            throw new InvalidArgumentException("music has no file");
        }
    }

    // ---- volume curves ----

    /** Mix factor points as curve points of time (ms) and factor; null for none. */
    public static AudioObject.AudioCurve.CurvePoint[] convertMixFactorPoints(List<Music.MixFactorPoint> points) {
        // No points gives null rather than an empty array.
        if (points == null || points.isEmpty()) {
            return null;
        }
        // Makes one curve point per mix factor point, in list order. Times go through ms, so 1.25
        // s becomes 1250 and NaN becomes 0, while factors pass unchanged.
        AudioObject.AudioCurve.CurvePoint[] out = new AudioObject.AudioCurve.CurvePoint[points.size()];
        for (int i = 0; i < out.length; i++) {
            Music.MixFactorPoint p = points.get(i);
            out[i] = new AudioObject.AudioCurve.CurvePoint(ms(p.time), p.factor);
        }
        return out;
    }

    /** The same as {@link #convertMixFactorPoints(List)}. */
    public static AudioObject.AudioCurve.CurvePoint[] convert(List<Music.MixFactorPoint> points) {
        return convertMixFactorPoints(points);
    }

    // ---- sound effect curves ----

    /** A custom effect: pitch, echo, reverb, pulsator, equaliser and FFmpeg filter. */
    public static AudioObject.AudioCurve createCustomCurve(float pitch, MusicFilterType.MusicReverbOption[] echo,
                                                           MusicFilterType.MusicReverbOption[] reverb, float apulsatorDB,
                                                           int[] sampleEQ, float[] gainEQ, String ffmpegFilter) {
        // Builds the pitch, echo, reverb and pulsator curve first. It then adds the equaliser band
        // and gain tables, and the FFmpeg filter as the label.
        return createCustomPitchCurve(pitch, echo, reverb, apulsatorDB)
                .setIntTable(sampleEQ)
                .setFloatTable(gainEQ)
                .setLabel(ffmpegFilter);
    }

    /** A custom effect without equaliser or FFmpeg filter. */
    public static AudioObject.AudioCurve createCustomPitchCurve(float pitch, MusicFilterType.MusicReverbOption[] echo,
                                                                MusicFilterType.MusicReverbOption[] reverb, float apulsatorDB) {
        // Pitch goes into ratio B, echo options into the start points and reverb options into the
        // end points, each null when there are none. The pulsator dB goes into the scale.
        return new AudioObject.AudioCurve()
                .setRatioB(pitch)
                .setStartPoints(points(echo))
                .setEndPoints(points(reverb))
                .setScale(apulsatorDB);
    }

    /** A preset effect with the pulsator, FFmpeg filter and equaliser. */
    public static AudioObject.AudioCurve createDefaultCurve(float apulsatorDB, String ffmpegFilter, int[] sampleEQ, float[] gainEQ) {
        // Unlike the custom curves, this leaves ratio B and the start and end points unset.
        return createFilterCurve(apulsatorDB, ffmpegFilter).setIntTable(sampleEQ).setFloatTable(gainEQ);
    }

    /** The same as {@link #createDefaultCurve(float, String, int[], float[])}. */
    public static AudioObject.AudioCurve createEqCurve(float apulsatorDB, String ffmpegFilter, int[] sampleEQ, float[] gainEQ) {
        return createDefaultCurve(apulsatorDB, ffmpegFilter, sampleEQ, gainEQ);
    }

    /** A preset effect with only the pulsator and FFmpeg filter. */
    public static AudioObject.AudioCurve createFilterCurve(float apulsatorDB, String ffmpegFilter) {
        return new AudioObject.AudioCurve().setScale(apulsatorDB).setLabel(ffmpegFilter);
    }

    /**
     * A custom effect of the given strength (0 to 1, as ratio B) with pre and post options and a
     * silence time (s, as the scale).
     */
    public static AudioObject.AudioCurve createCustomCurve(float strength, MusicFilterType.MusicReverbOption[] pre,
                                                           MusicFilterType.MusicReverbOption[] post, float silenceTime) {
        // Strength is clamped to the range 0 to 1 before it becomes ratio B, so 1.4 gives 1 and
        // -0.2 gives 0. The silence time goes into the scale without clamping.
        return new AudioObject.AudioCurve()
                .setRatioB(Math.min(1f, Math.max(0f, strength)))
                .setStartPoints(points(pre))
                .setEndPoints(points(post))
                .setScale(silenceTime);
    }

    /** A preset effect read from resourcePath, with a silence time (s, as the scale). */
    public static AudioObject.AudioCurve createCurve(float silenceTime, String resourcePath) {
        return new AudioObject.AudioCurve().setScale(silenceTime).setLabel(resourcePath);
    }

    /** The effect a timeline's music filter settings describe. */
    public static AudioObject.AudioCurve createCurve(MusicFilterConfig settings) {
        // Null settings give a blank curve with nothing set.
        if (settings == null) {
            return new AudioObject.AudioCurve();
        }
        AudioObject.AudioCurve curve;
        if (settings.getFilterType() == MusicFilterType.MUSIC_FILTER_CUSTOM) {
            // The custom type uses the filter value as its strength, which is clamped, along with
            // the pre and post options. The silence time of 0 given here is overwritten by the
            // pulsator dB below.
            curve = createCustomCurve(settings.getFilterValue(), settings.getPreOptions(), settings.getPostOptions(), 0f);
        } else {
            // Every other type starts blank and carries only the tables and scale set below.
            curve = new AudioObject.AudioCurve();
        }
        // In both branches the drop Hz and level tables become the equaliser tables, and the scale
        // ends up as the pulsator dB. No label is set on this path.
        return curve.setIntTable(settings.getDropHz())
                .setFloatTable(settings.getDropCurveLevels())
                .setScale(settings.getApulsatorDB());
    }

    /**
     * The effect of a video timeline's voice filter: the custom type with its strength, echo,
     * reverb and bands; any other type with its bands only; both with the pulsator and FFmpeg filter.
     */
    public static AudioObject.AudioCurve createCurve(MusicFilterSettings settings) {
        if (settings == null) {
            return new AudioObject.AudioCurve();
        }
        // Custom settings go to the seven-argument createCustomCurve. The filter options become
        // the pitch, filter options 1 the echo and the filter floats the reverb, followed by the
        // pulsator, bands and FFmpeg label.
        if (settings.getType() == MusicFilterType.MUSIC_FILTER_CUSTOM) {
            return createCustomCurve(settings.getFilterOptions(), settings.getFilterOptions1(),
                    settings.getFilterFloats(), settings.getApulsatorDb(), settings.getBandTypes(),
                    settings.getBandValues(), settings.getFFmpegFilter());
        }
        // Every other type goes through createEqCurve, so only the pulsator, the FFmpeg label and
        // the bands are set.
        return createEqCurve(settings.getApulsatorDb(), settings.getFFmpegFilter(), settings.getBandTypes(),
                settings.getBandValues());
    }

    /** The same as {@link #createCustomCurve(float, MusicFilterType.MusicReverbOption[], MusicFilterType.MusicReverbOption[], float)}. */
    public static AudioObject.AudioCurve convert(float strength, MusicFilterType.MusicReverbOption[] pre,
                                                 MusicFilterType.MusicReverbOption[] post, float silenceTime) {
        return createCustomCurve(strength, pre, post, silenceTime);
    }

    /** The same as {@link #createCurve(float, String)}. */
    public static AudioObject.AudioCurve convertCurve(float silenceTime, String resourcePath) {
        return createCurve(silenceTime, resourcePath);
    }

    private static AudioObject.AudioCurve.CurvePoint[] points(MusicFilterType.MusicReverbOption[] options) {
        // No options gives null, so the curve gets no points on that side.
        if (options == null || options.length == 0) {
            return null;
        }
        AudioObject.AudioCurve.CurvePoint[] out = new AudioObject.AudioCurve.CurvePoint[options.length];
        for (int i = 0; i < options.length; i++) {
            MusicFilterType.MusicReverbOption o = options[i];
            // A null option becomes the point (0, 0), which keeps the array's length and order.
            // Otherwise the option's time and level are used as given, with no ms conversion.
            out[i] = o == null ? new AudioObject.AudioCurve.CurvePoint(0, 0)
                    : new AudioObject.AudioCurve.CurvePoint(o.getTime(), o.getLevel());
        }
        return out;
    }

    private static int ms(float seconds) {
        // NaN maps to 0, and any other value is rounded to the nearest millisecond: 0.0004 s gives
        // 0 and 2.5 s gives 2500. Math.round of a float returns an int, so values above about
        // 2147483 s clamp to Integer.MAX_VALUE.
        return Float.isNaN(seconds) ? 0 : Math.round(seconds * 1000f);
    }
}
