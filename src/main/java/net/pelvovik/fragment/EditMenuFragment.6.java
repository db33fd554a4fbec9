package net.pelvovik.fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.alvaza.Music;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.List;

import net.pelvovik.R;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.listener.OnEditMenuListener;
import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.VideoOb;
import net.pelvovik.mvp.model.SubtitleFragmentModel;
import net.pelvovik.ui.EditMenuView;
import net.pelvovik.ui.HorizontalEditMenuView;
import net.pelvovik.utils.helper.VideoObHelper;

/**
 * Bottom edit menu. mCurrentMenu picks which panel shows. On pads the padMenu methods stack each
 * panel's buttons vertically, centred in the screen height left below the tab bar.
 */
public class EditMenuFragment extends BaseFragment implements
        View.OnClickListener, PreviewPositionListener {
    private OnEditMenuListener mListener;
    private VideoHandlerListener mHandleListener;

    private LinearLayout mLlMenuEdit;
    private LinearLayout mLlMenuAudio;
    private LinearLayout mLlMenuText;
    private LinearLayout mLlMenuPIP;
    private LinearLayout mLlMenuEffect;
    private LinearLayout mLlMenuFilter;
    private LinearLayout mLlMenuBackground;
    private LinearLayout mLlMenuProportion;// 比例
    private LinearLayout mLlMenuWatermark; // 水印
    private LinearLayout mLlMenu3Speed;  //三级界面==>"速度选择"
    private LinearLayout mLlMenu3Anim;  //三级界面==>动画
    private LinearLayout mLlMenu3Segment;  //三级界面==>分割
    private LinearLayout mLlMenu3Beauty;  //三级界面==》美颜
    private LinearLayout mLlMenu3Edit;  //三级界面==>编辑
    private LinearLayout mLlMenu3Text;   //三级界面==>文字板
    private LinearLayout mLlMenu3TextTemplate;   //三级界面==>文字模板板
    private LinearLayout mLlMenu3Sticker;   //三级界面==>贴纸
    private LinearLayout mLlMenu3Audio;   //三级界面==>声音
    private LinearLayout mLlMenu3DELAMDCOPY;   //三级界面==>删除，替换，复制
    private LinearLayout mLlMenu3PIP;  //三级界面==>画中画
    private LinearLayout mLlMenu3Filter; //三级界面==>滤镜
    private LinearLayout mLlMenu3Volume; //三级界面==>音量
    private LinearLayout mLlMenu3Watermark;  //三级界面==>水印
    private LinearLayout mLlMenu3Effect; //三级界面==>特效
    private LinearLayout mLlMenu3Particle; //三级界面==> 粒子特效
    private LinearLayout mLlMenu3Morph; //三级界面==> 塑形界面
    private EditMenuView mBtnVolumeMute;// 静音
    private ExtTextView mTvVolume;// 原声是否开启

    private HorizontalEditMenuView mHBtnVolumeMute;

    private CollageInfo mCollageInfo;

    /**
     * Height of one menu button, used in the centring margin of every padMenu method.
     */
    private int mRbHeight;
    /**
     * Gap placed above each button after the first in a pad column.
     */
    private int mRbTopPadding;
    /**
     * Tab bar height, taken off the screen height before centring.
     */
    private int mTalHeight;
    /**
     * Menu code read by showMenu. Codes 1 to 12 pick second-level panels, 51 to 70 pick
     * third-level panels, and 0 matches no panel.
     */
    private int mCurrentMenu = 0;
    private int mHeightPixels;
    /**
     * Picks the pad layout for the delete, copy and split panel.
     */
    private boolean isPad = false;


    private void refreshCutoutText() {
        MediaObject obj;
        VideoOb videoOb;
        int editMode = mHandleListener.getParamHandler().getEditMode();
        // In edit mode 1 the scene's first media object decides the text, so the scene must hold
        // at least one media object. In mode 5 a null mCollageInfo leaves the text unchanged.
        // Every other mode, and any non-video media, always gets the plain matting text.
        if (editMode == 1) {
            obj = (MediaObject) mHandleListener.getCurrentScene().getAllMedia().get(0);
            if (obj.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                videoOb = VideoObHelper.initVideoOb(obj);
                int seg = videoOb.getSegment();
                // A segment value of 1 switches the label to the undo text. Any other value shows
                // the matting text.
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
            onMattingText(R.string.edit_menu_intelligent_matting);
        }
    }

    private void padShowMenu() {
        // Slides the menu container in from the right edge.
        Animation inAnimR = AnimationUtils.loadAnimation(mContext, R.anim.slide_left_from_right);
        mRoot.findViewById(R.id.rl_menu).startAnimation(inAnimR);
    }

    private void padMenuAudio() {
        // Same centring rule as the delete and copy column. The first button takes the computed
        // margin and the rest take the fixed padding.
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

    private void padMenuPIP() {

        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 2) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_new_pip, mTopMargin);
        fixMarginTop(R.id.btn_pip_recorder, rbTopPadding);

    }

    private void padMenuEffect() {

        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 2) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_effects, mTopMargin);
        //粒子特效
        fixMarginTop(R.id.btn_particle, rbTopPadding);
        fixMarginTop(R.id.btn_shelter_from, rbTopPadding);

    }

    private void padMenuFilter() {

        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 2) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_new_filter, mTopMargin);
        fixMarginTop(R.id.btn_new_adjust, rbTopPadding);

    }

    private void padMenuBeauty() {

        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 2) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_new_senses, mTopMargin);
        fixMarginTop(R.id.btn_new_beauty, rbTopPadding);

    }


    private void padMenuBackground() {

        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 3) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_canvas_color, mTopMargin);
        fixMarginTop(R.id.btn_canvas_style, rbTopPadding);
        fixMarginTop(R.id.btn_canvas_blurry, rbTopPadding);

    }

    private void padMenuWatermark() {
        //水印 板块
        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 3) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_add_watermark, mTopMargin);
        fixMarginTop(R.id.btn_mosaic, rbTopPadding);
        fixMarginTop(R.id.btn_watermark, rbTopPadding);

    }

    private void padMenuParticle() {

        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 1) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_particle, mTopMargin);
        fixMarginTop(R.id.btn_shelter_from, rbTopPadding);


    }


    //3级 速度界面
    private void padMenu3Speed() {

        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 2) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_speed_conventional, mTopMargin);
        fixMarginTop(R.id.btn_speed_curve, rbTopPadding);


    }


    // 塑形界面
    private void padMenu3Morph() {
        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 2) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_morph_statue, mTopMargin);
        fixMarginTop(R.id.btn_morph_add, rbTopPadding);


    }


    private void padMenu3Segment() {
        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 2) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_matting, mTopMargin);
        fixMarginTop(R.id.btn_cutout, rbTopPadding);


    }


    //3级界面编辑
    private void padMenu3Edit() {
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
        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 1) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_text_template_text_to_speech, mTopMargin);
        fixMarginTop(R.id.btn_text_template_binding, rbTopPadding);


    }


    private void padMenu3Filter() {
        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 2) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_filter3, mTopMargin);
        fixMarginTop(R.id.btn_adjust3, mTopMargin);
        fixMarginTop(R.id.btn_filter3_delete, rbTopPadding);


    }

    //3级界面==>贴纸
    private void padMenu3Sticker() {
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
        // Counts the buttons that will show: edit, copy, split and delete. It is one more with the
        // edit button and one fewer without split, so no edit and no split gives 3.
        int btnNum = 4;
        if (needEdit)
            btnNum = btnNum + 1;
        if (!isNeedSplit)
            btnNum = btnNum - 1;

        // The first visible button gets this margin so the whole column sits centred in the space
        // under the tab bar. Example: 1600 height, 200 tab bar, 150 per button and 4 buttons gives
        // (1600 - 200 - 600) / 2 = 400. Integer division drops an odd pixel, and the margin goes
        // negative once the buttons are taller than the space.
        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * btnNum) / 2;
        // Only the topmost visible button takes the centring margin. That is the edit button when
        // it shows, otherwise copy. Every button below it takes the fixed padding.
        if (needEdit) {
            fixMarginTop(R.id.btn_edit3, mTopMargin);
            fixMarginTop(R.id.btn_copy3, mRbTopPadding);
        } else
            fixMarginTop(R.id.btn_copy3, mTopMargin);

        if (isNeedSplit) {
            $(R.id.btn_split3).setVisibility(View.VISIBLE);
            fixMarginTop(R.id.btn_split3, mRbTopPadding);
        } else {
            // GONE rather than INVISIBLE, so the hidden split button takes no room and the
            // centring count above stays right.
            $(R.id.btn_split3).setVisibility(View.GONE);
        }

        fixMarginTop(R.id.btn_delete3, mRbTopPadding);
    }

    //3级界面==>音量
    private void padMenu3Volume() {
        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 3) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.rl_volume, mTopMargin);
        fixMarginTop(R.id.btn_volume_mute, rbTopPadding);
        fixMarginTop(R.id.btn_volume_voice, rbTopPadding);
    }


    //3级界面==>水印
    private void padMenu3Watermark() {
        int mTopMargin = (mHeightPixels - mTalHeight - mRbHeight * 4) / 2;
        int rbTopPadding = mRbTopPadding;
        fixMarginTop(R.id.btn_water, mTopMargin);
        fixMarginTop(R.id.btn_watermark_replace, rbTopPadding);
        fixMarginTop(R.id.btn_watermark_position, rbTopPadding);
        fixMarginTop(R.id.btn_watermark_delete, rbTopPadding);

    }

    //3级界面==>特效
    private void padMenu3Effect() {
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
        if (mBtnVolumeMute == null && mHBtnVolumeMute == null)
            return;
        if (mTvVolume == null)
            return;
        if (mHandleListener == null)
            return;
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

    private void showMenu() {
        // Every panel is hidden first, so at most one panel is visible when this method returns.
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
        if (mCurrentMenu == 1) {
            // The edit panel's enabled states are refreshed before it becomes visible.
            editEnabled();
            mLlMenuEdit.setVisibility(View.VISIBLE);
        } else if (mCurrentMenu == 2) {
            mLlMenuAudio.setVisibility(View.VISIBLE);
        } else {

            // Every menu code except 1 and 2 needs the parameter handler, so mHandleListener must
            // be set before showMenu runs with such a code. That includes the default 0, which
            // matches no case and leaves every panel hidden.
            EditDataHandler param = mHandleListener.getParamHandler();

            switch (mCurrentMenu) {
                ////二级字幕菜单
                case 3:
                    // 影藏识别字幕和歌词(视频中没有声音隐藏)
                    if (SubtitleFragmentModel.isVoiceEnable()) {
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
                // Codes 5 and 12 share the effect panel.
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
                case 55: {
                    mLlMenu3Sticker.setVisibility(View.VISIBLE);
                    // Sticker volume is enabled only when the first caption object has at least
                    // one audio track. When the current item is not a StickerInfo, the button
                    // keeps its earlier enabled state.
                    Object current = mListener.getCurrent();
                    if (current instanceof StickerInfo) {
                        StickerInfo sticker = (StickerInfo) current;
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
                case 58:
                case 59:
                    mLlMenu3DELAMDCOPY.setVisibility(View.VISIBLE);
                    // Split is offered only for menu 58. In edit mode 12 the edit button is
                    // hidden, and the pad layout is told so, so its button count leaves it out.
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
                // Code 66 reuses the background panel of code 7.
                case 66:
                    mLlMenuBackground.setVisibility(View.VISIBLE);
                    break;

            }

        }
    }

    /**
     * Deselects every aspect-ratio button, leaving none selected.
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
}
