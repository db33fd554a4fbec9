/*
 * Builds a typed holder for the views of the fragment_edit_transition layout, which is either
 * inflated here or handed in as a root that has already been inflated. Both inflate overloads pass
 * through bind. bind looks up twelve child views by id, in a fixed order, and passes them to the
 * private constructor. If any lookup comes back empty, bind throws instead of returning a partly
 * filled object. The result is immutable: every field is final and set once, so callers read the
 * views straight off the public fields.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentEditTransitionBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot as a RelativeLayout. This works because bind casts the
     * root to that type before it builds the object.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox btnApplyAll;

    @NonNull
    public final TextView btnGlobal;

    @NonNull
    public final TextView btnRandom;

    @NonNull
    public final ImageView btnSure;

    @NonNull
    public final LinearLayout fragment;

    @NonNull
    public final LinearLayout llTime;

    @NonNull
    public final View maskBar;

    @NonNull
    public final ExtSeekBar2 sbTransitionTime;

    @NonNull
    public final ImageView sortNone;

    @NonNull
    public final RecyclerView sortTransition;

    @NonNull
    public final TextView tvTransitionDuration;

    @NonNull
    public final ViewPager2 viewpager;

    private FragmentEditTransitionBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox btnApplyAll,
            @NonNull TextView btnGlobal, @NonNull TextView btnRandom, @NonNull ImageView btnSure,
            @NonNull LinearLayout fragment, @NonNull LinearLayout llTime, @NonNull View maskBar,
            @NonNull ExtSeekBar2 sbTransitionTime, @NonNull ImageView sortNone,
            @NonNull RecyclerView sortTransition, @NonNull TextView tvTransitionDuration,
            @NonNull ViewPager2 viewpager) {
        this.rootView = rootView;
        this.btnApplyAll = btnApplyAll;
        this.btnGlobal = btnGlobal;
        this.btnRandom = btnRandom;
        this.btnSure = btnSure;
        this.fragment = fragment;
        this.llTime = llTime;
        this.maskBar = maskBar;
        this.sbTransitionTime = sbTransitionTime;
        this.sortNone = sortNone;
        this.sortTransition = sortTransition;
        this.tvTransitionDuration = tvTransitionDuration;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditTransitionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_* attributes from the XML have no parent
        // to produce LayoutParams for.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditTransitionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the parent only supplies LayoutParams for the root. Attaching happens on
        // the next lines, under the caller's flag.
        View root = inflater.inflate(R.layout.fragment_edit_transition, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException
            // before bind runs.
            parent.addView(root);
        }
        // Runs after any attach, so a missing view raises its exception with the root already
        // added to the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentEditTransitionBinding bind(@NonNull View rootView) {
        // Holds the id being looked up at each step. When a lookup fails, it still names that view
        // for the message below.
        int id;
        // Any failed lookup breaks out of this labeled block to the error path. Reaching the
        // return means all twelve views were found.
        missingId: {
            id = R.id.btnApplyAll;
            CheckBox btnApplyAll = ViewBindings.findChildViewById(rootView, id);
            if (btnApplyAll == null) {
                break missingId;
            }

            id = R.id.btnGlobal;
            TextView btnGlobal = ViewBindings.findChildViewById(rootView, id);
            if (btnGlobal == null) {
                break missingId;
            }

            id = R.id.btn_random;
            TextView btnRandom = ViewBindings.findChildViewById(rootView, id);
            if (btnRandom == null) {
                break missingId;
            }

            id = R.id.btnSure;
            ImageView btnSure = ViewBindings.findChildViewById(rootView, id);
            if (btnSure == null) {
                break missingId;
            }

            id = R.id.fragment;
            LinearLayout fragment = ViewBindings.findChildViewById(rootView, id);
            if (fragment == null) {
                break missingId;
            }

            id = R.id.ll_time;
            LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
            if (llTime == null) {
                break missingId;
            }

            id = R.id.maskBar;
            View maskBar = ViewBindings.findChildViewById(rootView, id);
            if (maskBar == null) {
                break missingId;
            }

            id = R.id.sbTransitionTime;
            ExtSeekBar2 sbTransitionTime = ViewBindings.findChildViewById(rootView, id);
            if (sbTransitionTime == null) {
                break missingId;
            }

            id = R.id.sort_none;
            ImageView sortNone = ViewBindings.findChildViewById(rootView, id);
            if (sortNone == null) {
                break missingId;
            }

            id = R.id.sort_transition;
            RecyclerView sortTransition = ViewBindings.findChildViewById(rootView, id);
            if (sortTransition == null) {
                break missingId;
            }

            id = R.id.tvTransitionDuration;
            TextView tvTransitionDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvTransitionDuration == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // Throws ClassCastException if the root handed in is not a RelativeLayout, for example
            // a view from some other layout.
            return new FragmentEditTransitionBinding((RelativeLayout) rootView, btnApplyAll,
                    btnGlobal, btnRandom, btnSure, fragment, llTime, maskBar, sbTransitionTime,
                    sortNone, sortTransition, tvTransitionDuration, viewpager);
        }
        // Turns the numeric id into its full resource name. For a missing sort_none the result
        // ends in "id/sort_none", which tells the reader which view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the missing view as a NullPointerException whose message is the decoded prefix
        // followed by the resource name.
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
