/*
 * Adapts a color-toning entry between the editor's FilterInfo and template JSON. setData captures
 * the adjustment values into a BaseToning, plus a TemplateFilter when the info carries a lookup,
 * along with the time range, level and name. getData builds a FilterInfo from those once and
 * caches it, and setData does not clear that cache. readJson and the shared json writer handle the
 * time range, toning values and nested filter, while level and name are set only through setData.
 */
package net.pelvovik.model.template.bean;

import strings.StringResolver;

import com.alvaza.models.VisualFilterConfig;

import net.pelvovik.model.FilterInfo;
import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;
import net.pelvovik.utils.IMediaParamImp;
import net.pelvovik.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateToning implements BaseInfo<FilterInfo> {
    private static final String TAG = StringResolver.getString("", "");
    private static final String KEY_FILTER = StringResolver.getString("", "");
    /**
     * Time range in seconds; getData converts it to milliseconds with Utils.s2ms.
     */
    public float timelineFrom, timelineTo;
    private int level;
    private String name;//调色的名称
    private TemplateFilter mTemplateFilter;
    private BaseToning mBaseToning = new BaseToning();
    public FilterInfo mFilterInfo;
    /**
     * Copied from the FilterInfo in setData; readJson leaves it unchanged.
     */
    public int mId;//用于识别的Id

    @Override
    public FilterInfo getData(String cachePath) {
        // The lookup fields are copied only when the nested filter yields data with a lookup
        // config, so a toning without a lookup keeps only its adjustment parameters.
        if (mFilterInfo == null) {
            IMediaParamImp mediaParamImp = new IMediaParamImp();
            mBaseToning.toParam(mediaParamImp);
            mFilterInfo = new FilterInfo(mediaParamImp, Utils.s2ms(timelineFrom), Utils.s2ms(timelineTo));
            if (mTemplateFilter != null) {
                FilterInfo data = mTemplateFilter.getData(cachePath);
                if (data != null) {
                    VisualFilterConfig lookupConfig = data.getLookupConfig();
                    if (lookupConfig != null) {
                        mFilterInfo.setLookupConfig(lookupConfig);
                        mFilterInfo.setNetworkId(data.getCategory(), data.getResourceId());
                        mFilterInfo.setLookupID(data.getLookupID());
                        mFilterInfo.setLookupIndex(data.getLookupIndex());
                        mFilterInfo.setName(data.getName());
                    }
                }
            }
            mFilterInfo.setLevel(level);
            mFilterInfo.setToningName(name);
        }
        return mFilterInfo;
    }

    @Override
    public boolean setData(FilterInfo info) {
        // Rejects info without media parameters. mTemplateFilter is cleared first so a previous
        // lookup does not survive.
        if (info == null || info.getMediaParamImp() == null) return false;
        mTemplateFilter = null;
        mId = info.getId();
        // Toning values and any lookup are taken only when the parameters produce at least one
        // filter; with none, the previous BaseToning values stay.
        if (Utils.getFilterList(info.getMediaParamImp()).size() > 0) {
            if (info.getLookupConfig() != null) {
                mTemplateFilter = new TemplateFilter();
                mTemplateFilter.setData(info);
            }
            mBaseToning.readConfigValue(info.getMediaParamImp());
        }
        timelineFrom = Utils.ms2s(info.getStartTime());
        timelineTo = Utils.ms2s(info.getEndTime());
        level=info.getLevel();
        name = info.getToningName();
        return true;
    }

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null) return false;
        if (json.has(KEY_FILTER)) {
            mTemplateFilter = new TemplateFilter();
            mTemplateFilter.readJson(json.optJSONObject(KEY_FILTER));
        }
        // optDouble yields NaN for a missing key, and NaN fails the < 0 test, so only a negative
        // start is clamped to 0.
        timelineFrom = (float) json.optDouble(StringResolver.getString("", ""));
        if (timelineFrom < 0) timelineFrom = 0;
        timelineTo = (float) json.optDouble(StringResolver.getString("", ""));
        mBaseToning.readJsonToning(json);
        return true;
    }

    /**
     * Writes the fixed value 2, the time range, the toning values and the nested filter. Three
     * keys are stripped from the filter's JSON before it is nested here.
     */
    private void json(JSONObject json) throws JSONException {
        json.put(StringResolver.getString("", ""), 2);
        json.put(StringResolver.getString("", ""), timelineFrom);
        json.put(StringResolver.getString("", ""), timelineTo);
        mBaseToning.toJsonToing(json);
        if (mTemplateFilter != null) {
            JSONObject filterJson = mTemplateFilter.toJson();
            filterJson.remove(StringResolver.getString("", ""));
            filterJson.remove(StringResolver.getString("", ""));
            filterJson.remove(StringResolver.getString("", ""));
            json.put(KEY_FILTER, filterJson);
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject filter = new JSONObject();
        try {
            json(filter);
        } catch (JSONException e) {
        }
        return filter;
    }

    /**
     * Produces the same JSON as toJson.
     */
    public JSONObject toDraftJson() {
        JSONObject filter = new JSONObject();
        try {
            json(filter);
        } catch (JSONException e) {
        }
        return filter;
    }

    public int getId() {
        return mId;
    }

    @Override
    public ResultInfo moveFile(String oldCacheDir, String cacheDir, String pathPrefix) {
        if (mTemplateFilter != null) {
            return mTemplateFilter.moveFile(oldCacheDir, cacheDir, pathPrefix);
        }
        return new ResultInfo();
    }

    public void upgrade() {
        mBaseToning.upgrade();
    }
}
