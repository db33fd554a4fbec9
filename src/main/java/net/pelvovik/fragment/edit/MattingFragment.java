/*
 * Runs person segmentation or reverse segmentation on either the first media of the current scene
 * or the picture-in-picture item given by setPip (edit mode 5), and shows the result on two toggle
 * buttons. Each action saves an undo step first. Person segmentation goes through
 * AnalyzerManager.keyingSegment, and reverse segmentation goes through SegmentReverseHelper with
 * an asynchronous callback. segment() reads VideoOb.getSegment to decide which button is selected
 * and which labels are shown. mCollageInfo must be set through setPip before any mode-5 action,
 * and mILoading stays null unless setILoading is called.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.models.MediaObject;

import net.pelvovik.R;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.listener.ILoading;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.manager.AnalyzerManager;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.VideoOb;
import net.pelvovik.utils.helper.SegmentReverseHelper;

/**
 * 抠图
 */
public class MattingFragment extends BaseFragment {
    private VideoHandlerListener mListener;
    private TextView btnPerson;
    private TextView btnReverse;
    private CollageInfo mCollageInfo;
    private ILoading mILoading;

    public static MattingFragment newInstance() {
        MattingFragment fragment = new MattingFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_matting, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_matting, container, false);
        }
        initView();
        return mRoot;
    }

    private void initView() {
        ((TextView) $(R.id.tvTitle)).setText(getResources().getString(R.string.edit_menu_intelligent_matting_title));
        $(R.id.btnSure).setOnClickListener(v -> mListener.onSure(false));
        // 人像分割、反向分割
        btnPerson = $(R.id.btn_segment_person);
        btnReverse = $(R.id.btn_segment_reverse);
        // Person: the reverse button is cleared, segmentation runs, and then the button state is
        // read back from the media tag.
        btnPerson.setOnClickListener(v -> {
            btnReverse.setSelected(false);
            onSegmentPerson();
            refreshSegement();
        });
        btnReverse.setOnClickListener(v -> {
            // Reverse: the selection is shown at once; the labels update only in the success
            // callback.
            btnPerson.setSelected(false);
            btnReverse.setSelected(true);
            onSegmentReverse();
        });

    }

    @Override
    public void switchScene() {

    }

    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        return -1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unchecked cast, so a host that is not a VideoHandlerListener throws ClassCastException
        // here.
        mListener = (VideoHandlerListener) context;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time the panel is shown, the buttons are re-synced with the media's segment
            // state.
            refreshSegement();
        }
    }

    private void refreshSegement() {
        // Mode 1 reads the current scene's first media, and mode 5 reads the collage's media if
        // one is set. In any other mode the buttons are left as they are.
        int editMode = mListener.getParamHandler().getEditMode();
        if (editMode == 1) {
            // Assumes the scene has at least one media whose tag is a VideoOb or null.
            VideoOb videoOb = (VideoOb) mListener.getCurrentScene().getAllMedia().get(0).getTag();
            segment(videoOb);
        } else if (editMode == 5) {
            if (mCollageInfo != null) {
                VideoOb video = (VideoOb) mCollageInfo.getMediaObject().getTag();
                segment(video);
            }
        }
    }

    private void segment(VideoOb videoOb) {
        String personText;
        String reverseText;
        if (videoOb != null) {

            // Value 1 selects the person button and swaps its label for the _un string, and 2 does
            // the same for reverse. Any other value, or a null tag, leaves both buttons unselected
            // with their normal labels.
            if (videoOb.getSegment() == 1) {
                personText = getString(R.string.edit_menu_segment_person_un);
                reverseText = getString(R.string.edit_menu_segment_reverse);
                btnPerson.setSelected(true);
                btnReverse.setSelected(false);
            } else if (videoOb.getSegment() == 2) {

                personText = getString(R.string.edit_menu_segment_person);
                reverseText = getString(R.string.edit_menu_segment_reverse_un);
                btnPerson.setSelected(false);
                btnReverse.setSelected(true);
            } else {

                //进入后,当前素材，未抠图，处理为可执行状态
                personText = getString(R.string.edit_menu_segment_person);
                reverseText = getString(R.string.edit_menu_segment_reverse);
                btnPerson.setSelected(false);
                btnReverse.setSelected(false);
            }

        } else {

            //进入后,当前素材，未抠图，处理为可执行状态
            personText = getString(R.string.edit_menu_segment_person);
            reverseText = getString(R.string.edit_menu_segment_reverse);
            btnPerson.setSelected(false);
            btnReverse.setSelected(false);
        }
        btnPerson.setText(personText);
        btnReverse.setText(reverseText);

    }


    //人像抠图
    public void onSegmentPerson() {
        int editMode = mListener.getParamHandler().getEditMode();
        // Mode 5 dereferences mCollageInfo, which must have been set with setPip. It saves the
        // step with code 5 and then saves a draft with code 5; the other path uses code 1 and
        // saves no draft.
        if (editMode == 5) {
            //画中画 区域
            MediaObject videoObj = mCollageInfo.getMediaObject();
            if (videoObj != null) {
                mListener.getParamHandler().onSaveStep(mContext.getString(R.string.edit_menu_segment_person), 5);
                AnalyzerManager.getInstance().keyingSegment(mContext, videoObj);
                mListener.getParamHandler().onSaveDraft(5);
            }
        } else {
            mListener.getParamHandler().onSaveStep(getString(R.string.edit_menu_segment_person), 1);
            // Outside mode 5, the first media of the current scene is the target.
            MediaObject videoObj = mListener.getCurrentScene().getAllMedia().get(0);
            AnalyzerManager.getInstance().keyingSegment(mContext, videoObj);
        }
    }

    //反向抠图
    public void onSegmentReverse() {
        int editMode = mListener.getParamHandler().getEditMode();
        if (editMode == 5) {
            //画中画 区域
            MediaObject videoObj = mCollageInfo.getMediaObject();
            if (videoObj != null) {
                mListener.getParamHandler().onSaveStep(mContext.getString(R.string.edit_menu_segment_reverse), 5);
                // mILoading is passed to the helper as is, so it is null unless setILoading was
                // called.
                SegmentReverseHelper.reverse(videoObj, mListener, mILoading, new SegmentReverseHelper.SegmentNotify() {
                    @Override
                    public void onSegment(boolean success) {
                        // On failure nothing changes here; on success the tag is read again to
                        // update the buttons, and in mode 5 the draft is saved as well.
                        if (success) {
                            //设置为已经设置状态
                            VideoOb ob = (VideoOb) videoObj.getTag();
                            segment(ob);
                            mListener.getParamHandler().onSaveDraft(5);
                        }
                    }
                });
            }
        } else {
            mListener.getParamHandler().onSaveStep(getString(R.string.edit_menu_segment_reverse), 1);
            MediaObject videoObj = mListener.getCurrentScene().getAllMedia().get(0);
            SegmentReverseHelper.reverse(videoObj, mListener, mILoading, new SegmentReverseHelper.SegmentNotify() {
                @Override
                public void onSegment(boolean success) {
                    if (success) {
                        //设置为已经设置状态
                        VideoOb ob = (VideoOb) videoObj.getTag();
                        segment(ob);
                    }
                }
            });
        }
    }

    public void setILoading(ILoading loading) {
        mILoading = loading;
    }

    /**
     * Supplies the picture-in-picture target that mode-5 actions and refreshSegement use.
     */
    public void setPip(CollageInfo currentPip) {
        mCollageInfo = currentPip;
    }
}
