package net.pelvovik.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.listener.OnEditMenuListener;
import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.ui.EditMenuView;
import net.pelvovik.ui.HorizontalEditMenuView;

public class EditMenuFragment extends BaseFragment implements View.OnClickListener, PreviewPositionListener {

    private boolean isPad = false;

    private int mCurrentMenu = 0, mCurrentLevel = 1;
    private LinearLayout mLlMenuEdit;
    private EditMenuView mBtnMorph;
    private OnEditMenuListener mListener;
    private ImageView mBtnCancel2, mBtnCancel3, mBtnCancel4;
    private HorizontalEditMenuView mPadBtnCancel2, mPadBtnCancel3, mPadBtnCancel4;
    private CollageInfo mCollageInfo;

    private boolean onClickFilter(int id) {
        if (isPad)
            onClickFilter();
        if (id == R.id.btn_new_filter) {
            mListener.onNewFilter();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_new_filter)).setBackground(true);
        } else if (id == R.id.btn_new_adjust) {
            mListener.onNewAdjust();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_new_adjust)).setBackground(true);
        }
        else {
            return false;
        }
        return true;
    }

    private boolean onClickPIP(int id) {
        if (id == R.id.btn_new_pip) {
            if (isPad)
                onClickPIP(true);
            mListener.onNewPIP();
        } else if (id == R.id.btn_pip_recorder) {
            mListener.onRecorder();
        }
        else {
            return false;
        }
        return true;
    }

    private boolean onClickPIPThree(int id) {

        if (isPad) {
            onClickPIPThree();
            mListener.setPopupHide();
        }

        if (id == R.id.btn_pip_keying) {
            mCurrentMenu = 67;
            onClickMenu(67, ++mCurrentLevel);
        } else if (id == R.id.btn_new_pip_add) {
            mListener.onNewPIP();
        } else if (id == R.id.btn_pip_split) {
            mListener.onSplit();
        } else if (id == R.id.btn_pip_speed) {
            mCurrentMenu = 51;
            onClickMenu(51, ++mCurrentLevel);
        } else if (id == R.id.btn_pip_volume) {
            mCurrentMenu = 62;
            onClickMenu(62, ++mCurrentLevel);
            setVolume();
        } else if (id == R.id.btn_pip_picture_duration) {
            mListener.onPictureDuration();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_pip_picture_duration)).setBackground(true);
        } else if (id == R.id.btn_pip_mixed) {
            mListener.onMixedMode();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_pip_mixed)).setBackground(true);
        } else if (id == R.id.btn_pip_binding) {
            mListener.onRole();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_pip_binding)).setBackground(true);
            setPipBind(mListener.getCurrentCollage().isBindScene());
        } else if (id == R.id.btn_pip_shake) {
            mListener.onAntiShake();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_pip_shake)).setBackground(true);
        } else if (id == R.id.btn_pip_panorama) {
            mListener.onPanorama();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_pip_panorama)).setBackground(true);
        } else if (id == R.id.btn_pip_morph) {
            mCurrentMenu = 70;
            ++mCurrentLevel;
            setMorph();
            onClickMenu(mCurrentMenu, mCurrentLevel);
            if (!isPad)
                mBtnMorph.setSelected(false);
            mListener.onMorph(2);
        } else if (id == R.id.btn_pip_blurry) {
            mListener.onBlurry();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_pip_blurry)).setBackground(true);
        } else if (id == R.id.btn_pip_mask) {
            mListener.onMask();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_pip_mask)).setBackground(true);
        } else if (id == R.id.btn_pip_equalizer) {
            mListener.onEqualizer();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_pip_equalizer)).setBackground(true);
        } else if (id == R.id.btn_pip_delete) {
            mListener.onDelete();
        } else if (id == R.id.btn_pip_anim) {
            mCurrentMenu = 52;
            onClickMenu(52, ++mCurrentLevel);
        } else if (id == R.id.btn_pip_level) {
            mListener.onLevel();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_pip_level)).setBackground(true);
        } else if (id == R.id.btn_pip_edit) {
            setRotateEnabled(mCollageInfo.getMediaObject(), true);
            mCurrentMenu = 53;
            onClickMenu(53, ++mCurrentLevel);
        } else if (id == R.id.btn_pip_switch) {
            mListener.onSwitchSpindle();
        } else if (id == R.id.btn_pip_replace) {
            mListener.onReplace();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_pip_replace)).setBackground(true);
        } else if (id == R.id.btn_pip_audio_separate) {
            mListener.audioSeparate();
        } else if (id == R.id.btn_pip_filter) {
            mListener.onFilter();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_pip_filter)).setBackground(true);
        } else if (id == R.id.btn_pip_adjust) {
            mListener.onAdjust();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_pip_adjust)).setBackground(true);
        } else if (id == R.id.btn_pip_alpha) {
            mListener.onAlpha();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_pip_alpha)).setBackground(true);
        } else if (id == R.id.btn_pip_beauty) {
            if (isPad) {
                mListener.onBeauty(true);
                if (isPad)
                    ((HorizontalEditMenuView) $(R.id.btn_pip_beauty)).setBackground(true);
            } else {
                mCurrentMenu = 68;
                onClickMenu(68, ++mCurrentLevel);
            }
        } else if (id == R.id.btn_pip_copy) {
            mListener.onCopy();
        } else if (id == R.id.btn_pip_upside_down) {
            mListener.onUpsideDown();
        } else if (id == R.id.btn_pip_noise) {
            mListener.onNoise();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_pip_noise)).setBackground(true);
        } else if (id == R.id.btn_pip_freeze) {
            mListener.onFreeze();
        } else {
            return false;
        }
        return true;
    }

    private boolean onClickSpeed(int id) {
        if (isPad)
            onClickSpeed();
        if (id == R.id.btn_speed_conventional) {
            mListener.onSpeedConventional();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_speed_conventional)).setBackground(true);
        } else if (id == R.id.btn_speed_curve) {
            mListener.onSpeedCurve();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_speed_curve)).setBackground(true);
        }
        else {
            return false;
        }
        return true;
    }

    private boolean onClickStickerThree(int id) {
        if (isPad)
            onClickStickerThree();
        if (id == R.id.btn_sticker_split) {
            mListener.onSplit();
        } else if (id == R.id.btn_sticker_copy) {
            mListener.onCopy();
        } else if (id == R.id.btn_sticker_alpha) {
            mListener.onAlpha();
        } else if (id == R.id.btn_sticker_delete) {
            mListener.onDelete();
        } else if (id == R.id.btn_sticker_track) {
            mListener.onTrack();
        } else if (id == R.id.btn_sticker_add) {
            mListener.onNewSticker();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_sticker_add)).setBackground(true);
        } else if (id == R.id.btn_sticker_edit) {
            mListener.onEdit();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_sticker_edit)).setBackground(true);
        } else if (id == R.id.btn_sticker_anim) {
            mListener.onAnim();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_sticker_anim)).setBackground(true);
        } else if (id == R.id.btn_sticker_level) {
            mListener.onLevel();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_sticker_level)).setBackground(true);
        } else if (id == R.id.btn_sticker_mirror) {
            mListener.onMirrorH();
        } else if (id == R.id.btn_sticker_volume) {
            mListener.onVolume();
        }
        else {
            return false;
        }
        return true;
    }

    private boolean onClickText(int id) {
        if (isPad)
            onClickText();
        if (id == R.id.btn_new_text) {
            mListener.onNewText();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_new_text)).setBackground(true);
        } else if (id == R.id.btn_identify_subtitles) {
            mListener.onIdentifySubtitles();
        } else if (id == R.id.btn_identify_lyrics) {
            mListener.onIdentifyLyrics();
        } else if (id == R.id.btn_sticker) {
            mListener.onNewSticker();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_sticker)).setBackground(true);
        } else if (id == R.id.btn_subtitle_template) {
            mListener.onSubtitleTemplate();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_subtitle_template)).setBackground(true);
        }
        else {
            return false;
        }
        return true;
    }

    private boolean onClickTextTemplateThree(int id) {
        if (isPad)
            onClickTextTemplateThree();
        if (id == R.id.btn_subtitle_template_add) {
            mListener.onSubtitleTemplate();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_subtitle_template_add)).setBackground(true);
        } else if (id == R.id.btn_text_template_replace) {
            mListener.onEdit();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_text_template_replace)).setBackground(true);
        } else if (id == R.id.btn_text_template_text_to_speech) {
            mListener.onTemplateTextToSpeech();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_text_template_text_to_speech)).setBackground(true);
        } else if (id == R.id.btn_text_template_split) {
            mListener.onSplit();
        } else if (id == R.id.btn_template_level) {
            mListener.onLevel();
        } else if (id == R.id.btn_text_template_binding) {
            mListener.onRole();
        } else if (id == R.id.btn_text_template_copy) {
            mListener.onCopy();
        } else if (id == R.id.btn_text_template_delete) {
            mListener.onDelete();
        }
        else {
            return false;
        }
        return true;
    }

    private boolean onClickVolume(int id) {
        if (isPad)
            onClickVolume();
        if (id == R.id.rl_volume) {
            if (isPad) {
                $(R.id.tv_volume).setEnabled(false);
                $(R.id.btn_volume_volume).setEnabled(false);
                $(R.id.rl_volume).setBackgroundResource(R.drawable.pad_menu_btn_bg);
            }
            mListener.onVolume();
        } else if (id == R.id.btn_volume_mute) {
            mListener.onMute();
            setVolume();
        } else if (id == R.id.btn_volume_voice) {
            mListener.onVoiceChanger();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_volume_voice)).setBackground(true);
        }
        else {
            return false;
        }
        return true;
    }

    private boolean onClickWatermark(int id) {
        if (isPad)
            onClickWatermark();
        if (id == R.id.btn_add_watermark) {
            mListener.onBlur();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_add_watermark)).setBackground(true);
        } else if (id == R.id.btn_mosaic) {
            mListener.onMosaic();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_mosaic)).setBackground(true);
        } else if (id == R.id.btn_watermark) {
            mListener.onDeleteWatermark();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_watermark)).setBackground(true);
        } else if (id == R.id.btn_watermark_replace) {
            mListener.onWatermarkReplace();
        } else if (id == R.id.btn_water) {
            mListener.onWatermark();
        } else if (id == R.id.btn_watermark_position) {
            mListener.onWatermarkPosition();
        } else if (id == R.id.btn_watermark_delete) {
            mListener.onDelete();
        }
        else {
            return false;
        }
        return true;
    }

    private void onFilterThree(int id) {
        if (isPad)
            onFilterThree();
        if (id == R.id.btn_new_filter_add) {
            mListener.onNewFilter();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_new_filter_add)).setBackground(true);
        } else if (id == R.id.btn_new_adjust_add) {
            mListener.onNewAdjust();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_new_adjust_add)).setBackground(true);
        } else if (id == R.id.btn_filter3) {
            mListener.onFilter();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_filter3)).setBackground(true);
        } else if (id == R.id.btn_adjust3) {
            mListener.onAdjust();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_adjust3)).setBackground(true);
        } else if (id == R.id.btn_filter3_level) {
            mListener.onLevel();
        } else if (id == R.id.btn_filter3_delete) {
            mListener.onDelete();
        } else if (id == R.id.btn_filter3_copy) {
            mListener.onCopy();
        } else if (id == R.id.btn_filter3_split) {
            mListener.onSplit();
        }
    }

    public void onClickMenu(int currentMenu, int currentLevel) {
        mCurrentMenu = currentMenu;
        if (isPad)
            padShowMenu();
        mCurrentLevel = currentLevel;
        if (mLlMenuEdit == null) {
            StringDecoder.decode("", "");
            return;
        }
        showMenu();

        if (isPad) {
            if (currentLevel == 3) {
                mPadBtnCancel2.setVisibility(View.GONE);
                mPadBtnCancel3.setVisibility(View.VISIBLE);
                mPadBtnCancel4.setVisibility(View.GONE);
            } else if (currentLevel == 4) {
                mPadBtnCancel2.setVisibility(View.GONE);
                mPadBtnCancel3.setVisibility(View.GONE);
                mPadBtnCancel4.setVisibility(View.VISIBLE);
            } else {
                mPadBtnCancel2.setVisibility(View.VISIBLE);
                mPadBtnCancel3.setVisibility(View.GONE);
                mPadBtnCancel4.setVisibility(View.GONE);
            }
        } else {
            if (currentLevel == 3) {
                mBtnCancel2.setVisibility(View.GONE);
                mBtnCancel3.setVisibility(View.VISIBLE);
                mBtnCancel4.setVisibility(View.GONE);
            } else if (currentLevel == 4) {
                mBtnCancel2.setVisibility(View.GONE);
                mBtnCancel3.setVisibility(View.GONE);
                mBtnCancel4.setVisibility(View.VISIBLE);
            } else {
                mBtnCancel2.setVisibility(View.VISIBLE);
                mBtnCancel3.setVisibility(View.GONE);
                mBtnCancel4.setVisibility(View.GONE);
            }
        }
    }

    public void onClickPIP(boolean isLock) {
        ((HorizontalEditMenuView) $(R.id.btn_new_pip)).setBackground(isLock);
        ((HorizontalEditMenuView) $(R.id.btn_pip_recorder)).setBackground(isLock);
    }

    public void onClickBeauty() {
        ((HorizontalEditMenuView) $(R.id.btn_new_senses)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_new_beauty)).setBackground(false);
    }

    public void onClickDoodle(boolean isLock) {
        ((HorizontalEditMenuView) $(R.id.btn_graffiti)).setBackground(isLock);
    }

    public void onClickFilter() {
        ((HorizontalEditMenuView) $(R.id.btn_new_filter)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_new_adjust)).setBackground(false);
    }

    public void onClickSpeed() {
        ((HorizontalEditMenuView) $(R.id.btn_speed_conventional)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_speed_curve)).setBackground(false);
    }

    private void onClickAnim() {
        ((HorizontalEditMenuView) $(R.id.btn_anim_in)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_anim_out)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_anim_group)).setBackground(false);
    }

    public void onClickBackground() {
        ((HorizontalEditMenuView) $(R.id.btn_canvas_color)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_canvas_style)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_canvas_blurry)).setBackground(false);
    }
}
