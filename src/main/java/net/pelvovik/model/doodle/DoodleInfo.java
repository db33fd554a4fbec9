/*
 * Wraps one Doodle stroke layer on a timeline: angle, display rectangle, timeline and painting
 * calls go to the Doodle, and each finished stroke is mirrored as a DoodleStep. A stroke needs
 * startPoint, painting and endPoint in that order; endPoint appends a step built from the current
 * DoodleInfoConfig. revoke and reduction move steps between stepList and stepReductionList so they
 * follow the Doodle's own undo and redo lists. Instances can be deep-copied and written to a
 * Parcel with a version header that older data may lack.
 */
package net.pelvovik.model.doodle;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import stringresolver.StringDecoder;

import com.alvaza.doodle.Doodle;
import com.alvaza.doodle.DoodleConfig;
import com.alvaza.doodle.DoodleItem;
import com.alvaza.doodle.DoodleParam;
import com.alvaza.models.Pip;

import java.util.ArrayList;

import net.pelvovik.model.IPip;
import net.pelvovik.utils.Utils;

public class DoodleInfo implements Parcelable, IPip {

    /**
     * Header written first by writeToParcel; readFromParcel compares the incoming string against
     * it to decide whether the version and theme id fields follow.
     */
    private static final String VER_TAG = StringDecoder.decode("", "");
    private static final int VER = 0;

    /**
     * Stays -1 until setLevel is called.
     */
    private int level = -1;

    /**
     * Assigned from Utils.getId in the no-argument constructor and by setId; copy() does not carry
     * it over, so a copy gets a new id.
     */
    private int id;

    private String icon;

    private DoodleInfoConfig config;

    private Doodle doodle = new Doodle();

    /**
     * Steps for the strokes currently shown, in paint order; revoke keeps its length from
     * exceeding the Doodle's item list.
     */
    private final ArrayList<DoodleStep> stepList = new ArrayList<>();

    /**
     * Steps taken off by revoke, most recent last, so reduction restores them in reverse order.
     */
    private final ArrayList<DoodleStep> stepReductionList = new ArrayList<>();
    /**
     * Zero means no theme; see isTheme.
     */
    private int mThemeId;

    /**
     * Builds a deep copy: the Doodle, the config and every step are copied, while id comes fresh
     * from the constructor rather than from this instance.
     */
    @Override
    public DoodleInfo copy() {
        DoodleInfo info = new DoodleInfo();
        info.level = level;
        info.icon = icon;
        info.doodle = doodle.copy();
        info.mThemeId = mThemeId;
        if (config != null)
            info.config = config.copy();
        if (stepList.size() > 0) {
            for (DoodleStep item : stepList)
                info.stepList.add(item.copy());
        }

        if (stepReductionList.size() > 0) {
            for (DoodleStep item : stepReductionList)
                info.stepReductionList.add(item.copy());
        }
        return info;
    }

    public DoodleInfo() {
        id = Utils.getId();
    }


    public float getAngle() {
        return doodle.getAngle();
    }

    public float getTimeLineEnd() {
        return doodle.getTimelineEnd();
    }

    public float getTimeLineStart() {
        return doodle.getTimelineStart();
    }

    public void setTimeLine(float start, float end) {
        doodle.setTimeline(start, end);
    }

    public RectF getShowRectF() {
        return doodle.getShowRectF();
    }

    public void setShowAngle(float angle) {
        doodle.setAngle(angle);
    }

    public void setShowRectF(RectF rectF) {
        doodle.setShowRectF(rectF);
    }

    /**
     * Length of the timeline span, e.g. start 2.5 and end 4.0 give 1.5.
     */
    public float getDuration() {
        return getTimeLineEnd() - getTimeLineStart();
    }

    /**
     * Timeline end passed through Utils.s2ms for the IPip interface; getStart does the same for
     * the start.
     */
    @Override
    public int getEnd() {
        return Utils.s2ms(getTimeLineEnd());
    }

    @Override
    public int getStart() {
        return Utils.s2ms(getTimeLineStart());
    }

    public void setThemeId(int themeId) {
        this.mThemeId = themeId;
    }

    public int getThemeId() {
        return mThemeId;
    }

    public boolean isTheme() {
        return mThemeId != 0;
    }

    public boolean isReduction() {
        return doodle.isReduction();
    }

    public boolean isRevoke() {
        return doodle.isRevoke();
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setId() {
        this.id = Utils.getId();
    }

    @Override
    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }


    public DoodleInfoConfig getConfig() {
        return config;
    }

    public Doodle getDoodle() {
        return doodle;
    }

    /**
     * The Doodle itself serves as the Pip.
     */
    @Override
    public Pip getPip() {
        return doodle;
    }

    /**
     * Returns the live list, not a copy, so changes by callers alter this info's steps.
     */
    public ArrayList<DoodleStep> getStepList() {
        return stepList;
    }

    public void startPoint(float x, float y, float pressure, Long time) {
        doodle.startPaint(x, y, pressure, time);
    }

    public void painting(float x, float y, float pressure, Long time) {
        doodle.painting(x, y, pressure, time);
    }

    /**
     * Closes the stroke; a step is recorded only when the Doodle returns an item, and the
     * DoodleStep keeps its own copy of the current config.
     */
    public void endPoint() {
        DoodleItem item = doodle.endPaint();
        if (item != null)
            stepList.add(new DoodleStep(item, config));
    }

    /**
     * Clears first, then copies the given elements in, so the caller's list object is not kept;
     * null or empty input leaves the list empty.
     */
    public void setStepList(ArrayList<DoodleStep> stepList) {
        this.stepList.clear();
        if (stepList == null || stepList.size() <= 0) return;
        this.stepList.addAll(stepList);
    }

    public void revoke() {
        doodle.revoke();
        // Moves the last step aside only when the Doodle now holds fewer items than there are
        // steps, e.g. 3 steps and 2 items after revoke moves step 3 to the reduction list; with
        // nothing undone both lists stay unchanged.
        if (stepList.size() > 0 && stepList.size() > doodle.getDoodleItemList().size()) {
            DoodleStep removeItem = stepList.remove(stepList.size() - 1);
            stepReductionList.add(removeItem);
        }
    }

    public void reduction() {
        doodle.reduction();
        // Brings the most recently revoked step back only while the reduction list holds one and
        // stepList is larger than the Doodle's reduction item list after doodle.reduction has run.
        if (stepReductionList.size() > 0 && stepList.size() > doodle.getDoodleReductionItemList().size()) {
            DoodleStep removeItem = stepReductionList.remove(stepReductionList.size() - 1);
            stepList.add(removeItem);
        }
    }

    public void setConfig(DoodleInfoConfig config) {
        this.config = config;
    }

    /**
     * Writes the brush values into the config's DoodleParam object in place and pushes that config
     * to the Doodle; does nothing when no config or no DoodleConfig is set.
     */
    public void initDoodle(int color, float size, float opacity, Float hardness, int shapeID) {
        if (config != null) {
            DoodleConfig doodleConfig = config.getConfig();
            if (doodleConfig != null) {
                DoodleParam doodleParam = doodleConfig.getDoodleParam();
                doodleParam.setColor(color);
                doodleParam.setSize(size);
                doodleParam.setOpacity(opacity);
                doodleParam.setHardness(hardness);
                doodleParam.setShapeMode(shapeID);
                doodle.setConfig(doodleConfig);
                doodle.refreshConfig(false);
            }
        }
    }

    public void refresh(boolean isRevoke, boolean isReduction) {
        doodle.refresh(isRevoke, isReduction);
    }

    public void onReset() {
        doodle.setAngle(0);
        // Resets to the unit rectangle, 0 to 1 on both axes.
        doodle.setShowRectF(new RectF(0, 0, 1, 1));
    }

    /**
     * Shifts both timeline ends by v but clamps only the start at zero, e.g. start 1, end 3 and v
     * = -2 give start 0 and end 1, shortening the span from 2 to 1.
     */
    public void offset(float v) {
        float timeLineStart = getTimeLineStart();
        float timeLineEnd = getTimeLineEnd();
        timeLineStart += v;
        timeLineEnd += v;
        setTimeLine(Math.max(0, timeLineStart), timeLineEnd);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match readFromParcel; the tag and version come first so the reader
        // can detect this layout.
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeInt(mThemeId);
        dest.writeInt(this.id);
        dest.writeInt(this.level);
        dest.writeString(this.icon);
        dest.writeParcelable(this.config, flags);
        dest.writeParcelable(this.doodle, flags);
        dest.writeTypedList(this.stepList);
        dest.writeTypedList(this.stepReductionList);
    }

    /**
     * Reads what writeToParcel wrote; both step lists are appended to, so they must be empty
     * beforehand, as they are when called from the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        int start = source.dataPosition();
        String VerTag = source.readString();
        // With a matching tag the version int is read past and the theme id restored; otherwise
        // the position is rewound so reading starts at the id and the theme id stays 0.
        if(VER_TAG.equals(VerTag)){
            int VerValue = source.readInt();
            mThemeId = source.readInt();
        }else{
            source.setDataPosition(start);//if other version,so not care.
        }
        this.id = source.readInt();
        this.level = source.readInt();
        this.icon = source.readString();
        this.config = source.readParcelable(DoodleInfoConfig.class.getClassLoader());
        this.doodle = source.readParcelable(Doodle.class.getClassLoader());
        ArrayList<DoodleStep> lists = source.createTypedArrayList(DoodleStep.CREATOR);
        if (lists != null)
            stepList.addAll(lists);
        ArrayList<DoodleStep> doodleStepList1 = source.createTypedArrayList(DoodleStep.CREATOR);
        if (doodleStepList1 != null)
            stepReductionList.addAll(doodleStepList1);
    }

    /**
     * Field initializers run first, then readFromParcel replaces the Doodle and takes id from the
     * data instead of Utils.getId.
     */
    public DoodleInfo(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<DoodleInfo> CREATOR = new Creator<DoodleInfo>() {
        @Override
        public DoodleInfo createFromParcel(Parcel source) {
            return new DoodleInfo(source);
        }

        @Override
        public DoodleInfo[] newArray(int size) {
            return new DoodleInfo[size];
        }
    };

    @Override
    public String toString() {
        // Appends hash code, id, level, icon, config, Doodle and theme id between decoded label
        // strings.
        final StringBuilder sb = new StringBuilder(StringDecoder.decode("", ""));
        sb.append(hashCode());
        sb.append(StringDecoder.decode("", ""));
        sb.append(id);
        sb.append(StringDecoder.decode("", ""));
        sb.append(level);
        sb.append(StringDecoder.decode("", ""));
        sb.append(icon).append('\'');
        sb.append(StringDecoder.decode("", ""));
        sb.append(config);
        sb.append(StringDecoder.decode("", ""));
        sb.append(doodle);
        sb.append(StringDecoder.decode("", ""));
        sb.append(mThemeId);
        sb.append('}');
        return sb.toString();
    }
}
