/*
 * Backs a RecyclerView of effect filters, where each cell shows a name, a cover, and its selection
 * or download state. Tapping a cell either hands an installed effect to the click listener or
 * starts downloading its file. Download callbacks update one shared progress value and the
 * downloading and failed lists, which are keyed by the list position as a string. When a download
 * finishes, the archive is unzipped into the static directory and its parameters are parsed into
 * the EffectFilterInfo. The effect is then applied or passed to submitFilterTask. updateItemState
 * draws every cell purely from this shared state, so each change to it is followed by a notify
 * call.
 */
package net.dalrivio.camera.adapter;

import StringResolver.StringDecoder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.effects.EffectFilterHolder;
import app.dravilia.EffectFilterDao;

import com.bumptech.glide.RequestManager;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.dalrivio.camera.R;
import net.dalrivio.camera.base.BaseRVAdapter;
import net.dalrivio.camera.model.BaseEffectInfo;
import net.dalrivio.camera.model.EffectFilterInfo;
import net.dalrivio.camera.model.EffectFilterManager;
import net.dalrivio.camera.ui.ExtListItemStyle;
import net.dalrivio.camera.ui.RoundProgressBar;
import net.dalrivio.camera.utils.AppDirectories;
import net.dalrivio.camera.utils.CameraUtils;
import net.dalrivio.camera.utils.ImageLoader;

/**
 * 特效列表适配器
 */
@SuppressLint("NotifyDataSetChanged")
public class EffectsDataAdapter extends BaseRVAdapter<EffectsDataAdapter.EffectViewHolder> {
    public final Context context;
    public final int unselectedColor;
    public final int selectedColor;
    public final int cornerRadius;
    public final RequestManager requestManager;
    /**
     * Backing list. The keys in downloading and failed, and checkedPosition, are indexes into it,
     * so they refer to whatever item sits at that index rather than to a particular file.
     */
    public final ArrayList<EffectFilterInfo> filters = new ArrayList<>();
    /**
     * Positions, as strings, with a download in flight. startDown refuses new downloads once this
     * holds 10 entries, and endDown removes a key.
     */
    public final ArrayList<String> downloading = new ArrayList<>();
    /**
     * Positions, as strings, whose last download failed. A key is removed in downFinished, and
     * updateItemState shows the retry icon while a key is present.
     */
    public final ArrayList<String> failed = new ArrayList<>();

    public OnItemClickListener2 listener;
    public final Handler handler = new Handler(message -> false);
    /**
     * A single 0 to 100 value shared by every downloading row, so each progress callback
     * overwrites it. It is reset to 0 by startDown and endDown.
     */
    public int progress = 0;

    /**
     * Resolves the selected and unselected caption colours once, so binding does not look them up
     * for each row.
     */
    public EffectsDataAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
        unselectedColor = ContextCompat.getColor(context, R.color.transparent_white);
        selectedColor = ContextCompat.getColor(context, R.color.camera_exposure_bg);
        cornerRadius = CoreUtils.dip2px(context, 4);

    }

    /**
     * Replaces the contents, where a null or empty argument just empties the list. It then sets
     * checkedPosition without a range check and redraws every row. The downloading and failed keys
     * are left as they were.
     */
    public void addAll(ArrayList<EffectFilterInfo> filterInfos, int pos) {
        filters.clear();
        if (filterInfos != null && filterInfos.size() > 0) {
            filters.addAll(filterInfos);
        }
        this.checkedPosition = pos;
        this.notifyDataSetChanged();
    }


    public final void downFile(final int position, String url, String path) {

        // The list position is passed as the download id, and each callback casts that id back to
        // int to find the row again. Every progress callback triggers a full refresh.
        new DownLoadUtils(context, position, url, path).DownFile(new IDownListener() {

            @Override
            public void onProgress(long id, int progress) {
                EffectsDataAdapter.this.progress = progress;
                EffectsDataAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void Finished(long id, String path) {
                // Progress is forced to 100 and drawn before downFinished unzips the file; endDown
                // later resets it to 0.
                EffectsDataAdapter.this.progress = 100;
                EffectsDataAdapter.this.notifyDataSetChanged();
                downFinished((int) id, path);
            }

            @Override
            public void Canceled(long id) {
                // A cancelled download is only forgotten; unlike onFailed, it does not mark the
                // row as failed.
                endDown((int) id);
            }

            @Override
            public void onFailed(long id, int code) {
                // The long id is turned into the same string form that startDown uses as its key.
                // The contains check keeps duplicate entries out of failed.
                String sid = String.valueOf(id);
                if (!failed.contains(sid)) {
                    failed.add(sid);
                }
                // A failed download must not leave its row selected. Setting -1 means no row is
                // highlighted.
                if (checkedPosition == id) {
                    checkedPosition = -1;
                }
                endDown((int) id);
            }
        });
    }

    /**
     * Unzips the archive at path into a directory named after path.hashCode(); for example, a path
     * whose hash is 12345 goes to the static dir plus 12345. The archive is deleted and the info
     * filled in only when the unzip returns a non-empty path. endDown runs on every outcome,
     * including an out-of-range position.
     */
    public final void downFinished(int position, String path) {
        failed.remove(String.valueOf(position));
        if (position < 0 || position >= filters.size()) {
            endDown(position);
            return;
        }
        EffectFilterInfo info = filters.get(position);
        String target = AppDirectories.joinPath(AppDirectories.getStaticDir(), String.valueOf(path.hashCode()));
        String unzipPath = null;
        try {
            // An IOException leaves unzipPath null. That skips the setup below, but endDown still
            // ends the download.
            unzipPath = FileUtils.unzip(path, target);
        } catch (IOException ignored) {
        }
        if (info != null && !TextUtils.isEmpty(unzipPath)) {
            FileUtils.deleteAll(path);
            info.setLocalPath(unzipPath);
            info.setParamList(EffectFilterManager.getInstance().parseUniformParams(unzipPath));
            info.setRepeat(EffectFilterManager.getInstance().parseEnabledFlag(unzipPath));
            info.setEffectRepeats(EffectFilterManager.getInstance().parseRepeatItems(unzipPath));
            // Info whose type equals the decoded constant goes to submitFilterTask. Every other
            // type is applied directly and saved to EffectFilterDao, because add is true.
            if (TextUtils.equals(info.getType(), StringResolver.StringDecoder.decode("", ""))) {
                submitFilterTask(new EffectFilterHolder(this,info,position));
            } else {
                applyEffect(info, position, null,true);
            }
        }
        endDown(position);
    }

    /**
     * Removing a key that is not present does nothing, which is why this can be called on cancel,
     * failure and finish alike. Passing a String makes this ArrayList.remove(Object), not
     * remove(int index).
     */
    public final void endDown(int position) {
        progress = 0;
        downloading.remove(String.valueOf(position));
        notifyDataSetChanged();
    }

    public final void submitFilterTask(FilterTask task) {
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public void onBindViewHolder(@NonNull EffectViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload, such as the one the click handler sends, only refreshes colours,
        // the border and the download indicators, without reloading the cover. Otherwise the
        // superclass path does the full bind.
        if (payloads != null && payloads.size() > 0) {
            updateItemState(holder, position);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public EffectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vecamera_item_effect, parent, false);
        EffectViewHolder holder = new EffectViewHolder(view);
        return holder;
    }

    /**
     * Registers the effect with EffectFilterManager, caches its core filter id under its file, and
     * stores pathCache as the freeze path. It optionally persists the info, then republishes the
     * whole list to the manager. The listener fires only when position is still the checked row,
     * so a download that ends after the user picked another row does not switch effects.
     */
    public final void applyEffect(EffectFilterInfo info, int position, String pathCache, boolean add) {
        EffectFilterManager.getInstance().loadEffectInfo(info);
        EffectFilterManager.getInstance().cacheCoreFilterId(info.getFile(), info.getCoreFilterId());
        info.setFreeZePath(pathCache);
        if (add) {
            EffectFilterDao.getInstance().save(info);
        }
        EffectFilterManager.getInstance().setEffectFilterInfos(filters);
        if (position == checkedPosition && listener != null) {
            listener.onItemClick(position, info);
        }
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        // A new click handler is installed on each bind and captures this position. A repeated tap
        // on the checked row is ignored unless enableRepeatClick is set.
        holder.itemLayout.setOnClickListener(v -> {
            int oldPosition = checkedPosition;
            if (oldPosition == position && !enableRepeatClick) {
                return;
            }
            checkedPosition = position;
            // Both the old and new rows are refreshed with a payload, so only their state is
            // redrawn.
            notifyItemChanged(oldPosition, StringResolver.StringDecoder.decode("", ""));
            notifyItemChanged(position, StringResolver.StringDecoder.decode("", ""));
            EffectFilterInfo info = getItem(position);

            // An effect whose local file exists is used directly. The two time effects, matched by
            // their localized names, need no file. Anything else is downloaded.
            if (FileUtils.isExist(info.getLocalPath())) {
                if (TextUtils.equals(StringResolver.StringDecoder.decode("", ""), info.getType())) {
                    submitFilterTask(new EffectFilterHolder(this,info,position));
                } else {
                    listener.onItemClick(position, info);
                }
            } else if (info.getName().equals(context.getString(R.string.vecamera_effect_time_slow)) || info.getName().equals(context.getString(R.string.vecamera_effect_time_repeat))) {
                listener.onItemClick(position, info);
            } else {
                startDown(position);
            }
        });
        EffectFilterInfo info = filters.get(position);
        holder.captionView.setText(info.getName());
        // Time effects keep a drawable resource id as cover text, so it is parsed to an int. A
        // cover ending in the decoded suffix loads as a bitmap and any other cover loads as a URL,
        // all with radius 5.
        if (context.getString(R.string.vecamera_effcet_time).equals(info.getType())) {
            ImageLoader.loadResourceRadius(requestManager, holder.iconView, Integer.parseInt(info.getCover()), 5);
        } else if (!TextUtils.isEmpty(info.getCover()) && info.getCover().toLowerCase().endsWith(StringResolver.StringDecoder.decode("", ""))) {
            ImageLoader.loadBitmapUrl(requestManager, holder.iconView, info.getCover(), 5);
        } else {
            ImageLoader.loadUrlRadius(requestManager, holder.iconView, info.getCover(), 5);
        }

        updateItemState(holder, position);
    }

    /**
     * Derives the row's look from checkedPosition, downloading, failed and progress. A downloading
     * row shows the ring only once progress is above 0, so a download that has just started shows
     * neither the ring nor the fail icon. A row that is not downloading shows the fail icon only
     * if its key is in failed.
     */
    public final void updateItemState(EffectViewHolder holder, int position) {
        EffectFilterInfo info = this.filters.get(position);
        if (this.checkedPosition == position) {
            holder.captionView.setTextColor(this.selectedColor);
        } else {
            holder.captionView.setTextColor(this.unselectedColor);
        }
        holder.borderStyle.setSelected(this.checkedPosition == position);
        if (holder.adjustLayout != null) {
            holder.adjustLayout.setVisibility(View.GONE);
        }
        String key = String.valueOf(position);
        if (this.downloading.contains(key)) {
            if (this.progress > 0) {
                holder.loadingBar.setVisibility(View.VISIBLE);
                holder.loadingBar.setProgress(this.progress);
            } else {
                holder.loadingBar.setVisibility(View.GONE);
                holder.loadingBar.setProgress(0);
            }
            holder.failIcon.setVisibility(View.GONE);
        } else {
            holder.loadingBar.setVisibility(View.GONE);
            holder.loadingBar.setProgress(0);
            if (this.failed.contains(key)) {
                holder.failIcon.setVisibility(View.VISIBLE);
            } else {
                holder.failIcon.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    /**
     * Selects the first item whose file, taken as a string, equals checkedCoreId; for example,
     * with files a, b and c and the id b, checkedPosition becomes 1. A null or empty id, or no
     * match, leaves no row checked.
     */
    public void setChecked(String checkedCoreId) {
        checkedPosition = -1;
        if (!TextUtils.isEmpty(checkedCoreId)) {
            for (int i = 0; i < filters.size(); i++) {
                if (checkedCoreId.equals("" + filters.get(i).getFile())) {
                    checkedPosition = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void startDown(int position) {
        // The guards below run in this order: already downloading, out of range, 10 downloads
        // running, missing item, or file already present. Any of them returns without starting a
        // download.
        CoreUtils.checkNetworkInfo(context);
        if (downloading.contains(String.valueOf(position))) {
            return;
        }
        if (position < 0 || position >= filters.size()) {
            return;
        }

        if (downloading.size() >= 10) return;

        BaseEffectInfo info = getItem(position);

        if (info == null) {
            return;
        }

        if (info.isExistFile(context)) {
            return;
        }

        // The key is recorded and the list redrawn before the download begins, so the row enters
        // the downloading state at progress 0.
        downloading.add(String.valueOf(position));
        progress = 0;
        notifyDataSetChanged();

        // The destination is the cache path keyed by the MD5 of info.getFile(), and getFile()
        // itself is passed as the URL. The same file value therefore always maps to the same
        // destination.
        String url = AppDirectories.getCachePathByKey(MD5.getMD5(info.getFile()));
        downFile(position, info.getFile(), url);
    }

    /**
     * Returns null instead of throwing for a position outside 0 to size-1, including -1.
     */
    public EffectFilterInfo getItem(int position) {
        if (position >= 0 && position <= getItemCount() - 1) {
            return filters.get(position);
        }
        return null;
    }

    /**
     * Receives the clicked or freshly applied position together with its info.
     */
    public interface OnItemClickListener2 {
        void onItemClick(int position, EffectFilterInfo info);
    }

    public interface FilterTask {

    }

    /**
     * Looks up each child view once, when the holder is created, so binding only sets values.
     */
    public class EffectViewHolder extends RecyclerView.ViewHolder {
        public TextView captionView;
        public ImageView iconView;
        public ImageView failIcon;
        public ExtListItemStyle borderStyle;
        public LinearLayout adjustLayout;
        public LinearLayout itemLayout;
        public RoundProgressBar loadingBar;

        public EffectViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = CameraUtils.findView(itemView, R.id.ll_effect);
            captionView = CameraUtils.findView(itemView, R.id.tvItemCaption);
            failIcon = itemView.findViewById(R.id.iv_fail_again);
            adjustLayout = itemView.findViewById(R.id.llAdjust);
            iconView = CameraUtils.findView(itemView, R.id.icon);
            borderStyle = CameraUtils.findView(itemView, R.id.ivBorder);
            loadingBar = CameraUtils.findView(itemView, R.id.loading);
        }
    }
}
