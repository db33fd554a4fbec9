/*
 * Lists the directories passed in by SelectMediaActivity, with an icon, a name, a size text and a
 * tick on the selected row. Tapping a different row selects it and reports its name, and tapping
 * the selected row again reports -1 with null. addAll rebuilds the list and selects the row whose
 * name matches the one given.
 */
package net.pelvovik.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.cache.GalleryImageFetcher;

import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.activity.SelectMediaActivity;
import net.pelvovik.listener.BaseItemClickListener;

public class DirectoryAdapter extends BaseRVAdapter<DirectoryAdapter.SortHolder> {
	private final ArrayList<SelectMediaActivity.DirectoryInfo> mDirectoryInfos = new ArrayList<>();
	private final GalleryImageFetcher mGifVideoThumbnail;

	@Override
	public void onBindViewHolder(SortHolder holder, int position) {
		((BaseItemClickListener) holder.itemView.getTag()).setPosition(position);
		SelectMediaActivity.DirectoryInfo directoryInfo = mDirectoryInfos.get(position);
		mGifVideoThumbnail.loadImage(directoryInfo.getImage(), holder.mIcon);
		holder.mTvName.setText(directoryInfo.getName());
		holder.mTvSize.setText(directoryInfo.getSize());
		// Only the row at lastCheck shows the tick.
		holder.mIvSelected.setVisibility(lastCheck == position ? View.VISIBLE : View.GONE);
	}

	@NonNull
	@Override
	public SortHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_directory, viewGroup, false);
		BaseItemClickListener listener = new BaseItemClickListener() {
			@Override
			public void onSingleClick(View v) {
				if (lastCheck != position) {
					// No redraw is triggered here, so the tick moves only on a later bind.
					lastCheck = position;
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(position, getItem(position));
					}
				} else {
					if (mOnItemClickListener != null) {
						// A second tap on the selected row reports -1 and null, while lastCheck
						// stays unchanged.
						mOnItemClickListener.onItemClick(-1, null);
					}
				}
			}
		};
		view.setOnClickListener(listener);
		view.setTag(listener);
		return new SortHolder(view);
	}

	public DirectoryAdapter(GalleryImageFetcher gifVideoThumbnail) {
		mGifVideoThumbnail = gifVideoThumbnail;
	}

	public void addAll(ArrayList<SelectMediaActivity.DirectoryInfo> directoryInfos, String dirName) {
		mDirectoryInfos.clear();
		// Resets the selection so that only a name match sets it again.
		lastCheck = -1;
		if (directoryInfos != null) {
			for (int i = 0; i < directoryInfos.size(); i++) {
				SelectMediaActivity.DirectoryInfo info = directoryInfos.get(i);
				// Only the first match counts. For example, with the names A, B, B and dirName B,
				// lastCheck becomes 1. An empty or unmatched name leaves it at -1.
				if (lastCheck == -1 && !TextUtils.isEmpty(dirName) && dirName.equals(info.getName())) {
					lastCheck = i;
				}
				mDirectoryInfos.add(info);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the directory name, not the info object, which is what the click reports.
	 */
	public String getItem(int position) {
		return mDirectoryInfos.get(position).getName();
	}

	@Override
	public int getItemCount() {
		return mDirectoryInfos.size();
	}

	public static class SortHolder extends RecyclerView.ViewHolder {
		ImageView mIcon, mIvSelected;
		TextView mTvName, mTvSize;

		public SortHolder(View itemView) {
			super(itemView);
			mIcon = itemView.findViewById(R.id.sdv_icon);
			mTvName = itemView.findViewById(R.id.tv_name);
			mTvSize = itemView.findViewById(R.id.tv_size);
			mIvSelected = itemView.findViewById(R.id.iv_selected);
		}
	}

}
