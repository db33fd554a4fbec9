/*
 * Binds the views of the fragment_template_local layout. Either inflate overload inflates the
 * layout and passes its root to bind, which looks up three TextViews and a ViewPager2 by id and
 * stores them, with the root, in the public final fields of a new binding. Callers reach the root
 * through getRoot and each child through its field. bind needs a LinearLayout root that contains
 * every id, or it throws.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentTemplateLocalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnDownload;

    @NonNull
    public final TextView btnEdit;

    @NonNull
    public final TextView btnMine;

    @NonNull
    public final ViewPager2 viewpager;

    @NonNull
    public static FragmentTemplateLocalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTemplateLocalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so inflate returns the layout's own root
        // rather than parent, while parent still supplies layout parameters; attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.fragment_template_local, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null because it is dereferenced
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private FragmentTemplateLocalBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDownload,
            @NonNull TextView btnEdit, @NonNull TextView btnMine, @NonNull ViewPager2 viewpager) {
        this.rootView = rootView;
        this.btnDownload = btnDownload;
        this.btnEdit = btnEdit;
        this.btnMine = btnMine;
        this.viewpager = viewpager;
    }

    @NonNull
    public static FragmentTemplateLocalBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this labeled block to the error path. id holds the last
        // id tried, so the error names the first missing view: if btn_download and btn_edit are
        // found but btn_mine is not, id is R.id.btn_mine.
        missingId: {
            id = R.id.btn_download;
            TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.btn_edit;
            TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }

            id = R.id.btn_mine;
            TextView btnMine = ViewBindings.findChildViewById(rootView, id);
            if (btnMine == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new FragmentTemplateLocalBinding((LinearLayout) rootView, btnDownload, btnEdit,
                    btnMine, viewpager);
        }
        // The message is StringDecoder.decode's result followed by the full resource name of the
        // id that was not found.
        String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
