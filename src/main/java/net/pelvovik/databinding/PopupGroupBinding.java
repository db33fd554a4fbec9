/*
 * Wraps the popup_group layout so callers get its root LinearLayout and its cancel TextView as
 * typed fields. Both inflate overloads end in bind, which looks up the child by id and passes it
 * to the private constructor. A missing child throws NullPointerException, so a binding is never
 * built with a null field.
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

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class PopupGroupBinding implements ViewBinding {
	@NonNull private final LinearLayout rootView;

	@NonNull public final TextView btnCancel;

	@NonNull
	public static PopupGroupBinding inflate(@NonNull LayoutInflater inflater) {
		// A null parent means the root's layout_ attributes are not turned into layout params at
		// inflation.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static PopupGroupBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflating with false and then calling addView lets parent supply layout params, while
		// bind still gets the inflated root. Calling inflate with true would return parent
		// instead.
		View root = inflater.inflate(R.layout.popup_group, parent, false);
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

	private PopupGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel) {
		this.rootView = rootView;
		this.btnCancel = btnCancel;
	}

	@NonNull
	public static PopupGroupBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first child view that is missing.
		int id;
		missingId: {
			id = R.id.btn_cancel;
			TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
			if (btnCancel == null) {
				break missingId;
			}

			// The cast assumes the layout root is a LinearLayout; any other root type throws
			// ClassCastException here.
			return new PopupGroupBinding((LinearLayout) rootView, btnCancel);
		}
		// getResourceName gives the full package:type/name form, so the message names the view
		// that was absent.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
	}
}
