/*
 * Gives typed access to the views of the fragment_edit_subtitle_new layout: a RelativeLayout root,
 * a RadioGroup with eight RadioButtons, an EditText, a FrameLayout container, and several text and
 * image views. Either inflate overload inflates the layout and hands the root to bind. bind looks
 * up sixteen child IDs one after another and passes the results, together with the root, to the
 * private constructor. The first ID that cannot be found stops the sequence, and bind throws a
 * NullPointerException carrying that ID's resource name instead of returning a partly filled
 * binding.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

/**
 * fragment_edit_subtitle_new
 *
 */
public final class FragmentEditSubtitleNewBinding implements ViewBinding {

    /**
     * Holds the same object as llSubtitle and is what getRoot returns; both are set from the
     * single root that bind receives.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * id:btnApplyAll
     */
    @NonNull
    public final TextView btnApplyAll;

    /**
     * id:fragment
     */
    @NonNull
    public final FrameLayout fragment;

    /**
     * id:ivClear
     */
    @NonNull
    public final ImageView ivClear;

    /**
     * The root view.
     */
    @NonNull
    public final RelativeLayout llSubtitle;

    /**
     * id:menu
     */
    @NonNull
    public final RadioGroup menu;

    /**
     * id:menu_anim
     */
    @NonNull
    public final RadioButton menuAnim;

    /**
     * id:menu_bubble
     */
    @NonNull
    public final RadioButton menuBubble;

    /**
     * id:menu_flower_text
     */
    @NonNull
    public final RadioButton menuFlowerText;

    /**
     * id:menu_font
     */
    @NonNull
    public final RadioButton menuFont;

    /**
     * id:menu_keyboard
     */
    @NonNull
    public final RadioButton menuKeyboard;

    /**
     * id:menu_mask
     */
    @NonNull
    public final RadioButton menuMask;

    /**
     * id:menu_position
     */
    @NonNull
    public final RadioButton menuPosition;

    /**
     * id:menu_style
     */
    @NonNull
    public final RadioButton menuStyle;

    /**
     * id:subtitle_et
     */
    @NonNull
    public final EditText subtitleEt;

    /**
     * id:subtitle_save
     */
    @NonNull
    public final ImageView subtitleSave;

    /**
     * id:thelocation
     */
    @NonNull
    public final LinearLayout thelocation;

    /**
     * id:tv_complete
     */
    @NonNull
    public final TextView tvComplete;

    /**
     * <p>Inflate a new <code>FragmentEditSubtitleNewBinding</code> instance from the layout resource
     * <code>R.layout.fragment_edit_subtitle_new</code>.
     *
     * <p>Note: This method must be called on the UI thread.
     *
     * @param inflater LayoutInflater used to inflate the layout file.
     * @return A valid binding.
     */
    @NonNull
    public static FragmentEditSubtitleNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the returned root has no container
        // layout parameters until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    /**
     * <p>Inflate a new <code>FragmentEditSubtitleNewBinding</code> instance from the layout resource
     * <code>R.layout.fragment_edit_subtitle_new</code>.
     *
     * <p>Note: This method must be called on the UI thread.
     *
     * @param inflater  LayoutInflater used to inflate the layout file.
     * @param parent    Optional {@link ViewGroup} to use as the parent.
     * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
     * @return A valid binding.
     */
    @NonNull
    public static FragmentEditSubtitleNewBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with false means parent, when given, is used only to create layout parameters
        // for the root. Any attaching is left to the explicit addView that follows.
        final View root = inflater.inflate(R.layout.fragment_edit_subtitle_new, parent, false);
        // A true flag with a null parent fails at addView, so callers that pass true must supply a
        // container.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs even right after inflation. If a layout edit drops or renames one of the
        // sixteen IDs, the failure surfaces here as a NullPointerException when the view is first
        // created.
        return bind(root);
    }

    /**
     * Covariant override of ViewBinding.getRoot, returning RelativeLayout so no cast is needed.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Being private, the constructor is reached only through bind, so each field comes from a
     * successful lookup or from the root itself.
     */
    private FragmentEditSubtitleNewBinding(
        @NonNull final RelativeLayout rootView,
        @NonNull final TextView btnApplyAll,
        @NonNull final FrameLayout fragment,
        @NonNull final ImageView ivClear,
        @NonNull final RelativeLayout llSubtitle,
        @NonNull final RadioGroup menu,
        @NonNull final RadioButton menuAnim,
        @NonNull final RadioButton menuBubble,
        @NonNull final RadioButton menuFlowerText,
        @NonNull final RadioButton menuFont,
        @NonNull final RadioButton menuKeyboard,
        @NonNull final RadioButton menuMask,
        @NonNull final RadioButton menuPosition,
        @NonNull final RadioButton menuStyle,
        @NonNull final EditText subtitleEt,
        @NonNull final ImageView subtitleSave,
        @NonNull final LinearLayout thelocation,
        @NonNull final TextView tvComplete) {
        // rootView and llSubtitle receive the same argument from bind, so replacing one without
        // the other would split what getRoot returns from the public root field.
        this.rootView = rootView;
        this.btnApplyAll = btnApplyAll;
        this.fragment = fragment;
        this.ivClear = ivClear;
        this.llSubtitle = llSubtitle;
        this.menu = menu;
        this.menuAnim = menuAnim;
        this.menuBubble = menuBubble;
        this.menuFlowerText = menuFlowerText;
        this.menuFont = menuFont;
        this.menuKeyboard = menuKeyboard;
        this.menuMask = menuMask;
        this.menuPosition = menuPosition;
        this.menuStyle = menuStyle;
        this.subtitleEt = subtitleEt;
        this.subtitleSave = subtitleSave;
        this.thelocation = thelocation;
        this.tvComplete = tvComplete;
    }

    /**
     * rootView must be a RelativeLayout; the root is cast twice below, and a different class
     * throws ClassCastException.
     */
    @NonNull
    public static FragmentEditSubtitleNewBinding bind(@NonNull View rootView) {
        // Keeps the most recent ID tried, so the throw after the block knows which lookup ended
        // the sequence.
        int id;
        // A break anywhere inside skips the constructor call and continues at the throw, so a
        // binding is never returned with a null field.
        missingId: {
            // findChildViewById returns null when nothing below rootView has this ID; that null is
            // the only condition that ends the sequence early.
            id = R.id.btnApplyAll;
            TextView btnApplyAll = ViewBindings.findChildViewById(rootView, id);
            if (btnApplyAll == null) {
                break missingId;
            }

            // The result is cast to FrameLayout on assignment, so a view with this ID but another
            // class throws ClassCastException rather than reaching the null check.
            id = R.id.fragment;
            FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
            if (fragment == null) {
                break missingId;
            }

            id = R.id.ivClear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            // The top element is the root itself, so it is cast instead of searched for, and id
            // keeps the previous value, R.id.ivClear.
            final RelativeLayout llSubtitle = (RelativeLayout) rootView;

            // Each RadioButton below is searched for from rootView, not from this group, so a
            // button is found wherever it sits in the tree.
            id = R.id.menu;
            RadioGroup menu = ViewBindings.findChildViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }

            id = R.id.menu_anim;
            RadioButton menuAnim = ViewBindings.findChildViewById(rootView, id);
            if (menuAnim == null) {
                break missingId;
            }

            id = R.id.menu_bubble;
            RadioButton menuBubble = ViewBindings.findChildViewById(rootView, id);
            if (menuBubble == null) {
                break missingId;
            }

            id = R.id.menu_flower_text;
            RadioButton menuFlowerText = ViewBindings.findChildViewById(rootView, id);
            if (menuFlowerText == null) {
                break missingId;
            }

            id = R.id.menu_font;
            RadioButton menuFont = ViewBindings.findChildViewById(rootView, id);
            if (menuFont == null) {
                break missingId;
            }

            // Order decides what is reported: with menu_keyboard and tv_complete both absent, the
            // loop stops at menu_keyboard and tv_complete is never checked.
            id = R.id.menu_keyboard;
            RadioButton menuKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (menuKeyboard == null) {
                break missingId;
            }

            id = R.id.menu_mask;
            RadioButton menuMask = ViewBindings.findChildViewById(rootView, id);
            if (menuMask == null) {
                break missingId;
            }

            id = R.id.menu_position;
            RadioButton menuPosition = ViewBindings.findChildViewById(rootView, id);
            if (menuPosition == null) {
                break missingId;
            }

            // Eight RadioButtons are fetched by eight separate IDs; the group is not scanned for
            // its children.
            id = R.id.menu_style;
            RadioButton menuStyle = ViewBindings.findChildViewById(rootView, id);
            if (menuStyle == null) {
                break missingId;
            }

            id = R.id.subtitle_et;
            EditText subtitleEt = ViewBindings.findChildViewById(rootView, id);
            if (subtitleEt == null) {
                break missingId;
            }

            id = R.id.subtitle_save;
            ImageView subtitleSave = ViewBindings.findChildViewById(rootView, id);
            if (subtitleSave == null) {
                break missingId;
            }

            id = R.id.thelocation;
            LinearLayout thelocation = ViewBindings.findChildViewById(rootView, id);
            if (thelocation == null) {
                break missingId;
            }

            id = R.id.tv_complete;
            TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
            if (tvComplete == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. The eight RadioButton values
            // share a type, so swapping two of them still compiles but binds the wrong view to a
            // field.
            return new FragmentEditSubtitleNewBinding((RelativeLayout) rootView, btnApplyAll,
                fragment, ivClear, llSubtitle, menu, menuAnim, menuBubble, menuFlowerText,
                menuFont, menuKeyboard, menuMask, menuPosition, menuStyle, subtitleEt,
                subtitleSave, thelocation, tvComplete);
        }
        // For example, if menu_mask is absent, id equals R.id.menu_mask when the block is left,
        // and getResourceName returns the package name followed by :id/menu_mask. An ID unknown to
        // the resources would make this call throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name is appended at the end of the message, so the exception text
        // identifies the missing view.
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
