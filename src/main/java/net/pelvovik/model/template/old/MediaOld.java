/*
 * Reads one media clip's settings from the first element of a media array in a JSON object, then
 * lazily builds a MediaObject from them. readInfo fills path, type, rates, duration, trim and
 * timeline ranges, and size. getData later joins the path to a parent path and applies the trim
 * and timeline ranges to the built object. getData caches its result, so it reflects the fields as
 * they were on its first successful call.
 */
package net.pelvovik.model.template.old;

import decoder.StringDecoder;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

import net.pelvovik.utils.PathUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaOld {

	private static final String KEY_PATH;

	static {
		KEY_MEDIA = StringDecoder.decode("", "");
		KEY_PATH = StringDecoder.decode("", "");
		KEY_TYPE = StringDecoder.decode("", "");
		KEY_FPS = StringDecoder.decode("", "");
		KEY_BIT_RATE = StringDecoder.decode("", "");
		KEY_DURATION = StringDecoder.decode("", "");
		KEY_TIMELINE_FROM = StringDecoder.decode("", "");
		KEY_TIMELINE_TO = StringDecoder.decode("", "");
		KEY_TRIM_IN = StringDecoder.decode("", "");
		KEY_TRIM_OUT = StringDecoder.decode("", "");
		KEY_WIDTH = StringDecoder.decode("", "");
		KEY_HEIGHT = StringDecoder.decode("", "");
	}
	private static final String KEY_TYPE;
	private static final String KEY_FPS;
	private static final String KEY_BIT_RATE;
	private static final String KEY_DURATION;
	private static final String KEY_TIMELINE_FROM;
	private static final String KEY_TIMELINE_TO;
	private static final String KEY_TRIM_IN;
	private static final String KEY_TRIM_OUT;
	private static final String KEY_WIDTH;
	private static final String KEY_HEIGHT;
	private static final String KEY_MEDIA;

	public String path;

	public int type;

	public float fps;

	public float bitRate;

	public float duration;

	public float timelineFrom;

	public float timelineTo;

	public float trimIn;

	public float trimOut;

	public int width;

	public int height;

	/**
	 * Built on the first getData call and then reused. Later changes to the public fields or
	 * another readInfo call do not reach it.
	 */
	private MediaObject mMediaObject;

	/**
	 * Returns the cached object when one exists. The parentPath argument matters only on the call
	 * that builds it.
	 */
	public MediaObject getData(String parentPath) {
		if (mMediaObject == null) {
			// The stored relative path and the caller's parent path are combined by
			// PathUtils.getFilePath.
			String filePath = PathUtils.getFilePath(parentPath, path);
			try {
				// If the MediaObject constructor throws InvalidArgumentException, the field stays
				// null. This call then returns null, and the next call tries to build the object
				// again.
				mMediaObject = new MediaObject(filePath);
				// The trim range is set before the timeline range, and both use the values
				// readInfo stored, which are NaN if their keys were missing.
				mMediaObject.setTimeRange(trimIn, trimOut);

				mMediaObject.setTimelineRange(timelineFrom, timelineTo);

			} catch (InvalidArgumentException e) {
			}
		}
		return mMediaObject;
	}

	/**
	 * Returns false only for a null argument. When the media array is absent the fields keep their
	 * old values, but the method still returns true.
	 */
	public boolean readInfo(JSONObject jsonObject) {
		if (jsonObject == null) {
			return false;
		}
		JSONArray jsonArray = jsonObject.optJSONArray(KEY_MEDIA);
		if (jsonArray != null) {
			// Only the first element is read, and any further clips in the array are ignored.
			JSONObject json = jsonArray.optJSONObject(0);
			path = json.optString(KEY_PATH);
			type = json.optInt(KEY_TYPE);
			bitRate = (float) json.optDouble(KEY_BIT_RATE);
			// The frame rate is read with optInt and then widened to float, so a JSON value of
			// 29.97 is stored as 29.0.
			fps = json.optInt(KEY_FPS);
			duration = (float) json.optDouble(KEY_DURATION);
			timelineFrom = (float) json.optDouble(KEY_TIMELINE_FROM);
			timelineTo = (float) json.optDouble(KEY_TIMELINE_TO);
			trimIn = (float) json.optDouble(KEY_TRIM_IN);
			trimOut = (float) json.optDouble(KEY_TRIM_OUT);
			width = json.optInt(KEY_WIDTH);
			height = json.optInt(KEY_HEIGHT);
		}
		return true;
	}
}
