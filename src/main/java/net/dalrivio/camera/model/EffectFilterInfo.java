/*
 * Models one camera effect filter on top of BaseEffectInfo. It has two sources of UniformParam
 * values: its own parameter list and an optional list of ItemEffectRepeat groups, each with its
 * own parameters. isAdjust uses the own list and the duration to decide whether the filter has
 * adjustable settings, and getAllParamList merges both sources into one list. copy builds a new
 * instance with copied parameters and copied groups, and removes from this filter's own list any
 * parameter that a group already covers.
 */
package net.dalrivio.camera.model;

import androidx.annotation.Keep;

import strings.StringDecoder;

import com.alvaza.models.UniformParam;

import java.util.ArrayList;
import java.util.Iterator;

@Keep
public class EffectFilterInfo extends BaseEffectInfo {

    private int coreFilterId;
    private int color;
    // 时长
    private float duration;
    private String type;
    private int id;
    private String mFreeZePath;

    public String getFreeZePath() {
        return mFreeZePath;
    }

    public void setFreeZePath(String freeZePath) {
        mFreeZePath = freeZePath;
    }

    // 参数列表
    private java.util.ArrayList<UniformParam> mParamList;
    /**
     * Defaults to false, and copy does not carry it over to the new instance.
     */
    private boolean isRepeat = false;
    // 复合滤镜的参数内的滤镜列表
    private ArrayList<ItemEffectRepeat> mEffectRepeats;

    public ArrayList<ItemEffectRepeat> getEffectRepeats() {
        return mEffectRepeats;
    }

    public void setEffectRepeats(ArrayList<ItemEffectRepeat> effectRepeats) {
        mEffectRepeats = effectRepeats;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public void setRepeat(boolean repeat) {
        isRepeat = repeat;
    }

    private static final String TAG = StringDecoder.decode("", "");

    /**
     * The type is only set here because there is no setter, so copy passes getType to keep it.
     */
    public EffectFilterInfo(String name, String path, String img, long length, String type) {
        super(name, path, img, length);
        this.type = type;
    }

    /**
     * 是否调节
     *
     * @return true：可以调节， false：不可以调节
     */
    public boolean isAdjust() {
        // True when at least one own parameter exists or a duration is set. For example, a null or
        // empty list with duration 0 gives false, while the same list with duration 1.5 gives
        // true; parameters held only in repeat groups are not counted.
        return (null != mParamList && mParamList.size() > 0) || duration > 0;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Builds a fresh list on each call, with repeat-group parameters first in group order and this
     * filter's own list after them. Null lists on either side are skipped, and the UniformParam
     * objects are added as they are, not copied.
     */
    public ArrayList<UniformParam> getAllParamList() {
        ArrayList<UniformParam> params = new ArrayList<>();
        if (mEffectRepeats != null) {
            for (ItemEffectRepeat repeat : mEffectRepeats) {
                if (null != repeat.getParams()) {
                    params.addAll(repeat.getParams());
                }
            }
        }
        if (mParamList != null) {
            params.addAll(mParamList);
        }
        return params;
    }

    public void setParamList(ArrayList<UniformParam> paramList) {
        this.mParamList = paramList;
    }

    public int getCoreFilterId() {
        return coreFilterId;
    }

    public void setCoreFilterId(int coreFilterId) {
        this.coreFilterId = coreFilterId;
    }

    public EffectFilterInfo copy() {
        // Only name, file, cover and type go through the constructor, with length given as 0.
        // coreFilterId is set below, while color, duration, id, the freeze path and the repeat
        // flag keep their defaults in the copy.
        final EffectFilterInfo filterInfo = new EffectFilterInfo(getName(), getFile(), getCover(),
                0, getType());
        ArrayList<UniformParam> uniformParams = new ArrayList<>();
        if (mParamList != null) {
            Iterator<UniformParam> iterator = mParamList.iterator();
            while (iterator.hasNext()) {
                UniformParam u = iterator.next();
                boolean ex = EffectFilterManager.hasRepeatItem(mEffectRepeats, u.getParamName());
                if (ex) {
                    // 已包含在重复效果中的参数从自身列表移除
                    iterator.remove();
                    continue;
                }
                // Each kept parameter is copied with UniformParam.copy, so edits on the new filter
                // do not reach this filter's parameter objects.
                uniformParams.add(u.copy());
            }
        }
        if (mEffectRepeats != null) {
            ArrayList<ItemEffectRepeat> itemEffectRepeats = new ArrayList<>();
            for (ItemEffectRepeat repeat : mEffectRepeats) {
                // The copied group's parameters are also appended to the flat list after the kept
                // own parameters, so the new filter's list and its groups hold the same copied
                // objects.
                final ItemEffectRepeat copy = repeat.copy();
                itemEffectRepeats.add(copy);
                if (null != copy.getParams()) {
                    uniformParams.addAll(copy.getParams());
                }
            }
            filterInfo.setEffectRepeats(itemEffectRepeats);
        }
        // Set even when both sources were null, so the copy's list is never null and may be empty.
        filterInfo.setParamList(uniformParams);
        filterInfo.setCoreFilterId(getCoreFilterId());
        return filterInfo;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + coreFilterId +
                StringDecoder.decode("", "") + color +
                StringDecoder.decode("", "") + type + "'" +
                StringDecoder.decode("", "") + duration +
                StringDecoder.decode("", "") + id +
                StringDecoder.decode("", "") + mFreeZePath + "'" +
                StringDecoder.decode("", "") + mParamList +
                StringDecoder.decode("", "") + mEffectRepeats +
                StringDecoder.decode("", "") + super.toString() +
                "}";
    }
}
