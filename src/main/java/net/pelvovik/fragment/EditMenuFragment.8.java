package net.pelvovik.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.databinding.FragmentMenuEditBinding;
import net.pelvovik.databinding.FragmentPadMenuEditBinding;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.listener.OnEditMenuListener;
import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.ExtEffectInfo;
import net.pelvovik.model.GraffitiInfo;
import net.pelvovik.model.ParticleInfo;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.model.WordInfoExt;
import net.pelvovik.model.WordTemplateInfo;
import net.pelvovik.model.doodle.DoodleInfo;
import net.pelvovik.ui.EditMenuView;
import net.pelvovik.ui.HorizontalEditMenuView;

public class EditMenuFragment extends
        BaseFragment implements View.OnClickListener, PreviewPositionListener {


    private int mWidthPixels;

    private int mHeightPixels;

    private int mPadding = 20;

    private int mRbWidth = 0;
    private int mRbHeight = 0;
    private int mRbTopPadding = 0;
    private int mTalHeight = 0;

    private OnEditMenuListener mListener;

    /**
     * A value above 0 makes resetOriginal return to this menu instead of the root.
     */
    private int mSpecialMark = 0;

    private VideoHandlerListener mHandleListener;

    private int mCurrentMenu = 0;
    /**
     * Level 1 is the root level. resetOriginal never steps it below 2 when going back.
     */
    private int mCurrentLevel = 1;


    private boolean isDeluxe = true;
    private boolean isPad = false;
    private int mClickId = 0;

    private EditMenuView mBtnVolumeMute;
    private HorizontalEditMenuView mHBtnVolumeMute;
    private ExtTextView mTvVolume;

    private EditMenuView mTvPipBind;
    private HorizontalEditMenuView mHTvPipBind;
    private EditMenuView mTvTextBind;
    private HorizontalEditMenuView mHTvTextBind;
    private EditMenuView mTvTextTemplateBind;
    private HorizontalEditMenuView mHTvTextTemplateBind;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout is chosen once from the UI config, and every later isPad branch depends on
        // this choice.
        isDeluxe = SdkEntry.getSdkService().getUIConfig().isDeluxe();
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = FragmentPadMenuEditBinding.inflate(inflater, container, false).getRoot();
        } else {
            mRoot = FragmentMenuEditBinding.inflate(inflater, container, false).getRoot();
        }
        mRbWidth = CoreUtils.dip2px(getContext(), 52.0f);
        mRbHeight = CoreUtils.dip2px(getContext(), 36.0f);
        mRbTopPadding = CoreUtils.dip2px(getContext(), 6.0f);
        // A height of 0 dp, so it subtracts nothing in the pad centering sums.
        mTalHeight = CoreUtils.dip2px(getContext(), 0.0f);
        // Replaces the field's initial 20 with 4 dp.
        mPadding = CoreUtils.dip2px(getContext(), 4.0f);
        DisplayMetrics metrics = CoreUtils.getMetrics(getContext());
        mWidthPixels = metrics.widthPixels;
        mHeightPixels = metrics.heightPixels;
        initVisibility();
        initView();
        if (!isPad) {
            initMenu();
        } else {
            initPadMenu();
        }
        // Reopens whatever menu and level were set through setCurrentMenu/setCurrentLevel before
        // the view existed. With the defaults, that is menu 0, level 1.
        onClickMenu(mCurrentMenu, mCurrentLevel);
        // Position callbacks arrive only if the handler was set before the view was created.
        // onDestroy unregisters the same instance.
        if (mHandleListener != null)
            mHandleListener.registerPositionListener(this);
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandleListener != null)
            mHandleListener.unregisterPositionListener(this);
    }

    public void onGetCurrentPosition(float currentPos) {
        if (mListener != null) {
            mListener.onGetCurrentPosition(currentPos);
        }
    }

    /**
     * 依次交给各菜单处理点击，直到有一个处理为止
     */
    public void onMenu(int clickId) {
        // Without a listener the click is dropped, and mClickId is not updated either.
        if (mListener == null) return;
        // On pad, tapping a different id first hides the open fragment. Tapping the same id again
        // leaves it in place.
        if (isPad && mClickId != clickId) {
            mListener.onHideFragment();
        }
        mClickId = clickId;
        // Order matters: each handler returns true once it claims the id, so the first match wins
        // and later handlers never see it. onFilterThree runs last and gets every id that nothing
        // else claimed.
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
        onFilterThree(clickId);
    }


    /**
     * padThree 音频专用
     *
     * @param hasAdd true 显示踩点按钮
     */
    public void padMenu3Audio(boolean hasAdd) {
        // Four rows are counted only when the planted-point button is shown. Otherwise it is GONE
        // and three rows are used.
        int count = 3;
        if (hasAdd) {
            count = 4;
            $(R.id.btn_audio_planted_point).setVisibility(View.VISIBLE);
        } else {
            $(R.id.btn_audio_planted_point).setVisibility(View.GONE);

        }
        // Centers the button column vertically. For example, with a 1920 px screen, mTalHeight 0
        // and mRbHeight 108 px at density 3, four rows leave 1920 - 432 = 1488 px, so the first
        // button gets a top margin of 744 px.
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
        // The centered margin uses three rows and applies only when the binding button is kept.
        // Otherwise the binding button is hidden and the batch-edit margin is left as it was.
        if (hasAdd) {
            int height = mHeightPixels - mTalHeight - 3 * mRbHeight;

            //计算 最中间的距离
            int paddingTop = height / 2;
            fixMarginTop(R.id.btn_text_batch_edit, paddingTop);
            fixMarginTop(R.id.btn_text_binding, mRbTopPadding);
        } else {
            $(R.id.btn_text_binding).setVisibility(View.GONE);
        }
        // The unified-setting button always gets the standard row spacing.
        fixMarginTop(R.id.btn_text_unified_setting, mRbTopPadding);
    }


    @Override
    public void onGetPosition(int currentPos) {
        // Only the level button for the current edit mode and item type is rechecked against the
        // playhead. Modes not listed here change nothing.
        if (mHandleListener == null) return;
        int editMode = mHandleListener.getParamHandler().getEditMode();
        // 画中画
        if (editMode == 5) {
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
            // Doodle and graffiti items share the same level button.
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

    public void setCurrentMenu(int mode, int level) {
        mCurrentMenu = mode;
    }

    public void setCurrentLevel(int mCurrentLevel) {
        this.mCurrentLevel = mCurrentLevel;
    }

    public void setListener(OnEditMenuListener listener) {
        mListener = listener;
    }

    /**
     * When a special mark is pending, this returns to that menu, steps the level back by one if it
     * is above 2, and returns an index. For example, mark 8 gives 2 and mark 10 gives 12. Unlisted
     * marks return 0. With no mark pending, it resets to menu 0, level 1 and returns 0.
     */
    public int resetOriginal() {
        int index = 0;
        if (mSpecialMark > 0) {
            int specialMark = mSpecialMark;
            mCurrentMenu = specialMark;
            // The mark is cleared before re-opening the menu, so a second call falls through to
            // the full reset.
            mSpecialMark = 0;
            if (mCurrentLevel > 2) mCurrentLevel--;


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
            // The current level is passed after the decrement above, so the menu reopens one level
            // higher.
            onClickMenu(specialMark, mCurrentLevel);
        } else {
            mCurrentMenu = 0;
            mCurrentLevel = 1;
        }
        return index;
    }


    public void setAsp(float asp) {
        setSelectProportion();
        // The constants are the float values of the ratios named by the buttons, for example 4/3
        // is 1.3333334f. The match goes through floatEqual, so a computed ratio still hits its
        // button. 0 selects "original", and any other unmatched value selects "free".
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
            $(R.id.btn_free).setSelected(true);
        }

    }

    public void setPipBind(boolean bind) {
        // Pad uses the horizontal view and phone uses the vertical one, so the field for the
        // active layout must have been bound. A bound item shows the "unbind" label.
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

    public void setRotateEnabled(MediaObject mediaObject, boolean imageOnly) {
        // Rotation is enabled only for media shown by rect.
        $(R.id.btn_edit_rotate).setEnabled(mediaObject.isShowByRectF());
        boolean isImage = mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;
        // imageOnly decides which media type enables the button. True enables it only for images,
        // and false enables it only for non-images.
        if (imageOnly) {
            $(R.id.btn_edit_add_text).setEnabled(isImage);
        } else {
            $(R.id.btn_edit_add_text).setEnabled(!isImage);
        }
    }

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

    public void setUnifiedSettingBtn() {
        // The unified-setting button is a HorizontalEditMenuView only in the pad layout.
        if (isPad) {
            ((HorizontalEditMenuView) $(R.id.btn_text_unified_setting)).setBackground(false);
        }
    }

    /**
     * 按当前媒体的音量刷新音量按钮和数值
     */
    public void setVolume() {
        // Runs only when the volume text and at least one of the phone or pad mute buttons exist.
        // Modes other than 1 and 5, or mode 5 with no current collage, show 100.
        if ((mBtnVolumeMute != null || mHBtnVolumeMute != null) && mTvVolume != null) {
            if (mHandleListener != null) {
                int editMode = mHandleListener.getParamHandler().getEditMode();
                int mixFactor;
                if (editMode == 1) {
                    // Takes the mix factor from the first media of the current scene, so the scene
                    // must hold at least one media.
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
                if (mBtnVolumeMute != null) {
                    // A mix factor of 0 or below shows the mute icon. Both button variants are
                    // updated when present.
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
                mTvVolume.setText(String.valueOf(mixFactor));
            }
        }
    }

    public void showPadMenu() {
        // Several menu codes share one pad menu. For example, 2 and 56 both open audio, and 5, 12,
        // 57 and 69 all open effects. Unlisted codes show nothing.
        switch (mCurrentMenu) {
            case 1:
                onClickEdit();
                break;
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

    public void soundChanger(boolean show) {
        $(R.id.btn_audio_noise).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void switchScene() {
        super.switchScene();
        // Only edit mode 1 refreshes the edit buttons and the volume after a scene switch.
        if (mHandleListener.getParamHandler().getEditMode() == 1) {
            editEnabled();
            setVolume();
        }
    }

    public void watermark(boolean hasWatermark) {
        // This has an effect only on the pad layout. Without a watermark, the button reads "add"
        // and position, delete and replace are disabled.
        if (isPad) {
            if (hasWatermark) {
                ((HorizontalEditMenuView) $(R.id.btn_water)).setText(getString(R.string.edit_menu_watermark));
            } else {
                ((HorizontalEditMenuView) $(R.id.btn_water)).setText(getString(R.string.edit_menu_watermark_add));
            }
            $(R.id.btn_watermark_position).setEnabled(hasWatermark);
            $(R.id.btn_watermark_delete).setEnabled(hasWatermark);
            $(R.id.btn_watermark_replace).setEnabled(hasWatermark);
        }
    }


}
