/*
 * Keeps one process-wide current template, which is replaced only when a folder reads
 * successfully, so a failed read leaves the previous template in place. The synchronous
 * setLocalPath does the reading. The listener overload runs it on a new thread and posts the
 * result to the main looper, so the listener is called on the main thread. getAllMediaList and
 * other readers see whichever template was set last. The book flag is stored apart from the
 * template, and a new template does not reset it.
 */
package net.pelvovik.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import net.pelvovik.model.template.ReplaceMedia;
import net.pelvovik.model.template.TemplateInfo;

/**
 * The template being used: read from its folder, with the media the user may replace.
 */
public class TemplateManager {

    /** Told whether a template folder could be read. */
    public interface OnReadListener {
        void onResult(boolean success);
    }

    private static TemplateManager sInstance;

    private TemplateInfo mTemplateInfo;
    private boolean mBook;

    public static synchronized TemplateManager getInstance() {
        if (sInstance == null) {
            sInstance = new TemplateManager();
        }
        return sInstance;
    }

    public TemplateInfo getTemplateInfo() {
        return mTemplateInfo;
    }

    /** Marks the next template as a picture-book one. */
    public void setBook(boolean book) {
        mBook = book;
    }

    public boolean isBook() {
        return mBook;
    }

    /** Reads the template in {@code folder}; on success it becomes the current template. */
    public boolean setLocalPath(String folder) {
        // A fresh object is filled first, so a folder that fails to read never becomes the current
        // template.
        TemplateInfo info = new TemplateInfo();
        if (info.readInfo(folder)) {
            mTemplateInfo = info;
            return true;
        }
        return false;
    }

    /** Reads the template in {@code folder} off the main thread and tells the listener on it. */
    public void setLocalPath(String folder, OnReadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = setLocalPath(folder);
            main.post(() -> listener.onResult(ok));
        }, "template-read").start();
    }

    /** Every replaceable media of the current template (none without one). */
    public ArrayList<ReplaceMedia> getAllMediaList() {
        return mTemplateInfo != null ? mTemplateInfo.getReplace(true) : new ArrayList<>();
    }
}
