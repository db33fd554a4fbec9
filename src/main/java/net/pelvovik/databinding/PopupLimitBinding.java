/*
 * Binds the popup_limit layout, exposing its root LinearLayout and three RadioButtons for none,
 * picture and video. inflate creates the view tree and passes it to bind, which finds each button
 * by id in a fixed order before constructing the binding. The fields are final and set only
 * through the private constructor after every lookup succeeded, so a returned binding holds all
 * three views.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class PopupLimitBinding implements ViewBinding {
	@NonNull private final LinearLayout rootView;

	@NonNull public final RadioButton rbNone;

	@NonNull public final RadioButton rbPicture;

	@NonNull public final RadioButton rbVideo;

	@NonNull
	public static PopupLimitBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static PopupLimitBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// Passing parent with false lets the root take layout params from parent. Attaching by
		// hand keeps the root, not parent, as the view handed to bind.
		View root = inflater.inflate(R.layout.popup_limit, parent, false);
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

	private PopupLimitBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbNone,
			@NonNull RadioButton rbPicture, @NonNull RadioButton rbVideo) {
		this.rootView = rootView;
		this.rbNone = rbNone;
		this.rbPicture = rbPicture;
		this.rbVideo = rbVideo;
	}

	@NonNull
	public static PopupLimitBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first child view that is missing.
		int id;
		// Lookups run rb_none, rb_picture, rb_video, and id holds the last one tried. If rb_none
		// is present but rb_picture is not, the exception names rb_picture and rb_video is never
		// searched.
		missingId: {
			id = R.id.rb_none;
			RadioButton rbNone = ViewBindings.findChildViewById(rootView, id);
			if (rbNone == null) {
				break missingId;
			}

			id = R.id.rb_picture;
			RadioButton rbPicture = ViewBindings.findChildViewById(rootView, id);
			if (rbPicture == null) {
				break missingId;
			}

			id = R.id.rb_video;
			RadioButton rbVideo = ViewBindings.findChildViewById(rootView, id);
			if (rbVideo == null) {
				break missingId;
			}

			// Requires the layout root to be a LinearLayout, or the cast throws
			// ClassCastException.
			return new PopupLimitBinding((LinearLayout) rootView, rbNone, rbPicture, rbVideo);
		}
		String missingId = rootView.getResources().getResourceName(id);
		// The message ends with the resource name of the missing id.
		throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
	}
}
