/*
 * Each `load` call resets the cancel flag and checks the network. It then fetches the list on the
 * pool and filters it through `MusicLoader.parseMenus`. Next it joins the tracks of the chosen
 * menus and cuts out one page, which is posted through the handler. Every page request refetches
 * and re-filters the whole list; only the slice differs.
 */
package app.watermark;

import android.content.Context;
import android.text.TextUtils;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

import app.media5.DataCache;
import net.dalrivio.publik.model.IMusicApi;
import net.dalrivio.publik.model.WebMusicInfo;

/**
 * Loads an online track list page by page for the cloud sound pages: the list at the address
 * (read as {@link MusicLoader} reads it), the tracks of the group (menu name; empty for all) whose
 * name holds the keyword, cut in pages of {@link #PAGE_SIZE}. Results reach the callback on the
 * main thread until the loader is cancelled.
 */
public class MusicLoader2 extends BaseLoader {
    public static final int PAGE_SIZE = 20;

    public interface LoadCallback<T> extends Listener<T> {
        /**
         * @param list  the tracks of the page
         * @param page  the page loaded (from 1)
         * @param total the number of pages
         */
        void onSuccess(List<T> list, int page, int total);
    }

    private final Context context;

    public MusicLoader2(Context context, LoadCallback<WebMusicInfo> callback) {
        super(callback);
        // Only the application context is kept, so the loader never holds an activity. A null
        // context skips the network check.
        this.context = context == null ? null : context.getApplicationContext();
    }

    @SuppressWarnings("unchecked")
    private LoadCallback<WebMusicInfo> callback() {
        return (LoadCallback<WebMusicInfo>) listener;
    }

    /**
     * @param keyword only the tracks whose name holds it; empty for all
     * @param group   the menu whose tracks are listed; empty for every menu
     * @param url     address of the list
     * @param page    the page wanted, from 1
     */
    public void load(final String keyword, final String group, final String url, final int page) {
        // Reset on every call, so a load made after a cancel can report again.
        cancelled = false;
        // A result of 0 fails the load at once, on the calling thread, without starting any
        // background work.
        if (context != null && CoreUtils.checkNetworkInfo(context) == 0) {
            onLoadFailed();
            return;
        }
        ThreadPoolUtils.execute(() -> {
            // The keyword is also `DataCache`'s second argument, so different keywords are
            // separate `DataCache` calls.
            String json = DataCache.cache(null, keyword, url);
            ArrayList<IMusicApi> menus = MusicLoader.parseMenus(json, new ArrayList<>(), keyword);
            if (menus == null) {
                handler.post(this::onLoadFailed);
                return;
            }
            ArrayList<WebMusicInfo> tracks = new ArrayList<>();
            for (IMusicApi menu : menus) {
                // An empty group joins the tracks of all menus, in menu order. Otherwise only
                // menus whose name equals it exactly are used.
                if (TextUtils.isEmpty(group) || TextUtils.equals(group, menu.getMenu())) {
                    tracks.addAll(menu.getWebs());
                }
            }
            // Ceiling division, never below one page. Zero tracks give 1 page; 41 tracks give (41
            // + 19) / 20 = 3 pages.
            final int total = Math.max(1, (tracks.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            // Out-of-range pages are clamped. Page 0 becomes 1, and page 9 with 3 pages becomes 3;
            // for 41 tracks `from` is then 40 and the slice holds 1 track.
            final int current = Math.max(1, Math.min(page, total));
            int from = (current - 1) * PAGE_SIZE;
            final List<WebMusicInfo> pageItems =
                    new ArrayList<>(tracks.subList(from, Math.min(tracks.size(), from + PAGE_SIZE)));
            handler.post(() -> {
                if (!cancelled && listener != null) {
                    callback().onSuccess(pageItems, current, total);
                }
            });
        });
    }
}
