/*
 * Translates between plain integer indexes and the editing library's filter, blend, audio-filter,
 * effect, transition and mosaic types, and registers animation, effect, mask and transition
 * resources with that library while caching the ids it returns. Each lookup table is a static
 * collection filled on first use by whichever method of its pair runs first; both methods of a
 * pair fill identical entries, so call order does not matter. Registration first finds a
 * configuration file by name inside the resource folder (getConfigPath, then scanConfigPath). It
 * then checks sRegistered for an earlier result under the same path, and only on a miss calls the
 * library helper and stores the new id through setRegistered. clear() drops those cached ids, so
 * the next register call goes back to the helper.
 */
package net.pelvovik.model.template;

import android.graphics.Color;
import android.text.TextUtils;

import codec.StringDecoder;

import com.alvaza.AlvaZa;
import com.alvaza.AlvaZaHelper;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.customFilter.TextureResource;
import com.alvaza.models.BlendParameters;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.EffectType;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.SpeedCurvePoint;
import com.alvaza.models.TransitionType;
import com.alvaza.models.VisualCustomFilter;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.customfilter.IAnimation;
import com.alvaza.models.customfilter.IEffect;
import com.alvaza.models.customfilter.ITransition;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.model.AnimInfo;
import net.pelvovik.model.CurveInfo;
import net.pelvovik.model.FlowerTextInfo;
import net.pelvovik.model.RegisteredInfo;
import net.pelvovik.model.SpeedCurveInfo;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.dalrivio.api.manager.ChangeLanguageHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateUtils {
    /**
     * CONFIG is the name passed as configName when locating a resource's configuration file;
     * scanConfigPath matches it as a substring of file names, not as an exact name.
     */
    public static final String CONFIG = StringDecoder.decode("", "");
    /**
     * These folder-name constants, like the other decoded strings, are computed once when the
     * class loads.
     */
    public static final String DIR_STICKER = StringDecoder.decode("", "");
    public static final String DIR_SUBTITLE = StringDecoder.decode("", "");
    public static final String DIR_MEDIA = StringDecoder.decode("", "");
    public static final String DIR_MUSIC = StringDecoder.decode("", "");
    public static final String DIR_FILTER = StringDecoder.decode("", "");
    public static final String DIR_EFFECT = StringDecoder.decode("", "");
    public static final String DIR_ANIM = StringDecoder.decode("", "");
    public static final String DIR_TRANSITION = StringDecoder.decode("", "");
    public static final String DIR_MASK = StringDecoder.decode("", "");
    public static final String DIR_PARTICLE = StringDecoder.decode("", "");
    public static final String DIR_DOODLE = StringDecoder.decode("", "");
    private static final String TAG = StringDecoder.decode("", "");
    /**
     * Public and not final, so any caller can change this value for every later reader in the
     * process.
     */
    public static int tempVersion = 6;
    /**
     * Registration cache, searched linearly by getRegistered and appended to by setRegistered; it
     * is the only state clear() resets, so the lookup tables below survive it.
     */
    private static final ArrayList<RegisteredInfo> sRegistered = new ArrayList<>();

    /**
     * Holds one shared BlendParameters instance per key; getBlend hands out these same objects
     * rather than new ones.
     */
    private static final HashMap<Integer, BlendParameters> sBlendParameters = new HashMap<>();
    /**
     * Maps an external audio index to the ordinal of a MusicFilterType, so values are ints, not
     * enum constants.
     */
    private static final HashMap<Integer, Integer> sAudioFilterType = new HashMap<>();
    private static final HashMap<Integer, EffectType> sEffectType = new HashMap<>();
    private static final HashMap<Integer, String> sMosaicsType = new HashMap<>();
    private static final HashMap<Integer, TransitionType> sTransitionType = new HashMap<>();

    /**
     * Only empties the registration cache; filled lookup tables and the flower, color and curve
     * lists stay as they are.
     */
    public static void clear() {
        sRegistered.clear();
    }

    /**
     * 滤镜索引
     *
     * @param type type type
     * @return VisualFilterConfig
     */
    public static VisualFilterConfig filterTypeToId(int type) {
        // Only index 12 is special and yields a pixelate config; this matches the 12 that
        // getFilterType returns for Pixelate.
        if (type == 12) {
            return new VisualFilterConfig.Pixelate(true);
        }
        // Every other value, including the 11 that getFilterType returns for non-pixelate configs,
        // gives a plain config built with 0, so a round trip through both methods does not keep
        // the original filter.
        return new VisualFilterConfig(0);
    }

    /**
     * 音频滤镜索引
     *
     * @param index index type
     * @return AudioFilter
     */
    public static int getAudioFilterType(int index) {
        // Filled on first use; keys run from 1 to 14 with 5 left out, so getAudioFilterType(5)
        // falls through to 0.
        if (sAudioFilterType.size() <= 0) {
            sAudioFilterType.put(1, MusicFilterType.MUSIC_FILTER_BOY.ordinal());
            sAudioFilterType.put(2, MusicFilterType.MUSIC_FILTER_GIRL.ordinal());
            sAudioFilterType.put(3, MusicFilterType.MUSIC_FILTER_MONSTER.ordinal());
            sAudioFilterType.put(4, MusicFilterType.MUSIC_FILTER_CARTOON.ordinal());
            sAudioFilterType.put(6, MusicFilterType.MUSIC_FILTER_ECHO.ordinal());
            sAudioFilterType.put(7, MusicFilterType.MUSIC_FILTER_REVERB.ordinal());
            sAudioFilterType.put(8, MusicFilterType.MUSIC_FILTER_ROOM.ordinal());
            sAudioFilterType.put(9, MusicFilterType.MUSIC_FILTER_DANCE.ordinal());
            sAudioFilterType.put(10, MusicFilterType.MUSIC_FILTER_KTV.ordinal());
            sAudioFilterType.put(11, MusicFilterType.MUSIC_FILTER_FACTORY.ordinal());
            sAudioFilterType.put(12, MusicFilterType.MUSIC_FILTER_ARENA.ordinal());
            sAudioFilterType.put(13, MusicFilterType.MUSIC_FILTER_ELECTRI.ordinal());
            sAudioFilterType.put(14, MusicFilterType.MUSIC_FILTER_CUSTOM.ordinal());
        }
        // Scans all entries and compares the unboxed key with index; the result equals a direct
        // map lookup, with 0 as the fallback.
        for (HashMap.Entry<Integer, Integer> entry : sAudioFilterType.entrySet()) {
            if (entry.getKey() == index) {
                return entry.getValue();
            }
        }
        // 0 is returned both for unmapped indexes and for index 0, since 0 is never a key.
        return 0;
    }

    public static int getAudioIndex(MusicFilterType musicFilterType) {
        if (musicFilterType == null)
            return 0;
        // The reverse lookup compares ordinals, so the enum constant is reduced to its position
        // before searching the values.
        int type = musicFilterType.ordinal();
        // Same entries as in getAudioFilterType, so whichever method runs first leaves the table
        // in the same state.
        if (sAudioFilterType.size() <= 0) {
            sAudioFilterType.put(1, MusicFilterType.MUSIC_FILTER_BOY.ordinal());
            sAudioFilterType.put(2, MusicFilterType.MUSIC_FILTER_GIRL.ordinal());
            sAudioFilterType.put(3, MusicFilterType.MUSIC_FILTER_MONSTER.ordinal());
            sAudioFilterType.put(4, MusicFilterType.MUSIC_FILTER_CARTOON.ordinal());
            sAudioFilterType.put(6, MusicFilterType.MUSIC_FILTER_ECHO.ordinal());
            sAudioFilterType.put(7, MusicFilterType.MUSIC_FILTER_REVERB.ordinal());
            sAudioFilterType.put(8, MusicFilterType.MUSIC_FILTER_ROOM.ordinal());
            sAudioFilterType.put(9, MusicFilterType.MUSIC_FILTER_DANCE.ordinal());
            sAudioFilterType.put(10, MusicFilterType.MUSIC_FILTER_KTV.ordinal());
            sAudioFilterType.put(11, MusicFilterType.MUSIC_FILTER_FACTORY.ordinal());
            sAudioFilterType.put(12, MusicFilterType.MUSIC_FILTER_ARENA.ordinal());
            sAudioFilterType.put(13, MusicFilterType.MUSIC_FILTER_ELECTRI.ordinal());
            sAudioFilterType.put(14, MusicFilterType.MUSIC_FILTER_CUSTOM.ordinal());
        }
        // Each ordinal appears under only one key, so the first value match is the only one.
        for (HashMap.Entry<Integer, Integer> entry : sAudioFilterType.entrySet()) {
            if (entry.getValue() == type) {
                return entry.getKey();
            }
        }
        // Null input and types outside the table, such as one with no index here, both map to 0,
        // which getAudioFilterType again turns into 0.
        return 0;
    }

    /**
     * 混合模式索引
     *
     * @param index index
     * @return BlendParameters
     */
    public static BlendParameters getBlend(int index) {
        // Keys run from 3 to 12; indexes 0 to 2 and anything above 12 have no blend mode.
        if (sBlendParameters.size() <= 0) {
            sBlendParameters.put(3, new BlendParameters.Darken());
            sBlendParameters.put(4, new BlendParameters.Screen());
            sBlendParameters.put(5, new BlendParameters.Overlay());
            sBlendParameters.put(6, new BlendParameters.Multiply());
            sBlendParameters.put(7, new BlendParameters.Lighten());
            sBlendParameters.put(8, new BlendParameters.HardLight());
            sBlendParameters.put(9, new BlendParameters.SoftLight());
            sBlendParameters.put(10, new BlendParameters.LinearBurn());
            sBlendParameters.put(11, new BlendParameters.ColorBurn());
            sBlendParameters.put(12, new BlendParameters.ColorDodge());
        }
        for (HashMap.Entry<Integer, BlendParameters> entry : sBlendParameters.entrySet()) {
            if (entry.getKey() == index) {
                // Returns the stored instance itself, so every caller asking for the same index
                // shares one object.
                return entry.getValue();
            }
        }
        // Null tells the caller that no blend mode applies, for example for index 0.
        return null;
    }

    /**
     * 混合模式索引
     *
     * @param blendParameters blendParameters
     * @return index
     */
    public static int getBlendIndex(BlendParameters blendParameters) {
        if (sBlendParameters.size() <= 0) {
            sBlendParameters.put(3, new BlendParameters.Darken());
            sBlendParameters.put(4, new BlendParameters.Screen());
            sBlendParameters.put(5, new BlendParameters.Overlay());
            sBlendParameters.put(6, new BlendParameters.Multiply());
            sBlendParameters.put(7, new BlendParameters.Lighten());
            sBlendParameters.put(8, new BlendParameters.HardLight());
            sBlendParameters.put(9, new BlendParameters.SoftLight());
            sBlendParameters.put(10, new BlendParameters.LinearBurn());
            sBlendParameters.put(11, new BlendParameters.ColorBurn());
            sBlendParameters.put(12, new BlendParameters.ColorDodge());
        }
        for (HashMap.Entry<Integer, BlendParameters> entry : sBlendParameters.entrySet()) {
            // Matching relies on BlendParameters.equals; stored values are never null, so a null
            // argument just fails every comparison and ends at 0.
            if (entry.getValue().equals(blendParameters)) {
                return entry.getKey();
            }
        }
        // 0 is not a key of the table, so it safely means no blend mode.
        return 0;
    }

    /**
     * 获取配置文件父路径
     *
     * @param localFilePath localFilePath
     * @param configName    configName
     * @return parent path
     */
    private static String getConfigParentPath(String localFilePath, String configName) {
        // Resolves the configuration file first, then takes its folder, because resources are
        // registered by folder rather than by file.
        String configPath = getConfigPath(localFilePath, configName);
        if (configPath != null) {
            File dir = new File(configPath);
            // For a config found at a/b/c.json the result is a/b, the folder handed on to
            // registration and used as the cache key.
            return dir.getParent();
        }
        // Reached only when no config was found or the input was null, so the result is null.
        return configPath;
    }

    /**
     * 获取配置文件路径
     *
     * @param localFilePath localFilePath
     * @param configName    configName
     * @return path
     */
    private static String getConfigPath(String localFilePath, String configName) {
        // With no config name there is nothing to search for, so the given path is returned
        // unchanged even if it is a folder.
        if (TextUtils.isEmpty(configName)) {
            return localFilePath;
        }
        if (localFilePath != null) {
            File dir = new File(localFilePath);
            // A path that is already a file is returned as is, without checking that its name
            // matches configName.
            if (dir.isFile()) {
                return localFilePath;
            }
            // A folder is searched down to the depth limit of scanConfigPath; a failed search
            // turns the result into null.
            localFilePath = scanConfigPath(dir, configName, 0);
        }
        return localFilePath;
    }

    /**
     * 特效索引
     *
     * @param effectType effectType
     * @return index
     */
    public static int getEffectIndex(EffectType effectType) {
        if (effectType == null)
            return 0;
        // Keys 0 to 8 are contiguous, so every EffectType listed here has exactly one index.
        if (sEffectType.size() <= 0) {
            sEffectType.put(0, EffectType.NONE);
            sEffectType.put(1, EffectType.TREMBLE);
            sEffectType.put(2, EffectType.AWAKENE);
            sEffectType.put(3, EffectType.GAUSSIAN_BLUR);
            sEffectType.put(4, EffectType.HEARTBEAT);
            sEffectType.put(5, EffectType.SPOTLIGHT);
            sEffectType.put(6, EffectType.SLOW);
            sEffectType.put(7, EffectType.REPEAT);
            sEffectType.put(8, EffectType.REVERSE);
        }
        // Compares enum constants by identity, which is exact for enums.
        for (HashMap.Entry<Integer, EffectType> entry : sEffectType.entrySet()) {
            if (entry.getValue() == effectType) {
                return entry.getKey();
            }
        }
        // Null and types outside the table both yield 0, the index of NONE, so unknown effects
        // read back as NONE.
        return 0;
    }

    /**
     * 特效类型
     *
     * @param index index
     * @return EffectType
     */
    public static EffectType getEffectType(int index) {
        // Same table as getEffectIndex; the first of the two methods called fills it.
        if (sEffectType.size() <= 0) {
            sEffectType.put(0, EffectType.NONE);
            sEffectType.put(1, EffectType.TREMBLE);
            sEffectType.put(2, EffectType.AWAKENE);
            sEffectType.put(3, EffectType.GAUSSIAN_BLUR);
            sEffectType.put(4, EffectType.HEARTBEAT);
            sEffectType.put(5, EffectType.SPOTLIGHT);
            sEffectType.put(6, EffectType.SLOW);
            sEffectType.put(7, EffectType.REPEAT);
            sEffectType.put(8, EffectType.REVERSE);
        }
        for (HashMap.Entry<Integer, EffectType> entry : sEffectType.entrySet()) {
            if (entry.getKey() == index) {
                return entry.getValue();
            }
        }
        // Any index outside 0 to 8, including negatives, falls back to NONE instead of null.
        return EffectType.NONE;
    }

    /**
     * 获取滤镜类型
     *
     * @param visualFilterConfig visualFilterConfig
     * @return type
     */
    public static int getFilterType(VisualFilterConfig visualFilterConfig) {
        // Only the pixelate subtype is told apart; every other config, even null, reports 11.
        if (visualFilterConfig instanceof VisualFilterConfig.Pixelate)
            return 12;
        return 11;
    }

    /**
     * 花字
     *
     * @param index index
     * @return FlowerTextInfo
     */
    private static final ArrayList<FlowerTextInfo> mFlowerTextList = new ArrayList<>();

    /**
     * Builds the fixed list of text styles once, then returns the entry at index; each entry's
     * setIndex value equals its list position, so getFlower(i).getIndex() is i.
     */
    public static FlowerTextInfo getFlower(int index) {
        if (mFlowerTextList.size() <= 0) {
            // Entry 0 uses the drawable-based constructor with a gray "none" image, unlike the
            // text-style entries after it.
            FlowerTextInfo flowerTextInfo = new FlowerTextInfo(0, R.drawable.none_gray);
            flowerTextInfo.setIndex(0);
            mFlowerTextList.add(flowerTextInfo);

            // The text-style constructor takes a name, two gradient colors with their stops from 0
            // to 1, two more colors and a flag.
            flowerTextInfo = new FlowerTextInfo(StringDecoder.decode("", ""),
                    new int[]{Color.RED, Color.YELLOW}, new float[]{0, 1.0f}, Color.BLUE, Color.WHITE, false);
            flowerTextInfo.setIndex(1);
            mFlowerTextList.add(flowerTextInfo);

            flowerTextInfo = new FlowerTextInfo(StringDecoder.decode("", ""),
                    new int[]{Color.WHITE, Color.BLUE}, new float[]{0, 1.0f}, Color.BLACK, Color.WHITE, false);
            flowerTextInfo.setIndex(2);
            mFlowerTextList.add(flowerTextInfo);

            flowerTextInfo = new FlowerTextInfo(StringDecoder.decode("", ""),
                    new int[]{Color.parseColor(StringDecoder.decode("", "")), Color.BLUE}, new float[]{0, 1.0f}, Color.WHITE, Color.BLUE, true);
            flowerTextInfo.setIndex(3);
            mFlowerTextList.add(flowerTextInfo);

            flowerTextInfo = new FlowerTextInfo(StringDecoder.decode("", ""),
                    new int[]{Color.WHITE, Color.WHITE}, new float[]{0, 1.0f}, Color.BLACK, Color.TRANSPARENT, false);
            flowerTextInfo.setIndex(4);
            mFlowerTextList.add(flowerTextInfo);

            flowerTextInfo = new FlowerTextInfo(StringDecoder.decode("", ""),
                    new int[]{Color.YELLOW, Color.YELLOW}, new float[]{0, 1.0f}, Color.GRAY, Color.WHITE, false);
            flowerTextInfo.setIndex(5);
            mFlowerTextList.add(flowerTextInfo);

            flowerTextInfo = new FlowerTextInfo(StringDecoder.decode("", ""),
                    new int[]{Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", ""))}, new float[]{0, 1.0f}, Color.BLACK, Color.TRANSPARENT, false);
            // Some entries get a shadow after construction; the float pair passed last differs
            // between entries, for example 0.12 and 0 here against 0 and 0.12 for entry 7.
            flowerTextInfo.setShadow(Color.parseColor(StringDecoder.decode("", "")), Color.BLACK, 1, new float[]{0.12f, 0f});
            flowerTextInfo.setIndex(6);
            mFlowerTextList.add(flowerTextInfo);

            flowerTextInfo = new FlowerTextInfo(StringDecoder.decode("", ""),
                    new int[]{Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", ""))}, new float[]{0, 1.0f}, Color.parseColor(StringDecoder.decode("", "")), Color.TRANSPARENT, false);
            flowerTextInfo.setShadow(Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")), 1, new float[]{0, 0.12f});
            flowerTextInfo.setIndex(7);
            mFlowerTextList.add(flowerTextInfo);

            flowerTextInfo = new FlowerTextInfo(StringDecoder.decode("", ""),
                    new int[]{Color.BLUE, Color.BLUE}, new float[]{0, 1.0f}, Color.WHITE, Color.BLUE, true);
            flowerTextInfo.setIndex(8);
            mFlowerTextList.add(flowerTextInfo);

            flowerTextInfo = new FlowerTextInfo(StringDecoder.decode("", ""),
                    new int[]{Color.GREEN, Color.GREEN}, new float[]{0, 1.0f}, Color.WHITE, Color.GREEN, true);
            flowerTextInfo.setIndex(9);
            mFlowerTextList.add(flowerTextInfo);

            flowerTextInfo = new FlowerTextInfo(StringDecoder.decode("", ""),
                    new int[]{Color.YELLOW, Color.parseColor(StringDecoder.decode("", ""))}, new float[]{0, 1.0f}, Color.BLACK, Color.WHITE, true);
            flowerTextInfo.setIndex(10);
            mFlowerTextList.add(flowerTextInfo);

            flowerTextInfo = new FlowerTextInfo(StringDecoder.decode("", ""),
                    new int[]{Color.WHITE, Color.parseColor(StringDecoder.decode("", ""))}, new float[]{0, 1.0f}, Color.BLUE, Color.TRANSPARENT, false);
            flowerTextInfo.setShadow(Color.parseColor(StringDecoder.decode("", "")), Color.BLUE, 1, new float[]{0.15f, -0.08f});
            flowerTextInfo.setIndex(11);
            mFlowerTextList.add(flowerTextInfo);

            flowerTextInfo = new FlowerTextInfo(StringDecoder.decode("", ""),
                    new int[]{Color.TRANSPARENT, Color.TRANSPARENT}, new float[]{0, 1.0f}, Color.WHITE, Color.parseColor(StringDecoder.decode("", "")), true);
            flowerTextInfo.setIndex(12);
            mFlowerTextList.add(flowerTextInfo);

            flowerTextInfo = new FlowerTextInfo(StringDecoder.decode("", ""),
                    new int[]{Color.BLACK, Color.BLACK}, new float[]{0, 1.0f}, Color.BLACK, Color.TRANSPARENT, false);
            flowerTextInfo.setShadow(Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")), 1, new float[]{0.15f, 0});
            flowerTextInfo.setIndex(13);
            mFlowerTextList.add(flowerTextInfo);

            flowerTextInfo = new FlowerTextInfo(StringDecoder.decode("", ""),
                    new int[]{Color.WHITE, Color.WHITE}, new float[]{0, 1.0f}, Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")), true);
            flowerTextInfo.setShadow(Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")), 1, new float[]{0, 0.12f});
            flowerTextInfo.setIndex(14);
            mFlowerTextList.add(flowerTextInfo);

            flowerTextInfo = new FlowerTextInfo(StringDecoder.decode("", ""),
                    new int[]{Color.WHITE, Color.WHITE}, new float[]{0, 1.0f}, Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")), true);
            flowerTextInfo.setShadow(Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")), 1, new float[]{0, 0.12f});
            flowerTextInfo.setIndex(15);
            mFlowerTextList.add(flowerTextInfo);

            flowerTextInfo = new FlowerTextInfo(StringDecoder.decode("", ""),
                    new int[]{Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", ""))}, new float[]{0, 1.0f}, Color.BLACK, Color.WHITE, false);
            flowerTextInfo.setIndex(16);
            mFlowerTextList.add(flowerTextInfo);
        }
        // With 17 entries, valid indexes are 0 to 16; anything else, negatives included, returns
        // null.
        if (index < 0 || index >= mFlowerTextList.size())
            return null;
        return mFlowerTextList.get(index);
    }

    /**
     * 分组颜色
     *
     * @param index index
     * @return color
     */
    private static final ArrayList<Integer> mGroupColor = new ArrayList<>();

    public static int getGroupColor(int index) {
        // Filled once with 28 colors, red first and the rest parsed from strings.
        if (mGroupColor.size() <= 0) {
            mGroupColor.add(Color.RED);
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
            mGroupColor.add(Color.parseColor(StringDecoder.decode("", "")));
        }
        // Indexes wrap around the list, for example index 30 gives the color at position 30 % 28 =
        // 2; a negative index gives a negative remainder, so callers must pass index >= 0.
        return mGroupColor.get(index % mGroupColor.size());
    }

    /**
     * 获取马赛克索引
     *
     * @param name name
     * @return index
     */
    public static int getMosaicsIndex(String name) {
        // Empty or null names return 0 before the table is touched.
        if (TextUtils.isEmpty(name))
            return 0;
        // Six names are stored under keys 0 to 5; getMosaicsName fills the same table if it runs
        // first.
        if (sMosaicsType.size() <= 0) {
            sMosaicsType.put(0, StringDecoder.decode("", ""));
            sMosaicsType.put(1, StringDecoder.decode("", ""));
            sMosaicsType.put(2, StringDecoder.decode("", ""));
            sMosaicsType.put(3, StringDecoder.decode("", ""));
            sMosaicsType.put(4, StringDecoder.decode("", ""));
            sMosaicsType.put(5, StringDecoder.decode("", ""));
        }
        for (HashMap.Entry<Integer, String> entry : sMosaicsType.entrySet()) {
            if (entry.getValue().equals(name)) {
                // The key is folded into the range 0 to 2, so a name stored under key 4 returns 4
                // % 3 = 1, the same as the name under key 1.
                return entry.getKey() % 3;
            }
        }
        // Unknown names also map to 0, the same as the first mosaic name.
        return 0;
    }

    /**
     * 马赛克名称
     *
     * @param index index
     * @return name
     */
    public static String getMosaicsName(int index) {
        if (sMosaicsType.size() <= 0) {
            sMosaicsType.put(0, StringDecoder.decode("", ""));
            sMosaicsType.put(1, StringDecoder.decode("", ""));
            sMosaicsType.put(2, StringDecoder.decode("", ""));
            sMosaicsType.put(3, StringDecoder.decode("", ""));
            sMosaicsType.put(4, StringDecoder.decode("", ""));
            sMosaicsType.put(5, StringDecoder.decode("", ""));
        }
        for (HashMap.Entry<Integer, String> entry : sMosaicsType.entrySet()) {
            // Keys are compared unboxed, so any int from 0 to 5 finds its name.
            if (entry.getKey() == index)
                return entry.getValue();
        }
        // Indexes outside 0 to 5 get one fixed default name instead of null.
        return StringDecoder.decode("", "");
    }

    /**
     * 马赛克类型
     *
     * @param index id
     * @return type
     */
    public static DewatermarkObject.Type getMosaicsType(int index) {
        // Indexes three apart share a type, in step with the % 3 in getMosaicsIndex: 1 and 4 blur,
        // 2 and 5 watermark, 0 and 3 mosaic.
        if (index == 1 || index == 4) {
            return DewatermarkObject.Type.blur;
        } else if (index == 2 || index == 5) {
            return DewatermarkObject.Type.watermark;
        } else if (index == 0 || index == 3) {
            return DewatermarkObject.Type.mosaic;
        }
        // Any other value, such as 6 or -1, has no type and yields null.
        return null;
    }

    /**
     * 媒体库路径
     *
     * @param parentPath parentPath
     * @param id         id
     * @return path
     */
    public static String getPath(String parentPath, String id) {
        // Without a parent folder the id is used as the path itself.
        if (TextUtils.isEmpty(parentPath))
            return id;
        return PathUtils.getFilePath(parentPath, id);
    }

    /**
     * 返回注册信息
     *
     * @param path path
     * @return RegisteredInfo
     */
    public static RegisteredInfo getRegistered(String path) {
        // Paths must match exactly; since setRegistered appends without checking, the first record
        // added for a path is the one returned.
        if (sRegistered.size() > 0 && !TextUtils.isEmpty(path)) {
            for (RegisteredInfo registeredInfo : sRegistered) {
                if (registeredInfo.getPath().equals(path)) {
                    return registeredInfo;
                }
            }
        }
        return null;
    }

    /**
     * Looks up an animation's cached registration without registering it; animInfo must be
     * non-null, because it is dereferenced before any check.
     */
    public static RegisteredInfo getRegisteredAnim(AnimInfo animInfo) {
        String parentPath = getConfigParentPath(animInfo.getLocalFilePath(), CONFIG);
        // A missing config folder gives null before the cache is searched.
        if (!FileUtils.isExist(parentPath))
            return null;
        return getRegistered(parentPath);
    }

    /**
     * 获得对应曲线
     *
     * @param list list
     * @return CurveInfo
     */
    private static final ArrayList<CurveInfo> mCurveInfoList = new ArrayList<>();

    /**
     * Loads the curve presets from an asset once, then returns the first preset whose points match
     * list, or the first preset as a fallback.
     */
    public static CurveInfo getSpeedCurve(List<SpeedCurvePoint> list) {
        // The list is loaded only while it is empty, so a failed or skipped load, for example with
        // no context, is retried on the next call.
        if (mCurveInfoList.size() <= 0) {
            String speedText = null;
            boolean flag = true;
            // Without a context no asset is read and speedText stays null, so nothing is parsed on
            // this call.
            if (Utils.getContext() != null) {
                speedText = CoreUtils.getAssetText(Utils.getContext().getAssets(), StringDecoder.decode("", ""));
                // Chooses which of two JSON keys supplies the preset name, based on whether the
                // app language is Chinese; it stays true when there is no context.
                flag = ChangeLanguageHelper.isZh(Utils.getContext());
            }
            if (!TextUtils.isEmpty(speedText)) {
                try {
                    JSONArray jsonArray = new JSONArray(speedText);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ArrayList<SpeedCurveInfo> speedCurveInfoList = new ArrayList<>();
                        String name = jsonObject.optString(flag ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
                        int type = jsonObject.optInt(StringDecoder.decode("", ""));
                        // The cover is a fixed prefix joined to the string read from the JSON, so
                        // an object without that key still gets the prefix alone.
                        String cover = StringDecoder.decode("", "") + jsonObject.optString(StringDecoder.decode("", ""));
                        JSONArray array = jsonObject.optJSONArray(StringDecoder.decode("", ""));
                        // A preset without a point array still becomes a curve, just with an empty
                        // point list.
                        if (array != null) {
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject object = array.getJSONObject(j);
                                // Each point is read as two doubles narrowed to float; missing
                                // keys give NaN from optDouble.
                                speedCurveInfoList.add(new SpeedCurveInfo((float) object.optDouble(StringDecoder.decode("", "")), (float) object.optDouble(StringDecoder.decode("", ""))));
                            }
                        }
                        CurveInfo curveInfo = new CurveInfo(type, name, -1, speedCurveInfoList);
                        curveInfo.setCover(cover);
                        // Presets are appended in JSON order, which decides both matching order
                        // and the fallback at position 0.
                        mCurveInfoList.add(curveInfo);
                    }
                } catch (JSONException e) {
                    // malformed curve data: keep whatever was parsed
                }
            }
        }
        // The first preset whose isCurveInfo accepts list wins, so earlier presets take priority
        // over later ones.
        for (CurveInfo curveInfo : mCurveInfoList) {
            if (curveInfo.isCurveInfo(list)) {
                return curveInfo;
            }
        }
        // When nothing matches, the first preset is returned rather than null; null comes only
        // when no preset was loaded at all.
        if (mCurveInfoList.size() > 0)
            return mCurveInfoList.get(0);
        return null;
    }

    /**
     * 转场索引
     *
     * @param transitionType type
     * @return index
     */
    public static int getTransitionIndex(TransitionType transitionType) {
        // Null input maps straight to 0, the index of TRANSITION_NULL.
        if (transitionType == null)
            return 0;
        // Keys 0 to 8 plus 13; indexes 9 to 12 are not mapped.
        if (sTransitionType.size() <= 0) {
            sTransitionType.put(0, TransitionType.TRANSITION_NULL);
            sTransitionType.put(1, TransitionType.TRANSITION_TO_LEFT);
            sTransitionType.put(2, TransitionType.TRANSITION_TO_RIGHT);
            sTransitionType.put(3, TransitionType.TRANSITION_TO_UP);
            sTransitionType.put(4, TransitionType.TRANSITION_TO_DOWN);
            sTransitionType.put(5, TransitionType.TRANSITION_OVERLAP);
            sTransitionType.put(6, TransitionType.TRANSITION_BLINK_BLACK);
            sTransitionType.put(7, TransitionType.TRANSITION_BLINK_WHITE);
            sTransitionType.put(8, TransitionType.TRANSITION_GRAY);
            sTransitionType.put(13, TransitionType.TRANSITION_CUSTOM_FILTER_ID);
        }
        for (HashMap.Entry<Integer, TransitionType> entry : sTransitionType.entrySet()) {
            // Enum identity comparison, so each listed type returns exactly its key.
            if (entry.getValue() == transitionType) {
                return entry.getKey();
            }
        }
        // Types missing from the table map to 0 and so read back as TRANSITION_NULL.
        return 0;
    }

    /**
     * 转场类型
     *
     * @param index index
     * @return TransitionType
     */
    public static TransitionType getTransitionType(int index) {
        if (sTransitionType.size() <= 0) {
            sTransitionType.put(0, TransitionType.TRANSITION_NULL);
            sTransitionType.put(1, TransitionType.TRANSITION_TO_LEFT);
            sTransitionType.put(2, TransitionType.TRANSITION_TO_RIGHT);
            sTransitionType.put(3, TransitionType.TRANSITION_TO_UP);
            sTransitionType.put(4, TransitionType.TRANSITION_TO_DOWN);
            sTransitionType.put(5, TransitionType.TRANSITION_OVERLAP);
            sTransitionType.put(6, TransitionType.TRANSITION_BLINK_BLACK);
            sTransitionType.put(7, TransitionType.TRANSITION_BLINK_WHITE);
            sTransitionType.put(8, TransitionType.TRANSITION_GRAY);
            sTransitionType.put(13, TransitionType.TRANSITION_CUSTOM_FILTER_ID);
        }
        for (HashMap.Entry<Integer, TransitionType> entry : sTransitionType.entrySet()) {
            if (entry.getKey() == index) {
                return entry.getValue();
            }
        }
        // Unmapped indexes such as 9 to 12 or negatives fall back to TRANSITION_NULL.
        return TransitionType.TRANSITION_NULL;
    }

    /**
     * 是否包含
     *
     * @param text text
     * @param str  str
     * @return true false
     */
    private static boolean isContains(String text, String str) {
        // Null or empty on either side counts as no match, so an empty search name never matches
        // every file.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(str))
            return false;
        return text.contains(str);
    }

    /**
     * Builds filePath/dirName, passes it to PathUtils.checkPath with true, and returns its path
     * string; the result comes from the File object, whatever checkPath did.
     */
    public static String mkDir(String filePath, String dirName) {
        File dir = new File(filePath, dirName);
        PathUtils.checkPath(dir, true);
        return PathUtils.getFilePath(dir);
    }

    /**
     * Registers the animation folder holding the config file once and copies the id and mode flags
     * into animInfo; returns false when there is no folder or registration fails.
     */
    public static boolean registeredAnim(AnimInfo animInfo) {
        if (animInfo == null)
            return false;
        // The cache key is the folder of the config file, not the local file path, so files under
        // the same folder share one registration.
        String parentPath = getConfigParentPath(animInfo.getLocalFilePath(), CONFIG);
        if (!FileUtils.isExist(parentPath)) {
            // message is built but never logged
            new StringBuilder().append(StringDecoder.decode("", "")).append(parentPath);
            return false;
        }
        // A cache hit skips the helper and reuses the stored id and modes.
        RegisteredInfo registeredInfo = getRegistered(parentPath);
        if (registeredInfo == null) {
            // Lists the folder while leaving out entries with one fixed name; the helper's flag is
            // true only when fewer than two other entries remain, and false when the listing
            // returns null.
            String[] files = new File(parentPath).list((dir, name) -> !StringDecoder.decode("", "").equals(name));
            IAnimation animation = AlvaZaHelper.registerAnim(parentPath, files != null && files.length < 2);
            // A failed registration is not cached, so the next call tries again.
            if (animation == null)
                return false;
            // animInfo is updated before the record is cached, and the record stores the same
            // values, so later cache hits give the same result as this registration.
            animInfo.setAnimId(animation.getId(), animation.isKok());
            animInfo.setPaintMode(animation.isPaintMode());
            animInfo.setWriteMode(animation.getWritingMode());
            setRegistered(new RegisteredInfo(parentPath, animation.getId(), animation.isKok(), animation.isPaintMode(), animation.getWritingMode()));
        } else {
            // On a cache hit the values come from the stored record, so they match what the first
            // registration produced for this folder.
            animInfo.setPaintMode(registeredInfo.isPaintMode());
            animInfo.setWriteMode(registeredInfo.getWriteMode());
            animInfo.setAnimId(registeredInfo.getRegisterId(), registeredInfo.isKok());
        }
        return true;
    }

    /**
     * Returns the cached or newly registered effect id for path, or 0 when path is empty, missing,
     * or registration fails.
     */
    public static int registeredEffect(String path) {
        if (TextUtils.isEmpty(path) || !FileUtils.isExist(path)) {
            return 0;
        }
        RegisteredInfo registeredInfo = getRegistered(path);
        int registerId;
        if (registeredInfo == null) {
            IEffect effect;
            // When a config file is found, the effect is registered from the folder holding it;
            // otherwise path itself is passed to the helper.
            String configPath = PathUtils.getConfigPath(path, CONFIG);
            if (configPath == null || TextUtils.isEmpty(configPath)) {
                effect = AlvaZaHelper.registerEffect(path);
            } else {
                effect = AlvaZaHelper.registerEffect(new File(configPath).getParent());
            }
            if (effect == null) {
                return 0;
            }
            // An id of exactly 65557 is stored and returned negated, so the caller sees -65557;
            // all other ids pass through unchanged.
            if (65557 == effect.getId()) {
                registerId = -65557;
            } else {
                registerId = effect.getId();
            }
            // Only positive ids and -65557 are cached; 0 and other negative ids are returned but
            // registered again on the next call.
            if (registerId > 0 || registerId == -65557) {
                setRegistered(new RegisteredInfo(path, registerId));
            }
        } else {
            // A cache hit returns the stored id, including a stored -65557.
            registerId = registeredInfo.getRegisterId();
        }
        return registerId;
    }

    /**
     * Same flow as registeredEffect for masks, but the helper returns the id directly and there is
     * no special id.
     */
    public static int registeredMask(String path) {
        if (TextUtils.isEmpty(path) || !FileUtils.isExist(path)) {
            return 0;
        }
        RegisteredInfo registeredInfo = getRegistered(path);
        int registerId;
        if (registeredInfo == null) {
            String configPath = PathUtils.getConfigPath(path, CONFIG);
            if (configPath == null || TextUtils.isEmpty(configPath)) {
                registerId = AlvaZaHelper.registerMask(path);
            } else {
                registerId = AlvaZaHelper.registerMask(new File(configPath).getParent());
            }
            // Only positive ids are cached, so a failed registration returning 0 or less is tried
            // again next time.
            if (registerId > 0) {
                setRegistered(new RegisteredInfo(path, registerId));
            }
        } else {
            registerId = registeredInfo.getRegisterId();
        }
        return registerId;
    }

    /**
     * Tries the library's transition registration first; when that gives no usable id, builds a
     * custom filter from a shader file and registers that instead.
     */
    public static int registeredTransition(String path) {
        if (TextUtils.isEmpty(path) || !FileUtils.isExist(path)) {
            return 0;
        }
        RegisteredInfo registeredInfo = getRegistered(path);
        int registerId = 0;
        if (registeredInfo == null) {
            String configPath = PathUtils.getConfigPath(path, CONFIG);
            ITransition iTransition = null;
            // Without a config file the helper is not called at all, and the shader fallback below
            // is used.
            if (configPath != null) {
                iTransition = AlvaZaHelper.registerTransition(new File(configPath).getParent());
            }
            if (iTransition == null) {
                registerId = 0;
            } else if (iTransition.getTransitionType() != null) {
                // A built-in transition type becomes the negative of its ordinal, for example
                // ordinal 3 gives -3; a type with ordinal 0 gives 0 and so falls through to the
                // shader fallback.
                registerId = -iTransition.getTransitionType().ordinal();
            } else {
                registerId = iTransition.getId();
            }
            // 0 here means neither the helper nor a built-in type produced an id.
            if (registerId == 0) {
                File dir = new File(path);
                String fileShader = path;
                // For a folder, the first listed file whose lowercase name contains the marker
                // string is the shader; a plain file path, or a folder with no match, is read
                // directly.
                if (dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    if (files != null && files.length > 0) {
                        for (File f : files) {
                            if (f.getName().toLowerCase().contains(StringDecoder.decode("", ""))) {
                                fileShader = PathUtils.getFilePath(f);
                                break;
                            }
                        }
                    }
                }
                VisualCustomFilter customFilter = new VisualCustomFilter(true);
                // The shader text is read with the app context, and the filter gets two texture
                // resources before the library registers it.
                customFilter.setFragmentShader(FileUtils.readTxtFile(Utils.getContext(), fileShader));
                customFilter.setTextureResources(new TextureResource[]{new TextureResource(StringDecoder.decode("", "")), new TextureResource(StringDecoder.decode("", ""))});
                registerId = AlvaZa.registerCustomFilter(Utils.getContext(), customFilter);
            }
            // Negative ids from built-in types are not cached unless equal to -65557, so those
            // paths go back to the helper on each call.
            if (registerId > 0 || registerId == -65557) {
                setRegistered(new RegisteredInfo(path, registerId));
            }
        } else {
            registerId = registeredInfo.getRegisterId();
        }
        return registerId;
    }

    /**
     * 扫描配置文件
     *
     * @param dir      dir
     * @param fileName fileName
     * @param depth    depth
     * @return path
     */
    private static String scanConfigPath(File dir, String fileName, int depth) {
        // Called with depth 0, so the top folder and two levels of subfolders are searched; deeper
        // files are never found.
        if (dir == null || fileName == null || depth >= 3) {
            return null;
        }
        // A file passed directly matches only by its own name.
        if (dir.isFile()) {
            if (isContains(dir.getName(), fileName)) {
                return PathUtils.getFilePath(dir);
            }
        } else {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // Files in the current folder are checked before any subfolder, so a shallow
                    // match wins over a deeper one.
                    if (file.isFile() && isContains(file.getName(), fileName)) {
                        return PathUtils.getFilePath(file);
                    }
                }
                // Subfolders are searched in listing order, and the first non-empty result ends
                // the search.
                for (File file : files) {
                    if (file.isDirectory()) {
                        int deep = depth + 1;
                        String path = scanConfigPath(file, fileName, deep);
                        if (!TextUtils.isEmpty(path)) {
                            return path;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 注册信息
     *
     * @param registeredInfo registeredInfo
     */
    public static void setRegistered(RegisteredInfo registeredInfo) {
        // Appends without checking for an existing record, so registering the same path twice
        // leaves both records, and getRegistered returns the older one.
        sRegistered.add(registeredInfo);
    }

}
