/*
 * A RecyclerView adapter over time-ranged word items that marks one as checked. It shows only the
 * rows whose time range contains the current scroll position. Items arrive through addAll, which
 * sorts them, or setItems, which keeps their order. Both clear previousIndices and set the checked
 * index before a full redraw. A row click or checkWord moves the checked index, and a click also
 * notifies itemClickListener.
 */
package net.dalrivio.publik.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.WordInfoExt;
import net.dalrivio.publik.ui.CheckSimpleView;

import app.media5.MediaUtils;

public class SubtitleAdapter extends BaseScrollAdapter<WordInfoExt, SubtitleAdapter.SubtitleViewHolder> {
	public String logTag = c7.do__2.do__5("", "");
	public LayoutInflater inflater;
	public final RequestManager glide;

	public SubtitleAdapter(RequestManager glide) {
		this.glide=glide;
		items = new ArrayList<>();
	}

	/**
	 * Sorts the caller's list in place by WordInfoExt's natural ordering before copying it; a null
	 * or empty list leaves the adapter empty.
	 */
	public void addAll(List<WordInfoExt> list, int selectIndex) {
		items.clear();
		previousIndices.clear();
		if (list != null && list.size() > 0) {
			Collections.sort(list);
			items.addAll(list);
		}
		this.checked = selectIndex;
		notifyDataSetChanged();

	}

	/**
	 * Same as addAll except the given order is kept.
	 */
	public void setItems(List<WordInfoExt> items, int position) {
		this.items.clear();
		previousIndices.clear();
		if (items != null && items.size() > 0) {
			this.items.addAll(items);
		}
		this.checked = position;
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// Every row uses one view type.
		return 0;
	}

	@Override
	public void onBindViewHolder(SubtitleViewHolder holder, int position) {


		((SubtitleItemClickListener) holder.itemView.getTag()).setPosition(position);
		WordInfoExt zxWeather=getItemAt(position);
		holder.checkView.setChecked(position==checked);
		// Start and end are inclusive: with start 1000 and end 2000, the row shows at 1000 and
		// 2000 but not at 2001. Other rows are set to GONE.
		if(zxWeather.getStart()<=scrollPosition&&zxWeather.getEnd()>=scrollPosition){
			holder.textView.setText(zxWeather.getText());
			// Texts longer than four characters are left-aligned, shorter ones centred.
			if(holder.textView.getText().length()>4){
				holder.textView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			}else{
				holder.textView.setGravity(Gravity.CENTER);
			}
			holder.checkView.setBelong(true);
			holder.checkView.setVisibility(View.VISIBLE);
			holder.textView.setVisibility(View.VISIBLE);
		}else{
			holder.checkView.setBelong(false);
			holder.checkView.setVisibility(View.GONE);
			holder.textView.setVisibility(View.GONE);
		}
	}


	@Override
	public SubtitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The inflater is created lazily from the parent's context because the constructor
		// receives no context.
		if (inflater == null)
			inflater = LayoutInflater.from(parent.getContext());
		View rootView = inflater.inflate(R.layout.vepub_item_mo_layout, parent, false);
		SubtitleItemClickListener itemClickListener = new SubtitleItemClickListener();
		rootView.setOnClickListener(itemClickListener);
		rootView.setTag(itemClickListener);
		return new SubtitleViewHolder(rootView);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}


	public class SubtitleViewHolder extends RecyclerView.ViewHolder {
		public CheckSimpleView checkView;
		public ExtTextView textView;


		public SubtitleViewHolder(View itemView) {
			super(itemView);
			checkView = itemView.findViewById(R.id.ivItemImage);
			checkView.setIsDrawDots(true);
			textView = itemView.findViewById(R.id.edText);
		}
	}

	public class SubtitleItemClickListener extends BaseRVAdapter<SubtitleAdapter.SubtitleViewHolder>.PositionClickListener {

		public SubtitleItemClickListener() {
			super();
		}

		@Override
		public void onClick(View v) {
			LogUtil.i(logTag, c7.do__2.do__5("", "") + position + " " + checked);
			// A click on the checked row changes nothing; otherwise checked is assigned directly
			// and all rows redraw.
			if (checked != position) {
				checked = position;
				SubtitleAdapter.this.notifyDataSetChanged();
				if (itemClickListener != null) {
					itemClickListener.onItemClick(position, getItemAt(position));
				}
			}
		}
	}

	/**
	 * The position is found by item id, and setChecked runs only when it differs from the current
	 * one.
	 */
	public void checkWord(WordInfoExt info) {
		int pos = MediaUtils.indexOfItemId(items, info.getId());
		if (checked != pos) {
			setChecked(pos);
		}
	}
}
