/*
 * Shows media folders as square cells with the folder name, the item count and a thumbnail of the
 * first item. A single click listener per view is stored as the view's tag and gets its position
 * on every bind. Clicks update lastCheck and report the folder to mOnItemClickListener.
 */
package net.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.lib.ui.PreviewFrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.listener.BaseItemClickListener;
import net.pelvovik.listener.IDirInfo;
import net.pelvovik.model.ImageItem;

public class DirAdapter extends BaseRVAdapter<DirAdapter.DirHolder> {
	private final List<IDirInfo> list = new ArrayList<>();
	private final GalleryImageFetcher mGifVideoThumbnail;
	private final LayoutInflater mLayoutInflater;

	@Override
	public void onBindViewHolder(@NonNull DirHolder holder, int position) {
		((BaseItemClickListener) holder.itemView.getTag()).setPosition(position);
		IDirInfo dirData = getItem(position);
		holder.tvName.setText(dirData.getBucketName());
		List<ImageItem> list = dirData.getList();
		// A null item list counts as zero items.
		int num = 0;
		if (list != null) {
			num = list.size();
		}
		holder.tvNum.setText(String.valueOf(num));

		// The first item is loaded only when it exists and is valid, and the failed-image drawable
		// is shown otherwise. For example, a folder with 0 items shows "0" and that drawable.
		if (num > 0 && list.get(0).image.isValid()) {
			mGifVideoThumbnail.loadImage(list.get(0).image, holder.thumbnail);
		} else {
			holder.thumbnail.setImageResource(R.drawable.gallery_image_failed);
		}
	}

	@NonNull
	@Override
	public DirHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = mLayoutInflater.inflate(R.layout.item_gallery_dir_layout, parent, false);
		BaseItemClickListener listener = new BaseItemClickListener() {
			@Override
			public void onSingleClick(View v) {
				// With enableRepeatClick, tapping the selected folder reports it again, and
				// without it the tap is ignored.
				if (enableRepeatClick || lastCheck != position) {
					lastCheck = position;
					// Every row is redrawn after the selection changes.
					notifyDataSetChanged();
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(position, getItem(position));
					}
				}
			}
		};
		view.setOnClickListener(listener);
		view.setTag(listener);
		return new DirHolder(view);
	}

	/**
	 * enableRepeatClick is a field inherited from the base adapter.
	 */
	public DirAdapter(Context context, boolean enableRepeatClick, GalleryImageFetcher gifVideoThumbnail) {
		this.enableRepeatClick = enableRepeatClick;
		mGifVideoThumbnail = gifVideoThumbnail;
		mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Has no bounds check, unlike callers that guard the range, so the position must be valid.
	 */
	private IDirInfo getItem(int position) {
		return list.get(position);
	}

	public void addAll(List<IDirInfo> dir) {
		list.clear();
		if (dir != null && dir.size() > 0) {
			list.addAll(dir);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public int getItemViewType(int position) {
		// There is only one row type.
		return 0;
	}

	public static class DirHolder extends RecyclerView.ViewHolder {

		PreviewFrameLayout pflConvertView;
		ImageView thumbnail;
		TextView tvName, tvNum;

		public DirHolder(View convertView) {
			super(convertView);
			pflConvertView = (PreviewFrameLayout) convertView
					.findViewById(R.id.aspDir);
			// An aspect ratio of 1 keeps each cell square.
			pflConvertView.setAspectRatio(1);

			thumbnail = (ImageView) convertView
					.findViewById(R.id.ivPhotoListThumbnail);

			tvName = (TextView) convertView.findViewById(R.id.tvDirName);

			tvNum = (TextView) convertView.findViewById(R.id.tvDirNum);
		}
	}

}
