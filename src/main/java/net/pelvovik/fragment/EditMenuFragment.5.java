package net.pelvovik.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.alvaza.models.MediaType;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.listener.OnEditMenuListener;
import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.ui.EditMenuView;
import net.pelvovik.ui.HorizontalEditMenuView;
import net.pelvovik.ui.dialog.ProportionDialog;

/**
 * Bottom edit menu with phone and pad layouts; clicks become OnEditMenuListener calls, and cancel
 * buttons switch between menu levels three and four.
 */
public class EditMenuFragment extends BaseFragment implements View.OnClickListener, PreviewPositionListener {

    private EditMenuView mBtnMorph;
    private HorizontalEditMenuView mBtnPadMorph;

    private EditMenuView mMattingBtn;
    private HorizontalEditMenuView mPadMattingBtn;

    private ImageView mBtnCancel3;
    private HorizontalEditMenuView mPadBtnCancel3;

    private ImageView mBtnCancel4;
    private HorizontalEditMenuView mPadBtnCancel4;
    /**
     * Code of the menu currently shown; onCancelFour maps some of these codes back to 1 or 60.
     */
    private int mCurrentMenu = 0;

    private CollageInfo mCollageInfo;

    private VideoHandlerListener mHandleListener;
    /**
     * 设置menu item height 并集合居中
     */
    private int mRbHeight = 0;
    private int mRbTopPadding = 0;
    private int mTalHeight = 0;
    /**
     * 保存特殊的，不是取消进入menu 1 的标
     */
    private int mSpecialMark = 0;

    /**
     * 当前层级
     */
    private int mCurrentLevel = 1;

    private LinearLayout mLlMenu3PIP;
    private LinearLayout mLlMenu3Effect;
    private LinearLayout mLlMenu3Filter;
    private LinearLayout mLlMenu3Audio;
    private LinearLayout mLlMenu3DELAMDCOPY;
    private LinearLayout mLlMenu3Speed;
    private LinearLayout mLlMenu3Edit;
    private LinearLayout mLlMenu3Beauty;
    private LinearLayout mLlMenu3Sticker;
    private LinearLayout mLlMenu3Segment;
    private LinearLayout mLlMenu3Anim;
    private LinearLayout mLlMenu3Volume;
    private LinearLayout mLlMenu3Watermark;
    private LinearLayout mLlMenu3Text;
    private LinearLayout mLlMenu3TextTemplate;
    private LinearLayout mLlMenu3Particle;
    private LinearLayout mLlMenu3Morph;

    private int mHeightPixels;

    private ProportionDialog mProportionDialog;

    private OnEditMenuListener mListener;

    private boolean isDeluxe = true;
  private void menuEdit() {
        // pad[1] goes to the leading item and pad[0] to each item after it; the count is 25 in
        // books mode and 26 otherwise.
        int[] pad = getPadding(SdkEntry.getSdkService().getUIConfig().isBooks() ? 25 : 26);
        fixItemMarginLeft(R.id.btn_split, pad[1]);
        fixItemMarginLeft(R.id.btn_transition, pad[0]);
        // In books mode without deluxe, speed also takes the leading margin pad[1].
        if (SdkEntry.getSdkService().getUIConfig().isBooks() && !isDeluxe) {
            fixItemMarginLeft(R.id.btn_speed, pad[1]);
        } else {
            fixItemMarginLeft(R.id.btn_speed, pad[0]);
        }
        fixItemMarginLeft(R.id.btn_keying, pad[0]);
        fixItemMarginLeft(R.id.btn_volume, pad[0]);
        fixItemMarginLeft(R.id.btn_shake, pad[0]);
        fixItemMarginLeft(R.id.btn_picture_duration, pad[0]);
        fixItemMarginLeft(R.id.btn_blurry, pad[0]);
        fixItemMarginLeft(R.id.btn_anim, pad[0]);
        fixItemMarginLeft(R.id.btn_morph, pad[0]);
        fixItemMarginLeft(R.id.btn_delete, pad[0]);
        fixItemMarginLeft(R.id.btn_panorama, pad[0]);
        fixItemMarginLeft(R.id.btn_edit, pad[0]);
        fixItemMarginLeft(R.id.btn_switch_pip, pad[0]);
        fixItemMarginLeft(R.id.btn_replace, pad[0]);
        fixItemMarginLeft(R.id.btn_audio_separate, pad[0]);
        fixItemMarginLeft(R.id.btn_filter, pad[0]);
        fixItemMarginLeft(R.id.btn_adjust, pad[0]);
        fixItemMarginLeft(R.id.btn_equalizer, pad[0]);
        fixItemMarginLeft(R.id.btn_background, pad[0]);
        fixItemMarginLeft(R.id.btn_alpha, pad[0]);
        fixItemMarginLeft(R.id.btn_noise, pad[0]);
        fixItemMarginLeft(R.id.btn_mask, pad[0]);
        fixItemMarginLeft(R.id.btn_beauty, pad[0]);
        fixItemMarginLeft(R.id.btn_voice_change, pad[0]);
        fixItemMarginLeft(R.id.btn_copy, pad[0]);
        fixItemMarginLeft(R.id.btn_upside_down, pad[0]);
        fixItemMarginLeft(R.id.btn_freeze, pad[0]);
        fixItemMarginLeft(R.id.btn_text, pad[0]);
    }

    private void menuAudio() {
        // Same pattern as menuEdit: the first item takes pad[1] and the rest take pad[0].
        int[] pad = getPadding(4);
        fixItemMarginLeft(R.id.btn_music_many, pad[1]);
        fixItemMarginLeft(R.id.btn_sound_effects, pad[0]);
        fixItemMarginLeft(R.id.btn_kadian, pad[0]);
        fixItemMarginLeft(R.id.btn_audio, pad[0]);
        fixItemMarginLeft(R.id.btn_voice_volume, pad[0]);
        fixItemMarginLeft(R.id.btn_extract_music, pad[0]);
        fixItemMarginLeft(R.id.btn_sound_changer, pad[0]);
    }

    /**
     * When true the Horizontal pad views are used, and pad-only backgrounds and slide animations
     * run.
     */
    private boolean isPad = false;

    private boolean onClickMorph(int itemId) {
        if (itemId == R.id.btn_morph_statue) {
            boolean selected;
            if (isPad) {
                selected = mBtnPadMorph.isSelected();
                mBtnPadMorph.setSelected(!selected);
            } else {
                selected = mBtnMorph.isSelected();
                mBtnMorph.setSelected(!selected);
            }
            // selected is read before the toggle, so 2 is sent when the button was on and is now
            // off, and 1 when it has just been turned on.
            mListener.onMorph(selected ? 2 : 1);
            setMorph();
        } else if (itemId == R.id.btn_morph_add) {
            mListener.onMorph(0);
        } else if (itemId == R.id.btn_subtle_left) {
            // Each tap nudges the time by one hundredth, negative for left and positive for right.
            mListener.offsetTime(-0.01f);
        } else if (itemId == R.id.btn_subtle_right) {
            mListener.offsetTime(0.01f);
        } else {
            return false;
        }
        return true;
    }

    private void menuFilter() {
        int[] pad = getPadding(2);
        fixItemMarginLeft(R.id.btn_new_filter, pad[1]);
        fixItemMarginLeft(R.id.btn_new_adjust, pad[0]);
    }

    private void menuText() {
        int[] pad = getPadding(2);
        fixItemMarginLeft(R.id.btn_new_text, pad[1]);
        fixItemMarginLeft(R.id.btn_graffiti, pad[0]);
    }

    private void menuWatermark() {
        int[] pad = getPadding(3);
        fixItemMarginLeft(R.id.btn_add_watermark, pad[1]);
        fixItemMarginLeft(R.id.btn_mosaic, pad[0]);
        fixItemMarginLeft(R.id.btn_watermark, pad[0]);
    }

    private void menuBackground() {
        int[] pad = getPadding(3);
        fixItemMarginLeft(R.id.btn_canvas_color, pad[1]);
        fixItemMarginLeft(R.id.btn_canvas_style, pad[0]);
        fixItemMarginLeft(R.id.btn_canvas_blurry, pad[0]);
    }

    private void menuBeauty() {
        int[] pad = getPadding(2);
        fixItemMarginLeft(R.id.btn_new_senses, pad[1]);
        fixItemMarginLeft(R.id.btn_new_beauty, pad[0]);
    }

    private void menuEffect() {
        int[] pad = getPadding(2);
        fixItemMarginLeft(R.id.btn_effects, pad[1]);
        fixItemMarginLeft(R.id.btn_particle, pad[0]);
        fixItemMarginLeft(R.id.btn_shelter_from, pad[0]);
    }

    private void menuPIP() {
        int[] pad = getPadding(2);
        fixItemMarginLeft(R.id.btn_new_pip, pad[1]);
        fixItemMarginLeft(R.id.btn_pip_recorder, pad[0]);
    }

    private void padMenu3Anim() {
        // Centres three rows of height mRbHeight in the space left after mTalHeight; with 1000,
        // 200 and 100 pixels this gives (1000 - 200 - 300) / 2 = 250.
        int topPadding = (mHeightPixels - mTalHeight - mRbHeight * 3) / 2;
        fixMarginTop(R.id.btn_anim_in, topPadding);
        int marginTop = R.id.btn_anim_out;
        fixMarginTop(marginTop, mRbTopPadding);
        fixMarginTop(marginTop, mRbTopPadding);
    }

    private boolean onClickProportion(int id) {
        // Tags are width over height, with 0 meaning the original ratio; for example 9:16 gives 9
        // / 16 = 0.5625 and 16:9 gives about 1.7777778.
        float tag = 0;
        // Runs for every id, including btn_free and ids that return false, before the matching
        // button is marked selected.
        setSelectProportion();

        if (id == R.id.btn_original) {
            $(R.id.btn_original).setSelected(true);
            tag = 0;
        } else if (id == R.id.btn_9_16) {
            $(R.id.btn_9_16).setSelected(true);
            tag = 0.5625f;
        } else if (id == R.id.btn_3_4) {
            $(R.id.btn_3_4).setSelected(true);
            tag = 0.75f;
        } else if (id == R.id.btn_1_1) {
            $(R.id.btn_1_1).setSelected(true);
            tag = 1;
        } else if (id == R.id.btn_4_3) {
            $(R.id.btn_4_3).setSelected(true);
            tag = 1.3333334f;
        } else if (id == R.id.btn_16_9) {
            $(R.id.btn_16_9).setSelected(true);
            tag = 1.7777778f;
        } else if (id == R.id.btn_6_7) {
            $(R.id.btn_6_7).setSelected(true);
            tag = 0.85714287f;
        } else if (id == R.id.btn_4_5) {
            $(R.id.btn_4_5).setSelected(true);
            tag = 0.8f;
        } else if (id == R.id.btn_2_1) {
            $(R.id.btn_2_1).setSelected(true);
            tag = 2f;
        } else if (id == R.id.btn_235_1) {
            $(R.id.btn_235_1).setSelected(true);
            tag = 2.35f;
        } else if (id == R.id.btn_185_1) {
            $(R.id.btn_185_1).setSelected(true);
            tag = 1.85f;
        } else if (id == R.id.btn_2_3) {
            $(R.id.btn_2_3).setSelected(true);
            tag = 0.66666666f;
        } else if (id == R.id.btn_3_2) {
            $(R.id.btn_3_2).setSelected(true);
            tag = 1.5f;
        } else if (id == R.id.btn_3_5) {
            $(R.id.btn_3_5).setSelected(true);
            tag = 0.6f;
        } else if (id == R.id.btn_5_7) {
            $(R.id.btn_5_7).setSelected(true);
            tag = 0.71428573f;
        } else if (id == R.id.btn_5_8) {
            $(R.id.btn_5_8).setSelected(true);
            tag = 0.625f;
        } else {
            // Free ratio reports no value here; the ratio arrives later through onSure, and true
            // is returned so the click counts as handled.
            if (id == R.id.btn_free) {
                // A dialog that is still showing is left alone, so repeated taps never open a
                // second one.
                if (mProportionDialog == null || !mProportionDialog.isShowing()) {
                    mProportionDialog = new ProportionDialog.Builder(getContext()).setListener(new ProportionDialog.OnClickListener() {
                        @Override
                        public void onCancel() {
                            mProportionDialog.dismiss();
                        }

                        @Override
                        public void onSure(float ratio) {
                            // The dialog is dismissed before the ratio is passed on, then setAsp
                            // is applied with the same ratio.
                            mProportionDialog.dismiss();
                            mListener.onProportion(ratio);
                            setAsp(ratio);
                        }
                    }).create();
                    mProportionDialog.show();
                }
                return true;
            }
            return false;
        }
        mListener.onProportion(tag);
        return true;
    }

    private boolean onClickEditThree(int id) {
        if (id == R.id.btn_edit_rotate) {
            mListener.onRotate();
        } else if (id == R.id.btn_edit_mirror_h) {
            mListener.onMirrorH();
        } else if (id == R.id.btn_edit_mirror_v) {//垂直镜像
            mListener.onMirrorV();
        } else if (id == R.id.btn_edit_crop) {//裁剪
            mListener.onCrop();
        } else if (id == R.id.btn_edit_add_text) {//添加文字
            mListener.onPIPText();
        } else {
            return false;
        }
        return true;
    }

    private boolean onClickTextThree(int id) {
        // On pad onClickText runs before the id is checked, so it also runs for ids this method
        // does not handle and returns false on.
        if (isPad) {
            onClickText();
        }
        if (id == R.id.btn_text_split) {
            mListener.onSplit();
        } else if (id == R.id.btn_text_copy) {
            mListener.onCopy();
        } else if (id == R.id.btn_new_text_add) {
            mListener.onNewText();
            // On pad these actions mark their own button with a selected background; the other
            // text actions leave it unchanged.
            if (isPad) {
                ((HorizontalEditMenuView) $(id)).setBackground(true);
            }
        } else if (id == R.id.btn_text_batch_edit) {
            mListener.onBatchEdit();
            if (isPad) {
                ((HorizontalEditMenuView) $(id)).setBackground(true);
            }
        } else if (id == R.id.btn_text_unified_setting) {
            View view = $(id);
            // The button's horizontal position, truncated to int, goes to the listener.
            mListener.onUnifiedSetting((int) view.getX());
            if (isPad) {
                ((HorizontalEditMenuView) $(id)).setBackground(true);
            }
        } else if (id == R.id.btn_text_style) {
            mListener.onTextStyle();
        } else if (id == R.id.btn_text_to_speech) {
            mListener.onTextToSpeech();
            if (isPad) {
                ((HorizontalEditMenuView) $(id)).setBackground(true);
            }
        } else if (id == R.id.btn_text_color) {
            mListener.onTextColor();
        } else if (id == R.id.btn_text_flower) {
            mListener.onTextFlower();
        } else if (id == R.id.btn_text_binding) {
            mListener.onRole();
        } else if (id == R.id.btn_text_align) {
            mListener.onTextAlign();
        } else if (id == R.id.btn_text_delete) {
            mListener.onDelete();
        } else if (id == R.id.btn_text_anim) {
            mListener.onTextAnim(true);
        } else if (id == R.id.btn_text_level) {
            mListener.onLevel();
        } else if (id == R.id.btn_text_track) {
            mListener.onTrack();
        } else {
            return false;
        }
        return true;
    }

    private boolean onParticleThree(int id) {
        if (id == R.id.btn_particle_delete3) {
            mListener.onDelete();//删除
            if (isPad) {
                ((HorizontalEditMenuView) $(id)).setBackground(true);//添加选择背景
            }
        } else if (id == R.id.btn_particle_level) {
            mListener.onLevel();//层级
        } else {
            return false;
        }
        return true;
    }
    private boolean onClickSegment(int id) {
        if (id == R.id.btn_matting) {//抠图
            int editMode = mHandleListener.getParamHandler().getEditMode();
            if (editMode == 1) {
                // Edit mode 1 takes the media type from the first media of the current scene, so
                // that scene must hold at least one media.
                if (mHandleListener.getCurrentScene().getAllMedia().get(0).getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    mListener.onSegmentPerson();
                } else {
                    mListener.onMatting();
                }
            } else if (editMode == 5) {
                // In edit mode 5 a null mCollageInfo sends no callback, and other modes send none
                // either, yet the text is refreshed and true is returned in every case.
                if (mCollageInfo != null) {
                    if (mCollageInfo.getMediaObject().getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                        mListener.onSegmentPerson();
                    } else {
                        mListener.onMatting();
                    }
                }
            }
            refreshCutoutText();
        } else if (id == R.id.btn_cutout) {//抠像
            mListener.onCutout();
            if (isPad) {
                ((HorizontalEditMenuView) $(id)).setBackground(true);
            }
        } else {
            return false;
        }
        return true;
    }

    private void onCancelFour() {
        // Cancel at level four always drops back to level three, showing the level-three cancel
        // button and hiding the level-four one.
        mCurrentLevel = 3;
        if (isPad) {
            showPadMenu();
            mPadBtnCancel3.setVisibility(View.VISIBLE);
            mPadBtnCancel4.setVisibility(View.GONE);
            padHideMenu();
        } else {
            mBtnCancel3.setVisibility(View.VISIBLE);
            mBtnCancel4.setVisibility(View.GONE);
        }
        // Only these menus are remapped when leaving level four: a positive mSpecialMark returns
        // to menu 1, otherwise to 60; every other menu code stays as it is.
        if (mCurrentMenu == 51 || mCurrentMenu == 52//
                || mCurrentMenu == 53 || mCurrentMenu == 62//
                || mCurrentMenu == 68 || mCurrentMenu == 67//
                || mCurrentMenu == 70) {
            if (mSpecialMark > 0) {
                mCurrentMenu = 1;
            } else {
                mCurrentMenu = 60;
            }
        }

        // Runs after mCurrentMenu is settled so that the restored menu is the one shown.
        showMenu();
    }

    private void onMattingText(int res) {
        if (mMattingBtn != null) {
            // The phone button wins when both exist; the pad one is used only when mMattingBtn is
            // null.
            mMattingBtn.setText(getString(res));
        } else if (mPadMattingBtn != null) {
            mPadMattingBtn.setText(getString(res));
        }
    }

    private void padHideMenu() {
        // One animation instance is shared by rl_cancel and the panel so that both slide together.
        Animation hideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_right_to_left);
        // This check stands apart from the chain below, so the speed panel can slide out together
        // with one more panel.
        if (mLlMenu3Speed.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(hideAnimation);
            mLlMenu3Speed.startAnimation(hideAnimation);
        }
        // Of the panels from here on, only the first visible one in this order slides out.
        if (mLlMenu3Beauty.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(hideAnimation);
            mLlMenu3Beauty.startAnimation(hideAnimation);
        } else if (mLlMenu3Anim.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(hideAnimation);
            mLlMenu3Anim.startAnimation(hideAnimation);
        } else if (mLlMenu3Segment.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(hideAnimation);
            mLlMenu3Segment.startAnimation(hideAnimation);
        } else if (mLlMenu3Edit.getVisibility() == View.VISIBLE) {
            mLlMenu3Edit.startAnimation(hideAnimation);
        } else if (mLlMenu3Text.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(hideAnimation);
            mLlMenu3Text.startAnimation(hideAnimation);
        } else if (mLlMenu3Sticker.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(hideAnimation);
            mLlMenu3Sticker.startAnimation(hideAnimation);
        } else if (mLlMenu3Audio.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(hideAnimation);
            mLlMenu3Audio.startAnimation(hideAnimation);
        } else if (mLlMenu3DELAMDCOPY.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(hideAnimation);
            mLlMenu3DELAMDCOPY.startAnimation(hideAnimation);
        } else if (mLlMenu3PIP.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(hideAnimation);
            mLlMenu3PIP.startAnimation(hideAnimation);
        } else if (mLlMenu3Filter.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(hideAnimation);
            mLlMenu3Filter.startAnimation(hideAnimation);
        } else if (mLlMenu3Volume.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(hideAnimation);
            mLlMenu3Volume.startAnimation(hideAnimation);
        } else if (mLlMenu3Watermark.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(hideAnimation);
            mLlMenu3Watermark.startAnimation(hideAnimation);
        } else if (mLlMenu3Effect.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(hideAnimation);
            mLlMenu3Effect.startAnimation(hideAnimation);
        } else if (mLlMenu3TextTemplate.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(hideAnimation);
            mLlMenu3TextTemplate.startAnimation(hideAnimation);
        } else if (mLlMenu3Particle.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(hideAnimation);
            mLlMenu3Particle.startAnimation(hideAnimation);
        } else if (mLlMenu3Morph.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(hideAnimation);
            mLlMenu3Morph.startAnimation(hideAnimation);
        }
    }
}
