/*
 * Holds the settings of one caption read from a JSON object: text, font, colours for text, stroke,
 * inner stroke, shadow and background, layout, stretch area, and timing. The JSON keys are fixed
 * strings produced once when the class loads, and readInfo copies each value into a public field
 * through the lenient org.json opt* getters. The nested TimeInfo and FrameInfo types each parse
 * one element of an array in the same object, and readInfo collects them into private lists.
 * Fields keep whatever readInfo last wrote, so a caller should run readInfo before using them.
 */
package net.pelvovik.model.template.old;

import decoder.StringDecoder;

import java.util.ArrayList;

import net.pelvovik.model.WordInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class CaptionOld {

	private static final String KEY_IMAGE_FOLDER_PATH;

	static {
		// Every key is built here, once, by StringDecoder when the class initializes. Java allows
		// assigning a static final field by its simple name before the line that declares it, so
		// this block can set the fields declared below it.
		KEY_IMAGE_FOLDER_PATH = StringDecoder.decode("", "");
		KEY_IMAGE_NAME = StringDecoder.decode("", "");
		KEY_FONT_PATH = StringDecoder.decode("", "");
		KEY_FONT_NAME = StringDecoder.decode("", "");
		KEY_TIME_LINE_FROM = StringDecoder.decode("", "");
		KEY_TIME_LINE_TO = StringDecoder.decode("", "");
		KEY_TEXT = StringDecoder.decode("", "");
		KEY_TEXT_ALIGNMENT = StringDecoder.decode("", "");
		KEY_TEXT_COLOR_R = StringDecoder.decode("", "");
		KEY_TEXT_COLOR_G = StringDecoder.decode("", "");
		KEY_TEXT_COLOR_B = StringDecoder.decode("", "");
		KEY_TEXT_COLOR_A = StringDecoder.decode("", "");
		KEY_OPACITY = StringDecoder.decode("", "");
		KEY_IS_STROKE = StringDecoder.decode("", "");
		KEY_STROKE_COLOR_R = StringDecoder.decode("", "");
		KEY_STROKE_COLOR_G = StringDecoder.decode("", "");
		KEY_STROKE_COLOR_B = StringDecoder.decode("", "");
		KEY_STROKE_COLOR_A = StringDecoder.decode("", "");
		KEY_STROKE_WIDTH = StringDecoder.decode("", "");
		KEY_IS_SHADOW = StringDecoder.decode("", "");
		KEY_SHADOW_COLOR_R = StringDecoder.decode("", "");
		KEY_SHADOW_COLOR_G = StringDecoder.decode("", "");
		KEY_SHADOW_COLOR_B = StringDecoder.decode("", "");
		KEY_SHADOW_COLOR_A = StringDecoder.decode("", "");
		KEY_SHADOW_OFFSET_W = StringDecoder.decode("", "");
		KEY_SHADOW_OFFSET_H = StringDecoder.decode("", "");
		KEY_LABEL_COLOR_R = StringDecoder.decode("", "");
		KEY_LABEL_COLOR_G = StringDecoder.decode("", "");
		KEY_LABEL_COLOR_B = StringDecoder.decode("", "");
		KEY_LABEL_COLOR_A = StringDecoder.decode("", "");
		KEY_IS_BOLD = StringDecoder.decode("", "");
		KEY_IS_ITALIC = StringDecoder.decode("", "");
		KEY_ANGLE = StringDecoder.decode("", "");
		KEY_TIME_ARRAY = StringDecoder.decode("", "");
		KEY_FRAME_ARRAY = StringDecoder.decode("", "");
		KEY_ANIMATE_DURATION = StringDecoder.decode("", "");
		KEY_WIDTH = StringDecoder.decode("", "");
		KEY_HEIGHT = StringDecoder.decode("", "");
		KEY_CENTER_X = StringDecoder.decode("", "");
		KEY_CENTER_Y = StringDecoder.decode("", "");
		KEY_TYPE = StringDecoder.decode("", "");
		KEY_SCALE = StringDecoder.decode("", "");
		KEY_IS_VERTICAL_TEXT = StringDecoder.decode("", "");
		KEY_TEXT_ALPHA = StringDecoder.decode("", "");
		KEY_TEXT_WIDTH = StringDecoder.decode("", "");
		KEY_TEXT_HEIGHT = StringDecoder.decode("", "");
		KEY_TEXT_LEFT_X = StringDecoder.decode("", "");
		KEY_TEXT_LEFT_Y = StringDecoder.decode("", "");
		KEY_SHADOW_ALPHA = StringDecoder.decode("", "");
		KEY_STROKE_ALPHA = StringDecoder.decode("", "");
		KEY_INNER_STROKE_ALPHA = StringDecoder.decode("", "");
		KEY_INNER_STROKE_WIDTH = StringDecoder.decode("", "");
		KEY_INNER_STROKE_COLOR_R = StringDecoder.decode("", "");
		KEY_INNER_STROKE_COLOR_G = StringDecoder.decode("", "");
		KEY_INNER_STROKE_COLOR_B = StringDecoder.decode("", "");
		KEY_INNER_STROKE_COLOR_A = StringDecoder.decode("", "");
		KEY_FONT_SIZE = StringDecoder.decode("", "");
		KEY_STRETCH_LEFT_X = StringDecoder.decode("", "");
		KEY_STRETCH_LEFT_Y = StringDecoder.decode("", "");
		KEY_STRETCH_WIDTH = StringDecoder.decode("", "");
		KEY_STRETCH_HEIGHT = StringDecoder.decode("", "");
	}
	private static final String KEY_IMAGE_NAME;
	private static final String KEY_FONT_PATH;
	private static final String KEY_FONT_NAME;
	private static final String KEY_TIME_LINE_FROM;
	private static final String KEY_TIME_LINE_TO;
	private static final String KEY_TEXT;
	private static final String KEY_TEXT_ALIGNMENT;
	private static final String KEY_TEXT_COLOR_R;
	private static final String KEY_TEXT_COLOR_G;
	private static final String KEY_TEXT_COLOR_B;
	private static final String KEY_TEXT_COLOR_A;
	private static final String KEY_OPACITY;
	private static final String KEY_IS_STROKE;
	private static final String KEY_STROKE_COLOR_R;
	private static final String KEY_STROKE_COLOR_G;
	private static final String KEY_STROKE_COLOR_B;
	private static final String KEY_STROKE_COLOR_A;
	private static final String KEY_STROKE_WIDTH;
	private static final String KEY_IS_SHADOW;
	private static final String KEY_SHADOW_COLOR_R;
	private static final String KEY_SHADOW_COLOR_G;
	private static final String KEY_SHADOW_COLOR_B;
	private static final String KEY_SHADOW_COLOR_A;
	private static final String KEY_SHADOW_OFFSET_W;
	private static final String KEY_SHADOW_OFFSET_H;
	private static final String KEY_LABEL_COLOR_R;
	private static final String KEY_LABEL_COLOR_G;
	private static final String KEY_LABEL_COLOR_B;
	private static final String KEY_LABEL_COLOR_A;
	private static final String KEY_IS_BOLD;
	private static final String KEY_IS_ITALIC;
	private static final String KEY_ANGLE;
	private static final String KEY_TIME_ARRAY;
	private static final String KEY_FRAME_ARRAY;
	private static final String KEY_ANIMATE_DURATION;
	private static final String KEY_WIDTH;
	private static final String KEY_HEIGHT;
	private static final String KEY_CENTER_X;
	private static final String KEY_CENTER_Y;
	private static final String KEY_TYPE;
	private static final String KEY_SCALE;
	private static final String KEY_IS_VERTICAL_TEXT;
	private static final String KEY_TEXT_ALPHA;
	private static final String KEY_TEXT_WIDTH;
	private static final String KEY_TEXT_HEIGHT;
	private static final String KEY_TEXT_LEFT_X;
	private static final String KEY_TEXT_LEFT_Y;
	private static final String KEY_SHADOW_ALPHA;
	private static final String KEY_STROKE_ALPHA;
	private static final String KEY_INNER_STROKE_ALPHA;
	private static final String KEY_INNER_STROKE_WIDTH;
	private static final String KEY_INNER_STROKE_COLOR_R;
	private static final String KEY_INNER_STROKE_COLOR_G;
	private static final String KEY_INNER_STROKE_COLOR_B;
	private static final String KEY_INNER_STROKE_COLOR_A;
	private static final String KEY_FONT_SIZE;
	private static final String KEY_STRETCH_LEFT_X;
	private static final String KEY_STRETCH_LEFT_Y;
	private static final String KEY_STRETCH_WIDTH;
	private static final String KEY_STRETCH_HEIGHT;

	public int type;

	public int angle;

	public String imageFolderPath;

	public String imageName;

	public String fontPath;

	public String fontName;

	public float timelineFrom;

	public float timelineTo;

	public String text;

	public int textAlignment;

	public float textColorR;

	public float textColorG;

	public float textColorB;

	public float textColorA;

	public float opacity;

	public boolean isStroke;

	public boolean isShadow;

	public float strokeColorR;

	public float strokeColorG;

	public float strokeColorB;

	public float strokeColorA;

	public float shadowColorR;

	public float shadowColorG;

	public float shadowColorB;

	public float shadowColorA;

	public float strokeWidth;

	public float shadowOffsetWidth;

	public float shadowOffsetHeight;

	/**
	 * The background colour comes from the KEY_LABEL_COLOR_* keys, not from keys with a background
	 * name.
	 */
	public float backgroundColorR;

	public float backgroundColorG;

	public float backgroundColorB;

	public float backgroundColorA;

	public boolean isBold;

	public boolean isItalic;

	/**
	 * Stays null until readInfo finds a time array. After that it holds only the elements that
	 * parsed, so it can be shorter than the JSON array.
	 */
	private ArrayList<TimeInfo> timeArrayList;

	/**
	 * Follows the same rule as timeArrayList, but is filled from the frame array.
	 */
	private ArrayList<FrameInfo> frameArrayList;

	public float animateDuration;

	public float width;

	public float height;

	/**
	 * positionX and positionY are read from the KEY_CENTER_X and KEY_CENTER_Y keys.
	 */
	public float positionX;

	public float positionY;

	public boolean isVertical;

	public float textAlpha;

	public float textWidth;

	public float textHeight;

	public int textLeftX;

	public int textLeftY;

	public float shadowAlpha;

	public float strokeAlpha;

	public float innerStrokeAlpha;

	public float innerStrokeWidth;

	public float innerStrokeColorR;

	public float innerStrokeColorG;

	public float innerStrokeColorB;

	public float innerStrokeColorA;

	public float fontSize;

	/**
	 * These four are stored as ints. readInfo truncates the JSON doubles toward zero, so 40.9
	 * becomes 40.
	 */
	public int stretchLeftX;
	public int stretchLeftY;
	public int stretchWidth;
	public int stretchHeight;

	public float scale;

	public WordInfo getData(String parentPath) {
		return null;
	}

	/**
	 * Returns false only for a null argument, and then no field changes. For any other object
	 * every listed field is overwritten, so the method can refill an existing instance.
	 */
	public boolean readInfo(JSONObject jsonObject) {
		if (jsonObject == null) {
			return false;
		}
		imageFolderPath = jsonObject.optString(KEY_IMAGE_FOLDER_PATH);
		imageName = jsonObject.optString(KEY_IMAGE_NAME);
		fontPath = jsonObject.optString(KEY_FONT_PATH);
		fontName = jsonObject.optString(KEY_FONT_NAME);
		// optDouble returns NaN for a missing or non-numeric key, and the float cast keeps NaN.
		// The float fields filled this way are NaN rather than zero when their key is absent.
		timelineFrom = (float) jsonObject.optDouble(KEY_TIME_LINE_FROM);
		timelineTo = (float) jsonObject.optDouble(KEY_TIME_LINE_TO);
		text = jsonObject.optString(KEY_TEXT);
		// optInt gives 0 for a missing key, so a missing alignment, angle or type reads as 0.
		textAlignment = jsonObject.optInt(KEY_TEXT_ALIGNMENT);
		textColorR = (float) jsonObject.optDouble(KEY_TEXT_COLOR_R);
		textColorG = (float) jsonObject.optDouble(KEY_TEXT_COLOR_G);
		textColorB = (float) jsonObject.optDouble(KEY_TEXT_COLOR_B);
		textColorA = (float) jsonObject.optDouble(KEY_TEXT_COLOR_A);

		opacity = (float) jsonObject.optDouble(KEY_OPACITY);
		// The assignment inside the condition stores the stroke flag first and then tests it. The
		// stroke colour is read only when the flag is true; when it is false, the four strokeColor
		// fields keep their previous values, which are 0 on a new instance.
		if (isStroke = jsonObject.optBoolean(KEY_IS_STROKE)) {
			strokeColorR = (float) jsonObject.optDouble(KEY_STROKE_COLOR_R);
			strokeColorG = (float) jsonObject.optDouble(KEY_STROKE_COLOR_G);
			strokeColorB = (float) jsonObject.optDouble(KEY_STROKE_COLOR_B);
			strokeColorA = (float) jsonObject.optDouble(KEY_STROKE_COLOR_A);
		}

		// strokeWidth is read whether or not stroking is on. Only the stroke colour depends on the
		// flag.
		strokeWidth = (float) jsonObject.optDouble(KEY_STROKE_WIDTH);
		isShadow = jsonObject.optBoolean(KEY_IS_SHADOW);
		// The shadow offsets are read before and apart from the isShadow check, so they always
		// take the JSON values.
		shadowOffsetWidth = (float) jsonObject.optDouble(KEY_SHADOW_OFFSET_W);
		shadowOffsetHeight = (float) jsonObject.optDouble(KEY_SHADOW_OFFSET_H);
		// As with stroke, a false or missing shadow flag leaves the shadow colour unchanged.
		if (isShadow) {
			shadowColorR = (float) jsonObject.optDouble(KEY_SHADOW_COLOR_R);
			shadowColorG = (float) jsonObject.optDouble(KEY_SHADOW_COLOR_G);
			shadowColorB = (float) jsonObject.optDouble(KEY_SHADOW_COLOR_B);
			shadowColorA = (float) jsonObject.optDouble(KEY_SHADOW_COLOR_A);
		}
		backgroundColorR = (float) jsonObject.optDouble(KEY_LABEL_COLOR_R);
		backgroundColorG = (float) jsonObject.optDouble(KEY_LABEL_COLOR_G);
		backgroundColorB = (float) jsonObject.optDouble(KEY_LABEL_COLOR_B);
		backgroundColorA = (float) jsonObject.optDouble(KEY_LABEL_COLOR_A);
		isBold = jsonObject.optBoolean(KEY_IS_BOLD);
		isItalic = jsonObject.optBoolean(KEY_IS_ITALIC);
		angle = jsonObject.optInt(KEY_ANGLE);
		// If the array key is absent, timeArrayList is left as it was and is not cleared. On a
		// reused instance it can still hold the entries from an earlier read.
		JSONArray jsonArray = jsonObject.optJSONArray(KEY_TIME_ARRAY);
		if (jsonArray != null) {
			timeArrayList = new ArrayList<>();
			for (int i = 0 ;i < jsonArray.length(); i++) {
				TimeInfo timeInfo = new TimeInfo();
				// optJSONObject yields null for an element that is not an object, and
				// TimeInfo.readInfo then returns false. Such elements are skipped. For example,
				// the array [ {..}, 5, {..} ] gives a list of two.
				if (timeInfo.readInfo(jsonArray.optJSONObject(i))) {
					timeArrayList.add(timeInfo);
				}
			}
		}

		// The local variable is reused for the frame array, which follows the same absent-key and
		// skip rules as the time array.
		jsonArray = jsonObject.optJSONArray(KEY_FRAME_ARRAY);
		if (jsonArray != null) {
			frameArrayList = new ArrayList<>();
			for (int i = 0 ;i < jsonArray.length(); i++) {
				FrameInfo frameInfo = new FrameInfo();
				if (frameInfo.readInfo(jsonArray.optJSONObject(i))) {
					frameArrayList.add(frameInfo);
				}
			}
		}
		animateDuration = (float) jsonObject.optDouble(KEY_ANIMATE_DURATION);
		width = (float) jsonObject.optDouble(KEY_WIDTH);
		height = (float) jsonObject.optDouble(KEY_HEIGHT);
		positionX = (float) jsonObject.optDouble(KEY_CENTER_X);
		positionY = (float) jsonObject.optDouble(KEY_CENTER_Y);
		type = jsonObject.optInt(KEY_TYPE);
		scale = (float) jsonObject.optDouble(KEY_SCALE);
		isVertical = jsonObject.optBoolean(KEY_IS_VERTICAL_TEXT);
		textAlpha = (float) jsonObject.optDouble(KEY_TEXT_ALPHA);
		textWidth = (float) jsonObject.optDouble(KEY_TEXT_WIDTH);
		textHeight = (float) jsonObject.optDouble(KEY_TEXT_HEIGHT);
		// optDouble followed by an int cast truncates fractions, and a missing key gives NaN,
		// which casts to 0. So 12.7 becomes 12 and an absent key becomes 0.
		textLeftX = (int) jsonObject.optDouble(KEY_TEXT_LEFT_X);
		textLeftY = (int) jsonObject.optDouble(KEY_TEXT_LEFT_Y);
		shadowAlpha = (float) jsonObject.optDouble(KEY_SHADOW_ALPHA);
		strokeAlpha = (float) jsonObject.optDouble(KEY_STROKE_ALPHA);
		innerStrokeAlpha = (float) jsonObject.optDouble(KEY_INNER_STROKE_ALPHA);
		innerStrokeWidth = (float) jsonObject.optDouble(KEY_INNER_STROKE_WIDTH);
		// The inner stroke colour goes through optInt rather than optDouble. A fractional JSON
		// value such as 0.5 is cut to 0 before it is widened to float, and a missing key gives 0,
		// not NaN.
		innerStrokeColorR = jsonObject.optInt(KEY_INNER_STROKE_COLOR_R);
		innerStrokeColorG = jsonObject.optInt(KEY_INNER_STROKE_COLOR_G);
		innerStrokeColorB = jsonObject.optInt(KEY_INNER_STROKE_COLOR_B);
		innerStrokeColorA = jsonObject.optInt(KEY_INNER_STROKE_COLOR_A);
		fontSize = (float) jsonObject.optDouble(KEY_FONT_SIZE);
		stretchLeftX = (int) jsonObject.optDouble(KEY_STRETCH_LEFT_X);
		stretchLeftY = (int) jsonObject.optDouble(KEY_STRETCH_LEFT_Y);
		stretchWidth = (int) jsonObject.optDouble(KEY_STRETCH_WIDTH);
		stretchHeight = (int) jsonObject.optDouble(KEY_STRETCH_HEIGHT);
		// The result is true for any non-null object, even one with none of the keys.
		return true;
	}

	/**
	 * Holds one begin/end pair from the caption's time array. Its keys are public and also decoded
	 * at class load.
	 */
	public static class TimeInfo{
		public static final String KEY_BEGIN;
		public static final String KEY_END;

		static {
			KEY_BEGIN = StringDecoder.decode("", "");
			KEY_END = StringDecoder.decode("", "");
		}
		public float beginTime;
		public float endTime;
		/**
		 * Returns false only for a null element, which tells the caller to leave it out of the
		 * list. Missing times read as NaN.
		 */
		public boolean readInfo(JSONObject jsonObject) {
			if (jsonObject == null) {
				return false;
			}
			beginTime = (float) jsonObject.optDouble(KEY_BEGIN);
			endTime = (float) jsonObject.optDouble(KEY_END);
			return true;
		}
	}
	/**
	 * Holds one element of the caption's frame array as two ints.
	 */
	public static class FrameInfo{
		public static final String KEY_PIC;
		public static final String KEY_TIME;

		static {
			KEY_PIC = StringDecoder.decode("", "");
			KEY_TIME = StringDecoder.decode("", "");
		}
		public int pic;
		public int time;

		public boolean readInfo(JSONObject jsonObject) {
			if (jsonObject == null) {
				return false;
			}
			// Both fields use optInt, so a missing key gives 0 and a fractional value is
			// truncated.
			pic = jsonObject.optInt(KEY_PIC);
			time = jsonObject.optInt(KEY_TIME);
			return true;
		}
	}
}
