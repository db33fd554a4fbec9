/*
 * Shows a list of paint animation items for a subtitle and reports the user's choice through a
 * Callback. onCreateView builds the view model and adapter, observes the list, then asks the model
 * to load from the UI config's subUrl. onData puts a default entry in front of the loaded items
 * and preselects the entry matching the parent's custom paint. Clicks and the confirm button reach
 * the host only after setCallback has been called.
 */
package net.pelvovik.fragment.subtitle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.adapter.AnimPaintAdapter;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.manager.UIConfiguration;
import net.pelvovik.model.AnimInfo;
import net.pelvovik.model.AnimPaint;
import net.pelvovik.ui.loading.CustomLoadingView;
import net.pelvovik.vm.AnimPaintViewModel;

/**
 * 涂鸦
 */
public class AnimPaintFragment extends BaseFragment {

    private CustomLoadingView mLoadingView;
    private RecyclerView rv;
    private AnimPaintAdapter mAnimPaintAdapter;
    private AnimPaintViewModel mModel;
    private Callback mCallback;

    /**
     * Linear scan that returns the first position whose id equals the given id, or -1 if none
     * matches. An empty id returns -1 at once, so the default entry, whose id is empty, is never
     * matched.
     */
    private int getIndex(String id, List<AnimPaint> list) {
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        int index = -1;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            AnimPaint animPaint = list.get(i);
            if (TextUtils.equals(id, animPaint.getId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static AnimPaintFragment newInstance() {
        Bundle args = new Bundle();
        AnimPaintFragment fragment = new AnimPaintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null or empty result keeps the loading view shown and leaves the adapter unchanged.
     */
    private void onData(List<AnimPaint> items) {
        if (items != null && items.size() > 0) {
            mLoadingView.setVisibility(View.GONE);
            List<AnimPaint> list = new ArrayList<>();
            // The default entry takes position 0, so loaded item i ends up at position i + 1.
            list.add(new AnimPaint("", "", ""));//默认
            list.addAll(items);
            // The default entry stays selected unless the parent has a custom paint. In that case
            // the lookup result replaces it, and that result can be -1 when the resource id is not
            // in the list.
            int index = 0;
            if (mCallback != null) {
                AnimInfo animInfo = mCallback.getParent();
                if (animInfo != null) {
                    AnimInfo customPaint = animInfo.getCustomPaint();
                    if (customPaint != null) {
                        index = getIndex(customPaint.getResourceId(), list);
                    }
                }
            }
            mAnimPaintAdapter.addAll(list, index);
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back confirms exactly like the sure button and returns -1.
     */
    @Override
    public int onBackPressed() {
        onSure();
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vemultitrack_fragment_anim_paint_layout, container, false);
        mLoadingView = (CustomLoadingView) $(R.id.loading);
        // The model is scoped to this fragment. The observer is bound to the view lifecycle, so
        // updates stop after onDestroyView.
        mModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(AnimPaintViewModel.class);
        mModel.getLiveData().observe(this.getViewLifecycleOwner(), this::onData);
        rv = (RecyclerView) $(R.id.rvPaint);
        mAnimPaintAdapter = new AnimPaintAdapter(getContext(), Glide.with(this));
        rv.setAdapter(mAnimPaintAdapter);
        UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
        String url = config.subUrl;
        // The observer is registered before load, so the loaded list reaches onData.
        mModel.load(url);
        $(R.id.paint_sure).setOnClickListener(v -> onSure());
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRoot = null;
    }

    private void onSure() {
        if (mCallback != null) {
            mCallback.onSure();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here because the adapter is created in onCreateView. Clicks are ignored without a
        // callback or while isRunning is false.
        mAnimPaintAdapter.setOnItemClickListener((position, data) -> {
            if (mCallback != null && isRunning) {
                if (position == 0) {
                    // Null tells the host that the default, meaning no paint, was chosen.
                    mCallback.onItem(null);
                } else {
                    AnimPaint item = mAnimPaintAdapter.getItem(position);
                    boolean download = item.isDownload();
                    if (download) {
                        mCallback.onItem(item);
                    } else {
                        // An item that is not yet downloaded starts its download instead, and the
                        // host is not told on this click.
                        mAnimPaintAdapter.startDown(position);
                    }
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onItem(AnimPaint item);

        AnimInfo getParent();

        void onSure();
    }
}
