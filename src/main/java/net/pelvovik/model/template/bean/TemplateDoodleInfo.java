/*
 * Converts a doodle layer between its JSON template form and a runtime DoodleInfo. readJson fills
 * raw fields (steps, negated angle, display rect, timeline bounds, keyframes, icon, level), and
 * getData builds a DoodleInfo from them on its first call and caches it. Once cached, that object
 * is returned as is, even if readJson runs again. setData replaces the cached object directly, and
 * toJson, toDraftJson and moveFile all work only from the cached object, so before getData or
 * setData they write an empty JSON object and move nothing.
 */
package net.pelvovik.model.template.bean;

import android.graphics.RectF;

import decoder.StringDecoder;

import com.alvaza.doodle.DoodleItem;
import com.alvaza.models.AnimationObject;

import java.util.ArrayList;

import net.pelvovik.model.doodle.DoodleInfo;
import net.pelvovik.model.doodle.DoodleStep;
import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateDoodleInfo implements BaseInfo<DoodleInfo> {

	private static final String KEY_ITEM = StringDecoder.decode("", "");
	private static final String KEY_ANGLE = StringDecoder.decode("", "");
	private static final String KEY_SHOW = StringDecoder.decode("", "");
	private static final String KEY_ANIM_KEYFRAME = StringDecoder.decode("", "");

	/**
	 * These two keys are read by readJson but written only by toDraftJson, never by toJson.
	 */
	private static final String KEY_ICON = StringDecoder.decode("", "");
	private static final String KEY_LEVEL = StringDecoder.decode("", "");
	private static final String KEY_TIME_LINE_FROM = StringDecoder.decode("", "");
	private static final String KEY_TIME_LINE_TO = StringDecoder.decode("", "");

	/**
	 * Stays null when the JSON had no item array; getData then leaves the doodle's step and item
	 * lists untouched.
	 */
	private ArrayList<DoodleStep> doodleStepList = null;
	private float angle;
	private RectF showRectF;
	private DoodleInfo mDoodleInfo;
	/**
	 * readJson always replaces this with a new list, possibly empty, so after a read getData
	 * always sets a keyframe list.
	 */
	private ArrayList<AnimKeyframe> animateKeyList;

	public String icon;
	public int level;
	public float timelineFrom;
	public float timelineTo;

	@Override
	public DoodleInfo getData(String dir) {
		// dir is used only on this first build; later calls ignore it.
		if (mDoodleInfo == null) {
			mDoodleInfo = new DoodleInfo();
			if (doodleStepList != null) {
				ArrayList<DoodleStep> doodleStepArrayList = new ArrayList<>();
				ArrayList<DoodleItem> list = new ArrayList<>();
				for (DoodleStep stroke : doodleStepList) {
					// Steps whose parse against dir fails are dropped from both lists together, so
					// the two stay aligned index for index: with 3 steps where the second fails,
					// both lists hold 2 entries.
					if (stroke.parse(dir)) {
						doodleStepArrayList.add(stroke);
						list.add(stroke.getItem());
					}
				}
				mDoodleInfo.setStepList(doodleStepArrayList);
				mDoodleInfo.getDoodle().setDoodleList(list);
			}
			if (animateKeyList != null) {
				ArrayList<AnimationObject> list = new ArrayList<>();
				for (AnimKeyframe animateKey : animateKeyList) {
					// Keyframes whose getData returns null are skipped rather than failing the
					// whole doodle.
					AnimationObject data = animateKey.getData(dir);
					if (data != null) {
						list.add(data);
					}
				}
				mDoodleInfo.getDoodle().setKeyFrameList(list);
			}
			// angle was already negated by readJson.
			mDoodleInfo.setShowAngle(angle);
			mDoodleInfo.setShowRectF(showRectF);
			mDoodleInfo.setIcon(icon);
			mDoodleInfo.setLevel(level);
			mDoodleInfo.setTimeLine(timelineFrom, timelineTo);
		}
		return mDoodleInfo;
	}

	@Override
	public boolean setData(DoodleInfo data) {
		mDoodleInfo = data;
		return true;
	}

	/**
	 * Writes the fields shared by both JSON forms, starting with a constant 6 under a fixed key.
	 * The angle is negated on write just as readJson negates it on read, so a doodle angle of -30
	 * is stored as 30.
	 */
	private void json(JSONObject child) {
		if (null != mDoodleInfo) {
			ArrayList<DoodleStep> strokeInfo = mDoodleInfo.getStepList();
			JSONArray itemArray = new JSONArray();
			for (DoodleStep stroke : strokeInfo) {
				itemArray.put(stroke.toJson());
			}
			try {
				child.put(StringDecoder.decode("", ""), 6);
				child.put(KEY_ITEM, itemArray);
				child.put(KEY_ANGLE, -mDoodleInfo.getDoodle().getAngle());
				SizeInfo sizeInfo = new SizeInfo();
				sizeInfo.setShowRectF(mDoodleInfo.getShowRectF());
				child.put(KEY_SHOW, sizeInfo.toJson());
				child.put(KEY_TIME_LINE_FROM, mDoodleInfo.getTimeLineStart());
				child.put(KEY_TIME_LINE_TO, mDoodleInfo.getTimeLineEnd());
				ArrayList<AnimationObject> list = mDoodleInfo.getDoodle().getKeyFrameList();
				// The keyframe array is written only when non-empty; readJson treats a missing
				// array as an empty list.
				if (list != null && list.size() > 0) {
					JSONArray animateArray = new JSONArray();
					for (AnimationObject animObj : list) {
						AnimKeyframe frame = new AnimKeyframe();
						frame.setData(animObj);
						frame.setMedia(false);
						animateArray.put(frame.toJson());
					}
					child.put(KEY_ANIM_KEYFRAME, animateArray);
				}
			} catch (JSONException e) {
			}
		}
	}

	public int getId() {
		// Returns 0 when nothing has been cached yet.
		return mDoodleInfo != null ? mDoodleInfo.getId() : 0;
	}

	@Override
	public ResultInfo moveFile(String root, String toDir, String fileName) {
		// Stops at the first step whose move fails and returns that result; steps already moved
		// stay moved. With nothing cached this reports success without doing anything.
		if (mDoodleInfo != null) {
			ArrayList<DoodleStep> list = mDoodleInfo.getStepList();
			for (DoodleStep info : list) {
				ResultInfo move = info.moveFile(root, toDir, fileName);
				if (move.isFail()) {
					return move;
				}
			}
		}
		return new ResultInfo();
	}

	@Override
	public boolean readJson(JSONObject json) {
		if (null == json)
			return false;
		JSONArray itemArray = json.optJSONArray(KEY_ITEM);
		if (null != itemArray) {
			doodleStepList = new ArrayList<>();
			// Every entry becomes a step whatever its readJson returns; filtering happens later in
			// getData through parse.
			for (int i = 0; i < itemArray.length(); i++) {
				DoodleStep stroke = new DoodleStep();
				stroke.readJson(itemArray.optJSONObject(i));
				doodleStepList.add(stroke);
			}
		}

		// optDouble yields NaN for a missing key, so a missing angle or timeline bound becomes
		// NaN.
		angle = (float) -json.optDouble(KEY_ANGLE);
		SizeInfo sizeInfo = new SizeInfo();
		sizeInfo.readJson(json.optJSONObject(KEY_SHOW));
		showRectF = sizeInfo.getShowRectF();

		timelineFrom = (float) json.optDouble(KEY_TIME_LINE_FROM);
		timelineTo = (float) json.optDouble(KEY_TIME_LINE_TO);

		animateKeyList = new ArrayList<>();
		JSONArray animateKeyArray = json.optJSONArray(KEY_ANIM_KEYFRAME);
		if (animateKeyArray != null && animateKeyArray.length() > 0) {
			for (int i = 0; i < animateKeyArray.length(); i++) {
				AnimKeyframe frame = new AnimKeyframe();
				if (frame.readJson(animateKeyArray.optJSONObject(i))) {
					animateKeyList.add(frame);
				}
			}
		}

		// A missing icon becomes an empty string and a missing level becomes 0.
		icon = json.optString(KEY_ICON);
		level = json.optInt(KEY_LEVEL);

		return true;
	}

	/**
	 * Adds the icon and level on top of the shared fields.
	 */
	public JSONObject toDraftJson() {
		JSONObject jsonObject = new JSONObject();
		json(jsonObject);
		if (null != mDoodleInfo) {
			try {
				jsonObject.put(KEY_ICON, mDoodleInfo.getIcon());
				jsonObject.put(KEY_LEVEL, mDoodleInfo.getLevel());
			} catch (JSONException e) {
			}
		}
		return jsonObject;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		json(jsonObject);
		return jsonObject;
	}
}
