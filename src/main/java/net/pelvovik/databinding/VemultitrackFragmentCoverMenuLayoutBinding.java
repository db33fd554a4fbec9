/*
 * Collects fifteen views from a LinearLayout root into one holder: radio buttons in a radio group,
 * layouts, a thumbnail scroll view and strip, images, text views and one plain view. inflate turns
 * the layout resource into a view tree and passes its root to bind. bind fetches each child by id
 * in a fixed order and casts it to the field's type. It then either calls the private constructor
 * or throws on the first id with no match. Every public field therefore holds a found view for as
 * long as the holder exists.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.velvaro.makerpower.globallibrary.view.CenterTextView;

import net.pelvovik.R;
import net.pelvovik.ui.edit.ThumbHorizontalScrollView;
import net.pelvovik.ui.edit.ThumbNailLineGroup;

public final class VemultitrackFragmentCoverMenuLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioButton btnImport;

    @NonNull
    public final RadioButton btnVideoFrame;

    @NonNull
    public final LinearLayout coverImport;

    @NonNull
    public final RelativeLayout coverThumbnail;

    @NonNull
    public final ThumbHorizontalScrollView hsvTimeline2;

    @NonNull
    public final ImageView ivEdit;

    @NonNull
    public final ImageView ivImport;

    @NonNull
    public final TextView ivReplace;

    @NonNull
    public final LinearLayout llScroll;

    @NonNull
    public final RadioGroup rgCover;

    @NonNull
    public final ThumbNailLineGroup thumbnail2;

    @NonNull
    public final TextView tvAddSticker;

    @NonNull
    public final TextView tvAddTemplate;

    @NonNull
    public final CenterTextView tvAddText;

    @NonNull
    public final View wordHintView;

    @NonNull
    public static VemultitrackFragmentCoverMenuLayoutBinding inflate(@NonNull
    LayoutInflater inflater) {
        // Inflates detached: with no parent the root has no container layout params and is not
        // added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VemultitrackFragmentCoverMenuLayoutBinding inflate(@NonNull
    LayoutInflater inflater, @Nullable
    ViewGroup parent, boolean attachToParent) {
        // parent is passed only for its layout params, with attach set to false. The root is then
        // added by addView below, so attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.vemultitrack_fragment_cover_menu_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private VemultitrackFragmentCoverMenuLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull RadioButton btnImport, @NonNull RadioButton btnVideoFrame,
            @NonNull LinearLayout coverImport, @NonNull RelativeLayout coverThumbnail,
            @NonNull ThumbHorizontalScrollView hsvTimeline2, @NonNull ImageView ivEdit,
            @NonNull ImageView ivImport, @NonNull TextView ivReplace,
            @NonNull LinearLayout llScroll, @NonNull RadioGroup rgCover,
            @NonNull ThumbNailLineGroup thumbnail2, @NonNull TextView tvAddSticker,
            @NonNull TextView tvAddTemplate, @NonNull CenterTextView tvAddText,
            @NonNull View wordHintView) {
        this.rootView = rootView;
        this.btnImport = btnImport;
        this.btnVideoFrame = btnVideoFrame;
        this.coverImport = coverImport;
        this.coverThumbnail = coverThumbnail;
        this.hsvTimeline2 = hsvTimeline2;
        this.ivEdit = ivEdit;
        this.ivImport = ivImport;
        this.ivReplace = ivReplace;
        this.llScroll = llScroll;
        this.rgCover = rgCover;
        this.thumbnail2 = thumbnail2;
        this.tvAddSticker = tvAddSticker;
        this.tvAddTemplate = tvAddTemplate;
        this.tvAddText = tvAddText;
        this.wordHintView = wordHintView;
    }

    @NonNull
    public static VemultitrackFragmentCoverMenuLayoutBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        missingId: {
            // The fifteen lookups below run in this order and stop at the first null. For example,
            // if btnVideoFrame and ivEdit are both absent, only btnVideoFrame is reported.
            id = R.id.btnImport;
            // findChildViewById returns null for an absent id, which takes the break. A present
            // view of the wrong type throws ClassCastException at this assignment instead.
            RadioButton btnImport = ViewBindings.findChildViewById(rootView, id);
            if (btnImport == null) {
                break missingId;
            }

            id = R.id.btnVideoFrame;
            RadioButton btnVideoFrame = ViewBindings.findChildViewById(rootView, id);
            if (btnVideoFrame == null) {
                break missingId;
            }

            id = R.id.cover_import;
            LinearLayout coverImport = ViewBindings.findChildViewById(rootView, id);
            if (coverImport == null) {
                break missingId;
            }

            id = R.id.cover_thumbnail;
            RelativeLayout coverThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (coverThumbnail == null) {
                break missingId;
            }

            // A custom scroll view type; the view with this id must be that class or a subclass of
            // it.
            id = R.id.hsv_timeline2;
            ThumbHorizontalScrollView hsvTimeline2 = ViewBindings.findChildViewById(rootView, id);
            if (hsvTimeline2 == null) {
                break missingId;
            }

            id = R.id.ivEdit;
            ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }

            id = R.id.ivImport;
            ImageView ivImport = ViewBindings.findChildViewById(rootView, id);
            if (ivImport == null) {
                break missingId;
            }

            // Looked up as TextView, matching the field's type rather than an ImageView.
            id = R.id.ivReplace;
            TextView ivReplace = ViewBindings.findChildViewById(rootView, id);
            if (ivReplace == null) {
                break missingId;
            }

            id = R.id.ll_scroll;
            LinearLayout llScroll = ViewBindings.findChildViewById(rootView, id);
            if (llScroll == null) {
                break missingId;
            }

            id = R.id.rgCover;
            RadioGroup rgCover = ViewBindings.findChildViewById(rootView, id);
            if (rgCover == null) {
                break missingId;
            }

            id = R.id.thumbnail2;
            ThumbNailLineGroup thumbnail2 = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail2 == null) {
                break missingId;
            }

            id = R.id.tvAddSticker;
            TextView tvAddSticker = ViewBindings.findChildViewById(rootView, id);
            if (tvAddSticker == null) {
                break missingId;
            }

            id = R.id.tvAddTemplate;
            TextView tvAddTemplate = ViewBindings.findChildViewById(rootView, id);
            if (tvAddTemplate == null) {
                break missingId;
            }

            // Needs a CenterTextView, so a plain TextView with this id would fail the cast.
            id = R.id.tvAddText;
            CenterTextView tvAddText = ViewBindings.findChildViewById(rootView, id);
            if (tvAddText == null) {
                break missingId;
            }

            // Last lookup; once it succeeds, all fifteen children are known to be non-null.
            id = R.id.word_hint_view;
            View wordHintView = ViewBindings.findChildViewById(rootView, id);
            if (wordHintView == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order. The cast throws
            // ClassCastException if the root handed to bind is not a LinearLayout.
            return new VemultitrackFragmentCoverMenuLayoutBinding((LinearLayout) rootView, btnImport,
                    btnVideoFrame, coverImport, coverThumbnail, hsvTimeline2, ivEdit, ivImport,
                    ivReplace, llScroll, rgCover, thumbnail2, tvAddSticker, tvAddTemplate, tvAddText,
                    wordHintView);
        }
        // Only a break reaches here, so id still names the lookup that failed. Appending its
        // resource name makes the message identify which of the fifteen views the layout lacks.
        String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
