package net.pelvovik.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

import net.pelvovik.R;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.listener.OnEditMenuListener;
import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.GraffitiInfo;
import net.pelvovik.model.IPip;
import net.pelvovik.model.MOInfo;
import net.pelvovik.model.VideoOb;
import net.pelvovik.model.doodle.DoodleInfo;
import net.pelvovik.ui.EditMenuView;
import net.pelvovik.ui.HorizontalEditMenuView;
import net.pelvovik.utils.Utils;

/**
 * Builds and switches the second- and third-level edit menus. Each onClick* method clears its
 * buttons' highlight, and some also reset enabled state from the current selection.
 */
public class EditMenuFragment extends BaseFragment implements View.OnClickListener, PreviewPositionListener {

    private int increaseDistance(int menuSize, int menuWidth, int startSeparation, int endSeparation) {
        return Utils.increaseDistance(menuSize, menuWidth, startSeparation, endSeparation);
    }

    private EditMenuView mBtnAdd3;
    private HorizontalEditMenuView mHBtnAdd3;
    private int mSpecialMark = 0;
    private int mCurrentMenu = 0;
    private int mCurrentLevel = 1;
    private OnEditMenuListener mListener;
    private VideoHandlerListener mHandleListener;
    private EditMenuView mMattingBtn;
    private boolean isPad = false;

    private int mRbWidth = 0;
    private int mPadding = 20;
    /**
     * Returns {padding, startWidth}: the gap between buttons and the left offset of the first
     * button, in pixels. With 1080 px width, 3x density (30 dp = 90 px) and 150 px buttons, four
     * buttons give (990 - 600) / 5 = 78 gap and 90 + 78 = 168 start, before increaseDistance
     * widens the gap.
     */
    private int[] getPadding(int menuSize) {
        int lsMargin = CoreUtils.dip2px(getContext(), 30.0F);// 左右留出来的作为按钮空间

        int keyNumberWidth = mWidthPixels - lsMargin;
        int startWidth = mPadding;
        int padding = mPadding;
        // Zero or one button centres the single button; the divisor here is 2, so menuSize 0 never
        // divides by zero.
        if (menuSize <= 1) {
            padding = (keyNumberWidth - mRbWidth) / 2;
            startWidth = lsMargin+ padding;
        }else if (menuSize <= 2) {
            startWidth = CoreUtils.dip2px(getContext(), 90.0F);
            padding = (keyNumberWidth - mRbWidth * menuSize - startWidth * 2) / (menuSize - 1);
            startWidth = lsMargin + startWidth;
        } else if (menuSize > 3) {
            padding = ((keyNumberWidth - mRbWidth * menuSize) / (menuSize + 1));
            padding = Math.max(mPadding, padding);
            startWidth = lsMargin +  padding;
            // 增大间距
            padding = increaseDistance(menuSize, mRbWidth, startWidth, padding);
        } else {
            startWidth = CoreUtils.dip2px(getContext(), 70.0F);
            padding = (keyNumberWidth - mRbWidth * menuSize - startWidth * 2) / (menuSize - 1);
            startWidth = lsMargin + startWidth;
        }
        return new int[]{padding, startWidth};
    }


    private int mWidthPixels;

    public void onClickVolume() {
        $(R.id.tv_volume).setEnabled(true);
        $(R.id.btn_volume_volume).setEnabled(true);
        $(R.id.rl_volume).setBackgroundResource(R.drawable.pad_menu_btn);
        ((HorizontalEditMenuView) $(R.id.btn_volume_mute)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_volume_voice)).setBackground(false);
    }

    private void onClickDelAndCopy() {
        ((HorizontalEditMenuView) $(R.id.btn_edit3)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_add3)).setBackground(false);
    }

    private void onClickText() {
        ((HorizontalEditMenuView) $(R.id.btn_new_text_add)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_subtitle_template)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_sticker)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_text_to_speech)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_text_unified_setting)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_text_batch_edit)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_new_text)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_graffiti)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_doodle)).setBackground(false);
    }

    private void onClickTextTemplateThree() {
        // Clears the shared text buttons first, then the template-only ones.
        onClickText();
        ((HorizontalEditMenuView) $(R.id.btn_subtitle_template_add)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_text_template_replace)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_text_template_text_to_speech)).setBackground(false);
    }

    private void onClickStickerThree() {
        // Clears the shared text buttons first, then the sticker-only ones.
        onClickText();
        ((HorizontalEditMenuView) $(R.id.btn_sticker_add)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_sticker_edit)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_sticker_anim)).setBackground(false);
    }

    private void onFilterThree() {
        ((HorizontalEditMenuView) $(R.id.btn_filter3)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_adjust3)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_new_filter_add)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_new_adjust_add)).setBackground(false);
    }


    public void onClickMenu(int menu) {
        // Opening menu 1 while another non-zero menu is showing goes to level 3 instead of level
        // 2. mSpecialMark keeps the first menu it was opened over and is not overwritten while
        // non-zero.
        if (menu == 1 && mCurrentMenu != 0 && mCurrentMenu != 1) {
            // At level 4 the current menu is forced to 4 before it is recorded. At level 3 the
            // open third-level menu is cancelled first.
            if (mCurrentLevel == 4) {
                mCurrentMenu = 4;
            } else if (mCurrentLevel == 3) {
                onCancelThree();
            }
            if (mSpecialMark == 0) {
                mSpecialMark = mCurrentMenu;
            }

            onClickMenu(menu, 3);
        } else {
            onClickMenu(menu, 2);
        }
        // Only phone layouts with menu 10 get the deferred call. It runs on the root view's queue
        // 100 ms after the level switch above.
        if (!isPad && menu == 10) {
            if (menu == 10) {
                mRoot.postDelayed(this::afterMenuTenClicked, 100);
            } else if (menu == 3) {
                mRoot.postDelayed(this::afterMenuThreeClicked, 100);
            }
        }
    }

    public void onClickEffect(boolean isParticle) {
        ((HorizontalEditMenuView) $(R.id.btn_effects)).setBackground(isParticle);
    }

    private void onClickEffect() {
        ((HorizontalEditMenuView) $(R.id.btn_effects_add)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_effect_adjust)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_particle)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_shelter_from)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_effects)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_effect_edit)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_effect_level)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_effect_role)).setBackground(false);
    }

    public void onClickAudio() {
        ((HorizontalEditMenuView) $(R.id.btn_audio_copy)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_audio_speed)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_audio_noise)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_audio_change)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_audio_equalizer)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_audio_delete)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_audio_split)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_audio_planted_point)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_audio_dilute)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_audio_volume)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_audio)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_sound_changer)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_extract_music)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_kadian)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_music_many)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_voice_volume)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_sound_effects)).setBackground(false);
    }

    public void onClickEdit() {
        ((HorizontalEditMenuView) $(R.id.btn_freeze)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_upside_down)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_text)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_copy)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_voice_change)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_beauty)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_noise)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_alpha)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_mask)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_background)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_adjust)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_equalizer)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_filter)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_replace)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_audio_separate)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_switch_pip)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_edit)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_picture_duration)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_blurry)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_keying)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_delete)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_panorama)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_anim)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_blurry)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_volume)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_shake)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_speed)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_transition)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_split)).setBackground(false);
        // Clearing backgrounds does not touch enabled state, so it is recomputed from the current
        // media afterwards.
        editEnabled();
    }

    public void onClickWatermark() {
        ((HorizontalEditMenuView) $(R.id.btn_watermark)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_mosaic)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_add_watermark)).setBackground(false);
    }

    private CollageInfo mCollageInfo;

    public void onClickPIPThree() {
        // Image media keep the duration button and disable noise; other media disable duration and
        // enable noise. With no collage selected only duration is disabled and noise keeps its
        // state.
        if (mCollageInfo != null) {
            if ((mCollageInfo.getMediaObject()).getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                ((HorizontalEditMenuView) $(R.id.btn_pip_picture_duration)).setBackground(false);
                $(R.id.btn_pip_noise).setEnabled(false);
            } else {
                $(R.id.btn_pip_picture_duration).setEnabled(false);
                $(R.id.btn_pip_noise).setEnabled(true);
                ((HorizontalEditMenuView) $(R.id.btn_pip_noise)).setBackground(false);
            }
        } else {
            $(R.id.btn_pip_picture_duration).setEnabled(false);
        }
        ((HorizontalEditMenuView) $(R.id.btn_pip_replace)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_pip_binding)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_pip_mixed)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_pip_panorama)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_pip_mask)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_pip_equalizer)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_pip_level)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_pip_beauty)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_pip_alpha)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_pip_filter)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_pip_adjust)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_pip_blurry)).setBackground(false);
    }

    /**
     * Sets the icon and label of the third-level add button for menu 9 (subType 999 watermark, 9
     * mosaic or blur) and menu 12 (graffiti or doodle). Any other combination leaves the button
     * unchanged.
     */
    private void btnAdd3(int menu, int subType) {
        Object Add3Tag = mListener.getCurrent();
        if (isPad) {
            if (menu == 9) {
                if (subType == 999) {
                    mHBtnAdd3.setDrawables(R.drawable.ic_watermark_delete);
                    mHBtnAdd3.setText(getResources().getString(R.string.edit_menu_watermark_delete_add));
                } else if (subType == 9) {
                    // For subType 9 the current item must be an MOInfo or the cast throws. The pad
                    // layout chooses mosaic by matching the item's name to the localized mosaic
                    // label; the phone layout uses isMask().
                    if (((MOInfo) Add3Tag).getName().equals(getResources().getString(R.string.edit_menu_mosaic_add))) {
                        mHBtnAdd3.setDrawables(R.drawable.ic_mosaic);
                        mHBtnAdd3.setText(getResources().getString(R.string.edit_menu_mosaic_add));
                    } else {
                        mHBtnAdd3.setDrawables(R.drawable.ic_blurry);
                        mHBtnAdd3.setText(getResources().getString(R.string.osd_rb_blur_add));
                    }
                }
            } else if (menu == 12) {
                // A current item that is neither GraffitiInfo nor DoodleInfo leaves the button as
                // it was.
                if (Add3Tag instanceof GraffitiInfo) {
                    mHBtnAdd3.setDrawables(R.drawable.ic_graffiti);
                    mHBtnAdd3.setText(getResources().getString(R.string.edit_menu_add_doodle));
                } else if (Add3Tag instanceof DoodleInfo) {
                    mHBtnAdd3.setDrawables(R.drawable.vemultitrack_ic_doodle);
                    mHBtnAdd3.setText(getResources().getString(R.string.vemultitrack_doodle_add));
                }
            }
        } else {
            if (menu == 9) {
                if (subType == 999) {
                    mBtnAdd3.setDrawables(R.drawable.ic_watermark_delete);
                    mBtnAdd3.setText(getResources().getString(R.string.edit_menu_watermark_delete_add));
                } else if (subType == 9) {
                    if (((MOInfo) Add3Tag).isMask()) {
                        mBtnAdd3.setDrawables(R.drawable.ic_mosaic);
                        mBtnAdd3.setText(getResources().getString(R.string.edit_menu_mosaic_add));
                    } else {
                        mBtnAdd3.setDrawables(R.drawable.ic_blurry);
                        mBtnAdd3.setText(getResources().getString(R.string.osd_rb_blur_add));
                    }
                }
            } else if (menu == 12) {
                if (Add3Tag instanceof GraffitiInfo) {
                    mBtnAdd3.setDrawables(R.drawable.ic_graffiti);
                    mBtnAdd3.setText(getResources().getString(R.string.edit_menu_add_doodle));
                } else if (Add3Tag instanceof DoodleInfo) {
                    mBtnAdd3.setDrawables(R.drawable.vemultitrack_ic_doodle);
                    mBtnAdd3.setText(getResources().getString(R.string.vemultitrack_doodle_add));
                }
            }
        }
    }

    private void checkPipLevelEnable(View view, IPip ipip, int layerTime) {
        // Enabled only while layerTime lies within the item's range, both ends inclusive.
        view.setEnabled(ipip.getStart() <= layerTime && ipip.getEnd() >= layerTime);
    }

    private void editEnabled() {
        // Reads the first media of the current scene, so the scene must hold at least one media
        // object. An empty list throws here.
        MediaObject mMediaObject = mHandleListener.getCurrentScene().getAllMedia().get(0);

        VideoOb videoOb;
        if (mMediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            $(R.id.btn_speed).setEnabled(false);
            $(R.id.btn_volume).setEnabled(false);
            $(R.id.btn_shake).setEnabled(false);
            $(R.id.btn_voice_change).setEnabled(false);
            $(R.id.btn_upside_down).setEnabled(false);
            $(R.id.btn_freeze).setEnabled(false);
            $(R.id.btn_noise).setEnabled(false);
            // Only motion images disable split. For still images the split button keeps whatever
            // state it had.
            if (mMediaObject.isMotionImage()) {
                $(R.id.btn_split).setEnabled(false);
            }
            $(R.id.btn_picture_duration).setEnabled(true);
            $(R.id.btn_equalizer).setEnabled(false);
            $(R.id.btn_audio_separate).setEnabled(false);
        } else {
            $(R.id.btn_split).setEnabled(true);
            $(R.id.btn_speed).setEnabled(true);
            $(R.id.btn_volume).setEnabled(true);
            $(R.id.btn_shake).setEnabled(true);
            $(R.id.btn_voice_change).setEnabled(true);
            $(R.id.btn_upside_down).setEnabled(true);
            $(R.id.btn_freeze).setEnabled(true);
            $(R.id.btn_noise).setEnabled(true);
            $(R.id.btn_picture_duration).setEnabled(false);
            $(R.id.btn_equalizer).setEnabled(true);
            $(R.id.btn_audio_separate).setEnabled(mMediaObject.isHasAudio());
        }
        // The tag is cast without a check, so a non-null tag must be a VideoOb. With no tag, the
        // text button is disabled and the remaining buttons keep their media-type state.
        videoOb = (VideoOb) mMediaObject.getTag();
        $(R.id.btn_text).setEnabled(videoOb != null && videoOb.isExtPic == 1);
        if (videoOb != null) {
            $(R.id.btn_replace).setEnabled(videoOb.isExtPic != 1);
            $(R.id.btn_filter).setEnabled(videoOb.isExtPic != 1);
            $(R.id.btn_adjust).setEnabled(videoOb.isExtPic != 1);
            $(R.id.btn_beauty).setEnabled(videoOb.isExtPic != 1);
            String statusText = videoOb.isAudioSeparate() ? getString(R.string.edit_menu_audio_restore) :
                    getString(R.string.edit_menu_audio_separate);
            // Runs after the video branch enabled volume, so a separated audio track always leaves
            // volume disabled.
            if (videoOb.isAudioSeparate()) {
                $(R.id.btn_volume).setEnabled(false);
            }

            // The same id is a HorizontalEditMenuView on pad and an EditMenuView on phone, so the
            // cast must follow isPad.
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_audio_separate)).setText(statusText);
            } else {
                ((EditMenuView) $(R.id.btn_audio_separate)).setText(statusText);
            }
        }
    }

    private void fixItemMarginLeft(int itemId, int margin) {
        // The item's parent must use LinearLayout params, or the cast throws. Top, right and
        // bottom margins are reset to 0.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) $(itemId).getLayoutParams();
        lp.setMargins(margin, 0, 0, 0);
        $(itemId).setLayoutParams(lp);
    }

    private void fixMarginTop(int id, int topMargin) {
        // Missing views and parents other than LinearLayout or RelativeLayout are skipped. Only
        // the top margin is kept; the other three become 0.
        View view = $(id);
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.setMargins(0, topMargin, 0, 0);
                view.setLayoutParams(params);
            } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                params.setMargins(0, topMargin, 0, 0);
                view.setLayoutParams(params);
            }
        }
    }

    private boolean floatEqual(float a, float b) {
        return Utils.floatEqual(a, b);
    }

    private void initMenu() {

        mMattingBtn = ((EditMenuView) $(R.id.btn_matting));

        menuEdit();
        menuAudio();
        menuText();
        menuPIP();
        menuWatermark();
        menuEffect();
        menuFilter();
        menuBeauty();
        menuBackground();
        //三级菜单
        menu3Speed();
        menu3Anim();
        menu3segment();
        menu3Edit();
        menu3Text(true);
        menu3Sticker();
        menu3Audio(false);
        // The flags are computed from mCurrentMenu as it is when initMenu runs.
        menu3DelAndCopy(true, mCurrentMenu == 58, mCurrentMenu == 59, mCurrentMenu == 58);
        menu3PIP();
        menu3Filter();
        menu3Particle();
        menu3Volume();
        menu3Morph(2);
        menu3Watermark();
        menu3Effect();
        menu3TextTemplate();
    }

}
