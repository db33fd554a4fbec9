/*
 * Binds the popup_use_menu layout, exposing its root LinearLayout and five TextView buttons for
 * crop, recorder, replace, text and volume. inflate turns R.layout.popup_use_menu into a view tree
 * and bind finds each button by id. Only when all five are found does the private constructor
 * build the binding. A missing button stops the lookup and raises NullPointerException with that
 * view's resource name.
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

public final class PopupUseMenuBinding implements ViewBinding {
	@NonNull private final LinearLayout rootView;

	@NonNull public final TextView btnCrop;

	@NonNull public final TextView btnRecorder;

	@NonNull public final TextView btnReplace;

	@NonNull public final TextView btnText;

	@NonNull public final TextView btnVolume;

	@NonNull
	public static PopupUseMenuBinding inflate(@NonNull LayoutInflater inflater) {
		// Delegates with a null parent and no attach, so the root stays detached and gets no
		// parent layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static PopupUseMenuBinding inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent) {
		// attachToParent is handled here rather than by inflate, because inflate with true would
		// return parent and bind needs the layout's own root.
		View root = inflater.inflate(R.layout.popup_use_menu, parent, false);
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

	private PopupUseMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCrop,
			@NonNull TextView btnRecorder, @NonNull TextView btnReplace, @NonNull TextView btnText,
			@NonNull TextView btnVolume) {
		this.rootView = rootView;
		this.btnCrop = btnCrop;
		this.btnRecorder = btnRecorder;
		this.btnReplace = btnReplace;
		this.btnText = btnText;
		this.btnVolume = btnVolume;
	}

	@NonNull
	public static PopupUseMenuBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first child view that is missing.
		int id;
		// The five lookups run in declaration order from btn_crop to btn_volume, and id is
		// reassigned before each one. If btn_text is missing, for example, id equals R.id.btn_text
		// at the break and btn_volume is never searched.
		missingId: {
			id = R.id.btn_crop;
			// Each lookup searches only below rootView, not rootView itself.
			TextView btnCrop = ViewBindings.findChildViewById(rootView, id);
			if (btnCrop == null) {
				break missingId;
			}

			id = R.id.btn_recorder;
			TextView btnRecorder = ViewBindings.findChildViewById(rootView, id);
			if (btnRecorder == null) {
				break missingId;
			}

			id = R.id.btn_replace;
			TextView btnReplace = ViewBindings.findChildViewById(rootView, id);
			if (btnReplace == null) {
				break missingId;
			}

			id = R.id.btn_text;
			TextView btnText = ViewBindings.findChildViewById(rootView, id);
			if (btnText == null) {
				break missingId;
			}

			id = R.id.btn_volume;
			TextView btnVolume = ViewBindings.findChildViewById(rootView, id);
			if (btnVolume == null) {
				break missingId;
			}

			// Reached only after all five lookups succeeded; the cast requires a LinearLayout
			// root.
			return new PopupUseMenuBinding((LinearLayout) rootView, btnCrop, btnRecorder, btnReplace,
					btnText, btnVolume);
		}
		// Turns the failing id into its full resource name for the exception message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
	}
}
