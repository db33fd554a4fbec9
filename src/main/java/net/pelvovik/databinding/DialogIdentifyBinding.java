/*
 * Holds typed references to the views of the dialog_identify layout so callers can reach its close
 * button, confirm button, radio options and SwitchButton without repeated lookups. Callers either
 * inflate the layout through one of the two inflate overloads, which both end in bind, or pass an
 * already inflated root to bind directly. bind resolves every child by ID and only then builds the
 * binding with final fields. If any child is absent it throws instead of returning a partly filled
 * object.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.SwitchButton;

public final class DialogIdentifyBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot; typed as RelativeLayout because bind casts the
     * root to that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final Button btnSure;

    @NonNull
    public final RadioButton rbAll;

    @NonNull
    public final RadioButton rbOnlyAudio;

    @NonNull
    public final RadioButton rbOnlyRecording;

    @NonNull
    public final RadioButton rbOnlyVideo;

    @NonNull
    public final SwitchButton swClear;

    /**
     * Private so instances come only from bind, which has already checked every argument for null.
     */
    private DialogIdentifyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
            @NonNull Button btnSure, @NonNull RadioButton rbAll, @NonNull RadioButton rbOnlyAudio,
            @NonNull RadioButton rbOnlyRecording, @NonNull RadioButton rbOnlyVideo,
            @NonNull SwitchButton swClear) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnSure = btnSure;
        this.rbAll = rbAll;
        this.rbOnlyAudio = rbOnlyAudio;
        this.rbOnlyRecording = rbOnlyRecording;
        this.rbOnlyVideo = rbOnlyVideo;
        this.swClear = swClear;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout attributes have no parent to turn them into
        // LayoutParams, and the view stays detached; the caller must attach or show it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogIdentifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater only uses parent to build matching
        // LayoutParams. Attaching is done by the explicit addView below, so the value handed to
        // bind is the inflated root itself rather than the parent.
        View root = inflater.inflate(R.layout.dialog_identify, parent, false);
        // With attachToParent true, parent must be non-null, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogIdentifyBinding bind(@NonNull View rootView) {
        // Assigned before each lookup so that, after a break, it still holds the ID that failed.
        int id;
        // Each lookup breaks out of this labeled block on null, skipping the constructor. The
        // lookups run in field order, so only the first missing view is reported: if both rb_all
        // and sw_clear are absent, the message names rb_all.
        missingId: {
            id = R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnSure;
            Button btnSure = ViewBindings.findChildViewById(rootView, id);
            if (btnSure == null) {
                break missingId;
            }

            id = R.id.rb_all;
            RadioButton rbAll = ViewBindings.findChildViewById(rootView, id);
            if (rbAll == null) {
                break missingId;
            }

            id = R.id.rb_only_audio;
            RadioButton rbOnlyAudio = ViewBindings.findChildViewById(rootView, id);
            if (rbOnlyAudio == null) {
                break missingId;
            }

            id = R.id.rb_only_recording;
            RadioButton rbOnlyRecording = ViewBindings.findChildViewById(rootView, id);
            if (rbOnlyRecording == null) {
                break missingId;
            }

            id = R.id.rb_only_video;
            RadioButton rbOnlyVideo = ViewBindings.findChildViewById(rootView, id);
            if (rbOnlyVideo == null) {
                break missingId;
            }

            id = R.id.sw_clear;
            SwitchButton swClear = ViewBindings.findChildViewById(rootView, id);
            if (swClear == null) {
                break missingId;
            }

            // Reached only when all seven children were found; the cast throws ClassCastException
            // if the root is not a RelativeLayout.
            return new DialogIdentifyBinding((RelativeLayout) rootView, btnClose, btnSure, rbAll,
                    rbOnlyAudio, rbOnlyRecording, rbOnlyVideo, swClear);
        }
        // Turns the failed int ID into its package-qualified resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the decoded prefix followed by that name; no binding is returned on this
        // path.
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
