// GEN: written from its callers
package net.pelvovik.listener;

public interface OnEditMenuListener {
    R__audioSeparate audioSeparate();
    R__onAdd3 onAdd3();
    R__onAdjust onAdjust();
    R__onAdjustParam onAdjustParam();
    R__onAlpha onAlpha();
    R__onAntiShake onAntiShake();
    R__onAudio onAudio();
    R__onAudioDilute onAudioDilute();
    R__onBeauty onBeauty(boolean p0);
    R__onBlurry onBlurry();
    R__onCanvasBlurry onCanvasBlurry();
    R__onCanvasColor onCanvasColor();
    R__onCanvasStyle onCanvasStyle();
    R__onCopy onCopy();
    R__onDelete onDelete();
    R__onDoodle onDoodle();
    R__onEdit onEdit();
    R__onEqualizer onEqualizer();
    R__onExtractMusic onExtractMusic();
    R__onFilter onFilter();
    R__onFreeze onFreeze();
    R__onGroupAnim onGroupAnim();
    R__onInAnim onInAnim();
    R__onKadian onKadian();
    R__onLevel onLevel();
    R__onMask onMask();
    R__onMorph onMorph(int p0);
    R__onMusicMany onMusicMany();
    R__onNewDoodle onNewDoodle();
    R__onNewEffect onNewEffect();
    R__onNoise onNoise();
    R__onOutAnim onOutAnim();
    R__onPanorama onPanorama();
    R__onPictureDuration onPictureDuration();
    R__onReplace onReplace();
    R__onRole onRole();
    R__onShelterFrom onShelterFrom();
    R__onSoundEffects onSoundEffects();
    R__onSpeedConventional onSpeedConventional();
    R__onSplit onSplit();
    R__onSwitchPIP onSwitchPIP();
    R__onText onText();
    R__onTrack onTrack();
    R__onTransition onTransition();
    R__onUpsideDown onUpsideDown();
    R__onVoiceChanger onVoiceChanger();
    R__onVolume onVolume();
    R__particle particle();
    R__setPopupHide setPopupHide();
    public static final class R__audioSeparate {
    }
    public static final class R__onAdd3 {
    }
    public static final class R__onAdjust {
    }
    public static final class R__onAdjustParam {
    }
    public static final class R__onAlpha {
    }
    public static final class R__onAntiShake {
    }
    public static final class R__onAudio {
    }
    public static final class R__onAudioDilute {
    }
    public static final class R__onBeauty {
    }
    public static final class R__onBlurry {
    }
    public static final class R__onCanvasBlurry {
    }
    public static final class R__onCanvasColor {
    }
    public static final class R__onCanvasStyle {
    }
    public static final class R__onCopy {
    }
    public static final class R__onDelete {
    }
    public static final class R__onDoodle {
    }
    public static final class R__onEdit {
    }
    public static final class R__onEqualizer {
    }
    public static final class R__onExtractMusic {
    }
    public static final class R__onFilter {
    }
    public static final class R__onFreeze {
    }
    public static final class R__onGroupAnim {
    }
    public static final class R__onInAnim {
    }
    public static final class R__onKadian {
    }
    public static final class R__onLevel {
    }
    public static final class R__onMask {
    }
    public static final class R__onMorph {
    }
    public static final class R__onMusicMany {
    }
    public static final class R__onNewDoodle {
    }
    public static final class R__onNewEffect {
    }
    public static final class R__onNoise {
    }
    public static final class R__onOutAnim {
    }
    public static final class R__onPanorama {
    }
    public static final class R__onPictureDuration {
    }
    public static final class R__onReplace {
    }
    public static final class R__onRole {
    }
    public static final class R__onShelterFrom {
    }
    public static final class R__onSoundEffects {
    }
    public static final class R__onSpeedConventional {
    }
    public static final class R__onSplit {
    }
    public static final class R__onSwitchPIP {
    }
    public static final class R__onText {
    }
    public static final class R__onTrack {
    }
    public static final class R__onTransition {
    }
    public static final class R__onUpsideDown {
    }
    public static final class R__onVoiceChanger {
    }
    public static final class R__onVolume {
    }
    public static final class R__particle {
    }
    public static final class R__setPopupHide {
    }
}
