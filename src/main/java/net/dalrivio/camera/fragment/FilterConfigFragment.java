/*
 * Builds the colour adjustment panel in code: a value label, a seek bar and a scrollable row with
 * one entry per MenuStatue. Tapping an entry calls select, which records the adjustment in the
 * shared FilterParams and has it position the bar. Dragging the bar turns progress into a
 * fraction, which FilterParams takes and turns into the label text; apply then copies all params
 * into the host's media param object and calls start on the host. The host has to be set before
 * the view is created for the starting values to be read from it.
 */
package net.dalrivio.camera.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import filter.FilterParams;
import net.dalrivio.camera.R;
import net.dalrivio.camera.base.BaseFragment;
import net.dalrivio.camera.ui.ExtFilterSeekBar;
import net.dalrivio.camera.utils.IMediaParamImp;
import net.dalrivio.camera.utils.MediaHost;

/**
 * The colour adjustment panel of the camera's filter (brightness, contrast, ... exposure): pick
 * an adjustment, move the bar; each change goes into the host's media params and the host is
 * told to apply them. Reset clears every adjustment.
 */
public class FilterConfigFragment extends BaseFragment {

    /**
     * The adjustment being edited; reset when none is.
     */
    public enum MenuStatue {
        reset, brightness, contrast, saturation, sharpen, temperature, vignette, tint, highlight,
        shadow, graininess, lightSensation, fade, exposure
    }

    /**
     * Set through setHost and may be null; then apply does nothing and the starting read gets
     * null.
     */
    public MediaHost host;
    /**
     * Holds every adjustment value and the adjustment being edited, and is the single source both
     * for the bar's position and for what apply writes out.
     */
    public final FilterParams params = new FilterParams();
    public ExtFilterSeekBar seekBar;
    public TextView valueText;
    public LinearLayout menuRow;

    public static FilterConfigFragment newInstance() {
        FilterConfigFragment fragment = new FilterConfigFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setHost(MediaHost host) {
        this.host = host;
    }

    /**
     * The label of each adjustment.
     */
    public static int labelOf(MenuStatue statue) {
        // Reset falls to the default branch, so the reset entry shows the reset label.
        switch (statue) {
            case brightness:
                return R.string.filter_config_brightness;
            case contrast:
                return R.string.filter_config_contrast;
            case saturation:
                return R.string.filter_config_saturation;
            case sharpen:
                return R.string.filter_config_sharpness;
            case temperature:
                return R.string.filter_config_temperature;
            case vignette:
                return R.string.filter_config_vignette;
            case tint:
                return R.string.filter_config_tint;
            case highlight:
                return R.string.filter_config_highlight;
            case shadow:
                return R.string.text_style_shadow;
            case graininess:
                return R.string.filter_config_graininess;
            case lightSensation:
                return R.string.filter_config_light_sensation;
            case fade:
                return R.string.filter_config_fade;
            case exposure:
                return R.string.filter_config_exposure;
            default:
                return R.string.reset;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        valueText = new TextView(inflater.getContext());
        root.addView(valueText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        seekBar = new ExtFilterSeekBar(inflater.getContext());
        // The bar's range comes from params.maxLevel, so dividing progress by the bar's max in the
        // listener gives a fraction from 0 to 1.
        seekBar.setMax(params.maxLevel);
        root.addView(seekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        HorizontalScrollView scroll = new HorizontalScrollView(inflater.getContext());
        menuRow = new LinearLayout(inflater.getContext());
        menuRow.setOrientation(LinearLayout.HORIZONTAL);
        // Ten density-independent pixels in pixels; on a screen with density 2.0 this gives 20 px
        // of padding on each side.
        int padding = (int) (10 * inflater.getContext().getResources().getDisplayMetrics().density);
        for (MenuStatue statue : MenuStatue.values()) {
            TextView item = new TextView(inflater.getContext());
            item.setText(labelOf(statue));
            item.setPadding(padding, padding, padding, padding);
            // The tag carries the entry's MenuStatue, so the click listener and the highlight loop
            // in select recover it without a separate lookup.
            item.setTag(statue);
            item.setOnClickListener(v -> select((MenuStatue) v.getTag()));
            menuRow.addView(item);
        }
        scroll.addView(menuRow);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView = root;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only moves made by the user count, so a position set from code, such as when an
                // adjustment is shown, is not stored as a new value or applied.
                if (fromUser) {
                    // For example, progress 50 on a bar with max 100 passes 0.5.
                    onValueChanged(progress * 1f / bar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // The defaults are set first and then overwritten by the host's values. select runs last
        // because it needs menuRow and valueText to exist and shows brightness from the values
        // just read.
        params.computeDefaultProgress(seekBar);
        params.readFrom(host != null ? host.getMediaParam() : null);
        select(MenuStatue.brightness);
        return root;
    }

    /**
     * Edits this adjustment: the bar shows its value. Reset clears them all.
     */
    public void select(MenuStatue statue) {
        // Reset clears all values and pushes the cleared set to the host at once. It then carries
        // on as a brightness selection, so the reset entry itself never stays selected.
        if (statue == MenuStatue.reset) {
            params.reset();
            apply();
            statue = MenuStatue.brightness;
        }
        // onValueChanged passes params only a fraction, so the adjustment it belongs to is kept
        // here in params.
        params.menuStatue = statue;
        // Tags are compared by identity, which works because enum constants are single instances;
        // exactly one entry ends up selected.
        for (int i = 0; i < menuRow.getChildCount(); i++) {
            menuRow.getChildAt(i).setSelected(menuRow.getChildAt(i).getTag() == statue);
        }
        showValue(statue);
        valueText.setText(labelOf(statue));
    }

    /**
     * Dispatches to the matching FilterParams method, which sets the bar for that adjustment;
     * reset has no case and leaves the bar as it is, though select never passes reset.
     */
    public final void showValue(MenuStatue statue) {
        switch (statue) {
            case brightness:
                params.applyBrightness(seekBar);
                break;
            case contrast:
                params.applyContrast(seekBar);
                break;
            case saturation:
                params.applySaturation(seekBar);
                break;
            case sharpen:
                params.applySharpen(seekBar);
                break;
            case temperature:
                params.applyTemperature(seekBar);
                break;
            case vignette:
                params.applyVignette(seekBar);
                break;
            case tint:
                params.applyTint(seekBar);
                break;
            case highlight:
                params.applyHighlights(seekBar);
                break;
            case shadow:
                params.applyShadows(seekBar);
                break;
            case graininess:
                params.applyGraininess(seekBar);
                break;
            case lightSensation:
                params.applyLightSensation(seekBar);
                break;
            case fade:
                params.applyFade(seekBar);
                break;
            case exposure:
                params.applyExposure(seekBar);
                break;
            default:
                break;
        }
    }

    /**
     * The bar moved to this fraction of its track.
     */
    public void onValueChanged(float percent) {
        // updateValue takes the fraction and returns the text shown in the label.
        valueText.setText(params.updateValue(percent));
        seekBar.setChangedByHand(true);
        apply();
    }

    /**
     * Writes every value in params, not only the changed one, into the host's media param object,
     * then calls start on the host. With no host the change stays in params only.
     */
    public final void apply() {
        if (host == null) {
            return;
        }
        IMediaParamImp param = host.getMediaParam();
        params.writeTo(param);
        host.start();
    }
}
