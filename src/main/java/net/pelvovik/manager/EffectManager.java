/*
 * Keeps the process-wide registry of effect filters. init loads every stored effect record from
 * the database and registers each effect file with the core through AlvaZaHelper. It copies the
 * core id, color and duration back onto the record and indexes the core id by the MD5 of the file
 * path. Callers then find an effect by core id in the filter list or by file path in the MD5 map,
 * where 0 means no registration. getParamList separately parses an effect's JSON config into
 * UniformParam keyframe lists, and getShowName maps a key to a display name from one of two tables
 * filled in the constructor.
 */
package net.pelvovik.manager;

import android.text.TextUtils;

import strings.StringDecoder;

import com.alvaza.AlvaZaHelper;
import com.alvaza.base.http.MD5;
import com.alvaza.base.net.JSONObjectEx;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.UniformParam;
import com.alvaza.models.customfilter.IEffect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.pelvovik.database.EffectData;
import net.pelvovik.model.EffectFilterInfo;
import net.pelvovik.utils.PathUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EffectManager {

	/**
	 * Declared volatile so that the first, unlocked check in getInstance sees a fully built
	 * manager rather than a partly initialized one.
	 */
	private static volatile EffectManager instance;

	/**
	 * Holds the filter records in database order after init. setFilterList stores the caller's
	 * list itself, so later changes to that list, including the clear in recycle, show up here.
	 */
	private List<EffectFilterInfo> mFilterList;


	/**
	 * Uses double-checked locking. The unlocked first check avoids taking the class lock once the
	 * instance exists, and the second check inside the lock stops two threads that both saw null
	 * from creating two managers.
	 */
	public static EffectManager getInstance() {

		if (instance == null) {
			synchronized (EffectManager.class) {
				if (instance == null) {
					instance = new EffectManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Removes every entry whose filter id is -1 from the caller's list in place, then gives the
	 * list to the media object. For ids [3, -1, -1, 5] the loop steps back after each removal and
	 * leaves [3, 5]. If nothing remains, or the list is null or empty, the object is not touched
	 * and keeps whatever effects it had.
	 */
	public static void fixEffect(MediaObject object, ArrayList<EffectInfo> effectInfos) {
		if (null != effectInfos && effectInfos.size() > 0) {
			for (int index = 0; index < effectInfos.size(); index++) {
				EffectInfo effectInfo = effectInfos.get(index);
				if (effectInfo.getFilterId() == -1) {
					effectInfos.remove(effectInfo);
					// the next element has moved to this index
					index--;
				}
			}
			if (effectInfos.size() > 0) {
				object.setEffectInfos(effectInfos);
			}
		}
	}

	/**
	 * Converts a JSON number array to floats, and a null array gives null. If an element is not a
	 * number, the exception is swallowed and the array is returned with that element and all later
	 * ones left at 0, so [0.5, "x", 1] gives [0.5, 0, 0].
	 */
	private float[] initUniformValueFloatArr(JSONArray jsonArray) {
		float[] floatArr = null;
		if (jsonArray != null) {
			try {
				int length = jsonArray.length();
				floatArr = new float[length];
				for (int k = 0; k < length; k++) {
					floatArr[k] = (float) jsonArray.getDouble(k);
				}
			} catch (JSONException e) {
			}
		}
		return floatArr;
	}

	/**
	 * Does a linear scan by exact name match. getParamList relies on it so that the first
	 * parameter with a given name wins and later ones with the same name are skipped.
	 */
	private boolean isExit(ArrayList<UniformParam> uniformList, String name) {
		for (UniformParam param : uniformList) {
			if (param.getParamName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Creates the empty registry collections and fills the two display-name tables used by
	 * getShowName. Both are HashMaps, so a repeated key keeps only its last value.
	 */
	private EffectManager() {
		mFilterList = new ArrayList<>();
		mRegisteredData = new HashMap<>();
		mNameMap = new HashMap<>();
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

		// This second table is consulted instead of mNameMap when getShowName is called with
		// select_en true.
		mNameMap_E = new HashMap<>();
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		mNameMap_E.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
	}

	/**
	 * Synchronized on the manager, this replaces the list reference as a whole; no copy is made.
	 */
	public synchronized void setFilterList(List<EffectFilterInfo> filterList) {
		this.mFilterList = filterList;
	}

	/**
	 * Empties both the path-to-id map and the current filter list so that a repeated init starts
	 * from nothing.
	 */
	private void recycle() {
		mRegisteredData.clear();
		mFilterList.clear();
	}

	/**
	 * Registers all effects stored in the database with the core.
	 */
	public void init() {
		// Clearing first means that if the database returns null or no rows, the manager ends with
		// no filters at all rather than the ones from an earlier run.
		recycle();
		List<EffectFilterInfo> effectFilterInfos = EffectData.getInstance().queryAll();
		if (effectFilterInfos != null && effectFilterInfos.size() > 0) {
			for (int i = 0, size = effectFilterInfos.size(); i < size; i++) {
				final EffectFilterInfo info = effectFilterInfos.get(i);
				// The registration result is not checked, so add below receives whatever core id
				// the record already carries, and add ignores it when that id is 0.
				init(info);
				add(info.getFile(), info.getCoreFilterId());
			}
			// The queried list itself becomes mFilterList, which getRegisterFilterInfo then scans
			// by core id.
			setFilterList(effectFilterInfos);
		}
	}

	/**
	 * Registers the effect at the record's local path with the core and, on success, writes the
	 * returned id, color and duration back into the same record. Returns false and leaves the
	 * record untouched when info is null or the core returns no effect.
	 */
	public boolean init(EffectFilterInfo info) {
		if (info == null) {
			return false;
		}
		IEffect iEffect = AlvaZaHelper.registerEffect(info.getLocalPath());
		if (iEffect != null) {
			info.setCoreFilterId(iEffect.getId());
			info.setColor(iEffect.getColor());
			info.setDuration(iEffect.getDuration());
			return true;
		}
		return false;
	}

	// Remembers the core id registered for a file, keyed by the MD5 of its path
	public void add(String filePath, int filterId) {
		// An id of 0 is never stored because getRegistered uses 0 to mean nothing is registered,
		// and empty paths are skipped for the same reason. Registering the same path twice keeps
		// only the later id.
		if (filterId == 0 || TextUtils.isEmpty(filePath)) {
			return;
		}
		mRegisteredData.put(MD5.getMD5(filePath), filterId);
	}


	/**
	 * Parses the uniform parameters from an effect's config file.
	 *
	 * @param uniformPath path of the config file
	 * @return the parameters, or null if the file is missing or invalid
	 */
	public ArrayList<UniformParam> getParamList(String uniformPath) {

		if (TextUtils.isEmpty(uniformPath)) {
			return null;
		}
		String jsonStr = PathUtils.readFile(uniformPath, StringDecoder.decode("", ""));
		if (TextUtils.isEmpty(jsonStr)) {
			return null;
		}
		// Parsing runs in two passes: first over a flat array of parameter objects, then over an
		// array of groups that each hold their own item array. Both passes handle the two
		// parameter kinds the same way. Because isExit checks the shared result list, a name added
		// in the first pass is never added again by the second.
		try {
			ArrayList<UniformParam> uniformParamList = new ArrayList<>();
			JSONObject object = new JSONObjectEx(jsonStr);
			JSONArray jsonGroupArray = object.optJSONArray(StringDecoder.decode("", ""));
			if (jsonGroupArray != null) {
				for (int i = 0; i < jsonGroupArray.length(); i++) {
					String type = jsonGroupArray.optJSONObject(i).optString(StringDecoder.decode("", ""));
					String name;
					if (StringDecoder.decode("", "").equals(type)) {
						name = jsonGroupArray.optJSONObject(i).optString(StringDecoder.decode("", ""));
						if (!isExit(uniformParamList, name)) {
							JSONArray curveArray = jsonGroupArray.optJSONObject(i).optJSONArray(StringDecoder.decode("", ""));
							if (curveArray != null) {
								UniformParam param = new UniformParam(name, type);
								for (int k = 0; k < curveArray.length(); k++) {
									JSONObject cuverObj = curveArray.optJSONObject(k);
									float x;
									float value;
									try {
										// The position is read with getDouble, which throws when
										// it is missing, and that throw sends control to the
										// fallback below. The value is read with optDouble and
										// becomes NaN if absent.
										x = (float) cuverObj.getDouble(StringDecoder.decode("", ""));
										value = (float) cuverObj.optDouble(StringDecoder.decode("", ""));
										param.addFrame(new UniformParam.Frame(value, x));
									} catch (JSONException e) {
										// fall back to a single control value
										JSONArray controls = cuverObj.optJSONArray(StringDecoder.decode("", ""));
										// The fallback accepts only a control array of exactly one
										// number; arrays of any other length add no frame for this
										// point.
										if (controls != null && controls.length() == 1) {
											try {
												x = (float) cuverObj.optDouble(StringDecoder.decode("", ""));
												value = (float) controls.optDouble(0);
												param.addFrame(new UniformParam.Frame(x, value));
											} catch (NumberFormatException e1) {
												continue;
											}
										}
									}
								}
								// The parameter is kept only if at least one of its points
								// produced a frame, so a curve whose points all fail is dropped.
								if (param.getFrameArray().size() > 0) {
									uniformParamList.add(param);
								}
							}
						}
					} else if (StringDecoder.decode("", "").equals(type)) {
						name = jsonGroupArray.optJSONObject(i).optString(StringDecoder.decode("", ""));
						if (!isExit(uniformParamList, name)) {
							JSONArray curveArray = jsonGroupArray.optJSONObject(i).optJSONArray(StringDecoder.decode("", ""));
							if (curveArray != null) {
								UniformParam param = new UniformParam(name, type);
								for (int k = 0; k < curveArray.length(); k++) {
									JSONObject cuverObj = curveArray.optJSONObject(k);
									JSONArray jsonValues = cuverObj.optJSONArray(StringDecoder.decode("", ""));
									float[] floatValues = initUniformValueFloatArr(jsonValues);
									// Only points with exactly two values are used, and each value
									// becomes its own frame at the same time. Values [0.2, 0.8] at
									// time 1.5 yield frames (1.5, 0.2) and (1.5, 0.8); points with
									// one or three values add nothing.
									if (floatValues != null && floatValues.length == 2) {
										float timeValue = (float) cuverObj.optDouble(StringDecoder.decode("", ""));

										for (float value : floatValues) {
											param.addFrame(new UniformParam.Frame(timeValue, value));
										}
									}
								}
								if (param.getFrameArray().size() > 0) {
									uniformParamList.add(param);
								}
							}
						}
					}
				}
			}
			// Without the group array, the first pass's result is returned as it is.
			JSONArray jsonParamArray = object.optJSONArray(StringDecoder.decode("", ""));
			if (jsonParamArray == null) {
				return uniformParamList;
			}
			for (int i = 0; i < jsonParamArray.length(); i++) {
				JSONObject jsonGroupObj = jsonParamArray.optJSONObject(i);
				JSONArray jsonGroupItems = jsonGroupObj.optJSONArray(StringDecoder.decode("", ""));
				// A group lacking an item array is skipped instead of failing the whole parse.
				if (jsonGroupItems == null) {
					continue;
				}
				for (int j = 0; j < jsonGroupItems.length(); j++) {
					String type = jsonGroupItems.optJSONObject(j).optString(StringDecoder.decode("", ""));
					String name;
					if (StringDecoder.decode("", "").equals(type)) {
						name = jsonGroupItems.optJSONObject(j).optString(StringDecoder.decode("", ""));
						if (!isExit(uniformParamList, name)) {
							JSONArray curveArray = jsonGroupItems.optJSONObject(j).optJSONArray(StringDecoder.decode("", ""));
							// An item without a curve array is passed over, and the scan moves on
							// to the next item in the same group.
							if (curveArray == null) {
								continue;
							}
							UniformParam param = new UniformParam(name, type);
							for (int k = 0; k < curveArray.length(); k++) {
								JSONObject cuverObj = curveArray.optJSONObject(k);
								float x;
								float value;
								try {
									x = (float) cuverObj.getDouble(StringDecoder.decode("", ""));
									value = (float) cuverObj.optDouble(StringDecoder.decode("", ""));
									param.addFrame(new UniformParam.Frame(value, x));
								} catch (JSONException e) {
									// fall back to a single control value
									JSONArray controls = cuverObj.optJSONArray(StringDecoder.decode("", ""));
									if (controls != null && controls.length() == 1) {
										try {
											x = (float) cuverObj.optDouble(StringDecoder.decode("", ""));
											value = (float) controls.optDouble(0);
											param.addFrame(new UniformParam.Frame(x, value));
										} catch (NumberFormatException e1) {
											continue;
										}
									}
								}
							}

							if (param.getFrameArray().size() > 0) {
								uniformParamList.add(param);
							}
						}
					} else if (StringDecoder.decode("", "").equals(type)) {
						name = jsonGroupItems.optJSONObject(j).optString(StringDecoder.decode("", ""));
						if (!isExit(uniformParamList, name)) {
							JSONArray curveArray = jsonGroupItems.optJSONObject(j).optJSONArray(StringDecoder.decode("", ""));
							if (curveArray == null) {
								continue;
							}
							UniformParam param = new UniformParam(name, type);
							for (int k = 0; k < curveArray.length(); k++) {
								JSONObject cuverObj = curveArray.optJSONObject(k);
								JSONArray jsonValues = cuverObj.optJSONArray(StringDecoder.decode("", ""));
								float[] floatValues = initUniformValueFloatArr(jsonValues);
								// This mirrors the first pass: a point is skipped unless its value
								// array parses to exactly two floats.
								if (floatValues == null || floatValues.length != 2) {
									continue;
								}
								float timeValue = (float) cuverObj.optDouble(StringDecoder.decode("", ""));
								for (float value : floatValues) {
									param.addFrame(new UniformParam.Frame(timeValue, value));
								}
							}
							if (param.getFrameArray().size() > 0) {
								uniformParamList.add(param);
							}
						}
					}
				}
			}
			// If the config has neither array, this returns an empty list rather than null.
			return uniformParamList;
		} catch (JSONException e) {
			// The whole call returns null only when a JSON error escapes the per-point handling,
			// such as text that does not parse as an object.
			return null;
		}
	}

	/**
	 * Returns the registered filter info with the given core id, or null.
	 */
	public EffectFilterInfo getRegisterFilterInfo(int filterId) {

		// Scans the list in order, so with duplicate core ids the first record wins; before init
		// the list is empty and the result is null.
		final int size = mFilterList.size();
		for (int i = 0; i < size; i++) {
			EffectFilterInfo info = mFilterList.get(i);
			if (info.getCoreFilterId() == filterId) {
				return info;
			}
		}
		return null;
	}


	/**
	 * Maps the MD5 of an effect file path to its core id; add fills it and recycle empties it.
	 */
	private HashMap<String, Integer> mRegisteredData;

	/**
	 * Returns the core id registered for the file, looked up by the MD5 of its path.
	 *
	 * @param filePath
	 * @return the core id, or 0 if none is registered
	 */
	public int getRegistered(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return 0;
		}
		String md5 = MD5.getMD5(filePath);
		// Scans the map entry by entry, comparing the hash string, which gives the same result as
		// a direct lookup by key.
		Iterator<Map.Entry<String, Integer>> iterator = mRegisteredData.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, Integer> entry = iterator.next();
			if (entry.getKey().equals(md5)) {
				Integer filterId = entry.getValue();
				if (filterId != null) {
					return filterId;
				}
			}
		}
		return 0;
	}

	/**
	 * Holds display names keyed by effect key; used when select_en is false.
	 */
	private HashMap<String, String> mNameMap;
	private HashMap<String, String> mNameMap_E;

	/**
	 * Chooses the table by select_en and returns the key itself when that table has no entry or an
	 * empty name, so a non-null key always yields some text.
	 */
	public String getShowName(String key, boolean select_en) {
		String name = select_en ? mNameMap_E.get(key) : mNameMap.get(key);
		if (!TextUtils.isEmpty(name)) {
			return name;
		}
		return key;
	}

}
