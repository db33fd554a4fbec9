/*
 * Builds the offline filter list from image files in a folder under the app's private files
 * directory. load puts the "none" entry first, then one entry for each file that isLookup accepts,
 * sorted by path, with each title taken from the file name. Only the application context is kept,
 * so a loader can outlive the screen that made it.
 */
package filter;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import net.dalrivio.lite.R;
import net.dalrivio.publik.model.ClipInfo;

/**
 * The lookup filters at hand without the network: first "none", then one filter for each lookup
 * picture (PNG or JPEG) in the app's filter folder, by name.
 */
public class FilterLoader {

    public static final String FOLDER = "lookup";

    public final Context context;

    public FilterLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The folder whose lookup pictures are the filters. */
    public static File getFilterDir(Context context) {
        return new File(context.getFilesDir(), FOLDER);
    }

    public ArrayList<ClipInfo> load() {
        ArrayList<ClipInfo> filters = new ArrayList<>();
        // The "none" entry has an empty path and the number 0, which matches its index in the
        // returned list.
        ClipInfo none = new ClipInfo(0, 0, "");
        none.setTitle(context.getString(R.string.veliteuisdk_none));
        filters.add(none);
        // listFiles returns null when the folder does not exist or cannot be read, and then the
        // list holds only "none".
        File[] files = getFilterDir(context).listFiles(FilterLoader::isLookup);
        if (files != null) {
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // The second number is i + 1, so it matches the entry's index in the list: after
                // sorting, "a.jpg" before "b.png" gives a the number 1 and b the number 2.
                ClipInfo info = new ClipInfo(0, i + 1, file.getAbsolutePath());
                String name = file.getName();
                // isLookup guarantees an extension, so a dot is always found; only the last one is
                // cut, so "warm.tone.png" gives "warm.tone".
                info.setTitle(name.substring(0, name.lastIndexOf('.')));
                info.setName(info.getTitle());
                info.setFilePath(file.getAbsolutePath());
                info.setLocalPath(file.getAbsolutePath());
                filters.add(info);
            }
        }
        return filters;
    }

    static boolean isLookup(File file) {
        // Lower-casing lets "SEA.PNG" or "x.JPEG" count too, and isFile skips folders whose names
        // look like pictures.
        String name = file.getName().toLowerCase();
        return file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"));
    }
}
