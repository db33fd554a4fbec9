/*
 * Drives the bottom edit menu of a video editor screen. It shows one button row, chosen by a menu
 * id and a depth level, lays that row out to fit the screen, and forwards each button tap to an
 * OnEditMenuListener. The shared state is mCurrentMenu (1 to 12 for second-level rows, 51 to 70
 * for third-level rows) and mCurrentLevel (1 to 4): onClickMenu sets both, showMenu hides every
 * row and reveals the matching one, and the cancel handlers and onBackPressed step back down
 * again. Taps arrive through onMenu, which offers the view id to each per-row handler in turn
 * until one claims it. The layout is chosen once in onCreateView from isPad: phones space buttons
 * horizontally with getPadding and fixItemMarginLeft, tablets stack them vertically with
 * fixMarginTop and flag the pressed button with setBackground(true) after clearing its group.
 */
package net.pelvovik.fragment;

import StringResolver.StringDecoder;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import com.alvaza.Music;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.caption.CaptionLiteObject;
import java.util.List;
import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.databinding.FragmentMenuEditBinding;
import net.pelvovik.databinding.FragmentPadMenuEditBinding;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.listener.OnEditMenuListener;
import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.model.GraffitiInfo;
import net.pelvovik.model.IPip;
import net.pelvovik.model.MOInfo;
import net.pelvovik.model.ParticleInfo;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.VideoOb;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.WordTemplateInfo;
import net.pelvovik.model.doodle.DoodleInfo;
import net.pelvovik.mvp.model.SubtitleFragmentModel;
import net.pelvovik.ui.EditMenuView;
import net.pelvovik.ui.HorizontalEditMenuView;
import net.pelvovik.ui.dialog.ProportionDialog;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.helper.VideoObHelper;

/**
 * The host activity must implement VideoHandlerListener, because onAttach casts the context to it.
 * setListener must supply the OnEditMenuListener before taps have any effect: onClick and onMenu
 * return early while it is null, and the handlers below them call it without further checks. The
 * fragment also receives playback positions, through onGetPosition and onGetCurrentPosition, once
 * onCreateView has registered it with the host.
 */
public class EditMenuFragment extends BaseFragment implements View.OnClickListener, PreviewPositionListener {
    /**
     * Second-level menu ids stored in mCurrentMenu. In showMenu, MENU_EFFECT and MENU_PARTICLE
     * share the effect row and MENU_DOODLE reuses the text row. MENU_STICKER has no case there, so
     * it leaves every row hidden.
     */
    public static final int MENU_EDIT = 1;
    public static final int MENU_AUDIO = 2;
    public static final int MENU_TEXT = 3;
    public static final int MENU_PIP = 4;
    public static final int MENU_EFFECT = 5;
    public static final int MENU_FILTER = 6;
    public static final int MENU_BACKGROUND = 7;
    public static final int MENU_PROPORTION = 8;
    public static final int MENU_WATERMARK = 9;
    public static final int MENU_DOODLE = 10;
    public static final int MENU_STICKER = 11;
    public static final int MENU_PARTICLE = 12;
    /**
     * Screen size in pixels, read once in onCreateView from CoreUtils metrics. getPadding splits
     * the width between phone buttons, and the pad layout methods use the height to centre their
     * stacked rows.
     */
    private int mWidthPixels;
    private int mHeightPixels;
    /**
     * Morph buttons of the pad layout. initView assigns them only when isPad is true, and morph()
     * only touches them in that case.
     */
    private HorizontalEditMenuView mBtnPadMorphRight;
    private HorizontalEditMenuView mBtnPadMorphLeft;
    private HorizontalEditMenuView mBtnPadMorph;
    private HorizontalEditMenuView mBtnPadMorphImport;
    /**
     * Phone counterparts of the morph buttons, assigned only when isPad is false. mBtnMorph is the
     * toggle whose selected state onClickMorph flips and reports to the listener.
     */
    private EditMenuView mBtnMorph;
    private EditMenuView mBtnMorphImport;
    private EditMenuView mBtnMorphLeft;
    private EditMenuView mBtnMorphRight;
    /**
     * Phone cancel buttons, one per depth. onClickMenu leaves exactly one of them visible: cancel3
     * at level 3, cancel4 at level 4, and cancel2 at any other level.
     */
    private ImageView mBtnCancel2;
    /**
     * Pad cancel buttons with the same one-visible rule. getCurrentMenu reads their visibility to
     * report the depth.
     */
    private HorizontalEditMenuView mPadBtnCancel2;
    /**
     * Second-level rows. showMenu hides all of these together with every third-level row before
     * revealing one, so at most one row is visible after it runs.
     */
    private LinearLayout mLlMenuEdit;
    private LinearLayout mLlMenuPIP;
    private LinearLayout mLlMenuText;
    private LinearLayout mLlMenuBackground;
    private LinearLayout mLlMenuProportion;
    private LinearLayout mLlMenuEffect;
    private LinearLayout mLlMenuFilter;
    private LinearLayout mLlMenuWatermark;
    /**
     * Third-level rows. Each is reached from a button in a second-level row, and onCancelThree
     * leaves it again by mapping its id back to the parent id.
     */
    private LinearLayout mLlMenu3Morph;
    private LinearLayout mLlMenu3Sticker;
    private LinearLayout mLlMenu3Speed;
    private LinearLayout mLlMenu3Anim;
    private LinearLayout mLlMenu3Volume;
    /**
     * Pad mute button of the volume row. setVolume switches it to the mute drawable when the mix
     * factor is zero or below.
     */
    private HorizontalEditMenuView mHBtnVolumeMute;
    /**
     * Shows the numeric mix factor that setVolume writes, for example 100 when no media is
     * selected in a mode without a mix factor.
     */
    private ExtTextView mTvVolume;
    private LinearLayout mLlMenu3Edit;
    private LinearLayout mLlMenuAudio;
    private LinearLayout mLlMenu3Text;
    /**
     * Binding toggles. setTextBind, setTextTemplateBind and setPipBind switch their labels between
     * the bind text and the unbind text. The fields with H after m belong to the pad layout and
     * the others to the phone layout.
     */
    private EditMenuView mTvTextBind;
    private HorizontalEditMenuView mHTvTextBind;
    private LinearLayout mLlMenu3TextTemplate;
    private EditMenuView mTvTextTemplateBind;
    private HorizontalEditMenuView mHTvTextTemplateBind;
    private LinearLayout mLlMenu3PIP;
    private EditMenuView mTvPipBind;
    private HorizontalEditMenuView mHTvPipBind;
    private LinearLayout mLlMenu3Effect;
    private LinearLayout mLlMenu3Filter;
    private LinearLayout mLlMenu3Watermark;
    private LinearLayout mLlMenu3Segment;
    private LinearLayout mLlMenu3Audio;
    private LinearLayout mLlMenu3Beauty;
    private LinearLayout mLlMenu3Particle;
    private ImageView mBtnCancel3;
    private HorizontalEditMenuView mPadBtnCancel3;
    /**
     * Third-level row shared by menus 58 and 59. Its visible buttons differ between those cases,
     * so showMenu lays it out again every time it appears, through menu3DelAndCopy on phones or
     * padMenu3DelAndCopy on pad.
     */
    private LinearLayout mLlMenu3DELAMDCOPY;
    /**
     * Add button of that shared row. btnAdd3 changes its icon and text to match the current item,
     * but a tap on it always calls onAdd3.
     */
    private EditMenuView mBtnAdd3;
    private HorizontalEditMenuView mHBtnAdd3;
    private ImageView mBtnCancel4;
    private HorizontalEditMenuView mPadBtnCancel4;
    /**
     * Picture-in-picture item last passed to editPIPEnabled. It stays null until that first call
     * and is replaced only by a later non-null call. onClickPIPThree, onClickSegment,
     * refreshCutoutText and the PIP edit button all read it.
     */
    private CollageInfo mCollageInfo;
    /**
     * Minimum gap between phone buttons, in pixels. onCreateView replaces the 20 with 4 dp
     * converted to pixels. For rows of more than three buttons, getPadding raises any smaller
     * computed gap to this value before calling increaseDistance.
     */
    private int mPadding = 20;
    /**
     * Button width and height in pixels, set in onCreateView from 52 dp and 36 dp. Layout code
     * subtracts the total size of a row's buttons from the screen size before turning the
     * remainder into gaps or a top offset.
     */
    private int mRbWidth = 0;
    private int mRbHeight = 0;
    /**
     * Receives every action from this fragment. It is set through setListener and used without
     * null checks by every handler below onMenu and onClick.
     */
    private OnEditMenuListener mListener;
    /**
     * Vertical gap in pixels, from 6 dp, that the pad layout puts above each stacked button after
     * the first one.
     */
    private int mRbTopPadding = 0;
    /**
     * Dialog for a custom aspect ratio, opened by btn_free. onBackPressed dismisses it and drops
     * the reference before doing any menu navigation.
     */
    private ProportionDialog mProportionDialog;
    /**
     * Extra height subtracted from the screen height before pad rows are centred. onCreateView
     * sets it from 0 dp.
     */
    private int mTalHeight = 0;
    /**
     * Menu id saved when the edit menu is opened on top of another active menu through
     * onClickMenu(int). A non-zero value tells resetOriginal which menu to return to. It also
     * makes onCancelFour return to the edit row rather than to the PIP third-level row.
     */
    private int mSpecialMark = 0;
    private VideoHandlerListener mHandleListener;
    /**
     * Both flags are read from the SDK UI config in onCreateView. isPad picks the layout and every
     * later choice between pad and phone views, so the view fields of the other layout stay null.
     */
    private boolean isDeluxe = true;
    private boolean isPad = false;
    /**
     * Id of the view last passed to onMenu. On pad, a tap on a different id first makes the
     * listener call onHideFragment.
     */
    private int mClickId = 0;
    /**
     * Third-level menu ids. onCancelThree maps each one back to its parent, for example
     * MENU_STICKER_3 (55) returns to MENU_TEXT (3) and MENU_MASK_3 (58) returns to MENU_WATERMARK
     * (9).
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
     * Id of the row that showMenu should reveal. 0 means no menu is open: showMenu then hides
     * every row and matches no case.
     */
    private int mCurrentMenu = 0;
    /**
     * Depth of the shown menu, from 1 to 4. It decides which cancel button is visible and what
     * onBackPressed does. Handlers that open a deeper row increment it with ++ before handing it
     * to onClickMenu.
     */
    private int mCurrentLevel = 1;
    /**
     * Phone mute button of the volume row. setVolume and setMorph check it against null before
     * touching volume or morph views.
     */
    private EditMenuView mBtnVolumeMute;


    /**
     * Handler for the animation third-level row. On pad it clears all three animation flags first,
     * then forwards the in, out or group action and flags the pressed button. It returns false for
     * ids it does not own so that onMenu keeps looking, but the clearing has already happened by
     * then.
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
     * Handler for the main-track edit row. On pad it first runs onClickEdit(), which clears every
     * edit flag and refreshes the enabled states, and calls setPopupHide, all before the id is
     * tested. Buttons that open a deeper row set mCurrentMenu to a third-level id and raise
     * mCurrentLevel by one. Every other button forwards a single listener call and, on pad, flags
     * itself.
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
            // The pre-increment hands the new depth to onClickMenu, for example level 2 becomes 3,
            // which makes cancel3 the visible cancel button.
            mCurrentMenu = MENU_SPEED_3;
            onClickMenu(mCurrentMenu, ++mCurrentLevel);
        } else if (id == R.id.btn_volume) {
            mCurrentMenu = MENU_VOLUME_3;
            onClickMenu(mCurrentMenu, ++mCurrentLevel);
            // The volume values are filled in after the row is shown, from the mix factor of the
            // current media.
            setVolume();
        } else if (id == R.id.btn_anim) {
            mCurrentMenu = MENU_ANIM_3;
            onClickMenu(mCurrentMenu, ++mCurrentLevel);
        } else if (id == R.id.btn_morph) {
            // The level is raised by a separate statement so that setMorph can run before
            // onClickMenu. The morph buttons then already have the right labels and, on phones,
            // the right margins when the row appears.
            mCurrentMenu = MENU_MORPH_3;
            mCurrentLevel++;
            setMorph();
            onClickMenu(mCurrentMenu, mCurrentLevel);
            if (!isPad) {
                // On phones the morph toggle starts unselected here. onMorph(2) is the same value
                // onClickMorph sends when it turns a selected toggle off.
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
            // Assumes the current scene holds at least one media object, because get(0) throws on
            // an empty list. Passing false to setRotateEnabled enables the add-text button only
            // when this media is not an image.
            MediaObject object = (MediaObject) mHandleListener.getCurrentScene().getAllMedia().get(0);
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
            // Beauty opens its own third-level row on phones, while on pad it calls onBeauty(true)
            // directly and flags itself.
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
     * Handler for the audio row and the third-level audio row. Several ids share a listener call:
     * btn_kadian and btn_audio_planted_point both reach onKadian, btn_sound_changer and
     * btn_audio_change both reach onVoiceChanger, and btn_voice_volume and btn_audio_volume both
     * reach onVolume.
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
            // On this button the pad flag is set before the listener call rather than after it.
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
     * Handler for the canvas row. Colour, style and blur each forward one call and, on pad, become
     * the only flagged canvas button, because onClickBackground() has just cleared the other two.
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
     * The two beauty buttons share onBeauty and differ only in its flag: false for btn_new_senses
     * and true for btn_new_beauty. True is also the value the pad edit and PIP beauty buttons
     * send.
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
     * Graffiti and doodle live in the text row, so on pad the text-row reset onClickText() is the
     * one that clears their flags.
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
     * Handler for the effect row and the third-level effect row. btn_effects and btn_effects_add
     * both call onNewEffect. Level, copy, split and delete forward without any pad flag.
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
     * Handler for the shared third-level row of menus 58 and 59. Only btn_edit3 is flagged on pad.
     * btn_track calls onMosaicTrack.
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
            mListener.onMosaicTrack();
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

    /**
     * Handler for the second-level filter row. New filter and new adjust each flag themselves on
     * pad after both flags have been cleared.
     */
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

    /**
     * Handler for the second-level PIP row. Unlike the other handlers it clears nothing before
     * testing the id. On pad, a new PIP sets the flag on both PIP buttons through
     * onClickPIP(true). The recorder button forwards without changing any flag.
     */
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

    /**
     * Handler for the third-level PIP row. It uses literal ids where onClickEdit uses the
     * constants, for example 67 is MENU_SEGMENT_3, 51 is MENU_SPEED_3 and 62 is MENU_VOLUME_3.
     * onCancelThree and onCancelFour therefore treat both paths alike.
     */
    private boolean onClickPIPThree(int id) {

        if (isPad) {
            onClickPIPThree();
            mListener.setPopupHide();
        }

        if (id == R.id.btn_pip_keying) {
            // Opens the segment row at the next depth, the same way btn_keying does from the
            // main-track edit row.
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
            // The bind label is read back from the collage after onRole, so it shows whatever
            // binding state the listener left.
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
            // Requires the collage stored by editPIPEnabled. Passing true enables add-text only
            // when that PIP media is an image, the reverse of the main-track rule.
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

    /**
     * Handler for the speed third-level row: conventional or curve speed, each flagged on pad.
     */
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

    /**
     * Handler for the sticker third-level row. On pad its reset also clears the whole text row,
     * since stickers are opened from there. Only add, edit, anim and level are flagged.
     */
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

    /**
     * Handler for the second-level text row. btn_sticker starts a new sticker from this row. The
     * recognition buttons forward without a flag, and showMenu may have disabled them.
     */
    private boolean onClickText(int id) {
        if (isPad)
            onClickText();
        if (id == R.id.btn_new_text) {
            mListener.onNewText();
            if (isPad)
                ((HorizontalEditMenuView) $(R.id.btn_new_text)).setBackground(true);
        } else if (id == R.id.btn_identify_subtitles) {
            // Subtitle recognition is enabled in showMenu only when voice is available and the
            // parameter handler allows it.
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

    /**
     * Handler for the text-template third-level row. Its reset clears the text row first and then
     * the three template buttons it flags.
     */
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

    /**
     * Handler for the volume third-level row. On pad the value block rl_volume shows its pressed
     * state by disabling its text and icon and swapping its background, and onClickVolume()
     * restores all three.
     */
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
            // The mute icon and number are refreshed right after the listener acts, by reading the
            // mix factor again.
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

    /**
     * The second-level ids map as add_watermark to onBlur, mosaic to onMosaic and watermark to
     * onDeleteWatermark, and these are flagged on pad. The third-level ids btn_water, replace,
     * position and delete forward without flags.
     */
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

    /**
     * Last handler in the onMenu chain, so it returns nothing, and an id no handler owns ends here
     * without effect. btn_filter3 and btn_adjust3 call the same onFilter and onAdjust as the
     * main-track buttons, while the _add buttons create a new filter or adjustment.
     */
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

    /**
     * Central menu switch. It stores the menu and the level, shows the row, and leaves only the
     * cancel button for that depth visible. If the view does not exist yet (mLlMenuEdit is null),
     * it keeps the values and returns, and onCreateView later replays them through
     * onClickMenu(mCurrentMenu, mCurrentLevel).
     */
    public void onClickMenu(int currentMenu, int currentLevel) {
        mCurrentMenu = currentMenu;
        // On pad the menu container slides in on every menu change, before the rows are swapped.
        if (isPad)
            padShowMenu();
        mCurrentLevel = currentLevel;
        if (mLlMenuEdit == null) {
            StringDecoder.decode("", "");
            return;
        }
        showMenu();

        // Levels 1 and 2 both take the last branch, which shows the level-2 cancel button.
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

    /**
     * Sets the same flag on both PIP row buttons. showPadMenu passes false to clear them, and
     * onClickPIP(int) passes true when a new PIP is started.
     */
    public void onClickPIP(boolean isLock) {
        ((HorizontalEditMenuView) $(R.id.btn_new_pip)).setBackground(isLock);
        ((HorizontalEditMenuView) $(R.id.btn_pip_recorder)).setBackground(isLock);
    }

    /**
     * Clears the beauty row flags. It runs before each beauty click is tested and from showPadMenu
     * for menu 68.
     */
    public void onClickBeauty() {
        ((HorizontalEditMenuView) $(R.id.btn_new_senses)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_new_beauty)).setBackground(false);
    }

    /**
     * Sets the graffiti button's flag to the given value.
     */
    public void onClickDoodle(boolean isLock) {
        ((HorizontalEditMenuView) $(R.id.btn_graffiti)).setBackground(isLock);
    }

    /**
     * Clears the filter row flags, before a filter click and from showPadMenu for menu 6.
     */
    public void onClickFilter() {
        ((HorizontalEditMenuView) $(R.id.btn_new_filter)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_new_adjust)).setBackground(false);
    }

    /**
     * Clears both speed flags, before a speed click and from showPadMenu for menu 51.
     */
    public void onClickSpeed() {
        ((HorizontalEditMenuView) $(R.id.btn_speed_conventional)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_speed_curve)).setBackground(false);
    }

    /**
     * Clears the three animation flags, before an animation click and from showPadMenu for menu
     * 52.
     */
    private void onClickAnim() {
        ((HorizontalEditMenuView) $(R.id.btn_anim_in)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_anim_out)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_anim_group)).setBackground(false);
    }

    /**
     * Clears the three canvas flags, before a canvas click and from showPadMenu for menu 7.
     */
    public void onClickBackground() {
        ((HorizontalEditMenuView) $(R.id.btn_canvas_color)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_canvas_style)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_canvas_blurry)).setBackground(false);
    }

    /**
     * Delegates to Utils with the button count, the button width, the first offset and the gap.
     * Only getPadding calls it, for rows of more than three buttons, and its result becomes the
     * gap.
     */
    private int increaseDistance(int menuSize, int menuWidth, int startSeparation, int endSeparation) {
        return Utils.increaseDistance(menuSize, menuWidth, startSeparation, endSeparation);
    }
    /**
     * Returns {gap, firstOffset} in pixels for a phone row of menuSize buttons: firstOffset goes
     * before the first button and gap before each later one. 30 dp is kept aside first. One button
     * (or 0) gets half the leftover width as its gap. Two and three buttons use fixed outer
     * margins of 90 dp and 70 dp and turn the rest into gaps. Longer rows split the leftover width
     * into menuSize + 1 gaps, no smaller than mPadding.
     */
    private int[] getPadding(int menuSize) {
        int lsMargin = CoreUtils.dip2px(getContext(), 30.0F);// 左右留出来的作为按钮空间

        // Worked numbers, if dip2px gives 3 px per dp on a 1080 px screen: lsMargin is 90,
        // keyNumberWidth is 990, mRbWidth is 156 and mPadding is 12. One button gives gap (990 -
        // 156) / 2 = 417 and offset 90 + 417 = 507.
        int keyNumberWidth = mWidthPixels - lsMargin;
        int startWidth = mPadding;
        int padding = mPadding;
        if (menuSize <= 1) {
            padding = (keyNumberWidth - mRbWidth) / 2;
            startWidth = lsMargin+ padding;
        }else if (menuSize <= 2) {
            // Two buttons: the outer margin is 270 px, the gap is (990 - 312 - 540) / 1 = 138 and
            // the offset is 90 + 270 = 360.
            startWidth = CoreUtils.dip2px(getContext(), 90.0F);
            padding = (keyNumberWidth - mRbWidth * menuSize - startWidth * 2) / (menuSize - 1);
            startWidth = lsMargin + startWidth;
        } else if (menuSize > 3) {
            // Six buttons: (990 - 936) / 7 = 7 is raised to 12 and the offset becomes 102, before
            // increaseDistance adjusts the gap. For 25 buttons the numerator is negative: -2910 /
            // 26 truncates to -111, so the minimum 12 is used.
            padding = ((keyNumberWidth - mRbWidth * menuSize) / (menuSize + 1));
            padding = Math.max(mPadding, padding);
            startWidth = lsMargin +  padding;
            // 增大间距
            padding = increaseDistance(menuSize, mRbWidth, startWidth, padding);
        } else {
            // Three buttons: the outer margin is 210 px, the gap is (990 - 468 - 420) / 2 = 51 and
            // the offset is 300.
            startWidth = CoreUtils.dip2px(getContext(), 70.0F);
            padding = (keyNumberWidth - mRbWidth * menuSize - startWidth * 2) / (menuSize - 1);
            startWidth = lsMargin + startWidth;
        }
        return new int[]{padding, startWidth};
    }

    /**
     * Restores the volume block that onClickVolume(int) showed as pressed, and clears the mute and
     * voice flags.
     */
    public void onClickVolume() {
        $(R.id.tv_volume).setEnabled(true);
        $(R.id.btn_volume_volume).setEnabled(true);
        $(R.id.rl_volume).setBackgroundResource(R.drawable.pad_menu_btn);
        ((HorizontalEditMenuView) $(R.id.btn_volume_mute)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_volume_voice)).setBackground(false);
    }

    /**
     * Clears the only two flags in the shared third-level row.
     */
    private void onClickDelAndCopy() {
        ((HorizontalEditMenuView) $(R.id.btn_edit3)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_add3)).setBackground(false);
    }

    /**
     * Clears the flags of every second-level and third-level text button, including graffiti and
     * doodle, which sit in the text row. The template and sticker resets call it first.
     */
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

    /**
     * Clears the text row, then the three template buttons that onClickTextTemplateThree(int) can
     * flag.
     */
    private void onClickTextTemplateThree() {
        onClickText();
        ((HorizontalEditMenuView) $(R.id.btn_subtitle_template_add)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_text_template_replace)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_text_template_text_to_speech)).setBackground(false);
    }

    /**
     * Clears the text row, then the sticker buttons that can be flagged. showPadMenu also uses it
     * for text row 54.
     */
    private void onClickStickerThree() {
        onClickText();
        ((HorizontalEditMenuView) $(R.id.btn_sticker_add)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_sticker_edit)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_sticker_anim)).setBackground(false);
    }

    /**
     * Clears the four buttons of the third-level filter row that can be flagged.
     */
    private void onFilterThree() {
        ((HorizontalEditMenuView) $(R.id.btn_filter3)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_adjust3)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_new_filter_add)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_new_adjust_add)).setBackground(false);
    }


    /**
     * Opens a menu requested from outside. Opening the edit menu (1) while another menu is active
     * stacks it at level 3. A level-3 row is first folded back to its parent, a level-4 row is
     * recorded as PIP (4), and the other menu id goes into mSpecialMark unless one is already
     * saved. Any other request opens at level 2.
     */
    public void onClickMenu(int menu) {
        if (menu == 1 && mCurrentMenu != 0 && mCurrentMenu != 1) {
            // Example: with sticker row 55 open at level 3, onCancelThree turns 55 into 3,
            // mSpecialMark becomes 3, and the edit row opens at level 3. resetOriginal later
            // restores menu 3 at level 2.
            if (mCurrentLevel == 4) {
                mCurrentMenu = 4;
            } else if (mCurrentLevel == 3) {
                onCancelThree();
            }
            // An earlier saved menu is kept, so stacking the edit menu twice still returns to the
            // first menu.
            if (mSpecialMark == 0) {
                mSpecialMark = mCurrentMenu;
            }

            onClickMenu(menu, 3);
        } else {
            onClickMenu(menu, 2);
        }
        // On phones, opening the doodle menu is followed by an automatic doodle tap, posted on
        // mRoot with a 100 ms delay.
        if (!isPad && menu == 10) {
            if (menu == 10) {
                mRoot.postDelayed(this::afterMenuTenClicked, 100);
            } else if (menu == 3) {
                mRoot.postDelayed(this::afterMenuThreeClicked, 100);
            }
        }
    }

    /** The doodle menu on a phone goes straight on to drawing, once the menu has switched. */
    private void afterMenuTenClicked() {
        // The delayed call can run after the fragment has left its activity or after another menu
        // has been chosen. Both checks stop the tap in those cases.
        if (isAdded() && mCurrentMenu == MENU_DOODLE) {
            onClickDoodle(R.id.btn_doodle);
        }
    }

    /** The text menu on a phone goes straight on to a new text, once the menu has switched. */
    private void afterMenuThreeClicked() {
        // The same guard as the doodle case, here for a delayed new-text tap while menu 3 is
        // showing.
        if (isAdded() && mCurrentMenu == MENU_TEXT) {
            onClickText(R.id.btn_new_text);
        }
    }

    /**
     * Sets the flag of btn_effects to the given value.
     */
    public void onClickEffect(boolean isParticle) {
        ((HorizontalEditMenuView) $(R.id.btn_effects)).setBackground(isParticle);
    }

    /**
     * Clears every effect button that can be flagged, in both the second-level and third-level
     * effect rows.
     */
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

    /**
     * Clears the flags of all audio buttons in both audio rows.
     */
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

    /**
     * Clears every edit-row flag and then re-reads the current media through editEnabled, so each
     * pad edit tap refreshes the enabled states. btn_blurry is cleared twice, which changes
     * nothing.
     */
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
        // Needs a non-empty current scene, because editEnabled reads its first media.
        editEnabled();
    }

    /**
     * Clears the three second-level watermark buttons that can be flagged.
     */
    public void onClickWatermark() {
        ((HorizontalEditMenuView) $(R.id.btn_watermark)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_mosaic)).setBackground(false);
        ((HorizontalEditMenuView) $(R.id.btn_add_watermark)).setBackground(false);
    }

    /**
     * Pad reset for the third-level PIP row, which also applies rules that depend on the media.
     * For an image PIP the duration flag is cleared and noise is disabled. For video, duration is
     * disabled and noise is enabled again and unflagged. With no collage stored yet, only duration
     * is disabled.
     */
    public void onClickPIPThree() {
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
     * Relabels the shared add button for the current item. menu is the mode passed by
     * onClickModeLevel3, either 9 or 12. With 9, subType 999 selects the watermark-delete label
     * and subType 9 selects mosaic or blur. For subType 9, getCurrent must return an MOInfo,
     * otherwise the cast throws.
     */
    private void btnAdd3(int menu, int subType) {
        // The current item is fetched once and used to choose the label in every branch below.
        Object Add3Tag = mListener.getCurrent();
        if (isPad) {
            // On pad, mosaic is told from blur by comparing the item's name with the mosaic label
            // string. The phone branch asks isMask() instead.
            if (menu == 9) {
                if (subType == 999) {
                    mHBtnAdd3.setDrawables(R.drawable.ic_watermark_delete);
                    mHBtnAdd3.setText(getResources().getString(R.string.edit_menu_watermark_delete_add));
                } else if (subType == 9) {
                    if (((MOInfo) Add3Tag).getName().equals(getResources().getString(R.string.edit_menu_mosaic_add))) {
                        mHBtnAdd3.setDrawables(R.drawable.ic_mosaic);
                        mHBtnAdd3.setText(getResources().getString(R.string.edit_menu_mosaic_add));
                    } else {
                        mHBtnAdd3.setDrawables(R.drawable.ic_blurry);
                        mHBtnAdd3.setText(getResources().getString(R.string.osd_rb_blur_add));
                    }
                }
            } else if (menu == 12) {
                // For mode 12 the label follows the item's class. Any other type leaves the
                // previous icon and text.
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

    /**
     * Enables the view only while layerTime lies in [start, end], both ends included. With start
     * 1000 and end 3000, a position of 3000 enables it and 3001 disables it.
     */
    private void checkPipLevelEnable(View view, IPip ipip, int layerTime) {
        view.setEnabled(ipip.getStart() <= layerTime && ipip.getEnd() >= layerTime);
    }

    /**
     * Sets which main-track edit buttons are enabled, from the first media in the current scene.
     * Images turn off actions that only apply to video and turn on picture duration. Video does
     * the reverse and allows audio separation only when the media has audio.
     */
    private void editEnabled() {
        MediaObject mMediaObject = mHandleListener.getCurrentScene().getAllMedia().get(0);

        VideoOb videoOb;
        // Assumes a non-empty scene, like every other get(0) on getAllMedia in this class.
        if (mMediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            $(R.id.btn_speed).setEnabled(false);
            $(R.id.btn_volume).setEnabled(false);
            $(R.id.btn_shake).setEnabled(false);
            $(R.id.btn_voice_change).setEnabled(false);
            $(R.id.btn_upside_down).setEnabled(false);
            $(R.id.btn_freeze).setEnabled(false);
            $(R.id.btn_noise).setEnabled(false);
            // A plain still image leaves btn_split in its previous state. Only motion images
            // disable it, and only the video branch enables it again.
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
        // The VideoOb tag drives the isExtPic rules. btn_text is enabled only when isExtPic is 1,
        // and replace, filter, adjust and beauty only when it is not 1. Without a tag, btn_text is
        // disabled and those four keep their previous state.
        videoOb = (VideoOb) mMediaObject.getTag();
        $(R.id.btn_text).setEnabled(videoOb != null && videoOb.isExtPic == 1);
        if (videoOb != null) {
            $(R.id.btn_replace).setEnabled(videoOb.isExtPic != 1);
            $(R.id.btn_filter).setEnabled(videoOb.isExtPic != 1);
            $(R.id.btn_adjust).setEnabled(videoOb.isExtPic != 1);
            $(R.id.btn_beauty).setEnabled(videoOb.isExtPic != 1);
            String statusText = videoOb.isAudioSeparate() ? getString(R.string.edit_menu_audio_restore) :
                    getString(R.string.edit_menu_audio_separate);
            // After audio separation the volume button stays off even for video, and the separate
            // button shows the restore label.
            if (videoOb.isAudioSeparate()) {
                $(R.id.btn_volume).setEnabled(false);
            }

            // The label is set through the view class of the active layout, because the same id is
            // a different view type on pad and on phone.
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_audio_separate)).setText(statusText);
            } else {
                ((EditMenuView) $(R.id.btn_audio_separate)).setText(statusText);
            }
        }
    }

    /**
     * Replaces all four margins with a left margin only. The view must sit in a LinearLayout,
     * otherwise the cast throws.
     */
    private void fixItemMarginLeft(int itemId, int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) $(itemId).getLayoutParams();
        lp.setMargins(margin, 0, 0, 0);
        $(itemId).setLayoutParams(lp);
    }

    /**
     * Pad counterpart that sets only the top margin. It skips missing views and leaves views under
     * any other parent type unchanged.
     */
    private void fixMarginTop(int id, int topMargin) {
        View view = $(id);
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Both branches call setMargins with zeros on the other three sides, so any left
            // margin set earlier is lost.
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

    /**
     * Delegates the comparison to Utils. setAsp uses it instead of == to match the stored ratio
     * constants.
     */
    private boolean floatEqual(float a, float b) {
        return Utils.floatEqual(a, b);
    }

    /**
     * Phone-only setup that gives every row left margins once, from the number of buttons it
     * holds. Rows whose visible buttons change later are laid out again by menu3DelAndCopy,
     * menu3Audio, menu3Text, menu3Morph and menuEdit.
     */
    private void initMenu() {

        // Kept in a field so that onMattingText can relabel this button later. On pad this method
        // never runs and the field stays null.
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
        // When this runs mCurrentMenu is normally 0, so split, level and track are off and
        // getPadding gets 7 - 3 = 4. showMenu lays the row out again for 58 and 59.
        menu3DelAndCopy(true, mCurrentMenu == 58, mCurrentMenu == 59, mCurrentMenu == 58);
        menu3PIP();
        menu3Filter();
        menu3Particle();
        menu3Volume();
        // 2 matches the state without a morph, where the statue and import buttons are visible.
        menu3Morph(2);
        menu3Watermark();
        menu3Effect();
        menu3TextTemplate();
    }

    /**
     * Looks up the views kept in fields. Cancel buttons and toggles have different view classes
     * per layout (HorizontalEditMenuView on pad, ImageView or EditMenuView on phones), so only the
     * fields of the active layout are assigned. This must run before showMenu, which uses every
     * row field.
     */
    private void initView() {
        // Pad cancel buttons carry text, which is set to size 12. Both layouts route the cancel
        // taps to onClick.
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

        // The rows are looked up by the same ids in both layouts and cast to LinearLayout.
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

        // The toggle buttons differ in view class between the layouts, so each branch fills only
        // its own set of fields.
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

        mTvVolume = (ExtTextView) $(R.id.tv_volume);

        if (isPad) {
            mHBtnAdd3 = (HorizontalEditMenuView) $(R.id.btn_add3);
        } else {
            mBtnAdd3 = (EditMenuView) $(R.id.btn_add3);
        }

    }

    /**
     * Hides the transition button before any layout is computed.
     */
    private void initVisibility() {
        setViewVisibility(R.id.btn_transition, false);
    }


    /**
     * Uses the full screen width as the x offset, which moves the level-two strip toward its end.
     */
    private void scrollLevelTwoToEnd() {
        $(R.id.hsv_level_two).scrollTo(CoreUtils.getMetrics().widthPixels, 0);
    }

    /**
     * Returns the level-two strip to its left edge.
     */
    private void scrollLevelTwoToStart() {
        $(R.id.hsv_level_two).scrollTo(0, 0);
    }

    /**
     * Three-button phone row: the first button gets the leading offset and the other two the gap.
     */
    private void menu3Anim() {
        int[] paddings = getPadding(3);
        fixItemMarginLeft(R.id.btn_anim_in, paddings[1]);
        fixItemMarginLeft(R.id.btn_anim_out, paddings[0]);
        fixItemMarginLeft(R.id.btn_anim_group, paddings[0]);
    }

    /**
     * Phone layout for the shared third-level row. It counts the visible buttons, asks getPadding
     * for spacing at that count, gives btn_add3 the leading offset and every other shown button
     * the gap, and hides the unwanted ones. btn_add3, btn_copy3 and btn_delete3 are shown in every
     * case.
     */
    private void menu3DelAndCopy(boolean showEdit, boolean showSplit, boolean showLevel, boolean showTrack) {
        // number of visible items in this menu
        int i = 6;
        // The count starts at six and gains one for the edit button.
        if (showEdit) {
            i++;
        }
        if (!showLevel) {
            i--;
        }
        if (!showSplit) {
            i--;
        }

        // Example from showMenu for menu 59 outside mode 12: edit and level shown, split and track
        // hidden, giving 6 + 1 - 1 - 1 = 5.
        if (!showTrack) {
            i--;
        }

        // paddings[0] is the gap and paddings[1] the leading offset.
        int[] paddings = getPadding(i);
        LinearLayout.LayoutParams layoutParamsCopy;
        if (showEdit) {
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

            // Without the edit button its view is hidden here, and showMenu hides it again after
            // the call.
            $(R.id.btn_edit3).setVisibility(View.GONE);

            layoutParamsCopy = (LinearLayout.LayoutParams) $(R.id.btn_copy3).getLayoutParams();
            layoutParamsCopy.setMargins(paddings[0], 0, 0, 0);
        }

        // Both branches prepared the copy button's margins, so they are applied once here.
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

        // Delete is always laid out with the gap.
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


    /**
     * Five-button transform row: rotate takes the leading offset, and the mirrors, crop and
     * add-text take the gap.
     */
    private void menu3Edit() {


        int[] paddings = getPadding(5);
        fixItemMarginLeft(R.id.btn_edit_rotate, paddings[1]);
        fixItemMarginLeft(R.id.btn_edit_mirror_v, paddings[0]);
        fixItemMarginLeft(R.id.btn_edit_mirror_h, paddings[0]);
        fixItemMarginLeft(R.id.btn_edit_crop, paddings[0]);
        fixItemMarginLeft(R.id.btn_edit_add_text, paddings[0]);
    }


    /**
     * Spacing is computed for six buttons, and the eight effect buttons all get it.
     */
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

    /**
     * Both add buttons get the leading offset because editFilterThree shows only one of them on
     * phones. btn_filter3 and btn_adjust3 alternate in the same way.
     */
    private void menu3Filter() {
        int[] paddings = getPadding(6);
        fixItemMarginLeft(R.id.btn_new_filter_add, paddings[1]);
        fixItemMarginLeft(R.id.btn_new_adjust_add, paddings[1]);

        // Gap for the remaining buttons of the filter third-level row.
        fixItemMarginLeft(R.id.btn_filter3, paddings[0]);
        fixItemMarginLeft(R.id.btn_adjust3, paddings[0]);
        fixItemMarginLeft(R.id.btn_filter3_level, paddings[0]);
        fixItemMarginLeft(R.id.btn_filter3_copy, paddings[0]);
        fixItemMarginLeft(R.id.btn_filter3_split, paddings[0]);
        fixItemMarginLeft(R.id.btn_filter3_delete, paddings[0]);
    }

    /**
     * paddingCount is the number of visible morph buttons. morph() passes 1, 2 or 3, depending on
     * whether import or the nudge buttons are hidden.
     */
    private void menu3Morph(int paddingCount) {
        int[] paddings = getPadding(paddingCount);
        fixItemMarginLeft(R.id.btn_morph_statue, paddings[1]);
        fixItemMarginLeft(R.id.btn_morph_add, paddings[0]);
        fixItemMarginLeft(R.id.btn_subtle_left, paddings[0]);
        fixItemMarginLeft(R.id.btn_subtle_right, paddings[0]);
    }

    /**
     * 25 buttons leave no room on a phone screen, so getPadding returns mPadding as the gap, as
     * traced there for 25.
     */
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


    /**
     * Two particle buttons: delete takes the leading offset and level the gap.
     */
    private void menu3Particle() {
        int[] paddings = getPadding(2);
        fixItemMarginLeft(R.id.btn_particle_delete3, paddings[1]);
        fixItemMarginLeft(R.id.btn_particle_level, paddings[0]);
    }


    /**
     * Two speed buttons, laid out with the two-button branch of getPadding.
     */
    private void menu3Speed() {
        int[] paddings = getPadding(2);
        fixItemMarginLeft(R.id.btn_speed_conventional, paddings[1]);
        fixItemMarginLeft(R.id.btn_speed_curve, paddings[0]);
    }

    /**
     * Two segment buttons: matting first, then cutout.
     */
    private void menu3segment() {
        int[] paddings = getPadding(2);
        fixItemMarginLeft(R.id.btn_matting, paddings[1]);
        fixItemMarginLeft(R.id.btn_cutout, paddings[0]);
    }

    /**
     * Spacing computed for nine buttons and applied to the ten sticker buttons.
     */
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

    /**
     * Spacing computed for six buttons and applied to the eight template buttons.
     */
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

    /**
     * Three-button volume row. The value block rl_volume takes the leading offset.
     */
    private void menu3Volume() {
        int[] paddings = getPadding(3);

        fixItemMarginLeft(R.id.rl_volume, paddings[1]);
        fixItemMarginLeft(R.id.btn_volume_mute, paddings[0]);
        fixItemMarginLeft(R.id.btn_volume_voice, paddings[0]);
    }

    /**
     * Four watermark buttons: btn_water takes the leading offset.
     */
    private void menu3Watermark() {
        int[] paddings = getPadding(4);
        fixItemMarginLeft(R.id.btn_water, paddings[1]);
        fixItemMarginLeft(R.id.btn_watermark_replace, paddings[0]);
        fixItemMarginLeft(R.id.btn_watermark_position, paddings[0]);
        fixItemMarginLeft(R.id.btn_watermark_delete, paddings[0]);
    }

    /**
     * Pad-only setup that gives every row its top margins once. padMenuParticle runs before
     * padMenuEffect, so the effect margins replace the particle ones for the two buttons both of
     * them set.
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
        // Split is requested only when the current menu is 58, the same rule showMenu applies
        // later.
        padMenu3DelAndCopy(true, (mCurrentMenu == 58 ? true : false));
        padMenu3Text(true);
        padMenu3TextTemplate();
        padMenu3Sticker();
        padMenu3Audio(false);
    }
  /**
   * Main-track edit row on phones. getPadding is asked for 25 or 26 buttons depending on the
   * isBooks config, and both counts end up at the minimum gap, as traced in getPadding for 25.
   */
  private void menuEdit() {
        // The SDK config is queried here and again just below, and the value is not cached.
        int[] pad = getPadding(SdkEntry.getSdkService().getUIConfig().isBooks() ? 25 : 26);
        fixItemMarginLeft(R.id.btn_split, pad[1]);
        fixItemMarginLeft(R.id.btn_transition, pad[0]);
        // With isBooks and not isDeluxe, btn_speed also receives the leading offset pad[1] that
        // elsewhere only the first button gets.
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

    /**
     * Audio second-level row. The spacing is computed for four buttons and applied to seven.
     */
    private void menuAudio() {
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
     * Handler for the morph row. The toggle reports its state before the flip: an unselected
     * toggle becomes selected and sends onMorph(1), a selected one sends onMorph(2), and
     * btn_morph_add sends 0.
     */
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
            // The value comes from the state read before setSelected, not from the new state.
            mListener.onMorph(selected ? 2 : 1);
            // setMorph then re-reads whether the media has an imported morph and resets the labels
            // and, on phones, the toggle's selection.
            setMorph();
        } else if (itemId == R.id.btn_morph_add) {
            mListener.onMorph(0);
        } else if (itemId == R.id.btn_subtle_left) {
            // The nudge buttons shift by -0.01 and +0.01 through offsetTime.
            mListener.offsetTime(-0.01f);
        } else if (itemId == R.id.btn_subtle_right) {
            mListener.offsetTime(0.01f);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Two filter buttons, each new: filter first, then adjust.
     */
    private void menuFilter() {
        int[] pad = getPadding(2);
        fixItemMarginLeft(R.id.btn_new_filter, pad[1]);
        fixItemMarginLeft(R.id.btn_new_adjust, pad[0]);
    }

    /**
     * Text row on phones: new text takes the leading offset and graffiti the gap.
     */
    private void menuText() {
        int[] pad = getPadding(2);
        fixItemMarginLeft(R.id.btn_new_text, pad[1]);
        fixItemMarginLeft(R.id.btn_graffiti, pad[0]);
    }

    /**
     * Three watermark row buttons: add_watermark, then mosaic and watermark.
     */
    private void menuWatermark() {
        int[] pad = getPadding(3);
        fixItemMarginLeft(R.id.btn_add_watermark, pad[1]);
        fixItemMarginLeft(R.id.btn_mosaic, pad[0]);
        fixItemMarginLeft(R.id.btn_watermark, pad[0]);
    }

    /**
     * Three canvas buttons laid out with the 70 dp outer margins of the three-button branch.
     */
    private void menuBackground() {
        int[] pad = getPadding(3);
        fixItemMarginLeft(R.id.btn_canvas_color, pad[1]);
        fixItemMarginLeft(R.id.btn_canvas_style, pad[0]);
        fixItemMarginLeft(R.id.btn_canvas_blurry, pad[0]);
    }

    /**
     * Two beauty buttons, each getting one side of the two-button split.
     */
    private void menuBeauty() {
        int[] pad = getPadding(2);
        fixItemMarginLeft(R.id.btn_new_senses, pad[1]);
        fixItemMarginLeft(R.id.btn_new_beauty, pad[0]);
    }

    /**
     * Spacing computed for two buttons and applied to three effect buttons.
     */
    private void menuEffect() {
        int[] pad = getPadding(2);
        fixItemMarginLeft(R.id.btn_effects, pad[1]);
        fixItemMarginLeft(R.id.btn_particle, pad[0]);
        fixItemMarginLeft(R.id.btn_shelter_from, pad[0]);
    }

    /**
     * Two PIP buttons: new PIP takes the leading offset and recorder the gap.
     */
    private void menuPIP() {
        int[] pad = getPadding(2);
        fixItemMarginLeft(R.id.btn_new_pip, pad[1]);
        fixItemMarginLeft(R.id.btn_pip_recorder, pad[0]);
    }

    /**
     * Centres three stacked buttons. The first button's top margin is half the height left after
     * three button heights, for example (2400 - 0 - 3 × 108) / 2 = 1038 px on a 2400 px screen
     * with 108 px buttons. The later buttons sit at the 6 dp gap.
     */
    private void padMenu3Anim() {
        int topPadding = (mHeightPixels - mTalHeight - mRbHeight * 3) / 2;
        fixMarginTop(R.id.btn_anim_in, topPadding);
        // The variable holds a view id, not a margin. btn_anim_out receives the gap.
        int marginTop = R.id.btn_anim_out;
        fixMarginTop(marginTop, mRbTopPadding);
        fixMarginTop(marginTop, mRbTopPadding);
    }

    /**
     * Aspect ratio row. Every ratio button is deselected first, then the pressed one is selected
     * and its width-to-height ratio is sent: 9:16 gives 9 / 16 = 0.5625, 4:3 gives 1.3333334 and
     * original sends 0. btn_free opens the custom dialog instead and reports a ratio only once the
     * user confirms.
     */
    private boolean onClickProportion(int id) {
        float tag = 0;
        // The deselection runs before the id is known, for every id that reaches this handler from
        // onMenu.
        setSelectProportion();

        if (id == R.id.btn_original) {
            $(R.id.btn_original).setSelected(true);
            tag = 0;
        } else if (id == R.id.btn_9_16) {
            $(R.id.btn_9_16).setSelected(true);
            // For example 9:16 sends 0.5625, which setAsp matches back to this same button.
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
            // Free ratio: nothing is sent now. The dialog reports later through onSure.
            if (id == R.id.btn_free) {
                // Only one dialog at a time: a new one is built only when none exists or the old
                // one is no longer showing.
                if (mProportionDialog == null || !mProportionDialog.isShowing()) {
                    mProportionDialog = new ProportionDialog.Builder(getContext()).setListener(new ProportionDialog.OnClickListener() {
                        @Override
                        public void onCancel() {
                            mProportionDialog.dismiss();
                        }

                        @Override
                        public void onSure(float ratio) {
                            // After confirmation, setAsp selects the fixed button that matches the
                            // typed ratio, or btn_free when none matches.
                            mProportionDialog.dismiss();
                            mListener.onProportion(ratio);
                            setAsp(ratio);
                        }
                    }).create();
                    mProportionDialog.show();
                }
                // The free button counts as handled even while an open dialog blocks a second one.
                return true;
            }
            return false;
        }
        // One listener call covers every fixed ratio button, with the tag chosen above.
        mListener.onProportion(tag);
        return true;
    }

    /**
     * Transform row handler. None of these buttons are flagged on pad, and there is no reset
     * before the id test.
     */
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

    /**
     * Handler for the third-level text row. On pad it clears the text row first, and add, batch
     * edit, unified setting and text-to-speech flag themselves.
     */
    private boolean onClickTextThree(int id) {
        if (isPad) {
            onClickText();
        }
        if (id == R.id.btn_text_split) {
            mListener.onSplit();
        } else if (id == R.id.btn_text_copy) {
            mListener.onCopy();
        } else if (id == R.id.btn_new_text_add) {
            mListener.onNewText();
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
            // Passes the button's current x position, truncated to int.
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
            mListener.onTextTrack();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Particle third-level row: delete flags itself on pad, level only forwards.
     */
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
    /**
     * The matting button picks its action from the edit mode: mode 1 looks at the first scene
     * media, mode 5 at the stored collage. Video goes to onSegmentPerson and anything else to
     * onMatting. Other modes, and mode 5 without a collage, call nothing, but the label is
     * refreshed in every case.
     */
    private boolean onClickSegment(int id) {
        if (id == R.id.btn_matting) {//抠图
            // Like every mHandleListener use here, this requires the fragment to be attached.
            int editMode = mHandleListener.getParamHandler().getEditMode();
            if (editMode == 1) {
                if (mHandleListener.getCurrentScene().getAllMedia().get(0).getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    mListener.onSegmentPerson();
                } else {
                    mListener.onMatting();
                }
            } else if (editMode == 5) {
                // The collage comes from editPIPEnabled. Without one the tap does nothing beyond
                // the label refresh.
                if (mCollageInfo != null) {
                    if (mCollageInfo.getMediaObject().getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                        mListener.onSegmentPerson();
                    } else {
                        mListener.onMatting();
                    }
                }
            }
            // The refresh reads the segment flag after the listener call, so the label follows the
            // new state.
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

    /**
     * Goes back from level 4 to level 3. Rows opened from the edit or PIP rows (speed, anim, edit,
     * volume, beauty, segment, morph) return to the edit row when the edit menu was stacked over
     * another menu (mSpecialMark set), and otherwise to the third-level PIP row 60.
     */
    private void onCancelFour() {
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
        // Other menus keep their id and are simply shown again at level 3.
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

        // Reveals the row for the updated id, without the cancel-button handling of onClickMenu.
        showMenu();
    }

    /**
     * The phone button wins when it is set. On pad initMenu never runs, so mMattingBtn stays null
     * and the pad button gets the text.
     */
    private void onMattingText(int res) {
        if (mMattingBtn != null) {
            mMattingBtn.setText(getString(res));
        } else if (mPadMattingBtn != null) {
            mPadMattingBtn.setText(getString(res));
        }
    }

    /**
     * On pad, slides out whichever third-level row is visible, together with the cancel area
     * rl_cancel.
     */
    private void padHideMenu() {
        Animation hideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_right_to_left);
        // The speed check is separate from the else-if chain below, so speed can animate together
        // with one row from that chain.
        if (mLlMenu3Speed.getVisibility() == View.VISIBLE) {
            $(R.id.rl_cancel).startAnimation(hideAnimation);
            mLlMenu3Speed.startAnimation(hideAnimation);
        }
        // Only the first visible row of the chain animates.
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
            // The edit third-level row animates without the cancel area.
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


    /**
     * Sets the matting label. It shows the undo text only for video whose VideoOb segment value is
     * 1. Images, other modes and every other segment value show the intelligent-matting label, and
     * mode 5 without a collage leaves the label unchanged.
     */
    private void refreshCutoutText() {
        MediaObject obj;
        VideoOb videoOb;
        int editMode = mHandleListener.getParamHandler().getEditMode();
        if (editMode == 1) {
            obj = (MediaObject) mHandleListener.getCurrentScene().getAllMedia().get(0);
            if (obj.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                videoOb = VideoObHelper.initVideoOb(obj);
                int seg = videoOb.getSegment();
                // Example: a video with segment 1 shows the undo label, and with segment 0 the
                // matting label.
                onMattingText(seg == 1 ? R.string.vemultitrack_edit_menu_segment_person_un : R.string.edit_menu_intelligent_matting);
            } else {
                onMattingText(R.string.edit_menu_intelligent_matting);
            }
        } else if (editMode == 5) {
            if (mCollageInfo != null) {
                if (mCollageInfo.getMediaObject().getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    videoOb = VideoObHelper.initVideoOb(mCollageInfo.getMediaObject());
                    int seg = videoOb.getSegment();
                    onMattingText(seg == 1 ? R.string.vemultitrack_edit_menu_segment_person_un : R.string.edit_menu_intelligent_matting);
                } else {
                    onMattingText(R.string.edit_menu_intelligent_matting);
                }
            }
        } else {
            // Every mode other than 1 and 5 falls back to the plain matting label.
            onMattingText(R.string.edit_menu_intelligent_matting);
        }
    }

    /**
     * Starts the slide-in animation on the whole pad menu container rl_menu.
     */
    private void padShowMenu() {
        Animation inAnimR = AnimationUtils.loadAnimation(mContext, R.anim.slide_left_from_right);
        mRoot.findViewById(R.id.rl_menu).startAnimation(inAnimR);
    }

    /**
     * The first button gets the centring offset computed for four button heights, (2400 - 432) / 2
     * = 984 px with 108 px buttons, and the others follow at the 6 dp gap.
     */
    private void padMenuAudio() {
        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 4) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_music_many, mTopMargin);
        fixMarginTop(R.id.btn_sound_effects, rbTopPadding);
        fixMarginTop(R.id.btn_kadian, rbTopPadding);
        fixMarginTop(R.id.btn_audio, rbTopPadding);
        fixMarginTop(R.id.btn_voice_volume, rbTopPadding);
        fixMarginTop(R.id.btn_extract_music, rbTopPadding);
        fixMarginTop(R.id.btn_sound_changer, rbTopPadding);

    }

    /**
     * Text row on pad, centred for five button heights, with six buttons given margins.
     */
    private void padMenuText() {

        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 5) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_new_text, mTopMargin);
        fixMarginTop(R.id.btn_identify_subtitles, rbTopPadding);
        fixMarginTop(R.id.btn_identify_lyrics, rbTopPadding);
        fixMarginTop(R.id.btn_sticker, rbTopPadding);
        fixMarginTop(R.id.btn_graffiti, rbTopPadding);
        fixMarginTop(R.id.btn_doodle, rbTopPadding);
    }

    /**
     * PIP row on pad, centred for two button heights.
     */
    private void padMenuPIP() {

        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 2) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_new_pip, mTopMargin);
        fixMarginTop(R.id.btn_pip_recorder, rbTopPadding);

    }

    /**
     * Effect row on pad, centred for two button heights. Because it runs after padMenuParticle,
     * its margins are the ones kept for btn_particle and btn_shelter_from.
     */
    private void padMenuEffect() {

        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 2) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_effects, mTopMargin);
        //粒子特效
        fixMarginTop(R.id.btn_particle, rbTopPadding);
        fixMarginTop(R.id.btn_shelter_from, rbTopPadding);

    }

    /**
     * Filter row on pad, centred for two button heights.
     */
    private void padMenuFilter() {

        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 2) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_new_filter, mTopMargin);
        fixMarginTop(R.id.btn_new_adjust, rbTopPadding);

    }

    /**
     * Beauty row on pad, centred for two button heights.
     */
    private void padMenuBeauty() {

        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 2) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_new_senses, mTopMargin);
        fixMarginTop(R.id.btn_new_beauty, rbTopPadding);

    }


    /**
     * Canvas row on pad, centred for three button heights.
     */
    private void padMenuBackground() {

        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 3) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_canvas_color, mTopMargin);
        fixMarginTop(R.id.btn_canvas_style, rbTopPadding);
        fixMarginTop(R.id.btn_canvas_blurry, rbTopPadding);

    }

    /**
     * Watermark row on pad, centred for three button heights.
     */
    private void padMenuWatermark() {
        //水印 板块
        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 3) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_add_watermark, mTopMargin);
        fixMarginTop(R.id.btn_mosaic, rbTopPadding);
        fixMarginTop(R.id.btn_watermark, rbTopPadding);

    }

    /**
     * Centred for one button height, but padMenuEffect runs later in initPadMenu and sets both
     * buttons' top margins again, so its values win.
     */
    private void padMenuParticle() {

        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 1) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_particle, mTopMargin);
        fixMarginTop(R.id.btn_shelter_from, rbTopPadding);


    }


    //3级 速度界面
    private void padMenu3Speed() {

        // Speed row on pad, centred for two buttons: the first button gets (2400 - 216) / 2 = 1092
        // px with 108 px buttons.
        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 2) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_speed_conventional, mTopMargin);
        fixMarginTop(R.id.btn_speed_curve, rbTopPadding);


    }


    // 塑形界面
    private void padMenu3Morph() {
        // Morph row on pad. Only the statue and import buttons get margins, while the nudge
        // buttons keep their layout defaults.
        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 2) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_morph_statue, mTopMargin);
        fixMarginTop(R.id.btn_morph_add, rbTopPadding);


    }


    /**
     * Segment row on pad, centred for two buttons.
     */
    private void padMenu3Segment() {
        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 2) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_matting, mTopMargin);
        fixMarginTop(R.id.btn_cutout, rbTopPadding);


    }


    //3级界面编辑
    private void padMenu3Edit() {
        // Transform row on pad, centred for five buttons: (2400 - 540) / 2 = 930 px above rotate.
        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 5) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_edit_rotate, mTopMargin);
        fixMarginTop(R.id.btn_edit_mirror_v, rbTopPadding);
        fixMarginTop(R.id.btn_edit_mirror_h, rbTopPadding);
        fixMarginTop(R.id.btn_edit_crop, rbTopPadding);
        fixMarginTop(R.id.btn_edit_add_text, rbTopPadding);


    }


    //3级界面==>文字模板
    private void padMenu3TextTemplate() {
        // Template row on pad, centred for one button height, with only two buttons given margins.
        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 1) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_text_template_text_to_speech, mTopMargin);
        fixMarginTop(R.id.btn_text_template_binding, rbTopPadding);


    }


    /**
     * Filter third-level row on pad. Both the filter and adjust buttons get the centring offset,
     * since editFilterThree shows only one of them.
     */
    private void padMenu3Filter() {
        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 2) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_filter3, mTopMargin);
        // Shares the first button's offset with btn_filter3 for the same reason.
        fixMarginTop(R.id.btn_adjust3, mTopMargin);
        fixMarginTop(R.id.btn_filter3_delete, rbTopPadding);


    }

    //3级界面==>贴纸
    private void padMenu3Sticker() {
        // Sticker row on pad, centred for eight buttons: (2400 - 864) / 2 = 768 px above the
        // first.
        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 8) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_sticker_anim, mTopMargin);
        fixMarginTop(R.id.btn_sticker_level, rbTopPadding);
        fixMarginTop(R.id.btn_sticker_volume, rbTopPadding);
        fixMarginTop(R.id.btn_sticker_mirror, rbTopPadding);
        fixMarginTop(R.id.btn_sticker_alpha, rbTopPadding);
        fixMarginTop(R.id.btn_sticker_copy, rbTopPadding);
        fixMarginTop(R.id.btn_sticker_delete, rbTopPadding);
        fixMarginTop(R.id.btn_sticker_track, rbTopPadding);
    }


    //3级界面==>删除，替换，复制
    private void padMenu3DelAndCopy(boolean needEdit, boolean isNeedSplit) {
        // btnNum counts the buttons to centre: 4, plus 1 with the edit button, minus 1 without
        // split.
        int btnNum = 4;
        if (needEdit)
            btnNum = btnNum + 1;
        if (!isNeedSplit)
            btnNum = btnNum - 1;

        // Example: edit and split give 5 buttons and (2400 - 540) / 2 = 930 px above the first.
        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * btnNum) / 2;
        if (needEdit) {
            fixMarginTop(R.id.btn_edit3, mTopMargin);
            fixMarginTop(R.id.btn_copy3, mRbTopPadding);
        } else
            fixMarginTop(R.id.btn_copy3, mTopMargin);

        // Split is hidden, not just left without margins, when it is not wanted.
        if (isNeedSplit) {
            $(R.id.btn_split3).setVisibility(View.VISIBLE);
            fixMarginTop(R.id.btn_split3, mRbTopPadding);
        } else {
            $(R.id.btn_split3).setVisibility(View.GONE);
        }

        fixMarginTop(R.id.btn_delete3, mRbTopPadding);
    }

    //3级界面==>音量
    private void padMenu3Volume() {
        // Volume row on pad, centred for three button heights. rl_volume carries the offset.
        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 3) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.rl_volume, mTopMargin);
        fixMarginTop(R.id.btn_volume_mute, rbTopPadding);
        fixMarginTop(R.id.btn_volume_voice, rbTopPadding);
    }


    //3级界面==>水印
    private void padMenu3Watermark() {
        // Watermark third-level row on pad, centred for four buttons.
        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 4) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_water, mTopMargin);
        fixMarginTop(R.id.btn_watermark_replace, rbTopPadding);
        fixMarginTop(R.id.btn_watermark_position, rbTopPadding);
        fixMarginTop(R.id.btn_watermark_delete, rbTopPadding);

    }

    //3级界面==>特效
    private void padMenu3Effect() {
        // Effect third-level row on pad, centred for one button height, with five buttons given
        // margins.
        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 1) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_effect_role, mTopMargin);
        fixMarginTop(R.id.btn_effect_edit, rbTopPadding);
        fixMarginTop(R.id.btn_effect_copy, rbTopPadding);
        fixMarginTop(R.id.btn_effect_split, rbTopPadding);
        fixMarginTop(R.id.btn_effect_delete, rbTopPadding);
    }

    /***
     * 设置音量或者原声开启与否的选择
     */
    private void setMorph() {
        // Returns early until initView has set the volume views and the host is attached. It then
        // takes the imported-morph flag from the first scene media's VideoOb in mode 1 (false
        // without a tag) or from the current collage in mode 5 (false without one) and passes it
        // to morph(). Other edit modes change nothing.
        if (mBtnVolumeMute == null && mHBtnVolumeMute == null)
            return;
        if (mTvVolume == null)
            return;
        if (mHandleListener == null)
            return;
        // The edit mode chooses where the flag is read: 1 for the main track, 5 for
        // picture-in-picture.
        int editMode = mHandleListener.getParamHandler().getEditMode();
        if (editMode == 1) {
            List<MediaObject> mediaList = mHandleListener.getCurrentScene().getAllMedia();
            MediaObject mediaObject = mediaList.get(0);
            VideoOb videoOb = (VideoOb) mediaObject.getTag();
            if (videoOb == null) {
                morph(false);
            } else {
                morph(videoOb.isImportMorph());
            }
        } else if (editMode == 5) {
            CollageInfo collageInfo = mListener.getCurrentCollage();
            if (collageInfo != null) {
                morph(collageInfo.isImportMorph());
            } else {
                morph(false);
            }
        }
    }

    /**
     * Requires initView, because every row field is dereferenced. It hides all rows, then reveals
     * the one for mCurrentMenu and refreshes that row's enabled states. Ids without a case, such
     * as 0 or 11, leave every row hidden.
     */
    private void showMenu() {
        mLlMenuEdit.setVisibility(View.GONE);
        mLlMenuAudio.setVisibility(View.GONE);
        mLlMenuText.setVisibility(View.GONE);
        mLlMenuPIP.setVisibility(View.GONE);
        mLlMenuEffect.setVisibility(View.GONE);
        mLlMenuFilter.setVisibility(View.GONE);
        mLlMenu3Beauty.setVisibility(View.GONE);
        mLlMenuBackground.setVisibility(View.GONE);
        mLlMenuProportion.setVisibility(View.GONE);
        mLlMenuWatermark.setVisibility(View.GONE);
        mLlMenu3Speed.setVisibility(View.GONE);

        mLlMenu3Anim.setVisibility(View.GONE);
        mLlMenu3Segment.setVisibility(View.GONE);
        mLlMenu3Edit.setVisibility(View.GONE);
        mLlMenu3Text.setVisibility(View.GONE);
        mLlMenu3Sticker.setVisibility(View.GONE);
        mLlMenu3Audio.setVisibility(View.GONE);
        mLlMenu3DELAMDCOPY.setVisibility(View.GONE);
        mLlMenu3PIP.setVisibility(View.GONE);
        mLlMenu3Filter.setVisibility(View.GONE);
        mLlMenu3Volume.setVisibility(View.GONE);
        mLlMenu3Watermark.setVisibility(View.GONE);
        mLlMenu3Effect.setVisibility(View.GONE);
        mLlMenu3TextTemplate.setVisibility(View.GONE);
        mLlMenu3Particle.setVisibility(View.GONE);
        mLlMenu3Morph.setVisibility(View.GONE);
        // The edit row refreshes its per-media enabled states every time it is shown.
        if (mCurrentMenu == 1) {
            editEnabled();
            mLlMenuEdit.setVisibility(View.VISIBLE);
        } else if (mCurrentMenu == 2) {
            mLlMenuAudio.setVisibility(View.VISIBLE);
        } else {

            // For every menu except 1 and 2 the host must be attached here.
            EditDataHandler param = mHandleListener.getParamHandler();

            switch (mCurrentMenu) {
                ////二级字幕菜单
                case 3:
                    // 影藏识别字幕和歌词(视频中没有声音隐藏)
                    if (SubtitleFragmentModel.isVoiceEnable()) {
                        // Recognition buttons are enabled only if voice is available and AI
                        // identification is not hidden, and even then each follows its own setting
                        // in the parameter handler.
                        if (!param.isHideAIIdentify()) {
                            $(R.id.btn_identify_subtitles).setEnabled(param.isShowAISubtitle());
                            $(R.id.btn_identify_lyrics).setEnabled(param.isShowAILyrics());

                        } else {
                            $(R.id.btn_identify_subtitles).setEnabled(false);
                            $(R.id.btn_identify_lyrics).setEnabled(false);
                        }
                    } else {
                        $(R.id.btn_identify_subtitles).setEnabled(false);
                        $(R.id.btn_identify_lyrics).setEnabled(false);
                    }
                    mLlMenuText.setVisibility(View.VISIBLE);

                    break;
                case 4:
                    mLlMenuPIP.setVisibility(View.VISIBLE);
                    break;
                case 5:
                case 12:
                    mLlMenuEffect.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    mLlMenuFilter.setVisibility(View.VISIBLE);
                    break;
                case 68:
                    mLlMenu3Beauty.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    mLlMenuBackground.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    mLlMenuProportion.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    mLlMenuWatermark.setVisibility(View.VISIBLE);
                    break;
                // The doodle menu reuses the text row, which holds graffiti and doodle.
                case 10:
                    mLlMenuText.setVisibility(View.VISIBLE);
                    break;

                //////////////3级菜单//////
                case 51:
                    mLlMenu3Speed.setVisibility(View.VISIBLE);
                    break;
                case 70:
                    mLlMenu3Morph.setVisibility(View.VISIBLE);
                    break;
                case 69:
                    mLlMenu3Particle.setVisibility(View.VISIBLE);
                    break;

                case 52:
                    mLlMenu3Anim.setVisibility(View.VISIBLE);
                    break;
                // The cutout label is refreshed before the segment row becomes visible.
                case 67:
                    //刷新抠图文案
                    refreshCutoutText();
                    mLlMenu3Segment.setVisibility(View.VISIBLE);
                    break;
                case 53:
                    mLlMenu3Edit.setVisibility(View.VISIBLE);
                    break;
                case 54:
                    mLlMenu3Text.setVisibility(View.VISIBLE);
                    break;
                case 65:
                    mLlMenu3TextTemplate.setVisibility(View.VISIBLE);
                    break;
                // Sticker volume is enabled only when the sticker's first caption carries at least
                // one music entry. An empty sticker disables it, and a current item that is not a
                // StickerInfo leaves it as it was.
                case 55: {
                    mLlMenu3Sticker.setVisibility(View.VISIBLE);
                    Object current = mListener.getCurrent();
                    if (current instanceof StickerInfo) {
                        StickerInfo sticker = (StickerInfo) current;
                        // Assumes that the first list entry is a CaptionLiteObject, otherwise the
                        // cast throws.
                        if (sticker.getList().size() > 0) {
                            List<Music> musicList = ((CaptionLiteObject) sticker.getList().get(0)).getAudioList();
                            if (musicList != null && musicList.size() > 0) {
                                $(R.id.btn_sticker_volume).setEnabled(true);
                            } else {
                                $(R.id.btn_sticker_volume).setEnabled(false);
                            }
                        } else {
                            $(R.id.btn_sticker_volume).setEnabled(false);
                        }
                    }
                }

                break;
                case 56:
                    mLlMenu3Audio.setVisibility(View.VISIBLE);
                    break;
                // Both ids share one row, laid out again for each case.
                case 58:
                case 59:
                    mLlMenu3DELAMDCOPY.setVisibility(View.VISIBLE);
                    // On pad, mode 12 lays the row out without the edit button. In every mode,
                    // split is kept only for menu 58.
                    if (isPad) {
                        int editMode = param.getEditMode();
                        if (editMode == 12) {
                            padMenu3DelAndCopy(false, mCurrentMenu == 58);
                            $(R.id.btn_edit3).setVisibility(View.GONE);
                        } else {
                            padMenu3DelAndCopy(true, mCurrentMenu == 58);
                            $(R.id.btn_edit3).setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On phones, mode 12 hides edit and always shows split. Otherwise split
                        // and track appear only for 58. Level appears only for 59 in both cases.
                        if (param.getEditMode() == 12) {
                            menu3DelAndCopy(false, true, mCurrentMenu == 59, mCurrentMenu == 58);
                            $(R.id.btn_edit3).setVisibility(View.GONE);
                        } else {
                            menu3DelAndCopy(true,
                                    mCurrentMenu == 58, mCurrentMenu == 59, mCurrentMenu == 58);
                            $(R.id.btn_edit3).setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                case 60:
                    mLlMenu3PIP.setVisibility(View.VISIBLE);
                    break;
                case 61:
                    mLlMenu3Filter.setVisibility(View.VISIBLE);
                    break;
                case 62:
                    mLlMenu3Volume.setVisibility(View.VISIBLE);
                    break;
                case 64:
                    mLlMenu3Watermark.setVisibility(View.VISIBLE);
                    break;
                case 57:
                    mLlMenu3Effect.setVisibility(View.VISIBLE);
                    break;
                case 66:
                    mLlMenuBackground.setVisibility(View.VISIBLE);
                    break;

            }

        }
    }

    /**
     * Deselects every ratio button, including free and original, before one is selected.
     */
    private void setSelectProportion() {
        $(R.id.btn_free).setSelected(false);
        $(R.id.btn_original).setSelected(false);
        $(R.id.btn_9_16).setSelected(false);

        $(R.id.btn_3_4).setSelected(false);
        $(R.id.btn_1_1).setSelected(false);
        $(R.id.btn_4_3).setSelected(false);
        $(R.id.btn_16_9).setSelected(false);
        $(R.id.btn_6_7).setSelected(false);
        $(R.id.btn_4_5).setSelected(false);

        $(R.id.btn_185_1).setSelected(false);
        $(R.id.btn_235_1).setSelected(false);
        $(R.id.btn_2_1).setSelected(false);

        $(R.id.btn_2_3).setSelected(false);
        $(R.id.btn_3_2).setSelected(false);
        $(R.id.btn_3_5).setSelected(false);
        $(R.id.btn_5_7).setSelected(false);
        $(R.id.btn_5_8).setSelected(false);
    }

    /**
     * Switches the main edit row between its full form and an ending form that hides the buttons
     * listed below. In the ending form, delete is laid out as if it were the only button: centred
     * for one button height on pad, or given the one-button offset from getPadding on phones.
     */
    public void editEnding(boolean ending) {
        // Pad example: (2400 - 0 - 108) / 2 = 1146 px above delete.
        if (ending) {
            if (isPad) {
                int marginTop = (mHeightPixels - mTalHeight - mRbHeight) / 2;
                fixMarginTop(R.id.btn_delete, marginTop);
            } else {
                int[] padding = getPadding(1);
                fixItemMarginLeft(R.id.btn_delete, padding[1]);
            }
        } else if (!isPad) {
            // Leaving the ending form recomputes the full phone layout. On pad only delete's left
            // margin is reset.
            menuEdit();
        } else {
            fixItemMarginLeft(R.id.btn_delete, 0);
        }
        // The same visibility applies to all sixteen buttons listed.
        int visibility = ending ? View.GONE : View.VISIBLE;
        $(R.id.btn_split).setVisibility(visibility);
        $(R.id.btn_speed).setVisibility(visibility);
        $(R.id.btn_keying).setVisibility(visibility);
        $(R.id.btn_volume).setVisibility(visibility);
        $(R.id.btn_edit).setVisibility(visibility);
        $(R.id.btn_switch_pip).setVisibility(visibility);
        $(R.id.btn_replace).setVisibility(visibility);
        $(R.id.btn_audio_separate).setVisibility(visibility);
        $(R.id.btn_adjust).setVisibility(visibility);
        $(R.id.btn_mask).setVisibility(visibility);
        $(R.id.btn_alpha).setVisibility(visibility);
        $(R.id.btn_copy).setVisibility(visibility);
        $(R.id.btn_upside_down).setVisibility(visibility);
        $(R.id.btn_picture_duration).setVisibility(visibility);
        $(R.id.btn_blurry).setVisibility(visibility);
        $(R.id.btn_equalizer).setVisibility(visibility);
        // Returning to the full form on pad clears the flags and refreshes the enabled states.
        if (isPad && !ending) {
            onClickEdit();
        }
    }

    /**
     * Shows either the filter buttons or the adjust buttons of the third-level filter row. The add
     * buttons follow the same rule only on phones.
     */
    public void editFilterThree(boolean filter) {
        $(R.id.btn_filter3).setVisibility(filter ? View.VISIBLE : View.GONE);
        $(R.id.btn_adjust3).setVisibility(filter ? View.GONE : View.VISIBLE);
        if (!isPad) {
            $(R.id.btn_new_filter_add).setVisibility(filter ? View.VISIBLE : View.GONE);
            $(R.id.btn_new_adjust_add).setVisibility(filter ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Stores the collage for later PIP actions and applies image and video rules to the PIP row,
     * like editEnabled does for the main track. A null argument changes nothing and keeps the
     * earlier collage.
     */
    public void editPIPEnabled(CollageInfo collageInfo) {
        if (collageInfo == null) {
            return;
        }
        // This is the only assignment of mCollageInfo in this class.
        this.mCollageInfo = collageInfo;
        MediaObject mediaObject = collageInfo.getMediaObject();
        if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            $(R.id.btn_pip_speed).setEnabled(false);
            $(R.id.btn_pip_volume).setEnabled(false);
            $(R.id.btn_pip_shake).setEnabled(false);
            $(R.id.btn_pip_freeze).setEnabled(false);
            $(R.id.btn_pip_upside_down).setEnabled(false);
            $(R.id.btn_pip_noise).setEnabled(false);
            $(R.id.btn_pip_picture_duration).setEnabled(true);
            $(R.id.btn_pip_equalizer).setEnabled(false);
            $(R.id.btn_pip_audio_separate).setEnabled(false);
        } else {
            $(R.id.btn_pip_speed).setEnabled(true);
            $(R.id.btn_pip_volume).setEnabled(true);
            $(R.id.btn_pip_shake).setEnabled(true);
            $(R.id.btn_pip_freeze).setEnabled(true);
            $(R.id.btn_pip_upside_down).setEnabled(true);
            $(R.id.btn_pip_noise).setEnabled(true);
            $(R.id.btn_pip_picture_duration).setEnabled(false);
            $(R.id.btn_pip_equalizer).setEnabled(true);
            $(R.id.btn_pip_audio_separate).setEnabled(mediaObject.isHasAudio());
        }
        // With a VideoOb tag, isExtPic set to 1 disables replace, filter, adjust and beauty. Audio
        // separation switches the label to restore and turns off volume.
        VideoOb tag = (VideoOb) mediaObject.getTag();
        if (tag != null) {
            $(R.id.btn_pip_replace).setEnabled(tag.isExtPic != 1);
            $(R.id.btn_pip_filter).setEnabled(tag.isExtPic != 1);
            $(R.id.btn_pip_adjust).setEnabled(tag.isExtPic != 1);
            $(R.id.btn_pip_beauty).setEnabled(tag.isExtPic != 1);
            String separateText;
            if (tag.isAudioSeparate()) {
                separateText = getString(R.string.edit_menu_audio_restore);
                $(R.id.btn_pip_volume).setEnabled(false);
            } else {
                separateText = getString(R.string.edit_menu_audio_separate);
            }
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_pip_audio_separate)).setText(separateText);
            } else {
                ((EditMenuView) $(R.id.btn_pip_audio_separate)).setText(separateText);
            }
        }
        // The bind label is refreshed for every collage, with or without a tag.
        setPipBind(collageInfo.isBindScene());
    }

    /**
     * Redraws the rows for the current menu id without touching the level or the cancel buttons.
     */
    public void fresh() {
        showMenu();
    }

    /**
     * Returns the depth 2, 3 or 4 from which pad cancel button is visible, or 0 when none is. It
     * reads only the pad fields.
     */
    public int getCurrentMenu() {
        final int position;
        if (mPadBtnCancel2.getVisibility() == View.VISIBLE) {
            position = 2;
        } else if (mPadBtnCancel3.getVisibility() == View.VISIBLE) {
            position = 3;
        } else if (mPadBtnCancel4.getVisibility() == View.VISIBLE) {
            position = 4;
        } else {
            position = 0;
        }
        return position;
    }

    /**
     * Lays the shared row out without the edit button, keeping split and showing track only for
     * menu 58.
     */
    public void hideOsdEditBtn() {
        menu3DelAndCopy(false, true, false, mCurrentMenu == 58);
        $(R.id.btn_edit3).setVisibility(View.GONE);
    }

    /**
     * True while an edit menu is stacked over another menu that resetOriginal can restore.
     */
    public boolean isSpecialMark() {
        return mSpecialMark > 0;
    }

    /**
     * count is the number of buttons shown: 10 with the planted-point button, 9 without.
     * btn_audio_volume takes the leading offset.
     */
    public void menu3Audio(boolean showPlantedPoint) {
        int count;
        if (showPlantedPoint) {
            $(R.id.btn_audio_planted_point).setVisibility(View.VISIBLE);
            count = 10;
        } else {
            $(R.id.btn_audio_planted_point).setVisibility(View.GONE);
            count = 9;
        }
        // The ten margins below are set one by one. Each view must sit in a LinearLayout, just as
        // for fixItemMarginLeft.
        int[] padding = getPadding(count);
        int btnAudioVolume = R.id.btn_audio_volume;
        ViewGroup.MarginLayoutParams lpVolume = (LinearLayout.LayoutParams) $(btnAudioVolume).getLayoutParams();
        lpVolume.setMargins(padding[1], 0, 0, 0);
        $(btnAudioVolume).setLayoutParams(lpVolume);
        int btnAudioDilute = R.id.btn_audio_dilute;
        ViewGroup.MarginLayoutParams lpDilute = (LinearLayout.LayoutParams) $(btnAudioDilute).getLayoutParams();
        lpDilute.setMargins(padding[0], 0, 0, 0);
        $(btnAudioDilute).setLayoutParams(lpDilute);
        int btnAudioSplit = R.id.btn_audio_split;
        ViewGroup.MarginLayoutParams lpSplit = (LinearLayout.LayoutParams) $(btnAudioSplit).getLayoutParams();
        lpSplit.setMargins(padding[0], 0, 0, 0);
        $(btnAudioSplit).setLayoutParams(lpSplit);
        // The planted-point button gets a margin even while it is hidden. A view that is gone
        // takes no space, so that margin only matters once it is shown again.
        int btnAudioPlantedPoint = R.id.btn_audio_planted_point;
        ViewGroup.MarginLayoutParams lpPlantedPoint = (LinearLayout.LayoutParams) $(btnAudioPlantedPoint)
                .getLayoutParams();
        lpPlantedPoint.setMargins(padding[0], 0, 0, 0);
        $(btnAudioPlantedPoint).setLayoutParams(lpPlantedPoint);
        int btnAudioDelete = R.id.btn_audio_delete;
        ViewGroup.MarginLayoutParams lpDelete = (LinearLayout.LayoutParams) $(btnAudioDelete).getLayoutParams();
        lpDelete.setMargins(padding[0], 0, 0, 0);
        $(btnAudioDelete).setLayoutParams(lpDelete);
        int btnAudioEqualizer = R.id.btn_audio_equalizer;
        ViewGroup.MarginLayoutParams lpEqualizer = (LinearLayout.LayoutParams) $(btnAudioEqualizer)
                .getLayoutParams();
        lpEqualizer.setMargins(padding[0], 0, 0, 0);
        $(btnAudioEqualizer).setLayoutParams(lpEqualizer);
        int btnAudioNoise = R.id.btn_audio_noise;
        ViewGroup.MarginLayoutParams lpNoise = (LinearLayout.LayoutParams) $(btnAudioNoise).getLayoutParams();
        lpNoise.setMargins(padding[0], 0, 0, 0);
        $(btnAudioNoise).setLayoutParams(lpNoise);
        int btnAudioChange = R.id.btn_audio_change;
        ViewGroup.MarginLayoutParams lpChange = (LinearLayout.LayoutParams) $(btnAudioChange).getLayoutParams();
        lpChange.setMargins(padding[0], 0, 0, 0);
        $(btnAudioChange).setLayoutParams(lpChange);
        int btnAudioSpeed = R.id.btn_audio_speed;
        ViewGroup.MarginLayoutParams lpSpeed = (LinearLayout.LayoutParams) $(btnAudioSpeed).getLayoutParams();
        lpSpeed.setMargins(padding[0], 0, 0, 0);
        $(btnAudioSpeed).setLayoutParams(lpSpeed);
        int btnAudioCopy = R.id.btn_audio_copy;
        ViewGroup.MarginLayoutParams lpCopy = (LinearLayout.LayoutParams) $(btnAudioCopy).getLayoutParams();
        lpCopy.setMargins(padding[0], 0, 0, 0);
        $(btnAudioCopy).setLayoutParams(lpCopy);
    }

    /**
     * Lays the third-level text row out for twelve buttons whether or not batch edit is shown.
     * Without batch edit, that button is hidden.
     */
    public void menu3Text(boolean batchEdit) {
        int[] padding = getPadding(12);
        if (batchEdit) {
            fixItemMarginLeft(R.id.btn_new_text_add, padding[1]);
            fixItemMarginLeft(R.id.btn_text_batch_edit, padding[0]);
            fixItemMarginLeft(R.id.btn_text_unified_setting, padding[0]);
        } else {
            fixItemMarginLeft(R.id.btn_new_text_add, padding[1]);
            $(R.id.btn_text_batch_edit).setVisibility(View.GONE);
            fixItemMarginLeft(R.id.btn_text_unified_setting, padding[0]);
        }
        fixItemMarginLeft(R.id.btn_text_style, padding[0]);
        fixItemMarginLeft(R.id.btn_text_copy, padding[0]);
        fixItemMarginLeft(R.id.btn_text_split, padding[0]);
        fixItemMarginLeft(R.id.btn_text_color, padding[0]);
        fixItemMarginLeft(R.id.btn_text_to_speech, padding[0]);
        fixItemMarginLeft(R.id.btn_text_flower, padding[0]);
        fixItemMarginLeft(R.id.btn_text_binding, padding[0]);
        fixItemMarginLeft(R.id.btn_text_track, padding[0]);
        fixItemMarginLeft(R.id.btn_text_align, padding[0]);
        fixItemMarginLeft(R.id.btn_text_delete, padding[0]);
        fixItemMarginLeft(R.id.btn_text_anim, padding[0]);
    }

    /**
     * Shows the morph controls for the current state. With a morph present, the manual button
     * becomes a delete button and import is hidden, and the two nudge buttons appear only in PIP
     * mode 5. Without one, import returns and the nudge buttons are hidden. On phones the row is
     * spaced again for the visible count: 3 with nudges, 1 without them, 2 when there is no morph.
     */
    public void morph(boolean hasMorph) {
        if (isPad) {
            if (hasMorph) {
                mBtnPadMorphImport.setVisibility(View.GONE);
                mBtnPadMorph.setText(getString(R.string.edit_menu_morph_delete));
                mBtnPadMorph.setDrawables(R.drawable.ic_delete);
                // The nudge buttons depend on the mode at the time of the call, read through the
                // host.
                if (mHandleListener.getParamHandler().getEditMode() == 5) {
                    mBtnPadMorphLeft.setVisibility(View.VISIBLE);
                    mBtnPadMorphRight.setVisibility(View.VISIBLE);
                } else {
                    mBtnPadMorphLeft.setVisibility(View.GONE);
                    mBtnPadMorphRight.setVisibility(View.GONE);
                }
            } else {
                mBtnPadMorphImport.setVisibility(View.VISIBLE);
                mBtnPadMorph.setText(getString(R.string.edit_menu_morph_manual));
                mBtnPadMorph.setDrawables(R.drawable.ic_morph);
                mBtnPadMorphLeft.setVisibility(View.GONE);
                mBtnPadMorphRight.setVisibility(View.GONE);
            }
        } else if (hasMorph) {
            mBtnMorphImport.setVisibility(View.GONE);
            mBtnMorph.setSelected(false);
            mBtnMorph.setText(getString(R.string.edit_menu_morph_delete));
            mBtnMorph.setDrawables(R.drawable.ic_delete);
            if (mHandleListener.getParamHandler().getEditMode() == 5) {
                mBtnMorphLeft.setVisibility(View.VISIBLE);
                mBtnMorphRight.setVisibility(View.VISIBLE);
                // Statue plus the two nudge buttons make three, while import is hidden.
                menu3Morph(3);
            } else {
                mBtnMorphLeft.setVisibility(View.GONE);
                mBtnMorphRight.setVisibility(View.GONE);
                menu3Morph(1);
            }
        } else {
            menu3Morph(2);
            mBtnMorphImport.setVisibility(View.VISIBLE);
            mBtnMorph.setText(getString(R.string.edit_menu_morph_manual));
            mBtnMorph.setDrawables(R.drawable.ic_morph);
            mBtnMorphLeft.setVisibility(View.GONE);
            mBtnMorphRight.setVisibility(View.GONE);
            // Without a morph, the phone toggle is also deselected when the media's isShowByRectF
            // is true, or in mode 5 when no collage is current.
            int editMode = mHandleListener.getParamHandler().getEditMode();
            if (editMode == 1) {
                if (mHandleListener.getCurrentScene().getAllMedia().get(0).isShowByRectF()) {
                    mBtnMorph.setSelected(false);
                }
            } else if (editMode == 5) {
                CollageInfo currentCollage = mListener.getCurrentCollage();
                if (currentCollage == null || currentCollage.getMediaObject().isShowByRectF()) {
                    mBtnMorph.setSelected(false);
                }
            }
        }
    }

    /**
     * Stores the host as the video handler before any view exists.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the host does not implement VideoHandlerListener.
        mHandleListener = (VideoHandlerListener) context;
    }

    /**
     * Handles back at every depth and returns -1 on every path.
     */
    @Override
    public int onBackPressed() {
        // An open ratio dialog is closed first, and nothing else happens on that press.
        if (mProportionDialog != null && mProportionDialog.isShowing()) {
            mProportionDialog.dismiss();
            mProportionDialog = null;
            return -1;
        }
        // At level 1 only the listener is told to cancel. Deeper levels click their cancel button
        // from code, so back and a tap follow the same path.
        if (mCurrentLevel == 1) {
            mListener.onCancel();
        } else if (mCurrentLevel == 2) {
            if (isPad) {
                onClick(mPadBtnCancel2);
            } else {
                onClick(mBtnCancel2);
            }
        } else if (mCurrentLevel == 3) {
            if (isPad) {
                onClick(mPadBtnCancel3);
            } else {
                onClick(mBtnCancel3);
            }
        } else if (mCurrentLevel == 4) {
            if (isPad) {
                onClick(mPadBtnCancel4);
            } else {
                onClick(mBtnCancel4);
            }
        }
        // The same value is returned whether the dialog was closed or a level was left.
        return -1;
    }

    /**
     * Returns from a third-level menu to its second-level parent menu.
     */
    public void onCancelThree() {
        // Menus 0, 1 and 2 have no parent row here, so nothing changes.
        if (mCurrentMenu <= 2) {
            return;
        }
        // The depth drops to 2 before the cancel buttons are swapped and the parent is shown.
        mCurrentLevel = 2;
        if (isPad) {
            showPadMenu();
            padHideMenu();
            mPadBtnCancel2.setVisibility(View.VISIBLE);
            mPadBtnCancel3.setVisibility(View.GONE);
        } else {
            mBtnCancel2.setVisibility(View.VISIBLE);
            mBtnCancel3.setVisibility(View.GONE);
        }

        // Parents: speed, anim, segment, edit, volume, background and beauty go to edit (1). Audio
        // 56 goes to 2. Text, sticker and template go to 3. Effect 57 goes to 5, 58 and 64 go to
        // 9, 59 goes to 10, PIP 60 goes to 4, filter 61 goes to 6, particle 69 goes to 12 and
        // morph 70 goes to 1.
        if (mCurrentMenu == 51 || mCurrentMenu == 52 || mCurrentMenu == 67 || mCurrentMenu == 53
                || mCurrentMenu == 62 || mCurrentMenu == 66 || mCurrentMenu == 68) {
            mCurrentMenu = 1;
        } else if (mCurrentMenu == 56) {
            mCurrentMenu = 2;
        } else if (mCurrentMenu == 54 || mCurrentMenu == 55 || mCurrentMenu == 65) {
            mCurrentMenu = 3;
        } else if (mCurrentMenu == 57) {
            mCurrentMenu = 5;
        } else if (mCurrentMenu == 58) {
            mCurrentMenu = 9;
        } else if (mCurrentMenu == 59) {
            mCurrentMenu = 10;
        } else if (mCurrentMenu == 60) {
            mCurrentMenu = 4;
        } else if (mCurrentMenu == 61) {
            mCurrentMenu = 6;
        } else if (mCurrentMenu == 64) {
            mCurrentMenu = 9;
        } else if (mCurrentMenu == 69) {
            mCurrentMenu = 12;
        } else if (mCurrentMenu == 70) {
            mCurrentMenu = 1;
        }
        // showMenu is called directly here, so the cancel buttons keep the state set above.
        showMenu();
    }

    /**
     * 多级菜单点击
     */
    @Override
    public void onClick(View v) {
        // Cancel taps have no effect until setListener has run.
        if (mListener == null) {
            return;
        }
        int id = v.getId();
        // The level-2 cancel leaves the menus entirely: it clears the menu id, the stacked mark
        // and the level before telling the listener.
        if (id == R.id.rb_cancel_2) {
            if (isPad) {
                showPadMenu();
                mPadBtnCancel2.setVisibility(View.GONE);
            } else {
                mBtnCancel2.setVisibility(View.GONE);
            }
            mCurrentMenu = 0;
            mSpecialMark = 0;
            mCurrentLevel = 1;
            mListener.onCancel();
        } else if (id == R.id.rb_cancel_3) {
            // The fragment updates its own rows first and then notifies the listener.
            onCancelThree();
            mListener.onCancelThree();
        } else if (id == R.id.rb_cancel_4) {
            // Same order for level 4: the local rows go back first, then the listener is notified.
            onCancelFour();
            mListener.onCancelFour();
        }
    }

    /**
     * Maps an edit mode to a second-level menu: 6 opens effects (5), 12 opens doodle (10), 16
     * opens particle (12), 9 opens watermark (9), 31 opens menu 11, 5 opens PIP (4), 4 opens audio
     * (2) and 7 opens filter (6). Unlisted modes do nothing.
     */
    public void onClickModeLevel2(int editMode) {
        if (editMode == 6) {
            onClickMenu(5);
        } else if (editMode == 12) {
            onClickMenu(10);
        } else if (editMode == 16) {
            onClickMenu(12);
        } else if (editMode == 9) {
            onClickMenu(9);
        } else if (editMode == 3 || editMode == 30 || editMode == 3001 || editMode == 3002) {
            // Four text-related modes all open the same text row 3.
            onClickMenu(3);
        } else if (editMode == 31) {
            onClickMenu(11);
        } else if (editMode == 5) {
            onClickMenu(4);
        } else if (editMode == 4) {
            onClickMenu(2);
        } else if (editMode == 7) {
            onClickMenu(6);
        }
    }

    /**
     * Opens the third-level row for a mode and sub-mode at level 3. The tests run in order, so
     * modes 6, 12, 16 and 9 win over sub-modes. After them, sub-modes 30 or 3002, 3001 and 31
     * decide regardless of mode, and only then are modes 5, 4 and 7 tested.
     */
    public void onClickModeLevel3(int mode, int subMode) {
        // In mode 6, sub-mode 16 opens the particle row 69 and anything else the effect row 57.
        if (mode == 6) {
            if (subMode == 16) {
                onClickMenu(69, 3);
            } else {
                onClickMenu(57, 3);
            }
        } else if (mode == 12) {
            onClickMenu(59, 3);
            btnAdd3(mode, subMode);
        } else if (mode == 16) {
            onClickMenu(69, 3);
        } else if (mode == 9) {
            onClickMenu(58, 3);
            btnAdd3(mode, subMode);
        } else if (subMode == 30 || subMode == 3002) {
            // Example: mode 3 with sub-mode 30 opens text row 54, and with sub-mode 3001 it opens
            // template row 65.
            onClickMenu(54, 3);
        } else if (subMode == 3001) {
            onClickMenu(65, 3);
        } else if (subMode == 31) {
            onClickMenu(55, 3);
        } else if (mode == 5) {
            onClickMenu(60, 3);
        } else if (mode == 4) {
            // Mode 4 opens the audio row 56, and sub-mode 34 also shows the noise button through
            // soundChanger.
            onClickMenu(56, 3);
            // Any other sub-mode hides the noise button.
            soundChanger(subMode == 34);
        } else if (mode == 7) {
            onClickMenu(61, 3);
            editFilterThree(subMode == 7);
        }
    }


    /**
     * Builds the view for the configured layout and replays the menu state set before creation.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Both flags are fixed for the lifetime of this view.
        isDeluxe = SdkEntry.getSdkService().getUIConfig().isDeluxe();
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = FragmentPadMenuEditBinding.inflate(inflater, container, false).getRoot();
        } else {
            mRoot = FragmentMenuEditBinding.inflate(inflater, container, false).getRoot();
        }
        // Button sizes are converted to pixels once, here. Every layout method reads these values.
        mRbWidth = CoreUtils.dip2px(getContext(), 52.0f);
        mRbHeight = CoreUtils.dip2px(getContext(), 36.0f);
        mRbTopPadding = CoreUtils.dip2px(getContext(), 6.0f);
        // mTalHeight comes from 0 dp, and mPadding from 4 dp replaces the initial 20.
        mTalHeight = CoreUtils.dip2px(getContext(), 0.0f);
        mPadding = CoreUtils.dip2px(getContext(), 4.0f);
        // Screen size is sampled once and used by getPadding and by the pad centring.
        DisplayMetrics metrics = CoreUtils.getMetrics();
        mWidthPixels = metrics.widthPixels;
        mHeightPixels = metrics.heightPixels;
        // initView must run before initMenu or initPadMenu and before the replay below, because
        // those use its fields.
        initVisibility();
        initView();
        if (!isPad) {
            initMenu();
        } else {
            initPadMenu();
        }
        // Shows the menu and level set earlier through setCurrentMenu and setCurrentLevel, or menu
        // 0 at level 1 by default.
        onClickMenu(mCurrentMenu, mCurrentLevel);
        // The fragment registers for position updates only when a host is attached, and onDestroy
        // unregisters it under the same condition.
        if (mHandleListener != null)
            mHandleListener.registerPositionListener(this);
        return mRoot;
    }

    /**
     * Unregisters from position updates when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandleListener != null)
            mHandleListener.unregisterPositionListener(this);
    }

    /**
     * Forwards the playback position to the listener, if one is set.
     */
    public void onGetCurrentPosition(float currentPos) {
        if (mListener != null) {
            mListener.onGetCurrentPosition(currentPos);
        }
    }

    /**
     * 依次交给各菜单处理点击，直到有一个处理为止
     */
    public void onMenu(int clickId) {
        // A tap arriving before setListener is ignored.
        if (mListener == null) return;
        // On pad, switching to a different button first calls onHideFragment. Repeated taps on the
        // same id do not.
        if (isPad && mClickId != clickId) {
            mListener.onHideFragment();
        }
        mClickId = clickId;
        // The order decides more than the owner. On pad most handlers clear their group's flags
        // before testing the id, so every handler ahead of the owner clears its group too,
        // onClickEdit and onClickPIPThree also call setPopupHide, and onClickProportion deselects
        // the ratio buttons for any id that reaches it.
        if (onClickVolume(clickId)) return;
        if (onClickEdit(clickId)) return;
        if (onClickAudio(clickId)) return;
        if (onClickText(clickId)) return;
        if (onClickPIP(clickId)) return;
        if (onClickWatermark(clickId)) return;
        if (onClickEffect(clickId)) return;
        if (onClickDelAndCopy(clickId)) return;
        if (onClickDoodle(clickId)) return;
        if (onClickFilter(clickId)) return;
        if (onClickBeauty(clickId)) return;
        if (onClickProportion(clickId)) return;
        if (onClickBackground(clickId)) return;
        if (onClickSpeed(clickId)) return;
        if (onClickSegment(clickId)) return;
        if (onClickAnim(clickId)) return;
        if (onClickEditThree(clickId)) return;
        if (onClickTextThree(clickId)) return;
        if (onClickStickerThree(clickId)) return;
        if (onClickPIPThree(clickId)) return;
        if (onClickTextTemplateThree(clickId)) return;
        if (onParticleThree(clickId)) return;
        if (onClickMorph(clickId)) return;
        // The final handler has no return value, so an id nobody owns simply ends here.
        onFilterThree(clickId);
    }


    /**
     * padThree 音频专用
     *
     * @param hasAdd true 显示踩点按钮
     */
    public void padMenu3Audio(boolean hasAdd) {
        // Centring uses 3 buttons, or 4 with the planted point: (2400 - 4 × 108) / 2 = 984 px
        // above the first.
        int count = 3;
        if (hasAdd) {
            count = 4;
            $(R.id.btn_audio_planted_point).setVisibility(View.VISIBLE);
        } else {
            $(R.id.btn_audio_planted_point).setVisibility(View.GONE);

        }
        // Leftover height after the counted buttons, half of which goes above btn_audio_volume.
        int height = mHeightPixels - mTalHeight - count * mRbHeight;

        //计算 最中间的距离
        int paddingTop = height / 2;

        fixMarginTop(R.id.btn_audio_volume, paddingTop);
        fixMarginTop(R.id.btn_audio_dilute, mRbTopPadding);
        fixMarginTop(R.id.btn_audio_split, mRbTopPadding);
        fixMarginTop(R.id.btn_audio_planted_point, mRbTopPadding);
        fixMarginTop(R.id.btn_audio_delete, mRbTopPadding);
        fixMarginTop(R.id.btn_audio_equalizer, mRbTopPadding);
        fixMarginTop(R.id.btn_audio_noise, mRbTopPadding);
        fixMarginTop(R.id.btn_audio_change, mRbTopPadding);
        fixMarginTop(R.id.btn_audio_speed, mRbTopPadding);
        fixMarginTop(R.id.btn_audio_copy, mRbTopPadding);
    }

    /**
     * padThree 文字专用
     *
     * @param hasAdd false 时隐藏绑定按钮
     */
    public void padMenu3Text(boolean hasAdd) {
        // With binding shown, batch edit carries the offset centred for three buttons: (2400 -
        // 324) / 2 = 1038 px.
        if (hasAdd) {
            int height = mHeightPixels - mTalHeight - 3 * mRbHeight;

            //计算 最中间的距离
            int paddingTop = height / 2;
            fixMarginTop(R.id.btn_text_batch_edit, paddingTop);
            fixMarginTop(R.id.btn_text_binding, mRbTopPadding);
        } else {
            // Without binding, that button is hidden, and batch edit keeps whatever top margin it
            // had.
            $(R.id.btn_text_binding).setVisibility(View.GONE);
        }
        fixMarginTop(R.id.btn_text_unified_setting, mRbTopPadding);
    }


    /**
     * Called with each playback position. It enables the level button of the current item's row
     * only while the item covers that position.
     */
    @Override
    public void onGetPosition(int currentPos) {
        // Positions can arrive before attach or after detach, and are then ignored.
        if (mHandleListener == null) return;
        // Mode 5 uses the current collage, 3 a word or sticker item, 3001 a template, 6 an effect
        // or particle, 7 a filter effect, 12 a doodle or graffiti and 16 a particle. Other modes
        // and other item types change nothing.
        int editMode = mHandleListener.getParamHandler().getEditMode();
        // 画中画
        if (editMode == 5) {
            // The collage is fetched from the listener, so mListener must be set by this point.
            CollageInfo current = mListener.getCurrentCollage();
            if (current != null) {
                checkPipLevelEnable($(R.id.btn_pip_level), current, currentPos);
            }
            // 文字、贴纸
        } else if (editMode == 3) {
            Object current = mListener.getCurrent();
            if (current instanceof WordInfoExt) {
                WordInfoExt wordInfoExt = (WordInfoExt) current;
                checkPipLevelEnable($(R.id.btn_text_level), wordInfoExt, currentPos);
            } else if (current instanceof StickerInfo) {
                StickerInfo stickerInfo = (StickerInfo) current;
                checkPipLevelEnable($(R.id.btn_sticker_level), stickerInfo, currentPos);
            }
        } else if (editMode == 3001) {
            Object current = mListener.getCurrent();
            if (current instanceof WordTemplateInfo) {
                WordTemplateInfo wordTemplateInfo = (WordTemplateInfo) current;
                checkPipLevelEnable($(R.id.btn_template_level), wordTemplateInfo, currentPos);
            }
        } else if(editMode == 6){
            Object current = mListener.getCurrent();
            if (current instanceof ExtEffectInfo) {
                checkPipLevelEnable($(R.id.btn_effect_level), (ExtEffectInfo) current, currentPos);
            }else if (current instanceof ParticleInfo){
                ParticleInfo particleInfo = (ParticleInfo) current;
                checkPipLevelEnable($(R.id.btn_particle_level), particleInfo, currentPos);
            }
        }else if(editMode == 7){
            Object current = mListener.getCurrent();
            if (current instanceof ExtEffectInfo) {
                checkPipLevelEnable($(R.id.btn_filter3_level), (ExtEffectInfo) current, currentPos);
            }
        }else if(editMode == 12){
            Object current = mListener.getCurrent();
            if (current instanceof DoodleInfo) {
                checkPipLevelEnable($(R.id.btn_level3), (DoodleInfo) current, currentPos);
            }else if (current instanceof GraffitiInfo){
                checkPipLevelEnable($(R.id.btn_level3), (GraffitiInfo) current, currentPos);
            }
        }else if (editMode == 16) {
            Object current = mListener.getCurrent();
            if (current instanceof ParticleInfo) {
                checkPipLevelEnable($(R.id.btn_particle_level), (ParticleInfo) current, currentPos);
            }
        }
    }

    /**
     * Only stores the menu id, and the level argument is ignored. Nothing is redrawn until
     * onClickMenu or fresh runs.
     */
    public void setCurrentMenu(int mode, int level) {
        mCurrentMenu = mode;
    }

    /**
     * Only stores the level. The cancel buttons change only on the next onClickMenu.
     */
    public void setCurrentLevel(int mCurrentLevel) {
        this.mCurrentLevel = mCurrentLevel;
    }

    /**
     * Must be called before taps and cancels can reach the listener.
     */
    public void setListener(OnEditMenuListener listener) {
        mListener = listener;
    }

    /**
     * Returns from a stacked edit menu to the menu saved in mSpecialMark, one level up when deeper
     * than 2, and clears the mark. The returned index is chosen per saved menu: 2 gives 4, 8 gives
     * 2, 10 gives 12, and unlisted menus give 0. With no mark, the state resets to menu 0 at level
     * 1 without redrawing and 0 is returned.
     */
    public int resetOriginal() {
        int index = 0;
        // The mark is copied and cleared before onClickMenu runs, so the redraw cannot see an old
        // mark.
        if (mSpecialMark > 0) {
            int specialMark = mSpecialMark;
            mCurrentMenu = specialMark;
            mSpecialMark = 0;
            // Example: a mark set from level 3 restores the saved menu at level 2.
            if (mCurrentLevel > 2) mCurrentLevel--;


            // The index depends only on the saved menu id.
            switch (specialMark) {
                case 2:
                    index = 4;
                    break;
                case 3:
                    index = 3;
                    break;
                case 4:
                    index = 5;
                    break;
                case 5:
                    index = 6;
                    break;
                case 6:
                    index = 7;
                    break;
                case 7:
                    index = 8;
                    break;
                case 8:
                    index = 2;
                    break;
                case 9:
                    index = 9;
                    break;
                case 10:
                    index = 12;
                    break;
                case 11:
                    index = 3;
                    break;
                default:
                    break;
            }
            // Redraws with the restored menu and the possibly lowered level.
            onClickMenu(specialMark, mCurrentLevel);
        } else {
            // Without a saved menu, only the fields change and no rows or cancel buttons are
            // updated.
            mCurrentMenu = 0;
            mCurrentLevel = 1;
        }
        return index;
    }


    /**
     * Selects the ratio button that matches asp, testing the fixed ratios first. 0 selects
     * original, and anything unmatched selects free, so a custom 1.2 marks btn_free.
     */
    public void setAsp(float asp) {
        setSelectProportion();
        // Each test uses floatEqual, so a ratio computed elsewhere still matches its button.
        if (floatEqual(asp, 0.5625f)) {
            $(R.id.btn_9_16).setSelected(true);
        } else if (floatEqual(asp, 0.75f)) {
            $(R.id.btn_3_4).setSelected(true);
        } else if (floatEqual(asp, 1f)) {
            $(R.id.btn_1_1).setSelected(true);
        } else if (floatEqual(asp, 1.3333334f)) {
            $(R.id.btn_4_3).setSelected(true);
        } else if (floatEqual(asp, 1.7777778f)) {
            $(R.id.btn_16_9).setSelected(true);
        } else if (floatEqual(asp, 0.85714287f)) {
            $(R.id.btn_6_7).setSelected(true);
        } else if (floatEqual(asp, 0.8f)) {
            $(R.id.btn_4_5).setSelected(true);
        } else if (floatEqual(asp, 1.85f)) {
            $(R.id.btn_185_1).setSelected(true);
        } else if (floatEqual(asp, 2.35f)) {
            $(R.id.btn_235_1).setSelected(true);
        } else if (floatEqual(asp, 2f)) {
            $(R.id.btn_2_1).setSelected(true);
        } else if (floatEqual(asp, 0.6666667f)) {
            $(R.id.btn_2_3).setSelected(true);
        } else if (floatEqual(asp, 1.5f)) {
            $(R.id.btn_3_2).setSelected(true);
        } else if (floatEqual(asp, 0.6f)) {
            $(R.id.btn_3_5).setSelected(true);
        } else if (floatEqual(asp, 0.71428573f)) {
            $(R.id.btn_5_7).setSelected(true);
        } else if (floatEqual(asp, 0.625f)) {
            $(R.id.btn_5_8).setSelected(true);
        } else if (floatEqual(asp, 0f)) {
            $(R.id.btn_original).setSelected(true);
        } else {
            // Free is the fallback for any ratio without a fixed button.
            $(R.id.btn_free).setSelected(true);
        }

    }

    /**
     * Shows the unbind label while bind is true and the bind label otherwise, on whichever view
     * the layout uses.
     */
    public void setPipBind(boolean bind) {
        if (isPad) {
            if (bind) {
                mHTvPipBind.setText(getString(R.string.edit_menu_binding_un));
            } else {
                mHTvPipBind.setText(getString(R.string.edit_menu_binding));
            }
        } else if (bind) {
            mTvPipBind.setText(getString(R.string.edit_menu_binding_un));
        } else {
            mTvPipBind.setText(getString(R.string.edit_menu_binding));
        }
    }

    /**
     * Rotation is allowed only when the media reports isShowByRectF. imageOnly flips the add-text
     * rule: true enables it only for images (PIP), false only for non-images (main track).
     */
    public void setRotateEnabled(MediaObject mediaObject, boolean imageOnly) {
        $(R.id.btn_edit_rotate).setEnabled(mediaObject.isShowByRectF());
        boolean isImage = mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;
        if (imageOnly) {
            $(R.id.btn_edit_add_text).setEnabled(isImage);
        } else {
            $(R.id.btn_edit_add_text).setEnabled(!isImage);
        }
    }

    /**
     * Same label rule as setPipBind, for the third-level text row's binding button.
     */
    public void setTextBind(boolean bind) {
        if (isPad) {
            if (bind) {
                mHTvTextBind.setText(getString(R.string.edit_menu_binding_un));
            } else {
                mHTvTextBind.setText(getString(R.string.edit_menu_binding));
            }
        } else if (bind) {
            mTvTextBind.setText(getString(R.string.edit_menu_binding_un));
        } else {
            mTvTextBind.setText(getString(R.string.edit_menu_binding));
        }
    }

    /**
     * Same label rule, for the template row's binding button.
     */
    public void setTextTemplateBind(boolean bind) {
        if (isPad) {
            if (bind) {
                mHTvTextTemplateBind.setText(getString(R.string.edit_menu_binding_un));
            } else {
                mHTvTextTemplateBind.setText(getString(R.string.edit_menu_binding));
            }
        } else if (bind) {
            mTvTextTemplateBind.setText(getString(R.string.edit_menu_binding_un));
        } else {
            mTvTextTemplateBind.setText(getString(R.string.edit_menu_binding));
        }
    }

    /**
     * Clears the unified-setting flag on pad, and does nothing on phones.
     */
    public void setUnifiedSettingBtn() {
        if (isPad) {
            ((HorizontalEditMenuView) $(R.id.btn_text_unified_setting)).setBackground(false);
        }
    }

    /**
     * 按当前媒体的音量刷新音量按钮和数值
     */
    public void setVolume() {
        // Needs the mute button of the active layout, the number view and an attached host. Mode 1
        // reads the first scene media, mode 5 the current collage, and every other case shows 100.
        if ((mBtnVolumeMute != null || mHBtnVolumeMute != null) && mTvVolume != null) {
            if (mHandleListener != null) {
                int editMode = mHandleListener.getParamHandler().getEditMode();
                int mixFactor;
                // Example: a mix factor of 0 gives the mute icon and text 0, and 80 gives the
                // normal icon and 80.
                if (editMode == 1) {
                    mixFactor = mHandleListener.getCurrentScene().getAllMedia().get(0).getMixFactor();
                } else if (editMode == 5) {
                    CollageInfo currentCollage = mListener.getCurrentCollage();
                    if (currentCollage != null) {
                        mixFactor = currentCollage.getMediaObject().getMixFactor();
                    } else {
                        mixFactor = 100;
                    }
                } else {
                    mixFactor = 100;
                }
                // Only one of the two mute fields is set for a given layout, so one of these
                // blocks runs.
                if (mBtnVolumeMute != null) {
                    if (mixFactor <= 0) {
                        mBtnVolumeMute.setDrawables(R.drawable.ic_volume_mute);
                    } else {
                        mBtnVolumeMute.setDrawables(R.drawable.ic_volume_n);
                    }
                }
                if (mHBtnVolumeMute != null) {
                    if (mixFactor <= 0) {
                        mHBtnVolumeMute.setDrawables(R.drawable.ic_volume_mute);
                    } else {
                        mHBtnVolumeMute.setDrawables(R.drawable.ic_volume_n);
                    }
                }
                // The text is written even for the default of 100.
                mTvVolume.setText(String.valueOf(mixFactor));
            }
        }
    }

    /**
     * Clears the flags of the group that belongs to mCurrentMenu. Text row 54 and sticker row 55
     * share the sticker reset, which also clears the text row. Other ids change nothing.
     */
    public void showPadMenu() {
        switch (mCurrentMenu) {
            case 1:
                onClickEdit();
                break;
            // The second-level and third-level audio rows share one reset.
            case 2:
            case 56:
                onClickAudio();
                break;
            case 3:
            case 10:
                onClickText();
                break;
            case 4:
                onClickPIP(false);
                break;
            case 5:
            case 12:
            case 57:
            case 69:
                onClickEffect();
                break;
            case 6:
                onClickFilter();
                break;
            case 7:
                onClickBackground();
                break;
            case 9:
                onClickWatermark();
                break;
            case 51:
                onClickSpeed();
                break;
            case 68:
                onClickBeauty();
                break;
            case 52:
                onClickAnim();
                break;
            // 54 is the text third-level row, cleared here together with the sticker buttons.
            case 54:
            case 55:
                onClickStickerThree();
                break;
            case 60:
                onClickPIPThree();
                break;
            case 61:
                onFilterThree();
                break;
            case 62:
                onClickVolume();
                break;
            case 65:
                onClickTextTemplateThree();
                break;
            default:
                break;
        }
    }

    /**
     * Shows or hides the noise button of the third-level audio row.
     */
    public void soundChanger(boolean show) {
        $(R.id.btn_audio_noise).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * After the base class handles a scene switch, only main-track mode 1 refreshes the edit
     * enabled states and the volume.
     */
    @Override
    public void switchScene() {
        super.switchScene();
        // Requires an attached host, because the mode is read through it without a null check.
        if (mHandleListener.getParamHandler().getEditMode() == 1) {
            editEnabled();
            setVolume();
        }
    }

    /**
     * Only the pad layout changes. The watermark button's label and the position, delete and
     * replace buttons follow hasWatermark, and on phones the call does nothing.
     */
    public void watermark(boolean hasWatermark) {
        if (isPad) {
            if (hasWatermark) {
                ((HorizontalEditMenuView) $(R.id.btn_water)).setText(getString(R.string.edit_menu_watermark));
            } else {
                ((HorizontalEditMenuView) $(R.id.btn_water)).setText(getString(R.string.edit_menu_watermark_add));
            }
            // Without a watermark these three are disabled and the button shows the add label.
            $(R.id.btn_watermark_position).setEnabled(hasWatermark);
            $(R.id.btn_watermark_delete).setEnabled(hasWatermark);
            $(R.id.btn_watermark_replace).setEnabled(hasWatermark);
        }
    }
}
