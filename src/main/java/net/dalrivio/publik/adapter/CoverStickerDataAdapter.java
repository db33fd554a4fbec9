/*
 * Shows style icons and drives their download. Tapping an icon that is not yet downloaded makes
 * its row the selectedHolder, checks it and starts a download keyed by position. Progress
 * callbacks move that holder's progress bar, and downFinished unzips the result, applies the style
 * file, registers the style with BuiltinStyleRepository and reports it through itemClickListener.
 * Tapping an icon that is already downloaded is forwarded to the CoverStickerItemClick kept in the
 * row tag. styles, context and downloadingKeys are never assigned in this class, so they must be
 * set before binding or downloading.
 */
package net.dalrivio.publik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.cache.BuiltinStyleRepository;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.StyleInfo;
import net.dalrivio.publik.ui.CircleProgressBarView;
import net.dalrivio.publik.ui.ExtListItemStyle;
import net.dalrivio.publik.utils.CommonStyleUtils;

import app.media5.StoragePaths;
import app.media5.MediaUtils;

import loader.ImageLoader;

import strings.StringDecoder;

public class CoverStickerDataAdapter extends BaseRVAdapter<CoverStickerDataAdapter.StickerViewHolder> {

    public RequestManager glide;
    public ArrayList<StyleInfo> styles;
    public boolean useRemoteIcon;

    /**
     * Returns null rather than throwing for a position outside styles.
     */
    public StyleInfo getStyle(int position) {
        if (position >= 0 && position < styles.size()) {
            return styles.get(position);
        }
        return null;
    }

    public Context context;


    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder stickerViewHolder, int position) {
        // A fresh listener is made on every bind and attached to the icon, so it always carries
        // the row's current position and holder.
        StickerClickListener tempClickListener = new StickerClickListener();
        tempClickListener.bind(position, stickerViewHolder);
        // When the checked row is not yet downloaded, the progress bar moves to this holder. The
        // previous holder's bar is first reset to 0 and hidden, so only one bar shows at a time.
        if (position == checked && !(getStyle(position).isdownloaded)) {
            if (selectedHolder != null) {
                selectedHolder.progressBar.setProgress(0);
                selectedHolder.progressBar.setVisibility(View.INVISIBLE);
            }
            selectedHolder = stickerViewHolder;
            selectedHolder.progressBar.setVisibility(View.VISIBLE);
        }
        stickerViewHolder.icon.setOnClickListener(tempClickListener);
        stickerViewHolder.itemBorder.setSelected(checked == position);

        StyleInfo info = styles.get(position);
        if (info != null) {
            // Remote icons load from info.icon as given. A local icon loads only if its file
            // exists, using the canonical path; otherwise the icon view is not updated.
            if (useRemoteIcon) {
                ImageLoader.loadIcon(glide, stickerViewHolder.icon, info.icon);
            } else {
                String path = info.icon;
                final File file = new File(path);
                if (file.exists()) {
                    path = StoragePaths.getCanonicalPathOrNull(file);
                    ImageLoader.loadIcon(glide, stickerViewHolder.icon, path);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind. Payload 101, as sent by setChecked, refreshes
        // only the border's selected state, and any other payload changes nothing.
        if (payloads.isEmpty()) {
            //如果没有payloads更新
            onBindViewHolder(holder, position);
        } else {
            //执行局部刷新
            Integer state = (Integer) payloads.get(0);
            if (state == 101) {
                holder.itemBorder.setSelected(checked == position);
            }
        }
    }


    @Override
    public void setChecked(int position) {
        // Sends payload 101 to both the old and the new row, so only their borders redraw instead
        // of the icons reloading. For example, moving from 2 to 5 updates only rows 2 and 5.
        if (position != checked) {
            final int last = checked;
            checked = position;
            notifyItemChanged(last, 101);
            notifyItemChanged(checked, 101);
        }
    }


    public class StickerClickListener implements View.OnClickListener {

        public int position;
        public StickerViewHolder holder;

        public void bind(int p, StickerViewHolder h) {
            position = p;
            holder = h;
        }


        @Override
        public void onClick(View v) {
            // The tapped holder becomes selectedHolder before downloading, because downFile and
            // its callbacks draw progress on it.
            if (!(getStyle(position).isdownloaded)) {
                selectedHolder = holder;
                setChecked(position);
                startDown(position);
            } else {
                // A downloaded style reuses the row's CoverStickerItemClick, set to this position,
                // so selection and the callback take the same path as a tap on the row.
                PositionClickListener itemClickListener = (PositionClickListener) holder.itemView.getTag();
                itemClickListener.setPosition(position);
                itemClickListener.onClick(holder.itemView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    /**
     * The position is the download key, and each callback casts the returned id back to int to
     * find the style. selectedHolder must be non-null here, and each callback updates whichever
     * holder it points to at the moment it fires.
     */
    public final void downFile(final int key, final String title, final String path) {
        DownLoadUtils down = new DownLoadUtils(context, key, title, path);
        down.setConfig(0, 50, 100);

        selectedHolder.progressBar.setProgress(0);

        down.DownFile(new IDownListener() {
            @Override
            public void Canceled(final long id) {
                endDown((int) id);
                selectedHolder.progressBar.setVisibility(View.INVISIBLE);
            }


            @Override
            public void onProgress(final long id, final int progress) {
                selectedHolder.progressBar.setVisibility(View.VISIBLE);
                selectedHolder.progressBar.setProgress(progress);
            }


            @Override
            public void Finished(long id, final String filename) {
                downFinished((int) id, filename);
                selectedHolder.progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailed(long id, int errorcode) {
                endDown((int) id);
                selectedHolder.progressBar.setVisibility(View.INVISIBLE);
            }

        });
    }

    public ArrayList<String> downloadingKeys;
    public StickerViewHolder selectedHolder;

    /**
     * Every exit, whether it succeeds or fails, ends in endDown, which releases the position's key
     * and redraws the list.
     */
    public final void downFinished(int position, String filename) {
        if (position < 0 || position >= styles.size()) {
            endDown(position);
            return;
        }

        StyleInfo style = styles.get(position);

        File file = new File(filename);
        if (!FileUtils.isExist(file)) {
            endDown(position);
            return;
        }
        // Files are extracted into a folder named by the hash of the downloaded file name, inside
        // the image copy directory.
        File temp = new File(StoragePaths.getImageDirCopy(), String.valueOf(filename.hashCode()));

        try {
            final String root = StoragePaths.getCanonicalPathOrNull(temp);
            // unzip returns the extracted path, and an empty result is treated as a failure.
            filename = FileUtils.unzip(StoragePaths.getCanonicalPathOrNull(file), root);
            if (TextUtils.isEmpty(filename)) {
                endDown(position);
                return;
            }
            File styleFile = new File(filename, StringDecoder.decode("", ""));
            // The style's local path is the folder that holds the style file, and applyStyleFile
            // fills in the style from that file before it is marked downloaded.
            style.mlocalpath = styleFile.getParent();
            CommonStyleUtils.applyStyleFile(styleFile, style);
            style.isdownloaded = true;

            // The archive is deleted once it has been unpacked. The style is then added to
            // BuiltinStyleRepository and the listener is told.
            FileUtils.deleteAll(file);
            BuiltinStyleRepository.getInstance().addStyle(style);
            style.isdownloaded = true;
            if (null != itemClickListener) {
                itemClickListener.onItemClick(position, style);
            }
        } catch (IOException e) {
            endDown(position);
            return;
        }
        endDown(position);
    }

    /**
     * Keys are the decimal string of the position, the same form startDown adds.
     */
    public final void endDown(int position) {
        downloadingKeys.remove(String.valueOf(position));
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vepub_item_sticker, parent, false);
        // The row click handler is kept in the tag so that StickerClickListener can forward taps
        // on downloaded icons to it.
        CoverStickerItemClick itemClickListener = new CoverStickerItemClick(this);
        itemView.setOnClickListener(itemClickListener);
        itemView.setTag(itemClickListener);
        return new StickerViewHolder(itemView);
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public CircleProgressBarView progressBar;
        public ImageView icon;
        public ExtListItemStyle itemBorder;

        public StickerViewHolder(View view) {
            super(view);
            itemBorder = view.findViewById(R.id.item_border);
            icon = view.findViewById(R.id.icon);
            progressBar = view.findViewById(R.id.ttf_pbar);
        }
    }


    public final void startDown(int position) {
        // With no network a toast is shown, and the method still carries on.
        if (CoreUtils.checkNetworkInfo(context) == 0) {
            MediaUtils.showToastRes(context, R.string.please_check_network);
        }
        // Returns early for a position that is already downloading, one outside styles, or when 10
        // keys are already tracked. For example, with "3" listed, a second tap on row 3 stops
        // here.
        if (downloadingKeys.contains(String.valueOf(position)) || position < 0 || position >= styles.size()
                || downloadingKeys.size() >= 10) {
            return;
        }
        downloadingKeys.add(String.valueOf(position));
        notifyDataSetChanged();
        StyleInfo info = getStyle(position);
        if (null == info) {
            return;
        }
        // The temp path comes from the MD5 of the caption, so two styles with the same caption get
        // the same path.
        final String key = MD5.getMD5(info.caption);
        final String path = StoragePaths.buildTempPath(StringDecoder.decode("", "") + key, StringDecoder.decode("", ""));
        downFile(position, info.caption, path);
    }
}
