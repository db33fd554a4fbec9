/*
 * Lets the user choose an aspect ratio for the video being edited from six radio buttons and
 * reports it to the host activity, which onAttach casts to the editor callback and to the settings
 * source. initView picks the button that matches the stored ratio and wires every button to
 * applyProportion, then clicks that button shortly afterwards so the ratio is applied. The confirm
 * button records the group's checked button as the remembered choice. Cancel clicks the remembered
 * button again to restore it before going back.
 */
package net.dalrivio.publik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.editor.VideoEditorView;

import net.dalrivio.publik.R;

import app.media5.AppConfigStore;
import app.media5.AudioSettingsProvider;

/**
 * 比例
 */
public class ProportionFragment extends BaseFragment {
    public RadioGroup proportionGroup;
    public VideoEditorView callback;
    public AudioSettingsProvider proportionSource;
    public boolean initialized;

    public View.OnClickListener proportionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            applyProportion(v.getId());
        }
    };

    /**
     * Maps a button id to a ratio: original 0, 1:1 gives 1, 16:9 about 1.778, 9:16 0.5625, 3:4
     * 0.75, 4:3 about 1.333; an id not listed leaves 0.
     */
    public final void applyProportion(int id) {
        // Clears the selected state of all six buttons so that only the chosen one stays marked.
        clearSelections();
        float pro = 0;
        if (id == R.id.rbProportionOri) {
            pro = 0;
            ((RadioButton) $(R.id.rbProportionOri)).setSelected(true);
        } else if (id == R.id.rbProportion1x1) {
            pro = 1;
            ((RadioButton) $(R.id.rbProportion1x1)).setSelected(true);
        } else if (id == R.id.rbProportion169) {
            pro = 16f / 9.0f;
            ((RadioButton) $(R.id.rbProportion169)).setSelected(true);
        } else if (id == R.id.rbProportion916) {
            pro = 9f / 16.0f;
            ((RadioButton) $(R.id.rbProportion916)).setSelected(true);
        } else if (id == R.id.rbProportion34) {
            pro = 3f / 4.0f;
            ((RadioButton) $(R.id.rbProportion34)).setSelected(true);
        } else if (id == R.id.rbProportion43) {
            pro = 4f / 3.0f;
            ((RadioButton) $(R.id.rbProportion43)).setSelected(true);
        }
        callback.onProportionChanged(pro);
        // Every ratio change resets the stored offset to 0 and saves the config.
        AppConfigStore.getConfig().setOffset(0f);
        AppConfigStore.saveConfig();
    }

    /**
     * The last confirmed button: initView first sets it from the stored ratio, and cancel returns
     * to it.
     */
    public int selectedId = R.id.rbProportionOri;

    /**
     * Lists the same six buttons as applyProportion; a new ratio button must be added to both.
     */
    public final void clearSelections() {
        ((RadioButton) $(R.id.rbProportionOri)).setSelected(false);
        ((RadioButton) $(R.id.rbProportion1x1)).setSelected(false);
        ((RadioButton) $(R.id.rbProportion169)).setSelected(false);
        ((RadioButton) $(R.id.rbProportion916)).setSelected(false);
        ((RadioButton) $(R.id.rbProportion34)).setSelected(false);
        ((RadioButton) $(R.id.rbProportion43)).setSelected(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_fragment_proportion, container, false);
        initView();
        return rootView;
    }

    public final void initView() {
        initialized = true;
        proportionGroup = (RadioGroup) $(R.id.rgProportionLine1);
        ((TextView) $(R.id.tvBottomTitle)).setText(R.string.more_orientation);
        $(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers the group's checked button as the choice that cancel will return to.
                selectedId = proportionGroup.getCheckedRadioButtonId();
                callback.onSure();
            }
        });

        $(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        // Only sets selectedId; the ratio itself is applied by the delayed click below.
        updateSelection(proportionSource.getSettings().getProportionAsp());

        $(R.id.rbProportionOri).setOnClickListener(proportionClickListener);
        $(R.id.rbProportion1x1).setOnClickListener(proportionClickListener);
        $(R.id.rbProportion169).setOnClickListener(proportionClickListener);
        $(R.id.rbProportion916).setOnClickListener(proportionClickListener);
        $(R.id.rbProportion34).setOnClickListener(proportionClickListener);
        $(R.id.rbProportion43).setOnClickListener(proportionClickListener);
        // After 100 ms it clicks the remembered button, which runs applyProportion and so reports
        // the stored ratio to the callback and resets the offset.
        proportionGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                $(selectedId).performClick();
            }
        }, 100);
    }

    public final void updateSelection(float proportionSetting) {
        // Exact float comparison matches only values equal to the floats applyProportion produces;
        // any other value, for example 2.0, falls back to the original button.
        if (proportionSetting == 0) selectedId = R.id.rbProportionOri;
        else if (proportionSetting == 1) selectedId = R.id.rbProportion1x1;
        else if (proportionSetting == 16f / 9f) selectedId = R.id.rbProportion169;
        else if (proportionSetting == 9f / 16f) selectedId = R.id.rbProportion916;
        else if (proportionSetting == 3f / 4f) selectedId = R.id.rbProportion34;
        else if (proportionSetting == 4f / 3f) selectedId = R.id.rbProportion43;
        else selectedId = R.id.rbProportionOri;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement both VideoEditorView and AudioSettingsProvider, or
        // these casts throw.
        callback = (VideoEditorView) context;
        proportionSource = (AudioSettingsProvider) context;
    }

    public Runnable enableRunnable = new Runnable() {
        @Override
        public void run() {
            proportionGroup.setEnabled(true);
        }
    };


    /**
     * Clicking the remembered button reapplies that ratio before the callback leaves the screen.
     */
    public void onBack() {
        ((RadioButton) $(selectedId)).performClick();
        callback.onBack();
    }
}
