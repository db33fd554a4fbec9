package net.pelvovik.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.models.MediaObject;

import net.pelvovik.R;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.listener.OnEditMenuListener;
import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.ui.EditMenuView;
import net.pelvovik.ui.HorizontalEditMenuView;
import net.pelvovik.ui.dialog.ProportionDialog;

/**
 * Holds the clip-editing menus and routes each button click, by view id, to OnEditMenuListener.
 * Pad and phone layouts keep separate button fields, so every isPad branch must keep the two in
 * step.
 */
public class EditMenuFragment extends BaseFragment implements View.OnClickListener, PreviewPositionListener {
    /**
     * 编辑
     */
    public static final int MENU_EDIT = 1;
    /**
     * 音频
     */
    public static final int MENU_AUDIO = 2;
    /**
     * 文字
     */
    public static final int MENU_TEXT = 3;
    /**
     * 画中画
     */
    public static final int MENU_PIP = 4;
    /**
     * 特效
     */
    public static final int MENU_EFFECT = 5;
    /**
     * 滤镜
     */
    public static final int MENU_FILTER = 6;
    /**
     * 画布
     */
    public static final int MENU_BACKGROUND = 7;
    /**
     * 画幅
     */
    public static final int MENU_PROPORTION = 8;
    /**
     * 水印
     */
    public static final int MENU_WATERMARK = 9;
    /**
     * 涂鸦
     */
    public static final int MENU_DOODLE = 10;
    /**
     * 贴纸
     */
    public static final int MENU_STICKER = 11;

    /**
     * 粒子特效
     */
    public static final int MENU_PARTICLE = 12;
    private int mWidthPixels;
    private int mHeightPixels;
    /**
     * Pad layout uses HorizontalEditMenuView and phone uses EditMenuView. Each pad field below has
     * a phone counterpart for the same button.
     */
    private HorizontalEditMenuView mBtnPadMorphRight;
    private HorizontalEditMenuView mBtnPadMorphLeft;
    private HorizontalEditMenuView mBtnPadMorph;
    private HorizontalEditMenuView mBtnPadMorphImport;
    private EditMenuView mBtnMorph;
    private EditMenuView mBtnMorphImport;
    private EditMenuView mBtnMorphLeft;
    private EditMenuView mBtnMorphRight;
    private ImageView mBtnCancel2;
    private HorizontalEditMenuView mPadBtnCancel2;

    private LinearLayout mLlMenuEdit;
    private LinearLayout mLlMenuPIP;// 画中画菜单
    private LinearLayout mLlMenuText;
    private LinearLayout mLlMenuBackground;// 画布特效
    private LinearLayout mLlMenuProportion;// 画幅特效
    private LinearLayout mLlMenuEffect;// 特效画面
    private LinearLayout mLlMenuFilter;// 视频滤镜
    private LinearLayout mLlMenuWatermark;
    private LinearLayout mLlMenu3Morph;
    private LinearLayout mLlMenu3Sticker;
    private LinearLayout mLlMenu3Speed;
    private LinearLayout mLlMenu3Anim;// 动画
    private LinearLayout mLlMenu3Volume;
    private HorizontalEditMenuView mHBtnVolumeMute;
    private ExtTextView mTvVolume;
    private LinearLayout mLlMenu3Edit;
    private LinearLayout mLlMenuAudio;// 音乐
    private LinearLayout mLlMenu3Text;
    private EditMenuView mTvTextBind;
    private HorizontalEditMenuView mHTvTextBind;
    private LinearLayout mLlMenu3TextTemplate;// 文字模板
    private EditMenuView mTvTextTemplateBind;
    private HorizontalEditMenuView mHTvTextTemplateBind;
    private LinearLayout mLlMenu3PIP;
    private EditMenuView mTvPipBind;
    private HorizontalEditMenuView mHTvPipBind;
    private LinearLayout mLlMenu3Effect;
    private LinearLayout mLlMenu3Filter;
    private LinearLayout mLlMenu3Watermark;// 水印样式
    private LinearLayout mLlMenu3Segment;
    private LinearLayout mLlMenu3Audio;
    private LinearLayout mLlMenu3Beauty;
    private LinearLayout mLlMenu3Particle;// 粒子特效
    private ImageView mBtnCancel3;
    private HorizontalEditMenuView mPadBtnCancel3;
    private LinearLayout mLlMenu3DELAMDCOPY;
    private EditMenuView mBtnAdd3;
    private HorizontalEditMenuView mHBtnAdd3;
    private ImageView mBtnCancel4;
    private HorizontalEditMenuView mPadBtnCancel4;
    private CollageInfo mCollageInfo;

    private int mPadding = 20;
    private int mRbWidth = 0;
    private int mRbHeight = 0;
    private OnEditMenuListener mListener;
    private int mRbTopPadding = 0;

    private ProportionDialog mProportionDialog;
    private int mTalHeight = 0;
    private int mSpecialMark = 0;

    private VideoHandlerListener mHandleListener;
    /**
     * Defaults to the phone layout; pad highlighting and pad no-arg handlers run only when isPad
     * is true.
     */
    private boolean isDeluxe = true;
    private boolean isPad = false;
    private int mClickId = 0;

    /**
     * Returns true only when id belongs to the animation group; otherwise returns false so the
     * caller can try the next group. On pad the no-arg overload runs first, even for an unmatched
     * id, and always before the chosen button is highlighted.
     */
    private boolean onClickAnim(int id) {
        if (isPad) {
            onClickAnim();
        }

        if (id == R.id.btn_anim_in) {
            mListener.onInAnim();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_anim_in)).setBackground(true);
            }
        } else if (id == R.id.btn_anim_out) {
            mListener.onOutAnim();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_anim_out)).setBackground(true);
            }
        } else if (id == R.id.btn_anim_group) {
            mListener.onGroupAnim();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_anim_group)).setBackground(true);
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Level-3 submenu ids. They run from 51 to 70, skipping 63 and not in declaration order. They
     * must stay distinct from each other and from the top-level MENU_ values 1 to 12, because they
     * share mCurrentMenu and onClickMenu.
     */
    public static final int MENU_EDIT_3 = 53;
    public static final int MENU_TEXT_3 = 54;
    public static final int MENU_STICKER_3 = 55;
    public static final int MENU_AUDIO_3 = 56;
    public static final int MENU_EFFECT_3 = 57;
    public static final int MENU_MASK_3 = 58;
    public static final int MENU_DOODLE_3 = 59;
    public static final int MENU_PIP_3 = 60;
    public static final int MENU_FILTER_3 = 61;
    public static final int MENU_VOLUME_3 = 62;
    public static final int MENU_WATERMARK_3 = 64;
    public static final int MENU_TEXT_TEMPLATE_3 = 65;
    public static final int MENU_BACKGROUND_3 = 66;
    public static final int MENU_BEAUTY_3 = 68;
    public static final int MENU_PARTICLE_3 = 69;
    public static final int MENU_MORPH_3 = 70;


    public static final int MENU_SPEED_3 = 51;

    public static final int MENU_ANIM_3 = 52;

    public static final int MENU_SEGMENT_3 = 67;

    private EditMenuView mMattingBtn;
    private HorizontalEditMenuView mPadMattingBtn;
    /**
     * 0 matches no MENU_ constant, so it means no menu has been chosen yet.
     */
    private int mCurrentMenu = 0;

    /**
     * Starts at 1 for the top row. Each submenu is opened with ++mCurrentLevel, so onClickMenu
     * sees the new level: from 1 it is passed 2.
     */
    private int mCurrentLevel = 1;

    /**
     * Returns false for ids outside the edit group. On pad the no-arg overload and setPopupHide
     * run before the check, so they also run for unmatched ids.
     */
    private boolean onClickEdit(int id) {
        if (isPad) {
            onClickEdit();
            mListener.setPopupHide();
        }

        if (id == R.id.btn_split) {
            mListener.onSplit();
        } else if (id == R.id.btn_transition) {
            mListener.onTransition();
        } else if (id == R.id.btn_shake) {
            mListener.onAntiShake();
        } else if (id == R.id.btn_speed) {
            mCurrentMenu = MENU_SPEED_3;
            // The pre-increment raises the level before onClickMenu reads it.
            onClickMenu(mCurrentMenu, ++mCurrentLevel);
        } else if (id == R.id.btn_volume) {
            mCurrentMenu = MENU_VOLUME_3;
            onClickMenu(mCurrentMenu, ++mCurrentLevel);
            // setVolume runs only after the volume submenu has been opened by onClickMenu.
            setVolume();
        } else if (id == R.id.btn_anim) {
            mCurrentMenu = MENU_ANIM_3;
            onClickMenu(mCurrentMenu, ++mCurrentLevel);
        } else if (id == R.id.btn_morph) {
            // Unlike the other submenus, morph raises the level separately so that setMorph can
            // run before onClickMenu opens the menu.
            mCurrentMenu = MENU_MORPH_3;
            mCurrentLevel++;
            setMorph();
            onClickMenu(mCurrentMenu, mCurrentLevel);
            // mBtnMorph is the phone button; on pad it is not touched here.
            if (!isPad) {
                mBtnMorph.setSelected(false);
            }
            mListener.onMorph(2);
        } else if (id == R.id.btn_delete) {
            mListener.onDelete();
        } else if (id == R.id.btn_panorama) {
            mListener.onPanorama();
        } else if (id == R.id.btn_keying) {
            mCurrentMenu = MENU_SEGMENT_3;
            onClickMenu(mCurrentMenu, ++mCurrentLevel);
        } else if (id == R.id.btn_picture_duration) {
            mListener.onPictureDuration();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_picture_duration)).setBackground(true);
            }
        } else if (id == R.id.btn_edit) {
            // Takes the first media of the current scene, so the scene must hold at least one
            // item. An empty list throws, and the element must be a MediaObject or the cast fails.
            MediaObject object = (MediaObject) mHandleListener.getCurrentScene().getAllMedia().get(0);
            // Rotation is turned off for that media before the edit submenu opens.
            setRotateEnabled(object, false);
            mCurrentMenu = MENU_EDIT_3;
            onClickMenu(mCurrentMenu, ++mCurrentLevel);
        } else if (id == R.id.btn_switch_pip) {
            mListener.onSwitchPIP();
        } else if (id == R.id.btn_blurry) {
            mListener.onBlurry();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_blurry)).setBackground(true);
            }
        } else if (id == R.id.btn_replace) {
            mListener.onReplace();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_replace)).setBackground(true);
            }
        } else if (id == R.id.btn_audio_separate) {
            mListener.audioSeparate();
        } else if (id == R.id.btn_filter) {
            mListener.onFilter();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_filter)).setBackground(true);
            }
        } else if (id == R.id.btn_adjust) {
            mListener.onAdjust();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_adjust)).setBackground(true);
            }
        } else if (id == R.id.btn_equalizer) {
            mListener.onEqualizer();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_equalizer)).setBackground(true);
            }
        } else if (id == R.id.btn_background) {
            mCurrentMenu = MENU_BACKGROUND_3;
            onClickMenu(mCurrentMenu, ++mCurrentLevel);
        } else if (id == R.id.btn_mask) {
            mListener.onMask();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_mask)).setBackground(true);
            }
        } else if (id == R.id.btn_alpha) {
            mListener.onAlpha();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_alpha)).setBackground(true);
            }
        } else if (id == R.id.btn_noise) {
            mListener.onNoise();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_noise)).setBackground(true);
            }
        } else if (id == R.id.btn_beauty) {
            // Pad applies beauty straight away with onBeauty(true). Phone opens the beauty submenu
            // one level down, where btn_new_beauty and btn_new_senses choose between true and
            // false.
            if (isPad) {
                mListener.onBeauty(true);
                if (isPad) {
                    ((HorizontalEditMenuView) $(R.id.btn_beauty)).setBackground(true);
                }
            } else {
                mCurrentMenu = MENU_BEAUTY_3;
                onClickMenu(mCurrentMenu, ++mCurrentLevel);
            }
        } else if (id == R.id.btn_voice_change) {
            mListener.onVoiceChanger();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_voice_change)).setBackground(true);
            }
        } else if (id == R.id.btn_copy) {
            mListener.onCopy();
        } else if (id == R.id.btn_text) {
            mListener.onText();
        } else if (id == R.id.btn_upside_down) {
            mListener.onUpsideDown();
        } else if (id == R.id.btn_freeze) {
            mListener.onFreeze();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Returns false for ids outside the audio group. Several ids share a listener call: two call
     * onVolume, two call onKadian and three call onVoiceChanger. btn_voice_volume is the only
     * volume entry that is never highlighted.
     */
    private boolean onClickAudio(int id) {
        if (isPad) {
            onClickAudio();
        }

        if (id == R.id.btn_sound_effects) {
            mListener.onSoundEffects();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_sound_effects)).setBackground(true);
            }
        } else if (id == R.id.btn_voice_volume) {
            mListener.onVolume();
        } else if (id == R.id.btn_music_many) {
            mListener.onMusicMany();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_music_many)).setBackground(true);
            }
        } else if (id == R.id.btn_kadian) {
            mListener.onKadian();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_kadian)).setBackground(true);
            }
        } else if (id == R.id.btn_extract_music) {
            mListener.onExtractMusic();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_extract_music)).setBackground(true);
            }
        } else if (id == R.id.btn_sound_changer) {
            mListener.onVoiceChanger();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_sound_changer)).setBackground(true);
            }
        } else if (id == R.id.btn_audio) {
            mListener.onAudio();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_audio)).setBackground(true);
            }
        } else if (id == R.id.btn_audio_volume) {
            mListener.onVolume();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_audio_volume)).setBackground(true);
            }
        } else if (id == R.id.btn_audio_dilute) {
            mListener.onAudioDilute();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_audio_dilute)).setBackground(true);
            }
        } else if (id == R.id.btn_audio_split) {
            mListener.onSplit();
        } else if (id == R.id.btn_audio_planted_point) {
            mListener.onKadian();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_audio_planted_point)).setBackground(true);
            }
        } else if (id == R.id.btn_audio_delete) {
            mListener.onDelete();
        } else if (id == R.id.btn_audio_equalizer) {
            // In this branch the button is highlighted before the listener is called, the reverse
            // of the other branches.
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_audio_equalizer)).setBackground(true);
            }
            mListener.onEqualizer();
        } else if (id == R.id.btn_audio_change) {
            mListener.onVoiceChanger();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_audio_change)).setBackground(true);
            }
        } else if (id == R.id.btn_audio_noise) {
            mListener.onNoise();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_audio_noise)).setBackground(true);
            }
        } else if (id == R.id.btn_audio_speed) {
            mListener.onSpeedConventional();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_audio_speed)).setBackground(true);
            }
        } else if (id == R.id.btn_audio_copy) {
            mListener.onCopy();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Returns false for ids outside the canvas group. On pad each matched button is highlighted
     * after its listener call.
     */
    private boolean onClickBackground(int id) {
        if (isPad) {
            onClickBackground();
        }

        if (id == R.id.btn_canvas_color) {
            mListener.onCanvasColor();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_canvas_color)).setBackground(true);
            }
        } else if (id == R.id.btn_canvas_style) {
            mListener.onCanvasStyle();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_canvas_style)).setBackground(true);
            }
        } else if (id == R.id.btn_canvas_blurry) {
            mListener.onCanvasBlurry();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_canvas_blurry)).setBackground(true);
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Maps the two beauty buttons to onBeauty: btn_new_senses passes false and btn_new_beauty
     * passes true. Returns false for other ids.
     */
    private boolean onClickBeauty(int id) {
        if (isPad) {
            onClickBeauty();
        }

        if (id == R.id.btn_new_senses) {
            mListener.onBeauty(false);
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_new_senses)).setBackground(true);
            }
        } else if (id == R.id.btn_new_beauty) {
            mListener.onBeauty(true);
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_new_beauty)).setBackground(true);
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Returns false for ids outside the doodle group. On pad the text group's no-arg handler runs
     * first, for every id.
     */
    private boolean onClickDoodle(int id) {
        if (isPad) {
            onClickText();
        }

        if (id == R.id.btn_graffiti) {
            mListener.onNewDoodle();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_graffiti)).setBackground(true);
            }
        } else if (id == R.id.btn_doodle) {
            mListener.onDoodle();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_doodle)).setBackground(true);
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Returns false for ids outside the effect group. btn_effects and btn_effects_add both call
     * onNewEffect. Level, copy, split and delete are never highlighted.
     */
    private boolean onClickEffect(int id) {
        if (isPad) {
            onClickEffect();
        }

        if (id == R.id.btn_particle) {
            mListener.particle();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_particle)).setBackground(true);
            }
        } else if (id == R.id.btn_effects) {
            mListener.onNewEffect();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_effects)).setBackground(true);
            }
        } else if (id == R.id.btn_shelter_from) {
            mListener.onShelterFrom();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_shelter_from)).setBackground(true);
            }
        } else if (id == R.id.btn_effect_edit) {
            mListener.onEdit();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_effect_edit)).setBackground(true);
            }
        } else if (id == R.id.btn_effect_level) {
            mListener.onLevel();
        } else if (id == R.id.btn_effect_copy) {
            mListener.onCopy();
        } else if (id == R.id.btn_effect_split) {
            mListener.onSplit();
        } else if (id == R.id.btn_effects_add) {
            mListener.onNewEffect();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_effects_add)).setBackground(true);
            }
        } else if (id == R.id.btn_effect_role) {
            mListener.onRole();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_effect_role)).setBackground(true);
            }
        } else if (id == R.id.btn_effect_adjust) {
            mListener.onAdjustParam();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_effect_adjust)).setBackground(true);
            }
        } else if (id == R.id.btn_effect_delete) {
            mListener.onDelete();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Handles the shared copy, split, delete, level, add, track and edit row. Returns false for
     * other ids. Only btn_edit3 is highlighted on pad.
     */
    private boolean onClickDelAndCopy(int id) {
        if (isPad) {
            onClickDelAndCopy();
        }
        if (id == R.id.btn_copy3) {
            mListener.onCopy();
        } else if (id == R.id.btn_split3) {
            mListener.onSplit();
        } else if (id == R.id.btn_delete3) {
            mListener.onDelete();
        } else if (id == R.id.btn_level3) {
            mListener.onLevel();
        } else if (id == R.id.btn_add3) {
            mListener.onAdd3();
        } else if (id == R.id.btn_track) {
            mListener.onTrack();
        } else if (id == R.id.btn_edit3) {
            mListener.onEdit();
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_edit3)).setBackground(true);
            }
        } else {
            return false;
        }
        return true;
    }

    private EditMenuView mBtnVolumeMute;
}
