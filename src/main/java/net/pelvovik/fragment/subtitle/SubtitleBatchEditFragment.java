/*
 * Edits the project's new captions from one horizontal list and one text field. The list is built
 * from the host's caption list. A tap makes a caption current and loads its text into the field,
 * and each change in the field is written back into that caption, its list row and the editor
 * preview. Deleting removes the current caption from the host's data and rebuilds the list from
 * the start.
 */
package net.pelvovik.fragment.subtitle;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import net.pelvovik.adapter.SubtitleListAdapter;
import net.pelvovik.databinding.FragmentEditSubtitleBacthEditBinding;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.listener.OnItemClickListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.WordInfoExt;

/**
 * The batch text panel: the project's texts in a row; the chosen one's text is typed here, or it is deleted.
 */
public class SubtitleBatchEditFragment extends BaseFragment {

    private VideoHandlerListener mListener;
    private FragmentEditSubtitleBacthEditBinding mBinding;
    private final SubtitleListAdapter mAdapter = new SubtitleListAdapter();
    private WordInfoExt mCurrent;

    public static SubtitleBatchEditFragment newInstance() {
        return new SubtitleBatchEditFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The hosting activity must implement VideoHandlerListener; any other host throws
        // ClassCastException here.
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = FragmentEditSubtitleBacthEditBinding.inflate(inflater, container, false);
        mRoot = mBinding.getRoot();
        mBinding.rvData.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mBinding.rvData.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, item) -> select(position));
        mBinding.subtitleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change passes through setText, including those made in code by select,
                // fill and the clear button.
                setText(s.toString());
            }
        });
        mBinding.ivClear.setOnClickListener(v -> mBinding.subtitleEt.setText(""));
        mBinding.tvDelete.setOnClickListener(v -> delete());
        fill();
        return mRoot;
    }

    /**
     * Read fresh each time, so positions always refer to the host's current list.
     */
    private ArrayList<WordInfoExt> words() {
        return mListener.getParamHandler().getWordNewList();
    }

    /** The row shows the texts; the first is chosen. */
    private void fill() {
        ArrayList<String> names = new ArrayList<>();
        for (WordInfoExt word : words()) {
            names.add(word.getText());
        }
        mAdapter.addAll(names);
        mBinding.tvNum.setText(String.valueOf(names.size()));
        // Cleared before the field is emptied, so the watcher's setText call changes no caption.
        mCurrent = null;
        mBinding.subtitleEt.setText("");
        // With no captions nothing is chosen and the field stays empty, so typing edits nothing.
        if (!names.isEmpty()) {
            mAdapter.setChecked(0);
            select(0);
        }
    }

    private void select(int position) {
        // Dropped while the field is refilled; otherwise the watcher would write the new caption's
        // text into the previously chosen one.
        mCurrent = null;
        WordInfoExt word = words().get(position);
        mBinding.subtitleEt.setText(word.getText() == null ? "" : word.getText());
        mCurrent = word;
    }

    /** The chosen text takes {@code text}. */
    void setText(String text) {
        // Skipping equal text keeps the reload of a caption from causing refreshes. A null caption
        // text against an empty field still counts as a change.
        if (mCurrent != null && !TextUtils.equals(text, mCurrent.getText())) {
            mCurrent.setText(text);
            mCurrent.refresh(false);
            mAdapter.modifyName(text);
            mListener.getEditor().refresh();
        }
    }

    /** The chosen text leaves the project. */
    void delete() {
        if (mCurrent == null) {
            return;
        }
        // When the caption has a caption object, its removeListLiteObject runs before the data
        // entry is deleted.
        if (mCurrent.getCaption() != null) {
            mCurrent.getCaption().removeListLiteObject();
        }
        mListener.getParamHandler().deleteWordNewInfo(mCurrent);
        mListener.freshDataGroup();
        mListener.getEditor().refresh();
        // Rebuilds the list, so the first remaining caption becomes current.
        fill();
    }

    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        return -1;
    }
}
