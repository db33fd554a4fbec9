/*
 * Binds the fragment_menu_edit view tree to one object that holds a typed reference to each of its
 * many buttons, its volume text and its menu rows. inflate creates the tree and hands it to bind,
 * which looks up every required id under the root in a fixed order and builds the object only if
 * all of them are found. The first id that is not found stops the lookups with a
 * NullPointerException naming it. The fields are final and set once, so the binding reflects the
 * tree as it was when bind ran.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alvaza.base.lib.ui.ExtTextView;
import net.pelvovik.R;
import net.pelvovik.ui.EditMenuView;

/**
 * The phone layout of the editor's menus ({@code fragment_menu_edit}): the views that EditMenuFragment looks up;
 * the tablet twin is {@link FragmentPadMenuEditBinding}.
 */
@SuppressWarnings("unused")
public final class FragmentMenuEditBinding implements ViewBinding {
    /**
     * The tree's root; bind casts the passed view to RelativeLayout only after every child lookup
     * has succeeded.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each field here is public, final and non-null, because bind builds the object only when
     * every lookup found a view. Most are typed as plain View, so a change to their concrete class
     * in the layout needs no change here.
     */
    @NonNull
    public final View btnAnimIn;

    @NonNull
    public final View btnAnimOut;

    @NonNull
    public final View btnAnimGroup;

    @NonNull
    public final View btnPictureDuration;

    @NonNull
    public final View btnBlurry;

    @NonNull
    public final View btnReplace;

    @NonNull
    public final View btnFilter;

    @NonNull
    public final View btnAdjust;

    @NonNull
    public final View btnEqualizer;

    @NonNull
    public final View btnMask;

    @NonNull
    public final View btnAlpha;

    @NonNull
    public final View btnNoise;

    @NonNull
    public final View btnBeauty;

    @NonNull
    public final View btnVoiceChange;

    @NonNull
    public final View btnSoundEffects;

    @NonNull
    public final View btnMusicMany;

    @NonNull
    public final View btnKadian;

    @NonNull
    public final View btnExtractMusic;

    @NonNull
    public final View btnSoundChanger;

    @NonNull
    public final View btnAudio;

    @NonNull
    public final View btnAudioVolume;

    @NonNull
    public final View btnAudioDilute;

    @NonNull
    public final View btnAudioPlantedPoint;

    @NonNull
    public final View btnAudioEqualizer;

    @NonNull
    public final View btnAudioChange;

    @NonNull
    public final View btnAudioNoise;

    @NonNull
    public final View btnAudioSpeed;

    @NonNull
    public final View btnCanvasColor;

    @NonNull
    public final View btnCanvasStyle;

    @NonNull
    public final View btnCanvasBlurry;

    @NonNull
    public final View btnNewSenses;

    @NonNull
    public final View btnNewBeauty;

    @NonNull
    public final View btnGraffiti;

    @NonNull
    public final View btnDoodle;

    @NonNull
    public final View btnParticle;

    @NonNull
    public final View btnEffects;

    @NonNull
    public final View btnShelterFrom;

    @NonNull
    public final View btnEffectEdit;

    @NonNull
    public final View btnEffectsAdd;

    @NonNull
    public final View btnEffectRole;

    @NonNull
    public final View btnEffectAdjust;

    @NonNull
    public final View btnEdit3;

    @NonNull
    public final View btnNewFilter;

    @NonNull
    public final View btnNewAdjust;

    @NonNull
    public final View btnPipPictureDuration;

    @NonNull
    public final View btnPipMixed;

    /**
     * Typed as EditMenuView rather than View, so callers reach its own methods without a cast;
     * bind throws ClassCastException if the view with this id is of another class.
     */
    @NonNull
    public final EditMenuView btnPipBinding;

    @NonNull
    public final View btnPipShake;

    @NonNull
    public final View btnPipPanorama;

    @NonNull
    public final View btnPipBlurry;

    @NonNull
    public final View btnPipMask;

    @NonNull
    public final View btnPipEqualizer;

    @NonNull
    public final View btnPipLevel;

    @NonNull
    public final View btnPipReplace;

    @NonNull
    public final View btnPipFilter;

    @NonNull
    public final View btnPipAdjust;

    @NonNull
    public final View btnPipAlpha;

    @NonNull
    public final View btnPipBeauty;

    @NonNull
    public final View btnPipNoise;

    @NonNull
    public final View btnSpeedConventional;

    @NonNull
    public final View btnSpeedCurve;

    @NonNull
    public final View btnStickerAdd;

    @NonNull
    public final View btnStickerEdit;

    @NonNull
    public final View btnStickerAnim;

    @NonNull
    public final View btnStickerLevel;

    @NonNull
    public final View btnNewText;

    @NonNull
    public final View btnSticker;

    @NonNull
    public final View btnSubtitleTemplate;

    @NonNull
    public final View btnSubtitleTemplateAdd;

    @NonNull
    public final View btnTextTemplateReplace;

    @NonNull
    public final View btnTextTemplateTextToSpeech;

    /**
     * The only ExtTextView field; like the other typed fields, its class is checked when bind
     * assigns it.
     */
    @NonNull
    public final ExtTextView tvVolume;

    @NonNull
    public final View btnVolumeVolume;

    @NonNull
    public final View rlVolume;

    @NonNull
    public final View btnVolumeVoice;

    @NonNull
    public final View btnAddWatermark;

    @NonNull
    public final View btnMosaic;

    @NonNull
    public final View btnWatermark;

    @NonNull
    public final View btnNewFilterAdd;

    @NonNull
    public final View btnNewAdjustAdd;

    @NonNull
    public final View btnFilter3;

    @NonNull
    public final View btnAdjust3;

    @NonNull
    public final View btnNewPip;

    @NonNull
    public final View btnPipRecorder;

    /**
     * Another EditMenuView field, as is btnAdd3 right after it, so both are class-checked during
     * bind.
     */
    @NonNull
    public final EditMenuView btnVolumeMute;

    @NonNull
    public final EditMenuView btnAdd3;

    @NonNull
    public final View btnNewTextAdd;

    @NonNull
    public final View btnTextToSpeech;

    @NonNull
    public final View btnTextUnifiedSetting;

    @NonNull
    public final View btnTextBatchEdit;

    @NonNull
    public final View btnEffectLevel;

    @NonNull
    public final View btnAudioCopy;

    @NonNull
    public final View btnAudioDelete;

    @NonNull
    public final View btnAudioSplit;

    @NonNull
    public final View btnVoiceVolume;

    @NonNull
    public final View btnFreeze;

    @NonNull
    public final View btnUpsideDown;

    @NonNull
    public final View btnText;

    @NonNull
    public final View btnCopy;

    @NonNull
    public final View btnBackground;

    /**
     * Also an EditMenuView, so a view of another class under this id makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final EditMenuView btnAudioSeparate;

    @NonNull
    public final View btnSwitchPip;

    @NonNull
    public final View btnEdit;

    @NonNull
    public final View btnKeying;

    @NonNull
    public final View btnDelete;

    @NonNull
    public final View btnPanorama;

    @NonNull
    public final View btnAnim;

    @NonNull
    public final View btnVolume;

    @NonNull
    public final View btnShake;

    @NonNull
    public final View btnSpeed;

    @NonNull
    public final View btnTransition;

    @NonNull
    public final View btnSplit;

    /**
     * An EditMenuView field, unlike its plain View neighbours.
     */
    @NonNull
    public final EditMenuView btnMatting;

    /**
     * The three rbCancel fields are ImageViews, so callers can use ImageView methods on them
     * without casting.
     */
    @NonNull
    public final ImageView rbCancel2;

    @NonNull
    public final ImageView rbCancel3;

    @NonNull
    public final ImageView rbCancel4;

    /**
     * The LinearLayout fields, llMenuEdit through llMenu3Morph, are typed so that callers can use
     * LinearLayout and ViewGroup methods on them directly.
     */
    @NonNull
    public final LinearLayout llMenuEdit;

    @NonNull
    public final LinearLayout llMenuAudio;

    @NonNull
    public final LinearLayout llMenuText;

    @NonNull
    public final LinearLayout llMenuPip;

    @NonNull
    public final LinearLayout llMenuEffect;

    @NonNull
    public final LinearLayout llMenuFilter;

    @NonNull
    public final LinearLayout llMenuBeauty;

    @NonNull
    public final LinearLayout llMenuBackground;

    @NonNull
    public final LinearLayout llMenuProportion;

    @NonNull
    public final LinearLayout llMenuWatermark;

    @NonNull
    public final LinearLayout llMenu3Speed;

    @NonNull
    public final LinearLayout llMenu3Anim;

    @NonNull
    public final LinearLayout llMenu3Segment;

    @NonNull
    public final LinearLayout llMenu3Edit;

    @NonNull
    public final LinearLayout llMenu3Text;

    @NonNull
    public final LinearLayout llMenu3Sticker;

    @NonNull
    public final LinearLayout llMenu3Audio;

    @NonNull
    public final LinearLayout llMenu3DelCopy;

    @NonNull
    public final LinearLayout llMenu3Pip;

    @NonNull
    public final LinearLayout llMenu3Filter;

    @NonNull
    public final LinearLayout llMenu3Volume;

    @NonNull
    public final LinearLayout llMenu3Watermark;

    @NonNull
    public final LinearLayout llMenu3Effect;

    @NonNull
    public final LinearLayout llMenu3TextTemplate;

    @NonNull
    public final LinearLayout llMenu3Particle;

    @NonNull
    public final LinearLayout llMenu3Morph;

    /**
     * Six EditMenuView fields in a row, from btnTextBinding to btnSubtleRight, each class-checked
     * in bind.
     */
    @NonNull
    public final EditMenuView btnTextBinding;

    @NonNull
    public final EditMenuView btnTextTemplateBinding;

    @NonNull
    public final EditMenuView btnMorphStatue;

    @NonNull
    public final EditMenuView btnMorphAdd;

    @NonNull
    public final EditMenuView btnSubtleLeft;

    @NonNull
    public final EditMenuView btnSubtleRight;

    /**
     * Kept as a plain View, so its concrete class in the layout can change without touching this
     * binding.
     */
    @NonNull
    public final View hsvLevelTwo;

    @NonNull
    public final View btnCopy3;

    @NonNull
    public final View btnSplit3;

    @NonNull
    public final View btnLevel3;

    @NonNull
    public final View btnDelete3;

    @NonNull
    public final View btnTrack;

    @NonNull
    public final View btnOriginal;

    /**
     * Field names drop the underscores of the ids and join the digits, so btn_9_16 becomes btn916
     * and btn_235_1 becomes btn2351.
     */
    @NonNull
    public final View btn916;

    @NonNull
    public final View btn34;

    @NonNull
    public final View btn11;

    @NonNull
    public final View btn43;

    @NonNull
    public final View btn169;

    @NonNull
    public final View btn67;

    @NonNull
    public final View btn45;

    @NonNull
    public final View btn21;

    @NonNull
    public final View btn2351;

    @NonNull
    public final View btn1851;

    @NonNull
    public final View btn23;

    @NonNull
    public final View btn32;

    @NonNull
    public final View btn35;

    @NonNull
    public final View btn57;

    @NonNull
    public final View btn58;

    @NonNull
    public final View rlCancel;

    @NonNull
    public final View btnIdentifySubtitles;

    @NonNull
    public final View btnIdentifyLyrics;

    @NonNull
    public final View btnStickerVolume;

    @NonNull
    public final View btnFree;

    @NonNull
    public final View btnPipSpeed;

    @NonNull
    public final View btnPipVolume;

    @NonNull
    public final View btnPipFreeze;

    @NonNull
    public final View btnPipUpsideDown;

    /**
     * The last EditMenuView field; every field after it is a plain View.
     */
    @NonNull
    public final EditMenuView btnPipAudioSeparate;

    @NonNull
    public final View btnTextLevel;

    @NonNull
    public final View btnTemplateLevel;

    @NonNull
    public final View btnParticleLevel;

    @NonNull
    public final View btnFilter3Level;

    @NonNull
    public final View btnEditRotate;

    @NonNull
    public final View btnEditAddText;

    @NonNull
    public final View btnWater;

    @NonNull
    public final View btnWatermarkPosition;

    @NonNull
    public final View btnWatermarkDelete;

    /**
     * The last field, matching the last constructor parameter and the last lookup in bind.
     */
    @NonNull
    public final View btnWatermarkReplace;

    /**
     * Private, so bind is the only way to build a binding and no instance can hold a null field.
     * The parameters follow the field order and the lookup order, and bind passes them by
     * position, so all three lists must be kept in step when a view is added or removed.
     */
    private FragmentMenuEditBinding(@NonNull RelativeLayout rootView,
            @NonNull View btnAnimIn,
            @NonNull View btnAnimOut,
            @NonNull View btnAnimGroup,
            @NonNull View btnPictureDuration,
            @NonNull View btnBlurry,
            @NonNull View btnReplace,
            @NonNull View btnFilter,
            @NonNull View btnAdjust,
            @NonNull View btnEqualizer,
            @NonNull View btnMask,
            @NonNull View btnAlpha,
            @NonNull View btnNoise,
            @NonNull View btnBeauty,
            @NonNull View btnVoiceChange,
            @NonNull View btnSoundEffects,
            @NonNull View btnMusicMany,
            @NonNull View btnKadian,
            @NonNull View btnExtractMusic,
            @NonNull View btnSoundChanger,
            @NonNull View btnAudio,
            @NonNull View btnAudioVolume,
            @NonNull View btnAudioDilute,
            @NonNull View btnAudioPlantedPoint,
            @NonNull View btnAudioEqualizer,
            @NonNull View btnAudioChange,
            @NonNull View btnAudioNoise,
            @NonNull View btnAudioSpeed,
            @NonNull View btnCanvasColor,
            @NonNull View btnCanvasStyle,
            @NonNull View btnCanvasBlurry,
            @NonNull View btnNewSenses,
            @NonNull View btnNewBeauty,
            @NonNull View btnGraffiti,
            @NonNull View btnDoodle,
            @NonNull View btnParticle,
            @NonNull View btnEffects,
            @NonNull View btnShelterFrom,
            @NonNull View btnEffectEdit,
            @NonNull View btnEffectsAdd,
            @NonNull View btnEffectRole,
            @NonNull View btnEffectAdjust,
            @NonNull View btnEdit3,
            @NonNull View btnNewFilter,
            @NonNull View btnNewAdjust,
            @NonNull View btnPipPictureDuration,
            @NonNull View btnPipMixed,
            @NonNull EditMenuView btnPipBinding,
            @NonNull View btnPipShake,
            @NonNull View btnPipPanorama,
            @NonNull View btnPipBlurry,
            @NonNull View btnPipMask,
            @NonNull View btnPipEqualizer,
            @NonNull View btnPipLevel,
            @NonNull View btnPipReplace,
            @NonNull View btnPipFilter,
            @NonNull View btnPipAdjust,
            @NonNull View btnPipAlpha,
            @NonNull View btnPipBeauty,
            @NonNull View btnPipNoise,
            @NonNull View btnSpeedConventional,
            @NonNull View btnSpeedCurve,
            @NonNull View btnStickerAdd,
            @NonNull View btnStickerEdit,
            @NonNull View btnStickerAnim,
            @NonNull View btnStickerLevel,
            @NonNull View btnNewText,
            @NonNull View btnSticker,
            @NonNull View btnSubtitleTemplate,
            @NonNull View btnSubtitleTemplateAdd,
            @NonNull View btnTextTemplateReplace,
            @NonNull View btnTextTemplateTextToSpeech,
            @NonNull ExtTextView tvVolume,
            @NonNull View btnVolumeVolume,
            @NonNull View rlVolume,
            @NonNull View btnVolumeVoice,
            @NonNull View btnAddWatermark,
            @NonNull View btnMosaic,
            @NonNull View btnWatermark,
            @NonNull View btnNewFilterAdd,
            @NonNull View btnNewAdjustAdd,
            @NonNull View btnFilter3,
            @NonNull View btnAdjust3,
            @NonNull View btnNewPip,
            @NonNull View btnPipRecorder,
            @NonNull EditMenuView btnVolumeMute,
            @NonNull EditMenuView btnAdd3,
            @NonNull View btnNewTextAdd,
            @NonNull View btnTextToSpeech,
            @NonNull View btnTextUnifiedSetting,
            @NonNull View btnTextBatchEdit,
            @NonNull View btnEffectLevel,
            @NonNull View btnAudioCopy,
            @NonNull View btnAudioDelete,
            @NonNull View btnAudioSplit,
            @NonNull View btnVoiceVolume,
            @NonNull View btnFreeze,
            @NonNull View btnUpsideDown,
            @NonNull View btnText,
            @NonNull View btnCopy,
            @NonNull View btnBackground,
            @NonNull EditMenuView btnAudioSeparate,
            @NonNull View btnSwitchPip,
            @NonNull View btnEdit,
            @NonNull View btnKeying,
            @NonNull View btnDelete,
            @NonNull View btnPanorama,
            @NonNull View btnAnim,
            @NonNull View btnVolume,
            @NonNull View btnShake,
            @NonNull View btnSpeed,
            @NonNull View btnTransition,
            @NonNull View btnSplit,
            @NonNull EditMenuView btnMatting,
            @NonNull ImageView rbCancel2,
            @NonNull ImageView rbCancel3,
            @NonNull ImageView rbCancel4,
            @NonNull LinearLayout llMenuEdit,
            @NonNull LinearLayout llMenuAudio,
            @NonNull LinearLayout llMenuText,
            @NonNull LinearLayout llMenuPip,
            @NonNull LinearLayout llMenuEffect,
            @NonNull LinearLayout llMenuFilter,
            @NonNull LinearLayout llMenuBeauty,
            @NonNull LinearLayout llMenuBackground,
            @NonNull LinearLayout llMenuProportion,
            @NonNull LinearLayout llMenuWatermark,
            @NonNull LinearLayout llMenu3Speed,
            @NonNull LinearLayout llMenu3Anim,
            @NonNull LinearLayout llMenu3Segment,
            @NonNull LinearLayout llMenu3Edit,
            @NonNull LinearLayout llMenu3Text,
            @NonNull LinearLayout llMenu3Sticker,
            @NonNull LinearLayout llMenu3Audio,
            @NonNull LinearLayout llMenu3DelCopy,
            @NonNull LinearLayout llMenu3Pip,
            @NonNull LinearLayout llMenu3Filter,
            @NonNull LinearLayout llMenu3Volume,
            @NonNull LinearLayout llMenu3Watermark,
            @NonNull LinearLayout llMenu3Effect,
            @NonNull LinearLayout llMenu3TextTemplate,
            @NonNull LinearLayout llMenu3Particle,
            @NonNull LinearLayout llMenu3Morph,
            @NonNull EditMenuView btnTextBinding,
            @NonNull EditMenuView btnTextTemplateBinding,
            @NonNull EditMenuView btnMorphStatue,
            @NonNull EditMenuView btnMorphAdd,
            @NonNull EditMenuView btnSubtleLeft,
            @NonNull EditMenuView btnSubtleRight,
            @NonNull View hsvLevelTwo,
            @NonNull View btnCopy3,
            @NonNull View btnSplit3,
            @NonNull View btnLevel3,
            @NonNull View btnDelete3,
            @NonNull View btnTrack,
            @NonNull View btnOriginal,
            @NonNull View btn916,
            @NonNull View btn34,
            @NonNull View btn11,
            @NonNull View btn43,
            @NonNull View btn169,
            @NonNull View btn67,
            @NonNull View btn45,
            @NonNull View btn21,
            @NonNull View btn2351,
            @NonNull View btn1851,
            @NonNull View btn23,
            @NonNull View btn32,
            @NonNull View btn35,
            @NonNull View btn57,
            @NonNull View btn58,
            @NonNull View rlCancel,
            @NonNull View btnIdentifySubtitles,
            @NonNull View btnIdentifyLyrics,
            @NonNull View btnStickerVolume,
            @NonNull View btnFree,
            @NonNull View btnPipSpeed,
            @NonNull View btnPipVolume,
            @NonNull View btnPipFreeze,
            @NonNull View btnPipUpsideDown,
            @NonNull EditMenuView btnPipAudioSeparate,
            @NonNull View btnTextLevel,
            @NonNull View btnTemplateLevel,
            @NonNull View btnParticleLevel,
            @NonNull View btnFilter3Level,
            @NonNull View btnEditRotate,
            @NonNull View btnEditAddText,
            @NonNull View btnWater,
            @NonNull View btnWatermarkPosition,
            @NonNull View btnWatermarkDelete,
            @NonNull View btnWatermarkReplace) {
        // Each parameter is stored as given; no lookup or check happens here.
        this.rootView = rootView;
        this.btnAnimIn = btnAnimIn;
        this.btnAnimOut = btnAnimOut;
        this.btnAnimGroup = btnAnimGroup;
        this.btnPictureDuration = btnPictureDuration;
        this.btnBlurry = btnBlurry;
        this.btnReplace = btnReplace;
        this.btnFilter = btnFilter;
        this.btnAdjust = btnAdjust;
        this.btnEqualizer = btnEqualizer;
        this.btnMask = btnMask;
        this.btnAlpha = btnAlpha;
        this.btnNoise = btnNoise;
        this.btnBeauty = btnBeauty;
        this.btnVoiceChange = btnVoiceChange;
        this.btnSoundEffects = btnSoundEffects;
        this.btnMusicMany = btnMusicMany;
        this.btnKadian = btnKadian;
        this.btnExtractMusic = btnExtractMusic;
        this.btnSoundChanger = btnSoundChanger;
        this.btnAudio = btnAudio;
        this.btnAudioVolume = btnAudioVolume;
        this.btnAudioDilute = btnAudioDilute;
        this.btnAudioPlantedPoint = btnAudioPlantedPoint;
        this.btnAudioEqualizer = btnAudioEqualizer;
        this.btnAudioChange = btnAudioChange;
        this.btnAudioNoise = btnAudioNoise;
        this.btnAudioSpeed = btnAudioSpeed;
        this.btnCanvasColor = btnCanvasColor;
        this.btnCanvasStyle = btnCanvasStyle;
        this.btnCanvasBlurry = btnCanvasBlurry;
        this.btnNewSenses = btnNewSenses;
        this.btnNewBeauty = btnNewBeauty;
        this.btnGraffiti = btnGraffiti;
        this.btnDoodle = btnDoodle;
        this.btnParticle = btnParticle;
        this.btnEffects = btnEffects;
        this.btnShelterFrom = btnShelterFrom;
        this.btnEffectEdit = btnEffectEdit;
        this.btnEffectsAdd = btnEffectsAdd;
        this.btnEffectRole = btnEffectRole;
        this.btnEffectAdjust = btnEffectAdjust;
        this.btnEdit3 = btnEdit3;
        this.btnNewFilter = btnNewFilter;
        this.btnNewAdjust = btnNewAdjust;
        this.btnPipPictureDuration = btnPipPictureDuration;
        this.btnPipMixed = btnPipMixed;
        this.btnPipBinding = btnPipBinding;
        this.btnPipShake = btnPipShake;
        this.btnPipPanorama = btnPipPanorama;
        this.btnPipBlurry = btnPipBlurry;
        this.btnPipMask = btnPipMask;
        this.btnPipEqualizer = btnPipEqualizer;
        this.btnPipLevel = btnPipLevel;
        this.btnPipReplace = btnPipReplace;
        this.btnPipFilter = btnPipFilter;
        this.btnPipAdjust = btnPipAdjust;
        this.btnPipAlpha = btnPipAlpha;
        this.btnPipBeauty = btnPipBeauty;
        this.btnPipNoise = btnPipNoise;
        this.btnSpeedConventional = btnSpeedConventional;
        this.btnSpeedCurve = btnSpeedCurve;
        this.btnStickerAdd = btnStickerAdd;
        this.btnStickerEdit = btnStickerEdit;
        this.btnStickerAnim = btnStickerAnim;
        this.btnStickerLevel = btnStickerLevel;
        this.btnNewText = btnNewText;
        this.btnSticker = btnSticker;
        this.btnSubtitleTemplate = btnSubtitleTemplate;
        this.btnSubtitleTemplateAdd = btnSubtitleTemplateAdd;
        this.btnTextTemplateReplace = btnTextTemplateReplace;
        this.btnTextTemplateTextToSpeech = btnTextTemplateTextToSpeech;
        this.tvVolume = tvVolume;
        this.btnVolumeVolume = btnVolumeVolume;
        this.rlVolume = rlVolume;
        this.btnVolumeVoice = btnVolumeVoice;
        this.btnAddWatermark = btnAddWatermark;
        this.btnMosaic = btnMosaic;
        this.btnWatermark = btnWatermark;
        this.btnNewFilterAdd = btnNewFilterAdd;
        this.btnNewAdjustAdd = btnNewAdjustAdd;
        this.btnFilter3 = btnFilter3;
        this.btnAdjust3 = btnAdjust3;
        this.btnNewPip = btnNewPip;
        this.btnPipRecorder = btnPipRecorder;
        this.btnVolumeMute = btnVolumeMute;
        this.btnAdd3 = btnAdd3;
        this.btnNewTextAdd = btnNewTextAdd;
        this.btnTextToSpeech = btnTextToSpeech;
        this.btnTextUnifiedSetting = btnTextUnifiedSetting;
        this.btnTextBatchEdit = btnTextBatchEdit;
        this.btnEffectLevel = btnEffectLevel;
        this.btnAudioCopy = btnAudioCopy;
        this.btnAudioDelete = btnAudioDelete;
        this.btnAudioSplit = btnAudioSplit;
        this.btnVoiceVolume = btnVoiceVolume;
        this.btnFreeze = btnFreeze;
        this.btnUpsideDown = btnUpsideDown;
        this.btnText = btnText;
        this.btnCopy = btnCopy;
        this.btnBackground = btnBackground;
        this.btnAudioSeparate = btnAudioSeparate;
        this.btnSwitchPip = btnSwitchPip;
        this.btnEdit = btnEdit;
        this.btnKeying = btnKeying;
        this.btnDelete = btnDelete;
        this.btnPanorama = btnPanorama;
        this.btnAnim = btnAnim;
        this.btnVolume = btnVolume;
        this.btnShake = btnShake;
        this.btnSpeed = btnSpeed;
        this.btnTransition = btnTransition;
        this.btnSplit = btnSplit;
        this.btnMatting = btnMatting;
        this.rbCancel2 = rbCancel2;
        this.rbCancel3 = rbCancel3;
        this.rbCancel4 = rbCancel4;
        this.llMenuEdit = llMenuEdit;
        this.llMenuAudio = llMenuAudio;
        this.llMenuText = llMenuText;
        this.llMenuPip = llMenuPip;
        this.llMenuEffect = llMenuEffect;
        this.llMenuFilter = llMenuFilter;
        this.llMenuBeauty = llMenuBeauty;
        this.llMenuBackground = llMenuBackground;
        this.llMenuProportion = llMenuProportion;
        this.llMenuWatermark = llMenuWatermark;
        this.llMenu3Speed = llMenu3Speed;
        this.llMenu3Anim = llMenu3Anim;
        this.llMenu3Segment = llMenu3Segment;
        this.llMenu3Edit = llMenu3Edit;
        this.llMenu3Text = llMenu3Text;
        this.llMenu3Sticker = llMenu3Sticker;
        this.llMenu3Audio = llMenu3Audio;
        this.llMenu3DelCopy = llMenu3DelCopy;
        this.llMenu3Pip = llMenu3Pip;
        this.llMenu3Filter = llMenu3Filter;
        this.llMenu3Volume = llMenu3Volume;
        this.llMenu3Watermark = llMenu3Watermark;
        this.llMenu3Effect = llMenu3Effect;
        this.llMenu3TextTemplate = llMenu3TextTemplate;
        this.llMenu3Particle = llMenu3Particle;
        this.llMenu3Morph = llMenu3Morph;
        this.btnTextBinding = btnTextBinding;
        this.btnTextTemplateBinding = btnTextTemplateBinding;
        this.btnMorphStatue = btnMorphStatue;
        this.btnMorphAdd = btnMorphAdd;
        this.btnSubtleLeft = btnSubtleLeft;
        this.btnSubtleRight = btnSubtleRight;
        this.hsvLevelTwo = hsvLevelTwo;
        this.btnCopy3 = btnCopy3;
        this.btnSplit3 = btnSplit3;
        this.btnLevel3 = btnLevel3;
        this.btnDelete3 = btnDelete3;
        this.btnTrack = btnTrack;
        this.btnOriginal = btnOriginal;
        this.btn916 = btn916;
        this.btn34 = btn34;
        this.btn11 = btn11;
        this.btn43 = btn43;
        this.btn169 = btn169;
        this.btn67 = btn67;
        this.btn45 = btn45;
        this.btn21 = btn21;
        this.btn2351 = btn2351;
        this.btn1851 = btn1851;
        this.btn23 = btn23;
        this.btn32 = btn32;
        this.btn35 = btn35;
        this.btn57 = btn57;
        this.btn58 = btn58;
        this.rlCancel = rlCancel;
        this.btnIdentifySubtitles = btnIdentifySubtitles;
        this.btnIdentifyLyrics = btnIdentifyLyrics;
        this.btnStickerVolume = btnStickerVolume;
        this.btnFree = btnFree;
        this.btnPipSpeed = btnPipSpeed;
        this.btnPipVolume = btnPipVolume;
        this.btnPipFreeze = btnPipFreeze;
        this.btnPipUpsideDown = btnPipUpsideDown;
        this.btnPipAudioSeparate = btnPipAudioSeparate;
        this.btnTextLevel = btnTextLevel;
        this.btnTemplateLevel = btnTemplateLevel;
        this.btnParticleLevel = btnParticleLevel;
        this.btnFilter3Level = btnFilter3Level;
        this.btnEditRotate = btnEditRotate;
        this.btnEditAddText = btnEditAddText;
        this.btnWater = btnWater;
        this.btnWatermarkPosition = btnWatermarkPosition;
        this.btnWatermarkDelete = btnWatermarkDelete;
        // After this the object is complete, and nothing later reassigns a field.
        this.btnWatermarkReplace = btnWatermarkReplace;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // The same RelativeLayout that bind received, so adding it to a parent attaches the whole
        // bound tree.
        return rootView;
    }

    @NonNull
    public static FragmentMenuEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMenuEditBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so that inflate returns the layout's own root rather than the
        // parent, which is the view bind must receive; a given parent still supplies the root's
        // layout params.
        View root = inflater.inflate(R.layout.fragment_menu_edit, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so if a required view is absent it is already in
            // the parent when the exception is thrown.
            parent.addView(root);
        }
        // The same lookups run whether the tree was just inflated here or supplied by a caller to
        // bind.
        return bind(root);
    }

    /**
     * Checks every required id in one pass and returns a fully filled binding or throws, so no
     * partly bound object is ever returned. It does not check which layout the tree came from: any
     * tree whose descendants carry all these ids with matching classes binds.
     */
    @NonNull
    public static FragmentMenuEditBinding bind(@NonNull View rootView) {
        // Holds the id of the current step, so after a break it still names the view that was not
        // found, which is all the message at the end needs.
        int id;
        // The labeled block lets each failed check jump past the constructor call straight to the
        // error. It shares the name missingId with the String below, which Java allows because
        // labels have their own namespace.
        missingId: {
            id = R.id.btn_anim_in;
            // findChildViewById runs findViewById on each direct child of the root and returns the
            // first hit. A root that is not a ViewGroup therefore gives null, the root's own id
            // never matches, and if two child subtrees share an id the earlier child wins.
            View btnAnimIn = ViewBindings.findChildViewById(rootView, id);
            // A null from any lookup breaks out at once, and the remaining lookups are not run.
            if (btnAnimIn == null) {
                break missingId;
            }

            // Lookups stop at the first miss, so if btn_anim_out and a later id are both absent,
            // only btn_anim_out is named.
            id = R.id.btn_anim_out;
            View btnAnimOut = ViewBindings.findChildViewById(rootView, id);
            if (btnAnimOut == null) {
                break missingId;
            }

            id = R.id.btn_anim_group;
            View btnAnimGroup = ViewBindings.findChildViewById(rootView, id);
            if (btnAnimGroup == null) {
                break missingId;
            }

            // Every lookup starts again from the root's children, so the cost grows with the
            // number of ids times the size of the tree.
            id = R.id.btn_picture_duration;
            View btnPictureDuration = ViewBindings.findChildViewById(rootView, id);
            if (btnPictureDuration == null) {
                break missingId;
            }

            id = R.id.btn_blurry;
            View btnBlurry = ViewBindings.findChildViewById(rootView, id);
            if (btnBlurry == null) {
                break missingId;
            }

            // A plain View lookup like this one cannot throw ClassCastException; null is its only
            // failure.
            id = R.id.btn_replace;
            View btnReplace = ViewBindings.findChildViewById(rootView, id);
            if (btnReplace == null) {
                break missingId;
            }

            id = R.id.btn_filter;
            View btnFilter = ViewBindings.findChildViewById(rootView, id);
            if (btnFilter == null) {
                break missingId;
            }

            id = R.id.btn_adjust;
            View btnAdjust = ViewBindings.findChildViewById(rootView, id);
            if (btnAdjust == null) {
                break missingId;
            }

            id = R.id.btn_equalizer;
            View btnEqualizer = ViewBindings.findChildViewById(rootView, id);
            if (btnEqualizer == null) {
                break missingId;
            }

            // If btn_mask and btn_alpha are both absent, the message names btn_mask, because it is
            // checked first.
            id = R.id.btn_mask;
            View btnMask = ViewBindings.findChildViewById(rootView, id);
            if (btnMask == null) {
                break missingId;
            }

            id = R.id.btn_alpha;
            View btnAlpha = ViewBindings.findChildViewById(rootView, id);
            if (btnAlpha == null) {
                break missingId;
            }

            id = R.id.btn_noise;
            View btnNoise = ViewBindings.findChildViewById(rootView, id);
            if (btnNoise == null) {
                break missingId;
            }

            id = R.id.btn_beauty;
            View btnBeauty = ViewBindings.findChildViewById(rootView, id);
            if (btnBeauty == null) {
                break missingId;
            }

            // The id btn_voice_change maps to the field btnVoiceChange by dropping underscores and
            // capitalizing the next letter.
            id = R.id.btn_voice_change;
            View btnVoiceChange = ViewBindings.findChildViewById(rootView, id);
            if (btnVoiceChange == null) {
                break missingId;
            }

            id = R.id.btn_sound_effects;
            View btnSoundEffects = ViewBindings.findChildViewById(rootView, id);
            if (btnSoundEffects == null) {
                break missingId;
            }

            id = R.id.btn_music_many;
            View btnMusicMany = ViewBindings.findChildViewById(rootView, id);
            if (btnMusicMany == null) {
                break missingId;
            }

            // A view with this id deep inside a child is still found, because findViewById
            // searches whole subtrees.
            id = R.id.btn_kadian;
            View btnKadian = ViewBindings.findChildViewById(rootView, id);
            if (btnKadian == null) {
                break missingId;
            }

            id = R.id.btn_extract_music;
            View btnExtractMusic = ViewBindings.findChildViewById(rootView, id);
            if (btnExtractMusic == null) {
                break missingId;
            }

            id = R.id.btn_sound_changer;
            View btnSoundChanger = ViewBindings.findChildViewById(rootView, id);
            if (btnSoundChanger == null) {
                break missingId;
            }

            // id is overwritten at each step before its lookup, so a failure here names btn_audio
            // rather than the id of the previous step.
            id = R.id.btn_audio;
            View btnAudio = ViewBindings.findChildViewById(rootView, id);
            if (btnAudio == null) {
                break missingId;
            }

            id = R.id.btn_audio_volume;
            View btnAudioVolume = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioVolume == null) {
                break missingId;
            }

            id = R.id.btn_audio_dilute;
            View btnAudioDilute = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioDilute == null) {
                break missingId;
            }

            id = R.id.btn_audio_planted_point;
            View btnAudioPlantedPoint = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioPlantedPoint == null) {
                break missingId;
            }

            id = R.id.btn_audio_equalizer;
            View btnAudioEqualizer = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioEqualizer == null) {
                break missingId;
            }

            // The order of the checks only decides which absent view is reported first; every one
            // of them is required.
            id = R.id.btn_audio_change;
            View btnAudioChange = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioChange == null) {
                break missingId;
            }

            id = R.id.btn_audio_noise;
            View btnAudioNoise = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioNoise == null) {
                break missingId;
            }

            id = R.id.btn_audio_speed;
            View btnAudioSpeed = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioSpeed == null) {
                break missingId;
            }

            // A plain View lookup again; the layout may use any View subclass under this id.
            id = R.id.btn_canvas_color;
            View btnCanvasColor = ViewBindings.findChildViewById(rootView, id);
            if (btnCanvasColor == null) {
                break missingId;
            }

            id = R.id.btn_canvas_style;
            View btnCanvasStyle = ViewBindings.findChildViewById(rootView, id);
            if (btnCanvasStyle == null) {
                break missingId;
            }

            id = R.id.btn_canvas_blurry;
            View btnCanvasBlurry = ViewBindings.findChildViewById(rootView, id);
            if (btnCanvasBlurry == null) {
                break missingId;
            }

            // Each null check must follow its own lookup; dropping one would pass null into a
            // @NonNull field.
            id = R.id.btn_new_senses;
            View btnNewSenses = ViewBindings.findChildViewById(rootView, id);
            if (btnNewSenses == null) {
                break missingId;
            }

            id = R.id.btn_new_beauty;
            View btnNewBeauty = ViewBindings.findChildViewById(rootView, id);
            if (btnNewBeauty == null) {
                break missingId;
            }

            id = R.id.btn_graffiti;
            View btnGraffiti = ViewBindings.findChildViewById(rootView, id);
            if (btnGraffiti == null) {
                break missingId;
            }

            id = R.id.btn_doodle;
            View btnDoodle = ViewBindings.findChildViewById(rootView, id);
            if (btnDoodle == null) {
                break missingId;
            }

            // Order of lookups here follows the field order, which keeps the final constructor
            // call easy to check.
            id = R.id.btn_particle;
            View btnParticle = ViewBindings.findChildViewById(rootView, id);
            if (btnParticle == null) {
                break missingId;
            }

            id = R.id.btn_effects;
            View btnEffects = ViewBindings.findChildViewById(rootView, id);
            if (btnEffects == null) {
                break missingId;
            }

            id = R.id.btn_shelter_from;
            View btnShelterFrom = ViewBindings.findChildViewById(rootView, id);
            if (btnShelterFrom == null) {
                break missingId;
            }

            id = R.id.btn_effect_edit;
            View btnEffectEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEffectEdit == null) {
                break missingId;
            }

            // Like the rest, this view must exist somewhere below the root's direct children, not
            // as the root itself.
            id = R.id.btn_effects_add;
            View btnEffectsAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnEffectsAdd == null) {
                break missingId;
            }

            id = R.id.btn_effect_role;
            View btnEffectRole = ViewBindings.findChildViewById(rootView, id);
            if (btnEffectRole == null) {
                break missingId;
            }

            id = R.id.btn_effect_adjust;
            View btnEffectAdjust = ViewBindings.findChildViewById(rootView, id);
            if (btnEffectAdjust == null) {
                break missingId;
            }

            // The id btn_edit3 keeps its digit in the field name btnEdit3.
            id = R.id.btn_edit3;
            View btnEdit3 = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit3 == null) {
                break missingId;
            }

            id = R.id.btn_new_filter;
            View btnNewFilter = ViewBindings.findChildViewById(rootView, id);
            if (btnNewFilter == null) {
                break missingId;
            }

            id = R.id.btn_new_adjust;
            View btnNewAdjust = ViewBindings.findChildViewById(rootView, id);
            if (btnNewAdjust == null) {
                break missingId;
            }

            // If btn_pip_picture_duration is absent, the lookups from here to the end are skipped
            // and nothing is bound.
            id = R.id.btn_pip_picture_duration;
            View btnPipPictureDuration = ViewBindings.findChildViewById(rootView, id);
            if (btnPipPictureDuration == null) {
                break missingId;
            }

            id = R.id.btn_pip_mixed;
            View btnPipMixed = ViewBindings.findChildViewById(rootView, id);
            if (btnPipMixed == null) {
                break missingId;
            }

            id = R.id.btn_pip_binding;
            // The assignment to an EditMenuView variable casts the result, so a view of another
            // class under btn_pip_binding throws ClassCastException here, before the null check.
            EditMenuView btnPipBinding = ViewBindings.findChildViewById(rootView, id);
            if (btnPipBinding == null) {
                break missingId;
            }

            id = R.id.btn_pip_shake;
            View btnPipShake = ViewBindings.findChildViewById(rootView, id);
            if (btnPipShake == null) {
                break missingId;
            }

            id = R.id.btn_pip_panorama;
            View btnPipPanorama = ViewBindings.findChildViewById(rootView, id);
            if (btnPipPanorama == null) {
                break missingId;
            }

            // Failing here leaves id as btn_pip_blurry for the message, because id was set just
            // above.
            id = R.id.btn_pip_blurry;
            View btnPipBlurry = ViewBindings.findChildViewById(rootView, id);
            if (btnPipBlurry == null) {
                break missingId;
            }

            id = R.id.btn_pip_mask;
            View btnPipMask = ViewBindings.findChildViewById(rootView, id);
            if (btnPipMask == null) {
                break missingId;
            }

            id = R.id.btn_pip_equalizer;
            View btnPipEqualizer = ViewBindings.findChildViewById(rootView, id);
            if (btnPipEqualizer == null) {
                break missingId;
            }

            id = R.id.btn_pip_level;
            View btnPipLevel = ViewBindings.findChildViewById(rootView, id);
            if (btnPipLevel == null) {
                break missingId;
            }

            // Another plain View step; only a null result stops the binding.
            id = R.id.btn_pip_replace;
            View btnPipReplace = ViewBindings.findChildViewById(rootView, id);
            if (btnPipReplace == null) {
                break missingId;
            }

            id = R.id.btn_pip_filter;
            View btnPipFilter = ViewBindings.findChildViewById(rootView, id);
            if (btnPipFilter == null) {
                break missingId;
            }

            id = R.id.btn_pip_adjust;
            View btnPipAdjust = ViewBindings.findChildViewById(rootView, id);
            if (btnPipAdjust == null) {
                break missingId;
            }

            id = R.id.btn_pip_alpha;
            View btnPipAlpha = ViewBindings.findChildViewById(rootView, id);
            if (btnPipAlpha == null) {
                break missingId;
            }

            id = R.id.btn_pip_beauty;
            View btnPipBeauty = ViewBindings.findChildViewById(rootView, id);
            if (btnPipBeauty == null) {
                break missingId;
            }

            // If two child subtrees of the root both hold btn_pip_noise, the one in the earlier
            // child is bound.
            id = R.id.btn_pip_noise;
            View btnPipNoise = ViewBindings.findChildViewById(rootView, id);
            if (btnPipNoise == null) {
                break missingId;
            }

            id = R.id.btn_speed_conventional;
            View btnSpeedConventional = ViewBindings.findChildViewById(rootView, id);
            if (btnSpeedConventional == null) {
                break missingId;
            }

            id = R.id.btn_speed_curve;
            View btnSpeedCurve = ViewBindings.findChildViewById(rootView, id);
            if (btnSpeedCurve == null) {
                break missingId;
            }

            // Each field is bound to the first view found for its id; later views with the same id
            // are never seen.
            id = R.id.btn_sticker_add;
            View btnStickerAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnStickerAdd == null) {
                break missingId;
            }

            id = R.id.btn_sticker_edit;
            View btnStickerEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnStickerEdit == null) {
                break missingId;
            }

            id = R.id.btn_sticker_anim;
            View btnStickerAnim = ViewBindings.findChildViewById(rootView, id);
            if (btnStickerAnim == null) {
                break missingId;
            }

            id = R.id.btn_sticker_level;
            View btnStickerLevel = ViewBindings.findChildViewById(rootView, id);
            if (btnStickerLevel == null) {
                break missingId;
            }

            // If btn_new_text is found but a later id is not, the views found so far are discarded
            // with the exception.
            id = R.id.btn_new_text;
            View btnNewText = ViewBindings.findChildViewById(rootView, id);
            if (btnNewText == null) {
                break missingId;
            }

            id = R.id.btn_sticker;
            View btnSticker = ViewBindings.findChildViewById(rootView, id);
            if (btnSticker == null) {
                break missingId;
            }

            id = R.id.btn_subtitle_template;
            View btnSubtitleTemplate = ViewBindings.findChildViewById(rootView, id);
            if (btnSubtitleTemplate == null) {
                break missingId;
            }

            id = R.id.btn_subtitle_template_add;
            View btnSubtitleTemplateAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnSubtitleTemplateAdd == null) {
                break missingId;
            }

            // The field name btnTextTemplateReplace comes from btn_text_template_replace by
            // dropping underscores.
            id = R.id.btn_text_template_replace;
            View btnTextTemplateReplace = ViewBindings.findChildViewById(rootView, id);
            if (btnTextTemplateReplace == null) {
                break missingId;
            }

            id = R.id.btn_text_template_text_to_speech;
            View btnTextTemplateTextToSpeech = ViewBindings.findChildViewById(rootView, id);
            if (btnTextTemplateTextToSpeech == null) {
                break missingId;
            }

            id = R.id.tv_volume;
            // The ExtTextView variable casts the result, so a view of another class under
            // tv_volume throws ClassCastException instead of breaking to the error below.
            ExtTextView tvVolume = ViewBindings.findChildViewById(rootView, id);
            if (tvVolume == null) {
                break missingId;
            }

            id = R.id.btn_volume_volume;
            View btnVolumeVolume = ViewBindings.findChildViewById(rootView, id);
            if (btnVolumeVolume == null) {
                break missingId;
            }

            // rl_volume is bound as a plain View, so its container class in the layout can change
            // freely.
            id = R.id.rl_volume;
            View rlVolume = ViewBindings.findChildViewById(rootView, id);
            if (rlVolume == null) {
                break missingId;
            }

            id = R.id.btn_volume_voice;
            View btnVolumeVoice = ViewBindings.findChildViewById(rootView, id);
            if (btnVolumeVoice == null) {
                break missingId;
            }

            // A null here reports btn_add_watermark, since id was just set to it.
            id = R.id.btn_add_watermark;
            View btnAddWatermark = ViewBindings.findChildViewById(rootView, id);
            if (btnAddWatermark == null) {
                break missingId;
            }

            id = R.id.btn_mosaic;
            View btnMosaic = ViewBindings.findChildViewById(rootView, id);
            if (btnMosaic == null) {
                break missingId;
            }

            id = R.id.btn_watermark;
            View btnWatermark = ViewBindings.findChildViewById(rootView, id);
            if (btnWatermark == null) {
                break missingId;
            }

            // As with every step, a miss here prevents the binding from being built at all.
            id = R.id.btn_new_filter_add;
            View btnNewFilterAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnNewFilterAdd == null) {
                break missingId;
            }

            id = R.id.btn_new_adjust_add;
            View btnNewAdjustAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnNewAdjustAdd == null) {
                break missingId;
            }

            id = R.id.btn_filter3;
            View btnFilter3 = ViewBindings.findChildViewById(rootView, id);
            if (btnFilter3 == null) {
                break missingId;
            }

            id = R.id.btn_adjust3;
            View btnAdjust3 = ViewBindings.findChildViewById(rootView, id);
            if (btnAdjust3 == null) {
                break missingId;
            }

            // Views are found anywhere in the tree below the root, so layout nesting can change
            // without changing this code.
            id = R.id.btn_new_pip;
            View btnNewPip = ViewBindings.findChildViewById(rootView, id);
            if (btnNewPip == null) {
                break missingId;
            }

            id = R.id.btn_pip_recorder;
            View btnPipRecorder = ViewBindings.findChildViewById(rootView, id);
            if (btnPipRecorder == null) {
                break missingId;
            }

            id = R.id.btn_volume_mute;
            // Cast to EditMenuView on assignment; a view of another class under btn_volume_mute
            // throws ClassCastException here.
            EditMenuView btnVolumeMute = ViewBindings.findChildViewById(rootView, id);
            if (btnVolumeMute == null) {
                break missingId;
            }

            id = R.id.btn_add3;
            // The second EditMenuView lookup in a row; either of the two may throw
            // ClassCastException before the later lookups run.
            EditMenuView btnAdd3 = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd3 == null) {
                break missingId;
            }

            id = R.id.btn_new_text_add;
            View btnNewTextAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnNewTextAdd == null) {
                break missingId;
            }

            id = R.id.btn_text_to_speech;
            View btnTextToSpeech = ViewBindings.findChildViewById(rootView, id);
            if (btnTextToSpeech == null) {
                break missingId;
            }

            // Another required view; if it is absent, the message names btn_text_unified_setting.
            id = R.id.btn_text_unified_setting;
            View btnTextUnifiedSetting = ViewBindings.findChildViewById(rootView, id);
            if (btnTextUnifiedSetting == null) {
                break missingId;
            }

            id = R.id.btn_text_batch_edit;
            View btnTextBatchEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnTextBatchEdit == null) {
                break missingId;
            }

            id = R.id.btn_effect_level;
            View btnEffectLevel = ViewBindings.findChildViewById(rootView, id);
            if (btnEffectLevel == null) {
                break missingId;
            }

            // Plain View lookup; a null result is the only way it stops the binding.
            id = R.id.btn_audio_copy;
            View btnAudioCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioCopy == null) {
                break missingId;
            }

            id = R.id.btn_audio_delete;
            View btnAudioDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioDelete == null) {
                break missingId;
            }

            id = R.id.btn_audio_split;
            View btnAudioSplit = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioSplit == null) {
                break missingId;
            }

            id = R.id.btn_voice_volume;
            View btnVoiceVolume = ViewBindings.findChildViewById(rootView, id);
            if (btnVoiceVolume == null) {
                break missingId;
            }

            // If btn_freeze and btn_upside_down are both absent, only btn_freeze is reported.
            id = R.id.btn_freeze;
            View btnFreeze = ViewBindings.findChildViewById(rootView, id);
            if (btnFreeze == null) {
                break missingId;
            }

            id = R.id.btn_upside_down;
            View btnUpsideDown = ViewBindings.findChildViewById(rootView, id);
            if (btnUpsideDown == null) {
                break missingId;
            }

            id = R.id.btn_text;
            View btnText = ViewBindings.findChildViewById(rootView, id);
            if (btnText == null) {
                break missingId;
            }

            id = R.id.btn_copy;
            View btnCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnCopy == null) {
                break missingId;
            }

            // The lookups still start from the root's direct children, so the root itself never
            // counts as btn_background.
            id = R.id.btn_background;
            View btnBackground = ViewBindings.findChildViewById(rootView, id);
            if (btnBackground == null) {
                break missingId;
            }

            id = R.id.btn_audio_separate;
            // Cast to EditMenuView on assignment, so a view of another class here throws
            // ClassCastException.
            EditMenuView btnAudioSeparate = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioSeparate == null) {
                break missingId;
            }

            id = R.id.btn_switch_pip;
            View btnSwitchPip = ViewBindings.findChildViewById(rootView, id);
            if (btnSwitchPip == null) {
                break missingId;
            }

            id = R.id.btn_edit;
            View btnEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }

            // A miss here names btn_keying in the exception message.
            id = R.id.btn_keying;
            View btnKeying = ViewBindings.findChildViewById(rootView, id);
            if (btnKeying == null) {
                break missingId;
            }

            id = R.id.btn_delete;
            View btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_panorama;
            View btnPanorama = ViewBindings.findChildViewById(rootView, id);
            if (btnPanorama == null) {
                break missingId;
            }

            id = R.id.btn_anim;
            View btnAnim = ViewBindings.findChildViewById(rootView, id);
            if (btnAnim == null) {
                break missingId;
            }

            // Like btn_audio_volume and btn_volume_volume, btn_volume is a separate required id
            // with its own field.
            id = R.id.btn_volume;
            View btnVolume = ViewBindings.findChildViewById(rootView, id);
            if (btnVolume == null) {
                break missingId;
            }

            id = R.id.btn_shake;
            View btnShake = ViewBindings.findChildViewById(rootView, id);
            if (btnShake == null) {
                break missingId;
            }

            id = R.id.btn_speed;
            View btnSpeed = ViewBindings.findChildViewById(rootView, id);
            if (btnSpeed == null) {
                break missingId;
            }

            id = R.id.btn_transition;
            View btnTransition = ViewBindings.findChildViewById(rootView, id);
            if (btnTransition == null) {
                break missingId;
            }

            // Nothing has been bound at this point either; a miss discards every view found so
            // far.
            id = R.id.btn_split;
            View btnSplit = ViewBindings.findChildViewById(rootView, id);
            if (btnSplit == null) {
                break missingId;
            }

            id = R.id.btn_matting;
            // Cast to EditMenuView, so a view of another class under btn_matting throws
            // ClassCastException here.
            EditMenuView btnMatting = ViewBindings.findChildViewById(rootView, id);
            if (btnMatting == null) {
                break missingId;
            }

            id = R.id.rb_cancel_2;
            // The ImageView variable casts the result; a view with id rb_cancel_2 that is not an
            // ImageView throws ClassCastException.
            ImageView rbCancel2 = ViewBindings.findChildViewById(rootView, id);
            if (rbCancel2 == null) {
                break missingId;
            }

            id = R.id.rb_cancel_3;
            ImageView rbCancel3 = ViewBindings.findChildViewById(rootView, id);
            if (rbCancel3 == null) {
                break missingId;
            }

            id = R.id.rb_cancel_4;
            // The last of the three ImageView lookups; rb_cancel_4 maps to rbCancel4.
            ImageView rbCancel4 = ViewBindings.findChildViewById(rootView, id);
            if (rbCancel4 == null) {
                break missingId;
            }

            id = R.id.ll_menu_edit;
            // Cast to LinearLayout on assignment, like every ll_menu lookup below, so a view of
            // another class under these ids throws ClassCastException.
            LinearLayout llMenuEdit = ViewBindings.findChildViewById(rootView, id);
            if (llMenuEdit == null) {
                break missingId;
            }

            id = R.id.ll_menu_audio;
            LinearLayout llMenuAudio = ViewBindings.findChildViewById(rootView, id);
            if (llMenuAudio == null) {
                break missingId;
            }

            id = R.id.ll_menu_text;
            LinearLayout llMenuText = ViewBindings.findChildViewById(rootView, id);
            if (llMenuText == null) {
                break missingId;
            }

            id = R.id.ll_menu_pip;
            LinearLayout llMenuPip = ViewBindings.findChildViewById(rootView, id);
            if (llMenuPip == null) {
                break missingId;
            }

            id = R.id.ll_menu_effect;
            LinearLayout llMenuEffect = ViewBindings.findChildViewById(rootView, id);
            if (llMenuEffect == null) {
                break missingId;
            }

            id = R.id.ll_menu_filter;
            LinearLayout llMenuFilter = ViewBindings.findChildViewById(rootView, id);
            if (llMenuFilter == null) {
                break missingId;
            }

            id = R.id.ll_menu_beauty;
            LinearLayout llMenuBeauty = ViewBindings.findChildViewById(rootView, id);
            if (llMenuBeauty == null) {
                break missingId;
            }

            id = R.id.ll_menu_background;
            LinearLayout llMenuBackground = ViewBindings.findChildViewById(rootView, id);
            if (llMenuBackground == null) {
                break missingId;
            }

            // Still a LinearLayout cast; a view of another class under ll_menu_proportion fails
            // here.
            id = R.id.ll_menu_proportion;
            LinearLayout llMenuProportion = ViewBindings.findChildViewById(rootView, id);
            if (llMenuProportion == null) {
                break missingId;
            }

            id = R.id.ll_menu_watermark;
            LinearLayout llMenuWatermark = ViewBindings.findChildViewById(rootView, id);
            if (llMenuWatermark == null) {
                break missingId;
            }

            // The id ll_menu3_speed maps to llMenu3Speed; the llMenu3 rows are looked up and cast
            // exactly like the llMenu rows above.
            id = R.id.ll_menu3_speed;
            LinearLayout llMenu3Speed = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Speed == null) {
                break missingId;
            }

            id = R.id.ll_menu3_anim;
            LinearLayout llMenu3Anim = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Anim == null) {
                break missingId;
            }

            id = R.id.ll_menu3_segment;
            LinearLayout llMenu3Segment = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Segment == null) {
                break missingId;
            }

            id = R.id.ll_menu3_edit;
            LinearLayout llMenu3Edit = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Edit == null) {
                break missingId;
            }

            id = R.id.ll_menu3_text;
            LinearLayout llMenu3Text = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Text == null) {
                break missingId;
            }

            id = R.id.ll_menu3_sticker;
            LinearLayout llMenu3Sticker = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Sticker == null) {
                break missingId;
            }

            id = R.id.ll_menu3_audio;
            LinearLayout llMenu3Audio = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Audio == null) {
                break missingId;
            }

            // The id ll_menu3_del_copy becomes llMenu3DelCopy, with each part after an underscore
            // capitalized.
            id = R.id.ll_menu3_del_copy;
            LinearLayout llMenu3DelCopy = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3DelCopy == null) {
                break missingId;
            }

            id = R.id.ll_menu3_pip;
            LinearLayout llMenu3Pip = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Pip == null) {
                break missingId;
            }

            id = R.id.ll_menu3_filter;
            LinearLayout llMenu3Filter = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Filter == null) {
                break missingId;
            }

            id = R.id.ll_menu3_volume;
            LinearLayout llMenu3Volume = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Volume == null) {
                break missingId;
            }

            id = R.id.ll_menu3_watermark;
            LinearLayout llMenu3Watermark = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Watermark == null) {
                break missingId;
            }

            id = R.id.ll_menu3_effect;
            LinearLayout llMenu3Effect = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Effect == null) {
                break missingId;
            }

            id = R.id.ll_menu3_text_template;
            LinearLayout llMenu3TextTemplate = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3TextTemplate == null) {
                break missingId;
            }

            id = R.id.ll_menu3_particle;
            LinearLayout llMenu3Particle = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Particle == null) {
                break missingId;
            }

            // The last LinearLayout lookup; llMenu3Morph closes that group of fields.
            id = R.id.ll_menu3_morph;
            LinearLayout llMenu3Morph = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Morph == null) {
                break missingId;
            }

            id = R.id.btn_text_binding;
            // The EditMenuView casts resume here and run through btn_subtle_right; each may throw
            // ClassCastException.
            EditMenuView btnTextBinding = ViewBindings.findChildViewById(rootView, id);
            if (btnTextBinding == null) {
                break missingId;
            }

            id = R.id.btn_text_template_binding;
            EditMenuView btnTextTemplateBinding = ViewBindings.findChildViewById(rootView, id);
            if (btnTextTemplateBinding == null) {
                break missingId;
            }

            id = R.id.btn_morph_statue;
            EditMenuView btnMorphStatue = ViewBindings.findChildViewById(rootView, id);
            if (btnMorphStatue == null) {
                break missingId;
            }

            id = R.id.btn_morph_add;
            EditMenuView btnMorphAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnMorphAdd == null) {
                break missingId;
            }

            // Cast to EditMenuView; the pair btn_subtle_left and btn_subtle_right are separate
            // required ids.
            id = R.id.btn_subtle_left;
            EditMenuView btnSubtleLeft = ViewBindings.findChildViewById(rootView, id);
            if (btnSubtleLeft == null) {
                break missingId;
            }

            id = R.id.btn_subtle_right;
            EditMenuView btnSubtleRight = ViewBindings.findChildViewById(rootView, id);
            if (btnSubtleRight == null) {
                break missingId;
            }

            id = R.id.hsv_level_two;
            // Bound as a plain View, so its scrolling container class is not checked here.
            View hsvLevelTwo = ViewBindings.findChildViewById(rootView, id);
            if (hsvLevelTwo == null) {
                break missingId;
            }

            id = R.id.btn_copy3;
            View btnCopy3 = ViewBindings.findChildViewById(rootView, id);
            if (btnCopy3 == null) {
                break missingId;
            }

            id = R.id.btn_split3;
            View btnSplit3 = ViewBindings.findChildViewById(rootView, id);
            if (btnSplit3 == null) {
                break missingId;
            }

            // The id btn_level3 keeps its digit in btnLevel3.
            id = R.id.btn_level3;
            View btnLevel3 = ViewBindings.findChildViewById(rootView, id);
            if (btnLevel3 == null) {
                break missingId;
            }

            id = R.id.btn_delete3;
            View btnDelete3 = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete3 == null) {
                break missingId;
            }

            id = R.id.btn_track;
            View btnTrack = ViewBindings.findChildViewById(rootView, id);
            if (btnTrack == null) {
                break missingId;
            }

            id = R.id.btn_original;
            View btnOriginal = ViewBindings.findChildViewById(rootView, id);
            if (btnOriginal == null) {
                break missingId;
            }

            // The digits in btn_9_16 are joined in the field name btn916.
            id = R.id.btn_9_16;
            View btn916 = ViewBindings.findChildViewById(rootView, id);
            if (btn916 == null) {
                break missingId;
            }

            id = R.id.btn_3_4;
            View btn34 = ViewBindings.findChildViewById(rootView, id);
            if (btn34 == null) {
                break missingId;
            }

            id = R.id.btn_1_1;
            View btn11 = ViewBindings.findChildViewById(rootView, id);
            if (btn11 == null) {
                break missingId;
            }

            id = R.id.btn_4_3;
            View btn43 = ViewBindings.findChildViewById(rootView, id);
            if (btn43 == null) {
                break missingId;
            }

            id = R.id.btn_16_9;
            View btn169 = ViewBindings.findChildViewById(rootView, id);
            if (btn169 == null) {
                break missingId;
            }

            id = R.id.btn_6_7;
            View btn67 = ViewBindings.findChildViewById(rootView, id);
            if (btn67 == null) {
                break missingId;
            }

            id = R.id.btn_4_5;
            View btn45 = ViewBindings.findChildViewById(rootView, id);
            if (btn45 == null) {
                break missingId;
            }

            id = R.id.btn_2_1;
            View btn21 = ViewBindings.findChildViewById(rootView, id);
            if (btn21 == null) {
                break missingId;
            }

            // btn_235_1 becomes btn2351 by the same joining of digit groups.
            id = R.id.btn_235_1;
            View btn2351 = ViewBindings.findChildViewById(rootView, id);
            if (btn2351 == null) {
                break missingId;
            }

            id = R.id.btn_185_1;
            View btn1851 = ViewBindings.findChildViewById(rootView, id);
            if (btn1851 == null) {
                break missingId;
            }

            id = R.id.btn_2_3;
            View btn23 = ViewBindings.findChildViewById(rootView, id);
            if (btn23 == null) {
                break missingId;
            }

            id = R.id.btn_3_2;
            View btn32 = ViewBindings.findChildViewById(rootView, id);
            if (btn32 == null) {
                break missingId;
            }

            id = R.id.btn_3_5;
            View btn35 = ViewBindings.findChildViewById(rootView, id);
            if (btn35 == null) {
                break missingId;
            }

            id = R.id.btn_5_7;
            View btn57 = ViewBindings.findChildViewById(rootView, id);
            if (btn57 == null) {
                break missingId;
            }

            id = R.id.btn_5_8;
            View btn58 = ViewBindings.findChildViewById(rootView, id);
            if (btn58 == null) {
                break missingId;
            }

            // rl_cancel is a plain View, unlike the rbCancel ImageViews above.
            id = R.id.rl_cancel;
            View rlCancel = ViewBindings.findChildViewById(rootView, id);
            if (rlCancel == null) {
                break missingId;
            }

            id = R.id.btn_identify_subtitles;
            View btnIdentifySubtitles = ViewBindings.findChildViewById(rootView, id);
            if (btnIdentifySubtitles == null) {
                break missingId;
            }

            id = R.id.btn_identify_lyrics;
            View btnIdentifyLyrics = ViewBindings.findChildViewById(rootView, id);
            if (btnIdentifyLyrics == null) {
                break missingId;
            }

            // Failing here leaves id as btn_sticker_volume for the message at the end.
            id = R.id.btn_sticker_volume;
            View btnStickerVolume = ViewBindings.findChildViewById(rootView, id);
            if (btnStickerVolume == null) {
                break missingId;
            }

            id = R.id.btn_free;
            View btnFree = ViewBindings.findChildViewById(rootView, id);
            if (btnFree == null) {
                break missingId;
            }

            id = R.id.btn_pip_speed;
            View btnPipSpeed = ViewBindings.findChildViewById(rootView, id);
            if (btnPipSpeed == null) {
                break missingId;
            }

            id = R.id.btn_pip_volume;
            View btnPipVolume = ViewBindings.findChildViewById(rootView, id);
            if (btnPipVolume == null) {
                break missingId;
            }

            id = R.id.btn_pip_freeze;
            View btnPipFreeze = ViewBindings.findChildViewById(rootView, id);
            if (btnPipFreeze == null) {
                break missingId;
            }

            id = R.id.btn_pip_upside_down;
            View btnPipUpsideDown = ViewBindings.findChildViewById(rootView, id);
            if (btnPipUpsideDown == null) {
                break missingId;
            }

            id = R.id.btn_pip_audio_separate;
            // Cast to EditMenuView, the last such cast in bind; a view of another class under
            // btn_pip_audio_separate throws ClassCastException.
            EditMenuView btnPipAudioSeparate = ViewBindings.findChildViewById(rootView, id);
            if (btnPipAudioSeparate == null) {
                break missingId;
            }

            id = R.id.btn_text_level;
            View btnTextLevel = ViewBindings.findChildViewById(rootView, id);
            if (btnTextLevel == null) {
                break missingId;
            }

            id = R.id.btn_template_level;
            View btnTemplateLevel = ViewBindings.findChildViewById(rootView, id);
            if (btnTemplateLevel == null) {
                break missingId;
            }

            id = R.id.btn_particle_level;
            View btnParticleLevel = ViewBindings.findChildViewById(rootView, id);
            if (btnParticleLevel == null) {
                break missingId;
            }

            // The id btn_filter3_level maps to btnFilter3Level.
            id = R.id.btn_filter3_level;
            View btnFilter3Level = ViewBindings.findChildViewById(rootView, id);
            if (btnFilter3Level == null) {
                break missingId;
            }

            id = R.id.btn_edit_rotate;
            View btnEditRotate = ViewBindings.findChildViewById(rootView, id);
            if (btnEditRotate == null) {
                break missingId;
            }

            id = R.id.btn_edit_add_text;
            View btnEditAddText = ViewBindings.findChildViewById(rootView, id);
            if (btnEditAddText == null) {
                break missingId;
            }

            // Plain View lookup; a miss names btn_water.
            id = R.id.btn_water;
            View btnWater = ViewBindings.findChildViewById(rootView, id);
            if (btnWater == null) {
                break missingId;
            }

            id = R.id.btn_watermark_position;
            View btnWatermarkPosition = ViewBindings.findChildViewById(rootView, id);
            if (btnWatermarkPosition == null) {
                break missingId;
            }

            id = R.id.btn_watermark_delete;
            View btnWatermarkDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnWatermarkDelete == null) {
                break missingId;
            }

            // The final lookup; when it succeeds, every field has a non-null view.
            id = R.id.btn_watermark_replace;
            View btnWatermarkReplace = ViewBindings.findChildViewById(rootView, id);
            if (btnWatermarkReplace == null) {
                break missingId;
            }

            // Reached only when every check above passed. The arguments are positional and most
            // share the type View, so swapping two of them would still compile but bind each field
            // to the other's view. The cast throws ClassCastException when the root is some other
            // ViewGroup.
            return new FragmentMenuEditBinding((RelativeLayout) rootView, btnAnimIn, btnAnimOut, btnAnimGroup, btnPictureDuration, btnBlurry, btnReplace, btnFilter, btnAdjust, btnEqualizer, btnMask, btnAlpha, btnNoise, btnBeauty, btnVoiceChange, btnSoundEffects, btnMusicMany, btnKadian, btnExtractMusic, btnSoundChanger, btnAudio, btnAudioVolume, btnAudioDilute, btnAudioPlantedPoint, btnAudioEqualizer, btnAudioChange, btnAudioNoise, btnAudioSpeed, btnCanvasColor, btnCanvasStyle, btnCanvasBlurry, btnNewSenses, btnNewBeauty, btnGraffiti, btnDoodle, btnParticle, btnEffects, btnShelterFrom, btnEffectEdit, btnEffectsAdd, btnEffectRole, btnEffectAdjust, btnEdit3, btnNewFilter, btnNewAdjust, btnPipPictureDuration, btnPipMixed, btnPipBinding, btnPipShake, btnPipPanorama, btnPipBlurry, btnPipMask, btnPipEqualizer, btnPipLevel, btnPipReplace, btnPipFilter, btnPipAdjust, btnPipAlpha, btnPipBeauty, btnPipNoise, btnSpeedConventional, btnSpeedCurve, btnStickerAdd, btnStickerEdit, btnStickerAnim, btnStickerLevel, btnNewText, btnSticker, btnSubtitleTemplate, btnSubtitleTemplateAdd, btnTextTemplateReplace, btnTextTemplateTextToSpeech, tvVolume, btnVolumeVolume, rlVolume, btnVolumeVoice, btnAddWatermark, btnMosaic, btnWatermark, btnNewFilterAdd, btnNewAdjustAdd, btnFilter3, btnAdjust3, btnNewPip, btnPipRecorder, btnVolumeMute, btnAdd3, btnNewTextAdd, btnTextToSpeech, btnTextUnifiedSetting, btnTextBatchEdit, btnEffectLevel, btnAudioCopy, btnAudioDelete, btnAudioSplit, btnVoiceVolume, btnFreeze, btnUpsideDown, btnText, btnCopy, btnBackground, btnAudioSeparate, btnSwitchPip, btnEdit, btnKeying, btnDelete, btnPanorama, btnAnim, btnVolume, btnShake, btnSpeed, btnTransition, btnSplit, btnMatting, rbCancel2, rbCancel3, rbCancel4, llMenuEdit, llMenuAudio, llMenuText, llMenuPip, llMenuEffect, llMenuFilter, llMenuBeauty, llMenuBackground, llMenuProportion, llMenuWatermark, llMenu3Speed, llMenu3Anim, llMenu3Segment, llMenu3Edit, llMenu3Text, llMenu3Sticker, llMenu3Audio, llMenu3DelCopy, llMenu3Pip, llMenu3Filter, llMenu3Volume, llMenu3Watermark, llMenu3Effect, llMenu3TextTemplate, llMenu3Particle, llMenu3Morph, btnTextBinding, btnTextTemplateBinding, btnMorphStatue, btnMorphAdd, btnSubtleLeft, btnSubtleRight, hsvLevelTwo, btnCopy3, btnSplit3, btnLevel3, btnDelete3, btnTrack, btnOriginal, btn916, btn34, btn11, btn43, btn169, btn67, btn45, btn21, btn2351, btn1851, btn23, btn32, btn35, btn57, btn58, rlCancel, btnIdentifySubtitles, btnIdentifyLyrics, btnStickerVolume, btnFree, btnPipSpeed, btnPipVolume, btnPipFreeze, btnPipUpsideDown, btnPipAudioSeparate, btnTextLevel, btnTemplateLevel, btnParticleLevel, btnFilter3Level, btnEditRotate, btnEditAddText, btnWater, btnWatermarkPosition, btnWatermarkDelete, btnWatermarkReplace);
        }
        // Resolved only on failure, as the full resource name, in package:type/entry form, of the
        // id left in id by the step that broke out.
        String missingId = rootView.getResources().getResourceName(id);
        // One exception type, with the name of the absent id, covers every lookup, and no binding
        // is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
