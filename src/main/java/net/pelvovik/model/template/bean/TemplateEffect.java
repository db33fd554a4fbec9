/*
 * Converts an effect layer between JSON and an ExtEffectInfo. readJson fills the fields, including
 * per-parameter uniform keyframes, and getData builds and caches an ExtEffectInfo from them. For
 * builtInType 0 it uses an effect folder on disk registered through TemplateUtils; for any other
 * value it uses a built-in effect type. setData goes the other way, copying an existing
 * ExtEffectInfo and its EffectsTag into the fields so toJson and toDraftJson can write them.
 * moveFile copies the effect folder into a target directory once per instance and points
 * folderPath at the copy.
 */
package net.pelvovik.model.template.bean;

import android.text.TextUtils;

import decoder.StringDecoder;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.net.JSONObjectEx;
import com.alvaza.models.UniformParam;

import java.io.File;
import java.util.ArrayList;

import net.pelvovik.model.EffectsTag;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;
import net.pelvovik.model.template.TemplateUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateEffect implements BaseInfo<ExtEffectInfo> {

	private static final String KEY_FOLDER_PATH = StringDecoder.decode("", "");
	private static final String KEY_TIME_LINE_FROM = StringDecoder.decode("", "");
	private static final String KEY_TIME_LINE_TO = StringDecoder.decode("", "");
	private static final String KEY_BUILT_IN = StringDecoder.decode("", "");
	private static final String KEY_CATEGORY_ID = StringDecoder.decode("", "");
	private static final String KEY_RESOURCE_ID = StringDecoder.decode("", "");
	private static final String KEY_APPLY_RANGE = StringDecoder.decode("", "");
	private static final String KEY_NAME = StringDecoder.decode("", "");
	private static final String KEY_SPEED = StringDecoder.decode("", "");
	private static final String KEY_UNIFORM_PARAM = StringDecoder.decode("", "");

	private static final String KEY_LEVEL = StringDecoder.decode("", "");
	private static final String KEY_EFFECT_TYPE = StringDecoder.decode("", "");

	private int level;
	private String effectType;

	private ExtEffectInfo mEffectInfo;
	/**
	 * Set only through setFreezePath and only tested for emptiness in getData; it must be set
	 * before the first getData, because the built result is cached.
	 */
	private String mFreezePath;

	public String folderPath;
	public float timelineFrom;
	public float timelineTo;
	public int builtInType;

	public String networkCategoryId;
	public String networkResourceId;

	public String name;

	public int nApplyRange;
	/**
	 * The 0.5 default is replaced by setData, and by readJson, which gives NaN when the key is
	 * missing.
	 */
	public float speed = 0.5f;
	/**
	 * Set before a copy and cleared by the copy's error callback, so after one successful copy
	 * later moveFile calls return success without copying again.
	 */
	private boolean mSuccess;
	/**
	 * Set only by setData from the tag; stays 0 after readJson.
	 */
	private int mId;

	public ArrayList<UniformParam> uniformParamList;

	@Override
	public ExtEffectInfo getData(String dir) {
		// When the effect folder does not exist, null is returned without caching, so a later call
		// tries again.
		if (mEffectInfo == null) {
			if (builtInType == 0) {
				String effectPath = TemplateUtils.getPath(dir, folderPath);
				if (!FileUtils.isExist(effectPath)) {
					return mEffectInfo;
				}
				mEffectInfo = new ExtEffectInfo();
				EffectsTag tag = new EffectsTag();
				tag.setName(name);
				tag.setLevel(level);
				tag.setEffectType(effectType);
				tag.setLocalPath(effectPath);
				tag.setId(Utils.getId());
				tag.setCategory(networkCategoryId);
				tag.setResourceId(networkResourceId);

				// When the category matches a fixed id and a freeze path is set, the effect is
				// registered and its type forced to a fixed value, skipping the duration read.
				// Otherwise a JSON file inside the folder supplies a duration: the tag gets it
				// through Utils.s2ms, and the info gets the raw value.
				int filterId = 0;
				if (StringDecoder.decode("", "").equals(networkCategoryId) && !TextUtils.isEmpty(mFreezePath)) {
					//特例、冻结特效
					filterId = TemplateUtils.registeredEffect(effectPath);
					tag.setEffectType(StringDecoder.decode("", ""));
				} else {
					filterId = TemplateUtils.registeredEffect(effectPath);
					String json = FileUtils.readTxtFile(PathUtils.getFilePath(effectPath, StringDecoder.decode("", "")));
					if (!TextUtils.isEmpty(json)) {
						try {
							JSONObjectEx jsonEx = new JSONObjectEx(json);
							// A missing duration key gives 0; unparsable text leaves the duration
							// unset.
							float duration = (float) jsonEx.optDouble(StringDecoder.decode("", ""), 0);
							tag.setDuration(Utils.s2ms(duration));
							mEffectInfo.setDuration(duration);
						} catch (JSONException e) {
						}
					}
				}
				// A registration result of 0 is treated as failure, and this call returns null.
				if (filterId == 0) {
					return null;
				}
				mEffectInfo.setTag(tag);
				mEffectInfo.setFilterId(filterId);
				mEffectInfo.setApplyRange(nApplyRange);
			} else {
				// Built-in effects touch no files; they get only speed, uniforms and the timeline
				// below.
				mEffectInfo = new ExtEffectInfo(TemplateUtils.getEffectType(builtInType));
			}
			// Applied in both branches.
			mEffectInfo.setSpeed(speed);
			mEffectInfo.setUniformParamList(uniformParamList);
			mEffectInfo.setTimelineRange(timelineFrom, timelineTo);
		}
		return mEffectInfo;
	}

	@Override
	public boolean setData(ExtEffectInfo data) {
		if (data != null) {
			// The info is copied rather than kept, and a later getData returns this copy instead
			// of rebuilding.
			mEffectInfo = new ExtEffectInfo(data);
			timelineFrom = data.getStartTime();
			timelineTo = data.getEndTime();
			builtInType = TemplateUtils.getEffectIndex(data.getEffectType());
			nApplyRange = data.getApplyRange();
			Object tag = data.getTag();
			// Tag-derived fields are filled only for an EffectsTag; otherwise they keep their
			// previous values.
			if (tag instanceof EffectsTag) {
				EffectsTag effectsTag = (EffectsTag) tag;
				this.folderPath = effectsTag.getLocalPath();
				this.name = effectsTag.getName();
				this.level = effectsTag.getLevel();
				this.effectType = effectsTag.getEffectType();
				this.networkCategoryId = effectsTag.getCategory();
				this.networkResourceId = effectsTag.getResourceId();
				this.mId = effectsTag.getNId();
			}
			this.uniformParamList = data.getUniformParamList();
			this.speed = data.getSpeed();
			return true;
		}
		return false;
	}

	/**
	 * Converts a JSON array to floats, or returns null for a null array. A non-numeric entry ends
	 * the loop with later slots left at 0, so [1, "x", 3] gives {1, 0, 0}.
	 */
	private float[] initUniformValueFloatArr(JSONArray jsonArray) {
		float[] floatArray = null;
		if (jsonArray != null) {
			try {
				int len = jsonArray.length();
				floatArray = new float[len];
				for (int i = 0; i < len; i++) {
					floatArray[i] = (float) jsonArray.getDouble(i);
				}
			} catch (JSONException e) {
			}
		}
		return floatArray;
	}

	/**
	 * Writes a constant 1 under a fixed key first; JSONExceptions reach the callers, which ignore
	 * them.
	 */
	private void json(JSONObject json) throws JSONException {
		json.put(StringDecoder.decode("", ""), 1);
		json.put(KEY_FOLDER_PATH, folderPath);
		json.put(KEY_TIME_LINE_FROM, timelineFrom);
		json.put(KEY_TIME_LINE_TO, timelineTo);
		json.put(KEY_BUILT_IN, builtInType);
		json.put(KEY_CATEGORY_ID, networkCategoryId);
		json.put(KEY_RESOURCE_ID, networkResourceId);
		json.put(KEY_APPLY_RANGE, nApplyRange);
		json.put(KEY_NAME, name);
		json.put(KEY_SPEED, speed);

		if (uniformParamList != null && uniformParamList.size() > 0) {

			JSONArray jsonArray = new JSONArray();
			for (UniformParam param : uniformParamList) {
				ArrayList<UniformParam.Frame> frameArray = param.getFrameArray();
				// Parameters without frames are skipped.
				if (frameArray != null && frameArray.size() > 0) {
					JSONObject item = new JSONObject();
					JSONArray valueArray = new JSONArray();
					// Several frames become one object holding the first frame's time and all
					// values in an array. For example, frames (0.2, 0.1) and (0.2, 0.9) give time
					// 0.2 with values [0.1, 0.9]. readJson's second type branch splits such a
					// two-value array back into two frames sharing that time.
					if (frameArray.size() > 1) {
						JSONObject vec4f = new JSONObject();
						vec4f.put(StringDecoder.decode("", ""), frameArray.get(0).time);
						JSONArray floatVec = new JSONArray();
						for (UniformParam.Frame frame : frameArray) {
							floatVec.put(frame.value);
						}
						vec4f.put(StringDecoder.decode("", ""), floatVec);
						valueArray.put(vec4f);
					} else {
						JSONObject uniValue = new JSONObject();
						uniValue.put(StringDecoder.decode("", ""), frameArray.get(0).time);
						uniValue.put(StringDecoder.decode("", ""), frameArray.get(0).value);
						valueArray.put(uniValue);
					}
					item.put(StringDecoder.decode("", ""), param.getParamName());
					// The parameter type reuses KEY_EFFECT_TYPE inside each item, which readJson
					// reads the same way.
					item.put(KEY_EFFECT_TYPE, param.getType());
					item.put(StringDecoder.decode("", ""), valueArray);
					jsonArray.put(item);
				}
			}
			json.put(KEY_UNIFORM_PARAM, jsonArray);
		}
	}

	public int getId() {
		return mId;
	}

	@Override
	public ResultInfo moveFile(String oldRoot, String toDir, String root2) {
		// An empty folderPath fails with a message built from that path.
		if (TextUtils.isEmpty(folderPath)) {
			return new ResultInfo(folderPath + StringDecoder.decode("", ""));
		}
		if (mSuccess) {
			return new ResultInfo();
		}
		mSuccess = true;
		// folderPath is used directly as a filesystem path, not resolved against oldRoot.
		File file = new File(folderPath);
		File effectFile = new File(toDir, file.getName());
		File[] files = file.listFiles();
		// listFiles gives null when the path is not a readable directory, and then the whole path
		// is copied.
		if (files != null && files.length == 1) {
			//文件夹里只有一项时，复制这一项本身
			FileUtils.syncCopyFolder(files[0], effectFile, new FileUtils.IExport2() {
				@Override
				public void onError() {
					mSuccess = false;
				}

				@Override
				public boolean onProgress(int current, int length) {
					return false;
				}
			});
		} else {
			FileUtils.syncCopyFolder(file, effectFile, new FileUtils.IExport2() {
				@Override
				public void onError() {
					mSuccess = false;
				}

				@Override
				public boolean onProgress(int current, int length) {
					return false;
				}
			});
		}
		// The copy is synchronous, so any error callback has already cleared mSuccess by this
		// check.
		if (!mSuccess) {
			return new ResultInfo(folderPath + StringDecoder.decode("", ""));
		}
		// The new path is root2, then a fixed separator string, then the copied folder's name.
		folderPath = root2 + StringDecoder.decode("", "") + effectFile.getName();
		return new ResultInfo();
	}

	@Override
	public boolean readJson(JSONObject json) {
		if (null == json)
			return false;
		// Missing keys give empty strings for strings, 0 for ints and NaN for floats.
		folderPath = json.optString(KEY_FOLDER_PATH);
		timelineFrom = (float) json.optDouble(KEY_TIME_LINE_FROM);
		// -0.5 becomes 0, but NaN fails this test and stays NaN.
		if (timelineFrom < 0) {
			//兼容,有可能小于0
			timelineFrom = 0;
		}
		timelineTo = (float) json.optDouble(KEY_TIME_LINE_TO);
		builtInType = json.optInt(KEY_BUILT_IN);
		networkCategoryId = json.optString(KEY_CATEGORY_ID);
		networkResourceId = json.optString(KEY_RESOURCE_ID);
		nApplyRange = json.optInt(KEY_APPLY_RANGE);
		name = json.optString(KEY_NAME);
		level = json.optInt(KEY_LEVEL);
		effectType = json.optString(KEY_EFFECT_TYPE);
		speed = (float) json.optDouble(KEY_SPEED);
		JSONArray uni = json.optJSONArray(KEY_UNIFORM_PARAM);
		if (uni != null && uni.length() > 0) {
			uniformParamList = new ArrayList<>();
			for (int i = 0; i < uni.length(); i++) {
				JSONObject jsonObject = uni.optJSONObject(i);
				JSONArray value = jsonObject.optJSONArray(StringDecoder.decode("", ""));
				// Parameters with a missing or empty value array are left out entirely.
				if (value != null && value.length() > 0) {
					String paramName = jsonObject.optString(StringDecoder.decode("", ""));
					String type = jsonObject.optString(KEY_EFFECT_TYPE);
					UniformParam item = new UniformParam(paramName, type);
					// For this type, each value entry is one frame of a time and a scalar.
					if (StringDecoder.decode("", "").equals(type)) {
						for (int j = 0; j < value.length(); j++) {
							JSONObject valueItem = value.optJSONObject(j);
							float time = (float) valueItem.optDouble(StringDecoder.decode("", ""));
							float f = (float) valueItem.optDouble(StringDecoder.decode("", ""));
							item.addFrame(new UniformParam.Frame(time, f));
						}
					} else if (StringDecoder.decode("", "").equals(type)) {
						for (int j = 0; j < value.length(); j++) {
							JSONObject valueItem = value.optJSONObject(j);
							float time = (float) valueItem.optDouble(StringDecoder.decode("", ""));
							float[] floats = initUniformValueFloatArr(valueItem.optJSONArray(StringDecoder.decode("", "")));
							if (floats != null && floats.length == 2) {
								for (float f : floats) {
									item.addFrame(new UniformParam.Frame(time, f));
								}
							}
						}
					}
					// Parameters of any other type are still added, with no frames.
					uniformParamList.add(item);
				}
			}
		}

		return true;
	}

	public void setFreezePath(String freezePath) {
		this.mFreezePath = freezePath;
	}

	/**
	 * Adds the level and effect type, which toJson leaves out.
	 */
	public JSONObject toDraftJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			json(jsonObject);
			jsonObject.put(KEY_LEVEL, level);
			jsonObject.put(KEY_EFFECT_TYPE, effectType);
		} catch (JSONException e) {
		}
		return jsonObject;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			json(jsonObject);
		} catch (JSONException e) {
		}
		return jsonObject;
	}
}
