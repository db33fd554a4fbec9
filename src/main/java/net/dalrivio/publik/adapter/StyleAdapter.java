/*
 * A RecyclerView adapter that lists styles, highlights one as selected, and lets the user download
 * and install styles not yet on the device. onBindViewHolder draws each row's background, icon and
 * state. The state is a download button or a circular progress view, chosen by the downloads map
 * keyed by style pid. startDownload adds a map entry, and the download callbacks update its
 * progress and redraw that row. When a download finishes, installStyle unzips the archive, applies
 * it on a background thread, then removes the entry, marks the style downloaded and reports it
 * through itemClickListener. Each branch of installStyle removes the pid entry, so the row leaves
 * the progress state.
 */
package net.dalrivio.publik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownFileListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.StyleInfo;
import net.dalrivio.publik.ui.CircleProgressBarView;
import net.dalrivio.publik.ui.ExtListItemStyle;
import net.dalrivio.publik.utils.CommonStyleUtils;

import app.media5.StoragePaths;
import app.media5.MediaUtils;

import loader.ImageLoader;

public class StyleAdapter extends BaseRVAdapter<StyleAdapter.StyleViewHolder> {

	/**
	 * Backing list; addAll replaces its contents rather than appending to them.
	 */
	public ArrayList<StyleInfo> styles = new ArrayList<StyleInfo>();
	public String logTag = c7.do__2.do__5("", "");
	public LayoutInflater inflater;
	public Context context;
	/**
	 * When true, style.icon is passed to the image loader as given; when false it is treated as a
	 * file path and loaded only if that file exists.
	 */
	public boolean remoteIcons=false;
	/**
	 * In-flight downloads keyed by style pid, widened to long. A key's presence makes its row show
	 * progress instead of the download icon, and the map size caps concurrent downloads at two.
	 */
	public  HashMap<Long,DownloadProgress> downloads= new HashMap<Long,DownloadProgress>();
	public final RequestManager glide;
	/**
	 * Both colors are resolved once in the constructor and reused on every bind.
	 */
	public final int selectedBgColor;
	public final int normalBgColor;
	public StyleAdapter(RequestManager glide, Context context, boolean remoteIcons) {
		this.remoteIcons=remoteIcons;
		this.glide=glide;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		selectedBgColor = ContextCompat.getColor(this.context,
				R.color.vepub_fragment_titlebar_bg);
		normalBgColor = ContextCompat.getColor(this.context,
				R.color.vepub_item_sub_bg);
	}

	/**
	 * Keeps the adapter position a download started from, so refreshProgress can redraw only that
	 * row; the position is not updated if the list changes later.
	 */
	public class DownloadProgress{
		public DownloadProgress(int position, int progress){
			this.position=position;
			this.progress=progress;
		}
		public int position;
		public int progress;

		public int getPosition() {
			return position;
		}

		public void setProgress(int progress) {
			this.progress = progress;
		}
		public int getProgress(){
			return progress;
		}
	}


	/**
	 * A null or empty list leaves the adapter empty; selectIndex is stored without a range check,
	 * so an index such as -1 matches no row.
	 */
	public void addAll(ArrayList<StyleInfo> list, int selectIndex) {
		styles.clear();
		if (list != null && list.size() > 0)
			styles.addAll(list);
		checked = selectIndex;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(StyleViewHolder holder, int position) {
		((StyleItemClickListener) holder.itemView.getTag()).setPosition(position);
		DownloadClickListener listener=new DownloadClickListener();
		holder.stateIcon.setOnClickListener(listener);
		holder.borderView.setSelected(checked == position);
		if(checked == position){
			holder.borderView.setBackColor(selectedBgColor);
		} else{
			holder.borderView.setBackColor(normalBgColor);
		}
		// getStyle returns null for an out-of-range position, and then only the download icon is
		// hidden.
		StyleInfo style = getStyle(position);
		if(style!=null) {
			if (remoteIcons) {
				//如果是远程
				ImageLoader.loadImage(glide,holder.sourceImage, style.icon);
			}else{
				String folder=style.icon;
				File file=new File(folder);
				if(file.exists()){
					ImageLoader.loadImage(glide,holder.sourceImage, folder);
				}
			}
			// Three states: downloaded hides both views, downloading shows the progress view at
			// the last reported percentage, and otherwise the tap-to-download icon shows.
			if(!style.isdownloaded) {
				if (downloads.containsKey((long) style.pid)) {
					holder.stateIcon.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.progressBar.setProgress(downloads.get((long) style.pid).getProgress());
				} else {
					holder.stateIcon.setVisibility(View.VISIBLE);
					holder.progressBar.setVisibility(View.GONE);
				}
				listener.setPosition(position);
			}else{
				holder.progressBar.setVisibility(View.GONE);
				holder.stateIcon.setVisibility(View.GONE);
			}
		}else{
			holder.stateIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public StyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View rootView = inflater.inflate(R.layout.vepub_style_item_layout, parent, false);
		StyleItemClickListener itemClickListener = new StyleItemClickListener();
		rootView.setOnClickListener(itemClickListener);
		rootView.setTag(itemClickListener);
		return new StyleViewHolder(rootView);
	}

	@Override
	public int getItemCount() {
		return styles.size();
	}

	/**
	 * Linear search for the first style whose resourceId equals text; returns -1 for null or empty
	 * text or when nothing matches.
	 */
	public int getPosition(String text) {
		int position = -1;
		if (TextUtils.isEmpty(text))
			return position;

		int len = getItemCount();
		for (int i = 0; i < len; i++) {
			if (text.equals(getStyle(i).resourceId)) {
				position = i;
				break;
			}
		}
		return position;
	}


	public void startDownload(int position){
		// at most two downloads run at the same time
		if(downloads.size()<2){
		// A checkNetworkInfo result of 0 is treated as no connection.
		if(CoreUtils.checkNetworkInfo(context)==0){
			MediaUtils.showToastRes(context, R.string.please_check_network);
		}else {
			final StyleInfo style=getStyle(position);
			// The pid check stops the same style from downloading twice; a repeated tap falls
			// through to the download-in-progress toast.
			if(style!=null&&!downloads.containsKey((long) style.pid)) {
				// The temp file name is built from the MD5 of the caption, so styles with the same
				// caption map to the same path.
				String localPath = StoragePaths.buildTempPath(c7.do__2.do__5("", "") + MD5.getMD5(style.caption),
						c7.do__2.do__5("", ""));
				DownLoadUtils downLoad = new DownLoadUtils(context,style.pid,style.caption, localPath);
				downLoad.DownFile(new IDownFileListener() {
              @Override
						public void Canceled(long id) {
							downloads.remove(id);
							notifyDataSetChanged();
						}
						@Override
						public void Finished(long pid, String path) {
							StyleAdapter.this.installStyle(style,position,pid,path);
						}

						@Override
						public void onProgress(long pid, int progress) {
							// Progress for a pid with no entry is ignored.
							DownloadProgress pb= downloads.get(pid);
							if(pb!=null) {
								pb.setProgress(progress);
								downloads.put(pid, pb);
								refreshProgress(pid);
							}
						}
					}
				);
				// The entry is put after DownFile returns, so any onProgress arriving before this
				// finds no entry and is dropped. The full redraw then switches the row to the
				// progress view at 0.
				downloads.put((long) style.pid,new DownloadProgress(position,0));
				notifyDataSetChanged();
			}else{
				new StringBuilder().append(c7.do__2.do__5("", "")).append(style.pid);
				MediaUtils.showToastRes(context,R.string.dialog_download_ing);
			}
		}
		}else{
			MediaUtils.showToastRes(context,R.string.download_thread_limit_msg);
		}
	}

	/**
	 * Unzips the archive into the font directory. On success it applies the style in the
	 * background and, in onEnd, clears the entry, marks it downloaded, deletes the archive and
	 * reports it. A missing file, empty unzip result or IOException only removes the entry and
	 * redraws, so isdownloaded stays false and the download icon returns.
	 */
	public final void installStyle(StyleInfo style, int position, long pid, String path) {
		final File zipFile=new File(path);
		if(FileUtils.isExist(zipFile)){
			try {
				final String unzipDir=FileUtils.unzip(zipFile, new File(StoragePaths.getFontDir()));
				if(!TextUtils.isEmpty(unzipDir)){
							ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
							 @Override
								public void onBackground() {
									// The fixed-named file inside the unzip directory is applied,
									// and its parent directory becomes the style's mlocalpath.
									File root=new File(unzipDir, c7.do__2.do__5("", ""));
									String folder=root.getParent();
									style.mlocalpath=folder;
									CommonStyleUtils.applyStyleFile(root, style);

								}

							 @Override
								public void onEnd() {
									super.onEnd();
									downloads.remove(pid);
								    notifyDataSetChanged();
									//下载完成后更新
									style.isdownloaded=true;
									zipFile.delete();
									// The installed style is reported with the position captured
									// when its download began.
									itemClickListener.onItemClick(position, style);

								}
							});
				}else{
					downloads.remove(pid);
					notifyDataSetChanged();
				}
			} catch (IOException e) {
				downloads.remove(pid);
				notifyDataSetChanged();
			}
		}else{
			downloads.remove(pid);
			notifyDataSetChanged();
		}
	}

	/**
	 * Redraws only that row, passing its position as a string payload; does nothing if the pid has
	 * no entry.
	 */
	public final void refreshProgress(long pid) {
		DownloadProgress pb= downloads.get(pid);
		if(pb!=null){
			notifyItemChanged(pb.getPosition(),""+pb.getPosition());
		}
	}

	/**
	 * Skips the redraw when the index is unchanged.
	 */
	public void setCheckItem(int selectIndex) {
		if (selectIndex != checked) {
			this.checked=selectIndex;
			notifyDataSetChanged();
		}
	}

	/**
	 * Bounds-checked access that returns null instead of throwing.
	 */
	public StyleInfo getStyle(int zhIndex) {
		if (zhIndex < 0 || zhIndex >= styles.size())
			return null;

		return styles.get(zhIndex);
	}

	public class StyleViewHolder extends RecyclerView.ViewHolder {
		public ExtListItemStyle borderView;
		public ImageView sourceImage;
		public ImageView stateIcon;
		public CircleProgressBarView progressBar;

		public StyleViewHolder(View itemView) {
			super(itemView);
			borderView = (ExtListItemStyle) MediaUtils.findView(itemView, R.id.item_border);
			stateIcon = (ImageView) MediaUtils.findView(itemView, R.id.ttf_state);
			progressBar = (CircleProgressBarView) MediaUtils.findView(itemView, R.id.ttf_pbar);
			sourceImage = (ImageView) MediaUtils.findView(itemView, R.id.sdv_src);
		}
	}

	public class StyleItemClickListener extends BaseRVAdapter<StyleAdapter.StyleViewHolder>.PositionClickListener {

		public StyleItemClickListener() {
			super();
		}

		@Override
		public void onClick(View v) {
			// A click on the already-selected row does nothing; otherwise the selection moves and
			// the listener is told.
			if (checked != position) {
				StyleAdapter.this.setCheckItem(position);
				if (itemClickListener != null) {
					itemClickListener.onItemClick(position, getStyle(position));
				}
			}
		}
	}

	/**
	 * One per bind; onBindViewHolder sets its position only for styles not yet downloaded.
	 */
	public class DownloadClickListener implements View.OnClickListener {
		public int position;
		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			//startDownload
			startDownload(position);
		}
	}
}
