/*
 * Lists FileEntry fonts as TextViews, each drawing its label in its own font once the font file is
 * on the device. startDownload fetches a missing font and records its percentage in progress,
 * keyed by position, so that the row label shows it. When the download finishes, fontFileOf sets
 * the entry's filePath and unpacks a zip if needed. If the entry then exists, the listener
 * receives it just as it would for a tap.
 */
package net.dalrivio.publik.fragment.subtitle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.FileUtils;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import listener.OnItemClickListener2;

import app.media5.StoragePaths;

import net.dalrivio.publik.adapter.BaseRVAdapter;
import net.dalrivio.publik.model.FileEntry;

/**
 * The fonts of the caption panel, in a grid; a font not yet on the device shows its download
 * progress and, once downloaded (and unpacked when it came as a zip), is handed to the listener
 * as if tapped.
 */
public class FontAdapter extends BaseRVAdapter<FontAdapter.FontHolder> {
    public final Context context;
    public final RequestManager requestManager;
    public final List<FileEntry> items = new ArrayList<>();
    /** Download progress by position, for the fonts being downloaded. */
    public final android.util.SparseIntArray progress = new android.util.SparseIntArray();

    public FontAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    public void setItemListener(OnItemClickListener2 listener) {
        setOnItemClickListener(listener);
    }

    /**
     * Only the fonts are replaced; progress entries and the checked position are kept, still keyed
     * by position.
     */
    public void addData(List<FileEntry> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public FileEntry getItem(int position) {
        return items.get(position);
    }

    @Override
    public void setChecked(int position) {
        // Refreshes every row rather than one, so both the previously checked label and the newly
        // checked label change colour.
        this.checked = position;
        notifyDataSetChanged();
    }

    /**
     * Downloads the font at the position (its address is the entry's alias) into the thumbnail
     * folder; the finished font is unpacked when it is a zip and then handed to the listener.
     */
    public void startDownload(final int position) {
        // A key in progress marks a download already running for that position, so a second call
        // for it is ignored, as is a position outside the list.
        if (position < 0 || position >= items.size() || progress.indexOfKey(position) >= 0) {
            return;
        }
        final FileEntry item = items.get(position);
        String target = new File(StoragePaths.getThumbDir(), item.name).getAbsolutePath();
        // Recording 0 before the download starts makes the row show "0%" at once and blocks
        // repeated starts.
        progress.put(position, 0);
        notifyItemChanged(position);
        new DownLoadUtils(context, item.version, item.alias, target).DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int value) {
                progress.put(position, value);
                notifyItemChanged(position);
            }

            @Override
            public void Finished(long id, String path) {
                progress.delete(position);
                // A zip download is replaced by the font file found inside it; the listener is
                // told only when item.exists() then reports the font as present.
                item.filePath = fontFileOf(path);
                notifyItemChanged(position);
                if (item.exists() && itemClickListener != null) {
                    itemClickListener.onItemClick(position, item);
                }
            }

            @Override
            public void Canceled(long id) {
                // Removing the progress entry returns the row to its plain label and lets the font
                // be downloaded again.
                progress.delete(position);
                notifyItemChanged(position);
            }

            @Override
            public void onFailed(long id, int code) {
                progress.delete(position);
                notifyItemChanged(position);
            }
        });
    }

    /** The font file of a download: the file itself, or the first font inside a zip. */
    public static String fontFileOf(String path) {
        // The extension check ignores case, so "A.ZIP" is unpacked too; null and non-zip paths
        // come back unchanged.
        if (path == null || !path.toLowerCase(Locale.US).endsWith(".zip")) {
            return path;
        }
        try {
            // Unpacks next to the archive, into a folder named after it without ".zip", for
            // example /fonts/serif.zip into /fonts/serif.
            String dir = FileUtils.unzip(path, path.substring(0, path.length() - 4));
            File[] fonts = new File(dir).listFiles(file -> {
                String name = file.getName().toLowerCase(Locale.US);
                return name.endsWith(".ttf") || name.endsWith(".otf");
            });
            // The first .ttf or .otf file listed is used, and listFiles gives no fixed order; if
            // no font is found, or an IOException is thrown, the zip's own path is returned.
            return fonts != null && fonts.length > 0 ? fonts[0].getAbsolutePath() : path;
        } catch (IOException e) {
            return path;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public FontHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FontHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FontHolder holder, int position) {
        FileEntry item = items.get(position);
        String label = item.label != null ? item.label : item.name;
        // A value of -1 means no download is running; otherwise the percentage follows the label,
        // as in "Serif 42%".
        int value = progress.get(position, -1);
        holder.name.setText(value >= 0 ? label + " " + value + "%" : label);
        holder.name.setTextColor(position == checked ? Color.WHITE : Color.GRAY);
        Typeface typeface = null;
        if (item.exists()) {
            try {
                typeface = Typeface.createFromFile(item.filePath);
            } catch (RuntimeException ignored) {
                // not a readable font: the label keeps the default font
            }
        }
        // Setting null restores the default font, so a recycled row does not keep the previous
        // entry's typeface.
        holder.name.setTypeface(typeface);
        holder.name.setOnClickListener(v -> {
            // Every tap on a bound row reaches the listener, including a tap on the checked font
            // or on one still downloading; the adapter does not change checked here.
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && itemClickListener != null) {
                itemClickListener.onItemClick(pos, items.get(pos));
            }
        });
    }

    public static class FontHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public FontHolder(@NonNull TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
