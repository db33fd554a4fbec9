/*
 * Holds typed references to the views of the fragment_edit_subtitle_template layout, whose root
 * must be a RelativeLayout. inflate builds the tree and hands it to bind. bind looks up eight ids
 * in order and constructs the binding only if all of them exist. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import net.pelvovik.R;

/**
 * 编辑里的花字
 */
public final class FragmentEditSubtitleTemplateBinding implements ViewBinding {
    
    @NonNull
    private final RelativeLayout rootView;
    
    @NonNull
    public final ImageView cancel;
    
    /**
     * etSubtitle is held as a TextView while etSubtitles is an EditText. Their ids differ only by
     * the final s, so check which one a change targets.
     */
    @NonNull
    public final TextView etSubtitle;
    
    @NonNull
    public final EditText etSubtitles;
    
    @NonNull
    public final ImageView inputSave;
    
    @NonNull
    public final ImageView ivClear;
    
    @NonNull
    public final LinearLayout llInput;
    
    @NonNull
    public final RecyclerView templateSort;
    
    /**
     * The ViewPager2 is only bound here; no adapter or pages are set.
     */
    @NonNull
    public final ViewPager2 viewpager;
    
    private FragmentEditSubtitleTemplateBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView cancel, @NonNull TextView etSubtitle,
            @NonNull EditText etSubtitles, @NonNull ImageView inputSave,
            @NonNull ImageView ivClear, @NonNull LinearLayout llInput,
            @NonNull RecyclerView templateSort, @NonNull ViewPager2 viewpager) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.etSubtitle = etSubtitle;
        this.etSubtitles = etSubtitles;
        this.inputSave = inputSave;
        this.ivClear = ivClear;
        this.llInput = llInput;
        this.templateSort = templateSort;
        this.viewpager = viewpager;
    }
    
    /**
     * Narrows the root's type to RelativeLayout for callers.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static FragmentEditSubtitleTemplateBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static FragmentEditSubtitleTemplateBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here, because attachToRoot is false. Adding happens
        // below and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_edit_subtitle_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static FragmentEditSubtitleTemplateBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before its lookup, so a break leaves id on the first missing view.
        // For example, a layout lacking iv_clear fails at that step even if template_sort is
        // missing too.
        missingId: {
            id = R.id.cancel;
            ImageView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }
    
            id = R.id.et_subtitle;
            TextView etSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (etSubtitle == null) {
                break missingId;
            }
    
            id = R.id.et_subtitles;
            EditText etSubtitles = ViewBindings.findChildViewById(rootView, id);
            if (etSubtitles == null) {
                break missingId;
            }
    
            id = R.id.input_save;
            ImageView inputSave = ViewBindings.findChildViewById(rootView, id);
            if (inputSave == null) {
                break missingId;
            }
    
            id = R.id.iv_clear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }
    
            id = R.id.ll_input;
            LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
            if (llInput == null) {
                break missingId;
            }
    
            id = R.id.template_sort;
            RecyclerView templateSort = ViewBindings.findChildViewById(rootView, id);
            if (templateSort == null) {
                break missingId;
            }
    
            id = R.id.viewpager;
            ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }
    
            // Reached only when all eight views exist. The cast still throws ClassCastException if
            // the root is not a RelativeLayout.
            return new FragmentEditSubtitleTemplateBinding((RelativeLayout) rootView, cancel,
                    etSubtitle, etSubtitles, inputSave, ivClear, llInput, templateSort, viewpager);
        }
        // Turns the failing id into its package:type/entry name and appends it to the decoded
        // prefix as the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "")
                .concat(missingId));
    }
}
