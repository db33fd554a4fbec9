/*
 * Shows downloadable cover templates as rounded thumbnails and tracks each row's download state by
 * position. Tapping a template that is not yet downloaded selects it and starts a zip download,
 * with the list position used as the download id. When the download finishes, the zip is unzipped
 * on a worker, the folder is stored on the item, and the click listener fires if that row is still
 * selected. mDownList, mDownFailList and lastCheck are shared between the click, download and bind
 * paths, and binding reads them to show a spinner or a retry icon.
 */
package net.pelvovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import StringResolver.StringDecoder;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.model.CoverTemplateInfo;
import net.pelvovik.ui.ExtListItemStyle;
import net.pelvovik.ui.loading.LoadingView;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.glide.GlideUtils;

public class CoverTemplateAdapter extends BaseRVAdapter<CoverTemplateAdapter.ItemHolder> {

	private final String TAG = getClass().getSimpleName();

	private final ArrayList<CoverTemplateInfo> mList = new ArrayList<>();
	/**
	 * Positions currently downloading, stored as strings such as "3". Holds at most MAX_DOWN
	 * entries, and a row whose key is here shows the loading view.
	 */
	private final ArrayList<String> mDownList = new ArrayList<>();
	/**
	 * Positions whose last download failed. A row shows the retry icon only if its key is here and
	 * it is not downloading.
	 */
	private final ArrayList<String> mDownFailList = new ArrayList<>();
	private final Context mContext;
	private static final int MAX_DOWN = 10;
	/**
	 * Time of the last accepted click on a downloaded item. downFinished also resets it after it
	 * fires the listener.
	 */
	private long nClickTime = System.currentTimeMillis();
	private RequestManager mRequestManager;
	private final int nBg;
	/**
	 * Payload that asks for a bind which only refreshes the selected border.
	 */
	private static final int BACKGROUND = 101;

	@NonNull
	@Override
	public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vemultitrack_item_cover_template, viewGroup, false);
		return new ItemHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull final ItemHolder viewHolder, final int position) {
		// The listener captures the position at bind time, so rows must be rebound after the list
		// changes.
		viewHolder.mIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Undownloaded items skip the debounce. The listener is called later by
				// downFinished, and only if the row is still selected.
				if (!getItem(position).isdownloaded) {
					setChecked(position);
					startDown(position);
					return;
				}
				// Example: clicks at 5000 ms and 5600 ms give a gap of 600, so the second click is
				// ignored. A click at 6100 ms is accepted.
				if (System.currentTimeMillis() - nClickTime > 1000) {
					nClickTime = System.currentTimeMillis();
					// Without enableRepeatClick, tapping the row that is already selected does
					// nothing.
					if (enableRepeatClick || lastCheck != position) {
						setChecked(position);
						if (mOnItemClickListener != null) {
							mOnItemClickListener.onItemClick(position, getItem(position));
						}
					}
				}
			}
		});
		viewHolder.mBorderView.setSelected(lastCheck == position);
		CoverTemplateInfo model = mList.get(position);
		if (model != null) {
			GlideUtils.setCover(mRequestManager, viewHolder.mIcon, model.getCover(), ROUNDED_CORNER);

		}
		String key = String.valueOf(position);
		boolean downing = mDownList.contains(key);
		viewHolder.mLoadingView.setColor(nBg);
		if (downing) {
			viewHolder.mLoadingView.setVisibility(View.VISIBLE);
			viewHolder.mIvFailAgain.setVisibility(View.GONE);
		} else {
			viewHolder.mLoadingView.setVisibility(View.GONE);
			if (mDownFailList.contains(key)) {
				viewHolder.mIvFailAgain.setVisibility(View.VISIBLE);
			} else {
				viewHolder.mIvFailAgain.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onBindViewHolder(@NonNull ItemHolder holder, int position, @NonNull List<Object> payloads) {
		// An empty payload list means a full bind. Otherwise the first payload is cast to int,
		// which fits the Integer BACKGROUND posted by setChecked.
		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position);
		} else {
			int type = (int) payloads.get(0);
			if (type == BACKGROUND) {
				holder.mBorderView.setSelected(lastCheck == position);
			}
		}
	}

	private static final int ROUNDED_CORNER = 3;

	public CoverTemplateAdapter(Context context, RequestManager rm) {
		// The first row starts selected.
		lastCheck = 0;
		mContext = context;
		mRequestManager = rm;
		nBg = 0;
	}

	private void downFile(int position, String url, String targetUrl) {
		// The position is passed as the download id, and each callback casts the id back to an int
		// position.
		new DownLoadUtils(mContext, position, url, targetUrl).DownFile(new IDownListener() {

			@Override
			public void Canceled(long id) {
				new StringBuilder().append(StringDecoder.decode("", "")).append(id);
				// A cancel only clears the in-progress mark and does not mark the row as failed.
				endDown((int) id);
			}

			@Override
			public void Finished(long id, String filepath) {
				downFinished((int) id, filepath);
			}

			@Override
			public void onFailed(long id, int errorCode) {
				new StringBuilder().append(StringDecoder.decode("", "")).append(id).append(" ").append(errorCode);
				final String key = String.valueOf(id);
				if (!mDownFailList.contains(key)) {
					mDownFailList.add(key);
				}
				// A failed download of the selected row clears the selection. The redraw in
				// endDown then removes its border.
				if (lastCheck == id) {
					lastCheck = -1;
				}
				endDown((int) id);
			}

			@Override
			public void onProgress(long id, int progress) {
				LogUtil.i(TAG, StringDecoder.decode("", "") + id + StringDecoder.decode("", "") + progress);
			}
		});
	}

	private void downFinished(final int position, final String localPath) {
		// The failure mark is cleared before the unzip, whatever the unzip's result.
		mDownFailList.remove(String.valueOf(position));
		// The position may fall outside the list if addStyles replaced it during the download. In
		// that case only the download state is ended.
		if (position >= 0 && position < mList.size()) {
			ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
				// Set only when unzip returns a non-empty folder path.
				private boolean success;

				@Override
				public void onBackground() {
					CoverTemplateInfo info = getItem(position);
					File zip = new File(localPath);
					if (FileUtils.isExist(zip)) {
						try {
							// The folder is named from the url's hashCode, so the same url always
							// unzips into the same folder.
							String filePath = PathUtils.getFilePath(PathUtils.getRdCoverTemplatePath(), String.valueOf(info.getUrl().hashCode()));
							String dstPath = FileUtils.unzip(PathUtils.getFilePath(zip), filePath);
							if (!TextUtils.isEmpty(dstPath)) {
								info.setPath(dstPath);
								// The zip is deleted only after a successful unzip. On an
								// IOException it stays, and success remains false.
								FileUtils.deleteAll(zip);
								success = true;
							}
						} catch (IOException e) {
						}
					}
				}

				@Override
				public void onEnd() {
					super.onEnd();
					endDown(position);
					// The listener fires only if the user still has this row selected and the
					// unzip succeeded.
					if (position == lastCheck) {
						if (success) {
							nClickTime = System.currentTimeMillis();
							if (mOnItemClickListener != null) {
								mOnItemClickListener.onItemClick(position, getItem(position));
							}
						}
					}
				}
			});
		} else {
			endDown(position);
		}
	}

	/**
	 * A full refresh is used so that the spinner and the retry icon update on every row.
	 */
	private void endDown(int position) {
		mDownList.remove(String.valueOf(position));
		notifyDataSetChanged();
	}

	/**
	 * Replaces the items and the selection but keeps mDownList and mDownFailList, which are keyed
	 * by position.
	 */
	public void addStyles(ArrayList<CoverTemplateInfo> list, int position) {
		lastCheck = position;
		mList.clear();
		if (list != null && list.size() > 0) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void closeDown() {
		// Only the in-progress marks are dropped, and no redraw is triggered here.
		mDownList.clear();
	}

	public CoverTemplateInfo getItem(int position) {
		// Returns null out of range, which lets startDown and the click handler test the result.
		if (position < 0 || position >= mList.size()) {
			return null;
		}
		return mList.get(position);
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}


	/**
	 * A linear scan that returns the first index whose id matches. It returns -1 for an empty id
	 * or when nothing matches.
	 */
	public int getPosition(String id) {
		if (TextUtils.isEmpty(id)) {
			return -1;
		}
		int position = -1;
		int count = getItemCount();
		for (int i = 0; i < count; i++) {
			if (id.equals(getItem(i).getId())) {
				position = i;
				break;
			}
		}
		return position;
	}

	@Override
	public void setChecked(int position) {
		// On a change, both the old and the new row are rebound with the BACKGROUND payload, so
		// only their borders change.
		if (position != lastCheck) {
			final int old = lastCheck;
			lastCheck = position;
			notifyItemChanged(old, BACKGROUND);
			notifyItemChanged(lastCheck, BACKGROUND);
		}
		// Always tries to download the selected row, and startDown returns early if it is
		// downloaded or already downloading.
		if (lastCheck >= 0 && lastCheck < mList.size()) {
			startDown(lastCheck);
		}
	}

	public void startDown(int position) {
		// Without a network a toast is shown, but the attempt still continues.
		if (CoreUtils.checkNetworkInfo(mContext) == 0) {
			Utils.autoToastNormal(mContext, R.string.please_check_network);
		}
		if (mDownList.contains(String.valueOf(position)) || position < 0 || position >= mList.size()) {
			return;
		}
		// Caps concurrent downloads at 10, and further requests are dropped without a mark.
		if (mDownList.size() >= MAX_DOWN) {
			return;
		}
		CoverTemplateInfo info = getItem((int) position);
		if (info == null || info.isdownloaded) {
			return;
		}
		mDownList.add(String.valueOf((int) position));
		notifyDataSetChanged();
		// The target zip path comes from the MD5 of the url, so the same url maps to the same
		// file.
		String saveFile = PathUtils.getDownloadZip(MD5.getMD5(info.getUrl()));
		downFile(position, info.getUrl(), saveFile);
	}


	/**
	 * An inner class because the constructor uses the adapter's mContext and mRequestManager.
	 */
	public class ItemHolder extends RecyclerView.ViewHolder {
		ExtListItemStyle mBorderView;
		ImageView mIcon;
		LoadingView mLoadingView;
		ImageView mIvFailAgain;

		public ItemHolder(View itemView) {
			super(itemView);
			mBorderView = itemView.findViewById(R.id.item_border);
			mIcon = itemView.findViewById(R.id.icon);
			mLoadingView = itemView.findViewById(R.id.loading);
			mIvFailAgain = (ImageView) Utils.$(itemView, R.id.iv_fail_again);
			mBorderView.setRoundRadius(ROUNDED_CORNER);
			mBorderView.setBackColor(ContextCompat.getColor(mContext, R.color.bg_gray));
			GlideUtils.setCover(mRequestManager, mIvFailAgain, R.drawable.ic_fail_again, ROUNDED_CORNER);

			mLoadingView.setRound(ROUNDED_CORNER);
		}
	}


}
