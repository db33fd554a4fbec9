/*
 * Shows subtitle flower-text styles in a vertical grid whose first cell is a "none" entry.
 * onAttach reads two URLs from the arguments. onCreateView picks the phone or pad layout and the
 * span count, and init binds the grid and loading view, then starts the fetch through
 * SortModelEx.getFlower. When data arrives, the none entry is put first and the selection stored
 * by setCheck is applied again; taps send a Flower, or null for none, to the FlowerListener.
 */
package net.pelvovik.fragment.subtitle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import strings.StringDecoder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.adapter.FlowerAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.model.flower.Flower;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.ui.loading.CustomLoadingView;

public class SubtitleFlowerFragment extends BaseFragment {
    private final static String PARAM_TYPE_URL = StringDecoder.decode("", "");
    private final static String PARAM_SUB_URL = StringDecoder.decode("", "");

    /**
     * Grid span count: 5 with the pad layout, 4 otherwise. It is set in onCreateView before init
     * builds the GridLayoutManager.
     */
    private int count = 4;
    private SortModelEx mSortModel;
    private String mTypeUrl = null;
    private String mDataUrl = null;
    private CustomLoadingView mLoadingView;
    private RecyclerView mRvFlower;
    private FlowerAdapter mFlowerAdapter;
    /**
     * Last selection passed to setCheck, kept so that a call made before the data arrives is
     * applied again in onData.
     */
    private Flower mFlower;
    private FlowerListener mFlowerListener;

    /**
     * Puts both URLs under the same keys that onAttach reads back.
     */
    public static SubtitleFlowerFragment newInstance(String typeUrl, String subUrl) {
        SubtitleFlowerFragment subtitleFrameFragment = new SubtitleFlowerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TYPE_URL, typeUrl);
        bundle.putString(PARAM_SUB_URL, subUrl);
        subtitleFrameFragment.setArguments(bundle);
        return subtitleFrameFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (null != bundle) {
            this.mTypeUrl = bundle.getString(PARAM_TYPE_URL);
            this.mDataUrl = bundle.getString(PARAM_SUB_URL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        boolean isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            count = 5;
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_subtitle_flower, container, false);
        } else {
            count = 4;
            mRoot = inflater.inflate(R.layout.fragment_edit_subtitle_flower, container, false);
        }
        init();
        return mRoot;
    }

    @Override
    public int onBackPressed() {
        return -1;
    }

    private void init() {
        mRvFlower = $(R.id.rv_flower_text);
        mLoadingView = $(R.id.loading);
        Context context = getContext();
        // Only the background colour needs the context; the rest of the setup runs even when it is
        // null.
        if (context != null) {
            mLoadingView.setBackground(ContextCompat.getColor(context, R.color.fragment_bg));
        }
        mLoadingView.setHideCancel(true);
        // Retry from the loading view repeats the fetch. It returns false when the model has not
        // yet been created.
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public boolean reloadLoading() {
                if (null != mSortModel) {
                    mSortModel.getFlower(StringDecoder.decode("", ""));
                    return true;
                }
                return false;
            }

            @Override
            public void onCancel() {

            }
        });

        mRvFlower.setLayoutManager(new GridLayoutManager(mContext, count, GridLayoutManager.VERTICAL, false));
        mFlowerAdapter = new FlowerAdapter(mContext, Glide.with(this));
        mRvFlower.setAdapter(mFlowerAdapter);
        mFlowerAdapter.setOnItemClickListener((position, data) -> {
            // the first item is the "none" entry
            if (position == 0) {
                mFlowerListener.onSelect(null);
            } else {
                // Any position after 0 maps to a loaded Flower, because onData adds the none entry
                // in front of the loaded list.
                mFlowerListener.onSelect((Flower) data);
            }
        });

        mSortModel = new SortModelEx(context, mTypeUrl, mDataUrl, StringDecoder.decode("", ""), new SortModel.DataCallBack() {
            @Override
            public void onData(List data, String cursor) {
                // A null list shows the error state. An empty list still shows a grid holding only
                // the none entry.
                if (data != null) {
                    ArrayList<Flower> flowers = new ArrayList<Flower>();
                    // Putting the none entry first shifts every loaded item by one: item i of data
                    // sits at adapter position i + 1.
                    flowers.add(new Flower(R.drawable.none_gray));
                    flowers.addAll(data);
                    mFlowerAdapter.addAll(flowers, 0);
                    mLoadingView.setVisibility(View.GONE);
                    // Applies any selection requested before the data finished loading.
                    setCheck(mFlower);
                } else {
                    mLoadingView.loadError();
                }
            }

            @Override
            public void onFailed(String msg) {
                mLoadingView.loadError(msg);
            }

        });

        mSortModel.getFlower(StringDecoder.decode("", ""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the adapter run its closeDown when the fragment is destroyed.
        if (null != mFlowerAdapter) {
            mFlowerAdapter.closeDown();
        }
    }

    public interface FlowerListener {
        public void onSelect(Flower flower);
    }

    public void setListener(FlowerListener listener) {
        mFlowerListener = listener;
    }

    /**
     * Safe to call before the views exist; the value is kept and applied in onData. Null checks
     * the none entry at index 0, any other flower is matched by id, and the grid scrolls to
     * whichever item is checked.
     */
    public void setCheck(Flower flower) {
        mFlower = flower;
        if (mFlowerAdapter != null && mRvFlower != null) {
            if (null == mFlower) {
                mFlowerAdapter.setIndex(0);
            } else {
                mFlowerAdapter.setCheckItem(mFlower.getId());
            }
            mRvFlower.scrollToPosition(mFlowerAdapter.getChecked());
        }
    }
}
