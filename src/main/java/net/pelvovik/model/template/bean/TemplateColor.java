/*
 * Keeps a color as four float channels on a 0 to 1 scale and converts them to and from an Android
 * ARGB int and a JSON object of four keys. setData divides each 0 to 255 channel by 255, and
 * getData multiplies back and rounds, so an int survives the round trip unchanged. The color owns
 * no files, so moveFile has nothing to copy.
 */
package net.pelvovik.model.template.bean;

import android.graphics.Color;

import codec.StringDecoder;

import net.pelvovik.model.template.BaseInfo;
import net.pelvovik.model.template.ResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateColor implements BaseInfo<Integer> {

    private static final String KEY_RED = StringDecoder.decode("", "");
    private static final String KEY_GREEN = StringDecoder.decode("", "");
    private static final String KEY_BLUE = StringDecoder.decode("", "");
    private static final String KEY_ALPHA = StringDecoder.decode("", "");
    private static final int COLOR_MAX = 255;
    public float red, green, blue, alpha;


    @Override
    public Integer getData(String folder) {
        // Each channel is scaled and rounded: alpha 0.5 gives Math.round(127.5) = 128. A NaN
        // channel left by readJson rounds to 0.
        return Color.argb(Math.round(alpha * COLOR_MAX), Math.round(red * COLOR_MAX), Math.round(green * COLOR_MAX),
                Math.round(blue * COLOR_MAX));
    }

    @Override
    public boolean setData(Integer integer) {
        int color = integer;
        // Example: alpha 128 becomes 128 / 255 ≈ 0.502, which getData turns back into 128.
        alpha = Color.alpha(color) * 1.0f / COLOR_MAX;
        red = Color.red(color) * 1.0f / COLOR_MAX;
        green = Color.green(color) * 1.0f / COLOR_MAX;
        blue = Color.blue(color) * 1.0f / COLOR_MAX;
        return true;
    }

    @Override
    public ResultInfo moveFile(String sour, String dest, String suffix) {
        return new ResultInfo();
    }

    @Override
    public boolean readJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        // Absent keys give NaN for that channel.
        red = (float) json.optDouble(KEY_RED);
        green = (float) json.optDouble(KEY_GREEN);
        blue = (float) json.optDouble(KEY_BLUE);
        alpha = (float) json.optDouble(KEY_ALPHA);
        return true;
    }


    @Override
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {

            object.put(KEY_RED, red);
            object.put(KEY_GREEN, green);
            object.put(KEY_BLUE, blue);
            object.put(KEY_ALPHA, alpha);
        } catch (JSONException ignored) {

        }
        return object;

    }
}
