/*
 * Scans the mime and download template folders on disk and reports the readable entries through a
 * CallBack. The scan runs as a pool task. Its onBackground sorts each folder newest first, parses
 * every template directory into a TemplateShowInfo, and deletes directories that fail to parse.
 * Its onEnd then hands both lists to onSuccess.
 */
package net.pelvovik.model.template;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import net.pelvovik.utils.PathUtils;

public class ScanModel {
    private final CallBack mCallBack;

    public ScanModel(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Returns with no callback at all when no CallBack was given. If neither folder exists,
     * onFailed is called on the caller's thread. If only one folder exists, the scan still runs:
     * listFiles returns null for the absent one, so its list stays empty.
     */
    public void scanTemplate() {
        if (mCallBack == null) return;
        final File mimeFile = new File(PathUtils.getMimeTemplate());
        final File downFile = new File(PathUtils.getDownTemplate());
        if (FileUtils.isExist(mimeFile) || FileUtils.isExist(downFile)) {
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                // The results live in the task itself so onBackground can fill them and onEnd can
                // pass them on; each scan gets fresh lists.
                private final ArrayList<TemplateShowInfo> mTemplateMimeList = new ArrayList<>();
                private final ArrayList<TemplateShowInfo> mTemplateDownList = new ArrayList<>();

                // On success, copies base data, size and duration into a new entry marked local.
                // When parsing fails, the whole directory is removed from disk.
                private void read(File file, ArrayList<TemplateShowInfo> showInfos) {
                    TemplateInfo item = new TemplateInfo();
                    String path = PathUtils.getFilePath(file);
                    if (item.readInfo(path)) {
                        TemplateShowInfo info = new TemplateShowInfo();
                        info.setBaseInfo(path, item.getBase());
                        info.setWidth(item.getWidth());
                        info.setHeight(item.getHeight());
                        info.setDuration(item.getDuration());
                        info.setLocal(true);
                        showInfos.add(info);
                    } else {
                        FileUtils.deleteAll(file);
                    }
                }

                @Override
                public void onBackground() {
                    File[] files = mimeFile.listFiles();
                    if (files != null) {
                        // Newest first: a file modified at 2000 compared with one at 1000 gives
                        // diff 1000, so -1 puts it ahead. Comparing signs avoids the overflow that
                        // casting the long difference to int could cause.
                        Arrays.sort(files, (File file, File t1) -> {
                            long diff = file.lastModified() - t1.lastModified();
                            if (diff > 0) {
                                return -1;
                            } else if (diff == 0) {
                                return 0;
                            }
                            return 1;
                        });
                        // Plain files at the top level are skipped.
                        for (File file : files) {
                            if (file.isDirectory()) {
                                read(file, mTemplateMimeList);
                            }
                        }
                    }
                    files = downFile.listFiles();
                    if (files != null) {
                        Arrays.sort(files, (File file, File t1) -> {
                            long diff = file.lastModified() - t1.lastModified();
                            if (diff > 0) {
                                return -1;
                            } else if (diff == 0) {
                                return 0;
                            }
                            return 1;
                        });
                        for (File file : files) {
                            if (file.isDirectory()) {
                                // A download directory holding the decoded marker file is read as
                                // a template itself. Otherwise its first listed child is read, in
                                // listFiles order, which is not sorted.
                                if (FileUtils.isExist(new File(file, StringDecoder.decode("", "")))) {
                                    read(file, mTemplateDownList);
                                } else {
                                    File[] files1 = file.listFiles();
                                    if (files1 != null && files1.length > 0) {
                                        read(files1[0], mTemplateDownList);
                                    } else {
                                        // Empty download directories are removed.
                                        FileUtils.deleteAll(file);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    // Both lists may be empty, for example when every directory failed to parse
                    // and was deleted.
                    mCallBack.onSuccess(mTemplateMimeList, mTemplateDownList);
                }
            });

        } else {
            mCallBack.onFailed();
        }
    }


    /**
     * Receives the scan result; onFailed is used only when no template folder exists.
     */
    public interface CallBack {

        void onFailed();

        void onSuccess(ArrayList<TemplateShowInfo> mimes, ArrayList<TemplateShowInfo> downs);
    }
}
