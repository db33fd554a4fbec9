/*
 * Shows the media items of one sort category in a five-column grid and reports load results and
 * item taps to an OnSelectionListener. newInstance stores the data URL and the ISortApi in the
 * fragment arguments, and onAttach reads them back. onCreateView inflates the layout and init
 * finds the RecyclerView. loadData then builds the model and adapter and requests the list by the
 * category id.
 */
package net.pelvovik.demo.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import codec.StringDecoder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.demo.live.adapter.MediaDataAdapter;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.mvp.model.SortModel;
import net.pelvovik.utils.SysAlertDialog;

public class MediaItemFragment extends BaseFragment {
    /**
     * Bundle keys for the fragment arguments; newInstance writes with them and onAttach reads with
     * the same keys, so both must stay in step.
     */
    private static final String DATA_URL = StringDecoder.decode("", "");
    private static final String SORT_API = StringDecoder.decode("", "");

    private OnSelectionListener mListener;
    private String mDataUrl;
    private MediaDataAdapter mMediaDataAdapter;
    private RecyclerView mRvData;
    private SortModelEx mSortModel;
    private ISortApi mSortApi;

    private void init() {
        mRvData = (RecyclerView) $(R.id.rv_data);
        loadData();
    }
    private void loadData() {
        // The callback feeds the fetched list into the adapter and closes the loading dialog
        // opened elsewhere.
        mSortModel = new SortModelEx(getContext(), null, mDataUrl, StringDecoder.decode("", ""), new SortModel.DataCallBack() {
            @Override
            public void onData(List result, String message) {
                SysAlertDialog.cancelLoadingDialog();
                // Copying into a new list turns a null or empty result into an empty list, so
                // addDataAll always gets a non-null list.
                List temp = new ArrayList();
                if (result != null && result.size() > 0) {
                    temp.addAll(result);
                }
                mMediaDataAdapter.addDataAll(temp, -1);
                if (mListener != null) {
                    // Success is reported as onSuccess(null), while onFailed passes its error
                    // string to the same method, so listeners tell the two apart by whether the
                    // argument is null.
                    mListener.onSuccess(null);
                }
            }
            @Override
            public void onFailed(String error) {
                if (mListener != null) {
                    mListener.onSuccess(error);
                }
            }
        });
        // The adapter is assigned before getMediaList starts the request, so the callback finds
        // mMediaDataAdapter already set.
        mMediaDataAdapter = new MediaDataAdapter(mContext, Glide.with(this));
        mMediaDataAdapter.setOnItemClickListener((position, data) -> {
            if (mListener != null) {
                mListener.onItemClick(position, data, mSortApi);
            }
        });
        // Needs mSortApi from the arguments read in onAttach; its id selects which media list is
        // fetched.
        mSortModel.getMediaList(mSortApi.getId());
        mRvData.setLayoutManager(new GridLayoutManager(getContext(), 5 , RecyclerView.VERTICAL, false));
        mRvData.setAdapter(mMediaDataAdapter);
    }

    public static MediaItemFragment newInstance(String extra, ISortApi item) {
        MediaItemFragment fragment = new MediaItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DATA_URL, extra);
        bundle.putParcelable(SORT_API, item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Clears the inherited mHideFragment flag before the base class handles the attach.
        mHideFragment = false;
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDataUrl = bundle.getString(DATA_URL);
            mSortApi = bundle.getParcelable(SORT_API);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRoot= inflater.inflate(R.layout.fragment_edit_data_selection, container, false);
        init();
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaDataAdapter != null) {
            mMediaDataAdapter.closeDown();
        }
        if (mSortModel != null) {
            mSortModel.recycle();
        }
    }

    public void scrollToPosition(int position) {
        if (mRvData != null) {
            mRvData.scrollToPosition(position);
        }
    }

    /**
     * Only usable after onCreateView, because the adapter is created in loadData.
     */
    public void scrollToPositionLast(){
        scrollToPosition(mMediaDataAdapter.getItemCount() - 1);
    }

    public void setListener(OnSelectionListener mListener) {
        this.mListener = mListener;
    }
    /**
     * onSuccess carries null on success or the error text on failure; onItemClick also passes back
     * this fragment's ISortApi so the receiver knows the category.
     */
    public interface OnSelectionListener{
        void onSuccess(String result);
        void onItemClick(int position, Object item, ISortApi sortApi);
    }
}
