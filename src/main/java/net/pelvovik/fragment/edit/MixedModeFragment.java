/*
 * A fragment for choosing how a media object blends with what lies beneath it, and how opaque it
 * is. onCreateView inflates a pad or phone layout and then runs init, which builds the list, fills
 * it through getData and highlights the object's current mode. There are two parallel lists:
 * eleven display entries, with "none" first, and ten BlendParameters, so adapter position p maps
 * to parameter p - 1. init reads mMediaObject without a null check, so setMediaObject must be
 * called before the view is created. Clicks and seek bar drags write straight to the media object.
 */
package net.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.bumptech.glide.Glide;
import com.alvaza.models.BlendParameters;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.adapter.ImageTextAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.CoverInfo;
import net.pelvovik.ui.ExtSeekBar2;
import net.dalrivio.camera.manager.layoutmanager.CenterLayoutManager;

public class MixedModeFragment extends BaseFragment {

    /**
     * Display entries shown by the adapter; index 0 is the "none" choice, and indexes 1 to 10
     * follow the order of mBlendParameters.
     */
    private final ArrayList<CoverInfo> mCoverList = new ArrayList<>();
    /**
     * Ten blend settings; their order must match the cover entries after "none", or clicks would
     * apply the wrong mode.
     */
    private final ArrayList<BlendParameters> mBlendParameters = new ArrayList<>();
    private RecyclerView mRvData;
    private ImageTextAdapter mAdapter;
    /**
     * Set in onCreateView before init reads it to pick a layout manager.
     */
    private boolean isPad = false;
    private MediaObject mMediaObject;
    private VideoHandlerListener mListener;
    private ExtSeekBar2 mSbOpacity;


    private void getData() {
        // Clearing first keeps repeated calls from adding the entries twice.
        mCoverList.clear();
        mCoverList.add(new CoverInfo(getIcon(StringDecoder.decode("", "")), mContext.getString(R.string.vemultitrack_none)));
        mCoverList.add(new CoverInfo(getIcon(StringDecoder.decode("", "")), mContext.getString(R.string.blend_screen)));
        mCoverList.add(new CoverInfo(getIcon(StringDecoder.decode("", "")), mContext.getString(R.string.blend_darken)));
        mCoverList.add(new CoverInfo(getIcon(StringDecoder.decode("", "")), mContext.getString(R.string.blend_overlay)));
        mCoverList.add(new CoverInfo(getIcon(StringDecoder.decode("", "")), mContext.getString(R.string.blend_multiplay)));
        mCoverList.add(new CoverInfo(getIcon(StringDecoder.decode("", "")), mContext.getString(R.string.blend_lighten)));
        mCoverList.add(new CoverInfo(getIcon(StringDecoder.decode("", "")), mContext.getString(R.string.blend_hardlight)));
        mCoverList.add(new CoverInfo(getIcon(StringDecoder.decode("", "")), mContext.getString(R.string.blend_softlight)));
        mCoverList.add(new CoverInfo(getIcon(StringDecoder.decode("", "")), mContext.getString(R.string.blend_linearburn)));
        mCoverList.add(new CoverInfo(getIcon(StringDecoder.decode("", "")), mContext.getString(R.string.blend_colorburn)));
        mCoverList.add(new CoverInfo(getIcon(StringDecoder.decode("", "")), mContext.getString(R.string.blend_colordodge)));

        // Needs mAdapter to exist, which is why init creates the adapter before calling getData.
        mAdapter.addCoverData(mCoverList, 0);

        mBlendParameters.clear();
        mBlendParameters.add(new BlendParameters.Screen());
        mBlendParameters.add(new BlendParameters.Darken());
        mBlendParameters.add(new BlendParameters.Overlay());
        mBlendParameters.add(new BlendParameters.Multiply());
        mBlendParameters.add(new BlendParameters.Lighten());
        mBlendParameters.add(new BlendParameters.HardLight());
        mBlendParameters.add(new BlendParameters.SoftLight());
        mBlendParameters.add(new BlendParameters.LinearBurn());
        mBlendParameters.add(new BlendParameters.ColorBurn());
        mBlendParameters.add(new BlendParameters.ColorDodge());
    }

    private String getIcon(String name) {
        // Prepends a fixed decoded prefix to the given name to form the icon reference.
        return StringDecoder.decode("", "") + name;
    }

    private void init() {
        mRvData = (RecyclerView) $(R.id.rv_data);
        // Pad uses a vertical grid of five columns; phone uses a single horizontal row.
        if (isPad) {
            mRvData.setLayoutManager(new GridLayoutManager(getContext(), 5, LinearLayoutManager.VERTICAL, false));
        } else {
            mRvData.setLayoutManager(new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }

        mAdapter = new ImageTextAdapter(Glide.with(this));
        mRvData.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((position, data) -> {
            mRvData.smoothScrollToPosition(position);
            // position 0 is the "none" entry, so blend modes are offset by one
            BlendParameters parameters = null;
            // For example, position 3 picks index 2 (Overlay); position 0 or any out-of-range
            // position leaves null, which removes the blend.
            if (position > 0 && position <= mBlendParameters.size()) {
                parameters = mBlendParameters.get(position - 1);
            }
            if (mMediaObject != null) {
                mMediaObject.setBlendParameters(parameters);
                // refresh is called after the new parameters are set, so the change is applied to
                // the object.
                mMediaObject.refresh();
            }
        });

        getData();

        // Restores the highlight: a match at index i becomes adapter position i + 1; for example
        // Darken at index 1 highlights position 2. This relies on BlendParameters.equals.
        if (mMediaObject.getBlendMode() != null) {
            for (int i = 0; i < mBlendParameters.size(); i++) {
                if (mBlendParameters.get(i).equals(mMediaObject.getBlendParameters())) {
                    mAdapter.setChecked(i + 1);
                    mRvData.smoothScrollToPosition(i + 1);
                    break;
                }
            }
        }

        mSbOpacity = (ExtSeekBar2) $(R.id.sb_volume);
        mSbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only changes made by the user are applied, so progress set from code does not
                // overwrite the object's alpha.
                if (b) {
                    // Multiplying by 1.0f forces float division; progress 50 with max 100 gives
                    // 0.5.
                    float alpha = i * 1.0f / mSbOpacity.getMax();
                    mMediaObject.setAlpha(alpha);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    public static MixedModeFragment newInstance() {
        MixedModeFragment fragment = new MixedModeFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement VideoHandlerListener, or this cast throws ClassCastException.
        mListener = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        // Saves a draft through the listener's param handler before confirming with onSure(false);
        // the method returns -1.
        mListener.getParamHandler().onSaveDraft(5);
        mListener.onSure(false);
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Decided before inflation because both the layout and, later, init's layout manager
        // depend on it.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_mixed_mode, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_mixed_mode, container, false);
        }

        // The confirm button takes the same save-and-close path as back.
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
        });
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_mixed_mode);
        init();
        return mRoot;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the highlight is synced with the object's current
        // parameters; with no parameters, position 0 ("none") is checked.
        if (!hidden) {
            if (mMediaObject.getBlendParameters() != null) {
                for (int i = 0; i < mBlendParameters.size(); i++) {
                    if (mBlendParameters.get(i).equals(mMediaObject.getBlendParameters())) {
                        i++;
                        mAdapter.setChecked(i);
                        mRvData.smoothScrollToPosition(i);
                    }
                }
            } else {
                mAdapter.setChecked(0);
            }
        }
    }

    public void setMediaObject(MediaObject mediaObject) {
        mMediaObject = mediaObject;
        // The adapter exists only after the view is created, so before that only the reference is
        // stored and init does the highlighting. If nothing matches, the selection is left as it
        // was; the jump is instant rather than animated.
        if (mAdapter != null) {
            for (int i = 0; i < mBlendParameters.size(); i++) {
                if (mBlendParameters.get(i).equals(mMediaObject.getBlendParameters())) {
                    mAdapter.setChecked(i + 1);
                    mRvData.scrollToPosition(i + 1);
                    break;
                }
            }
        }
    }
}
