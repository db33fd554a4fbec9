/*
 * Binds the popup_window layout to its root LinearLayout and a single BucketListView child.
 * inflate creates the view tree from R.layout.popup_window and hands it to bind. bind finds the
 * list by id and constructs the binding, or throws NullPointerException naming the id when the
 * list is missing.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.BucketListView;

public final class PopupWindowBinding implements ViewBinding {
	@NonNull private final LinearLayout rootView;

	@NonNull public final BucketListView lvBucket;

	@NonNull
	public static PopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static PopupWindowBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// The root is inflated without attaching and added to parent only when attachToParent is
		// true, so bind always gets the inflated root.
		View root = inflater.inflate(R.layout.popup_window, parent, false);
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

	private PopupWindowBinding(@NonNull LinearLayout rootView, @NonNull BucketListView lvBucket) {
		this.rootView = rootView;
		this.lvBucket = lvBucket;
	}

	@NonNull
	public static PopupWindowBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first child view that is missing.
		int id;
		missingId: {
			id = R.id.lvBucket;
			// A view with id lvBucket that is not a BucketListView fails the implicit cast with
			// ClassCastException.
			BucketListView lvBucket = ViewBindings.findChildViewById(rootView, id);
			if (lvBucket == null) {
				break missingId;
			}

			return new PopupWindowBinding((LinearLayout) rootView, lvBucket);
		}
		// There is only one lookup, so id here is always R.id.lvBucket.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
	}
}
