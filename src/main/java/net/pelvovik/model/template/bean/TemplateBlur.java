/*
 * Stores the settings of one blur effect (a type code, intensity, inner radius and center point)
 * and converts them between the engine's BlurConfig and BlurKeyframe objects and JSON. The type is
 * kept as the BlurType ordinal plus one, so a value of 0 makes getBlurConfig return null. Both
 * setKeyframe overloads write this code, and the two getters subtract one to look the enum
 * constant back up.
 */
package net.pelvovik.model.template.bean;

import codec.StringDecoder;

import com.alvaza.models.BlurKeyframe;
import com.alvaza.models.VisualFilterConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateBlur  {

    private static final String KEY_BLUR_TYPE = StringDecoder.decode("", "");
    private static final String KEY_BLUR_RADIA_INTENSITY = StringDecoder.decode("", "");
    private static final String KEY_BLUR_RADIA_CENTER = StringDecoder.decode("", "");
    private static final String KEY_BLUR_RADIA_RADIUS = StringDecoder.decode("", "");

//  高斯模糊
    public float blurIntensity;
    public int typeBlur = 0; // blur type ordinal + 1
//    径向模糊
    public final SizeInfo centerPointFRadia = new SizeInfo();
    public float radiusRadia = 0.f;


    /**
     * Copies type, intensity, inner radius and center from an engine blur config, and a null
     * argument leaves the fields as they were. For example, the BlurType with ordinal 2 is stored
     * as 3.
     */
    public void setKeyframe(VisualFilterConfig.BlurConfig kf) {
        if (kf == null) {
            return;
        }
        typeBlur = kf.getBlurType().ordinal() + 1;
        blurIntensity = kf.getIntensity();
        radiusRadia = kf.getInnerRadius();
        centerPointFRadia.setPintF(kf.getCenterPointF());
        centerPointFRadia.setHideWH();
    }
    /**
     * Makes the same copy as the BlurConfig overload, taken from a keyframe instead.
     */
    public void setKeyframe(BlurKeyframe kf) {
        if (kf == null) {
            return;
        }
        typeBlur = kf.getBlurType().ordinal() + 1;
        blurIntensity = kf.getIntensity();
        radiusRadia = kf.getInnerRadius();
        centerPointFRadia.setPintF(kf.getCenterPointF());
        centerPointFRadia.setHideWH();
    }

    public VisualFilterConfig.BlurConfig getBlurConfig() {
        // Maps the stored code back to an enum index: typeBlur 3 gives index 2, while the default
        // 0 gives -1 and the method returns null.
        final int index = typeBlur - 1;
        VisualFilterConfig.BlurConfig.BlurType[] atype = VisualFilterConfig.BlurConfig.BlurType.values();

        if (index < 0 || index >= atype.length) {
            return null;
        }
        VisualFilterConfig.BlurConfig kf = new VisualFilterConfig.BlurConfig(atype[index]);

        kf.setIntensity(blurIntensity);
        kf.setInnerRadius(radiusRadia);

        kf.setCenterPointF(centerPointFRadia.x, centerPointFRadia.y);
        return kf;
    }

    /**
     * Makes no range check on typeBlur, so typeBlur must lie between 1 and the number of BlurType
     * constants before this is called.
     */
    public BlurKeyframe getBlurKeyframe() {

        VisualFilterConfig.BlurConfig.BlurType[] atype = VisualFilterConfig.BlurConfig.BlurType.values();

        BlurKeyframe kf = new BlurKeyframe(atype[typeBlur - 1]);
        kf.setInnerRadius(radiusRadia);
        kf.setIntensity(blurIntensity);
        kf.setCenterPointF(centerPointFRadia.x, centerPointFRadia.y);
        return kf;

    }


    /**
     * A missing type key yields 0, which getBlurConfig turns into null. A missing radius or
     * intensity yields NaN.
     */
    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }

        typeBlur = json.optInt(KEY_BLUR_TYPE);
        radiusRadia = (float) json.optDouble(KEY_BLUR_RADIA_RADIUS);
        blurIntensity = (float) json.optDouble(KEY_BLUR_RADIA_INTENSITY);
        centerPointFRadia.readJson(json.optJSONObject(KEY_BLUR_RADIA_CENTER));
        return true;
    }


    /**
     * Produces the same keys readJson consumes, with the center point nested through
     * SizeInfo.toJson.
     */
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try{
            jo.put(KEY_BLUR_TYPE,typeBlur);

            jo.put(KEY_BLUR_RADIA_INTENSITY,blurIntensity);
            jo.put(KEY_BLUR_RADIA_RADIUS,radiusRadia);
            jo.put(KEY_BLUR_RADIA_CENTER,centerPointFRadia.toJson());
        }catch (JSONException e){}

        return jo;
    }
}
