/*
 * Holds one set of photo adjustment values for the filter config screen and converts them between
 * three forms: stored floats, seek bar progress and an IMediaParamImp. Each adjustment starts as
 * NaN, meaning not set. readFrom and writeTo copy every value to and from the media parameter
 * object, and reset returns them to NaN. menuStatue selects which adjustment updateValue writes
 * and currentProgress reads. The apply methods push a stored value onto an ExtFilterSeekBar, and
 * the centred sliders among them expect computeDefaultProgress to have run first.
 */
package filter;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.SeekBar;

import net.dalrivio.camera.R;
import net.dalrivio.camera.fragment.FilterConfigFragment;
import net.dalrivio.camera.ui.ExtFilterSeekBar;
import net.dalrivio.camera.utils.IMediaParamImp;

public class FilterParams  {
    /**
     * Scale used by progressFor: a stored value of 0.35 reads back as 35.
     */
    public final int maxLevel = 100;
    /**
     * NaN marks an adjustment the user has not touched. The apply methods detect it and show the
     * slider at its default position instead.
     */
    public float brightness = Float.NaN;
    public float contrast = Float.NaN;
    public float saturation = Float.NaN;
    public float sharpen = Float.NaN;
    public float temperature = Float.NaN;
    public float vignette = Float.NaN;
    public float tint = Float.NaN;
    public float highlight = Float.NaN;
    public float shadow = Float.NaN;
    public float graininess = Float.NaN;
    public float lightSensation = Float.NaN;
    public float fade = Float.NaN;
    public float exposure = Float.NaN;
    /**
     * -1 means no vignette. setVignette switches it to a fixed id whenever the vignette value is
     * non-zero.
     */
    public int vignetteId = -1;
    /**
     * Selects the adjustment that updateValue writes and currentProgress reads. reset leaves it
     * unchanged.
     */
    public FilterConfigFragment.MenuStatue menuStatue = FilterConfigFragment.MenuStatue.reset;
    /**
     * Stays 0 until computeDefaultProgress runs. The centred apply methods would then mark 0, not
     * the midpoint, as their default.
     */
    public int defaultProgress;

    /**
     * Integer division: a max of 100 gives 50, and a max of 101 also gives 50.
     */
    public void computeDefaultProgress(SeekBar seekBar) {
        defaultProgress = seekBar.getMax() / 2;
    }

    /**
     * Does nothing for a null target. NaN values are passed through as they are, so the receiver
     * also sees unset adjustments as NaN.
     */
    public void writeTo(IMediaParamImp param) {
        if (param != null) {
            param.setBrightness(brightness);
            param.setContrast(contrast);
            param.setSaturation(saturation);
            param.setSharpen(sharpen);
            param.setTemperature(temperature);
            param.setTintValue(tint);
            param.setHighlightsValue(highlight);
            param.setShadowsValue(shadow);
            param.setGraininess(graininess);
            param.setLightSensation(lightSensation);
            param.setFade(fade);
            param.setVignette(vignette);
            param.setVignetteId(vignetteId);
            param.setExposure(exposure);
        }
    }

    /**
     * Returns 0 while menuStatue is reset, because that case falls to the default branch of
     * progressFor.
     */
    public int currentProgress() {
        return progressFor(menuStatue);
    }

    /**
     * Returns the stored value times 100, not a seek bar position, so centred adjustments can be
     * negative: a contrast of -0.3 gives -30. An unset NaN value casts to 0 in Java.
     */
    public int progressFor(FilterConfigFragment.MenuStatue statue) {
        switch (statue) {
            case contrast:
                return (int) (contrast * maxLevel);
            case sharpen:
                return (int) (sharpen * maxLevel);
            case temperature:
                return (int) (temperature * maxLevel);
            case brightness:
                return (int) (brightness * maxLevel);
            case tint:
                return (int) (tint * maxLevel);
            case highlight:
                return (int) (highlight * maxLevel);
            case graininess:
                return (int) (graininess * maxLevel);
            case shadow:
                return (int) (shadow * maxLevel);
            case saturation:
                return (int) (saturation * maxLevel);
            case lightSensation:
                return (int) (lightSensation * maxLevel);
            case fade:
                return (int) (fade * maxLevel);
            case vignette:
                return (int) (vignette * maxLevel);
            case exposure:
                return (int) (exposure * maxLevel);
            default:
                return 0;
        }
    }

    /**
     * Does nothing for a null source. Otherwise every adjustment and the vignette id are
     * overwritten, including with NaN if the source holds it.
     */
    public void readFrom(IMediaParamImp param) {
        if (param != null) {
            brightness = param.getBrightness();
            contrast = param.getContrast();
            saturation = param.getSaturation();
            sharpen = param.getSharpen();
            temperature = param.getTemperature();
            vignette = param.getVignette();
            tint = param.getTintValue();
            highlight = param.getHighlightsValue();
            shadow = param.getShadowsValue();
            graininess = param.getGraininess();
            lightSensation = param.getLightSensation();
            fade = param.getFade();
            exposure = param.getExposure();
            vignetteId = param.getVignetteId();
        }
    }

    /**
     * Clears every adjustment back to NaN and the vignette id to -1. menuStatue and
     * defaultProgress are left as they are.
     */
    public void reset() {
        brightness = Float.NaN;
        contrast = Float.NaN;
        saturation = Float.NaN;
        sharpen = Float.NaN;
        vignette = Float.NaN;
        temperature = Float.NaN;
        tint = Float.NaN;
        highlight = Float.NaN;
        shadow = Float.NaN;
        graininess = Float.NaN;
        lightSensation = Float.NaN;
        fade = Float.NaN;
        exposure = Float.NaN;
        vignetteId = -1;
    }

    /**
     * Maps a slider fraction in 0..1 onto the adjustment chosen by menuStatue and returns the
     * string resource for its subtitle. When no case matches, no field changes and the brightness
     * string is returned.
     */
    public int updateValue(float percent) {
        int subtitle = R.string.filter_config_brightness;
        if (menuStatue == FilterConfigFragment.MenuStatue.brightness) {
            // Centred adjustments map 0..1 onto -1..1: a percent of 0.75 stores 0.5, and 0.5
            // stores 0.
            brightness = percent * 2 - 1;
            subtitle = R.string.filter_config_brightness;
        } else if (menuStatue == FilterConfigFragment.MenuStatue.contrast) {
            contrast = percent * 2 - 1;
            subtitle = R.string.filter_config_contrast;
        } else if (menuStatue == FilterConfigFragment.MenuStatue.saturation) {
            saturation = percent * 2 - 1;
            subtitle = R.string.filter_config_saturation;
        } else if (menuStatue == FilterConfigFragment.MenuStatue.sharpen) {
            // Sharpen, graininess and fade keep the 0..1 fraction as it is, matching their apply
            // methods, which use a default of 0 instead of the midpoint.
            sharpen = percent;
            subtitle = R.string.filter_config_sharpness;
        } else if (menuStatue == FilterConfigFragment.MenuStatue.temperature) {
            temperature = percent * 2 - 1;
            subtitle = R.string.filter_config_temperature;
        } else if (menuStatue == FilterConfigFragment.MenuStatue.tint) {
            tint = percent * 2 - 1;
            subtitle = R.string.filter_config_tint;
        } else if (menuStatue == FilterConfigFragment.MenuStatue.vignette) {
            // Goes through setVignette so the vignette id is updated together with the value.
            setVignette(percent);
            subtitle = R.string.filter_config_vignette;
        } else if (menuStatue == FilterConfigFragment.MenuStatue.highlight) {
            highlight = percent * 2 - 1;
            subtitle = R.string.filter_config_highlight;
        } else if (menuStatue == FilterConfigFragment.MenuStatue.shadow) {
            shadow = percent * 2 - 1;
            subtitle = R.string.text_style_shadow;
        } else if (menuStatue == FilterConfigFragment.MenuStatue.graininess) {
            graininess = percent;
            subtitle = R.string.filter_config_graininess;
        } else if (menuStatue == FilterConfigFragment.MenuStatue.lightSensation) {
            lightSensation = percent * 2 - 1;
            subtitle = R.string.filter_config_light_sensation;
        } else if (menuStatue == FilterConfigFragment.MenuStatue.fade) {
            fade = percent;
            subtitle = R.string.filter_config_fade;
        } else if (menuStatue == FilterConfigFragment.MenuStatue.exposure) {
            exposure = percent * 2 - 1;
            subtitle = R.string.filter_config_exposure;
        }
        return subtitle;
    }

    /**
     * Uses the same -1..1 mapping as the other centred values: 0.5 gives 0, so the id drops back
     * to -1; any other value sets the fixed id.
     */
    public final void setVignette(float value) {
        vignette = (value * 2 - 1);
        if (vignette != 0) {
            vignetteId = 65553;
        } else {
            vignetteId = -1;
        }
    }

    /**
     * The centred apply methods all use the same steps. They invert the -1..1 mapping onto the
     * seek bar range, and an unset value falls back to the midpoint and is flagged as not changed
     * by hand.
     */
    public void applyExposure(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(defaultProgress);
        // With a max of 100 and an exposure of 0.5: 100 * 1.5 / 2 = 75. With an exposure of -1 the
        // result is 0.
        float progress = seekBar.getMax() * (exposure - (-1)) / 2f;
        // NaN in the stored value carries through the arithmetic, so testing the product is enough
        // to detect an unset adjustment.
        if (Float.isNaN(progress)) {
            progress = seekBar.getMax() / 2f;
            seekBar.setChangedByHand(false);
        } else {
            seekBar.setChangedByHand(true);
        }
        // The cast truncates: 74.9 becomes 74.
        seekBar.setProgress((int) progress);
    }

    public void applyBrightness(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(defaultProgress);
        float progress = seekBar.getMax() * (brightness - (-1)) / 2f;
        if (Float.isNaN(progress)) {
            progress = seekBar.getMax() / 2f;
            seekBar.setChangedByHand(false);
        } else {
            seekBar.setChangedByHand(true);
        }
        seekBar.setProgress((int) progress);
    }

    public void applySaturation(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(defaultProgress);
        float progress = seekBar.getMax() * (saturation - (-1)) / 2f;
        if (Float.isNaN(progress)) {
            progress = seekBar.getMax() / 2f;
            seekBar.setChangedByHand(false);
        } else {
            seekBar.setChangedByHand(true);
        }
        seekBar.setProgress((int) progress);
    }

    public void applyLightSensation(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(defaultProgress);
        float progress = seekBar.getMax() * (lightSensation - (-1)) / 2f;
        if (Float.isNaN(progress)) {
            progress = seekBar.getMax() / 2f;
            seekBar.setChangedByHand(false);
        } else {
            seekBar.setChangedByHand(true);
        }
        seekBar.setProgress((int) progress);
    }

    public void applyVignette(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(defaultProgress);
        float progress = seekBar.getMax() * (vignette - (-1)) / 2f;
        if (Float.isNaN(progress)) {
            progress = seekBar.getMax() / 2f;
            seekBar.setChangedByHand(false);
        } else {
            seekBar.setChangedByHand(true);
        }
        seekBar.setProgress((int) progress);
    }

    public void applyContrast(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(defaultProgress);
        float progress = seekBar.getMax() * (contrast - (-1)) / 2f;
        if (Float.isNaN(progress)) {
            progress = seekBar.getMax() / 2f;
            seekBar.setChangedByHand(false);
        } else {
            seekBar.setChangedByHand(true);
        }
        seekBar.setProgress((int) progress);
    }

    /**
     * One-sided adjustment: progress is max times the 0..1 value, with a default of 0. There is no
     * explicit NaN branch; NaN times max casts to 0, so an unset sharpen shows 0 and is flagged as
     * not changed by hand.
     */
    public void applySharpen(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(0);
        seekBar.setChangedByHand(!Float.isNaN(sharpen));
        seekBar.setProgress((int) (seekBar.getMax() * sharpen));
    }

    public void applyTint(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(defaultProgress);
        float progress = seekBar.getMax() * (tint - (-1)) / 2f;
        if (Float.isNaN(progress)) {
            progress = seekBar.getMax() / 2f;
            seekBar.setChangedByHand(false);
        } else {
            seekBar.setChangedByHand(true);
        }
        seekBar.setProgress((int) progress);
    }

    public void applyTemperature(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(defaultProgress);
        float progress = seekBar.getMax() * (temperature - (-1)) / 2f;
        if (Float.isNaN(progress)) {
            progress = seekBar.getMax() / 2f;
            seekBar.setChangedByHand(false);
        } else {
            seekBar.setChangedByHand(true);
        }
        seekBar.setProgress((int) progress);
    }

    public void applyHighlights(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(defaultProgress);
        float progress = seekBar.getMax() * (highlight - (-1)) / 2f;
        if (Float.isNaN(progress)) {
            progress = seekBar.getMax() / 2f;
            seekBar.setChangedByHand(false);
        } else {
            seekBar.setChangedByHand(true);
        }
        seekBar.setProgress((int) progress);
    }

    public void applyGraininess(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(0);
        seekBar.setChangedByHand(!Float.isNaN(graininess));
        // With a max of 100 and a graininess of 0.4, progress is 40.
        seekBar.setProgress((int) (seekBar.getMax() * graininess));
    }

    public void applyShadows(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(defaultProgress);
        float progress = seekBar.getMax() * (shadow - (-1)) / 2f;
        if (Float.isNaN(progress)) {
            progress = seekBar.getMax() / 2f;
            seekBar.setChangedByHand(false);
        } else {
            seekBar.setChangedByHand(true);
        }
        seekBar.setProgress((int) progress);
    }

    public void applyFade(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(0);
        seekBar.setChangedByHand(!Float.isNaN(fade));
        seekBar.setProgress((int) (seekBar.getMax() * fade));
    }

    /**
     * Scrolls the strip so that the view's horizontal centre lines up with the centre of its
     * parent's visible area. The parent must be a ViewGroup, or the cast fails.
     */
    public void scrollToCenter(View view, HorizontalScrollView hsv) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        Rect rootRect = new Rect();
        ((ViewGroup) view.getParent()).getGlobalVisibleRect(rootRect);
        // Both centres are in global screen coordinates, so the offset between them is a direct
        // scroll distance.
        int cx = rect.left + (rect.right - rect.left) / 2;
        int cxR = rootRect.left + (rootRect.right - rootRect.left) / 2;
        // Scrolls by cx - cxR: a view centred at 300 inside a parent centred at 200 scrolls right
        // by 100.
        hsv.smoothScrollBy(-(cxR - cx), 0);
    }
}
