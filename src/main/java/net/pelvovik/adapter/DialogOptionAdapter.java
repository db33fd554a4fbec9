/*
 * Lists the options of a SelectDialog as text rows, each with an optional left drawable, and keeps
 * a single choice in lastCheck. Each view gets one click listener when it is created, stored as
 * its tag, and every bind updates that listener's position.
 */
package net.pelvovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.ui.SelectDialog;
import net.pelvovik.utils.Utils;

public class DialogOptionAdapter extends BaseRVAdapter<DialogOptionAdapter.OptionHolder> {

	private final ArrayList<SelectDialog.SelectOption> mOptionList = new ArrayList<>();

	@Override
	public void onBindViewHolder(OptionHolder holder, int position) {
		((BaseItemClickListener) holder.itemView.getTag()).setPosition(position);
		SelectDialog.SelectOption selectOption = mOptionList.get(position);
		holder.mText.setText(selectOption.name);
		if (selectOption.drawable != null) {
			// setCompoundDrawables uses the drawable's existing bounds, so the drawable needs
			// bounds set beforehand or it will not show.
			holder.mText.setCompoundDrawables(selectOption.drawable, null, null, null);
		}
	}

	@NonNull
	@Override
	public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false);
		OptionHolder itemHolder = new OptionHolder(view);
		BaseItemClickListener listener = new BaseItemClickListener() {
			@Override
			public void onSingleClick(View v) {
				// Tapping the row that is already selected is ignored. mOnItemClickListener is
				// called without a null check, so it must be set before any click.
				if (lastCheck != position) {
					lastCheck = position;
					mOnItemClickListener.onItemClick(position, null);
					notifyDataSetChanged();
				}
			}
		};
		view.setOnClickListener(listener);
		view.setTag(listener);
		return itemHolder;
	}

	/**
	 * Replaces the options but leaves lastCheck unchanged.
	 */
	public void addAll(ArrayList<SelectDialog.SelectOption> dirs) {
		mOptionList.clear();
		if (dirs != null && dirs.size() > 0) {
			mOptionList.addAll(dirs);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return mOptionList.size();
	}

	public static class OptionHolder extends RecyclerView.ViewHolder {
		TextView mText;

		public OptionHolder(View itemView) {
			super(itemView);
			mText = (TextView) Utils.$(itemView, R.id.tv_select);
		}
	}


}
