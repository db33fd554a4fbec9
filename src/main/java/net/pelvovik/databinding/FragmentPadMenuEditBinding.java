/*
 * Holds typed references to the views of the fragment_pad_menu_edit layout so callers can reach
 * each menu button and container without their own lookups. Either inflate overload inflates the
 * layout and hands the root to bind, and bind can also be called on a root inflated elsewhere.
 * bind resolves every id below that root in a fixed order and passes all of them to the private
 * constructor, which only stores them. If any lookup comes back empty, no binding is built and a
 * NullPointerException names the first missing id. The root itself is not searched for: it is cast
 * to RelativeLayout and kept both as the private root and as rlMenu.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import util.StringDecoder;

import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;
import net.pelvovik.ui.EditMenuView;
import net.pelvovik.ui.HorizontalEditMenuView;

/**
 * Instances exist only through bind, because the constructor is private, and every public field is
 * final. Once a binding is returned, each field keeps pointing at the same view object for as long
 * as the binding is held, whatever other code later does to the view tree.
 */
@SuppressWarnings("unused")
public final class FragmentPadMenuEditBinding implements ViewBinding {
    /**
     * The same object that bind also stores in rlMenu. It is private and reached only through
     * getRoot, which fulfils the ViewBinding contract with the narrower RelativeLayout return
     * type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btn11;

    @NonNull
    public final ImageView btn169;

    /**
     * Bound from id btn_185_1, which shows how the underscore-free name hides the id's shape.
     * Search for the id string in bind, not for the field name, when tracing this view back to the
     * layout.
     */
    @NonNull
    public final ImageView btn1851;

    @NonNull
    public final ImageView btn21;

    @NonNull
    public final ImageView btn23;

    /**
     * Bound from btn_235_1. It is a separate view from btn21 and btn23, which come from btn_2_1
     * and btn_2_3, even though all three names start with the same digit.
     */
    @NonNull
    public final ImageView btn2351;

    @NonNull
    public final ImageView btn32;

    @NonNull
    public final ImageView btn34;

    @NonNull
    public final ImageView btn35;

    @NonNull
    public final ImageView btn43;

    @NonNull
    public final ImageView btn45;

    @NonNull
    public final ImageView btn57;

    @NonNull
    public final ImageView btn58;

    @NonNull
    public final ImageView btn67;

    /**
     * Last of the leading run of ImageView fields, bound from btn_9_16. bind assigns each lookup
     * to the declared type of its variable. If the layout swaps the widget class under one of
     * these ids, bind fails with a ClassCastException at that lookup instead of taking the
     * missing-id path.
     */
    @NonNull
    public final ImageView btn916;

    /**
     * First of the HorizontalEditMenuView fields, a class from the app's ui package, bound from
     * btn_add3. Most fields from here on share this type, with ImageView, EditMenuView,
     * ExtTextView, ScrollView, LinearLayout and RelativeLayout fields interleaved where noted.
     */
    @NonNull
    public final HorizontalEditMenuView btnAdd3;

    /**
     * Bound from btn_add_watermark, an id distinct from btn_watermark further down. The binding
     * draws no link between the two views, so each has to be wired on its own.
     */
    @NonNull
    public final HorizontalEditMenuView btnAddWatermark;

    @NonNull
    public final HorizontalEditMenuView btnAdjust;

    /**
     * Distinct from btnAdjust: it is bound to id btn_adjust3, a separate view, so the two can be
     * shown, hidden or given listeners independently. A layout that drops either one fails bind.
     */
    @NonNull
    public final HorizontalEditMenuView btnAdjust3;

    @NonNull
    public final HorizontalEditMenuView btnAlpha;

    /**
     * Bound from btn_anim. The btnAnimGroup, btnAnimIn and btnAnimOut fields that follow each come
     * from their own btn_anim_ id. Sharing a prefix gives them no shared state here.
     */
    @NonNull
    public final HorizontalEditMenuView btnAnim;

    @NonNull
    public final HorizontalEditMenuView btnAnimGroup;

    @NonNull
    public final HorizontalEditMenuView btnAnimIn;

    @NonNull
    public final HorizontalEditMenuView btnAnimOut;

    /**
     * Bound from btn_audio. The btnAudio… fields after it map one-to-one to btn_audio_ ids, and
     * each is a separate required lookup in bind.
     */
    @NonNull
    public final HorizontalEditMenuView btnAudio;

    @NonNull
    public final HorizontalEditMenuView btnAudioChange;

    @NonNull
    public final HorizontalEditMenuView btnAudioCopy;

    @NonNull
    public final HorizontalEditMenuView btnAudioDelete;

    @NonNull
    public final HorizontalEditMenuView btnAudioDilute;

    @NonNull
    public final HorizontalEditMenuView btnAudioEqualizer;

    @NonNull
    public final HorizontalEditMenuView btnAudioNoise;

    @NonNull
    public final HorizontalEditMenuView btnAudioPlantedPoint;

    @NonNull
    public final HorizontalEditMenuView btnAudioSeparate;

    @NonNull
    public final HorizontalEditMenuView btnAudioSpeed;

    @NonNull
    public final HorizontalEditMenuView btnAudioSplit;

    @NonNull
    public final HorizontalEditMenuView btnAudioVolume;

    /**
     * Bound from btn_background. It is a HorizontalEditMenuView, whereas llMenuBackground further
     * down is the LinearLayout bound from ll_menu_background. The two are different objects even
     * though their names pair up.
     */
    @NonNull
    public final HorizontalEditMenuView btnBackground;

    @NonNull
    public final HorizontalEditMenuView btnBeauty;

    @NonNull
    public final HorizontalEditMenuView btnBlurry;

    /**
     * Bound from btn_canvas_blurry. This is a separate view from btnBlurry, bound from btn_blurry,
     * and from btnPipBlurry, bound from btn_pip_blurry.
     */
    @NonNull
    public final HorizontalEditMenuView btnCanvasBlurry;

    @NonNull
    public final HorizontalEditMenuView btnCanvasColor;

    @NonNull
    public final HorizontalEditMenuView btnCanvasStyle;

    /**
     * Bound from btn_copy. Several look-alike copy fields exist: btnCopy3, btnAudioCopy,
     * btnEffectCopy, btnFilter3Copy, btnPipCopy, btnStickerCopy, btnTextCopy and
     * btnTextTemplateCopy. Each comes from its own id, so a change to one does not reach the
     * others.
     */
    @NonNull
    public final HorizontalEditMenuView btnCopy;

    @NonNull
    public final HorizontalEditMenuView btnCopy3;

    @NonNull
    public final HorizontalEditMenuView btnCutout;

    @NonNull
    public final HorizontalEditMenuView btnDelete;

    /**
     * Bound from btn_delete3, which is separate from btn_delete behind btnDelete. The same
     * numeric-suffix pattern separates btnEdit from btnEdit3 and btnSplit from btnSplit3.
     */
    @NonNull
    public final HorizontalEditMenuView btnDelete3;

    @NonNull
    public final HorizontalEditMenuView btnDoodle;

    @NonNull
    public final HorizontalEditMenuView btnEdit;

    @NonNull
    public final HorizontalEditMenuView btnEdit3;

    @NonNull
    public final HorizontalEditMenuView btnEditAddText;

    @NonNull
    public final HorizontalEditMenuView btnEditCrop;

    @NonNull
    public final HorizontalEditMenuView btnEditMirrorH;

    @NonNull
    public final HorizontalEditMenuView btnEditMirrorV;

    @NonNull
    public final HorizontalEditMenuView btnEditRotate;

    /**
     * Bound from btn_effect_adjust. The btnEffect… fields map to btn_effect_ ids, while btnEffects
     * and btnEffectsAdd map to btn_effects and btn_effects_add. Note the plural spelling when
     * matching these against the layout.
     */
    @NonNull
    public final HorizontalEditMenuView btnEffectAdjust;

    @NonNull
    public final HorizontalEditMenuView btnEffectCopy;

    @NonNull
    public final HorizontalEditMenuView btnEffectDelete;

    @NonNull
    public final HorizontalEditMenuView btnEffectEdit;

    @NonNull
    public final HorizontalEditMenuView btnEffectLevel;

    @NonNull
    public final HorizontalEditMenuView btnEffectRole;

    @NonNull
    public final HorizontalEditMenuView btnEffectSplit;

    @NonNull
    public final HorizontalEditMenuView btnEffects;

    @NonNull
    public final HorizontalEditMenuView btnEffectsAdd;

    @NonNull
    public final HorizontalEditMenuView btnEqualizer;

    @NonNull
    public final HorizontalEditMenuView btnExtractMusic;

    @NonNull
    public final HorizontalEditMenuView btnFilter;

    /**
     * Bound from btn_filter3. btnFilter3Copy, btnFilter3Delete, btnFilter3Level and
     * btnFilter3Split map to btn_filter3_ ids, and btnFilter maps to the plain btn_filter.
     */
    @NonNull
    public final HorizontalEditMenuView btnFilter3;

    @NonNull
    public final HorizontalEditMenuView btnFilter3Copy;

    @NonNull
    public final HorizontalEditMenuView btnFilter3Delete;

    @NonNull
    public final HorizontalEditMenuView btnFilter3Level;

    @NonNull
    public final HorizontalEditMenuView btnFilter3Split;

    /**
     * Declared as ImageView although the fields around it are HorizontalEditMenuView. The view
     * under btn_free in the layout must therefore be an ImageView or a subclass of it for bind to
     * succeed.
     */
    @NonNull
    public final ImageView btnFree;

    @NonNull
    public final HorizontalEditMenuView btnFreeze;

    @NonNull
    public final HorizontalEditMenuView btnGraffiti;

    @NonNull
    public final HorizontalEditMenuView btnIdentifyLyrics;

    @NonNull
    public final HorizontalEditMenuView btnIdentifySubtitles;

    @NonNull
    public final HorizontalEditMenuView btnKadian;

    @NonNull
    public final HorizontalEditMenuView btnKeying;

    /**
     * Bound from btn_level3. The level-named fields btnEffectLevel, btnFilter3Level,
     * btnParticleLevel, btnPipLevel, btnStickerLevel, btnTemplateLevel and btnTextLevel each have
     * their own id.
     */
    @NonNull
    public final HorizontalEditMenuView btnLevel3;

    @NonNull
    public final HorizontalEditMenuView btnMask;

    @NonNull
    public final HorizontalEditMenuView btnMatting;

    @NonNull
    public final HorizontalEditMenuView btnMorph;

    @NonNull
    public final HorizontalEditMenuView btnMorphAdd;

    @NonNull
    public final HorizontalEditMenuView btnMorphStatue;

    @NonNull
    public final HorizontalEditMenuView btnMosaic;

    @NonNull
    public final HorizontalEditMenuView btnMusicMany;

    /**
     * Bound from btn_new_adjust. Each btnNew… field, including its …Add partner, has a btn_new_ id
     * of its own, and btnNewAdjustAdd comes from btn_new_adjust_add.
     */
    @NonNull
    public final HorizontalEditMenuView btnNewAdjust;

    @NonNull
    public final HorizontalEditMenuView btnNewAdjustAdd;

    @NonNull
    public final HorizontalEditMenuView btnNewBeauty;

    @NonNull
    public final HorizontalEditMenuView btnNewFilter;

    @NonNull
    public final HorizontalEditMenuView btnNewFilterAdd;

    @NonNull
    public final HorizontalEditMenuView btnNewPip;

    @NonNull
    public final HorizontalEditMenuView btnNewPipAdd;

    @NonNull
    public final HorizontalEditMenuView btnNewSenses;

    @NonNull
    public final HorizontalEditMenuView btnNewText;

    @NonNull
    public final HorizontalEditMenuView btnNewTextAdd;

    @NonNull
    public final HorizontalEditMenuView btnNoise;

    /**
     * Another ImageView set among menu-view fields, bound from btn_original. Callers get ImageView
     * methods here rather than those of HorizontalEditMenuView.
     */
    @NonNull
    public final ImageView btnOriginal;

    @NonNull
    public final HorizontalEditMenuView btnPanorama;

    @NonNull
    public final HorizontalEditMenuView btnParticle;

    @NonNull
    public final HorizontalEditMenuView btnParticleDelete3;

    @NonNull
    public final HorizontalEditMenuView btnParticleLevel;

    @NonNull
    public final HorizontalEditMenuView btnPictureDuration;

    /**
     * Bound from btn_pip_adjust. The btnPip… fields through btnPipVolume map to btn_pip_ ids, and
     * each must be present in the layout for bind to succeed.
     */
    @NonNull
    public final HorizontalEditMenuView btnPipAdjust;

    @NonNull
    public final HorizontalEditMenuView btnPipAlpha;

    @NonNull
    public final HorizontalEditMenuView btnPipAnim;

    @NonNull
    public final HorizontalEditMenuView btnPipAudioSeparate;

    @NonNull
    public final HorizontalEditMenuView btnPipBeauty;

    @NonNull
    public final HorizontalEditMenuView btnPipBinding;

    @NonNull
    public final HorizontalEditMenuView btnPipBlurry;

    @NonNull
    public final HorizontalEditMenuView btnPipCopy;

    @NonNull
    public final HorizontalEditMenuView btnPipDelete;

    @NonNull
    public final HorizontalEditMenuView btnPipEdit;

    @NonNull
    public final HorizontalEditMenuView btnPipEqualizer;

    @NonNull
    public final HorizontalEditMenuView btnPipFilter;

    @NonNull
    public final HorizontalEditMenuView btnPipFreeze;

    @NonNull
    public final HorizontalEditMenuView btnPipKeying;

    @NonNull
    public final HorizontalEditMenuView btnPipLevel;

    @NonNull
    public final HorizontalEditMenuView btnPipMask;

    @NonNull
    public final HorizontalEditMenuView btnPipMixed;

    @NonNull
    public final HorizontalEditMenuView btnPipMorph;

    @NonNull
    public final HorizontalEditMenuView btnPipNoise;

    @NonNull
    public final HorizontalEditMenuView btnPipPanorama;

    @NonNull
    public final HorizontalEditMenuView btnPipPictureDuration;

    @NonNull
    public final HorizontalEditMenuView btnPipRecorder;

    @NonNull
    public final HorizontalEditMenuView btnPipReplace;

    @NonNull
    public final HorizontalEditMenuView btnPipShake;

    @NonNull
    public final HorizontalEditMenuView btnPipSpeed;

    @NonNull
    public final HorizontalEditMenuView btnPipSplit;

    /**
     * Bound from btn_pip_switch. btnSwitchPip further down comes from a different id,
     * btn_switch_pip. The two are separate views, so a handler set on one does not fire for the
     * other.
     */
    @NonNull
    public final HorizontalEditMenuView btnPipSwitch;

    @NonNull
    public final HorizontalEditMenuView btnPipUpsideDown;

    @NonNull
    public final HorizontalEditMenuView btnPipVolume;

    @NonNull
    public final HorizontalEditMenuView btnReplace;

    @NonNull
    public final HorizontalEditMenuView btnShake;

    @NonNull
    public final HorizontalEditMenuView btnShelterFrom;

    @NonNull
    public final HorizontalEditMenuView btnSoundChanger;

    @NonNull
    public final HorizontalEditMenuView btnSoundEffects;

    @NonNull
    public final HorizontalEditMenuView btnSpeed;

    @NonNull
    public final HorizontalEditMenuView btnSpeedConventional;

    @NonNull
    public final HorizontalEditMenuView btnSpeedCurve;

    @NonNull
    public final HorizontalEditMenuView btnSplit;

    @NonNull
    public final HorizontalEditMenuView btnSplit3;

    /**
     * Bound from btn_sticker. The btnSticker… fields up to btnStickerVolume map to btn_sticker_
     * ids.
     */
    @NonNull
    public final HorizontalEditMenuView btnSticker;

    @NonNull
    public final HorizontalEditMenuView btnStickerAdd;

    @NonNull
    public final HorizontalEditMenuView btnStickerAlpha;

    @NonNull
    public final HorizontalEditMenuView btnStickerAnim;

    @NonNull
    public final HorizontalEditMenuView btnStickerCopy;

    @NonNull
    public final HorizontalEditMenuView btnStickerDelete;

    @NonNull
    public final HorizontalEditMenuView btnStickerEdit;

    @NonNull
    public final HorizontalEditMenuView btnStickerLevel;

    @NonNull
    public final HorizontalEditMenuView btnStickerMirror;

    @NonNull
    public final HorizontalEditMenuView btnStickerSplit;

    @NonNull
    public final HorizontalEditMenuView btnStickerTrack;

    @NonNull
    public final HorizontalEditMenuView btnStickerVolume;

    @NonNull
    public final HorizontalEditMenuView btnSubtitleTemplate;

    @NonNull
    public final HorizontalEditMenuView btnSubtitleTemplateAdd;

    @NonNull
    public final HorizontalEditMenuView btnSubtleLeft;

    @NonNull
    public final HorizontalEditMenuView btnSubtleRight;

    @NonNull
    public final HorizontalEditMenuView btnSwitchPip;

    @NonNull
    public final HorizontalEditMenuView btnTemplateLevel;

    /**
     * Bound from btn_text. The btnText… fields map to btn_text_ ids. The btnTextTemplate… ones use
     * btn_text_template_ ids, so btnTextToSpeech and btnTextTemplateTextToSpeech are two separate
     * views.
     */
    @NonNull
    public final HorizontalEditMenuView btnText;

    @NonNull
    public final HorizontalEditMenuView btnTextAlign;

    @NonNull
    public final HorizontalEditMenuView btnTextAnim;

    @NonNull
    public final HorizontalEditMenuView btnTextBatchEdit;

    @NonNull
    public final HorizontalEditMenuView btnTextBinding;

    @NonNull
    public final HorizontalEditMenuView btnTextColor;

    @NonNull
    public final HorizontalEditMenuView btnTextCopy;

    @NonNull
    public final HorizontalEditMenuView btnTextDelete;

    @NonNull
    public final HorizontalEditMenuView btnTextFlower;

    @NonNull
    public final HorizontalEditMenuView btnTextLevel;

    @NonNull
    public final HorizontalEditMenuView btnTextSplit;

    @NonNull
    public final HorizontalEditMenuView btnTextStyle;

    @NonNull
    public final HorizontalEditMenuView btnTextTemplateBinding;

    @NonNull
    public final HorizontalEditMenuView btnTextTemplateCopy;

    @NonNull
    public final HorizontalEditMenuView btnTextTemplateDelete;

    @NonNull
    public final HorizontalEditMenuView btnTextTemplateReplace;

    @NonNull
    public final HorizontalEditMenuView btnTextTemplateSplit;

    @NonNull
    public final HorizontalEditMenuView btnTextTemplateTextToSpeech;

    @NonNull
    public final HorizontalEditMenuView btnTextToSpeech;

    @NonNull
    public final HorizontalEditMenuView btnTextTrack;

    @NonNull
    public final HorizontalEditMenuView btnTextUnifiedSetting;

    /**
     * The only field typed EditMenuView rather than HorizontalEditMenuView, bound from btn_track.
     * Code that treats all menu buttons alike must not assume the horizontal type for this one.
     */
    @NonNull
    public final EditMenuView btnTrack;

    @NonNull
    public final HorizontalEditMenuView btnTransition;

    @NonNull
    public final HorizontalEditMenuView btnUpsideDown;

    @NonNull
    public final HorizontalEditMenuView btnVoiceChange;

    @NonNull
    public final HorizontalEditMenuView btnVoiceVolume;

    /**
     * Bound from btn_volume. btnVolumeMute and btnVolumeVoice are further HorizontalEditMenuView
     * fields from btn_volume_mute and btn_volume_voice.
     */
    @NonNull
    public final HorizontalEditMenuView btnVolume;

    @NonNull
    public final HorizontalEditMenuView btnVolumeMute;

    @NonNull
    public final HorizontalEditMenuView btnVolumeVoice;

    /**
     * Despite the btn prefix, this is declared as ExtTextView, a text view type from an external
     * ui library, and bound from btn_volume_volume. Callers get that class's methods here, not the
     * menu-view ones of its neighbours.
     */
    @NonNull
    public final ExtTextView btnVolumeVolume;

    /**
     * Bound from btn_water, an id distinct from btn_watermark, which backs btnWatermark right
     * after it.
     */
    @NonNull
    public final HorizontalEditMenuView btnWater;

    @NonNull
    public final HorizontalEditMenuView btnWatermark;

    @NonNull
    public final HorizontalEditMenuView btnWatermarkDelete;

    @NonNull
    public final HorizontalEditMenuView btnWatermarkPosition;

    @NonNull
    public final HorizontalEditMenuView btnWatermarkReplace;

    /**
     * Declared ScrollView, bound from hsv_level_two. bind's assignment requires the layout element
     * under that id to be a ScrollView or a subclass of it.
     */
    @NonNull
    public final ScrollView hsvLevelTwo;

    /**
     * First of the LinearLayout containers whose ids begin ll_menu3_. The fields from llMenuAudio
     * on use ids beginning ll_menu_. All of them are plain references, and this class keeps no
     * visibility or selection state for them.
     */
    @NonNull
    public final LinearLayout llMenu3Anim;

    @NonNull
    public final LinearLayout llMenu3Audio;

    @NonNull
    public final LinearLayout llMenu3DelCopy;

    @NonNull
    public final LinearLayout llMenu3Edit;

    @NonNull
    public final LinearLayout llMenu3Effect;

    @NonNull
    public final LinearLayout llMenu3Filter;

    @NonNull
    public final LinearLayout llMenu3Morph;

    @NonNull
    public final LinearLayout llMenu3Particle;

    @NonNull
    public final LinearLayout llMenu3Pip;

    @NonNull
    public final LinearLayout llMenu3Segment;

    @NonNull
    public final LinearLayout llMenu3Speed;

    @NonNull
    public final LinearLayout llMenu3Sticker;

    @NonNull
    public final LinearLayout llMenu3Text;

    @NonNull
    public final LinearLayout llMenu3TextTemplate;

    @NonNull
    public final LinearLayout llMenu3Volume;

    @NonNull
    public final LinearLayout llMenu3Watermark;

    /**
     * First of the ll_menu_ containers, bound from ll_menu_audio. It is a different view from
     * llMenu3Audio, which comes from ll_menu3_audio.
     */
    @NonNull
    public final LinearLayout llMenuAudio;

    @NonNull
    public final LinearLayout llMenuBackground;

    @NonNull
    public final LinearLayout llMenuBeauty;

    @NonNull
    public final LinearLayout llMenuEdit;

    @NonNull
    public final LinearLayout llMenuEffect;

    @NonNull
    public final LinearLayout llMenuFilter;

    @NonNull
    public final LinearLayout llMenuPip;

    /**
     * Bound from ll_menu_proportion. It has no ll_menu3_ counterpart among the fields.
     */
    @NonNull
    public final LinearLayout llMenuProportion;

    @NonNull
    public final LinearLayout llMenuText;

    @NonNull
    public final LinearLayout llMenuWatermark;

    /**
     * Despite the rb prefix, typed HorizontalEditMenuView like the menu buttons and bound from
     * rb_cancel_2. rbCancel3 and rbCancel4 come from rb_cancel_3 and rb_cancel_4.
     */
    @NonNull
    public final HorizontalEditMenuView rbCancel2;

    @NonNull
    public final HorizontalEditMenuView rbCancel3;

    @NonNull
    public final HorizontalEditMenuView rbCancel4;

    /**
     * A RelativeLayout found under the root by the id rl_cancel. Unlike rlMenu, it is an actual
     * lookup and can make bind fail.
     */
    @NonNull
    public final RelativeLayout rlCancel;

    /**
     * Holds the root view itself, not a child: bind casts rootView instead of searching for an id.
     * rlMenu and getRoot() therefore return the same object for every instance.
     */
    @NonNull
    public final RelativeLayout rlMenu;

    /**
     * Declared LinearLayout despite the rl prefix, bound from rl_volume. The layout must supply a
     * LinearLayout under that id.
     */
    @NonNull
    public final LinearLayout rlVolume;

    /**
     * ExtTextView bound from tv_volume. It is one of the two ExtTextView fields, the other being
     * btnVolumeVolume.
     */
    @NonNull
    public final ExtTextView tvVolume;

    /**
     * Called only from bind, after every lookup has succeeded. The parameters follow the same
     * order as the field declarations and the lookups. Adding or removing a view means changing
     * the field list, this signature, the assignments and the call in bind together, at matching
     * positions, since every argument is positional.
     */
    private FragmentPadMenuEditBinding(
            @NonNull RelativeLayout rootView, @NonNull ImageView btn11, @NonNull ImageView btn169,
            @NonNull ImageView btn1851, @NonNull ImageView btn21, @NonNull ImageView btn23,
            @NonNull ImageView btn2351, @NonNull ImageView btn32, @NonNull ImageView btn34,
            @NonNull ImageView btn35, @NonNull ImageView btn43, @NonNull ImageView btn45,
            @NonNull ImageView btn57, @NonNull ImageView btn58, @NonNull ImageView btn67,
            @NonNull ImageView btn916, @NonNull HorizontalEditMenuView btnAdd3,
            @NonNull HorizontalEditMenuView btnAddWatermark,
            @NonNull HorizontalEditMenuView btnAdjust, @NonNull HorizontalEditMenuView btnAdjust3,
            @NonNull HorizontalEditMenuView btnAlpha, @NonNull HorizontalEditMenuView btnAnim,
            @NonNull HorizontalEditMenuView btnAnimGroup, @NonNull HorizontalEditMenuView btnAnimIn,
            @NonNull HorizontalEditMenuView btnAnimOut, @NonNull HorizontalEditMenuView btnAudio,
            @NonNull HorizontalEditMenuView btnAudioChange,
            @NonNull HorizontalEditMenuView btnAudioCopy,
            @NonNull HorizontalEditMenuView btnAudioDelete,
            @NonNull HorizontalEditMenuView btnAudioDilute,
            @NonNull HorizontalEditMenuView btnAudioEqualizer,
            @NonNull HorizontalEditMenuView btnAudioNoise,
            @NonNull HorizontalEditMenuView btnAudioPlantedPoint,
            @NonNull HorizontalEditMenuView btnAudioSeparate,
            @NonNull HorizontalEditMenuView btnAudioSpeed,
            @NonNull HorizontalEditMenuView btnAudioSplit,
            @NonNull HorizontalEditMenuView btnAudioVolume,
            @NonNull HorizontalEditMenuView btnBackground, @NonNull HorizontalEditMenuView btnBeauty,
            @NonNull HorizontalEditMenuView btnBlurry, @NonNull HorizontalEditMenuView btnCanvasBlurry,
            @NonNull HorizontalEditMenuView btnCanvasColor,
            @NonNull HorizontalEditMenuView btnCanvasStyle, @NonNull HorizontalEditMenuView btnCopy,
            @NonNull HorizontalEditMenuView btnCopy3, @NonNull HorizontalEditMenuView btnCutout,
            @NonNull HorizontalEditMenuView btnDelete, @NonNull HorizontalEditMenuView btnDelete3,
            @NonNull HorizontalEditMenuView btnDoodle, @NonNull HorizontalEditMenuView btnEdit,
            @NonNull HorizontalEditMenuView btnEdit3, @NonNull HorizontalEditMenuView btnEditAddText,
            @NonNull HorizontalEditMenuView btnEditCrop, @NonNull HorizontalEditMenuView btnEditMirrorH,
            @NonNull HorizontalEditMenuView btnEditMirrorV,
            @NonNull HorizontalEditMenuView btnEditRotate,
            @NonNull HorizontalEditMenuView btnEffectAdjust,
            @NonNull HorizontalEditMenuView btnEffectCopy,
            @NonNull HorizontalEditMenuView btnEffectDelete,
            @NonNull HorizontalEditMenuView btnEffectEdit,
            @NonNull HorizontalEditMenuView btnEffectLevel,
            @NonNull HorizontalEditMenuView btnEffectRole,
            @NonNull HorizontalEditMenuView btnEffectSplit, @NonNull HorizontalEditMenuView btnEffects,
            @NonNull HorizontalEditMenuView btnEffectsAdd, @NonNull HorizontalEditMenuView btnEqualizer,
            @NonNull HorizontalEditMenuView btnExtractMusic, @NonNull HorizontalEditMenuView btnFilter,
            @NonNull HorizontalEditMenuView btnFilter3, @NonNull HorizontalEditMenuView btnFilter3Copy,
            @NonNull HorizontalEditMenuView btnFilter3Delete,
            @NonNull HorizontalEditMenuView btnFilter3Level,
            @NonNull HorizontalEditMenuView btnFilter3Split, @NonNull ImageView btnFree,
            @NonNull HorizontalEditMenuView btnFreeze, @NonNull HorizontalEditMenuView btnGraffiti,
            @NonNull HorizontalEditMenuView btnIdentifyLyrics,
            @NonNull HorizontalEditMenuView btnIdentifySubtitles,
            @NonNull HorizontalEditMenuView btnKadian, @NonNull HorizontalEditMenuView btnKeying,
            @NonNull HorizontalEditMenuView btnLevel3, @NonNull HorizontalEditMenuView btnMask,
            @NonNull HorizontalEditMenuView btnMatting, @NonNull HorizontalEditMenuView btnMorph,
            @NonNull HorizontalEditMenuView btnMorphAdd,
            @NonNull HorizontalEditMenuView btnMorphStatue,
            @NonNull HorizontalEditMenuView btnMosaic, @NonNull HorizontalEditMenuView btnMusicMany,
            @NonNull HorizontalEditMenuView btnNewAdjust,
            @NonNull HorizontalEditMenuView btnNewAdjustAdd,
            @NonNull HorizontalEditMenuView btnNewBeauty,
            @NonNull HorizontalEditMenuView btnNewFilter,
            @NonNull HorizontalEditMenuView btnNewFilterAdd,
            @NonNull HorizontalEditMenuView btnNewPip, @NonNull HorizontalEditMenuView btnNewPipAdd,
            @NonNull HorizontalEditMenuView btnNewSenses, @NonNull HorizontalEditMenuView btnNewText,
            @NonNull HorizontalEditMenuView btnNewTextAdd, @NonNull HorizontalEditMenuView btnNoise,
            @NonNull ImageView btnOriginal, @NonNull HorizontalEditMenuView btnPanorama,
            @NonNull HorizontalEditMenuView btnParticle,
            @NonNull HorizontalEditMenuView btnParticleDelete3,
            @NonNull HorizontalEditMenuView btnParticleLevel,
            @NonNull HorizontalEditMenuView btnPictureDuration,
            @NonNull HorizontalEditMenuView btnPipAdjust, @NonNull HorizontalEditMenuView btnPipAlpha,
            @NonNull HorizontalEditMenuView btnPipAnim,
            @NonNull HorizontalEditMenuView btnPipAudioSeparate,
            @NonNull HorizontalEditMenuView btnPipBeauty, @NonNull HorizontalEditMenuView btnPipBinding,
            @NonNull HorizontalEditMenuView btnPipBlurry, @NonNull HorizontalEditMenuView btnPipCopy,
            @NonNull HorizontalEditMenuView btnPipDelete, @NonNull HorizontalEditMenuView btnPipEdit,
            @NonNull HorizontalEditMenuView btnPipEqualizer,
            @NonNull HorizontalEditMenuView btnPipFilter,
            @NonNull HorizontalEditMenuView btnPipFreeze,
            @NonNull HorizontalEditMenuView btnPipKeying, @NonNull HorizontalEditMenuView btnPipLevel,
            @NonNull HorizontalEditMenuView btnPipMask, @NonNull HorizontalEditMenuView btnPipMixed,
            @NonNull HorizontalEditMenuView btnPipMorph, @NonNull HorizontalEditMenuView btnPipNoise,
            @NonNull HorizontalEditMenuView btnPipPanorama,
            @NonNull HorizontalEditMenuView btnPipPictureDuration,
            @NonNull HorizontalEditMenuView btnPipRecorder,
            @NonNull HorizontalEditMenuView btnPipReplace, @NonNull HorizontalEditMenuView btnPipShake,
            @NonNull HorizontalEditMenuView btnPipSpeed, @NonNull HorizontalEditMenuView btnPipSplit,
            @NonNull HorizontalEditMenuView btnPipSwitch,
            @NonNull HorizontalEditMenuView btnPipUpsideDown,
            @NonNull HorizontalEditMenuView btnPipVolume, @NonNull HorizontalEditMenuView btnReplace,
            @NonNull HorizontalEditMenuView btnShake, @NonNull HorizontalEditMenuView btnShelterFrom,
            @NonNull HorizontalEditMenuView btnSoundChanger,
            @NonNull HorizontalEditMenuView btnSoundEffects, @NonNull HorizontalEditMenuView btnSpeed,
            @NonNull HorizontalEditMenuView btnSpeedConventional,
            @NonNull HorizontalEditMenuView btnSpeedCurve, @NonNull HorizontalEditMenuView btnSplit,
            @NonNull HorizontalEditMenuView btnSplit3, @NonNull HorizontalEditMenuView btnSticker,
            @NonNull HorizontalEditMenuView btnStickerAdd,
            @NonNull HorizontalEditMenuView btnStickerAlpha,
            @NonNull HorizontalEditMenuView btnStickerAnim,
            @NonNull HorizontalEditMenuView btnStickerCopy,
            @NonNull HorizontalEditMenuView btnStickerDelete,
            @NonNull HorizontalEditMenuView btnStickerEdit,
            @NonNull HorizontalEditMenuView btnStickerLevel,
            @NonNull HorizontalEditMenuView btnStickerMirror,
            @NonNull HorizontalEditMenuView btnStickerSplit,
            @NonNull HorizontalEditMenuView btnStickerTrack,
            @NonNull HorizontalEditMenuView btnStickerVolume,
            @NonNull HorizontalEditMenuView btnSubtitleTemplate,
            @NonNull HorizontalEditMenuView btnSubtitleTemplateAdd,
            @NonNull HorizontalEditMenuView btnSubtleLeft,
            @NonNull HorizontalEditMenuView btnSubtleRight,
            @NonNull HorizontalEditMenuView btnSwitchPip,
            @NonNull HorizontalEditMenuView btnTemplateLevel, @NonNull HorizontalEditMenuView btnText,
            @NonNull HorizontalEditMenuView btnTextAlign, @NonNull HorizontalEditMenuView btnTextAnim,
            @NonNull HorizontalEditMenuView btnTextBatchEdit,
            @NonNull HorizontalEditMenuView btnTextBinding,
            @NonNull HorizontalEditMenuView btnTextColor, @NonNull HorizontalEditMenuView btnTextCopy,
            @NonNull HorizontalEditMenuView btnTextDelete,
            @NonNull HorizontalEditMenuView btnTextFlower,
            @NonNull HorizontalEditMenuView btnTextLevel, @NonNull HorizontalEditMenuView btnTextSplit,
            @NonNull HorizontalEditMenuView btnTextStyle,
            @NonNull HorizontalEditMenuView btnTextTemplateBinding,
            @NonNull HorizontalEditMenuView btnTextTemplateCopy,
            @NonNull HorizontalEditMenuView btnTextTemplateDelete,
            @NonNull HorizontalEditMenuView btnTextTemplateReplace,
            @NonNull HorizontalEditMenuView btnTextTemplateSplit,
            @NonNull HorizontalEditMenuView btnTextTemplateTextToSpeech,
            @NonNull HorizontalEditMenuView btnTextToSpeech,
            @NonNull HorizontalEditMenuView btnTextTrack,
            @NonNull HorizontalEditMenuView btnTextUnifiedSetting, @NonNull EditMenuView btnTrack,
            @NonNull HorizontalEditMenuView btnTransition,
            @NonNull HorizontalEditMenuView btnUpsideDown,
            @NonNull HorizontalEditMenuView btnVoiceChange,
            @NonNull HorizontalEditMenuView btnVoiceVolume,
            @NonNull HorizontalEditMenuView btnVolume, @NonNull HorizontalEditMenuView btnVolumeMute,
            @NonNull HorizontalEditMenuView btnVolumeVoice,
            @NonNull ExtTextView btnVolumeVolume, @NonNull HorizontalEditMenuView btnWater,
            @NonNull HorizontalEditMenuView btnWatermark,
            @NonNull HorizontalEditMenuView btnWatermarkDelete,
            @NonNull HorizontalEditMenuView btnWatermarkPosition,
            @NonNull HorizontalEditMenuView btnWatermarkReplace, @NonNull ScrollView hsvLevelTwo,
            @NonNull LinearLayout llMenu3Anim, @NonNull LinearLayout llMenu3Audio,
            @NonNull LinearLayout llMenu3DelCopy, @NonNull LinearLayout llMenu3Edit,
            @NonNull LinearLayout llMenu3Effect, @NonNull LinearLayout llMenu3Filter,
            @NonNull LinearLayout llMenu3Morph, @NonNull LinearLayout llMenu3Particle,
            @NonNull LinearLayout llMenu3Pip, @NonNull LinearLayout llMenu3Segment,
            @NonNull LinearLayout llMenu3Speed, @NonNull LinearLayout llMenu3Sticker,
            @NonNull LinearLayout llMenu3Text, @NonNull LinearLayout llMenu3TextTemplate,
            @NonNull LinearLayout llMenu3Volume, @NonNull LinearLayout llMenu3Watermark,
            @NonNull LinearLayout llMenuAudio, @NonNull LinearLayout llMenuBackground,
            @NonNull LinearLayout llMenuBeauty, @NonNull LinearLayout llMenuEdit,
            @NonNull LinearLayout llMenuEffect, @NonNull LinearLayout llMenuFilter,
            @NonNull LinearLayout llMenuPip, @NonNull LinearLayout llMenuProportion,
            @NonNull LinearLayout llMenuText, @NonNull LinearLayout llMenuWatermark,
            @NonNull HorizontalEditMenuView rbCancel2, @NonNull HorizontalEditMenuView rbCancel3,
            @NonNull HorizontalEditMenuView rbCancel4, @NonNull RelativeLayout rlCancel,
            @NonNull RelativeLayout rlMenu, @NonNull LinearLayout rlVolume,
            @NonNull ExtTextView tvVolume) {
        // The root arrives here and again as the rlMenu argument, so the same object is stored
        // under two names.
        this.rootView = rootView;
        this.btn11 = btn11;
        this.btn169 = btn169;
        this.btn1851 = btn1851;
        this.btn21 = btn21;
        this.btn23 = btn23;
        this.btn2351 = btn2351;
        this.btn32 = btn32;
        this.btn34 = btn34;
        this.btn35 = btn35;
        this.btn43 = btn43;
        this.btn45 = btn45;
        this.btn57 = btn57;
        this.btn58 = btn58;
        this.btn67 = btn67;
        this.btn916 = btn916;
        this.btnAdd3 = btnAdd3;
        this.btnAddWatermark = btnAddWatermark;
        this.btnAdjust = btnAdjust;
        this.btnAdjust3 = btnAdjust3;
        this.btnAlpha = btnAlpha;
        this.btnAnim = btnAnim;
        this.btnAnimGroup = btnAnimGroup;
        this.btnAnimIn = btnAnimIn;
        this.btnAnimOut = btnAnimOut;
        this.btnAudio = btnAudio;
        this.btnAudioChange = btnAudioChange;
        this.btnAudioCopy = btnAudioCopy;
        this.btnAudioDelete = btnAudioDelete;
        this.btnAudioDilute = btnAudioDilute;
        this.btnAudioEqualizer = btnAudioEqualizer;
        this.btnAudioNoise = btnAudioNoise;
        this.btnAudioPlantedPoint = btnAudioPlantedPoint;
        this.btnAudioSeparate = btnAudioSeparate;
        this.btnAudioSpeed = btnAudioSpeed;
        this.btnAudioSplit = btnAudioSplit;
        this.btnAudioVolume = btnAudioVolume;
        this.btnBackground = btnBackground;
        this.btnBeauty = btnBeauty;
        this.btnBlurry = btnBlurry;
        this.btnCanvasBlurry = btnCanvasBlurry;
        this.btnCanvasColor = btnCanvasColor;
        this.btnCanvasStyle = btnCanvasStyle;
        this.btnCopy = btnCopy;
        this.btnCopy3 = btnCopy3;
        this.btnCutout = btnCutout;
        this.btnDelete = btnDelete;
        this.btnDelete3 = btnDelete3;
        this.btnDoodle = btnDoodle;
        this.btnEdit = btnEdit;
        this.btnEdit3 = btnEdit3;
        this.btnEditAddText = btnEditAddText;
        this.btnEditCrop = btnEditCrop;
        this.btnEditMirrorH = btnEditMirrorH;
        this.btnEditMirrorV = btnEditMirrorV;
        this.btnEditRotate = btnEditRotate;
        this.btnEffectAdjust = btnEffectAdjust;
        this.btnEffectCopy = btnEffectCopy;
        this.btnEffectDelete = btnEffectDelete;
        this.btnEffectEdit = btnEffectEdit;
        this.btnEffectLevel = btnEffectLevel;
        this.btnEffectRole = btnEffectRole;
        this.btnEffectSplit = btnEffectSplit;
        this.btnEffects = btnEffects;
        this.btnEffectsAdd = btnEffectsAdd;
        this.btnEqualizer = btnEqualizer;
        this.btnExtractMusic = btnExtractMusic;
        this.btnFilter = btnFilter;
        this.btnFilter3 = btnFilter3;
        this.btnFilter3Copy = btnFilter3Copy;
        this.btnFilter3Delete = btnFilter3Delete;
        this.btnFilter3Level = btnFilter3Level;
        this.btnFilter3Split = btnFilter3Split;
        this.btnFree = btnFree;
        this.btnFreeze = btnFreeze;
        this.btnGraffiti = btnGraffiti;
        this.btnIdentifyLyrics = btnIdentifyLyrics;
        this.btnIdentifySubtitles = btnIdentifySubtitles;
        this.btnKadian = btnKadian;
        this.btnKeying = btnKeying;
        this.btnLevel3 = btnLevel3;
        this.btnMask = btnMask;
        this.btnMatting = btnMatting;
        this.btnMorph = btnMorph;
        this.btnMorphAdd = btnMorphAdd;
        this.btnMorphStatue = btnMorphStatue;
        this.btnMosaic = btnMosaic;
        this.btnMusicMany = btnMusicMany;
        this.btnNewAdjust = btnNewAdjust;
        this.btnNewAdjustAdd = btnNewAdjustAdd;
        this.btnNewBeauty = btnNewBeauty;
        this.btnNewFilter = btnNewFilter;
        this.btnNewFilterAdd = btnNewFilterAdd;
        this.btnNewPip = btnNewPip;
        this.btnNewPipAdd = btnNewPipAdd;
        this.btnNewSenses = btnNewSenses;
        this.btnNewText = btnNewText;
        this.btnNewTextAdd = btnNewTextAdd;
        this.btnNoise = btnNoise;
        this.btnOriginal = btnOriginal;
        this.btnPanorama = btnPanorama;
        this.btnParticle = btnParticle;
        this.btnParticleDelete3 = btnParticleDelete3;
        this.btnParticleLevel = btnParticleLevel;
        this.btnPictureDuration = btnPictureDuration;
        this.btnPipAdjust = btnPipAdjust;
        this.btnPipAlpha = btnPipAlpha;
        this.btnPipAnim = btnPipAnim;
        this.btnPipAudioSeparate = btnPipAudioSeparate;
        this.btnPipBeauty = btnPipBeauty;
        this.btnPipBinding = btnPipBinding;
        this.btnPipBlurry = btnPipBlurry;
        this.btnPipCopy = btnPipCopy;
        this.btnPipDelete = btnPipDelete;
        this.btnPipEdit = btnPipEdit;
        this.btnPipEqualizer = btnPipEqualizer;
        this.btnPipFilter = btnPipFilter;
        this.btnPipFreeze = btnPipFreeze;
        this.btnPipKeying = btnPipKeying;
        this.btnPipLevel = btnPipLevel;
        this.btnPipMask = btnPipMask;
        this.btnPipMixed = btnPipMixed;
        this.btnPipMorph = btnPipMorph;
        this.btnPipNoise = btnPipNoise;
        this.btnPipPanorama = btnPipPanorama;
        this.btnPipPictureDuration = btnPipPictureDuration;
        this.btnPipRecorder = btnPipRecorder;
        this.btnPipReplace = btnPipReplace;
        this.btnPipShake = btnPipShake;
        this.btnPipSpeed = btnPipSpeed;
        this.btnPipSplit = btnPipSplit;
        this.btnPipSwitch = btnPipSwitch;
        this.btnPipUpsideDown = btnPipUpsideDown;
        this.btnPipVolume = btnPipVolume;
        this.btnReplace = btnReplace;
        this.btnShake = btnShake;
        this.btnShelterFrom = btnShelterFrom;
        this.btnSoundChanger = btnSoundChanger;
        this.btnSoundEffects = btnSoundEffects;
        this.btnSpeed = btnSpeed;
        this.btnSpeedConventional = btnSpeedConventional;
        this.btnSpeedCurve = btnSpeedCurve;
        this.btnSplit = btnSplit;
        this.btnSplit3 = btnSplit3;
        this.btnSticker = btnSticker;
        this.btnStickerAdd = btnStickerAdd;
        this.btnStickerAlpha = btnStickerAlpha;
        this.btnStickerAnim = btnStickerAnim;
        this.btnStickerCopy = btnStickerCopy;
        this.btnStickerDelete = btnStickerDelete;
        this.btnStickerEdit = btnStickerEdit;
        this.btnStickerLevel = btnStickerLevel;
        this.btnStickerMirror = btnStickerMirror;
        this.btnStickerSplit = btnStickerSplit;
        this.btnStickerTrack = btnStickerTrack;
        this.btnStickerVolume = btnStickerVolume;
        this.btnSubtitleTemplate = btnSubtitleTemplate;
        this.btnSubtitleTemplateAdd = btnSubtitleTemplateAdd;
        this.btnSubtleLeft = btnSubtleLeft;
        this.btnSubtleRight = btnSubtleRight;
        this.btnSwitchPip = btnSwitchPip;
        this.btnTemplateLevel = btnTemplateLevel;
        this.btnText = btnText;
        this.btnTextAlign = btnTextAlign;
        this.btnTextAnim = btnTextAnim;
        this.btnTextBatchEdit = btnTextBatchEdit;
        this.btnTextBinding = btnTextBinding;
        this.btnTextColor = btnTextColor;
        this.btnTextCopy = btnTextCopy;
        this.btnTextDelete = btnTextDelete;
        this.btnTextFlower = btnTextFlower;
        this.btnTextLevel = btnTextLevel;
        this.btnTextSplit = btnTextSplit;
        this.btnTextStyle = btnTextStyle;
        this.btnTextTemplateBinding = btnTextTemplateBinding;
        this.btnTextTemplateCopy = btnTextTemplateCopy;
        this.btnTextTemplateDelete = btnTextTemplateDelete;
        this.btnTextTemplateReplace = btnTextTemplateReplace;
        this.btnTextTemplateSplit = btnTextTemplateSplit;
        this.btnTextTemplateTextToSpeech = btnTextTemplateTextToSpeech;
        this.btnTextToSpeech = btnTextToSpeech;
        this.btnTextTrack = btnTextTrack;
        this.btnTextUnifiedSetting = btnTextUnifiedSetting;
        this.btnTrack = btnTrack;
        this.btnTransition = btnTransition;
        this.btnUpsideDown = btnUpsideDown;
        this.btnVoiceChange = btnVoiceChange;
        this.btnVoiceVolume = btnVoiceVolume;
        this.btnVolume = btnVolume;
        this.btnVolumeMute = btnVolumeMute;
        this.btnVolumeVoice = btnVolumeVoice;
        this.btnVolumeVolume = btnVolumeVolume;
        this.btnWater = btnWater;
        this.btnWatermark = btnWatermark;
        this.btnWatermarkDelete = btnWatermarkDelete;
        this.btnWatermarkPosition = btnWatermarkPosition;
        this.btnWatermarkReplace = btnWatermarkReplace;
        this.hsvLevelTwo = hsvLevelTwo;
        this.llMenu3Anim = llMenu3Anim;
        this.llMenu3Audio = llMenu3Audio;
        this.llMenu3DelCopy = llMenu3DelCopy;
        this.llMenu3Edit = llMenu3Edit;
        this.llMenu3Effect = llMenu3Effect;
        this.llMenu3Filter = llMenu3Filter;
        this.llMenu3Morph = llMenu3Morph;
        this.llMenu3Particle = llMenu3Particle;
        this.llMenu3Pip = llMenu3Pip;
        this.llMenu3Segment = llMenu3Segment;
        this.llMenu3Speed = llMenu3Speed;
        this.llMenu3Sticker = llMenu3Sticker;
        this.llMenu3Text = llMenu3Text;
        this.llMenu3TextTemplate = llMenu3TextTemplate;
        this.llMenu3Volume = llMenu3Volume;
        this.llMenu3Watermark = llMenu3Watermark;
        this.llMenuAudio = llMenuAudio;
        this.llMenuBackground = llMenuBackground;
        this.llMenuBeauty = llMenuBeauty;
        this.llMenuEdit = llMenuEdit;
        this.llMenuEffect = llMenuEffect;
        this.llMenuFilter = llMenuFilter;
        this.llMenuPip = llMenuPip;
        this.llMenuProportion = llMenuProportion;
        this.llMenuText = llMenuText;
        this.llMenuWatermark = llMenuWatermark;
        this.rbCancel2 = rbCancel2;
        this.rbCancel3 = rbCancel3;
        this.rbCancel4 = rbCancel4;
        this.rlCancel = rlCancel;
        // Receives the root once more; it is identical to rootView, which was assigned at the
        // start of this constructor.
        this.rlMenu = rlMenu;
        this.rlVolume = rlVolume;
        this.tvVolume = tvVolume;
    }

    /**
     * Returns the stored root. For a binding made by inflate, this is the freshly inflated
     * RelativeLayout, already a child of parent when attachToParent was true. For bind, it is
     * whatever view the caller passed.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for the three-argument overload with no parent and attachToParent false. The result
     * is detached, and the inflater has no parent to derive layout params from, so the caller must
     * add getRoot() to a container itself.
     */
    @NonNull
    public static FragmentPadMenuEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot fixed to false and then adds the view to parent by hand. The
     * binding therefore always wraps the inflated layout root rather than parent. When
     * attachToParent is true, parent must be non-null, because addView is called on it directly.
     */
    @NonNull
    public static FragmentPadMenuEditBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets LayoutInflater build the root's layout
        // params from parent's type without adding it. The value returned is the layout's own
        // root, which bind then requires to be a RelativeLayout.
        View root = inflater.inflate(R.layout.fragment_pad_menu_edit, parent, false);
        // Attaching happens before bind runs. If bind then throws for a missing id, the inflated
        // view has already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Resolves all the child views. Any missing id surfaces from here as bind's
        // NullPointerException, and a widget class that does not match a field surfaces as a
        // ClassCastException.
        return bind(root);
    }

    /**
     * Looks up each id under rootView in a fixed sequence inside the labelled block. The first
     * null result breaks out with id still set to the missing one, and the code after the block
     * turns it into an exception. If all lookups succeed, the block returns the new binding and
     * the trailing code never runs. It can also be used on a view inflated elsewhere, as long as
     * that view is a RelativeLayout containing every listed id.
     */
    @NonNull
    public static FragmentPadMenuEditBinding bind(@NonNull View rootView) {
        // Declared outside the block so that, when a break lands after the block, it is still in
        // scope and holds the last id tried.
        int id;
        // A labelled block, not a loop: break missingId jumps to the statement after it. This
        // gives every lookup one shared failure path instead of a throw of its own.
        missingId: {
            // Each step assigns id before the lookup, so when the null check breaks out, id names
            // exactly the view that was not found. For example, if btn_16_9 were absent, btn_1_1
            // succeeds, id becomes btn_16_9, that lookup returns null, and the error reports
            // btn_16_9.
            id = R.id.btn_1_1;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null when nothing matches. Its generic result is cast to the declared
            // variable type at this assignment, so a view of another class under this id throws
            // ClassCastException here rather than taking the null path.
            ImageView btn11 = ViewBindings.findChildViewById(rootView, id);
            // Only absence is checked. The order of these checks decides which of several missing
            // ids gets reported, because the first one stops the search and later ids are never
            // looked up.
            if (btn11 == null) {
                break missingId;
            }

            id = R.id.btn_16_9;
            ImageView btn169 = ViewBindings.findChildViewById(rootView, id);
            if (btn169 == null) {
                break missingId;
            }

            id = R.id.btn_185_1;
            ImageView btn1851 = ViewBindings.findChildViewById(rootView, id);
            if (btn1851 == null) {
                break missingId;
            }

            id = R.id.btn_2_1;
            ImageView btn21 = ViewBindings.findChildViewById(rootView, id);
            if (btn21 == null) {
                break missingId;
            }

            id = R.id.btn_2_3;
            ImageView btn23 = ViewBindings.findChildViewById(rootView, id);
            if (btn23 == null) {
                break missingId;
            }

            // The id btn_235_1 feeds the variable and field btn2351. The underscores disappear in
            // the Java name, so this pairing of id and variable is what connects the two when the
            // layout is edited.
            id = R.id.btn_235_1;
            ImageView btn2351 = ViewBindings.findChildViewById(rootView, id);
            if (btn2351 == null) {
                break missingId;
            }

            id = R.id.btn_3_2;
            ImageView btn32 = ViewBindings.findChildViewById(rootView, id);
            if (btn32 == null) {
                break missingId;
            }

            id = R.id.btn_3_4;
            ImageView btn34 = ViewBindings.findChildViewById(rootView, id);
            if (btn34 == null) {
                break missingId;
            }

            id = R.id.btn_3_5;
            ImageView btn35 = ViewBindings.findChildViewById(rootView, id);
            if (btn35 == null) {
                break missingId;
            }

            id = R.id.btn_4_3;
            ImageView btn43 = ViewBindings.findChildViewById(rootView, id);
            if (btn43 == null) {
                break missingId;
            }

            id = R.id.btn_4_5;
            ImageView btn45 = ViewBindings.findChildViewById(rootView, id);
            if (btn45 == null) {
                break missingId;
            }

            id = R.id.btn_5_7;
            ImageView btn57 = ViewBindings.findChildViewById(rootView, id);
            if (btn57 == null) {
                break missingId;
            }

            id = R.id.btn_5_8;
            ImageView btn58 = ViewBindings.findChildViewById(rootView, id);
            if (btn58 == null) {
                break missingId;
            }

            id = R.id.btn_6_7;
            ImageView btn67 = ViewBindings.findChildViewById(rootView, id);
            if (btn67 == null) {
                break missingId;
            }

            // Last ImageView lookup in this opening run. btnFree and btnOriginal further down are
            // ImageViews too and are found in the same way.
            id = R.id.btn_9_16;
            ImageView btn916 = ViewBindings.findChildViewById(rootView, id);
            if (btn916 == null) {
                break missingId;
            }

            // From here most lookups produce HorizontalEditMenuView. The target type comes only
            // from the local variable's declaration, so changing a widget's class in the layout
            // means changing it here, in the field and in the constructor parameter together.
            id = R.id.btn_add3;
            HorizontalEditMenuView btnAdd3 = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd3 == null) {
                break missingId;
            }

            id = R.id.btn_add_watermark;
            HorizontalEditMenuView btnAddWatermark = ViewBindings.findChildViewById(rootView, id);
            if (btnAddWatermark == null) {
                break missingId;
            }

            id = R.id.btn_adjust;
            HorizontalEditMenuView btnAdjust = ViewBindings.findChildViewById(rootView, id);
            if (btnAdjust == null) {
                break missingId;
            }

            // btn_adjust3 is looked up separately from btn_adjust just before it. Both must exist,
            // and a layout that provides only one of them fails bind at whichever comes first.
            id = R.id.btn_adjust3;
            HorizontalEditMenuView btnAdjust3 = ViewBindings.findChildViewById(rootView, id);
            if (btnAdjust3 == null) {
                break missingId;
            }

            id = R.id.btn_alpha;
            HorizontalEditMenuView btnAlpha = ViewBindings.findChildViewById(rootView, id);
            if (btnAlpha == null) {
                break missingId;
            }

            id = R.id.btn_anim;
            HorizontalEditMenuView btnAnim = ViewBindings.findChildViewById(rootView, id);
            if (btnAnim == null) {
                break missingId;
            }

            id = R.id.btn_anim_group;
            HorizontalEditMenuView btnAnimGroup = ViewBindings.findChildViewById(rootView, id);
            if (btnAnimGroup == null) {
                break missingId;
            }

            id = R.id.btn_anim_in;
            HorizontalEditMenuView btnAnimIn = ViewBindings.findChildViewById(rootView, id);
            if (btnAnimIn == null) {
                break missingId;
            }

            id = R.id.btn_anim_out;
            HorizontalEditMenuView btnAnimOut = ViewBindings.findChildViewById(rootView, id);
            if (btnAnimOut == null) {
                break missingId;
            }

            // btn_audio and the btn_audio_ ids after it are independent lookups. A layout lacking
            // any single one of them fails the whole bind, not just this group, and nothing of the
            // audio views is returned.
            id = R.id.btn_audio;
            HorizontalEditMenuView btnAudio = ViewBindings.findChildViewById(rootView, id);
            if (btnAudio == null) {
                break missingId;
            }

            id = R.id.btn_audio_change;
            HorizontalEditMenuView btnAudioChange = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioChange == null) {
                break missingId;
            }

            id = R.id.btn_audio_copy;
            HorizontalEditMenuView btnAudioCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioCopy == null) {
                break missingId;
            }

            id = R.id.btn_audio_delete;
            HorizontalEditMenuView btnAudioDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioDelete == null) {
                break missingId;
            }

            id = R.id.btn_audio_dilute;
            HorizontalEditMenuView btnAudioDilute = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioDilute == null) {
                break missingId;
            }

            id = R.id.btn_audio_equalizer;
            HorizontalEditMenuView btnAudioEqualizer = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioEqualizer == null) {
                break missingId;
            }

            id = R.id.btn_audio_noise;
            HorizontalEditMenuView btnAudioNoise = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioNoise == null) {
                break missingId;
            }

            id = R.id.btn_audio_planted_point;
            HorizontalEditMenuView btnAudioPlantedPoint = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioPlantedPoint == null) {
                break missingId;
            }

            id = R.id.btn_audio_separate;
            HorizontalEditMenuView btnAudioSeparate = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioSeparate == null) {
                break missingId;
            }

            id = R.id.btn_audio_speed;
            HorizontalEditMenuView btnAudioSpeed = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioSpeed == null) {
                break missingId;
            }

            id = R.id.btn_audio_split;
            HorizontalEditMenuView btnAudioSplit = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioSplit == null) {
                break missingId;
            }

            id = R.id.btn_audio_volume;
            HorizontalEditMenuView btnAudioVolume = ViewBindings.findChildViewById(rootView, id);
            if (btnAudioVolume == null) {
                break missingId;
            }

            id = R.id.btn_background;
            HorizontalEditMenuView btnBackground = ViewBindings.findChildViewById(rootView, id);
            if (btnBackground == null) {
                break missingId;
            }

            id = R.id.btn_beauty;
            HorizontalEditMenuView btnBeauty = ViewBindings.findChildViewById(rootView, id);
            if (btnBeauty == null) {
                break missingId;
            }

            id = R.id.btn_blurry;
            HorizontalEditMenuView btnBlurry = ViewBindings.findChildViewById(rootView, id);
            if (btnBlurry == null) {
                break missingId;
            }

            id = R.id.btn_canvas_blurry;
            HorizontalEditMenuView btnCanvasBlurry = ViewBindings.findChildViewById(rootView, id);
            if (btnCanvasBlurry == null) {
                break missingId;
            }

            id = R.id.btn_canvas_color;
            HorizontalEditMenuView btnCanvasColor = ViewBindings.findChildViewById(rootView, id);
            if (btnCanvasColor == null) {
                break missingId;
            }

            id = R.id.btn_canvas_style;
            HorizontalEditMenuView btnCanvasStyle = ViewBindings.findChildViewById(rootView, id);
            if (btnCanvasStyle == null) {
                break missingId;
            }

            // btn_copy and btn_copy3 are resolved one after the other as separate views, and the
            // error message distinguishes them by their full id names.
            id = R.id.btn_copy;
            HorizontalEditMenuView btnCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnCopy == null) {
                break missingId;
            }

            id = R.id.btn_copy3;
            HorizontalEditMenuView btnCopy3 = ViewBindings.findChildViewById(rootView, id);
            if (btnCopy3 == null) {
                break missingId;
            }

            id = R.id.btn_cutout;
            HorizontalEditMenuView btnCutout = ViewBindings.findChildViewById(rootView, id);
            if (btnCutout == null) {
                break missingId;
            }

            id = R.id.btn_delete;
            HorizontalEditMenuView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_delete3;
            HorizontalEditMenuView btnDelete3 = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete3 == null) {
                break missingId;
            }

            id = R.id.btn_doodle;
            HorizontalEditMenuView btnDoodle = ViewBindings.findChildViewById(rootView, id);
            if (btnDoodle == null) {
                break missingId;
            }

            id = R.id.btn_edit;
            HorizontalEditMenuView btnEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }

            id = R.id.btn_edit3;
            HorizontalEditMenuView btnEdit3 = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit3 == null) {
                break missingId;
            }

            id = R.id.btn_edit_add_text;
            HorizontalEditMenuView btnEditAddText = ViewBindings.findChildViewById(rootView, id);
            if (btnEditAddText == null) {
                break missingId;
            }

            id = R.id.btn_edit_crop;
            HorizontalEditMenuView btnEditCrop = ViewBindings.findChildViewById(rootView, id);
            if (btnEditCrop == null) {
                break missingId;
            }

            id = R.id.btn_edit_mirror_h;
            HorizontalEditMenuView btnEditMirrorH = ViewBindings.findChildViewById(rootView, id);
            if (btnEditMirrorH == null) {
                break missingId;
            }

            id = R.id.btn_edit_mirror_v;
            HorizontalEditMenuView btnEditMirrorV = ViewBindings.findChildViewById(rootView, id);
            if (btnEditMirrorV == null) {
                break missingId;
            }

            id = R.id.btn_edit_rotate;
            HorizontalEditMenuView btnEditRotate = ViewBindings.findChildViewById(rootView, id);
            if (btnEditRotate == null) {
                break missingId;
            }

            id = R.id.btn_effect_adjust;
            HorizontalEditMenuView btnEffectAdjust = ViewBindings.findChildViewById(rootView, id);
            if (btnEffectAdjust == null) {
                break missingId;
            }

            id = R.id.btn_effect_copy;
            HorizontalEditMenuView btnEffectCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnEffectCopy == null) {
                break missingId;
            }

            id = R.id.btn_effect_delete;
            HorizontalEditMenuView btnEffectDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnEffectDelete == null) {
                break missingId;
            }

            id = R.id.btn_effect_edit;
            HorizontalEditMenuView btnEffectEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEffectEdit == null) {
                break missingId;
            }

            id = R.id.btn_effect_level;
            HorizontalEditMenuView btnEffectLevel = ViewBindings.findChildViewById(rootView, id);
            if (btnEffectLevel == null) {
                break missingId;
            }

            id = R.id.btn_effect_role;
            HorizontalEditMenuView btnEffectRole = ViewBindings.findChildViewById(rootView, id);
            if (btnEffectRole == null) {
                break missingId;
            }

            id = R.id.btn_effect_split;
            HorizontalEditMenuView btnEffectSplit = ViewBindings.findChildViewById(rootView, id);
            if (btnEffectSplit == null) {
                break missingId;
            }

            id = R.id.btn_effects;
            HorizontalEditMenuView btnEffects = ViewBindings.findChildViewById(rootView, id);
            if (btnEffects == null) {
                break missingId;
            }

            id = R.id.btn_effects_add;
            HorizontalEditMenuView btnEffectsAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnEffectsAdd == null) {
                break missingId;
            }

            id = R.id.btn_equalizer;
            HorizontalEditMenuView btnEqualizer = ViewBindings.findChildViewById(rootView, id);
            if (btnEqualizer == null) {
                break missingId;
            }

            id = R.id.btn_extract_music;
            HorizontalEditMenuView btnExtractMusic = ViewBindings.findChildViewById(rootView, id);
            if (btnExtractMusic == null) {
                break missingId;
            }

            id = R.id.btn_filter;
            HorizontalEditMenuView btnFilter = ViewBindings.findChildViewById(rootView, id);
            if (btnFilter == null) {
                break missingId;
            }

            // btn_filter3 and its btn_filter3_ companions follow btn_filter. A missing btn_filter
            // is reported before any of them is checked.
            id = R.id.btn_filter3;
            HorizontalEditMenuView btnFilter3 = ViewBindings.findChildViewById(rootView, id);
            if (btnFilter3 == null) {
                break missingId;
            }

            id = R.id.btn_filter3_copy;
            HorizontalEditMenuView btnFilter3Copy = ViewBindings.findChildViewById(rootView, id);
            if (btnFilter3Copy == null) {
                break missingId;
            }

            id = R.id.btn_filter3_delete;
            HorizontalEditMenuView btnFilter3Delete = ViewBindings.findChildViewById(rootView, id);
            if (btnFilter3Delete == null) {
                break missingId;
            }

            id = R.id.btn_filter3_level;
            HorizontalEditMenuView btnFilter3Level = ViewBindings.findChildViewById(rootView, id);
            if (btnFilter3Level == null) {
                break missingId;
            }

            id = R.id.btn_filter3_split;
            HorizontalEditMenuView btnFilter3Split = ViewBindings.findChildViewById(rootView, id);
            if (btnFilter3Split == null) {
                break missingId;
            }

            // btn_free is bound as an ImageView although its neighbours are
            // HorizontalEditMenuView. The layout element under this id has to match that type.
            id = R.id.btn_free;
            ImageView btnFree = ViewBindings.findChildViewById(rootView, id);
            if (btnFree == null) {
                break missingId;
            }

            id = R.id.btn_freeze;
            HorizontalEditMenuView btnFreeze = ViewBindings.findChildViewById(rootView, id);
            if (btnFreeze == null) {
                break missingId;
            }

            id = R.id.btn_graffiti;
            HorizontalEditMenuView btnGraffiti = ViewBindings.findChildViewById(rootView, id);
            if (btnGraffiti == null) {
                break missingId;
            }

            id = R.id.btn_identify_lyrics;
            HorizontalEditMenuView btnIdentifyLyrics = ViewBindings.findChildViewById(rootView, id);
            if (btnIdentifyLyrics == null) {
                break missingId;
            }

            id = R.id.btn_identify_subtitles;
            HorizontalEditMenuView btnIdentifySubtitles = ViewBindings.findChildViewById(rootView, id);
            if (btnIdentifySubtitles == null) {
                break missingId;
            }

            id = R.id.btn_kadian;
            HorizontalEditMenuView btnKadian = ViewBindings.findChildViewById(rootView, id);
            if (btnKadian == null) {
                break missingId;
            }

            id = R.id.btn_keying;
            HorizontalEditMenuView btnKeying = ViewBindings.findChildViewById(rootView, id);
            if (btnKeying == null) {
                break missingId;
            }

            id = R.id.btn_level3;
            HorizontalEditMenuView btnLevel3 = ViewBindings.findChildViewById(rootView, id);
            if (btnLevel3 == null) {
                break missingId;
            }

            id = R.id.btn_mask;
            HorizontalEditMenuView btnMask = ViewBindings.findChildViewById(rootView, id);
            if (btnMask == null) {
                break missingId;
            }

            id = R.id.btn_matting;
            HorizontalEditMenuView btnMatting = ViewBindings.findChildViewById(rootView, id);
            if (btnMatting == null) {
                break missingId;
            }

            id = R.id.btn_morph;
            HorizontalEditMenuView btnMorph = ViewBindings.findChildViewById(rootView, id);
            if (btnMorph == null) {
                break missingId;
            }

            id = R.id.btn_morph_add;
            HorizontalEditMenuView btnMorphAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnMorphAdd == null) {
                break missingId;
            }

            id = R.id.btn_morph_statue;
            HorizontalEditMenuView btnMorphStatue = ViewBindings.findChildViewById(rootView, id);
            if (btnMorphStatue == null) {
                break missingId;
            }

            id = R.id.btn_mosaic;
            HorizontalEditMenuView btnMosaic = ViewBindings.findChildViewById(rootView, id);
            if (btnMosaic == null) {
                break missingId;
            }

            id = R.id.btn_music_many;
            HorizontalEditMenuView btnMusicMany = ViewBindings.findChildViewById(rootView, id);
            if (btnMusicMany == null) {
                break missingId;
            }

            id = R.id.btn_new_adjust;
            HorizontalEditMenuView btnNewAdjust = ViewBindings.findChildViewById(rootView, id);
            if (btnNewAdjust == null) {
                break missingId;
            }

            id = R.id.btn_new_adjust_add;
            HorizontalEditMenuView btnNewAdjustAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnNewAdjustAdd == null) {
                break missingId;
            }

            id = R.id.btn_new_beauty;
            HorizontalEditMenuView btnNewBeauty = ViewBindings.findChildViewById(rootView, id);
            if (btnNewBeauty == null) {
                break missingId;
            }

            id = R.id.btn_new_filter;
            HorizontalEditMenuView btnNewFilter = ViewBindings.findChildViewById(rootView, id);
            if (btnNewFilter == null) {
                break missingId;
            }

            id = R.id.btn_new_filter_add;
            HorizontalEditMenuView btnNewFilterAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnNewFilterAdd == null) {
                break missingId;
            }

            id = R.id.btn_new_pip;
            HorizontalEditMenuView btnNewPip = ViewBindings.findChildViewById(rootView, id);
            if (btnNewPip == null) {
                break missingId;
            }

            id = R.id.btn_new_pip_add;
            HorizontalEditMenuView btnNewPipAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnNewPipAdd == null) {
                break missingId;
            }

            id = R.id.btn_new_senses;
            HorizontalEditMenuView btnNewSenses = ViewBindings.findChildViewById(rootView, id);
            if (btnNewSenses == null) {
                break missingId;
            }

            id = R.id.btn_new_text;
            HorizontalEditMenuView btnNewText = ViewBindings.findChildViewById(rootView, id);
            if (btnNewText == null) {
                break missingId;
            }

            id = R.id.btn_new_text_add;
            HorizontalEditMenuView btnNewTextAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnNewTextAdd == null) {
                break missingId;
            }

            id = R.id.btn_noise;
            HorizontalEditMenuView btnNoise = ViewBindings.findChildViewById(rootView, id);
            if (btnNoise == null) {
                break missingId;
            }

            // Another ImageView lookup placed between menu-view ones, under btn_original.
            id = R.id.btn_original;
            ImageView btnOriginal = ViewBindings.findChildViewById(rootView, id);
            if (btnOriginal == null) {
                break missingId;
            }

            id = R.id.btn_panorama;
            HorizontalEditMenuView btnPanorama = ViewBindings.findChildViewById(rootView, id);
            if (btnPanorama == null) {
                break missingId;
            }

            id = R.id.btn_particle;
            HorizontalEditMenuView btnParticle = ViewBindings.findChildViewById(rootView, id);
            if (btnParticle == null) {
                break missingId;
            }

            id = R.id.btn_particle_delete3;
            HorizontalEditMenuView btnParticleDelete3 = ViewBindings.findChildViewById(rootView, id);
            if (btnParticleDelete3 == null) {
                break missingId;
            }

            id = R.id.btn_particle_level;
            HorizontalEditMenuView btnParticleLevel = ViewBindings.findChildViewById(rootView, id);
            if (btnParticleLevel == null) {
                break missingId;
            }

            id = R.id.btn_picture_duration;
            HorizontalEditMenuView btnPictureDuration = ViewBindings.findChildViewById(rootView, id);
            if (btnPictureDuration == null) {
                break missingId;
            }

            // The btn_pip_ lookups run consecutively through btn_pip_volume. Each resolves a view
            // anywhere under the root. If an id appeared twice in the inflated tree, the first
            // match in the search order would be returned and the other copy could not be reached
            // through this binding.
            id = R.id.btn_pip_adjust;
            HorizontalEditMenuView btnPipAdjust = ViewBindings.findChildViewById(rootView, id);
            if (btnPipAdjust == null) {
                break missingId;
            }

            id = R.id.btn_pip_alpha;
            HorizontalEditMenuView btnPipAlpha = ViewBindings.findChildViewById(rootView, id);
            if (btnPipAlpha == null) {
                break missingId;
            }

            id = R.id.btn_pip_anim;
            HorizontalEditMenuView btnPipAnim = ViewBindings.findChildViewById(rootView, id);
            if (btnPipAnim == null) {
                break missingId;
            }

            id = R.id.btn_pip_audio_separate;
            HorizontalEditMenuView btnPipAudioSeparate = ViewBindings.findChildViewById(rootView, id);
            if (btnPipAudioSeparate == null) {
                break missingId;
            }

            id = R.id.btn_pip_beauty;
            HorizontalEditMenuView btnPipBeauty = ViewBindings.findChildViewById(rootView, id);
            if (btnPipBeauty == null) {
                break missingId;
            }

            id = R.id.btn_pip_binding;
            HorizontalEditMenuView btnPipBinding = ViewBindings.findChildViewById(rootView, id);
            if (btnPipBinding == null) {
                break missingId;
            }

            id = R.id.btn_pip_blurry;
            HorizontalEditMenuView btnPipBlurry = ViewBindings.findChildViewById(rootView, id);
            if (btnPipBlurry == null) {
                break missingId;
            }

            id = R.id.btn_pip_copy;
            HorizontalEditMenuView btnPipCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnPipCopy == null) {
                break missingId;
            }

            id = R.id.btn_pip_delete;
            HorizontalEditMenuView btnPipDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnPipDelete == null) {
                break missingId;
            }

            id = R.id.btn_pip_edit;
            HorizontalEditMenuView btnPipEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnPipEdit == null) {
                break missingId;
            }

            id = R.id.btn_pip_equalizer;
            HorizontalEditMenuView btnPipEqualizer = ViewBindings.findChildViewById(rootView, id);
            if (btnPipEqualizer == null) {
                break missingId;
            }

            id = R.id.btn_pip_filter;
            HorizontalEditMenuView btnPipFilter = ViewBindings.findChildViewById(rootView, id);
            if (btnPipFilter == null) {
                break missingId;
            }

            id = R.id.btn_pip_freeze;
            HorizontalEditMenuView btnPipFreeze = ViewBindings.findChildViewById(rootView, id);
            if (btnPipFreeze == null) {
                break missingId;
            }

            id = R.id.btn_pip_keying;
            HorizontalEditMenuView btnPipKeying = ViewBindings.findChildViewById(rootView, id);
            if (btnPipKeying == null) {
                break missingId;
            }

            id = R.id.btn_pip_level;
            HorizontalEditMenuView btnPipLevel = ViewBindings.findChildViewById(rootView, id);
            if (btnPipLevel == null) {
                break missingId;
            }

            id = R.id.btn_pip_mask;
            HorizontalEditMenuView btnPipMask = ViewBindings.findChildViewById(rootView, id);
            if (btnPipMask == null) {
                break missingId;
            }

            id = R.id.btn_pip_mixed;
            HorizontalEditMenuView btnPipMixed = ViewBindings.findChildViewById(rootView, id);
            if (btnPipMixed == null) {
                break missingId;
            }

            id = R.id.btn_pip_morph;
            HorizontalEditMenuView btnPipMorph = ViewBindings.findChildViewById(rootView, id);
            if (btnPipMorph == null) {
                break missingId;
            }

            id = R.id.btn_pip_noise;
            HorizontalEditMenuView btnPipNoise = ViewBindings.findChildViewById(rootView, id);
            if (btnPipNoise == null) {
                break missingId;
            }

            id = R.id.btn_pip_panorama;
            HorizontalEditMenuView btnPipPanorama = ViewBindings.findChildViewById(rootView, id);
            if (btnPipPanorama == null) {
                break missingId;
            }

            id = R.id.btn_pip_picture_duration;
            HorizontalEditMenuView btnPipPictureDuration = ViewBindings.findChildViewById(rootView, id);
            if (btnPipPictureDuration == null) {
                break missingId;
            }

            id = R.id.btn_pip_recorder;
            HorizontalEditMenuView btnPipRecorder = ViewBindings.findChildViewById(rootView, id);
            if (btnPipRecorder == null) {
                break missingId;
            }

            id = R.id.btn_pip_replace;
            HorizontalEditMenuView btnPipReplace = ViewBindings.findChildViewById(rootView, id);
            if (btnPipReplace == null) {
                break missingId;
            }

            id = R.id.btn_pip_shake;
            HorizontalEditMenuView btnPipShake = ViewBindings.findChildViewById(rootView, id);
            if (btnPipShake == null) {
                break missingId;
            }

            id = R.id.btn_pip_speed;
            HorizontalEditMenuView btnPipSpeed = ViewBindings.findChildViewById(rootView, id);
            if (btnPipSpeed == null) {
                break missingId;
            }

            id = R.id.btn_pip_split;
            HorizontalEditMenuView btnPipSplit = ViewBindings.findChildViewById(rootView, id);
            if (btnPipSplit == null) {
                break missingId;
            }

            id = R.id.btn_pip_switch;
            HorizontalEditMenuView btnPipSwitch = ViewBindings.findChildViewById(rootView, id);
            if (btnPipSwitch == null) {
                break missingId;
            }

            id = R.id.btn_pip_upside_down;
            HorizontalEditMenuView btnPipUpsideDown = ViewBindings.findChildViewById(rootView, id);
            if (btnPipUpsideDown == null) {
                break missingId;
            }

            id = R.id.btn_pip_volume;
            HorizontalEditMenuView btnPipVolume = ViewBindings.findChildViewById(rootView, id);
            if (btnPipVolume == null) {
                break missingId;
            }

            id = R.id.btn_replace;
            HorizontalEditMenuView btnReplace = ViewBindings.findChildViewById(rootView, id);
            if (btnReplace == null) {
                break missingId;
            }

            id = R.id.btn_shake;
            HorizontalEditMenuView btnShake = ViewBindings.findChildViewById(rootView, id);
            if (btnShake == null) {
                break missingId;
            }

            id = R.id.btn_shelter_from;
            HorizontalEditMenuView btnShelterFrom = ViewBindings.findChildViewById(rootView, id);
            if (btnShelterFrom == null) {
                break missingId;
            }

            id = R.id.btn_sound_changer;
            HorizontalEditMenuView btnSoundChanger = ViewBindings.findChildViewById(rootView, id);
            if (btnSoundChanger == null) {
                break missingId;
            }

            id = R.id.btn_sound_effects;
            HorizontalEditMenuView btnSoundEffects = ViewBindings.findChildViewById(rootView, id);
            if (btnSoundEffects == null) {
                break missingId;
            }

            id = R.id.btn_speed;
            HorizontalEditMenuView btnSpeed = ViewBindings.findChildViewById(rootView, id);
            if (btnSpeed == null) {
                break missingId;
            }

            id = R.id.btn_speed_conventional;
            HorizontalEditMenuView btnSpeedConventional = ViewBindings.findChildViewById(rootView, id);
            if (btnSpeedConventional == null) {
                break missingId;
            }

            id = R.id.btn_speed_curve;
            HorizontalEditMenuView btnSpeedCurve = ViewBindings.findChildViewById(rootView, id);
            if (btnSpeedCurve == null) {
                break missingId;
            }

            id = R.id.btn_split;
            HorizontalEditMenuView btnSplit = ViewBindings.findChildViewById(rootView, id);
            if (btnSplit == null) {
                break missingId;
            }

            id = R.id.btn_split3;
            HorizontalEditMenuView btnSplit3 = ViewBindings.findChildViewById(rootView, id);
            if (btnSplit3 == null) {
                break missingId;
            }

            // The btn_sticker lookup, then the btn_sticker_ ones through btn_sticker_volume. They
            // are required in the same way as every other id.
            id = R.id.btn_sticker;
            HorizontalEditMenuView btnSticker = ViewBindings.findChildViewById(rootView, id);
            if (btnSticker == null) {
                break missingId;
            }

            id = R.id.btn_sticker_add;
            HorizontalEditMenuView btnStickerAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnStickerAdd == null) {
                break missingId;
            }

            id = R.id.btn_sticker_alpha;
            HorizontalEditMenuView btnStickerAlpha = ViewBindings.findChildViewById(rootView, id);
            if (btnStickerAlpha == null) {
                break missingId;
            }

            id = R.id.btn_sticker_anim;
            HorizontalEditMenuView btnStickerAnim = ViewBindings.findChildViewById(rootView, id);
            if (btnStickerAnim == null) {
                break missingId;
            }

            id = R.id.btn_sticker_copy;
            HorizontalEditMenuView btnStickerCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnStickerCopy == null) {
                break missingId;
            }

            id = R.id.btn_sticker_delete;
            HorizontalEditMenuView btnStickerDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnStickerDelete == null) {
                break missingId;
            }

            id = R.id.btn_sticker_edit;
            HorizontalEditMenuView btnStickerEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnStickerEdit == null) {
                break missingId;
            }

            id = R.id.btn_sticker_level;
            HorizontalEditMenuView btnStickerLevel = ViewBindings.findChildViewById(rootView, id);
            if (btnStickerLevel == null) {
                break missingId;
            }

            id = R.id.btn_sticker_mirror;
            HorizontalEditMenuView btnStickerMirror = ViewBindings.findChildViewById(rootView, id);
            if (btnStickerMirror == null) {
                break missingId;
            }

            id = R.id.btn_sticker_split;
            HorizontalEditMenuView btnStickerSplit = ViewBindings.findChildViewById(rootView, id);
            if (btnStickerSplit == null) {
                break missingId;
            }

            id = R.id.btn_sticker_track;
            HorizontalEditMenuView btnStickerTrack = ViewBindings.findChildViewById(rootView, id);
            if (btnStickerTrack == null) {
                break missingId;
            }

            id = R.id.btn_sticker_volume;
            HorizontalEditMenuView btnStickerVolume = ViewBindings.findChildViewById(rootView, id);
            if (btnStickerVolume == null) {
                break missingId;
            }

            id = R.id.btn_subtitle_template;
            HorizontalEditMenuView btnSubtitleTemplate = ViewBindings.findChildViewById(rootView, id);
            if (btnSubtitleTemplate == null) {
                break missingId;
            }

            id = R.id.btn_subtitle_template_add;
            HorizontalEditMenuView btnSubtitleTemplateAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnSubtitleTemplateAdd == null) {
                break missingId;
            }

            id = R.id.btn_subtle_left;
            HorizontalEditMenuView btnSubtleLeft = ViewBindings.findChildViewById(rootView, id);
            if (btnSubtleLeft == null) {
                break missingId;
            }

            id = R.id.btn_subtle_right;
            HorizontalEditMenuView btnSubtleRight = ViewBindings.findChildViewById(rootView, id);
            if (btnSubtleRight == null) {
                break missingId;
            }

            // btn_switch_pip is resolved separately from btn_pip_switch above, so the two views
            // stay distinct in the binding.
            id = R.id.btn_switch_pip;
            HorizontalEditMenuView btnSwitchPip = ViewBindings.findChildViewById(rootView, id);
            if (btnSwitchPip == null) {
                break missingId;
            }

            id = R.id.btn_template_level;
            HorizontalEditMenuView btnTemplateLevel = ViewBindings.findChildViewById(rootView, id);
            if (btnTemplateLevel == null) {
                break missingId;
            }

            // Start of the btn_text lookups. The btn_text_template_ ids within this run are
            // separate views from the plain btn_text_ ones with similar endings, such as
            // btn_text_to_speech versus btn_text_template_text_to_speech.
            id = R.id.btn_text;
            HorizontalEditMenuView btnText = ViewBindings.findChildViewById(rootView, id);
            if (btnText == null) {
                break missingId;
            }

            id = R.id.btn_text_align;
            HorizontalEditMenuView btnTextAlign = ViewBindings.findChildViewById(rootView, id);
            if (btnTextAlign == null) {
                break missingId;
            }

            id = R.id.btn_text_anim;
            HorizontalEditMenuView btnTextAnim = ViewBindings.findChildViewById(rootView, id);
            if (btnTextAnim == null) {
                break missingId;
            }

            id = R.id.btn_text_batch_edit;
            HorizontalEditMenuView btnTextBatchEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnTextBatchEdit == null) {
                break missingId;
            }

            id = R.id.btn_text_binding;
            HorizontalEditMenuView btnTextBinding = ViewBindings.findChildViewById(rootView, id);
            if (btnTextBinding == null) {
                break missingId;
            }

            id = R.id.btn_text_color;
            HorizontalEditMenuView btnTextColor = ViewBindings.findChildViewById(rootView, id);
            if (btnTextColor == null) {
                break missingId;
            }

            id = R.id.btn_text_copy;
            HorizontalEditMenuView btnTextCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnTextCopy == null) {
                break missingId;
            }

            id = R.id.btn_text_delete;
            HorizontalEditMenuView btnTextDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnTextDelete == null) {
                break missingId;
            }

            id = R.id.btn_text_flower;
            HorizontalEditMenuView btnTextFlower = ViewBindings.findChildViewById(rootView, id);
            if (btnTextFlower == null) {
                break missingId;
            }

            id = R.id.btn_text_level;
            HorizontalEditMenuView btnTextLevel = ViewBindings.findChildViewById(rootView, id);
            if (btnTextLevel == null) {
                break missingId;
            }

            id = R.id.btn_text_split;
            HorizontalEditMenuView btnTextSplit = ViewBindings.findChildViewById(rootView, id);
            if (btnTextSplit == null) {
                break missingId;
            }

            id = R.id.btn_text_style;
            HorizontalEditMenuView btnTextStyle = ViewBindings.findChildViewById(rootView, id);
            if (btnTextStyle == null) {
                break missingId;
            }

            id = R.id.btn_text_template_binding;
            HorizontalEditMenuView btnTextTemplateBinding = ViewBindings.findChildViewById(rootView, id);
            if (btnTextTemplateBinding == null) {
                break missingId;
            }

            id = R.id.btn_text_template_copy;
            HorizontalEditMenuView btnTextTemplateCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnTextTemplateCopy == null) {
                break missingId;
            }

            id = R.id.btn_text_template_delete;
            HorizontalEditMenuView btnTextTemplateDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnTextTemplateDelete == null) {
                break missingId;
            }

            id = R.id.btn_text_template_replace;
            HorizontalEditMenuView btnTextTemplateReplace = ViewBindings.findChildViewById(rootView, id);
            if (btnTextTemplateReplace == null) {
                break missingId;
            }

            id = R.id.btn_text_template_split;
            HorizontalEditMenuView btnTextTemplateSplit = ViewBindings.findChildViewById(rootView, id);
            if (btnTextTemplateSplit == null) {
                break missingId;
            }

            id = R.id.btn_text_template_text_to_speech;
            HorizontalEditMenuView btnTextTemplateTextToSpeech = ViewBindings.findChildViewById(rootView, id);
            if (btnTextTemplateTextToSpeech == null) {
                break missingId;
            }

            id = R.id.btn_text_to_speech;
            HorizontalEditMenuView btnTextToSpeech = ViewBindings.findChildViewById(rootView, id);
            if (btnTextToSpeech == null) {
                break missingId;
            }

            id = R.id.btn_text_track;
            HorizontalEditMenuView btnTextTrack = ViewBindings.findChildViewById(rootView, id);
            if (btnTextTrack == null) {
                break missingId;
            }

            id = R.id.btn_text_unified_setting;
            HorizontalEditMenuView btnTextUnifiedSetting = ViewBindings.findChildViewById(rootView, id);
            if (btnTextUnifiedSetting == null) {
                break missingId;
            }

            // btn_track is resolved as EditMenuView, the one lookup of that type.
            id = R.id.btn_track;
            EditMenuView btnTrack = ViewBindings.findChildViewById(rootView, id);
            if (btnTrack == null) {
                break missingId;
            }

            id = R.id.btn_transition;
            HorizontalEditMenuView btnTransition = ViewBindings.findChildViewById(rootView, id);
            if (btnTransition == null) {
                break missingId;
            }

            id = R.id.btn_upside_down;
            HorizontalEditMenuView btnUpsideDown = ViewBindings.findChildViewById(rootView, id);
            if (btnUpsideDown == null) {
                break missingId;
            }

            id = R.id.btn_voice_change;
            HorizontalEditMenuView btnVoiceChange = ViewBindings.findChildViewById(rootView, id);
            if (btnVoiceChange == null) {
                break missingId;
            }

            id = R.id.btn_voice_volume;
            HorizontalEditMenuView btnVoiceVolume = ViewBindings.findChildViewById(rootView, id);
            if (btnVoiceVolume == null) {
                break missingId;
            }

            id = R.id.btn_volume;
            HorizontalEditMenuView btnVolume = ViewBindings.findChildViewById(rootView, id);
            if (btnVolume == null) {
                break missingId;
            }

            id = R.id.btn_volume_mute;
            HorizontalEditMenuView btnVolumeMute = ViewBindings.findChildViewById(rootView, id);
            if (btnVolumeMute == null) {
                break missingId;
            }

            id = R.id.btn_volume_voice;
            HorizontalEditMenuView btnVolumeVoice = ViewBindings.findChildViewById(rootView, id);
            if (btnVolumeVoice == null) {
                break missingId;
            }

            // btn_volume_volume is resolved as ExtTextView, a text view type, even though its id
            // uses the btn_ prefix.
            id = R.id.btn_volume_volume;
            ExtTextView btnVolumeVolume = ViewBindings.findChildViewById(rootView, id);
            if (btnVolumeVolume == null) {
                break missingId;
            }

            id = R.id.btn_water;
            HorizontalEditMenuView btnWater = ViewBindings.findChildViewById(rootView, id);
            if (btnWater == null) {
                break missingId;
            }

            id = R.id.btn_watermark;
            HorizontalEditMenuView btnWatermark = ViewBindings.findChildViewById(rootView, id);
            if (btnWatermark == null) {
                break missingId;
            }

            id = R.id.btn_watermark_delete;
            HorizontalEditMenuView btnWatermarkDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnWatermarkDelete == null) {
                break missingId;
            }

            id = R.id.btn_watermark_position;
            HorizontalEditMenuView btnWatermarkPosition = ViewBindings.findChildViewById(rootView, id);
            if (btnWatermarkPosition == null) {
                break missingId;
            }

            id = R.id.btn_watermark_replace;
            HorizontalEditMenuView btnWatermarkReplace = ViewBindings.findChildViewById(rootView, id);
            if (btnWatermarkReplace == null) {
                break missingId;
            }

            // hsv_level_two must be a ScrollView for this assignment to succeed. The id's prefix
            // is not something the code checks.
            id = R.id.hsv_level_two;
            ScrollView hsvLevelTwo = ViewBindings.findChildViewById(rootView, id);
            if (hsvLevelTwo == null) {
                break missingId;
            }

            // The ll_menu3_ container lookups run through ll_menu3_watermark, then the ll_menu_
            // ones. Both sets are LinearLayouts searched like the buttons, so a container is found
            // even when it is nested inside another container.
            id = R.id.ll_menu3_anim;
            LinearLayout llMenu3Anim = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Anim == null) {
                break missingId;
            }

            id = R.id.ll_menu3_audio;
            LinearLayout llMenu3Audio = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Audio == null) {
                break missingId;
            }

            id = R.id.ll_menu3_del_copy;
            LinearLayout llMenu3DelCopy = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3DelCopy == null) {
                break missingId;
            }

            id = R.id.ll_menu3_edit;
            LinearLayout llMenu3Edit = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Edit == null) {
                break missingId;
            }

            id = R.id.ll_menu3_effect;
            LinearLayout llMenu3Effect = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Effect == null) {
                break missingId;
            }

            id = R.id.ll_menu3_filter;
            LinearLayout llMenu3Filter = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Filter == null) {
                break missingId;
            }

            id = R.id.ll_menu3_morph;
            LinearLayout llMenu3Morph = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Morph == null) {
                break missingId;
            }

            id = R.id.ll_menu3_particle;
            LinearLayout llMenu3Particle = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Particle == null) {
                break missingId;
            }

            id = R.id.ll_menu3_pip;
            LinearLayout llMenu3Pip = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Pip == null) {
                break missingId;
            }

            id = R.id.ll_menu3_segment;
            LinearLayout llMenu3Segment = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Segment == null) {
                break missingId;
            }

            id = R.id.ll_menu3_speed;
            LinearLayout llMenu3Speed = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Speed == null) {
                break missingId;
            }

            id = R.id.ll_menu3_sticker;
            LinearLayout llMenu3Sticker = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Sticker == null) {
                break missingId;
            }

            id = R.id.ll_menu3_text;
            LinearLayout llMenu3Text = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3Text == null) {
                break missingId;
            }

            id = R.id.ll_menu3_text_template;
            LinearLayout llMenu3TextTemplate = ViewBindings.findChildViewById(rootView, id);
            if (llMenu3TextTemplate == null) {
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

            // First of the ll_menu_ containers. These ids differ from the ll_menu3_ ones only by
            // the missing digit, so each group must be kept apart when editing the layout.
            id = R.id.ll_menu_audio;
            LinearLayout llMenuAudio = ViewBindings.findChildViewById(rootView, id);
            if (llMenuAudio == null) {
                break missingId;
            }

            id = R.id.ll_menu_background;
            LinearLayout llMenuBackground = ViewBindings.findChildViewById(rootView, id);
            if (llMenuBackground == null) {
                break missingId;
            }

            id = R.id.ll_menu_beauty;
            LinearLayout llMenuBeauty = ViewBindings.findChildViewById(rootView, id);
            if (llMenuBeauty == null) {
                break missingId;
            }

            id = R.id.ll_menu_edit;
            LinearLayout llMenuEdit = ViewBindings.findChildViewById(rootView, id);
            if (llMenuEdit == null) {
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

            id = R.id.ll_menu_pip;
            LinearLayout llMenuPip = ViewBindings.findChildViewById(rootView, id);
            if (llMenuPip == null) {
                break missingId;
            }

            id = R.id.ll_menu_proportion;
            LinearLayout llMenuProportion = ViewBindings.findChildViewById(rootView, id);
            if (llMenuProportion == null) {
                break missingId;
            }

            id = R.id.ll_menu_text;
            LinearLayout llMenuText = ViewBindings.findChildViewById(rootView, id);
            if (llMenuText == null) {
                break missingId;
            }

            id = R.id.ll_menu_watermark;
            LinearLayout llMenuWatermark = ViewBindings.findChildViewById(rootView, id);
            if (llMenuWatermark == null) {
                break missingId;
            }

            // rb_cancel_2 through rb_cancel_4 are HorizontalEditMenuView lookups, typed like the
            // menu buttons despite their prefix.
            id = R.id.rb_cancel_2;
            HorizontalEditMenuView rbCancel2 = ViewBindings.findChildViewById(rootView, id);
            if (rbCancel2 == null) {
                break missingId;
            }

            id = R.id.rb_cancel_3;
            HorizontalEditMenuView rbCancel3 = ViewBindings.findChildViewById(rootView, id);
            if (rbCancel3 == null) {
                break missingId;
            }

            id = R.id.rb_cancel_4;
            HorizontalEditMenuView rbCancel4 = ViewBindings.findChildViewById(rootView, id);
            if (rbCancel4 == null) {
                break missingId;
            }

            // rl_cancel is looked up like any child and must be a RelativeLayout.
            id = R.id.rl_cancel;
            RelativeLayout rlCancel = ViewBindings.findChildViewById(rootView, id);
            if (rlCancel == null) {
                break missingId;
            }

            // The root is taken as rlMenu instead of being searched for, because findChildViewById
            // only looks below rootView and would not return the root itself. This cast throws
            // ClassCastException if the passed view is not a RelativeLayout, and needs no null
            // check because rootView is the method's own non-null argument.
            RelativeLayout rlMenu = (RelativeLayout) rootView;

            // rl_volume is resolved as a LinearLayout, matching the field's declared type rather
            // than its rl prefix.
            id = R.id.rl_volume;
            LinearLayout rlVolume = ViewBindings.findChildViewById(rootView, id);
            if (rlVolume == null) {
                break missingId;
            }

            // Last lookup. Only after it succeeds does control reach the constructor call.
            id = R.id.tv_volume;
            ExtTextView tvVolume = ViewBindings.findChildViewById(rootView, id);
            if (tvVolume == null) {
                break missingId;
            }

            // Reached only when every lookup above returned non-null, so each constructor argument
            // is a found view. The root is cast once more for the first parameter and is the same
            // object already held in rlMenu.
            return new FragmentPadMenuEditBinding((RelativeLayout) rootView, btn11, btn169, btn1851,
                    btn21, btn23, btn2351, btn32, btn34, btn35, btn43, btn45, btn57, btn58, btn67,
                    btn916, btnAdd3, btnAddWatermark, btnAdjust, btnAdjust3, btnAlpha, btnAnim,
                    btnAnimGroup, btnAnimIn, btnAnimOut, btnAudio, btnAudioChange, btnAudioCopy,
                    btnAudioDelete, btnAudioDilute, btnAudioEqualizer, btnAudioNoise,
                    btnAudioPlantedPoint, btnAudioSeparate, btnAudioSpeed, btnAudioSplit,
                    btnAudioVolume, btnBackground, btnBeauty, btnBlurry, btnCanvasBlurry,
                    btnCanvasColor, btnCanvasStyle, btnCopy, btnCopy3, btnCutout, btnDelete,
                    btnDelete3, btnDoodle, btnEdit, btnEdit3, btnEditAddText, btnEditCrop,
                    btnEditMirrorH, btnEditMirrorV, btnEditRotate, btnEffectAdjust, btnEffectCopy,
                    btnEffectDelete, btnEffectEdit, btnEffectLevel, btnEffectRole, btnEffectSplit,
                    btnEffects, btnEffectsAdd, btnEqualizer, btnExtractMusic, btnFilter, btnFilter3,
                    btnFilter3Copy, btnFilter3Delete, btnFilter3Level, btnFilter3Split, btnFree,
                    btnFreeze, btnGraffiti, btnIdentifyLyrics, btnIdentifySubtitles, btnKadian,
                    btnKeying, btnLevel3, btnMask, btnMatting, btnMorph, btnMorphAdd, btnMorphStatue,
                    btnMosaic, btnMusicMany, btnNewAdjust, btnNewAdjustAdd, btnNewBeauty,
                    btnNewFilter, btnNewFilterAdd, btnNewPip, btnNewPipAdd, btnNewSenses, btnNewText,
                    btnNewTextAdd, btnNoise, btnOriginal, btnPanorama, btnParticle,
                    btnParticleDelete3, btnParticleLevel, btnPictureDuration, btnPipAdjust,
                    btnPipAlpha, btnPipAnim, btnPipAudioSeparate, btnPipBeauty, btnPipBinding,
                    btnPipBlurry, btnPipCopy, btnPipDelete, btnPipEdit, btnPipEqualizer,
                    btnPipFilter, btnPipFreeze, btnPipKeying, btnPipLevel, btnPipMask, btnPipMixed,
                    btnPipMorph, btnPipNoise, btnPipPanorama, btnPipPictureDuration, btnPipRecorder,
                    btnPipReplace, btnPipShake, btnPipSpeed, btnPipSplit, btnPipSwitch,
                    btnPipUpsideDown, btnPipVolume, btnReplace, btnShake, btnShelterFrom,
                    btnSoundChanger, btnSoundEffects, btnSpeed, btnSpeedConventional, btnSpeedCurve,
                    btnSplit, btnSplit3, btnSticker, btnStickerAdd, btnStickerAlpha, btnStickerAnim,
                    btnStickerCopy, btnStickerDelete, btnStickerEdit, btnStickerLevel,
                    btnStickerMirror, btnStickerSplit, btnStickerTrack, btnStickerVolume,
                    btnSubtitleTemplate, btnSubtitleTemplateAdd, btnSubtleLeft, btnSubtleRight,
                    btnSwitchPip, btnTemplateLevel, btnText, btnTextAlign, btnTextAnim,
                    btnTextBatchEdit, btnTextBinding, btnTextColor, btnTextCopy, btnTextDelete,
                    btnTextFlower, btnTextLevel, btnTextSplit, btnTextStyle,
                    btnTextTemplateBinding, btnTextTemplateCopy, btnTextTemplateDelete,
                    btnTextTemplateReplace, btnTextTemplateSplit, btnTextTemplateTextToSpeech,
                    btnTextToSpeech, btnTextTrack, btnTextUnifiedSetting, btnTrack, btnTransition,
                    btnUpsideDown, btnVoiceChange, btnVoiceVolume, btnVolume, btnVolumeMute,
                    btnVolumeVoice, btnVolumeVolume, btnWater, btnWatermark, btnWatermarkDelete,
                    btnWatermarkPosition, btnWatermarkReplace, hsvLevelTwo, llMenu3Anim,
                    llMenu3Audio, llMenu3DelCopy, llMenu3Edit, llMenu3Effect, llMenu3Filter,
                    llMenu3Morph, llMenu3Particle, llMenu3Pip, llMenu3Segment, llMenu3Speed,
                    llMenu3Sticker, llMenu3Text, llMenu3TextTemplate, llMenu3Volume,
                    llMenu3Watermark, llMenuAudio, llMenuBackground, llMenuBeauty, llMenuEdit,
                    llMenuEffect, llMenuFilter, llMenuPip, llMenuProportion, llMenuText,
                    llMenuWatermark, rbCancel2, rbCancel3, rbCancel4, rlCancel, rlMenu, rlVolume,
                    tvVolume);
        }
        // Runs only after a break from the block, with id holding the first id whose lookup
        // failed. getResourceName turns that integer into its full package:type/entry name, which
        // for a missing btn_adjust ends in id/btn_adjust.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the missing view as a NullPointerException whose message is the result of
        // StringDecoder.decode with these two arguments, followed by that resource name. The
        // exception is unchecked, so callers of bind and of both inflate overloads receive it
        // without a throws clause.
        throw new NullPointerException(StringDecoder.decode("", "")
                .concat(missingId));
    }
}
