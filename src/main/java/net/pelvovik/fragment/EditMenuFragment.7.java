package net.pelvovik.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

import net.pelvovik.R;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.listener.OnEditMenuListener;
import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.VideoOb;
import net.pelvovik.ui.EditMenuView;
import net.pelvovik.ui.HorizontalEditMenuView;
import net.pelvovik.ui.dialog.ProportionDialog;

public class EditMenuFragment extends BaseFragment implements View.OnClickListener, PreviewPositionListener {
    private ImageView mBtnCancel2;
    private ImageView mBtnCancel3;
    private ImageView mBtnCancel4;
    private EditMenuView mBtnMorph;
    private EditMenuView mBtnMorphImport;
    private EditMenuView mBtnMorphLeft;
    private EditMenuView mBtnMorphRight;
    private HorizontalEditMenuView mBtnPadMorph;
    private HorizontalEditMenuView mBtnPadMorphImport;
    private HorizontalEditMenuView mBtnPadMorphLeft;
    private HorizontalEditMenuView mBtnPadMorphRight;
    private CollageInfo mCollageInfo;
    private VideoHandlerListener mHandleListener;
    private int mHeightPixels;
    private OnEditMenuListener mListener;
    private HorizontalEditMenuView mPadBtnCancel2;
    private HorizontalEditMenuView mPadBtnCancel3;
    private HorizontalEditMenuView mPadBtnCancel4;
    private ProportionDialog mProportionDialog;
    private int mRbHeight = 0;
    private int mTalHeight = 0;
    private int mSpecialMark = 0;
    private int mCurrentMenu = 0;
    private int mCurrentLevel = 1;
    private boolean isPad = false;

    public void editEnding(boolean ending) {
        if (ending) {
            if (isPad) {
                // On pad, the delete item is centred in the height left over. For example, (1000 -
                // 200 - 100) / 2 = 350 px.
                int marginTop = (mHeightPixels - mTalHeight - mRbHeight) / 2;
                fixMarginTop(R.id.btn_delete, marginTop);
            } else {
                // A single item is left, so its left margin is the leading padding for a count of
                // 1.
                int[] padding = getPadding(1);
                fixItemMarginLeft(R.id.btn_delete, padding[1]);
            }
        } else if (!isPad) {
            // Leaving the ending state on phone rebuilds the whole edit row's spacing.
            menuEdit();
        } else {
            fixItemMarginLeft(R.id.btn_delete, 0);
        }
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
        // Runs after the buttons are visible again, so the edit menu is shown with its full row.
        if (isPad && !ending) {
            onClickEdit();
        }
    }

    public void editFilterThree(boolean filter) {
        $(R.id.btn_filter3).setVisibility(filter ? View.VISIBLE : View.GONE);
        // Filter and adjust are never visible together.
        $(R.id.btn_adjust3).setVisibility(filter ? View.GONE : View.VISIBLE);
        if (!isPad) {
            $(R.id.btn_new_filter_add).setVisibility(filter ? View.VISIBLE : View.GONE);
            $(R.id.btn_new_adjust_add).setVisibility(filter ? View.GONE : View.VISIBLE);
        }
    }

    public void editPIPEnabled(CollageInfo collageInfo) {
        // A null argument keeps the previous collage.
        if (collageInfo == null) {
            return;
        }
        this.mCollageInfo = collageInfo;
        MediaObject mediaObject = collageInfo.getMediaObject();
        // Images have no timeline or audio, so the speed, sound and motion items are disabled.
        // Only the picture duration item is enabled.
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
            // Separation is offered only when the video has an audio track.
            $(R.id.btn_pip_audio_separate).setEnabled(mediaObject.isHasAudio());
        }
        VideoOb tag = (VideoOb) mediaObject.getTag();
        if (tag != null) {
            // Items that replace or process the source are disabled when isExtPic is 1.
            $(R.id.btn_pip_replace).setEnabled(tag.isExtPic != 1);
            $(R.id.btn_pip_filter).setEnabled(tag.isExtPic != 1);
            $(R.id.btn_pip_adjust).setEnabled(tag.isExtPic != 1);
            $(R.id.btn_pip_beauty).setEnabled(tag.isExtPic != 1);
            String separateText;
            if (tag.isAudioSeparate()) {
                separateText = getString(R.string.edit_menu_audio_restore);
                // Once audio is separated, volume is disabled even for a video, overriding the
                // enable above.
                $(R.id.btn_pip_volume).setEnabled(false);
            } else {
                separateText = getString(R.string.edit_menu_audio_separate);
            }
            // The same id is a different view class on pad and phone, so the cast must follow
            // isPad.
            if (isPad) {
                ((HorizontalEditMenuView) $(R.id.btn_pip_audio_separate)).setText(separateText);
            } else {
                ((EditMenuView) $(R.id.btn_pip_audio_separate)).setText(separateText);
            }
        }
        setPipBind(collageInfo.isBindScene());
    }

    public void fresh() {
        showMenu();
    }

    public int getCurrentMenu() {
        final int position;
        // Only the pad cancel buttons are read, in level order, so a visible level-2 cancel wins
        // over 3 and 4. The result is 0 when none is visible.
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

    public void hideOsdEditBtn() {
        // The last flag is true only while third-level menu 58 is open.
        menu3DelAndCopy(false, true, false, mCurrentMenu == 58);
        $(R.id.btn_edit3).setVisibility(View.GONE);
    }

    public boolean isSpecialMark() {
        // Any positive value counts as set. A level-2 cancel resets it to 0.
        return mSpecialMark > 0;
    }

    public void menu3Audio(boolean showPlantedPoint) {
        int count;
        // The count passed to getPadding is the number of visible audio items: 10 with the planted
        // point item, 9 without it.
        if (showPlantedPoint) {
            $(R.id.btn_audio_planted_point).setVisibility(View.VISIBLE);
            count = 10;
        } else {
            $(R.id.btn_audio_planted_point).setVisibility(View.GONE);
            count = 9;
        }
        int[] padding = getPadding(count);
        int btnAudioVolume = R.id.btn_audio_volume;
        // The parent must be a LinearLayout, or this cast throws.
        ViewGroup.MarginLayoutParams lpVolume = (LinearLayout.LayoutParams) $(btnAudioVolume).getLayoutParams();
        // The first item gets the leading padding, padding[1]. Every later item gets the gap,
        // padding[0].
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
        int btnAudioPlantedPoint = R.id.btn_audio_planted_point;
        ViewGroup.MarginLayoutParams lpPlantedPoint = (LinearLayout.LayoutParams) $(btnAudioPlantedPoint)
                .getLayoutParams();
        // The margin is set even when the item is GONE, and a GONE child takes no space in a
        // LinearLayout.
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

    public void menu3Text(boolean batchEdit) {
        // The count stays 12 even when batch edit is hidden below.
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
     * The same morph state is drawn on either the pad or the phone views. Left and right show only
     * in edit mode 5.
     */
    public void morph(boolean hasMorph) {
        if (isPad) {
            if (hasMorph) {
                mBtnPadMorphImport.setVisibility(View.GONE);
                mBtnPadMorph.setText(getString(R.string.edit_menu_morph_delete));
                mBtnPadMorph.setDrawables(R.drawable.ic_delete);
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
                // The argument is the number of morph items left visible: 3 here (morph, left,
                // right), 1 below (morph), and 2 with import shown.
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
            int editMode = mHandleListener.getParamHandler().getEditMode();
            if (editMode == 1) {
                // Reads the first media of the scene, so an empty scene throws here.
                if (mHandleListener.getCurrentScene().getAllMedia().get(0).isShowByRectF()) {
                    mBtnMorph.setSelected(false);
                }
            } else if (editMode == 5) {
                CollageInfo currentCollage = mListener.getCurrentCollage();
                // A missing collage clears the selection the same way a rect-shown collage does.
                if (currentCollage == null || currentCollage.getMediaObject().isShowByRectF()) {
                    mBtnMorph.setSelected(false);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement VideoHandlerListener, or this cast throws.
        mHandleListener = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        // An open proportion dialog takes the back press before any menu level changes.
        if (mProportionDialog != null && mProportionDialog.isShowing()) {
            mProportionDialog.dismiss();
            mProportionDialog = null;
            return -1;
        }
        // Levels 2 to 4 go through onClick with the matching cancel view, so back and a tap on
        // cancel run the same code. The result is -1 in every branch.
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
        return -1;
    }

    /**
     * Returns from a third-level menu to its second-level parent menu.
     */
    public void onCancelThree() {
        // Only codes above 2 belong to a third-level menu, so 0, 1 and 2 leave the state
        // untouched. Codes that match no branch below keep their value and are redrawn as they
        // are.
        if (mCurrentMenu <= 2) {
            return;
        }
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

        // Maps each third-level code to its second-level parent, for example 57 back to 5 and 60
        // back to 4. Both 58 and 64 return to 9.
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
        showMenu();
    }

    /**
     * 多级菜单点击
     */
    @Override
    public void onClick(View v) {
        // Clicks are dropped until a listener is set.
        if (mListener == null) {
            return;
        }
        int id = v.getId();
        // Cancelling level 2 returns to the top level and clears the special mark before notifying
        // the listener.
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
            onCancelThree();
            mListener.onCancelThree();
        } else if (id == R.id.rb_cancel_4) {
            onCancelFour();
            mListener.onCancelFour();
        }
    }

    /**
     * Maps an edit mode to its second-level menu code. Unlisted modes do nothing.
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
     * Order matters: mode 6, 12, 16 and 9 are tested first, then subMode 30, 3002, 3001 and 31
     * before mode 5, 4 and 7. So mode 5 with subMode 30 opens 54, not 60.
     */
    public void onClickModeLevel3(int mode, int subMode) {
        if (mode == 6) {
            // Mode 6 with subMode 16 opens the same menu, 69, as mode 16.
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
            onClickMenu(54, 3);
        } else if (subMode == 3001) {
            onClickMenu(65, 3);
        } else if (subMode == 31) {
            onClickMenu(55, 3);
        } else if (mode == 5) {
            onClickMenu(60, 3);
        } else if (mode == 4) {
            onClickMenu(56, 3);
            // Subtype 34 selects the sound-changer layout.
            soundChanger(subMode == 34);
        } else if (mode == 7) {
            onClickMenu(61, 3);
            // subMode 7 shows the filter item. Any other value shows adjust.
            editFilterThree(subMode == 7);
        }
    }
}
