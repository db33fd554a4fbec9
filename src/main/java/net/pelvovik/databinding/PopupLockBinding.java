/*
 * Binds the popup_lock layout to its root LinearLayout and two CheckBoxes, for angle and size.
 * Both inflate overloads inflate popup_lock and delegate to bind, which can also be called on a
 * view that is already inflated. bind finds each box below the root and throws
 * NullPointerException naming the first id it cannot find.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class PopupLockBinding implements ViewBinding {
	@NonNull private final LinearLayout rootView;

	@NonNull public final CheckBox cbAngle;

	@NonNull public final CheckBox cbSize;

	@NonNull
	public static PopupLockBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root's layout_ attributes from the XML are not turned into layout
		// params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static PopupLockBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.popup_lock, parent, false);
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

	private PopupLockBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAngle,
			@NonNull CheckBox cbSize) {
		this.rootView = rootView;
		this.cbAngle = cbAngle;
		this.cbSize = cbSize;
	}

	@NonNull
	public static PopupLockBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first child view that is missing.
		int id;
		// cb_angle is checked before cb_size, so when both are absent only cb_angle is reported.
		missingId: {
			id = R.id.cb_angle;
			// findChildViewById searches the children of rootView and returns null when rootView
			// is not a ViewGroup, which leads to the exception below.
			CheckBox cbAngle = ViewBindings.findChildViewById(rootView, id);
			if (cbAngle == null) {
				break missingId;
			}

			id = R.id.cb_size;
			CheckBox cbSize = ViewBindings.findChildViewById(rootView, id);
			if (cbSize == null) {
				break missingId;
			}

			// The cast requires a LinearLayout root; another root type throws ClassCastException.
			return new PopupLockBinding((LinearLayout) rootView, cbAngle, cbSize);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
	}
}
