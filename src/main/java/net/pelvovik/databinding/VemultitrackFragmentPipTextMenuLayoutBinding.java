/*
 * Connects the vemultitrack_fragment_pip_text_menu_layout resource to typed fields. inflate builds
 * the view tree from the layout and passes it to bind. bind finds twelve child views by id and
 * hands them, with the RelativeLayout root, to the private constructor. bind throws on the first
 * id it cannot find, so an instance exists only when every child was found. A caller that already
 * holds an inflated tree can call bind directly, as long as its root is a RelativeLayout.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.EditMenuView;
import net.pelvovik.ui.ReboundHScrollView;

public final class VemultitrackFragmentPipTextMenuLayoutBinding implements ViewBinding {
    /**
     * Root of the tree, held privately and returned by getRoot typed as RelativeLayout rather than
     * a plain View.
     */
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    /**
     * This field and the eight EditMenuView fields after it are menu entries found by id in bind,
     * and are non-null whenever an instance exists.
     */
    @androidx.annotation.NonNull
    public final EditMenuView btnNewTextAdd;

    @androidx.annotation.NonNull
    public final EditMenuView btnTextAlign;

    @androidx.annotation.NonNull
    public final EditMenuView btnTextColor;

    @androidx.annotation.NonNull
    public final EditMenuView btnTextCopy;

    @androidx.annotation.NonNull
    public final EditMenuView btnTextDelete;

    @androidx.annotation.NonNull
    public final EditMenuView btnTextEdit;

    @androidx.annotation.NonNull
    public final EditMenuView btnTextFlower;

    @androidx.annotation.NonNull
    public final EditMenuView btnTextLevel;

    @androidx.annotation.NonNull
    public final EditMenuView btnTextStyle;

    /**
     * Looked up by id like the menu entries; bind checks only that a view with this id exists
     * somewhere under the root, not where it sits.
     */
    @androidx.annotation.NonNull
    public final ReboundHScrollView hsvLevelTwo;

    @androidx.annotation.NonNull
    public final LinearLayout llMenu3Text;

    @androidx.annotation.NonNull
    public final ImageView rbCancel2;

    /**
     * Inflates with no parent, so there is no container to build the root's layout params from and
     * the view is left detached.
     */
    @androidx.annotation.NonNull
    public static VemultitrackFragmentPipTextMenuLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static VemultitrackFragmentPipTextMenuLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it always returns the layout's own root
        // instead of parent; a non-null parent still supplies layout params for that root.
        View view = inflater.inflate(R.layout.vemultitrack_fragment_pip_text_menu_layout, parent, false);
        // Attachment is done by hand here; parent must be non-null whenever attachToParent is
        // true, because addView is called on it without a check.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after addView, so if a child id is missing the exception is thrown with the
        // view already added to parent.
        return bind(view);
    }

    @androidx.annotation.NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Called only from bind, after every lookup has returned a view, which keeps the public fields
     * from ever being null.
     */
    private VemultitrackFragmentPipTextMenuLayoutBinding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull EditMenuView btnNewTextAdd,
            @androidx.annotation.NonNull EditMenuView btnTextAlign, @androidx.annotation.NonNull EditMenuView btnTextColor,
            @androidx.annotation.NonNull EditMenuView btnTextCopy, @androidx.annotation.NonNull EditMenuView btnTextDelete,
            @androidx.annotation.NonNull EditMenuView btnTextEdit, @androidx.annotation.NonNull EditMenuView btnTextFlower,
            @androidx.annotation.NonNull EditMenuView btnTextLevel, @androidx.annotation.NonNull EditMenuView btnTextStyle,
            @androidx.annotation.NonNull ReboundHScrollView hsvLevelTwo, @androidx.annotation.NonNull LinearLayout llMenu3Text,
            @androidx.annotation.NonNull ImageView rbCancel2) {
        this.rootView = rootView;
        this.btnNewTextAdd = btnNewTextAdd;
        this.btnTextAlign = btnTextAlign;
        this.btnTextColor = btnTextColor;
        this.btnTextCopy = btnTextCopy;
        this.btnTextDelete = btnTextDelete;
        this.btnTextEdit = btnTextEdit;
        this.btnTextFlower = btnTextFlower;
        this.btnTextLevel = btnTextLevel;
        this.btnTextStyle = btnTextStyle;
        this.hsvLevelTwo = hsvLevelTwo;
        this.llMenu3Text = llMenu3Text;
        this.rbCancel2 = rbCancel2;
    }

    @androidx.annotation.NonNull
    public static VemultitrackFragmentPipTextMenuLayoutBinding bind(@androidx.annotation.NonNull View rootView) {
        // Set to each id just before its lookup, so when a lookup returns null, id still names the
        // missing view for the message below.
        int id;
        // A failed null check at any depth falls through the nested ifs to the end of this labeled
        // block; the innermost return is the only exit that skips the throw.
        missingId: {
            id = R.id.btn_new_text_add;
            // Lookups run in a fixed order and stop at the first null, so only one missing id is
            // reported: if btn_text_color and rb_cancel_2 were both absent, id would stay at
            // R.id.btn_text_color.
            EditMenuView btnNewTextAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnNewTextAdd != null) {
                id = R.id.btn_text_align;
                EditMenuView btnTextAlign = ViewBindings.findChildViewById(rootView, id);
                if (btnTextAlign != null) {
                    id = R.id.btn_text_color;
                    EditMenuView btnTextColor = ViewBindings.findChildViewById(rootView, id);
                    if (btnTextColor != null) {
                        id = R.id.btn_text_copy;
                        EditMenuView btnTextCopy = ViewBindings.findChildViewById(rootView, id);
                        if (btnTextCopy != null) {
                            id = R.id.btn_text_delete;
                            EditMenuView btnTextDelete = ViewBindings.findChildViewById(rootView, id);
                            if (btnTextDelete != null) {
                                id = R.id.btn_text_edit;
                                EditMenuView btnTextEdit = ViewBindings.findChildViewById(rootView, id);
                                if (btnTextEdit != null) {
                                    id = R.id.btn_text_flower;
                                    EditMenuView btnTextFlower = ViewBindings.findChildViewById(rootView, id);
                                    if (btnTextFlower != null) {
                                        id = R.id.btn_text_level;
                                        EditMenuView btnTextLevel = ViewBindings.findChildViewById(rootView, id);
                                        if (btnTextLevel != null) {
                                            id = R.id.btn_text_style;
                                            EditMenuView btnTextStyle = ViewBindings.findChildViewById(rootView, id);
                                            if (btnTextStyle != null) {
                                                id = R.id.hsv_level_two;
                                                ReboundHScrollView hsvLevelTwo = ViewBindings.findChildViewById(rootView, id);
                                                if (hsvLevelTwo != null) {
                                                    id = R.id.ll_menu3_text;
                                                    LinearLayout llMenu3Text = ViewBindings.findChildViewById(rootView, id);
                                                    if (llMenu3Text != null) {
                                                        id = R.id.rb_cancel_2;
                                                        ImageView rbCancel2 = ViewBindings.findChildViewById(rootView, id);
                                                        if (rbCancel2 != null) {
                                                            // The cast assumes the root is a RelativeLayout; a
                                                            // tree with another root type fails here with
                                                            // ClassCastException, not with the missing-view
                                                            // exception.
                                                            return new VemultitrackFragmentPipTextMenuLayoutBinding((RelativeLayout) rootView, btnNewTextAdd,
                                                                    btnTextAlign, btnTextColor, btnTextCopy, btnTextDelete, btnTextEdit,
                                                                    btnTextFlower, btnTextLevel, btnTextStyle, hsvLevelTwo, llMenu3Text,
                                                                    rbCancel2);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the int id into its readable
        // resource name, such as one ending in id/btn_text_color, which is appended to the decoded
        // text.
        throw new NullPointerException(StringDecoder.decode("", "")
                .concat(rootView.getResources().getResourceName(id)));
    }
}
