/*
 * Hosts the cover picker for a saved draft. Arguments carry the draft id, the aspect ratio and the
 * cover info; onAttach reads them back, and onViewCreated loads the draft from DraftManager,
 * copies its scenes and places a PadCoverRootFragment in the child container. Cover events from
 * the root fragment are forwarded to the CoverCallback set by setCoverCallback. Activity results
 * chain a picked image into EditPictureActivity, and the edited path goes back to the root
 * fragment through setCoverPath.
 */
package net.pelvovik.fragment.cover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import StringResolver.StringDecoder;

import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.demo.picture.EditPictureActivity;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.model.MediaCoverInfo;
import net.pelvovik.model.ShortVideoInfoImp;

//选择封面页面封装的fragment
public class PadCoverFragment extends BaseFragment {
    private static final String ASP = StringDecoder.decode("", "");

    public PadCoverFragment() {
    }

    public static PadCoverFragment newInstance() {
        return new PadCoverFragment();
    }

    /**
     * Packs the three values that onAttach reads back under the same keys.
     */
    public static PadCoverFragment newInstance(int draftId, float asp, MediaCoverInfo info) {
        PadCoverFragment fragment = new PadCoverFragment();
        Bundle args = new Bundle();
        args.putInt(StringDecoder.decode("", ""), draftId);
        args.putFloat(ASP, asp);
        args.putParcelable(StringDecoder.decode("", ""), info);
        fragment.setArguments(args);

        return fragment;
    }

    private int draftId;
    private MediaCoverInfo info;
    private MediaCoverInfo mCoverInfo;

    private final List<Scene> mScenes = new ArrayList<>();
    private CoverCallback mCoverCallback;
    private PadCoverRootFragment mCoverRootFragment;
    private float mAsp = 1.0f;

    /**
     * commitAllowingStateLoss commits even after the state is saved, at the cost of the
     * replacement possibly being lost on restore.
     */
    public void changeFragment(int res, Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(res, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor result carries the edited image path, which goes on to the root fragment.
        if (613 == requestCode) {
            if (Activity.RESULT_OK == resultCode && null != data) {
                setCoverPath(data.getStringExtra(StringDecoder.decode("", "")));
            }
        } else if (612 == requestCode) {
            if (Activity.RESULT_OK == resultCode && null != data) {
                ArrayList<String> images = data.getStringArrayListExtra(StringDecoder.decode("", ""));
                if (images != null && images.size() > 0) {
                    String path = images.get(0);
                    EditPictureActivity.newInstance(mContext, path, mAsp, getString(R.string.cover), 1, true, 613);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHideFragment = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing draft id defaults to -1, which onViewCreated treats as having no draft.
            draftId = arguments.getInt(StringDecoder.decode("", ""), -1);
            info = arguments.getParcelable(StringDecoder.decode("", ""));
            mAsp = arguments.getFloat(ASP, mAsp);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_pad_cover, container, false);

        return mRoot;
    }

    /**
     * Does nothing until onViewCreated has created the root fragment.
     */
    public void onSure() {
        if (mCoverRootFragment != null) {
            mCoverRootFragment.onSure();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no draft id, no stored draft or no scenes, the view stays empty and
        // mCoverRootFragment remains null, so onSure and setCoverPath do nothing.
        if (draftId == -1) return;
        ShortVideoInfoImp editerinfo = DraftManager.getInstance().queryOne(draftId);
        if (editerinfo == null) return;
        mScenes.addAll(editerinfo.getSceneList());
        if (mScenes.size() <= 0) return;

        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setText(R.string.vemultitrack_select_cover);
        $(R.id.btnSure).setOnClickListener(v -> {
            onSure();
        });
        mCoverInfo = new MediaCoverInfo();
        mCoverInfo.setData(info);
        // A non-positive ratio is replaced by 1.0 before it is passed to the root fragment.
        if (mAsp <= 0) {
            mAsp = 1.0f;
        }
        mCoverRootFragment = PadCoverRootFragment.newInstance();
        mCoverRootFragment.initData(mScenes, info, mAsp, editerinfo);
        // Each event is forwarded to mCoverCallback without a null check, so setCoverCallback must
        // be called before the user can act.
        mCoverRootFragment.setCoverCallback(new CoverCallback() {
            @Override
            public void onSure(MediaCoverInfo info) {
                mCoverCallback.onSure(info);
            }

            @Override
            public void onEditPhoto(String path) {
                mCoverCallback.onEditPhoto(path);
            }

            @Override
            public void onAddPhoto() {
                mCoverCallback.onAddPhoto();
            }
        });
        changeFragment(R.id.fragmentParent, mCoverRootFragment);
    }

    public void setCoverCallback(CoverCallback coverCallback) {
        mCoverCallback = coverCallback;
    }

    public void setCoverPath(String path) {
        if (mCoverRootFragment != null) {
            mCoverRootFragment.setCropPhoto(path);
        }
    }

}
