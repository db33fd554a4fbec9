/*
 * Reads export settings from a JSON object: video bit rate, audio channel count, audio bit rate,
 * frame rate and frame size. The keys are produced once by StringDecoder when the class loads.
 */
package net.pelvovik.model.template.old;

import decoder.StringDecoder;

import org.json.JSONObject;

public class ExportInfoOld {

	private static final String KEY_BIT_RATE;

	static {
		KEY_BIT_RATE = StringDecoder.decode("", "");
		KEY_AUDIO_CHANNEL = StringDecoder.decode("", "");
		KEY_AUDIO_BIT_RATE = StringDecoder.decode("", "");
		KEY_FPS = StringDecoder.decode("", "");
		KEY_HEIGHT = StringDecoder.decode("", "");
		KEY_WIDTH = StringDecoder.decode("", "");
	}
	private static final String KEY_AUDIO_CHANNEL;
	private static final String KEY_AUDIO_BIT_RATE;
	private static final String KEY_FPS;
	private static final String KEY_HEIGHT;

	public float bitRate;

	public int audioChannel;

	public int audioBitRate;

	public int fps;

	public int height;

	private static final String KEY_WIDTH;

	public int width;

	/**
	 * A null argument returns at once and leaves every field unchanged. Otherwise all six fields
	 * are overwritten.
	 */
	public void readInfo(JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}

		// Only the bit rate is read as a double, and it becomes NaN when its key is missing. The
		// int fields fall back to 0.
		bitRate = (float) jsonObject.optDouble(KEY_BIT_RATE);
		audioChannel = jsonObject.optInt(KEY_AUDIO_CHANNEL);
		audioBitRate = jsonObject.optInt(KEY_AUDIO_BIT_RATE);
		fps = jsonObject.optInt(KEY_FPS);
		height = jsonObject.optInt(KEY_HEIGHT);
		width = jsonObject.optInt(KEY_WIDTH);
	}
}
