/*
 * Binds the popup_undo layout, giving typed access to its root LinearLayout, a history TextView
 * and a RecyclerView for the undo list. inflate builds the tree from R.layout.popup_undo, and bind
 * finds the two children by id before the private constructor stores them. Callers that pass
 * attachToParent true must also pass a non-null parent, since it is used directly in addView.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class PopupUndoBinding implements ViewBinding {
	@NonNull private final LinearLayout rootView;

	@NonNull public final TextView btnHistory;

	@NonNull public final RecyclerView rvUndo;

	@NonNull
	public static PopupUndoBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static PopupUndoBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflating against parent without attaching lets the root use parent's layout params. The
		// explicit addView then attaches it, and bind still receives the inflated root.
		View root = inflater.inflate(R.layout.popup_undo, parent, false);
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

	private PopupUndoBinding(@NonNull LinearLayout rootView, @NonNull TextView btnHistory,
			@NonNull RecyclerView rvUndo) {
		this.rootView = rootView;
		this.btnHistory = btnHistory;
		this.rvUndo = rvUndo;
	}

	@NonNull
	public static PopupUndoBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first child view that is missing.
		int id;
		// btn_history is looked up before rv_undo. The label is left at the first miss, leaving id
		// on the missing view.
		missingId: {
			id = R.id.btn_history;
			TextView btnHistory = ViewBindings.findChildViewById(rootView, id);
			if (btnHistory == null) {
				break missingId;
			}

			id = R.id.rv_undo;
			// The lookup's generic return type is inferred from the variable. A view with this id
			// that is not a RecyclerView therefore fails with ClassCastException, not with the
			// missing-view exception.
			RecyclerView rvUndo = ViewBindings.findChildViewById(rootView, id);
			if (rvUndo == null) {
				break missingId;
			}

			// Reached only when both views were found; the root must be a LinearLayout for the
			// cast.
			return new PopupUndoBinding((LinearLayout) rootView, btnHistory, rvUndo);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
	}
}
