/*
 * Routes every OnEditMenuListener callback from the editor's menu into EditActivity. Most buttons
 * map one-to-one to an activity method, and several buttons share one target with a fixed
 * argument, such as a mode, tab or type. Only a few callbacks have logic of their own: getCurrent,
 * offsetTime, onDelete, audioSeparate, onCancelThree and onEdit. These read the activity's
 * selection, scene or view visibility at the moment of the click. The listener holds nothing but
 * the activity, so each result follows whatever is selected when the button is pressed.
 */
package net.pelvovik.activity;

import android.view.View;

import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import net.pelvovik.R;
import net.pelvovik.fragment.edit.NewAnimFragment;
import net.pelvovik.fragment.subtitle.SubtitleNewFragment;
import net.pelvovik.listener.OnEditMenuListener;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.IPip;
import net.pelvovik.model.VideoOb;
import net.pelvovik.model.timedata.TimeDataInfo;
import net.pelvovik.utils.EditStaticCode;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.helper.VideoObHelper;

/**
 * The buttons of the editor's menus ({@code EditMenuFragment}) acted on in the main editor: each opens its panel in the
 * editor or does its action on the selected PiP, sticker or the current clip. Three leave the editor as it is: morph,
 * since nothing in the tree makes a morph clip; the unified text setting, whose choices are hidden labels; and
 * hiding the popups, which close themselves on the phone.
 */
class EditMenuListener implements OnEditMenuListener {

    private final EditActivity mActivity;

    EditMenuListener(EditActivity activity) {
        mActivity = activity;
    }

    /** The item the third-level menu acts on: the data row's selected item, the selected PiP, else the clip's media. */
    public Object getCurrent() {
        // The order sets precedence: a selected data row wins over a selected PiP, and a PiP wins
        // over the current clip's media.
        TimeDataInfo<Object> data = mActivity.getSelectedData();
        if (data != null) {
            return data.getData();
        }
        IPip pip = mActivity.getCurrentPip();
        if (pip != null) {
            return pip;
        }
        return EditActivity.firstMedia(mActivity.getCurrentScene());
    }

    public CollageInfo getCurrentCollage() {
        IPip pip = mActivity.getCurrentPip();
        // Gives null both when no PiP is selected and when the selected PiP is some other IPip
        // type.
        return pip instanceof CollageInfo ? (CollageInfo) pip : null;
    }

    /** Nudges the play position by {@code seconds} (the fine-seek buttons). */
    public void offsetTime(float seconds) {
        // Adds Utils.s2ms(seconds) to the current position and clamps at 0. At 300 ms, a
        // one-second backward nudge seeks to max(0, 300 - 1000) = 0 instead of a negative time.
        mActivity.seekAndScroll(Math.max(0, mActivity.getCurrentPosition() + Utils.s2ms(seconds)));
    }

    public void onGetCurrentPosition(float position) {
    }

    // main track
    public void onSplit() { mActivity.onSplit(); }
    public void onCopy() { mActivity.onCopy(); }
    public void onDelete() {
        // the watermark row's delete (btn_watermark_delete) acts on the laid watermark
        if (mActivity.findViewById(R.id.ll_menu3_watermark).getVisibility() == View.VISIBLE) {
            mActivity.removeWatermark();
        } else {
            mActivity.onDelete();
        }
    }
    public void onMirrorH() { mActivity.onMirrorH(); }
    public void onMirrorV() { mActivity.onMirrorV(); }
    public void onRotate() { mActivity.onRotate(); }
    public void onUpsideDown() { mActivity.onUpsideDown(); }
    public void onMute() { mActivity.onMute(); }
    public void onVolume() { mActivity.onVolume(); }
    public void onAudioDilute() { mActivity.onAudioDilute(); }
    public void onAntiShake() { mActivity.onAntiShake(); }
    public void onMatting() { mActivity.onMatting(); }
    /**
     * Person segmentation shares the matting handler.
     */
    public void onSegmentPerson() { mActivity.onMatting(); }
    public void onProportion(float asp) { mActivity.onProportion(asp); }
    public void onAdd3() { mActivity.onAdd3(); }
    public void onReplace() { mActivity.onReplace(); }
    public void onTransition() { mActivity.onTransitionMenu(); }

    /** Splits the current video's sound off: the clip goes silent and its sound is kept apart. */
    public void audioSeparate() {
        Scene scene = mActivity.getCurrentScene();
        // With no scene or no media, nothing changes and no draft is saved.
        if (scene == null || scene.getAllMedia().isEmpty()) {
            return;
        }
        // Only the scene's first media is split.
        MediaObject media = scene.getAllMedia().get(0);
        VideoOb videoOb = VideoObHelper.initVideoOb(media);
        videoOb.setAudioSeparate(true);
        // A mix factor of 0 silences the clip, while the VideoOb flag marks that its sound is kept
        // apart. The activity then refreshes the original mix and saves a draft in spindle mode,
        // in that order.
        media.setMixFactor(0);
        mActivity.onOriginalMixFactor();
        mActivity.onSaveDraft(EditStaticCode.MODE_SPINDLE);
    }

    // PiP
    public void onAlpha() { mActivity.onAlpha(); }
    public void onMixedMode() { mActivity.onMixedMode(); }
    /**
     * The layer button opens the layer-order panel through the general menu-panel route.
     */
    public void onLevel() { mActivity.onMenuPanel(EditStaticCode.MODE_LAYER_ORDER); }
    public void onRecorder() { mActivity.onRecorder(); }
    public void onRole() { mActivity.onRole(); }
    public void onTrack() { mActivity.onTrack(); }
    public void onTextTrack() { mActivity.onTextTrack(); }
    public void onMosaicTrack() { mActivity.onMosaicTrack(); }

    // effects, filters, overlays
    public void onNewEffect() { mActivity.onMenuPanel(EditStaticCode.MODE_EFFECT); }
    public void onNewFilter() { mActivity.onMenuPanel(EditStaticCode.MODE_FILTER); }
    public void onFilter() { mActivity.onFilter(); }
    public void onDoodle() { mActivity.onMenuPanel(EditStaticCode.MODE_DOODLE); }
    public void onNewDoodle() { mActivity.onNewDoodle(); }
    /**
     * The watermark, replace and position buttons all open the same watermark panel.
     */
    public void onWatermark() { mActivity.onMenuPanel(EditStaticCode.MODE_WATERMARK); }
    public void onWatermarkReplace() { mActivity.onMenuPanel(EditStaticCode.MODE_WATERMARK); }
    public void onWatermarkPosition() { mActivity.onMenuPanel(EditStaticCode.MODE_WATERMARK); }
    public void onShelterFrom() { mActivity.onShelterFrom(); }
    public void onTextToSpeech() { mActivity.onTextToSpeech(); }
    /**
     * The template text-to-speech button opens the same panel as plain text-to-speech.
     */
    public void onTemplateTextToSpeech() { mActivity.onTextToSpeech(); }

    // menu levels
    public void onCancel() { mActivity.resetHome(); }
    /** The menu shows the row above (EditMenuFragment.onCancelThree); the clip menu opened over another menu goes home. */
    public void onCancelThree() {
        // The activity goes home only when the clip menu was opened over another menu; otherwise
        // the fragment alone steps back.
        if (mActivity.mMenuFragment.isSpecialMark()) {
            mActivity.resetHome();
        }
    }

    /** The menu shows the third-level row above (EditMenuFragment.onCancelFour). */
    public void onCancelFour() { }
    /**
     * Hiding the fragment calls onSure with false.
     */
    public void onHideFragment() { mActivity.onSure(false); }
    public void setPopupHide() { }
    public void onEdit() {
        // an item's row: its own panel
        if (!mActivity.onEditSelected()) {
            mActivity.onClickEdit(true);
        }
    }
    public void onSwitchSpindle() { mActivity.onSwitchSpindle(); }
    public void onSwitchPIP() { mActivity.onSwitchPIP(); }
    public void onNewPIP() { mActivity.onNewPIP(); }
    public void onNewText() { mActivity.onNewText(); }
    public void onText() { mActivity.onText(); }
    /**
     * The flower, animation and style text buttons open the text panel on their own tab.
     */
    public void onTextFlower() { mActivity.onText(SubtitleNewFragment.MenuType.FLOWER); }
    public void onTextAnim(boolean in) { mActivity.onText(SubtitleNewFragment.MenuType.ANIM); }
    public void onPIPText() { mActivity.onPIPText(); }
    public void onExtractMusic() { mActivity.onExtractMusic(); }
    public void onMusicMany() { mActivity.onMusicMany(); }
    public void onPictureDuration() { mActivity.onPictureDuration(); }
    public void onSpeedConventional() { mActivity.onSpeedConventional(); }
    public void onVoiceChanger() { mActivity.onVoiceChanger(); }
    public void onNewSticker() { mActivity.onNewSticker(); }
    /**
     * The canvas buttons pass fixed indices: 0 for color, 1 for style and 2 for blur.
     */
    public void onCanvasColor() { mActivity.onCanvas(0); }
    public void onCanvasStyle() { mActivity.onCanvas(1); }
    public void onCanvasBlurry() { mActivity.onCanvas(2); }

    // the panels of the clip's look, sound, time, animation and text
    public void onAdjust() { mActivity.onAdjust(false); }
    public void onAdjustParam() { mActivity.onAdjustParam(); }
    /**
     * onAnim and onInAnim both open the in-animation tab, while out and group open their own tabs.
     */
    public void onAnim() { mActivity.onAnim(NewAnimFragment.TYPE_IN); }
    public void onInAnim() { mActivity.onAnim(NewAnimFragment.TYPE_IN); }
    public void onOutAnim() { mActivity.onAnim(NewAnimFragment.TYPE_OUT); }
    public void onGroupAnim() { mActivity.onAnim(NewAnimFragment.TYPE_GROUP); }
    public void onAudio() { mActivity.onAudio(); }
    public void onBatchEdit() { mActivity.onBatchEdit(); }
    public void onBeauty(boolean face) { mActivity.onBeauty(face); }
    /**
     * Blur, watermark removal and mosaic share one handler and are told apart by the
     * DewatermarkObject type.
     */
    public void onBlur() { mActivity.onMosaic(DewatermarkObject.Type.blur); }
    public void onBlurry() { mActivity.onBlurry(); }
    public void onCrop() { mActivity.onCrop(); }
    public void onCutout() { mActivity.onCutout(); }
    public void onDeleteWatermark() { mActivity.onMosaic(DewatermarkObject.Type.watermark); }
    public void onEqualizer() { mActivity.onEqualizer(); }
    /**
     * Freeze and kadian open their menus rather than acting at once.
     */
    public void onFreeze() { mActivity.onFreezeMenu(); }
    public void onIdentifyLyrics() { mActivity.onIdentifyLyrics(); }
    public void onIdentifySubtitles() { mActivity.onIdentifySubtitles(); }
    public void onKadian() { mActivity.onKadianMenu(); }
    public void onMask() { mActivity.onMask(); }
    public void onMorph(int mode) { }
    public void onMosaic() { mActivity.onMosaic(DewatermarkObject.Type.mosaic); }
    /**
     * New adjust and adjust both use onAdjust, with the flag telling the two apart.
     */
    public void onNewAdjust() { mActivity.onAdjust(true); }
    public void onNoise() { mActivity.onNoise(); }
    public void onPanorama() { mActivity.onPanorama(); }
    public void onSpeedCurve() { mActivity.onSpeedCurve(); }
    public void onSoundEffects() { mActivity.onSoundEffects(); }
    public void onSubtitleTemplate() { mActivity.onSubtitleTemplate(); }
    /**
     * Align, color and style all open the same STYLE tab of the text panel.
     */
    public void onTextAlign() { mActivity.onText(SubtitleNewFragment.MenuType.STYLE); }
    public void onTextColor() { mActivity.onText(SubtitleNewFragment.MenuType.STYLE); }
    public void onTextStyle() { mActivity.onText(SubtitleNewFragment.MenuType.STYLE); }
    public void onUnifiedSetting(int x) { }
    /**
     * The particle button goes straight to the activity's particle handler.
     */
    public void particle() { mActivity.onParticle(); }
}
