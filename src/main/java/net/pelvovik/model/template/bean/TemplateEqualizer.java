/*
 * Holds one equalizer band, an int frequency and a float gain, and converts it between JSON and an
 * EqualizerItem.
 */
package net.pelvovik.model.template.bean;

import decoder.StringDecoder;

import net.pelvovik.model.equalizer.EqualizerItem;
import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateEqualizer implements BaseInfo<EqualizerItem> {

	private static final String KEY_FREQUENCY = StringDecoder.decode("", "");//频率
	private static final String KEY_GAIN = StringDecoder.decode("", "");//大小

	private float gain;
	private int frequency;
	private EqualizerItem mEqualizer;

	@Override
	public EqualizerItem getData(String dir) {
		// Built once from the fields; later setData or readJson calls change the fields but not
		// the item returned here.
		if (mEqualizer == null) {
			mEqualizer = new EqualizerItem(frequency, gain);
		}
		return mEqualizer;
	}

	@Override
	public boolean setData(EqualizerItem data) {
		if (data != null) {
			frequency = data.getFrequency();
			gain = data.getGain();
			return true;
		}
		return false;
	}

	@Override
	public ResultInfo moveFile(String root, String toDir, String fileName) {
		// An equalizer owns no files, so moving always succeeds.
		return new ResultInfo();
	}

	@Override
	public boolean readJson(JSONObject json) {
		if (null == json)
			return false;
		frequency = json.optInt(KEY_FREQUENCY);
		// A missing frequency becomes 0 and a missing gain becomes NaN.
		gain = (float) json.optDouble(KEY_GAIN);
		return true;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(KEY_FREQUENCY, frequency);
			jsonObject.put(KEY_GAIN, gain);
		} catch (JSONException e) {
		}
		return jsonObject;
	}
}
