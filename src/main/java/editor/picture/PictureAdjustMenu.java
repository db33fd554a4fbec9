/*
 * Runs an adjustment panel whose seek bars, color picker and mode buttons write their values
 * straight into a SubtitleStyle controller. The result of controller.copy(), taken in the
 * constructor and again in setController, is kept as effectSession; closeMenu passes it back
 * through controller.copyFrom and then releases it, and that is the path taken when edits are
 * discarded. Each edit sets modified and calls AdjustCallback.onValueChanged, but only while a
 * callback is set, and handleBack reads that flag to choose between closing at once and asking for
 * confirmation first. The toggle methods show one sub-menu at a time by hiding the others. All
 * views are looked up in rootView, so it must already hold the panel layout when the constructor
 * runs.
 */
package editor.picture;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvaza.base.lib.ui.ExtTextView;

import net.dalrivio.lite.R;
import net.dalrivio.lite.demo.editpicture.view.CurveView;
import net.dalrivio.publik.ui.ColorPicker;
import net.dalrivio.publik.ui.ExtColorPicker;
import net.dalrivio.publik.ui.ExtFilterSeekBar;
import net.dalrivio.publik.ui.ExtSeekBar2;

import app.media5.DialogUtils;
import strings.StringResolver;
import app.subtitle.SubtitleStyle;

/**
 * Acts as the listener for all seven filter bars itself, so they share one onProgressChanged that
 * branches on the bar's id.
 */
public class PictureAdjustMenu implements SeekBar.OnSeekBarChangeListener {
    /**
     * onValueChanged follows each edit that marks the panel modified; onBack fires when the panel
     * closes, whether the edits were kept or handed back to the snapshot.
     */
    public interface AdjustCallback {
        void onValueChanged();
        void onBack();
    }

    public View rootView;
    public Context context;
    //当前要操作的效果
    public SubtitleStyle controller;
    /**
     * Snapshot from controller.copy(); closeMenu restores the controller from it and releases it.
     */
    public SubtitleStyle effectSession;
    /**
     * Set by edits only while a callback exists, and cleared when the panel closes;
     * handleBack(false) reads it to decide whether to ask before discarding.
     */
    public boolean modified=false;
    public AdjustCallback callback;

    /**
     * Shows the name and percent of the bar being dragged; it is visible only between the start
     * and the stop of a touch.
     */
    public TextView valueText;
    public ExtFilterSeekBar lightEnhancementBar;
    public ExtFilterSeekBar brightBar;
    public ExtFilterSeekBar contrastBar;
    public ExtFilterSeekBar saturationBar;
    public ExtFilterSeekBar haloBar;
    public  ExtFilterSeekBar granulesBar;
    public  ExtFilterSeekBar sharpBar;
    public CurveView curveView;
    /**
     * Writes to setOffsetX or setOffsetY, depending on which of the shadow and highlight radio
     * buttons is checked.
     */
    public ExtSeekBar2 shadowSeekBar;
    /**
     * These three buttons behave as a single-choice group mapped to alignment values 0, 1 and 2.
     */
    public ExtTextView shutdownButton;//光圈模式关闭
    public ExtTextView largeApertureButton;//大光圈
    public ExtTextView linearButton;//线性圆形模式

    public PictureAdjustMenu(Context context, View rootView, SubtitleStyle controller) {
        this.rootView=rootView;
        this.context=context;
        this.controller=controller;
        // Taken before any listener is attached, so no edit from this panel can reach the snapshot
        // first.
        this.effectSession  =controller.copy();
        // Returning false consumes no touches, so the layout's default touch handling still
        // applies.
        findViewById(R.id.rl_menu_adjust).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Looked up here because setController later calls curveView.setType on it.
        curveView=findViewById(R.id.cv_color_gamut);
        initSeekBars();
        initShadowControls();
        initModeButtons();

    }
    /**
     * A generic lookup that lets callers assign to a typed field without a cast; the type is not
     * checked, so a wrong id-to-type pairing throws ClassCastException at the assignment.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }
    /**
     * Hides all five sub-menus at once; each toggle method does the same for the other four and
     * flips only its own.
     */
    public  void hideAllMenus(){
        findViewById(R.id.menu_toning).setVisibility(View.GONE);
        findViewById(R.id.menu_filter).setVisibility(View.GONE);
        findViewById(R.id.menu_shadow).setVisibility(View.GONE);
        findViewById(R.id.menu_tilt).setVisibility(View.GONE);
        findViewById(R.id.menu_color_gamut).setVisibility(View.GONE);
    }

    public final void initShadowControls() {
        ExtColorPicker colorPicker=  findViewById(R.id.shadown_color);
        // Eight preset colors for the shadow/highlight picker; the selected one goes to setLayerId
        // or setFontId.
        colorPicker.setColorArr(new int[]{Color.parseColor(StringResolver.decode("", "")),
                Color.parseColor(StringResolver.decode("", "")), Color.parseColor(StringResolver.decode("", "")),
                Color.parseColor(StringResolver.decode("", "")), Color.parseColor(StringResolver.decode("", "")),
                Color.parseColor(StringResolver.decode("", "")), Color.parseColor(StringResolver.decode("", "")), Color.parseColor(StringResolver.decode("", ""))});
        colorPicker.setColorListener(new ColorPicker.OnColorSelectedListener() {
            @Override
            public void getColor(int color, int position) {
                // The checked radio button picks the target: shadow writes through setLayerId and
                // highlight through setFontId.
                if(((RadioButton)findViewById(R.id.btn_shadow)).isChecked()){
                    controller.setLayerId(color);
                }else{
                    controller.setFontId(color);
                }
                // Edits made before setCallback leave modified false, so a later back press closes
                // without asking.
                if(callback!=null){
                    modified=true;
                    callback.onValueChanged();
                }
            }
        });
        ((RadioButton)findViewById(R.id.btn_shadow)).setChecked(true);
        // The two radio buttons are toggled by hand so that exactly one stays checked; switching
        // also resets the picker's checked entry to -1.
        findViewById(R.id.btn_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RadioButton)findViewById(R.id.btn_shadow)).setChecked(true);
                ((RadioButton)findViewById(R.id.btn_highlight)).setChecked(false);
                colorPicker.setCheckId(-1);
            }
        });
        findViewById(R.id.btn_highlight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RadioButton)findViewById(R.id.btn_shadow)).setChecked(false);
                ((RadioButton)findViewById(R.id.btn_highlight)).setChecked(true);
                colorPicker.setCheckId(-1);
            }
        });
        shadowSeekBar=findViewById(R.id.sb_shadow);
        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write to the controller, so a programmatic setProgress leaves it
                // untouched.
                if(fromUser){
                    // Normalised to 0..1 by the bar's own maximum; for example, progress 30 of max
                    // 100 gives 0.3.
                    float shadow=progress*1f/shadowSeekBar.getMax();
                    if(((RadioButton)findViewById(R.id.btn_shadow)).isChecked()){
                        controller.setOffsetX(shadow);
                    }else{
                        controller.setOffsetY(shadow);
                    }
                    if(callback!=null){
                        modified=true;
                        callback.onValueChanged();
                    }
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
    }
    public final void initModeButtons(){
        shutdownButton=findViewById(R.id.btn_shutdown);
        largeApertureButton=findViewById(R.id.btn_largeaperture);
        linearButton=findViewById(R.id.btn_linear);
        // Shutdown starts out selected; nothing is written to the controller until a button is
        // clicked.
        shutdownButton.setSelected(true);
        shutdownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shutdownButton.setSelected(true);
                largeApertureButton.setSelected(false);
                linearButton.setSelected(false);
                // Each button selects itself, deselects the other two and writes its alignment
                // index: shutdown 0, large aperture 1, linear 2.
                controller.setAlignment(0);
                if(callback!=null){
                    modified=true;
                    callback.onValueChanged();
                }
            }
        });
        largeApertureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shutdownButton.setSelected(false);
                largeApertureButton.setSelected(true);
                linearButton.setSelected(false);
                controller.setAlignment(1);
                if(callback!=null){
                    modified=true;
                    callback.onValueChanged();
                }
            }
        });
        linearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shutdownButton.setSelected(false);
                largeApertureButton.setSelected(false);
                linearButton.setSelected(true);
                controller.setAlignment(2);
                if(callback!=null){
                    modified=true;
                    callback.onValueChanged();
                }
            }
        });
    }
    public final void initSeekBars() {
        valueText  =findViewById(R.id.tv_value);
        lightEnhancementBar =findViewById(R.id.sbar_light_enhancement);
        brightBar =findViewById(R.id.sbar_bright);
        contrastBar =findViewById(R.id.sbar_contrast);
        saturationBar =findViewById(R.id.sbar_saturation);
        haloBar =findViewById(R.id.sbar_halo);
        granulesBar=findViewById(R.id.sbar_granules);
        sharpBar=findViewById(R.id.sbar_sharp);

        // setProgress runs before the listener is attached, so resetting to 0 does not reach
        // onProgressChanged or mark the panel modified.
        lightEnhancementBar.setProgress(0);
        lightEnhancementBar.setDefaultValue(0);
        lightEnhancementBar.setOnSeekBarChangeListener(this);

        // Bright, contrast and saturation keep their layout progress and default to 50, which with
        // a max of 100 maps to 1.0 on the 0..2 scale used below.
        brightBar.setDefaultValue(50);
        brightBar.setOnSeekBarChangeListener(this);

        contrastBar.setDefaultValue(50);
        contrastBar.setOnSeekBarChangeListener(this);

        saturationBar.setDefaultValue(50);
        saturationBar.setOnSeekBarChangeListener(this);

        haloBar.setProgress(0);
        haloBar.setDefaultValue(0);
        haloBar.setOnSeekBarChangeListener(this);

        granulesBar.setProgress(0);
        granulesBar.setDefaultValue(0);
        granulesBar.setOnSeekBarChangeListener(this);

        sharpBar.setProgress(0);
        sharpBar.setDefaultValue(0);
        sharpBar.setOnSeekBarChangeListener(this);
    }



    /**
     * The cancel button's handler is empty, so the panel stays open with its edits; confirming
     * calls closeMenu and then dismisses the dialog.
     */
    public void showCancelDialog(){
        DialogUtils.createDialog(context, context.getString(R.string.veliteuisdk_dialog_tips),
                context.getString(R.string.veliteuisdk_cancel_all_changed),
                context.getString(R.string.veliteuisdk_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, context.getString(R.string.veliteuisdk_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closeMenu();
                        dialog.dismiss();
                    }
                }, false, null).show();
    }



    /**
     * Hides the other sub-menus and flips tilt between GONE and VISIBLE.
     */
    public void toggleTiltMenu() {
        findViewById(R.id.menu_toning).setVisibility(View.GONE);
        findViewById(R.id.menu_filter).setVisibility(View.GONE);
        findViewById(R.id.menu_shadow).setVisibility(View.GONE);
        if(findViewById(R.id.menu_tilt).getVisibility()==View.GONE){
            findViewById(R.id.menu_tilt).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.menu_tilt).setVisibility(View.GONE);
        }
        findViewById(R.id.menu_color_gamut).setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress_, boolean fromUser) {
        if(seekBar.getId()==R.id.sbar_light_enhancement){
            float progress=progress_*1f/brightBar.getMax();
            if(fromUser){
                controller.setSkewX(progress);
            }
            valueText.setText(context.getString(R.string.veliteuisdk_picture_light_enhancement)+StringResolver.decode("", "")+((int)( progress*100))+StringResolver.decode("", ""));
        }else if(seekBar.getId()==R.id.sbar_bright){
            // Bright, contrast and saturation use a 0..2 scale, so the middle of the bar maps to
            // 1.0.
            float progress=progress_*2f/brightBar.getMax();
            if(fromUser){
                controller.setScaleY(progress);
            }
            valueText.setText(context.getString(R.string.veliteuisdk_picture_bright)+StringResolver.decode("", "")+((int)( progress*100))+StringResolver.decode("", ""));
        }else if(seekBar.getId()==R.id.sbar_contrast){
            float progress=progress_*2f/brightBar.getMax();
            if(fromUser){
                // Contrast is shifted by 0.5, so the stored value spans 0.5..2.5 while the label
                // shows the unshifted percent: progress 50 of 100 stores 1.5 and shows 100.
                controller.setZoom(0.5f+progress);
            }
            valueText.setText(context.getString(R.string.veliteuisdk_picture_contrast)+StringResolver.decode("", "")+((int)( progress*100))+StringResolver.decode("", ""));
        }else if(seekBar.getId()==R.id.sbar_saturation){
            float progress=progress_*2f/brightBar.getMax();
            if(fromUser){
                controller.setAlpha(progress);
            }
            valueText.setText(context.getString(R.string.veliteuisdk_picture_saturation)+StringResolver.decode("", "")+((int)( progress*100))+StringResolver.decode("", ""));
        }else if(seekBar.getId()==R.id.sbar_halo){
            // Halo, granules and sharp use the 0..1 scale, like light enhancement.
            float progress=progress_*1f/brightBar.getMax();
            if(fromUser){
                controller.setShadowOffsetX(progress);
            }
            valueText.setText(context.getString(R.string.veliteuisdk_picture_halo)+StringResolver.decode("", "")+((int)( progress*100))+StringResolver.decode("", ""));
        }else if(seekBar.getId()==R.id.sbar_granules){
            float progress=progress_*1f/brightBar.getMax();
            if(fromUser){
                controller.setShadowOffsetY(progress);
            }
            valueText.setText(context.getString(R.string.veliteuisdk_picture_granules)+StringResolver.decode("", "")+((int)( progress*100))+StringResolver.decode("", ""));
        }else if(seekBar.getId()==R.id.sbar_sharp){
            float progress=progress_*1f/brightBar.getMax();
            if(fromUser){
                controller.setShadowRadius(progress);
            }
            valueText.setText(context.getString(R.string.veliteuisdk_picture_sharp)+StringResolver.decode("", "")+((int)( progress*100))+StringResolver.decode("", ""));
        }
        // Runs on every change, including programmatic ones and bars with no matching branch, so
        // any progress update with a callback set marks the panel modified.
        if(callback!=null){
            modified=true;
            callback.onValueChanged();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        valueText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // INVISIBLE rather than GONE, so the label keeps its space in the layout between drags.
        valueText.setVisibility(View.INVISIBLE);
    }

    /**
     * Flips the toning menu and hides the rest, so after any toggle at most one of the five
     * sub-menus is visible.
     */
    public void toggleToningMenu() {
        if(findViewById(R.id.menu_toning).getVisibility()==View.GONE){
            findViewById(R.id.menu_toning).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.menu_toning).setVisibility(View.GONE);
        }
        findViewById(R.id.menu_filter).setVisibility(View.GONE);
        findViewById(R.id.menu_shadow).setVisibility(View.GONE);
        findViewById(R.id.menu_tilt).setVisibility(View.GONE);
        findViewById(R.id.menu_color_gamut).setVisibility(View.GONE);
    }

    /**
     * Discard path: it clears modified, hides only toning and filter, hands the snapshot to
     * controller.copyFrom and releases it. Only setController takes a new snapshot afterwards.
     */
    public final void closeMenu() {
        modified=false;
        findViewById(R.id.menu_toning).setVisibility(View.GONE);
        findViewById(R.id.menu_filter).setVisibility(View.GONE);
        controller.copyFrom(effectSession);
        effectSession.release();
        if(callback!=null){
            callback.onBack();
        }
    }

    /**
     * With ok false it discards, asking first when modified and otherwise closing at once. With ok
     * true it keeps the controller as edited, hides toning and filter and fires onBack, but does
     * nothing at all when no callback is set; effectSession is neither restored nor released on
     * this path.
     */
    public void handleBack(boolean ok) {
        if(!ok){
            if(modified){
                showCancelDialog();
            }else {
                closeMenu();
            }
        }else{
            if(callback!=null){
                modified=false;
                findViewById(R.id.menu_toning).setVisibility(View.GONE);
                findViewById(R.id.menu_filter).setVisibility(View.GONE);
                callback.onBack();
            }
        }

    }

    /**
     * Hides the other sub-menus and flips color gamut between GONE and VISIBLE.
     */
    public void toggleColorGamutMenu() {
        findViewById(R.id.menu_toning).setVisibility(View.GONE);
        findViewById(R.id.menu_filter).setVisibility(View.GONE);
        findViewById(R.id.menu_shadow).setVisibility(View.GONE);
        findViewById(R.id.menu_tilt).setVisibility(View.GONE);
        if(findViewById(R.id.menu_color_gamut).getVisibility()==View.GONE){
            findViewById(R.id.menu_color_gamut).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.menu_color_gamut).setVisibility(View.GONE);
        }
    }

    public void setCallback(AdjustCallback callback) {
        this.callback=callback;
    }

    /**
     * Tests VISIBLE rather than GONE, so an INVISIBLE filter menu becomes visible here, where the
     * other toggles would hide their menu.
     */
    public void toggleFilterMenu() {
        findViewById(R.id.menu_toning).setVisibility(View.GONE);
        if(findViewById(R.id.menu_filter).getVisibility()==View.VISIBLE){
            findViewById(R.id.menu_filter).setVisibility(View.GONE);
        }else{
            findViewById(R.id.menu_filter).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.menu_shadow).setVisibility(View.GONE);
        findViewById(R.id.menu_tilt).setVisibility(View.GONE);
        findViewById(R.id.menu_color_gamut).setVisibility(View.GONE);
    }

    /**
     * Switches to another controller and takes a new copy() snapshot of it for closeMenu; the
     * curve view is reset to type 0, and the bars keep their current positions.
     */
    public void setController(SubtitleStyle controller) {
        this.controller=controller;
        this.effectSession  =controller.copy();
        curveView.setType(0);
    }

    /**
     * Hides the other sub-menus and flips shadow between GONE and VISIBLE.
     */
    public void toggleShadowMenu() {
        findViewById(R.id.menu_toning).setVisibility(View.GONE);
        findViewById(R.id.menu_filter).setVisibility(View.GONE);
        if(findViewById(R.id.menu_shadow).getVisibility()==View.GONE){
            findViewById(R.id.menu_shadow).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.menu_shadow).setVisibility(View.GONE);
        }
        findViewById(R.id.menu_tilt).setVisibility(View.GONE);
        findViewById(R.id.menu_color_gamut).setVisibility(View.GONE);
    }
}
