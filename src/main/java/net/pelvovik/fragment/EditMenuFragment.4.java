package net.pelvovik.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.CoreUtils;

import net.pelvovik.R;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.ui.EditMenuView;
import net.pelvovik.ui.HorizontalEditMenuView;

/**
 * Fragment holding the editor's tiered menu rows. Every row widget is looked up by id from the
 * inflated layout, and in pad mode the same ids are cast to HorizontalEditMenuView instead of
 * ImageView or EditMenuView.
 */
public class EditMenuFragment extends BaseFragment implements  View.OnClickListener, PreviewPositionListener {


    private LinearLayout mLlMenuEdit, mLlMenuText, mLlMenuPIP, mLlMenuEffect, mLlMenuFilter;
    private LinearLayout mLlMenu3Beauty, mLlMenu3Effect, mLlMenu3PIP, mLlMenu3Filter, mLlMenu3Volume, mLlMenu3Watermark;
    private LinearLayout mLlMenu3TextTemplate;
    private LinearLayout mLlMenu3Particle;
    private LinearLayout mLlMenu3Morph;
    private ImageView mBtnCancel2, mBtnCancel3, mBtnCancel4;
    private LinearLayout mLlMenuProportion, mLlMenuWatermark;
    private LinearLayout mLlMenu3Speed;
    private LinearLayout mLlMenu3Anim;
    private LinearLayout mLlMenu3Segment;
    private LinearLayout mLlMenu3Audio;
    private LinearLayout mLlMenu3DELAMDCOPY;
    private LinearLayout mLlMenuAudio, mLlMenu3Edit, mLlMenu3Text, mLlMenu3Sticker, mLlMenuBackground;

    private HorizontalEditMenuView mPadBtnCancel2;
    private HorizontalEditMenuView mPadBtnCancel3;
    private HorizontalEditMenuView mPadBtnCancel4;

    private ExtTextView mTvVolume;

    /**
     * Starts at 0. initPadMenu compares it with 58 to pick the second flag of padMenu3DelAndCopy.
     */
    private int mCurrentMenu = 0;
    private HorizontalEditMenuView mPadMattingBtn;
    /**
     * Must agree with the layout that was inflated. Every cast in initView and initPadMenu that
     * depends on it throws ClassCastException when the widget under that id is of the other type.
     */
    private boolean isPad = false;

    /**
     * Looks up views only, apart from the cancel buttons, which get this fragment as click
     * listener. Pad cancel buttons also get a 12 text size.
     */
    private void initView() {
        if (isPad) {
            mPadBtnCancel2 = (HorizontalEditMenuView) $(R.id.rb_cancel_2);
            mPadBtnCancel2.setTextSize(12.0f);
            mPadBtnCancel3 = (HorizontalEditMenuView) $(R.id.rb_cancel_3);
            mPadBtnCancel3.setTextSize(12.0f);
            mPadBtnCancel4 = (HorizontalEditMenuView) $(R.id.rb_cancel_4);
            mPadBtnCancel4.setTextSize(12.0f);
            mPadBtnCancel2.setOnClickListener(this);
            mPadBtnCancel3.setOnClickListener(this);
            mPadBtnCancel4.setOnClickListener(this);
        } else {
            mBtnCancel2 = (ImageView) $(R.id.rb_cancel_2);
            mBtnCancel3 = (ImageView) $(R.id.rb_cancel_3);
            mBtnCancel4 = (ImageView) $(R.id.rb_cancel_4);
            mBtnCancel2.setOnClickListener(this);
            mBtnCancel3.setOnClickListener(this);
            mBtnCancel4.setOnClickListener(this);
        }

        // These row containers are fetched the same way in both modes, so their ids must exist in
        // either layout.
        mLlMenuEdit = (LinearLayout) $(R.id.ll_menu_edit);
        mLlMenuAudio = (LinearLayout) $(R.id.ll_menu_audio);
        mLlMenuText = (LinearLayout) $(R.id.ll_menu_text);
        mLlMenuPIP = (LinearLayout) $(R.id.ll_menu_pip);
        mLlMenuEffect = (LinearLayout) $(R.id.ll_menu_effect);
        mLlMenuFilter = (LinearLayout) $(R.id.ll_menu_filter);


        mLlMenu3Beauty = (LinearLayout) $(R.id.ll_menu_beauty);
        mLlMenuBackground = (LinearLayout) $(R.id.ll_menu_background);

        mLlMenuProportion = (LinearLayout) $(R.id.ll_menu_proportion);
        mLlMenuWatermark = (LinearLayout) $(R.id.ll_menu_watermark);



        mLlMenu3Speed = (LinearLayout) $(R.id.ll_menu3_speed);

        mLlMenu3Anim = (LinearLayout) $(R.id.ll_menu3_anim);

        mLlMenu3Segment = (LinearLayout) $(R.id.ll_menu3_segment);

        mLlMenu3Edit = (LinearLayout) $(R.id.ll_menu3_edit);
        mLlMenu3Text = (LinearLayout) $(R.id.ll_menu3_text);

        mLlMenu3Sticker = (LinearLayout) $(R.id.ll_menu3_sticker);

        mLlMenu3Audio = (LinearLayout) $(R.id.ll_menu3_audio);

        mLlMenu3DELAMDCOPY = (LinearLayout) $(R.id.ll_menu3_del_copy);

        mLlMenu3PIP = (LinearLayout) $(R.id.ll_menu3_pip);

        mLlMenu3Filter = (LinearLayout) $(R.id.ll_menu3_filter);

        mLlMenu3Volume = (LinearLayout) $(R.id.ll_menu3_volume);

        mLlMenu3Watermark = (LinearLayout) $(R.id.ll_menu3_watermark);
        mLlMenu3Effect = (LinearLayout) $(R.id.ll_menu3_effect);
        mLlMenu3TextTemplate = (LinearLayout) $(R.id.ll_menu3_text_template);

        mLlMenu3Particle = (LinearLayout) $(R.id.ll_menu3_particle);
        mLlMenu3Morph = (LinearLayout) $(R.id.ll_menu3_morph);

        // Pad and phone fields are kept apart, so only one set is non-null after this method. Code
        // using them has to check isPad first.
        if (isPad) {
            mHBtnVolumeMute = (HorizontalEditMenuView) $(R.id.btn_volume_mute);
            mHTvTextBind = (HorizontalEditMenuView) $(R.id.btn_text_binding);
            mHTvTextTemplateBind = (HorizontalEditMenuView) $(R.id.btn_text_template_binding);
            mHTvPipBind = (HorizontalEditMenuView) $(R.id.btn_pip_binding);
            mBtnPadMorph = (HorizontalEditMenuView) $(R.id.btn_morph_statue);
            mBtnPadMorphImport = (HorizontalEditMenuView) $(R.id.btn_morph_add);
            mBtnPadMorphLeft = (HorizontalEditMenuView) $(R.id.btn_subtle_left);
            mBtnPadMorphRight = (HorizontalEditMenuView) $(R.id.btn_subtle_right);
        } else {
            mBtnVolumeMute = (EditMenuView) $(R.id.btn_volume_mute);
            mTvTextBind = (EditMenuView) $(R.id.btn_text_binding);
            mTvTextTemplateBind = (EditMenuView) $(R.id.btn_text_template_binding);
            mTvPipBind = (EditMenuView) $(R.id.btn_pip_binding);
            mBtnMorph = (EditMenuView) $(R.id.btn_morph_statue);
            mBtnMorphImport = (EditMenuView) $(R.id.btn_morph_add);
            mBtnMorphLeft = (EditMenuView) $(R.id.btn_subtle_left);
            mBtnMorphRight = (EditMenuView) $(R.id.btn_subtle_right);
        }

        // Fetched in both modes, so tv_volume must be an ExtTextView in either layout.
        mTvVolume = (ExtTextView) $(R.id.tv_volume);

        if (isPad) {
            mHBtnAdd3 = (HorizontalEditMenuView) $(R.id.btn_add3);
        } else {
            mBtnAdd3 = (EditMenuView) $(R.id.btn_add3);
        }

    }

    /**
     * Hides the transition button by id; nothing else here changes visibility at start-up.
     */
    private void initVisibility() {
        setViewVisibility(R.id.btn_transition, false);
    }



    private EditMenuView mBtnMorph;
    private EditMenuView mBtnMorphImport;
    private EditMenuView mBtnMorphLeft;
    private EditMenuView mBtnMorphRight;
    private EditMenuView mBtnAdd3;
    private EditMenuView mBtnVolumeMute;
    private EditMenuView mTvTextBind;
    private EditMenuView mTvTextTemplateBind;
    private EditMenuView mTvPipBind;

    private HorizontalEditMenuView mHBtnVolumeMute;
    private HorizontalEditMenuView mHBtnAdd3;
    private HorizontalEditMenuView mHTvTextBind;
    private HorizontalEditMenuView mHTvTextTemplateBind;
    private HorizontalEditMenuView mHTvPipBind;

    private HorizontalEditMenuView mBtnPadMorph;
    private HorizontalEditMenuView mBtnPadMorphImport;

    private HorizontalEditMenuView mBtnPadMorphLeft;

    private HorizontalEditMenuView mBtnPadMorphRight;


    /**
     * Uses the display width in pixels as the x offset, which reaches the end only when the row
     * overflows its viewport by no more than that width.
     */
    private void scrollLevelTwoToEnd() {
        $(R.id.hsv_level_two).scrollTo(CoreUtils.getMetrics().widthPixels, 0);
    }

    private void scrollLevelTwoToStart() {
        $(R.id.hsv_level_two).scrollTo(0, 0);
    }

    /**
     * Rows follow one pattern: getPadding gets the number of items, the first item takes
     * paddings[1] as its left margin and each later item takes paddings[0].
     */
    private void menu3Anim() {
        int[] paddings = getPadding(3);
        fixItemMarginLeft(R.id.btn_anim_in, paddings[1]);
        fixItemMarginLeft(R.id.btn_anim_out, paddings[0]);
        fixItemMarginLeft(R.id.btn_anim_group, paddings[0]);
    }

    /**
     * Lays out add, edit, copy, split, level, delete and track in one row, hiding the optional
     * ones and spacing the rest by the visible count.
     */
    private void menu3DelAndCopy(boolean showEdit, boolean showSplit, boolean showLevel, boolean showTrack) {
        // number of visible items in this menu
        int i = 6;
        // The base of 6 counts add, copy, split, level, delete and track. Edit adds one and each
        // hidden optional item removes one. All shown with edit gives 7; no edit, split or track
        // gives 4.
        if (showEdit) {
            i++;
        }
        if (!showLevel) {
            i--;
        }
        if (!showSplit) {
            i--;
        }

        if (!showTrack) {
            i--;
        }

        // The count must be final before this call, because every margin below comes from the same
        // array.
        int[] paddings = getPadding(i);
        LinearLayout.LayoutParams layoutParamsCopy;
        if (showEdit) {
            // Add is always the first item in this row, so it takes the leading margin in both
            // branches.
            View addView = $(R.id.btn_add3);
            LinearLayout.LayoutParams addParams = (LinearLayout.LayoutParams) addView.getLayoutParams();
            addParams.setMargins(paddings[1], 0, 0, 0);
            addView.setLayoutParams(addParams);

            View menuView = $(R.id.btn_edit3);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) menuView.getLayoutParams();
            layoutParams.setMargins(paddings[0], 0, 0, 0);
            menuView.setLayoutParams(layoutParams);

            layoutParamsCopy = (LinearLayout.LayoutParams) $(R.id.btn_copy3).getLayoutParams();
            layoutParamsCopy.setMargins(paddings[0], 0, 0, 0);

        } else {
            View addView = $(R.id.btn_add3);
            LinearLayout.LayoutParams addParams = (LinearLayout.LayoutParams) addView.getLayoutParams();
            addParams.setMargins(paddings[1], 0, 0, 0);
            addView.setLayoutParams(addParams);

            // Only hidden here. The showEdit branch sets margins but never changes visibility, so
            // edit stays as it was left.
            $(R.id.btn_edit3).setVisibility(View.GONE);

            layoutParamsCopy = (LinearLayout.LayoutParams) $(R.id.btn_copy3).getLayoutParams();
            layoutParamsCopy.setMargins(paddings[0], 0, 0, 0);
        }

        // Both branches only mutate the copy params, so they are applied once here. Without
        // setLayoutParams the new margin would not trigger a relayout.
        $(R.id.btn_copy3).setLayoutParams(layoutParamsCopy);
        if (showSplit) {
            $(R.id.btn_split3).setVisibility(View.VISIBLE);
            View splitView = $(R.id.btn_split3);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) splitView.getLayoutParams();
            layoutParams.setMargins(paddings[0], 0, 0, 0);
            splitView.setLayoutParams(layoutParams);
        } else
            $(R.id.btn_split3).setVisibility(View.GONE);

        if (showLevel) {
            $(R.id.btn_level3).setVisibility(View.VISIBLE);
            View menuView = $(R.id.btn_level3);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) menuView.getLayoutParams();
            layoutParams.setMargins(paddings[0], 0, 0, 0);
            menuView.setLayoutParams(layoutParams);
        } else
            $(R.id.btn_level3).setVisibility(View.GONE);

        // Delete has no flag and always keeps the inner margin.
        View menuView = $(R.id.btn_delete3);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) menuView.getLayoutParams();
        layoutParams.setMargins(paddings[0], 0, 0, 0);
        menuView.setLayoutParams(layoutParams);

        if (showTrack) {
            $(R.id.btn_track).setVisibility(View.VISIBLE);
            View btnTrack = $(R.id.btn_track);
            LinearLayout.LayoutParams trackParams = (LinearLayout.LayoutParams) btnTrack.getLayoutParams();
            trackParams.setMargins(paddings[0], 0, 0, 0);
            btnTrack.setLayoutParams(trackParams);
        } else {
            $(R.id.btn_track).setVisibility(View.GONE);
        }


    }


    private void menu3Edit() {


        int[] paddings = getPadding(5);
        fixItemMarginLeft(R.id.btn_edit_rotate, paddings[1]);
        fixItemMarginLeft(R.id.btn_edit_mirror_v, paddings[0]);
        fixItemMarginLeft(R.id.btn_edit_mirror_h, paddings[0]);
        fixItemMarginLeft(R.id.btn_edit_crop, paddings[0]);
        fixItemMarginLeft(R.id.btn_edit_add_text, paddings[0]);
    }


    private void menu3Effect() {
        int[] paddings = getPadding(6);
        fixItemMarginLeft(R.id.btn_effects_add, paddings[1]);
        fixItemMarginLeft(R.id.btn_effect_adjust, paddings[0]);
        fixItemMarginLeft(R.id.btn_effect_role, paddings[0]);
        fixItemMarginLeft(R.id.btn_effect_edit, paddings[0]);
        fixItemMarginLeft(R.id.btn_effect_level, paddings[0]);
        fixItemMarginLeft(R.id.btn_effect_copy, paddings[0]);
        fixItemMarginLeft(R.id.btn_effect_split, paddings[0]);
        fixItemMarginLeft(R.id.btn_effect_delete, paddings[0]);
    }

    private void menu3Filter() {
        int[] paddings = getPadding(6);
        // Both add buttons take the leading margin, so whichever of them comes first in the row
        // lines up with the other rows.
        fixItemMarginLeft(R.id.btn_new_filter_add, paddings[1]);
        fixItemMarginLeft(R.id.btn_new_adjust_add, paddings[1]);

        fixItemMarginLeft(R.id.btn_filter3, paddings[0]);
        fixItemMarginLeft(R.id.btn_adjust3, paddings[0]);
        fixItemMarginLeft(R.id.btn_filter3_level, paddings[0]);
        fixItemMarginLeft(R.id.btn_filter3_copy, paddings[0]);
        fixItemMarginLeft(R.id.btn_filter3_split, paddings[0]);
        fixItemMarginLeft(R.id.btn_filter3_delete, paddings[0]);
    }

    /**
     * The caller passes the item count, since which morph buttons are visible is decided outside
     * this method.
     */
    private void menu3Morph(int paddingCount) {
        int[] paddings = getPadding(paddingCount);
        fixItemMarginLeft(R.id.btn_morph_statue, paddings[1]);
        fixItemMarginLeft(R.id.btn_morph_add, paddings[0]);
        fixItemMarginLeft(R.id.btn_subtle_left, paddings[0]);
        fixItemMarginLeft(R.id.btn_subtle_right, paddings[0]);
    }

    private void menu3PIP() {
        int[] paddings = getPadding(25);
        fixItemMarginLeft(R.id.btn_new_pip_add, paddings[1]);
        fixItemMarginLeft(R.id.btn_pip_split, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_speed, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_keying, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_mixed, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_binding, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_panorama, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_volume, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_shake, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_picture_duration, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_morph, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_mask, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_equalizer, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_delete, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_anim, paddings[0]);

        fixItemMarginLeft(R.id.btn_pip_level, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_edit, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_switch, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_replace, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_audio_separate, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_filter, paddings[0]);


        fixItemMarginLeft(R.id.btn_pip_adjust, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_alpha, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_beauty, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_copy, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_upside_down, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_noise, paddings[0]);
        fixItemMarginLeft(R.id.btn_pip_freeze, paddings[0]);

    }


    private void menu3Particle() {
        int[] paddings = getPadding(2);
        fixItemMarginLeft(R.id.btn_particle_delete3, paddings[1]);
        fixItemMarginLeft(R.id.btn_particle_level, paddings[0]);
    }


    private void menu3Speed() {
        int[] paddings = getPadding(2);
        fixItemMarginLeft(R.id.btn_speed_conventional, paddings[1]);
        fixItemMarginLeft(R.id.btn_speed_curve, paddings[0]);
    }

    private void menu3segment() {
        int[] paddings = getPadding(2);
        fixItemMarginLeft(R.id.btn_matting, paddings[1]);
        fixItemMarginLeft(R.id.btn_cutout, paddings[0]);
    }

    private void menu3Sticker() {
        int[] paddings = getPadding(9);
        fixItemMarginLeft(R.id.btn_sticker_add, paddings[1]);
        fixItemMarginLeft(R.id.btn_sticker_edit, paddings[0]);
        fixItemMarginLeft(R.id.btn_sticker_copy, paddings[0]);
        fixItemMarginLeft(R.id.btn_sticker_alpha, paddings[0]);
        fixItemMarginLeft(R.id.btn_sticker_delete, paddings[0]);
        fixItemMarginLeft(R.id.btn_sticker_split, paddings[0]);
        fixItemMarginLeft(R.id.btn_sticker_level, paddings[0]);
        fixItemMarginLeft(R.id.btn_sticker_volume, paddings[0]);
        fixItemMarginLeft(R.id.btn_sticker_mirror, paddings[0]);
        fixItemMarginLeft(R.id.btn_sticker_track, paddings[0]);
    }

    private void menu3TextTemplate() {
        int[] paddings = getPadding(6);
        fixItemMarginLeft(R.id.btn_subtitle_template_add, paddings[1]);
        fixItemMarginLeft(R.id.btn_text_template_replace, paddings[0]);
        fixItemMarginLeft(R.id.btn_text_template_text_to_speech, paddings[0]);
        fixItemMarginLeft(R.id.btn_text_template_split, paddings[0]);
        fixItemMarginLeft(R.id.btn_template_level, paddings[0]);
        fixItemMarginLeft(R.id.btn_text_template_binding, paddings[0]);
        fixItemMarginLeft(R.id.btn_text_template_copy, paddings[0]);
        fixItemMarginLeft(R.id.btn_text_template_delete, paddings[0]);
    }

    private void menu3Volume() {
        int[] paddings = getPadding(3);

        // The first slot here is the volume layout rather than a button, but it still takes the
        // leading margin.
        fixItemMarginLeft(R.id.rl_volume, paddings[1]);
        fixItemMarginLeft(R.id.btn_volume_mute, paddings[0]);
        fixItemMarginLeft(R.id.btn_volume_voice, paddings[0]);
    }

    private void menu3Watermark() {
        int[] paddings = getPadding(4);
        fixItemMarginLeft(R.id.btn_water, paddings[1]);
        fixItemMarginLeft(R.id.btn_watermark_replace, paddings[0]);
        fixItemMarginLeft(R.id.btn_watermark_position, paddings[0]);
        fixItemMarginLeft(R.id.btn_watermark_delete, paddings[0]);
    }

    /**
     * Pad-only setup. The matting button is cast to the pad type, so this must not run with the
     * phone layout.
     */
    private void initPadMenu() {
        mPadMattingBtn = (HorizontalEditMenuView) $(R.id.btn_matting);
        padMenuAudio();
        padMenuText();
        padMenuPIP();
        padMenuParticle();
        padMenuWatermark();
        padMenuEffect();
        padMenuFilter();
        padMenuBeauty();
        padMenuBackground();
        padMenu3Anim();
        padMenu3Segment();
        padMenu3Edit();
        padMenu3Speed();

        padMenu3Volume();
        padMenu3Watermark();
        padMenu3Effect();
        padMenu3Filter();
        padMenu3Morph();
        // The second flag is true only when the current menu is 58; the first is always true here.
        padMenu3DelAndCopy(true, (mCurrentMenu == 58 ? true : false));
        padMenu3Text(true);
        padMenu3TextTemplate();
        padMenu3Sticker();
        padMenu3Audio(false);
    }


}
