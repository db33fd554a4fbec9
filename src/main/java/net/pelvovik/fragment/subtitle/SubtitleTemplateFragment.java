/*
 * Lists the server's text template categories in a horizontal row. When the view is built, both
 * addresses from the arguments are checked. If either is missing, a toast is shown and nothing
 * loads; otherwise a sort model fetches the categories and its callback fills the adapter. The
 * model is recycled with the view, and back hands control to the host.
 */
package net.pelvovik.fragment.subtitle;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;

import decoder.StringDecoder;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.adapter.SortAdapter;
import net.pelvovik.databinding.FragmentEditSubtitleTemplateBinding;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.ISortApi;
import net.pelvovik.model.SortModelEx;
import net.pelvovik.mvp.model.SortModel;

/**
 * The text template panel: the template categories of the server ({@code typeUrl}, {@code dataUrl}); without their
 * address none is listed and the panel says so.
 */
public class SubtitleTemplateFragment extends BaseFragment {

    private static final String PARAM_TYPE_URL = "type_url";
    private static final String PARAM_DATA_URL = "data_url";

    private VideoHandlerListener mListener;
    private FragmentEditSubtitleTemplateBinding mBinding;
    private SortAdapter mSortAdapter;
    private SortModelEx mModel;

    public static SubtitleTemplateFragment newInstance(String typeUrl, String dataUrl) {
        SubtitleTemplateFragment fragment = new SubtitleTemplateFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TYPE_URL, typeUrl);
        args.putString(PARAM_DATA_URL, dataUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, because onBackPressed relies on
        // it.
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = FragmentEditSubtitleTemplateBinding.inflate(inflater, container, false);
        mRoot = mBinding.getRoot();
        // The text input row is not used on this panel.
        mBinding.llInput.setVisibility(View.GONE);
        mBinding.cancel.setOnClickListener(v -> onBackPressed());
        // Images in the row load through Glide, tied to this fragment's lifecycle.
        mSortAdapter = new SortAdapter(Glide.with(this));
        mBinding.templateSort.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mBinding.templateSort.setAdapter(mSortAdapter);
        String typeUrl = getArguments() != null ? getArguments().getString(PARAM_TYPE_URL) : null;
        String dataUrl = getArguments() != null ? getArguments().getString(PARAM_DATA_URL) : null;
        // A null or empty address stops here, leaving mModel null so onDestroyView has nothing to
        // recycle.
        if (TextUtils.isEmpty(typeUrl) || TextUtils.isEmpty(dataUrl)) {
            onToast(R.string.url_null);
            return mRoot;
        }
        mModel = new SortModelEx(getContext(), typeUrl, dataUrl, StringDecoder.decode("", ""), new SortModel.SortCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> list) {
                // A null result is passed on as an empty list.
                mSortAdapter.addAll(list != null ? list : new ArrayList<>(), 0);
            }

            @Override
            public void onFailed(String message) {
                // A failure only shows its message; the row keeps what it had.
                onToast(message);
            }
        });
        // Starts the fetch; the results arrive through the callback above.
        mModel.getApiSort();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        if (mModel != null) {
            // Released before super.onDestroyView, while the view it fills still exists.
            mModel.recycle();
        }
        super.onDestroyView();
    }

    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        return -1;
    }
}
