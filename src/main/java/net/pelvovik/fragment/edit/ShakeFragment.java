/*
 * Lets the user pick an anti-shake level (none, low, middle or high) for one media object: the
 * first media of the current scene or the media object of a collage. Moving the four-step seek bar
 * calls onShakeGrade. It saves one undo step per visit, updates the title, then clears the config,
 * changes the grade of an existing config, or asks the AntiShakeHelper to build a stabilised file
 * while a loading dialog is shown. The helper reports back through onCancel for progress,
 * onSuccess with the output path, and onError. switchScene and setCollageInfo choose the target,
 * and recoveryData copies the target's state into the bar, title and mask.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import strings.StringDecoder;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.AntiShakeHelper;

import java.util.ArrayList;
import java.util.Locale;

import net.pelvovik.R;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.ui.LoadingDialog;
import net.pelvovik.ui.edit.ListSeekBar2View;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.SysAlertDialog;

/***************************************************************
 * 描    述：防抖
 ***************************************************************/

public class ShakeFragment extends BaseFragment implements AntiShakeHelper.OnAntiShakeListener {
    /**
     * Host activity, cast in onAttach; it supplies the param handler, the current scene and
     * onSure, so it must be attached before any grade change or back press.
     */
    private VideoHandlerListener mListener;
    /**
     * At most one of mScene and mCollageObject is set: switchScene clears the collage when it
     * takes a scene, and setCollageInfo clears the scene.
     */
    private Scene mScene;
    private CollageInfo mCollageObject;
    private LoadingDialog mLoadingDialog;
    private AntiShakeHelper mAntiShakeHelper;
    /**
     * Becomes true once an undo step has been saved for this visit, so repeated slider moves
     * record only one step; reset when the panel is shown again or data is recovered.
     */
    private boolean mIsChange = false;
    private ListSeekBar2View mLsbShake;
    private TextView mTvTitle;
    private View mMask;

    private void generateShake(MediaObject object) {
        // The dialog is shown before generation starts, so progress reported through onCancel
        // finds it showing and updates its text.
        showLoading(getString(R.string.loading));
        mAntiShakeHelper.generate(getContext(), object);
    }

    private void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Also dismisses any loading dialog shown through SysAlertDialog, not just this fragment's
        // own dialog.
        SysAlertDialog.cancelLoadingDialog();
    }

    private void init() {
        // The helper must exist before a grade change can call generateShake; switchScene may
        // already call recoveryData in scene mode, and the second call covers the collage and
        // no-listener cases.
        mAntiShakeHelper = new AntiShakeHelper(this);
        switchScene();
        recoveryData();
    }

    private void initView() {
        mMask = $(R.id.mask);

        mLsbShake = $(R.id.lsb_shake);
        ArrayList<String> data = new ArrayList<>();
        data.add(getString(R.string.vemultitrack_shake_none));
        data.add(getString(R.string.low));
        data.add(getString(R.string.middle));
        data.add(getString(R.string.high));
        // Index 0 means no stabilisation and 1 to 3 are the grades; onShakeGrade and recoveryData
        // use the same mapping.
        mLsbShake.setData(data, 0);
        mLsbShake.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
        mLsbShake.setTextSize(CoreUtils.dpToPixel(12.0F));
        // Only the position is used; the label value is ignored.
        mLsbShake.setListener((position, value) -> onShakeGrade(position));
    }

    public static ShakeFragment newInstance() {
        return new ShakeFragment();
    }

    private void onShakeGrade(int position) {
        if (!mIsChange) {
            mIsChange = true;
            if (mScene != null) {
                // The second argument is 1 for a scene target and 5 for a collage target; no step
                // is saved when neither target is set.
                mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_shake), 1);
            } else if (mCollageObject != null) {
                mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_shake), 5);
            }
        }


        String title;
        if (position == 1) {
            title = getString(R.string.vemultitrack_shake_low);
        } else if (position == 2) {
            title = getString(R.string.vemultitrack_shake_middle);
        } else if (position == 3) {
            title = getString(R.string.vemultitrack_shake_high);
        } else {
            title = getString(R.string.vemultitrack_shake);
        }
        mTvTitle.setText(title);

        MediaObject object = null;
        if (mScene != null) {
            // Assumes the scene holds at least one media object.
            object = mScene.getAllMedia().get(0);
        } else if (mCollageObject != null) {
            object = mCollageObject.getMediaObject();
        }

        if (object != null) {
            // Position 0 drops the config, so picking a level later builds a new file. Example:
            // from none, picking 2 finds no config and calls generateShake; onSuccess attaches the
            // new config and calls this method again with 2, which now sets grade 2 and refreshes
            // without saving a second step.
            if (position == 0) {
                object.setShakeConfig(null);
            } else {
                VisualFilterConfig.AntiShake shakeConfig = object.getShakeConfig();
                if (shakeConfig == null) {
                    generateShake(object);
                } else {
                    shakeConfig.setGrade(position);
                    object.refresh();
                }
            }
        }
    }

    private void recoveryData() {
        // Does nothing before onCreateView has set the bar, since setCollageInfo can arrive early.
        if (mLsbShake != null) {
            mIsChange = false;
            VisualFilterConfig.AntiShake shakeConfig = null;
            if (mScene != null) {
                MediaObject mediaObject = mScene.getAllMedia().get(0);
                shakeConfig = mediaObject.getShakeConfig();

                // The mask is shown for image media and when there is no target, and hidden for
                // other media.
                if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    mMask.setVisibility(View.VISIBLE);
                } else {
                    mMask.setVisibility(View.GONE);
                }
            } else if (mCollageObject != null) {
                MediaObject mediaObject = mCollageObject.getMediaObject();
                shakeConfig = mediaObject.getShakeConfig();
                if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    mMask.setVisibility(View.VISIBLE);
                } else {
                    mMask.setVisibility(View.GONE);
                }
            } else {
                mMask.setVisibility(View.VISIBLE);
            }
            if (shakeConfig == null) {
                mLsbShake.setIndex(0);
            } else {
                // The stored grade is used directly as the bar index, with the same 0 to 3
                // mapping.
                mLsbShake.setIndex(shakeConfig.getGrade());
            }

            int index = mLsbShake.getIndex();
            String title;
            if (index == 1) {
                title = getString(R.string.vemultitrack_shake_low);
            } else if (index == 2) {
                title = getString(R.string.vemultitrack_shake_middle);
            } else if (index == 3) {
                title = getString(R.string.vemultitrack_shake_high);
            } else {
                title = getString(R.string.vemultitrack_shake);
            }
            mTvTitle.setText(title);
        }
    }

    private void showLoading(String message) {
        // Built once and reused; it cannot be cancelled by the user, and its listener only hides
        // it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(getContext())
                    .setListener(() -> hideLoading())
                    .setIsShake(true)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        mLoadingDialog.setProgress(message);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }


    @Override
    public int onBackPressed() {
        // Clearing both targets makes the next show re-read its target from switchScene or
        // setCollageInfo.
        mScene = null;
        mCollageObject = null;
        mListener.onSure(false);
        return -1;
    }

    @Override
    public boolean onCancel(float progress) {
        // Returns true when no dialog is showing. Otherwise it writes the percentage (progress
        // times 100, so 0.42 becomes 42) into the dialog and returns false.
        boolean isRunning = mLoadingDialog == null || !mLoadingDialog.isShowing();
        if (!isRunning) {
            String message = String.format(Locale.CHINA, StringDecoder.decode("", ""), progress * 100);
            String string = getString(R.string.vemultitrack_shakeing);
            mLoadingDialog.setProgress(string + " " + message + StringDecoder.decode("", ""));
        }
        return isRunning;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_shake, container, false);
        $(R.id.btnSure).setOnClickListener(view -> onBackPressed());
        mTvTitle = $(R.id.tvTitle);
        mTvTitle.setText(R.string.vemultitrack_shake);

        initView();
        init();
        return mRoot;
    }

    @Override
    public void onError(String error) {
        hideLoading();
        // Resets the bar to none; the media's shake config is not changed here.
        mLsbShake.setIndex(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the target is chosen afresh and the controls are re-synced.
        if (!hidden) {
            mIsChange = false;
            switchScene();
            recoveryData();
        }
    }

    @Override
    public void onSuccess(String path) {
        if (isRunning) {
            hideLoading();
            // A missing output file is handled as an error. Otherwise a new config wraps the path,
            // and onShakeGrade is called again with the current index so the chosen grade is
            // applied to it.
            if (PathUtils.fileExists(path)) {
                VisualFilterConfig.AntiShake shakeConfig = new VisualFilterConfig.AntiShake(false, path);
                if (mScene != null) {
                    mScene.getAllMedia().get(0).setShakeConfig(shakeConfig);
                } else if (mCollageObject != null) {
                    mCollageObject.getMediaObject().setShakeConfig(shakeConfig);
                }
                onShakeGrade(mLsbShake.getIndex());
            } else {
                onError(getString(R.string.unknown_mistake));
            }
        }
    }

    /**
     * Makes a collage the target and clears any scene.
     */
    public void setCollageInfo(CollageInfo collageInfo) {
        mCollageObject = collageInfo;
        mScene = null;
        recoveryData();
    }

    @Override
    public void switchScene() {
        if (mListener != null) {
            int selection = mListener.getParamHandler().getEditMode();
            // Edit mode 1 selects the current scene as the target; any other mode only clears the
            // scene and keeps any collage already set.
            if (selection == 1) {
                mCollageObject = null;
                mScene = mListener.getCurrentScene();
                recoveryData();
            } else {
                mScene = null;
            }
        }
    }
}
